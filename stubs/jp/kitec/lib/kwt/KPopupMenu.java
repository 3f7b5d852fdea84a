/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import javax.swing.JPopupMenu;

public class KPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;
}
