/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import java.awt.Font;

public class KFont extends Font {
	private static final long serialVersionUID = 1L;

	private KFont(String name, int style, double size) {
		super(name, style, (int) Math.round(size));
	}

	public static KFont getFont(String name, int style, double size) {
		return new KFont(name, style, size);
	}
}
