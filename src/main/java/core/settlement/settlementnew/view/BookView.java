package core.settlement.settlementnew.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.BookUIData;
import core.settlement.settlementnew.presenter.BookPresenter;

/**
 * Orderer card: name and mobile of the orderer, read when the order is submitted.
 */
public class BookView extends BaseModuleView<BookUIData> {

    private EditText etBookName;
    private EditText etBookMobile;
    private View line;
    private BookPresenter presenter;

    public BookView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(BookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_book_card;
    }

    @Override
    public void initView(View contentView) {
        etBookName = (EditText) contentView.findViewById(R.id.et_book_name);
        etBookMobile = (EditText) contentView.findViewById(R.id.et_book_mobile);
        line = contentView.findViewById(R.id.line);
    }

    @Override
    public void setView(BookUIData data) {
        if (data == null) {
            return;
        }
        line.setVisibility(data.isShowLine() ? View.VISIBLE : View.GONE);
        if (data.getBookMobile() != null && etBookMobile.getText().length() == 0) {
            etBookMobile.setText(data.getBookMobile());
        }
    }

    public String getBookName() {
        return etBookName != null ? etBookName.getText().toString().trim() : "";
    }

    public String getBookMobile() {
        return etBookMobile != null ? etBookMobile.getText().toString().trim() : "";
    }
}
