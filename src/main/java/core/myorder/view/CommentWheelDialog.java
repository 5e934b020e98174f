package core.myorder.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderDeliveryCommentData;
import core.myorder.data.PickDataFormat;

import java.util.ArrayList;
import java.util.List;

import jd.point.DataPointUtils;
import jd.ui.view.PushFromBottomDialog;
import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 评价页“实际送达时间”的选择框：日期、小时、分钟三个滚轮，默认停在服务端给的默认时间上。
 */
public class CommentWheelDialog extends PushFromBottomDialog {

    public interface CommentWheelOnItemSelectedListener {

        void onItemSelected(String date, String min, String time);
    }

    private final WheelView mDateWheel;
    private final WheelView mHourWheel;
    private final WheelView mMinuteWheel;
    private final List<String> mDates = new ArrayList<>();
    private final List<String> mHours = new ArrayList<>();
    private final List<String> mMinutes = new ArrayList<>();
    private String mOrderId;

    public CommentWheelDialog(final Context context, OrderDeliveryCommentData data, final CommentWheelOnItemSelectedListener listener) {
        super(context, R.layout.comment_wheel_dialog);
        if (data != null && data.getPickDataFormats() != null) {
            for (PickDataFormat format : data.getPickDataFormats()) {
                if (format != null && format.getDate() != null) {
                    mDates.add(format.getDate());
                }
            }
        }
        for (int h = 0; h < 24; h++) {
            mHours.add(String.format("%02d", h));
        }
        for (int m = 0; m < 60; m += 10) {
            mMinutes.add(String.format("%02d", m));
        }
        TextView title = (TextView) findViewById(R.id.comment_wheel_title);
        title.setText("实际送达时间");
        mDateWheel = initWheel(context, R.id.comment_wheel_date, mDates);
        mHourWheel = initWheel(context, R.id.comment_wheel_hour, mHours);
        mMinuteWheel = initWheel(context, R.id.comment_wheel_minute, mMinutes);
        if (data != null) {
            int dateIndex = data.getDefaultSelectedDate() != null ? mDates.indexOf(data.getDefaultSelectedDate()) : -1;
            if (dateIndex >= 0) {
                mDateWheel.setCurrentItem(dateIndex);
            }
            if (data.getDefaultSelectedHour() >= 0 && data.getDefaultSelectedHour() < 24) {
                mHourWheel.setCurrentItem(data.getDefaultSelectedHour());
            }
            if (data.getDefaultSelectedMinute() >= 0 && data.getDefaultSelectedMinute() < 60) {
                mMinuteWheel.setCurrentItem(data.getDefaultSelectedMinute() / 10);
            }
        }
        Button ok = (Button) findViewById(R.id.comment_wheel_ok);
        Button cancel = (Button) findViewById(R.id.comment_wheel_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !mDates.isEmpty()) {
                    listener.onItemSelected(mDates.get(mDateWheel.getCurrentItem()), " " + mHours.get(mHourWheel.getCurrentItem()),
                            ":" + mMinutes.get(mMinuteWheel.getCurrentItem()));
                }
                DataPointUtils.addClick(context, "comment", "click_sjbd_ok", "orderid", mOrderId);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private WheelView initWheel(Context context, int id, List<String> items) {
        WheelView wheel = (WheelView) findViewById(id);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new TextAdapter(context, items));
        wheel.setCurrentItem(0);
        return wheel;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    private static class TextAdapter extends AbstractWheelTextAdapter {

        private final List<String> mItems;

        TextAdapter(Context context, List<String> items) {
            super(context);
            mItems = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mItems.get(index);
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }
    }
}
