/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.lib.util.tree;

public class ObjectFolder {
}
