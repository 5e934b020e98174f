package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 银行卡信息。
 */
public class BankCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankCardNum;
    public String bankName;
    public String bankCodeEn;
    public String cardType;
    public String telephone;
    public String validDate;
    public String cvv;
    public boolean isPayNeedCvv;
    public String signResult;
    public String reBindCardType;
    public CertInfo certInfo;

    public String getReBindCardType() {
        return reBindCardType;
    }

    /**
     * 支付请求中携带的卡信息：去掉证件信息的副本。
     */
    public BankCardInfo getPayParamBankCard() {
        BankCardInfo card = new BankCardInfo();
        card.bankCardNum = bankCardNum;
        card.bankName = bankName;
        card.bankCodeEn = bankCodeEn;
        card.cardType = cardType;
        card.telephone = telephone;
        card.validDate = validDate;
        card.cvv = cvv;
        card.signResult = signResult;
        return card;
    }
}
