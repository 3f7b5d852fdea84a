/*
 * Holds the drawing data of the geometry view. It keeps four display layers under the keys SHEET,
 * MAIN, SELECT and TR, a work sheet 9100 by 9100 in size with a module of 910, and the size of the
 * display target. refreshPresentation rebuilds only the SHEET layer, turning the work sheet into
 * grid lines.
 */
package alvelia.presentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KDimension;

import alvelia.presentation.primitive.Geometry;
import alvelia.presentation.primitive.Line;

/**
 * 作図情報のプレゼンテーション。用紙と表示レイヤ SHEET, MAIN, SELECT, TR を持つ。
 */
public class GeometryPresentation {
	private Map<String, PresentationLayer> mLayers = new HashMap<String, PresentationLayer>();
	private WorkSheet mWorkSheet = new WorkSheet(new KArea(0, 0, 9100, 9100), 910);
	/** 表示先の大きさ */
	private KDimension mSize;

	public GeometryPresentation() {
		for (String key : new String[] { "SHEET", "MAIN", "SELECT", "TR" }) {
			mLayers.put(key, new PresentationLayer());
		}
	}

	/**
	 * @return レイヤ. 無いキーには null
	 */
	public PresentationLayer getLayer(String key) {
		return mLayers.get(key);
	}

	public WorkSheet getWorkSheet() {
		return mWorkSheet;
	}

	public void setSize(KDimension size) {
		mSize = size;
	}

	/**
	 * SHEET レイヤを作り直す: 用紙の範囲にモジュールごとのグリッド線を引く。
	 */
	public void refreshPresentation() {
		List<Geometry> prims = getLayer("SHEET").getPrims();
		// Clearing first keeps repeated refreshes from stacking duplicate grid lines in the layer.
		prims.clear();
		KArea a = mWorkSheet.getArea();
		double m = mWorkSheet.getModule();
		// Both ends are included. Example: x runs 0, 910, ..., 9100, which gives eleven vertical
		// lines, and the same steps in y give eleven horizontal lines.
		for (double x = a.minX; x <= a.maxX; x += m) {
			prims.add(new Line(x, a.minY, x, a.maxY, KColor.GRID));
		}
		for (double y = a.minY; y <= a.maxY; y += m) {
			prims.add(new Line(a.minX, y, a.maxX, y, KColor.GRID));
		}
	}
}
