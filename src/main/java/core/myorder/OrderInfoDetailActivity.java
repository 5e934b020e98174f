/*
 * Shows one order's details, using the id passed in the intent extra "orderDetailId". onCreate
 * binds the views, wires every listener in initEvent and then calls RequestDetailData. initEvent
 * must run first, because the request hands over successListener and errorListener, which stay
 * null until then. On success the JSON is parsed with Gson, mdetaildata and the converted
 * morderData are stored, and initDetail is posted. initDetail rebuilds the header, status, footers
 * and bottom bar, then calls initDetailInfo for the goods or food layout. Pull-to-refresh,
 * error-bar retries, cancel and pay-timeout callbacks and onEvent all reload through
 * RequestDetailData, which also resets the shared IsShowMoreInfo flag.
 */
package core.myorder;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.net.open.JDErrorListener;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltetia.pdj.core.R;

import core.complaints.ComplaintsHelper;
import core.myorder.controller.OrderDetailBottomController;
import core.myorder.controller.OrderDetailFooterController;
import core.myorder.controller.OrderDetailFooterOrderController;
import core.myorder.controller.OrderDetailFooterPromiseController;
import core.myorder.controller.OrderGoodsInfoController;
import core.myorder.controller.OrderListTopController;
import core.myorder.controller.OrderPriceAndDiscountInfoController;
import core.myorder.controller.OrderStatusController;
import core.myorder.data.OrderData;
import core.myorder.data.OrderInfoDetailData;
import core.myorder.data.OrderListBack;
import core.myorder.data.Pruduct;
import core.myorder.listener.OrderCancelListener;
import core.myorder.listener.OrderSuccessListener;
import core.myorder.utils.OrderDataClassTrasfer;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRequestTrasfer;
import core.myorder.view.SplitRedBagTool;

