/*
 * Shows a home-page floor of recommended stores taken from the first FloorStoreAreaBean, choosing
 * one of three inflated layouts by how many entries that bean's recommend list holds. initData
 * hands the bean to setProductData, which loads and sizes the background image, then swaps
 * mGroup's child for a one-store, two-store or paged-grid view. The one- and two-store views are
 * found by initView_1/initView_2 and then filled by initViewData_1/initViewData_2. Three or more
 * entries go through initViewMore, initViewData_more (grid shape), initDatas (ViewPager pages) and
 * setOvalLayout (page dots). Click handlers read mDatas at click time, so they follow whichever
 * bean was bound last.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.CarryCapacityStatus;
import jd.FloorStoreAreaBean;
import jd.NewFloorHomeBean;
import jd.RecomentData;
import jd.TagList;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.utils.CsdjUtil;
import jd.utils.StringTools;
import jd.utils.TagTools;

import main.home.BasePage;
import main.home.data.StoreAreaGridViewAdapter;
import main.home.data.ViewPagerAdapter;

public class FloorStoreAreaLayout extends BasePage {
	/**
	 * Root area whose background is set to white for the one- and two-store layouts and to light
	 * grey for the paged grid.
	 */
	private View floorLayout;
	
	//1个商品 用
	ImageView img_store;
	LinearLayout linear_star;
	TextView textView;
	TextView sell_num;
	TextView storeDelivery;
	TextView storeType;
	TextView textViewMj;
	ImageView recommendTypeIcon;
	ImageView homeStoreCart;
	TextView homeStoreCartNum;
	TextView tvDadaTag;
	LinearLayout peifuTag;
	LinearLayout xunzhangTag;
	TextView tvBusyTag;
	
	//2个商品 用
	ImageView img_store1;
	LinearLayout linear_star1;
	TextView textView1;
	TextView sell_num1;
	TextView storeDelivery1;
	TextView storeType1;
	TextView textViewMj1;
	ImageView recommendTypeIcon1;
	ImageView homeStoreCart1;
	TextView homeStoreCartNum1;
	TextView tvDadaTag1;
	LinearLayout peifuTag1;
	LinearLayout xunzhangTag1;
	TextView tvBusyTag1;

	/**
	 * Taken from onCreateView so setProductData can inflate the variant layouts later; initDatas
	 * replaces it with an inflater built from mContext.
	 */
	LayoutInflater mLayoutInflater;
	
	//3个及以上 商品用
	private ImageView areaBg;
	private View floorLine;
	private RelativeLayout mBallLayout;
	private ViewPager mPager;// 页卡内容
	private List<View> mPagerList;// 页面列表
	private LinearLayout mLlDot;

	private int pageCount;// 总的页数
	/**
	 * Starts at 4 but is overwritten by initViewData_more; it also converts a grid position to a
	 * list index in the item click handler.
	 */
	private int pageSize = 4;// 每一页显示的个数
	/**
	 * Updated by onPageSelected; it names the dot to clear on the next page change and the page
	 * offset used on item clicks.
	 */
	private int curIndex = 0;// 当前显示的是第几页
	/**
	 * Zero leaves the grid's column count as defined in its layout file.
	 */
	private int colSize = 0;

	LinearLayout mGroup;
	/**
	 * Only index 0 is read, both when binding and inside every click handler.
	 */
	ArrayList<FloorStoreAreaBean> mDatas;

	public FloorStoreAreaLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_store_area, null);
		floorLayout = view.findViewById(R.id.floor_store_area_layout);
		mGroup = (LinearLayout) view.findViewById(R.id.storearealayout);
		areaBg = (ImageView) view.findViewById(R.id.floor_store_area_bg);
		floorLine = view.findViewById(R.id.floor_line_hr);
		// Kept because the store layouts are inflated only when data arrives, after this method
		// returns.
		mLayoutInflater = inflater;
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		// A null bean leaves whatever the floor already shows.
		if (datas != null) {
			setProductData(datas);
		}
	}
	
	/**
	 * Must run on the freshly inflated grid layout before initViewData_more, which reads
	 * mBallLayout, mPager and mLlDot.
	 */
	private void initViewMore(View view) {
		mBallLayout = (RelativeLayout) view.findViewById(R.id.ballLayout);
		mPager = (ViewPager) view.findViewById(R.id.viewpager);
		mLlDot = (LinearLayout) view.findViewById(R.id.ll_dot);
	}

	/**
	 * Must run after the view holding these ids is attached and before initViewData_1, which
	 * dereferences every field set here. In the two-store layout it receives only the left store's
	 * container.
	 */
	private void initView_1(View view) {
		img_store = (ImageView) view.findViewById(R.id.img_store);
		linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
		textView = (TextView) view.findViewById(R.id.txt_store_name);
		textViewMj = (TextView)view.findViewById(R.id.txt_mj);
		tvDadaTag = (TextView) view.findViewById(R.id.tv_dada_tag);
		peifuTag = (LinearLayout) view.findViewById(R.id.peifulayout);
		xunzhangTag = (LinearLayout) view.findViewById(R.id.xunzhanglayout);
		tvBusyTag = (TextView) view.findViewById(R.id.tv_busy_tag);
		sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
		storeDelivery = (TextView) view.findViewById(R.id.tv_store_delivery);
		storeType = (TextView) view.findViewById(R.id.tv_store_type);
		recommendTypeIcon = (ImageView) view.findViewById(R.id.tv_recommend_type_icon);
		homeStoreCart = (ImageView) view.findViewById(R.id.home_store_cart);
		homeStoreCartNum = (TextView) view.findViewById(R.id.home_store_cart_num);
	}
	private void initView_2(View view) {
		img_store1 = (ImageView) view.findViewById(R.id.img_store1);
		linear_star1 = (LinearLayout) view.findViewById(R.id.linear_star1);
		textView1 = (TextView) view.findViewById(R.id.txt_store_name1);
		textViewMj1 = (TextView)view.findViewById(R.id.txt_mj1);
		tvDadaTag1 = (TextView) view.findViewById(R.id.tv_dada_tag1);
		peifuTag1 = (LinearLayout) view.findViewById(R.id.peifulayout1);
		xunzhangTag1 = (LinearLayout) view.findViewById(R.id.xunzhanglayout1);
		tvBusyTag1 = (TextView) view.findViewById(R.id.tv_busy_tag1);
		sell_num1 = (TextView) view.findViewById(R.id.txt_store_sell_num1);
		storeDelivery1 = (TextView) view.findViewById(R.id.tv_store_delivery1);
		storeType1 = (TextView) view.findViewById(R.id.tv_store_type1);
		recommendTypeIcon1 = (ImageView) view.findViewById(R.id.tv_recommend_type_icon1);
		homeStoreCart1 = (ImageView) view.findViewById(R.id.home_store_cart1);
		homeStoreCartNum1 = (TextView) view.findViewById(R.id.home_store_cart_num1);

	}

	/**
	 * isFirstTPL is true for the single-store layout and false for the left store of the two-store
	 * layout. Only the first case shows the dada and peifu logic and the month-sale text.
	 */
	private void initViewData_1(RecomentData newData,boolean isFirstTPL) {
		if (!TextUtils.isEmpty(newData.getName())) {
			textView.setText(newData.getName());
		}
		if(isFirstTPL){
			// For carrier "9966" the delivery text lands either in the dada tag or in
			// storeDelivery, depending on isTimeFight. Example: isTimeFight "0" and deliveryFirst
			// "30min" hide storeDelivery and tag the dada view with "-30min"; an empty
			// deliveryFirst gives an empty tag instead of a lone "-".
			if ("9966".equals(newData.getCarrierNo())) {
				String isTimeFight = newData.getIsTimeFight();
				String dadaTag = "";
				tvDadaTag.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(isTimeFight)) {
					if ("0".equals(isTimeFight)) {
						storeDelivery.setVisibility(View.GONE);
						dadaTag = "-"+newData.getDeliveryFirst();
						if(TextUtils.isEmpty(newData.getDeliveryFirst())){
							dadaTag = "";
						}
					} else {
						if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

							storeDelivery.setVisibility(View.GONE);
						} else {
							storeDelivery.setVisibility(View.VISIBLE);
							TagTools.setDelayTagView(storeDelivery, newData.getDeliveryFirst());
						}


					}
					TagTools.setDadaTagView(tvDadaTag, dadaTag);
				} else {
					// With no isTimeFight at all, the dada tag gets an empty string and
					// deliveryFirst is shown as plain text, without TagTools formatting.
					TagTools.setDadaTagView(tvDadaTag, dadaTag);
					storeDelivery.setVisibility(View.VISIBLE);
					storeDelivery.setText(newData.getDeliveryFirst());
				}
				peifuTag.setVisibility(View.GONE);
			} else if ("2938".equals(newData.getCarrierNo())) {
				String isTimeFight = newData.getIsTimeFight();
				peifuTag.setVisibility(View.GONE);
				if ("0".equals(isTimeFight)) {
					tvDadaTag.setVisibility(View.GONE);
					storeDelivery.setVisibility(View.VISIBLE);
					TagTools.setSelfDeliverTagView(storeDelivery,newData.getDeliveryFirst());
				} else {
					tvDadaTag.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(newData.getDeliveryFirst())) {
						storeDelivery.setVisibility(View.VISIBLE);
						TagTools.setSelfDeliverOutTimeTagView(storeDelivery, newData.getDeliveryFirst());
					}else{
						storeDelivery.setVisibility(View.GONE);
					}
					TagTools.setSelfDeliverTagView(tvDadaTag,"");
				}

			} else {
				tvDadaTag.setVisibility(View.GONE);
				peifuTag.setVisibility(View.GONE);
				if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

					storeDelivery.setVisibility(View.GONE);
				} else {
					storeDelivery.setVisibility(View.VISIBLE);
					TagTools.setSelfDeliverOutTimeTagView(storeDelivery, newData.getDeliveryFirst());
				}

			}
		}else{
			// In the two-store layout the dada and peifu tags are always hidden; carrier "9966"
			// only changes which TagTools formatter styles deliveryFirst.
			if ("9966".equals(newData.getCarrierNo())) {
				tvDadaTag.setVisibility(View.GONE);
				peifuTag.setVisibility(View.GONE);
				if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

					storeDelivery.setVisibility(View.GONE);
				} else {
					storeDelivery.setVisibility(View.VISIBLE);
					TagTools.setDadaTagView1(storeDelivery, newData.getDeliveryFirst());
				}

			} else {
				tvDadaTag.setVisibility(View.GONE);
				peifuTag.setVisibility(View.GONE);
				if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

					storeDelivery.setVisibility(View.GONE);
				} else {
					storeDelivery.setVisibility(View.VISIBLE);
					TagTools.setSelfDeliverOutTimeTagView(storeDelivery,newData.getDeliveryFirst());
				}

			}
		}
		// Statuses "2" and "3" both show the busy tag with the server's text and color; any other
		// status, or no status object, hides it.
		CarryCapacityStatus carryTag = newData.getCarryCapacityStatus();
		if (carryTag != null) {
			if ("2".equals(carryTag.getStatus())) {
				tvBusyTag.setVisibility(View.VISIBLE);
				TagTools.setCarryTagView(tvBusyTag, carryTag.getText(), carryTag.getColor());
			} else if ("3".equals(carryTag.getStatus())) {
				tvBusyTag.setVisibility(View.VISIBLE);
				TagTools.setCarryTagView(tvBusyTag, carryTag.getText(), carryTag.getColor());
			} else {
				tvBusyTag.setVisibility(View.GONE);
			}
		} else {
			tvBusyTag.setVisibility(View.GONE);
		}
		// The xunzhang row appears only for a non-null, non-empty tag list, so stale tags from an
		// earlier bind are hidden.
		ArrayList<TagList> xunzhangList = newData.getTagList();
		if (xunzhangList != null && xunzhangList.size() > 0) {
			xunzhangTag.setVisibility(View.VISIBLE);
			TagTools.setXunzhangTagView(xunzhangTag, xunzhangList);
		} else {
			xunzhangTag.setVisibility(View.GONE);
		}
		linear_star.removeAllViews();
		// A missing or non-numeric getStoreStar() shows no stars. The old stars are removed first
		// so rebinding does not add a second row.
		try {
			CsdjUtil.showStar(mContext, Double.parseDouble(newData.getStoreStar()), linear_star);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}

		// Cleared first because the next lines append, and rebinding would otherwise stack text. A
		// month sale of "200" yields " | 200", with the separator drawn in light grey at normal
		// size.
		sell_num.setText("");
		if (!TextUtils.isEmpty(newData.getMonthSale())) {
			if(isFirstTPL){
				sell_num.setVisibility(View.VISIBLE);
				sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1.0f));
				sell_num.append(newData.getMonthSale());
			}else{
				sell_num.setVisibility(View.GONE);
			}
		} else {
			sell_num.setVisibility(View.GONE);
		}
		// Store type and the mj text are always cleared and hidden by this binder, whatever the
		// data holds.
		storeType.setVisibility(View.GONE);
		textViewMj.setText("");
		textViewMj.setVisibility(View.GONE);

		JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), img_store, 6);
	}
	/**
	 * Picks the column count and items per page from the entry count. 3 or 4 entries give one row
	 * of that many columns; 5 or 6 give 3 columns on one page; 7 or 8 give 4 columns on one page.
	 * More than 8 give 4 columns and 8 per page, so 10 entries make 2 pages.
	 */
	private void initViewData_more(ArrayList<RecomentData> mDatas) {
		if(mDatas!=null){
			if(mDatas.size()>0 && (mDatas.size() == 3  || mDatas.size() == 4)){

				colSize = mDatas.size();
				pageSize = mDatas.size();
				// Only the 3- and 4-entry single row shrinks the ball layout to 95dp; the other
				// cases keep the height from the layout file.
				ViewGroup.LayoutParams para = mBallLayout.getLayoutParams();
				para.height = UiTools.dip2px(95);
				mBallLayout.setLayoutParams(para);
			}else if(mDatas.size()>0 && mDatas.size() == 6){
				colSize = 3;
				pageSize = mDatas.size();
			}else if(mDatas.size()>0 && mDatas.size() == 5){
				colSize = 3;
				pageSize = mDatas.size();
			}else if(mDatas.size()>6 && mDatas.size()<=8){
				colSize = 4;
				pageSize = mDatas.size();
			}else if(mDatas.size()>8){
				colSize = 4;
				pageSize = 8;
			}
		}
		initDatas(mDatas);
	}

	/**
	 * Binds the right store of the two-store layout onto the "1"-suffixed views, following the
	 * same rules as initViewData_1 with isFirstTPL false.
	 */
	private void initViewData_2(RecomentData newData) {
		if (!TextUtils.isEmpty(newData.getName())) {
			textView1.setText(newData.getName());
		}
		if ("9966".equals(newData.getCarrierNo())) {
			tvDadaTag1.setVisibility(View.GONE);
			peifuTag1.setVisibility(View.GONE);
			if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

				storeDelivery1.setVisibility(View.GONE);
			} else {
				storeDelivery1.setVisibility(View.VISIBLE);
				TagTools.setDadaTagView1(storeDelivery1, newData.getDeliveryFirst());
			}

		} else {
			tvDadaTag1.setVisibility(View.GONE);
			peifuTag1.setVisibility(View.GONE);
			if (TextUtils.isEmpty(newData.getDeliveryFirst())) {

				storeDelivery1.setVisibility(View.GONE);
			} else {
				storeDelivery1.setVisibility(View.VISIBLE);
				TagTools.setSelfDeliverOutTimeTagView(storeDelivery1, newData.getDeliveryFirst());
			}

		}
		CarryCapacityStatus carryTag = newData.getCarryCapacityStatus();
		if (carryTag != null) {
			if ("2".equals(carryTag.getStatus())) {
				tvBusyTag1.setVisibility(View.VISIBLE);
				TagTools.setCarryTagView(tvBusyTag1, carryTag.getText(), carryTag.getColor());
			} else if ("3".equals(carryTag.getStatus())) {
				tvBusyTag1.setVisibility(View.VISIBLE);
				TagTools.setCarryTagView(tvBusyTag1, carryTag.getText(), carryTag.getColor());
			} else {
				tvBusyTag1.setVisibility(View.GONE);
			}
		} else {
			tvBusyTag1.setVisibility(View.GONE);
		}
		ArrayList<TagList> xunzhangList = newData.getTagList();
		if (xunzhangList != null && xunzhangList.size() > 0) {
			xunzhangTag1.setVisibility(View.VISIBLE);
			TagTools.setXunzhangTagView(xunzhangTag1, xunzhangList);
		} else {
			xunzhangTag1.setVisibility(View.GONE);
		}
		linear_star1.removeAllViews();
		try {
			CsdjUtil.showStar(mContext, Double.parseDouble(newData.getStoreStar()), linear_star1);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}
		sell_num1.setText("");

		if (!TextUtils.isEmpty(newData.getMonthSale())) {
			sell_num1.setVisibility(View.GONE);
			sell_num1.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1.0f));
			sell_num1.append(newData.getMonthSale());
		} else {
			sell_num1.setVisibility(View.GONE);
		}

		storeType1.setVisibility(View.GONE);
		textViewMj1.setText("");
		textViewMj1.setVisibility(View.GONE);
		JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), img_store1, 6);

	}

	/**
	 * Returns early, changing nothing and leaving the edge line as it was, when the first bean's
	 * recommend list is null or empty.
	 */
	private void setProductData(NewFloorHomeBean data) {
		if (data != null) {
			mDatas = data.getFloorStoreAreaBean();
	        if(mDatas !=null && mDatas.size()>0){
	        	
	        	// The height must be an integer string; it is halved and then converted from dp,
	        	// so "200" gives the background a height of 100dp.
	        	String h = mDatas.get(0).getImgHeight();
	        	ArrayList<RecomentData> recommentList = mDatas.get(0).getRecomentList();

				if(recommentList == null || recommentList.size() == 0){
					return;
				}
	        	
	        	JDDJImageLoader.getInstance().displayImage(data.getFloorStoreAreaBean().get(0).getImgUrl(), areaBg);
				ViewGroup.LayoutParams layoutparam = areaBg.getLayoutParams();
				if(!TextUtils.isEmpty(h)){
					layoutparam.height = UiTools.dip2px(Integer.parseInt(h)/2);
					areaBg.setLayoutParams(layoutparam);
				}
				
		        // Each branch removes mGroup's old child before adding its own, so rebinding swaps
		        // the variant instead of stacking views.
		        if(recommentList.size() ==1){
					View view1 = mLayoutInflater.inflate(R.layout.store_area_1, null);
					View storeItemLayout = view1.findViewById(R.id.storeItemLayout);
		        	storeItemLayout.setOnClickListener(new View.OnClickListener() {
	 		        	@Override
	 		        	public void onClick(View v) {
	 		        		// Reads mDatas when clicked rather than capturing recommentList, so
	 		        		// the target follows the most recently bound bean.
	 		        		OpenRouter.toActivity(mContext,  mDatas.get(0).getRecomentList().get(0).getTo(), mDatas.get(0).getRecomentList().get(0).getParams());
	 		        	}
	 		        });
					mGroup.removeAllViews();
					mGroup.addView(view1);
					initView_1(view1);
					RecomentData newData = recommentList.get(0);
					initViewData_1(newData,true);
					floorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				}else if (recommentList.size() ==2){
					
					View view2 = mLayoutInflater.inflate(R.layout.store_area_2, null);
					mGroup.removeAllViews();
					mGroup.addView(view2);
					View  storearea = view2.findViewById(R.id.storearea);
					View  storearea1 = view2.findViewById(R.id.storearea1);
		        	storearea.setOnClickListener(new View.OnClickListener() {
	 		        	@Override
	 		        	public void onClick(View v) {
	 		        		OpenRouter.toActivity(mContext,  mDatas.get(0).getRecomentList().get(0).getTo(), mDatas.get(0).getRecomentList().get(0).getParams());
	 		        	}
	 		        });
		        	storearea1.setOnClickListener(new View.OnClickListener() {
	 		        	@Override
	 		        	public void onClick(View v) {
	 		        		OpenRouter.toActivity(mContext,  mDatas.get(0).getRecomentList().get(1).getTo(), mDatas.get(0).getRecomentList().get(1).getParams());
	 		        	}
	 		        });
					// Each half's views are looked up inside its own container, so the left and
					// right store fields never point at the same view.
					initView_1(storearea);
					initView_2(storearea1);
					RecomentData newData = recommentList.get(0);
					initViewData_1(newData,false);
					RecomentData newData1 = recommentList.get(1);
					initViewData_2(newData1);
					floorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		        }else if(recommentList.size() >=3){
		        	
		        	View viewMore = mLayoutInflater.inflate(R.layout.store_area_more, null); 
					mGroup.removeAllViews();
					mGroup.addView(viewMore);
					initViewMore(viewMore);
					initViewData_more(recommentList);
					floorLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
				}
	        }
	        // The divider shows only when edge equals "true", ignoring case; any other value,
	        // including empty, hides it.
	        if (!TextUtils.isEmpty(data.getEdge()) && "true".equalsIgnoreCase(data.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
		}
	}


    /**
     * Builds one GridView page per slice of pageSize entries. Every adapter receives the whole
     * list plus its page index and size, and selects its own slice.
     */
    private void initDatas(ArrayList<RecomentData> datas) {

		mLayoutInflater = LayoutInflater.from(mContext);

		// 总的页数, 向上取整
		pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);
		mPagerList = new ArrayList<View>();


		for (int i = 0; i < pageCount; i++) {

			// 一页显示的数据
			GridView gridView = (GridView) mLayoutInflater.inflate(R.layout.gridview_new, mPager, false);
			if(colSize>0){
				gridView.setNumColumns(colSize);
			}
			// 去掉点击时的选中背景
			gridView.setSelector(new ColorDrawable(0x00000000));

			gridView.setAdapter(new StoreAreaGridViewAdapter(mContext, datas, i, pageSize, R.layout.pdj_home_floor_storearea));
			mPagerList.add(gridView);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// position counts from the start of the visible page. Example: page 1,
					// position 2, pageSize 8 gives list index 10. This relies on curIndex being
					// kept current by onPageSelected.
					int pos = position + curIndex * pageSize;
					// Records a jump point carrying the entry's user action before opening the
					// target.
					OpenRouter.addJumpPoint(mContext,mDatas.get(0).getRecomentList().get(pos).getTo(),JDApplication.pageSource,mDatas.get(0).getRecomentList().get(pos).getUserAction());
					OpenRouter.toActivity(mContext, mDatas.get(0).getRecomentList().get(pos).getTo(),mDatas.get(0).getRecomentList().get(pos).getParams());
					
				}
			});

		}

		// 设置ViewPager适配器
		curIndex = 0;
		// curIndex was reset just above, so the first page-change callback clears dot 0, which
		// setOvalLayout marks as selected.
		mPager.setAdapter(new ViewPagerAdapter(mPagerList));
		setOvalLayout();
	}
	



	// 设置圆点
	public void setOvalLayout() {
		// Adds one dot per page and marks the first as selected; the dot inside each child is
		// found by its v_dot id.
		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(mLayoutInflater.inflate(R.layout.dot, null));
		}
		// 设置默认选中的圆点
		if (mLlDot != null && mLlDot.getChildCount() > 0 && mLlDot.getChildAt(0) != null)
			mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

		// The old dot must be cleared before curIndex is overwritten, because curIndex is the only
		// record of which dot is lit.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 页面改变时调用的方法
			@Override
			public void onPageSelected(int position) {
				// 把当前的圆点和要选中的圆点都改变了
				if (mLlDot != null && mLlDot.getChildAt(curIndex) != null)
					mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
				if (mLlDot != null && mLlDot.getChildAt(position) != null)
					mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			// 页面正在滑动的方法
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// 页面滑动状态改变的方法
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// A single page hides the dots but keeps their space by using INVISIBLE; zero pages leaves
		// the visibility unchanged.
		if (pageCount > 0) {
			if (pageCount == 1) {
				mLlDot.setVisibility(View.INVISIBLE);
			} else {
				mLlDot.setVisibility(View.VISIBLE);
			}
		}
	}
}
