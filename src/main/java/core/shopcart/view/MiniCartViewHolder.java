/*
 * Runs one store's mini shopping cart bar: it inflates the bar into the given parent, binds the
 * list adapter, and sends every cart request's JSON reply through a single success listener into
 * handleData. handleData parses a MiniCartResult and fills the bottom bar. It then replaces or
 * merges the list items, informs the data and update listeners, rebuilds the discount tips text,
 * and finally lays the bar out again through initViewByServer. The isShow flag and the fullTips
 * builder are shared state that decide whether the expanded list, the tips bar or neither is
 * visible. Callers must call setParams before any request, because it supplies the store ids and
 * wires the adapter, and onDestroy to leave the event bus.
 */
package core.shopcart.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.utils.EventBusManager;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.SettlementFrom;
import core.settlement.utils.SettlementDispatcher;
import core.shopcart.adapter.MiniCartAdapter;
import core.shopcart.adapter.MiniCartTrasfer;
import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.data.CartRequest;
import core.shopcart.data.result.CartResultForToSettlement;
import core.shopcart.data.result.DiscountTipInfo;
import core.shopcart.data.result.MiniCartResult;
import core.shopcart.data.result.MiniCartShopResult;
import core.shopcart.data.result.VerifySettleResult;
import core.shopcart.data.uibean.MiniCartItem;
import core.shopcart.utils.CartAnimationUtil;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper2;
import jd.uicomponents.tipscomponet.DJTipsBarView;

/**
 * 迷你购物车相关
 */
public class MiniCartViewHolder implements View.OnClickListener {

    /**
     * Root of the inflated minicart_bar layout; its measured height and width drive
     * setPlaceHeight, the expand target and the line count in setTopInfo.
     */
    private View view;
    /**
     * Used for inflation, dialogs and click points; its toString is passed as the tag argument of
     * every MiniCartTrasfer request.
     */
    private Activity mContext;
    //底部相关
    private View viewCartBottom;
    //紧挨列表视图(背景)
    private View viewCartTopBg;
    /**
     * Container whose width, plus 15dp, is the limit setTopInfo uses to decide whether the info
     * text fits on one line.
     */
    private View viewCartTopTip;
    //list列表 空白view
    private View viewCartTopEmpty;
    //清空
    private View viewCartClear;
    //全选&全不选
    private ImageView ivCartTopSelect;
    //清空
    private TextView tvCartClear;
    //商品简述信息
    private TextView tvCartTopInfo;
    //超出一行后用
    private TextView tvCartTopInfo2;
    //列表
    private RecyclerView rvCartContent;
    //底部内容布局
    private View viewCartBottomContent;
    //实付金额
    private TextView tvCartBottomPay;
    //跟在合计后面的实付布局
    private View viewCartBottomDeliver;
    //立减
    private TextView tvCartBottomLower;
    //运费提示
    private TextView tvCartBottomShipment;
    //去结算
    private Button tvCartBottomGotoSettlement;
    //底部箭头布局
    private View viewCartBottomGoto;
    //箭头
    private ImageView ivCartBottomGoto;
    //购物车数量
    private TextView tvCartBottomNum;
    //提示
    private DJTipsBarView viewPromptTip;
    /**
     * Tips bar for fullTips; its click opens the pop view only when addOnOff is 1, and it is shown
     * only while the list is collapsed and fullTips is non-empty.
     */
    private DJTipsBarView linearMj;
    /**
     * Container the MiniCartPopViewHolder is built into, lazily, on the first showPopView call.
     */
    private FrameLayout minicart_popview;

    /**
     * isShow is true while the list is expanded; isShowCart asks for an expand after the next
     * non-empty query; isShowCartByLogin is set by a successful login, passed to
     * requestSingleStore, and triggers a delayed expand in handleSuccessForQuery.
     */
    private boolean isShow = false, isShowCart = false, isShowCartByLogin = false;
    /**
     * Stays false until the first initViewByServer finishes, so the first load neither runs the
     * drop animation nor fires the external hide callback.
     */
    private boolean isinitCart = false;
    //显示购物车前的状态,用于登录后使用
    private boolean isShowBeforeLogin = false;

    /**
     * Pixel sizes read from dimension resources in initData; they stay -1 only until the
     * constructor has run.
     */
    private int bottomLeftWidth = -1;
    private int topInvalidateHeight = -1;

    /**
     * Owns the list items; getDatas, trasferData and getItemCount on it are the source of every
     * empty or non-empty decision here.
     */
    private MiniCartAdapter mAdapter;
    private ShopCarDataListener shopCarDataListener;
    private ShopCarUpdateListener shopCarUpdateListener;

    private MiniCartSuceessListener successLstener;
    private JDErrorListener errorListener;
    private LinearLayoutManager layoutManager;

    /**
     * Set by setParams and read by every request; a request made before setParams sends null ids.
     */
    private String mStoreId, orgCode;
    private String mStoreName;
    /**
     * True while a page-view point is open, so addPointPv in showMiniCart and removePointPv in
     * hideMiniCart alternate once each.
     */
    private boolean minicart_md = false;
    private CartShowListener showListener;
    private RequestListenner listenner;

    /**
     * success gets the deleted sku ids, every non-gift sku with its count as a string, and the
     * request type; failed gets only the server code.
     */
    public interface ShopCarDataListener {
        void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type);

