package jd.data.common;

import java.io.Serializable;

public class VouCouVO implements Serializable {

    private CouponVO couponVO;
    private VoucherVO voucherVO;

    public CouponVO getCouponVO() {
        return couponVO;
    }

    public void setCouponVO(CouponVO couponVO) {
        this.couponVO = couponVO;
    }

    public VoucherVO getVoucherVO() {
        return voucherVO;
    }

    public void setVoucherVO(VoucherVO voucherVO) {
        this.voucherVO = voucherVO;
    }
}
