/*
 * Adapts the shopping cart to a list. trasferData flattens shops, their groups and their SKUs into
 * one CartItem per SKU, each with a store top, a SKU body and a store bottom part; only a store's
 * first row shows its top and only its last row shows its bottom. Position 0 is always drawn by a
 * shared header view holder, and clear keeps a placeholder item in that slot. The delete methods
 * edit rows in place and hand a removed row's visible top or bottom to its neighbour. Click
 * handlers clear a store, spread edit mode across it, or send a quantity change through
 * ShopCartTrasfer.
 */
package core.shopcart.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import base.net.open.JDErrorListener;
import base.utils.DeviceInfoUtils;

import com.weltetia.pdj.core.R;

import core.shopcart.base.CartAddressListener;
import core.shopcart.base.CartPickChangeListener;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.CartServiceProtocol;
import core.shopcart.data.result.CartGiftInfo;
import core.shopcart.data.result.CartGroupResult;
import core.shopcart.data.result.CartShopResult;
import core.shopcart.data.result.CartSkuInfo;
import core.shopcart.data.uibean.CartItem;
import core.shopcart.data.uibean.CartItemForBody;
import core.shopcart.data.uibean.CartItemForBottom;
import core.shopcart.data.uibean.CartItemForTop;
import core.shopcart.view.CartFulltogiftDialog;
import core.shopcart.view.CartViewControler;
import core.shopcart.view.CartWheelDialog;
import core.shopcart.view.ShopcartHeadViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.ShowTools;

public class ShopCartAdapter extends UniversalAdapter<CartItem> {

	private CartSuceessListener suceessListener;
	private JDErrorListener errorListener;
	private ProgressBarHelper2 progressBarHelper;
	private CartPickChangeListener changeListener;
	private CartFulltogiftDialog.FulltogiftOnItemSelectedListener suitSelectedListener;

	private boolean isClickEnable = true;
	private String strStoreId = "";

	/**
	 * head视图
	 * **/
	private ShopcartHeadViewHolder cartHeadViewHolder;

	public ShopCartAdapter(Activity ctx) {
		super(ctx, R.layout.cart_fragment_item);
		cartHeadViewHolder = new ShopcartHeadViewHolder(ctx);
	}

	/**
	 * Call this before rows are bound or clicked. Every row controller built in convert gets these
	 * values, and the quantity and clear-store callbacks call progressBarHelper directly.
	 */
	public void setParams(CartSuceessListener suceessListener, JDErrorListener errorListener, ProgressBarHelper2 progressBarHelper, String strStoreId, CartPickChangeListener changeListener, CartFulltogiftDialog.FulltogiftOnItemSelectedListener suitSelectedListener) {
		this.errorListener = errorListener;
		this.suceessListener = suceessListener;
		this.progressBarHelper = progressBarHelper;
		this.strStoreId = strStoreId;
		this.changeListener = changeListener;
		this.suitSelectedListener = suitSelectedListener;
	}

	/**
	 * A fresh controller is built on every bind, so each row gets the current listeners, store id
	 * and click flag.
	 */
	@Override
	public void convert(UniversalViewHolder holder, CartItem cartItem, int position) {
		CartViewControler cartViewControler = new CartViewControler((Activity) mContext, holder);
		cartViewControler.setParams(suceessListener, errorListener, progressBarHelper, strStoreId);
		cartViewControler.setOnClickListenerForTop(onClickListenerForTop);
		cartViewControler.setOnClickListener(onClickListener);
		cartViewControler.setClickEnable(isClickEnable);
		cartViewControler.setSuitSelectedListener(suitSelectedListener);
		cartViewControler.handleView(cartItem);
	}
	
	/**
	 * Position 0 is always the header view and never goes through convert, so the data item at
	 * index 0 only holds that slot.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemViewType(position) == 1 ? super.getView(position, convertView, parent) : cartHeadViewHolder.getView();
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}
	
	/**
	 * 用户数据为空时
	 * 刷新head布局
	 * **/
	public void initViewByLocal(){
		// If the header reports an error, the rows are cleared. An empty list is also cleared,
		// which re-adds the placeholder so the header slot exists (count 0 becomes 1).
		if(cartHeadViewHolder != null){
			cartHeadViewHolder.initViewByLocal(new CartAddressListener() {
				
				@Override
				public void onError() {
					ShopCartAdapter.this.clear();
				}
			});
			if(this.getCount() == 0){
				clear();
			}
		}
	}
	
