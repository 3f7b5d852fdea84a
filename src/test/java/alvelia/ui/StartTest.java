/*
 * Checks the started main window: its view toolbar buttons, the sheet grid fitted at a 100 zoom
 * ratio, and the close path. The close path sends a window-closing event to the frame, which must
 * reach every command through frameClosing and hide the frame.
 */
package alvelia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import jp.kitec.lib.kwt.KColor;

import alvelia.ui.command.Command;

/**
 * Closing is a command that does nothing when played and counts its frameClosing calls.
 */
class StartTest {
	static class Closing extends Command {
		int closed;

		public void play() {
		}

		@Override
		public void frameClosing() {
			closed++;
		}
	}

	/** Counts the grid lines crossing a row. */
	static int gridLines(BufferedImage img, int y) {
		int n = 0;
		for (int x = 1; x < img.getWidth(); x++) {
			if (img.getRGB(x, y) == KColor.GRID.getRGB() && img.getRGB(x - 1, y) != KColor.GRID.getRGB()) {
				n++;
			}
		}
		return n;
	}

	@Test
	void mainWindowShowsToolbarAndFittedGridAndClosingTellsCommands() throws Exception {
		Canvas2D can = Gui.start();
		MainComponent mc = MainComponent.getInstance();
		for (String name : new String[] { "ComViewMove", "ComViewPan", "ComViewZoomArea" }) {
			assertNotNull(Gui.button(mc, name), name);
		}
		BufferedImage img = Gui.paint(can);
		assertEquals(100, can.getZoomRatio());
		// 0 to 9100 by 910: 11 lines, the row between two horizontal ones.
		assertEquals(11, gridLines(img, can.getHeight() / 2 + 10));

		// The Closing instance is read from the CommandManager so that the count checked below
		// belongs to the instance that received the event.
		Closing c = (Closing) CommandManager.getInstance().getCommand(Closing.class);
		Frame f = mc.getParentFrame();
		Gui.run(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		assertEquals(1, c.closed);
		assertFalse(f.isVisible());
	}
}
