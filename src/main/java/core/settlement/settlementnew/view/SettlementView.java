package core.settlement.settlementnew.view;

import android.view.View;

/**
 * The new settlement page as PresenterManager sees it.
 */
public interface SettlementView {

    void refreshRecyclerView();

    View getAddressRootView();

    View getFakeHeaderView();

    void showPayButtonView();

    void showProgressBar();

    void hideProgressBar();

    void showStoreClosedDialog(String msg);

    void showBackoutLoading();

    void hideBackoutLoading();

    void setBtnSubmitEnabled(boolean isEnabled);

    void setBtnSubmitText(String btnText);

    void showToBindMobileDialog();

    void showToVoiceCodeDialog(String msg);

    void showValidateVoiceCodeDialog(String mobile, String caller);

    void hideValidateCodeDialog();

    void hideGetCodeDialog();

    void setSubmitCodeEnabled();

    void setSubmitCodeDisabled();

    void showSettleErrorTip(boolean needToast, String msg);

    void showBackoutOrderDialog();
}
