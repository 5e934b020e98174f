package core.settlement.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.BookInfoPresenter;

/**
 * Orderer name and mobile inputs; the notice icon opens the booking notice.
 */
public class BookInfoVH implements BookInfoView, View.OnClickListener {

    private View rootView;
    private TextView tvTitle;
    private EditText etName;
    private EditText etMobile;
    private View ivNotice;
    private BookInfoPresenter presenter;

    public BookInfoVH(View view) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etName = (EditText) view.findViewById(R.id.et_book_name);
        etMobile = (EditText) view.findViewById(R.id.et_book_mobile);
        ivNotice = view.findViewById(R.id.iv_book_notice);
        ivNotice.setOnClickListener(this);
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
    public void setHint(String hint) {
        ivNotice.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBookMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public String getBookName() {
        return etName.getText().toString().trim();
    }

    @Override
    public String getBookMobile() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.openNotice(rootView.getContext());
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (BookInfoPresenter) presenter;
    }
}
