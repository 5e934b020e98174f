/*
 * Feeds the order product list screen: start reads the order and store fields and the serialized
 * product list from the view's argument Bundle and passes the list straight to the view, and the
 * getters expose the store fields afterwards.
 */
package core.salesupport.presenter;

import android.os.Bundle;

import core.myorder.data.Pruduct;
import core.salesupport.contract.OrderProductListContract;

import java.util.List;

/**
 * 描述：订单商品列表的Presenter实现类
 */
public class OrderProductListPresenter implements OrderProductListContract.Presenter {
    private OrderProductListContract.View productListView;

    private Bundle bundle;
    private String orderId;
    private String storeId;
    private String orgCode;
    private String storeName;
    private List<Pruduct> orderProductList;

    public OrderProductListPresenter(OrderProductListContract.View productListView) {
        this.productListView = productListView;
        this.productListView.setPresenter(this);
    }

    @Override
    public void start() {
        // If the view has no Bundle, the list stays null and notifyView receives null.
        getArguments();
        productListView.notifyView(orderProductList);
    }

    @Override
    public void getArguments() {
        bundle = productListView.getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            storeId = bundle.getString("storeId");
            orgCode = bundle.getString("orgCode");
            storeName = bundle.getString("storeName");
            // This is an unchecked cast of whatever was stored under "productList".
            orderProductList = (List<Pruduct>) bundle.getSerializable("productList");
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        return null;
    }

    @Override
    public String getOrgCode() {
        return orgCode;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getStoreName() {
        return storeName;
    }
}
