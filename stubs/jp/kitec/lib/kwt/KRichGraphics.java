/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Draws real coordinates on the current Graphics. The view port is the visible real rectangle;
 * real x grows to the right and real y upward.
 */
public class KRichGraphics implements IRichGraphics {
	private KViewPort mViewPort = new KViewPort();
	private KDimension mSize;
	private Graphics mGC;

	public KViewPort getViewPort() {
		return mViewPort;
	}

	public void setViewPort(KViewPort vp) {
		mViewPort = vp;
	}

	public KDimension getSize() {
		return mSize;
	}

	public void setSize(int w, int h) {
		mSize = new KDimension(w, h);
	}

	public void setView(double x1, double y1, double x2, double y2) {
		setView(x1, y1, x2, y2, mSize);
	}

	/** Shows the rectangle, corners in any order, whole and centred in the given size. */
	public void setView(double x1, double y1, double x2, double y2, KDimension size) {
		mViewPort.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		updateViewScale(size);
	}

	/** Moves the view to the centre, keeping its extent. */
	public void setViewCenter(double cx, double cy) {
		final KViewPort v = mViewPort;
		final double dx = cx - v.getCx();
		final double dy = cy - v.getCy();
		v.set(v.mX1 + dx, v.mY1 + dy, v.mX2 + dx, v.mY2 + dy);
	}

	/**
	 * Fits the view port into the size: the limiting axis keeps its extent, the other one grows
	 * about the centre to the size's aspect. Nothing happens without a size.
	 */
	public void updateViewScale(KDimension size) {
		if (size == null) {
			return;
		}
		mSize = size;
		final KViewPort v = mViewPort;
		final double w = v.mX2 - v.mX1;
		final double h = v.mY2 - v.mY1;
		if (w * size.height > h * size.width) {
			final double half = w * size.height / size.width / 2;
			v.set(v.mX1, v.getCy() - half, v.mX2, v.getCy() + half);
		} else {
			final double half = h * size.width / size.height / 2;
			v.set(v.getCx() - half, v.mY1, v.getCx() + half, v.mY2);
		}
	}

	/** Pixels per real unit. */
	public double getDotPerLen() {
		return mSize.width / (mViewPort.mX2 - mViewPort.mX1);
	}

	public double devToRealX(double x) {
		return mViewPort.mX1 + (mViewPort.mX2 - mViewPort.mX1) * x / mSize.width;
	}

	public double devToRealY(double y) {
		return mViewPort.mY2 - (mViewPort.mY2 - mViewPort.mY1) * y / mSize.height;
	}

	private int toDevX(double x) {
		return (int) Math.round((x - mViewPort.mX1) * mSize.width / (mViewPort.mX2 - mViewPort.mX1));
	}

	private int toDevY(double y) {
		return (int) Math.round((mViewPort.mY2 - y) * mSize.height / (mViewPort.mY2 - mViewPort.mY1));
	}

	private Rectangle toDevRect(double x1, double y1, double x2, double y2) {
		final int dx = toDevX(Math.min(x1, x2));
		final int dy = toDevY(Math.max(y1, y2));
		return new Rectangle(dx, dy, toDevX(Math.max(x1, x2)) - dx, toDevY(Math.min(y1, y2)) - dy);
	}

	public void setGC(Graphics g) {
		mGC = g;
	}

	@Override
	public void setColor(KColor c) {
		mGC.setColor(c);
	}

	@Override
	public void drawLine(double x1, double y1, double x2, double y2, int line) {
		mGC.drawLine(toDevX(x1), toDevY(y1), toDevX(x2), toDevY(y2));
	}

	@Override
	public void drawRect(double x1, double y1, double x2, double y2, int line) {
		final Rectangle r = toDevRect(x1, y1, x2, y2);
		mGC.drawRect(r.x, r.y, r.width, r.height);
	}

	/** Fills the rectangle in the given colour, or in the current one when it is null. */
	public void drawFillRect(double x1, double y1, double x2, double y2, KColor fill) {
		if (fill != null) {
			mGC.setColor(fill);
		}
		final Rectangle r = toDevRect(x1, y1, x2, y2);
		mGC.fillRect(r.x, r.y, r.width, r.height);
	}

	public void drawBufferImage(Image img) {
		mGC.drawImage(img, 0, 0, null);
	}
}
