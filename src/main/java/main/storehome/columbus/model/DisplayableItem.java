package main.storehome.columbus.model;

import java.util.List;

import main.storehome.data.GlbBean;

/**
 * 门店楼层（哥伦布模板）的公共数据：楼层标题和楼层数据列表。
 * 各楼层类型（门店头部、商品楼层）由 MainAdapter 按数据内容从它构造。
 */
public class DisplayableItem {

    private FloorTitle floorTitle;
    private List<GlbBean.ResultBean.DataBeanX.DataBean> data;

    public DisplayableItem() {
    }

    /**
     * 复制另一楼层的标题和数据（共用同一列表）
     */
    public DisplayableItem(DisplayableItem originalItem) {
        if (originalItem != null) {
            this.floorTitle = originalItem.floorTitle;
            this.data = originalItem.data;
        }
    }

    public FloorTitle getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(FloorTitle floorTitle) {
        this.floorTitle = floorTitle;
    }

    public List<GlbBean.ResultBean.DataBeanX.DataBean> getData() {
        return data;
    }

    public void setData(List<GlbBean.ResultBean.DataBeanX.DataBean> data) {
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
}
