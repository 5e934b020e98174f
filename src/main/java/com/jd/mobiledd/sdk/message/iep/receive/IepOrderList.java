package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表。
 */
public class IepOrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public ArrayList<Body> result;
    /** 旧接口（mobile/api）的订单列表 */
    @JSONField(fieldName="body")
    public ArrayList<Body> body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String orderId;
        public String orderPrice;
        /** 下单时间（毫秒） */
        public long time;
        public ArrayList<Products> products;
        /** 界面上显示的图片和时间 */
        public String mImg;
        public String mOrderTime;
        /** 旧接口（mobile/api）的字段：订单号、金额、商品图及其本地缓存路径 */
        @JSONField(fieldName="orderid")
        public String orderid;
        @JSONField(fieldName="orderprice")
        public String orderprice;
        @JSONField(fieldName="img")
        public String img;
        public String imgLocalPath;

        @Override
        public String toString() {
            return "Body [orderId=" + orderId + ", orderPrice=" + orderPrice + ", time=" + time + ", products=" + products + "]";
        }
    }

    public static class Products implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pid;
        public String name;
        public String imageUrl;
        public String url;
        public String price;

        @Override
        public String toString() {
            return "Products [pid=" + pid + ", name=" + name + ", imageUrl=" + imageUrl + "]";
        }
    }
}
