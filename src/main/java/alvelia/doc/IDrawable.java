/*
 * Lets an object paint itself onto the rich graphics passed to draw.
 */
package alvelia.doc;

import jp.kitec.lib.kwt.IRichGraphics;

/**
 * 自分を描画できるもの。
 */
public interface IDrawable {
	void draw(IRichGraphics rg);
}
