/*
 * Compares 2D points within EPS on each coordinate separately, so the test is a square and not a
 * circle.
 */
package alvelia.util;

/**
 * 数値計算の道具。
 */
public class ToolMath {
	/** 同一とみなす誤差 */
	public static final double EPS = 1.0e-6;

	/**
	 * 2点が誤差の範囲で一致するか
	 * @return 一致すれば真
	 */
	public static boolean isSame2D(double x1, double y1, double x2, double y2) {
		return Math.abs(x1 - x2) < EPS && Math.abs(y1 - y2) < EPS;
	}
}
