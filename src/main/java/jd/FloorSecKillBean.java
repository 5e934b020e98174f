package jd;

import java.io.Serializable;

public class FloorSecKillBean implements Serializable, BaseType {

    private String to;
    private String params;
    private String userAction;
    private GrabSku grabsku;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public GrabSku getGrabsku() {
        return grabsku;
    }

    public void setGrabsku(GrabSku grabsku) {
        this.grabsku = grabsku;
    }

    public class GrabSku implements Serializable {
        private String name;
        private String price;
        private String miaoShaPrice;
        private String imageurl;
        private String storeName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMiaoShaPrice() {
            return miaoShaPrice;
        }

        public void setMiaoShaPrice(String miaoShaPrice) {
            this.miaoShaPrice = miaoShaPrice;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