import jd.app.BaseFragmentActivity;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.ExpandableAnimHelper;
import jd.utils.PriceTools;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoDetailActivity extends BaseFragmentActivity {

    /**
     * Kept as a string: it is sent unchanged with the request and with click events, and is parsed
     * as a long only for the red bag tool.
     */
    private String mOrderId;
    private TitleLinearLayout title;
    private LinearLayout lin_root, detail_bottom_root, lin_delivertime, lin_detail_info, lin_myevaluation;
    private ViewStub goodsviewStub, foodsviewStub;
    /**
     * A ViewStub can be inflated only once, so this flag stops later renders of the same activity
     * from inflating again after a reload.
     */
    private boolean isinflated;
    private ImageView redbagLogo;

    /**
     * Stays null when mOrderId cannot be parsed as a long, because onCreate catches that failure.
     */
    private SplitRedBagTool tool;
    private OrderDetailBottomController bottomController;

    //更多信息
    private boolean IsShowMoreInfo;
    private TextView delviertime;//送达时间


    private View complaintButton;
    private ExpandableAnimHelper expandableAnimHelper;
    /**
     * Built from mdetaildata by OrderDataClassTrasfer in the same success branch, so the two
     * fields are always replaced together.
     */
    private OrderData morderData;
    /**
     * Null until the first response with a non-empty product list; the title menu click checks for
     * that before use.
     */
    private OrderInfoDetailData.OrderInfoDetail mdetaildata;

    private JDErrorListener errorListener;

    private PullToRefreshScrollView pulltorefresh_scrollerview;

    private OrderSuccessListener successListener;

    private OrderCancelListener cancelListener;
    private OrderCancelListener paytimeoutListener;

    /**
     * Handed to the error bars as their retry action; it collapses the extra panel and requests
     * again.
     */
    private Runnable refreshRunnable;

    //超时
    private boolean istimeout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_info_detail_activity);
        // Requires the extras bundle to carry the id under this key.
        mOrderId = getIntent().getExtras().getString("orderDetailId");
        // Views must be bound before initEvent attaches listeners to them, and initEvent must
        // finish before the request uses its listeners.
        initView();
        initEvent();
        RequestDetailData();

        try {
            // A NumberFormatException from Long.valueOf lands in the catch below and only prints
            // the stack trace.
            tool = new SplitRedBagTool(mContext, Long.valueOf(mOrderId), 2, redbagLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bottom bar's countdown so it does not keep running after the screen is gone.
        if (bottomController != null) {
            bottomController.cancelTimer();
        }
    }

    public void initView() {
        complaintButton = findViewById(R.id.menu_second);
        lin_root = (LinearLayout) findViewById(R.id.lin_detail_root);

        lin_delivertime = (LinearLayout) findViewById(R.id.lin_delivertime);
        delviertime = (TextView) findViewById(R.id.delivertime);

        lin_detail_info = (LinearLayout) findViewById(R.id.lin_detail_info);
        detail_bottom_root = (LinearLayout) findViewById(R.id.detail_bottom_root);
        pulltorefresh_scrollerview = (PullToRefreshScrollView) findViewById(R.id.pulltorefresh_scrollerview);
        lin_myevaluation = (LinearLayout) findViewById(R.id.lin_myevaluation);
        title = (TitleLinearLayout) findViewById(R.id.title);
        redbagLogo = (ImageView) findViewById(R.id.redbagLogo);


        // Neither stub is inflated here; initDetailInfo inflates one of them once the order type
        // is known.
        goodsviewStub = (ViewStub) findViewById(R.id.goodsStub);
        foodsviewStub = (ViewStub) findViewById(R.id.foodsStub);
    }


    public void initDetail() {
        // Only a switch value of 1 shows the complaint entry; every other value hides it.
        if (mdetaildata.getComplaintSwitch() == 1) {
            complaintButton.setVisibility(View.VISIBLE);
        } else {
            complaintButton.setVisibility(View.GONE);
        }
        lin_detail_info.setVisibility(View.VISIBLE);

        title.setTextcontent(mdetaildata.getStoreName());

        title.setMenuIcon(R.drawable.commodity_store_phone);


        // A null or empty delivery time hides the whole delivery-time row instead of showing a
        // blank label.
        if (mdetaildata.getDeliveryTimeStr() == null || TextUtils.isEmpty(mdetaildata.getDeliveryTimeStr())) {
            if (lin_delivertime != null)
                lin_delivertime.setVisibility(View.GONE);
        } else {
            if (lin_delivertime != null)
                lin_delivertime.setVisibility(View.VISIBLE);
            if (delviertime != null)
                delviertime.setText(mdetaildata.getDeliveryTimeStr());
        }


        // A new status controller is built on every response and renders into lin_root; its call
        // button is hidden on this screen.
        OrderStatusController statusController = new OrderStatusController(mContext, lin_root, "from_order_detail");
        statusController.handleView(mdetaildata.getOrderStateMap());
        statusController.setStatuscallVisible(View.GONE);

        // Only IsWaimaiOrder == 1 selects the food layout; any other value selects the goods
        // layout.
        initDetailInfo(mdetaildata.getIsWaimaiOrder() == 1 ? true : false);

        // Only a comment status of 1 shows the evaluation entry.
        if (mdetaildata.getCommentStatus() == 1) {
			lin_myevaluation.setVisibility(View.VISIBLE);
        } else {
            lin_myevaluation.setVisibility(View.GONE);
        }

        // All three footer controllers render into the same lin_root and are rebuilt on every
        // response.
        OrderDetailFooterController deliveryfooter = new OrderDetailFooterController(mContext, lin_root);
        OrderDetailFooterOrderController detailfooter = new OrderDetailFooterOrderController(mContext, lin_root);
        OrderDetailFooterPromiseController promiseController = new OrderDetailFooterPromiseController(mContext,
                lin_root);
        deliveryfooter.handleView(mdetaildata.getDeliveryInfoList(), mdetaildata.getOrderId());
        // This controller takes the order id as a string, while the other two take the raw value.
        detailfooter.handleView(mdetaildata.getOrderInfoList(), mdetaildata.getOrderId() + "");
        promiseController.handleView(mdetaildata.getServicePromiseList(), mdetaildata.getOrderId());

        // The bar of an earlier response stops its pay countdown, so only one ticks.
        if (bottomController != null) {
            bottomController.cancelTimer();
        }
        // The new bar is given cancelListener and paytimeoutListener, so a successful cancel or an
        // expired pay timer leads back into RequestDetailData.
        bottomController = new OrderDetailBottomController(mContext, lin_root,
                "from_order_detail");
        bottomController.handleView(morderData.getBottomData(), eventBus, cancelListener, paytimeoutListener);
    }

    /**
     * The annotation only marks the API level to lint; it does not change runtime behaviour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void initDetailInfo(boolean isWaiMai) {

        LinearLayout lin_hide;
        // Goods layout: the top, goods and price controllers fill it; the top and goods
        // controllers read morderData, the price controller reads mdetaildata.
        if (!isWaiMai) {
            if (!isinflated) {
                goodsviewStub.inflate();
                isinflated = true;
            }
            // The collapsible container has a different id in each stub layout, so lin_hide is
            // looked up per branch.
            lin_hide = (LinearLayout) findViewById(R.id.lin_goods_hide);
            LinearLayout layout1 = (LinearLayout) findViewById(R.id.lin_animation);
            OrderListTopController orderListTopController = new OrderListTopController(mContext, lin_root);
            OrderGoodsInfoController orderGoodsInfoController = new OrderGoodsInfoController(mContext, lin_root);
            OrderPriceAndDiscountInfoController priceAndDiscountInfoController = new OrderPriceAndDiscountInfoController(
                    mContext, lin_root, mOrderId);
            orderListTopController.handleView(morderData.getTopData());
            orderGoodsInfoController.handleView(morderData.getGoodsData());

            priceAndDiscountInfoController.handleView(mdetaildata.getPriceInfoList(),
                    mdetaildata.getPromotionInfoList(), mdetaildata.getShouldpay(), mdetaildata.getDiscountPrice());

        } else {
            if (!isinflated) {
                foodsviewStub.inflate();
                isinflated = true;
            }
            // Food layout: there is no goods controller, and product rows are built by hand below.
            lin_hide = (LinearLayout) findViewById(R.id.lin_foods_hide);
            LinearLayout layout1 = (LinearLayout) findViewById(R.id.lin_animation);
            OrderListTopController orderListTopController = new OrderListTopController(mContext, lin_root);

            OrderPriceAndDiscountInfoController priceAndDiscountInfoController = new OrderPriceAndDiscountInfoController(
                    mContext, lin_root, mOrderId);
            orderListTopController.handleView(morderData.getTopData());

            priceAndDiscountInfoController.handleView(mdetaildata.getPriceInfoList(),
                    mdetaildata.getPromotionInfoList(), mdetaildata.getShouldpay(), mdetaildata.getDiscountPrice());

            LinearLayout lin_showfoodsinfo = (LinearLayout) findViewById(R.id.lin_showfoodsinfo);
            LinearLayout lin_hidefoodsinfo = (LinearLayout) findViewById(R.id.lin_hidefoodsinfo);
            View hideline = findViewById(R.id.hideline);
            View showline = findViewById(R.id.showline);

            // Clearing both containers first keeps a reload from stacking the new rows under the
            // old ones.
            lin_showfoodsinfo.removeAllViews();
            lin_hidefoodsinfo.removeAllViews();

            // At most three rows go in the visible container and the rest go in the hidden one.
            // For example, five products put indices 0 to 2 in lin_showfoodsinfo and 3 to 4 in
            // lin_hidefoodsinfo, with hideline shown. With three or fewer, the hidden container
            // and its line are gone.
            if (mdetaildata.getOrderProductList().size() <= 3) {
                lin_hidefoodsinfo.setVisibility(View.GONE);
                hideline.setVisibility(View.GONE);
                showline.setVisibility(View.VISIBLE);

                for (Pruduct pruduct : mdetaildata.getOrderProductList()) {
                    View foodsItemView = LayoutInflater.from(mContext).inflate(
                            R.layout.myorder_info_detail_foods_item, null);
                    TextView foodsName = (TextView) foodsItemView.findViewById(R.id.foodsName);
                    TextView foodsprice = (TextView) foodsItemView.findViewById(R.id.foodsprice);
                    TextView foodsnum = (TextView) foodsItemView.findViewById(R.id.foodsnum);
                    TextView foodsprices = (TextView) foodsItemView.findViewById(R.id.foodsprices);
                    foodsName.setText(pruduct.getName());
                    // Unit price and line total are both formatted by PriceTools.ParsePrice and
                    // prefixed with ¥. The total is price times count, so price 12 with count 3
                    // formats 36.
                    foodsprice.setText("¥" + PriceTools.ParsePrice(pruduct.getPrice()));
                    foodsnum.setText("X" + pruduct.getNum());
                    foodsprices.setText(pruduct.getPrice() * pruduct.getNum() + "");
                    foodsprices.setText("¥" + PriceTools.ParsePrice(pruduct.getPrice() * pruduct.getNum()));

                    lin_showfoodsinfo.addView(foodsItemView);
                }

            } else {
                // Safe to index 0 to 2 here, because this branch runs only when the list holds
                // more than three products.
                lin_hidefoodsinfo.setVisibility(View.VISIBLE);
                hideline.setVisibility(View.VISIBLE);
                showline.setVisibility(View.GONE);
                for (int i = 0; i < 3; i++) {
                    View foodsItemView = LayoutInflater.from(mContext).inflate(
                            R.layout.myorder_info_detail_foods_item, null);
                    TextView foodsName = (TextView) foodsItemView.findViewById(R.id.foodsName);
                    TextView foodsprice = (TextView) foodsItemView.findViewById(R.id.foodsprice);
                    TextView foodsnum = (TextView) foodsItemView.findViewById(R.id.foodsnum);
                    TextView foodsprices = (TextView) foodsItemView.findViewById(R.id.foodsprices);
                    foodsName.setText(mdetaildata.getOrderProductList().get(i).getName());
                    foodsprice.setText("¥" + PriceTools.ParsePrice(mdetaildata.getOrderProductList().get(i).getPrice()));
                    foodsnum.setText("X" + mdetaildata.getOrderProductList().get(i).getNum());
                    foodsprices.setText("¥" + PriceTools.ParsePrice((mdetaildata.getOrderProductList().get(i).getPrice() * mdetaildata.getOrderProductList()
                            .get(i).getNum())));
                    lin_showfoodsinfo.addView(foodsItemView);
                }

                // Rows from index 3 on are added to the hidden container, which is only seen when
                // lin_hide is expanded.
                for (int i = 3; i < mdetaildata.getOrderProductList().size(); i++) {
                    View foodsItemView = LayoutInflater.from(mContext).inflate(
                            R.layout.myorder_info_detail_foods_item, null);
                    TextView foodsName = (TextView) foodsItemView.findViewById(R.id.foodsName);
                    TextView foodsprice = (TextView) foodsItemView.findViewById(R.id.foodsprice);
                    TextView foodsnum = (TextView) foodsItemView.findViewById(R.id.foodsnum);
                    TextView foodsprices = (TextView) foodsItemView.findViewById(R.id.foodsprices);
                    foodsName.setText(mdetaildata.getOrderProductList().get(i).getName());
                    foodsprice.setText("¥" + PriceTools.ParsePrice(mdetaildata.getOrderProductList().get(i).getPrice()));
                    foodsnum.setText("X" + mdetaildata.getOrderProductList().get(i).getNum());
                    foodsprices.setText("¥" + PriceTools.ParsePrice((mdetaildata.getOrderProductList().get(i).getPrice() * mdetaildata.getOrderProductList()
                            .get(i).getNum())));
                    lin_hidefoodsinfo.addView(foodsItemView);
                }

            }

        }
        // Every render starts with the extra section collapsed; the click handler below expands it
        // through expandableAnimHelper.
        lin_hide.setVisibility(View.GONE);
        //更多
        TextView shouldpayprice, discount, discountprice, payprice, moreinfo;
        LinearLayout lin_moreinfo;
        ImageView morearrow;
        shouldpayprice = (TextView) findViewById(R.id.shouldpayprice);
        discount = (TextView) findViewById(R.id.discount);
        discountprice = (TextView) findViewById(R.id.discountprice);
        payprice = (TextView) findViewById(R.id.payprice);
        lin_moreinfo = (LinearLayout) findViewById(R.id.lin_moreinfo);
        moreinfo = (TextView) findViewById(R.id.moreinfo);
        morearrow = (ImageView) findViewById(R.id.morearrow);
        //              更多信息

        if (!TextUtils.isEmpty(mdetaildata.getShouldpay())) {
            shouldpayprice.setText(mdetaildata.getShouldpay());
        } else {
            shouldpayprice.setText("");
        }

        // The discount label and its value are shown or hidden together, and only when a discount
        // price is present.
        if (!TextUtils.isEmpty(mdetaildata.getDiscountPrice())) {
            discount.setVisibility(View.VISIBLE);
            discountprice.setVisibility(View.VISIBLE);
            discountprice.setText(mdetaildata.getDiscountPrice());
        } else {
            discount.setVisibility(View.GONE);
            discountprice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mdetaildata.getRealPay())) {
            payprice.setText(mdetaildata.getRealPay());

        } else {
            payprice.setText("");
        }
        // The label and arrow follow IsShowMoreInfo. It is normally false here, because every
        // request resets it before the response arrives.
        if (!IsShowMoreInfo) {
            moreinfo.setText("查看更多");
            morearrow.setImageResource(R.drawable.arrowdown);

        } else {
            moreinfo.setText("点击收起");
            morearrow.setImageResource(R.drawable.arrowup);

        }
        // Copied into a final local so the anonymous listener can capture it.
        final LinearLayout hideLayout = lin_hide;
        // The listener is replaced on every render and toggles on the shared flag, so the label,
        // arrow and panel state stay in step.
        lin_moreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsShowMoreInfo) {
                    expandableAnimHelper.collapse(hideLayout);
                    IsShowMoreInfo = false;
                    moreinfo.setText("查看更多");
                    morearrow.setImageResource(R.drawable.arrowdown);
                } else {
                    // The click event is recorded only when expanding, not when collapsing.
                    DataPointUtils.addClick(mContext, null, "check_more", "orderid", mOrderId);
                    expandableAnimHelper.expand(hideLayout);
                    IsShowMoreInfo = true;
                    moreinfo.setText("点击收起");
                    morearrow.setImageResource(R.drawable.arrowup);
                }
            }
        });
    }


    public void initEvent() {
        complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The store id is turned into a string by concatenation. This click reads
                // mdetaildata, which is filled by the first successful response.
                ComplaintsHelper.gotoTouSu(mContext, mdetaildata.getStoreId() + "", mOrderId);
            }
        });
        successListener = new OrderSuccessListener() {

            @Override
            public void onResponse(String result, String orderId, String orgCode) {
                // The progress bar is removed before parsing, so it goes away whatever the
                // outcome.
                ProgressBarHelper.removeProgressBar(pulltorefresh_scrollerview);
                try {
                    JSONObject js = new JSONObject(result);
                    // A body without a "code" key is treated as a connection problem and gets a
                    // retry bar.
                    if (js.has("code")) {
                        Gson gson = new Gson();
                        OrderInfoDetailData data = gson.fromJson(result, OrderInfoDetailData.class);
                        // Code "0" means success. The detail is used only if the result exists and
                        // has at least one product; otherwise a no-data bar is shown with no
                        // retry.
                        if (data != null && "0".equals(data.getCode())) {

                            if (data.getResult() != null
                                    && !data.getResult().getOrderProductList().isEmpty()) {
                                mdetaildata = data.getResult();
                                morderData = OrderDataClassTrasfer
                                        .GetOrderDataFormOrderDetail(data.getResult());
                                // Building the views is posted through mHandler rather than done
                                // inside the callback.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        initDetail();
                                    }
                                });
                            } else {
                                ErroBarHelper.addErroBar(pulltorefresh_scrollerview, ErroBarHelper.ERRO_TYPE_NO_DATA, R.drawable.pdj_shop_empty, null, "");
                            }


                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            ErroBarHelper.addErroBar(pulltorefresh_scrollerview, data.getMsg(), null, "");
                        } else {
                            ErroBarHelper.addErroBar(pulltorefresh_scrollerview, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
                        }
                    } else {
                        ErroBarHelper.addErroBar(pulltorefresh_scrollerview, "请检查您的网络连接！", refreshRunnable, "重新加载");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(pulltorefresh_scrollerview, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
                }

            }
        };
        errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String description, int state) {
                // Any request error removes the progress bar and offers a retry.
                ProgressBarHelper.removeProgressBar(pulltorefresh_scrollerview);
                ErroBarHelper.addErroBar(pulltorefresh_scrollerview, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
            }
        };


        // Pulling down collapses the extra panel and requests again. The refresh indicator is
        // closed after a fixed 2000 ms, however long the response takes.
        pulltorefresh_scrollerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                IsShowMoreInfo = false;
                RequestDetailData();
                // The handler is created on the thread that runs onRefresh, and the delayed
                // runnable runs there.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 下拉刷新完毕
                        pulltorefresh_scrollerview.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        cancelListener = new OrderCancelListener() {

            @Override
            public void onResponse(boolean success) {
                // On success the bottom bar is hidden until the reload rebuilds it. An
                // OrderListBack with type 2 and this order id is then posted on eventBus.
                if (success) {
                    detail_bottom_root.setVisibility(View.GONE);
                    RequestDetailData();
                    OrderListBack listBack = new OrderListBack();
                    listBack.setOrderId(mOrderId);
                    listBack.setType(2);
                    eventBus.post(listBack);

                }
            }
        };

        paytimeoutListener = new OrderCancelListener() {
            @Override
            public void onResponse(boolean success) {
                // Reloads only on the first call, whatever the success flag says.
                if (!istimeout) {
                    RequestDetailData();
                    istimeout = true;
                }
            }
        };

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Same reset-and-request step as pull-to-refresh, without the refresh-indicator
                // handling.
                IsShowMoreInfo = false;
                RequestDetailData();
            }
        };

        title.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DataPointUtils.addClick(mContext, null, "click_phone", "orderid", mOrderId);
                // The contact dialog opens only after a detail has loaded and it has a contact
                // list; before that, the click only records the event.
                if (mdetaildata != null) {
                    if (mdetaildata.getContactList() != null)
                        OrderListenerUtils.ShowContactListDialog(mContext, mdetaildata);
                }
            }
        });

        lin_myevaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(mContext, null, "my_evaluation", "orderid", mOrderId);
                // The order id is sent as a string along with the org code and the clicked view.
                OrderListenerUtils.GotoEvaluation(mContext, mdetaildata.getOrderId() + "",
                        mdetaildata.getOrgCode(), v);

            }
        });

    }


    public void RequestDetailData() {

        // A fresh animation helper for every request. The more-info handler built by the next
        // render uses it.
        expandableAnimHelper = new ExpandableAnimHelper();
        IsShowMoreInfo = false;
        // The progress bar added here is removed by whichever listener answers first.
        ProgressBarHelper.addProgressBar(pulltorefresh_scrollerview);

        OrderRequestTrasfer.RequestOrderDetail(mOrderId, successListener, errorListener, mContext.toString());

    }

    /**
     * Types 9 and 3 reload and collapse the extra panel. Type 10 reloads, which also collapses
     * it. Every other type is ignored.
     */
    public void onEvent(OrderListBack back) {
        if (back != null) {
            if (back.getType() == 9) {
                IsShowMoreInfo = false;
                RequestDetailData();
            } else if (back.getType() == 3) {
                IsShowMoreInfo = false;
                RequestDetailData();
            }
            // A separate if, not part of the chain above; type 10 does not reset the flag itself,
            // because RequestDetailData does it.
            if (back.getType() == 10) {
                RequestDetailData();
            }

        }
    }

}
