/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.gui.event;

public interface CallBackListener {
	void actionCallBack(Object o);
}
