package core.settlement.presenter;

import android.content.Intent;

import base.utils.EventBusManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.settlement.activity.SettlementMenuActivity;
import core.settlement.base.Settlement;
import core.settlement.model.ChangeProductNumEvent;
import core.settlement.view.BaseView;
import core.settlement.view.ProductInfoView;

import java.util.List;

import jd.ProductVO;
import jd.data.common.BasicModule;
import jd.data.common.SkuVO;

/**
 * Product module: the products of the order, their quantity changes (service orders) and the full
 * list page.
 */
public class ProductInfoPresenter implements BasePresenter {

    private int settlementType;
    private ProductInfoView productInfoView;
    private List<SkuVO> productList;
    private String title;

    public ProductInfoPresenter(int settlementType) {
        this.settlementType = settlementType;
    }

    @Override
    public void setVH(BaseView view) {
        productInfoView = (ProductInfoView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setProductView(BasicModule module, String storeName, String totalWeight, String distributionType) {
        if (module == null) {
            return;
        }
        title = module.getTitle();
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                productList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<SkuVO>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        productInfoView.setTitle(title);
        productInfoView.setStoreInfo(storeName, totalWeight, distributionType);
        productInfoView.setProducts(productList, module.isChangeNum());
    }

    public List<SkuVO> getProductList() {
        return productList;
    }

    public void changeProductNum(List<ProductVO> productVOList) {
        EventBusManager.getInstance().post(new ChangeProductNumEvent(productVOList));
    }

    public void openProductList() {
        if (productList == null || productList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(productInfoView.getActivity(), SettlementMenuActivity.class);
        intent.putExtra("type", Settlement.MENU.PRODUCT);
        intent.putExtra("title", "商品清单");
        intent.putExtra("settlementType", settlementType);
        intent.putExtra("productList", new Gson().toJson(productList));
        productInfoView.getActivity().startActivity(intent);
    }
}