	/**
	 * 初始化head布局错误信息
	 * **/
	public void initViewFailByServer(String code,String message){
		// Codes 600 and 6000 wipe the rows and let the header show the failure for that code. Any
		// other code shows the message if there is one and refreshes the header as after a normal
		// load.
		if("600".equals(code)||"6000".equals(code)){
			this.clear();
			if(cartHeadViewHolder != null){
				cartHeadViewHolder.initViewFailByServer(code);
			}
		}else{
			if(!TextUtils.isEmpty(message)){
				ShowTools.toast(message);
			}
			initViewByServer();
		}
	}
	
	/**
	 * 正常获取数据后刷新Head布局
	 * **/
	public void initViewByServer(){
		// A count of 1 is the header slot alone, so the header is told false when no cart rows
		// follow it.
		if(cartHeadViewHolder != null){
			cartHeadViewHolder.initViewByServer(this.getCount()==1?false:true);
		}
	}
	
	/**
	 * Shops without groups are skipped. For example, one shop with groups of 2 and 1 SKUs yields 3
	 * rows: the row for group 0, SKU 0 shows the store top, and the row for group 1, SKU 0 shows
	 * the store bottom.
	 */
	public List<CartItem> trasferData(List<CartShopResult> cartResult) {
		List<CartItem> shopcarList = new ArrayList<CartItem>();
		if (cartResult != null) {
			int shopSize = cartResult.size();
			for (int i = 0; i < shopSize; i++) {
				CartShopResult cartShop = cartResult.get(i);
				List<CartGroupResult> groupResults = cartShop.getItemList();
				if (groupResults == null || groupResults.isEmpty()) {
					continue;
				}else{
					int groupSize = groupResults.size();
					for (int j = 0; j < groupSize; j++) {
						CartGroupResult groupResult = groupResults.get(j);
						List<CartGiftInfo> giftResults = groupResult.getGiftList();
						if(giftResults != null && !giftResults.isEmpty()){
							int gifSize = giftResults.size();
							for(int k=0 ; k< gifSize; k++){
								CartGiftInfo giftInfo = giftResults.get(k);
								// Gifts with a non-zero check type are appended to the group's own
								// SKU list. This modifies the input results, and those gifts
								// become rows after the group's regular SKUs.
								if(giftInfo.getCheckType()!= 0 ){
									groupResult.getSkuList().add(giftInfo.trasfer());
								}
							}
						}

						int skuSize = groupResult.getSkuList().size();
						for (int k = 0; k < skuSize; k++) {
							CartSkuInfo skuInfo = groupResult.getSkuList().get(k);
							shopcarList.add(getCartItem(j, k, groupSize, skuSize, groupResults, cartShop, groupResult, skuInfo));
						}
					}
				}
			}
		}
		return shopcarList;
	}

	/**
	 * Called with the group index as i and the SKU index as j. isFirst and isLast apply per group,
	 * isTop and isBottom per store; for example, groupSize 2, skuSize 3, i 1, j 2 makes both
	 * isLast and isBottom true.
	 */
	private CartItem getCartItem(int i, int j, int groupSize, int skuSize, List<CartGroupResult> groupResults, CartShopResult cartShop, CartGroupResult groupResult,
			CartSkuInfo skuInfo) {
		CartItem item = new CartItem();
		boolean isFirst = j == 0 ? true : false;
		boolean isLast = j == skuSize - 1 ? true : false;
		boolean isTop = i == 0 && isFirst ? true : false;
		boolean isBottom = i == groupSize - 1 && isLast ? true : false;
		item.setCartTop(getTop(cartShop, groupResults, isTop));
		item.setCartBottom(getBottom(cartShop, isBottom));
		item.setCartBody(getBody(groupResult, skuInfo, cartShop, isLast, isFirst));
		return item;
	}

