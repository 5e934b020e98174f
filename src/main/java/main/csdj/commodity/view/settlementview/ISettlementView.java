/*
 * Contract for every settlement bar: build views, bind data, draw, attach click handlers, and
 * expose the bar's view and buttons.
 */
package main.csdj.commodity.view.settlementview;

import android.view.View;
import android.view.ViewGroup;

public interface ISettlementView {
    void initViews();
    void draw();

    ViewGroup.LayoutParams getViewParams();
    void setParentView(ViewGroup parentView);
    void handleEvent();
    void setData(Object obj);
    View getView();

    View getMainBtn();
    View getSecondBtn();
}
