package core.salesupport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.Pruduct;
import core.myorder.utils.OrderListenerUtils;
import core.salesupport.contract.OrderProductListContract;
import core.salesupport.presenter.OrderProductListPresenter;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.JDDJImageLoader;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.PriceTools;

/**
 * 订单的商品清单：列出订单里的全部商品（从 Bundle 的 "productList" 来），点一项去看商品详情。
 */
public class OrderProductListActivity extends BaseFragmentActivity implements OrderProductListContract.View {

    private OrderProductListContract.Presenter mPresenter;
    private View mRootView;
    private ListView mListView;
    private final List<Pruduct> mProducts = new ArrayList<>();
    private ProductAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_product_list_activity);
        new OrderProductListPresenter(this);
        initView();
        mPresenter.start();
    }

    @Override
    public void setPresenter(OrderProductListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initView() {
        mRootView = findViewById(R.id.product_list_root);
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.setTextcontent("商品清单");
        mListView = (ListView) findViewById(R.id.product_list_view);
        mAdapter = new ProductAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Pruduct product = mProducts.get(position);
                ImageView image = (ImageView) view.findViewById(R.id.product_item_image);
                OrderListenerUtils.toOlderGoodsDetail(OrderProductListActivity.this, mPresenter.getStoreId(), mPresenter.getOrgCode(),
                        mPresenter.getStoreName(), String.valueOf(product.getSku()), mRootView, product.getName(), image,
                        PriceTools.ParsePrice(product.getPrice()));
            }
        });
    }

    @Override
    public void notifyView(List<Pruduct> pruductList) {
        mProducts.clear();
        if (pruductList != null) {
            mProducts.addAll(pruductList);
        }
        mAdapter.notifyDataSetChanged();
        if (mProducts.isEmpty()) {
            showErrorBar(ErroBarHelper.ERRO_TYPE_NO_DATA);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    @Override
    public void showLoadingBar() {
        ProgressBarHelper.addProgressBar(mRootView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(mRootView);
    }

    @Override
    public void showErrorBar(String msg) {
        ErroBarHelper.addErroBar(mRootView, msg);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(mRootView);
    }

    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return mProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_product_list_item, parent, false);
            }
            Pruduct product = mProducts.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.product_item_image);
            TextView name = (TextView) convertView.findViewById(R.id.product_item_name);
            TextView price = (TextView) convertView.findViewById(R.id.product_item_price);
            TextView num = (TextView) convertView.findViewById(R.id.product_item_num);
            JDDJImageLoader.getInstance().displayImage(product.getImgPath(), R.drawable.default_product, image);
            name.setText(product.getName());
            price.setText("¥" + PriceTools.ParsePrice(product.getPrice()));
            num.setText("x" + product.getNum());
            return convertView;
        }
    }
}
