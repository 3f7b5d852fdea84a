/*
 * Drag-to-scroll command. actionPerformed installs it as the canvas's mouse command and shows the
 * move cursor. A press records the start point and view centre and switches the draw mode; each
 * drag shifts the centre by the real distance dragged; the release restores draw mode 0 and,
 * unless mContinue is set, uninstalls the command. mPres ties a press to the following release or
 * end.
 */
package alvelia.ui.command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import alvelia.ui.Canvas2D;
import alvelia.ui.ICanvas2D;
import alvelia.ui.MainComponent;

/**
 *
 * 作業エリア移動命令 上下左右にスクロールする動作
 *
 */
public class ComViewMove extends Command implements ActionListener {
	private int mX, mY;
	private double mCx, mCy; // 移動前の表示中心
	protected boolean mPres = false;

	/**
	 * 命令の再生
	 */
	public void play() {
		CommandUtil.setActiveUI(mComponent, true);
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.setCursor(ICanvas2D.MOUSE_MOVE);
	}

	/**
	 * 命令の終了
	 */
	public void end() {
		CommandUtil.setActiveUI(mComponent, false);
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		// If end arrives after a press with no release, it restores draw mode 0 and redraws.
		if (mPres) {
			mPres = false;
			can.setDrawMode((short) 0);
			can.updateImage();
			can.repaint();
		}
		can.setCursor(ICanvas2D.MOUSE_DEF);
	}

	public boolean mousePress(int x, int y, int mod) {
		// mPres is set before the canvas check, so a later release still sees the press.
		mPres = true;
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return true;
		}
		mX = x;
		mY = y;
		// The centre is captured once at the press, so every drag is computed from the same origin
		// and the shifts do not accumulate.
		mCx = can.mAbstCanvas.getViewPort().getCx();
		mCy = can.mAbstCanvas.getViewPort().getCy();
		can.setDrawMode((short) 2);
		can.updateImage();
		can.repaint();
		return true;
	}

	public boolean mouseDrag(int x, int y, int mod) {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return true;
		}

		can.setCursor(Canvas2D.MOUSE_MOVE);
		double xx = can.mAbstCanvas.devToRealX(x);
		double yy = can.mAbstCanvas.devToRealY(y);

		// Both positions are converted with the current view, so only their real distance counts.
		// Example: mCx=0, mX maps to real 50 and x maps to real 60, giving a new centre of -10, so
		// the content follows the mouse.
		can.mAbstCanvas.setViewCenter(mCx - (xx - can.mAbstCanvas.devToRealX(mX)), mCy
				- (yy - can.mAbstCanvas.devToRealY(mY)));
		can.updateImage();
		can.repaint();
		can.updateViewControl();

		return true;
	}

	public boolean mouseRelease(int x, int y, int mod) {
		if (mPres == false) {
			return true;
		}
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return true;
		}
		can.setDrawMode((short) 0);
		can.updateImage();
		mPres = false;

		// mContinue is inherited; when set, the command stays installed for the next drag.
		if (mContinue == false) {
			can.setMouseCommand(null);
		}
		can.repaint();
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.setMouseCommand(this);
		play();
	}
}
