/*
 * Helpers that run code and dispatch events on the Swing event thread and wait for them, find
 * buttons by text anywhere in a container tree, and paint the canvas off screen. Recorder logs
 * each command call as one word.
 */
package alvelia.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;

import jp.kitec.lib.kwt.IRichGraphics;

import alvelia.ui.command.Command;

/** Starts the program before each test and drives it on the event thread, as a user would. */
class Gui {
	/**
	 * Extended modifier for the left button, used as the mod of the test mouse events.
	 */
	static final int LEFT = InputEvent.BUTTON1_DOWN_MASK;

	Canvas2D can;
	MainComponent mc;

	@BeforeEach
	void startProgram() throws Exception {
		can = start();
		mc = MainComponent.getInstance();
	}

	static <T> T call(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Checked exceptions from the callable are wrapped because invokeAndWait takes a
				// Runnable; invokeAndWait then reports them as InvocationTargetException.
				r.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return r.get();
	}

	static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Starts the program and returns its active canvas. */
	static Canvas2D start() throws Exception {
		return call(() -> {
			new MainApplication();
			return MainComponent.getInstance().getActiveCanvas();
		});
	}

	static AbstractButton button(Container c, String text) {
		for (Component e : c.getComponents()) {
			if (e instanceof AbstractButton && text.equals(((AbstractButton) e).getText())) {
				return (AbstractButton) e;
			}
			// Searches depth first, so a nested container is searched before later siblings and
			// the first match in that order wins; returns null when nothing matches.
			AbstractButton b = e instanceof Container ? button((Container) e, text) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	static void mouse(Component c, int id, int x, int y, int mod) throws Exception {
		// dispatchEvent delivers the event synchronously to the component's listeners, with a
		// click count of 1 and button 1.
		run(() -> c.dispatchEvent(new MouseEvent(c, id, 0, mod, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Press at the first point, drag to the second and release there. */
	static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, LEFT);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, LEFT);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, LEFT);
	}

	static BufferedImage paint(Canvas2D can) throws Exception {
		return call(() -> {
			// The image takes the canvas's current size, and a canvas with zero width or height
			// makes BufferedImage throw.
			BufferedImage img = new BufferedImage(can.getWidth(), can.getHeight(), BufferedImage.TYPE_INT_RGB);
			can.paint(img.getGraphics());
			return img;
		});
	}

	/** A command that logs what reaches it and takes every event. */
	static class Recorder extends Command {
		final StringBuilder log = new StringBuilder();
		int draws;

		public void play() {
			log.append("play ");
		}

		@Override
		public void end() {
			log.append("end ");
		}

		@Override
		public void drawCommand(IRichGraphics d) {
			draws++;
		}

		@Override
		public void updateUserInterface() {
			log.append("update ");
		}

		@Override
		public boolean mousePress(int x, int y, int mod) {
			// append returns the builder and never null, so each handler both logs the event and
			// reports it as handled.
			return log.append("press ") != null;
		}

		@Override
		public boolean mouseDrag(int x, int y, int mod) {
			return log.append("drag ") != null;
		}

		@Override
		public boolean mouseRelease(int x, int y, int mod) {
			return log.append("release ") != null;
		}

		@Override
		public boolean keyPress(int code, int mod) {
			return log.append("key ") != null;
		}

		@Override
		public boolean keyRelease(int code, int mod) {
			return log.append("keyup ") != null;
		}
	}
}
