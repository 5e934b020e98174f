package core.myorder.data;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import jd.OrderGoType;
import jd.ProductVO;
import jd.skuinfo;

/**
 * 再次购买、进店、看商品这几个动作要带的全部参数：门店、购物车、商品、坐标，以及显示进度条用的父视图。
 */
public class RebuyFatotries {

    private String orderId;
    private double longtitude;
    private double latitude;
    private String storeId;
    private String cartUuid;
    private List<skuinfo> skuinfos;
    private String venderId;
    private String storeName;
    private List<ProductVO> skus;
    private OrderGoType orderGoType;
    private View parentview;
    private String skuId;
    private String goodsname;
    private ImageView imageView;
    private String realprice;

    public RebuyFatotries(String orderId, double longtitude, double latitude, String storeId, String cartUuid, List<skuinfo> skuinfos,
                          String venderId, String storeName, List<ProductVO> skus, OrderGoType orderGoType, View parentview, String skuId) {
        this(longtitude, latitude, storeId, cartUuid, skuinfos, venderId, storeName, skus, orderGoType, parentview, skuId);
        this.orderId = orderId;
    }

    public RebuyFatotries(double longtitude, double latitude, String storeId, String cartUuid, List<skuinfo> skuinfos, String venderId,
                          String storeName, List<ProductVO> skus, OrderGoType orderGoType, View parentview, String skuId) {
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.storeId = storeId;
        this.cartUuid = cartUuid;
        this.skuinfos = skuinfos;
        this.venderId = venderId;
        this.storeName = storeName;
        this.skus = skus;
        this.orderGoType = orderGoType;
        this.parentview = parentview;
        this.skuId = skuId;
    }

    public RebuyFatotries(double longtitude, double latitude, String storeId, String cartUuid, List<skuinfo> skuinfos, String venderId,
                          String storeName, List<ProductVO> skus, OrderGoType orderGoType, View parentview, String skuId,
                          String goodsname, ImageView imageView, String realprice) {
        this(longtitude, latitude, storeId, cartUuid, skuinfos, venderId, storeName, skus, orderGoType, parentview, skuId);
        this.goodsname = goodsname;
        this.imageView = imageView;
        this.realprice = realprice;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getCartUuid() {
        return cartUuid;
    }

    public List<skuinfo> getSkuinfos() {
        return skuinfos;
    }

    public String getVenderId() {
        return venderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<ProductVO> getSkus() {
        return skus;
    }

    public OrderGoType getOrderGoType() {
        return orderGoType;
    }

    public View getParentview() {
        return parentview;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getRealprice() {
        return realprice;
    }
}
