package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;

import java.io.Serializable;

/**
 * 商品信息（咨询商品时展示的卡片）。
 */
public class IepGetProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(fieldName = "code")
    public int code;
    @JSONField(fieldName = "msg")
    public String msg;
    public Body result;
    /** 旧接口（mobile/api，ptype m_product_info）的商品信息 */
    @JSONField(fieldName = "body")
    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pid;
        @JSONField(fieldName = "name")
        public String name;
        /** 价格文本 */
        public String price2;
        public String imgurl;
        /** 商品页地址 */
        public String url;
        /** 已下载到本地的商品图 */
        public String imgLocalPath;
        /** 旧接口（mobile/api）的字段：商品编号、价格文本、服务说明、店铺名、品牌名 */
        @JSONField(fieldName = "id")
        public String id;
        @JSONField(fieldName = "price")
        public String price;
        @JSONField(fieldName = "serviceInfo")
        public String serviceInfo;
        @JSONField(fieldName = "pStoreName")
        public String pStoreName;
        @JSONField(fieldName = "shopName")
        public String shopName;
        @JSONField(fieldName = "brandName")
        public String brandName;

        @Override
        public String toString() {
            return "Body [pid=" + pid + ", name=" + name + ", price2=" + price2 + ", imgurl=" + imgurl + ", url=" + url + "]";
        }
    }
}
