/*
 * Shows the shopping cart for the current shipping address and lets the user delete a whole
 * store's cart. initData sends two requests: one for a side promo resource, which controls
 * linearTop, and one for the cart. The cart JSON comes back through cartSuceessListener, which
 * parses it into CartResult3. handleData merges current-location and other-location stores into
 * one list, and handleSuccessForQuery passes that list to the adapter. handleFail or errorListener
 * show error bars over fl_cart_body instead. A reload happens on resume, on becoming visible, on
 * pull-to-refresh, after login, on an address update and from retry buttons. A store deletion
 * reuses the same listeners, so the list is redrawn from the server's reply.
 */
package core.shopcart.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.app.BaseApplication;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.pdj.core.R;

import core.myorder.listener.RecycleViewLongClick;
import core.myorder.utils.MyItemAnimator;
import core.shopcart.adapter.ShopCartAdapter2;
import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.ShopCarFixResource;
import core.shopcart.data.result.CartResult3;
import core.shopcart.data.result.CartShopResult2;
import core.shopcart.utils.CartDialogFragment;

import java.util.ArrayList;
import java.util.List;

import jd.AddressUpdate;
import jd.LoginHelper;
import jd.LoginUpdate;
import jd.LoginUser;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoHelper;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.FragmentUtil;
import jd.utils.SharePersistentUtils;

/**
 * Cart list fragment; it uses the views from the cart_fragment2 layout and reloads its data every
 * time it becomes visible.
 */
public class ShopCartFragment2 extends BaseFragment {
    private TitleLinearLayout title;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private ShopCartAdapter2 mAdapter;
    private RecyclerView mListView;
    private View statusheightView;

    private TextView csdj_cart_top2_address;
    private LinearLayout rel_top;
    private ViewGroup fl_cart_body;
    private DJTipsBarView linear_service;

    /**
     * True only when the last successful list had more than five entries; it gates the slide-aside
     * animation of linearTop while the list scrolls.
     */
    private boolean isScroll;
    private ImageView back;

    private Gson mGson = new Gson();

    /**
     * Never reassigned in this class, so every cart request sends an empty store id.
     */
    private String storeId = "";

    /**
     * Mirrors the fragment's hidden state, so onResume skips reloading while the fragment is
     * hidden.
     */
    private boolean isHidden;
    /**
     * Read from the "isShow" argument; decides whether the back button is visible.
     */
    private boolean isShow;

    private PopupWindow popupWindow;
    private View deleteview;
    private TextView deletebutton;
    /**
     * These two listeners are shared by the cart query and the store-delete request, so both
     * responses go through the same parse and render path.
     */
    private CartSuceessListener cartSuceessListener;
    private JDErrorListener errorListener;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private LinearLayoutManager mLayout;
    /**
     * Set once linearTop has slid aside during a scroll, so a drag that turns into settling does
     * not start a second slide-out; reset when scrolling goes idle.
     */
    private boolean isHalf;
    private LinearLayout linearTop;
    /**
     * Last parsed promo resource; null until the first response arrives, and read later by the
     * linearTop click handler and gotoAct.
     */
    private ShopCarFixResource fixR;
    private ImageView image_fix;

    private LinearLayout linear;

