package core.settlement.settlementnew.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.Product;
import core.settlement.settlementnew.data.uidata.ProductUIData;
import core.settlement.settlementnew.presenter.ProductPresenter;
import core.settlement.settlementnew.view.holder.ProductItemHolder;

/**
 * Product card: store name, total weight and one row per product.
 */
public class ProductView extends BaseModuleView<ProductUIData> {

    private TextView tvStoreName;
    private TextView tvTotalWeight;
    private LinearLayout productContainer;
    private ProductPresenter presenter;

    public ProductView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(ProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_product_card;
    }

    @Override
    public void initView(View contentView) {
        tvStoreName = (TextView) contentView.findViewById(R.id.tv_store_name);
        tvTotalWeight = (TextView) contentView.findViewById(R.id.tv_total_weight);
        productContainer = (LinearLayout) contentView.findViewById(R.id.ll_product_list);
    }

    @Override
    public void setView(ProductUIData data) {
        productContainer.removeAllViews();
        if (data == null) {
            return;
        }
        tvStoreName.setText(data.getStoreName());
        tvTotalWeight.setText(data.getTotalWeight());
        tvTotalWeight.setVisibility(TextUtils.isEmpty(data.getTotalWeight()) ? View.GONE : View.VISIBLE);
        if (data.getProductList() != null) {
            for (Product product : data.getProductList()) {
                ProductItemHolder holder = new ProductItemHolder(context);
                holder.setData(product);
                productContainer.addView(holder.getRootView());
            }
        }
    }
}
