package jd.data;

import java.io.Serializable;

public class PaymentTextBeanList implements Serializable {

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
