package core.shopcart.data.result;

/**
 * 新购物车里的一个商品（CartGiftInfo2.trasfer 把赠品转成它）。
 */
public class CartSkuInfo2 {

    private String skuId;
    private String skuName;
    private String imageUrl;
    private String price;
    private String basePrice;
    private int cartNum;
    private int checkType;
    private int skuState;
    private String skuStateName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getSkuState() {
        return skuState;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }
}
