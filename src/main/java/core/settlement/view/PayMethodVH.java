package core.settlement.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.PayMethodPresenter;

import java.util.List;

import jd.data.common.PaymentTextDTO;

/**
 * Pay method row: one cell per way to pay, the chosen one highlighted.
 */
public class PayMethodVH implements PayMethodView {

    private View rootView;
    private TextView tvTitle;
    private LinearLayout payContainer;
    private PayMethodPresenter presenter;

    public PayMethodVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        payContainer = (LinearLayout) view.findViewById(R.id.ll_pay_method);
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
    public void setPayMethods(List<PaymentTextDTO> payMethods, int selectedPayType) {
        payContainer.removeAllViews();
        if (payMethods == null) {
            return;
        }
        float density = rootView.getResources().getDisplayMetrics().density;
        for (final PaymentTextDTO payMethod : payMethods) {
            if (payMethod == null) {
                continue;
            }
            TextView cell = new TextView(rootView.getContext());
            cell.setText(payMethod.getPayText());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padH = (int) (12 * density);
            int padV = (int) (5 * density);
            cell.setPadding(padH, padV, padH, padV);
            boolean selected = payMethod.getPayType() == selectedPayType;
            cell.setBackgroundResource(selected ? R.drawable.delivery_time_bg_selected : R.drawable.delivery_time_bg_normal);
            cell.setTextColor(selected ? Color.parseColor("#47b34f") : Color.parseColor("#333333"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (10 * density);
            payContainer.addView(cell, lp);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.selectPayMethod(payMethod.getPayType());
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (PayMethodPresenter) presenter;
    }
}
