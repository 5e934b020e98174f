package core.settlement.settlementnew.data;

/**
 * The coupon in use and the notes of the add-on coupon (凑单券).
 */
public class VouVO {

    private String firstPlaceVoucherCode;
    private String vourcherCode;
    private Long discountMoney;
    private String addItemVoucherCode;
    private String addItemNoticeOne;
    private String addItemNoticeTwo;

    public String getFirstPlaceVoucherCode() {
        return firstPlaceVoucherCode;
    }

    public void setFirstPlaceVoucherCode(String firstPlaceVoucherCode) {
        this.firstPlaceVoucherCode = firstPlaceVoucherCode;
    }

    public String getVourcherCode() {
        return vourcherCode;
    }

    public void setVourcherCode(String vourcherCode) {
        this.vourcherCode = vourcherCode;
    }

    public Long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(Long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getAddItemVoucherCode() {
        return addItemVoucherCode;
    }

    public void setAddItemVoucherCode(String addItemVoucherCode) {
        this.addItemVoucherCode = addItemVoucherCode;
    }

    public String getAddItemNoticeOne() {
        return addItemNoticeOne;
    }

    public void setAddItemNoticeOne(String addItemNoticeOne) {
        this.addItemNoticeOne = addItemNoticeOne;
    }

    public String getAddItemNoticeTwo() {
        return addItemNoticeTwo;
    }

    public void setAddItemNoticeTwo(String addItemNoticeTwo) {
        this.addItemNoticeTwo = addItemNoticeTwo;
    }
}
