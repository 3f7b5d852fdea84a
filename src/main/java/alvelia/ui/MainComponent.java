/*
 * A card-layout Swing panel that acts as the application's shared hub, reached through the static
 * instance that createInstance sets and getInstance returns. init creates the project list over
 * the window container, builds the interface through the GUI creator, and then registers this
 * panel as key listener on the whole component tree. Key presses and releases go to the active
 * canvas, which is the canvas of the window container's active client. Command, accelerator and
 * library calls pass through to the CommandManager and AlveliaRuntime singletons. doModal keeps
 * the panel disabled while a dialog is open, and helper methods walk the component tree to
 * invalidate layouts or set cursors.
 */
package alvelia.ui;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jp.kitec.lib.gui.event.AccelKey;
import jp.kitec.lib.io.FileSystem;
import jp.kitec.lib.kwt.CursorManager;
import jp.kitec.lib.kwt.KCursor;
import jp.kitec.lib.kwt.util.ImageTool;
import jp.kitec.richui.TipsMessage;

import alvelia.AlveliaLookAndFeel;
import alvelia.UserInfo;
import alvelia.doc.CopyBuffer;
import alvelia.doc.Document;
import alvelia.doc.Project;
import alvelia.lib.ObjectLibrary;
import alvelia.ui.command.Command;
import alvelia.ui.gui.AlveliaDialog;
import alvelia.ui.gui.AlveliaDialogInnerComponent;
import alvelia.ui.gui.WindowContainer;
import alvelia.ui.gui.WindowSystemClient;

/**
 * メインコンポーネントのロジック等について
 */
