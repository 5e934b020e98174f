package core.myorder.utils;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表删除一项时使用的动画：在默认动画上放慢移除，让“删除”看得见。
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setRemoveDuration(300);
        setMoveDuration(300);
    }
}
