/*
 * Shows flash-sale items in a single horizontal row: each cell has an image, name, sale price and
 * a struck-through regular price. After the last item a footer arrow is appended that opens
 * LimitBuyActivity2 in a new task. Tapping an item passes its index to the listener from
 * setItemClickListener.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorSecKillBean;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.utils.PriceTools;

import main.miaosha.view.LimitBuyActivity2;

/**
 * 限时抢购控制
 */
public class SeckillCustomView extends LinearLayout {

    private Context mContext;

    public SeckillCustomView(Context context) {
        super(context);
        mContext = context;
    }

    public SeckillCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Because rowCount is 1 and num equals the list size, index is just j and every item lands in
     * one row. An empty list adds an empty row and no footer.
     */
    public void setGridCateBeans(ArrayList<FloorSecKillBean> list) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int num = list.size();
        int rowCount = 1;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowView = (LinearLayout) inflater.inflate(
                    R.layout.pdj_searcher_row, this, false);
            addView(rowView);
            for (int j = 0; j < num; j++) {
                final int index = i * num + j;
                if (index >= list.size()) {
                    break;
                }
                View itemView = inflater.inflate(R.layout.seckill_item,
                        rowView, false);

                rowView.addView(itemView);
                ImageView thumbView = (ImageView) itemView
                        .findViewById(R.id.img_sec);

                FloorSecKillBean.GrabSku secSku = list.get(index)
                        .getGrabsku();

                JDDJImageLoader.getInstance().displayImage(
                        secSku.getImageurl(), thumbView);
                itemView.setOnClickListener(mClickListener);

                TextView txtview = (TextView) itemView
                        .findViewById(R.id.txt_sec);
                TextView titleSec = (TextView) itemView.findViewById(R.id.title_sec);
                TextView wordsSec = (TextView) itemView.findViewById(R.id.words_sec);
                PriceTools.setPriceText(titleSec, secSku.getMiaoShaPrice(), 10);

                txtview.setText(secSku.getName());
                // Replaces the paint's flags with strike-through plus anti-aliasing, so the
                // regular price reads as crossed out.
                wordsSec.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                PriceTools.setPriceText(wordsSec, secSku.getPrice(),
                        9);

                itemView.setTag(index);
                // The footer is added only once, right after the final item, so it always sits at
                // the end of the row.
                if (index == list.size() - 1) {
                    View itemFootView = inflater.inflate(
                            R.layout.rotate_arrow_seckill, rowView, false);

                    rowView.addView(itemFootView);
                    itemFootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
                        }
                    });

                }
            }
        }
    }

    /**
     * Reads the index tag set on each item and forwards it, doing nothing while no listener is
     * set.
     */
    protected OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int index = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(SeckillCustomView.this, index);
            }
        }
    };

    public interface OnItemClickListener {
        public void onItemClick(SeckillCustomView view, int position);
    }

}
