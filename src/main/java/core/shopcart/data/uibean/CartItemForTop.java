/*
 * Holds the header data for one store's cart entry: store id and name, a selection value, edit,
 * full and show flags, a suit name and description, and an org code. Its only constructor takes
 * the storeId, so Java provides no no-argument constructor. Every instance therefore starts with a
 * store id, possibly null, and all other fields null, 0 or false.
 */
package core.shopcart.data.uibean;

public class CartItemForTop {
    private String storeId;
    private String storeName;
    /**
     * Stored as an int and read through isSelect(), which returns that int rather than a boolean.
     */
    private int isSelect;
    /**
     * Copied forward by CartItem.trasferSelf when a rebuilt top replaces the current one.
     */
    private boolean isEdit;
    private boolean isFullForStore;
    private boolean isFullForExpend;
    private String suitName;
    /**
     * The array reference is returned and stored directly, with no copy.
     */
    private String[] suitDescrip;
    private boolean isShow;
    private String orgCode;

    public boolean isFullForExpend() {
        return isFullForExpend;
    }

    public void setIsFullForExpend(boolean isFullForExpend) {
        this.isFullForExpend = isFullForExpend;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int isSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isFullForStore() {
        return isFullForStore;
    }

    public void setIsFullForStore(boolean isFullForStore) {
        this.isFullForStore = isFullForStore;
    }

    public String[] getSuitDescrip() {
        return suitDescrip;
    }

    public void setSuitDescrip(String[] suitDescrip) {
        this.suitDescrip = suitDescrip;
    }

    public CartItemForTop(String storeId) {
        this.storeId = storeId;
    }
}
