package core.settlement.view;

import android.content.Context;

import java.util.List;

import jd.MyInfoShippingAddress;

/**
 * Address list opened from the settlement page.
 */
public interface SettleAddressListView extends BaseView {

    void showProgressBar();

    void hideProgressBar();

    void showErrorBarFullScreen(String msg, Runnable runnable);

    void hideErrorBarFullScreen();

    void showErrorBar(String msg, Runnable reRun);

    void hideErrorBar();

    void showBtnCreateNewAddress();

    void hideBtnCreateNewAddress();

    void updateAddressList(List<MyInfoShippingAddress> settleAddressList);

    Context getCtx();

    void showContentView();
}
