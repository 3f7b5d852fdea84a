/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

/** A rectangle in real coordinates. */
public class KArea {
	public double minX, minY, maxX, maxY;

	public KArea(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
}
