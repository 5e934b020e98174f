/*
 * Drives a ListView of store rows, either as a general store list or as the followed-stores list
 * (isFavor), by giving ListViewManager an anonymous PDJListViewAdapter. The adapter's callbacks
 * parse each JSON response with Gson into StroreListData, pull out the page's items, decide
 * whether more pages exist and bind every row. ListViewManager runs the paging requests; this
 * class gives it the first request in fillInitDatas and reacts through OnUpdateDataListener with
 * error bars or toasts. The callbacks write mStroreListData, PAGE_TOTAL, PAGE_SIZE and
 * mDataResults, which the listener, hasNext and the long-press unfollow flow then read.
 */
package main.csdj.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.app.BaseApplication;
import base.net.INetControl;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.HomeCartBean;
import jd.TagList;
import jd.Tags;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.ListViewManager.OnUpdateDataListener;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ScrollPopupWindow;
import jd.ui.view.TagsLayout;
import jd.utils.CsdjUtil;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;

import main.csdj.model.StroreListData.CarryCapacityStatus;
import main.csdj.model.StroreListData.ColomboConfig;
import main.csdj.model.StroreListData.CouponTag;
import main.csdj.model.StroreListData.Skus;
import main.csdj.model.StroreListData.StroreItemData;
import main.home.view.Product7CustomView;
import main.home.view.Product7CustomView.OnItemClickListener;
import main.storehome.data.DoFollowData;

import org.json.JSONException;

public class ListViewModel {