	/**
	 * Returns 2 if any selectable SKU is unchecked, 1 if all selectable ones are checked, and 0 if
	 * none is selectable. For example, one SKU in state 2 plus one checked SKU gives 1.
	 */
	private int isSelectAll(List<CartGroupResult> groupResults) {
		boolean isSpecial = true;
		for (CartGroupResult tmpGroup : groupResults) {
			for (CartSkuInfo sku : tmpGroup.getSkuList()) {
				if ("0".equals(sku.getSkuState() + "") || "2".equals(sku.getSkuState() + "")) {
					continue;
				}
				//秒杀中。不允许选择
				if(sku.getMiaoshaInfo() != null&&sku.getMiaoshaInfo().isMiaosha()){
					continue;
				}
				if (sku.getCheckType() == 0) {
					return 2;
				}
				isSpecial = false;
			}
		}
		return isSpecial ? 0 : 1;
	}
	
	/**
	 * Gives the same three-way result as isSelectAll, but reads the current rows of one store, so
	 * deletions already applied are reflected. An empty store id yields 0.
	 */
	private int getCheckByStoreId(String storeId){
		int result = 0;
		if(TextUtils.isEmpty(storeId)){
			return result;
		}	
		boolean isSpecial = true;
		for(int i = 0 ; i < this.getCount();i++){
				if(storeId.equals(this.getItem(i).getCartTop().getStoreId())){
					CartItem item = this.getItem(i);
					String state = item.getCartBody().getSkuState();
					if ("0".equals(state)||"2".equals(state)) {
						continue;
					}
					//秒杀中。不允许选择
					if(item.getCartBody().getMiaoshaInfo() != null&&item.getCartBody().getMiaoshaInfo().isMiaosha()){
						continue;
					}
					if(!item.getCartBody().isCheckType()){
						return 2;
					}
					isSpecial = false;
				}
		}
		result =  isSpecial ? 0 : 1;
		return result;
	}

	/**
	 * Only the first group whose suit type is "suit" supplies the store-wide suit name and
	 * description.
	 */
	private void getSuitFromGroup(CartItemForTop top,List<CartGroupResult> cartShop){
		for(CartGroupResult tmpGroup : cartShop){
			if("suit".equals(tmpGroup.getSuitType())){
				top.setSuitDescrip(tmpGroup.getSuitDescrip());
				top.setSuitName(tmpGroup.getSuitName());
				break;
			}
		}
	}
	
