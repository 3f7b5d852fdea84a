/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

/** Drawing in real coordinates. */
public interface IRichGraphics {
	/** A line one pixel wide. */
	int LINE_1 = 1;

	void setColor(KColor c);

	void drawLine(double x1, double y1, double x2, double y2, int line);

	void drawRect(double x1, double y1, double x2, double y2, int line);
}
