package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 错误弹框中的一个按钮：文字、动作（见 ButtonLinkType）与链接地址。
 */
public class CheckErrorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String btnText;
    public String btnLink;
    public String url;
}
