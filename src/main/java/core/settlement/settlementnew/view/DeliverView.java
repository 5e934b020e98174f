package core.settlement.settlementnew.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.data.common.DeliverTypeData;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.DeliveryUIData;
import core.settlement.settlementnew.presenter.DeliverPresenter;
import core.settlement.view.DeliverTimeWheelDialog;

import java.util.List;

import jd.data.common.PromiseRespItem;

/**
 * Delivery card: the delivery types (a tap on another type settles again), the delivery time
 * (a tap opens the day/slot picker when times can be chosen) and the pickup address.
 */
public class DeliverView extends BaseModuleView<DeliveryUIData> {

    private View deliverTypeView;
    private TextView tvDeliverTypeTitle;
    private LinearLayout deliverTypeContainer;
    private View deliverTimeView;
    private TextView tvDeliverTimeTitle;
    private TextView tvDeliverTime;
    private View ivArrow;
    private View selfAddressView;
    private TextView tvSelfAddress;
    private DeliverPresenter presenter;
    private DeliveryUIData data;

    public DeliverView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(DeliverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_deliver_card;
    }

    @Override
    public void initView(View contentView) {
        deliverTypeView = contentView.findViewById(R.id.ll_deliver_type_view);
        tvDeliverTypeTitle = (TextView) contentView.findViewById(R.id.tv_deliver_type_title);
        deliverTypeContainer = (LinearLayout) contentView.findViewById(R.id.ll_deliver_type);
        deliverTimeView = contentView.findViewById(R.id.rl_deliver_time);
        tvDeliverTimeTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvDeliverTime = (TextView) contentView.findViewById(R.id.tv_deliver_time);
        ivArrow = contentView.findViewById(R.id.iv_arrow);
        selfAddressView = contentView.findViewById(R.id.ll_self_address);
        tvSelfAddress = (TextView) contentView.findViewById(R.id.tv_address);
        deliverTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    @Override
    public void setView(DeliveryUIData data) {
        this.data = data;
        if (data == null) {
            return;
        }
        deliverTypeView.setVisibility(data.isShowDeliverType() ? View.VISIBLE : View.GONE);
        if (data.isShowDeliverType()) {
            tvDeliverTypeTitle.setText(data.getDeliverTypeTitle());
            DeliverTypeData typeData = data.getDeliverTypeData();
            setDeliverTypes(typeData != null ? typeData.getDeliverTypeList() : null, typeData != null ? typeData.getDefaultType() : null);
        }
        deliverTimeView.setVisibility(data.isShowDeliverTime() ? View.VISIBLE : View.GONE);
        if (data.isShowDeliverTime()) {
            tvDeliverTimeTitle.setText(data.getDeliverTimeTitle());
            tvDeliverTime.setText(data.getDefaultDeliverTime());
            ivArrow.setVisibility(data.isCanSelectTime() ? View.VISIBLE : View.GONE);
        }
        selfAddressView.setVisibility(data.isShowSelfAddress() ? View.VISIBLE : View.GONE);
        tvSelfAddress.setText(data.getSelfAddress());
    }

    private void setDeliverTypes(List<DeliverTypeData.DeliverType> types, String selectedType) {
        deliverTypeContainer.removeAllViews();
        if (types == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        for (final DeliverTypeData.DeliverType type : types) {
            if (type == null) {
                continue;
            }
            TextView cell = new TextView(context);
            cell.setText(type.getName());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padH = (int) (12 * density);
            int padV = (int) (5 * density);
            cell.setPadding(padH, padV, padH, padV);
            boolean selected = type.getType() != null && type.getType().equals(selectedType);
            cell.setBackgroundResource(selected ? R.drawable.delivery_time_bg_selected : R.drawable.delivery_time_bg_normal);
            cell.setTextColor(selected ? Color.parseColor("#47b34f") : Color.parseColor("#333333"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (10 * density);
            deliverTypeContainer.addView(cell, lp);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null && !TextUtils.isEmpty(type.getType())) {
                        presenter.selectDeliverType(type.getType());
                    }
                }
            });
        }
    }

    private void showTimePicker() {
        if (data == null || !data.isCanSelectTime() || data.getDeliverTimeNewData() == null || presenter == null) {
            return;
        }
        final List<PromiseRespItem> days = data.getDeliverTimeNewData().getPromiseDateRespItems();
        if (days == null || days.isEmpty()) {
            return;
        }
        presenter.checkTimeIsExsited();
        DeliverTimeWheelDialog dialog = new DeliverTimeWheelDialog(context, true, data.getDeliverTimeTitle(),
                presenter.getSelectedDayIndex(), presenter.getSelectedTimeIndex(),
                new DeliverTimeWheelDialog.DayChangeAdapter() {
                    @Override
                    public int getDayCounts() {
                        return days.size();
                    }

                    @Override
                    public String getDayText(int dayIndex) {
                        return days.get(dayIndex).getPromiseDateText();
                    }
                },
                new DeliverTimeWheelDialog.TimeChangeAdapter() {
                    @Override
                    public int getTimeCounts(int dayIndex) {
                        return days.get(dayIndex).getPromiseTimeRespItems() == null ? 0 : days.get(dayIndex).getPromiseTimeRespItems().size();
                    }

                    @Override
                    public String getTimeText(int dayIndex, int timeIndex) {
                        return days.get(dayIndex).getPromiseTimeRespItems().get(timeIndex).getPromiseTimeText();
                    }

                    @Override
                    public int configTextColor(int dayIndex, int timeIndex) {
                        return R.color.black_333;
                    }
                });
        dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WheelOnItemSelectedListener() {
            @Override
            public void onItemSelected(int dayIndex, int timeIndex) {
                presenter.selectDeliverTime(dayIndex, timeIndex);
            }
        });
        dialog.show();
    }
}
