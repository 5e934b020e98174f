package main.storehome.fragment;

import jd.app.BaseFragment;

/**
 * ViewPager 中的懒加载页面：页面对用户可见时才调用 lazyLoad 加载数据
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * 当前页面是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 页面可见（且子类已准备好视图）时加载数据；子类自行判断是否已准备好
     */
    protected abstract void lazyLoad();
}
