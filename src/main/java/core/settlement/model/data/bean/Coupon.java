package core.settlement.model.data.bean;

import jd.data.common.VoucherVO;

/**
 * The voucher part of the coupon module: whether it is shown and the voucher in use.
 */
public class Coupon {

    private boolean show;
    private VoucherVO data;

    public boolean isShow() {
        return show;
    }

    public VoucherVO getData() {
        return data;
    }
}
