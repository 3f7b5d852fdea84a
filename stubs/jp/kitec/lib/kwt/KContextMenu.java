/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import javax.swing.JMenuItem;

import jp.kitec.lib.gui.event.CallBackListener;

/** A menu item that calls its listeners back when chosen. */
public class KContextMenu extends JMenuItem {
	private static final long serialVersionUID = 1L;

	public KContextMenu(String label) {
		super(label);
	}

	public void addCallBack(CallBackListener l) {
		addActionListener(e -> l.actionCallBack(this));
	}
}
