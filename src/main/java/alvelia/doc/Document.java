/*
 * Holds one Project, created with the document and returned unchanged by getProject.
 */
package alvelia.doc;

/**
 * ドキュメント。プロジェクトを一つ持つ。
 */
public class Document {
	private Project mProject = new Project();

	public Project getProject() {
		return mProject;
	}
}
