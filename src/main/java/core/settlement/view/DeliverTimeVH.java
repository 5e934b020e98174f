package core.settlement.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.DeliverTimePresenter;

/**
 * Delivery time row; a tap opens the time picker when the presenter has times to offer.
 */
public class DeliverTimeVH implements DeliverTimeView, View.OnClickListener {

    private View rootView;
    private TextView tvTitle;
    private TextView tvDeliverTime;
    private View ivArrow;
    private DeliverTimePresenter presenter;
    private DeliverTimeWheelDialog dialog;
    private boolean timeEnabled = true;

    public DeliverTimeVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDeliverTime = (TextView) view.findViewById(R.id.tv_deliver_time);
        ivArrow = view.findViewById(R.id.iv_arrow);
        view.findViewById(R.id.rl_deliver_time).setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setDeliverTime(String deliverTime) {
        tvDeliverTime.setText(deliverTime);
    }

    @Override
    public void setDeliverTimeSpan(CharSequence deliverTime) {
        tvDeliverTime.setText(deliverTime);
    }

    @Override
    public void setSelectedTimeDisabled() {
        timeEnabled = false;
        tvDeliverTime.setTextColor(Color.parseColor("#999999"));
        ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void showArrow() {
        if (timeEnabled) {
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideArrow() {
        ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void setBtnOkAbled() {
        if (dialog != null) {
            dialog.setOkEnabled(true);
        }
    }

    @Override
    public void setBtnOkDisabled() {
        if (dialog != null) {
            dialog.setOkEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter == null || !timeEnabled || !presenter.isOpenMenu()) {
            return;
        }
        if (presenter.isWaimai()) {
            final DeliverTimeWheelDialog.WaimaiTimeChangeAdapter adapter = presenter.getWaimaiTimeChangeAdapter();
            dialog = new DeliverTimeWheelDialog(getContext(), tvTitle.getText().toString(), presenter.getSelectedTimeIndex(), adapter);
            dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WaimaiWheelOnItemSelectedListener() {
                @Override
                public void onItemSelected(int timeIndex) {
                    presenter.setDeliverTimeForSelectedForWaimai(timeIndex);
                }
            });
        } else {
            final DeliverTimeWheelDialog.DayChangeAdapter dayAdapter = presenter.getDayChangeWheelAdapter();
            final DeliverTimeWheelDialog.TimeChangeAdapter timeAdapter = presenter.getTimeChangeWheelAdapter();
            dialog = new DeliverTimeWheelDialog(getContext(), true, tvTitle.getText().toString(),
                    presenter.getSelectedDayIndex(), presenter.getSelectedTimeIndex(), dayAdapter, timeAdapter);
            dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WheelOnItemSelectedListener() {
                @Override
                public void onItemSelected(int dayIndex, int timeIndex) {
                    if (!presenter.isAbled) {
                        return;
                    }
                    String day = dayAdapter.getDayText(dayIndex);
                    String time = timeAdapter.getTimeText(dayIndex, timeIndex);
                    setDeliverTime((day == null ? "" : day) + " " + (time == null ? "" : time));
                    presenter.setDeliverTimeForSelected(dayIndex, timeIndex);
                }
            });
        }
        dialog.show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (DeliverTimePresenter) presenter;
    }
}
