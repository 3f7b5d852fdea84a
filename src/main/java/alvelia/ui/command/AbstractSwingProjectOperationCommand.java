/*
 * Commands that can fire either from a Swing action or from a KContextMenu callback. Both paths
 * run play and then end the context on the active canvas.
 */
package alvelia.ui.command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.kitec.lib.gui.event.CallBackListener;
import jp.kitec.lib.kwt.KContextMenu;

import alvelia.ui.Canvas2D;
import alvelia.ui.MainComponent;

/**
 * 編集ディレクトリが開かれていないと動作しないコマンド スウイング場面のコマンドの場合、play この変わりに使うことができる
 *
 */
public abstract class AbstractSwingProjectOperationCommand extends AbstractProjectOperationCommand implements
		ActionListener, CallBackListener {
	public AbstractSwingProjectOperationCommand(String menu) {
		mContextMenu = new KContextMenu(menu);
		// Registering this object as the callback makes a menu selection arrive at actionCallBack.
		mContextMenu.addCallBack(this);
	}

	/**
	 * アクション発生時にコマンドを実行し、コンテキストを終了する
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		play();
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		// With no active canvas, play has already run, but no context is ended.
		if (can == null) {
			return;
		}
		can.endContext();
	}

	/**
	 * コールバック用の動作
	 */
	@Override
	public void actionCallBack(Object o) {
		play();
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if (can == null) {
			return;
		}
		can.endContext();
	}
}
