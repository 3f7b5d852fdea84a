/*
 * Keeps the sheet's area and its module, the grid spacing. Both are set in the constructor and
 * only read afterwards.
 */
package alvelia.presentation;

import jp.kitec.lib.kwt.KArea;

/**
 * 作業用紙。範囲とモジュール(グリッド間隔)を持つ。
 */
public class WorkSheet {
	private KArea mArea;
	private double mModule;

	public WorkSheet(KArea area, double module) {
		mArea = area;
		mModule = module;
	}

	public KArea getArea() {
		return mArea;
	}

	public double getModule() {
		return mModule;
	}
}
