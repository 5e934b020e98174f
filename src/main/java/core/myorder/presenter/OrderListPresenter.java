/*
 * Drives the order list screen: it asks OrderTask for a page of orders starting at currentPage,
 * then, in the callback, tells the view to append rows, show an empty or error bar, or change the
 * footer. Whether an outcome becomes a full-screen bar or only a footer change depends on whether
 * currentPage is 0. A login error in the response shows a login bar at any page, and that bar's
 * action starts login through LoginHelper.
 */
package core.myorder.presenter;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.pdj.core.R;

import core.TaskCallback;
import core.myorder.OrderTask;
import core.myorder.contract.OrderListContract;
import core.myorder.data.OrderData;
import core.myorder.data.OrderList;
import core.myorder.utils.OrderDataClassTrasfer;
import core.myorder.utils.OrderUtil;

import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.SelectPageEvent;
import jd.ui.view.ErroBarHelper;

public class OrderListPresenter implements OrderListContract.Presenter {
    private OrderListContract.View orderListView;
    /**
     * Holds only the most recently loaded page, after conversion from OrderList.
     */
    private List<OrderData> mOrderData;
    /**
     * Picks which empty-list text is shown on the first page.
     */
    private boolean isNotEvaluated = false;
    /**
     * Start index sent with the list request: the number of orders loaded so far. The first page
     * (0) gets full-screen error bars; later pages only change the footer.
     */
    private int currentPage = 0;

    private Runnable toMainRunnable = new Runnable() {

        @Override
        public void run() {
            SelectPageEvent event = new SelectPageEvent();
            event.selectedPage = 0;
        }
    };

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    /**
     * On login success the view is cast to Fragment, so the view must be a Fragment.
     */
    private Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            LoginHelper.getInstance().startLogin(orderListView.getActivity(), false, new LoginHelper.OnLoginListener() {
                @Override
                public void onSucess(LoginUser loginUser) {
                    if (!((Fragment) orderListView).isHidden()) {
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }


    };

    /**
     * Registers itself with the view during construction, so the view must accept setPresenter
     * before this presenter is used.
     */
    public OrderListPresenter(OrderListContract.View orderListView) {
        this.orderListView = orderListView;
        this.orderListView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getArguments() {

    }

    @Override
    public Bundle getArgumentsToNext() {

        return null;
    }


    /**
     * 获取订单列表数据
     */
    @Override
    public void getOrderList() {
        // The request tag is the activity's toString, so getActivity must return non-null here.
        OrderTask.getOrderList(currentPage,
                new TaskCallback<OrderList>() {


                    @Override
                    public void onResponse(OrderList data) {
                        // Login errors are checked first and show the login bar whatever the page.
                        if (!OrderUtil.interceptLoginError(data)) {
                            // Code "0" marks success; any other code, or null data, goes to the
                            // error branch.
                            if (data != null && "0".equals(data.getCode())) {
                                // An empty page at offset 0 means there are no orders at all; at a
                                // later offset it means the end of the list was reached.
                                if (data.getResult() == null || data.getResult().size() <= 0) {
                                    if (currentPage == 0) {
                                        if (isNotEvaluated) {
                                            orderListView.showErrorBar(toMainRunnable, "订单全部评价完了，再去下两单吧^_^", "去逛逛",
                                                    R.drawable.pdj_shop_empty);
                                        } else {
                                            orderListView.showErrorBar(toMainRunnable, "还没有你的订单噢，赶紧去购物吧", "去逛逛",
                                                    R.drawable.pdj_shop_empty);
                                        }

                                    } else {
                                        orderListView.setFooterViewEnd();
                                    }
                                } else {
                                    mOrderData = OrderDataClassTrasfer.GetOrderDataFormOrderList(data);
                                    // The view gets the offset from before this page, so it can
                                    // tell a first load (0) from an append. Example: a first page
                                    // of 10 moves currentPage from 0 to 10; the next page of 5 is
                                    // requested at 10 and leaves 15.
                                    orderListView.notifyRecyclerView(mOrderData, currentPage);
                                    orderListView.setFooterViewNormal();
                                    currentPage += data.getResult().size();
                                }
                            } else {
                                if (currentPage == 0) {
                                    // Shows the server message when present, otherwise the generic
                                    // network error text.
                                    orderListView.showErrorBar(refreshRunnable,
                                            data != null && !TextUtils.isEmpty(data.getMsg()) ? data
                                                    .getMsg() : ErroBarHelper.ERRO_TYPE_NET_NAME,
                                            "重新加载", R.drawable.pdj_shop_empty);
                                } else {
                                    orderListView.setFooterViewError();
                                }
                            }
                        } else {
                            orderListView.showErrorBar(loginRunnable, "登录后才能查看订单哦", "立即登录",
                                    R.drawable.pdj_icon_no_login);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        // Transport failures follow the same page-0 rule as server errors.
                        if (currentPage == 0) {
                            orderListView.showErrorBar(refreshRunnable, ErroBarHelper.ERRO_TYPE_NET_NAME,
                                    "重新加载", R.drawable.pdj_shop_empty);
                        } else {
                            orderListView.setFooterViewError();
                        }
                    }
                }, orderListView.getActivity().toString());
    }
}
