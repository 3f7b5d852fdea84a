/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

/** A size in device pixels. */
public class KDimension {
	public int width;
	public int height;

	public KDimension(int w, int h) {
		width = w;
		height = h;
	}
}
