/*
 * Drives the cart control on a product page: one large add button when the count is zero or buying
 * is disabled, otherwise a minus/count/plus group. setData loads the product result and its
 * in-cart count, draw applies enabled state and label, and updateCartButton picks which control is
 * visible. Add clicks go through SettlementInvokDispatcher, while remove clicks go through the
 * MiniCartViewHolder given to setCartHodler. Both success paths recompute mSkuCounts from the
 * response and redraw. setData, and for removal setCartHodler, must be called before the user can
 * click.
 */
package main.csdj.commodity.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import base.net.open.JDErrorListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.view.MiniCartViewHolder;

import java.util.List;

import jd.point.DataPointUtils;

import main.csdj.R;
import main.csdj.commodity.view.settlementview.SettlementInvokDispatcher;
import main.csdj.model.pruductInfoNew.MiaoshaInfo;
import main.csdj.model.pruductInfoNew.Result;
import main.csdj.model.pruductInfoNew.SkuInfoData;

public class CartButtonView {
	private static final String TAG = "CartButtonView";
	private View mRootView;
	private Button mBtnCart;
	private ViewGroup mLayoutBtnIcon;
	private ImageButton mBtnIconAdd;
	private ImageButton mBtnIconDel;
	private TextView mTxtCounts;
	private Context mContext;
	/**
	 * Product result from the last setData that had a non-null result; handleBtnAdd dereferences
	 * it, so it must be set before any click.
	 */
	public Result mProductInfoData;
	private MiaoshaInfo mMiaoshaInfo;
	private ViewGroup paransView;

	/**
	 * Local count of this sku in the cart, seeded by setData or setSkuCounts and replaced after
	 * each successful add or remove.
	 */
	private int mSkuCounts;
	public MiniCartViewHolder mShopcartBottomBarViewHolder;

