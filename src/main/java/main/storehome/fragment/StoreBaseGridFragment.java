/*
 * Builds a store home page inside a fragment from a store JSON string passed in its arguments.
 * onCreateView reads the arguments, sets up the cart animation, binds views, wires the listeners,
 * then parses the JSON. The parsed result decides the title, follow icon, background, category
 * focus, goods list and whether the mini cart shows. A 200 ms delayed task fetches the cart and
 * sets isInitRequestCart, which onResume checks before refreshing the cart. The fragment talks to
 * the rest of the app through EventBus events: it receives back and add-to-cart requests and posts
 * follow changes, cart changes and a finish request.
 */
package main.storehome.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.utils.EventBusManager;
import base.utils.NetUtils;
import base.utils.SharedPreferencesUtils;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.ChildCategory;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.StoreFollowCallback;
import jd.StoreInfo;
import jd.animation.JDAnimation;
import jd.app.BaseFragment;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.StoreHomeHelper;
import jd.weixin.WXHelper;

import main.csdj.model.storehome.StoreInfoData;
import main.csdj.util.StoreHomeUtils;
import main.storehome.adapter.FollowCallBack;
import main.storehome.data.IndexRecoder;
import main.storehome.data.StoreHomeEvent;
import main.storehome.utils.CartAddBean;
import main.storehome.utils.CartBean;
import main.storehome.view.StoreHomeGoodsHeaderViewHolder1;
import main.storehome.view.StoreHomeInfoViewHolder;
import main.storehome.view.StoreView1;

/**
 * Registers with EventBus in onCreateView and unregisters in onDestroyView, so the onEvent methods
 * only receive events while the view exists.
 */
public class StoreBaseGridFragment extends BaseFragment {

	/**
	 * Starting index for both category focus fields, and the value mSubFocusIndex is reset to for
	 * each open main category.
	 */
	public final static int DEFAULT_FOCUS_INDEX = 0;

	/**
	 * Retry action used by the error bars: it opens the store home again with the same arguments
	 * and then asks for this page to close.
	 */
	protected Runnable failRunalbeForStore;

	protected RelativeLayout rootView;

	protected StoreView1 svStoreGoods;
	protected StoreHomeGoodsHeaderViewHolder1 storeHomeHeader;

	/** 本地化落点数据模型 **/
	protected IndexRecoder mIndexRecoder;

	protected RelativeLayout rlStoreHomeTitle;
	protected ImageView ivStoreBack;
	protected TextView tvStoreTitle;
	protected ImageView tvConcern;
	protected ImageView tvShare;

	protected ScrollView svStoreInfoBg;
	protected RelativeLayout viewStoreContent;
	protected View viewStoreBg;
	protected ImageView mImgBack;
	protected RelativeLayout rootViewBg;

	protected String storeId;
	protected String orgCode;
	protected String skuId;
	protected String promotionType;
	protected String activityId;
	/**
	 * Raw JSON text from the arguments, parsed by fillInitData into StoreInfoData.
	 */
	protected String storeInfo;
	protected String showType;

	protected StoreHomeInfoViewHolder storeHomeInfo;

	/**
	 * Stays false until the first delayed cart request in initMiniCart runs, so onResume does not
	 * refresh the cart before it has been set up.
	 */
	protected boolean isInitRequestCart;

	/** 上一次触摸的Y **/
	protected float mLastTouchY;
	/** 是否是第一次下拉 **/
	protected boolean isFirstScroll = true;

	/**
	 * Preference key for the one-time guide overlay; the stored value starts as true and is set to
	 * false once the guide is scheduled.
	 */
	protected final String SP_STOREHOME = "isFirstForStoreHome";
	protected boolean isFollow; // 标示该店铺是否已被用户关注
	protected FollowCallBack callBack;

	protected MiniCartViewHolder cartViewHolder;
	/**
	 * Read from the "type" argument, so it is 0 when the argument is missing; the first cart
	 * request is only flagged when it equals 1.
	 */
	protected int cartType;

	protected RelativeLayout viewCart;

	/**
	 * Set from the parsed result; it gates the cart bar, the cart setup and the cart-state changes
	 * made by the scroll listeners.
	 */
	protected boolean isShowCart;

	protected String storeName;

	private CartAnimationListener animationListener;

