package jd.data.common;

import java.io.Serializable;

public class VouCouVO implements Serializable {
    private String description;
    private boolean promoteType;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPromoteType() {
        return promoteType;
    }

    public void setPromoteType(boolean promoteType) {
        this.promoteType = promoteType;
    }
}
