/*
 * Callback that Project.fireProjectChanged invokes once for each registered listener.
 */
package alvelia.doc;

/**
 * プロジェクトの変更を受け取る。
 */
public interface ProjectListener {
	void projectChanged(ProjectEvent e);
}
