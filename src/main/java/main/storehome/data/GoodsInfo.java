package main.storehome.data;

import java.util.List;

/**
 * 门店活动页的一个楼层
 */
public class GoodsInfo {

    private String floorStyle;
    private String styleTpl;
    private boolean cutOffFloor;
    private FloorTitle floorTitle;
    private BusyAttrMaps busyAttrMaps;
    private List<PromotionFloorData> data;

    public String getFloorStyle() {
        return floorStyle;
    }

    public void setFloorStyle(String floorStyle) {
        this.floorStyle = floorStyle;
    }

    public String getStyleTpl() {
        return styleTpl;
    }

    public void setStyleTpl(String styleTpl) {
        this.styleTpl = styleTpl;
    }

    public boolean isCutOffFloor() {
        return cutOffFloor;
    }

    public void setCutOffFloor(boolean cutOffFloor) {
        this.cutOffFloor = cutOffFloor;
    }

    public FloorTitle getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(FloorTitle floorTitle) {
        this.floorTitle = floorTitle;
    }

    public BusyAttrMaps getBusyAttrMaps() {
        return busyAttrMaps;
    }

    public void setBusyAttrMaps(BusyAttrMaps busyAttrMaps) {
        this.busyAttrMaps = busyAttrMaps;
    }

    public List<PromotionFloorData> getData() {
        return data;
    }

    public void setData(List<PromotionFloorData> data) {
        this.data = data;
    }

    /**
     * 楼层标题
     */
    public static class FloorTitle {

        private String floorName;

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }
    }

    /**
     * 楼层样式属性
     */
    public static class BusyAttrMaps {

        /**
         * 楼层背景色，如 "#ffffff"
         */
        private String pageBgc;

        public String getPageBgc() {
            return pageBgc;
        }

        public void setPageBgc(String pageBgc) {
            this.pageBgc = pageBgc;
        }
    }
}
