package jd.data.groupbuy;

import java.io.Serializable;

public class JBeanReq implements Serializable {

    private int jdBeansCount;
    private String key;
    private String payPwd;

    public int getJdBeansCount() {
        return jdBeansCount;
    }

    public void setJdBeansCount(int jdBeansCount) {
        this.jdBeansCount = jdBeansCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
