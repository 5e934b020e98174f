package pdj.csdj.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车加减商品的请求参数（转成 JSON 作为 body）
 */
public class AddShopSend {

    private String cartUuid;
    private String positionType;
    private boolean isReturnCart;
    private String storeId;
    private String lat;
    private String lng;
    private List<Sku> skus = new ArrayList<Sku>();

    public String getCartUuid() {
        return cartUuid;
    }

    public void setCartUuid(String cartUuid) {
        this.cartUuid = cartUuid;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public boolean isReturnCart() {
        return isReturnCart;
    }

    public void setIsReturnCart(boolean isReturnCart) {
        this.isReturnCart = isReturnCart;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public static class Sku {

        private String id;
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

    }
}
