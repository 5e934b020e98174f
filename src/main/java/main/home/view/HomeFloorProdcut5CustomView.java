/*
 * Builds a vertical list with one full-width row per store taken from the floor data's store
 * group. For each store it inflates an item layout and hands the store's vendor id, store id and
 * SKU count to the nested HomeFloorProduct5ItemCustomView, which builds that store's own product
 * grid. It can also wire a button that opens the store's home page. Rows are appended on each call
 * to setGridCateBeans, and existing children are left in place.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorActProductBean;
import jd.NewFloorHomeBean;
import jd.utils.StoreHomeHelper;

public class HomeFloorProdcut5CustomView extends LinearLayout {
    /**
     * Store group from the most recent setGridCateBeans call. The store buttons index into it by
     * position, so a later call that replaces it changes what earlier buttons look up.
     */
    private ArrayList<FloorActProductBean.StoreItem> NewCateList;
    private HomeFloorProduct5ItemCustomView homeFloor3CustomView;
    private String mStoreId;
    private int mPos = 0;

    public HomeFloorProdcut5CustomView(Context context) {
        super(context);
        mContext = context;
    }

    public HomeFloorProdcut5CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    protected HomeFloorProdcut5CustomView.OnItemClickListener mItemClickListener;
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold an Integer position; unboxing a missing tag throws.
            int position = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorProdcut5CustomView.this, position);
            }
        }
    };


    public interface OnItemClickListener {
        public void onItemClick(HomeFloorProdcut5CustomView view, int position);
    }

    public void setItemClickListener(HomeFloorProdcut5CustomView.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    private Context mContext;
    /**
     * Returns without adding views when the floor's product data is null or its store group is
     * null or empty; newFloorHomeBean itself must be non-null. When hidenStroeBtn is true the
     * store button is hidden and gets no listener.
     */
    public void setGridCateBeans(NewFloorHomeBean newFloorHomeBean, boolean hidenStroeBtn ) {
        if(newFloorHomeBean.getFloorActProductData() != null){
            NewCateList = newFloorHomeBean.getFloorActProductData().getStoreGroup();
            if (NewCateList == null || NewCateList.size() == 0) {
                return;
            }
            Point size = DeviceInfoUtils.getDisplayMetrics(getContext());
            int ITEM_COUNTS = 1;

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Ceiling division of stores by items per row: with one item per row, 3 stores give
            // 3/1 + 0 = 3 rows.
            int ROW_COUNTS = NewCateList.size()/ITEM_COUNTS + (NewCateList.size()%ITEM_COUNTS == 0 ? 0 : 1);
            for (int i = 0; i < ROW_COUNTS; i++) {
                // Inflated without attaching so the row gets layout params from this view, then
                // added explicitly.
                LinearLayout row = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row,this, false);
                addView(row);

                for (int j = 0; j < ITEM_COUNTS; j++) {
                    // Declared final because the button's click listener captures it.
                    final int position = i*ITEM_COUNTS + j;
                    if (position < NewCateList.size()) {
                        View view = inflater.inflate(R.layout.floorproduct5_row_layout,row, false);
                        // Each item is the display width divided by items per row, so on a
                        // 1080-pixel-wide display one item spans all 1080 pixels.
                        view.setLayoutParams(new LayoutParams(size.x/ITEM_COUNTS, LayoutParams.WRAP_CONTENT));
                        row.addView(view);

                        homeFloor3CustomView = (HomeFloorProduct5ItemCustomView) view.findViewById(R.id.HomeFloorProduct5ItemCustomView);

                        Button guangguang = (Button) view.findViewById(R.id.act_guangguang);
                        if(hidenStroeBtn){
                            guangguang.setVisibility(View.GONE);
                        }else{
                            guangguang.setVisibility(View.VISIBLE);
                            guangguang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // NewCateList is read when the button is clicked,
                                    // not when it is bound.
                                    StoreHomeHelper.gotoStoreHome(mContext , NewCateList.get(position).getStoreId() ,NewCateList.get(position).getVenderId(), 0);
                                }
                            });
                        }

                        mStoreId = NewCateList.get(position).getStoreId();
                        // The SKU count is passed as a string; the nested view parses it and
                        // builds nothing when it is empty or zero.
                        homeFloor3CustomView.setGridCateBeans2SKUlist(NewCateList.get(position).getVenderId(), NewCateList.get(position).getStoreId(), NewCateList.get(position).getSkuSize());
                    }
                }
            }
        }

    }
}
