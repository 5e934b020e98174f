/*
 * A Serializable deal option whose code, name, remark and usable flag are set once by the
 * constructor and then read through getters.
 */
package core.salesupport.data.model;

import java.io.Serializable;

public class SkuAfsDeal implements Serializable {
    private  String dealCode;
    private  boolean dealUsable;
    private  String dealRemark;
    private  String dealName;

    /**
     * The parameter order is code, name, remark, usable, which differs from the field order, and
     * the three String parameters are easy to swap without a compile error.
     */
    public SkuAfsDeal(String dealCode, String dealName, String dealRemark, boolean dealUsable) {
        this.dealCode=dealCode;
        this.dealName=dealName;
        this.dealRemark=dealRemark;
        this.dealUsable=dealUsable;
    }

    public String getDealCode() {
        return dealCode;
    }

    public boolean isDealUsable() {
        return dealUsable;
    }

    public String getDealRemark() {
        return dealRemark;
    }

    public String getDealName() {
        return dealName;
    }

}
