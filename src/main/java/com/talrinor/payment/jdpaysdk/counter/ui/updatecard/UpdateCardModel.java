package com.talrinor.payment.jdpaysdk.counter.ui.updatecard;

import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CertInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;

/**
 * 更新银行卡信息页的数据。
 */
public class UpdateCardModel {

    public final BankCardInfo bankCardInfo;
    public final CertInfo certInfo;
    public final String title;
    public final String buttonText;
    public final CheckParam payParams;

    public UpdateCardModel(BankCardInfo bankCardInfo, CertInfo certInfo, String title, String buttonText,
            CheckParam payParams) {
        this.bankCardInfo = bankCardInfo;
        this.certInfo = certInfo;
        this.title = title;
        this.buttonText = buttonText;
        this.payParams = payParams;
    }

    public static boolean check(UpdateCardModel model) {
        return model != null && model.bankCardInfo != null && model.payParams != null;
    }
}
