/*
 * Provides a single-button settlement bar for a product page: the constructor inflates the layout
 * and wires the button's click handler, setData stores a product Result and its Miaosha info, and
 * draw copies the enabled flag and label onto the button. setData must run before draw for the
 * button to change. The click reads whatever Result is stored at click time, passes it to the
 * settlement dispatcher and logs a click point with its sku id.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jd.point.DataPointUtils;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.MiaoshaInfo;
import main.csdj.model.pruductInfoNew.Result;

public class SingleSettlementView extends BaseSettlementView implements
		ISettlementView {

	@SuppressWarnings("unused")
	private static final String TAG = "SingleSettlementView";
	public Button mBtnSettlement;
	private MiaoshaInfo mMiaoshaInfo;

	public Result mProductInfoData;

	public SingleSettlementView(Activity activity) {
		super(activity);
		// Runs after the base constructor, so mActivity must already be non-null here or no view
		// or button is created.
		initViews();
	}

	@Override
	public void initViews() {
		if (mActivity != null) {
			mRootView = LayoutInflater.from(mActivity).inflate(
					R.layout.commodity_settlement_bar_single_view, null);
			if (mRootView != null) {
				mBtnSettlement = (Button) mRootView
						.findViewById(R.id.btn_commodity_settlement);
				// Only reached once the button is found, so no listener is attached when inflation
				// yields null.
				handleEvent();
			}
		}
	}

	@Override
	public void setData(Object obj) {
		// A null or non-Result argument keeps the previously stored Result, and the Miaosha info
		// is still re-read from it.
		if (obj != null && obj instanceof Result) {
			mProductInfoData = (Result) obj;
		}
		if (mProductInfoData != null) {
			mMiaoshaInfo = mProductInfoData.getMiaoshaInfo();
		}
	}

	@Override
	public void draw() {
		if (mProductInfoData != null) {
			mBtnSettlement.setEnabled(mProductInfoData.isButtonEnable());
			mBtnSettlement.setText(mProductInfoData.getShowStateName());
		}
		if (mMiaoshaInfo != null) {
			String miaoshaState = mMiaoshaInfo.getMiaoShaSate();
			if ("0".equals(miaoshaState)) {

			} else if ("1".equals(miaoshaState)) {

			} else if ("2".equals(miaoshaState)) {
				// State "2" overrides the enabled flag set above; "0", "1" and any other state
				// leave the button as the Result set it.
				mBtnSettlement.setEnabled(false);
			}
		}
	}

	@Override
	public View getView() {
		return mRootView;
	}

	@Override
	public void handleEvent() {
		mBtnSettlement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettlementInvokDispatcher.gotoSettlement(SingleSettlementView.this.mActivity,
						SettlementInvokDispatcher.SETTLE_TYPE_SINGLE, mProductInfoData);
				DataPointUtils.addClick(mActivity, "goodsinfo_direct", "buy_now", "skuid",
						SettlementInvokDispatcher.getSkuId(mProductInfoData));
			}
		});
	}

	@Override
	public View getMainBtn() {
		return null;
	}

	@Override
	public View getSecondBtn() {
		return mBtnSettlement;
	}

}
