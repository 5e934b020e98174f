package core.settlement.view.rvviewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.ProductInfoVH;
import core.settlement.view.ProductInfoView;

import java.util.List;

import jd.data.common.SkuVO;

/**
 * RecyclerView row of the ProductInfo module; the row's work is done by ProductInfoVH.
 */
public class ProductInfoRVVH extends RecyclerView.ViewHolder implements ProductInfoView {

    private final ProductInfoVH vh;

    public ProductInfoRVVH(View itemView) {
        super(itemView);
        vh = new ProductInfoVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public Activity getActivity() {
        return vh.getActivity();
    }

    @Override
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setStoreInfo(String storeName, String totalWeight, String distributionType) {
        vh.setStoreInfo(storeName, totalWeight, distributionType);
    }

    @Override
    public void setProducts(List<SkuVO> products, boolean changeNum) {
        vh.setProducts(products, changeNum);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
