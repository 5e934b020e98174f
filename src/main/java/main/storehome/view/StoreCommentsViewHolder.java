package main.storehome.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.open.OpenRouter;

import main.csdj.model.storehome.StoreCommentItem;
import main.csdj.model.storehome.StoreCommentSku;

/**
 * 一条门店评价：用户名、评分、时间、内容、标签、购买的商品和商家回复
 */
public class StoreCommentsViewHolder extends RecyclerView.ViewHolder {

    private View mView;
    private TextView mTxtName;
    private RatingBar mRatingScore;
    private TextView mTxtTime;
    private TextView mTxtContent;
    private LinearLayout mLayoutTags;
    private LinearLayout mLayoutSkus;
    private LinearLayout mLayoutReply;
    private TextView mTxtReply;

    public StoreCommentsViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mTxtName = (TextView) itemView.findViewById(R.id.txt_comment_user_name);
        mRatingScore = (RatingBar) itemView.findViewById(R.id.rating_comment_score);
        mTxtTime = (TextView) itemView.findViewById(R.id.txt_comment_time);
        mTxtContent = (TextView) itemView.findViewById(R.id.txt_comment_content);
        mLayoutTags = (LinearLayout) itemView.findViewById(R.id.layout_comment_tags);
        mLayoutSkus = (LinearLayout) itemView.findViewById(R.id.layout_comment_skus);
        mLayoutReply = (LinearLayout) itemView.findViewById(R.id.layout_comment_reply);
        mTxtReply = (TextView) itemView.findViewById(R.id.txt_comment_reply);
    }

    public View getView() {
        return mView;
    }

    public void setData(StoreCommentItem item) {
        if (item == null) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        String name = !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : item.getName();
        mTxtName.setText(TextUtils.isEmpty(name) ? "" : name);
        mRatingScore.setRating(item.getScore());
        mTxtTime.setText(TextUtils.isEmpty(item.getTime()) ? "" : item.getTime());
        if (TextUtils.isEmpty(item.getContent())) {
            mTxtContent.setVisibility(View.GONE);
        } else {
            mTxtContent.setVisibility(View.VISIBLE);
            mTxtContent.setText(item.getContent());
        }
        bindTags(item.getTags());
        bindSkus(item.getPrds());
        if (TextUtils.isEmpty(item.getOrderText())) {
            mLayoutReply.setVisibility(View.GONE);
        } else {
            mLayoutReply.setVisibility(View.VISIBLE);
            mTxtReply.setText(item.getOrderText());
        }
    }

    private void bindTags(List<String> tags) {
        mLayoutTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            mLayoutTags.setVisibility(View.GONE);
            return;
        }
        mLayoutTags.setVisibility(View.VISIBLE);
        Context context = mView.getContext();
        int padding = dip(context, 4);
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setText(tag);
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.shape_round_light_grey);
            tv.setPadding(padding * 2, padding, padding * 2, padding);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = padding * 2;
            mLayoutTags.addView(tv, lp);
        }
    }

    private void bindSkus(List<StoreCommentSku> skus) {
        mLayoutSkus.removeAllViews();
        if (skus == null || skus.isEmpty()) {
            mLayoutSkus.setVisibility(View.GONE);
            return;
        }
        mLayoutSkus.setVisibility(View.VISIBLE);
        final Context context = mView.getContext();
        for (final StoreCommentSku sku : skus) {
            TextView tv = new TextView(context);
            tv.setText(TextUtils.isEmpty(sku.getSkuName()) ? "" : sku.getSkuName());
            tv.setTextSize(12);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(0, dip(context, 2), 0, dip(context, 2));
            if (!TextUtils.isEmpty(sku.getTo())) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenRouter.toActivity(context, sku.getTo(), new Gson().toJson(sku.getParams()));
                    }
                });
            }
            mLayoutSkus.addView(tv);
        }
    }

    private static int dip(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
