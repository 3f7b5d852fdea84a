/*
 * Starts the program. It creates the MainComponent and registers the three view commands in the
 * shared CommandManager. It then puts a Canvas2D holding a new Document into a window container,
 * initialises the interface, makes that canvas active and shows an 800 by 600 frame.
 */
package alvelia.ui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import alvelia.doc.Document;
import alvelia.ui.command.ComViewMove;
import alvelia.ui.command.ComViewPan;
import alvelia.ui.command.ComViewZoomArea;
import alvelia.ui.gui.WindowContainer;
import alvelia.ui.gui.WindowSystemClient;

/**
 * アプリケーションの起動。メインウィンドウに新しいドキュメントのキャンバスを表示する。
 */
public class MainApplication {
	private JFrame mFrame = new JFrame("Alvelia");

	public MainApplication() {
		MainComponent mc = MainComponent.createInstance(this);
		CommandManager cm = CommandManager.getInstance();
		cm.getCommand(ComViewMove.class);
		cm.getCommand(ComViewPan.class);
		cm.getCommand(ComViewZoomArea.class);

		Canvas2D can = new Canvas2D();
		can.setDocument(new Document());
		WindowContainer wc = new WindowContainer();
		wc.addClient(new WindowSystemClient(can));

		mc.init(new GuiCreator(), wc, null);
		mc.initUserInterface();
		mc.setActiveCanvas(can);

		mFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window lets MainComponent run its closing steps first.
				mc.preFrameClose();
			}
		});
		mFrame.setContentPane(mc);
		mFrame.setSize(800, 600);
		mFrame.setVisible(true);
	}

	public Frame getParentFrame() {
		return mFrame;
	}

	public ImageObserver getImageObserver() {
		return mFrame;
	}

	public static void main(String[] args) {
		// The window is built on the event thread, and exit on close is set only here, so tests
		// that construct MainApplication directly do not set it.
		SwingUtilities.invokeLater(() -> new MainApplication().mFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE));
	}
}
