/*
 * Builds and displays the rows of a mini shopping cart. trasferData flattens a shop's cart result
 * into a list of rows, each holding a header part and a body part: it merges group gifts and
 * per-SKU gifts into each group's SKU list and marks which rows are first and last. getTop and
 * getBody fill the two parts of each row. convert passes every row to a new controller, together
 * with the listeners saved by setParams, so setParams has to run before rows are bound.
 * deleteSkuById edits the adapter's list in place, and getGoodsHeight adds up dimension resources
 * over the current rows to work out the panel height.
 */
package core.shopcart.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import base.net.open.JDErrorListener;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.data.result.CartSingleGiftInfo;
import core.shopcart.data.result.MiniCartGiftInfo;
import core.shopcart.data.result.MiniCartGroupResult;
import core.shopcart.data.result.MiniCartShopResult;
import core.shopcart.data.result.MiniCartSkuInfo;
import core.shopcart.data.uibean.MiniCartItem;
import core.shopcart.data.uibean.MiniCartItemForBody;
import core.shopcart.data.uibean.MiniCartItemForTop;
import core.shopcart.view.MiniCartControler;
import core.shopcart.view.MiniCartSuitDialog;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper2;

public class MiniCartAdapter extends UniversalAdapter2<MiniCartItem> {
	public MiniCartAdapter(Activity ctx) {
		super(ctx, R.layout.mini_cart_item);
	}

	private JDErrorListener errorListener;
	private MiniCartSuceessListener suceessListener;
	private MiniCartSuitDialog.OnItemSelectedListener suitSelectedListener;
	private MiniCartViewHolder.CartShowListener showListener;
	private MiniCartViewHolder.CartShowPopListener showPopListener;
	private ProgressBarHelper2 progressBarHelper;
	private String orgCode;
	private String mStoreId;
	/**
	 * Pixel height added by getGoodsHeight when isShowForTopTip is set; it is stored together with
	 * that flag through setShowForTopTip.
	 */
	private int tipLineHeight;
	private boolean isShowForTopTip = false;
	private boolean isShowForPromptTip = false;

	/**
	 * convert reads these fields each time it binds a row, so any row bound before this call gets
	 * null listeners and null codes. orgCode and storeId are stamped onto every header that getTop
	 * creates.
	 */
	public void setParams(MiniCartSuceessListener suceessListener, JDErrorListener errorListener, ProgressBarHelper2 progressBarHelper, String orgCode, String storeId, MiniCartSuitDialog.OnItemSelectedListener suitSelectedListener, MiniCartViewHolder.CartShowListener showListener, MiniCartViewHolder.CartShowPopListener showPopListener) {
		this.errorListener = errorListener;
		this.suceessListener = suceessListener;
		this.progressBarHelper = progressBarHelper;
		this.suitSelectedListener = suitSelectedListener;
		this.showListener = showListener;
		this.showPopListener = showPopListener;
		this.orgCode = orgCode;
		mStoreId = storeId;
	}

	@Override
	public void convert(UniversalViewHolder2 holder, MiniCartItem cartItem, int position) {
		// A new controller is made on every bind, so it keeps no state between rows; position goes
		// only to the pop listener, so popups can find their row.
		MiniCartControler cartViewControler = new MiniCartControler((Activity) mContext, holder);
		cartViewControler.setParams(suceessListener, errorListener, progressBarHelper);
		cartViewControler.setOnClickListenerForTop(onClickListenerForTop);
		cartViewControler.setSuitSelectedListener(suitSelectedListener);
		cartViewControler.setShowListener(showListener);
		cartViewControler.setShowPopListener(showPopListener, position);
		cartViewControler.handleView(cartItem);
	}

