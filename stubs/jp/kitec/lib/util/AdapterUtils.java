/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.util;

public class AdapterUtils {
	/** o as the given type, or null. */
	public static Object getAdapter(Object o, Class<?> type) {
		return type.isInstance(o) ? o : null;
	}
}
