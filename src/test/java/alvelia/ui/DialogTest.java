/*
 * Checks AlveliaDialog through MainComponent. A modal OK/Cancel question returns true only for OK
 * and disables the main component while it is open. A modeless dialog appears packed and at the
 * requested corner of the frame.
 */
package alvelia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import alvelia.ui.gui.AlveliaDialog;

class DialogTest extends Gui {
	/** Opens a modal OK/Cancel dialog and answers it with the button of that text. */
	boolean answer(String button) throws Exception {
		CompletableFuture<Boolean> result = new CompletableFuture<>();
		// doModal blocks until the dialog closes, so it runs later on the event thread while this
		// thread looks for the dialog.
		SwingUtilities.invokeLater(() -> result.complete(
				mc.doModal(null, "Go on?", JOptionPane.OK_CANCEL_OPTION, false, "Question", true)));
		AlveliaDialog shown = null;
		// Polls every 20 ms for a showing modal AlveliaDialog; the loop has no time limit.
		while (shown == null) {
			Thread.sleep(20);
			for (Window w : Window.getWindows()) {
				if (w instanceof AlveliaDialog && w.isShowing() && ((Dialog) w).isModal()) {
					shown = (AlveliaDialog) w;
				}
			}
		}
		assertFalse(mc.isEnabled());
		assertEquals(mc.getParentFrame(), shown.getOwner());
		AlveliaDialog d = shown;
		Gui.run(() -> Gui.button(d, button).doClick());
		// Waits up to five seconds for doModal to return after the click.
		boolean approved = result.get(5, TimeUnit.SECONDS);
		assertTrue(mc.isEnabled());
		return approved;
	}

	@Test
	void modalIsApprovedByOkOnly() throws Exception {
		// The button texts come from the look and feel, so the test does not depend on the locale.
		assertTrue(answer(UIManager.getString("OptionPane.okButtonText")));
		assertFalse(answer(UIManager.getString("OptionPane.cancelButtonText")));
	}

	@Test
	void modelessShowsPackedAtPosition() throws Exception {
		Frame f = mc.getParentFrame();
		AlveliaDialog d = (AlveliaDialog) Gui.call(() -> mc.doModeless(f, "Note", JOptionPane.DEFAULT_OPTION,
				SwingConstants.SOUTH_EAST, false, "Info", null, false, -1, -1));
		assertTrue(d.isShowing());
		assertFalse(d.isModal());
		assertEquals(d.getPreferredSize(), d.getSize());
		// Without a window manager X may move a window as it is shown, so the place is read hidden.
		Point p = Gui.call(() -> {
			d.setVisible(false, f, SwingConstants.SOUTH_EAST);
			return d.getLocation();
		});
		assertEquals(new Point(f.getX() + f.getWidth() - d.getWidth(), f.getY() + f.getHeight() - d.getHeight()), p);
	}
}