	/**
	 * 按照店转换成需要显示的数据
	 * @param cartShop
	 * @return
	 */
	public List<MiniCartItem> trasferData(MiniCartShopResult cartShop) {
		// An empty list comes back when cartShop is null or has no groups. Each group's SKU list
		// is changed in place, which also affects isSelectAll when getTop reads those lists later.
		List<MiniCartItem> shopcarList = new ArrayList<>();
		if (cartShop != null) {
			List<MiniCartGroupResult> groupResults = cartShop.getItemList();
			if (groupResults != null && !groupResults.isEmpty()) {
				int groupSize = groupResults.size();

				for (int i = 0; i < groupSize; i++) {
					MiniCartGroupResult groupResult = groupResults.get(i);
					/**
					 * 处理各种不同类型的商品
					 */
					List<MiniCartGiftInfo> giftResults = groupResult.getGiftList();
					// Group gifts whose check type is not 0 are inserted at index 0, one at a
					// time, so several such gifts end up in reverse order ahead of the group's
					// SKUs.
					if (giftResults!=null&&!giftResults.isEmpty()) {
						int gifSize = giftResults.size();
						MiniCartGiftInfo giftInfo = null;
						for (int j = 0; j < gifSize; j++) {
							giftInfo = giftResults.get(j);
							if (giftInfo.getCheckType()!=0) {
								groupResult.getSkuList().add(0, giftInfo.trasfer());
							}
						}
					}

					/**
					 * 赠品加处理
					 */
					int skuSize = groupResult.getSkuList().size();
					for (int j = 0; j < skuSize; j++) {
						MiniCartSkuInfo skuInfo = groupResult.getSkuList().get(j);
						int giftSize = 0;
						List<CartSingleGiftInfo> singleGiftList = null;
						Map<String, List<CartSingleGiftInfo>> singleGiftMap = groupResult.getSingleGiftMap();
						// Gift rows never look up their own gifts, and an SKU with no entry in the
						// map keeps giftSize 0, which means no gift rows follow it.
						if (singleGiftMap!=null&&!singleGiftMap.isEmpty()) {
							if (!skuInfo.isGift()) {
								singleGiftList = singleGiftMap.get(skuInfo.getSkuId());
							}
							if (singleGiftList != null) {
								giftSize = singleGiftList.size();
								skuInfo.setGiftCounts(giftSize);
							}
						}

						// The first row of a group shows the header. Example: two SKUs where the
						// second has one gift gives j=0 first only, j=1 middle (its gift follows
						// it), and the gift row last.
						if (j == 0) {
							if (skuSize == 1 && giftSize == 0) {
								MiniCartItem ci = getCartItem(true, true, cartShop, groupResult, skuInfo);
								shopcarList.add(ci);
							} else {
								MiniCartItem ci = getCartItem(true, false, cartShop, groupResult, skuInfo);
								shopcarList.add(ci);
							}
						} else {
							if (j == skuSize - 1 && giftSize == 0) { // 最后一位
								MiniCartItem ci = getCartItem(false, true, cartShop, groupResult, skuInfo);
								shopcarList.add(ci);
							} else { // 中间
								MiniCartItem ci = getCartItem(false, false, cartShop, groupResult, skuInfo);
								shopcarList.add(ci);
							}
						}

						/** 追加单品赠品 **/
						for (int k = 0; k < giftSize; k++) {
							CartSingleGiftInfo giftInfo = singleGiftList.get(k);
							MiniCartSkuInfo giftSkuInfo = giftInfo.trasfer();
							groupResult.getSkuList().add(giftSkuInfo);

							// In a "single" group the final gift of every SKU closes a block. In
							// other groups only the final gift of the group's last SKU does.
							if ((j == skuSize - 1 || "single".equals(groupResult.getSuitType())) && k == giftSize - 1) {
								MiniCartItem ci = getCartItem(false, true, cartShop, groupResult, giftSkuInfo);
								shopcarList.add(ci);
							} else {
								MiniCartItem ci = getCartItem(false, false, cartShop, groupResult, giftSkuInfo);
								shopcarList.add(ci);
							}

						}

					}
				}
			}

		}
		return shopcarList;
	}

	/**
	 * Only rows marked first get a visible header, but every row gets a header object, because
	 * getGoodsHeight and deleteSkuById read isShow and isSoldOut on every row.
	 */
	private MiniCartItem getCartItem(boolean isFirst, boolean isLast, MiniCartShopResult cartShop, MiniCartGroupResult groupResult, MiniCartSkuInfo skuInfo) {
		MiniCartItem item = new MiniCartItem();
		item.setCartTop(getTop(cartShop.getItemList(), groupResult, isFirst));
		item.setCartBody(getBody(groupResult, skuInfo, cartShop, isLast, isFirst));
		return item;
	}

	private void setSuit(MiniCartItemForBody body, MiniCartGroupResult groupResult) {
		body.setSuitDescrip(groupResult.getSuitDescrip());
		body.setSuitName(groupResult.getSuitName());
		body.setSuitType(groupResult.getSuitType());
	}

	private void setSoldOut(MiniCartItemForTop top, MiniCartGroupResult groupResult) {
		String suitType = groupResult.getSuitType();
		// A header is marked sold out only for an "invalidate" group that still has SKUs.
		if ("invalidate".equals(suitType) && groupResult.getSkuList()!=null && !groupResult.getSkuList().isEmpty()) {
			top.setSoldOut(true);
		}
	}

