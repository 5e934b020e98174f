package core.settlement.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.data.common.DeliverTypeData;
import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.DeliverTypePresenter;

import java.util.List;

/**
 * Delivery type row: one cell per type, the chosen one highlighted; a tap on another cell hands
 * the type to the presenter.
 */
public class DeliverTypeVH implements DeliverTypeView {

    private View rootView;
    private TextView tvTitle;
    private LinearLayout typeContainer;
    private DeliverTypePresenter presenter;

    public DeliverTypeVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        typeContainer = (LinearLayout) view.findViewById(R.id.ll_deliver_type);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setDeliverTypes(List<DeliverTypeData.DeliverType> types, String selectedType) {
        typeContainer.removeAllViews();
        if (types == null) {
            return;
        }
        float density = rootView.getResources().getDisplayMetrics().density;
        for (final DeliverTypeData.DeliverType type : types) {
            if (type == null) {
                continue;
            }
            TextView cell = new TextView(rootView.getContext());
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
            typeContainer.addView(cell, lp);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.selectDeliverType(type.getType());
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (DeliverTypePresenter) presenter;
    }
}
