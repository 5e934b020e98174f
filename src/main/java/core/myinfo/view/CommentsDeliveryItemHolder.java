/*
 * Renders a delivery comment in the same layout as CommentsSkuItemHolder. setData stores a
 * DeliveryCommentItem, and the parent's drawViews then calls these overrides of parseData,
 * handleTagsView and handleSellerResponseView. They fill the shared fields, show only the comment
 * tags, and hide the product lists and the seller reply block.
 */
package core.myinfo.view;

import android.content.Context;
import android.view.View;

import core.myinfo.data.comment.DeliveryCommentItem;

public class CommentsDeliveryItemHolder extends CommentsSkuItemHolder {
	/**
	 * 配送评价数据
	 */
	private DeliveryCommentItem mCommentsData = null;

	/**
	 * c'structor of CommentsDeliveryItemHolder
	 * 
	 * @param context
	 */
	public CommentsDeliveryItemHolder(Context context) {
		super(context);
	}

	/**
	 * 设置配送评价数据
	 * 
	 * @param data
	 */
	public void setData(DeliveryCommentItem data) {
		mCommentsData = data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void parseData() {
		if (mCommentsData != null) {
			mScore = mCommentsData.getScore();
			mTitleName = mCommentsData.getTitleName();
			mContent = mCommentsData.getContent();
			mDeliveryTime = mCommentsData.getDeliveryDifTimeStr();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleTagsView() {
		if (mCommentsData != null) {
			handleTags(mFlowTags, mLayoutTags, mCommentsData.getTags());
		}
		// Hidden even when no data is set, so the shared layout's product lists never appear for a
		// delivery comment.
		mLayoutGoodSkus.setVisibility(View.GONE);
		mLayoutBadSkus.setVisibility(View.GONE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleSellerResponseView() {
		mLayoutSellResponse.setVisibility(View.GONE);
	}

}
