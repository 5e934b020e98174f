package core.settlement.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.ui.view.PushFromBottomDialog;
import jd.ui.wheel.widget.OnWheelChangedListener;
import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Bottom sheet with wheels to pick a time: either one wheel of times (take-out orders, reasons
 * lists) or a day wheel and a time wheel whose entries follow the chosen day. "确定" reports the
 * chosen indexes through the listener of the same shape.
 */
public class DeliverTimeWheelDialog extends PushFromBottomDialog {

    /** Days of the two-wheel picker */
    public interface DayChangeAdapter {
        int getDayCounts();

        String getDayText(int dayIndex);
    }

    /** Times of one day of the two-wheel picker; configTextColor gives a colour resource */
    public interface TimeChangeAdapter {
        int getTimeCounts(int dayIndex);

        String getTimeText(int dayIndex, int timeIndex);

        int configTextColor(int dayIndex, int timeIndex);
    }

    /** The single wheel of times */
    public interface WaimaiTimeChangeAdapter {
        int getTimeCounts();

        String getTimeText(int timeIndex);
    }

    public interface WheelOnItemSelectedListener {
        void onItemSelected(int dayIndex, int timeIndex);
    }

    public interface WaimaiWheelOnItemSelectedListener {
        void onItemSelected(int timeIndex);
    }

    private final Context context;
    private final LinearLayout root;
    private TextView btnOk;
    private WheelView dayWheel;
    private WheelView timeWheel;
    private DayChangeAdapter dayChangeAdapter;
    private TimeChangeAdapter timeChangeAdapter;
    private WaimaiTimeChangeAdapter waimaiTimeChangeAdapter;
    private WheelOnItemSelectedListener onItemSelectedListener;
    private WaimaiWheelOnItemSelectedListener waimaiOnItemSelectedListener;

    /**
     * One wheel of times, opened at selectedIndex.
     */
    public DeliverTimeWheelDialog(Context context, String title, int selectedIndex, WaimaiTimeChangeAdapter adapter) {
        this(context, new LinearLayout(context));
        this.waimaiTimeChangeAdapter = adapter;
        initFrame(title);
        timeWheel = addWheel(root, 1);
        timeWheel.setViewAdapter(new TextAdapter(context) {
            @Override
            public int getItemsCount() {
                return waimaiTimeChangeAdapter == null ? 0 : waimaiTimeChangeAdapter.getTimeCounts();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return waimaiTimeChangeAdapter.getTimeText(index);
            }
        });
        timeWheel.setCurrentItem(inRange(selectedIndex, adapter == null ? 0 : adapter.getTimeCounts()));
        addButtons();
    }

