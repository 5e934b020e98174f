/*
 * Builds a vertical product-review summary block: a header with total score, good-rate text, a
 * seek bar and a comment-count label, then one row per comment from EvaluationSummaryHolder, then
 * a footer button. The constructor inflates the header and footer once. Each setData call clears
 * the root and adds the header, rows and footer again, so it can be called repeatedly with fresh
 * data. Tapping the footer button, or the header when more reviews exist, opens
 * SkuCommentsActivity with the SKU and store ids and logs a click event.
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
import android.widget.SeekBar;
import android.widget.TextView;

import jd.CommentItem;
import jd.point.DataPointUtils;
import jd.test.DLog;

import main.csdj.R;
import main.csdj.activity.SkuCommentsActivity;
import main.csdj.model.pruductInfoNew.ProductComment;

public class EvaluationSummarySimpleView implements View.OnClickListener {
	/**
	 * Intent extra keys under which gotoEvaluatActivity passes the SKU and store ids to
	 * SkuCommentsActivity.
	 */
	public static final String KEY_SKU_ID = "skuid";
	public static final String KEY_STORE_ID = "storeid";
	
	//商品评论摘要
	private String mSummaryTitle;
	/**
	 * Format string for the count label; setData fills its placeholder with the comment-count
	 * string, not the parsed number.
	 */
	private String mSummaryTitleCount;
	private TextView mTxtTitle;
	private Button mBtnGotoAll;
	private ImageButton mImgArrow;
	private SeekBar mBarGoodRate;
	private TextView mTxtGoodPersend;
	private TextView mTxtTotalScore;
	private TextView mTxtLabelNoComment;
	private View mLayoutLabel;
	private TextView mTxtLabelCount;
	private View mDividorLine;
	
	private Context mContext;
	private LinearLayout mRootView;
	private View mHeaderView;
	private View mFooterView;
	
	private String mSkuId;
	private String mStoreId;
	
	private static final String TAG = "EvaluationSummaryView";
	
	/**
	 * Views are built at once; with a null context nothing is created and getView returns null.
	 */
	public EvaluationSummarySimpleView(Context context, String skuId, String storeId) {
		mContext = context;
		mSkuId = skuId;
		mStoreId = storeId;
		initViews();
	}
	
	public View getView() {
		return mRootView;
	}

	/**
	 * Header and footer are inflated without a parent, so they are only attached to mRootView
	 * later, inside setData.
	 */
	private void initViews() {
		if(mContext != null) {
			mSummaryTitle = mContext.getResources().getString(R.string.commodity_evaluation_summary_label);
			mSummaryTitleCount = mContext.getResources().getString(R.string.commodity_evaluation_summary_count);
			//初始化线性布局
			mRootView = new LinearLayout(mContext);
			mRootView.setOrientation(LinearLayout.VERTICAL);
			mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			
			//初始化Header
			mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.commodity_evaluat_simple_summary_header, null, false);
			if(mHeaderView != null) {
				mTxtTitle = (TextView) mHeaderView.findViewById(R.id.txt_label_comment);
				mTxtTotalScore = (TextView) mHeaderView.findViewById(R.id.txt_evln_smry_total_score);
				mTxtGoodPersend = (TextView) mHeaderView.findViewById(R.id.txt_evln_smry_good_persend);
				mImgArrow = (ImageButton) mHeaderView.findViewById(R.id.btn_evln_smry_arrow);
				mLayoutLabel = mHeaderView.findViewById(R.id.layout_comment_label);
				mTxtLabelNoComment = (TextView) mHeaderView.findViewById(R.id.txt_label_no_comment);
				mDividorLine = mHeaderView.findViewById(R.id.dividor_evln_line);
				mBarGoodRate = (SeekBar) mHeaderView.findViewById(R.id.gress_evln_smry_good_rate);
				mTxtLabelCount = (TextView) mHeaderView.findViewById(R.id.txt_label_comment_count);
			}
			
			//初始化Footer
			mFooterView = LayoutInflater.from(mContext).inflate(R.layout.commodity_evaluat_summary_footer, null, false);
			if(mFooterView != null) {
				mBtnGotoAll =  (Button) mFooterView.findViewById(R.id.btn_evln_smry_view_all);
			}
		}
	}
	
	
	/**
	 * Rebuilds the whole block from data. With null data only the header remains, in its
	 * no-comment state, with the arrow hidden and no footer or rows.
	 */
	public void setData(ProductComment data) {
		if(data != null && mRootView != null) {
			mRootView.removeAllViews();
			mRootView.addView(mHeaderView);
			String totalScore;
			String goodRate;
			String commentCount;
			
			// Empty fields fall back to "0", so the labels never show an empty string and the
			// count parse below gets a numeric default.
			commentCount = TextUtils.isEmpty(data.getCommentNum()) ? "0" : data.getCommentNum();
			goodRate = TextUtils.isEmpty(data.getGoodRating()) ? "0" : data.getGoodRating();
			totalScore = TextUtils.isEmpty(data.getTotalScore()) ? "0" : data.getTotalScore();
			mTxtTotalScore.setText(totalScore);
			mTxtGoodPersend.setText(goodRate);
			
			mImgArrow.setVisibility(data.getHasMore() ? View.VISIBLE : View.INVISIBLE);
			mBtnGotoAll.setVisibility(data.getHasMore() ? View.VISIBLE : View.GONE);
			
			// Text that Integer.parseInt rejects, such as "1k+", is logged and leaves count at 0,
			// which selects the no-comment branch below.
			int count = 0;
			try {
				count = Integer.parseInt(commentCount);
			} catch (NumberFormatException e) {
				DLog.e(TAG, "NumberFormatException");
			}
			
			// Zero or a negative count shows the no-comment text and hides the label area. The
			// good-rate bar is updated only when the count is positive.
			if(count <= 0) {
				mTxtLabelNoComment.setVisibility(View.VISIBLE);
				mLayoutLabel.setVisibility(View.GONE);
				mTxtLabelCount.setVisibility(View.INVISIBLE);
			} else {
				mTxtLabelNoComment.setVisibility(View.INVISIBLE);
				mLayoutLabel.setVisibility(View.VISIBLE);
				mTxtLabelCount.setVisibility(View.VISIBLE);
				if(mSummaryTitleCount != null) {
					// With a count of "12", the placeholder in mSummaryTitleCount is replaced by
					// "12".
					mTxtLabelCount.setText(String.format(mSummaryTitleCount, commentCount));
				}
				// Java picks whichever drawGoodRate overload matches the type returned by
				// getGoodRate.
				drawGoodRate(data.getGoodRate());
			}
			
			// The divider is shown only when there is at least one comment row to separate from
			// the header.
			boolean hasComment = (data.getCommentList() == null || data.getCommentList().isEmpty()) ? false : true;
			mDividorLine.setVisibility(hasComment ? View.VISIBLE : View.INVISIBLE);
			
			if(hasComment)  {
				for(int i = 0; i < data.getCommentList().size(); i++) {
					// Each comment gets a new holder. A holder whose root view is null adds
					// nothing.
					EvaluationSummaryHolder evaluat = new EvaluationSummaryHolder(mContext);
					evaluat.initView(data.getCommentList().get(i));
					if(evaluat.getRootView() != null) {
						mRootView.addView(evaluat.getRootView());
					}
				}
			}
			// The footer is always added last, so the "view all" button sits below every row.
			mRootView.addView(mFooterView);
		} else {
			mRootView.removeAllViews();
			mRootView.addView(mHeaderView);
			mTxtLabelNoComment.setVisibility(View.VISIBLE);
			mLayoutLabel.setVisibility(View.GONE);
			mTxtLabelCount.setVisibility(View.INVISIBLE);
			mImgArrow.setVisibility(View.INVISIBLE);
			mBtnGotoAll.setVisibility(View.GONE);
		}
		// The footer button always gets this listener. The label area and the header get it only
		// when the arrow is visible, that is, when hasMore was true.
		mBtnGotoAll.setOnClickListener(this);
		if(mImgArrow.getVisibility() == View.VISIBLE) {
			mLayoutLabel.setOnClickListener(this);
			mHeaderView.setOnClickListener(this);
		}
	}

	// 画好平率
	private void drawGoodRate(String rate) {
		// Parses a percentage such as "96.5%": the text before the first '%' is read as a float
		// and truncated to 96. Text with no '%', or that fails to parse, leaves progress at 0.
		// Values above 100 are capped, and 0 or less hides the bar instead of setting its
		// progress.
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

	// 画好平率
	private void drawGoodRate(double value) {
		// Truncates toward zero, so 87.9 becomes 87, then caps at 100. Unlike the String overload,
		// it never changes the bar's visibility.
		int progress = (int) value;
		if (progress > 100) {
			progress = 100;
		}
		if(mBarGoodRate != null) {
			mBarGoodRate.setProgress(progress );
		}
	}

	private void gotoEvaluatActivity() {
		// Without a context nothing happens. Otherwise the stored ids travel under KEY_SKU_ID and
		// KEY_STORE_ID.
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
		// Every click opens the review list first. The logged event name then tells the footer
		// Button ("all_evaluat") apart from the header or label ("click_evaluat"). ImageButton is
		// not a Button subclass, so the arrow would count as "click_evaluat".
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
		// Returns a plain View filled with the divider color; no size or layout params are set
		// here.
		View view = new View(mContext);
		view.setBackgroundColor(mContext.getResources().getColor(R.color.myinfo_selector_dividor));
		return view;
	}
}
