package core.settlement.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.List;

import jd.data.common.BasicModule;

/**
 * The settlement page as its Presenter sees it: module views created on demand, the submit bar,
 * progress and the order dialogs.
 */
public interface SettlementFragmentView extends BaseView {

    void initView(View rootView);

    void notifyRV(List<BasicModule> list);

    void addItemDashLine();

    void addItemDivider();

    void addGroupPadding();

    void setSplitView(View view, boolean isGroupStart, boolean isMoneyModule);

    AddressView getAddressView(boolean isGroupStart, int index);

    OrderMarkView getOrderMarkView(boolean isGroupStart, int index);

    OutGoodsView getOutGoodsView();

    BookInfoView getBookInfoView(boolean isGroupStart, int index);

    PayMethodView getPayMethodView(boolean isGroupStart, int index);

    SelfDeliverAddressView getSelfDeliverAddressView(boolean isGroupStart, int index);

    DeliverTypeView getDeliverTypeView(boolean isGroupStart, int index);

    DeliverTimeView getDeliverTimeView(boolean isGroupStart, int index);

    CouVouView getCouVouView(boolean isGroupStart, int index);

    MoneyInfoView getMoneyInfoView(boolean isGroupStart, int index);

    MoneyInfoView getDisMoneyInfoView(boolean isGroupStart, int index);

    ProductInfoView getProductInfoView(boolean isGroupStart, int index);

    ArtistInfoView getArtistInfoView(boolean isGroupStart, int index);

    void removeSelfAddressView();

    void removeAddressView();

    void removeDeliverTypeView();

    void removeDeliverTimeView();

    void removeOrderMarkView();

    void removeBookInfoView();

    void removePayMethodView();

    void removeCouVouView();

    void removeProductView();

    void removeMoneyInfoView();

    void removeArtistInfoView();

    void removeDisMoneyInfoView();

    void showBackoutLoading();

    void hideBackoutLoading();

    String getSettlementParams();

    void showProgressBar();

    void hideProgressBar();

    void setBtnSubmitEnabled(boolean isEnabled);

    String getReTag();

    Context getContext();

    Bundle getArgu();

    Activity getAct();

    boolean isDetach();

    Handler getHandler();

    void setCouponMoney(CharSequence couponMoney);

    void setPayMoney(CharSequence payMoney);

    void showSubmitOrderButton();

    void hideSubmitOrderButton();

    void setBtnSubmitText(String text);

    void setStoreName(String storeName);

    void showStoreName();

    void hideStoreName();

    void showSettleErrorTip(boolean isInit, String error);

    void showSubmitView();

    void hideSubmitView();

    void setPaddingBottom(int bottom);

    void showOutOfAreaDialog(String errorMsg);

    void hideOutOfAreaDialog();

    void showStoreClosedDialog(String errorMsg);

    void showToBindMobileDialog();

    void showToVoiceCodeDialog(String errorMsg);

    void showValidateVoiceCodeDialog(String mobile, String callFrom);

    void hideValidateCodeDialog();

    void hideGetCodeDialog();

    void showBackoutOrderDialog();

    void setSubmitCodeEnabled();

    void setSubmitCodeDisabled();

    void setTitleBar(String title);
}
