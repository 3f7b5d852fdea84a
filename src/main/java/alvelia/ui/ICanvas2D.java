/*
 * Contract of the 2D canvas. It covers access to the document and project, showing the context
 * menu, the view size, viewport and zoom, the work sheet, and three shared cursor constants.
 */
package alvelia.ui;

import java.awt.Cursor;
import java.awt.Point;

import jp.kitec.lib.kwt.KCursor;
import jp.kitec.lib.kwt.KDimension;
import jp.kitec.lib.kwt.KPopupMenu;
import jp.kitec.lib.kwt.KViewPort;

import alvelia.doc.Document;
import alvelia.doc.Project;
import alvelia.presentation.WorkSheet;

/**
 * 2D表示画面。
 */
public interface ICanvas2D {
	/** 通常のカーソル */
	KCursor MOUSE_DEF = new KCursor(Cursor.DEFAULT_CURSOR);
	/** 移動カーソル */
	KCursor MOUSE_MOVE = new KCursor(Cursor.MOVE_CURSOR);
	/** 十字カーソル */
	KCursor MOUSE_CROSS = new KCursor(Cursor.CROSSHAIR_CURSOR);

	/** ドキュメントを設定し、表示を用紙全体に戻す。 */
	void setDocument(Document d);

	Document getDocument();

	Project getProject();

	/** コンテクストメニューを指定位置に表示する。 */
	void showContext(int x, int y);

	/**
	 * Popup that context menu items are added to; the command test adds a command's item here
	 * before calling showContext.
	 */
	KPopupMenu getPopupMenu();

	/** コンテクストメニューを表示した位置 */
	Point getPopupPos();

	/** コンテクストメニューの表示を終える。 */
	void endContext();

	/** 画面の大きさ(pixel) */
	KDimension getKSize();

	/** 表示中の実領域 */
	KViewPort getViewPort();

	/** 表示倍率(%)を設定する。100で用紙全体。 */
	void setZoomAsScale(double f);

	/** 表示倍率(%) */
	int getZoomRatio();

	WorkSheet getWorkSheet();

	/** 表示を用紙全体に戻す。 */
	void resetView();
}
