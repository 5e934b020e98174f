package core.settlement.view;

import android.app.Activity;
import android.view.View;

import java.util.List;

import jd.data.common.SkuVO;

/**
 * Product list of the settlement page.
 */
public interface ProductInfoView extends BaseView {

    View getRootView();

    Activity getActivity();

    void setTitle(String title);

    void setStoreInfo(String storeName, String totalWeight, String distributionType);

    void setProducts(List<SkuVO> products, boolean changeNum);
}
