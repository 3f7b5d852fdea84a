/*
 * Keeps the named presentations and the change listeners of one project. The constructor registers
 * a GeometryPresentation under the key "Geometry", so getPresentation("Geometry") returns it from
 * the start, and any other name gives null. Callers change the project and then call
 * fireProjectChanged, which passes one shared ProjectEvent to each listener in the order they were
 * added.
 */
package alvelia.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alvelia.presentation.GeometryPresentation;

/**
 * プロジェクト。名前付きのプレゼンテーションを持つ。
 */
public class Project {
	private Map<String, Object> mPresentations = new HashMap<String, Object>();
	private List<ProjectListener> mListeners = new ArrayList<ProjectListener>();

	public Project() {
		mPresentations.put("Geometry", new GeometryPresentation());
	}

	/**
	 * @param name プレゼンテーション名
	 * @return プレゼンテーション. 無ければ null
	 */
	public Object getPresentation(String name) {
		return mPresentations.get(name);
	}

	public void addProjectListener(ProjectListener l) {
		mListeners.add(l);
	}

	public void removeProjectListener(ProjectListener l) {
		mListeners.remove(l);
	}

	/**
	 * 変更を全リスナーに通知する。
	 */
	public void fireProjectChanged() {
		ProjectEvent e = new ProjectEvent(this);
		for (ProjectListener l : mListeners) {
			l.projectChanged(e);
		}
	}
}
