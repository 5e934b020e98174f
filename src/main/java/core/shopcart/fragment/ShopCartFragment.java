/*
 * Shows the shopping cart in a pull-to-refresh list and keeps it in step with server responses. On
 * resume, or when the fragment is shown again, it re-reads its arguments and calls initData, which
 * needs a logged-in user and a saved shipping address before asking ShopCartTrasfer for cart data.
 * The adapter gets the same success and error listeners, so its requests come back through the
 * same path. The success listener parses the JSON into CartResult and sends login-interception
 * codes to a login bar. Other results go to handleData, which picks a path by request type: full
 * replace for a query, removals for deletes, or an in-place merge of one store's rows for other
 * changes.
 */
package core.shopcart.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.shopcart.activity.ShopCartGuideActivity;
import core.shopcart.adapter.ShopCartAdapter;
import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartPickChangeListener;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.result.CartResult;
import core.shopcart.data.uibean.CartItem;
import core.shopcart.view.CartFulltogiftDialog;

import java.util.ArrayList;
import java.util.List;

import jd.AddressUpdate;
import jd.LoginHelper;
import jd.LoginUpdate;
import jd.LoginUser;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.ResultHandleTools;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;
import jd.utils.FragmentUtil;
import jd.utils.OnBackListener;
import jd.utils.ShowTools;

/**
 * 购物车页面
 *
 */
public class ShopCartFragment extends BaseFragment {

    /* 列表首项（占位项）之后的位置 */
    public static final int FIRST_POS = 1;
    /* 是否首次进入购物车的标记key */
    private static final String SP_CART = "isFirstForCart";

    // 购物车Listview
    private PullToRefreshListView mPlvBody;

    // 购物车adapter
    private ShopCartAdapter mAdapter;
    // JSON解析
    private Gson mGson = new Gson();

