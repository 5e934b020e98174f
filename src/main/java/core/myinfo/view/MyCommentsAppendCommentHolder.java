package core.myinfo.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.OrderCommentAcitivityNew;

import jd.app.Router;

/**
 * 我的评价补充评论区域
 * 
 * 
 */
public class MyCommentsAppendCommentHolder {
	private static final String TAG = "MyCommentsAppendCommentHolder";

	/**
	 * Current context
	 */
	private Context mContext = null;

	/**
	 * Append comment button
	 */
	private TextView mBtnAppendComment = null;

	/**
	 * The root identifies UI component to display current layout
	 */
	private View mRootView = null;

	/**
	 * The data provider for this UI
	 */
	private long mOrderId;

	/**
	 * Default constructor for MyCommentsAppendCommentHolder
	 * 
	 * @param context
	 */
	public MyCommentsAppendCommentHolder(Context context) {
		mContext = context;
		findViews();
		registerEvent();
	}

	/**
	 * Find views in the UI layouts
	 */
	private void findViews() {
		if (mContext != null) {
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.my_info_comments_append, null, false);
			// 按钮
			mBtnAppendComment = (TextView) mRootView.findViewById(R.id.btn_my_comment_append);
			// Field initializers run before the constructor body, so mBtnClickEvent is already set
			// when it is attached here.
			mBtnAppendComment.setOnClickListener(mBtnClickEvent);
		}
	}

	/**
	 * Register event to this UI component
	 */
	private void registerEvent() {
	}

	/**
	 * Event of button click
	 */
	private View.OnClickListener mBtnClickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// The order id is sent as a decimal string, for example 12345 becomes "12345". If
			// setData was never called, it is "0".
			bundle.putString("orderDetailId", mOrderId + "");
			bundle.putInt("badtogoodtype", 2);
			Router.getInstance().open(OrderCommentAcitivityNew.class, mContext, bundle);
		}
	};

	/**
	 * Setter for data provide by outside of this class
	 * 
	 * @param data
	 */
	public void setData(long data) {
		mOrderId = data;
	}

	/**
	 * Getter for UI component
	 * 
	 * @return ui width bindings
	 */
	public View getView() {
		drawViews();
		return mRootView;
	}

	/**
	 * Draw views based on client data
	 */
	private void drawViews() {
		handleDrawView();
	}

	private void handleDrawView() {

	}

}
