/*
 * Panel whose centre is filled by one canvas; getCanvas lets callers find the client that holds a
 * given canvas.
 */
package alvelia.ui.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import alvelia.ui.CanvasBase;

/**
 * キャンバスを一つ持つウィンドウ。
 */
public class WindowSystemClient extends JPanel {
	private static final long serialVersionUID = 1L;

	private CanvasBase mCanvas;

	public WindowSystemClient(CanvasBase can) {
		super(new BorderLayout());
		mCanvas = can;
		add(can, BorderLayout.CENTER);
	}

	public CanvasBase getCanvas() {
		return mCanvas;
	}
}
