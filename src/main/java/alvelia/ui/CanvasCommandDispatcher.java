/*
 * Routes mouse, wheel and key input from one canvas to commands. Mouse events go to the mask
 * command if one is active, else to the mouse command, else to the null command. A mask command is
 * looked up from the modifiers on a press, played, receives every event up to and including the
 * release, and is then ended and cleared. Wheel events zoom the view about the pointer, and a key
 * press first runs any matching shortcut from MainComponent before arrow keys reach the arrow key
 * command.
 */
package alvelia.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import jp.kitec.lib.gui.event.AccelKey;
import jp.kitec.lib.kwt.KRichGraphics;
import jp.kitec.lib.kwt.KViewPort;

import alvelia.ui.command.Command;

/**
 * キャンバスのマウス、ホイール、キーの入力をコマンドへ振り分ける。
 * マスクコマンド、マウスコマンド、NULLコマンドの順に優先する。
 */
public class CanvasCommandDispatcher {
	/** ホイール1段の拡大率 */
	public static final double WHEEL_ZOOM = 1.25;

	private CanvasBase mCanvas;
	private Command mMouseCommand = null;
	private Command mNullCommand = null;
	private Command mMaskCommand = null;
	private Command mArrowKeyCommand = null;
	private Command mViewControlCommand = null;

	public CanvasCommandDispatcher(CanvasBase canvas) {
		mCanvas = canvas;
	}

	public Command getMouseCommand() {
		return mMouseCommand;
	}

	/**
	 * マウスコマンドを設定する。別のコマンドに替わる場合、前のコマンドを終了する。
	 */
	public void setMouseCommand(Command c) {
		// The old command is ended only when a different command replaces it, so setting the same
		// command again does not end it.
		if (mMouseCommand != null && mMouseCommand != c) {
			mMouseCommand.end();
		}
		mMouseCommand = c;
	}

	public void setNullCommand(Command c) {
		mNullCommand = c;
	}

	public void setArrowKeyCommand(Command c) {
		mArrowKeyCommand = c;
	}

	public Command getActiveMaskCommand() {
		return mMaskCommand;
	}

	public void clearMaskCommand() {
		if (mMaskCommand != null) {
			mMaskCommand.end();
			mMaskCommand = null;
		}
	}

	public void setViewControlCommand(Command c) {
		mViewControlCommand = c;
	}

	public Command getViewControlCommand() {
		return mViewControlCommand;
	}

	public void updateViewControl() {
		if (mViewControlCommand != null) {
			mViewControlCommand.updateUserInterface();
		}
	}

	/** マウス入力を受けるコマンド */
	private Command getTarget() {
		if (mMaskCommand != null) {
			return mMaskCommand;
		}
		return mMouseCommand != null ? mMouseCommand : mNullCommand;
	}

	public boolean mousePressed(int x, int y, int mod) {
		// A mask command is looked up only when none is active, so a second press before the
		// release keeps the current one.
		if (mMaskCommand == null) {
			mMaskCommand = MainComponent.getInstance().getMaskCommand(mod);
			if (mMaskCommand != null) {
				mMaskCommand.play();
			}
		}
		Command c = getTarget();
		return c != null && c.mousePress(x, y, mod);
	}

	public boolean mouseDragged(int x, int y, int mod) {
		updateMousePos(x, y, mod);
		Command c = getTarget();
		return c != null && c.mouseDrag(x, y, mod);
	}

	/** マスクコマンドはリリースまで入力を受け、その後解除される。 */
	public boolean mouseReleased(int x, int y, int mod) {
		Command c = getTarget();
		boolean b = c != null && c.mouseRelease(x, y, mod);
		// Cleared only after the command has handled the release, so the mask command itself
		// receives the release; the command test's log reads play press drag release end.
		clearMaskCommand();
		return b;
	}

	public boolean mouseMoved(int x, int y, int mod) {
		updateMousePos(x, y, mod);
		Command c = getTarget();
		return c != null && c.mouseMove(x, y, mod);
	}

	public boolean mouseClicked(int x, int y, int mod) {
		return false;
	}

	public boolean mouseEntered(int x, int y, int mod) {
		return false;
	}

	public boolean mouseExited(int x, int y, int mod) {
		return false;
	}

	private void updateMousePos(int x, int y, int mod) {
		if (mCanvas instanceof Canvas2D) {
			((Canvas2D) mCanvas).updateCurrentMousePos(x, y, mod);
		}
	}

	/** マウス位置を中心に拡大する。 */
	public void mouseWheelUp(int x, int y, int mod) {
		zoom(x, y, WHEEL_ZOOM);
	}

	/** マウス位置を中心に縮小する。 */
	public void mouseWheelDown(int x, int y, int mod) {
		zoom(x, y, 1.0 / WHEEL_ZOOM);
	}

	private void zoom(int x, int y, double f) {
		KRichGraphics rg = mCanvas.mAbstCanvas;
		KViewPort vp = rg.getViewPort();
		double px = rg.devToRealX(x);
		double py = rg.devToRealY(y);
		// Each edge's distance from the real point under the pointer is divided by f, so that
		// point stays fixed on screen. Example: a view from x 0 to 100 with the pointer at 50 and
		// f 1.25 becomes 50 - 40 = 10 to 50 + 40 = 90.
		rg.setView(px - (px - vp.getX1()) / f, py - (py - vp.getY1()) / f,
				px + (vp.getX2() - px) / f, py + (vp.getY2() - py) / f);
		mCanvas.updateImage();
		mCanvas.repaint();
		updateViewControl();
	}

	/**
	 * ショートカットキーがあれば実行し、矢印キーは矢印キーコマンドへ渡す。
	 * @return 処理したら真. 偽なら通常のキーの動作
	 */
	public boolean keyPress(int code, int mod) {
		AccelKey a = MainComponent.getInstance().getAccel(code, mod);
		if (a != null) {
			a.getActionListener().actionPerformed(new ActionEvent(mCanvas, ActionEvent.ACTION_PERFORMED, null, mod));
			return true;
		}
		// With no shortcut, only arrow keys go on, and only when an arrow key command is set;
		// otherwise false leaves the key to normal handling.
		return isArrowKeyFor(code) && mArrowKeyCommand.keyPress(code, mod);
	}

	public boolean keyRelease(int code, int mod) {
		return isArrowKeyFor(code) && mArrowKeyCommand.keyRelease(code, mod);
	}

	/** 矢印キーで、矢印キーコマンドが設定されているか */
	private boolean isArrowKeyFor(int code) {
		// VK_LEFT to VK_DOWN spans the four arrow key codes: left, up, right and down.
		return mArrowKeyCommand != null && code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN;
	}
}
