package core.myinfo.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import core.myinfo.activity.MyInfoScoreActivity;
import core.myinfo.fragment.MyScoreDetailFragment;
import core.myinfo.fragment.MyScoreListFragment;
import core.myinfo.fragment.MyScoreSummaryFragment;

import jd.app.Router;

/**
 * 我的积分: opens the score screen and puts its fragments in place.
 */
public class MyInfoScoreHelper {
    public static final int TYPE_SUMMARY = 1;
    public static final int TYPE_DETAIL = 2;
    public static final int TYPE_LIST = 3;

    public static void gotoMyInfoScoreView(Context context) {
        if (context != null) {
            Router.getInstance().open(MyInfoScoreActivity.class, context);
        }
    }

    /**
     * Shows the fragment of the type in the container and returns it. A fragment of that type
     * already in the container is kept. The detail page goes on the back stack, so back returns
     * to the summary.
     */
    public static Fragment setFragment(FragmentActivity activity, int containerId, int type) {
        if (activity == null) {
            return null;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment current = fm.findFragmentById(containerId);
        Fragment fragment;
        switch (type) {
            case TYPE_DETAIL:
                fragment = current instanceof MyScoreDetailFragment ? current : new MyScoreDetailFragment();
                break;
            case TYPE_LIST:
                fragment = current instanceof MyScoreListFragment ? current : MyScoreListFragment.newInstance();
                break;
            default:
                fragment = current instanceof MyScoreSummaryFragment ? current : new MyScoreSummaryFragment();
                break;
        }
        if (fragment != current) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(containerId, fragment);
            if (type == TYPE_DETAIL) {
                ft.addToBackStack(null);
            }
            ft.commit();
        }
        return fragment;
    }
}
