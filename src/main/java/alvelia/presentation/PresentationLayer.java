/*
 * Display layer holding a list of geometry primitives and a visibility flag that starts true;
 * getPrims returns the live list, which callers edit in place.
 */
package alvelia.presentation;

import java.util.ArrayList;
import java.util.List;

import alvelia.presentation.primitive.Geometry;

/**
 * 表示レイヤ。描画する図形要素を持つ。
 */
public class PresentationLayer {
	private List<Geometry> mPrims = new ArrayList<Geometry>();
	private boolean mVisible = true;

	public List<Geometry> getPrims() {
		return mPrims;
	}

	public boolean isVisible() {
		return mVisible;
	}
}
