/*
 * Base for commands usable only while a project is open. updateUserInterface enables the button
 * and the context menu item when MainComponent has an active project and disables them otherwise;
 * either of them may be null.
 */
package alvelia.ui.command;

import jp.kitec.lib.kwt.KContextMenu;

import alvelia.ui.MainComponent;

/**
 * プロジェクトが開かれている時だけ使えるコマンド。
 */
public abstract class AbstractProjectOperationCommand extends Command {
	/** コンテクストメニューの項目 */
	protected KContextMenu mContextMenu = null;

	/**
	 * ボタンとメニュー項目を、アクティブなプロジェクトがある時だけ有効にする。
	 */
	@Override
	public void updateUserInterface() {
		boolean b = MainComponent.getInstance().getActiveProject() != null;
		if (mComponent != null) {
			mComponent.setEnabled(b);
		}
		if (mContextMenu != null) {
			mContextMenu.setEnabled(b);
		}
	}
}
