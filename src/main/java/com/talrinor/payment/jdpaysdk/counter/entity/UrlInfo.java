package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 收银台用到的链接：帮助页、修改密码页。
 */
public class UrlInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String helpUrl;
    public String modifyPcPwdUrl;
    public String modifyPwdUrl;
}
