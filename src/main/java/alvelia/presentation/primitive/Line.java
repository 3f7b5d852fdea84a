/*
 * Line segment between two points with a colour. draw sets that colour on the given graphics and
 * then draws the segment in the LINE_1 style.
 */
package alvelia.presentation.primitive;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KColor;

import alvelia.doc.IDrawable;

/**
 * 線分。
 */
public class Line extends Geometry implements IDrawable {
	private double mX1, mY1, mX2, mY2;
	private KColor mColor;

	public Line(double x1, double y1, double x2, double y2, KColor color) {
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
		mColor = color;
	}

	public void draw(IRichGraphics rg) {
		rg.setColor(mColor);
		rg.drawLine(mX1, mY1, mX2, mY2, IRichGraphics.LINE_1);
	}
}
