/*
 * Holds customer and entry details in a serializable, cloneable form. clone copies the outer
 * object field by field, then gives the copy its own UnifiedEntry instance. As a result, changing
 * the copy's entry fields leaves the original untouched.
 */
package com.fennovel.sdk;

import java.io.Serializable;

public class IpcTransferObject implements Serializable, Cloneable {

    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public Object clone() {
        IpcTransferObject ipcTransferObject = null;
        try {
            // Object.clone copies field by field, so at this point the copy's unifiedEntry still
            // points at this object's instance.
            ipcTransferObject = (IpcTransferObject) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        // Replaces the shared reference with a separate copy; with no entry, the copy keeps null.
        if (unifiedEntry != null) {
            ipcTransferObject.unifiedEntry = (UnifiedEntry) this.unifiedEntry.clone();
        }
        return ipcTransferObject;
    }

    @Override
    public String toString() {
        // Only from, pin, customer_type and unifiedEntry are listed; fromjimi and source are left
        // out.
        return "IpcTransferObject{" +
                "from='" + from + '\'' +
                ", pin='" + pin + '\'' +
                ", customer_type=" + customer_type +
                ", unifiedEntry=" + unifiedEntry +
                '}';
    }

    /**
     * 客户来源标识
     */
    public String from;
    public int fromjimi;
    public String source;
    /**
     * 用户登录帐号
     */
    public String pin;
    public int customer_type;

    /**
     * 统一入口
     */
    public UnifiedEntry unifiedEntry;

    /**
     * Every field is a String, so the shallow copy made by clone is enough to let copies be
     * changed independently.
     */
    public static class UnifiedEntry implements Serializable, Cloneable {

        public String content;
        public String entry;
        public String skillId;
        public String groupId;
        public String venderId;
        public String orderId;           //订单号
        public String orderValue;        //订单总额
        public String orderTime;         //下单时间
        public String orderUrl;          //订单链接

        public String pid;               //商品编码
        public String purl;              //商品链接地址
        public String pname;             //商品名称
        public String pprice;            //商品金额

        public String repairId;          //保修单ID

        public String pStoreName;

        @Override
        public Object clone() {
            Object o = null;
            try {
                // Shallow field copy; the result is null if cloning is refused.
                o = super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return o;
        }

        @Override
        public String toString() {
            return "UnifiedEntry{" +
                    "content='" + content + '\'' +
                    ", entry='" + entry + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", orderValue='" + orderValue + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", orderUrl='" + orderUrl + '\'' +
                    ", pid='" + pid + '\'' +
                    ", purl='" + purl + '\'' +
                    ", pname='" + pname + '\'' +
                    ", pprice='" + pprice + '\'' +
                    ", repairId='" + repairId + '\'' +
                    ", pStoreName='" + pStoreName + '\'' +
                    '}';
        }
    }
}