        void failed(String errorCode);
    }

    /**
     * Unlike ShopCarDataListener, this one receives the whole parsed reply on both success and
     * failure.
     */
    public interface ShopCarUpdateListener {
        void success(MiniCartResult cartResult, List<String> deteleSkuIds, int type);

        void failed(MiniCartResult cartResult);
    }

    /**
     * Called with show or hide when the list expands or collapses with zoom enabled.
     */
    public interface CartShowListener {
        void show();

        void hide();
    }

    /**
     * The adapter calls show with an activity id and a source tag to open the pop list, and hide
     * to close it.
     */
    public interface CartShowPopListener {
        void show(String activityId, String from);

        void hide();
    }

    /**
     * Receives fullTips and the measured tips bar height, or a height of 0 when there are no tips.
     */
    public interface CartFulltipsListener {
        void show(SpannableStringBuilder fulltips, int height);
    }

    /**
     * before runs from showProgress when a request starts; after runs from either shared listener
     * when the reply or the error arrives.
     */
    public interface RequestListenner {
        void before();

        void after();
    }

    /**
     * initData and initView must run before initEvent, which sets the adapter and click listeners
     * on the views found by initView; the bar is added to the parent only once everything is
     * wired.
     */
    public MiniCartViewHolder(Activity context, ViewGroup parentView) {
        mContext = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.minicart_bar, parentView, false);
        initData();
        initView();
        initEvent();
        parentView.addView(view);
    }

    private void initData() {
        // Cached once, because showMiniCart, hideMiniCart and setTopInfo reuse these sizes on
        // every call.
        bottomLeftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_bottom_width);
        topInvalidateHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_top_invalidate_height);
    }

    private void initView() {
        // Every field below is looked up in the inflated bar, so a layout missing one of these ids
        // fails here or at its first use.
        viewCartBottom = view.findViewById(R.id.view_cart_bottom);
        viewCartTopBg = view.findViewById(R.id.view_cart_top_bg);
        viewCartTopTip = view.findViewById(R.id.view_shopcart_top_select);
        viewCartTopEmpty = view.findViewById(R.id.view_cart_top_empty);
        viewCartClear = view.findViewById(R.id.view_shopcart_clear);
        ivCartTopSelect = (ImageView) view.findViewById(R.id.iv_shopcart_top_select);
        tvCartClear = (TextView) view.findViewById(R.id.tv_shopcart_clear);
        tvCartTopInfo = (TextView) view.findViewById(R.id.tv_shopcart_top_select);
        tvCartTopInfo2 = (TextView) view.findViewById(R.id.tv_shopcart_top_select2);
        rvCartContent = (RecyclerView) view.findViewById(R.id.rv_cart_content);
        viewCartBottomContent = view.findViewById(R.id.view_cart_bottom_content);
        tvCartBottomPay = (TextView) view.findViewById(R.id.tv_cart_bottom_pay);
        viewCartBottomDeliver = view.findViewById(R.id.view_cart_bottom_deliver);
        tvCartBottomLower = (TextView) view.findViewById(R.id.tv_cart_bottom_lower);
        tvCartBottomShipment = (TextView) view.findViewById(R.id.tv_cart_bottom_shipment);
        tvCartBottomGotoSettlement = (Button) view.findViewById(R.id.tv_cart_bottom_goto_settlement);
        viewCartBottomGoto = view.findViewById(R.id.view_cart_bottom_goto);
        ivCartBottomGoto = (ImageView) view.findViewById(R.id.iv_cart_bottom_goto);
        tvCartBottomNum = (TextView) view.findViewById(R.id.tv_cart_bottom_num);
        viewPromptTip = (DJTipsBarView) view.findViewById(R.id.view_prompt_tip);
        viewPromptTip.initWithStyle("DJTipsBarStyleNormalC");
        viewPromptTip.setTipBgAlpha(1.0f);
        linearMj = (DJTipsBarView) view.findViewById(R.id.linear_mj);
        linearMj.initWithStyle("DJTipsBarStyleNormalE");
        linearMj.setTipBgAlpha(1.0f);
        // The click opens the pop list with no activity id and no source, and logs the point, only
        // when the server sent addOnOff equal to 1.
        linearMj.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                //去凑单
                if (addOnOff == 1) {
                    showPopView(null, null);
                    DataPointUtils.addClick(mContext, "storeinfo", "makeup_order", "storeid", mStoreId);
                }
            }
        });
        // One helper over the list; setParams shares it with the adapter, and both shared
        // listeners hide it.
        progressBarHelper = new ProgressBarHelper2();
        progressBarHelper.init(rvCartContent, true);
        // initCartBarInfo sets the same text colour again after each enable change.
        tvCartBottomGotoSettlement.setTextColor(Color.parseColor("#ffffff"));
        minicart_popview = (FrameLayout) view.findViewById(R.id.minicart_popview);
    }

    private void initEvent() {
        // The adapter and layout manager are created before the listeners so that setParams can
        // hand them to the adapter.
        mAdapter = new MiniCartAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        rvCartContent.setLayoutManager(layoutManager);
        rvCartContent.setAdapter(mAdapter);
        // Errors only hide the list progress and call the request listener's after; nothing is
        // shown to the user.
        errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errorCode, int statusCode) {
                progressBarHelper.hideProgressBar();
                hideProgress();
            }
        };
        // All of this class's cart requests report here; any exception thrown while parsing or
        // applying the reply is caught and shown as a toast, and the progress is hidden on both
        // paths because it follows the try.
        successLstener = new MiniCartSuceessListener() {
            @Override
            public void onResponse(String result, String method, List<String> skuIds, int type) {
                try {
                    handleData(result, skuIds, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowTools.toast("数据异常");
                }
                progressBarHelper.hideProgressBar();
                hideProgress();
            }
        };
        viewCartClear.setOnClickListener(this);
        viewCartBottom.setOnClickListener(this);
        viewCartTopEmpty.setOnClickListener(this);
        tvCartClear.setOnClickListener(this);
        tvCartBottomGotoSettlement.setOnClickListener(this);
        ivCartTopSelect.setOnClickListener(this);
        // Registers this object so that onEvent(SettlementFrom) is delivered; onDestroy must
        // unregister it.
        EventBusManager.getInstance().register(this);
    }


    @Override
    public void onClick(final View v) {
        int i = v.getId();
        // 增加去结算和底部购物车点击延时处理
        if (i == R.id.view_cart_bottom || i == R.id.view_cart_top_empty
                || i == R.id.tv_cart_bottom_goto_settlement) {
            // The tapped view is disabled for 500 ms so that a double tap cannot start two
            // animations or two settlement requests.
            v.setEnabled(false);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 500);
        }

        // Tapping the blank area above the list collapses it with animation.
        if (i == R.id.view_cart_top_empty) {
            if (isShow)
                hideMiniCart(true);
        } else if (i == R.id.tv_shopcart_clear) {
            onClickClear();
            DataPointUtils.addClick(mContext, "mini_shopcar", "delete_all", "storeid", mStoreId);
        } else if (i == R.id.tv_cart_bottom_goto_settlement) {
            onClickSettlement();
        } else if (i == R.id.view_cart_bottom) {
            // The bottom bar acts only while collapsed: if the pop list is open it closes that
            // first, and the user needs another tap to expand.
            if (!isShow) {
                if (popViewHolder != null && popViewHolder.isShowPop()) {
                    popViewHolder.hidePopView(true);
                } else {
                    showMiniCart();
                }
            }
        } else if (i == R.id.iv_shopcart_top_select) {
            onCheckedChangedForAll();
        }
    }

    public void showMiniCart() {
        // Default expand notifies the external show listener.
        showMiniCart(true);
    }

    public void showMiniCart(boolean isZoom) {
        //没有数据展示小于号
        if (mAdapter.getItemCount() != 0) {
            //隐藏活动弹层
            if (popViewHolder != null && popViewHolder.isShowPop()) {
                // The pop list is closed without animation so that it and the expanded list are
                // never open together.
                popViewHolder.hidePopView(false);
            }
            // Refreshed before setPlaceHeight measures, so the top info state matches the current
            // strInfo.
            setTopInfo();
            //完美适配算法
            int top_height = setPlaceHeight()[0];
            // The list area grows to the view height minus the blank height; for example a 1600 px
            // bar with a 400 px blank top expands to 1200 px.
            CartAnimationUtil.expend(viewCartTopBg, viewCartTopBg.getHeight(), viewCartBottomContent, bottomLeftWidth, viewCartBottomGoto, view.getHeight() - top_height, viewCartTopEmpty);
            isShow = true;
            viewCartTopBg.setVisibility(View.VISIBLE);
            if (isZoom) {
                if (showListener != null)
                    showListener.show();
            }
            // The tips bar is hidden while the list is expanded; hideMiniCart shows it again.
            linearMj.setVisibility(View.GONE);
            // The arrow turns to the up icon 200 ms in, while the expand animation is running.
            viewCartBottomGoto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivCartBottomGoto.setImageResource(R.drawable.cartup);
                }
            }, 200);
        } else {
            if (!TextUtils.isEmpty(fullTips)) {
                linearMj.setVisibility(View.VISIBLE);
            }
        }
        // Opens the page-view point once per expand; hideMiniCart closes it and clears the flag.
        if (!minicart_md) {
            DataPointUtils.addPointPv(mContext, "mini_shopcar", "storeid", mStoreId, "skuid", skuid, "promote_id", promotionid);
            minicart_md = true;
        }
    }

    public void hideMiniCart(boolean isAnimation) {
        // Default hide notifies the external hide listener.
        hideMiniCart(isAnimation, true);
    }

    /**
     * @param isAnimation 是否是收起行为导致的隐藏
     */
    public void hideMiniCart(boolean isAnimation, boolean isZoom) {
        // isAnimation controls only the collapse animation and the icon swap; the state reset and
        // the tracking below always run.
        if (isAnimation) {
            viewCartBottomGoto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The icon is chosen when the runnable runs, so a list emptied during the 200
                    // ms gets the abnormal icon.
                    if (mAdapter.getItemCount() > 0) {
                        ivCartBottomGoto.setImageResource(R.drawable.goto_cart);
                    } else {
                        ivCartBottomGoto.setImageResource(R.drawable.goto_cart_abnormal);
                    }
                }
            }, 200);
            // The collapse starts from the current heights of the bottom bar, the clear row and
            // the list.
            CartAnimationUtil.collapse(viewCartTopBg, viewCartTopBg.getHeight(), viewCartBottomContent, bottomLeftWidth, viewCartBottomGoto,
                    viewCartBottom.getHeight() + viewCartClear.getHeight() + rvCartContent.getHeight(), viewCartTopEmpty);
        }
        isShow = false;
        if (isZoom) {
            if (showListener != null) {
                showListener.hide();
            }
        }
        if (minicart_md) {
            DataPointUtils.removePointPv(mContext);
            minicart_md = false;
        }
        // The tips bar reappears after 210 ms, just after the 200 ms icon swap; the spel text form
        // is used when addOnOff is 1.
        if (TextUtils.isEmpty(fullTips)) {
            linearMj.setVisibility(View.GONE);
        } else {
            linearMj.postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearMj.setVisibility(View.VISIBLE);
                    if (addOnOff == 1) {
                        linearMj.setLableSpannableBuilderSpelText(fullTips);
                    } else {
                        linearMj.setLableSpannableBuilderText(fullTips);
                    }
                }
            }, 210);
        }
    }

    //设置完美适配 0上  1下
    private int[] setPlaceHeight() {
        // Sets the blank area above the list to the bar height minus the goods height, but never
        // below a quarter of the bar; for a 1600 px bar, 1000 px of goods gives 600, while 1400 px
        // gives 200, which is raised to 400.
        int content_height = mAdapter.getGoodsHeight();
        int full_height = view.getHeight();
        int top_height = full_height - content_height;
        int top_default_height = (int) (0.25 * full_height);
        top_height = top_height > top_default_height ? top_height : top_default_height;
        ViewGroup.LayoutParams lp2 = viewCartTopEmpty.getLayoutParams();
        // Computed before the layout params are overwritten, so index 1 is the old blank height
        // minus the new one, for example 600 - 400 = 200.
        int bottom_height = lp2.height - top_height;
        lp2.height = top_height;
        viewCartTopEmpty.setLayoutParams(lp2);
        return new int[]{top_height, bottom_height};
    }

    /**
     * get整个view
     */
    public View getView() {
        return view;
    }

    /**
     * Also hands the adapter the shared listeners, the progress helper and three callbacks: a suit
     * selection re-queries, the adapter's show and hide map to the non-zoom forms, and the pop
     * callbacks open or close the pop list.
     */
    public void setParams(String orgCode, String storeId, String mStoreName, ShopCarDataListener shopCarDataListener) {
        this.mStoreId = storeId;
        this.orgCode = orgCode;
        this.mStoreName = mStoreName;
        this.shopCarDataListener = shopCarDataListener;
        mAdapter.setParams(successLstener, errorListener, progressBarHelper, orgCode, storeId, new MiniCartSuitDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected() {
                // 100 ms here plus the 400 ms inside requestData() gives about 500 ms before the
                // query is sent.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 100);
            }
        }, new CartShowListener() {
            @Override
            public void show() {
                showMiniCart(false);
            }

            @Override
            public void hide() {
                hideMiniCart(true, false);
            }
        }, new CartShowPopListener() {
            @Override
            public void show(String activityId, String from) {
                // Kept so that a later query reply refreshes the pop list with the same source
                // tag.
                from1 = from;
                showPopView(activityId, from);
            }

            @Override
            public void hide() {
                if (popViewHolder != null) {
                    popViewHolder.hidePopView(false);
                }
            }
        });
    }

    public void setShowListener(CartShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Told the tips text and the tips bar height at the end of each initViewByServer.
     */
    private CartFulltipsListener cartFulltipsListener;

    public void setCartFulltipsListener(CartFulltipsListener cartFulltipsListener) {
        this.cartFulltipsListener = cartFulltipsListener;
    }

    public void setShopCarUpdateListener(ShopCarUpdateListener shopCarUpdateListener) {
        this.shopCarUpdateListener = shopCarUpdateListener;
    }

    public void requestData() {
        // Delayed query that never forces an expand, because isShowCart is false.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(false);
            }
        }, 400);
    }

    public void requestData(boolean isShowCart) {
        // Stored so that handleSuccessForQuery can expand once the reply has items; the reply
        // arrives in successLstener and goes to handleData.
        this.isShowCart = isShowCart;
        MiniCartTrasfer.INSTANCE.requestSingleStore(isShowCartByLogin, orgCode, mStoreId, successLstener, errorListener, mContext.toString());
    }

    //无商品
    private void initNoGoodView() {
        // Empty state: the count badge is hidden, the bill and deliver rows are removed, and the
        // shipment text shows the empty message at 15sp.
        setPaddingMagin(false);
        tvCartBottomNum.setVisibility(View.INVISIBLE);
        tvCartBottomLower.setVisibility(View.GONE);
        tvCartBottomShipment.setVisibility(View.VISIBLE);
        tvCartBottomShipment.setText("购物车是空的");
        tvCartBottomShipment.setTextSize(15);
        viewCartBottomDeliver.setVisibility(View.GONE);
        tvCartBottomPay.setVisibility(View.GONE);
    }

    //有商品
    private void initHaveGoodView() {
        // setPlaceHeight also resizes the blank area; index 1 is how far the list should drop.
        final int height_bottom = setPlaceHeight()[1];
        setPaddingMagin(true);
        tvCartBottomPay.setVisibility(View.VISIBLE);
        // Only after the first load and while expanded, the list is animated down 200 ms later;
        // isShow is checked again inside because the user may collapse in between.
        if (isinitCart && isShow) {
            JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        CartAnimationUtil.down(viewCartBottomGoto, height_bottom);
                    }
                }
            }, 200);
        }
        // The tips bar is hidden when there is no tip text or the list is expanded, and otherwise
        // shown with the spel form when addOnOff is 1.
        if (TextUtils.isEmpty(fullTips)) {
            linearMj.setVisibility(View.GONE);
        } else {
            // 隐藏凑单入口
            if (isShow()) {
                linearMj.setVisibility(View.GONE);
            } else {
                linearMj.setVisibility(View.VISIBLE);
                if (addOnOff == 1) {
                    linearMj.setLableSpannableBuilderSpelText(fullTips);
                } else {
                    linearMj.setLableSpannableBuilderText(fullTips);
                }
            }
        }
    }

    public View getMjView() {
        return linearMj;
    }

    //设置有无数据时的间距
    private void setPaddingMagin(boolean isHave) {
        // The margins are cast to RelativeLayout params, so viewCartBottomGoto must sit in a
        // RelativeLayout.
        int dp_10 = UiTools.dip2px(10);
        int dp_5 = UiTools.dip2px(5);
        if (!isHave) {
            // Empty state uses the abnormal icon with 2dp padding; with goods the icon follows
            // isShow.
            ivCartBottomGoto.setImageResource(R.drawable.goto_cart_abnormal);
            ViewGroup.LayoutParams lp = viewCartBottomGoto.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).setMargins(dp_10, 0, 0, dp_5);
            viewCartBottomGoto.setLayoutParams(lp);
            int dp_2 = UiTools.dip2px(2);
            ivCartBottomGoto.setPadding(dp_2, dp_2, dp_2, dp_2);
        } else {
            if (isShow) {
                ivCartBottomGoto.setImageResource(R.drawable.cartup);
            } else {
                ivCartBottomGoto.setImageResource(R.drawable.goto_cart);
            }
            ViewGroup.LayoutParams lp = viewCartBottomGoto.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).setMargins(dp_10, 0, 0, dp_5);
            viewCartBottomGoto.setLayoutParams(lp);
        }
    }

    /**
     * 删除商品
     */
    public void deleteShopCart(String orgCode, String storeId, String skuId) {
        // Shows the external progress; the reply goes to successLstener, which hides it.
        showProgress();
        MiniCartTrasfer.INSTANCE.requestDeleteGood(orgCode, storeId, skuId, successLstener, errorListener, mContext.toString());
    }

    /**
     * 减少商品数量
     */
    public void decreaseShopCart(String orgCode, String storeId, String skuId, int num) {
        showProgress();
        // num is the current count and num - 1 is sent as the new one; for example, 3 becomes 2.
        MiniCartTrasfer.INSTANCE.requestRemoveGood(orgCode, storeId, skuId, num - 1, successLstener, errorListener, mContext.toString());
    }


    /**
     * 减少商品数量
     */
    public void decreaseShopCart(String orgCode, String storeId, String skuId, int num, int type, MiniCartSuceessListener suceessListener, JDErrorListener errorListener) {
        // Uses the caller's listeners and skips showProgress, so the reply reaches handleData only
        // if the caller passes getSuccessLstener.
        MiniCartTrasfer.INSTANCE.requestRemoveGood(orgCode, storeId, skuId, num - 1, type, suceessListener, errorListener, mContext.toString());
    }

    /**
     * 删除商品
     */
    public void deleteShopCart(String orgCode, String storeId, String skuId, MiniCartSuceessListener suceessListener, JDErrorListener errorListener) {
        // Same as the three-argument delete but reports to the caller's listeners and shows no
        // progress.
        MiniCartTrasfer.INSTANCE.requestDeleteGood(orgCode, storeId, skuId, suceessListener, errorListener, mContext.toString());
    }

    /**
     * 增加商品数量
     */
    public void addShopCart(String orgCode, String storeId, String skuId, int num) {
        showProgress();
        // Sends num + 1 as the new count; for example, 3 becomes 4.
        MiniCartTrasfer.INSTANCE.requestAddGood(orgCode, storeId, skuId, num + 1, successLstener, errorListener, mContext.toString());
    }

    /**
     * 增加商品数量
     */
    public void addShopCart(String orgCode, String storeId, String skuId, int num, int type, MiniCartSuceessListener suceessListener, JDErrorListener errorListener) {
        // Caller-listener form of the add; no progress is shown here.
        MiniCartTrasfer.INSTANCE.requestAddGood(orgCode, storeId, skuId, num + 1, type, suceessListener, errorListener, mContext.toString());
    }


    /**
     * Last numWeightDesc from the server; setTopInfo reads it on every expand as well as after
     * each reply.
     */
    private String strInfo;

    private void initCartBarInfo(MiniCartShopResult cartResult) {
        // A null result leaves the bottom bar untouched; handleData calls this before checking the
        // reply code, so error replies that carry a result still update the bar.
        if (cartResult != null) {
            String strLower = cartResult.getDiscountName();
            String strTip = null;
            // Without a discount name, the discount line is hidden.
            if (TextUtils.isEmpty(strLower)) {
                tvCartBottomLower.setVisibility(View.GONE);
                if (TextUtils.isEmpty(strTip)) {
                    tvCartBottomShipment.setVisibility(View.GONE);
                    viewCartBottomDeliver.setVisibility(View.GONE);
                } else {
                    tvCartBottomShipment.setVisibility(View.VISIBLE);
                    viewCartBottomDeliver.setVisibility(View.VISIBLE);
                    tvCartBottomShipment.setTextSize(12);
                }
            } else {
                viewCartBottomDeliver.setVisibility(View.VISIBLE);
                tvCartBottomLower.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(strTip)) {
                    tvCartBottomShipment.setVisibility(View.GONE);
                    tvCartBottomLower.setTextSize(12);
                } else {
                    tvCartBottomShipment.setVisibility(View.VISIBLE);
                    tvCartBottomLower.setTextSize(10);
                }
            }
            String strPay = cartResult.getPayMoneyPriceValue();
            // The pay amount is prefixed with the currency sign, and an empty amount shows ￥0.00.
            if (TextUtils.isEmpty(strPay)) {
                strPay = "￥0.00";
            } else {
                strPay = "￥" + strPay;
            }
            SpannableString spannableString = new SpannableString(strPay);
            // Only the first character, the currency sign, is drawn at 60% size.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCartBottomPay.setText(spannableString);
            tvCartBottomLower.setText(strLower);
            tvCartBottomShipment.setText(strTip);
            int num = cartResult.getTotalNum();
            // The badge hides at 0 and caps at 99; for example, a total of 150 shows 99.
            if (num == 0) {
                tvCartBottomNum.setVisibility(View.GONE);
            } else {
                if (num > 99) {
                    tvCartBottomNum.setText("99");
                } else {
                    tvCartBottomNum.setText(num + "");
                }
                tvCartBottomNum.setVisibility(View.VISIBLE);
            }
            //  后台返回0为可结算状态
            if (cartResult.getButtonState() == 0) {
                tvCartBottomGotoSettlement.setEnabled(true);
            } else {
                tvCartBottomGotoSettlement.setEnabled(false);
            }
            // Set again after the enable change so that both states keep the same text colour.
            tvCartBottomGotoSettlement.setTextColor(Color.parseColor("#ffffff"));
            // The server's button name replaces the text only when it is non-empty; otherwise the
            // previous text stays.
            if (!TextUtils.isEmpty(cartResult.getButtonName())) {
                tvCartBottomGotoSettlement.setText(cartResult.getButtonName());
            }
            // Stored first because setTopInfo reads strInfo rather than taking it as an argument.
            strInfo = cartResult.getNumWeightDesc();
            setTopInfo();
            String strPrompt = cartResult.getDiscountPromptMsg();
            // The adapter is told whether the prompt tip is visible, alongside the bar itself.
            if (TextUtils.isEmpty(strPrompt)) {
                viewPromptTip.setVisibility(View.GONE);
                mAdapter.setShowForPromptTip(false);
            } else {
                viewPromptTip.setVisibility(View.VISIBLE);
                viewPromptTip.setLableSpelText(strPrompt);
                mAdapter.setShowForPromptTip(true);
            }
        }
    }

    //结算
    private void onClickSettlement() {
        // A logged-in user sees the authorize dialog when the last reply asked for it, and
        // otherwise goes straight to settlement.
        if (LoginHelper.getInstance().isLogin()) {
            if (authorize) {
                showAuthorizeDialog();
            } else {
                gotoSettlement();
            }
        } else {
            // Remembers whether the list was open, so that a failed login reopens it; a successful
            // login only sets isShowCartByLogin, and the next query with items expands the list
            // 200 ms later.
            isShowBeforeLogin = isShow;
            LoginHelper.getInstance().startLogin(mContext, false, new LoginHelper.OnLoginListener() {
                @Override
                public void onSucess(LoginUser user) {
                    isShowCartByLogin = true;
                }

                @Override
                public void onFailed() {
                    if (isShowBeforeLogin) {
                        showMiniCart();
                    }
                }
            });
            // The list is collapsed after the login screen is started, and only if it was open.
            if (isShowBeforeLogin) {
                hideMiniCart(true);
            }
        }
        // Logged on every tap, whichever branch ran.
        DataPointUtils.addClick(mContext, null, "gocart", "storeid", mStoreId);
    }

    //清空
    private void onClickClear() {
        // Clearing happens only after the second button is confirmed; that sends the clear request
        // and its reply goes through successLstener.
        JDDJDialogFactory.createDialog(mContext)
                .setTitle("清空购物车中所有商品？")
                .setFirstOnClickListener("取消", null)
                .setSecondOnClickListener("清空", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBarHelper.showProgressBar();
                        MiniCartTrasfer.INSTANCE.requestClearGoods(orgCode, mStoreId, successLstener, errorListener, mContext.toString());
                        DataPointUtils.addClick(mContext, "mini_shopcar", "click_delete", "storeid", mStoreId);
                    }
                }, true)
                .setCancelable(false).show();
    }

    //授权
    private void showAuthorizeDialog() {
        // The body is tipAuthorize parsed as HTML inside a scrolling text view, the title is
        // headAuthorize, and both come from the last initAuthorizeData.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.cart_authorize, null);
        TextView tv = (TextView) customView.findViewById(R.id.cart_authorize_content);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv.setText(Html.fromHtml(tipAuthorize));
        JDDJDialogFactory.createDialog(mContext)
                .setTitle(headAuthorize)
                .setView(customView)
                .setFirstOnClickListener("取消", null)
                .setSecondOnClickListener("授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSettlement();
                    }
                }, true)
                .setCancelable(false).show();
    }

    private void gotoSettlement() {
        // Closes the pop list, shows progress and asks whether the store can settle; the reply
        // picks settlement, an over-weight dialog, a gift dialog, or a toast followed by a cart
        // refresh.
        if (popViewHolder != null && popViewHolder.isShowPop()) {
            popViewHolder.hidePopView(false);
        }
        progressBarHelper.showProgressBar();
        MiniCartTrasfer.INSTANCE.requestGotoSettlement(orgCode, mStoreId, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                progressBarHelper.hideProgressBar();
                try {
                    Gson gson = new Gson();
                    CartResultForToSettlement result = gson.fromJson(response, CartResultForToSettlement.class);
                    // trasfer runs right after parsing and before any of the checks below.
                    result.trasfer();
                    // jumpType is set only in the code "0" branch, so the gift path passes 0 to
                    // showGiftDeleteDialog.
                    int jumpType = 0;
                    //成功去结算
                    if ("0".equals(result.getCode())) {
                        if (result.getResult() != null) {
                            jumpType = result.getResult().getJumpAccountType();
                        }
                        SettlementDispatcher.gotoCsdjSettlement(mContext, mStoreId, orgCode, mStoreName, jumpType);
                    }
                    //超重
                    else if (result.isOverWeigh()) {
                        showOverWeighDialog(result.getResult());
                    }
                    //赠品失效
                    else if (result.isGiftOut()) {
                        showGiftDeleteDialog(result.getResult().getInfoIds(), result.getMsg(), jumpType);
                    } else {
                        // Progress is shown again because the refresh reply hides it through the
                        // shared listener.
                        progressBarHelper.showProgressBar();
                        ShowTools.toast(result.getMsg());
                        MiniCartTrasfer.INSTANCE.requestSingleStore(isShowCartByLogin, orgCode, mStoreId, successLstener, errorListener, mContext.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener, mContext.toString());
    }

    private void showOverWeighDialog(VerifySettleResult result) {
        // The title and message come from the verify result; the only button closes the dialog.
        JDDJDialogFactory.createDialog(mContext).setTitle(result.getOverWeightMsgTitle())
                .setMsg(result.getOverWeightMsg())
                .setFirstOnClickListener("我知道了", null, true)
                .setCancelable(false).show();
    }

    //赠品失效提示,可修改商品或删除后去结算
    private void showGiftDeleteDialog(final List<String> gifts, String msg, final int jumpType) {
        // The first button refreshes the cart so the user can edit items; the second removes the
        // listed gifts and then settles.
        JDDJDialogFactory.createDialog(mContext)
                .setTitle(msg)
                .setFirstOnClickListener("修改商品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBarHelper.showProgressBar();
                        MiniCartTrasfer.INSTANCE.requestSingleStore(isShowCartByLogin, orgCode, mStoreId, successLstener, errorListener, mContext.toString());
                    }
                })
                .setSecondOnClickListener("删除商品去结算", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGifts(gifts, jumpType);
                    }
                }, true)
                .setCancelable(false).show();
    }

    private void deleteGifts(final List<String> ladderIds, final int jumpAccountType) {
        // The id list is turned into an array for the request, and any response then goes to
        // settlement with the jump type passed in.
        progressBarHelper.showProgressBar();
        MiniCartTrasfer.INSTANCE.requestRemoveGoodsForSuit(orgCode, mStoreId, ladderIds.toArray(new String[ladderIds.size()]), new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                //成功去结算
                SettlementDispatcher.gotoCsdjSettlement(mContext, mStoreId, orgCode, mStoreName, jumpAccountType);
            }
        }, errorListener, mContext.toString());
    }

    /**
     * Created in initView and shared with the adapter; requests started from this class show it
     * and both shared listeners hide it.
     */
    private ProgressBarHelper2 progressBarHelper;

    /**
     * Last parsed reply; it is passed to the pop holder only when that holder is first created.
     */
    private MiniCartResult cartQueryData;

    // 服务端返回去凑单参数 0：不显示去凑单；1：显示去凑单
    private int addOnOff;

    private void handleData(String result, List<String> deteleSkuIds, int type) throws Exception {
        // Flow: bar info first, then on code "0" authorize data, pruning by type, replace or
        // merge, listeners and a pop refresh; on any other code, handleFail plus partial syncs;
        // then tips and layout on every reply.
        Gson gson = new Gson();
        // Gson returns null for empty input, and the getResult call below then throws, which
        // successLstener catches and reports as a toast.
        cartQueryData = gson.fromJson(result, MiniCartResult.class);
        initCartBarInfo(cartQueryData.getResult());
        //返回正常
        if ("0".equals(cartQueryData.getCode())) {
            initAuthorizeData(cartQueryData.getResult());
            if (type == MiniCartTrasfer.TYPE_DELETE_ALL) {
                handleSuccessForDeleteAll();
            } else if (type == MiniCartTrasfer.TYPE_DELETE) {
                // Only the first id is used, so a delete reply must come with a non-empty id list
                // or this throws.
                handleSuccessForDeleteSku(deteleSkuIds.get(0));
            } else if (type == MiniCartTrasfer.TYPE_REMOVE_OUT) {
                handleSuccessForDeleteOut();
            }
            //同步后台数据
            List<MiniCartItem> lastCartItems = mAdapter.getDatas();
            List<MiniCartItem> newCartItems = mAdapter.trasferData(cartQueryData.getResult());
            //如果列表为空,或者是查询,直接显示
            if (!lastCartItems.isEmpty() && type != MiniCartTrasfer.TYPE_QUERY) {
                if (cartQueryData.getResult() != null)
                    handleSuccessForOther(lastCartItems, newCartItems);
            } else {
                handleSuccessForQuery(newCartItems);
            }
            noticeChangeCartData(deteleSkuIds, type);
            if (shopCarUpdateListener != null) {
                shopCarUpdateListener.success(cartQueryData, deteleSkuIds, type);
            }

            // 当凑单列表弹层展示时刷新列表
            if (type == MiniCartTrasfer.TYPE_QUERY && popViewHolder != null && popViewHolder.isShowPop()) {
                if (TextUtils.isEmpty(from1)) {
                    popViewHolder.requestData(null, null);
                } else {
                    popViewHolder.requestData(null, from1);
                }
            }
        }
        //mini接口报错,监听
        else {
            handleFail(cartQueryData);
            //失败时仍同步返回的数据
            if (type == MiniCartTrasfer.TYPE_CHANGE) {
                if (cartQueryData.getResult() != null) {
                    List<MiniCartItem> lastCartItems = mAdapter.getDatas();
                    List<MiniCartItem> newCartItems = mAdapter.trasferData(cartQueryData.getResult());
                    handleSuccessForOther(lastCartItems, newCartItems);
                    noticeChangeCartData(deteleSkuIds, type);
                }
            } else if (type == MiniCartTrasfer.TYPE_QUERY) {//服务端使用非正常code 88888 返回数据
                // A query that returns code 88888 with a result is shown like a success and
                // expands the list when it is collapsed.
                if (cartQueryData.getResult() != null && "88888".equals(cartQueryData.getCode())) {
                    List<MiniCartItem> newCartItems = mAdapter.trasferData(cartQueryData.getResult());
                    handleSuccessForQuery(newCartItems);
                    noticeChangeCartData(deteleSkuIds, type);
                    if (!isShow)
                        showMiniCart();
                }
            }
        }
        // fullTips is rebuilt only when a result is present; otherwise it keeps its previous
        // value.
        if (cartQueryData != null && cartQueryData.getResult() != null) {
            DiscountTipInfo discountTipInfo = cartQueryData.getResult().getDiscountTipInfo();
            fullTips = handleTips(discountTipInfo, true);
            if (!TextUtils.isEmpty(fullTips)) {
                // 不是展开状态
                if (!isShow() && (popViewHolder == null || !popViewHolder.isShowPop())) {
                    DataPointUtils.addClick(mContext, null, "coupon_exposure");
                }
            }
        }
        // Runs after every reply, failures included, to lay out the empty or filled state again.
        initViewByServer();
    }

    private void handleFail(MiniCartResult cartResult) {
        // The server message is shown; ShopCarDataListener gets only the code, while the update
        // listener gets the whole reply.
        ShowTools.toast(cartResult.getMsg());
        if (shopCarDataListener != null) {
            shopCarDataListener.failed(cartResult.getCode());
        }
        if (shopCarUpdateListener != null) {
            shopCarUpdateListener.failed(cartResult);
        }
    }

    //删除单个
    private void handleSuccessForDeleteSku(String skuId) {
        // Removes only this one sku from the adapter before the merge step.
        mAdapter.deleteSkuById(skuId);
    }

    //清空
    private void handleSuccessForDeleteAll() {
        // The adapter is emptied, so the check below replaces the list instead of merging.
        mAdapter.clear();
    }

    private void handleSuccessForDeleteOut() {
        // Handled the same way as clearing all.
        mAdapter.clear();
    }

    //查询
    private void handleSuccessForQuery(List<MiniCartItem> newCartItems) {
        // Replaces the whole list; an empty reply leaves both expand flags set, so a later
        // non-empty query still expands.
        mAdapter.setList(newCartItems);
        if (!newCartItems.isEmpty()) {
            // A login-triggered expand waits 200 ms and clears both flags; an isShowCart expand
            // runs at once and clears only its own flag.
            if (isShowCartByLogin) {
                JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMiniCart();
                    }
                }, 200);
                isShowCart = false;
                isShowCartByLogin = false;
            } else if (isShowCart) {
                showMiniCart();
                isShowCart = false;
            }
        }
    }

    //用新数据更新当前门店的列表项
    private void handleSuccessForOther(List<MiniCartItem> oldDatas, List<MiniCartItem> newDatas) {
        // Every new item is taken to belong to the store of the first one; old items of that store
        // are updated in order, extra old ones are dropped, and extra new ones are inserted after
        // the store's last item.
        if (newDatas == null || newDatas.isEmpty())
            return;
        String storeId = newDatas.get(0).getCartTop().getStoreId();
        int oi = 0;
        int oldSize = oldDatas.size();
        int nuSize = newDatas.size();
        List<Integer> temp = new ArrayList<>();
        for (int i = 0; i < oldSize; i++) {
            MiniCartItem oldItem = oldDatas.get(i);
            // With old items of the store at positions 1, 2 and 3 and two new items, positions 1
            // and 2 are updated and temp becomes [3]; with five new items, three are updated and
            // two are left to insert.
            if (storeId.equals(oldItem.getCartTop().getStoreId())) {
                if (oi >= nuSize) {
                    //倒序记录待删除的位置,删除时不影响前面的下标
                    temp.add(0, i);
                } else {
                    MiniCartItem nuItem = newDatas.get(oi++);
                    oldItem.trasferSelf(nuItem);
                }
            }
        }
        int ts = temp.size();
        for (int i = 0; i < ts; i++) {
            // intValue() makes the remove(int index) overload run instead of remove(Object).
            oldDatas.remove(temp.get(i).intValue());
        }
        if (oi < nuSize) {
            // The insert position is looked up after the removals; when it is -1, the extra items
            // are not added.
            int pos = mAdapter.getLastSkuPosByStoreId(storeId);
            if (pos != -1)
                oldDatas.addAll(pos + 1, newDatas.subList(oi, nuSize));
        }
        // One full refresh covers the updates, removals and inserts together.
        mAdapter.notifyDataSetChanged();
    }

    private void initViewByServer() {
        // An empty list collapses, animating only if it was open and notifying only after the
        // first load, and then shows the empty layout; otherwise the filled layout is used.
        if (mAdapter.getItemCount() == 0) {
            hideMiniCart(isShow, isinitCart && isShow);
            initNoGoodView();
        } else {
            initHaveGoodView();
        }
        // Set after the layout so that the first call still counts as initial.
        isinitCart = true;
        if (cartFulltipsListener != null) {
            if (!TextUtils.isEmpty(fullTips)) {
                // With tips, the height is reported after a layout pass gives the tips bar a
                // non-zero measured height.
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (linearMj.getMeasuredHeight() > 0) {
                            cartFulltipsListener.show(fullTips, linearMj.getMeasuredHeight());
                            // Removed after the first report so that the callback fires only once
                            // per tips update.
                            linearMj.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                };
                linearMj.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            } else {
                // Without tips, the listener gets fullTips, which may be null, and a height of 0.
                cartFulltipsListener.show(fullTips, 0);
            }
        }

    }

    // 获取当前门店的去结算需要授权的信息
    private boolean authorize;
    /**
     * HTML body for the authorize dialog, read by showAuthorizeDialog.
     */
    private String tipAuthorize;
    private String headAuthorize;

    /**
     * Source tag from the adapter's last pop request, reused when a query refreshes the pop list.
     */
    private String from1;

    private void initAuthorizeData(MiniCartShopResult cartResult) {
        // Only code "0" replies with a result update these values; other replies keep the previous
        // ones.
        if (cartResult != null) {
            authorize = cartResult.isAuthorize();
            tipAuthorize = cartResult.getTipAuthorize();
            headAuthorize = cartResult.getHeadAuthorize();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    private void noticeChangeCartData(List<String> deteleSkuIds, int type) {
        // The listener gets every non-gift item's sku and count, the count turned into a string;
        // gifts are skipped.
        if (shopCarDataListener != null) {
            List<CartRequest.Sku> skus = new ArrayList<>();
            List<MiniCartItem> mini = mAdapter.getDatas();
            for (MiniCartItem item : mini) {
                if (!item.getCartBody().isGift())
                    skus.add(new CartRequest.Sku(item.getCartBody().getSkuId(), item.getCartBody().getCartNum() + ""));
            }
            shopCarDataListener.success(deteleSkuIds, skus, type);
        }
        // With items, the clear row hides when everything is sold out; otherwise the select-all
        // icon follows the first item's header: 2 is unselected, 1 is selected, any other value is
        // disabled.
        if (mAdapter.getItemCount() != 0) {
            if (mAdapter.isAllSoldOut()) {
                viewCartClear.setVisibility(View.GONE);
            } else {
                viewCartClear.setVisibility(View.VISIBLE);
                int isSelectAll = mAdapter.getDatas().get(0).getCartTop().getIsSelect();
                if (isSelectAll == 2) {
                    ivCartTopSelect.setImageResource(R.drawable.icon_coupon_unselect);
                    ivCartTopSelect.setEnabled(true);
                } else if (isSelectAll == 1) {
                    ivCartTopSelect.setImageResource(R.drawable.icon_coupon_selected);
                    ivCartTopSelect.setEnabled(true);
                } else {
                    ivCartTopSelect.setImageResource(R.drawable.icon_cart_disable);
                    ivCartTopSelect.setEnabled(false);
                }
            }
        }
    }

    public View getIvCartBottomGoto() {
        // Returns the arrow layout, viewCartBottomGoto, which the animations move.
        return viewCartBottomGoto;
    }

    public MiniCartSuceessListener getSuccessLstener() {
        // Exposed so that callers of the listener-taking add and delete forms can route replies
        // into handleData.
        return successLstener;
    }

    public JDErrorListener getErrorListener() {
        return errorListener;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public void setRequestListenner(RequestListenner listenner) {
        this.listenner = listenner;
    }

    public void showProgress() {
        // Public so that callers starting requests through the overloads can show the same
        // external progress.
        if (listenner != null) {
            listenner.before();
        }
    }

    private void hideProgress() {
        // Called from both shared listeners, so every reply or error ends the external progress.
        if (listenner != null) {
            listenner.after();
        }
    }

    /**
     * Tracking parameters for the page-view point, also passed to the pop holder when it is
     * created.
     */
    private String skuid;
    private String promotionid;

    /**
     * 统计
     */
    public void setMaidian(String skuid, String promotionId) {
        this.skuid = skuid;
        promotionid = promotionId;
    }

    private void onCheckedChangedForAll() {
        // A header value of 2 sends select-all and 1 sends unselect-all; each reply goes through
        // successLstener.
        if (mAdapter.getItemCount() != 0) {
            MiniCartItem mCartItem = mAdapter.getDatas().get(0);
            if (mCartItem != null && mCartItem.getCartTop() != null) {
                progressBarHelper.showProgressBar();
                int isSelectAll = mCartItem.getCartTop().getIsSelect();
                if (isSelectAll == 2) {
                    MiniCartTrasfer.INSTANCE.requestSelectAll(orgCode, mStoreId, successLstener, errorListener, mContext.toString());
                    DataPointUtils.addClick(mContext, "mini_shopcar", "filter_all", "storeid", mStoreId, "checked", "true");
                } else if (isSelectAll == 1) {
                    MiniCartTrasfer.INSTANCE.requestUnSelectAll(orgCode, mStoreId, successLstener, errorListener, mContext.toString());
                    DataPointUtils.addClick(mContext, "mini_shopcar", "filter_all", "storeid", mStoreId, "checked", "false");
                }
            }
        }
    }

    /**
     * 监听结算页面返回
     */
    public void onEvent(SettlementFrom bean) {
        // The event bus calls this by name; it re-expands 100 ms later when collapsed, when the
        // event is not single, and when isSelf matches this activity.
        if (!isShow && !bean.isSingle() && bean.isSelf(mContext)) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMiniCart();
                }
            }, 100);
        }
    }

    public void onDestroy() {
        // Must be called when the activity is destroyed to match the register call in initEvent.
        EventBusManager.getInstance().unregister(this);
    }

    private void setTopInfo() {
        // With no info text or no items, both info views are hidden.
        if (TextUtils.isEmpty(strInfo) || mAdapter.getItemCount() == 0) {
            tvCartTopInfo.setVisibility(View.GONE);
            tvCartTopInfo2.setVisibility(View.GONE);
        } else {
            int dp_15 = UiTools.dip2px(15);
            boolean isOneLine = true;
            // The text stays on one line if its width is at most the container width plus 15dp;
            // otherwise the second view wraps it.
            if (tvCartTopInfo.getPaint().measureText(strInfo) > viewCartTopTip.getWidth() + dp_15) {
                isOneLine = false;
            }
            if (isOneLine) {
                tvCartTopInfo.setVisibility(View.VISIBLE);
                tvCartTopInfo2.setVisibility(View.GONE);
                tvCartTopInfo.setText(strInfo);
                tvCartTopInfo2.setText("");
                mAdapter.setShowForTopTip(false, 0);
            } else {
                tvCartTopInfo.setVisibility(View.GONE);
                tvCartTopInfo2.setVisibility(View.VISIBLE);
                tvCartTopInfo.setText("");
                tvCartTopInfo2.setText(strInfo);
                //需要提示的行数
                float info2LineNum = tvCartTopInfo2.getPaint().measureText(strInfo) / (view.getWidth() - topInvalidateHeight);
                int showLinNum = (int) Math.ceil(info2LineNum);
                mAdapter.setShowForTopTip(true, tvCartTopInfo2.getLineHeight() * showLinNum);
            }
        }
    }

    public int getInCartNum(String skuid) {
        // Looks up the sku's count in the adapter's current items.
        return mAdapter.getNumBySku(skuid);
    }

    public boolean isShowPop() {
        // False until the pop holder has been created.
        return popViewHolder == null ? false : popViewHolder.isShowPop();
    }

    public void hidePopView() {
        if (popViewHolder != null)
            popViewHolder.hidePopView(false);
    }

    private MiniCartPopViewHolder popViewHolder;

    public void showPopView(String activityId, String from) {
        // The holder is created only once, with the store ids, the last reply and the tracking
        // values current at that moment; later calls only request data.
        if (popViewHolder == null) {
            popViewHolder = new MiniCartPopViewHolder(mContext, minicart_popview);
            popViewHolder.setParams(this, viewCartBottom, mStoreId, orgCode, cartQueryData);
            popViewHolder.setMaiDianParams(skuid, promotionid);
            popViewHolder.setShowListener(showListener);
        }
        popViewHolder.requestData(activityId, from);
    }

    /**
     * Tip text built by handleTips; null when the last result had no tips.
     */
    private SpannableStringBuilder fullTips;

    private SpannableStringBuilder handleTips(DiscountTipInfo discountTipInfo, boolean addMiaosha) {
        // Joins every non-empty tip text coloured by "#" + its color field, appends the promotion
        // tip when asked, and sets addOnOff and the button text; it returns null when there are no
        // tips, and addOnOff then keeps its old value.
        SpannableStringBuilder builder = null;
        if (discountTipInfo != null) {
            List<DiscountTipInfo.DiscountTip> discountTips = discountTipInfo.getDiscountTips();
            if (discountTips != null && discountTips.size() > 0) {
                builder = new SpannableStringBuilder();
                for (int i = 0; i < discountTips.size(); i++) {
                    String s = discountTips.get(i).desc;
                    // A null color field becomes "#null", which parseColour cannot parse, so it
                    // falls back.
                    String color = "#" + discountTips.get(i).color;
                    if (!TextUtils.isEmpty(s)) {
                        SpannableString spannableString = new SpannableString(s);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(parseColour(color));
                        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    }
                }

                if (addMiaosha) {
                    String miaoshaTips = discountTipInfo.getDiscountPromotionTip();
                    builder.append(miaoshaTips);
                }
                // The add-on switch is taken from the same tip info, and the tips bar's right
                // button is labelled only when it is 1.
                addOnOff = discountTipInfo.getAddOnOff();
                if (addOnOff == 1) {
                    linearMj.setRightButtonText("去凑单>");
                } else {
                    linearMj.setRightButtonText("");
                }
            }
        }
        return builder;
    }


    public int parseColour(String colorStr) {
        // Empty input, the literal "null", or any text Color.parseColor rejects falls back to the
        // default colour below.
        try {
            if (!TextUtils.isEmpty(colorStr) && !"null".equals(colorStr)) {
                return Color.parseColor(colorStr);
            }
        } catch (Exception e) {
        }
        return Color.parseColor("#ee7a12");
    }
}
