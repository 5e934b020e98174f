package main.storehome.data;

import core.salesupport.data.Cpkg;
import java.util.List;
import jd.Coupon;

/**
 * 门店商品列表头部数据：优惠券包、优惠券、活动 banner
 */
public class GoodsViewHeaderData {

    private Cpkg cpkg;
    private List<Coupon> coupons;
    private List<NewStoreBanner> imgurls;

    public Cpkg getCpkg() {
        return cpkg;
    }

    public void setCpkg(Cpkg cpkg) {
        this.cpkg = cpkg;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<NewStoreBanner> getImgurls() {
        return imgurls;
    }

    public void setImgurls(List<NewStoreBanner> imgurls) {
        this.imgurls = imgurls;
    }
}
