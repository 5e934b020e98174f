package core.myinfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.pdj.core.R;

import core.myinfo.data.comment.CommentItem;
import core.myinfo.data.comment.CommentStoreInfo;

/**
 * 我的评论项视图操作类
 * 
 * 
 */
public class MyCommentsViewHolder {
	private static final String TAG = "StoreCommentsViewHolder";
	/**
	 * All views in this UI
	 */
	private ViewGroup mRootView = null;
	/**
	 * Current context own this UI
	 */
	private Context mContext = null;

	/**
	 * Core data for this list
	 */
	private CommentItem mCommentItem = null;

	/**
	 * UI manager for append comment
	 */
	private MyCommentsAppendCommentHolder mAppendHolder = null;

	/**
	 * UI manager for delivery comment
	 */
	private CommentsDeliveryItemHolder mDeliveryHolder = null;
	/**
	 * UI manager for SKU comment
	 */
	private CommentsSkuItemHolder mSkuHolder = null;
	/**
	 * UI manager for store info
	 */
	private MyCommentsStoreInfoViewHolder mStoreHolder = null;

	/**
	 * default constructor for MyCommentsViewHolder
	 * 
	 * @param context
	 */
	public MyCommentsViewHolder(Context context) {
		mContext = context;
		// The cast needs the layout's root to be a ViewGroup.
		mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.my_comments_item_layout, null, false);

		// Init delivery holder
		mDeliveryHolder = new CommentsDeliveryItemHolder(context);

		// Init sku comment holder
		mSkuHolder = new CommentsSkuItemHolder(context);

		// Init store info holder
		mStoreHolder = new MyCommentsStoreInfoViewHolder(context);
	}

	/**
	 * draw UI based on which data were refresh/filled by client
	 */
	private void drawUI() {
		// Cleared so each setData rebuilds the list instead of appending. It also detaches the
		// reused child holders' roots: a view with a parent cannot be added again.
		mRootView.removeAllViews();
		// Draw store info region
		addViewToContainer(mRootView, mStoreHolder.getView());

		// Draw dividor view
		addViewToContainer(mRootView, getDividorView());

		// Draw delivery comment region
		if (mCommentItem != null && mCommentItem.getDelivery() != null) {
			// The delivery region and its trailing divider appear only when delivery data exists.
			addViewToContainer(mRootView, mDeliveryHolder.getView());
			// Draw dividor view
			addViewToContainer(mRootView, getDividorView());
		}

		// Draw sku comment region
		if (mCommentItem != null && mCommentItem.getVendor() != null) {
			addViewToContainer(mRootView, mSkuHolder.getView());
		}

		// Draw append comment region
		if (mContext != null && mCommentItem != null && mCommentItem.isShowUpdateBtn()) {
			// A new append holder is built on every draw, so its view is freshly inflated and has
			// no parent.
			mAppendHolder = new MyCommentsAppendCommentHolder(mContext);
			mAppendHolder.setData(mCommentItem.getOrderId());
			addViewToContainer(mRootView, mAppendHolder.getView());
		}

	}

	/**
	 * 添加视图到容器
	 * 
	 * @param container
	 * @param view
	 */
	private void addViewToContainer(ViewGroup container, View view) {
		if (view != null && container != null) {
			container.addView(view);
		}
	}

	/**
	 * Setter for data provide by outside of this class
	 * 
	 * @param data
	 *            stands for list item to display list item for one order comment store info
	 */
	public void setData(CommentItem data) {
		// All data setters must run before drawUI, because each child holder's getView draws from
		// its current data. mAppendHolder is created in drawUI, so setAppendData acts only from
		// the second setData call on.
		mCommentItem = data;
		// Set store info
		setStoreData();

		// Set sku comment
		setSkuCommentData();

		// Set delivery comment
		setDeliveryCommentData();

		// Set append for reject comment data
		setAppendData();

		// Redraw our UI
		drawUI();
	}

	/**
	 * Refresh store info data when the append component exists
	 */
	private void setAppendData() {
		if (mCommentItem != null && mAppendHolder != null) {
			// Set data
			CommentStoreInfo data = new CommentStoreInfo();
			data.setOrgCode(mCommentItem.getOrgCode());
			data.setCreateTime(mCommentItem.getCreateTime());
			data.setStoreIcon(mCommentItem.getStoreImgUrl());
			data.setStoreId(mCommentItem.getStoreId());
			data.setStoreName(mCommentItem.getStoreName());
			data.setPageId(mCommentItem.getPageId());
			data.setShow(mCommentItem.isShow());
			data.setTopImg(mCommentItem.getTopImg());
			if (mStoreHolder != null) {
				mStoreHolder.setData(data);
			}
		}
	}

	/**
	 * Prepare data for store info
	 */
	private void setStoreData() {
		if (mCommentItem != null) {
			// Set data
			CommentStoreInfo data = new CommentStoreInfo();
			data.setOrgCode(mCommentItem.getOrgCode());
			data.setCreateTime(mCommentItem.getCreateTime());
			data.setStoreIcon(mCommentItem.getStoreImgUrl());
			data.setStoreId(mCommentItem.getStoreId());
			data.setStoreName(mCommentItem.getStoreName());
			data.setPageId(mCommentItem.getPageId());
			data.setShow(mCommentItem.isShow());
			data.setTopImg(mCommentItem.getTopImg());
			if (mStoreHolder != null) {
				mStoreHolder.setData(data);
			}
		}
	}

	/**
	 * Prepare data for sku comment display
	 */
	private void setSkuCommentData() {
		if (mCommentItem != null && mSkuHolder != null) {
			mSkuHolder.setData(mCommentItem.getVendor());
		}
	}

	/**
	 * Prepare data for delivery comment data
	 */
	private void setDeliveryCommentData() {
		if (mCommentItem != null && mDeliveryHolder != null) {
			mDeliveryHolder.setData(mCommentItem.getDelivery());
		}
	}

	/**
	 * Getter for this view
	 * 
	 * @return UI width bindings
	 */
	public View getView() {
		return mRootView;
	}

	/**
	 * 绘制分隔视图
	 * 
	 * @return view 创建好的分隔视图
	 */
	private View getDividorView() {
		// Each call returns a fresh, parentless divider.
		return LayoutInflater.from(mContext).inflate(R.layout.dividor_view, null, false);
	}

}
