/*
 * Builds a two-column sectioned category menu in which each CateInfo becomes a header row and its
 * child categories become grid items under it. onCreateView inflates the layout and wires the
 * adapter. refreshMenuView then supplies the list and can prepend a summary header that totals
 * every section's product count. Header and item clicks pass the chosen catId to the registered
 * listener and record selectedSection, selectedPosition and isHeaderSelected. The adapter reads
 * those fields on every rebind to highlight one entry. Call onCreateView before refreshMenuView,
 * since the latter uses recyclerView and adapter.
 */
package main.csdj.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.example.appmain.R;

import java.util.List;

import jd.CateInfo;
import jd.DataSyncEvent;
import jd.ui.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import jd.ui.sectionedrecyclerview.SectionedSpanSizeLookup;
import jd.ui.view.ErroBarHelper;

public class SortViewHolder implements SectionedRecyclerViewAdapter.OnHeaderItemClickListener, SectionedRecyclerViewAdapter.OnItemClickListener{
	
	private Activity context;
	private View rootView;
	private SectionGridAdapter adapter;
	private RecyclerView recyclerView;
	private List<CateInfo> cateList;
	/**
	 * Starts at section 0 with its header selected, so before any click the first header is drawn
	 * highlighted; once the summary header is added, that is the summary header.
	 */
	private int selectedSection = 0;
	private int selectedPosition = 0;
	private boolean isHeaderSelected = true;//当前选中的是否为分类头

