/*
 * Fills a group-buy price block from a GroupSkuVO: group and regular price labels, both prices,
 * delivery text and rule link text, plus an optional divider. The layout is inflated once in the
 * constructor, and each setDatas call stores the data and redraws. The learn-detail link reads the
 * current data when clicked and opens its rule URL through WebHelper.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jd.utils.PriceTools;
import jd.web.WebHelper;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.GroupSkuVO;

public class PintuanInfoView {
	private static final String TAG = "PintuanInfoView";

	private View mRootView;

	/*
	 * views
	 */
	private TextView mTxtLabelNormal;
	private TextView mTxtLabelPintuan;
	private TextView mTxtPricePintuan;
	private TextView mTxtPriceNormal;
	private TextView mTxtSendTime;
	private TextView mTxtRule;
	private TextView mTxtLearnDetail;
	private View mDividorView;

	private GroupSkuVO mGroupSkuVO;
	private boolean mShowDividor;

	private Context mContext;

	public PintuanInfoView(Context context) {
		mContext = context;

		initViews();
	}

	public void setDatas(GroupSkuVO groupSkuVO) {
		mGroupSkuVO = groupSkuVO;

		draw();
	}
	
	/**
	 * Stores the divider flag before delegating. The one-argument overload keeps whatever flag was
	 * last set, which is false at first.
	 */
	public void setDatas(GroupSkuVO groupSkuVO, boolean showDividor) {
		mShowDividor = showDividor;
		
		setDatas(groupSkuVO);
	}

	private void draw() {
		// Null data leaves the texts from the previous call, but the divider visibility below is
		// still applied.
		if (null != mGroupSkuVO) {
			mTxtLabelPintuan
					.setText(mGroupSkuVO.getGroupPriceDisplay());

			mTxtLabelNormal.setText(mGroupSkuVO.getDjPriceDisplay());

			PriceTools.setPriceText(mTxtPricePintuan,
					mGroupSkuVO.getGroupPrice(), "3");

			PriceTools.setPriceText(mTxtPriceNormal, mGroupSkuVO.getDjPrice(),
					"3");
			
			mTxtSendTime.setText(mGroupSkuVO.getDeliveryDisplay());
			
			mTxtRule.setText(mGroupSkuVO.getGroupLinkDisplay());
		}
		
		mDividorView.setVisibility(mShowDividor ? View.VISIBLE : View.GONE);
	}

	public View getView() {
		return mRootView;
	}

	private void initViews() {
		if (null != mContext) {
			mRootView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_pintuan_info_view, null);

			if (null != mRootView) {
				mTxtLearnDetail = (TextView) mRootView
						.findViewById(R.id.txt_pintuan_learn_detail);
				mTxtLabelPintuan = (TextView) mRootView
						.findViewById(R.id.txt_pintuan_info_pintuan_label);

				mTxtLabelNormal = (TextView) mRootView
						.findViewById(R.id.txt_pintuan_info_normal_label);

				mTxtPricePintuan = (TextView) mRootView
						.findViewById(R.id.txt_pintuan_info_pintuan_price);

				mTxtPriceNormal = (TextView) mRootView
						.findViewById(R.id.txt_pintuan_info_normal_price);

				mTxtSendTime = (TextView) mRootView.findViewById(R.id.txt_pintuan_send_time);
				mTxtRule = (TextView) mRootView.findViewById(R.id.txt_pintuan_send_rule);
				mDividorView = mRootView.findViewById(R.id.dividor_pintuan_info);
			}

			// The listener reads mGroupSkuVO at click time, so it follows later setDatas calls and
			// does nothing before data arrives.
			mTxtLearnDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mGroupSkuVO) {
						WebHelper.openMyWeb(mContext,
								mGroupSkuVO.getGroupRuleUrl());
					}
				}
			});
		}
	}

}
