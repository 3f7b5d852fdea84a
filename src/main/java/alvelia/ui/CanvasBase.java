/*
 * Abstract JPanel base that holds the state shared by the canvases: the document, a command
 * dispatcher created for this panel, the KRichGraphics that does the drawing, and the back-buffer
 * and off-screen image fields. The command methods delegate to mCommandDispatcher, and
 * setMouseCommand also repaints so the new command's drawing shows at once. isChangeCanvasSize and
 * ensureBufferImage keep mBufferImage the same size as mAbstCanvas, and subclasses fill that
 * buffer. updateImage is an empty hook for subclasses to override.
 */
package alvelia.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KDimension;
import jp.kitec.lib.kwt.KFont;
import jp.kitec.lib.kwt.KRichGraphics;

import alvelia.doc.Document;
import alvelia.ui.command.Command;

/**
 * 表示画面。配置された部品を表示する。
 * マウスを使って部品を追加したりマクロを実行したりするなどの
 * プロジェクトへの操作を行なう。
 */
public abstract class CanvasBase extends JPanel implements ICanvasBase, ICanvas2D {
	
	private static final long serialVersionUID = 1L;
	
	protected Document mDoc = null;

	/**
	 * マクロマネージャ。
	 */
	protected CanvasCommandDispatcher mCommandDispatcher = null;

	/**
	 * 画面に表示する際に用いるフォント。
	 */
	protected static final KFont mDefFont = KFont.getFont("Dialog", 0, 12.0);

	/**
	 * The colour a subclass fills the back buffer with before drawing layers.
	 */
	protected KColor mBackColor = KColor.WHITE;
	// 裏描画に用いるグラフィックオブジェクト
	protected Graphics mBufferGraphics;
	// 上記に関連付けられたイメージ
	protected Image mBufferImage;
	// off Screen drawing
	protected Graphics mOffGraphics;
	protected Image mOffImage;

	/**
	 * 実際の描画を行うオブジェクト。
	 */
	public KRichGraphics mAbstCanvas = new KRichGraphics();

	public CanvasBase() {
		setBackground(Color.white);
		// Not opaque, so Swing also paints whatever lies behind the panel.
		setOpaque(false);

		// Created in the constructor, so every command method below can rely on a non-null
		// dispatcher.
		mCommandDispatcher = new CanvasCommandDispatcher(this);
	}

	public Command getMouseCommand() {
		return mCommandDispatcher.getMouseCommand();
	}

	/**
	 * ＮＵＬＬコマンドを設定し、コマンドをデフォルトへ戻す。
	 */
	public void setNullCommand(Command c) {
		mCommandDispatcher.setNullCommand(c);
	}

	/**
	 * 矢印キーによるスクロールに関するコマンドを登録する。
	 * なにもしなければ通常の矢印キーの動作のパスに乗る。
	 * @param m コマンドを設定する
	 */
	public void setArrowKeyCommand(Command m) {
		mCommandDispatcher.setArrowKeyCommand(m);
	}

	/**
	 * マスクコマンドを解除する。
	 */
	public void clearMaskCommand() {
		mCommandDispatcher.clearMaskCommand();
	}

	/**
	 * View Control Command の設定.
	 * @param c コマンド
	 */
	public void setViewControlCommand(Command c) {
		mCommandDispatcher.setViewControlCommand(c);
	}

	public Command getViewControlCommand() {
		return mCommandDispatcher.getViewControlCommand();
	}

	public void updateViewControl() {
		mCommandDispatcher.updateViewControl();
	}

	/**
	 * マウスコマンドを設定する。
	 */
	public void setMouseCommand(Command c) {
		mCommandDispatcher.setMouseCommand(c);
		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	public double getXdotlength(final int dot) {
		// Converts a pixel count to drawing units, e.g. 10 dots at 2 dots per unit gives 5.0.
		return dot / mAbstCanvas.getDotPerLen();
	}

	public void updateImage() {
	}

	/**
	 * CANVASのサイズが変更されたか調べる
	 * @return 変更されていれば真
	 */
	protected boolean isChangeCanvasSize() {
		// With no buffer or graphics yet, the method reports a change so that the first paint
		// builds the buffer.
		if (mBufferImage != null && mBufferGraphics != null) {
			if (mAbstCanvas.getSize().width == mBufferImage.getWidth(this)
					&& mAbstCanvas.getSize().height == mBufferImage.getHeight(this)) {
				return false;
			}
			return true;
		}
		return true; // バッファが作られてないので, サイズ比較なし.
	}

	/**
	 * キャンバスサイズとバッファのイメージサイズと等しい状態にする。
	 */
	protected void ensureBufferImage() {
		final KDimension size = mAbstCanvas.getSize();
		if (size == null) {
			return;
		}
		
		if (mBufferImage != null && mBufferGraphics != null) {
			final int w = mBufferImage.getWidth(this);
			final int h = mBufferImage.getHeight(this);
			// The old image and graphics are released and cleared so that the block below creates
			// a new pair at the current size.
			if (size.width != w || size.height != h) {
				// サイズが変わった
				mBufferImage.flush();
				mBufferGraphics.dispose();
				mBufferGraphics = null;
				mBufferImage = null;
			}
		}
		
		if (mBufferImage == null) {
			mBufferImage = createImage(size.width, size.height);
			mBufferGraphics = mBufferImage.getGraphics();
		}
	}
}
