/*
 * Shows a store's home screen: store info, coupons and a banner on a background scroll view, with
 * a category side list and a paged product list that slide over it, plus an optional mini cart.
 * onCreate reads the intent extras and builds the adapters and retry actions, binds views and
 * listeners, then parses the store JSON from the extras to pick a background, set up the cart and
 * choose the focused category. Product pages come from requestProductInfo, which drops any reply
 * that is not from the newest request and appends results to the goods adapter. The SKU from the
 * extras is sent as an anchor only for page 1 of the category first chosen from the store data. On
 * a request failure, page 1 shows an error bar and later pages show a retry footer.
 */
package main.storehome;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.SharedPreferencesUtils;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import core.shopcart.data.CartRequest;
import jd.CateInfo;
import jd.ChildCategory;
import jd.DataSyncEvent;
import jd.StoreInfo;
import jd.animation.JDAnimation;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.StoreHomeHelper;

import main.csdj.model.storehome.ProductSearchListData;
import main.csdj.model.storehome.SearchResultVO;
import main.csdj.model.storehome.StoreInfoData;
import main.storehome.adapter.StoreGoodsAdapter;
import main.storehome.adapter.StoreSortAdapter;
import main.storehome.data.IndexRecoder;
import main.storehome.view.StoreHomeGoodsHeaderViewHolder;
import main.storehome.view.StoreHomeInfoViewHolder;
import main.storehome.view.StoreView;

public class StoreHomeActivity2 extends BaseFragmentActivity {
	/**
	 * Two-step flag for the info scroll view's touch handling: a first release at the bottom only
	 * clears it, and a second release there opens the goods view.
	 */
	private boolean isFirstScroll = true;
	/**
	 * Preference key whose stored boolean, defaulting to true, decides whether the one-time guide
	 * overlay is still to be shown.
	 */
	private final String SP_STOREHOME = "isFirstForStoreHome";

	private StoreView svStoreGoods;
	private StoreHomeInfoViewHolder storeHomeInfo;
	private StoreHomeGoodsHeaderViewHolder storeHomeHeader;
	public static final int DEFAULT_FOCUS_INDEX = 0;
	/**
	 * Main and sub category positions chosen by calculateFocusIndex; they pick the first product
	 * request and the sort list's initial focus.
	 */
	private int mMainFocusIndex = DEFAULT_FOCUS_INDEX;
	private int mSubFocusIndex = DEFAULT_FOCUS_INDEX;
	private StoreGoodsAdapter goodsAdapter;// 主区域的listview
	private StoreSortAdapter sortAdapter;// 左边侧栏
	private String storeId, skuId, promotionType, activityId, storeInfo,
			orgCode;// 代入数据
	private String storeName;
	/**
	 * Becomes true once the first delayed cart request has run; onResume refreshes the cart only
	 * after that.
	 */
	private boolean isInitRequestCart;
	private boolean isShowCart;
	private RelativeLayout rootView, rootViewBg;// 用于购物车动画提供界面支持
	private View viewStoreBg;
	private int cartType;
	/**
	 * Category id of the first product request, fired 800 ms after the store data is filled in.
	 */
	private String mAutoAnchorCatId;

	/**
	 * Y position of the last ACTION_DOWN on the info scroll view, used on ACTION_UP to measure the
	 * swipe distance.
	 */
	private float mLastTouchY;
	private ProgressBarHelper2 progressBarHelper;
	private Runnable failRunalbeForStore; // 重新加载数据
	private Runnable failRunalbeForProduct; // 重新加载数据
	private View.OnClickListener failRunalbeForProductMorePage; // 重新加载数据
	private EndlessRecyclerOnScrollListener mOnScrollListener;
	private RelativeLayout viewCart, viewStoreContent;
	private RelativeLayout rlStoreHomeTitle;
	private ImageView ivStoreBack, mImgBack;
	private ScrollView svStoreInfoBg;
	private TextView tvStoreTitle;
	/**
	 * Start time of the newest product request; callbacks whose own start time is earlier ignore
	 * their result.
	 */
	private long curTime;
	private MiniCartViewHolder cartViewHolder;
	/**
	 * The category, promotion label and SKU from the first category selection; page 1 of a
	 * matching request sends this SKU as the anchor.
	 */
	private IndexRecoder mIndexRecoder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView hands the cart holder to the goods
		// adapter that initData creates; fillInitData runs last, as it needs views and adapters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_home2);

