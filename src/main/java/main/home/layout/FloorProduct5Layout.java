/*
 * Binds a product grid floor with an optional title bar above it. The floor's bean and the
 * store-button flag are handed to HomeFloorProdcut5CustomView, which draws the products; this
 * class only decides whether the title bar shows and what name it carries.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.FloorActProductBean;
import jd.NewFloorHomeBean;

import main.home.BasePage;
import main.home.view.HomeFloorProdcut5CustomView;

/**
 * 商品楼层，当前叠加格子楼层
 */

public class FloorProduct5Layout extends BasePage {
    private HomeFloorProdcut5CustomView mHomeFloor3CustomView;
    /**
     * Passed unchanged to the custom view on each bind; setShowStoreBtnState changes it only for
     * later initData calls.
     */
    private boolean mIsHidenStoreBtn;
    private TextView mStoreName;
    private View mViewLayout;

    public void setShowStoreBtnState(boolean state) {
        mIsHidenStoreBtn = state;
    }

    public FloorProduct5Layout(Context context, boolean isHidden) {
        super(context);
        mIsHidenStoreBtn = isHidden;
        mContext = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.floorproduct5layout, null);
        mHomeFloor3CustomView = (HomeFloorProdcut5CustomView) view.findViewById(R.id.HomeFloorProdcut5CustomView);
        mViewLayout = view.findViewById(R.id.store_title_layout);
        mStoreName = (TextView) view.findViewById(R.id.store_name);
        return view;
    }


    @Override
    public void initData(NewFloorHomeBean homeBean) {
        if (homeBean != null) {
            setProductData(homeBean, mIsHidenStoreBtn);
        } else {
            // A null bean hides the title bar and leaves the grid as it was.
            mViewLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 设置商品数据
     *
     * @param homeBean
     * @param isStoreBtn
     */
    private void setProductData(NewFloorHomeBean homeBean, boolean isStoreBtn) {
        // Without product data the method returns before touching the title bar or the grid, so
        // both keep their previous state.
        if (homeBean == null || homeBean.getFloorActProductData() == null) {
            return;
        } else {
            FloorActProductBean d = homeBean.getFloorActProductData();
            if (d != null) {
                NewFloorHomeBean.NewTitle title = homeBean.getFloorTitle();
                // Hides the title bar when there is no title; a binding that has a title sets the
                // name and shows the bar again.
                if (title == null || TextUtils.isEmpty(title.getName())) {//没有标题隐藏中间布局
                    mViewLayout.setVisibility(View.GONE);
                } else {
                    mStoreName.setText(title.getName());
                    mViewLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mViewLayout.setVisibility(View.GONE);
                return;
            }
            // The grid receives the whole bean, not just the product data, together with the
            // store-button flag.
            mHomeFloor3CustomView.setGridCateBeans(homeBean, isStoreBtn);
        }
    }
}
