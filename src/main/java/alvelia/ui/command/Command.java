/*
 * Base of all commands. play starts a command, end stops it, and the mouse and key methods report
 * whether they handled an event. The defaults do nothing and return false, so a subclass overrides
 * only the events it needs, and false tells the dispatcher's caller that the event was not
 * handled.
 */
package alvelia.ui.command;

import javax.swing.AbstractButton;

import jp.kitec.lib.kwt.IRichGraphics;

/**
 * コマンドの基底。マウスやキーの入力を受けて、プロジェクトや表示を操作する。
 */
public abstract class Command {
	/** コマンドを起動するボタン */
	protected AbstractButton mComponent = null;
	/** 連続実行するか. 偽なら一度の操作で終わる */
	protected boolean mContinue = false;

	/**
	 * GuiCreator sets this for each command that is an ActionListener.
	 */
	public void setComponent(AbstractButton c) {
		mComponent = c;
	}

	/**
	 * 命令の再生
	 */
	public abstract void play();

	/**
	 * 命令の終了
	 */
	public void end() {
	}

	/**
	 * アプリケーションのフレームが閉じる時に呼ばれる
	 */
	public void frameClosing() {
	}

	/**
	 * コマンド描画
	 */
	public void drawCommand(IRichGraphics d) {
	}

	/**
	 * ボタンなどの状態を更新する
	 */
	public void updateUserInterface() {
	}

	/** @return 処理したら真 */
	public boolean mousePress(int x, int y, int mod) {
		return false;
	}

	public boolean mouseDrag(int x, int y, int mod) {
		return false;
	}

	public boolean mouseRelease(int x, int y, int mod) {
		return false;
	}

	public boolean mouseMove(int x, int y, int mod) {
		return false;
	}

	public boolean keyPress(int code, int mod) {
		return false;
	}

	public boolean keyRelease(int code, int mod) {
		return false;
	}
}
