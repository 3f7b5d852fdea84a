/*
 * Finds, in a window container, the client holding a given canvas so that it can be activated.
 * setActiveProject casts each child to WindowSystemClient and returns null both when that client
 * is already active and when no child holds the canvas.
 */
package alvelia.ui;

import java.awt.Component;

import alvelia.ui.gui.WindowContainer;
import alvelia.ui.gui.WindowSystemClient;

/**
 * ウィンドウコンテナ内のプロジェクト(キャンバス)の一覧。
 */
public class ProjectList {
	private WindowContainer mWindowContainer;

	public ProjectList(WindowContainer wc) {
		mWindowContainer = wc;
	}

	/**
	 * @param can アクティブにするキャンバス
	 * @return キャンバスを持つクライアント. 既にアクティブか、見つからなければ null
	 */
	public WindowSystemClient setActiveProject(Canvas2D can) {
		for (Component c : mWindowContainer.getComponents()) {
			WindowSystemClient client = (WindowSystemClient) c;
			if (client.getCanvas() == can) {
				return client == mWindowContainer.getActiveClient() ? null : client;
			}
		}
		return null;
	}
}
