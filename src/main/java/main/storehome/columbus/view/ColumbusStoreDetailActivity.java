package main.storehome.columbus.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.example.appmain.R;

import jd.app.BaseFragmentActivity;

import main.storehome.data.GlbBean;

/**
 * 门店详情页：承载 StoreDetailFragment，数据由 ColumbusStoreDetailHelper 放在 Intent 中传入
 */
public class ColumbusStoreDetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.store_detail_container);
        setContentView(container);
        GlbBean.ResultBean.DataBeanX.DataBean data = getIntent() == null ? null
                : (GlbBean.ResultBean.DataBeanX.DataBean) getIntent().getParcelableExtra(ColumbusStoreDetailHelper.KEY_STORE_DATA);
        Fragment old = getSupportFragmentManager().findFragmentById(R.id.store_detail_container);
        StoreDetailFragment fragment = old instanceof StoreDetailFragment ? (StoreDetailFragment) old : new StoreDetailFragment();
        fragment.setData(data);
        if (old == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.store_detail_container, fragment).commit();
        }
    }
}
