/*
 * Builds the same kind of review summary block as its simple sibling: a header with total score,
 * good-rate text, a progress bar and the total comment count, then one EvaluationSummaryHolder row
 * per comment, then a footer button. Header and footer are inflated once in the constructor, and
 * setData clears the root and adds them again on each call. Taps on the footer button, or on the
 * header when more reviews exist, open SkuCommentsActivity with the SKU and store ids and log a
 * click event.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jd.CommentItem;
import jd.point.DataPointUtils;
import jd.test.DLog;

import main.csdj.R;
import main.csdj.activity.SkuCommentsActivity;
import main.csdj.model.pruductInfoNew.ProductComment;

public class EvaluationSummaryView implements View.OnClickListener {
	/**
	 * Intent extra keys under which gotoEvaluatActivity sends the SKU and store ids.
	 */
	public static final String KEY_SKU_ID = "skuid";
	public static final String KEY_STORE_ID = "storeid";
	
	//商品评论摘要
	private String mSummaryTitle;
	private TextView mTxtTitle;
	private Button mBtnGotoAll;
	private ImageButton mImgArrow;
	private ProgressBar mBarGoodRate;
	private TextView mTxtGoodPersend;
	private TextView mTxtTotalUsers;
	private TextView mTxtTotalScore;
	private TextView mTxtLabelNoComment;
	private View mLayoutLabel;
	private View mDividorLine;
	
	private Context mContext;
	private LinearLayout mRootView;
	private View mHeaderView;
	private View mFooterView;
	
	private String mSkuId;
	private String mStoreId;
	
	private static final String TAG = "EvaluationSummaryView";
	
	/**
	 * Views are created immediately; a null context leaves every view null and getView returning
	 * null.
	 */
	public EvaluationSummaryView(Context context, String skuId, String storeId) {
		mContext = context;
		mSkuId = skuId;
		mStoreId = storeId;
		initViews();
	}
	
	public View getView() {
		return mRootView;
	}

	/**
	 * The header layout here includes the total-users text; header and footer are inflated without
	 * a parent and attached in setData.
	 */
	private void initViews() {
		if(mContext != null) {
			mSummaryTitle = mContext.getResources().getString(R.string.commodity_evaluation_summary_label);
			//初始化线性布局
			mRootView = new LinearLayout(mContext);
			mRootView.setOrientation(LinearLayout.VERTICAL);
			mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			
			//初始化Header
			mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.commodity_evaluat_summary_header, null, false);
			if(mHeaderView != null) {
				mTxtTitle = (TextView) mHeaderView.findViewById(R.id.txt_label_comment);
				mTxtTotalScore = (TextView) mHeaderView.findViewById(R.id.txt_evln_smry_total_score);
				mTxtGoodPersend = (TextView) mHeaderView.findViewById(R.id.txt_evln_smry_good_persend);
				mTxtTotalUsers = (TextView) mHeaderView.findViewById(R.id.txt_evln_smry_total_users);
				mImgArrow = (ImageButton) mHeaderView.findViewById(R.id.btn_evln_smry_arrow);
				mLayoutLabel = mHeaderView.findViewById(R.id.layout_comment_label);
				mTxtLabelNoComment = (TextView) mHeaderView.findViewById(R.id.txt_label_no_comment);
				mDividorLine = mHeaderView.findViewById(R.id.dividor_evln_line);
				mBarGoodRate = (ProgressBar) mHeaderView.findViewById(R.id.gress_evln_smry_good_rate);
			}
			
			//初始化Footer
			mFooterView = LayoutInflater.from(mContext).inflate(R.layout.commodity_evaluat_summary_footer, null, false);
			if(mFooterView != null) {
				mBtnGotoAll =  (Button) mFooterView.findViewById(R.id.btn_evln_smry_view_all);
			}
		}
	}
	
	
	/**
	 * Rebuilds the block from data. Null data leaves only the header, showing the no-comment text,
	 * with the arrow hidden and no footer or rows.
	 */
	public void setData(ProductComment data) {
		if(data != null && mRootView != null) {
			mRootView.removeAllViews();
			mRootView.addView(mHeaderView);
			String totalScore;
			String commentCount;
			String goodRate;
			
			// Empty strings become "0" before they reach the labels and drawGoodRate.
			commentCount = TextUtils.isEmpty(data.getCommentNum()) ? "0" : data.getCommentNum();
			goodRate = TextUtils.isEmpty(data.getGoodRating()) ? "0" : data.getGoodRating();
			totalScore = TextUtils.isEmpty(data.getTotalScore()) ? "0" : data.getTotalScore();
			mTxtTotalScore.setText(totalScore);
			mTxtGoodPersend.setText(goodRate);
			// The good rate is always drawn from its text form, so "92%" sets progress to 92,
			// while the fallback "0" has no '%' and hides the bar.
			drawGoodRate(goodRate);
			// The raw comment-count string goes straight into the total-users label, with no
			// parsing.
			mTxtTotalUsers.setText(commentCount);
			
			mImgArrow.setVisibility(data.getHasMore() ? View.VISIBLE : View.INVISIBLE);
			mBtnGotoAll.setVisibility(data.getHasMore() ? View.VISIBLE : View.GONE);
			
			// Unlike the simple view, the no-comment state is chosen by whether the comment list
			// is empty, not by the comment count.
			if(data.getCommentList() == null || data.getCommentList().size() == 0) {
				mTxtLabelNoComment.setVisibility(View.VISIBLE);
				mLayoutLabel.setVisibility(View.GONE);
				mDividorLine.setVisibility(View.INVISIBLE);
			} else {
				mTxtLabelNoComment.setVisibility(View.INVISIBLE);
				mLayoutLabel.setVisibility(View.VISIBLE);
				mDividorLine.setVisibility(View.VISIBLE);
			}
			
			// The null check sits in the loop condition, so a null list adds no rows.
			for(int i = 0; data.getCommentList() != null && i < data.getCommentList().size(); i++) {
				EvaluationSummaryHolder evaluat = new EvaluationSummaryHolder(mContext);
				evaluat.initView(data.getCommentList().get(i));
				if(evaluat.getRootView() != null) {
					mRootView.addView(evaluat.getRootView());
				}
			}
			// Footer last, below every comment row.
			mRootView.addView(mFooterView);
		} else {
			mRootView.removeAllViews();
			mRootView.addView(mHeaderView);
			mTxtLabelNoComment.setVisibility(View.VISIBLE);
			mLayoutLabel.setVisibility(View.GONE);
			mImgArrow.setVisibility(View.INVISIBLE);
			mBtnGotoAll.setVisibility(View.GONE);
		}
		// The footer button always gets the listener. Header and label area get it only when the
		// arrow is visible, which follows hasMore.
		mBtnGotoAll.setOnClickListener(this);
		if(mImgArrow.getVisibility() == View.VISIBLE) {
			mLayoutLabel.setOnClickListener(this);
			mHeaderView.setOnClickListener(this);
		}
	}

	// 画好平率
	private void drawGoodRate(String rate) {
		// Reads the number before the first '%', so "96.5%" gives 96. Text without '%', or that
		// fails to parse, gives 0. Results over 100 are capped at 100, and 0 or less hides the bar
		// rather than setting progress.
		int progress = 0;
		String value = rate;
		if(!TextUtils.isEmpty(value)) {
			if (value.indexOf("%") != -1) {
				value = value.substring(0, value.indexOf("%"));
				try {
					progress = (int)Float.parseFloat(value);
				} catch (NumberFormatException e) {
					DLog.e(TAG, "NumberFormatException");
				}
			}
		}
		if (progress > 100) {
			progress = 100;
		}
		if(mBarGoodRate != null) {
			if (progress <= 0) {
				mBarGoodRate.setVisibility(View.GONE);
			} else {
				mBarGoodRate.setProgress(progress);
			}
		}
	}

	private void gotoEvaluatActivity() {
		// With no context nothing starts. Otherwise both ids are attached under the public key
		// constants.
		if(mContext != null) {
			Intent intent = new Intent();
			intent.setClass(mContext, SkuCommentsActivity.class);
			intent.putExtra(KEY_SKU_ID, mSkuId);
			intent.putExtra(KEY_STORE_ID, mStoreId);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Navigation happens on every click. The footer Button logs "all_evaluat"; any other view,
		// including the header and label area, logs "click_evaluat".
		gotoEvaluatActivity();
		if (v != null) {
			if (v instanceof Button) {
				DataPointUtils.addClick(mContext, "goodsinfo", "all_evaluat");
			} else {
				DataPointUtils.addClick(mContext, "goodsinfo", "click_evaluat");
			}
		}
	}
	
	private View getDididor() {
		// Returns a bare View in the divider color, with no size or layout params set.
		View view = new View(mContext);
		view.setBackgroundColor(mContext.getResources().getColor(R.color.myinfo_selector_dividor));
		return view;
	}
}
