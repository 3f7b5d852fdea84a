/*
 * Marks a command's button as selected or not, ignoring a null button.
 */
package alvelia.ui.command;

import javax.swing.AbstractButton;

/**
 * コマンドの道具。
 */
public class CommandUtil {
	/**
	 * コマンドのボタンを選択状態にする。ボタンが無ければ何もしない。
	 */
	public static void setActiveUI(AbstractButton component, boolean b) {
		if (component != null) {
			component.setSelected(b);
		}
	}
}
