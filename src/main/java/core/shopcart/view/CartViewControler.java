/*
 * Binds one cart row, a CartItem with a store header, a product line and a price summary, onto the
 * views in a view holder, and turns taps on those views into cart requests, dialogs or page
 * navigation. The constructor looks up every view and registers this object as the click listener.
 * setParams supplies the listeners, progress bar and store id that each request uses, and
 * handleView stores the item and redraws the header, body and bottom in that order. Requests go
 * through the ShopCartTrasfer singleton with the caller's success and error listeners. Only the
 * settlement check and the gift removal parse their own responses here. Some taps are not handled
 * here: the item or its header data is set as the view's tag and passed to an outer listener.
 */
package core.shopcart.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.settlement.utils.SettlementDispatcher;
import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.result.CartPromotion;
import core.shopcart.data.result.CartResultForToSettlement;
import core.shopcart.data.result.VerifySettleResult;
import core.shopcart.data.uibean.CartItem;

import java.util.ArrayList;
import java.util.List;

import core.shopcart.data.CartRequest;
import core.shopcart.data.CartServiceProtocol;
import jd.adapter.UniversalViewHolder;
import jd.app.Router;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.PriceTools;
import jd.utils.ShowTools;
import jd.utils.StoreHomeHelper;

public class CartViewControler implements OnClickListener
{

	/**
	 * Source of every view looked up in initViewById; the casts there must match the layout's view
	 * types, or a ClassCastException is thrown.
	 */
	private UniversalViewHolder holder;

	/**
	 * Used for resources, inflation, dialogs and navigation, and its toString() is passed as the
	 * last argument of every ShopCartTrasfer request.
	 */
	private Activity mContext;

	/**
	 * Passed to ShopCartTrasfer as the success callback, so the outcome of add, remove, check and
	 * delete requests is handled by the caller, not by this class.
	 */
	private CartSuceessListener suceessListener;

	private JDErrorListener errorListener;

	/**
	 * Shown before each request. This class hides it only in the two response handlers it defines
	 * itself (gotoSettlement and deleteGifts).
	 */
	private ProgressBarHelper2 progressBarHelper;

	/**
	 * Outer listener for header actions (clear and edit/done); it receives the row's header object
	 * as the view tag and has to tell the actions apart by v.getId().
	 */
	private OnClickListener onClickListenerForTop;

	/**
	 * Outer listener for taps on the quantity text; it receives the whole CartItem as the view
	 * tag.
	 */
	private OnClickListener onClickListener;

	private RelativeLayout csdjCartBody;

	private LinearLayout rlShopcartBodySelect;

	private ImageView ivShopcartBodySelect;

	private TextView tvShopcartBodyDelete;

	private RelativeLayout rlShopcartBodyImage;

	private ImageView ivShopcartBodyImage;

	private TextView tvShopcartBodyImagebg;

	private TextView tvShopcartBodyImagelabel;

	private LinearLayout llShopcartBodyNumgroup;

	private ImageView ivShopcartBodyDecrease;

	private TextView tvShopcartBodyNum;

	private ImageView ivShopcartBodyAdd;

	private LinearLayout llShopcartBodyPrice;

	private TextView tvShopcartBodyWeight;

	private TextView tvShopcartBodyPrice;

	private TextView tvShopcartBodyName;

	private TextView tvShopcartBodyLimit;

	private TextView tvShopcartBodyPromise;

	private TextView tvShopcartBodyMiaoSha;

	private LinearLayout llShopcartBodyFull;

	private TextView tvShopcartBodyFullContent;

	private TextView tvShopcartBodyFullTip;

	private View viewShopcartBodySuitMore;

	private TextView tvShopcartBodySuitMore;

	private ImageView ivShopcartBodySuitMore;

	/**
	 * The divider views from here to shopcartBodySelectRightFullDeliver are shown, hidden or made
	 * invisible by showSuitInfo and handleSuitTextView. The choice depends on whether the row
	 * belongs to a suit, whether it is the suit's first or last row, and whether it is a gift.
	 */
	private View shopcartBodyTopDeliver;

	private View shopcartBodyTopFullDeliver;

	private View shopcartBodySelectTopFullDeliver;

	private View shopcartBodySelectBottomFullDeliver;

	private View shopcartBodySelectRightFullDeliver;

	private LiuFlowLayout lflShopcartBodyFullContent;

	private LinearLayout llShopcartBodyFullBg;

	private RelativeLayout csdjCartBottom;

	private LinearLayout llShopcartBottomContent;

	private TextView tvShopcartBottomPayPrice;

	private TextView tvShopcartBottomTotalPrice;

	private TextView tvShopcartBottomTotalPriceTip;

	private LinearLayout llShopcartBottomDiscount;

	private TextView tvShopcartBottomDeprice;

	private TextView tvShopcartBottomGotosettlement;

	private TextView tvShopcartBottomClear;

	private TextView tvShopcartBottomDepriceTip;

	private TextView tvShopcartBottomPayPriceTip;

	private TextView tvShopcartBottomPriceFailTip;

	private RelativeLayout rlShopcartBottomFee;

	private TextView tvShopcartBootomDesc;

	private TextView tvShopcartBootomGotocollect;

	private ImageView ivShopcartBootomArrow;

	private TextView tvShopcartBootomFreghtTip;

	private LinearLayout csdjCartTop;

	private RelativeLayout rlShopcartTopContent;

	private ImageView ivShopcartTopSelect;

	private TextView tvShopcartTopShopname;

	private TextView tvShopcartTopEditOrDone;

	/**
	 * Master switch read at the top of onClick; while false, every tap on this row is ignored.
	 */
	private boolean isClickEnable = true;

	private View viewShopcartTopDeliver;

	/**
	 * Handed to each gift-choice dialog opened by onClickSuit; it stays null unless
	 * setSuitSelectedListener was called first.
	 */
	private CartFulltogiftDialog.FulltogiftOnItemSelectedListener suitSelectedListener;

	/**
	 * Sent as the first argument of every change, remove and check request. It comes from
	 * setParams and is kept apart from the store id read from the item's header.
	 */
	private String strStoreId = "";

	/**
	 * Row currently bound by handleView; every click handler reads it when the tap happens, not
	 * when the row was drawn.
	 */
	private CartItem mCartItem;

	/**
	 * initViewById must run before initEvent, because initEvent calls setOnClickListener on the
	 * fields it fills. No item or listeners exist yet, so setParams and handleView still have to
	 * be called before taps can send requests.
	 */
	public CartViewControler(Activity context, UniversalViewHolder holder)
	{
		this.holder = holder;
		this.mContext = context;
		initViewById();
		initEvent();
	}

	/**
	 * Resolves each view once by id and keeps it in a field. The rendering and click methods then
	 * reuse these fields instead of searching the holder again.
	 */
	private void initViewById()
	{
		csdjCartBody = (RelativeLayout) holder.getViewById(R.id.csdj_cart_body);
		rlShopcartBodySelect = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_left);
		ivShopcartBodySelect = (ImageView) holder.getViewById(R.id.iv_shopcart_body_select);

