package alvelia.ui;

/**
 * 表示画面の基本機能。
 */
public interface ICanvasBase {
	/**
	 * ドット数を実長さに換算する。
	 * @param dot ドット数
	 * @return 実長さ
	 */
	double getXdotlength(int dot);
}