	private INetControl iNetControl;
	private ListViewManager pullNextListManager;
	private Context context;
	private View footerView;
	private LayoutInflater inflater;
	private boolean mIsFavor = false;//是否是收藏列表
	private PopupWindow popupWindow;
	private View deleteview;
	private TextView deletebutton;
	/**
	 * Total item count reported by the server config; stays 0 until a response carries it. hasNext
	 * compares the loaded count against it.
	 */
	private int PAGE_TOTAL;
	/**
	 * Page size sent by fillInitDatas; getPageTotal replaces it with the server's pageSize when
	 * that value is positive.
	 */
	private int PAGE_SIZE=10;
	/**
	 * Items of every page loaded since the last fillInitDatas, in load order. deleteShop and
	 * cancleFavor index it with the row position minus one.
	 */
	List<StroreItemData> mDataResults = new ArrayList<StroreItemData>();
	/**
	 * Last list handed to refreshData; refreshCartNum updates the counts in place and pushes this
	 * same list again.
	 */
	List<StroreItemData> mDatas;
	/**
	 * Most recent successfully parsed response. onComplete reads its code and msg to choose
	 * between an error bar and a toast.
	 */
	StroreListData mStroreListData;
	private ScrollPopupWindow mScrollPopupWindow;
	/**
	 * Position of the row whose unfollow button was pressed, or -1 before any press; cancleFavor
	 * reads it to pick the row to remove.
	 */
	int mPos=-1;
	/**
	 * Set after a successful unfollow so the next fillInitDatas restarts without the progress
	 * indicator; that call clears it again.
	 */
	boolean isHidenProgres = false;
	/**
	 * In general mode the footer from createFootView is added before the manager is built.
	 * Favorites mode uses the four-argument manager constructor instead, wires long-press unfollow
	 * and the update listener, and starts loading here; the general mode starts no load in the
	 * constructor.
	 */
	public ListViewModel(Context _context, INetControl _iNetControl,
			final ListView listView,boolean isFavor) {
		context = _context;
		iNetControl = _iNetControl;
		mIsFavor = isFavor;
		inflater = LayoutInflater.from(context);
		if(!mIsFavor){
			listView.addFooterView(createFootView());
			pullNextListManager = new ListViewManager(createAdapter(), listView,context);
		}else{
			pullNextListManager = new ListViewManager(createAdapter(), listView,context, true);
		}
		
		// The floating scroll-to-top button is offered once the first visible position is past 1,
		// and clicking it jumps back to row 0.
		mScrollPopupWindow = new ScrollPopupWindow(context, listView.getViewTreeObserver(), listView) {

			@Override
			public boolean getShowRule() {
				return listView.getFirstVisiblePosition() > 1;
			}

			@Override
			public void clickEvent() {
				listView.setSelection(0);
			}
		};
		
		if(isFavor){
			initPopup();
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					deleteShop(itemView, position);
					// Returning true consumes the long press, so the popup is the only reaction to
					// it.
					return true;
				}
			});
			
			pullNextListManager.setNeedScrollTip(true);
			pullNextListManager.setOnUpdateViewListener(new OnUpdateDataListener() {
				
				@Override
				public void onstart() {
					
				}
				
				@Override
				public void onFailed(String msg) {
					// If nothing is loaded yet, a full error bar with a retry button replaces the
					// list; otherwise a toast appears and the loaded rows stay visible.
					if(pullNextListManager!=null && pullNextListManager.getList()!=null && pullNextListManager.getList().size()==0)
					{
						error(ErroBarHelper.ERRO_TYPE_NET_NAME, R.drawable.network_error,1);
					} else
					{
						ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_NAME);
					}
				}
				
				@Override
				public void onComplete(List list, int pageflag, String error) {
					// mStroreListData keeps the last successful parse, because a Gson failure in
					// parse throws before the assignment; it is null only if no response has been
					// parsed yet, and then nothing is shown.
					if (mStroreListData != null) {
						String msgerror = ErroBarHelper.ERRO_TYPE_NET_INTERNET;
						// Non-"0" code: with an empty list, show the server message in a bar with
						// retry, or nothing if that message is empty. With rows already loaded,
						// toast msgerror, which at that point still holds the generic
						// ERRO_TYPE_NET_INTERNET text.
						if (!"0".equals(mStroreListData.getCode())) {
							if (pullNextListManager.getList().size() == 0) {
								msgerror = mStroreListData.getMsg();
								if(TextUtils.isEmpty(msgerror)){
									return;
								}
								error(msgerror, R.drawable.icon_no_cate_info,1);
								return;
							}
							ShowTools.toast(msgerror);
						} else {
							// Code "0" with no rows means the user follows no stores, so the bar
							// is shown without retry (flag 0); with rows, any earlier bar is
							// removed.
							if (pullNextListManager.getList().size() == 0) {
								error("你还没有关注门店！", R.drawable.icon_no_cate_info,0);
							} else {
								ErroBarHelper.removeErroBar(pullNextListManager.getListView());
							}
						}
					}
				}
			});
			fillInitDatas();
		}
	}
	
	/**
	 * An empty msg falls back to ERRO_TYPE_NET_INTERNET. Flag 0 adds a bar with no action; any
	 * other flag adds a "重新加载" button that runs fillInitDatas again.
	 */
	private void error(String msg,int dra,final int flag)
	{
		String message = msg;
		if(TextUtils.isEmpty(msg))
		{
			message = ErroBarHelper.ERRO_TYPE_NET_INTERNET;
		}
		
		if(flag == 0)
		{
			ErroBarHelper.addErroBar(pullNextListManager.getListView(), message, dra, null,"");
		} else
		{
			ErroBarHelper.addErroBar(pullNextListManager.getListView(),message, dra, new Runnable(){
				@Override
				public void run()
				{
					fillInitDatas();
				}
			}, "重新加载");
		}
	}

	/**
	 * Always requests page 1 with the current PAGE_SIZE. mDataResults is cleared first so that its
	 * indexes line up with the row positions of the fresh list.
	 */
	public void fillInitDatas()
	{
		RequestEntity requestEntity = ServiceProtocol.getFavorList(1, PAGE_SIZE);
		mDataResults.clear();
		pullNextListManager.setReqesut(requestEntity);
		// The hidden-progress flag is consumed once: restart(true,false) runs here, and later
		// loads use the default restart().
		if(isHidenProgres){
			isHidenProgres = false;
			pullNextListManager.restart(true,false);
		}else{
			pullNextListManager.restart();
		}
		 
	}
	
	/**
	 * The footer starts GONE and is only made visible by refreshData; its separators and text are
	 * later switched by isLoadMore and resetLoading.
	 */
	private View createFootView() {
		footerView = inflater.inflate(
				R.layout.pdj_ms_listview_footview, null, false);
		footerView.findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
		if (!mIsFavor)
			((TextView) footerView.findViewById(R.id.txt_name))
					.setText("更多商家入驻中，敬请期待！");
			else
				((TextView) footerView.findViewById(R.id.txt_name))
				.setText("没有更多门店啦！");
		footerView.setVisibility(View.GONE);
		return footerView;
	}

	/**
	 * Builds the adapter keyed by this object's toString and bound to iNetControl. Its overrides
	 * provide JSON parsing, page extraction, paging limits, request page numbers and row creation
	 * and binding.
	 */
	@SuppressLint("ResourceAsColor")
	public PDJListViewAdapter<StroreListData, StroreItemData> createAdapter() {
		PDJListViewAdapter<StroreListData, StroreItemData> pdjDownloadListAdapter = new PDJListViewAdapter<StroreListData, StroreItemData>(
				this.toString(), null, iNetControl) {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows carry the ViewHolder set in creatItemView, and holder.store is filled in
				// updateItemView; a view without a holder or with no bound store is ignored.
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder != null && holder.store != null) {
					ColomboConfig config = holder.store.getColomboConfig();
					if (config != null) {
						String glb = config.getShow();
						// A ColomboConfig whose show is exactly "true" opens gotoGlbHome with the
						// top image, the store name and pageId parsed as a long; any other config,
						// or none, opens gotoStoreHome. The last argument is 0 for a plain row
						// click.
						if(!TextUtils.isEmpty(glb) && "true".equals(glb)){
							StoreHomeHelper.gotoGlbHome(context, holder.store.getStoreId(), holder.store.getVenderId(),config.getTopImg(),holder.store.getStoreName(),Long.valueOf(Long.parseLong(config.getPageId())),0);
						}else{
							StoreHomeHelper.gotoStoreHome(context, holder.store.getStoreId(), holder.store.getVenderId(),0);
						}
					}else{
						StoreHomeHelper.gotoStoreHome(context, holder.store.getStoreId(), holder.store.getVenderId(),0);
					}
					// The general list logs only the store id. Favorites also log the vender id
					// and the clicked position as imgorder.
					if (!mIsFavor)
						DataPointUtils.addClick(context, "storelist",
								"click_store", "storeid",
								holder.store.getStoreId());
					else
						DataPointUtils.addClick(context, "my_favorite",
								"click_store", "storeid",
								holder.store.getStoreId(), "orgcode",
								holder.store.getVenderId(), "imgorder", ""
										+ position);

				}
			}

			// Caches one row's views plus the item last bound to it. store stays null until
			// updateItemView runs, so the cart handler depends on a bind having happened.
			class ViewHolder {
				// 卖家图标
				ImageView img_store;
				// 店名
				TextView txt_store_name;
				TextView sell_num;
				TextView txt_mj;
				StroreItemData store;
				LinearLayout linear_star;
				TagsLayout tagsLayout;
				Product7CustomView product7CustomView;
				TextView tvDadaTag;//达达标签
				TextView tvBusyTag;//忙碌时段标签
				TextView storeDelivery;//免配送费/免自提费
				TextView storeType;//店铺类型
				LinearLayout peifuTag;//配伏标签
				LinearLayout xunzhangTag;//荣誉勋章标签
				ImageView recommendTypeIcon;
				View dashline;
				ImageView storeCart;//店铺购物车
				TextView storeCartNum;//购物车商品数量
				View storeCartLayout;
				LinearLayout couponLaoyut;
				TextView storeReset;

				public ViewHolder(View view) {
					dashline = view.findViewById(R.id.dashline);
					img_store = (ImageView) view.findViewById(R.id.img_store);
					txt_store_name = (TextView) view
							.findViewById(R.id.txt_store_name);
					linear_star = (LinearLayout) view
							.findViewById(R.id.linear_star);
					sell_num = (TextView) view
							.findViewById(R.id.txt_store_sell_num);
					tvDadaTag = (TextView) view.findViewById(R.id.tv_dada_tag);
					peifuTag = (LinearLayout)view.findViewById(R.id.peifulayout);
					xunzhangTag = (LinearLayout)view.findViewById(R.id.xunzhanglayout);
					couponLaoyut=(LinearLayout)view.findViewById(R.id.couponlayout);
					tvBusyTag = (TextView) view
							.findViewById(R.id.tv_busy_tag);
					storeType = (TextView) view.findViewById(R.id.tv_store_type);
					recommendTypeIcon = (ImageView) view.findViewById(R.id.tv_recommend_type_icon);
					storeDelivery = (TextView) view
							.findViewById(R.id.tv_store_delivery);
					txt_mj = (TextView) view.findViewById(R.id.txt_mj);
					storeCart = (ImageView)view.findViewById(R.id.home_store_cart);
					storeCartNum = (TextView)view.findViewById(R.id.home_store_cart_num);
					storeCartLayout = view.findViewById(R.id.home_store_cart_layout);
					storeReset = (TextView)view.findViewById(R.id.stroe_reset);
					//购物车点击事件
					storeCart.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onClick2();
						}
					});
				}
				/**
				 * Opens the store with a last argument of 1 and logs click_shopcar only when
				 * inCartNum parses to a number above 0; otherwise it uses 0 and logs click_store.
				 * Example: "3" gives 1, while "0" or an empty value gives 0. A non-numeric value
				 * such as "x" throws inside the try, is caught, and no page opens.
				 */
				public void onClick2(){
					String sid = store.getStoreId();
					String org = store.getVenderId();
					//点击购物车，跳转门店页
					if (!TextUtils.isEmpty(store.getInCartNum())) {
						try {
							int num = Integer.parseInt(store.getInCartNum());
							if (num > 0) {
								ColomboConfig config = store.getColomboConfig();
								if (config != null) {
									String glb = config.getShow();
									if(!TextUtils.isEmpty(glb) && "true".equals(glb)){
										StoreHomeHelper.gotoGlbHome(context, store.getStoreId(), store.getVenderId(),config.getTopImg(),store.getStoreName(),Long.valueOf(Long.parseLong(config.getPageId())),1);
									}else{
										StoreHomeHelper.gotoStoreHome(context, sid, org,1);
									}
								}else{
									StoreHomeHelper.gotoStoreHome(context, sid, org,1);
								}
								DataPointUtils.addClick(context, "storelist", "click_shopcar", "storeid",store.getStoreId());
							}else{
								ColomboConfig config = store.getColomboConfig();
								if (config != null) {
									String glb = config.getShow();
									if(!TextUtils.isEmpty(glb) && "true".equals(glb)){
										StoreHomeHelper.gotoGlbHome(context, store.getStoreId(), store.getVenderId(),config.getTopImg(),store.getStoreName(),Long.valueOf(Long.parseLong(config.getPageId())),0);
									}else{
										StoreHomeHelper.gotoStoreHome(context, sid, org,0);
									}
								}else{
									StoreHomeHelper.gotoStoreHome(context, sid, org,0);
								}
								DataPointUtils.addClick(context, "storelist", "click_store", "storeid", store.getStoreId());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						ColomboConfig config = store.getColomboConfig();
						if (config != null) {
							String glb = config.getShow();
							if(!TextUtils.isEmpty(glb) && "true".equals(glb)){
								StoreHomeHelper.gotoGlbHome(context, store.getStoreId(), store.getVenderId(),config.getTopImg(),store.getStoreName(),Long.valueOf(Long.parseLong(config.getPageId())),0);
							}else{
								StoreHomeHelper.gotoStoreHome(context, sid, org,0);
							}
						}else{
							StoreHomeHelper.gotoStoreHome(context, sid, org,0);
						}
						DataPointUtils.addClick(context, "storelist", "click_store", "storeid", store.getStoreId());
					}
				}
			};

			// tagsLayout and product7CustomView are looked up here and not in the ViewHolder
			// constructor; initRight runs once per created row, not once per bind.
			@Override
			public View creatItemView(int position, ViewGroup parent) {
				DLog.e("requestData", "--->creatItemView");
				View view = inflater.inflate(
						R.layout.csdj_strore_list_item_home, null, false);
				// 去掉左右间距
				view.findViewById(R.id.space_left).setVisibility(View.GONE);
				view.findViewById(R.id.space_right).setVisibility(View.GONE);
				ViewHolder holder = new ViewHolder(view);
				holder.tagsLayout = (TagsLayout) view
						.findViewById(R.id.tagsLayout);
				holder.product7CustomView = (Product7CustomView) view
						.findViewById(R.id.Product7CustomView);
				 holder.tagsLayout.initRight();
				view.setTag(holder);
				return view;
			}
			// Rows are reused, so most sections set both their visible and hidden states from the
			// current item. A branch that left a view untouched would keep the previous store's
			// state.
			@SuppressWarnings("unused")
			@Override
			public void updateItemView(final StroreItemData item, View view,
					ViewGroup parent, int position) {
				DLog.e("requestData", "--->updateItemView");
				ViewHolder holder = (ViewHolder) view.getTag();
				// A null item leaves the row exactly as it was last bound.
				if (item != null) {
						final StroreItemData store = item;
						holder.store = store;
						 JDDJImageLoader.getInstance()
						 .displayImage(store.getImgUrl(),R.drawable.csdj_store_bg,holder.img_store);
						if (!TextUtils.isEmpty(store.getStoreName()))
							holder.txt_store_name
									.setText(store.getStoreName());
						
						//配送标签：达达、自提或其它
						if("9966".equals(store.getCarrierNo())) {
							String isTimeFight = store.getIsTimeFight();
							String showDadaTime = "";
							holder.tvDadaTag.setVisibility(View.VISIBLE);
							if(TextUtils.isEmpty(isTimeFight)){
								showDadaTime = "";
								TagTools.setDadaTagView(holder.tvDadaTag,showDadaTime);
								if(TextUtils.isEmpty(store.getDeliveryFirst())){
									holder.storeDelivery.setVisibility(View.GONE);
								}else{
									holder.storeDelivery.setVisibility(View.VISIBLE);
									holder.storeDelivery.setText(store.getDeliveryFirst());
								}
							}else if("0".equals(isTimeFight)) {
								holder.storeDelivery.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(store.getDeliveryFirst())) {
									showDadaTime = "-" + store.getDeliveryFirst();
								} else {
									showDadaTime = "";
								}
								TagTools.setDadaTagView(holder.tvDadaTag, showDadaTime);
							}else{
								if(TextUtils.isEmpty(store.getDeliveryFirst())){
									holder.storeDelivery.setVisibility(View.GONE);
								}else{
									holder.storeDelivery.setVisibility(View.VISIBLE);
									TagTools.setDelayTagView(holder.storeDelivery,store.getDeliveryFirst());//延时达
								}
								TagTools.setDadaTagView(holder.tvDadaTag,showDadaTime);

							}
							holder.peifuTag.setVisibility(View.GONE);
						} else if("2938".equals(store.getCarrierNo())) {
							// For carrier "2938": when isTimeFight is "0", the tag is hidden and
							// setSelfDeliverTagView fills the delivery view even if deliveryFirst
							// is empty. Otherwise the tag is shown with empty text, and the
							// delivery view uses setSelfDeliverOutTimeTagView only when
							// deliveryFirst is non-empty.
							holder.peifuTag.setVisibility(View.GONE);
							String showDadaTime = "";
							String isTimeFight = store.getIsTimeFight();
							if("0".equals(isTimeFight)) {
								holder.tvDadaTag.setVisibility(View.GONE);
								holder.storeDelivery.setVisibility(View.VISIBLE);
								TagTools.setSelfDeliverTagView(holder.storeDelivery,store.getDeliveryFirst());
							} else {
								holder.tvDadaTag.setVisibility(View.VISIBLE);
								if(!TextUtils.isEmpty(store.getDeliveryFirst())){
									holder.storeDelivery.setVisibility(View.VISIBLE);
									TagTools.setSelfDeliverOutTimeTagView(holder.storeDelivery,store.getDeliveryFirst());
								}else{
									holder.storeDelivery.setVisibility(View.GONE);
								}
								TagTools.setSelfDeliverTagView(holder.tvDadaTag,showDadaTime);
							}

						} else {
							holder.tvDadaTag.setVisibility(View.GONE);
							holder.peifuTag.setVisibility(View.GONE);
							//后台返回什么就显示什么
							if(TextUtils.isEmpty(store.getDeliveryFirst())){
								holder.storeDelivery.setVisibility(View.GONE);
							}else{
								holder.storeDelivery.setVisibility(View.VISIBLE);
								holder.storeDelivery.setText(store.getDeliveryFirst());
							}
						}
						// Statuses "2" and "3" take the same path with the server's text and
						// color; any other status, or no status block, hides the busy tag.
						CarryCapacityStatus carryTag = store.getCarryCapacityStatus();
						if(carryTag != null){//运力状态：2、3 显示忙碌标签
							final String status = carryTag.getStatus();
							if("2".equals(status)){
								holder.tvBusyTag.setVisibility(View.VISIBLE);
								TagTools.setCarryTagView(holder.tvBusyTag,carryTag.getText(),carryTag.getColor());
							}else if("3".equals(status)){
								holder.tvBusyTag.setVisibility(View.VISIBLE);
								TagTools.setCarryTagView(holder.tvBusyTag,carryTag.getText(),carryTag.getColor());
							}else{
								holder.tvBusyTag.setVisibility(View.GONE);
							}
						}else{
							holder.tvBusyTag.setVisibility(View.GONE);
						}

						ArrayList<TagList> xunzhangList = (ArrayList<TagList>) store.getTagList();
						if(xunzhangList != null && xunzhangList.size() > 0){//荣誉勋章
							holder.xunzhangTag.setVisibility(View.VISIBLE);
							TagTools.setXunzhangTagView(holder.xunzhangTag,xunzhangList);
						}else{
							holder.xunzhangTag.setVisibility(View.GONE);
						}

					
						DLog.e("star", "num:" + store.getStoreStar());
						// The container is emptied first so it holds only this item's stars on a
						// reused row.
						holder.linear_star.removeAllViews();
						CsdjUtil.showStar(context, store.getStoreStar(),
								holder.linear_star);
						//月销量
					
						holder.sell_num.setText("");
						if (!TextUtils.isEmpty(store.getMonthSale())) {
							holder.sell_num.setVisibility(View.VISIBLE);
							holder.sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1));
							holder.sell_num.append(store.getMonthSale());
						}else
							holder.sell_num.setVisibility(View.GONE);
						
						holder.sell_num.setVisibility(StringTools.isTextViewEmpty(holder.sell_num)?View.GONE : View.VISIBLE);
						
					
					//店铺图标判断
						holder.storeType.setVisibility(View.GONE);

						// Priority: a followed store ("1") outside favorites mode gets the follow
						// icon. Otherwise recommendType "1", "2" or "6" picks one of three
						// drawables, and any other value or an empty one hides the icon.
						if(!TextUtils.isEmpty(store.getIsfollow()) && "1".equals(store.getIsfollow()) && !mIsFavor){
							holder.recommendTypeIcon.setVisibility(View.VISIBLE);
							holder.recommendTypeIcon.setImageResource(R.drawable.attention_store);
						}else if(!TextUtils.isEmpty(store.getRecommendType())){
							holder.recommendTypeIcon.setVisibility(View.VISIBLE);
							if(store.getRecommendType().equals("1")){
								holder.recommendTypeIcon.setImageResource(R.drawable.home_changkuang);
							}else if(store.getRecommendType().equals("2")){
								holder.recommendTypeIcon.setImageResource(R.drawable.home_tuijian);
							}else if(store.getRecommendType().equals("6")){
								holder.recommendTypeIcon.setImageResource(R.drawable.home_newstore);
							}else{
								holder.recommendTypeIcon.setVisibility(View.GONE);
							}
						}else{
							holder.recommendTypeIcon.setVisibility(View.GONE);
						}
						
						//店铺打标标签
						if(store.getTags()!=null && !store.getTags().isEmpty()){
							// The dashline set here is recomputed below in general mode, where
							// skus also count.
							holder.dashline.setVisibility(View.VISIBLE);
							holder.tagsLayout.setVisibility(View.VISIBLE);
							holder.tagsLayout.setTags(store.getTags());
						}else{
							holder.dashline.setVisibility(View.GONE);
							holder.tagsLayout.setVisibility(View.GONE);
						}
					
					
					// Only the general list shows the freight line, the sku grid and the cart
					// badge; favorites mode hides them in the else branch.
					if (!mIsFavor) {
						holder.txt_mj.setText("");
						String freightWords = store.getFreightWords();
						// txt_mj priority: a busy status "2"/"3" shows the carry msg in the busy
						// color, or hides the line if that msg is empty. Next comes freightWords
						// in gray. Last, the free-freight text is joined with the minimum price,
						// e.g. "满29免运费" and "20" give "满29免运费 | 起送价:￥20", and a price alone gives
						// "起送价：￥20". A price of "0" is skipped.
						if(carryTag != null){
							if("2".equals(carryTag.getStatus())||"3".equals(carryTag.getStatus())){
								if(!TextUtils.isEmpty(carryTag.getMsg())){
									holder.txt_mj.setVisibility(View.VISIBLE);
									holder.txt_mj.setTextColor(context.getResources().getColor(R.color.busy_text_color));
									holder.txt_mj.setText(carryTag.getMsg());
								}else{
									holder.txt_mj.setVisibility(View.GONE);
								}
							}else if(!TextUtils.isEmpty(freightWords))
							{
								holder.txt_mj.setVisibility(View.VISIBLE);
								holder.txt_mj.setText(freightWords);
								holder.txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999));
							}else{
								if(!TextUtils.isEmpty(store.getShopFreeFreight())){
									holder.txt_mj.setText(store.getShopFreeFreight());
								}

								if(!TextUtils.isEmpty(store.getUpToSendprice()) && !"0".equals(store.getUpToSendprice())){
									if(StringTools.isTextViewEmpty(holder.txt_mj)){
										holder.txt_mj.append("起送价：￥"+ store.getUpToSendprice());
									}else{
										holder.txt_mj.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
										holder.txt_mj.append("起送价:￥"+ store.getUpToSendprice());
									}
								}
								holder.txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999));
								holder.txt_mj.setVisibility(StringTools.isTextViewEmpty(holder.txt_mj) ? View.GONE : View.VISIBLE);
							}
						}else{
							// Without a carry status block the busy check is skipped, and the same
							// freightWords / free-freight / minimum-price fallback applies.
							if(!TextUtils.isEmpty(freightWords)){
								holder.txt_mj.setVisibility(View.VISIBLE);
								holder.txt_mj.setText(freightWords);
								holder.txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999));							
							}else{
								if(!TextUtils.isEmpty(store.getShopFreeFreight())){
									holder.txt_mj.setText(store.getShopFreeFreight());
								}
								
								if(!TextUtils.isEmpty(store.getUpToSendprice()) && !"0".equals(store.getUpToSendprice())){
									if(StringTools.isTextViewEmpty(holder.txt_mj)){
										holder.txt_mj.append("起送价：￥"+ store.getUpToSendprice());
									}else{
										holder.txt_mj.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
										holder.txt_mj.append("起送价:￥"+ store.getUpToSendprice());
									}
								}
								holder.txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999));
								holder.txt_mj.setVisibility(StringTools.isTextViewEmpty(holder.txt_mj)?View.GONE : View.VISIBLE);
							}
						}
						//分割线
						if((store.getTags()!=null && !store.getTags().isEmpty()) || (store.getSkus()!=null&&!store.getSkus().isEmpty())){
							// The dashline separates the header from whatever follows, so it shows
							// when the store has tags or skus.
							holder.dashline.setVisibility(View.VISIBLE);
						}else{
							holder.dashline.setVisibility(View.GONE);
						}
						
						// The click listener is recreated on each bind so that it captures this
						// row's store and not a previous one.
						if(store.getSkus()!=null && !store.getSkus().isEmpty()){
							holder.product7CustomView.setVisibility(View.VISIBLE);
							holder.product7CustomView.setGridCateBeans(store.getSkus());
							holder.product7CustomView.setItemClickListener(new OnItemClickListener() {
								
								@Override
								public void onItemClick(
										Product7CustomView parentView, int position) {
									ArrayList<Skus> skus = store.getSkus();
									// The position is range-checked against the current skus. The
									// first tag supplies type and activityId, defaulting to 0 and
									// "". A sku with isglb "1" opens the goods list; any other
									// opens the store home focused on that sku.
									if(skus!=null && skus.size()>0 && position<skus.size()){
										Skus sku = skus.get(position);
										List<Tags> tag = store.getTags();
										int type = 0;
										String id="";
										if(tag!=null && tag.size()>0 && tag.get(0)!=null){
											type = tag.get(0).getType();
											id = tag.get(0).getActivityId();
										}
										if(sku!=null){
											DataPointUtils.addClick(context, "storelist", "click_sku", "skuid", sku.getSkuId(),"storeid", store.getStoreId());
											DataPointUtils.getClickPvMap(context, "click_sku", "skuid", sku.getSkuId(),"storeid", store.getStoreId());
											String glb = sku.getIsglb();
											if(!TextUtils.isEmpty(glb) && "1".equals(glb)){
												StoreHomeHelper.gotoStoreGLBGoodsList(context,store.getStoreId(),store.getVenderId(),sku.getSkuId(),"",0,""+type,"",id,0);
											}else{
												StoreHomeHelper.gotoStoreHome(context,store.getStoreId(),store.getVenderId(),sku.getSkuId(),""+type,id,true,0);
											}
										}
									}
								}
							});
						}else{
							holder.product7CustomView.setVisibility(View.GONE);
						}
						
						// The cart layout is hidden on every bind here, while the count text below
						// is still kept up to date.
						holder.storeCartLayout.setVisibility(View.GONE);
						if(!TextUtils.isEmpty(store.getInCartNum())){
							try {
								// Counts above 99 show "99+" (150 gives "99+", 7 gives "7"), and 0
								// or less hides the badge. A non-numeric value is caught and
								// leaves the badge as it was.
								int scanNum = Integer.parseInt(store.getInCartNum());
									if(scanNum > 0 ){
										holder.storeCartNum.setVisibility(View.VISIBLE);
										String num = store.getInCartNum();
										if(scanNum > 99){
											num = "99+";
										}
										holder.storeCartNum.setText(num);
									}else{
										holder.storeCartNum.setVisibility(View.GONE);
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							holder.storeCartNum.setVisibility(View.GONE);
						}
						
					}else{
						holder.txt_mj.setVisibility(View.GONE);
						holder.product7CustomView.setVisibility(View.GONE);
						holder.storeCartLayout.setVisibility(View.GONE);
					}
					
					//门店下线或休息中
					if(!TextUtils.isEmpty(store.getStationStatus()) && "3".equals(store.getStationStatus())){
						// stationStatus "3" wins over closeStatus "1"; both gray the name. The
						// else branch restores the title color, because a reused row may still
						// carry the gray.
						holder.storeReset.setVisibility(View.VISIBLE);
						holder.storeReset.setText("门店已下线");
						holder.txt_store_name.setTextColor(context.getResources().getColor(R.color.reset_text_color));
					}else if(!TextUtils.isEmpty(store.getCloseStatus()) && "1".equals(store.getCloseStatus())){
						holder.storeReset.setVisibility(View.VISIBLE);
						holder.storeReset.setText("门店休息中");
						holder.txt_store_name.setTextColor(context.getResources().getColor(R.color.reset_text_color));
					}else{
						holder.storeReset.setVisibility(View.GONE);
						holder.txt_store_name.setTextColor(context.getResources().getColor(R.color.text_title2_color));
					}
					
					// A coupon block shows its color, icon text and words; no block hides the
					// layout.
					CouponTag couTag=store.getCouponTag();
					if(couTag!=null){
						holder.couponLaoyut.setVisibility(View.VISIBLE);
						TagTools.setCouponTagView(holder.couponLaoyut,couTag.getColor(),couTag.getIconText(),couTag.getWords());		
					} else{
						holder.couponLaoyut.setVisibility(View.GONE);
					}
				}

			}
			// Stores the result in mStroreListData for onComplete. On a Gson failure it returns
			// null, and mStroreListData keeps the previous response.
			@Override
			public StroreListData parse(String json) {
				Gson gson = new Gson();
				try {
					mStroreListData = gson.fromJson(json,StroreListData.class);
					return mStroreListData;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			// Returns this page's items and appends them to mDataResults; every other case returns
			// a fresh empty list. The footer switches to "no more" when the total fits in one page
			// (e.g. total 8 with page size 10), when the first page is empty, or when the code is
			// not "0" or the result is missing.
			@Override
			public List getListFromData(StroreListData result) {

				if (result != null&& "0".equals(result.getCode())
						&& result.getResult()!=null) {
					if (result.getResult().getConfig()!=null) {
						PAGE_TOTAL = result.getResult().getConfig().getTotalCount();
					}
					if (PAGE_TOTAL>0 && PAGE_SIZE>=PAGE_TOTAL) {
						 isLoadMore();
					}
					List<StroreItemData> data = result.getResult().getData();
					if (data != null && data.size() > 0) {
						mDataResults.addAll(data);
						return data;
					} else if(pullNextListManager.getList().size() == 0){
						 isLoadMore();
					}
				}else{
					 isLoadMore();
				}
				return new ArrayList();
			}

			// More pages exist only while the loaded count is below a known PAGE_TOTAL: total 25
			// with 20 loaded gives true, and 25 loaded gives false. An unknown total of 0 always
			// gives false, and the footer turns to "no more".
			@Override
			public boolean hasNext(int currentPageIndex, int currentSize,
					int softSize) {
				if (PAGE_TOTAL>0 && currentSize < PAGE_TOTAL) {
					return true;
				}
				return  isLoadMore();
			}

			// A missing or zero total is reported as Integer.MAX_VALUE. PAGE_SIZE is updated only
			// by a positive server value, and it takes effect on the next fillInitDatas.
			@Override
			public int getPageTotal(StroreListData result) {
				if (result != null && result.getResult()!=null && result.getResult().getConfig()!=null) {
					PAGE_TOTAL = result.getResult().getConfig().getTotalCount();
					int size = result.getResult().getConfig().getPageSize();
					if (size>0) {
						PAGE_SIZE = size;
					}
					return PAGE_TOTAL>0?PAGE_TOTAL:Integer.MAX_VALUE;
				} else {
					return Integer.MAX_VALUE;
				}
			}

			// Writes page + 1 into the request's currentPage, so page 1 sends 2. A JSONException
			// is swallowed and the request keeps its previous currentPage.
			@Override
			public void setCurrentPage(Object obj, int page) {
				RequestEntity re = (RequestEntity) obj;
				try {
					re.json.put("currentPage", page + 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		return pdjDownloadListAdapter;
	}

	/**
	 * Puts the manager's footer into its "没有更多门店啦！" state (separators shown, spinner hidden) and
	 * always returns false, so callers can return it as their answer.
	 */
	private boolean isLoadMore()
	{
		pullNextListManager.getFootView().findViewById(R.id.left_sep).setVisibility(View.VISIBLE);
		pullNextListManager.getFootView().findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
		pullNextListManager.getFootView().findViewById(R.id.home_product_loading_pb).setVisibility(View.GONE);
		((TextView)pullNextListManager.getFootView().findViewById(R.id.txt_name)).setText("没有更多门店啦！");
		return false;
	}
	
	/**
	 * Reverses isLoadMore: hides the separators, shows the spinner and sets the loading text.
	 */
	public void resetLoading() {
		pullNextListManager.getFootView().findViewById(R.id.left_sep)
				.setVisibility(View.GONE);
		pullNextListManager.getFootView().findViewById(R.id.right_sep)
				.setVisibility(View.GONE);
		pullNextListManager.getFootView()
				.findViewById(R.id.home_product_loading_pb)
				.setVisibility(View.VISIBLE);
		((TextView) pullNextListManager.getFootView()
				.findViewById(R.id.txt_name)).setText("努力加载中...");
	}

	/**
	 * Shows the footer created in createFootView, hands the data to the manager, and keeps the
	 * same list for refreshCartNum.
	 */
	public void refreshData(List<StroreItemData> _data) {
		if(footerView.getVisibility() == View.GONE){
			footerView.setVisibility(View.VISIBLE);
		}
		pullNextListManager.refreshData(_data);
		mDatas = _data;
	}

	/**
	 * Closes the scroll-to-top popup and drops the manager; onFailed checks for this null manager.
	 */
	public void finish() {
		if (mScrollPopupWindow != null) {
			mScrollPopupWindow.close();
		}
		pullNextListManager = null;
	}

	/**
	 * Returns the live list itself, which fillInitDatas, getListFromData and cancleFavor keep
	 * changing.
	 */
	public List<StroreItemData> getDataReults() {
		return mDataResults;
	}
	
	
	/**
	 * A null or empty cart list does nothing. Otherwise each store in mDatas takes num from every
	 * cart entry with the same store id, so the last match wins, and stores without a match keep
	 * their old count. The manager is then refreshed with mDatas.
	 */
	public void refreshCartNum(CopyOnWriteArrayList<HomeCartBean> list){
		if(list != null && list.size() != 0){
			if(mDatas != null && mDatas.size()>0){
				for (StroreItemData store : mDatas) {
					String storeid = store.getStoreId();
					if(!TextUtils.isEmpty(storeid)){
						for (HomeCartBean cartBean : list) {
							if(!TextUtils.isEmpty(cartBean.getStoreid()) && cartBean.getStoreid().equals(storeid)){
								store.inCartNum = cartBean.getNum();
							}
						}
					}
				}
			}
			pullNextListManager.refreshData(mDatas);
		}
	}
	/**
	 * 初始化弹出菜单
	 */
	private void initPopup() {
			// Built once in favorites mode. Outside touch plus a transparent background drawable
			// let a tap outside close the popup, and focusable lets it take key events.
			deleteview = inflater.inflate(R.layout.myshop_car_delete, null);
			deletebutton = (TextView) deleteview.findViewById(R.id.deletebutton);
			deletebutton.setText("取消关注");
			
			popupWindow = new PopupWindow(deleteview, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			deleteview.setFocusableInTouchMode(true);
	}
	
	public  void deleteShop(final View itemview,final int position){
		// The button listener is replaced on each long press so it captures the row just pressed.
		deletebutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// mPos has to be set before cancleFavor, which reads it when the request is built.
				mPos = position;
				
				// Row position minus one gives the index into mDataResults.
				cancleFavor(pullNextListManager.getListView(),mDataResults.get(position-1).getStoreId());
				DataPointUtils.addClick(context, "my_favorite",
						"unfollow", "storeid",
						mDataResults.get(position-1).getStoreId(), "orgcode",
						mDataResults.get(position-1).getVenderId(), "imgorder", ""
								+ position);
			}
		});
		// Centers the popup horizontally: half the screen width minus half the popup width, e.g.
		// 1080 px and 300 px give an x offset of 390, and y is raised by 50 dp. The UNSPECIFIED
		// measure gives the not-yet-shown view a measured width.
		int  windowsWidth =BaseApplication.getBaseContext().getResources().getDisplayMetrics().widthPixels;
		deleteview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		popupWindow.showAsDropDown(itemview, windowsWidth/2-deleteview.getMeasuredWidth() / 2, UiTools.dip2px(-50));
	}
	
	
	/**
	 * Unlike refreshData, goes through refreshDataWithoutClear and does not update mDatas.
	 */
	public  void reFreshData(List<StroreItemData> params){
			pullNextListManager.refreshDataWithoutClear(params);
	}
	
	/**
	 * 取消关注
	 */
	private void cancleFavor(final View view,String storeId) {
		
		// Sends a follow request with isFavor false. On code "0" the captured row is removed, and
		// the next reload skips the progress indicator. Other codes toast the server msg, or a
		// default text when msg is empty.
		boolean isFavor = false;
		RequestEntity requestEntity = ServiceProtocol.RequestDoFollow(
				isFavor, storeId);
		// The target row is fixed when the request is sent, so a press on another row before the
		// response arrives does not change which item is removed.
		final StroreItemData target = mPos!=-1 ? mDataResults.get(mPos-1) : null;
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				DoFollowData doFollowData = new DoFollowData();
				try {
					doFollowData = gson.fromJson(response, DoFollowData.class);
					if ("0".equals(doFollowData.getCode())) {
						if (target!=null)
						{
							//下次刷新时不显示进度条
							isHidenProgres = true;
							// Removes the row that was selected when this request was sent,
							// found by the same position-1 mapping as deleteShop. mPos is not
							// reset afterwards.
							final StroreItemData data = target;
							mDataResults.remove(data);
							pullNextListManager.refreshDataWithoutClear(mDataResults);
							// When the last followed store is gone, a bar offers "去逛逛". It opens
							// the main activity on page 0 with CLEAR_TOP and casts context to
							// Activity for that call.
							if (mDataResults.size()==0) {
								ErroBarHelper.addErroBar(
												pullNextListManager.getListView(),
												"你还没有关注门店", R.drawable.near_no_shop,
												new Runnable() {
													@Override
													public void run() {
														Bundle data = new Bundle();
														data.putInt("selectpage", 0);
														Router.getInstance().open("pdj.main.MainActivity", (Activity) context, data, Intent.FLAG_ACTIVITY_CLEAR_TOP);
													}
												}, "去逛逛");
							}
						}
					} else {

						ShowTools.toast(TextUtils.isEmpty(doFollowData.getMsg())?"网络异常，请稍后再试":doFollowData.getMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast("网络异常，请稍后再试");
				}

			}
		};

		// Transport errors show a toast and the row stays in the list.
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error,int type) {
				ShowTools.toast("网络异常，请稍后再试");
			}
		};
		JDStringRequest request = new JDStringRequest(requestEntity, listener,
				errorListener);
		// The request is tagged with the context's toString, grouping it with the other requests
		// made under that context.
		PDJRequestManager.addRequest(request, context.toString());
	}

}
