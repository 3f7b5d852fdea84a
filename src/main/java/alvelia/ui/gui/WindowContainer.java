/*
 * Card-layout panel of window clients in which only the client last passed to update is shown and
 * reported as active. addClient names the clients client0, client1 and so on from the child count,
 * and that name is the card key that update shows.
 */
package alvelia.ui.gui;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * ウィンドウ(クライアント)を並べ、アクティブなものを表示する。
 */
public class WindowContainer extends JPanel {
	private static final long serialVersionUID = 1L;

	private CardLayout mCardLayout = new CardLayout();
	private WindowSystemClient mActive = null;

	public WindowContainer() {
		setLayout(mCardLayout);
	}

	/**
	 * クライアントを加える。アクティブにするのは update。
	 */
	public void addClient(WindowSystemClient client) {
		client.setName("client" + getComponentCount());
		add(client, client.getName());
	}

	public WindowSystemClient getActiveClient() {
		return mActive;
	}

	/**
	 * クライアントをアクティブにして表示する。
	 */
	public void update(WindowSystemClient client, boolean b) {
		mActive = client;
		mCardLayout.show(this, client.getName());
	}
}
