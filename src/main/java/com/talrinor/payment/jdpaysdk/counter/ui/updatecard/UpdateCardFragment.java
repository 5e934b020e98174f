package com.talrinor.payment.jdpaysdk.counter.ui.updatecard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.widget.CPButton;

/**
 * 更新银行卡信息页：预留手机号与有效期。
 */
public class UpdateCardFragment extends BaseFragment2 {

    private UpdateCardPresenter presenter;
    private SimplePage page;
    private TextView cardText;
    private TextView nameText;
    private EditText phoneInput;
    private EditText validInput;
    private CPButton sure;

    public static UpdateCardFragment newInstance() {
        return new UpdateCardFragment();
    }

    public void setPresenter(UpdateCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        cardText = page.addText("");
        nameText = page.addText("");
        phoneInput = page.add(new EditText(inflater.getContext()));
        phoneInput.setHint("银行预留手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        validInput = page.add(new EditText(inflater.getContext()));
        validInput.setHint("有效期（月/年）");
        sure = page.add(new CPButton(inflater.getContext()));
        sure.observe(phoneInput);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirm(phoneInput.getText().toString(), validInput.getText().toString());
                }
            }
        });
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    public void show(String title, String bankName, String cardNum, String holder, String phone,
            String validDate, String buttonText) {
        page.titleBar.getTitleTxt().setText(title);
        cardText.setText((bankName == null ? "" : bankName) + " " + (cardNum == null ? "" : cardNum));
        nameText.setText(holder);
        if (phone != null && phoneInput.getText().length() == 0) {
            phoneInput.setText(phone);
        }
        if (validDate != null && validInput.getText().length() == 0) {
            validInput.setText(validDate);
        }
        sure.setText(buttonText);
    }
}
