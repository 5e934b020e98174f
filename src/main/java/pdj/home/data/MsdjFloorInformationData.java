package pdj.home.data;

import java.util.List;

import pdj.msdj.data.MsdjRestaurantItem;

/**
 * 首页楼层一（address/getPdjFloorInformation，floor=1）的返回：附近餐厅，连同配送信息。
 */
public class MsdjFloorInformationData {
    private String code;
    private String msg;
    private boolean success;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private int cityId;
        private int areaId;
        private double freightPrice;
        private Double delayTime;
        private List<MsdjRestaurantItem> restaurantItems;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public void setFreightPrice(double freightPrice) {
            this.freightPrice = freightPrice;
        }

        public Double getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(Double delayTime) {
            this.delayTime = delayTime;
        }

        public List<MsdjRestaurantItem> getRestaurantItems() {
            return restaurantItems;
        }

        public void setRestaurantItems(List<MsdjRestaurantItem> restaurantItems) {
            this.restaurantItems = restaurantItems;
        }
    }
}
