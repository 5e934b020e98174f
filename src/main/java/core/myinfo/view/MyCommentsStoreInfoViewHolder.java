package core.myinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.weltetia.pdj.core.R;

import core.myinfo.data.comment.CommentStoreInfo;

import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.StoreHomeHelper;

/**
 * 我的评价门店信息区域
 * 
 * 
 */
public class MyCommentsStoreInfoViewHolder {
	private static final String TAG = "MyCommentsStoreInfoViewHolder";
	/**
	 * Root view can display from UI layout
	 */
	private View mRootView = null;

	/**
	 * Current UI context
	 */
	private Context mContext = null;

	/**
	 * Store name
	 */
	private TextView mTxtStoreName = null;

	/**
	 * User comment date
	 */
	private TextView mTxtDate = null;

	/**
	 * Store icon
	 */
	private ImageView mImgIcon = null;

	/**
	 * data provide from outside of this class
	 */
	private CommentStoreInfo mCommentsData = null;

	/**
	 * Construct for MyCommentsStoreInfoViewHolder
	 * 
	 * @param context
	 */
	public MyCommentsStoreInfoViewHolder(Context context) {
		mContext = context;
		findViews();
		registerEvent();
	}

	/**
	 * Find views in the layout of this UI component
	 */
	private void findViews() {
		if (mContext != null) {
			// 加载视图
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.my_info_comments_store_info, null, false);
			// The whole store area is clickable. The listener field is initialized before the
			// constructor body, so it is non-null here.
			mRootView.setOnClickListener(mStoreClickEvent);

			// 查找视图
			mTxtStoreName = (TextView) mRootView.findViewById(R.id.img_my_comment_store_name);
			mTxtDate = (TextView) mRootView.findViewById(R.id.img_my_comment_store_date);
			mImgIcon = (ImageView) mRootView.findViewById(R.id.img_my_comment_store_icon);
		}
	}

	/**
	 * Register event to this UI
	 */
	private void registerEvent() {

	}

	/**
	 * Listener for store info area
	 */
	private View.OnClickListener mStoreClickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks before setData, or with null data, do nothing.
			if (v != null && mCommentsData != null) {
				// isShow picks the destination. When false, it opens the store home by store id
				// and org code. When true, it opens the other home and also passes the top image,
				// name and page id. Only the false path records a click point.
				if (!mCommentsData.isShow()) {
					StoreHomeHelper.gotoStoreHome(mContext, mCommentsData.getStoreId(), mCommentsData.getOrgCode(), 0);
					DataPointUtils.addClick(mContext, "mycomment", "click_store", "storeid", mCommentsData.getStoreId());
				} else {
					StoreHomeHelper.gotoGlbHome(mContext, mCommentsData.getStoreId(), mCommentsData.getOrgCode(), mCommentsData.getTopImg(),
							mCommentsData.getStoreName(), Long.valueOf(mCommentsData.getPageId()), 0);
				}
			}
		}
	};

	/**
	 * Setter for data source from outside of this class
	 * 
	 * @param data
	 */
	public void setData(CommentStoreInfo data) {
		mCommentsData = data;
	}

	/**
	 * Getter for ui component
	 * 
	 * @return ui width bindings
	 */
	public View getView() {
		drawViews();
		return mRootView;
	}

	/**
	 * Draw this UI based on client data
	 */
	private void drawViews() {
		handleDrawView();

	}

	private void handleDrawView() {
		// Draw store info
		if (mCommentsData != null) {
			// Icon image
			if (!TextUtils.isEmpty(mCommentsData.getStoreIcon())) {
				// The icon view is left untouched when the icon URL is empty.
				DJImageLoader.getInstance().displayImage(mCommentsData.getStoreIcon(), mImgIcon, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
			}

			// Store name
			String strStoreName = TextUtils.isEmpty(mCommentsData.getStoreName()) ? "门店" : mCommentsData.getStoreName();
			// Falls back to the fixed label "门店" when the store name is empty.
			mTxtStoreName.setText(strStoreName);

			// date
			String wCreateTime = TextUtils.isEmpty(mCommentsData.getCreateTime()) ? "" : mCommentsData.getCreateTime();
			mTxtDate.setText(wCreateTime);
		}
	}

}
