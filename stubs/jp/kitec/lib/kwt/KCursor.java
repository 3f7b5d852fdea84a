/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.kwt;

/** A mouse cursor, named by its java.awt.Cursor type. */
public class KCursor {
	final int mType;

	public KCursor(int type) {
		mType = type;
	}
}
