package com.talrinor.payment.jdpaysdk.counter.ui.addcard;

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
 * 添加新卡页：银行卡号与持卡人姓名。
 */
public class AddCardFragment extends BaseFragment2 {

    private AddCardPresenter presenter;
    private SimplePage page;

    public static AddCardFragment newInstance() {
        return new AddCardFragment();
    }

    public void setPresenter(AddCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "添加银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        final EditText cardInput = page.add(new EditText(inflater.getContext()));
        cardInput.setHint("银行卡号");
        cardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText holderInput = page.add(new EditText(inflater.getContext()));
        holderInput.setHint("持卡人姓名");
        CPButton next = page.add(new CPButton(inflater.getContext()));
        next.setText("下一步");
        next.observe(cardInput);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onNextClick(cardInput.getText().toString(), holderInput.getText().toString());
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

    public void setTitle(String title) {
        if (page != null && title != null) {
            page.titleBar.getTitleTxt().setText(title);
        }
    }
}
