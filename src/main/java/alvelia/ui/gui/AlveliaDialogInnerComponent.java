/*
 * Dialog content that must be told which AlveliaDialog holds it.
 */
package alvelia.ui.gui;

/**
 * ダイアログの中身で、自分のダイアログを知る必要があるもの。
 */
public interface AlveliaDialogInnerComponent {
	void setParentDialog(AlveliaDialog dialog);
}
