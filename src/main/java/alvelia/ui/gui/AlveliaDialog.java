/*
 * Modal dialog whose content pane is a JOptionPane showing the content with the buttons of an
 * option type. Pressing a button sets the pane's value, which the listener stores as the close
 * state before hiding the dialog; closing the window leaves CLOSED_OPTION. The setVisible
 * overloads position the dialog before showing it.
 */
package alvelia.ui.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 中身の下に JOptionPane のオプション種別のボタンを並べたダイアログ。
 */
public class AlveliaDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** 選ばれたオプション. 閉じられた場合は CLOSED_OPTION */
	private int mCloseState = JOptionPane.CLOSED_OPTION;
	private Component mInitFocus;

	/**
	 * @param type JOptionPane のオプション種別
	 * @param around 周囲の色
	 */
	public AlveliaDialog(Frame owner, Object content, int type, Color around) {
		super(owner, true);
		JOptionPane pane = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE, type);
		pane.setBackground(around);
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
			// Only Integer values are taken, so other values of the property leave the dialog
			// open.
			if (e.getNewValue() instanceof Integer) {
				mCloseState = (Integer) e.getNewValue();
				setVisible(false);
			}
		});
		setContentPane(pane);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (mInitFocus != null) {
					mInitFocus.requestFocusInWindow();
				}
			}
		});
		pack();
	}

	public int getCloseState() {
		return mCloseState;
	}

	/** 表示時にフォーカスを受けるコンポーネント */
	public void setInitFocus(Component c) {
		mInitFocus = c;
	}

	public void setVisible(boolean b, boolean center) {
		setVisible(b, center, null);
	}

	/**
	 * @param center 真ならコンポーネント(null ならオーナー)の中央に置く
	 */
	public void setVisible(boolean b, boolean center, Component comp) {
		if (center) {
			setLocationRelativeTo(comp != null ? comp : getOwner());
		}
		setVisible(b);
	}

	/**
	 * フレームの SwingConstants の位置 (CENTER, NORTH から時計回りに NORTH_WEST まで) に置く。
	 */
	public void setVisible(boolean b, Frame frame, int pos) {
		// 各位置の横と縦の置き方 (0 左上寄せ, 1 中央, 2 右下寄せ)
		final int[] col = { 1, 1, 2, 2, 2, 1, 0, 0, 0 };
		final int[] row = { 1, 0, 0, 1, 2, 2, 2, 1, 0 };
		// The entries in col and row give 0, 1 or 2 halves of the spare space. Example: SOUTH_EAST
		// selects col 2 and row 2, which puts the dialog flush with the frame's bottom-right
		// corner, as the dialog test checks.
		setLocation(frame.getX() + (frame.getWidth() - getWidth()) * col[pos] / 2,
				frame.getY() + (frame.getHeight() - getHeight()) * row[pos] / 2);
		setVisible(b);
	}
}
