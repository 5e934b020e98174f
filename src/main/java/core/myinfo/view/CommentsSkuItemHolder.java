/*
 * Builds one comment list item from a SkuCommentItem. The constructor inflates the layout and
 * caches its child views, and setData only stores the data. Each getView call runs drawViews,
 * where parseData first copies score, title, content and delivery time into public fields, then
 * the handle methods fill each region in a fixed order. Subclasses override parseData,
 * handleTagsView and handleSellerResponseView to reuse this layout for other data. Product tags
 * are clickable and open the page the tag names.
 */
package core.myinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.data.comment.CommentSkuTag;
import core.myinfo.data.comment.SkuCommentItem;

import java.util.ArrayList;

import jd.open.OpenRouter;
import jd.test.DLog;
import jd.ui.view.CommentTagContainerView;
import jd.ui.view.CommentTagView;
import jd.ui.view.LiuFlowLayout;

/**
 * UI component to render single item of my comments list
 * 
 * 
 */
public class CommentsSkuItemHolder {
	private static final String TAG = "StoreCommentsViewHolder";
	/**
	 * sku标签点击事件
	 */
	private View.OnClickListener mSkuTagClickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (null != v) {
				Object tag = v.getTag();
				// The tag is the CommentSkuTag attached in handleSkuList. Its params are
				// serialized to a JSON string with Gson because OpenRouter.toActivity takes the
				// arguments as a string.
				if (tag != null && tag instanceof CommentSkuTag) {
					String page = ((CommentSkuTag) tag).getTo();
					Gson gson = new Gson();
					String args = gson.toJson(((CommentSkuTag) tag).getParams());
					OpenRouter.toActivity(mContext, page, args);

				}
			}
		}
	};
	/**
	 * 商品评价数据
	 */
	private SkuCommentItem mCommentsData = null;
	/**
	 * 评价上下文
	 */
	public Context mContext = null;

	/**
	 * These are public so subclass parseData overrides can fill them, and the handle methods read
	 * them during drawViews.
	 */
	public String mScore = null;
	public String mTitleName = null;

	public String mContent = null;
	public String mDeliveryTime = null;

	/**
	 * c'structor of CommentsSkuItemHolder
	 * 
	 * @param context
	 */
	public CommentsSkuItemHolder(Context context) {
		mContext = context;
		// findViews depends on mContext being set first. With a null context nothing is inflated
		// and every view field stays null.
		findViews();
		registerEvent();
	}

	/**
	 * parser
	 */
	public void parseData() {
		if (mCommentsData != null) {
			mScore = mCommentsData.getScore();
			mTitleName = mCommentsData.getTitleName();
			mContent = mCommentsData.getContent();
			mDeliveryTime = mCommentsData.getDeliveryDifTimeStr();
		}
	}

	/**
	 * 查找布局成员
	 */
	private void findViews() {
		if (mContext != null) {
			// This is inflated without a parent and not attached, because the caller adds
			// mRootView to its own container.
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.my_info_comments, null, false);
			// 评价评分
			mRatingBar = (RatingBar) mRootView.findViewById(R.id.rating_commodity_evaluate);
			// 配送时间
			mTxtDate = (TextView) mRootView.findViewById(R.id.txt_commodity_evaluate_date);
			// 评论来源
			mTxtCommentType = (TextView) mRootView.findViewById(R.id.txt_commodity_evaluate_user);
			// 评论内容
			mTxtContent = (TextView) mRootView.findViewById(R.id.txt_commodity_evaluate_content);
			// 商家回复
			mTxtSellerResponse = (TextView) mRootView.findViewById(R.id.txt_evaluate_seller_response);
			mTxtSellerResTime = (TextView) mRootView.findViewById(R.id.txt_evaluate_seller_response_time);

			// 商家回复块
			mLayoutSellResponse = mRootView.findViewById(R.id.layout_evaluate_seller_response);
			// 好评商品
			mLayoutGoodSkus = (CommentTagContainerView) mRootView.findViewById(R.id.layout_store_comment_good_skus);
			// Tag views go into the inner flow layout, while the surrounding container is what
			// gets shown or hidden.
			mFlowSkus = mLayoutGoodSkus.getTagLayout();
			mLayoutGoodSkus.setIcon(R.drawable.thumb_orange);

			// 中差评商品
			mLayoutBadSkus = (CommentTagContainerView) mRootView.findViewById(R.id.layout_store_comment_bad_skus);
			mFlowSkusBad = mLayoutBadSkus.getTagLayout();
			mLayoutBadSkus.setIcon(R.drawable.icon_bad);
			// 评价标签
			mLayoutTags = (CommentTagContainerView) mRootView.findViewById(R.id.layout_store_comment_tags);
			mFlowTags = mLayoutTags.getTagLayout();
			mLayoutTags.setIcon(R.drawable.icon_tag);

		}
	}

	/**
	 * 注册监听器
	 */
	private void registerEvent() {

	}

	private TextView mTxtContent;
	private TextView mTxtDate;
	private TextView mTxtCommentType;
	private TextView mTxtSellerResponse;
	private TextView mTxtSellerResTime;
	public View mLayoutSellResponse;
	public CommentTagContainerView mLayoutGoodSkus;
	public CommentTagContainerView mLayoutBadSkus;
	public CommentTagContainerView mLayoutTags;
	private LiuFlowLayout mFlowSkus;
	private LiuFlowLayout mFlowSkusBad;
	public LiuFlowLayout mFlowTags;
	private RatingBar mRatingBar;
	private View mRootView;

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(SkuCommentItem data) {
		mCommentsData = data;
	}

	/**
	 * 获取视图
	 * 
	 * @return ui width bindings
	 */
	public View getView() {
		// Drawing happens here rather than in setData, so every call re-renders from the latest
		// stored data.
		drawViews();
		return mRootView;
	}

	/**
	 * 绘制
	 */
	public void drawViews() {
		// This must run before handleCommentView, because every handle method reads the fields
		// that parseData fills. With no data set, the fields keep their earlier values, which are
		// null at first.
		parseData();
		handleCommentView();
	}

	/**
	 * 评价布局
	 */
	private void handleCommentView() {
		handleScoreView();
		handleCommentSrc();
		handleDeliveryTime();
		handleMyCommentView();
		handleSellerResponseView();
		handleTagsView();
	}

	/**
	 * 评分布局
	 */
	private void handleScoreView() {
		// The rating stays 0 when mScore is null or not a number. For example, "4.5" gives 4.5,
		// while "abc" gives 0.
		float wScore = 0.0f;
		try {
			wScore = Float.parseFloat(mScore);
		} catch (NumberFormatException e) {
			DLog.e(TAG, "NumberFormatException");
		} catch (NullPointerException e) {
			DLog.e(TAG, "NullPointerException");
		}
		mRatingBar.setRating(wScore);
	}

	/**
	 * 评论来源
	 */
	private void handleCommentSrc() {
		mTxtCommentType.setText(TextUtils.isEmpty(mTitleName) ? "" : mTitleName);
	}

	/**
	 * 我的评论
	 */
	private void handleMyCommentView() {
		// Null or empty content hides the text view instead of showing a blank line.
		if (TextUtils.isEmpty(mContent)) {
			mTxtContent.setVisibility(View.GONE);
		} else {
			mTxtContent.setVisibility(View.VISIBLE);
			mTxtContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
		}
	}

	/**
	 * 商家回复
	 */
	public void handleSellerResponseView() {
		// With no data, the reply block keeps whatever visibility it had before.
		if (mCommentsData != null) {
			// 无回复内容
			if (!mCommentsData.hasSellerResponsed()) {
				mLayoutSellResponse.setVisibility(View.GONE);
			}
			// 显示回复内容
			else {
				mLayoutSellResponse.setVisibility(View.VISIBLE);
				mTxtSellerResponse.setText(mCommentsData.getOrderText());
				// 回复时间
				if (TextUtils.isEmpty(mCommentsData.getOrgTime())) {
					// INVISIBLE keeps the space of the time view in the layout, which GONE would
					// remove.
					mTxtSellerResTime.setVisibility(View.INVISIBLE);
				} else {
					mTxtSellerResTime.setVisibility(View.VISIBLE);
					mTxtSellerResTime.setText(mCommentsData.getOrgTime());
				}
			}
		}
	}

	/**
	 * 配送时间
	 */
	private void handleDeliveryTime() {
		mTxtDate.setText(TextUtils.isEmpty(mDeliveryTime) ? "" : mDeliveryTime);
	}

	/**
	 * 标签
	 */
	public void handleTagsView() {
		// With null data, all three tag areas keep their previous content and visibility.
		if (mCommentsData != null) {
			// 好评标签
			handleSkuList(mFlowSkus, mLayoutGoodSkus, mCommentsData.getPrds());
			// 中差评标签
			handleSkuList(mFlowSkusBad, mLayoutBadSkus, mCommentsData.getPrds_negate());
			// 评论标签
			handleTags(mFlowTags, mLayoutTags, mCommentsData.getTags());
		}
	}

	/**
	 * 标签
	 * 
	 * @param flowTags
	 * @param flowContainer
	 * @param tags
	 */
	public void handleTags(LiuFlowLayout flowTags, View flowContainer, ArrayList<String> tags) {
		if (flowTags != null && flowContainer != null) {
			// 清空
			flowTags.removeAllViews();
			if (tags != null && !tags.isEmpty()) {
				for (int i = 0; i < tags.size(); i++) {
					// 创建
					CommentTagView commentTagView = new CommentTagView(mContext, 2);
					View tagRootView = commentTagView.getRootView();
					TextView tagView = commentTagView.getTagView();
					// 设置数据
					String tag = tags.get(i);
					// 添加
					if (!TextUtils.isEmpty(tag) && tagRootView != null && tagView != null) {
						tagView.setText(tag);
						flowTags.addView(tagRootView);
					}
				}
				// 显示
				flowContainer.setVisibility(View.VISIBLE);
			} else {
				// 不显示
				flowContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 商品标签布局
	 * 
	 * @param flowSkus
	 * @param flowContainer
	 * @param skuList
	 */
	private void handleSkuList(LiuFlowLayout flowSkus, View flowContainer, ArrayList<CommentSkuTag> skuList) {
		// This works the same way as handleTags, but null entries are skipped instead of empty
		// strings, and each added view is clickable.
		if (flowSkus != null && flowContainer != null) {
			// 清空
			flowSkus.removeAllViews();
			if (skuList != null && !skuList.isEmpty()) {
				// 循环添加商品标签
				for (int i = 0; i < skuList.size(); i++) {
					// 创建
					CommentTagView commentTagView = new CommentTagView(mContext, 2);
					View tagRootView = commentTagView.getRootView();
					TextView tagView = commentTagView.getTagView();
					// 设置数据
					CommentSkuTag sku = skuList.get(i);
					// 添加
					if (sku != null && tagRootView != null && tagView != null) {
						tagView.setText(TextUtils.isEmpty(sku.getSkuName()) ? "" : sku.getSkuName());
						// Storing the sku as the view's tag is how mSkuTagClickEvent finds the
						// route and params on click.
						tagRootView.setTag(sku);
						tagRootView.setOnClickListener(mSkuTagClickEvent);

						flowSkus.addView(tagRootView);
					}
				}
				// 显示
				flowContainer.setVisibility(View.VISIBLE);
			} else {
				// 不显示
				flowContainer.setVisibility(View.GONE);
			}
		}
	}

}
