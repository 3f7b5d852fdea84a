/*
 * Rubber-band zoom. actionPerformed installs the command and set shows the cross cursor. A press
 * records the start corner in device and real coordinates, a drag updates the second corner and
 * repaints, and drawCommand draws a red rectangle while mSet is true. The release zooms to that
 * rectangle when the drag exceeds 10 pixels on both axes.
 */
package alvelia.ui.command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KColor;

import alvelia.ui.Canvas2D;
import alvelia.ui.ICanvas2D;
import alvelia.ui.MainComponent;
import alvelia.util.ToolMath;

/**
 * 表示範囲命令 マウスで表示のエリア範囲を指定する
 *
 */
public class ComViewZoomArea extends Command implements ActionListener {
	private int mStartX;
	private int mStartY;
	private int mMouseX;
	private int mMouseY;
	/**
	 * Real coordinates of the start corner (x1, y1) and the current corner (x2, y2); end resets
	 * all four to zero.
	 */
	double x1, y1, x2, y2;
	private boolean mSet = false;

	/**
	 * 再生メソッド
	 */
	public void play() {
		CommandUtil.setActiveUI(mComponent, true);
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.setCursor(ICanvas2D.MOUSE_CROSS);
	}

	/**
	 * 拡大範囲指定命令の定義
	 */
	private void set() {
		play();
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		// Clearing mSet ensures no stale rectangle is drawn before the next press.
		mSet = false;
		can.repaint();
	}

	public void end() {
		CommandUtil.setActiveUI(mComponent, false);
		y2 = x2 = y1 = x1 = 0.0;
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.setCursor(ICanvas2D.MOUSE_DEF);
	}

	public boolean mousePress(int x, int y, int mod) {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return true;
		}

		mSet = true;
		mMouseX = mStartX = x;
		mMouseY = mStartY = y;
		// Both corners start at the press point, so drawCommand skips the rectangle until the
		// mouse moves.
		x1 = x2 = can.mAbstCanvas.devToRealX(mStartX);
		y1 = y2 = can.mAbstCanvas.devToRealY(mStartY);

		return true;
	}

	public boolean mouseDrag(int x, int y, int mod) {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return true;
		}

		mMouseX = x;
		mMouseY = y;
		x2 = can.mAbstCanvas.devToRealX(mMouseX);
		y2 = can.mAbstCanvas.devToRealY(mMouseY);
		can.repaint();
		return true;
	}

	public boolean mouseRelease(int x, int y, int mod) {
		zoomToDraggedArea();
		// Cleared after zoomToDraggedArea so drawCommand stops drawing the rectangle.
		mSet = false;
		return true;
	}

	// ドラッグ範囲が十分大きければ、その範囲を表示する
	private void zoomToDraggedArea() {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}

		// Both axes must move more than 10 device pixels. Example: a drag from (100,100) to
		// (105,200) moves only 5 horizontally, so the view is left unchanged.
		if (Math.abs(mMouseX - mStartX) > 10 && Math.abs(mMouseY - mStartY) > 10) {
			can.mAbstCanvas.setView(x1, y1, x2, y2);

			can.updateImage();
			can.repaint();
			can.updateViewControl();
			mc.updateUserInterface();
		}

		// The command is uninstalled without mContinue even when the area was too small to zoom.
		if (mContinue == false) {
			can.setMouseCommand(null);
		}
		can.repaint();
	}

	/**
	 * コマンドの実行
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.setMouseCommand(this);
		set();
	}

	/**
	 * コマンド描画
	 */
	@Override
	public void drawCommand(IRichGraphics d) {
		if (mSet) {
			d.setColor(KColor.RED);
			// A rectangle whose corners coincide is not drawn.
			if (!ToolMath.isSame2D(x1, y1, x2, y2)) {
				d.drawRect(x1, y1, x2, y2, IRichGraphics.LINE_1);
			}
		}
	}
}
