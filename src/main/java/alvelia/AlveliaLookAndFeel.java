package alvelia;

import java.awt.Color;

/**
 * 画面の配色。
 */
public class AlveliaLookAndFeel {
	/** ダイアログの周囲の色 */
	public static final Color DIALOG_AROUND_COLOR = new Color(230, 234, 240);
}