	/**
	 * Only the first row whose body SKU id matches is removed. An unknown id leaves the list
	 * unchanged and does not refresh the view.
	 */
	public void deleteSkuById(String skuId){
		int pos = -1;
		int size = getItemCount();
		for (int i = 0; i < size; i++) {
			String bodySkuId = getDatas().get(i).getCartBody().getSkuId();
			if (skuId.equals(bodySkuId)){
				pos = i;
				break;
			}
		}
		if (pos != -1){
			MiniCartItem ci = getDatas().get(pos);
			// 首条，把头部移到下一条
			if (ci.getCartTop().isShow()){
				if (pos < size -1){
					MiniCartItemForTop top = ci.getCartTop();
					// The header object itself moves to the next row. Its select state is computed
					// after removal, so the row being deleted no longer counts. If the deleted row
					// was the final one, the header simply goes with it.
					MiniCartItem nextCi = getDatas().get(pos + 1);
					nextCi.setCartTop(top);
				}
				removeItem(ci);
				if (pos < size -1){
					ci.getCartTop().setIsSelect(getCheckByStoreId());
				}
				// Runs after the removal, so a cart that is left holding only gift rows is cleared
				// completely.
				removeGiftByStoreId();
				notifyDataSetChanged();
			}else {
				removeItem(ci);
				removeGiftByStoreId();
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * When every remaining row is a gift, all rows are removed, and an empty list passes this test
	 * trivially. Iterating over a copy lets removeItem shrink the real list without breaking the
	 * loop.
	 */
	private void removeGiftByStoreId(){
		int size = getItemCount();
		MiniCartItem ci = null;
		List<Integer> tmpPos = new ArrayList<>();
		for (int j = 0; j < size; j++) {
			ci = getDatas().get(j);
			boolean isGift = ci.getCartBody().isGift();
			if (isGift){
				tmpPos.add(j);
			}
		}
		if (tmpPos.size() == size){
			for (MiniCartItem cartItem : new ArrayList<>(getDatas())) {
				removeItem(cartItem);
			}
		}
	}

	/**
	 * The select state is computed over all groups of the shop, not just this group, so every
	 * visible header in one result gets the same value.
	 */
	private MiniCartItemForTop getTop(List<MiniCartGroupResult> groupResults, MiniCartGroupResult groupResult, boolean isTop) {
		MiniCartItemForTop top = new MiniCartItemForTop(mStoreId);
		top.setOrgCode(orgCode);
		top.setShow(isTop);
		if (isTop) {
			top.setIsSelect(isSelectAll(groupResults));
			setSoldOut(top, groupResult);
		}
		return top;
	}

	private MiniCartItemForBody getBody(MiniCartGroupResult groupResult, MiniCartSkuInfo skuInfo, MiniCartShopResult cartShop, boolean isLast, boolean isFirst) {
		MiniCartItemForBody body = new MiniCartItemForBody();
		body.setGiftCounts(skuInfo.getGiftCounts());
		body.setPromotionType(skuInfo.getPromotionType());
		body.setFullForStore(cartShop.isWholeStore());
		body.setLast(isLast);
		body.setFirst(isFirst);
		// The giftButton label sets giftType: the "view" labels give 1, the "choose or claim"
		// labels give 2, the "redo" labels give 3, and any other value gives 0.
		int giftType = 0;
		if ("查看换购".equals(groupResult.getGiftButton())|| "查看赠品".equals(groupResult.getGiftButton())) {
			giftType = 1;
		} else if ("换购商品".equals(groupResult.getGiftButton())|| "领取赠品".equals(groupResult.getGiftButton())) {
			giftType = 2;
		} else if ("重新换购".equals(groupResult.getGiftButton())|| "重新领取".equals(groupResult.getGiftButton())) {
			giftType = 3;
		}
		body.setGift(skuInfo.isGift());
		body.setGiftType(giftType);
		String suitType = groupResult.getSuitType();
		// Only these promotion kinds copy the group's gift panel data and suit text onto the body;
		// any other suitType leaves isSuit false.
		if ("suit".equals(suitType) || "exchange".equals(suitType) || "gift".equals(suitType)
				|| "fullpiecesales".equals(suitType) || "fullpiecediscount".equals(suitType) || "bundleddiscount".equals(suitType)) {
			body.setSuit(true);
			body.setGiftButton(groupResult.getGiftButton());
			body.setGiftCanChooseNum(groupResult.getGiftCanChooseNum());
			body.setGiftList(groupResult.getGiftList());
			body.setGiftNumsDesc(groupResult.getGiftNumsDesc());
			body.setInfoId(skuInfo.getInfoId());
			body.setGiftPannelTitle(groupResult.getGiftPannelTitle());
			setSuit(body, groupResult);
		} else {
			body.setSuit(false);
		}
		// Color, suit name and button are copied only when non-empty, so the body's own defaults
		// stay in place otherwise.
		if (!TextUtils.isEmpty(groupResult.getColorCode())){
			body.setColorCode(groupResult.getColorCode());
		}
		if (!TextUtils.isEmpty(groupResult.getSuitName())) {
			body.setSuitName(groupResult.getSuitName());
		}
		if (!TextUtils.isEmpty(groupResult.getButton())) {
			body.setButton(groupResult.getButton());
		}
		body.setSuitType(suitType);
		body.setCartNum(skuInfo.getCartNum());
		body.setPrice(skuInfo.getPrice());
		body.setBasePrice(skuInfo.getBasePrice());
		body.setSkuId(skuInfo.getSkuId());
		body.setSkuName(skuInfo.getSkuName());
		// The numeric state is stored as text, which is why getGoodsHeight and getCheckByStoreId
		// compare it with "0" to "3".
		body.setSkuState(skuInfo.getSkuState() + "");
		body.setSkuStateName(skuInfo.getSkuStateName());
		body.setPromotionTip(skuInfo.getPromotionTip());
		body.setTags(skuInfo.getTags());
		body.setImageUrl(skuInfo.getImageUrl());
		body.setCheckType(skuInfo.getCheckType() == 1);
		body.setPromotePriceDisplay(skuInfo.getPromotePrice());
		body.setAddOnOff(groupResult.getAddOnOff());
		body.setActivityId(groupResult.getActivityId());
		body.setDiscountTips(groupResult.getDiscountTips());
		return body;
	}

	// 清空失效商品
	private void showClearDialog(String... params) {
		// params[0] is the org code and params[1] the store id, in the order the header click
		// passes them.
		JDDJDialogFactory.createDialog(mContext)
				.setTitle("清空购物车中所有失效商品？")
				.setFirstOnClickListener("取消", null)
				.setSecondOnClickListener("清空", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Collects the SKU ids of every "invalidate" row across the whole list
						// before sending a single removal request; the listeners from setParams
						// receive the result.
						progressBarHelper.showProgressBar();
						List<String> skuIds = new ArrayList<String>();
						for (MiniCartItem item : getDatas()) {
							String suitType = item.getCartBody().getSuitType();
							if ("invalidate".equals(suitType)) {
								skuIds.add(item.getCartBody().getSkuId());
							}
						}
						MiniCartTrasfer.INSTANCE.requestRemoveGoods(params[0], params[1], skuIds, suceessListener, errorListener, mContext.toString());
						DataPointUtils.addClick(mContext, "mini_shopcar", "click_delete_invalid", "storeid", params[1]);
					}
				}, true)
				.setCancelable(false)
				.show();
	}

	/**
	 * Assumes each header view is tagged with its MiniCartItemForTop; clicks with no tag or with
	 * any other view id are ignored.
	 */
	private View.OnClickListener onClickListenerForTop = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			MiniCartItemForTop top = (MiniCartItemForTop)v.getTag();
			if (null != top && viewId == R.id.tv_shopcart_top_clear) {
				showClearDialog(top.getOrgCode(), top.getStoreId());
				DataPointUtils.addClick(mContext, "mini_shopcar", "delete_invalid", "storeid", top.getStoreId());
			}
		}
	};

	/**
	 * 得到最后一条位置
	 * @param storeId
	 * @return
	 */
	public int getLastSkuPosByStoreId(String storeId){
		// The result depends only on the row count and is -1 when the list is empty.
		int result = getItemCount() - 1;
		return result;
	}

	public void removeItem(int pos){
		getDatas().remove(pos);
	}

	public void removeItem(MiniCartItem ci){
		getDatas().remove(ci);
	}

	/**
	 * Per row: the header adds invalidate and suit heights when it is shown; a promotion tip, or
	 * state "1" or "3" with a state name, adds the limit-label height; and every row adds
	 * bodyHeight. Example: one suit row with a tip gives topSuitHeight + iconBodyLimit +
	 * bodyHeight, plus the fixed amounts added after the loop.
	 */
	public int getGoodsHeight(){
		int result = 0;
		int topInvaildateHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_top_invalidate_height);
		int topTipHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_top_tip_height_top_over) + mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_top_tip_height_bottom_over);
		int topSuitHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_top_suit_height);
		int bodyHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_body_height);
		int iconBottomHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_bottom_icon_height);
		int iconBodyLimit = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_body_limit_height) + mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_body_limit_height_over_top)
				+ mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_body_limit_height_over_bottom) + UiTools.dip2px(1);
		int promptTipHeight = mContext.getResources().getDimensionPixelSize(R.dimen.mini_cart_prompt_height);
		for (MiniCartItem ci : getDatas()) {
			if (ci.getCartTop().isShow()) {
				if (ci.getCartTop().isSoldOut()) { // 失效商品标签
					result += topInvaildateHeight;
				}
				if (ci.getCartBody().isSuit()) { // 优惠标签
					result += topSuitHeight;
				}
			}
			if (!TextUtils.isEmpty(ci.getCartBody().getPromotionTip())) { // 活动标签
				result += iconBodyLimit;
			} else { // 状态标签
				String status = ci.getCartBody().getSkuState();
				if(("3".equals(status) || "1".equals(status) ) && !TextUtils.isEmpty(ci.getCartBody().getSkuStateName())){
					result += iconBodyLimit;
				}
			}
			result += bodyHeight;
		}
		// This adds the invalidate header height once more whenever isAllSoldOut is false, which
		// includes an empty list.
		if (!isAllSoldOut()) { // 失效类
			result += topInvaildateHeight;
		}
		if(isShowForTopTip){
			result += topTipHeight ;
			result += this.tipLineHeight ;
		}
		if(isShowForPromptTip){
			result += promptTipHeight;
		}
		result += iconBottomHeight;
		return result;
	}

	/**
	 * Returns 0 when every row is in state "0" or "2" (or there are no rows), 2 as soon as any
	 * other row is unchecked, and 1 otherwise. Example: states "1" checked and "0" unchecked give
	 * 1.
	 */
	private int getCheckByStoreId() {
		int result = 0;
		boolean falg = true;
		for (int i = 0; i < getItemCount(); i++) {
			MiniCartItem item = getDatas().get(i);
			String state = item.getCartBody().getSkuState();
			if ("0".equals(state) || "2".equals(state)) {
				continue;
			} else if (!item.getCartBody().isCheckType()) { // 有一个没选中， 就是未选中
				result = 2;
				return result;
			}
			falg = false;
		}
		if (falg)
			result = 0;
		else
			result = 1;
		return result;

	}

	/**
	 * Uses the same three-way code as getCheckByStoreId, but reads the raw SKU lists of all
	 * groups, which already include the gifts merged in by trasferData.
	 */
	private int isSelectAll(List<MiniCartGroupResult> groupResults) {
		boolean falg = true;
		int result = 0;
		for (MiniCartGroupResult tmpGroup : groupResults) {
			for (MiniCartSkuInfo sku : tmpGroup.getSkuList()) {
				if ("0".equals(sku.getSkuState() + "") || "2".equals(sku.getSkuState() + "")) {
					continue;
				} else if (sku.getCheckType() == 0) { // 有一个没选中， 就是未选中
					return 2;
				}
				falg = false;
			}
		}
		if (falg)
			result = 0;
		else
			result = 1;
		return result;
	}

	/**
	 * False for an empty list. Otherwise it is true only when every row with a visible header is
	 * sold out, and rows without a visible header are not checked.
	 */
	public boolean isAllSoldOut(){
		boolean result = false;

		if (getItemCount() == 0){
			return result;
		}
		for (MiniCartItem ci : getDatas()) {
			if(ci.getCartTop().isShow() && !ci.getCartTop().isSoldOut()){
				return result;
			}
		}
		return true;
	}

	/**
	 * Returns the cart count from the first non-gift row with a matching SKU id, or 0 when there
	 * is none.
	 */
	public int getNumBySku(String skuid) {
		int result = 0;
		for (MiniCartItem ci : getDatas()) {
			if (!ci.getCartBody().isGift() && ci.getCartBody().getSkuId().equals(skuid)) {
				result = ci.getCartBody().getCartNum();
				break;
			}
		}
		return result;
	}

	/**
	 * Both values affect only getGoodsHeight; the view is not refreshed here.
	 */
	public void setShowForTopTip(boolean isShowForTopTip,int tipLineHeight) {
		this.isShowForTopTip = isShowForTopTip;
		this.tipLineHeight = tipLineHeight;
	}

	public void setShowForPromptTip(boolean isShowForPromptTip) {
		this.isShowForPromptTip = isShowForPromptTip;
	}
}