	/**
	 * Must run first, because it stores the Activity used for inflation and creates recyclerView
	 * and adapter, which refreshMenuView and the adapter callbacks depend on.
	 */
	public View onCreateView(Activity context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.csdj_store_home_sort_menu_view, null);
		initView();
		return rootView;
	}

	private void initView() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.sort_gridview);
		// Two spans per row; the lookup built from adapter and layoutManager is what the grid asks
		// for each position's span size.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
		adapter = new SectionGridAdapter();
		SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
		layoutManager.setSpanSizeLookup(lookup);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setOnHeaderItemClickListener(this);
		adapter.setOnItemClickListener(this);
	}
	
	@Override
	public void onHeaderItemClick(int section){
		// Without a listener the click is ignored completely and the selection is not redrawn.
		// Choosing a header sets selectedPosition to -1 so that no child item can match it.
		if(onCateInfoSelectedListener != null){
			onCateInfoSelectedListener.onSelected(cateList.get(section).getCatId());
			selectedSection = section;
			selectedPosition = -1;
			isHeaderSelected = true;
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(int section, int position) {
		// Reports the child's catId, not its parent's, and clearing isHeaderSelected moves the
		// highlight from the header to this item.
		if(onCateInfoSelectedListener != null){
			onCateInfoSelectedListener.onSelected(cateList.get(section).getChildCategoryList().get(position).getCatId());
			selectedSection = section;
			selectedPosition = position;
			isHeaderSelected = false;
			adapter.notifyDataSetChanged();
		}
	}
	

	/**
	 * Keeps the caller's list itself, and addHeaderForAllProduct inserts into that same list. A
	 * null or empty list adds an error bar on recyclerView, and the notified adapter then shows no
	 * sections.
	 */
	public void refreshMenuView(List<CateInfo> cateList, DataSyncEvent dataSyncEvent) {
		this.cateList = cateList;
		if(cateList == null || cateList.size() == 0){
			ErroBarHelper.addErroBar(recyclerView, "没找到这个店的商品分类哦", R.drawable.icon_no_cate_info, null, "");
		}
		
		
		//添加一个全部商品
		if(!dataSyncEvent.isCateAdd()){
			addHeaderForAllProduct();
			dataSyncEvent.setIsCateAdd(true);
		}
		adapter.notifyDataSetChanged();
	}
	
	//为全部商品添加一个头 catId设为空，总数为各分类之和
	public void addHeaderForAllProduct(){
		if(cateList != null && cateList.size() > 0){
			CateInfo cateInfo = new CateInfo();
			cateInfo.setCatId("");
			cateInfo.setTitle("全部商品");
			int productCount = 0;
			for (int i = 0; i < cateList.size(); i++) {
				productCount += cateList.get(i).getProductCount();
			}
			cateInfo.setProductCount(productCount);
			cateList.add(0,cateInfo);
		}
	}
	
	/**
	 * Reads cateList and the selection fields of the outer class directly, so it must be notified
	 * after either changes. Sections never have footers.
	 */
	private class SectionGridAdapter extends SectionedRecyclerViewAdapter<HeaderItemViewHolder, ItemViewHolder, HeaderItemViewHolder> {
		@Override
		public int getSectionCount() {
			return cateList == null ? 0 : cateList.size();
		}

		@Override
		public int getItemCountForSection(int section) {
			// A section whose child list is null gets no grid items, only its header.
			return cateList.get(section).getChildCategoryList() == null ? 0 : cateList.get(section).getChildCategoryList().size();
		}

		@Override
		protected boolean hasFooterInSection(int section) {
			return false;
		}

		@Override
		protected HeaderItemViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.store_home_sort_header_item, parent, false);
			HeaderItemViewHolder vh = new HeaderItemViewHolder(view);
			return vh;
		}

		@Override
		protected HeaderItemViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
			return null;
		}

		@Override
		protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.store_home_sort_grid_item, parent, false);
			ItemViewHolder vh = new ItemViewHolder(view);
			return vh;
		}

		@Override
		protected void onBindSectionHeaderViewHolder(HeaderItemViewHolder holder, int section) {
			holder.tvSortName.setText(cateList.get(section).getTitle());
			holder.tvSortNum.setText("(" + cateList.get(section).getProductCount() + ")");
			// Both branches set all three views, since a recycled holder keeps the state of the
			// section it showed before. A header with no children shows ivAll and the line and
			// hides tvNext; one with children does the reverse.
			if(cateList.get(section).getChildCategoryList() == null || cateList.get(section).getChildCategoryList().size() == 0){
				holder.ivAll.setVisibility(View.VISIBLE);
				holder.tvNext.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
			else{
				holder.ivAll.setVisibility(View.GONE);
				holder.tvNext.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
			}
			
			// The cast holds only while container is the row's root view, whose params the grid
			// supplies. Section 0 gets a 60dp row and both padding views; every other header gets
			// 40dp with them hidden.
			GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
			if(section == 0){
				lp.height = UiTools.dip2px(60);
				holder.paddingView.setVisibility(View.VISIBLE);
				holder.topPaddingView.setVisibility(View.VISIBLE);
			}
			else{
				lp.height = UiTools.dip2px(40);
				holder.paddingView.setVisibility(View.GONE);
				holder.topPaddingView.setVisibility(View.GONE);
			}
			
			// Highlights only when the header itself is the selection, so a selected child leaves
			// its section's header in the default colours.
			if(selectedSection == section && isHeaderSelected){
				holder.selectedIndicatorView.setVisibility(View.VISIBLE);
				holder.tvSortName.setTextColor(Color.parseColor("#47b34f"));
				holder.tvSortNum.setTextColor(Color.parseColor("#47b34f"));
			}
			else{
				holder.selectedIndicatorView.setVisibility(View.GONE);
				holder.tvSortName.setTextColor(Color.parseColor("#333333"));
				holder.tvSortNum.setTextColor(Color.parseColor("#999999"));
			}
		}

		@Override
		protected void onBindSectionFooterViewHolder(HeaderItemViewHolder holder, int section) {

		}

		@Override
		protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
			GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemContainer.getLayoutParams();
			// The second of each pair (positions 1, 3, 5 …) gets a 5dp left gap. For position 3,
			// (3+1)%2 is 0, so leftMargin becomes 5dp.
			if((position + 1) %2 == 0){
				lp.leftMargin = UiTools.dip2px(5);
			}
			else{
				lp.leftMargin = 0;
			}
			// The first pair sits flush under the header at 40dp, while later rows get a 5dp top
			// gap and a 45dp height.
			if(position == 0 || position == 1){
				lp.topMargin = 0;
				lp.height = UiTools.dip2px(40);
			}
			else{
				lp.topMargin = UiTools.dip2px(5);
				lp.height = UiTools.dip2px(45);
			}
			// Reassigns the edited params so the new margins and height take effect on this
			// possibly recycled view.
			holder.itemContainer.setLayoutParams(lp);
			holder.tvChildSortName.setText(cateList.get(section).getChildCategoryList().get(position).getTitle());
			holder.tvChildSortNum.setText("(" + cateList.get(section).getChildCategoryList().get(position).getProductCount() + ")");
			
			// All three conditions must hold, so after a header click, when selectedPosition is
			// -1, no item is highlighted.
			if(selectedSection == section && selectedPosition == position && !isHeaderSelected){
				holder.tvChildSortName.setTextColor(Color.parseColor("#47b34f"));
				holder.tvChildSortNum.setTextColor(Color.parseColor("#47b34f"));
			}
			else{
				holder.tvChildSortName.setTextColor(Color.parseColor("#333333"));
				holder.tvChildSortNum.setTextColor(Color.parseColor("#999999"));
			}
		}
	}
	
	/**
	 * Receives the catId of each clicked header or item; while it is null, clicks change nothing.
	 */
	private OnCateInfoSelectedListener onCateInfoSelectedListener;
	
	public void setOnCateInfoSelectedListener(OnCateInfoSelectedListener onCateInfoSelectedListener){
		this.onCateInfoSelectedListener = onCateInfoSelectedListener;
	}
	
	public interface OnCateInfoSelectedListener{
		public void onSelected(String catId);
	}
	
	
	/**
	 * Views of one header row; the layout must provide container as a RelativeLayout.
	 */
	class HeaderItemViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout container;
		
		public TextView tvSortName;
		public TextView tvSortNum;
		public TextView tvNext;
		public ImageView ivAll;
		public View line;
		public View paddingView;
		public View topPaddingView;
		public View selectedIndicatorView;

		public HeaderItemViewHolder(View itemView) {
			super(itemView);
			container = (RelativeLayout) itemView.findViewById(R.id.container);
			tvSortName = (TextView) itemView.findViewById(R.id.tv_sort_name);
			tvSortNum = (TextView) itemView.findViewById(R.id.tv_sort_num);
			tvNext = (TextView) itemView.findViewById(R.id.tv_next);
			ivAll = (ImageView) itemView.findViewById(R.id.iv_all);
			line = itemView.findViewById(R.id.line);
			paddingView = itemView.findViewById(R.id.padding_divider);
			topPaddingView = itemView.findViewById(R.id.top_padding);
			selectedIndicatorView = itemView.findViewById(R.id.selected_indicator_view);
		}
	}

	/**
	 * Views of one child cell; the layout must provide container as a LinearLayout, which is the
	 * view whose params the bind code edits.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout itemContainer;
		
		public TextView tvChildSortName;
		public TextView tvChildSortNum;

		public ItemViewHolder(View itemView) {
			super(itemView);

			itemContainer = (LinearLayout) itemView.findViewById(R.id.container);
			tvChildSortName = (TextView) itemView.findViewById(R.id.tv_child_sort_name);
			tvChildSortNum = (TextView) itemView.findViewById(R.id.tv_child_sort_num);
		}
	}
}
