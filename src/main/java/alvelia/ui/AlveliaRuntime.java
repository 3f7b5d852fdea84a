/*
 * Single shared runtime, reached through getInstance, that holds object libraries keyed by name
 * and one FileSystem. registerLibrary with an existing key replaces the earlier library, and
 * getLibrary returns null for an unknown key.
 */
package alvelia.ui;

import java.util.HashMap;
import java.util.Map;

import jp.kitec.lib.io.FileSystem;

import alvelia.lib.ObjectLibrary;

/**
 * 実行環境。ライブラリとファイルシステムを持つ。
 */
public class AlveliaRuntime {
	/**
	 * Created eagerly when the class is loaded.
	 */
	private static final AlveliaRuntime mInstance = new AlveliaRuntime();

	private Map<String, ObjectLibrary> mLibraries = new HashMap<String, ObjectLibrary>();
	private FileSystem mFileSystem = new FileSystem();

	public static AlveliaRuntime getInstance() {
		return mInstance;
	}

	public void registerLibrary(String key, ObjectLibrary lib) {
		mLibraries.put(key, lib);
	}

	public ObjectLibrary getLibrary(String key) {
		return mLibraries.get(key);
	}

	public FileSystem getFileSystem() {
		return mFileSystem;
	}
}
