package com.talrinor.payment.jdpaysdk.counter.entity;

/**
 * 错误弹框按钮的动作。
 */
public class ButtonLinkType {
    /** 回到上一页 */
    public static final String FINISH = "FINISH";
    /** 结束收银台 */
    public static final String CLOSESDK = "CLOSESDK";
    /** 关闭弹框，留在本页 */
    public static final String CLOSE = "CLOSE";
    /** 打开链接 */
    public static final String URL = "URL";
}
