/*
 * Binds promotion rows with a title, content and time text. The "invalid" overlay is shown only
 * when getIsEnd() returns 1.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.pdj.core.R;

import core.myinfo.data.PromotionsResult;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;

public class MyInfoPromotionsAdapter extends UniversalAdapter<PromotionsResult> {

    private Context context;

    public MyInfoPromotionsAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(UniversalViewHolder holder, PromotionsResult promotionsResult, final int position) {
        if (promotionsResult != null) {
            holder.setText(R.id.tv_item_title, promotionsResult.getMsgTitle());
            holder.setText(R.id.tv_msg_item_content, promotionsResult.getMsgContent());
            holder.setText(R.id.tv_item_time, promotionsResult.getStartReplayTimeStr());
            // Any other value, including 0, hides the overlay.
            if (promotionsResult.getIsEnd() == 1) {
                holder.getViewById(R.id.tv_item_bg_invalid).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.tv_item_bg_invalid).setVisibility(View.GONE);
            }
        }
    }
}
