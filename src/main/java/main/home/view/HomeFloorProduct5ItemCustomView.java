/*
 * Builds a grid of placeholder product cells, two per row, whose count comes from a SKU-count
 * string. Each cell gets a half-width layout, a default product image, a price label and a hidden
 * market price. Its position is stored as the view tag so the shared click listener can report it
 * to the registered OnItemClickListener. Each call appends rows without removing earlier ones.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import jd.app.JDDJImageLoader;

public class HomeFloorProduct5ItemCustomView extends LinearLayout {

    public HomeFloorProduct5ItemCustomView(Context context) {
        super(context);
        mContext = context;
    }

    public HomeFloorProduct5ItemCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected HomeFloorProduct5ItemCustomView.OnItemClickListener mItemClickListener;
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Positions run from 0 to skuSize - 1 and are set as each cell's tag below; nothing
            // happens if no item listener is registered.
            int position = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorProduct5ItemCustomView.this, position);
            }
        }
    };


    public interface OnItemClickListener {
        public void onItemClick(HomeFloorProduct5ItemCustomView view, int position);
    }

    public void setItemClickListener(HomeFloorProduct5ItemCustomView.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private Context mContext;

    /**
     * An empty or null skusize counts as zero and builds nothing, while a non-numeric one makes
     * parseInt throw NumberFormatException. A negative count yields no rows: for -3, -3/2 + 1 = -1
     * + 1 = 0.
     */
    public void setGridCateBeans2SKUlist(String orgCode, String Storeid , String skusize) {
        int skuSize =0 ;
        if(!TextUtils.isEmpty(skusize))
            skuSize = Integer.parseInt(skusize);
        if (skuSize == 0) {
            return;
        }
        Point size = DeviceInfoUtils.getDisplayMetrics(getContext());
        int ITEM_COUNTS = 2;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Ceiling division: 5 SKUs give 5/2 + 1 = 3 rows, the last holding one cell at position 4.
        int ROW_COUNTS = skuSize / ITEM_COUNTS + (skuSize % ITEM_COUNTS == 0 ? 0 : 1);
        for (int i = 0; i < ROW_COUNTS; i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row, this, false);
            row.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_blackground)));
            addView(row);

            for (int j = 0; j < ITEM_COUNTS; j++) {
                int position = i * ITEM_COUNTS + j;
                if (position < skuSize) {

                    View view = inflater.inflate(R.layout.act_goods_item_4, row, false);
                    view.findViewById(R.id.goodsItem);
                    // Each cell gets half the display width, for example 540 pixels on a
                    // 1080-pixel display.
                    view.setLayoutParams(new LayoutParams(size.x / ITEM_COUNTS, LayoutParams.WRAP_CONTENT));
                    row.addView(view);

                    final ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    TextView nameView = (TextView) view.findViewById(R.id.name);
                    TextView price = (TextView) view.findViewById(R.id.price);
                    TextView market_price = (TextView) view.findViewById(R.id.market_price);
                    TextView promotionView = (TextView) view.findViewById(R.id.promotion);
                    market_price.setVisibility(View.GONE);
                    price.setText("\uffe5");
                    // placeholder image until real product data is bound
                    JDDJImageLoader.getInstance().displayImage("", R.drawable.default_product_old, imageView);

                    view.setOnClickListener(mClickListener);
                    view.setVisibility(View.VISIBLE);
                    // The tag is read only when a click happens, so setting it after the listener
                    // works; mClickListener unboxes it as the item position.
                    view.setTag(position);
                }
            }
        }

    }
}
