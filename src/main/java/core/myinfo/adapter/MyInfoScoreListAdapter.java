/*
 * Plugs the points-list row into CommonListFragmentAdapter. getViewId names the my_score_item
 * layout, and getViewHolder wraps a given root view in a MyInfoScoreListViewHolder using the
 * adapter's context.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.pdj.core.R;

import core.myinfo.view.MyInfoScoreListViewHolder;
import core.receipt.listFragment.CommonListFragmentAdapter;
import core.receipt.listFragment.CommonListFragmentViewHolder;

//我的积分列表适配器
public class MyInfoScoreListAdapter extends CommonListFragmentAdapter {

    public MyInfoScoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.my_score_item;
    }

    @Override
    public CommonListFragmentViewHolder getViewHolder(View rootView) {
        // A new holder is built on every call for the root view passed in.
        return new MyInfoScoreListViewHolder(getContext(), rootView);
    }
}
