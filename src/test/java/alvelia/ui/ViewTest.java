/*
 * Drives the canvas view commands with synthetic mouse and wheel events and checks the view port
 * before and after. The tests cover Move, Pan, ZoomArea, wheel zoom, the zoom percentage and
 * reset, and layer caching. Before each test the canvas is painted once so that its graphics has a
 * size. That lets rg convert device pixels to real coordinates, and the checks compare real points
 * under fixed pixels.
 */
package alvelia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KRichGraphics;
import jp.kitec.lib.kwt.KViewPort;

import alvelia.presentation.GeometryPresentation;
import alvelia.presentation.primitive.Line;
import alvelia.ui.command.ComViewPan;

class ViewTest extends Gui {
	KRichGraphics rg;
	KViewPort vp;

	@BeforeEach
	void sizeCanvas() throws Exception {
		// Painting first gives rg its device size; devToRealX and devToRealY divide by that size
		// and cannot work before it exists.
		Gui.paint(can);
		rg = can.mAbstCanvas;
		vp = can.getViewPort();
	}

	/**
	 * Clicks the toolbar button of the named command, which arms that command on the canvas.
	 */
	AbstractButton press(String command) throws Exception {
		AbstractButton b = Gui.button(mc, command);
		Gui.run(b::doClick);
		return b;
	}

	@Test
	void moveDragMakesViewFollowMouseOnce() throws Exception {
		AbstractButton b = press("ComViewMove");
		// Records the real point under the press pixel. After the drag, that same real point must
		// sit under the release pixel (160,130).
		double rx = rg.devToRealX(100), ry = rg.devToRealY(100);
		Gui.drag(can, 100, 100, 160, 130);
		assertEquals(rx, rg.devToRealX(160), 1e-6);
		assertEquals(ry, rg.devToRealY(130), 1e-6);
		// Move works only once: the command ends, its button is deselected and the cursor returns
		// to the default.
		assertNull(can.getMouseCommand());
		assertFalse(b.isSelected());
		assertEquals(Cursor.DEFAULT_CURSOR, can.getCursor().getType());
	}

	@Test
	void panClickCentresViewAndStays() throws Exception {
		press("ComViewPan");
		double rx = rg.devToRealX(200), ry = rg.devToRealY(150);
		Gui.mouse(can, MouseEvent.MOUSE_PRESSED, 200, 150, Gui.LEFT);
		Gui.mouse(can, MouseEvent.MOUSE_RELEASED, 200, 150, Gui.LEFT);
		// The clicked point becomes the view centre, and Pan stays as the mouse command for
		// further clicks.
		assertEquals(rx, vp.getCx(), 1e-6);
		assertEquals(ry, vp.getCy(), 1e-6);
		assertSame(mc.getCommand(ComViewPan.class), can.getMouseCommand());
	}

	@Test
	void zoomAreaShowsDraggedRectangleButNotASmallOne() throws Exception {
		press("ComViewZoomArea");
		Gui.mouse(can, MouseEvent.MOUSE_PRESSED, 100, 100, Gui.LEFT);
		Gui.mouse(can, MouseEvent.MOUSE_DRAGGED, 300, 250, Gui.LEFT);
		// Pixel (200,100) lies on the top edge of the rubber band from (100,100) to (300,250), so
		// it is drawn red while dragging.
		assertEquals(KColor.RED.getRGB(), Gui.paint(can).getRGB(200, 100));
		// Real y grows upward, so y1 from pixel row 100 is above y2 from row 250; that is why the
		// heights below use y1 - y2.
		double x1 = rg.devToRealX(100), y1 = rg.devToRealY(100), x2 = rg.devToRealX(300), y2 = rg.devToRealY(250);
		Gui.mouse(can, MouseEvent.MOUSE_RELEASED, 300, 250, Gui.LEFT);
		assertEquals((x1 + x2) / 2, vp.getCx(), 1e-6);
		assertEquals((y1 + y2) / 2, vp.getCy(), 1e-6);
		// The rectangle fits whole, filling the limiting axis.
		double w = vp.getX2() - vp.getX1(), h = vp.getY2() - vp.getY1();
		assertTrue(w >= x2 - x1 - 1e-6 && h >= y1 - y2 - 1e-6);
		assertTrue(Math.abs(w - (x2 - x1)) < 1e-6 || Math.abs(h - (y1 - y2)) < 1e-6);
		assertNull(can.getMouseCommand());

		press("ComViewZoomArea");
		double cx = vp.getCx(), x = vp.getX1();
		// A drag only 8 pixels high is refused: the centre and the left edge stay unchanged, and
		// the command still ends.
		Gui.drag(can, 100, 100, 200, 108);
		assertEquals(cx, vp.getCx(), 1e-9);
		assertEquals(x, vp.getX1(), 1e-9);
		assertNull(can.getMouseCommand());
	}