		initData();
		initView();
		initEvent();

		fillInitData(storeInfo);
	}

	private int getGoodItemLayout() {
		// Falls back to the service item layout when the store JSON is empty, has a non-"0" code
		// or fails to parse.
		int layout = R.layout.store_home_service_goods_item;
		if (!TextUtils.isEmpty(storeInfo)) {
			try {
			Gson gson = new Gson();
			StoreInfoData data = gson.fromJson(storeInfo, StoreInfoData.class);
			if ("0".equals(data.getCode())) {
				String showType = data.getResult().getStoreInfo()
						.getShowType();
				// Show types "1", "2" and "3" use the goods item layout; any other value, such as
				// "4", keeps the service layout.
				if (!TextUtils.isEmpty(showType)
						&& ("1".equals(showType) || "2".equals(showType) || "3"
								.equals(showType))) {
					layout = R.layout.store_home_goods_item;
				} else {
					layout = R.layout.store_home_service_goods_item;
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return layout;
	}

	private void initData() {
		// The store id, org code, SKU and promotion values here may be replaced later by
		// initCartData with values from the parsed store info.
		Bundle bundle = getIntent().getExtras();
		storeId = bundle.getString("storeId");
		orgCode = bundle.getString("orgCode");
		skuId = bundle.getString("skuId");
		promotionType = bundle.getString("promotionType");
		activityId = bundle.getString("activityId");
		storeInfo = bundle.getString("storeInfo");
		cartType = bundle.getInt("type");
		// 出错时重新打开店铺首页
		failRunalbeForStore = new Runnable() {
			@Override
			public void run() {
				StoreHomeHelper.gotoStoreHome(StoreHomeActivity2.this, storeId,
						orgCode, skuId, promotionType, activityId, true,
						cartType);
				finish();
			}
		};
		// 重新请求商品数据
		failRunalbeForProduct = new Runnable() {
			@Override
			public void run() {
				requestProductInfo(sortAdapter.getCatId());
			}
		};
		// 加载更多商品失败后重试
		failRunalbeForProductMorePage = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Puts the footer back to Loading before the retry, so the error footer disappears
				// while the request runs.
				RecyclerViewStateUtils.setFooterViewState(
						StoreHomeActivity2.this, svStoreGoods.getGoodsView(),
						LoadingFooter.State.Loading, null);
				requestProductInfo(sortAdapter.getCatId());
			}
		};

		goodsAdapter = new StoreGoodsAdapter(this, getGoodItemLayout(),
				orgCode, storeId);
		sortAdapter = new StoreSortAdapter(this, R.layout.store_home_sort_item);
		// Add-to-cart flow: the product flies from its view to the cart button, and only when the
		// animation ends does the cart holder add the item with the four given values.
		goodsAdapter.setParams(new CartAnimationListener() {
			@Override
			public void doAnimation(View startView, final String id1,
					final String id2, final String id3, final int id4) {
				CartAnimationUtil.addGoodAnimotion(StoreHomeActivity2.this,
						startView, cartViewHolder.getIvCartBottomGoto(),
						rootView, new JDAnimation.callback() {
							@Override
							public void run(Animator animation) {
								cartViewHolder.addShopCart(id1, id2, id3, id4);
							}
						});
			}
		});

		mOnScrollListener = new EndlessRecyclerOnScrollListener() {
			@Override
			public void onBackTopSateChange(boolean state, boolean isTop) {
				super.onBackTopSateChange(state, isTop);
				if (state && !isTop) {
					svStoreGoods.setVisibleForToTop(View.VISIBLE);
				} else {
					svStoreGoods.setVisibleForToTop(View.GONE);
				}
			}

			@Override
			public void onLoadNextPage(View view) {
				super.onLoadNextPage(view);
				// Loads another page while fewer items are shown than the server's total;
				// otherwise the footer is switched to TheEnd.
				if (goodsAdapter.getItemCount() < goodsAdapter.getTotalCount()) {
					RecyclerViewStateUtils.setFooterViewState(
							StoreHomeActivity2.this,
							svStoreGoods.getGoodsView(),
							LoadingFooter.State.Loading, null);
					requestProductInfo(sortAdapter.getCatId());
				} else {
					HeaderAndFooterRecyclerViewAdapter hadapter = (HeaderAndFooterRecyclerViewAdapter) svStoreGoods
							.getGoodsView().getAdapter();
					if (hadapter.getFooterViewsCount() > 0) {
						LoadingFooter footer = (LoadingFooter) hadapter
								.getFooterView();
						// Returns early when the footer already reads TheEnd, so repeated scroll
						// events at the end do not reset it.
						if (footer.getState() == LoadingFooter.State.TheEnd) {
							return;
						}
						setFooterView(hadapter);
					}
				}
			}

			private void setFooterView(HeaderAndFooterRecyclerViewAdapter hadapter) {
				RecyclerViewStateUtils.setFooterViewState(
						StoreHomeActivity2.this, svStoreGoods.getGoodsView(),
						LoadingFooter.State.TheEnd, null);
			}
		};
	}

	private void initView() {
		rootViewBg = (RelativeLayout) findViewById(R.id.view_store_root_bg);
		rootView = (RelativeLayout) findViewById(R.id.view_store_root);
		viewStoreBg = findViewById(R.id.view_store_bg);
		mImgBack = (ImageView) findViewById(R.id.img_store_bg);
		svStoreInfoBg = (ScrollView) findViewById(R.id.sv_store_info_bg);
		rlStoreHomeTitle = (RelativeLayout) findViewById(R.id.rl_store_home_title);
		ivStoreBack = (ImageView) findViewById(R.id.iv_store_back);
		tvStoreTitle = (TextView) findViewById(R.id.tv_store_title);

		viewStoreContent = (RelativeLayout) findViewById(R.id.view_store_content);
		svStoreGoods = (StoreView) findViewById(R.id.sv_store_goods);
		viewCart = (RelativeLayout) findViewById(R.id.view_goods_cart_container);

		// The info holder is built on the background layout, while the goods header becomes the
		// goods list's header view.
		storeHomeInfo = new StoreHomeInfoViewHolder(this, rootViewBg);
		storeHomeHeader = new StoreHomeGoodsHeaderViewHolder(this);
		svStoreGoods.setHeaderView(storeHomeHeader.getView());

		cartViewHolder = new MiniCartViewHolder(this, viewCart);
		goodsAdapter.setCartViewHolder(cartViewHolder);
		progressBarHelper = new ProgressBarHelper2();
		// The progress bar is attached to the goods list, so it covers product loading rather than
		// the whole screen.
		progressBarHelper.init(svStoreGoods.getGoodsView(), true);
	}

	private void initEvent() {
		svStoreGoods.setAdapter(sortAdapter, goodsAdapter);
		sortAdapter.setListView(svStoreGoods.getSortsView());
		ivStoreBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sortAdapter.setListener(new StoreSortAdapter.SortItemListener() {
			@Override
			public void onSelected(String sortId, String title, int position) {
				svStoreGoods.setSecondTitle(title);
				goodsAdapter.clear();
				svStoreGoods.setVisibleForToTop(View.GONE);
				requestProductInfo(sortId);
			}
		});

		sortAdapter.setExpandListener(new StoreSortAdapter.SortExpandListener() {
			@Override
			public void onChange(int pos) {
				svStoreGoods.scrollToPos(pos);
			}
		});

		svStoreGoods
				.setVisibilityChangeListennerForButtom(new StoreView.VisibilityChangeListenner() {
					@Override
					public void onChange(int type) {
						if (type == View.VISIBLE) {
							if (storeHomeInfo.isVisibilityForCouponGet()) {
								DataPointUtils.addPointClick("click_coupon");
							} else {
								DataPointUtils.addClick(mContext, "storeinfo",
										"show_full_storeinfo", "storeid",
										storeId);
							}
							storeHomeInfo
									.setVisibilityForCouponGet(View.GONE);
							storeHomeHeader.setNoticeVisibility(View.GONE);
							if (isShowCart) {
								setCartState(false);
							}
						} else {
							storeHomeInfo
									.setVisibilityForCouponGet(View.VISIBLE);
							storeHomeHeader.setNoticeVisibility(View.VISIBLE);
							if (isShowCart) {
								setCartState(true);
							}
							postDelayed(new Runnable() {
								@Override
								public void run() {
									svStoreInfoBg.smoothScrollTo(0, 0);
								}
							}, 100);
						}
					}
				});

		svStoreGoods
				.setVisibilityChangeListennerForPlaceView(new StoreView.VisibilityChangeListenner() {
					@Override
					public void onChange(int type) {
						// Notice and full-screen flag follow the placeholder view: VISIBLE shows
						// the notice and leaves full screen off, GONE hides the notice and turns
						// full screen on, and INVISIBLE hides the notice with full screen off.
						if (type == View.VISIBLE) {
							storeHomeHeader.setNoticeVisibility(View.VISIBLE);
						} else {
							storeHomeHeader.setNoticeVisibility(View.GONE);
						}
						if (type == View.GONE) {
							storeHomeHeader.setFullScreen(true);
						} else {
							storeHomeHeader.setFullScreen(false);
						}
					}
				});

		svStoreGoods.getGoodsView().addOnScrollListener(mOnScrollListener);

		tvStoreTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				svStoreGoods.hideGoodsView();
			}
		});

		svStoreInfoBg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// These gestures apply only while the goods view is hidden; otherwise returning
				// true consumes the event, so the info scroll view does not scroll.
				if (svStoreGoods.isGoodsHide()) {
					float y = event.getY();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastTouchY = y;
						break;
					case MotionEvent.ACTION_UP:
						float sY = v.getScrollY();
						float differ = y - mLastTouchY;
						// A positive scroll with content height at most scroll plus view height
						// means the view sits at its bottom, e.g. content 2000, scroll 1200 and
						// height 800; the first such release only arms the flag, and the second
						// opens the goods view.
						if (sY > 0) {
							float hei = svStoreInfoBg.getChildAt(0)
									.getMeasuredHeight();
							float heightV = v.getHeight();
							if (hei <= sY + heightV) {
								if (isFirstScroll) {
									isFirstScroll = false;
								} else {
									svStoreGoods.showGoodsView(1);
									isFirstScroll = true;
								}
							} else {
								isFirstScroll = true;
							}
						} else if (sY == 0) { // 手指拖拽时才生效
							// At the top, an upward swipe of more than 80 px opens the goods view,
							// e.g. down at y=500 and up at y=400 gives differ -100.
							if (isFirstScroll && differ < 0
									&& Math.abs(differ) > 80) {
								svStoreGoods.showGoodsView(1);
							}
							isFirstScroll = true;
						} else {
							isFirstScroll = true;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					}
					// Returning false lets the ScrollView still handle the event after this check.
					return false;
				}
				return true;
			}
		});

		// Cart requests reuse the goods list's progress bar, shown before and hidden after each
		// one.
		cartViewHolder
				.setRequestListenner(new MiniCartViewHolder.RequestListenner() {

					@Override
					public void before() {
						progressBarHelper.showProgressBar();
					}

					@Override
					public void after() {
						progressBarHelper.hideProgressBar();
					}
				});
	}

	/**
	 * Sets the focus to an open category and, when it has children, to its first open child; a
	 * later open category overwrites earlier choices, except that a category with exactly one
	 * child returns at once with sub index 0.
	 */
	private void calculateFocusIndex(List<CateInfo> result) {
		if (result == null || result.isEmpty())
			return;
		CateInfo cateInfo;
		List<ChildCategory> subList;

		for (int i = 0; i < result.size(); i++) {
			cateInfo = result.get(i);
			if (cateInfo == null || !cateInfo.isOpenCatetory())
				continue;
			mMainFocusIndex = i;
			mSubFocusIndex = DEFAULT_FOCUS_INDEX;

			if (cateInfo.getChildCategoryList() != null) {
				subList = cateInfo.getChildCategoryList();
			} else {
				subList = null;
			}

			// An open category with no children keeps the sub index at DEFAULT_FOCUS_INDEX and the
			// search moves on.
			if (subList == null || subList.isEmpty())
				continue;
			if (subList.size() == 1) {
				mSubFocusIndex = 0;
				return;
			}

			ChildCategory subCateInfo;
			// Takes the first open child of this category. mSubFocusIndex stays at
			// DEFAULT_FOCUS_INDEX when no child is open.
			for (int j = 0; j < subList.size(); j++) {
				subCateInfo = subList.get(j);
				if (subCateInfo == null || !subCateInfo.isOpenCatetory())
					continue;
				mSubFocusIndex = j;
				break;
			}
		}
	}

	/**
	 * Builds a record from the given category and promotion label with the SKU from the intent, so
	 * two records differ only in category and promotion.
	 */
	private IndexRecoder generateModel(String catId, String promotionType) {
		IndexRecoder curData = new IndexRecoder();
		curData.setCatId(catId);
		curData.setPromotLable(promotionType);
		curData.setSkuId(skuId);
		return curData;
	}

	private void saveMappingSkuData(String catId, String promotType) {
		mIndexRecoder = generateModel(catId, promotType);
	}

	/**
	 * Gives the anchor SKU only for page 1 and only when a record built from these arguments
	 * equals the saved one, as IndexRecoder.equals decides; every other case returns null, so no
	 * anchor is sent.
	 */
	private String loadMappingSkuData(String catId, String promotType, int page) {
		if (mIndexRecoder != null && page == 1) {
			IndexRecoder curData = generateModel(catId, promotType);
			if (mIndexRecoder.equals(curData)) {
				return mIndexRecoder.getSkuId();
			}
		}
		return null;
	}

	private void fillInitData(String result) {
		// Any exception from parsing or from a null part of the result lands in the catch below,
		// which shows a parse error bar with the reopen-store retry.
		try {
			Gson gson = new Gson();
			StoreInfoData data = gson.fromJson(result, StoreInfoData.class);
			if ("0".equals(data.getCode())) {
				final int imgId;
				// The 618 flag overrides the show type; show types "2" to "5" each have their own
				// background, and any other value uses the fresh background, which also serves as
				// the loader's fallback image.
				if (data.getResult().is618()) {
					imgId = R.drawable.storehome_618_bg;
				} else {
					String stType = data.getResult().getStoreInfo()
							.getShowType();
					if ("2".equals(stType)) {
						imgId = R.drawable.storehome_food_bg2;
					} else if ("3".equals(stType)) {
						imgId = R.drawable.storehome_medicine_bg2;
					} else if ("4".equals(stType)) {
						imgId = R.drawable.storehome_food_bg4;
					} else if ("5".equals(stType)) {
						imgId = R.drawable.storehome_food_bg5;
					} else {
						imgId = R.drawable.storehome_fresh_bg3;
					}
				}
				DJImageLoader.getInstance().loadImage(imgId,
						R.drawable.storehome_fresh_bg3, mImgBack);

				isShowCart = data.getResult().isCart();
				goodsAdapter.setShowCart(isShowCart);
				if (isShowCart) {
					initCartData(data.getResult().getStoreInfo());
					// The first cart request is delayed 200 ms; its argument is true only on this
					// first run and only when the type extra is 1, and setting isInitRequestCart
					// afterwards lets onResume refresh the cart.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							cartViewHolder
									.requestData(isInitRequestCart == false
											&& cartType == 1);
							isInitRequestCart = true;
						}
					}, 200);
				}

				// Bottom padding and cart visibility are applied whether or not the cart is shown,
				// so a store without a cart gets zero padding.
				setCartState(isShowCart);
				tvStoreTitle.setText(data.getResult().getStoreInfo()
						.getStoreName());
				storeHomeHeader.initStoreInfo(data.getResult().getStoreInfo(), isShowCart, data.getResult().getFavoriteProduct(), cartViewHolder, rootView);
				storeHomeInfo.initStoreInfo(data.getResult().getStoreInfo(), svStoreGoods);
				storeHomeInfo.initCoupons(data.getResult().getCoupons());
				storeHomeInfo.initBanner(data.getResult().getStoreBanner());

				List<CateInfo> sortList = data.getResult().getCateList();
				// An empty category list is replaced by a single default category so that the
				// focus lookup and get(mMainFocusIndex) still find an element.
				if (sortList == null || sortList.isEmpty()) { // 给个默认数据
					CateInfo initInfo = new CateInfo("全部商品");
					sortList = new ArrayList<CateInfo>();
					sortList.add(initInfo);
					data.getResult().setCateList(sortList);
				}
				calculateFocusIndex(sortList);
				CateInfo cateInfo = sortList.get(mMainFocusIndex);
				if (cateInfo == null) {
					ErroBarHelper.addErroBar(viewStoreContent,
							ErroBarHelper.ERRO_TYPE_PARSE_NAME,
							failRunalbeForStore);
				} else {
					ChildCategory childCate = null;
					if (cateInfo != null
							&& cateInfo.getChildCategoryList() != null
							&& !cateInfo.getChildCategoryList().isEmpty()) {
						// The sub index is used only when the focused category has children;
						// calculateFocusIndex sets it per category, so it refers to this
						// category's list.
						childCate = cateInfo.getChildCategoryList().get(
								mSubFocusIndex);
					}
					final String catId, promotType;
					if (childCate != null) {
						svStoreGoods.setSecondTitle(childCate.getTitle());

						// With a child chosen, the parent is expanded and selected and the child
						// expanded; without one, only the category is expanded and its own id and
						// label are used.
						cateInfo.setExpand(true);
						cateInfo.setSelect(true);
						childCate.setExpand(true);

						catId = childCate.getCatId();
						promotType = childCate.getPromotLabel();
					} else {
						svStoreGoods.setSecondTitle(cateInfo.getTitle());

						cateInfo.setExpand(true);
						catId = cateInfo.getCatId();
						promotType = cateInfo.getPromotLabel();
					}

					// Records this first selection so that its page 1 request carries the intent
					// SKU as the anchor.
					saveMappingSkuData(catId, promotType);

					sortAdapter.trasferData(sortList, mMainFocusIndex, mSubFocusIndex);
					sortAdapter.setPromotLable(promotType);
					sortAdapter.setCatId(catId);
					showFirstGuide();

					svStoreGoods.setFocusItem(mMainFocusIndex, mSubFocusIndex);
					mAutoAnchorCatId = catId;
					// The first product request waits 800 ms after the side list is filled and
					// focused.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							requestProductInfo(mAutoAnchorCatId);
						}
					}, 800);
				}
			} else {
				ErroBarHelper.addErroBar(viewStoreContent, data.getMsg(),
						failRunalbeForStore);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErroBarHelper.addErroBar(viewStoreContent,
					ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the cart on every resume, but only for stores that show a cart and after the
		// initial delayed request has run.
		if (cartViewHolder != null && !TextUtils.isEmpty(storeId)
				&& goodsAdapter.isShowCart() && isInitRequestCart) {
			cartViewHolder.requestData();
		}
	}

	/**
	 * 找到锚点商品,放到LIST的最前面
	 */
	private void handleAnchorProcuctView(
			List<SearchResultVO> searchResultVOList,
			SearchResultVO anchoredProduct) {
		// Either argument null leaves the list unchanged; otherwise the anchored product is
		// flagged and placed at index 0, so it appears before the page's results.
		if (searchResultVOList == null || anchoredProduct == null) {
			return;
		}
		anchoredProduct.setAnchorProduct(true);
		searchResultVOList.add(0, anchoredProduct);
	}

	private void requestProductInfo(String sortId) {
		// The start time is saved both in this call's local variable, captured by the callbacks
		// below, and in curTime, which later requests overwrite.
		long time = System.currentTimeMillis();
		curTime = time;
		// Only page 1 shows the progress bar and resets the footer; later pages rely on the
		// Loading footer set by their caller.
		if (goodsAdapter.getCurrentPage() == 1) {
			progressBarHelper.showProgressBar();
			RecyclerViewStateUtils.setFooterViewState(
					StoreHomeActivity2.this, svStoreGoods.getGoodsView(),
					LoadingFooter.State.Normal, null);
		}
		
		String autoAnchorSkuId = loadMappingSkuData(sortId,
				sortAdapter.getPromotLable(), goodsAdapter.getCurrentPage());
		RequestEntity entity = ServiceProtocol.getProductSearchList("", sortId,
				storeId, sortAdapter.getSortType(), sortAdapter.getPromotLable(),
				goodsAdapter.getCurrentPage(), orgCode, autoAnchorSkuId);
		
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					// 只处理最新一次请求的结果
					if (time >= curTime) {
						progressBarHelper.hideProgressBar();
						ErroBarHelper.removeErroBar(svStoreGoods.getGoodsView());

						Gson gson = new Gson();
						ProductSearchListData data = gson.fromJson(result,
								ProductSearchListData.class);
						if ("0".equals(data.getCode())) {
							int totalCount = data.getResult().getCount();
							goodsAdapter.setTotalCount(totalCount);
							// The title count shows the server's total for the category, not the
							// number of items loaded so far.
							svStoreGoods.setSecondTitleCount("（" + totalCount + "）");
							List<SearchResultVO> searchResultVOList = data.getResult().getSearchResultVOList();
							SearchResultVO anchoredProduct = data.getResult().getAnchoredProduct();
							if (searchResultVOList == null || searchResultVOList.size() == 0) {
								// An empty result shows the no-product bar only on page 1; an
								// empty later page changes nothing.
								if (goodsAdapter.getCurrentPage() == 1) {
									ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), "",
											R.drawable.icon_no_product, null, "");
								}
							} else {
								RecyclerViewStateUtils
										.setFooterViewState(StoreHomeActivity2.this,
												svStoreGoods.getGoodsView(),
												LoadingFooter.State.Normal, null);
								// The anchored product is inserted before the page is added, so it
								// is appended together with that page's items.
								handleAnchorProcuctView(searchResultVOList, anchoredProduct);
								goodsAdapter.addList(searchResultVOList);
							}
						} else {
							// A non-"0" code shows an error bar with the product retry on page 1,
							// and an error footer whose tap requests again on later pages.
							if (goodsAdapter.getCurrentPage() == 1) {
								ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
										data.getMsg(), failRunalbeForProduct);
							} else {
								RecyclerViewStateUtils.setFooterViewState(
										StoreHomeActivity2.this,
										svStoreGoods.getGoodsView(),
										LoadingFooter.State.NetWorkError,
										failRunalbeForProductMorePage);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures use the same page 1 and later page split as server errors,
					// with a parse error message on page 1.
					if (goodsAdapter.getCurrentPage() == 1) {
						ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
								ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForProduct);
					} else {
						RecyclerViewStateUtils.setFooterViewState(
								StoreHomeActivity2.this,
								svStoreGoods.getGoodsView(),
								LoadingFooter.State.NetWorkError,
								failRunalbeForProductMorePage);
					}
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String errorMsg, int errCode) {
				// Network errors from a request that is no longer the newest are ignored, so the
				// progress bar and error display keep the newest request's state.
				if (time < curTime) {
					return;
				}
				progressBarHelper.hideProgressBar();
				if (goodsAdapter.getCurrentPage() == 1) {
					ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
							ErroBarHelper.ERRO_TYPE_NET_INTERNET,
							failRunalbeForProduct);
				} else {
					RecyclerViewStateUtils.setFooterViewState(
							StoreHomeActivity2.this,
							svStoreGoods.getGoodsView(),
							LoadingFooter.State.NetWorkError,
							failRunalbeForProductMorePage);
				}
			}
		};
		JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
		// The request is tagged with this activity's toString value, shared by every request this
		// activity sends.
		PDJRequestManager.addRequest(request, this.toString());
	}

	public void onEvent(DataSyncEvent event) {
		// A sync type of 3 refreshes the coupon notice in the store info holder.
		if (3 == event.getEventSyncType()) {// 有领取后刷新一下
			storeHomeInfo.noticeChangeForCoupon();
		}
	}

	private void showFirstGuide() {
		// The flag is written false before the overlay is shown, so the guide appears at most once
		// per stored preference; the overlay is added after 500 ms and removed by a tap on it.
		if (SharedPreferencesUtils.getBooleanValue(mContext, SP_STOREHOME, true)) {
			SharedPreferencesUtils.putBooleanValue(mContext, SP_STOREHOME, false);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					final View view = new View(StoreHomeActivity2.this);
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					view.setBackgroundResource(R.drawable.storehome_guide);
					view.setLayoutParams(p);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rootViewBg.removeView(view);
						}
					});
					rootViewBg.addView(view);
				}
			}, 500);
		}
	}

	private void initCartData(StoreInfo info) {
		// Overwrites the org code, store id and store name taken from the intent with those in the
		// store data, so later cart and product requests use these values.
		orgCode = info.getOrgCode();
		storeId = info.getStoreId();
		storeName = info.getStoreName();
		if (isShowCart) {
			cartViewHolder.setParams(orgCode, storeId, storeName,
					new MiniCartViewHolder.ShopCarDataListener() {
						@Override
						public void success(List<String> listsku,
								List<CartRequest.Sku> mSkusList, int num) {
							// Cart data updates pass the SKU lists and count to the goods adapter
							// so the product rows can show their cart quantities.
							goodsAdapter.handNum(listsku, mSkusList, num);
						}

						@Override
						public void failed(String errMsg) {
						}
					});

			cartViewHolder.setShowListener(new MiniCartViewHolder.CartShowListener() {
				@Override
				public void show() {
					// Scale is 30 dp as a share of the root width, e.g. with 30 dp giving 90 px
					// and a root 1080 px wide the scale is 90/1080 ≈ 0.083; the background shrinks
					// by it when the cart opens and zooms back when it closes.
					float scale = UiTools.dip2px(30)
							/ (float) rootView.getWidth();
					CartAnimationUtil.narrow(viewStoreBg, scale);
				}

				@Override
				public void hide() {
					float scale = UiTools.dip2px(30)
							/ (float) rootView.getWidth();
					CartAnimationUtil.zoom(viewStoreBg, scale);
				}
			});
			svStoreGoods.setMaidian(storeId);
		}

	}

	private void setCartState(boolean isShow) {
		if (isShow) {
			// Adds 50 dp of bottom padding so the content ends above the cart bar; hiding the cart
			// removes the padding.
			viewStoreContent
					.setPadding(0, 0, 0, UiTools.dip2px(50));
			viewCart.setVisibility(View.VISIBLE);
		} else {
			viewStoreContent.setPadding(0, 0, 0, 0);
			viewCart.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open mini cart, and only a press with the cart closed finishes the
		// screen.
		if (cartViewHolder.isShow()) {
			cartViewHolder.hideMiniCart(true);
		} else {
			finish();
		}
	}

}
