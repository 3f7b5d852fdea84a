/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

/** The visible rectangle in real coordinates. */
public class KViewPort {
	double mX1, mY1, mX2, mY2;

	void set(double x1, double y1, double x2, double y2) {
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
	}

	/** The area grown by margin on every side. */
	public void resetViewPort(double minX, double minY, double maxX, double maxY, double margin) {
		set(minX - margin, minY - margin, maxX + margin, maxY + margin);
	}

	public double getX1() {
		return mX1;
	}

	public double getY1() {
		return mY1;
	}

	public double getX2() {
		return mX2;
	}

	public double getY2() {
		return mY2;
	}

	public double getCx() {
		return (mX1 + mX2) / 2;
	}

	public double getCy() {
		return (mY1 + mY2) / 2;
	}
}
