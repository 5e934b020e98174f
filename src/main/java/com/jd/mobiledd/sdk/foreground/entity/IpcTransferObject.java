/*
 * Holds who sent a request and an optional nested entry record describing what it concerns, such
 * as an order, a product or a service request, in a form that can be serialized and cloned.
 * Cloning the outer object also clones the nested entry, so a copy can have its entry changed
 * without touching the original. Both toString methods build a one-line summary of selected fields
 * for logging.
 */
package com.jd.mobiledd.sdk.foreground.entity;


import java.io.Serializable;

public class IpcTransferObject implements Serializable, Cloneable {
    /**
     * Keeping this fixed lets previously serialized instances still deserialize; it should change
     * only when a field change makes old data unreadable.
     */
    private static final long serialVersionUID = 1L;
    public String from; //发送方应用全称,标准包名
    public String pin;
    //0为普通用户
    //1为vip用户
    //2为合作客商用户
    public int customer_type;
    public String source;
    public int fromjimi;//0为来自统一入口
    public UnifiedEntry unifiedEntry;

    public IpcTransferObject() {
    }

    public static class UnifiedEntry implements Serializable, Cloneable {
        private static final long serialVersionUID = 1L;
        public String content;
        public String entry; //入口参数
        public String skillId;
        public String venderId;
        public String orderId;
        public String orderValue;
        public String orderTime;
        public String orderUrl;  //订单详情对应的页面地址
        public String pid; //商品的skuid
        public String purl;  //商品图片url
        public String pname; //商品名字
        public String pprice; //商品价格
        public String pStoreName;//仅用于采销商家客服 商家名称
        public String repairId; //服务单号

        public UnifiedEntry() {
        }

        @Override
        public Object clone() {
            Object o = null;
            try {
                // All fields are Strings, so the field-by-field copy made by Object.clone gives an
                // independent copy. The catch cannot run while the class implements Cloneable, but
                // if it did, null would be returned.
                o = super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return o;
        }

        @Override
        public String toString() {
            // The orderUrl value is printed under the label productUrl, and pStoreName is not
            // printed.
            return "UnifiedEntry{" +
                    "content='" + content + '\'' +
                    ", entry='" + entry + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", orderValue='" + orderValue + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", productUrl='" + orderUrl + '\'' +
                    ", pid='" + pid + '\'' +
                    ", purl='" + purl + '\'' +
                    ", pname='" + pname + '\'' +
                    ", pprice='" + pprice + '\'' +
                    ", repairId='" + repairId + '\'' +
                    '}';
        }
    }

    @Override
    public Object clone() {
        IpcTransferObject o = null;
        try {
            // Object.clone copies fields by reference, so after this line the copy still shares
            // the original's UnifiedEntry.
            o = (IpcTransferObject) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }

        // Replacing the shared reference with a clone separates the two entries. A null entry
        // simply stays null in the copy.
        if(unifiedEntry != null)
            o.unifiedEntry = (UnifiedEntry) unifiedEntry.clone();

        return o;
    }

    @Override
    public String toString() {
        // The nested entry is printed through its own toString; source and fromjimi are left out.
        return "IpcTransferObject{" +
                "from='" + from + '\'' +
                ", pin='" + pin + '\'' +
                ", customer_type=" + customer_type +
                ", unifiedEntry=" + unifiedEntry +
                '}';
    }
}
