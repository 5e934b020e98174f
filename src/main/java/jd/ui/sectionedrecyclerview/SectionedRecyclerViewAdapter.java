package jd.ui.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组的 RecyclerView 适配器：每组先是组头，再是组内各项，可选组尾。
 * 点组头回调 OnHeaderItemClickListener，点组内项回调 OnItemClickListener。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected static final int TYPE_SECTION_HEADER = -1;
	protected static final int TYPE_SECTION_FOOTER = -2;
	protected static final int TYPE_ITEM = -3;

	public interface OnHeaderItemClickListener {
		void onHeaderItemClick(int section);
	}

	public interface OnItemClickListener {
		void onItemClick(int section, int position);
	}

	/** 每个位置所在的组 */
	private int[] sectionForPosition;

	/** 每个位置在组内的序号，组头和组尾为 -1 */
	private int[] positionWithinSection;

	private boolean[] isHeader;

	private boolean[] isFooter;

	private int count;

	private OnHeaderItemClickListener onHeaderItemClickListener;

	private OnItemClickListener onItemClickListener;

	public SectionedRecyclerViewAdapter() {
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				setupIndices();
			}
		});
	}

	public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
		this.onHeaderItemClickListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	private void setupIndices() {
		int total = 0;
		int sections = getSectionCount();
		for (int s = 0; s < sections; s++) {
			total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
		}
		count = total;
		sectionForPosition = new int[total];
		positionWithinSection = new int[total];
		isHeader = new boolean[total];
		isFooter = new boolean[total];
		int index = 0;
		for (int s = 0; s < sections; s++) {
			set(index++, s, -1, true, false);
			int items = getItemCountForSection(s);
			for (int i = 0; i < items; i++) {
				set(index++, s, i, false, false);
			}
			if (hasFooterInSection(s)) {
				set(index++, s, -1, false, true);
			}
		}
	}

	private void set(int index, int section, int position, boolean header, boolean footer) {
		sectionForPosition[index] = section;
		positionWithinSection[index] = position;
		isHeader[index] = header;
		isFooter[index] = footer;
	}

	private void ensureIndices() {
		if (sectionForPosition == null) {
			setupIndices();
		}
	}

	@Override
	public int getItemCount() {
		setupIndices();
		return count;
	}

	public boolean isSectionHeaderPosition(int position) {
		ensureIndices();
		return position >= 0 && position < count && isHeader[position];
	}

	public boolean isSectionFooterPosition(int position) {
		ensureIndices();
		return position >= 0 && position < count && isFooter[position];
	}

	@Override
	public int getItemViewType(int position) {
		ensureIndices();
		if (isHeader[position]) {
			return TYPE_SECTION_HEADER;
		} else if (isFooter[position]) {
			return TYPE_SECTION_FOOTER;
		}
		return TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_SECTION_HEADER) {
			return onCreateSectionHeaderViewHolder(parent, viewType);
		} else if (viewType == TYPE_SECTION_FOOTER) {
			return onCreateSectionFooterViewHolder(parent, viewType);
		}
		return onCreateItemViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ensureIndices();
		final int section = sectionForPosition[position];
		final int index = positionWithinSection[position];
		if (isHeader[position]) {
			onBindSectionHeaderViewHolder((H) holder, section);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onHeaderItemClickListener != null) {
						onHeaderItemClickListener.onHeaderItemClick(section);
					}
				}
			});
		} else if (isFooter[position]) {
			onBindSectionFooterViewHolder((F) holder, section);
		} else {
			onBindItemViewHolder((VH) holder, section, index);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(section, index);
					}
				}
			});
		}
	}

	protected abstract int getSectionCount();

	protected abstract int getItemCountForSection(int section);

	protected abstract boolean hasFooterInSection(int section);

	protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

	protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

	protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

	protected abstract void onBindSectionFooterViewHolder(F holder, int section);

	protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
