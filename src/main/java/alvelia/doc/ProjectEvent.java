/*
 * Change event whose source, read through getSource, is the Project passed in.
 */
package alvelia.doc;

import java.util.EventObject;

/**
 * プロジェクトが変更されたことを知らせる。
 */
public class ProjectEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ProjectEvent(Project source) {
		super(source);
	}
}
