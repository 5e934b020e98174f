package com.jd.mobiledd.sdk.message.iep.receive;

import java.io.Serializable;

/**
 * 商品信息（咨询商品时展示的卡片）。
 */
public class IepGetProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public Body result;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pid;
        public String name;
        /** 价格文本 */
        public String price2;
        public String imgurl;
        /** 商品页地址 */
        public String url;
        /** 已下载到本地的商品图 */
        public String imgLocalPath;

        @Override
        public String toString() {
            return "Body [pid=" + pid + ", name=" + name + ", price2=" + price2 + ", imgurl=" + imgurl + ", url=" + url + "]";
        }
    }
}
