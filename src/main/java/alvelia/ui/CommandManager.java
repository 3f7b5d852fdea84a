/*
 * Shared registry of commands, shortcut keys and mask commands. getCommand keeps one instance for
 * each exact class and creates it on the first request through the no-argument constructor.
 * Shortcuts and masks are scanned in registration order, and the first match wins.
 */
package alvelia.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.kitec.lib.gui.event.AccelKey;

import alvelia.ui.command.Command;

/**
 * コマンドの登録簿。クラスごとに一つのコマンド、ショートカットキー、マスクコマンドを持つ。
 */
public class CommandManager {
	private static final CommandManager mInstance = new CommandManager();

	private List<Command> mCommands = new ArrayList<Command>();
	private List<AccelKey> mAccels = new ArrayList<AccelKey>();
	/** 修飾キーのマスクとそのコマンド */
	private Map<Integer, Command> mMaskCommands = new LinkedHashMap<Integer, Command>();

	public static CommandManager getInstance() {
		return mInstance;
	}

	/**
	 * 指定クラスのコマンドを取得する。初めての要求で生成して登録する。
	 */
	public Command getCommand(Class<? extends Command> c) {
		for (Command cmd : mCommands) {
			// Classes must match exactly, so a subclass counts as a separate command.
			if (cmd.getClass() == c) {
				return cmd;
			}
		}
		try {
			Command cmd = c.getDeclaredConstructor().newInstance();
			mCommands.add(cmd);
			return cmd;
		} catch (ReflectiveOperationException e) {
			// A class without a usable no-argument constructor ends up here as an
			// IllegalArgumentException naming the class.
			throw new IllegalArgumentException(c.getName(), e);
		}
	}

	public List<Command> getCommandCollection() {
		return mCommands;
	}

	public void registerAccel(AccelKey c) {
		mAccels.add(c);
	}

	/**
	 * @return キーコードと修飾キーが一致するショートカット. 無ければ null
	 */
	public AccelKey getAccel(int keycode, int modifiers) {
		for (AccelKey a : mAccels) {
			if (a.getKeyCode() == keycode && a.getModifiers() == modifiers) {
				return a;
			}
		}
		return null;
	}

	public void registerMaskEvent(Command m, int mask) {
		// Registering the same mask again replaces its command but keeps the mask's original place
		// in the scan order.
		mMaskCommands.put(mask, m);
	}

	/**
	 * @return 修飾キーがマスクを全て含むコマンド. 無ければ null
	 */
	public Command getMaskCommand(int mod) {
		for (Map.Entry<Integer, Command> e : mMaskCommands.entrySet()) {
			// Every bit of the mask must be present in mod, and extra bits are allowed. Example:
			// the mask SHIFT matches mod SHIFT|CTRL.
			if ((mod & e.getKey()) == e.getKey()) {
				return e.getValue();
			}
		}
		return null;
	}

	/**
	 * 全コマンドを終了してから状態を更新する。
	 */
	public void initUserInterface() {
		for (Command c : mCommands) {
			c.end();
		}
		updateUserInterface();
	}

	public void updateUserInterface() {
		for (Command c : mCommands) {
			c.updateUserInterface();
		}
	}
}
