package jd.data.common;

import java.io.Serializable;

public class PaymentTextDTO implements Serializable {

    private String payText;
    private int payType;

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