	void wheel(int rotation) throws Exception {
		// The event is delivered at pixel (100,100) with the given wheel rotation. A negative
		// rotation zooms in.
		Gui.run(() -> can.dispatchEvent(new MouseWheelEvent(can, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
	}

	@Test
	void wheelZoomsAboutMousePoint() throws Exception {
		Gui.Recorder control = new Gui.Recorder();
		// The recorder logs the calls made on the view control command. One wheel step must give
		// exactly one update.
		can.setViewControlCommand(control);
		double rx = rg.devToRealX(100), ry = rg.devToRealY(100);
		wheel(-1);
		// One step inward raises the ratio from 100 to about 125, while the real point under
		// (100,100) stays put. The opposite step brings the ratio back to 100.
		assertEquals(125, can.getZoomRatio(), 1);
		assertEquals(rx, rg.devToRealX(100), 1e-6);
		assertEquals(ry, rg.devToRealY(100), 1e-6);
		assertEquals("update ", control.log.toString());
		wheel(1);
		assertEquals(100, can.getZoomRatio(), 1);
		assertEquals(rx, rg.devToRealX(100), 1e-6);
	}

	@Test
	void zoomPercentRoundTripsAndResetGivesWholeSheet() throws Exception {
		Gui.run(() -> can.setZoomAsScale(200));
		assertEquals(200, can.getZoomRatio());
		// Half of the sheet 0 to 9100 with a module of 910 on each side.
		assertEquals(5460, Math.min(vp.getX2() - vp.getX1(), vp.getY2() - vp.getY1()), 1e-6);
		Gui.run(can::resetView);
		assertEquals(100, can.getZoomRatio());
	}

	@Test
	void permanentLayersAreCachedTemporaryOnesDrawnEveryPaint() throws Exception {
		GeometryPresentation gp = can.getPresentation();
		// The row lies 10 pixels below the centre, between grid lines. The MAIN and TR lines are
		// drawn 25 pixels to the right and left of the centre.
		int y = can.getHeight() / 2 + 10, main = can.getWidth() / 2 + 25, tr = can.getWidth() / 2 - 25;
		gp.getLayer("MAIN").getPrims().add(new Line(rg.devToRealX(main), 0, rg.devToRealX(main), 9100, KColor.RED));
		// The MAIN layer is cached, so the added line does not show until fireProjectChanged
		// rebuilds the cache.
		assertNotEquals(KColor.RED.getRGB(), Gui.paint(can).getRGB(main, y));
		Gui.run(can.getProject()::fireProjectChanged);
		assertEquals(KColor.RED.getRGB(), Gui.paint(can).getRGB(main, y));

		gp.getLayer("TR").getPrims().add(new Line(rg.devToRealX(tr), 0, rg.devToRealX(tr), 9100, KColor.RED));
		// The TR layer is drawn on each paint, so its line shows at once.
		assertEquals(KColor.RED.getRGB(), Gui.paint(can).getRGB(tr, y));

		Gui.run(() -> can.setDispGrid(false));
		BufferedImage img = Gui.paint(can);
		assertEquals(KColor.RED.getRGB(), img.getRGB(main, y));
		// With the grid off, no grid line crosses the row, but both layers still draw.
		assertEquals(0, StartTest.gridLines(img, y));
		assertEquals(KColor.RED.getRGB(), img.getRGB(tr, y));
	}
}