    // 是否隐藏页面
    private boolean isHidden;
    // 请求成功回调
    private CartSuceessListener cartSuceessListener;
    // 数据请求失败回调
    private JDErrorListener errorListener;
    // 进度条控制器
    private ProgressBarHelper2 progressBarHelper;
    // 点击返回图标
    private ImageView back;
    // 布局外层的布局
    private ViewGroup fl_cart_body;
    // 标题布局
    private TitleLinearLayout title;
    // 是否显示返回按钮
    private boolean isShow;
    // 传入的门店id
    private String strStoreId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_fragment, container, false);
        // Reset so the first onResume loads data. initBundle must run before initView because
        // isShow decides whether the back icon is visible. initView must run before initEvent,
        // which uses the views and progressBarHelper it sets up.
        this.isHidden = false;
        initBundle();
        initView(view);
        initEvent();

        return view;
    }

    private void initBundle() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isShow = mBundle.getBoolean("isShow");
            // A store id is kept only when isShow is true and the id is non-empty; every other
            // case falls back to an empty string. Requests from initData read the field again on
            // each call, but the adapter receives the value that was current when initEvent ran.
            if (isShow && !TextUtils.isEmpty(mBundle.getString("storeId"))) {
                strStoreId = mBundle.getString("storeId");
            } else {
                strStoreId = "";
            }
        } else {
            strStoreId = "";
        }
    }

    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back);
        mPlvBody = (PullToRefreshListView) view.findViewById(R.id.plv_cart_body);
        title = (TitleLinearLayout) view.findViewById(R.id.title);
        fl_cart_body = (ViewGroup) view.findViewById(R.id.fl_cart_body);
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("购物车");
        if (isShow) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }

        // The progress bar is attached to the same container that later holds error and login
        // bars.
        this.progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(fl_cart_body);
    }

    private void initEvent() {
        mAdapter = new ShopCartAdapter(getActivity());
        mPlvBody.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        cartSuceessListener = new CartSuceessListener() {
            @Override
            public void onResponse(String result, String storeId, String skuId,
                                   int type) {
                // 页面仍在生命周期内时才处理结果
                if (FragmentUtil.checkLifeCycle(getActivity(), ShopCartFragment.this)) {
                    try {
                        // Any exception from parsing or from handleData lands in the catch below.
                        // For a query, the adapter then shows a server-failure view with code
                        // "6000"; for other types, only the toast is shown.
                        CartResult cartQueryData = mGson.fromJson(result, CartResult.class);

                        // A login-interception result skips handleData and shows the login bar on
                        // the forced re-login path (fromWhere 1).
                        if (!interceptLoginError(cartQueryData)) {
                            handleData(cartQueryData, storeId, skuId, type);
                            ErroBarHelper.removeErroBar(fl_cart_body);
                        } else {
                            showLogin(1, cartQueryData.getMsg());
                            ShowTools.toast(cartQueryData.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 系统错误，仅在购物车查询操作中做处理
                        ShowTools.toast("购物车在打盹儿，刷新一下叫醒TA吧");
                        if (type == ShopCartTrasfer.TYPE_QUERY) {
                            mAdapter.initViewFailByServer("6000", "");
                        }
                    }

                    // Runs after both branches, so clicks are re-enabled and the progress bar is
                    // hidden whether handling succeeded or threw.
                    progressBarHelper.hideProgressBar();
                    mAdapter.setClickEnable(true);
                    handleBackgroup();
                }
            }
        };

        errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // On a network error the list is left as it was, and a bar is added whose retry
                // action runs initData again. The background is not recomputed here.
                progressBarHelper.hideProgressBar();
                mAdapter.setClickEnable(true);
                ErroBarHelper.addErroBar(fl_cart_body, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, "重新加载");
            }
        };

        mAdapter.setParams(cartSuceessListener, errorListener,
                progressBarHelper, strStoreId, new CartPickChangeListener() {
                    @Override
                    public void onChange(final int offset, final boolean isShow) {
                        // A positive isShow scrolls the list down by offset after 350 ms so the
                        // overlay fits. Hiding it scrolls back by -offset straight away.
                        if (isShow) {
                            // 给展示浮层让出高度,延迟350ms
                            mPlvBody.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPlvBody.getRefreshableView().scrollBy(0, offset);
                                }
                            }, 350);
                        } else {
                            mPlvBody.getRefreshableView().scrollBy(0, -offset);
                        }
                    }
                }, new CartFulltogiftDialog.FulltogiftOnItemSelectedListener() {
                    @Override
                    public void onItemSelected() {
                        // Choosing a full-to-gift item reloads the whole cart.
                        initData();
                    }
                });

        mPlvBody.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
                // The refresh header is closed 2000 ms later, whether or not the response has
                // arrived by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlvBody.onRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void initData() {
        // A user who is not logged in gets a login bar (fromWhere 0) instead of a request.
        if (LoginHelper.getInstance().isLogin()) {
            if (mAdapter != null) {
                // The adapter is first redrawn from local data, and any old error bar is removed.
                mAdapter.initViewByLocal();
            }

            ErroBarHelper.removeErroBar(fl_cart_body);
            // With no shipping address, nothing is requested and no progress bar is shown. With an
            // address, clicks stay disabled until one of the listeners re-enables them.
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                progressBarHelper.showProgressBar();
                if (mAdapter != null) {
                    mAdapter.setClickEnable(false);
                }
                // orgCode comes from the arguments when they exist; otherwise an empty string is
                // sent.
                if (getArguments() != null) {
                    ShopCartTrasfer.INSTANCE.requestCartData(strStoreId ,
                            getArguments().getString("orgCode"), cartSuceessListener, errorListener, getRequestTag());
                } else {
                    ShopCartTrasfer.INSTANCE.requestCartData(strStoreId ,
                            "", cartSuceessListener, errorListener, getRequestTag());
                }

            }
        } else {
            showLogin(0, "登录后才能查看购物车哦");
        }
    }

    private void showLogin(final int fromWhere, final String text) {
        ErroBarHelper.addErroBar(fl_cart_body, text, R.drawable.pdj_icon_no_login, new Runnable() {
            @Override
            public void run() {
                // fromWhere 0 starts a normal login. After success it fetches the last used
                // address and calls initData whether that fetch succeeds or fails, so the address
                // check runs after the fetch has finished.
                if (fromWhere == 0) {
                    LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {
                            MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {
                                @Override
                                public void onSuccess(MyInfoShippingAddress obj) {
                                    initData();
                                }

                                @Override
                                public void onFailed(String obj, int code) {
                                    initData();
                                }
                            }, "ShopCartFragment");
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    // Any other fromWhere forces a re-login with the server message. Its callbacks
                    // are empty, so no reload is triggered from here.
                    LoginHelper.getInstance().forceReLogin(JDApplication.getInstance(), new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {

                        }

                        @Override
                        public void onFailed() {

                        }
                    }, text);
                }
            }
        }, "立即登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip loading; onHiddenChanged does the load when they are shown again.
        if (!isHidden) {
            initBundle();
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored so that onResume does not load while the fragment stays hidden.
        this.isHidden = hidden;
        if (!hidden) {
            initBundle();
            initData();
        }
    }

    /**
     * 对数据进一步解析，分类型处理
     *
     * @param cartQueryData
     */
    private void handleData(CartResult cartQueryData, String targetStoreId, String skuId, int type)
            throws Exception {
        // Code "0" is success. Delete-all removes the store and redraws without merging. A single
        // delete removes the sku and then falls through to the merge logic below.
        if ("0".equals(cartQueryData.getCode())) {
            if (type == ShopCartTrasfer.TYPE_DELETE_ALL) {
                handleSuccessForDeleteAll(targetStoreId);
            } else {
                if (type == ShopCartTrasfer.TYPE_DELETE) {
                    handleSuccessForDelete(targetStoreId, skuId);
                }
                List<CartItem> lastItems = mAdapter.getDatas();
                List<CartItem> newItems = mAdapter.trasferData(cartQueryData.getAllStore());

                // An empty current list, or a query, replaces everything. Otherwise a non-null
                // result is merged into the current rows, and a null result only redraws.
                if (lastItems.isEmpty() || type == ShopCartTrasfer.TYPE_QUERY) {
                    handleSuccessForQuery(newItems);
                } else if (cartQueryData.getResult() != null) {
                    handleSuccessForOther(lastItems, newItems);
                } else {
                    mAdapter.initViewByServer();
                }
            }
        } else {
            handleFail(cartQueryData);
            // 请求失败但有返回结果时，仍用返回结果更新列表
            if (type == ShopCartTrasfer.TYPE_CHANGE && cartQueryData.getResult() != null) {
                List<CartItem> lastItems = mAdapter.getDatas();
                List<CartItem> newItems = mAdapter.trasferData(cartQueryData.getAllStore());
                handleSuccessForOther(lastItems, newItems);
            }
        }
    }

    private boolean interceptLoginError(CartResult cartQueryData){
        // Interception needs both type "1" and a code that ResultHandleTools flags.
        return "1".equals(cartQueryData.getType())
                && ResultHandleTools.isNeedIntercept(cartQueryData.getCode());
    }

    private void gotoGuide() {
        Router.getInstance().open(ShopCartGuideActivity.class, getActivity());
    }

    /**
     * 购物车请求结果失败时调用
     */
    private void handleFail(CartResult cartQueryData) {
        mAdapter.initViewFailByServer(cartQueryData.getCode(), cartQueryData.getMsg());
    }

    /**
     * 单个删除购物车结果成功时调用
     */
    private void handleSuccessForDelete(String targetStoreId, String skuId) {
        mAdapter.deleteSkuById(targetStoreId, skuId);
    }

    /**
     * 成功删除门店内所有商品
     *
     * @param targetStoreId
     */
    private void handleSuccessForDeleteAll(String targetStoreId) {
        mAdapter.deleteShopById(targetStoreId);
        mAdapter.initViewByServer();
    }

    /**
     * 购物车查询结果成功时调用
     *
     * @param newItems
     */
    private void handleSuccessForQuery(List<CartItem> newItems) {
        // A placeholder row with id "-1" takes index 0. This is why FIRST_POS is 1 and why
        // getCount() > 1 means at least one real row.
        newItems.add(0, new CartItem("-1"));
        mAdapter.setList(newItems);
        mAdapter.initViewByServer();
        // The guide opens at most once: the flag defaults to true and is set to false before the
        // guide starts.
        if (SharedPreferencesUtils.getBooleanValue(mContext, SP_CART, true)
                && mAdapter.getCount() > FIRST_POS) {
            SharedPreferencesUtils.putBooleanValue(mContext, SP_CART, false);
            gotoGuide();
        }
    }

    /**
     * 其他操作的状态改变完成后调用
     *
     * @param lastItems
     * @param newItems
     */
    private void handleSuccessForOther(List<CartItem> lastItems, List<CartItem> newItems) {
        // All new rows are treated as one store, the store of the first new row.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        String newStoreId = newItems.get(0).getCartTop().getStoreId();
        int listSize = lastItems.size();
        int shopSize = newItems.size();
        int pos = 0;
        CartItem mItem;

        List<Integer> deleteList = new ArrayList<Integer>();
        // Each old row of that store is overwritten, in order, by the next new row. Old rows left
        // over after the new ones run out are marked for removal. Example: the store's old rows
        // are at 3, 4, 5 and 6, and there are 2 new rows. Rows 3 and 4 are updated, and deleteList
        // becomes [6, 5].
        for (int i = 0; i < listSize; i++) {
            mItem = lastItems.get(i);
            if (!newStoreId.equals(mItem.getCartTop().getStoreId())) {
                continue;
            }
            if (pos >= shopSize) {
                //被删除的参数插在头部，否则下标会错误
                deleteList.add(0, i);
            } else {
                //更新门店自己
                mItem.trasferSelf(newItems.get(pos++));
            }
        }

        int delete_listMax = deleteList.size();
        for (int i = 0; i < delete_listMax; i++) {
            // The cast makes remove(int) remove by index instead of remove(Object).
            lastItems.remove((int) deleteList.get(i));
        }

        // Extra new rows go right after the store's last sku row, which is looked up after the
        // removals. When the adapter returns -1, they are dropped.
        if (pos < shopSize) {
            // 在该门店最后一个商品后追加新增的商品
            int lFocus = mAdapter.getLastSkuPosByStoreId(newStoreId);
            if (lFocus != -1) {
                lastItems.addAll(lFocus + 1, newItems.subList(pos, shopSize));
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 登录状态改变回调，清空购物车
     *
     * @param update
     */
    public void onEventMainThread(LoginUpdate update) {
        // A successful login change empties the list; the next load fills it again.
        if (update.isSuccess()) {
            mAdapter.clear();
        }
    }

    /**
     * 收货地址改变回调，清空购物车
     *
     * @param update
     */
    public void onEventMainThread(AddressUpdate update) {
        // A successful shipping-address change empties the list in the same way.
        if (update.isSuccess()) {
            mAdapter.clear();
        }
    }

    public void handleBackgroup() {
        // 在没有任何view时，设置背景为白色
        if (mAdapter.getCount() == 1) {
            fl_cart_body.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else {
            fl_cart_body.setBackgroundColor(getResources().getColor(
                    R.color.root_bg_color));
        }
    }
}
