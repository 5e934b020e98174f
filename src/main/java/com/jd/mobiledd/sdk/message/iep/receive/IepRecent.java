package com.jd.mobiledd.sdk.message.iep.receive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最近浏览的商品。
 */
public class IepRecent implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public ArrayList<Body> result;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pid;
        public String name;
        public String imgurl;
        public double price;
        public String url;

        @Override
        public String toString() {
            return "Body [pid=" + pid + ", name=" + name + ", imgurl=" + imgurl + ", price=" + price + "]";
        }
    }
}