public class MainComponent extends JPanel implements KeyListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared instance, set by the constructor and by createInstance and cleared by clearInstance;
	 * getInstance returns null before the first creation and after clearing.
	 */
	static private MainComponent mMc = null;

	/**
	 * Each call replaces the shared instance, so references obtained earlier from getInstance no
	 * longer match it.
	 */
	public static MainComponent createInstance(MainApplication app) {
		mMc = new MainComponent(app);
		return mMc;
	}

	public static void clearInstance() {
		if (mMc != null) mMc.removeAll();
		mMc = null;
	}

	public static MainComponent getInstance() {
		return mMc;
	}

	private MainApplication mMainApp;
	private TipsMessage mStatusBar;
	private WindowContainer mWindowContainer;
	private GuiCreator mGuiCreator;
	private ProjectList mProjectList;
	private UserInfo mUserInfo;
	private ImageTool mImageTool;
	private CopyBuffer mCopyBuffer;

	// カードレイアウト
	private CardLayout mCardLayout;

	private MainComponent(MainApplication app) {
		// Sets the shared instance before construction finishes.
		mMc = this;
		mMainApp = app;
		mUserInfo = new UserInfo();
		mCopyBuffer = new CopyBuffer();
		// The layout is kept in a field so that addPage and changePage can add and show pages by
		// name.
		setLayout(mCardLayout = new CardLayout());
	}

	public void init(GuiCreator gc, WindowContainer wc, String titleImageName) {
		mImageTool = new ImageTool(mMainApp.getImageObserver());

		mGuiCreator = gc;
		mWindowContainer = wc;
		mProjectList = new ProjectList(mWindowContainer);

		// Without a GUI creator, init stops after setting the containers, so no interface is built
		// and no key listeners are attached.
		if (mGuiCreator == null) {
			return;
		}
		// The interface must be created before appendKeyListener runs, so that the components it
		// adds also forward shortcut keys.
		mGuiCreator.createInterface(this, mWindowContainer, CommandManager.getInstance().getCommandCollection(),
				titleImageName);

		// ショートカットキー用に、配下の全コンポーネントへキーリスナーを追加する
		appendKeyListener(this);
	}

	public void clearCurrentProject() {
		Canvas2D can = getActiveCanvas();
		if (can != null) {
			can.getProject();
		}

	}

	public Document getActiveDocument() {
		Canvas2D can = getActiveCanvas();
		if (can == null) {
			return null;
		}
		return can.getDocument();
	}

	public Canvas2D getActiveCanvas() {
		// This throws NullPointerException until init has set mWindowContainer. The cast assumes
		// each client's canvas is a Canvas2D.
		WindowSystemClient c = mWindowContainer.getActiveClient();
		if (c != null) {
			return (Canvas2D) c.getCanvas();
		} else {
			return null;
		}
	}

	public void setActiveCanvas(Canvas2D can) {
		WindowSystemClient newactive = null;
		// setActiveProject returns the client to activate; on null, neither the window container
		// nor the command states are refreshed.
		if ((newactive = mProjectList.setActiveProject(can)) != null) {
			mWindowContainer.update(newactive, false);
			updateUserInterface();
		}
	}

	public Project getActiveProject() {
		Canvas2D can = getActiveCanvas();
		if (can == null) {
			return null;
		}

		return can.getProject();
	}

	/**
	 * Libraries and the file system are held by the AlveliaRuntime singleton; these methods only
	 * forward to it.
	 */
	public void registerLibrary(String key, ObjectLibrary lib) {
		AlveliaRuntime.getInstance().registerLibrary(key, lib);
	}

	public ObjectLibrary getLibrary(String key) {
		return AlveliaRuntime.getInstance().getLibrary(key);
	}

	public FileSystem getFileSystem() {
		return AlveliaRuntime.getInstance().getFileSystem();
	}

	public ProjectList getProjectList() {
		return mProjectList;
	}

	public WindowContainer getWindowContainer() {
		return mWindowContainer;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	public GuiCreator getGuiCreator() {
		return mGuiCreator;
	}

	/***************************************************************************
	 ***** コマンド制御 *****
	 **************************************************************************/

	public void registerAccel(AccelKey c) {
		// Accelerators and mask commands are stored in CommandManager, and getAccel looks them up
		// by key code and modifier mask.
		CommandManager.getInstance().registerAccel(c);
	}

	public AccelKey getAccel(KeyEvent e) {
		// Passes the old-style mask from getModifiers, not the extended mask from getModifiersEx.
		return getAccel(e.getKeyCode(), e.getModifiers());
	}

	public AccelKey getAccel(int keycode, int modifiers) {
		return CommandManager.getInstance().getAccel(keycode, modifiers);
	}

	public void registerMaskEvent(Command m, int mask) {
		CommandManager.getInstance().registerMaskEvent(m, mask);
	}

	public Command getMaskCommand(int mod) {
		return CommandManager.getInstance().getMaskCommand(mod);
	}

	public List<Command> getCommandCollection() {
		return CommandManager.getInstance().getCommandCollection();
	}

	public <T extends Command> T getCommand(Class<T> c) {
		// Unchecked cast: the class token passed by the caller decides the returned type.
		return (T) CommandManager.getInstance().getCommand(c);
	}

	/**
	 * block and unblock only toggle this panel's enabled state; doModal brackets the dialog's
	 * display with them.
	 */
	public void block() {
		setEnabled(false);
	}

	public void unblock() {
		setEnabled(true);
	}

	public Class<? extends MainApplication> getMainClass() {
		return mMainApp.getClass();
	}

	public MainApplication getApplication() {
		return mMainApp;
	}

	/**
	 * アプリケーションのフレームが閉じる前に呼び出す
	 */
	public void preFrameClose() {
		// Each command gets frameClosing, in collection order.
		List<Command> v = getCommandCollection();
		for (int i = 0; i < v.size(); i++) {
			Command c = v.get(i);
			c.frameClosing();
		} // for
	}

	/**
	 * フレームが null の場合は親フレームを取得して使用する。
	 *
	 * @param tc
	 * @return Boolean 選択結果が承認かどうかを判断する。キャンセルが選択されたらfalse
	 */
	public boolean doModal(Frame parent, Object tc, int type, boolean resize, String title, boolean center) {
		// Width and height of -1 fail the w > 0 && h > 0 test below, so the dialog keeps its own
		// size.
		return doModal(parent, tc, type, resize, title, null, center, -1, -1);
	}

	public boolean doModal(Frame parent, Object tc, int type, boolean resize, String title, Component req,
			boolean center) {
		return doModal(parent, tc, type, resize, title, req, center, -1, -1);
	}

	public boolean doModal(Frame parent, Object tc, int type, boolean resize, String title, Component req,
			boolean center, int w, int h) {
		// A null parent falls back to the application's frame.
		if (parent == null) {
			parent = getParentFrame();
		}
		AlveliaDialog td = new AlveliaDialog(parent, tc, type, AlveliaLookAndFeel.DIALOG_AROUND_COLOR);

		// Inner components are given the dialog that hosts them before it is shown.
		if (tc instanceof AlveliaDialogInnerComponent) {
			((AlveliaDialogInnerComponent) tc).setParentDialog(td);
		}

		// 初期フォーカス対象を設定
		td.setInitFocus(req);
		td.setTitle(title);
		td.setResizable(resize);
		// The size is applied only when both values are positive; for example, w=400 with h=0
		// leaves the default size.
		if (w > 0 && h > 0) {
			td.setSize(w, h);
		}
		// The panel stays disabled while setVisible runs and is enabled again after it returns.
		block();
		if (center) {
			td.setVisible(true, true);
		} else {
			// A dialog that is not centered is positioned relative to the active canvas, which may
			// be null.
			td.setVisible(true, true, getActiveCanvas());
		}
		unblock();

		// OK (or Yes) counts as approval, and the close state must be read before dispose.
		boolean closeState = td.getCloseState() == JOptionPane.OK_OPTION;
		td.dispose();
		return closeState;
	}

	public Dialog doModeless(Frame parent, Object tc, int type, int pos, boolean resize, String title, Component req,
			boolean center, int w, int h) {
		// Unlike doModal, a null parent is not replaced, the panel is not blocked, and the
		// returned dialog is not disposed here.
		AlveliaDialog td = new AlveliaDialog(parent, tc, type, AlveliaLookAndFeel.DIALOG_AROUND_COLOR);
		td.setModal(false);
		// 初期フォーカス対象を設定
		td.setInitFocus(req);
		td.setTitle(title);
		td.setResizable(resize);
		if (w > 0 && h > 0) {
			td.setSize(w, h);
		} else {
			// When no explicit size is given, pack sizes the dialog to its content.
			td.pack();
		}
		// A non-negative pos takes priority over center.
		if (pos >= 0) {
			td.setVisible(true, parent, pos);
		} else if (center) {
			td.setVisible(true, true);
		} else {
			td.setVisible(true, true, getActiveCanvas());
		}
		return td;
	}

	// コンポーネントに貼り付け
	public void appendKeyListener(Object o) {
		// A class annotated with NoDefaultKeyListener is skipped together with its whole subtree.
		if (o.getClass().isAnnotationPresent(NoDefaultKeyListener.class))
			return;

		if (o instanceof Container) {
			Container c = (Container) o;
			c.addKeyListener(this);
			// The method recurses into each child, so nested components also forward keys to this
			// panel.
			if (c.getComponentCount() != 0) {
				Component[] cc = c.getComponents();
				if (cc != null) {
					for (Component element : cc) {
						appendKeyListener(element);
					}
					return;
				}
			}
		} else if (o instanceof Component) {
			Component c = (Component) o;
			c.addKeyListener(this);
		}
	}

	public ImageTool getImageTool() {
		return mImageTool;
	}

	// コンポーネントレイアウト変更後に無効にする
	public static void updateLayout() {
		// The whole tree is invalidated first and then validated again; nothing happens before
		// createInstance or after clearInstance.
		Component c = getInstance();
		if (c != null) {
			updateLayout(c);
			c.validate();
			c.doLayout();
		}
	}

	// コンポーネントレイアウト変更後に無効にする
	public static void updateLayout(Object o) {
		if (o instanceof Container) {
			Container c = (Container) o;
			c.invalidate();
			if (c.getComponentCount() != 0) {
				Component[] cc = c.getComponents();
				if (cc != null) {
					for (Component element : cc) {
						updateLayout(element);
					}
					return;
				}
			}
		} else if (o instanceof Component) {
			Component c = (Component) o;
			c.invalidate();
		}
	}

	/**
	 * 親フレームを取得する
	 *
	 * @return
	 */
	public Frame getParentFrame() {
		return mMainApp.getParentFrame();
	}

	public TipsMessage getTipsMessage() {
		return mStatusBar;
	}

	public void setTipsMessage(TipsMessage statusBar) {
		mStatusBar = statusBar;
	}

	/**
	 * ユーザインタフェースを初期化する
	 */
	public void initUserInterface() {
		CommandManager.getInstance().initUserInterface();
	}

	public void updateUserInterface() {
		CommandManager.getInstance().updateUserInterface();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// A key event from any listened component is forwarded to the active canvas, and is
		// dropped when no canvas is active.
		Canvas2D can = getActiveCanvas();
		if (can != null) {
			can.keyPress(e);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		Canvas2D can = getActiveCanvas();
		if (can != null) {
			can.keyRelease(e);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	public CopyBuffer getCopyBuffer() {
		return mCopyBuffer;
	}

	public void addPage(String pagename, Component page) {
		// pagename is the CardLayout constraint, and changePage must be given the same name to
		// show this page.
		add(page, pagename);
	}

	public void changePage(String pagename) {
		mCardLayout.show(this, pagename);
	}

	public Component getActivePage() {
		// Under CardLayout only the shown card is visible, so the first visible child is the
		// current page; the result is null when there are no pages.
		Component[] c = getComponents();
		if (c != null) {
			for (Component element : c) {
				if (element.isVisible())
					return element;
			}

			return null;
		}
		return null;
	}

	public void setCursor(KCursor ct) {
		// The KCursor is mapped to an AWT cursor and applied to the whole tree through the
		// override below.
		Cursor c = CursorManager.getInstance().getCursor(ct);
		setCursor(c);
	}

	@Override
	public void setCursor(Cursor c) {
		// After this panel, each child subtree is set explicitly, so components that carry their
		// own cursor switch as well.
		super.setCursor(c);
		if (getComponentCount() != 0) {
			Component[] cc = getComponents();
			if (cc != null) {
				for (Component element : cc) {
					setCursor(c, element);
				}
				return;
			}
		}
	}

	public void setCursor(Cursor cur, Object o) {
		// Containers get the cursor and then recurse into their children; plain components only
		// get the cursor.
		if (o instanceof Container) {
			Container c = (Container) o;
			c.setCursor(cur);
			if (c.getComponentCount() != 0) {
				Component[] cc = c.getComponents();
				if (cc != null) {
					for (Component element : cc) {
						setCursor(cur, element);
					}
					return;
				}
			}
		} else if (o instanceof Component) {
			Component c = (Component) o;
			c.setCursor(cur);
		}
	}

} // end of class
