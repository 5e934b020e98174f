/*
 * Shows a panel that slides up over a mini shopping cart and lists the items returned by a
 * merge-order request. setParams must run before anything else. It stores the store, org code,
 * cart snapshot and mini-cart holder, and registers a cart-update listener that refreshes the tip
 * bar and list only while the panel is up. requestData builds one request suit per cart group from
 * the snapshot, sends it, and on success fills the adapter and slides the panel up. showPopView
 * and hidePopView animate translationY and coordinate with the mini cart through lastCartshow and
 * the show listener.
 */
package core.shopcart.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.net.CoreServiceProtocol;
import core.shopcart.data.InputMergeOrderSuit;
import core.shopcart.data.result.CartSingleGiftInfo;
import core.shopcart.data.result.DiscountTipInfo;
import core.shopcart.data.result.MergeOrderResponse;
import core.shopcart.data.result.MiniCartGiftInfo;
import core.shopcart.data.result.MiniCartGroupResult;
import core.shopcart.data.result.MiniCartResult;
import core.shopcart.data.result.MiniCartShopResult;
import core.shopcart.data.result.MiniCartSkuInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.uicomponents.tipscomponet.DJTipsBarView;

public class MiniCartPopViewHolder implements View.OnClickListener {
	private MiniCartPopAdapter adapter;
	private View popRootView;
	private View mBodyView;
	private View mPopView;
	private Context mContext;
	/**
	 * True from the start of showPopView until hidePopView runs; cart updates and responses only
	 * touch the panel while it is true.
	 */
	private boolean isShowPop;
	private boolean isWholeStore;
	private String storeId, orgCode;
	private View minicart_pop_bg;
	private DJTipsBarView minicart_pop_top;
	private RecyclerView minicart_pop_body;
	private ProgressBarHelper2 progressBarHelper;
	/**
	 * Holds the isCartShow argument of a showPopView call made while the mini cart was visible;
	 * hidePopView reads it to decide whether to bring the mini cart back, then resets it.
	 */
	private boolean lastCartshow;
	private MiniCartViewHolder viewHolder;
	/**
	 * True while a "makeup" page-view point has been added, so each showing adds it once and each
	 * hiding removes it once.
	 */
	private boolean minicartpop_md;
	private String skuid;
	private String promotionid;
	private MiniCartResult miniCartResult;
	/**
	 * Activity id of the first cart group, refreshed by every getParam call; the last fallback
	 * when requestData gets no id.
	 */
	private String activityId0;
	/**
	 * Sticky activity id chosen by requestData; it also selects which group's discount tips
	 * updateTips shows, and hidePopView clears it.
	 */
	private String activityId;
	private MiniCartViewHolder.CartShowListener showListener;
	private List<MergeOrderResponse.MergeOrderSkuInfo> skuInfoList;
	private View viewid;

	public MiniCartPopViewHolder(Activity mContext, ViewGroup rootView) {
		// With a null activity or root, nothing is inflated or attached and every field stays
		// null.
		if (mContext == null || rootView == null){
			return;
		}

		this.mContext = mContext;
		// Inflated without a parent and attached below, so popRootView, not mPopView, is the
		// container that moves.
		mPopView = LayoutInflater.from(mContext).inflate(R.layout.minicart_popview, null);
		mBodyView = mPopView.findViewById(R.id.ll_pop_view);
		minicart_pop_bg = mPopView.findViewById(R.id.minicart_pop_bg);
		minicart_pop_top = (DJTipsBarView) mPopView.findViewById(R.id.minicart_pop_top);
		minicart_pop_top.initWithStyle("DJTipsBarStyleNormalC");
		minicart_pop_top.setTipBgAlpha(1.0f);
		minicart_pop_body = (RecyclerView) mPopView.findViewById(R.id.minicart_pop_body);
		viewid = mPopView.findViewById(R.id.viewid);
		
		minicart_pop_body.setLayoutManager(new LinearLayoutManager(mContext));
		
		adapter = new MiniCartPopAdapter(mContext);
		minicart_pop_body.setAdapter(adapter);
		
		// The dimming background stays hidden until the show animation ends, so it cannot be
		// tapped mid-slide.
		minicart_pop_bg.setVisibility(View.GONE);
		minicart_pop_bg.setOnClickListener(this);
		// The body gets this listener too, but onClick only reacts to the background id, so taps
		// on the body do not close the panel.
		mBodyView.setOnClickListener(this);
		
		rootView.addView(mPopView);
		popRootView = rootView;
		
		progressBarHelper = new ProgressBarHelper2();
		progressBarHelper.init(mPopView, true);
	}
	
