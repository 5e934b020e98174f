/*
 * Carries a phone-binding status and the new phone number set after a rebind, through plain
 * getters and setters. A fresh object's status is 0, which matches neither constant, and
 * setBindType accepts any int.
 */
package jd.data;


/**
 * 绑定手机状态
 */
public class BindPhoneVO {

    // 已绑定手机状态
    public static final int BINDED_MOBILE = 1;

    // 未绑定手机状态
    public static final int UNBINDED_MOBILE = 2;

    // 绑定的手机状态
    private int bindType;

    // 更换绑定后的新手机号
    private String bindNewPhone;

    public BindPhoneVO() {
    }

    /**
     * 绑定的手机号状态
     *
     * @return
     */
    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    /**
     * 更换之后的新的绑定手机号
     *
     * @return
     */
    public String getBindNewPhone() {
        return bindNewPhone;
    }

    public void setBindNewPhone(String bindNewPhone) {
        this.bindNewPhone = bindNewPhone;
    }
}
