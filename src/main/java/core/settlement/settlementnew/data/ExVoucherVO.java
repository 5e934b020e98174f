package core.settlement.settlementnew.data;

import java.util.List;
import jd.CouponInfo;

/**
 * Coupon module: whether coupons apply (promoteType), the coupon list, the coupon in use and whether the list and the default coupon could be fetched.
 */
public class ExVoucherVO {

    private boolean promoteType;
    private String description;
    private List<CouponInfo> voucherListVO;
    private VouVO vouVO;
    private Integer mostDiscountFlag;
    private Boolean codeListSuccessFlag;
    private Boolean defaultCodeSuccessFlag;

    public boolean isPromoteType() {
        return promoteType;
    }

    public void setPromoteType(boolean promoteType) {
        this.promoteType = promoteType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CouponInfo> getVoucherListVO() {
        return voucherListVO;
    }

    public void setVoucherListVO(List<CouponInfo> voucherListVO) {
        this.voucherListVO = voucherListVO;
    }

    public VouVO getVouVO() {
        return vouVO;
    }

    public void setVouVO(VouVO vouVO) {
        this.vouVO = vouVO;
    }

    public Integer getMostDiscountFlag() {
        return mostDiscountFlag;
    }

    public void setMostDiscountFlag(Integer mostDiscountFlag) {
        this.mostDiscountFlag = mostDiscountFlag;
    }

    public Boolean getCodeListSuccessFlag() {
        return codeListSuccessFlag;
    }

    public void setCodeListSuccessFlag(Boolean codeListSuccessFlag) {
        this.codeListSuccessFlag = codeListSuccessFlag;
    }

    public Boolean getDefaultCodeSuccessFlag() {
        return defaultCodeSuccessFlag;
    }

    public void setDefaultCodeSuccessFlag(Boolean defaultCodeSuccessFlag) {
        this.defaultCodeSuccessFlag = defaultCodeSuccessFlag;
    }
}
