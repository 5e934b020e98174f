package com.talrinor.payment.jdpaysdk.counter.ui.birthday;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.widget.CPButton;

/**
 * 输入持卡人生日页。
 */
public class BirthdayFragment extends BaseFragment2 {

    private BirthdayPresenter presenter;

    public static BirthdayFragment newInstance() {
        return new BirthdayFragment();
    }

    public void setPresenter(BirthdayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "验证身份", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        page.addText("请输入持卡人生日");
        final EditText input = page.add(new EditText(inflater.getContext()));
        input.setHint("如 19900101");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        CPButton sure = page.add(new CPButton(inflater.getContext()));
        sure.setText("确认付款");
        sure.observe(input);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirm(input.getText().toString());
                }
            }
        });
        return page.root;
    }
}
