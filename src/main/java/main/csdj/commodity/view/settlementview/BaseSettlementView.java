/*
 * Holds the activity, the inflated root view and the parent container shared by the settlement
 * bars. Subclasses fill mRootView, and the parent is supplied later through setParentView.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BaseSettlementView {
    public Activity mActivity;
    public View mRootView;
    public ViewGroup mParentView;


    public BaseSettlementView(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * By default a bar fills the width and wraps its height to its content.
     */
    public ViewGroup.LayoutParams getViewParams() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public void setParentView(ViewGroup parentView) {
        this.mParentView = parentView;
    }
}
