/*
 * Displays a document's "Geometry" presentation in a Swing panel and forwards mouse and key input
 * to the command dispatcher inherited from CanvasBase. Drawing uses two buffers. The permanent
 * layers ("SHEET" and "MAIN" by default) are drawn into mBufferImage only when updateImage has set
 * mNeedImageUpdate or the canvas size has changed. On every paint that buffer is copied into the
 * off-screen image, and then the temporary layers ("SELECT" and "TR" by default) and the active
 * commands' drawings are laid on top before the result reaches the screen. Viewport, grid and
 * project changes call updateImage and then repaint, so the next paintComponent rebuilds the
 * buffer. Zoom percentages are measured against the worksheet area plus one module of margin on
 * each side.
 */
package alvelia.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import jp.kitec.lib.kwt.CursorManager;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KCursor;
import jp.kitec.lib.kwt.KDimension;
import jp.kitec.lib.kwt.KPopupMenu;
import jp.kitec.lib.kwt.KRichGraphics;
import jp.kitec.lib.kwt.KViewPort;
import jp.kitec.lib.util.AdapterUtils;
import jp.kitec.lib.util.tree.ObjectFolder;

import alvelia.doc.Document;
import alvelia.doc.IDrawable;
import alvelia.doc.Project;
import alvelia.doc.ProjectEvent;
import alvelia.doc.ProjectListener;
import alvelia.presentation.GeometryPresentation;
import alvelia.presentation.PresentationLayer;
import alvelia.presentation.WorkSheet;
import alvelia.presentation.primitive.Geometry;

/**
 * @brief 2D-Canvas. これは Documentと共に用いる。
 */
