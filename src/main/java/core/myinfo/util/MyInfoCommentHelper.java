package core.myinfo.util;

import android.content.Context;

import core.myinfo.activity.MyInfoCommentsActivity;

import jd.app.Router;

/**
 * 我的评价入口。
 */
public class MyInfoCommentHelper {
    public static void gotoMyCommentsView(Context context) {
        if (context != null) {
            Router.getInstance().open(MyInfoCommentsActivity.class, context);
        }
    }
}
