package core.shopcart.data.uibean;

/**
 * 迷你购物车一行的头部：所属门店、是否显示头部、全选状态（1全选，2未全选，0不可选）与是否失效商品区。
 */
public class MiniCartItemForTop {

    private String storeId;
    private String orgCode;
    private boolean isShow;
    private int isSelect;
    private boolean isSoldOut;

    public MiniCartItemForTop(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }
}
