/*
 * Lays out a home-page floor as rows of three equal-width cells. Each cell is either a flash-sale
 * card with a live hh:mm:ss countdown or a plain image-and-text card. setGridCateBeans builds the
 * rows. For each flash-sale cell it calls initMiaoView to bind the card's views into fields, then
 * initTime to start a MiaoShaUtil countdown that repaints a CountdownDrawable. The countdown's
 * wall-clock end is kept in countdownEndTime, so detaching cancels the timer and reattaching
 * restarts it for the time still left. Plain cells report taps through OnItemClickListener with
 * the cell's position in the list.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.utils.DPIUtil;

import main.home.data.MiaoShaUtil;
import main.home.data.MyCountdownTimer;
import main.miaosha.view.LimitBuyActivity2;
import main.miaosha.view.MiaoshaStoreListActivity;

public class HomeFloor7_3CustomView extends LinearLayout implements View.OnClickListener {
    // 秒杀UI
    private ImageView mImgeTime;
    
    private TextView mText;
    // 秒杀商品图片
    private ImageView mImageMiao;
    private String mSeckill;
    
    /**
     * Owns the current countdown. It is null after a detach, and that null is what lets
     * onAttachedToWindow start a replacement.
     */
    private MiaoShaUtil miaoShaUtil;
    
    private TextView mTimeText;
    
    private TextView mBase;
    
    private View mMiaoshaLayout;
    
    /**
     * initTime creates a new instance on every call, and the countdown callbacks write into the
     * instance that was current when they were registered.
     */
    private CountdownDrawable mDateDrawable;
    
    /**
     * Seconds passed to the last initTime call; initTime makes the value non-negative.
     */
    private long timeRemain = 0;
    
    /**
     * Wall clock time at which the running countdown ends, or 0 when none runs.
     */
    private long countdownEndTime = 0;
    
    private int indexSec = 0;
    
    private boolean refresh = false;
    /**
     * 秒杀默认背景
     */
    private ImageView mImageMiaoDefault;
    
    /**
     * Used to build the countdown drawable and to launch the flash-sale screens when a card is
     * tapped.
     */
    protected Context mContext;
    
    public HomeFloor7_3CustomView(Context context) {
        super(context);
        mContext = context;
    }
    
    public HomeFloor7_3CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.timeText:
        case R.id.image_miao_default:
            break;
        default:
            break;
        }
    }
    
    /**
     * Receives taps on plain cells only, because flash-sale cards route their own taps.
     */
    protected OnItemClickListener mItemClickListener;
    
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    
    /**
     * 初始化秒杀
     */
    private void initMiaoView(View view) {
        // Each flash-sale cell overwrites these field references, so after setGridCateBeans they
        // point at the views of the last flash-sale card.
        mImgeTime = (ImageView) view.findViewById(R.id.layout_limit_buy_time);
        mImageMiao = (ImageView) view.findViewById(R.id.image_miao_comm);
        mImageMiaoDefault = (ImageView) view.findViewById(R.id.image_miao_default);
        mImageMiaoDefault.setOnClickListener(this);
        mText = (TextView) view.findViewById(R.id.text);
        mBase = (TextView) view.findViewById(R.id.base);
        mTimeText = (TextView) view.findViewById(R.id.timeText);
        mTimeText.setOnClickListener(this);
        // The time text starts hidden; the countdown is shown through mImgeTime instead.
        mTimeText.setVisibility(View.GONE);
        mMiaoshaLayout = view.findViewById(R.id.miaoshaitem);
        // The value is read once, at bind time. When the card is tapped, "1" opens the store list
        // and "2" opens the limit-buy screen; an empty or any other value makes the tap do
        // nothing.
        final String seckill = mSeckill;
        mMiaoshaLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(seckill)) {
                    if (("1").equals(seckill)) {
                        Router.getInstance().openByNewTask(MiaoshaStoreListActivity.class, mContext);
                    } else if (("2").equals(seckill)) {
                        Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
                    }
                }
            }
        });
    }
    
    public void onRefresh() {
    }
    
    /**
     * Starts a countdown of offseTime seconds, drawn into a fresh drawable on mImgeTime. The
     * countdown state is shared with setGridCateBeans and onAttachedToWindow through miaoShaUtil
     * and countdownEndTime, and miaoShaUtil must be set before this is called.
     */
    private void initTime(long offseTime) {
        timeRemain = offseTime;
        
        mDateDrawable = new CountdownDrawable(mContext);
        // Scales 26 by screen width over a 720 base, multiplying first so the integer division
        // keeps precision; a 1080-wide screen gives 39.
        int textSize = 26 * (DPIUtil.getWidth()) / 720;
        mDateDrawable.setTextColor(Color.RED);
        mDateDrawable.setTextSize(textSize);
        // The display reads 00:00:00 until the first tick arrives.
        mDateDrawable.setHour("00");
        mDateDrawable.setMinute("00");
        mDateDrawable.setSecond("00");
        mImgeTime.setImageDrawable(mDateDrawable);
        long temp = System.currentTimeMillis();
        // temp minus localTimeTemp is always 1000, so realTime is a fixed one second. That makes
        // toStart -1000 and toEnd timeRemain*1000 - 1000; for example, 60 seconds gives toEnd
        // 59000 ms.
        long localTimeTemp = temp - 1000;
        try {
            // A negative remaining time is treated as its magnitude, so -30 runs the same as 30.
            if (timeRemain < 0) {
                timeRemain = Math.abs(timeRemain);
            }
            final long realTime = temp - localTimeTemp;
            
            long toStart = 0 - realTime;
            long toEnd = timeRemain * 1000 - realTime;
            
            // Because toStart is always negative, the timer starts only when timeRemain is more
            // than one second; a value of 0 or 1 leaves the display at zeros.
            if (toStart > 0 || toEnd > 0) {
                // Recorded before the timer starts so that onAttachedToWindow can work out how
                // much time is left after a detach.
                countdownEndTime = System.currentTimeMillis() + toEnd;
                miaoShaUtil.setCountdown(toStart, toEnd, new MiaoShaUtil.CountDownListener() {
                    
                    @Override
                    public boolean finish(final MyCountdownTimer date, long endRemainTime, int what) {
                        // When the countdown ends, the display is reset to zeros and the
                        // overridable onRefresh hook runs.
                        mDateDrawable.setHour("00");
                        mDateDrawable.setMinute("00");
                        mDateDrawable.setSecond("00");
                        onRefresh();
                        JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
                        return false;
                    }
                    
                    @Override
                    public void changed(MyCountdownTimer date, long millisUntilFinished, long[] hms,
                            int what) {
                        try {
                            // Pads hours, minutes and seconds to two digits each: {1, 5, 30} shows
                            // 01:05:30, and values of 100 or more keep all their digits.
                            // invalidateSelf then redraws the image.
                            if (hms != null) {
                                String _hh = hms[0] + "";
                                String _mm = hms[1] + "";
                                String _ss = hms[2] + "";
                                mDateDrawable.setHour(_hh.length() <= 1 ? "0" + _hh : _hh);
                                mDateDrawable.setMinute(_mm.length() <= 1 ? "0" + _mm : _mm);
                                mDateDrawable.setSecond(_ss.length() <= 1 ? "0" + _ss : _ss);
                                mDateDrawable.invalidateSelf();
                            }
                        } catch (Exception e) {
                        }
                        
                    }
                });
            } else {
                // The time is already up, so the zeros are drawn without starting any timer.
                mDateDrawable.setHour("00");
                mDateDrawable.setMinute("00");
                mDateDrawable.setSecond("00");
                mDateDrawable.invalidateSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private Runnable refreshRunnable;
    
    /**
     * Shared by all plain cells. Each cell's tag holds its index in the list, and that index is
     * passed to the listener unchanged.
     */
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloor7_3CustomView.this, index);
            }
        }
    };
    
    /**
     * Appends rows to this layout without removing earlier children, so each call adds rows below
     * any existing ones.
     */
    public void setGridCateBeans(final NewFloorHomeBean beans, final ArrayList<NewFloorHomeBean.FloorCellData> floorCommDatas) {
        Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
        LayoutInflater inflateRow = LayoutInflater.from(getContext());
        int size = 3;
        float rate = 3.0f;
        // Rounds up: 7 cells give 2 + 1 = 3 rows, with the last row holding one cell.
        int count = floorCommDatas.size() / size
                + (floorCommDatas.size() % size == 0 ? 0 : 1);
        for (int i = 0; i < count; i++) {
            LinearLayout rowLayout = (LinearLayout) inflateRow.inflate(
                    R.layout.pdj_searcher_row, this, false);
            addView(rowLayout);
            for (int j = 0; j < size; j++) {
                // The index runs across rows, so the cell in the second row and third column has
                // index 5.
                int index = size * i + j;
                if (index < floorCommDatas.size()) {
                    View companyLayout = inflateRow.inflate(R.layout.ad_7_3_layout, rowLayout, false);
                    LinearLayout act7_3layout = (LinearLayout) companyLayout.findViewById(R.id.act7_3layout);
                    // A non-null getCellMiao makes this a flash-sale card; otherwise a plain card
                    // is built from getFloorCommDatas.
                    final FloorMiaoShaBean seckill_skuinfo = floorCommDatas.get(index).getCellMiao();
                    if (seckill_skuinfo != null) {
                        // mSeckill and miaoShaUtil are single fields. Each seckill cell cancels
                        // the previous countdown and replaces it, so only the last seckill cell in
                        // the list keeps a running timer; each cell's tap keeps its own type.
                        mSeckill = seckill_skuinfo.getSeckillType();
                        if (miaoShaUtil != null) {
                            miaoShaUtil.countdownCancel();
                        }
                        miaoShaUtil = new MiaoShaUtil();
                        // Clearing the end time means a flash-sale cell with no remaining time
                        // leaves nothing for onAttachedToWindow to restart.
                        countdownEndTime = 0;
                        View miaoView = inflateRow.inflate(R.layout.miao_item_common_tpl7, this, false);
                        initMiaoView(miaoView);
                        act7_3layout.removeAllViews();
                        act7_3layout.addView(miaoView);
                        JDDJImageLoader.getInstance().displayImage(
                                seckill_skuinfo.getImgUrl(), R.drawable.csdj_store_bg,
                                mImageMiao);
                        mImgeTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(seckill_skuinfo.getTitle())) {
                            mText.setText(seckill_skuinfo.getTitle());
                        } else {
                            mText.setText("");
                        }
                        // Empty adwords keep the layout's default text, unlike the title, which is
                        // cleared to "".
                        if (!TextUtils.isEmpty(seckill_skuinfo.getAdwords())) {
                            mBase.setText(seckill_skuinfo.getAdwords());
                        }
                        String timeRemian = seckill_skuinfo.getTimeRemain();
                        // A missing time starts no timer. A non-numeric value makes Long.parseLong
                        // throw NumberFormatException out of this method, because the call is
                        // outside initTime's try.
                        if (!TextUtils.isEmpty(timeRemian)) {
                            initTime(Long.parseLong(timeRemian));
                        }
                    } else {
                        View v = inflateRow.inflate(R.layout.act_comm, this, false);
                        act7_3layout.removeAllViews();
                        act7_3layout.addView(v);
                        ImageView thumbView = (ImageView) v.findViewById(R.id.imgp6);
                        TextView textView = (TextView) v.findViewById(R.id.titlep6);
                        TextView textWords = (TextView) v.findViewById(R.id.wordsp6);
                        textWords.setText(floorCommDatas.get(index).getFloorCommDatas().getWords());
                        textView.setText(floorCommDatas.get(index).getFloorCommDatas().getTitle());
                        JDDJImageLoader.getInstance().displayImage(
                                floorCommDatas.get(index).getFloorCommDatas().getImgUrl(),
                                thumbView, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
                        // Only plain cells get the index tag and the shared listener.
                        companyLayout.setOnClickListener(mClickListener);
                        companyLayout.setTag(index);
                        // Because the index counts across the whole list, only the second and
                        // third cells of the first row get these colours; all other cells keep the
                        // layout's colours.
                        if (index == 1) {
                            textView.setTextColor(getResources().getColor(R.color.floor_7_3_mid));
                            textWords
                                    .setTextColor(getResources().getColor(R.color.floor_7_3_comm));
                        } else if (index == 2) {
                            textView.setTextColor(getResources().getColor(R.color.floor_7_3_right));
                            textWords
                                    .setTextColor(getResources().getColor(R.color.floor_7_3_comm));
                        }
                    }
                    // Every cell gets one third of the screen width, so a short last row leaves
                    // empty space at its end.
                    companyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            (int) (point.x / rate), LayoutParams.WRAP_CONTENT));
                    rowLayout.addView(companyLayout);
                    // A column divider follows every cell, including the last cell in a row.
                    LinearLayout linetSpce = (LinearLayout) inflateRow.inflate(
                            R.layout.home_line_col_tpl7_3, this, false);
                    rowLayout.addView(linetSpce);
                }
            }
        }
        
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown only after onDetachedFromWindow has cleared miaoShaUtil and time
        // is still left. On the first attach the util created in setGridCateBeans is still
        // present, so nothing happens.
        long left = countdownEndTime - System.currentTimeMillis();
        if (miaoShaUtil == null && left > 0 && mImgeTime != null) {
            miaoShaUtil = new MiaoShaUtil();
            // Adding one second before the whole-second division offsets initTime's fixed 1000 ms
            // subtraction: 30500 ms left gives 31 seconds, and then a toEnd of 30000 ms.
            initTime((left + 1000) / 1000);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while the view is off-screen. countdownEndTime is kept so that a later
        // attach can resume from it.
        if (miaoShaUtil != null) {
            miaoShaUtil.countdownCancel();
            miaoShaUtil = null;
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * 隐藏默认默认秒杀图片
     */
    private void hidenDefaultPic() {
        
        refresh = false;
        if (mMiaoshaLayout != null) {
            mMiaoshaLayout.setVisibility(View.VISIBLE);
        }
        if (mImgeTime != null) {
            mImgeTime.setVisibility(View.VISIBLE);
        }
        if (mImageMiaoDefault != null) {
            mImageMiaoDefault.setVisibility(View.GONE);
        }
    }
    
    /**
     * Callback for taps on plain cells, given the index of the cell in the list passed to
     * setGridCateBeans.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeFloor7_3CustomView customView, int index);
    }
}
