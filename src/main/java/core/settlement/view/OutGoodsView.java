package core.settlement.view;

import java.util.List;

/**
 * Panel above the submit bar: what to do if a product is out of stock (缺货时).
 */
public interface OutGoodsView extends BaseView {

    void show();

    void hide();

    boolean isShow();

    void setEnable(boolean enable);

    void setTitle(String title);

    void setOptions(List<String> options, String selected);

    boolean isShowContent();

    void hideContent();

    void postDelay(Runnable runnable);

    int getTopHeight();
}
