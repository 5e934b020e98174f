package main.search.util;

import android.app.Activity;

import com.example.appmain.R;

/**
 * 搜索页以“平移”方式打开时（如从哥伦布门店页进入），关闭时用的退出动画：页面向右滑出
 */
public class ActivityAnimHelper {

    private Activity mActivity;

    public ActivityAnimHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 在 finish() 之后调用
     */
    public void animate() {
        if (mActivity != null) {
            mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
