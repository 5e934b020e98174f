package core.settlement.view;

import core.settlement.presenter.BasePresenter;

/**
 * View side of one settlement module; it gets its presenter through setPresenter.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);
}
