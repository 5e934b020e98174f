/*
 * Plain data holder for an order delivery route reply: a code and a message, plus a nested result
 * with store, delivery man and buyer coordinates and a tip text. It has no logic; values are only
 * set and read through the accessors.
 */
package core.myorder.orderRoute.model;

/**
 * 订单配送路由数据model
 */

public class OrderDeliveryRouteData {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Inner non-static class, so creating a Result needs an enclosing OrderDeliveryRouteData
     * instance; any coordinate never set stays 0.0.
     */
    public class Result {
        private double storelng;
        private double storelat;
        private double deliveryManlng;
        private double deliveryManlat;
        private String tipCopy;
        private double buyerLng;
        private double buyerLat;

        /**
         * The help-info accessors read and write the tipCopy field.
         */
        public String getHelpInfo() {
            return tipCopy;
        }

        public void setHelpInfo(String helpInfo) {
            this.tipCopy = helpInfo;
        }

        /**
         * The customer accessors map onto buyerLng and buyerLat, so customer and buyer name the
         * same point here.
         */
        public double getCustomerlng() {
            return buyerLng;
        }

        public void setCustomerlng(double customerlng) {
            this.buyerLng = customerlng;
        }

        public double getCustomerlat() {
            return buyerLat;
        }

        public void setCustomerlat(double customerlat) {
            this.buyerLat = customerlat;
        }

        public double getDeliveryManlng() {
            return deliveryManlng;
        }

        public void setDeliveryManlng(double deliveryManlng) {
            this.deliveryManlng = deliveryManlng;
        }

        public double getDeliveryManlat() {
            return deliveryManlat;
        }

        public void setDeliveryManlat(double deliveryManlat) {
            this.deliveryManlat = deliveryManlat;
        }

        public double getStorelng() {
            return storelng;
        }

        public void setStorelng(double storelng) {
            this.storelng = storelng;
        }

        public double getStorelat() {
            return storelat;
        }

        public void setStorelat(double storelat) {
            this.storelat = storelat;
        }
    }
}
