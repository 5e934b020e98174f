/*
 * Lays SKUs out in rows of four equal-width cells, each showing a thumbnail and one price. The
 * price is the real-time price if present, otherwise the basic price, otherwise the market price.
 * Three fill methods take different data shapes. Two of them clear existing children first and
 * also show the price-description tag; the NewData setGridCateBeans only appends and leaves that
 * tag as inflated. Tapping a cell passes its index in the given list to the listener from
 * setItemClickListener.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

import main.csdj.model.StroreListData;

public class Product7CustomView extends LinearLayout {

    /**
     * Cells per row; also the divisor for row count and cell width.
     */
    private final int totalNum = 4;
    /**
     * Horizontal space, 80dp converted to pixels, kept out of the screen width before it is split
     * among the four cells.
     */
    int withTmp = UiTools.dip2px(80f);


    public Product7CustomView(Context context) {
        super(context);
    }

    public Product7CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Returns without touching existing children on null or empty data; otherwise it clears them
     * before building.
     */
    public void setGridCateBeans(ArrayList<StroreListData.Skus> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int num = totalNum;
        // Ceiling division of items by four; for example, 5 SKUs give 5 / 4 + 1 = 2 rows, the
        // second holding one cell.
        int rowCount = data.size() / totalNum + (data.size() % totalNum == 0 ? 0 : 1);
        int index = 0;
        removeAllViews();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row, this, false);
            addView(rowView);
            for (int j = 0; j < num; j++) {
                index = i * num + j;
                if (index >= data.size()) {
                    break;
                }
                View itemView = inflater.inflate(R.layout.p7_layout, rowView, false);
                // Cell width is (screen width − withTmp) / 4; on a 1080px-wide screen where 80dp
                // is 240px, each cell is (1080 − 240) / 4 = 210px.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        (point.x - withTmp) / totalNum, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowView.addView(itemView);

                ImageView thumbView = (ImageView) itemView.findViewById(R.id.imgp6);
                TextView imgp6Tag = (TextView) itemView.findViewById(R.id.imgp6_tag);
                if (!TextUtils.isEmpty(data.get(index).getPriceDesc())) {
                    imgp6Tag.setVisibility(VISIBLE);
                    imgp6Tag.setText(data.get(index).getPriceDesc());
                } else {
                    imgp6Tag.setVisibility(GONE);
                }
                TextView textWords = (TextView) itemView.findViewById(R.id.wordsp6);
                textWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                // Falls back to the market price even when it is empty, so the price text is
                // always set to something.
                String tmpPirce;
                if (!TextUtils.isEmpty(data.get(index).getRealTimePrice())) {
                    tmpPirce = data.get(index).getRealTimePrice();
                } else if (!TextUtils.isEmpty(data.get(index).getBasicPrice())) {
                    tmpPirce = data.get(index).getBasicPrice();
                } else {
                    tmpPirce = data.get(index).getMkPrice();
                }
                PriceTools.setPriceText(textWords, tmpPirce, "3");
                JDDJImageLoader.getInstance().displayImage(data.get(index).getImgUrl(), thumbView);
                // The tag is the SKU's index in data, which mClickListener forwards as the
                // position.
                itemView.setOnClickListener(mClickListener);
                itemView.setTag(index);

            }
        }

    }

    /**
     * Used for the product strip in HomeFloorProduct7View, where the view is freshly inflated. It
     * does not remove existing children and never touches the price-description tag.
     */
    public void setGridCateBeans(NewFloorHomeBean.NewData data) {
        if (data == null || data.getSkus() == null) {
            return;
        }
        ArrayList<NewFloorHomeBean.NewData.Skus> list = data.getSkus();

        if (list == null || list.size() == 0) {
            return;
        }

        Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int rowCount = list.size() / totalNum + (list.size() % totalNum == 0 ? 0 : 1);
        int index = 0;
        int j;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row, this, false);
            addView(rowView);
            for (j = 0; j < totalNum; j++) {
                index = i * totalNum + j;
                if (index >= list.size()) {
                    break;
                }
                View itemView = inflater.inflate(R.layout.p7_layout, rowView, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        (point.x - withTmp) / totalNum, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowView.addView(itemView);

                ImageView thumbView = (ImageView) itemView.findViewById(R.id.imgp6);
                TextView textWords = (TextView) itemView.findViewById(R.id.wordsp6);
                textWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                String tmpPirce;
                if (!TextUtils.isEmpty(list.get(index).getRealTimePrice())) {
                    tmpPirce = list.get(index).getRealTimePrice();
                } else if (!TextUtils.isEmpty(list.get(index).getBasicPrice())) {
                    tmpPirce = list.get(index).getBasicPrice();
                } else {
                    tmpPirce = list.get(index).getMkPrice();
                }
                PriceTools.setPriceText(textWords, tmpPirce, "3");
                JDDJImageLoader.getInstance().displayImage(list.get(index).getImgUrl(), thumbView);
                itemView.setOnClickListener(mClickListener);
                itemView.setTag(index);

            }
        }

    }

    /**
     * Same flow as the NewData setGridCateBeans, but it clears existing children first and shows
     * the price-description tag when one is present.
     */
    public void setGridCateBeansFromHome(NewFloorHomeBean.NewData data) {
        if (data == null || data.getSkus() == null) {
            return;
        }
        ArrayList<NewFloorHomeBean.NewData.Skus> list = data.getSkus();

        if (list == null || list.size() == 0) {
            return;
        }

        Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int rowCount = list.size() / totalNum + (list.size() % totalNum == 0 ? 0 : 1);
        int index = 0;
        removeAllViews();
        int j;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row, this, false);
            addView(rowView);
            for (j = 0; j < totalNum; j++) {
                index = i * totalNum + j;
                if (index >= list.size()) {
                    break;
                }
                View itemView = inflater.inflate(R.layout.p7_layout, rowView, false);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        (point.x - withTmp) / totalNum, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowView.addView(itemView);

                ImageView thumbView = (ImageView) itemView.findViewById(R.id.imgp6);
                TextView imgp6Tag = (TextView) itemView.findViewById(R.id.imgp6_tag);
                if (!TextUtils.isEmpty(list.get(index).getPriceDesc())) {
                    imgp6Tag.setVisibility(VISIBLE);
                    imgp6Tag.setText(list.get(index).getPriceDesc());
                } else {
                    imgp6Tag.setVisibility(GONE);
                }
                TextView textWords = (TextView) itemView.findViewById(R.id.wordsp6);
                textWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                String tmpPirce;
                if (!TextUtils.isEmpty(list.get(index).getRealTimePrice())) {
                    tmpPirce = list.get(index).getRealTimePrice();
                } else if (!TextUtils.isEmpty(list.get(index).getBasicPrice())) {
                    tmpPirce = list.get(index).getBasicPrice();
                } else {
                    tmpPirce = list.get(index).getMkPrice();
                }
                PriceTools.setPriceText(textWords, tmpPirce, "3");
                JDDJImageLoader.getInstance().displayImage(list.get(index).getImgUrl(), thumbView);
                itemView.setOnClickListener(mClickListener);
                itemView.setTag(index);

            }
        }

    }

    /**
     * Shared by every cell; reads the index tag and forwards it, doing nothing while no listener
     * is set.
     */
    protected OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int index = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(Product7CustomView.this, index);
            }
        }
    };

    /**
     * Callback for product taps; position indexes the SKU list that was passed in.
     */
    public interface OnItemClickListener {
        public void onItemClick(Product7CustomView view, int position);
    }

}
