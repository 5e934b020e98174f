package jd.ui.sectionedrecyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格里组头和组尾占满一行，组内项占一格。
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;

	private final GridLayoutManager layoutManager;

	public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	@Override
	public int getSpanSize(int position) {
		if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
			return layoutManager.getSpanCount();
		}
		return 1;
	}
}
