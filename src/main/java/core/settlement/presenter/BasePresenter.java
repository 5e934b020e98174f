package core.settlement.presenter;

import core.settlement.view.BaseView;

/**
 * Presenter of one settlement module: setVH binds its view, onCreate starts it, onDestory releases
 * what it registered.
 */
public interface BasePresenter {

    void setVH(BaseView view);

    void onCreate();

    void onDestory();
}