	/**
	 * The cast requires the container's parent to be a RelativeLayout. The margins push the
	 * container down by the top of the cart bar without changing its height. For example, a bar
	 * top of 1200 gives topMargin 1200 and bottomMargin -1200.
	 */
	public void setParams(final MiniCartViewHolder viewHolder, View viewCartBottom, String storeId, String orgCode, MiniCartResult cartQueryData) {
		this.storeId = storeId;
		this.orgCode = orgCode;
		this.viewHolder = viewHolder;
		this.miniCartResult = cartQueryData;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popRootView.getLayoutParams();
		params.topMargin = viewCartBottom.getTop();
		params.bottomMargin = -viewCartBottom.getTop();
		popRootView.setVisibility(View.VISIBLE);

		adapter.setParams(storeId, orgCode, viewHolder);

		// A successful update always replaces the snapshot. A failed update replaces it only when
		// the result still carries an item list, so a bare error keeps the previous cart data.
		viewHolder.setShopCarUpdateListener(new MiniCartViewHolder.ShopCarUpdateListener() {
			
			@Override
			public void success(MiniCartResult result, List<String> clearActivitys, int actionType) {
				miniCartResult = result;
				if (isShowPop) {
					updateTips(miniCartResult, minicart_pop_top);
					adapter.updateData(result);
				}
			}
			
			@Override
			public void failed(MiniCartResult result) {
				if (result != null) {
					MiniCartShopResult shopResult = result.getResult();
					if (shopResult != null) {
						List<MiniCartGroupResult> itemList = shopResult.getItemList();
						if (itemList != null) {
							miniCartResult = result;
							if (isShowPop) {
								updateTips(miniCartResult, minicart_pop_top);
								adapter.updateData(result);
							}
						}
					}
				}
			}
		});
	}
	
	public void setMaiDianParams(String skuid, String promotionid) {
		this.skuid = skuid;
		this.promotionid = promotionid;
	}

	/**
	 * Uses the discount tips of the group whose activity id equals activityId; the loop does not
	 * break, so with duplicates the last match wins. When there is no match, it falls back to the
	 * store-wide tip info. An empty or null result leaves the bar's current text in place.
	 */
	private void updateTips(MiniCartResult cartResult, DJTipsBarView tipsBar) {
		if (cartResult != null) {
			MiniCartShopResult result = cartResult.getResult();
			if (result != null) {
				if (tipsBar != null) {
					List<DiscountTipInfo.DiscountTip> discountTips = null;
					List<MiniCartGroupResult> itemList = result.getItemList();
					if (itemList != null && itemList.size() > 0) {
						for (int i = 0; i < itemList.size(); i++) {
							if (!TextUtils.isEmpty(activityId) && activityId.equals(itemList.get(i).getActivityId())) {
								discountTips = itemList.get(i).getDiscountTips();
							}
						}
					}
					if (discountTips == null) {
						if (result.getDiscountTipInfo() != null) {
							discountTips = result.getDiscountTipInfo().getDiscountTips();
						}
					}
					SpannableStringBuilder spannableBuilder = handleTips(discountTips);
					if (!TextUtils.isEmpty(spannableBuilder)) {
						tipsBar.setLableSpannableBuilderText(spannableBuilder);
					}
				}
			}
		}
	}
	
