package core.settlement.view;

import android.view.View;
import android.widget.EditText;

/**
 * Order remark (备注) input.
 */
public interface OrderMarkView extends BaseView {

    View getRootView();

    EditText getOrderMarkEditText();

    void setHint(String hint);

    String getOrderMark();
}