public class Canvas2D extends CanvasBase implements ICanvas2D,
		MouseListener, MouseMotionListener, MouseWheelListener, ProjectListener {
	
	/** グリッドを表示すべきか */
	protected boolean 	mDispGrid = true;
	
	/** ポップアップメニュオブジェクト */
	protected KPopupMenu mPopup;
	/** 現在のマウスの位置 */
	protected Point 	mCurrentMouse;
	/** ポップアップメニューの位置 */
	protected Point		mPopUpPos;
	/** イメージの更新が必要とか */
	protected boolean	mNeedImageUpdate = true;

	/** 存続レイヤ。背景，図面などの常にある.
	 */
	protected List<String> mPermanentLayers;
	/** 一時的レイヤ。 コマンド実行時に使われるだけのもの
	 */
	protected List<String> mTemporaryLayers;

	/**
	 * 2D Canvas を生成する。
	 */
	public Canvas2D() {
		setLayout(null);
		setBackground(Color.white);

		// The panel listens to its own mouse events, and each handler below hands the pixel
		// position and modifiers to mCommandDispatcher.
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);

		mPopup = new KPopupMenu();
		mPopUpPos = new Point(0,0);

        mCurrentMouse = new Point();
        setFocusable(true);
        mPermanentLayers = new ArrayList<String>();
        mTemporaryLayers = new ArrayList<String>();
        // The order of names is the drawing order, so "SHEET" is drawn first and "MAIN" is drawn
        // over it.
        mPermanentLayers.add("SHEET");
        mPermanentLayers.add("MAIN");
        mTemporaryLayers.add("SELECT");
        mTemporaryLayers.add("TR");
	}

	/**
	 * {@inheritDoc}
	 */
	public void setDocument(Document d) {
		// Detaches from the previous project so that projectChanged stops firing for a document
		// that is no longer shown; d itself must be non-null because its project is used below.
		if (mDoc != null) {
			mDoc.getProject().removeProjectListener(this);
		}
		mDoc = d;
		mAbstCanvas.setViewPort(getViewPort());
		// resetView fits the view to the new document's worksheet area and marks the image for
		// rebuild.
		resetView();		// 可視状況を定義状態に
		d.getProject().addProjectListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public Document getDocument() {
		return mDoc;
	}

	/**
	 * {@inheritDoc}
	 */
	public Project getProject() {
		// Expects setDocument to have run first, since mDoc is dereferenced without a check.
		return mDoc.getProject();
	}

	public List<String> getPermanentLayers() {
		// Returns the list itself, so a caller's edits change which layers the next buffer rebuild
		// draws.
		return mPermanentLayers;
	}

	public void setPermanentLayers(List<String> permanentLayers) {
		// Stores the caller's list as given; the new layers appear only after updateImage and a
		// repaint.
		mPermanentLayers = permanentLayers;
	}

	public List<String> getTemporaryLayers() {
		return mTemporaryLayers;
	}

	public void setTemporaryLayers(List<String> temporaryLayers) {
		mTemporaryLayers = temporaryLayers;
	}

	/**
	 * 現在の作図情報に対するプレゼンテーションを取得する。
	 * 作図情報の性質上、プレゼンテーションを複数表示することは望ましくないので, 外部から設定する余地はない。
	 */
	protected GeometryPresentation getPresentation() {		
		
		Project prj = getProject();
		if (prj == null) {
			return null;
		}
		// Assumes the project's "Geometry" presentation is a GeometryPresentation; the cast fails
		// otherwise.
		return (GeometryPresentation) prj.getPresentation("Geometry");
	}

	/**
	 * 指定されたキーワードのレイヤを取得する。
	 * <p> こちらは外側に公開しないためプロテクテットにしておく
	 * @param key 文字列
	 * @return レイヤ オブジェクト. プレゼンテーションが無い場合、あるいは該当するレイヤーが設定されていない時は null.
	 * @see alvelia.presentation.GeometryPresentation
	 * @see alvelia.presentation.PresentationLayer
	 */
	protected PresentationLayer getLayer(String key) {
		GeometryPresentation presentation = getPresentation();
		if (presentation == null) {
			return null;
		}
		return presentation.getLayer(key);
	}

	public void setCursor(KCursor c) {
		super.setCursor(CursorManager.getInstance().getCursor(c));
	}

	/**
	 * コンテクストメニューを表示中か
	 */
	protected boolean	mDispContext = false;

	/**
	 * {@inheritDoc}
	 */
	public void showContext(int x, int y) {
		KPopupMenu pi = getPopupMenu();

		// The position is recorded and mDispContext is set even when no popup menu exists.
		mPopUpPos.setLocation(x,y);
		if (pi != null) {
			pi.show(this, x,y);
		}
		mDispContext = true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public KPopupMenu getPopupMenu() {
		return mPopup;
	}

	/**
	 * {@inheritDoc}
	 */
	public Point getPopupPos() {
		return mPopUpPos;
	}

	/**
	 * {@inheritDoc}
	 */
	public void endContext() {
		// Focus returns to the canvas so key input reaches it again after the menu closes.
		mDispContext = false;
		requestFocus();
	}

	/**
	 * 現在、メニューが表示されているか.
	 * @return 表示されていれば true
	 */
	public boolean isShowContext() {
		return mDispContext;
	}

	/**
	 * {@inheritDoc}
	 */
	public KDimension getKSize() {
		return new KDimension(getSize().width, getSize().height);
	}

	public void save(ObjectFolder of) {
	}

	public void load(ObjectFolder of) {
	}

	/**
	 * ビューポートのみ変わった時に呼び出す。
	 */
	public void updateView() {
		mAbstCanvas.setViewPort(getViewPort());
		updateImage();
		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	public KViewPort getViewPort() {
		return mAbstCanvas.getViewPort();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setZoomAsScale(double f) {
		// f is a percentage, and 100 makes the padded worksheet extent fill the dominant axis.
		// Nothing changes when the viewport, canvas size or presentation is missing.
		final KViewPort vp = mAbstCanvas.getViewPort();
		final KDimension size = mAbstCanvas.getSize();
		final GeometryPresentation gp = getPresentation();
		if (vp == null || size == null || gp == null) {
			return;
		}

		final double module = gp.getWorkSheet().getModule();
		KArea a = gp.getWorkSheet().getArea();
		// The padded width is the area width plus one module on each side, e.g. minX 0, maxX 1000
		// and module 50 give 1100.
		double defw = a.maxX + module - (a.minX - module);
		double defh = a.maxY + module - (a.minY - module);
		double rw = defw / size.width;
		double rh = defh / size.height;
		double wx = module/10.0;
		double wy = module/10.0;
		// The axis whose padded extent needs more units per pixel decides the zoom. Its
		// half-extent becomes defw*100/f/2, e.g. 1100*100/200/2 = 275 at f=200, for a view 550
		// units wide. The other axis keeps the module/10 half-extent.
		if(rw > rh) {
			wx = ((defw*100)/f)/2;
		}
		else {
			wy = ((defh*100)/f)/2;
		}
		mAbstCanvas.setView(vp.getCx()-wx, vp.getCy()-wy,
				vp.getCx()+wx, vp.getCy()+wy);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getZoomRatio() {
		KViewPort vp = getViewPort();
		// Returns 0 when there is no viewport or presentation and 100 when the canvas size is
		// unknown.
		if (vp == null) {
			return 0;
		}
		KDimension size = mAbstCanvas.getSize();
		if (size == null) {
			return 100;
		}

		GeometryPresentation gp = getPresentation(); // 現在のプレゼンテーションを取得する(1プロジェクトに複数認めない)
		if (gp == null) {
			return 0;
		}

		KArea a = gp.getWorkSheet().getArea();
		final double module = gp.getWorkSheet().getModule();
		double defw = a.maxX + module - (a.minX - module);
		double defh = a.maxY + module - (a.minY - module);
		double rw = defw / size.width;
		double rh = defh / size.height;

		double cp;
		double len;

		// This picks the same dominant axis as setZoomAsScale, so the two methods are inverses: a
		// padded width of 1100 shown over 550 real units gives 200.
		if (rw > rh) {
			// キャンバス幅をグローバル座標系に投影し，比較する
			double x1 = mAbstCanvas.devToRealX(0);
			double x2 = mAbstCanvas.devToRealX(size.width);
			len = x2 - x1;
			cp = defw;
		} else {
			// キャンバス高をグローバル座標系に投影し，比較する．
			double y1 = mAbstCanvas.devToRealY(size.height);
			double y2 = mAbstCanvas.devToRealY(0);
			len = y2 - y1;
			cp = defh;
		}

		// The fraction is truncated toward zero, so 199.9 becomes 199.
		return (int) ((cp / len) * 100.0);
	}

	//****************************************************************************************

	/**
	 * {@inheritDoc}
	 */
	public WorkSheet getWorkSheet() {
		GeometryPresentation gp = getPresentation(); // 現在のプレゼンテーションを取得する(1プロジェクトに複数認めない)
		if (gp == null) {
			return null;
		}
		return gp.getWorkSheet();
	}

	/**
	 * {@inheritDoc}
	 */
	public void resetView() {
		KViewPort vp = getViewPort();
		// Nothing happens without a viewport or presentation, and the image is then not marked for
		// rebuild.
		if (vp != null) {
			GeometryPresentation gp = getPresentation(); // 現在のプレゼンテーションを取得する(1プロジェクトに複数認めない)
			if (gp == null) {
				return;
			}
			final double module = gp.getWorkSheet().getModule();
			KArea a = gp.getWorkSheet().getArea();
			vp.resetViewPort(a.minX, a.minY, a.maxX, a.maxY, module);
			// Copies the viewport fitted to the padded area into the drawing object, using the
			// current canvas size.
			mAbstCanvas.setView(vp.getX1(), vp.getY1(), vp.getX2(), vp.getY2(), mAbstCanvas.getSize());

			updateImage();
			repaint();
			
		}
	}

	/**
	 * 指定に従いON,OFFを設定する.

	 * @param b
	 *            真のときON
	 */
	public void setDispGrid(boolean b) {
		mDispGrid = b;
		// The grid is drawn into the cached buffer, so it must be rebuilt for the change to show.
		updateImage();
		repaint();
	}

	/**
	 * グリッドが表示されているか
	 * 
	 * @return グリッドが表示されていれば真
	 */
	public boolean isDispGrid() {
		return mDispGrid;
	}

	/**
	 * Stored and returned only; no drawing code in this class reads it.
	 */
	protected short	mDrawMode = 0;

	/**
	 * 描画モードを設定する。<BR>
	 *
	 * @param b
	 *	モードID
	 */
	public void setDrawMode(short b) {
		mDrawMode = b;
	}

	/**
	 * 描画モードを取得する。<BR>
	 *
	 * @return モードID
	 */
	public short getDrawMode() {
		return mDrawMode;
	}

	
	/** 
	 * 画面を再描画する。
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// Nothing is painted until a document has been set.
		if (mDoc == null) {
			return;
		}

		// Runs first because it sets mAbstCanvas to the panel size, which isChangeCanvasSize then
		// compares with the buffer.
		createOffGraphics();
		
		// イメージサイズのチェック(前イメージが更新されている場合もあり)
		if (mNeedImageUpdate || isChangeCanvasSize()) {
			updateImageBuffer();
			mNeedImageUpdate = false;
		}

		mAbstCanvas.updateViewScale(mAbstCanvas.getSize());

		// drawPlan clears the graphics context when it finishes, so the next line sets it again
		// for the command overlays.
		drawPlan();
		mAbstCanvas.setGC(mOffGraphics);		
		
		// The mask command is drawn before the mouse command, so the mouse command's drawing ends
		// up on top.
		if (mCommandDispatcher.getActiveMaskCommand() != null) {
			mCommandDispatcher.getActiveMaskCommand().drawCommand(mAbstCanvas);
		}
		if (mCommandDispatcher.getMouseCommand() != null) {
			mCommandDispatcher.getMouseCommand().drawCommand(mAbstCanvas);
		}
		// Child components are painted into the off-screen image so that they share the single
		// blit to the screen.
		super.paintComponent(mOffGraphics);
		mAbstCanvas.setGC(null);			
		
		g.drawImage(mOffImage, 0, 0, this);
	}

	protected void drawLayer(PresentationLayer l, IRichGraphics rg) {
		// Each primitive is drawn through its IDrawable adapter, and primitives without one are
		// skipped.
		for (Geometry g : l.getPrims()) {
			IDrawable d = (IDrawable) AdapterUtils.getAdapter(g, IDrawable.class);
			if(d!=null) {
				d.draw(rg);
			}
		}
	}

	protected void drawPlan() {
		mAbstCanvas.setGC(mOffGraphics);
		// The cached permanent layers are copied in first. The temporary layers are redrawn on
		// every paint, so selection and tracking changes do not force a buffer rebuild.
		paintCurrentBuffer(mAbstCanvas);

		for (String key : mTemporaryLayers) {
			PresentationLayer sl = getLayer(key);
			if(sl!=null && sl.isVisible()) {
				drawLayer(sl, mAbstCanvas);
			}
		}
		mAbstCanvas.setGC(null);
	}

	protected void createOffGraphics() {
		// 書き込み用イメージ(更新機能付き)を設定する
		mAbstCanvas.setSize(getSize().width, getSize().height);
		final KDimension size = mAbstCanvas.getSize();
		// The off-screen image is recreated only when it is missing or its size differs from the
		// panel, and the old graphics and image are released first.
		if ((mOffImage == null)
				|| (mOffImage.getWidth(this) != size.width || mOffImage
						.getHeight(this) != size.height)) {
			if (mOffGraphics != null) {
				mOffGraphics.dispose();
			}
			if (mOffImage != null) {
				mOffImage.flush();
			}
			mOffImage = createImage(size.width, size.height);
			mOffGraphics = mOffImage.getGraphics();
		}
	}

	/**
	 * イメージの更新を指示する
	 */
	@Override
	public void updateImage() {
		// Only marks the buffer as stale; drawing waits until the next paintComponent, so callers
		// follow this with repaint.
		mNeedImageUpdate = true;
	}

	/**
	 * Synchronized so that two rebuilds cannot draw into mBufferGraphics at the same time.
	 */
	protected synchronized void updateImageBuffer() {
		// 裏描画キャンバスがまだ設定されていないのでこっちでつくる。
		final KDimension size = mAbstCanvas.getSize();
		if (size == null) {
			return;
		}

		mAbstCanvas.updateViewScale(size);
		ensureBufferImage();

		mAbstCanvas.setGC(mBufferGraphics);

		mAbstCanvas.setColor(mBackColor);

		// The fill runs from one pixel before the origin to two pixels past the far edge, so
		// rounding in the device-to-real mapping leaves no unpainted border.
		double x1 = mAbstCanvas.devToRealX(-1.0);
		double y1 = mAbstCanvas.devToRealY(-1.0);
		double x2 = mAbstCanvas.devToRealX(size.width + 2);
		double y2 = mAbstCanvas.devToRealY(size.height + 2);
		mAbstCanvas.drawFillRect(x1, y1, x2, y2, null); // 表示領域全体を背景色で塗りつぶす

		GeometryPresentation presentation = getPresentation(); // 現在のプレゼンテーションを取得する(1プロジェクトに複数認めない)
		if (presentation != null) {
			presentation.setSize(size);
			// The presentation is resized and refreshed before its layers are read, so the
			// primitives match the current canvas.
			presentation.refreshPresentation();			

			// While mDispGrid is false the SHEET layer, which holds the grid, is skipped; the
			// other permanent layers are still drawn.
			for (String key : mPermanentLayers) {
				PresentationLayer sl = presentation.getLayer(key);
				if(sl!=null && (mDispGrid || !"SHEET".equals(key)) && sl.isVisible()) {
					drawLayer(sl, mAbstCanvas);
				}
			}
		}
		
		mAbstCanvas.setGC(null);
	}

	/**
	 * 現在のバッファをメインのキャンバスに反映する。<BR>
	 *
	 * 下記のメソッドをオーバライドすることで、
	 * <ol>
	 * <li>オブジェクトのみを描く</li>
	 * <li>グリッドなどの背景を描く</li>
	 * </ol>
	 * といった描画を分けて行うことができる。
	 * @param g グラフィック
	 */
	public void paintCurrentBuffer(KRichGraphics g) {
		g.drawBufferImage(mBufferImage);
	}

	//****************************************************************************************
	//****************************************************************************************
	//****************************************************************************************

	public Point getCurrentMousePos() {
		return mCurrentMouse;
	}

	/**
	 * マウスのホィールが回転された際に呼び出される。
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// A negative scroll count means the wheel turned up, and that is sent as wheelUp; zero
		// counts as down.
		if (e.getUnitsToScroll() < 0) {
			// 拡大ボタン
			mCommandDispatcher.mouseWheelUp(e.getX(), e.getY(), e.getModifiers());
		} else {
			// 縮小ボタン
			mCommandDispatcher.mouseWheelDown(e.getX(), e.getY(), e.getModifiers());
		}
	}

	/**
	 * マウスの座標を記録する。<BR>
	 *
	 * @param x 水平座標(pixel)
	 * @param y 垂直座標(pixel)
	 * @param modifiers モディファイア
	 */
	public void updateCurrentMousePos(int x, int y, int modifiers) {
		// The same Point object is updated in place, so getCurrentMousePos returns a live
		// reference; modifiers are ignored.
		mCurrentMouse.x = x;
		mCurrentMouse.y = y;
	}

	public void mouseClicked(MouseEvent e) {
		// Clicking takes keyboard focus so that later key events reach this canvas.
		requestFocusInWindow();
		// Each mouse and key event is consumed only when the dispatcher reports that it handled
		// it.
		if (mCommandDispatcher.mouseClicked(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mousePressed(MouseEvent e) {
		if (mCommandDispatcher.mousePressed(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mouseReleased(MouseEvent e) {
		if (mCommandDispatcher.mouseReleased(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mouseDragged(MouseEvent e) {
		if (mCommandDispatcher.mouseDragged(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mouseMoved(MouseEvent e) {
		if (mCommandDispatcher.mouseMoved(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mouseEntered(MouseEvent e) {
		if (mCommandDispatcher.mouseEntered(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}
	public void mouseExited(MouseEvent e) {
		if (mCommandDispatcher.mouseExited(e.getX(), e.getY(),e.getModifiers()))
			e.consume();
	}

	/**
	 * Canvas(JPanel)上でキーを押した時のイベント,概念の上では上位のクラスで
	 * 付加しても良いが、簡単化のためにここに加えておく
	 * @see JPanel
	 * @param e キーイベント
	 */
	public void keyPress(KeyEvent e) {
		if (mCommandDispatcher.keyPress(e.getKeyCode(),e.getModifiers()))
			e.consume();
	}

	public void keyRelease(KeyEvent e) {
		if (mCommandDispatcher.keyRelease(e.getKeyCode(),e.getModifiers()))
			e.consume();
	}

	/**
	 * プロジェクトが変更されたら再描画する。
	 */
	public void projectChanged(ProjectEvent e) {
		// Any project change triggers a full rebuild of the cached buffer on the next paint.
		updateImage();
		repaint();
	}

}
