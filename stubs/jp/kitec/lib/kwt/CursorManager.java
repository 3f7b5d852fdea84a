/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

import java.awt.Cursor;

/** Gives the AWT cursor for a KCursor. */
public class CursorManager {
	private static final CursorManager INSTANCE = new CursorManager();

	public static CursorManager getInstance() {
		return INSTANCE;
	}

	public Cursor getCursor(KCursor c) {
		return Cursor.getPredefinedCursor(c.mType);
	}
}
