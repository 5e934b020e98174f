/*
 * Abstract base for home-screen pages: the constructor keeps the context and obtains a
 * LayoutInflater, and getRootView builds the page view once through the subclass's onCreateView
 * and then caches it. The lifecycle hooks do nothing unless overridden, and subclasses receive
 * their content through initData.
 */
package main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jd.NewFloorHomeBean;

public abstract class BasePage implements IBasePage {
	private LayoutInflater layoutInflater;
	protected Context mContext;
    private View mRootView;

    public BasePage(Context context) {
        mContext = context;

        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public Context getContext() {
        return mContext;
    }
    
    public void destroy(){
    }
    
    public void onStart(){
    }
    
    public void onRefresh(){
    }
    
    public void onStop(){
    }

    public View getRootView() {
        // onCreateView runs only on the first call; every later call returns the same cached view.
        if (mRootView == null)
            mRootView = onCreateView(layoutInflater);
        return mRootView;
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    public abstract void initData(NewFloorHomeBean homePage);
}
