/*
 * Builds the main page. It creates a tool bar with one toggle button for each command that is an
 * ActionListener, labelled with the command class's simple name and wired to that command. The
 * page places the tool bar above the window container, is added to the MainComponent as "main" and
 * is then shown.
 */
package alvelia.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import alvelia.ui.command.Command;
import alvelia.ui.gui.WindowContainer;

/**
 * 画面を組み立てる。
 */
public class GuiCreator {
	/**
	 * ツールバー(アクションを持つコマンドごとのトグルボタン)とウィンドウコンテナのページを作る。
	 */
	public void createInterface(MainComponent mc, WindowContainer wc, List<Command> commands, String titleImageName) {
		JToolBar bar = new JToolBar();
		for (Command c : commands) {
			if (c instanceof ActionListener) {
				JToggleButton b = new JToggleButton(c.getClass().getSimpleName());
				b.addActionListener((ActionListener) c);
				c.setComponent(b);
				bar.add(b);
			}
		}
		JPanel page = new JPanel(new BorderLayout());
		page.add(bar, BorderLayout.NORTH);
		page.add(wc, BorderLayout.CENTER);
		mc.addPage("main", page);
		mc.changePage("main");
	}
}
