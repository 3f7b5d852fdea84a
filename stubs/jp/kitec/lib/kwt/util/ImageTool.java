/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt.util;

import java.awt.image.ImageObserver;

public class ImageTool {
	public ImageTool(ImageObserver observer) {
	}
}