	/**
	 * Shared by the large add button and the plus icon, so both run the same add flow.
	 */
	private View.OnClickListener mBtnAddListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			handleBtnAdd(v);
		}
	};

	private View.OnClickListener mBtnDelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			handleBtnDel();
		}
	};

	/**
	 * Views are inflated at once; with a null context every view field stays null, which draw
	 * checks for but updateCartButton and the click handlers assume away.
	 */
	public CartButtonView(Context context, ViewGroup paransView) {
		this.paransView = paransView;
		mContext = context;
		initViews();
	}
    /**
     * 初始化shoppingCartHolder，不可缺处部分
     */
	public void setCartHodler(MiniCartViewHolder shopcartBootomViewHolder) {
		this.mShopcartBottomBarViewHolder = shopcartBootomViewHolder;
	}
	private void initViews() {
		if (mContext != null) {
			// Inflated with no parent, so this class never attaches the root to any layout itself.
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_cart_button, null);
			if (mRootView != null) {
				mBtnCart = (Button) mRootView.findViewById(R.id.btn_commodity_cart_button_add);
				mBtnCart.setOnClickListener(mBtnAddListener);

				mLayoutBtnIcon = (ViewGroup) mRootView.findViewById(R.id.layout_commodity_cart_icon);
				mBtnIconAdd = (ImageButton) mRootView.findViewById(R.id.btn_commodity_cart_icon_add);
				mBtnIconAdd.setOnClickListener(mBtnAddListener);

				mBtnIconDel = (ImageButton) mRootView.findViewById(R.id.btn_commodity_cart_icon_del);
				mBtnIconDel.setOnClickListener(mBtnDelListener);

				mTxtCounts = (TextView) mRootView.findViewById(R.id.txt_commodity_cart_counts);
			}
		}
	}

	private void handleBtnAdd(View view) {
		// mContext is cast to Activity, so the view must be built with an Activity context; the
		// current count, sku id, paransView and the clicked view all go to the dispatcher.
		SettlementInvokDispatcher.gotoSettlement((Activity) mContext, SettlementInvokDispatcher.SETTLE_TYPE_ADD_CART, mProductInfoData, mSkuCounts, mProductInfoData.getSkuId(),
				new MiniCartSuceessListener() {

					@Override
					public void onResponse(String response, String storeid, List<String> entityIds, int shopcartOperate) {
						// The new count is read from the response, with the current count passed
						// in as well, and then drives the redraw.
						mSkuCounts = SettlementUtils.getSkuCountsByType0(response, SettlementInvokDispatcher.getSkuId(mProductInfoData), mSkuCounts);
						updateCartButton(mSkuCounts);
						DataPointUtils.addClick(mContext, "goodsinfo", "add_cart", "storeid", storeid, "skuid",
								SettlementInvokDispatcher.getSkuId(mProductInfoData));
					}
				}, new JDErrorListener() {

					@Override
					public void onErrorResponse(String code, int errorCode) {

					}
				}, paransView, view);
	}

	public Button getAddButton() {
		return mBtnCart;
	}

	private void handleBtnDel() {
		// Both listeners dereference mShopcartBottomBarViewHolder, so setCartHodler must have been
		// called first; errors go straight through to that holder's error listener.
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String code, int errorCode) {
				mShopcartBottomBarViewHolder.getErrorListener().onErrorResponse(code, errorCode);
			}
		};
		MiniCartSuceessListener successListener = new MiniCartSuceessListener() {

			@Override
			public void onResponse(String response, String storeid, List<String> entityIds, int shopcartOperate) {

				mSkuCounts = SettlementUtils.getSkuCountsByType0(response, SettlementInvokDispatcher.getSkuId(mProductInfoData), mSkuCounts);
				updateCartButton(mSkuCounts);
				// After the local redraw, the same response is handed on to the holder's own
				// success listener.
				mShopcartBottomBarViewHolder.getSuccessLstener().onResponse(response, storeid, entityIds, shopcartOperate);
				DataPointUtils.addClick(mContext, "goodsinfo", "click_reduce", "storeid", storeid, "skuid",
						SettlementInvokDispatcher.getSkuId(mProductInfoData));
			}
		};

		// Counts of two or more are decremented with the current count passed along; a count of 1
		// or less deletes the item instead, e.g. 2 goes to decreaseShopCart and 1 to
		// deleteShopCart.
		if (mSkuCounts - 1 > 0) {
			// 大于0，数量减1
			mShopcartBottomBarViewHolder.decreaseShopCart(SettlementInvokDispatcher.getVenderId(mProductInfoData),
					SettlementInvokDispatcher.getStoreId(mProductInfoData), SettlementInvokDispatcher.getSkuId(mProductInfoData), mSkuCounts, 0,
					successListener, errorListener);
		} else {
			// 等于0，删除商品
			mShopcartBottomBarViewHolder.deleteShopCart(SettlementInvokDispatcher.getVenderId(mProductInfoData),
					SettlementInvokDispatcher.getStoreId(mProductInfoData), SettlementInvokDispatcher.getSkuId(mProductInfoData), successListener,
					errorListener);
		}

	}

	/**
	 * Reads the count of this sku from result.skuNums of the response.
	 */
	private int getSkuCountsByType1(String response) {
		// Stays 0 when the response is empty or its code is not "0"; with code "0" and skuNums
		// holding 3 under this sku id, the result is 3.
		int count = 0;

		if (!TextUtils.isEmpty(response)) {
			JsonParser parser = new JsonParser();
			JsonElement jsonEl = parser.parse(response);
			JsonObject rootObj = jsonEl.getAsJsonObject();
			String code = rootObj.get("code").getAsString();
			if (!TextUtils.isEmpty(code) && "0".equals(code)) {
				JsonElement resultEl = rootObj.get("result");
				JsonObject resultObj = resultEl.getAsJsonObject();
				if (resultObj != null) {
					JsonElement skuNumsEl = resultObj.get("skuNums");
					if (skuNumsEl != null) {
						JsonObject numsObj = skuNumsEl.getAsJsonObject();
						if (numsObj != null) {
							count = numsObj.get(SettlementInvokDispatcher.getSkuId(mProductInfoData)).getAsInt();
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Does nothing until product data has been set.
	 */
	public void updateCartButton(int skuCounts) {
		if (mProductInfoData != null) {

			// hide means hide the minus/count/plus group: true when buying is disabled or
			// skuCounts is 0 or less, and then the large button shows instead; e.g. enabled with 2
			// shows the group reading "2".
			boolean hide = false;
			if (!mProductInfoData.isButtonEnable()) {
				// hide cart layout, when good off the sale. only show buy
				hide = true;
			} else {
				if (skuCounts <= 0) {
					hide = true;
				} else {
					hide = false;
				}
			}
			// INVISIBLE rather than GONE, so both controls keep their space in the layout.
			mBtnCart.setVisibility(hide ? View.VISIBLE : View.INVISIBLE);
			mLayoutBtnIcon.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
			if (!hide) {
				// The count text is only refreshed while the group is shown.
				mTxtCounts.setText(skuCounts + "");
			}
		}
	}

	/**
	 * enableAdd is the enabled state to apply; isAdd picks the plus icon when true and the minus
	 * icon when false.
	 */
	private void setEnableCartIcon(boolean enableAdd, boolean isAdd) {
		ImageButton btnIcon = isAdd ? mBtnIconAdd : mBtnIconDel;
		if (btnIcon != null) {
			btnIcon.setEnabled(enableAdd);
		}
	}

	public void setSkuCounts(int count) {
		mSkuCounts = count;
	}

	/**
	 * Button state and label come from the product result, then visibility is refreshed from
	 * mSkuCounts.
	 */
	public void draw() {
		if (mProductInfoData != null && mBtnCart != null && mBtnIconAdd != null) {
			mBtnCart.setEnabled(mProductInfoData.isButtonEnable());
			mBtnCart.setText(mProductInfoData.getShowStateName());

			mBtnIconAdd.setEnabled(mProductInfoData.isButtonEnable());

			updateCartButton(mSkuCounts);
		}
		// Runs after the block above, so a miaosha state of "2" disables both add controls even
		// when the product allows buying; the minus icon is left as it is.
		if (mMiaoshaInfo != null) {
			String miaoshaState = mMiaoshaInfo.getMiaoShaSate();
			if ("2".equals(miaoshaState)) {
				if (mBtnCart != null) {
					mBtnCart.setEnabled(false);
				}

				if (mBtnIconAdd != null) {
					mBtnIconAdd.setEnabled(false);
				}
			}
		}
	}

	public View getView() {
		return mRootView;
	}

	/**
	 * A null argument keeps the previous result, and the miaosha info and in-cart count are
	 * re-read from it, overwriting any count set through setSkuCounts.
	 */
	public void setData(SkuInfoData data) {
		if (data != null) {
			mProductInfoData = data.getResult();
		}
		if (mProductInfoData != null) {
			mMiaoshaInfo = mProductInfoData.getMiaoshaInfo();
			mSkuCounts = mProductInfoData.getInCartCount();
		}
	}
}