	/**
	 * Returns null for a null or empty list. Each non-empty desc is cut before its first
	 * full-width "（" when that appears after position 0, so "A（B）" becomes "A" while "（B）" is kept
	 * whole. It is then coloured over its full length with "#" plus the tip colour, and the tips
	 * are joined with no separator.
	 */
	private SpannableStringBuilder handleTips(List<DiscountTipInfo.DiscountTip> discountTips) {
		SpannableStringBuilder spannableBuilder = null;
		if (discountTips != null && discountTips.size() > 0) {
			spannableBuilder = new SpannableStringBuilder();
			int size = discountTips.size();
			for (int i = 0; i < size; i++) {
				String desc = discountTips.get(i).desc;
				String color = "#" + discountTips.get(i).color;
				if (!TextUtils.isEmpty(desc) ) {
					int indexOf = desc.indexOf("（");
					if (indexOf > 0) {
						desc = desc.substring(0, indexOf);
					}
					SpannableString spannableString = new SpannableString(desc);
					// Colour parsing goes through the mini-cart holder, so setParams must already
					// have run.
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(viewHolder.parseColour(color));
					spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableBuilder.append(spannableString);
				}
				
			}
		}
		return spannableBuilder;
	}

	public void setShowListener(MiniCartViewHolder.CartShowListener listener) {
		showListener = listener;
	}
	