    /**
     * Base title; handleSuccessForQuery appends the store count in parentheses, and the error
     * paths restore it unchanged.
     */
    private String toptitle = "我的全部购物车";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initBundle must set isShow before initView picks the back button's
        // visibility. initEvent creates the adapter and attaches listeners to views that initView
        // has already found. Data is not loaded here but in onResume.
        View view = inflater.inflate(R.layout.cart_fragment2, container, false);
        isHidden = false;
        initBundle();
        initGuide();
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reload while visible; when a hidden fragment is shown again, onHiddenChanged does
        // the reload.
        if (!isHidden) {
            initBundle();
            initData();
        }
    }

    private void initBundle() {
        if (getArguments() != null) {
            // getBoolean gives false when the key is missing, so the back button stays invisible
            // unless a caller asks for it.
            isShow = getArguments().getBoolean("isShow");
        }
    }

    private void initView(View view) {
        statusheightView = view.findViewById(R.id.statusheight);
        // The status bar spacer keeps its layout height unless a positive height is known.
        if (JDApplication.statusBarHeight > 0) {
            statusheightView.getLayoutParams().height = JDApplication.statusBarHeight;
        }
        image_fix = (ImageView) view.findViewById(R.id.image_fix);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        fl_cart_body = (ViewGroup) view.findViewById(R.id.fl_cart_body2);
        linear_service = (DJTipsBarView) view.findViewById(R.id.linear_service);
        linear_service.initWithStyle("DJTipsBarStyleNormalD");
        linear_service.setLableSpelText("登录后将同步购物车中商品");
        linear_service.setRightButtonText("登录");
        // Tapping the login button in the tips bar reloads the cart after a successful login; a
        // failed login does nothing.
        linear_service.setTipsBarButtonDidClicked(new DJTipsBarView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                    @Override
                    public void onSucess(LoginUser loginUser) {
                        initData();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        });
        csdj_cart_top2_address = (TextView) view.findViewById(R.id.tv_current_address);
        rel_top = (LinearLayout) view.findViewById(R.id.top_address_view);
        back = (ImageView) view.findViewById(R.id.back);
        title = (TitleLinearLayout) view.findViewById(R.id.title);
        linearTop = (LinearLayout) view.findViewById(R.id.linear_back_top);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.myorder_pull_to_refresh_listview);
        mListView = pullToRefreshRecyclerView.getRefreshableView();
        // No item animator by default; deleteShop installs MyItemAnimator just before it removes a
        // row, so row animations start only after the first delete.
        mListView.setItemAnimator(null);
        mListView.setHasFixedSize(true);
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent(toptitle);
        if (isShow) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }
        initPopup();
    }

    private void initGuide() {
        // The guide dialog appears whenever the CART_FIRST flag is false, which includes the
        // default when it is absent; this class never sets the flag.
        boolean isFrist = SharePersistentUtils.getBoolean(getActivity(), "CART_FIRST", false);
        if (!isFrist)
            CartDialogFragment.getInstance().show(getActivity());

    }

    private void initAdapter() {
        // mAdapter is wrapped in a header/footer adapter, so mAdapter must already exist, which is
        // why initEvent builds it before calling this.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(headerAndFooterRecyclerViewAdapter);
        mLayout = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayout);
    }

    private void initEvent() {
        mAdapter = new ShopCartAdapter2(getActivity());
        initAdapter();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity may be null once the fragment is detached, so finish is only called
                // when an activity exists.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        cartSuceessListener = new CartSuceessListener() {
            @Override
            public void onResponse(String responseStr, String storeId, String skuId, int type) {
                // UI work runs only when FragmentUtil.checkLifeCycle accepts the activity and this
                // fragment. A parse failure, or any exception thrown from handleData, clears the
                // list, hides the address bar and shows a toast. The progress bar is removed in
                // both cases.
                if (FragmentUtil.checkLifeCycle(getActivity(), ShopCartFragment2.this)) {
                    try {
                        CartResult3 cartQueryData = mGson.fromJson(responseStr, CartResult3.class);
                        ErroBarHelper.removeErroBar(fl_cart_body);
                        handleData(cartQueryData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mAdapter.setData(null);
                        rel_top.setVisibility(View.GONE);
                        ShowTools.toast("购物车在打盹儿，刷新一下叫醒TA吧");
                    }
                    ProgressBarHelper.removeProgressBar(fl_cart_body);
                }
            }
        };

        errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int statCode) {
                // A network failure empties the list, resets the title and shows a network error
                // bar whose retry button calls initData again.
                mAdapter.setData(null);
                ProgressBarHelper.removeProgressBar(fl_cart_body);
                title.setTextcontent(toptitle);
                ErroBarHelper.addErroBar(fl_cart_body, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, "重新加载");

            }

        };


        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScroll) {
                            // When scrolling stops, linearTop slides back from two thirds of its
                            // width to 0. With integer maths, a width of 90 px starts at 60 px and
                            // a width of 100 px starts at 66 px. Image loading resumes here after
                            // being paused during drag and settle.
                            ObjectAnimator animatorTipLayout = ObjectAnimator.ofFloat(linearTop, "translationX", linearTop.getWidth() * 2 / 3, 0);
                            animatorTipLayout.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorTipLayout.setDuration(500).start();
                        }
                        isHalf = false;
                        JDDJImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // The slide-out runs only for long lists and only once per scroll gesture;
                        // image loading is paused while the user drags.
                        if (!isHalf && isScroll) {
                            ObjectAnimator animatorFling = ObjectAnimator.ofFloat(linearTop, "translationX", 0, linearTop.getWidth() * 2 / 3);
                            animatorFling.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorFling.setDuration(500).start();
                            isHalf = true;
                        }
                        JDDJImageLoader.getInstance().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Same slide-out as for dragging; a fling that follows a drag is skipped
                        // because isHalf is already true.
                        if (!isHalf && isScroll) {
                            ObjectAnimator animatorScroll = ObjectAnimator.ofFloat(linearTop, "translationX", 0, linearTop.getWidth() * 2 / 3);
                            animatorScroll.setInterpolator(new OvershootInterpolator(0.3f));
                            animatorScroll.setDuration(500).start();
                            isHalf = true;
                        }
                        JDDJImageLoader.getInstance().pause();
                        break;

                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                initData();
                // The pull-to-refresh indicator is closed after a fixed 2000 ms, whether or not
                // the cart request has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        // 设置短按和长按点击事件
        mListView.addOnItemTouchListener(new RecycleViewLongClick(mContext, mListView, new RecycleViewLongClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                // A long press offers deletion only for stores whose item list is non-null and
                // non-empty; other rows ignore it.
                CartShopResult2 cartShopResult2 = mAdapter.getDatas().get(postion);
                if (cartShopResult2 != null && cartShopResult2.getItemList() != null && !cartShopResult2.getItemList().isEmpty()) {
                    deleteShop(view, postion);
                }
            }
        }));

        linearTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side entry works only when the promo response had code "0" and a side item
                // with a non-empty target and non-null params; logged-out users must log in first,
                // and navigation follows a successful login.
                if (fixR.getCode().equals("0") && fixR.getResult() != null && fixR.getResult().getSideFlooerItem() != null) {
                    if (!TextUtils.isEmpty(fixR.getResult().getSideFlooerItem().getTo()) && fixR.getResult().getSideFlooerItem().getParams() != null) {
                        if (LoginHelper.getInstance().isLogin()) {
                            gotoAct();
                        } else {
                            LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                                @Override
                                public void onSucess(LoginUser loginUser) {
                                    gotoAct();
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                        }

                    }

                }
            }
        });
    }

    private void gotoAct() {
        Gson gson = new Gson();
        // The side item's params are turned into a JSON string and passed with the target to
        // OpenRouter; the click is then recorded as "to_active".
        String str = gson.toJson(fixR.getResult().getSideFlooerItem().getParams());
        OpenRouter.toActivity(mContext, fixR.getResult().getSideFlooerItem().getTo(), str);
        DataPointUtils.getClickPvMap(mContext, "to_active");
    }

    private void initData() {
        try {
            // The promo resource is requested on every reload, even without an address. Any
            // earlier error bar is removed before the new state is drawn. Without a shipping
            // address no cart request is sent, and a bar with a go-home button appears instead.
            getStationCoupon();
            ErroBarHelper.removeErroBar(fl_cart_body);
            if (null != MyInfoHelper.getMyInfoShippingAddress()) {
                ProgressBarHelper.addProgressBar(fl_cart_body);
                // When arguments exist, orgCode comes from them; otherwise an empty org code is
                // sent.
                if (getArguments() != null) {
                    ShopCartTrasfer.INSTANCE.requestCartData2(storeId, getArguments().getString("orgCode"), cartSuceessListener, errorListener, getRequestTag());

                } else {
                    ShopCartTrasfer.INSTANCE.requestCartData2(storeId, "", cartSuceessListener, errorListener, getRequestTag());
                }
            } else {
                rel_top.setVisibility(View.GONE);
                ErroBarHelper.addErroBar(fl_cart_body, "您还没选择收获地址哦", R.drawable.pdj_service_null, new Runnable() {
                    @Override
                    public void run() {
                        gotoHome();
                    }
                }, "去逛逛");
            }
        } catch (Exception e) {
            // Exceptions during the reload are only logged, so the screen keeps whatever state it
            // had.
            DLog.e(getClass().getSimpleName(), e.toString());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the cart and also refreshes the notice red dot.
        isHidden = hidden;
        if (!hidden) {
            initBundle();
            initData();
            NoticeIconManager.INSTANCE.requestRedDot(mContext);
        }
    }

    private void handleData(CartResult3 cartQueryData) throws Exception {
        // Code "0" is success. Current-location stores are flagged current, and the server's own
        // list becomes the result, with other-location stores then appended to it.
        if ("0".equals(cartQueryData.getCode())) {
            List<CartShopResult2> cartShopResult2s = new ArrayList<>();
            if (cartQueryData.getResult() != null && cartQueryData.getResult().getCurrentLocationStores() != null
                    && cartQueryData.getResult().getCurrentLocationStores().getCartResults() != null
                    && !cartQueryData.getResult().getCurrentLocationStores().getCartResults().isEmpty()) {
                for (CartShopResult2 cartShopResult2 : cartQueryData.getResult().getCurrentLocationStores().getCartResults()) {
                    cartShopResult2.setCurrent(true);
                }
                cartShopResult2s = cartQueryData.getResult().getCurrentLocationStores().getCartResults();
            }
            if (cartQueryData.getResult() != null && cartQueryData.getResult().getOtherLocationStores() != null
                    && cartQueryData.getResult().getOtherLocationStores().getCartResults() != null
                    && !cartQueryData.getResult().getOtherLocationStores().getCartResults().isEmpty()) {
                for (CartShopResult2 cartShopResult2 : cartQueryData.getResult().getOtherLocationStores().getCartResults()) {
                    cartShopResult2.setCurrent(false);
                }

                // If there are no current-location stores but other-location ones exist, a
                // placeholder marked current and NUll goes first. For example, 0 current and 3
                // other stores give 4 entries, and the title counts 3.
                if (!cartShopResult2s.isEmpty()) {
                    cartShopResult2s.addAll(cartQueryData.getResult().getOtherLocationStores().getCartResults());
                } else {
                    CartShopResult2 cart = new CartShopResult2();
                    cart.setCurrent(true);
                    cart.setNUll(true);
                    cartShopResult2s.add(cart);
                    cartShopResult2s.addAll(cartQueryData.getResult().getOtherLocationStores().getCartResults());
                }

            }

            // When both groups are missing or empty, an empty list is passed on, and
            // handleSuccessForQuery shows the empty-cart state.
            handleSuccessForQuery(cartShopResult2s);
        } else {
            // Any code other than "0" clears the list before handleFail picks an error bar from
            // the code.
            mAdapter.setData(null);
            handleFail(cartQueryData);
        }
    }

    /**
     * The error bar depends on the code: "600" offers an address change, "6000" offers a reload,
     * and "117" shows the server message. Any other code shows the no-goods bar with the address
     * when an address exists, and otherwise asks for one.
     */
    private void handleFail(CartResult3 cartQueryData) {
        title.setTextcontent(toptitle);
        linear_service.setVisibility(View.GONE);
        linear.setVisibility(View.GONE);
        if ("600".equals(cartQueryData.getCode())) {
            ErroBarHelper.addErroBar(fl_cart_body, "附近没有发现门店，我们正在努力覆盖中！", R.drawable.near_no_shop, new Runnable() {
                @Override
                public void run() {
                    MyInfoAddToCartUtil.showAddressDialog(getActivity(), false);
                }
            }, getString(R.string.cart_change_address_tip));
        } else if ("6000".equals(cartQueryData.getCode())) {
            ErroBarHelper.addErroBar(fl_cart_body, "购物车在打盹儿，马上叫醒TA吧！", R.drawable.bg_cart_error, new Runnable() {
                @Override
                public void run() {
                    initData();
                    // The retry reloads and also closes any pull-to-refresh indicator after 2000
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshRecyclerView.onRefreshComplete();
                        }
                    }, 2000);
                }
            }, "下拉刷新");
        } else if ("117".equals(cartQueryData.getCode())) {
            String msgStr = ErroBarHelper.ERRO_TYPE_NET_NAME;
            // The server message is used when present; otherwise the default network error text is
            // shown.
            if (!TextUtils.isEmpty(cartQueryData.getMsg())) {
                msgStr = cartQueryData.getMsg();
            }
            ErroBarHelper.addErroBar(fl_cart_body, msgStr, R.drawable.network_error, new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, "重新加载");
        } else if (null != MyInfoHelper.getMyInfoShippingAddress()) {
            // An unknown failure code with a known address shows the address line together with
            // the empty-cart bar.
            rel_top.setVisibility(View.VISIBLE);
            csdj_cart_top2_address.setText("" + MyInfoHelper.getMyInfoShippingAddress().getPoi());
            ErroBarHelper.addErroBar(fl_cart_body, getString(R.string.cart_no_goods), R.drawable.csdj_cart_noproduct, new Runnable() {
                @Override
                public void run() {
                    gotoHome();
                }
            }, getString(R.string.cart_goto_home));
        } else {
            //没有选择收货地址
            ErroBarHelper.addErroBar(fl_cart_body, "您还没选择收货地址哦", R.drawable.pdj_icon_location_failed, new Runnable() {
                @Override
                public void run() {
                    MyInfoAddToCartUtil.showAddressDialog(getActivity(), false);
                }
            }, getString(R.string.cart_change_address_tip));
        }
    }

    private void handleSuccessForQuery(List<CartShopResult2> cartShopResult2s) {
        if (cartShopResult2s != null && !cartShopResult2s.isEmpty()) {
            // More than five entries enable the scroll animation. The NUll placeholder counts
            // toward this limit but not toward the title count, so 6 entries with one placeholder
            // set isScroll and show 5 in the title.
            if (cartShopResult2s.size() > 5) {
                isScroll = true;
            } else {
                isScroll = false;
            }
            // The tips bar that invites login is shown only to logged-out users.
            if (LoginHelper.getInstance().isLogin()) {
                linear_service.setVisibility(View.GONE);
            } else {
                linear_service.setVisibility(View.VISIBLE);
            }
            linear.setVisibility(View.VISIBLE);
            rel_top.setVisibility(View.GONE);
            int shopCarSize = 0;
            for (int i = 0; i < cartShopResult2s.size(); i++) {
                if (!cartShopResult2s.get(i).isNUll()) {
                    shopCarSize++;
                }
            }
            title.setTextcontent(toptitle + " (" + shopCarSize + ")");
            mAdapter.setData(cartShopResult2s);
        } else {
            // With an empty list, logged-in users get a go-home button, while logged-out users get
            // a login button that reloads the cart after a successful login.
            isScroll = false;
            linear_service.setVisibility(View.GONE);
            title.setTextcontent(toptitle);
            rel_top.setVisibility(View.GONE);
            if (LoginHelper.getInstance().isLogin()) {
                ErroBarHelper.addErroBar(fl_cart_body, getString(R.string.cart_no_goods), R.drawable.csdj_cart_noproduct, new Runnable() {
                    @Override
                    public void run() {
                        gotoHome();
                    }
                }, getString(R.string.cart_goto_home));
            } else {
                ErroBarHelper.addErroBar(fl_cart_body, getString(R.string.cart_no_goods), "登录后将同步购物车中商品", R.drawable.csdj_cart_noproduct, new Runnable() {
                    @Override
                    public void run() {
                        LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                            @Override
                            public void onSucess(LoginUser loginUser) {
                                initData();
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }, getString(R.string.home_head_login));
            }
        }
    }

    private void gotoHome() {
        Bundle bundle = new Bundle();
        // Opens the main activity with selectpage 0, using FLAG_ACTIVITY_CLEAR_TOP.
        bundle.putInt("selectpage", 0);
        Router.getInstance().open("pdj.main.MainActivity", getActivity(), bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * A successful login only clears the adapter; reloading is left to the other triggers.
     */
    public void onEventMainThread(LoginUpdate update) {
        if (update != null && update.isSuccess()) {
            if (mAdapter != null)
                mAdapter.clear();
        }
    }

    /**
     * A successful address change clears the list and reloads the cart for the new address right
     * away.
     */
    public void onEventMainThread(AddressUpdate update) {
        if (update != null && update.isSuccess()) {
            if (mAdapter != null)
                mAdapter.clear();
            initData();
        }
    }

    /**
     * The delete popup is built once here and reused by every deleteShop call; only its click
     * listener and position change.
     */
    private void initPopup() {
        deleteview = LayoutInflater.from(getActivity()).inflate(R.layout.myshop_car_delete, null);
        deletebutton = (TextView) deleteview.findViewById(R.id.deletebutton);
        deletebutton.setText("删除购物车");
        //设置弹出窗体的宽和高
        popupWindow = new PopupWindow(deleteview,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // The popup is outside-touchable and focusable, and it gets a background drawable, so
        // tapping outside it can dismiss it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);

        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // Lets the popup content view take focus in touch mode.
        deleteview.setFocusableInTouchMode(true);
    }

    /**
     * Each call replaces the button listener so it captures the new position. On tap, the row is
     * removed from the adapter at once and a progress bar appears. The delete request's reply goes
     * to cartSuceessListener, which re-parses and redraws the whole cart.
     */
    public void deleteShop(View itemview, final int position) {
        mListView.setItemAnimator(new MyItemAnimator());
        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                CartShopResult2 cartShopResult2 = mAdapter.getDatas().get(position);
                mAdapter.getDatas().remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyDataSetChanged();
                ProgressBarHelper.addProgressBar(fl_cart_body);
                ShopCartTrasfer.INSTANCE.requestDeleteShop(cartShopResult2.getStoreId(), cartShopResult2.getOrgCode(), cartSuceessListener, errorListener, getRequestTag());
                DataPointUtils.addClick(getActivity(), "shopcar", "sys_act_delete", "storeid", cartShopResult2.getStoreId());
            }

        });

        // The x offset is half the screen width minus half the popup width, measured from the
        // anchor's left edge. With a 1080 px screen and a 300 px popup that gives 390 px, which
        // centres the popup when the row starts at the screen edge.
        DisplayMetrics dm = BaseApplication.getBaseContext().getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        // The popup view has never been laid out, so it is measured unconstrained to get a width
        // for the offset.
        deleteview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The negative y offset of 136 dp lifts the popup from below the row up over it.
        popupWindow.showAsDropDown(itemview, mScreenWidth / 2 - deleteview.getMeasuredWidth() / 2, UiTools.dip2px(-136));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is dismissed on stop so it does not stay on screen over a stopped fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getStationCoupon() {
        // Without a shipping address the promo request is sent with coordinates 0, 0.
        double longtitude = 0;
        double latitude = 0;
        if (null != MyInfoHelper.getMyInfoShippingAddress()) {
            longtitude = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
            latitude = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
        }
        RequestEntity requestEntity = ServiceProtocol.getFixedResource(longtitude, latitude);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    fixR = gson.fromJson(response, ShopCarFixResource.class);
                    // With code "0" and a side item, linearTop is shown only when the image URL is
                    // non-empty; if the URL is empty, its visibility is left as it was.
                    if (fixR.getCode().equals("0") && fixR.getResult() != null && fixR.getResult().getSideFlooerItem() != null) {
                        final String logoUrl = fixR.getResult().getSideFlooerItem().getImgUrl();
                        if (logoUrl != null && !TextUtils.isEmpty(logoUrl)) {
                            linearTop.setVisibility(View.VISIBLE);
                            JDDJImageLoader.getInstance().loadImage(logoUrl, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap response) {
                                    if (FragmentUtil.checkLifeCycle(getActivity(), ShopCartFragment2.this)) {
                                        // The view is sized at half the bitmap's pixel size times
                                        // the density, rounded. A 121x80 bitmap at density 3 gives
                                        // (60*3 + 0.5) = 180 by (40*3 + 0.5) = 120, because w / 2
                                        // uses integer division.
                                        int w = response.getWidth();
                                        int h = response.getHeight();
                                        image_fix.setImageBitmap(response);
                                        final float scale = BaseApplication.getBaseContext().getResources().getDisplayMetrics().density;
                                        int neww = (int) (w / 2 * scale + 0.5f);
                                        int newh = (int) (h / 2 * scale + 0.5f);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(neww, newh);
                                        image_fix.setLayoutParams(params);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    } else {
                        // Any other promo response hides the side entry, and so do parse failures
                        // and network errors below.
                        linearTop.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (linearTop != null) {
                        linearTop.setVisibility(View.GONE);
                    }
                }
            }
        };

        // This local listener shadows the errorListener field; a failed promo request only hides
        // linearTop and leaves the cart list untouched.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int statCode) {
                if (linearTop != null) {
                    linearTop.setVisibility(View.GONE);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // The request is queued under the activity's toString() as its tag, not under
        // getRequestTag().
        PDJRequestManager.addRequest(stringRequest, getActivity().toString());
    }


}
