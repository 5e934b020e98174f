/*
 * Feeds a sectioned list with one section per store, whose header shows the store name and whose
 * rows each hold up to two sku cells side by side. Stores come in through the constructor or
 * AddList; both turn each store into a list of two-item rows kept in mNewActList. Section counts,
 * row counts and row views read that nested list, while headers read mlist directly, so the two
 * must stay parallel by section index. Taps on a cell or a store name open a store home page and
 * record a click data point. On the first header, a tap also reports a store name and the store
 * count through OnSectionLayoutClick.
 */
package main.act;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorActProductBean;
import jd.FloorActProductBean.SkuItem;
import jd.FloorActProductBean.StoreItem;
import jd.FloorActProductBean.Tags;
import jd.SectionedBaseAdapter;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

public class SectionedAdapter extends SectionedBaseAdapter {
	/**
	 * Set by the three-argument constructor, or else taken from the parent view on the first bind;
	 * click handling and the price colors in SubViewHolder depend on it.
	 */
	private Context mContext;
	private ArrayList<StoreItem> mlist ;
	/**
	 * objList and mSkuList are scratch fields; each store and each row assigns a fresh list, so
	 * lists already stored in mNewActList are never shared.
	 */
	private ArrayList<ArrayList<FloorActProductBean.SkuItem>> objList;
	private ArrayList<SkuItem> mSkuList;
	/**
	 * Indexed as section (store), then row, then up to two SkuItems; a null entry marks an empty
	 * cell.
	 */
	private ArrayList<ArrayList<ArrayList<SkuItem>>> mNewActList;

	private OnSectionLayoutClick mOnSectionLayoutClick;

	public interface OnSectionLayoutClick{
		void sectionOnClick(String storeName, String storeCount);
	}

	/**
	 * Replaces mlist and rebuilds every row. The row count follows skuSize, not the real list
	 * size. With skuSize "5" and three skus, the rows are [s0,s1], [s2,null] and [null]. A
	 * non-numeric skuSize makes parseInt throw NumberFormatException.
	 */
	public void AddList(ArrayList<StoreItem> list) {
		mlist = list;
		if (mlist==null) {
			mlist = new ArrayList<FloorActProductBean.StoreItem>();
		}
		mNewActList = new ArrayList<ArrayList<ArrayList<SkuItem>>>();
		for (StoreItem obj : mlist) {
			objList = new ArrayList<ArrayList<SkuItem>>();
			int i=0;
			if(obj!=null && !TextUtils.isEmpty(obj.getSkuSize())){
				// group the store's skus into rows of two
				while (i<Integer.parseInt(obj.getSkuSize())) {
					mSkuList = new ArrayList<FloorActProductBean.SkuItem>();
					for(int j=0;j<2 && i<Integer.parseInt(obj.getSkuSize());j++,i++){
						SkuItem mSkuItem = null;
						if(obj.getSkuList()!=null && obj.getSkuList().size()>0 && i < obj.getSkuList().size()){
							mSkuItem = obj.getSkuList().get(i);
						}
						mSkuList.add(mSkuItem);
					}
					objList.add(mSkuList);
				}
			}
			mNewActList.add(objList);
		}



		// Makes the list ask for counts again and rebind the visible rows from the new
		// mNewActList.
		notifyDataSetChanged();
	}

	/**
	 * Builds rows of blank SkuItems, sized only from skuSize, until AddList supplies the real
	 * skus. As in AddList, each store adds one section, even when it is null or has no skuSize.
	 */
	public SectionedAdapter(ArrayList<StoreItem> list,OnSectionLayoutClick onSectionLayoutClick, Context context) {
		mlist = list;
		mContext = context;
		mOnSectionLayoutClick = onSectionLayoutClick;

		if (mlist==null) {
			mlist = new ArrayList<FloorActProductBean.StoreItem>();
		}


		// Only used as the outer instance that the inner SkuItem class needs for construction.
		FloorActProductBean actBean = new FloorActProductBean();
		mNewActList = new ArrayList<ArrayList<ArrayList<SkuItem>>>();


		// fill rows of two with empty placeholder skus
		for (StoreItem obj : mlist) {
			objList = new ArrayList<ArrayList<SkuItem>>();
			int i=0;
			if(obj!=null && !TextUtils.isEmpty(obj.getSkuSize())){
				while (i<Integer.parseInt(obj.getSkuSize())) {
					mSkuList = new ArrayList<FloorActProductBean.SkuItem>();
					for(int j=0;j<2 && i<Integer.parseInt(obj.getSkuSize());j++,i++){
						// The placeholders are non-null, so initData shows both cells with empty
						// data rather than hiding them.
						SkuItem mSkuItem = actBean.new SkuItem();
						mSkuList.add(mSkuItem);
					}
					objList.add(mSkuList);
				}
			}
			mNewActList.add(objList);
		}
	}
    /**
     * Leaves mNewActList null, so AddList must run before the list asks getSectionCount. The
     * context is then taken from the list when its first row or header is bound.
     */
    public SectionedAdapter() {


    }