	/**
	 * Matching indices are inserted at the front, so they are removed highest first and the lower
	 * indices stay valid. For example, matches at 2, 3 and 4 are removed as 4, 3, 2.
	 */
	public void deleteShopById(String targetStoreId){
		List<Integer> positions = new ArrayList<Integer>();
		int size = this.getCount();
		for(int i = 0; i < size; i++){
			String itemStoreId = this.getItem(i).getCartTop().getStoreId();
			if(targetStoreId.equals(itemStoreId)){
				positions.add(0,i);
			}
		}
		int posSize = positions.size();
		for(int j = 0 ; j < posSize; j++){
			removeItem((int)positions.get(j));
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only the first row matching both store and SKU is removed. If that row holds the store's
	 * visible top but not its bottom, the top moves to the next row. If it holds only the bottom,
	 * the bottom moves to the previous row. A row holding both is simply removed.
	 */
	public void deleteSkuById(String targetStoreId,String skuId){
		int pos = -1;
		int size = this.getCount();
		for(int i = 0; i < size; i++){
			String itemStoreId = this.getItem(i).getCartTop().getStoreId();
			String itemSkuId = this.getItem(i).getCartBody().getSkuId();
			if(targetStoreId.equals(itemStoreId)&&skuId.equals(itemSkuId)){
				pos = i;
				break;
			}
		}
		if(pos != -1){
			CartItem ci = this.getItem(pos);
			if(ci.getCartTop().isShow()&&!ci.getCartBottom().isShow()){
				CartItemForTop top = ci.getCartTop();
				this.getItem(pos+1).setCartTop(top);
				removeItem(ci);
				// Computed after the removal, so the deleted SKU no longer counts.
				top.setIsSelect(getCheckByStoreId(targetStoreId));
				removeGiftByStoreId(targetStoreId);
				this.notifyDataSetChanged();
			}else{
				if(ci.getCartBottom().isShow()&&!ci.getCartTop().isShow()){
					this.getItem(pos-1).setCartBottom(ci.getCartBottom());
				}
				removeItem(ci);
				removeGiftByStoreId(targetStoreId);
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Removes all remaining rows of the store only when every one of them is a gift; for example,
	 * two gift rows are both removed, while a single regular row keeps the store intact. It does
	 * not notify; the callers do.
	 */
	private void removeGiftByStoreId(String targetStoreId){
		List<CartItem> items =new ArrayList<CartItem>();

		int size = this.getCount();
		for(int i = 0; i < size; i++){
			String itemStoreId = this.getItem(i).getCartTop().getStoreId();
			if(targetStoreId.equals(itemStoreId)){
				items.add(this.getItem(i));
			}
		}

		List<Integer> tmpPos = new ArrayList<Integer>();
		int size1 = items.size();
		for(int j = 0; j< size1; j++){
			if(items.get(j).getCartBody().isGift()){
				tmpPos.add(j);
			}
		}

		//全是促销品，全部移除
		if(tmpPos.size() == size1){
			for(CartItem ci : items){
				removeItem(ci);
			}
		}

	}
	
	/**
	 * Every row gets its own top with the store ids and name. Only the shown top also gets edit
	 * mode off, the whole-store flag, the selection state and, for whole-store shops, the suit
	 * text.
	 */
	private CartItemForTop getTop(CartShopResult cartShop, List<CartGroupResult> groupResults, boolean isTop) {
		CartItemForTop top = new CartItemForTop(cartShop.getStoreId());
		top.setOrgCode(cartShop.getOrgCode());
		top.setStoreName(cartShop.getStoreName());
		top.setIsShow(isTop);
		if (isTop) {
			top.setIsEdit(false);
			top.setIsFullForStore(cartShop.isWholeStore());
			top.setIsSelect(isSelectAll(groupResults));
			if(cartShop.isWholeStore()){
				getSuitFromGroup(top,groupResults);
			}
		}
		return top;
	}

	/**
	 * Only the shown bottom is filled with the store's button, discount, totals, payment,
	 * authorization and freight fields; the button state is stored as text.
	 */
	private CartItemForBottom getBottom(CartShopResult cartShop, boolean isBottom) {
		CartItemForBottom bottom = new CartItemForBottom();
		bottom.setIsShow(isBottom);
		if (isBottom) {
			bottom.setButtonName(cartShop.getButtonName());
			bottom.setButtonState(cartShop.getButtonState()+"");
			bottom.setDiscountName(cartShop.getDiscountName());
			bottom.setDiscountValue(cartShop.getDiscountValue());
			bottom.setTotalPriceName(cartShop.getTotalPriceName());
			bottom.setTotalPriceValue(cartShop.getTotalPriceValue());
			bottom.setPayName(cartShop.getPayMoneyName());
			bottom.setPayValue(cartShop.getPayMoneyPriceValue());
			bottom.setTipAuthorize(cartShop.getTipAuthorize());
			bottom.setHeadAuthorize(cartShop.getHeadAuthorize());
			bottom.setAuthorize(cartShop.isAuthorize());
			bottom.setFreightInfo(cartShop.getFreightInfo());
		}
		return bottom;
	}

	private CartItemForBody getBody(CartGroupResult groupResult, CartSkuInfo skuInfo, CartShopResult cartShop, boolean isLast, boolean isFirst) {
		CartItemForBody body = new CartItemForBody();
		body.setIsFullForStore(cartShop.isWholeStore());
		body.setIsLast(isLast);
		body.setIsFirst(isFirst);
		// Maps the group's gift button label: the view-exchange and view-gift labels give 1, the
		// exchange and claim labels give 2, the re-exchange and re-claim labels give 3, and any
		// other label gives 0.
		int giftType = 0;
		if ("查看换购".equals(groupResult.getGiftButton())||"查看赠品".equals(groupResult.getGiftButton())) {
			giftType = 1;
		}else if("换购商品".equals(groupResult.getGiftButton())||"领取赠品".equals(groupResult.getGiftButton())){
			giftType = 2;
		}else if("重新换购".equals(groupResult.getGiftButton())||"重新领取".equals(groupResult.getGiftButton())){
			giftType = 3;
		}
		body.setGift(skuInfo.isGift());
		body.setGiftType(giftType);
		String suitType = groupResult.getSuitType();
		// suit 凑单，exchange 换购，gift 领取。
		if ("suit".equals(suitType) || "exchange".equals(suitType)||"gift".equals(suitType)) {
			body.setIsSuit(true);
			body.setSuitType(suitType);
			body.setSuitDescrip(groupResult.getSuitDescrip());
			body.setSuitName(groupResult.getSuitName());
			body.setJump(groupResult.getJump());
			body.setGiftButton(groupResult.getGiftButton());
			body.setGiftCanChooseNum(groupResult.getGiftCanChooseNum());
			body.setGiftList(groupResult.getGiftList());
			body.setGiftNumsDesc(groupResult.getGiftNumsDesc());
			body.setInfoId(skuInfo.getInfoId());
		} else {
			body.setIsSuit(false);
		}
		body.setWeight(skuInfo.getWeight());
		body.setBasePrice(skuInfo.getBasePrice());
		body.setCartNum(skuInfo.getCartNum());
		// Only check type 1 counts as checked.
		body.setCheckType(skuInfo.getCheckType() == 1 ? true : false);
		body.setImageUrl(skuInfo.getImageUrl());
		body.setMiaoshaInfo(skuInfo.getMiaoshaInfo());
		body.setPrice(skuInfo.getPrice());
		body.setSkuId(skuInfo.getSkuId());
		body.setSkuName(skuInfo.getSkuName());
		body.setSkuState(skuInfo.getSkuState() + "");
		body.setSkuStateName(skuInfo.getSkuStateName());
		body.setTags(skuInfo.getTags());
		body.setPicker(skuInfo.getPicker());
		body.setPromotionTip(skuInfo.getPromotionTip());
		return body;
	}

	// ------------------------------事件处理---------------------------------------------------------

	private View.OnClickListener onClickListenerForTop = new View.OnClickListener() {
		// Handles store-top clicks; the view tag must be the row's CartItemForTop. The clear
		// button asks to delete the whole store. The edit button copies the clicked top's current
		// edit flag to the top, body and bottom of every row in that store.
		@Override
		public void onClick(View view) {
			int id = view.getId();
			CartItemForTop ci = (CartItemForTop) view.getTag();
			if (ci != null) {
				if (id == R.id.tv_shopcart_bottom_clear) {
					showClearDialog(ci.getOrgCode(),ci.getStoreId(),getDatas());
				} else if (id == R.id.tv_shopcart_top_edit_or_done) {
					String storeId = ci.getStoreId();
					// 在编辑模式下
					if (ci.isEdit()) {
						for (CartItem cartItem : getDatas()) {
							if (storeId.equals(cartItem.getCartTop().getStoreId())) {
								cartItem.getCartTop().setIsEdit(true);
								cartItem.getCartBody().setIsEdit(true);
								cartItem.getCartBottom().setIsEdit(true);
							}
						}
						notifyDataSetChanged();
					} else {// 在完成模式下
						for (CartItem cartItem : getDatas()) {
							if (storeId.equals(cartItem.getCartTop().getStoreId())) {
								cartItem.getCartTop().setIsEdit(false);
								cartItem.getCartBody().setIsEdit(false);
								cartItem.getCartBottom().setIsEdit(false);
							}
						}
						notifyDataSetChanged();
					}
				}
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		// Handles body clicks; the view tag must be the row's CartItem. Nothing happens without a
		// quantity picker, and the quantity wheel also needs a change listener.
		@Override
		public void onClick(View view) {
			int id = view.getId();
			final CartItem mCartItem = (CartItem) view.getTag();
			if (mCartItem != null) {
				if (mCartItem.getCartBody().getPicker() == null) {
					return;
				}
				if (id == R.id.tv_shopcart_body_num) {
					int[] curHeight = new int[2];
					view.getLocationInWindow(curHeight);
					int screenHeight = DeviceInfoUtils.getScreenHeight((Activity)mContext);
					// Offset is how far the 280dp dialog would overlap the space below the tapped
					// view. For example, a 1920px screen, the view at 1500px and an 840px dialog
					// give 420, and the listener shifts by that amount until the dialog closes.
					int div = screenHeight - curHeight[1];
					int dialogHeight = DeviceInfoUtils.fromDipToPx(mContext, 280);
					final int offset = dialogHeight - div;
					if (changeListener != null) {
						if (offset > 0) {
							changeListener.onChange(offset, true);
						}
						// 获取数据
						int start = mCartItem.getCartBody().getPicker().getStart();
						int end = mCartItem.getCartBody().getPicker().getEnd();
						int currentPos = mCartItem.getCartBody().getCartNum(); 
						// The wheel offers start to end inclusive, and the current count is
						// clamped to end. For example, start 1, end 5 and count 7 give 5 entries
						// and initial index 5 - 1 + 1 = 5.
						if (currentPos > end) {
							currentPos = end;
						}
						final List<String> list = new ArrayList<String>();
						for (int i = start; i <= end; i++) {
							list.add(String.valueOf(i));
						}
						CartWheelDialog cartWheel = new CartWheelDialog(mContext, "选择商品数量", list, currentPos - start + 1);
						cartWheel.show();
						cartWheel.setOnItemSelectedListener(new CartWheelDialog.WheelOnItemSelectedListener() {
							@Override
							public void onItemSelected(String num) {
								// The chosen label is parsed back to an int and sent as a change
								// request, with results going to the adapter's success and error
								// listeners.
								progressBarHelper.showProgressBar();
								ShopCartTrasfer.INSTANCE.requestChangeShop(strStoreId, mCartItem.getCartTop().getOrgCode(), mCartItem.getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(), Integer.parseInt(num), CartServiceProtocol.ACTION_CHANGE, ShopCartAdapter.this.suceessListener, ShopCartAdapter.this.errorListener,mContext.toString());
							}
						});
						cartWheel.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (offset > 0) {
									changeListener.onChange(offset, false);
								}
							}
						});
					}
				}
			}
		}
	};
	
	/**
	 * Cancel just closes the dialog. Confirm shows progress and asks ShopCartTrasfer to remove the
	 * store, passing the whole row list rather than only that store's rows.
	 */
	private void showClearDialog(final String orgCode,final String storeId,final List<CartItem> items){
		JDDJDialogFactory.createDialog(mContext).setTitle("提示").setMsg("删除该店全部商品吗？")
		.setFirstOnClickListener("取消", null)
		.setSecondOnClickListener("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBarHelper.showProgressBar();
				ShopCartTrasfer.INSTANCE.removeAll(orgCode,storeId,items, suceessListener, errorListener,mContext.toString());
			}
		}).show();
		
	}
	
	/**
	 * Returns the last row index of the store, or -1 if there is none; for example, store rows at
	 * 3 and 4 give 4.
	 */
	public int getLastSkuPosByStoreId(String storeId){
		int pos = -1;
		for(int i = 0; i < this.getCount(); i++){
			CartItem item = this.getItem(i);
			if(storeId.equals(item.getCartTop().getStoreId())){
				pos = i;
			}
		}
		return pos;		
	}
	
	/**
	 * Both removeItem overloads change the backing list without notifying, so callers call
	 * notifyDataSetChanged afterwards.
	 */
	public void removeItem(int pos){
		this.getDatas().remove(pos);
	}
	
	public void removeItem(CartItem ci){
		this.getDatas().remove(ci);
	}
	

	/**
	 * Leaves a single CartItem("-1") so that position 0 still exists for the header after
	 * clearing.
	 */
	@Override
	public void clear() {
		mDatas.clear();
		add(new CartItem("-1"));
		this.notifyDataSetChanged();
	}
	
	/**
	 * Notifying rebinds the rows, so each new controller receives the new state.
	 */
	public void setClickEnable(boolean state){
		isClickEnable = state;
		this.notifyDataSetChanged();
	}
}