		tvShopcartBodyDelete = (TextView) holder.getViewById(R.id.tv_shopcart_body_delete);

		rlShopcartBodyImage = (RelativeLayout) holder.getViewById(R.id.rl_shopcart_body_image);
		ivShopcartBodyImage = (ImageView) holder.getViewById(R.id.iv_shopcart_body_image);
		tvShopcartBodyImagebg = (TextView) holder.getViewById(R.id.tv_shopcart_body_imagebg);
		tvShopcartBodyImagelabel = (TextView) holder.getViewById(R.id.tv_shopcart_body_imagelabel);

		llShopcartBodyNumgroup = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_numgroup);
		ivShopcartBodyDecrease = (ImageView) holder.getViewById(R.id.iv_shopcart_body_decrease);
		tvShopcartBodyNum = (TextView) holder.getViewById(R.id.tv_shopcart_body_num);
		ivShopcartBodyAdd = (ImageView) holder.getViewById(R.id.iv_shopcart_body_add);

		llShopcartBodyPrice = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_price);
		tvShopcartBodyWeight = (TextView) holder.getViewById(R.id.tv_shopcart_body_weight);
		tvShopcartBodyPrice = (TextView) holder.getViewById(R.id.tv_shopcart_body_price);

		tvShopcartBodyName = (TextView) holder.getViewById(R.id.tv_shopcart_body_name);
		tvShopcartBodyLimit = (TextView) holder.getViewById(R.id.tv_shopcart_body_limit);
		tvShopcartBodyPromise = (TextView) holder.getViewById(R.id.tv_shopcart_body_promise);
		tvShopcartBodyMiaoSha = (TextView) holder.getViewById(R.id.tv_shopcart_body_gotomiaosha);

		llShopcartBodyFull = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_full);
		llShopcartBodyFullBg = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_full_bg);
		tvShopcartBodyFullTip = (TextView) holder.getViewById(R.id.tv_shopcart_body_full_tip);

		viewShopcartBodySuitMore = holder.getViewById(R.id.view_shopcart_body_suit_more);
		tvShopcartBodySuitMore = (TextView) holder.getViewById(R.id.tv_shopcart_body_suit_more);
		ivShopcartBodySuitMore = (ImageView) holder.getViewById(R.id.iv_shopcart_body_suit_more);

		// Two holders for the suit contents: this flow layout shows one text view per entry, and
		// the text view on the next line shows all entries joined. handleSuitTextView shows
		// exactly one of them.
		lflShopcartBodyFullContent = (LiuFlowLayout) holder
				.getViewById(R.id.xcf_shopcart_body_full_content_head);
		tvShopcartBodyFullContent = (TextView) holder.getViewById(R.id.xcf_shopcart_body_full_content_head2);
		shopcartBodyTopDeliver = holder.getViewById(R.id.view_cart_body_line);
		shopcartBodyTopFullDeliver = holder.getViewById(R.id.view_cart_body_cartfullline);
		shopcartBodySelectBottomFullDeliver = holder.getViewById(R.id.view_select_bottomline);
		shopcartBodySelectTopFullDeliver = holder.getViewById(R.id.view_select_topline);
		shopcartBodySelectRightFullDeliver = holder.getViewById(R.id.view_select_rightline);

		csdjCartBottom = (RelativeLayout) holder.getViewById(R.id.csdj_cart_bottom);

		llShopcartBottomContent = (LinearLayout) holder.getViewById(R.id.ll_shopcart_bottom_content);
		tvShopcartBottomPayPrice = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_payprice);
		tvShopcartBottomTotalPrice = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_totalprice);
		tvShopcartBottomTotalPriceTip = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_totalprice_tip);
		llShopcartBottomDiscount = (LinearLayout) holder.getViewById(R.id.ll_shopcart_bottom_discount);
		tvShopcartBottomDeprice = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_deprice);
		tvShopcartBottomGotosettlement = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_gotosettlement);

		tvShopcartBottomClear = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_clear);
		tvShopcartBottomDepriceTip = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_deprice_tip);
		tvShopcartBottomPayPriceTip = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_payprice_tip);
		tvShopcartBottomPriceFailTip = (TextView) holder.getViewById(R.id.tv_cart_bottom_price_fail);
		rlShopcartBottomFee = (RelativeLayout) holder.getViewById(R.id.csdj_cart_bottom_top);

		tvShopcartBootomDesc = (TextView) holder.getViewById(R.id.tv_cart_bootom_desc);
		tvShopcartBootomGotocollect = (TextView) holder.getViewById(R.id.tv_cart_bottom_gotocollect);
		ivShopcartBootomArrow = (ImageView) holder.getViewById(R.id.iv_cart_bottom_arrow);
		tvShopcartBootomFreghtTip = (TextView) holder.getViewById(R.id.tv_shopcart_bottom_freght_tip);

		csdjCartTop = (LinearLayout) holder.getViewById(R.id.csdj_cart_top);
		rlShopcartTopContent = (RelativeLayout) holder.getViewById(R.id.rl_shopcart_top_content);
		ivShopcartTopSelect = (ImageView) holder.getViewById(R.id.iv_shopcart_top_select);
		tvShopcartTopShopname = (TextView) holder.getViewById(R.id.tv_shopcart_top_shopname);
		tvShopcartTopEditOrDone = (TextView) holder.getViewById(R.id.tv_shopcart_top_edit_or_done);
		viewShopcartTopDeliver = holder.getViewById(R.id.view_shopcart_top_deliver);
	}

	/**
	 * Registers this object on 15 views, and onClick has a branch for each of their ids. Adding a
	 * clickable view needs both a line here and a branch there. Because setOnClickListener also
	 * makes a view clickable, handleNumGroup must run after this to turn the +, - and quantity
	 * views off again.
	 */
	private void initEvent()
	{
		tvShopcartBottomClear.setOnClickListener(this);
		csdjCartTop.setOnClickListener(this);
		tvShopcartBottomGotosettlement.setOnClickListener(this);
		csdjCartBody.setOnClickListener(this);
		ivShopcartBodyDecrease.setOnClickListener(this);
		ivShopcartBodyAdd.setOnClickListener(this);
		ivShopcartTopSelect.setOnClickListener(this);
		rlShopcartBodySelect.setOnClickListener(this);
		tvShopcartBodyMiaoSha.setOnClickListener(this);
		tvShopcartTopEditOrDone.setOnClickListener(this);
		tvShopcartBodyDelete.setOnClickListener(this);
		llShopcartBodyFull.setOnClickListener(this);
		tvShopcartBodyNum.setOnClickListener(this);
		rlShopcartBottomFee.setOnClickListener(this);
		viewShopcartBodySuitMore.setOnClickListener(this);
	}

	/**
	 * Must be called before any tap that sends a request, because those paths use
	 * progressBarHelper and the two listeners directly.
	 */
	public void setParams(CartSuceessListener suceessListener, JDErrorListener errorListener,
			ProgressBarHelper2 progressBarHelper, String strStoreId)
	{
		this.errorListener = errorListener;
		this.suceessListener = suceessListener;
		this.progressBarHelper = progressBarHelper;
		this.strStoreId = strStoreId;
	}

	public void setOnClickListenerForTop(OnClickListener onClickListenerForTop)
	{
		this.onClickListenerForTop = onClickListenerForTop;
	}

	public void setOnClickListener(OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
	}

	/**
	 * Replaces the bound item and redraws the whole row. Because the item is stored first, later
	 * taps always act on the most recently bound data.
	 */
	public void handleView(CartItem mCartItem)
	{
		this.mCartItem = mCartItem;
		showTop();
		showBody();
		showBottom();
	}

	/**
	 * Dispatches each registered view's tap by id after a debounce: the tapped view is disabled at
	 * once and re-enabled 200 ms later, so a second tap within that window is dropped.
	 */
	@Override
	public void onClick(final View v)
	{
		if (isClickEnable)
		{
			int id = v.getId();
			// Disabling only the tapped view leaves the row's other buttons live during the 200 ms
			// window.
			v.setEnabled(false);

			v.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					v.setEnabled(true);

				}
			}, 200);

            // Each id below maps to one handler. The header and body containers use the same
            // dispatch as their child buttons, because a child that has its own listener takes the
            // tap itself.
            if(id== R.id.tv_shopcart_bottom_clear)
            {
                clearGoods(v);
			}
			else if (id == R.id.csdj_cart_top)
			{
				gotoBalance();
			}
			else if (id == R.id.tv_shopcart_bottom_gotosettlement)
			{
				onClickSettlement();
			}
			else if (id == R.id.csdj_cart_body || id == R.id.tv_shopcart_body_gotomiaosha)
			{
				gotoCommidity();
			}
			else if (id == R.id.iv_shopcart_body_decrease)
			{
				onClickRemove();
			}
			else if (id == R.id.iv_shopcart_body_add)
			{
				onClickAdd();
			}
			else if (id == R.id.iv_shopcart_top_select)
			{
				onCheckedChangedForAll();
			}
			else if (id == R.id.ll_shopcart_body_left)
			{
				onCheckedChangedForSingle();
			}
			else if (id == R.id.tv_shopcart_top_edit_or_done)
			{
				onClickEditOrDone(v);
			}
			else if (id == R.id.tv_shopcart_body_delete)
			{
				onClickDelete();
			}
			else if (id == R.id.ll_shopcart_body_full)
			{
				onClickFull();
			}
			else if (id == R.id.tv_shopcart_body_num)
			{
				onClickPickerChange(v);
			}
			else if (id == R.id.csdj_cart_bottom_top)
			{
				// The freight row opens the store home only when the freight info says toBuy. That
				// is the same condition under which showBottom shows the arrow and the collect
				// link.
				if (mCartItem.getCartBottom() != null)
				{
					if (mCartItem.getCartBottom().getFreightInfo() != null
							&& mCartItem.getCartBottom().getFreightInfo().isToBuy())
					{
						gotoBalance();
					}
				}
			}
			else if (id == R.id.view_shopcart_body_suit_more)
			{
				onClickSuit();
			}
		}
	}

	/**
	 * Deletes nothing itself: it passes the header object as the view tag to the outer header
	 * listener, and only when the item has both a header and a body.
	 */
	private void clearGoods(View v)
	{
		if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null)
		{
			if (onClickListenerForTop != null)
			{
				v.setTag(mCartItem.getCartTop());
				onClickListenerForTop.onClick(v);
			}
		}
	}


	/**
	 * 跳转到门店首页
	 */
	private void gotoBalance()
	{
		// Opens the store home page with the header's store id and org code and a fixed 0 as the
		// last argument. Nothing happens unless the header and the bottom are both present.
		if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBottom() != null)
		{
			StoreHomeHelper.gotoStoreHome(mContext, mCartItem.getCartTop().getStoreId(), mCartItem.getCartTop().getOrgCode(), 0);
		}
	}

	/**
	 * When the bottom data asks for authorization, the user first sees the authorization dialog,
	 * whose confirm button leads to gotoSettlement; otherwise settlement starts directly.
	 */
	private void onClickSettlement()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null)
		{
			if (mCartItem.getCartBottom().isAuthorize())
			{
				showAuthorizeDialog();
			}
			else
			{
				gotoSettlement();
			}
		}
	}

	/**
	 * Opens the product page through the router by activity name. The bundle carries storeId and
	 * skuId, and also venderId, which is filled from the header's org code.
	 */
	private void gotoCommidity()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null)
		{
			Bundle bundle = new Bundle();
			bundle.putCharSequence("storeId", mCartItem.getCartTop().getStoreId());
			bundle.putCharSequence("skuId", mCartItem.getCartBody().getSkuId());
			bundle.putCharSequence("venderId", mCartItem.getCartTop().getOrgCode());

			Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext,
					bundle);
		}
	}

	/**
	 * Sends the quantity as cartNum + 1 with ACTION_CHANGE; for example a row showing 3 requests
	 * 4. The local count is not changed here; the new number appears when the row is bound again.
	 */
	private void onClickAdd()
	{
		if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null)
		{

			progressBarHelper.showProgressBar();
			ShopCartTrasfer.INSTANCE.requestChangeShop(

					strStoreId

					, mCartItem.getCartTop().getOrgCode()

					, mCartItem.getCartTop().getStoreId()

					, mCartItem.getCartBody().getSkuId()

					, mCartItem.getCartBody().getCartNum() + 1

					, CartServiceProtocol.ACTION_CHANGE

					, suceessListener

					, errorListener

					, mContext.toString());
		}
	}

	/**
	 * Hands the full item to the outer quantity listener through the view tag and sends no request
	 * itself.
	 */
	private void onClickPickerChange(View v)
	{
		if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null)
		{
			if (onClickListener != null)
			{
				v.setTag(mCartItem);
				onClickListener.onClick(v);
			}
		}
	}

	/**
	 * A quantity of 1 or less never requests 0: it opens the delete confirmation instead. For
	 * example 1 shows the dialog, while 5 sends a change to 4 with ACTION_CHANGE. The progress bar
	 * is shown only on the change path.
	 */
	private void onClickRemove()
	{
		if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null)
		{

			int num = mCartItem.getCartBody().getCartNum();

			String storeId = mCartItem.getCartTop().getStoreId();

			String skuId = mCartItem.getCartBody().getSkuId();

			if (num <= 1)
			{
				showDeleteDialog();
			}
			else
			{
				progressBarHelper.showProgressBar();
				if (num > 1)
				{
					ShopCartTrasfer.INSTANCE.requestChangeShop(

							strStoreId

							, mCartItem.getCartTop().getOrgCode()

							, storeId

							, skuId

							, num - 1

							, CartServiceProtocol.ACTION_CHANGE

							, suceessListener

							, errorListener

							, mContext.toString());
				}
			}
		}
	}

	/**
	 * Ignored for sku states "2" and "0" and when the checkbox is disabled, which showBody or
	 * showStock do for flash-sale and unavailable rows. Otherwise it sends the opposite of the
	 * current check state with the unchanged count: a checked row sends ACTION_UNCHECK, an
	 * unchecked one ACTION_CHECK.
	 */
	private void onCheckedChangedForSingle()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null)
		{
			String strState = mCartItem.getCartBody().getSkuState();
			if (!"2".equals(strState) && !"0".equals(strState) && ivShopcartBodySelect.isEnabled())
			{
				progressBarHelper.showProgressBar();
				if (mCartItem.getCartBody().isCheckType())
				{
					ShopCartTrasfer.INSTANCE.requestChangeShop(

							strStoreId

							, mCartItem.getCartTop().getOrgCode()

							, mCartItem.getCartTop().getStoreId()

							, mCartItem.getCartBody().getSkuId()

							, mCartItem.getCartBody().getCartNum()

							, CartServiceProtocol.ACTION_UNCHECK

							, suceessListener

							, errorListener

							, mContext.toString());
				}
				else
				{
					ShopCartTrasfer.INSTANCE.requestChangeShop(

							strStoreId

							, mCartItem.getCartTop().getOrgCode()

							, mCartItem.getCartTop().getStoreId()

							, mCartItem.getCartBody().getSkuId()

							, mCartItem.getCartBody().getCartNum()

							, CartServiceProtocol.ACTION_CHECK

							, suceessListener

							, errorListener

							, mContext.toString());
				}
			}
		}
	}

	/**
	 * Uses the header's select state: 2, drawn as unselected by showTop, requests ACTION_CHECK_ALL
	 * for the store, and 1, drawn as selected, requests ACTION_UNCHECK_ALL. For any other value no
	 * request is sent, and showTop disables the icon in that case.
	 */
	private void onCheckedChangedForAll()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null)
		{
			progressBarHelper.showProgressBar();
			int mState = mCartItem.getCartTop().isSelect();
			String storeId = mCartItem.getCartTop().getStoreId();
			if (mState == 2)
			{
				ShopCartTrasfer.INSTANCE.requestChangeShops(

						strStoreId

						, mCartItem.getCartTop().getOrgCode()

						, storeId

						, CartServiceProtocol.ACTION_CHECK_ALL

						, suceessListener

						, errorListener

						, mContext.toString());

			}
			else if (mState == 1)
			{
				ShopCartTrasfer.INSTANCE.requestChangeShops(

						strStoreId

						, mCartItem.getCartTop().getOrgCode()

						, storeId

						, CartServiceProtocol.ACTION_UNCHECK_ALL

						, suceessListener

						, errorListener

						, mContext.toString());

			}
		}
	}

	/**
	 * Flips the edit flag on the shared header object in place and then notifies the outer header
	 * listener. This row's labels change only when showTop runs again.
	 */
	private void onClickEditOrDone(View v)
	{
		if (mCartItem != null && mCartItem.getCartTop() != null)
		{
			boolean isEdit = mCartItem.getCartTop().isEdit();
			mCartItem.getCartTop().setIsEdit(!isEdit);
			if (onClickListenerForTop != null)
			{
				v.setTag(mCartItem.getCartTop());
				onClickListenerForTop.onClick(v);
			}
		}
	}

	/**
	 * Gift rows are removed by their info id through the suit removal request. Other rows are
	 * removed with TYPE_DELETE and their whole current count, so deleting a row of 4 sends 4. Also
	 * reached from the confirm button of showDeleteDialog.
	 */
	private void onClickDelete()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null)
		{
			progressBarHelper.showProgressBar();
			if (mCartItem.getCartBody().isGift())
			{
				ShopCartTrasfer.INSTANCE.requestRemoveGoodForSuit(strStoreId, mCartItem.getCartTop().getOrgCode()

				, mCartItem.getCartTop().getStoreId()

				, mCartItem.getCartBody().getSkuId()

				, mCartItem.getCartBody().getInfoId()

				, suceessListener

				, errorListener

				, mContext.toString());
			}
			else
			{
				List<CartRequest.Sku> sku = new ArrayList<>();
				sku.add(new CartRequest.Sku(mCartItem.getCartBody().getSkuId(), "" + mCartItem.getCartBody().getCartNum()));
				ShopCartTrasfer.INSTANCE.requestRemoveGood(

				strStoreId

				, mCartItem.getCartTop().getOrgCode()

				, mCartItem.getCartTop().getStoreId()

				, mCartItem.getCartBody().getSkuId()

				, mCartItem.getCartBody().getCartNum()

				, ShopCartTrasfer.TYPE_DELETE

				, suceessListener

				, errorListener

				, mContext.toString());
			}
		}
	}

	/**
	 * A store-wide full-reduction row opens the store home, and a suit row opens its jump target
	 * with the jump params serialized to JSON by Gson. The "together" click point is recorded with
	 * the store id and suit type in both cases.
	 */
	private void onClickFull()
	{
		if (mCartItem != null)
		{
			if (mCartItem.getCartBody() != null)
			{

				if (mCartItem.getCartBody().isFullForStore())
				{
					gotoBalance();
				}
				else if (mCartItem.getCartBody().isSuit())
				{
					OpenRouter.toActivity(mContext, mCartItem.getCartBody().getJump().getTo(), new Gson().toJson(mCartItem.getCartBody().getJump().getParams()));
				}
				DataPointUtils.addPointClick("together",
						mCartItem.getCartTop().getStoreId(), mCartItem.getCartBody().getSuitType());
			}
		}
	}

	/**
	 * Opens the gift-choice dialog only when the gift list has entries; otherwise it shows the
	 * ERRO_TYPE_NET_INTERNET toast.
	 */
	private void onClickSuit()
	{
		if (mCartItem != null && mCartItem.getCartBody() != null)
		{
			if (mCartItem.getCartBody().getGiftList() != null
					&& !mCartItem.getCartBody().getGiftList().isEmpty())
			{
				// Activity type passed to the dialog: "exchange" gives 2, "gift" gives 1, and any
				// other suit type keeps 0.
				int activityType = 0;
				if ("exchange".equals(mCartItem.getCartBody().getSuitType()))
				{
					activityType = 2;
				}
				if ("gift".equals(mCartItem.getCartBody().getSuitType()))
				{
					activityType = 1;
				}
				// 选择赠品
				DataPointUtils.addPointClick("click_promotion",
						mCartItem.getCartTop().getStoreId(), mCartItem.getCartBody()
								.getGiftButton(), mCartItem.getCartBody().getSuitType());
				CartFulltogiftDialog dialog = new CartFulltogiftDialog(mContext,
						 mCartItem.getCartBody().getGiftList(),
						mCartItem.getCartBody().getGiftType(), activityType,
						mCartItem.getCartTop().getStoreId(), mCartItem.getCartTop().getOrgCode(),
						mCartItem.getCartBody().getGiftNumsDesc());
				dialog.setOnItemSelectedListener(suitSelectedListener);
				dialog.show();
			} else
			{
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
			}
		}
	}

	/**
	 * Draws the bottom bar only when the bottom data is present and says isShow; otherwise the
	 * whole bar is gone.
	 */
	private void showBottom()
	{
		if (mCartItem != null && mCartItem.getCartBottom() != null)
		{
			if (mCartItem.getCartBottom().isShow())
			{
				csdjCartBottom.setVisibility(View.VISIBLE);
				// In edit mode the bar swaps the settlement button for the clear button. Outside
				// edit mode the settlement button is enabled only when the button state is exactly
				// "0", and its label is replaced only by a non-empty name.
				if (mCartItem.getCartBottom().isEdit())
				{
					tvShopcartBottomClear.setVisibility(View.VISIBLE);
					tvShopcartBottomGotosettlement.setVisibility(View.GONE);
				}
				else
				{
					tvShopcartBottomClear.setVisibility(View.GONE);
					tvShopcartBottomGotosettlement.setVisibility(View.VISIBLE);
					tvShopcartBottomGotosettlement.setEnabled("0".equals(mCartItem.getCartBottom()
							.getButtonState()));
					String name = mCartItem.getCartBottom().getButtonName();
					if (!TextUtils.isEmpty(name))
					{
						tvShopcartBottomGotosettlement.setText(name);
					}
				}

				String strDecrease = mCartItem.getCartBottom().getDiscountValue();
				String strSum = mCartItem.getCartBottom().getTotalPriceValue();
				String strGoPay = mCartItem.getCartBottom().getPayValue();

				// If both the total and the pay value are empty, the price block gives way to the
				// failure tip; a single non-empty value is enough to show prices.
				if (TextUtils.isEmpty(strSum) && TextUtils.isEmpty(strGoPay))
				{
					llShopcartBottomContent.setVisibility(View.GONE);
					tvShopcartBottomPriceFailTip.setVisibility(View.VISIBLE);
				}
				else
				{
					llShopcartBottomContent.setVisibility(View.VISIBLE);
					tvShopcartBottomPriceFailTip.setVisibility(View.GONE);

					// The discount row is hidden when the discount parses to -1 or 0.0. For
					// example "5.00" shows the discount name and "￥5.00", while "0" hides the row.
					double decrease = PriceTools.getPriceFromStr(strDecrease);
					if (decrease == -1 || decrease == 0.0)
					{
						llShopcartBottomDiscount.setVisibility(View.GONE);
					}
					else
					{
						llShopcartBottomDiscount.setVisibility(View.VISIBLE);
						tvShopcartBottomDepriceTip.setText(mCartItem.getCartBottom().getDiscountName());
						tvShopcartBottomDeprice.setText("￥" + mCartItem.getCartBottom().getDiscountValue());
					}

					PriceTools.setPriceText(tvShopcartBottomTotalPrice, strSum);

					// Labels are overwritten only when the new name is non-empty, so an empty name
					// keeps whatever text the view already had.
					if (!TextUtils.isEmpty(mCartItem.getCartBottom().getTotalPriceName()))
					{
						tvShopcartBottomTotalPriceTip.setText(mCartItem.getCartBottom().getTotalPriceName());
					}

					PriceTools.setPriceText(tvShopcartBottomPayPrice, strGoPay);
					if (!TextUtils.isEmpty(mCartItem.getCartBottom().getPayName()))
					{
						tvShopcartBottomPayPriceTip.setText(mCartItem.getCartBottom().getPayName());
					}
				}

				if (mCartItem.getCartBottom().getFreightInfo() != null)
				{
					if (mCartItem.getCartBottom().getFreightInfo().isShowFreight())
					{
						rlShopcartBottomFee.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(mCartItem.getCartBottom().getFreightInfo().getDesc()))
						{
							tvShopcartBootomDesc.setText(mCartItem.getCartBottom().getFreightInfo().getDesc());
						}

						if (mCartItem.getCartBottom().getFreightInfo().isToBuy())
						{
							ivShopcartBootomArrow.setVisibility(View.VISIBLE);
							tvShopcartBootomGotocollect.setVisibility(View.VISIBLE);
						}
						else
						{
							ivShopcartBootomArrow.setVisibility(View.GONE);
							tvShopcartBootomGotocollect.setVisibility(View.GONE);
						}
					}
					else
					{
						rlShopcartBottomFee.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(mCartItem.getCartBottom().getFreightInfo().getTotalPricedesc()))
					{
						tvShopcartBootomFreghtTip.setText(mCartItem.getCartBottom().getFreightInfo().getTotalPricedesc());
					}
				}
				else
				{
					tvShopcartBootomFreghtTip.setText("(不含运费)");
					rlShopcartBottomFee.setVisibility(View.GONE);
				}

			}
			else
			{
				csdjCartBottom.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * The edit/done label and its colour follow the header's isEdit. The select icon maps state 2
	 * to unselected, 1 to selected and any other value to a disabled icon that cannot be tapped.
	 * The divider below the header is always hidden.
	 */
	private void showTop()
	{
		if (mCartItem != null && mCartItem.getCartTop() != null)
		{
			if (mCartItem.getCartTop().isShow())
			{
				csdjCartTop.setVisibility(View.VISIBLE);

				if (mCartItem.getCartTop().isEdit())
				{
					tvShopcartTopEditOrDone.setText("完成");
					tvShopcartTopEditOrDone.setTextColor(mContext.getResources().getColor(R.color.app_green));
				}
				else
				{
					tvShopcartTopEditOrDone.setText("编辑");
					tvShopcartTopEditOrDone.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_grey));
				}

				if (mCartItem.getCartTop().isSelect() == 2)
				{
					ivShopcartTopSelect.setImageResource(R.drawable.icon_coupon_unselect);
					ivShopcartTopSelect.setEnabled(true);
				}
				else if (mCartItem.getCartTop().isSelect() == 1)
				{
					ivShopcartTopSelect.setImageResource(R.drawable.icon_coupon_selected);
					ivShopcartTopSelect.setEnabled(true);
				}
				else
				{
					ivShopcartTopSelect.setImageResource(R.drawable.icon_cart_disable);
					ivShopcartTopSelect.setEnabled(false);
				}

				tvShopcartTopShopname.setText(mCartItem.getCartTop().getStoreName());

				viewShopcartTopDeliver.setVisibility(View.GONE);
			}
			else
			{
				csdjCartTop.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Re-enables the checkbox first because this view may have been disabled by an earlier bind.
	 * The flash-sale branch and showStock then disable it again where needed.
	 */
	private void showBody()
	{
		if (mCartItem != null && mCartItem.getCartBody() != null)
		{
			ivShopcartBodySelect.setEnabled(true);

			if (mCartItem.getCartBody().isCheckType())
			{
				ivShopcartBodySelect.setImageResource(R.drawable.icon_coupon_selected);
			}
			else
			{
				ivShopcartBodySelect.setImageResource(R.drawable.icon_coupon_unselect);
			}

			if (mCartItem.getCartBody().getMiaoshaInfo() != null
					&& !TextUtils.isEmpty(mCartItem.getCartBody().getMiaoshaInfo().getButton()))
			{
				tvShopcartBodyMiaoSha.setText(mCartItem.getCartBody().getMiaoshaInfo().getButton());
			}

			// A flash-sale row replaces the quantity controls with the flash-sale button and
			// disables its checkbox.
			if (mCartItem.getCartBody().getMiaoshaInfo() != null
					&& mCartItem.getCartBody().getMiaoshaInfo().isMiaosha())
			{
				llShopcartBodyNumgroup.setVisibility(View.GONE);
				tvShopcartBodyMiaoSha.setVisibility(View.VISIBLE);
				ivShopcartBodySelect.setImageResource(R.drawable.icon_cart_disable);
				ivShopcartBodySelect.setEnabled(false);
			}
			else
			{
				llShopcartBodyNumgroup.setVisibility(View.VISIBLE);
				tvShopcartBodyMiaoSha.setVisibility(View.GONE);
			}

			showSkuImageInfo();

			// Runs after the flash-sale branch and overrides it for sku states "2" and "0": the
			// quantity group comes back greyed out and the flash-sale button is hidden.
			showStock();

			showPriceAndNameAndNum();

			// In edit mode the delete button takes the place of the price block.
			if (mCartItem.getCartBody().isEdit())
			{
				tvShopcartBodyDelete.setVisibility(View.VISIBLE);
				llShopcartBodyPrice.setVisibility(View.GONE);
			}
			else
			{
				tvShopcartBodyDelete.setVisibility(View.GONE);
				llShopcartBodyPrice.setVisibility(View.VISIBLE);
			}

			showSuitInfo();

		}
	}

	/**
	 * Called from showBody after mCartItem and its body are known to be non-null. Only the first
	 * row of a suit gets the header drawn by handleSuitTextView; the following rows show a top
	 * divider and hide the header.
	 */
	private void showSuitInfo()
	{
		// 判断是否为套装/赠品
		if (mCartItem.getCartBody().isSuit())
		{
			if (mCartItem.getCartBody().isFirst())
			{
				handleSuitTextView(mCartItem.getCartBody().getSuitDescrip(), mCartItem.getCartBody()
						.getSuitName(), mCartItem.getCartBody().getSuitType(), mCartItem.getCartBody()
						.getGiftButton(), mCartItem.getCartBody().getGiftType());
			}
			else
			{
				shopcartBodyTopFullDeliver.setVisibility(View.VISIBLE);
				llShopcartBodyFullBg.setVisibility(View.GONE);
			}

			shopcartBodyTopDeliver.setVisibility(View.GONE);
			shopcartBodySelectTopFullDeliver.setVisibility(View.VISIBLE);
			// The last row of a suit makes the bottom select line invisible, not gone, so the row
			// keeps its height.
			if (mCartItem.getCartBody().isLast())
			{
				shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
			}
			else
			{
				shopcartBodySelectBottomFullDeliver.setVisibility(View.VISIBLE);
			}

		}
		else
		{
			llShopcartBodyFullBg.setVisibility(View.GONE);
			shopcartBodyTopFullDeliver.setVisibility(View.GONE);
			shopcartBodyTopDeliver.setVisibility(View.VISIBLE);

			shopcartBodySelectTopFullDeliver.setVisibility(View.INVISIBLE);
			shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
		}

		// Gift rows never show a checkbox; the right-hand line is shown in its place, and this
		// runs for suit and non-suit rows alike.
		if (mCartItem.getCartBody().isGift())
		{
			shopcartBodySelectRightFullDeliver.setVisibility(View.VISIBLE);
			ivShopcartBodySelect.setVisibility(View.GONE);
		}
		else
		{
			shopcartBodySelectRightFullDeliver.setVisibility(View.GONE);
			ivShopcartBodySelect.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Draws the suit header: its background, the gift icon, the "more" button, the bottom line,
	 * the title and the list of contents.
	 */
	private void handleSuitTextView(String[] suits, String strFullName, String suitType,
			String strMoreName, int giftType)
	{
		llShopcartBodyFullBg.setVisibility(View.VISIBLE);
		shopcartBodyTopDeliver.setVisibility(View.GONE);
		shopcartBodySelectTopFullDeliver.setVisibility(View.VISIBLE);

		// Gift types 1, 2 and 3 each pick their own icon; any other value sets resource 0, so the
		// icon from an earlier bind is cleared.
		if (giftType == 1)
		{
			ivShopcartBodySuitMore.setImageResource(R.drawable.icon_cart_gift_1);
		}
		else if (giftType == 2)
		{
			ivShopcartBodySuitMore.setImageResource(R.drawable.icon_cart_gift_2);
		}
		else if (giftType == 3)
		{
			ivShopcartBodySuitMore.setImageResource(R.drawable.icon_cart_gift_3);
		}
		else
		{
			ivShopcartBodySuitMore.setImageResource(0);
		}
		// A "suit" type hides the more button, and other types show it with a non-empty label. The
		// top divider is hidden in both branches.
		if ("suit".equals(suitType))
		{
			viewShopcartBodySuitMore.setVisibility(View.GONE);
			shopcartBodyTopFullDeliver.setVisibility(View.GONE);
		}
		else
		{
			viewShopcartBodySuitMore.setVisibility(View.VISIBLE);
			shopcartBodyTopFullDeliver.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(strMoreName))
			{
				tvShopcartBodySuitMore.setText(strMoreName);
			}
		}

		if (mCartItem.getCartBody().isLast())
		{
			shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
		}
		else
		{
			shopcartBodySelectBottomFullDeliver.setVisibility(View.VISIBLE);
		}

		tvShopcartBodyFullTip.setText(strFullName);

		if (suits != null && suits.length != 0)
		{
			// Exchange and gift contents go into one text view, joined with a full-width comma and
			// none after the last entry; for example {"A","B","C"} becomes "A，B，C".
			if ("exchange".equals(mCartItem.getCartBody().getSuitType())
					|| "gift".equals(mCartItem.getCartBody().getSuitType()))
			{
				lflShopcartBodyFullContent.setVisibility(View.GONE);
				tvShopcartBodyFullContent.setVisibility(View.VISIBLE);
				int length = suits.length;
				StringBuilder stringBuilder = new StringBuilder();
				for (int j = 0; j < length; j++)
				{
					String strContent = suits[j];
					if (j < length - 1)
					{
						stringBuilder.append(strContent + "，");
					}
					else
					{
						stringBuilder.append(strContent);
					}
				}

				tvShopcartBodyFullContent.setText(stringBuilder);
			}
			else
			{
				lflShopcartBodyFullContent.setVisibility(View.VISIBLE);
				tvShopcartBodyFullContent.setVisibility(View.GONE);
				int length = suits.length;
				// Other types inflate one text view per entry into the flow layout. The layout is
				// emptied first so that entries from an earlier bind do not pile up.
				lflShopcartBodyFullContent.removeAllViews();
				for (int j = 0; j < length; j++)
				{
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.csdj_cart_full_for_text, null, false);
					TextView textView = (TextView) view
							.findViewById(R.id.tv_shopcart_body_full_content_text);
					String strContent = suits[j];
					if (j < length - 1)
					{
						strContent += "，";
					}

					textView.setText(strContent);
					lflShopcartBodyFullContent.addView(view);

				}
			}

		}
		else
		{
			// A null or empty contents array clears both holders but does not change their
			// visibility.
			tvShopcartBodyFullContent.setText("");
			lflShopcartBodyFullContent.removeAllViews();
		}
	}

	/**
	 * Loads the product image with a placeholder drawable. Only the first tag in the list chooses
	 * the image label: its text, and a background picked by type ("3" or "4", then "6", then "5",
	 * else the default).
	 */
	private void showSkuImageInfo()
	{

		DJImageLoader.getInstance().displayImage(mCartItem.getCartBody().getImageUrl(),
				R.drawable.default_product, null, ivShopcartBodyImage,
				6);

		List<CartPromotion> cartTags = mCartItem.getCartBody().getTags();
		if (cartTags != null && !cartTags.isEmpty())
		{
			String strIcon = cartTags.get(0).getIconText();
			if (TextUtils.isEmpty(strIcon))
			{
				tvShopcartBodyImagelabel.setVisibility(View.GONE);
			}
			else
			{
				tvShopcartBodyImagelabel.setVisibility(View.VISIBLE);
				tvShopcartBodyImagelabel.setText(strIcon);

				if ("3".equals(cartTags.get(0).getType()) || "4".equals(cartTags.get(0).getType()))
				{
					tvShopcartBodyImagelabel.setBackgroundResource(R.drawable.bg_cart_tag_miaosha);
				}
				else if ("6".equals(cartTags.get(0).getType()))
				{
					tvShopcartBodyImagelabel.setBackgroundResource(R.drawable.bg_cart_tag_zp);
				}
				else if ("5".equals(cartTags.get(0).getType()))
				{
					tvShopcartBodyImagelabel.setBackgroundResource(R.drawable.bg_cart_tag_hg);

				}
				else
				{
					tvShopcartBodyImagelabel.setBackgroundResource(R.drawable.bg_cart_tag);
				}
			}
		}
		else
		{
			tvShopcartBodyImagelabel.setVisibility(View.GONE);
		}

		// The promotion tip line is shown only when the tip text is non-empty.
		if (!TextUtils.isEmpty(mCartItem.getCartBody().getPromotionTip()))
		{
			tvShopcartBodyPromise.setVisibility(View.VISIBLE);
			tvShopcartBodyPromise.setText(mCartItem.getCartBody().getPromotionTip());
		}
		else
		{
			tvShopcartBodyPromise.setVisibility(View.GONE);
		}
	}

	/**
	 * Sku states "2" and "0" grey the row, disable the checkbox and both quantity buttons, and lay
	 * the state name over the image. Any other state uses normal colours, shows a non-empty state
	 * name as the limit text, and enables + and - except on gift rows.
	 */
	private void showStock()
	{
		String strState = mCartItem.getCartBody().getSkuState();

		// 是否允许点击+
		if ("2".equals(strState) || "0".equals(strState))
		{
			csdjCartBody.setBackgroundColor(mContext.getResources().getColor(R.color.cart_item_grep));
			tvShopcartBodyName.setTextColor(mContext.getResources().getColor(R.color.cart_text_grep));
			tvShopcartBodyPrice.setTextColor(mContext.getResources().getColor(R.color.cart_price_grep));
			tvShopcartBodyLimit.setVisibility(View.GONE);
			ivShopcartBodySelect.setImageResource(R.drawable.icon_cart_disable);
			ivShopcartBodySelect.setEnabled(false);
			tvShopcartBodyImagebg.setVisibility(View.VISIBLE);
			tvShopcartBodyImagebg.setText(mCartItem.getCartBody().getSkuStateName());
			llShopcartBodyNumgroup.setVisibility(View.VISIBLE);
			tvShopcartBodyMiaoSha.setVisibility(View.GONE);

			handleNumGroup(false, false);
		}
		else
		{
			csdjCartBody.setBackgroundColor(mContext.getResources().getColor(R.color.cart_item_normal));
			tvShopcartBodyName.setTextColor(mContext.getResources().getColor(R.color.cart_text_normal));
			tvShopcartBodyPrice.setTextColor(mContext.getResources().getColor(R.color.cart_price_normal));
			if (!TextUtils.isEmpty(mCartItem.getCartBody().getSkuStateName()))
			{
				tvShopcartBodyLimit.setVisibility(View.VISIBLE);
				tvShopcartBodyLimit.setText(mCartItem.getCartBody().getSkuStateName());
			}
			else
			{
				tvShopcartBodyLimit.setVisibility(View.GONE);
			}

			tvShopcartBodyImagebg.setVisibility(View.GONE);

			if (mCartItem.getCartBody().isGift())
			{
				handleNumGroup(false, false);
			}
			else
			{
				handleNumGroup(true, true);
			}
		}
	}

	/**
	 * Shows the price when it parses to a value other than -1 and the base price otherwise. If
	 * both strings are empty, the red error text replaces them. An empty name is replaced by the
	 * error string in the same colour.
	 */
	public void showPriceAndNameAndNum()
	{
		String prisec = mCartItem.getCartBody().getPrice();
		String priBase = mCartItem.getCartBody().getBasePrice();

		if (PriceTools.getPriceFromStr(prisec) != -1)
		{
			PriceTools.setPriceText(tvShopcartBodyPrice, prisec);
		}
		else
		{
			PriceTools.setPriceText(tvShopcartBodyPrice, priBase);
		}

		if (TextUtils.isEmpty(prisec) && TextUtils.isEmpty(priBase))
		{
			tvShopcartBodyPrice.setTextColor(mContext.getResources().getColor(R.color.cart_text_error));
			tvShopcartBodyPrice.setText(mContext.getResources().getString(R.string.cart_body_price_error_tip));
		}

		String name = mCartItem.getCartBody().getSkuName();

		if (TextUtils.isEmpty(name))
		{
			name = mContext.getResources().getString(R.string.cart_body_name_error_tip);
			tvShopcartBodyName.setTextColor(mContext.getResources().getColor(R.color.cart_text_error));
		}

		tvShopcartBodyName.setText(name);
		// The count is shown exactly as stored; onClickAdd and onClickRemove send their new
		// quantity based on this same number.
		tvShopcartBodyNum.setText("" + mCartItem.getCartBody().getCartNum());

		if (TextUtils.isEmpty(mCartItem.getCartBody().getWeight()))
		{
			tvShopcartBodyWeight.setVisibility(View.GONE);
		}
		else
		{
			tvShopcartBodyWeight.setText(mCartItem.getCartBody().getWeight());
			tvShopcartBodyWeight.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * setClickable is used instead of setEnabled, so a disabled button simply takes no taps. The
	 * quantity text follows the add flag, and the group turns grey only when both flags are false.
	 */
	private void handleNumGroup(boolean isAddEnable, boolean isDecreaseEnable)
	{
		ivShopcartBodyAdd.setClickable(isAddEnable);
		ivShopcartBodyDecrease.setClickable(isDecreaseEnable);
		tvShopcartBodyNum.setClickable(isAddEnable);

		if (isAddEnable)
		{
			ivShopcartBodyAdd.setImageResource(R.drawable.icon_cart_add_normal);
		}
		else
		{
			ivShopcartBodyAdd.setImageResource(R.drawable.icon_cart_add_disable);
		}
		if (isDecreaseEnable)
		{
			ivShopcartBodyDecrease.setImageResource(R.drawable.icon_cart_decrease_normal);
		}
		else
		{
			ivShopcartBodyDecrease.setImageResource(R.drawable.icon_cart_decrease_disable);
		}
		if (!isAddEnable && !isDecreaseEnable)
		{
			tvShopcartBodyNum.setTextColor(mContext.getResources().getColor(R.color.cart_num_grep));

			llShopcartBodyNumgroup.setBackgroundResource(R.drawable.cart_add_or_decrease_bg_grep);
		}
		else
		{
			tvShopcartBodyNum.setTextColor(mContext.getResources().getColor(R.color.cart_text_normal));

			llShopcartBodyNumgroup.setBackgroundResource(R.drawable.cart_add_or_decrease_bg_normal);
		}
	}

	/**
	 * The confirm button calls onClickDelete, which removes whatever item is bound at the moment
	 * of the tap.
	 */
	private void showDeleteDialog()
	{
		JDDJDialogFactory.createDialog(mContext).setTitle("提示").setMsg("是否删除该商品？")
				.setFirstOnClickListener("取消", null).setSecondOnClickListener("确认", new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onClickDelete();
					}
				}).show();
	}

	// 弹出授权
	private void showAuthorizeDialog()
	{
		// The tip is shown as HTML in a scrollable text view under the header title from the
		// bottom data; the confirm button continues to gotoSettlement.
		View view = LayoutInflater.from(mContext).inflate(R.layout.cart_authorize, null);
		TextView content = (TextView) view.findViewById(R.id.cart_authorize_content);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		content.setText(Html.fromHtml(mCartItem.getCartBottom().getTipAuthorize()));
		JDDJDialogFactory.createDialog(mContext).setTitle(mCartItem.getCartBottom().getHeadAuthorize())
				.setView(view).setFirstOnClickListener("取消", null)
				.setSecondOnClickListener("授权", new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						gotoSettlement();
					}

				}, true).show();
	}

	// 超重
	private void showOverWeighDialog(VerifySettleResult result)
	{

		// Shows the overweight title and message from the check result, with a single dismiss
		// button.
		JDDJDialogFactory
				.createDialog(mContext)
				.setTitle(result.getOverWeightMsgTitle())
				.setMsg(result.getOverWeightMsg())
				.setFirstOnClickListener("我知道了", null, true)
				.show();

	}

	// 赠品缺货
	private void showGiftDeleteDialog(final List<String> gifts, String msg)
	{

		// The first button just closes the dialog; the second removes the listed gifts and then
		// goes on to settlement through deleteGifts.
		JDDJDialogFactory.createDialog(mContext).setTitle("提示").setMsg(msg)
				.setFirstOnClickListener("修改商品", null)
				.setSecondOnClickListener("删除赠品去结算", new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						deleteGifts(gifts);
					}

				}, true).show();

	}

	/**
	 * Asks the server whether this store's cart can be settled and handles the answer itself
	 * instead of using the caller's success listener. The progress bar is hidden before parsing,
	 * so a parse failure leaves it hidden after the stack trace is printed.
	 */
	private void gotoSettlement()
	{
		progressBarHelper.showProgressBar();
		ShopCartTrasfer.INSTANCE.requestGotoSettlement(mCartItem.getCartTop().getOrgCode()

				, mCartItem.getCartTop().getStoreId()

				, new JDListener<String>()
				{

					@Override
					public void onResponse(String response)
					{
						progressBarHelper.hideProgressBar();
						try
						{
							CartResultForToSettlement result = new Gson().fromJson(response,
									CartResultForToSettlement.class);
							// trasfer() is called on the parsed result before the code or any flag
							// is read.
							result.trasfer();
							// Code "0" opens settlement with the store id, org code and store
							// name. Otherwise it shows the overweight dialog, or the gift-shortage
							// dialog with the gift info ids, in that order of checks.
							if ("0".equals(result.getCode()))
							{
								SettlementDispatcher.gotoCsdjSettlement(mContext, mCartItem.getCartTop()
										.getStoreId(), mCartItem.getCartTop().getOrgCode(), mCartItem
										.getCartTop().getStoreName());
							}
							else if (result.isOverWeigh())// 超重
							{
								showOverWeighDialog(result.getResult());
							}
							else if (result.isGiftOut())// 赠品缺货
							{
								showGiftDeleteDialog(result.getResult().getInfoIds(), result.getMsg());
							}
							else
							{
								// For any other failure the message is toasted and this store's
								// cart is reloaded. The reload reports to the caller's listeners,
								// which is why the progress bar is shown again.
								progressBarHelper.showProgressBar();
								ShowTools.toast(result.getMsg());
								ShopCartTrasfer.INSTANCE.requestCartDataBySingle(
										mCartItem.getCartTop().getOrgCode(),
										mCartItem.getCartTop().getStoreId(), CartViewControler.this.suceessListener,
										CartViewControler.this.errorListener,
										CartViewControler.this.mContext.toString());
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				, errorListener, mContext.toString());

	}

	/**
	 * Passing false stops onClick from handling any tap, without a debounce, until it is set back
	 * to true.
	 */
	public void setClickEnable(boolean isClickEnable)
	{
		this.isClickEnable = isClickEnable;
	}

	/**
	 * Must be set before a gift dialog opens; onClickSuit reads the field each time it builds a
	 * dialog.
	 */
	public void setSuitSelectedListener(CartFulltogiftDialog.FulltogiftOnItemSelectedListener suitSelectedListener)
	{
		this.suitSelectedListener = suitSelectedListener;
	}

	/**
	 * Sends the gift info ids as an array in a single suit removal request. The response body is
	 * not inspected: any response hides the progress bar and opens settlement with the current
	 * header's store data.
	 */
	private void deleteGifts(List<String> gifts)
	{
		progressBarHelper.showProgressBar();
		ShopCartTrasfer.INSTANCE.requestRemoveGoodsForSuit(strStoreId,
				mCartItem.getCartTop().getOrgCode(),
				mCartItem.getCartTop().getStoreId(),
				gifts.toArray(new String[gifts.size()]),
				new JDListener<String>()
				{

					@Override
					public void onResponse(String response)
					{
						progressBarHelper.hideProgressBar();
						SettlementDispatcher.gotoCsdjSettlement(mContext, mCartItem.getCartTop()
								.getStoreId(), mCartItem.getCartTop().getOrgCode(), mCartItem
								.getCartTop().getStoreName());
					}
				},
				errorListener, mContext.toString()
		);

	}

}