    /**
     * Always null, and getItemId always 0; rows get their data from mNewActList in getItemView
     * instead.
     */
    @Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// One section per entry of mlist, including null stores, because both builders add a row
		// list for every store.
		return mNewActList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A store with no skuSize has an empty row list, so only its header appears.
		return mNewActList.get(section).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ViewGroup layout = null;
		if (mContext == null) mContext = parent.getContext();
		// The click listeners are attached only when a cell is first inflated. They read the sku
		// from the cell's tag at click time, so recycled rows need no new listeners.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			layout = (ViewGroup)inflator.inflate(R.layout.act_list_item_sku, null);
			holder = new ViewHolder(layout);
			holder.act_item_sub1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleItemClick(v);
				}
			});
			holder.act_item_sub2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleItemClick(v);
				}
			});
			// Tags each cell with its SubViewHolder. handleItemClick reads that tag back, so this
			// step must come before any click.
			holder.injectInto(layout);
			layout.setTag(holder);
		} else {
			layout = (ViewGroup)convertView;
			holder = (ViewHolder)layout.getTag();
		}
		holder.initData(mNewActList.get(section).get(position));
		return layout;
	}

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {

		LinearLayout layout = null;
		if (mContext == null) mContext = parent.getContext();
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.header_section_common, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		// Only section 0 shows the store count. Other sections hide it explicitly, because a
		// recycled header from section 0 would otherwise keep it visible.
		if(section==0){
			layout.findViewById(R.id.sectionright).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.sectionView).setVisibility(View.VISIBLE);
			((TextView)layout.findViewById(R.id.sectionright)).setText("共" + mlist.size() + "个商家");
			layout.findViewById(R.id.sectionTopLayout).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(mOnSectionLayoutClick != null){
						// The store count is passed as a string, for example "3".
						mOnSectionLayoutClick.sectionOnClick(mlist.get(section) != null ? mlist.get(section).getStoreName() : null, mlist.size()+"");
					}

				}
			});
		}else{
			layout.findViewById(R.id.sectionright).setVisibility(View.GONE);
			layout.findViewById(R.id.sectionView).setVisibility(View.GONE);
		}
		// The listener is set again on every bind so that it uses this header's section. The
		// bounds check ignores indexes that fall outside mlist.
		layout.findViewById(R.id.sectionleft).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(section>=0 && section<mlist.size()){
					StoreItem storeItem = mlist.get(section);
					if(storeItem!=null ) {
						StoreHomeHelper.gotoStoreHome(mContext, storeItem.getStoreId(), storeItem.getVenderId(), 0);
						DataPointUtils.addClick(mContext, JDApplication.pageSource, "click_store", "storeid", storeItem.getStoreId());
					}
				}
			}
		});


		((TextView)layout.findViewById(R.id.sectionleft)).setText(mlist.get(section) != null ? mlist.get(section).getStoreName() : "");
		return layout;
	}
	/**
	 * Holds the two cells of one row together with a SubViewHolder for each.
	 */
	final class ViewHolder {
		public ViewHolder(View view) {
			act_item_sub1 = view.findViewById(R.id.act_item_sub1);
			act_item_sub2 = view.findViewById(R.id.act_item_sub2);
			subViewHolder1 = new SubViewHolder(act_item_sub1);
			subViewHolder2 = new SubViewHolder(act_item_sub2);
		}


		View act_item_sub1;
		View act_item_sub2;
		SubViewHolder subViewHolder1;
		SubViewHolder subViewHolder2;

		public void injectInto(View view){
			act_item_sub1.setTag(subViewHolder1);
			act_item_sub2.setTag(subViewHolder2);
		}

		/**
		 * A list with a size other than 1 or 2, such as an empty one, leaves both cells as the
		 * previous binding left them.
		 */
		public void initData(ArrayList<SkuItem> obj) {
			if(obj!=null){
				// A single-sku row hides the second cell with INVISIBLE, not GONE, so the first
				// cell keeps its half width. Null padding entries hide their cell the same way.
				if(obj.size()==1){
					if(obj.get(0)!=null){
						subViewHolder1.initData(obj.get(0));
						act_item_sub1.setVisibility(View.VISIBLE);
						act_item_sub2.setVisibility(View.INVISIBLE);
					}else{
						act_item_sub1.setVisibility(View.INVISIBLE);
						act_item_sub2.setVisibility(View.INVISIBLE);
					}
				}else if(obj.size()==2){
					if(obj.get(0)!=null){
						subViewHolder1.initData(obj.get(0));
						act_item_sub1.setVisibility(View.VISIBLE);
					}else{
						act_item_sub1.setVisibility(View.INVISIBLE);
					}
					if(obj.get(1)!=null){
						subViewHolder2.initData(obj.get(1));
						act_item_sub2.setVisibility(View.VISIBLE);
					}else{
						act_item_sub2.setVisibility(View.INVISIBLE);
					}
				}
			}

		}
	}

	/**
	 * The SubViewHolder on the tapped cell holds the sku last bound there. That sku's store,
	 * vender and sku ids build the store home page call and the click data point.
	 */
	public void handleItemClick(View view){
		SubViewHolder itemHolder = (SubViewHolder)view.getTag();
		SkuItem skuItem = itemHolder.objSkuList;
		if(skuItem!=null){
			ArrayList<Tags> tags= skuItem.getTags();
			String tagsType ="";
			String tagsActivityId ="";
			// Only the first tag supplies the type and activity id; with no usable tag both stay
			// empty strings.
			if(tags!=null && tags.size()>0 && tags.get(0)!=null){
				tagsType= tags.get(0).getType();
				tagsActivityId= tags.get(0).getActivityId();
			}
			StoreHomeHelper.gotoStoreHome(mContext, skuItem.getStoreId(), skuItem.getVenderId(), skuItem.getSkuId(), tagsType+"", tagsActivityId, true, 0);
			DataPointUtils.addClick(mContext,JDApplication.pageSource, "click_sku","storeid",skuItem.getStoreId(),"skuid",skuItem.getSkuId());
		}
	}

	/**
	 * Holds the views of a single sku cell.
	 */
	final class SubViewHolder {
		ImageView image;
		TextView name;
		TextView price,fuhao;
		ImageView add;
		LinearLayout promotion;
		TextView act_empy_tip;
		SkuItem objSkuList;

		/*构造函数，设置所有view*/
		public SubViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			price = (TextView) view.findViewById(R.id.price);
			image = (ImageView) view.findViewById(R.id.image);
			add = (ImageView) view.findViewById(R.id.add);
			fuhao = (TextView)  view.findViewById(R.id.fuhao);
			act_empy_tip = (TextView)  view.findViewById(R.id.act_empy_tip);
			promotion = (LinearLayout) view.findViewById(R.id.promotion);
		}
		/*给view赋值*/
		public void initData(SkuItem obj) {
			if (obj != null) {
				objSkuList = obj;
				// The price falls back from the real-time price to the basic price, then to the mk
				// price. For example, an empty real-time price and a basic price of "9.90" give
				// "9.90".
				String priceStr = obj.getRealTimePrice();
				if(TextUtils.isEmpty(priceStr)){
					priceStr = obj.getBasicPrice();
					if(TextUtils.isEmpty(priceStr)){
						priceStr = obj.getMkPrice();
					}
				}

				String skuName = obj.getSkuName();




				ArrayList<Tags> skuTag= obj.getTags();
				// Only the first tag drives the promotion badge, using its icon text and color
				// code; empty text hides the badge.
				if(skuTag!=null && skuTag.size() >0){
					String text = skuTag.get(0).getIconText();
					String color = skuTag.get(0).getColorCode();
					if(!TextUtils.isEmpty(text)){
						promotion.setVisibility(View.VISIBLE);
						TagTools.setGlbTag(promotion, text, color);
					}else{
						promotion.setVisibility(View.GONE);
					}
				}else{
					promotion.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(skuName)){
					name.setText(obj.getSkuName());
					price.setTextColor(mContext.getResources().getColor(R.color.act_goods_item_color));
				}else{
					name.setText("暂无商品名称");
					price.setTextColor(mContext.getResources().getColor(R.color.darkblack));
				}

				// The price is formatted first. An empty price is then replaced with placeholder
				// text in the default color, which also overrides the color chosen from the name
				// above.
				PriceTools.setPriceTextMarkLess(null, price, priceStr);
				if(TextUtils.isEmpty(priceStr)){
					price.setText("暂无价格");
					fuhao.setTextColor(mContext.getResources().getColor(R.color.act_pre_default));
					price.setTextColor(mContext.getResources().getColor(R.color.act_pre_default));
				}else{
					fuhao.setTextColor(mContext.getResources().getColor(R.color.act_goods_item_color));
					price.setTextColor(mContext.getResources().getColor(R.color.act_goods_item_color));
				}

				//图片下载
				String imgURL = obj.getImgUrl();
				JDDJImageLoader.getInstance().displayImage(imgURL, image);
				obj.getShowCart();
				//无库存状态
				String count = obj.getStockCount();
				// Only a stock count of exactly "0" dims the cell to 30% and shows the empty tip.
				// Any other value, null included, restores full opacity, which a recycled cell
				// needs after it was dimmed.
				if ("0".equals(count)) {
					image.setAlpha((float) 0.3);
					name.setAlpha((float) 0.3);
					price.setAlpha((float) 0.3);
					add.setAlpha((float) 0.3);
					promotion.setAlpha((float) 0.3);
					fuhao.setAlpha((float)  0.3);
					act_empy_tip.setVisibility(View.VISIBLE);
				} else {//正常状态
					image.setAlpha(1.0f);
					name.setAlpha(1);
					price.setAlpha(1);
					add.setAlpha(1.0f);
					promotion.setAlpha(1);
					fuhao.setAlpha((float)  1);
					act_empy_tip.setVisibility(View.GONE);
				}
				// The add button is hidden after every binding, whatever the sku holds.
				add.setVisibility(View.INVISIBLE);
			}
		}
	}

}
