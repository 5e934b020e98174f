package core.settlement.view;

import android.view.View;
import android.widget.EditText;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;

/**
 * Order remark input.
 */
public class OrderMarkVH implements OrderMarkView {

    private View rootView;
    private EditText etOrderMark;

    public OrderMarkVH(View view) {
        rootView = view;
        etOrderMark = (EditText) view.findViewById(R.id.et_order_mark);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public EditText getOrderMarkEditText() {
        return etOrderMark;
    }

    @Override
    public void setHint(String hint) {
        etOrderMark.setHint(hint);
    }

    @Override
    public String getOrderMark() {
        return etOrderMark.getText().toString().trim();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
