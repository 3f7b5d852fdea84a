/* Stand-in for the outside library jp.kitec (not available): a small working replacement. */
package jp.kitec.richui;

public class TipsMessage {
}
