/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import java.awt.Color;

public class KColor extends Color {
	private static final long serialVersionUID = 1L;

	public static final KColor WHITE = new KColor(255, 255, 255);
	public static final KColor RED = new KColor(255, 0, 0);
	/** The colour of the sheet grid. */
	public static final KColor GRID = new KColor(192, 192, 192);

	public KColor(int r, int g, int b) {
		super(r, g, b);
	}
}
