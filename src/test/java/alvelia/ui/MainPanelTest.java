/*
 * Tests the main panel's page switching, cursor, layout, switching of the active canvas between
 * documents, clearing of the shared instance, and the library registry. Each test works on the
 * inherited mc and can fields and runs UI changes through Gui.run before checking the result.
 */
package alvelia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import alvelia.doc.Document;
import alvelia.lib.ObjectLibrary;
import alvelia.ui.gui.WindowSystemClient;

class MainPanelTest extends Gui {
	@Test
	void pagesCursorAndLayoutCoverTheWholePanel() throws Exception {
		JPanel other = new JPanel();
		// A newly added page stays hidden until changePage makes it the active one.
		Gui.run(() -> mc.addPage("other", other));
		assertFalse(other.isVisible());
		Gui.run(() -> mc.changePage("other"));
		assertSame(other, mc.getActivePage());

		// The ICanvas2D cursor constant has to come out on the canvas as the AWT crosshair type.
		Gui.run(() -> mc.setCursor(ICanvas2D.MOUSE_CROSS));
		assertEquals(Cursor.CROSSHAIR_CURSOR, can.getCursor().getType());

		Gui.run(() -> {
			can.invalidate();
			MainComponent.updateLayout();
		});
		// After the canvas is invalidated, updateLayout has to leave it valid again.
		assertTrue(can.isValid());
	}

	@Test
	void activeCanvasSwitchesBetweenProjects() throws Exception {
		Canvas2D second = new Canvas2D();
		Document doc = new Document();
		Gui.run(() -> {
			second.setDocument(doc);
			mc.getWindowContainer().addClient(new WindowSystemClient(second));
			// The second canvas needs a document and a window client before it can become active,
			// so that the active document and project follow from it.
			mc.setActiveCanvas(second);
		});
		assertSame(second, mc.getActiveCanvas());
		assertSame(doc, mc.getActiveDocument());
		assertSame(doc.getProject(), mc.getActiveProject());
		assertTrue(second.isShowing());
		// Only the active canvas is showing, so the first canvas is hidden.
		assertFalse(can.isShowing());
		// Here setActiveProject returns null for the canvas that is already active.
		assertNull(mc.getProjectList().setActiveProject(second));
		Gui.run(() -> mc.setActiveCanvas(can));
		assertSame(can, mc.getActiveCanvas());

		// After the instance is cleared, the panel holds no components and updateLayout must still
		// run without one.
		MainComponent.clearInstance();
		assertNull(MainComponent.getInstance());
		assertEquals(0, mc.getComponentCount());
		MainComponent.updateLayout();
	}

	@Test
	void runtimeKeepsLibrariesByKey() {
		ObjectLibrary lib = new ObjectLibrary();
		mc.registerLibrary("parts", lib);
		assertSame(lib, mc.getLibrary("parts"));
		// A key that was never registered gives null.
		assertNull(mc.getLibrary("other"));
		assertNotNull(mc.getFileSystem());
	}
}
