package com.jd.mobiledd.sdk.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 进入咨询的参数：由宿主应用以json放在 "action" 中传入（gson按字段名），会话中保存在 AppSetting。
 */
public class IpcTransferObject implements Serializable, Cloneable, Parcelable {

    private static final long serialVersionUID = 1L;

    /** 入口动作，例如 com.jd.start.dd.entryask */
    public String from;
    public String pin;
    /** 0 普通用户，1 vip，2 合作客商 */
    public int customer_type;
    public String source;
    public UnifiedEntry unifiedEntry;

    public IpcTransferObject() {
    }

    public static class UnifiedEntry implements Serializable, Cloneable {
        private static final long serialVersionUID = 1L;
        public String content;
        /** 入口参数 */
        public String entry;
        /** 技能组 */
        public String groupId;
        public String venderId;
        public String orderId;
        public String orderValue;
        public String orderTime;
        /** 订单详情对应的页面地址 */
        public String orderUrl;
        /** 商品的skuid */
        public String pid;
        public String purl;
        public String pname;
        public String pprice;
        /** 商家名称 */
        public String pStoreName;
        /** 服务单号 */
        public String repairId;

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return "UnifiedEntry{content='" + content + "', entry='" + entry + "', groupId='" + groupId + "', venderId='"
                    + venderId + "', orderId='" + orderId + "', orderValue='" + orderValue + "', orderTime='" + orderTime
                    + "', orderUrl='" + orderUrl + "', pid='" + pid + "', purl='" + purl + "', pname='" + pname
                    + "', pprice='" + pprice + "', pStoreName='" + pStoreName + "', repairId='" + repairId + "'}";
        }
    }

    /** unifiedEntry 一并复制 */
    @Override
    public Object clone() {
        try {
            IpcTransferObject o = (IpcTransferObject) super.clone();
            if (unifiedEntry != null) {
                o.unifiedEntry = (UnifiedEntry) unifiedEntry.clone();
            }
            return o;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(pin);
        dest.writeInt(customer_type);
        dest.writeString(source);
        dest.writeSerializable(unifiedEntry);
    }

    public static final Creator<IpcTransferObject> CREATOR = new Creator<IpcTransferObject>() {
        @Override
        public IpcTransferObject createFromParcel(Parcel source) {
            IpcTransferObject o = new IpcTransferObject();
            o.from = source.readString();
            o.pin = source.readString();
            o.customer_type = source.readInt();
            o.source = source.readString();
            o.unifiedEntry = (UnifiedEntry) source.readSerializable();
            return o;
        }

        @Override
        public IpcTransferObject[] newArray(int size) {
            return new IpcTransferObject[size];
        }
    };

    @Override
    public String toString() {
        return "IpcTransferObject{from='" + from + "', pin='" + pin + "', customer_type=" + customer_type + ", source='"
                + source + "', unifiedEntry=" + unifiedEntry + "}";
    }
}
