/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.gui.event;

import java.awt.event.ActionListener;

/** A shortcut key: key code and modifiers, and the listener it runs. */
public class AccelKey {
	private final int mKeyCode;
	private final int mModifiers;
	private final ActionListener mListener;

	public AccelKey(int keyCode, int modifiers, ActionListener l) {
		mKeyCode = keyCode;
		mModifiers = modifiers;
		mListener = l;
	}

	public int getKeyCode() {
		return mKeyCode;
	}

	public int getModifiers() {
		return mModifiers;
	}

	public ActionListener getActionListener() {
		return mListener;
	}
}
