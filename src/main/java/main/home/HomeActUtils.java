package main.home;

import android.widget.ImageView;

import jd.app.JDDJImageLoader;

/**
 * 首页活动楼层的小工具。
 */
public class HomeActUtils {

    /** 加载活动图片，加载中和失败时显示 defaultRes。 */
    public static void requestImg(ImageView imageView, String url, int defaultRes) {
        if (imageView == null) {
            return;
        }
        JDDJImageLoader.getInstance().displayImage(url, defaultRes, imageView);
    }
}
