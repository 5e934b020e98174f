package core.settlement.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.adapter.OnProductNumChangeListener;
import core.settlement.adapter.SingleProductAdapter;
import core.settlement.adapter.WaiMaiProductAdapter;
import core.settlement.base.Settlement;
import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.ProductInfoPresenter;

import java.util.List;

import jd.ProductVO;
import jd.data.common.SkuVO;

/**
 * Product list row. Store orders show the pictures in a row (a tap opens the full list);
 * take-out orders list name/price/quantity; service, seckill and group orders list the products
 * with a quantity stepper where the order allows it.
 */
public class ProductInfoVH implements ProductInfoView, View.OnClickListener, OnProductNumChangeListener {

    private View rootView;
    private TextView tvTitle;
    private TextView tvStoreInfo;
    private HorizontalMoreLinearLayout horizontalProducts;
    private LinearLayout productList;
    private TextView tvTotalCount;
    private ProductInfoPresenter presenter;
    private SingleProductAdapter singleProductAdapter;

    public ProductInfoVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvStoreInfo = (TextView) view.findViewById(R.id.tv_store_info);
        horizontalProducts = (HorizontalMoreLinearLayout) view.findViewById(R.id.horizontal_products);
        productList = (LinearLayout) view.findViewById(R.id.ll_product_list);
        tvTotalCount = (TextView) view.findViewById(R.id.tv_product_total);
        view.findViewById(R.id.rl_product_info).setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Activity getActivity() {
        return (Activity) rootView.getContext();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setStoreInfo(String storeName, String totalWeight, String distributionType) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(storeName)) {
            sb.append(storeName);
        }
        if (!TextUtils.isEmpty(distributionType)) {
            sb.append(sb.length() > 0 ? "  " : "").append(distributionType);
        }
        if (!TextUtils.isEmpty(totalWeight)) {
            sb.append(sb.length() > 0 ? "  " : "").append(totalWeight);
        }
        tvStoreInfo.setText(sb.toString());
        tvStoreInfo.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProducts(List<SkuVO> products, boolean changeNum) {
        int settlementType = presenter != null ? presenter.getSettlementType() : Settlement.CSDJ;
        int count = 0;
        if (products != null) {
            for (SkuVO sku : products) {
                count += sku != null ? sku.getQuantity() : 0;
            }
        }
        tvTotalCount.setText("共" + count + "件");
        productList.removeAllViews();
        if (settlementType == Settlement.CSDJ) {
            horizontalProducts.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
            horizontalProducts.setDataSource(products);
            return;
        }
        horizontalProducts.setVisibility(View.GONE);
        productList.setVisibility(View.VISIBLE);
        if (products == null) {
            return;
        }
        if (Settlement.isWaimai(settlementType)) {
            WaiMaiProductAdapter adapter = new WaiMaiProductAdapter(getActivity());
            adapter.setList(products);
            addRows(adapter);
        } else {
            singleProductAdapter = new SingleProductAdapter(getActivity(), settlementType, changeNum, settlementType);
            singleProductAdapter.setOnProductNumChangeListener(this);
            singleProductAdapter.setList(products);
            addRows(singleProductAdapter);
        }
    }

    private void addRows(android.widget.BaseAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            productList.addView(adapter.getView(i, null, productList));
        }
    }

    @Override
    public void onChange(List<ProductVO> productList) {
        if (presenter != null) {
            presenter.changeProductNum(productList);
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.openProductList();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ProductInfoPresenter) presenter;
    }
}
