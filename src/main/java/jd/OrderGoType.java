/*
 * Carries one page variant: an int type code plus four display strings (title, cart summary label,
 * error text, top error notice). A caller sets them once through the constructor and can change
 * them later through setters. Nothing here checks the type against the three constants, so any int
 * is accepted.
 */
package jd;

/**
 * 页面类型
 */
public class OrderGoType {
    //type   1：第二次购买  2.门店到家 3.次日达
    //titletips    标题
    //dialogtips   购物车统计名称
    //errortips    错误信息文字提示
    //errorhints   错误信息顶部通知
    private int type;
    private String titletips;
    private String dialogtips;
    private String errorhints;

    private String errortips;
    /**
     * Codes a caller can store in type, numbered as in the comment above. They are plain ints, not
     * an enum, so they are compared with == and an unknown number passes through unchecked.
     */
    public static final int ORDER_TYPE_Rebuy=1;
    public static final int ORDER_TYPE_StoreHome=2;
    public static final int ORDER_TYPE_GoodHome=3;

    /**
     * The parameters come in the order type, title, dialog, error tips, error hints. The body
     * assigns hints before tips, but each value lands in its own field, so callers must pass tips
     * fourth and hints fifth.
     */
    public OrderGoType(int argType, String argTitletips, String argDialogtips, String argErrortips, String argErrorhints) {
        this.type = argType;
        this.titletips = argTitletips;
        this.dialogtips=argDialogtips;
        this.errorhints=argErrorhints;
        this.errortips=argErrortips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitletips(String titletips) {
        this.titletips = titletips;
    }

    public String getTitletips() {
        return titletips;
    }

    public void setDialogtips(String dialogtips) {
        this.dialogtips = dialogtips;
    }

    public String getDialogtips() {
        return dialogtips;
    }

    public void setErrortips(String errortips) {
        this.errortips = errortips;
    }

    public String getErrortips() {
        return errortips;
    }

    public void setErrorhints(String errorhints) {
        this.errorhints = errorhints;
    }

    public String getErrorhints() {
        return errorhints;
    }
}