    /**
     * A day wheel and a time wheel, opened at dayIndex / timeIndex.
     *
     * @param cancelOnTouchOutside whether a touch outside the sheet closes it
     */
    public DeliverTimeWheelDialog(Context context, boolean cancelOnTouchOutside, String title, int dayIndex, int timeIndex,
                                  DayChangeAdapter dayAdapter, TimeChangeAdapter timeAdapter) {
        this(context, new LinearLayout(context));
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        this.dayChangeAdapter = dayAdapter;
        this.timeChangeAdapter = timeAdapter;
        initFrame(title);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dayWheel = addWheel(wheels, 2);
        timeWheel = addWheel(wheels, 3);
        dayWheel.setViewAdapter(new TextAdapter(context) {
            @Override
            public int getItemsCount() {
                return dayChangeAdapter == null ? 0 : dayChangeAdapter.getDayCounts();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return dayChangeAdapter.getDayText(index);
            }
        });
        int days = dayAdapter == null ? 0 : dayAdapter.getDayCounts();
        int day = inRange(dayIndex, days);
        dayWheel.setCurrentItem(day);
        setTimesOfDay(day, timeIndex);
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setTimesOfDay(newValue, 0);
            }
        });
        timeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateOkState();
            }
        });
        addButtons();
        updateOkState();
    }

    private DeliverTimeWheelDialog(Context context, LinearLayout root) {
        super(context, root);
        this.context = context;
        this.root = root;
    }

    private void initFrame(String title) {
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = dp(12);
            titleView.setPadding(pad, pad, pad, pad);
            titleView.setText(title);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private WheelView addWheel(LinearLayout parent, float weight) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        if (parent == root) {
            wheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    private void addButtons() {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton("取消");
        btnOk = newButton("确定");
        btnOk.setTextColor(Color.parseColor("#0078ff"));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
    }

    private void onOk() {
        if (dayWheel != null) {
            int day = dayWheel.getCurrentItem();
            boolean hasTimes = dayChangeAdapter != null && dayChangeAdapter.getDayCounts() > 0
                    && timeChangeAdapter != null && timeChangeAdapter.getTimeCounts(day) > 0;
            if (onItemSelectedListener != null && hasTimes) {
                onItemSelectedListener.onItemSelected(day, timeWheel.getCurrentItem());
            }
        } else {
            boolean hasTimes = waimaiTimeChangeAdapter != null && waimaiTimeChangeAdapter.getTimeCounts() > 0;
            if (waimaiOnItemSelectedListener != null && hasTimes) {
                waimaiOnItemSelectedListener.onItemSelected(timeWheel.getCurrentItem());
            }
        }
        dismiss();
    }

    private TextView newButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        int pad = dp(14);
        button.setPadding(0, pad, 0, pad);
        return button;
    }

    private void setTimesOfDay(final int day, int timeIndex) {
        timeWheel.setViewAdapter(new TextAdapter(context) {
            @Override
            public int getItemsCount() {
                return timeChangeAdapter == null || dayChangeAdapter == null || dayChangeAdapter.getDayCounts() == 0
                        ? 0 : timeChangeAdapter.getTimeCounts(day);
            }

            @Override
            protected CharSequence getItemText(int index) {
                return timeChangeAdapter.getTimeText(day, index);
            }

            @Override
            protected int getItemColorRes(int index) {
                int colorRes = timeChangeAdapter.configTextColor(day, index);
                updateOkState();
                return colorRes;
            }
        });
        int times = timeChangeAdapter == null || dayChangeAdapter == null || dayChangeAdapter.getDayCounts() == 0
                ? 0 : timeChangeAdapter.getTimeCounts(day);
        timeWheel.setCurrentItem(inRange(timeIndex, times));
        updateOkState();
    }

    /**
     * The OK button follows the slot under the cursor: the adapter's colour call for that slot comes
     * last (also after drawing other rows), so the view it tells (setBtnOkAbled/Disabled) ends in
     * the state of that slot.
     */
    private void updateOkState() {
        if (dayWheel == null || timeChangeAdapter == null || dayChangeAdapter == null || dayChangeAdapter.getDayCounts() == 0) {
            return;
        }
        int day = dayWheel.getCurrentItem();
        if (timeChangeAdapter.getTimeCounts(day) > 0) {
            timeChangeAdapter.configTextColor(day, timeWheel.getCurrentItem());
        }
    }

    public void setOkEnabled(boolean enabled) {
        if (btnOk != null) {
            btnOk.setEnabled(enabled);
            btnOk.setTextColor(enabled ? Color.parseColor("#0078ff") : Color.parseColor("#999999"));
        }
    }

    public void setOnItemSelectedListener(WheelOnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnItemSelectedListener(WaimaiWheelOnItemSelectedListener listener) {
        this.waimaiOnItemSelectedListener = listener;
    }

    private int inRange(int index, int count) {
        if (count <= 0 || index < 0) {
            return 0;
        }
        return index >= count ? count - 1 : index;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Text adapter whose rows may each get their own colour.
     */
    private abstract class TextAdapter extends AbstractWheelTextAdapter {

        private int index;

        TextAdapter(Context context) {
            super(context);
        }

        protected int getItemColorRes(int index) {
            return 0;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            this.index = index;
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            int colorRes = getItemColorRes(index);
            if (colorRes != 0) {
                view.setTextColor(context.getResources().getColor(colorRes));
            }
        }
    }
}