	protected ProgressBarHelper2 progressBarHelper;

	/**
	 * Focus indexes into the category list and the chosen category's child list, filled by
	 * calculateFocusIndex.
	 */
	protected String mAutoAnchorCatId;
	protected int mMainFocusIndex = DEFAULT_FOCUS_INDEX; // 左侧的焦点，默认是0
	protected int mSubFocusIndex = DEFAULT_FOCUS_INDEX; // 右侧的焦点，默认是0

	private String storeShareUrl;
	private String storeDesc;
	private String logoUrl;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters below: arguments must be read before views are bound, and listeners plus
		// the retry runnable must exist before fillInitData, which may show error bars and
		// dialogs.
		View rootView = inflater.inflate(R.layout.activity_store_home1,
				container, false);
		EventBus.getDefault().register(this);
		formIntent();
		initData();
		initView(rootView);
		initEvent();
		fillInitData(storeInfo);
		return rootView;
	}

	private void formIntent() {
		// Assumes arguments were set; a fragment created without a Bundle throws a
		// NullPointerException here.
		Bundle bundle = this.getArguments();// 获得传入的Bundle对象
		storeId = bundle.getString("storeId");
		orgCode = bundle.getString("orgCode");
		skuId = bundle.getString("skuId");
		promotionType = bundle.getString("promotionType");
		activityId = bundle.getString("activityId");
		storeInfo = bundle.getString("storeInfo");
		cartType = bundle.getInt("type");
		showType = bundle.getString("showType");
	}

	protected void initData() {
		// Runs the fly-to-cart animation from the tapped view to the cart button; the item is only
		// added to the mini cart in the end callback, after the animation finishes.
		animationListener = new CartAnimationListener() {

			@Override
			public void doAnimation(View startView, final String orgCode,
					final String storeId, final String skuId, final int num) {
				CartAnimationUtil.addGoodAnimotion(mContext,
						startView, cartViewHolder.getIvCartBottomGoto(),
						rootView, new JDAnimation.callback() {

							@Override
							public void run(Animator animation) {
								cartViewHolder.addShopCart(orgCode, storeId,
										skuId, num);
							}
						});

			}
		};
	}

	protected void initView(View view) {
		rootViewBg = (RelativeLayout) view.findViewById(R.id.view_store_root_bg);
		rootView = (RelativeLayout) view.findViewById(R.id.view_store_root);
		viewStoreBg = view.findViewById(R.id.view_store_bg);
		mImgBack = (ImageView) view.findViewById(R.id.img_store_bg);
		svStoreInfoBg = (ScrollView) view.findViewById(R.id.sv_store_info_bg);
		rlStoreHomeTitle = (RelativeLayout) view
				.findViewById(R.id.rl_store_home_title);
		ivStoreBack = (ImageView) view.findViewById(R.id.iv_store_back);
		tvStoreTitle = (TextView) view.findViewById(R.id.tv_store_title);
		tvConcern = (ImageView) view.findViewById(R.id.iv_store_concern);
		viewStoreContent = (RelativeLayout) view
				.findViewById(R.id.view_store_content);
		svStoreGoods = (StoreView1) view.findViewById(R.id.sv_store_goods);
		viewCart = (RelativeLayout) view
				.findViewById(R.id.view_goods_cart_container);
		tvShare = (ImageView) view.findViewById(R.id.iv_store_share);

		// Store info is placed in the background layer and the goods header is attached to
		// svStoreGoods, so later calls update these holders rather than the layout directly.
		storeHomeInfo = new StoreHomeInfoViewHolder(getActivity(), rootViewBg);
		storeHomeHeader = new StoreHomeGoodsHeaderViewHolder1(getActivity());
		svStoreGoods.setHeaderView(storeHomeHeader.getView());

		cartViewHolder = new MiniCartViewHolder(getActivity(), viewCart);

		progressBarHelper = new ProgressBarHelper2();
		// Progress overlay covers the content area; the mini cart request listener shows and hides
		// it around each request.
		progressBarHelper.init(viewStoreContent, false);
	}

	protected void initEvent() {
		failRunalbeForStore = new Runnable() {

			@Override
			public void run() {
				StoreHomeHelper.gotoStoreHome(getActivity(), storeId, orgCode,
						skuId, promotionType, activityId, true, cartType);
				finish();
			}
		};
		// Choosing a category in the header reloads the goods list for it with child focus 0.
		storeHomeHeader
				.setOnItemClickLitener(new StoreHomeGoodsHeaderViewHolder1.OnItemClickLitener() {

					@Override
					public void onItemClick(String catId, CateInfo cateInfo1) {
						initFragment(cateInfo1, 0);
					}
				});

		callBack = new FollowCallBack() {

			/**
			 * 收藏
			 */
			@Override
			public void SetFollowValue(boolean value) {
				// Stores the new follow state, changes the shown follower count by one, and posts
				// a StoreFollowCallback so other screens can update; GetConcerNum must hold an
				// integer string or Integer.valueOf throws.
				isFollow = value;
				int num = Integer.valueOf(storeHomeInfo.GetConcerNum());
				StoreFollowCallback followCallback = new StoreFollowCallback();
				followCallback.setStoreId(storeId);
				if (isFollow) {
					storeHomeInfo.SetConcerNum((num + 1) + "");
				} else {
					storeHomeInfo.SetConcerNum((num - 1) + "");
				}
				followCallback.setFollow(isFollow);
				eventBus.post(followCallback);
			}
		};

		ivStoreBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		svStoreGoods
				.setVisibilityChangeListennerForButtom(new StoreView1.VisibilityChangeListenner() {

					@Override
					public void onChange(int value) {

						// When the bottom view shows, the coupon row, notice and cart are hidden.
						// Otherwise they come back and the info background scrolls to the top after
						// 100 ms.
						if (View.VISIBLE == value) {
							if (storeHomeInfo.isVisibilityForCouponGet()) {
								DataPointUtils.addClick(mContext, null,
										"click_coupon");
							} else {
								DataPointUtils.addClick(mContext, "storeinfo",
										"show_full_storeinfo", "storeid",
										storeId);
							}
							storeHomeInfo.setVisibilityForCouponGet(View.GONE);
							storeHomeHeader
									.setNoticeVisibility(View.GONE);
							if (isShowCart) {
								setCartState(false);
							}
						} else {
							storeHomeInfo.setVisibilityForCouponGet(View.VISIBLE);
							storeHomeHeader
									.setNoticeVisibility(View.VISIBLE);
							if (isShowCart) {
								setCartState(true);
							}
							rootView.postDelayed(new Runnable() {

								@Override
								public void run() {
									svStoreInfoBg.smoothScrollTo(0, 0);

								}
							}, 100);
						}
					}
				});

		svStoreGoods
				.setVisibilityChangeListennerForPlaceView(new StoreView1.VisibilityChangeListenner() {

					@Override
					public void onChange(int value) {
						// The notice mirrors the place view's visibility, and full-screen mode
						// applies only when it is GONE, not when it is INVISIBLE.
						if (View.VISIBLE == value) {
							storeHomeHeader
									.setNoticeVisibility(View.VISIBLE);
						} else {
							storeHomeHeader
									.setNoticeVisibility(View.GONE);
						}

						/**
						 * 判断是不是全屏的
						 */
						if (value == View.GONE) {
							storeHomeHeader.setFullScreen(true);
						} else {
							storeHomeHeader.setFullScreen(false);
						}
					}
				});

		tvStoreTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				svStoreGoods.hideGoodsView();
			}
		});

		tvConcern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Follow requests need both a network connection and a logged-in user; without a
				// login the request runs only after a successful login, using the isFollow value
				// at that moment.
				if (!NetUtils.isNetworkConnected(mContext)) {
					ShowTools.toast("网络异常,请稍后再试");
					return;
				}
				if (!isFollow) {
					DataPointUtils.addClick(mContext, "storeinfo", "favorite",
							"storeid", storeId);
				} else {
					DataPointUtils.addClick(mContext, "storeinfo",
							"un_favorite", "storeid", storeId);
				}
				if (LoginHelper.getInstance().isLogin()) {
					StoreHomeUtils.RequestConcernInfo(mContext, rootView,
							isFollow, Long.valueOf(storeId), tvConcern,
							callBack);
				} else {
					LoginHelper.getInstance().startLogin(mContext, false,
							new LoginHelper.OnLoginListener() {

								@Override
								public void onSucess(LoginUser loginUser) {
									StoreHomeUtils.RequestConcernInfo(
											mContext, rootView, isFollow,
											Long.valueOf(storeId), tvConcern,
											callBack);

								}

								@Override
								public void onFailed() {
								}
							});
				}
			}
		});
		svStoreInfoBg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch so the info background cannot scroll while the
				// goods view is shown; once the goods are hidden it returns false and the
				// ScrollView scrolls normally.
				boolean isDispose = true;
				if (svStoreGoods.isGoodsHide()) {
					float y = event.getY();
					float scrollY;
					float deltaY;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastTouchY = y;
						break;
					case MotionEvent.ACTION_UP:
						scrollY = v.getScrollY();
						deltaY = y - mLastTouchY;
						// Content is scrolled down: once the child height fits within scrollY plus
						// the view height, the page is at the bottom. The first release there only
						// arms the latch, and a second release opens the goods view.
						if (scrollY > 0) {
							float h = svStoreInfoBg.getChildAt(0)
									.getMeasuredHeight();
							float vh = v.getHeight();
							if (h <= (scrollY + vh)) {
								if (isFirstScroll) {
									isFirstScroll = false;
								} else {
									svStoreGoods.showGoodsView(1);
									isFirstScroll = true;
								}
							} else {
								isFirstScroll = true;
							}
						} else if (scrollY == 0) {
							// At the top, an upward drag of more than 80 px opens the goods
							// directly; for example, down at y=500 and up at y=400 gives
							// deltaY=-100, which qualifies.
							if (isFirstScroll && deltaY < 0
									&& Math.abs(deltaY) > 80) {
								svStoreGoods.showGoodsView(1);
							}
							isFirstScroll = true;
						} else {
							isFirstScroll = true;
						}
						break;
					}
					isDispose = false;
				}

				return isDispose;
			}
		});
		cartViewHolder.setRequestListenner(new MiniCartViewHolder.RequestListenner() {

			@Override
			public void before() {
				// 显示加载框
				progressBarHelper.showProgressBar();
			}

			@Override
			public void after() {
				// 隐藏加载框
				progressBarHelper.hideProgressBar();
			}
		});
		tvShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleShare(v);
			}
		});
	}

	private void handleShare(View v) {
		// The share uses the logo, share URL and description from the last successful
		// fillInitData, along with the title currently shown.
		if (v != null) {
			WXHelper.shareByImageUrl(getActivity(), v, logoUrl,
					storeShareUrl,
					tvStoreTitle.getText().toString(), storeDesc, 1, null);// 分享店铺
			DataPointUtils.addClick(mContext, "storeinfo", "store_share",
					"storeid", storeId);
		}
	}

	protected void DealWithOverZoneAndCloseStatus(
			final StoreInfoData mstoreInfoData) {
		// 首先判断，用户的定位是否超出了店铺的配送范围
		if (mstoreInfoData.getResult().getStoreInfo().getIsOverZone()) {
			DataPointUtils.addClick(mContext, "storeinfo", "location_popup",
					"storeid", storeId);
			JDDJDialogFactory.createDialog(mContext)
					.setTitle("您的定位已超出该店配送区域")
					.setFirstOnClickListener("我知道了",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									initMiniCart(mstoreInfoData);
								}
							}).setCancelable(false).show();
		} else {
			// Cart setup starts before the closed-store check; for a closed store the first
			// request is not flagged, and the delayed task reads the same close status.
			initMiniCart(mstoreInfoData);
			// 闭店标记 1 表示暂时不接受订单；0表示正常
			if ("1".equals(mstoreInfoData.getResult().getStoreInfo()
					.getCloseStatus())) {
				DataPointUtils.addClick(mContext, "storeinfo", "rest",
						"storeid", storeId);
				JDDJDialogFactory.createDialog(mContext).setTitle("门店休息中")
						.setSecondMsg("暂不接受新的订单")
						.setFirstOnClickListener("我知道了", null)
						.setCancelable(false).show();
			}
		}
	}

	public void initMiniCart(final StoreInfoData mstoreInfoData) {
		if (isShowCart) {
			// initCartData replaces storeId and orgCode with the values from the parsed store
			// info, so later requests use the server's IDs rather than the argument values.
			initCartData(mstoreInfoData.getResult().getStoreInfo());
			// Delayed by 200 ms after the cart data is set. The flag is true only on the first
			// run, for an open store, when cartType is 1. Later refreshes come from onResume.
			rootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 闭店标记 1 表示暂时不接受订单；0表示正常
					boolean isRest = false;
					if (mstoreInfoData.getResult().getStoreInfo()
							.getCloseStatus() != null) {
						isRest = mstoreInfoData.getResult().getStoreInfo()
								.getCloseStatus().equals("1");
					}
					cartViewHolder.requestData(!isRest && !isInitRequestCart
							&& cartType == 1);
					svStoreGoods.setNeedPadding(true);
					isInitRequestCart = true;
				}
			}, 200);
		}
	}

	protected void fillInitData(String data) {
		// A null or malformed string, or a missing result, throws inside this try; each such case
		// shows the parse error bar with a retry.
		Gson gson = new Gson();
		try {
			StoreInfoData mstoreInfoData = gson.fromJson(data,
					StoreInfoData.class);
			if ("0".equals(mstoreInfoData.getCode())) {
				// 初始化背景View
				initbackGroundView(mstoreInfoData);
				// Station status 3 shows the offline bar and hides the follow button; the cart,
				// categories and goods are then never set up.
				if (mstoreInfoData.getResult().getStoreInfo()
						.getStationStatus() == 3) {
					ErroBarHelper.addErroBar(viewStoreContent, "此门店已下线",
							R.drawable.storeclose, null, "");
					tvConcern.setVisibility(View.INVISIBLE);
				} else {
					tvConcern.setVisibility(View.VISIBLE);
					isShowCart = mstoreInfoData.getResult().isCart();// 显示购物车
					storeDesc = mstoreInfoData.getResult().getStoreDesc();
					storeShareUrl = mstoreInfoData.getResult()
							.getStoreShareUrl();
					logoUrl = mstoreInfoData.getResult().getLogoUrl();
					setCartState(isShowCart);

					// 初始化界面
					initStoreCateView(mstoreInfoData);

					DealWithOverZoneAndCloseStatus(mstoreInfoData);
				}
			} else {
				// A non-"0" code shows the server message with a retry, and leaves the background
				// and categories unset.
				ErroBarHelper.addErroBar(rootView, mstoreInfoData.getMsg(),
						failRunalbeForStore);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ErroBarHelper.addErroBar(rootView,
					ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
		}
	}

	public void initbackGroundView(StoreInfoData mstoreInfoData) {
		if (mstoreInfoData.getResult() != null) {
			tvStoreTitle.setText(mstoreInfoData.getResult().getStoreInfo()
					.getStoreName());
			isFollow = mstoreInfoData.getResult().getStoreInfo()
					.getIsFollow();
			// A logged-out user always sees the unfollowed icon, whatever the server reported.
			if (!LoginHelper.getInstance().isLogin()) {
				isFollow = false;
				tvConcern.setImageResource(R.drawable.concern);
			} else {
				if (isFollow) {
					tvConcern.setImageResource(R.drawable.concerned);
				} else {
					tvConcern.setImageResource(R.drawable.concern);
				}
			}
			// Appending "" turns the value into a string whatever its type; any value other than 2
			// to 5, including null, uses the fresh-goods background, which is also the fallback
			// image.
			String showType = mstoreInfoData.getResult().getStoreInfo().getShowType()+"";
			int storeBgId;
			if ("2".equals(showType)) {
				//餐饮的背景图片
				storeBgId  = R.drawable.storehome_food_bg;
			}else if ("3".equals(showType)) {
				//药品的背景图片
				storeBgId  = R.drawable.storehome_medicine_bg;
			}else if ("4".equals(showType)) {
				//鲜花的背景图片
				storeBgId  = R.drawable.storehome_flower_bg;
			}else if ("5".equals(showType)) {
				//到店服务的背景图片
				storeBgId  = R.drawable.storehome_service_bg;
			}else {
				storeBgId  = R.drawable.storehome_fresh_bg;
			}
			DJImageLoader.getInstance().loadImage(storeBgId, R.drawable.storehome_fresh_bg, mImgBack);
			storeHomeInfo
					.initStoreInfo(mstoreInfoData.getResult().getStoreInfo(), svStoreGoods);
			storeHomeInfo.initCoupons(mstoreInfoData.getResult().getCoupons());
			storeHomeInfo.initBanner(mstoreInfoData.getResult()
					.getStoreBanner());
		}
	}

	@Override
	public void onResume() {
		// Cart refreshes only when the view holder exists, a store ID is known and the first cart
		// request has already run.
		super.onResume();
		if (cartViewHolder != null && !TextUtils.isEmpty(storeId)
				&& isInitRequestCart) {
			cartViewHolder.requestData();
		}
		if (cartViewHolder != null && !TextUtils.isEmpty(storeId)
				&& isInitRequestCart) {
			cartViewHolder.requestData();
		}
	}

	public void initStoreCateView(StoreInfoData mstoreInfoData) {
		List<CateInfo> cateInfos = mstoreInfoData.getResult().getCateList();

		// The header receives the list as the server sent it, before any placeholder is added.
		storeHomeHeader
				.initStoreInfo(mstoreInfoData.getResult().getStoreInfo(),
						cateInfos);
		// An empty or missing category list is replaced by a single placeholder category and
		// written back into the result, so index 0 is always valid below.
		if (cateInfos == null || cateInfos.isEmpty()) {
			CateInfo tmpInfo=new CateInfo("全部商品");
			cateInfos=new ArrayList<CateInfo>();
			cateInfos.add(tmpInfo);
			mstoreInfoData.getResult().setCateList(cateInfos);
		}
		// 计算焦点
		calculateFocusIndex(cateInfos);
		// A null entry at the focus index shows the parse error bar instead of loading goods.
		CateInfo mainCateInfo = cateInfos.get(mMainFocusIndex);
		if (mainCateInfo == null) {
			ErroBarHelper.addErroBar(viewStoreContent,
					ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForStore);
		} else {
			storeHomeHeader.initStoreCatagory(mMainFocusIndex, mSubFocusIndex);
			// 显示第一次操作指引
			showFirstGuide();
			// skuId有值时，进行过滤
			if (!TextUtils.isEmpty(skuId)) {
				// A requested skuId filters the focused child category when the category has
				// children, otherwise the main category.
				CateInfo cateInfo = cateInfos.get(mMainFocusIndex);
				if (cateInfo.getChildCategoryList() != null&&!cateInfo.getChildCategoryList().isEmpty()) {
					cateInfo.getChildCategoryList().get(mSubFocusIndex)
							.setSkuId(skuId);
				} else {
					cateInfos.get(mMainFocusIndex).setSkuId(skuId);
				}
			}
			initFragment(cateInfos.get(mMainFocusIndex), mSubFocusIndex);
		}
	}

	private void initFragment(CateInfo cateInfos, int mSubFocusIndex) {
		svStoreGoods.setFragment(cateInfos, this, storeId, orgCode, isShowCart,
				mSubFocusIndex);
	}

	/**
	 * 获取默认焦点
	 * @param cateInfos
	 */
	protected void calculateFocusIndex(List<CateInfo> cateInfos) {
		if (cateInfos != null && !cateInfos.isEmpty()) {
			int size = cateInfos.size();
			for (int i = 0; i < size; i++) {
				CateInfo mainCateInfo = cateInfos.get(i);
				if (mainCateInfo != null && mainCateInfo.isOpenCatetory()) {
					mMainFocusIndex = i;
					mSubFocusIndex = DEFAULT_FOCUS_INDEX;
					// 获取二级分类
					List<ChildCategory> childList = null;
					if (mainCateInfo.getChildCategoryList() != null) {
						childList = mainCateInfo.getChildCategoryList();
					}
					// 如果childList为空可直接跳过，计算mSubFocusIndex
					if (childList == null || childList.isEmpty()) {
						continue;
					}
					// 二级分类不为空，但只有一级
					if (childList.size() == 1) {
						mSubFocusIndex = 0;
						return;
					}
					// 二级分类不为空，且多于一级，遍历二级分类
					int cSize = childList.size();
					for (int j = 0; j < cSize; j++) {
						ChildCategory childCategory = childList.get(j);
						if (childCategory != null
								&& childCategory.isOpenCatetory()) {
							mSubFocusIndex = j;
							break;
						}
					}
				}
			}
		}
	}

	protected void showFirstGuide() {
		// The flag is cleared before the overlay is scheduled, so the guide shows at most once
		// even if the view goes away within the 500 ms delay.
		if (!SharedPreferencesUtils.getBooleanValue(mContext, SP_STOREHOME,
				true)) {
			return;
		}
		SharedPreferencesUtils.putBooleanValue(mContext, SP_STOREHOME, false);

		rootView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A full-screen overlay added to the background layer, which removes itself on its
				// first tap.
				final View view = new View(getActivity());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				view.setBackgroundResource(R.drawable.storehome_guide);
				view.setLayoutParams(params);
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

	protected void initCartData(StoreInfo storeInfo) {
		orgCode = storeInfo.getOrgCode();
		storeId = storeInfo.getStoreId();
		storeName = storeInfo.getStoreName();
		if (isShowCart) {
			// Cart changes are posted as a CartAddBean so goods lists elsewhere can update their
			// counts; failures are ignored.
			cartViewHolder.setParams(orgCode, storeId, storeName,
					new MiniCartViewHolder.ShopCarDataListener() {

						@Override
						public void success(List<String> deteleSkuIds,
								List<CartRequest.Sku> skus, int type) {
							CartAddBean addBean = new CartAddBean();
							addBean.setDeleteSkuIds(deteleSkuIds);
							addBean.setSkus(skus);
							addBean.setType(type);
							eventBus.post(addBean);
						}

						@Override
						public void failed(String failSkuId) {

						}
					});
			cartViewHolder
					.setShowListener(new MiniCartViewHolder.CartShowListener() {

						@Override
						public void show() {
							// Scale factor is 30 dp in pixels over the root width; for example, 90
							// px on a 1080 px wide root gives about 0.083 for the narrow and zoom
							// animations.
							float scaleValue = (float) UiTools.dip2px(30)
									/ rootView.getWidth();
							CartAnimationUtil.narrow(viewStoreBg, scaleValue);
						}

						@Override
						public void hide() {
							float scaleValue = (float) UiTools.dip2px(30)
									/ rootView.getWidth();
							CartAnimationUtil.zoom(viewStoreBg, scaleValue);
						}
					});
		}
	}

	protected void setCartState(boolean isShow) {
		if (isShow) {
			// Reserves 50 dp at the bottom of the content for the cart bar and tells the goods
			// view to pad for it; hiding removes both.
			viewStoreContent.setPadding(0, 0, 0, UiTools.dip2px(50));
			svStoreGoods.setNeedPadding(true);
			viewCart.setVisibility(View.VISIBLE);
		} else {
			viewStoreContent.setPadding(0, 0, 0, 0);
			viewCart.setVisibility(View.GONE);
			svStoreGoods.setNeedPadding(false);
		}
	}

	public void onEvent(StoreHomeEvent event) {
		if (event != null) {
			String action = event.getAction();
			// Only the "StoreBack" action is handled; other actions are ignored.
			if ("StoreBack".equals(action)) {
				onBackPressed();
			}
		}
	}

	public void onEvent(final CartBean event) {
		if (event != null) {
			// The add-to-cart check either plays the fly animation, which adds the item when it
			// ends, or sends the user to the home page.
			MyInfoAddToCartUtil.requestAddToCart(mContext,
					new MyInfoUtil.IAddToCartCallBackListener() {

						@Override
						public void add() {
							animationListener.doAnimation(event.getView(),
									event.getOrgCode(), event.getStoreId(),
									event.getSkuId(), event.getIncartCount());
						}

						@Override
						public void doNotAdd() {
							MyInfoUtil.goHome(mContext);
						}
					});
		}
	}

	protected void onBackPressed() {
		// Back first closes an open mini cart, and only closes the page when the cart is already
		// hidden.
		if (cartViewHolder.isShow()) {
			cartViewHolder.hideMiniCart(true);
		} else {
			finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if (cartViewHolder != null) {
			cartViewHolder.onDestroy();
		}
		// Cancels the header's timer and clears it so it does not keep running after the view is
		// gone.
		if (storeHomeHeader != null&&storeHomeHeader.getTimer()!=null) {
			storeHomeHeader.getTimer().cancel();
			storeHomeHeader.setTimer(null);
		}
	}

	protected void finish() {
		// Closing is done by posting a "StoreFinish" event rather than finishing an activity here;
		// whichever subscriber receives that event performs it.
		EventBusManager.getInstance().post(
				new StoreHomeEvent("StoreFinish", null));
	}
}
