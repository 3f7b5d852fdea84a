/*
 * Drives the running program with real AWT events to check command routing. It covers mouse
 * priority among mask, mouse and null commands, shortcut and arrow keys, context menu commands,
 * and the shared registry with its interface updates. Each test starts a new MainApplication
 * through Gui's setup.
 */
package alvelia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jp.kitec.lib.gui.event.AccelKey;
import jp.kitec.lib.kwt.KContextMenu;

import alvelia.ui.command.AbstractSwingProjectOperationCommand;
import alvelia.ui.command.ComViewMove;
import alvelia.ui.command.ComViewPan;
import alvelia.ui.command.ComViewZoomArea;
import alvelia.ui.gui.WindowContainer;

class CommandTest extends Gui {
	/**
	 * Minimal project operation command that counts how often it is played and exposes its context
	 * menu item.
	 */
	static class Op extends AbstractSwingProjectOperationCommand {
		int played;

		Op() {
			super("Op");
		}

		public void play() {
			played++;
		}

		KContextMenu menu() {
			return mContextMenu;
		}
	}

	/**
	 * Marked so that appendKeyListener skips it; the last key test checks both this panel and its
	 * child.
	 */
	@NoDefaultKeyListener
	static class Quiet extends JPanel {
		private static final long serialVersionUID = 1L;
	}

	@Test
	void mouseGoesToMaskThenMouseThenNullCommand() throws Exception {
		Gui.Recorder nul = new Gui.Recorder(), mouse = new Gui.Recorder(), mask = new Gui.Recorder();
		can.setNullCommand(nul);
		Gui.mouse(can, MouseEvent.MOUSE_PRESSED, 10, 10, Gui.LEFT);
		// With no mouse or mask command set, the press reaches the null command.
		assertEquals("press ", nul.log.toString());

		can.setMouseCommand(mouse);
		Gui.mouse(can, MouseEvent.MOUSE_DRAGGED, 20, 30, Gui.LEFT);
		assertEquals("drag ", mouse.log.toString());
		// The drag also stores the pointer position on the canvas.
		assertEquals(new Point(20, 30), can.getCurrentMousePos());

		// A shifted press hands the events up to the release to the mask command, then clears it.
		mc.registerMaskEvent(mask, InputEvent.SHIFT_MASK);
		Gui.mouse(can, MouseEvent.MOUSE_PRESSED, 10, 10, Gui.LEFT | InputEvent.SHIFT_DOWN_MASK);
		// This drag carries no shift, yet it still goes to the active mask command.
		Gui.mouse(can, MouseEvent.MOUSE_DRAGGED, 40, 50, Gui.LEFT);
		assertSame(mask, can.mCommandDispatcher.getActiveMaskCommand());
		Gui.paint(can);
		// Painting the canvas draws the active mask command.
		assertTrue(mask.draws > 0);
		Gui.mouse(can, MouseEvent.MOUSE_RELEASED, 40, 50, Gui.LEFT);
		assertEquals("play press drag release end ", mask.log.toString());
		assertNull(can.mCommandDispatcher.getActiveMaskCommand());
		// The mouse command saw none of the masked events.
		assertEquals("drag ", mouse.log.toString());
		assertEquals(new Point(40, 50), can.getCurrentMousePos());

		can.setMouseCommand(nul);
		// Replacing the mouse command ends the old one.
		assertEquals("drag end ", mouse.log.toString());
		can.setViewControlCommand(mouse);
		can.updateViewControl();
		assertEquals("drag end update ", mouse.log.toString());
	}

	KeyEvent key(Component c, int id, int code, int mod) throws Exception {
		KeyEvent e = new KeyEvent(c, id, 0, mod, code, KeyEvent.CHAR_UNDEFINED);
		Gui.run(() -> c.dispatchEvent(e));
		return e;
	}

	@Test
	void keysInAnyComponentReachCanvasAcceleratorsAndArrowCommand() throws Exception {
		AbstractButton b = Gui.button(mc, "ComViewPan");
		int[] ran = { 0 };
		mc.registerAccel(new AccelKey(KeyEvent.VK_F5, InputEvent.CTRL_MASK, e -> ran[0]++));
		// Ctrl+F5 is consumed only while Ctrl is held, and it works from the tool bar button as
		// well as from the canvas.
		assertFalse(key(b, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, 0).isConsumed());
		assertTrue(key(b, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, InputEvent.CTRL_DOWN_MASK).isConsumed());
		assertEquals(1, ran[0]);

		// With no arrow key command set, the left arrow is left to normal handling.
		assertFalse(key(can, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, 0).isConsumed());
		Gui.Recorder arrows = new Gui.Recorder();
		can.setArrowKeyCommand(arrows);
		assertTrue(key(can, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, 0).isConsumed());
		assertTrue(key(can, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT, 0).isConsumed());
		// Keys outside the arrow range stay unconsumed even when an arrow key command is set.
		assertFalse(key(can, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 0).isConsumed());
		assertEquals("key keyup ", arrows.log.toString());

		Quiet q = new Quiet();
		JButton inner = new JButton();
		q.add(inner);
		mc.appendKeyListener(q);
		assertEquals(0, q.getKeyListeners().length + inner.getKeyListeners().length);
	}

	@Test
	void contextMenuItemPlaysCommandAndEndsContext() throws Exception {
		Op op = new Op();
		Gui.run(() -> {
			can.getPopupMenu().add(op.menu());
			can.showContext(30, 40);
		});
		assertTrue(can.getPopupMenu().isVisible());
		assertTrue(can.isShowContext());
		assertEquals(new Point(30, 40), can.getPopupPos());
		// Choosing the menu item plays the command and closes the context menu.
		Gui.run(op.menu()::doClick);
		assertEquals(1, op.played);
		assertFalse(can.isShowContext());

		Gui.run(() -> can.showContext(30, 40));
		// Calling actionPerformed directly with a null event has the same effect.
		Gui.run(() -> op.actionPerformed(null));
		assertEquals(2, op.played);
		assertFalse(can.isShowContext());
	}

	@Test
	void registryKeepsOneCommandEachAndSetsTheirInterface() throws Exception {
		CommandManager cm = CommandManager.getInstance();
		// The MainComponent and the CommandManager return the same instance for each class.
		assertSame(cm.getCommand(ComViewPan.class), mc.getCommand(ComViewPan.class));
		List<?> all = mc.getCommandCollection();
		assertTrue(all.containsAll(List.of(cm.getCommand(ComViewMove.class), cm.getCommand(ComViewPan.class),
				cm.getCommand(ComViewZoomArea.class))));

		AbstractButton pan = Gui.button(mc, "ComViewPan");
		Gui.run(pan::doClick);
		// The first request creates and registers Op; because the manager is shared, later tests
		// may see it as well.
		Op op = (Op) cm.getCommand(Op.class);
		Gui.run(mc::initUserInterface);
		// After initUserInterface, the pan button pressed above is no longer selected.
		assertFalse(pan.isSelected());
		assertTrue(op.menu().isEnabled());

		// Without an active project a project operation is disabled.
		MainComponent empty = MainComponent.createInstance(mc.getApplication());
		empty.init(null, new WindowContainer(), null);
		Gui.run(empty::updateUserInterface);
		assertFalse(op.menu().isEnabled());
	}
}
