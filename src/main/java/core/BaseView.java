package core;

import android.app.Activity;
import android.os.Bundle;

/**
 * T is the presenter type bound to the view through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void initView();

    Activity getActivity();

    Bundle getArguments();

    void showLoadingBar();

    void hideLoadingBar();

    void showErrorBar(String msg);

    void hideErrorBar();



}
