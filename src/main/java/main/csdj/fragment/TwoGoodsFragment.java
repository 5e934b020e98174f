/*
 * Shows a two-column grid of goods for one promotion activity, optionally topped by a header of
 * gift tiers, and lets the user add goods to a cart bar. The host must call setHeaderview,
 * setTopTitle and setRequestfactories before the view is created, because onCreateView reads those
 * values once. In gift mode RequestGiftData fills the header and only then calls RequestData;
 * otherwise RequestData runs directly. Each RequestData response appends one page to the adapter,
 * and the scroll listener advances currentPage until the loaded count reaches the reported total.
 * When the response allows a cart, the bottom bar is created and cart counts are pulled into
 * selectedSkulsit, which the adapter reads to draw each item's count badge.
 */
package main.csdj.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.PriceLogoUtils;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartNumListener;
import core.shopcart.data.CartQueryDataNewSkuIds;
import core.shopcart.view.ShopcartBottomBarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.utils.ShowTools;
import jd.utils.TagTools;

import main.csdj.model.FullDiscoutData;
import main.csdj.model.FulltoGiftData;

import org.json.JSONObject;

/**
 * 满赠满减
 *
 */
public class TwoGoodsFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set from getActivity() and cast to Activity in many calls, so the fragment must be attached
	 * to an Activity when these run.
	 */
	Context context;
	View rootView;
	/**
	 * Stays as laid out until setShopCartView makes it visible and hosts the cart bottom bar
	 * inside it.
	 */
	FrameLayout cart_container;
 
	/**
	 * Promotion banner views; initTitleview fills them only when no gift header is shown.
	 */
	ImageView promicon;
	TextView promotiontext;
	RelativeLayout linear_promotion;

	private RecyclerView gridView;
	private LinearLayout container;
	private RelativeLayout rel_empty;
	private Button actionButton;

	/**
	 * Assigned only when a gift response has code "0" and a non-empty ladder.
	 */
	private FulltoGiftData fulltoGiftData;//满赠
	private HeaderViewHolder headerViewHolder;
	/**
	 * Holds the most recent page's response; each new page replaces it, while the goods themselves
	 * accumulate in the adapter.
	 */
	private FullDiscoutData fullDiscoutData;//满减

	private View headerview;
	private View derectionView; 
	/**
	 * Title bar views owned by the host and passed in through setTopTitle; onClick, onReFloating
	 * and filldata call methods on them in gift mode.
	 */
	private View TopTitleview;
	private ImageView back;
	private  TextView title;
	private ImageView more;

	private RequestEntity entity;
	
	/**
	 * Activity type of the first ladder tier; filldata uses it to choose which price rows every
	 * tier tile shows.
	 */
	private int type;

	/**
	 * Created lazily by setShopCartView, so it stays null while the store does not allow a cart.
	 */
	private ShopcartBottomBarViewHolder shopcartBottomBarViewHolder;
	private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = null;
	private GoodsDataAdapter mDataAdapter = null;
	/**
	 * Maps sku id to quantity in the cart; requestCartNum rebuilds it and addShopcarSuccess raises
	 * single entries.
	 */
	private Map<String, Integer> selectedSkulsit = new HashMap<String, Integer>();
	/**
	 * Total goods count reported by the server; the scroll listener compares the loaded list size
	 * with it to decide whether another page exists.
	 */
	private int skunums;//商品数量
	private List storeIdlist;
	private String storeId;
	private  String orgCode;
	private String activityId;
    /**
     * Tap counter for the expand icon: an odd value expands the banner and an even value collapses
     * it, so starting at 1 makes the first tap expand.
     */
    private  int i=1;//上下标识
	/**
	 * Remembers the expanded state so that initTitleview, which runs again on every page, does not
	 * force the banner back to one line.
	 */
	private boolean isopen = false;//是否单行隐藏
	private GridLayoutManager manager;
	/**
	 * True when the response says the store shows no cart; add buttons are then hidden and
	 * onResume skips the cart refresh.
	 */
	private boolean IsSingle = false;//能否结算能否购物车
	/**
	 * Once the cart has been read, getNumById trusts only selectedSkulsit, and an absent sku
	 * counts as 0 rather than using the item's own incartCount.
	 */
	private boolean initCartList = false;
	private final static int RESULT_COMMODITYACTIVITY = 1111;
	/**
	 * Read by onCreateView, processBiz, onClick, initTitleview and onReFloating; changing it after
	 * the view exists leaves the header setup out of step.
	 */
	private boolean IsShowHeader = false;//头部是否需要显示，默认不需要
	/**
	 * Set after the gift header is filled; it suppresses the page-1 error bar in RequestData's
	 * error listener so the header stays on screen.
	 */
	private boolean headerinfosuccess = false;
	/**
	 * One-based page sent with each goods request; page 1 failures show a full-screen error bar,
	 * later pages only change the footer.
	 */
	private int currentPage = 1;
	
	public TwoGoodsFragment() {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DLog.d("seller", "--------------onCreateView-------------");
		context = getActivity();
		rootView = inflater.inflate(R.layout.csdj_two_goods_fragment, container, false);
		ViewInject();
		addListener();
		processBiz();
		if(IsShowHeader){
			RequestGiftData();//请求满赠活动
		}else{
			RequestData();//请求满减活动
		}
		return rootView;
	}

	/**
	 * Only takes effect if called before onCreateView.
	 */
	public void setHeaderview(boolean isset){
		IsShowHeader = isset;
	}

	/**
	 * Required in gift mode, since these views are used without null checks there.
	 */
	public void setTopTitle(View titleView, ImageView back, TextView title, ImageView more){
		this.TopTitleview = titleView;
		this.back = back;
		this.title = title;
		this.more = more;
	 
	}
	/**
	 * Both values are passed unchanged into the gift and goods requests.
	 */
	public void setRequestfactories(List storeIdlist,String activityId){
		this.storeIdlist = storeIdlist;
		this.activityId = activityId;
	}

	/**
	 * Looks views up in rootView, so it must run after the layout is inflated.
	 */
	public void ViewInject(){
		promotiontext=(TextView) rootView.findViewById(R.id.promotiontext);
		promicon = (ImageView) rootView.findViewById(R.id.btn_promicon);
		linear_promotion = (RelativeLayout) rootView.findViewById(R.id.linear_promotion);
		gridView = (RecyclerView) rootView.findViewById(R.id.gridView);
		container = (LinearLayout) rootView.findViewById(R.id.container);
		actionButton = (Button) rootView.findViewById(R.id.actionButton);
		rel_empty = (RelativeLayout) rootView.findViewById(R.id.rel_empty);
		cart_container = (FrameLayout)rootView.findViewById(R.id.cart_container);
	}

	private void addListener(){
		actionButton.setOnClickListener(this);
	}

	@TargetApi(16)
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag(R.id.button);
			addToCart(holder);
		}
		if (v.getId() == R.id.actionButton) {
			if(IsShowHeader){
				// A white drawable at alpha 0 gives the fully transparent bar, matching what
				// onReFloating sets when the list is at its top.
				Drawable backdrawable= context.getResources().getDrawable(R.color.white);
				back.setImageResource(R.drawable.back_arrow_white);
				title.setTextColor(getResources().getColor(R.color.white));
				backdrawable.setAlpha(0);
				TopTitleview.setBackground(backdrawable);
			}
			gridView.scrollToPosition(0);
			actionButton.setVisibility(View.GONE);
		}
	}


	/**
	 * Wraps the goods adapter in the header/footer adapter, adds the header only in gift mode, and
	 * lays items out in a 2-span grid.
	 */
	public void processBiz(){
		context = getActivity();

		mDataAdapter = new GoodsDataAdapter(context);
		headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
		if(IsShowHeader){
			headerview = createHeaderView();
			headerAndFooterRecyclerViewAdapter.addHeaderView(headerview);
		}
		gridView.setAdapter(headerAndFooterRecyclerViewAdapter);
		manager=new GridLayoutManager((Activity) context, 2);
		// The span lookup is given the wrapping adapter and the span count of 2.
		manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) gridView.getAdapter(), manager.getSpanCount()));
		gridView.setLayoutManager(manager);
		// This listener drives both paging and the title bar fading.
		gridView.addOnScrollListener(mOnScrollListener);
	}


	/**
	 * 请求满赠活动接口
	 */
	public void RequestGiftData() {
		ProgressBarHelper.addProgressBar(rootView);
		RequestEntity requestEntity = ServiceProtocol.getGiftActivity(storeIdlist, activityId);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(rootView);
				Gson gson = new Gson();
				try {
					FulltoGiftData mfulltogiftdata = gson.fromJson(response, FulltoGiftData.class);
					if (mfulltogiftdata != null && "0".equals(mfulltogiftdata.getCode())) {
						if((mfulltogiftdata.getResult()!= null )&&(mfulltogiftdata.getResult().getLadder()!=null)&&(!mfulltogiftdata.getResult().getLadder().isEmpty())){
							fulltoGiftData = mfulltogiftdata;
							if(fulltoGiftData.getResult().getLadder()!=null)
								type = fulltoGiftData.getResult().getLadder().get(0).getActivityType();
							// Removing before adding keeps one copy of the header, since
							// processBiz already added it and a retry can reach this point again
							// after an earlier removal.
							headerAndFooterRecyclerViewAdapter.removeHeaderView(headerview);
							headerAndFooterRecyclerViewAdapter.addHeaderView(headerview);
							// Must follow the assignment of type, which filldata reads for every
							// tile.
							headerViewHolder.filldata(fulltoGiftData);
							headerinfosuccess = true;
							// Goods are requested only after the header succeeds, so in gift mode
							// a header failure leaves the list unloaded.
							RequestData();
						}else{
							headerAndFooterRecyclerViewAdapter.removeHeaderView(headerview);
							ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NO_DATA, R.drawable.pdj_shop_empty, getRequestGiftInfoErrorRunnable, "重新加载");//无数据
						}
					} else {
						headerAndFooterRecyclerViewAdapter.removeHeaderView(headerview);
						// A server message, when present, is shown in the error bar; otherwise the
						// generic network error is used.
						if(mfulltogiftdata==null||TextUtils.isEmpty(mfulltogiftdata.getMsg()))
							ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, getRequestGiftInfoErrorRunnable);
						else
							ErroBarHelper.addErroBar(rootView, mfulltogiftdata.getMsg(), getRequestGiftInfoErrorRunnable);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing or applying the response is reported as a
					// network error.
					ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, getRequestGiftInfoErrorRunnable);
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String msg, int errorCode) {
				ProgressBarHelper.removeProgressBar(rootView);
				ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, getRequestGiftInfoErrorRunnable);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, this.toString());
	}

	/**
	 * 请求满减活动接口
	 */
	public void RequestData() {
		if (currentPage == 1) {
			RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.Normal);
			ProgressBarHelper.addProgressBar(rootView);
		}
		ProgressBarHelper.addProgressBar(rootView);
		RequestEntity requestEntity = ServiceProtocol.getDiscountActivity(storeIdlist, activityId,currentPage);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(rootView);
				Gson gson = new Gson();
				try {
					FullDiscoutData mfullDiscoutData= gson.fromJson(response, FullDiscoutData.class);
					if (mfullDiscoutData != null && "0".equals(mfullDiscoutData.getCode())) {
						// An empty sku list on a later page sets the footer to NetWorkError, not
						// TheEnd; only the scroll listener sets TheEnd.
						if((mfullDiscoutData.getResult()!= null )&&(mfullDiscoutData.getResult().getSkuList()!=null)&&( mfullDiscoutData.getResult().getSkuList().size()>0)){
							fullDiscoutData = mfullDiscoutData;
							// A response without a store id keeps the one from an earlier page.
							if(!TextUtils.isEmpty(fullDiscoutData.getResult().getStoreId()))
								storeId =  fullDiscoutData.getResult().getStoreId();
							orgCode =fullDiscoutData.getResult().getVenderId();
							skunums = fullDiscoutData.getResult().getTotalCount();
							// The banner is rebuilt from each page's descriptions.
							initTitleview();
							// A false store flag disables the cart; the adapter reads IsSingle
							// when it binds cells.
							if(!fullDiscoutData.getResult().getstoreShowCart()){
								IsSingle = true;
							}else{
								IsSingle = false;
								setShopCartView();
								if(!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(orgCode) )
									shopcartBottomBarViewHolder.initData(orgCode,storeId);
								// Runs asynchronously; its callback marks loaded items as in cart
								// and redraws the grid.
								requestCartNum();
							}
							NoticeIconManager.INSTANCE.requestDDHasMsg(context);
							mDataAdapter.setData(fullDiscoutData.getResult().getSkuList());
							// Putting the footer back to Normal lets the scroll listener trigger
							// the next page, since it does nothing while the footer is Loading.
							RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.Normal);
						}else{
							if (currentPage == 1) {
								ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NO_DATA, R.drawable.pdj_shop_empty, requestProductInfoErrorRunnable, "重新加载");//无数据
							} else {
								RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.NetWorkError);
							}
						}
					} else {

						if((mfullDiscoutData!=null) && !TextUtils.isEmpty(mfullDiscoutData.getMsg()))
						{
							if (currentPage == 1) {
								ErroBarHelper.addErroBar(rootView, mfullDiscoutData.getMsg(),requestProductInfoErrorRunnable);
							} else {
								RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.NetWorkError);
							}
						}
						else
						{
							if (currentPage == 1) {
								ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
							} else {
								RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.NetWorkError);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (currentPage == 1) {
						ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
					} else {
						RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, LoadingFooter.State.NetWorkError);
					}
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String msg, int errorCode) {
		 		ProgressBarHelper.removeProgressBar(rootView);
				if (currentPage == 1) {
					// In gift mode a failed first page shows no error bar, so the header stays
					// visible over an empty list.
					if(!headerinfosuccess)
						ErroBarHelper.addErroBar(rootView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
				} else {
					// Later-page failures show a footer whose tap runs onErrorLoadAgainListener.
					RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
				}
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, this.toString());
	}

	/**
	 * Only without a gift header. Joins the descriptions with semicolons after a seven-character
	 * prefix. For descriptions of 12 and 14 characters that gives 7+12+1+14 = 34 characters, which
	 * is over 32, so the expand icon shows and the text becomes one ellipsized line unless already
	 * expanded.
	 */
	public void initTitleview(){
		if(IsShowHeader == false){//不是满赠活动
			StringBuilder temporarypromotiontext = new StringBuilder();
			if((fullDiscoutData.getResult().getDiscriptions()!=null)&&(!fullDiscoutData.getResult().getDiscriptions().isEmpty())&&( fullDiscoutData.getResult().getDiscriptions().size()>0) ) {
				linear_promotion.setVisibility(View.VISIBLE);
				temporarypromotiontext.append("以下商品参加：");
				for(int i=0;i<fullDiscoutData.getResult().getDiscriptions().size();i++) {
					if (i == fullDiscoutData.getResult().getDiscriptions().size()-1)
						temporarypromotiontext.append(fullDiscoutData.getResult().getDiscriptions().get(i));
					else
						temporarypromotiontext.append(fullDiscoutData.getResult().getDiscriptions().get(i) + ";");
				}
				promotiontext.setText(temporarypromotiontext);
			}
			else {
				// With no descriptions the text becomes empty and the banner's visibility is not
				// changed here.
				temporarypromotiontext.append("");
			}
			if(temporarypromotiontext.length()>32){
					if(!isopen) {
						promotiontext.setSingleLine(true);
						promotiontext.setEllipsize(TextUtils.TruncateAt.END);
					}
					promicon.setVisibility(View.VISIBLE);
			}
			else{
					promicon.setVisibility(View.GONE);
			}
			promotiontext.setText(temporarypromotiontext);
			// The listener is replaced on every call, but the shared field i keeps the toggle
			// sequence across pages.
			promicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(i%2==1){
						promicon.setImageResource(R.drawable.uparrow);
						promotiontext.setSingleLine(false);
						isopen = true;
					}
					else{
						promicon.setImageResource(R.drawable.downarrow);
						promotiontext.setSingleLine(true);
						isopen = false;
					}
					i++;
				}
			});
		}
	}
	/**
	 * Inflated without a parent and kept INVISIBLE until filldata has at least one tier to show;
	 * the holder is created here so RequestGiftData can fill it.
	 */
	public View createHeaderView() {
		View headerView = LayoutInflater.from(context).inflate(R.layout.csdj_fulltogift_header, null);
		headerView.setVisibility(View.INVISIBLE);
		headerViewHolder = new HeaderViewHolder(headerView);
		return headerView;
	}

	/**
	 * Packs the ids into JSON for the product detail route, sending orgCode as both venderId and
	 * orgCode; a failed put is only logged and navigation still happens.
	 */
	private void navigate2ProductDetail(String storeId, String skuId, String orgCode) {
        JSONObject param = new JSONObject();
        try{
            param.put("storeId", storeId);
            param.put("skuId", skuId);
            param.put("venderId",orgCode);
            param.put("orgCode", orgCode);
            param.put("isFrom",true);
        }catch (Exception e){
            e.printStackTrace();
        }
		OpenRouter.toActivity(context, "productDetail", param);
	}


	@Override
	public void onResume() {
		super.onResume();

		NoticeIconManager.INSTANCE.requestDDHasMsg(context);
		if(!IsSingle) {
			if((storeId !=null) && (orgCode!=null))
				shopcartBottomBarViewHolder.initData(orgCode, storeId);
			requestCartNum();
		}
	}
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			// The state is read before it is changed below, so a request already in flight makes
			// this call return early.
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(gridView);
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			// 判断是否有下一页
			if (mDataAdapter.mDataList.size()< skunums) {
				RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, 18, LoadingFooter.State.Loading, null);
				// After a failed page the same page number is requested again instead of skipping
				// to the next.
				if (state != LoadingFooter.State.NetWorkError) {
					currentPage++;
				}
				RequestData();
			} else {
				RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, 18, LoadingFooter.State.TheEnd, null);
			}
		}

		@Override
		public void onBackTopSateChange(boolean state ,boolean firstTimeInIt) {
			super.onBackTopSateChange(state,firstTimeInIt);
			if (state) {
				actionButton.setVisibility(View.VISIBLE);
			} else {
				actionButton.setVisibility(View.GONE);

			}
		}

		@TargetApi(16)
		@Override
		public void onReFloating(int floating, int dy, int lastVisibleItemPosition) {
			super.onFloating(floating, dy);
			if (IsShowHeader){
				Drawable backdrawable= context.getResources().getDrawable(R.color.title_backgroud_gray);
				// Limit of the fading range; an offset at or beyond it gives full opacity.
				int endHeight = UiTools.px2dip(740);

				if (lastVisibleItemPosition < 16) {
					if (dy == 0) {
						back.setImageResource(R.drawable.back_arrow_white);
						title.setTextColor(getResources().getColor(R.color.white));
						backdrawable.setAlpha(0);
						more.setImageResource( R.drawable.topbar_morewhite);
						TopTitleview.setBackground(backdrawable);// 颜色头部
					}else {
						if (floating == 0) {
							back.setImageResource(R.drawable.back_arrow_white);
							title.setTextColor(getResources().getColor(R.color.white));
							more.setImageResource( R.drawable.topbar_morewhite);
							backdrawable.setAlpha(0);
							TopTitleview.setBackground(backdrawable);// 颜色头部
						} else if (floating < endHeight) {
							// Inside this narrow band the icons turn dark when scrolling down (dy
							// > 0) and white when scrolling up.
							if (floating > UiTools.px2dip(340) && floating < UiTools.px2dip(400)) {
								if (dy > 0) {
									back.setImageResource(R.drawable.back);
									more.setImageResource( R.drawable.topbar_more);
									title.setTextColor(getResources().getColor(R.color.darkblack));
								} else {
									back.setImageResource(R.drawable.back_arrow_white);
									more.setImageResource( R.drawable.topbar_morewhite);
									title.setTextColor(getResources().getColor(R.color.white));
								}
							}
							// The float cast avoids integer division, which would give 0; for
							// example floating equal to half of endHeight gives 0.5 and alpha 127.
							float raote = (float) floating / endHeight;
							backdrawable.setAlpha((int) (raote * 255));
							TopTitleview.setBackground(backdrawable);// 颜色头部
						} else {
							back.setImageResource(R.drawable.back);
							title.setTextColor(getResources().getColor(R.color.darkblack));
							backdrawable.setAlpha(255);
							TopTitleview.setBackground(backdrawable);// 颜色头部
						}
				}
			}}
		}
	};

	/**
	 * 列表加载失败，点击重新加载
	 */
	private View.OnClickListener onErrorLoadAgainListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retries the current page without incrementing it, because the failed request had
			// already advanced currentPage.
			RecyclerViewStateUtils.setFooterViewState((Activity) context, gridView, 16, LoadingFooter.State.Loading, null);
			RequestData();
		}
	};

	/**
	 * 用户没有网络 || 网络原因导致，点击重新加载
	 */
	private Runnable getRequestGiftInfoErrorRunnable = new Runnable() {
		@Override
		public void run() {
			RequestGiftData();
		}
	};

	/**
	 * 用户没有网络 || 网络原因导致，点击重新加载
	 */
	private Runnable requestProductInfoErrorRunnable = new Runnable() {
		@Override
		public void run() {
			RequestData();
		}
	};


	/**
	 * Views of one grid cell plus the sku and position bound last; onClick reaches the sku through
	 * this holder.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder{
		RelativeLayout lin_commodity;
		public FullDiscoutData.SkuResponseParamVO skuResponseParamVO;
		TextView name;
		TextView price;
		TextView market_price;
		TextView selected;
		ImageView image;
		Button add;
		TextView promotion;
		ImageView failImage;
		ImageView promotionicon;
		public int position;
		public ItemViewHolder(View itemView) {
			super(itemView);
			lin_commodity = (RelativeLayout) itemView.findViewById(R.id.lin_commodity);
			name = (TextView) itemView.findViewById(R.id.name);
			price = (TextView) itemView.findViewById(R.id.price);
			market_price = (TextView) itemView.findViewById(R.id.market_price);
			selected=(TextView)itemView.findViewById(R.id.selected);
			add = (Button)itemView.findViewById(R.id.add);
			promotion = (TextView) itemView.findViewById(R.id.promotion);
			image = (ImageView) itemView.findViewById(R.id.image);
			failImage = (ImageView)itemView.findViewById(R.id.failImage);
			promotionicon =  (ImageView)itemView.findViewById(R.id.promotionicon);
		}
	}

	/**
	 * Accumulates every loaded page in mDataList; only clearData empties it.
	 */
	private class GoodsDataAdapter extends RecyclerView.Adapter {
		private List<FullDiscoutData.SkuResponseParamVO> mDataList = new ArrayList<>();
		private LayoutInflater mLayoutInflater;



		public GoodsDataAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Appends a page; page 1 redraws everything, and later pages notify only the new range.
		 * For example, 20 existing plus 20 new gives size 40, so 20 items are inserted at position
		 * 20. A null list is ignored.
		 */
		public void setData(List<FullDiscoutData.SkuResponseParamVO> mList) {
			if(mList != null){
				mDataList.addAll(mList);
				if(currentPage ==1 )
				{
					notifyDataSetChanged();
				}
				else {
					notifyItemRangeInserted(mDataList.size()-(mList == null ? 0 : mList.size()),mList == null ? 0 : mList.size());
				}
			}

		}

		public List<FullDiscoutData.SkuResponseParamVO> getmDataList() {
			return mDataList;
		}

		/**
		 * Resets paging to page 1, empties the list and hides the back-to-top button.
		 */
		public void clearData() {
			actionButton.setVisibility(View.GONE);
			currentPage=1;
			mDataList.clear();
			notifyDataSetChanged();

		}

		@Override
		public int getItemCount() {
			return mDataList.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ItemViewHolder(mLayoutInflater.inflate(R.layout.csdj_fulltooff_module2, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			FullDiscoutData.SkuResponseParamVO skuResponseParamVO = mDataList.get(position);
			ItemViewHolder viewHolder = (ItemViewHolder) holder;
			viewHolder.itemView.setTag(viewHolder);
			viewHolder.skuResponseParamVO = skuResponseParamVO;
			viewHolder.position = position;
			if((skuResponseParamVO.getImgUrl()!=null) && (!TextUtils.isEmpty(skuResponseParamVO.getImgUrl())))
			DJImageLoader.getInstance().displayImage(skuResponseParamVO.getImgUrl(), viewHolder.image);
			else
			viewHolder.image.setImageResource(R.drawable.fulldefault);

			if(skuResponseParamVO.getSkuName()!=null && (!TextUtils.isEmpty(skuResponseParamVO.getSkuName())))
			viewHolder.name.setText(skuResponseParamVO.getSkuName());
			else
			viewHolder.name.setText("暂无商品名称");

			// The holder is stored under R.id.button for onClick, and the plain tag holds the sku
			// id.
			viewHolder.add.setTag(R.id.button, holder);
			viewHolder.add.setTag(skuResponseParamVO.getSkuId());
			viewHolder.add.setOnClickListener(TwoGoodsFragment.this);

			// The button is hidden when the cart is disabled for the whole store or for this item.
			if(IsSingle==true || skuResponseParamVO.isShowCartButton()==false){
				viewHolder.add.setVisibility(View.GONE);
			}
			else{
				viewHolder.add.setVisibility(View.VISIBLE);

			}
			// Uses the realtime price if it parses above 0, then the basic price, otherwise shows
			// a no-price text with a gray, disabled button; unparseable or null prices give -1
			// from TranpriceTodouble and fall through.
			if (TranpriceTodouble(skuResponseParamVO.getRealTimePrice()) > 0) {
				PriceTools.setPriceText(viewHolder.price, skuResponseParamVO.getRealTimePrice(), "3");
				viewHolder.add.setBackgroundResource(R.drawable.doubleadd);
				viewHolder.add.setEnabled(true);
			} else if (TranpriceTodouble(skuResponseParamVO.getBasicPrice()) > 0) {
				PriceTools.setPriceText(viewHolder.price, String.valueOf(skuResponseParamVO.getBasicPrice()), "3");
				viewHolder.add.setBackgroundResource(R.drawable.doubleadd);
				viewHolder.add.setEnabled(true);
			} else {
				viewHolder.price.setText("暂无报价");
				viewHolder.add.setBackgroundResource(R.drawable.doubleaddgray);
				viewHolder.add.setEnabled(false);
			}
			// This check runs after the price check, so an item with no stock is disabled even
			// when it has a price.
			if (skuResponseParamVO.getStockCount()>  0) {
				viewHolder.failImage.setVisibility(View.GONE);
			} else {
				viewHolder.failImage.setVisibility(View.VISIBLE);
				viewHolder.add.setBackgroundResource(R.drawable.doubleaddgray);
				viewHolder.add.setEnabled(false);
			}
			//获取是否添加进购物车
			boolean isIncart=skuResponseParamVO.isIncart();
			// A count of 0, for example after the cart read shows the sku is gone, hides the
			// badge.
			if (isIncart){
				int number = getNumById(skuResponseParamVO);
				if(number==0)
					viewHolder.selected.setVisibility(View.GONE);
				else
					handleTextNum(viewHolder.selected, number);
			} else {
				viewHolder.selected.setVisibility(View.GONE);
			}
			if((skuResponseParamVO.getTags()!= null) && (skuResponseParamVO.getTags().size()>0)) {
				// Only the first tag's type chooses the icon.
				viewHolder.promotionicon.setImageResource(TagTools.getCommodityTagIconDrawableId(String.valueOf(skuResponseParamVO.getTags().get(0).getType())));
				viewHolder.promotionicon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.promotionicon.setVisibility(View.GONE);
			}
			// The click reads viewHolder.skuResponseParamVO at click time, so a recycled cell
			// opens the item it currently shows.
			viewHolder.lin_commodity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigate2ProductDetail(storeId,viewHolder.skuResponseParamVO.getSkuId(), viewHolder.skuResponseParamVO.getVenderId());
				}
			});
		}
	}

 		/**
 		 * Holds the gift header views; filldata builds one tile per ladder tier inside
 		 * frame_freegoods.
 		 */
 		private class HeaderViewHolder {
		private LinearLayout frame_freegoods;
		private LinearLayout lin_activitytip;
		private TextView customertip;
		private TextView activitytip;
		public HeaderViewHolder(View view) {
			frame_freegoods = (LinearLayout) view.findViewById(R.id.frame_freegoods);
			lin_activitytip = (LinearLayout) view.findViewById(R.id.lin_activitytip);
			customertip = (TextView) view.findViewById(R.id.customertip);
			activitytip = (TextView) view.findViewById(R.id.activitytip);
		}

		/**
		 * Sets the host title and tips from the config, clears old tiles, adds one tile per tier
		 * filled from that tier's first sku, and then makes the header visible.
		 */
		public void filldata(final FulltoGiftData mfulltoGiftData) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getApplicationContext().getResources().getDisplayMetrics();
		if ((mfulltoGiftData.getResult().getLadder() != null )&&(mfulltoGiftData.getResult().getLadder().size()>0)) {
				frame_freegoods.removeAllViews();
				title.setText(mfulltoGiftData.getResult().getConfig().getPageTitle());
				customertip.setText(mfulltoGiftData.getResult().getConfig().getActHeadDesc());
				activitytip.setText(mfulltoGiftData.getResult().getConfig().getActTailDesc());
				derectionView = lin_activitytip;
				int size = mfulltoGiftData.getResult().getLadder().size();// 一层
			for (int i = 0; i < size; i++) {
					View giftview = LayoutInflater.from(context).inflate(R.layout.csdj_fulltogift_topitem, null);
					TextView pricelimit = (TextView) giftview.findViewById(R.id.pricelimit);
					TextView typepromotiontext = (TextView) giftview.findViewById(R.id.typepromotiontext);
					TextStyleView baseprice = (TextStyleView) giftview.findViewById(R.id.baseprice);
				TextStyleView usualprice = (TextStyleView) giftview.findViewById(R.id.usualprice);
					TextView saleprice = (TextView) giftview.findViewById(R.id.saleprice);
				TextView basepricename = (TextView) giftview.findViewById(R.id.basepricename);
				TextView usualpricename = (TextView) giftview.findViewById(R.id.usualpricename);
				TextView salepricename = (TextView) giftview.findViewById(R.id.salepricename);
				LinearLayout lin_saleprice = (LinearLayout) giftview.findViewById(R.id.lin_saleprice);
				RelativeLayout lin_fullgiftprice = (RelativeLayout) giftview.findViewById(R.id.lin_fullgiftprice);
				RelativeLayout lin_fulltochangeprice = (RelativeLayout) giftview.findViewById(R.id.lin_fulltochangeprice);

				ImageView image = (ImageView) giftview.findViewById(R.id.image);
					ImageView failimage = (ImageView) giftview.findViewById(R.id.failImage);
				// On screens with density below 2 the text sizes are set to 6 or 7 times the
				// density, for example 9 and 10.5 at density 1.5.
				if(dm.density<2){
					baseprice.setTextSize(6*dm.density);
					basepricename.setTextSize(6*dm.density);
					salepricename.setTextSize(6*dm.density);
					usualprice.setTextSize(7*dm.density);
					saleprice.setTextSize(7*dm.density);
					usualpricename.setTextSize(6*dm.density);
				}
				// type comes from the first tier, so every tile uses the same layout variant.
				if(type==1202){//满目标金额可加N元换购其他商品，商品名称可后台配置
					lin_saleprice.setVisibility(View.VISIBLE);
					lin_fullgiftprice.setVisibility(View.GONE);
					lin_fulltochangeprice.setVisibility(View.VISIBLE);
				}else if(type == 1203){
					lin_saleprice.setVisibility(View.GONE);
					lin_fullgiftprice.setVisibility(View.VISIBLE);
					lin_fulltochangeprice.setVisibility(View.GONE);
				}else{
					lin_saleprice.setVisibility(View.GONE);
					lin_fullgiftprice.setVisibility(View.GONE);
					lin_fulltochangeprice.setVisibility(View.GONE);
				}

				final FulltoGiftData.ActLadder actLadder = mfulltoGiftData.getResult().getLadder().get(i);
				// With no positive limit the text is not set and the layout's own text remains.
				if(actLadder.getLowLimitMoney()>0)
					pricelimit.setText("满" + PriceTools.ParseDouble(actLadder.getLowLimitMoney()) + "元");
				if(!TextUtils.isEmpty(actLadder.getActicityLadderDesc()))
				typepromotiontext.setText(actLadder.getActicityLadderDesc());
				else if(type==1202)
					typepromotiontext.setText("可换购的商品");
				else if(type==1203)
					typepromotiontext.setText("可获赠的商品");
				else
				typepromotiontext.setText("");
				// Each tier must have at least one sku; only the first one is shown.
				if(!TextUtils.isEmpty(actLadder.getSkuList().get(0).getBasePrice())){
				baseprice.setText(PriceLogoUtils.getSpan("￥" + actLadder.getSkuList().get(0).getBasePrice(), 1, 0.8f));
				baseprice.setHasDeleteLine(true);
				baseprice.setDeleteLineColorFromResource(R.color.liggray);
					usualprice.setText(PriceLogoUtils.getSpan("￥" + actLadder.getSkuList().get(0).getBasePrice(), 1, 0.8f));
					usualprice.setHasDeleteLine(true);
				}else{
				baseprice.setText("暂无报价");
					baseprice.setHasDeleteLine(false);
					usualprice.setText("暂无报价");

					usualprice.setHasDeleteLine(false);
				}
				if(actLadder.getSkuList().get(0).getIsSoldOut()){
					failimage.setVisibility(View.VISIBLE);
				}else{
					failimage.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(actLadder.getSkuList().get(0).getRealTimePrice()))
					saleprice.setText(PriceLogoUtils.getSpan("￥" + actLadder.getSkuList().get(0).getRealTimePrice(), 1, 0.8f));
					else
					saleprice.setText("暂无报价");

				if(!TextUtils.isEmpty(actLadder.getSkuList().get(0).getImgUrl()))
					DJImageLoader.getInstance().displayImage(actLadder.getSkuList().get(0).getImgUrl(), image);
				giftview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DataPointUtils.addPointClick("hg_sku",actLadder.getSkuList().get(0).getStoreId(),actLadder.getSkuList().get(0).getSkuId());
						navigate2ProductDetail(actLadder.getSkuList().get(0).getStoreId(),actLadder.getSkuList().get(0).getSkuId(),actLadder.getSkuList().get(0).getOrgCode());
					}
				});
					// With more than one tier the second tile gets the right background and the
					// others the left one, for example left, right, left for three tiers.
					if(size>1){
						if (i == 1)
							giftview.setBackgroundDrawable(getResources().getDrawable(R.drawable.giftright));
						else
							giftview.setBackgroundDrawable(getResources().getDrawable(R.drawable.giftleft));
					}
	        // The layout params exist only after addView, and equal weights share the row width
	        // between tiles.
	        frame_freegoods.addView(giftview);
					((LinearLayout.LayoutParams)(giftview.getLayoutParams())).weight=1.0f;
				}
				headerview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns -1 for any parse failure, including null, and callers treat values of 0 or below as
	 * no price; for example "12.5" gives 12.5.
	 */
	public double TranpriceTodouble(String marketprice) {
		double price = -1;
		try {
			price = Double.parseDouble(marketprice);
		} catch (Exception e) {
			price = -1;
			e.printStackTrace();
		}
		return price;
	}

	/**
	 * 请求购物车中商品数量
	 */
	private void requestCartNum() {
		ShopCartTrasfer.INSTANCE.refreshCartShop((Activity) context, orgCode, storeId, new CartNumListener() {
			@Override
			public void onSuccess(List<CartQueryDataNewSkuIds.CartSkuIds> result) {
				// 购物车
				selectedSkulsit.clear();
				for (CartQueryDataNewSkuIds.CartSkuIds sku : result) {
					selectedSkulsit.put(sku.getSkuid(), sku.getNum());
				}
				for (FullDiscoutData.SkuResponseParamVO vo : mDataAdapter.getmDataList()) {
					if (selectedSkulsit.containsKey(vo.getSkuId())) {
						// Flags are only set, never cleared; a sku no longer in the cart keeps its
						// flag, but getNumById then gives 0 and the badge hides.
						vo.setIncart(true);
					}
				}
				initCartList = true;
				mDataAdapter.notifyDataSetChanged();
			}

		});

	}

	/**
	 * 通过商品id获取商品
	 */
	public FullDiscoutData.SkuResponseParamVO getVOById(String skuId) {
		for (FullDiscoutData.SkuResponseParamVO vo : mDataAdapter.getmDataList()) {
			if (vo.getSkuId().equals(skuId)) {
				return vo;
			}
		}
		return null;
	}
	/**
	 * 通过VO 获取商品的总数
	 */
	private int getNumById(FullDiscoutData.SkuResponseParamVO searchResultVO) {
		if (searchResultVO == null) {
			return 0;
		} else {
			if (selectedSkulsit.containsKey(searchResultVO.getSkuId())) {
				return selectedSkulsit.get(searchResultVO.getSkuId());
			} else {
				return initCartList ? 0 : searchResultVO.getIncartCount();
			}
		}
	}
	/**
	 * Counts above 99 show as "99+", for example 100 gives "99+" and 7 gives "7".
	 */
	private void handleTextNum(TextView tv, int num) {
		tv.setVisibility(View.VISIBLE);
		if (num > 99) {
			tv.setText("99+");
		} else {
			tv.setText("" + num);
		}
	}
	/**
	 * The callback's add() adds one unit of the sku through the bottom bar and passes the cell's
	 * badge for the count; doNotAdd() goes home, and a missing bar or holder only shows a toast.
	 */
	public void addToCart(final ItemViewHolder holder) {
		MyInfoAddToCartUtil.requestAddToCart((Activity) context,  new MyInfoUtil.IAddToCartCallBackListener() {
			@Override
			public void add() {
				if (shopcartBottomBarViewHolder != null	&& holder != null && holder.skuResponseParamVO != null) {
					String temp = holder.skuResponseParamVO.getVenderId();
					shopcartBottomBarViewHolder.addShopCart(temp, storeId, holder.skuResponseParamVO.getSkuId(), 1, holder.selected);
				} else {
					ShowTools.toast("添加购物车失败");
				}
			}

			@Override
			public void doNotAdd() {
				MyInfoUtil.goHome((Activity) context);
			}
		});
	}

	/**
	 * Shows the cart container, creates the bottom bar once and reuses it afterwards, then
	 * initializes it with the current ids.
	 */
	private void setShopCartView() {
		cart_container.setVisibility(View.VISIBLE);
		if(shopcartBottomBarViewHolder==null) {
			shopcartBottomBarViewHolder = new ShopcartBottomBarViewHolder((Activity) context, cart_container,  new ShopcartBottomBarViewHolder.ShopCarDataListener() {
				@Override
				public void addShopcarSuccess(String skuId, View view) {
					FullDiscoutData.SkuResponseParamVO vo = getVOById(skuId);
					if (vo != null) {
						vo.setIncart(true);
						// The count is read before the put, so it builds on the map value or the
						// item's own count; for example 2 becomes 3.
						int num = getNumById(vo) + 1;//判断在购物车中的数量
						selectedSkulsit.put(skuId, num);
						handleTextNum((TextView) view, num);//显示数量
					}
				}

				@Override
				public void addShopcartFailed(String msg) {
				}
			});
			shopcartBottomBarViewHolder.setIsShowForTip(false);
		}
		shopcartBottomBarViewHolder.initData(orgCode, storeId);
	}

}
