package core.settlement.settlementnew;

import android.os.Bundle;

import base.net.open.RequestEntity;

import core.myinfo.util.AddressSavedEvent;
import core.settlement.settlementnew.data.BaseModule;
import core.settlement.settlementnew.data.Product;
import core.settlement.settlementnew.data.SettlementNewQT;
import core.settlement.settlementnew.data.SettlementResult;
import core.settlement.settlementnew.data.uidata.AddressUIData;
import core.settlement.settlementnew.data.uidata.BookUIData;
import core.settlement.settlementnew.data.uidata.CouponUIData;
import core.settlement.settlementnew.data.uidata.DeliveryUIData;
import core.settlement.settlementnew.data.uidata.MoneyUIData;
import core.settlement.settlementnew.data.uidata.PlatPointUIData;
import core.settlement.settlementnew.data.uidata.ProductUIData;
import core.settlement.settlementnew.data.uidata.RemarkUIData;
import core.settlement.settlementnew.data.uidata.TotalMoneyUIData;
import core.settlement.settlementnew.data.uidata.VIPUIData;

import java.util.HashMap;
import java.util.List;

/**
 * State of the new settlement page: the request built from the user's choices, the last reply
 * turned into card data, and what the order is submitted with.
 */
public interface IDataManager {

    void getArguments(Bundle arguments);

    SettlementNewQT getSettlementNewQT(boolean isClearFirstPlaceVoucherCode);

    void wrapData2UI(SettlementResult result);

    List<UIModule> getUiModuleList();

    HashMap<String, BaseModule> getModuleMap();

    AddressUIData getAddressUIData();

    BookUIData getBookUIData();

    DeliveryUIData getDeliveryUIData();

    ProductUIData getProductUIData();

    MoneyUIData getMoneyUIData();

    CouponUIData getCouponUIData();

    PlatPointUIData getPlatPointUIData();

    VIPUIData getVipUIData();

    RemarkUIData getRemarkUIData();

    TotalMoneyUIData getTotalMoneyUIData();

    List<Product> getProductList();

    String getBtnSubmitText();

    boolean isChangeAddress();

    void setChangeAddress(boolean changeAddress);

    void newOrSelectAddress(AddressSavedEvent event);

    Long getAddressId();

    String getStoreId();

    String getOrgCode();

    String getUnique();

    boolean isInit();

    void setFirstPlaceVoucherCode(String code);

    String getFirstPlaceVoucherCode();

    String getAddItemVoucherCode();

    void setNeedBackFirstPage(boolean needBackFirstPage);

    void setNeedRefreshCouponList();

    void selectCoupon(String couponCode);

    void setOnGetAvailableCouponNumListener(OnGetAvailableCouponNumListener onGetAvailableCouponNumListener);

    boolean selectDeliverType(String selectDeliverType);

    void selectDeliverTime(int firstIndex, int secondIndex);

    void checkTimeIsExsited();

    int getSelectedDayIndex();

    int getSelectedTimeIndex();

    boolean isSelectedTime();

    String getNonPushTimeText();

    void setTipId(int tipId);

    void setUsePlatPoint(boolean use);

    void backoutOrderForVIP();

    String getOutGoodContent();

    void setOutGoodContent(String outGoodContent);

    String getRemarkText();

    void setRemarkText(String remarkText);

    String getBookName();

    void setBookName(String bookName);

    String getBookMobile();

    void setBookMobile(String bookMobile);

    String getOrderId();

    void setOrderId(String orderId);

    String getValidateCode();

    void setValidateCode(String validateCode);

    void submitOrder();

    RequestEntity getCreateOrderEntity(String orderMark, String bookName, String bookMobile, String outGoodContent);
}
