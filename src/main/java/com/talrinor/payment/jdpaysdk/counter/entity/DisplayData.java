package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 支付应答中的展示数据：是否要设置、认证结果页、成功页（原生或 H5）等。
 */
public class DisplayData implements Serializable {
    private static final long serialVersionUID = 1L;

    private PaySetInfo paySetInfo;
    private boolean needSet;
    private boolean authResult;
    private boolean needAuthPage;
    private boolean needGuidAuth;
    private String authParam;
    private boolean needSucPage;
    private boolean h5SucPage;
    private String h5DataType;
    private String h5PageData;
    public String title;
    public String amount;
    public String desc;

    public PaySetInfo getPaySetInfo() {
        return paySetInfo;
    }

    public boolean isNeedSet() {
        return needSet;
    }

    public void setNeedSet(boolean needSet) {
        this.needSet = needSet;
    }

    public boolean isAuthResult() {
        return authResult;
    }

    public boolean isNeedAuthPage() {
        return needAuthPage;
    }

    public boolean isNeedGuidAuth() {
        return needGuidAuth;
    }

    public String getAuthParam() {
        return authParam;
    }

    public boolean isNeedSucPage() {
        return needSucPage;
    }

    public boolean isH5SucPage() {
        return h5SucPage;
    }

    public String getH5DataType() {
        return h5DataType;
    }

    public String getH5PageData() {
        return h5PageData;
    }
}