    public void showPopView(final boolean isCartShow) {
		isShowPop = true;
		// The height is read at call time; if the container has not been laid out yet it is 0 and
		// the animation moves nothing.
		int height = popRootView.getHeight();
		@SuppressWarnings("ResourceType") ObjectAnimator animator = ObjectAnimator.ofFloat(popRootView, "translationY", 0, -height);
		animator.setDuration(300);
		// If the mini cart is open, it is first hidden (only when a show listener is set) and the
		// slide waits 200 ms so the two animations do not overlap.
		if (viewHolder.isShow()) {
			lastCartshow = isCartShow;
			if (showListener != null) {
				viewHolder.hideMiniCart(true, false);
			}
			animator.setStartDelay(200);
		}
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				// The listener's show is called only when the caller said the cart was not
				// showing, since an already-open cart needs no second notice.
				if (!isCartShow) {
					if (showListener != null) {
						showListener.show();
					}
				}
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!minicartpop_md) {
					DataPointUtils.addPointPv(mContext, "makeup", "storeid", storeId, "skuid", skuid, "promote_id", promotionid);
					minicartpop_md = true;
				}
				minicart_pop_bg.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.start();
	}
	
    /**
     * Clearing activityId makes the next requestData without an id fall back to the saved id or
     * the first group's id.
     */
    public void hidePopView(final boolean showMiniCart) {
		isShowPop = false;
		activityId = null;
		int height = popRootView.getHeight();
		@SuppressWarnings("ResourceType") ObjectAnimator animator = ObjectAnimator.ofFloat(popRootView, "translationY", -height, 0);
		animator.setDuration(300);
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				// hide is reported only when the caller does not want the mini cart back and it
				// was not open before the panel appeared; otherwise the mini cart reappears at the
				// end instead.
				if (!showMiniCart) {
					if (!lastCartshow) {
						if (showListener != null) {
							showListener.hide();
						}
					}
					
				}
				minicart_pop_bg.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (minicartpop_md) {
					DataPointUtils.removePointPv(mContext);
					minicartpop_md = false;
				}
				// For example, after showPopView(true) while the cart was open, lastCartshow is
				// true, so even hidePopView(false) reopens the mini cart and then resets the flag.
				if (showMiniCart || lastCartshow) {
					lastCartshow = false;
					if (viewHolder != null) {
						if (!viewHolder.isShow()) {
							viewHolder.showMiniCart(false);
						}
					}
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.start();
	}
	
	public boolean isShowPop() {
		return isShowPop;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.minicart_pop_bg) {
			hidePopView(false);
		}
	}
	
	/**
	 * getParam runs first because it refreshes isWholeStore and activityId0, which are used just
	 * below. A non-empty argument becomes the sticky activityId. Otherwise the stored activityId
	 * is used, and failing that the first group's id. Calls with "A" and then "" both send "A"
	 * until the panel is hidden.
	 */
	public void requestData(String activityId1, String form) {
		
		final List<InputMergeOrderSuit> list = getParam();
		if (!TextUtils.isEmpty(activityId1)) {
			activityId = activityId1;
		} else {
			if (!TextUtils.isEmpty(activityId)) {
				activityId1 = activityId;
			} else {
				activityId1 = activityId0;
			}
		}
		
		requestData(isWholeStore, orgCode, storeId, activityId1, list, form);
	}

	/**
	 * Builds one suit per cart group, in group order. Each suit lists the group gifts first, then
	 * each cart sku followed by its single-item gifts. Counts are sent as strings, and single-item
	 * gifts always use check type 0. Gifts are looked up by sku id only for skus that are not
	 * gifts themselves.
	 */
	private List<InputMergeOrderSuit> getParam() {
		List<InputMergeOrderSuit> list = new ArrayList<InputMergeOrderSuit>();
		if (miniCartResult != null) {
			MiniCartShopResult result = miniCartResult.getResult();
			if (result != null) {
				isWholeStore = result.isWholeStore(); // 是否是全场满减

				List<MiniCartGroupResult> itemList = result.getItemList();
				if (itemList != null && !itemList.isEmpty()) {
					int size = itemList.size();
					for (int i = 0; i < size; i++) {
						MiniCartGroupResult item = itemList.get(i);
						if (i == 0) {
							activityId0 = item.getActivityId();
						}
						InputMergeOrderSuit mergeOrderSuit = new InputMergeOrderSuit();
						mergeOrderSuit.setActivityId(item.getActivityId());
						mergeOrderSuit.setSuitType(item.getSuitType());
						
						List<InputMergeOrderSuit.InputMergeOrderSku> mergeOrderSkus = new ArrayList<InputMergeOrderSuit.InputMergeOrderSku>();
						
						List<MiniCartGiftInfo> giftList = item.getGiftList();
						if (giftList != null && !giftList.isEmpty()) {
							int size1 = giftList.size();
							for (int j = 0; j < size1; j++) {
								MiniCartGiftInfo giftInfo = giftList.get(j);
								InputMergeOrderSuit.InputMergeOrderSku mergeOrderSku = mergeOrderSuit.createInputMergeOrderSku();
								mergeOrderSku.setCheckType(giftInfo.getCheckType());
								mergeOrderSku.setNum(giftInfo.getSkuNum() + "");
								mergeOrderSku.setSkuid(giftInfo.getSkuId());
								mergeOrderSkus.add(mergeOrderSku);
							}
						}
						
						int size1 = item.getSkuList().size();
						for (int j = 0; j < size1; j++) {
							MiniCartSkuInfo skuInfo = item.getSkuList().get(j);
							InputMergeOrderSuit.InputMergeOrderSku mergeOrderSku = mergeOrderSuit.createInputMergeOrderSku();
							mergeOrderSku.setCheckType(skuInfo.getCheckType());
							mergeOrderSku.setNum(skuInfo.getCartNum() + "");
							mergeOrderSku.setSkuid(skuInfo.getSkuId());
							mergeOrderSkus.add(mergeOrderSku);
							
							Map<String, List<CartSingleGiftInfo>> singleGiftMap = item.getSingleGiftMap();
							List<CartSingleGiftInfo> singleGiftInfos = null;
							int size2 = 0;
							if (singleGiftMap != null && !singleGiftMap.isEmpty()) {
								if (!skuInfo.isGift()) {
									singleGiftInfos = singleGiftMap.get(skuInfo.getSkuId());
								}
								if (singleGiftInfos != null) {
									size2 = singleGiftInfos.size();
								}
							}
							for (int k = 0; k < size2; k++) {
								CartSingleGiftInfo cartSingleGiftInfo = singleGiftInfos.get(k);
								InputMergeOrderSuit.InputMergeOrderSku mergeOrderSku2 = mergeOrderSuit.createInputMergeOrderSku();
								mergeOrderSku2.setCheckType(0);
								mergeOrderSku2.setNum(cartSingleGiftInfo.getSkuCount() + "");
								mergeOrderSku2.setSkuid(cartSingleGiftInfo.getSkuId());
								mergeOrderSkus.add(mergeOrderSku2);
							}
						}
						mergeOrderSuit.setInputMergeOrderSkus(mergeOrderSkus);
						list.add(mergeOrderSuit);
					}
				}
			}
			
		}
		return list;
	}

	private void requestData(boolean isWholeStore, String orgCode, String storeId, String activityId, List<InputMergeOrderSuit> mergeOrderSuit, String form) {
		progressBarHelper.showProgressBar();
		RequestEntity entity;
		// The "bundleddiscount" form sends only the activity id; every other form, including null,
		// also sends the suits as Gson JSON.
		if(!TextUtils.isEmpty(form)&& form.equals("bundleddiscount")){
			entity = CoreServiceProtocol.getMergeOrder(isWholeStore, orgCode, storeId, activityId);
		}else{
			Gson gson = new Gson();
			String json = gson.toJson(mergeOrderSuit);
			entity = CoreServiceProtocol.getPopSkuList(isWholeStore, orgCode, storeId, activityId ,json);
		}
		
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					progressBarHelper.hideProgressBar();
					ErroBarHelper.removeErroBar(minicart_pop_body);
					Gson gson = new Gson();
					MergeOrderResponse entity = gson.fromJson(response, MergeOrderResponse.class);
					// Only code "0" counts as success; any other code, or a null parse result,
					// leads to the other branch or the catch.
					if (entity != null && entity.getCode().equals("0")) {					
							MergeOrderResponse.MergeOrderResult result = entity.getResult();
							skuInfoList = result != null ? result.getMergeOrderSkuInfos() : null;
							if (result != null && skuInfoList != null
									&& !skuInfoList.isEmpty()) {
								updateTips(miniCartResult, minicart_pop_top);
								adapter.setList(skuInfoList);
								
								// The panel is shown even when the list is empty, so the
								// empty-state view and error bar become visible. The current
								// mini-cart visibility is passed along so it can be restored on
								// hide.
								if (!isShowPop) {
									showPopView(viewHolder.isShow());
								}
								viewid.setVisibility(View.GONE);
							} else {
								viewid.setVisibility(View.VISIBLE);
								 updateTips(miniCartResult, minicart_pop_top);
								 adapter.clear();
								 if (!isShowPop) {
								 showPopView(viewHolder.isShow());
								 }
								ErroBarHelper.addErroBar(minicart_pop_body, "手慢啦，商品已被抢光!", R.drawable.icon_no_cate_info, null, "");
							}
					
					} else {
						// On a non-zero code a toast shows the server message, or a default text
						// when it is empty, and the panel is not opened.
						viewid.setVisibility(View.GONE);
						String msg = entity.getMsg();
						if(TextUtils.isEmpty(msg)){
							msg = "暂无凑单商品哦~";
						}
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					progressBarHelper.hideProgressBar();
					ErroBarHelper.addErroBar(minicart_pop_body, ErroBarHelper.ERRO_TYPE_PARSE_NAME, null);
				}
			}
		};
		
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String arg0, int arg1) {
				// Network failures only hide the progress bar and show a connection error bar; the
				// panel state and adapter data are left as they were.
				progressBarHelper.hideProgressBar();
				ErroBarHelper.addErroBar(minicart_pop_body, ErroBarHelper.ERRO_TYPE_NET_INTERNET, null);
			}
		};
		
		JDStringRequest request = new JDStringRequest(entity, listener, errorListener);
		// The request is tagged with this holder's toString, which groups it under this instance
		// in the request manager.
		PDJRequestManager.addRequest(request, this.toString());
	}
}
