/*
 * Builds the store goods-list header from a layout it inflates itself. The header has a search
 * entry that opens SearchActivity for the current store, and a frequently bought row with one
 * StoreHeaderBuyGoodsItemViewHolder per favourite SKU. initStoreInfo supplies storeId and
 * storeName, so a search tap before it sends null extras. handleoftenbuynum edits the in-cart
 * fields on the same SearchResultVo objects that the item holders bound, without redrawing them.
 * The host places the header through getView and uses getSearchViewY and getControllableHead for
 * scroll handling.
 */
package main.storehome.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.utils.UiTools;

import com.example.appmain.R;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.List;

import jd.FavoriteProduct;
import jd.LoginHelper;
import jd.SearchResultVo;
import jd.StoreInfo;
import jd.animation.JDAnimation;
import jd.point.DataPointUtils;

import main.search.SearchActivity;
import main.search.util.SearchHelper;

/**
 * 店铺商品列表头部
 */
public class StoreHomeGoodsHeaderViewHolder {


	private View mView;
	private Context mContext;
	private View viewSearchBg;
	private TextView tvSearchHot;
	private String storeId;
	private String storeName;
	private boolean visibilityForNotice = false;


	private LinearLayout myoftenbuy; //经常购买的商品父控件
	private TextView oftenbugtag; //经常购买的标签
	private LinearLayout oftenbuygoods; //经常购买的商品（scroll）
	private FavoriteProduct mfavoriteProduct;

	private boolean isFullScreen = false;

	private StoreInfo mstoreInfo;

	private PopupWindow pop;

	private int index = 1;
	private ControllableHeadView controllableHeadView;


	public StoreHomeGoodsHeaderViewHolder(Context context) {
		mContext = context;
		initView();
		initEvent();
	}

	private void initView() {
		// With a null parent, the layout's root layout parameters are not applied; the view gets
		// its size from wherever the host adds it.
		mView = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_header, null);
		viewSearchBg = mView.findViewById(R.id.view_search_bg);
		tvSearchHot = (TextView) mView.findViewById(R.id.tv_search_hot);
		myoftenbuy = (LinearLayout) mView.findViewById(R.id.lin_mybuy);
	    oftenbugtag = (TextView) mView.findViewById(R.id.oftenbuyname);
		oftenbuygoods = (LinearLayout) mView.findViewById(R.id.lin_mybuygoods);

		controllableHeadView = (ControllableHeadView) mView.findViewById(R.id.layout_controllable_head);
	}

	private void initEvent() {
		viewSearchBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//打点
				DataPointUtils.addClick(mContext,"storeinfo","store_search","storeid",storeId);

				// storeId and storeName are read at tap time, so they reflect the last non-null
				// StoreInfo passed to initStoreInfo.
				Intent resultIntent = new Intent(mContext, SearchActivity.class);
				resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
				resultIntent.putExtra("is_from", "StoreHomeDispatchActivity");
				resultIntent.putExtra("mdFrom", "active");
				resultIntent.putExtra("storeId", storeId);
				resultIntent.putExtra("title", storeName);
				resultIntent.putExtra("storeName", storeName);
				// overridePendingTransition must follow startActivity directly to apply to this
				// transition, and setFullScreen chooses between the two animation pairs.
				mContext.startActivity(resultIntent);
				//查询页面切换动画
				if (isFullScreen) {
					((Activity) mContext).overridePendingTransition(R.anim.storehome_to_search_in_top, R.anim.storehome_to_search_out_top);
				} else {
					((Activity) mContext).overridePendingTransition(R.anim.storehome_to_search_in, R.anim.storehome_to_search_out);
				}
			}
		});



	}



	public View getView() {
		return mView;
	}

	/*
	* 设置店铺头的信息
	* */
	public void initStoreInfo(StoreInfo storeInfo, boolean showcart, final FavoriteProduct favoriteProduct, final MiniCartViewHolder cartViewHolder, final View rootview) {

		// A null storeInfo changes nothing, so the previous store and favourites stay in place.
		if (storeInfo != null) {
			mstoreInfo = storeInfo;

			storeId = storeInfo.getStoreId();
			storeName = storeInfo.getStoreName();
			mfavoriteProduct = favoriteProduct;

			initOftenbuylayout(storeInfo, showcart, favoriteProduct, cartViewHolder, rootview);
		}
	}


	/**
	 * The row is shown only for a logged-in user with at least one favourite SKU. An empty tag
	 * leaves the label's previous text as it was.
	 */
	public void initOftenbuylayout(StoreInfo storeInfo, boolean showcart, final FavoriteProduct favoriteProduct, final MiniCartViewHolder cartViewHolder, final View rootView) {

		//判断登陆状态
		if (!LoginHelper.getInstance().isLogin()) {// 登录了才显示
			myoftenbuy.setVisibility(View.GONE);
		} else if (favoriteProduct == null || favoriteProduct.getSkus() == null || favoriteProduct.getSkus().size() <= 0) {// 没有商品不显示
			myoftenbuy.setVisibility(View.GONE);
		} else {
			myoftenbuy.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(favoriteProduct.getTag())) {
				oftenbugtag.setText(favoriteProduct.getTag());
			}
			/*
			* 打点，经常购买
			* */
			DataPointUtils.addClick(mContext,null,"oftengood","storeid",storeId);
			// Clearing first keeps repeated calls from stacking duplicate cards.
			oftenbuygoods.removeAllViews();
			for (final SearchResultVo vo : favoriteProduct.getSkus()) {
				View oftengoodsview = LayoutInflater.from(mContext).inflate(R.layout.store_home_header_mybuy_goods_item,null);
				final StoreHeaderBuyGoodsItemViewHolder oftenbuyitem = new StoreHeaderBuyGoodsItemViewHolder(mContext, oftengoodsview, storeInfo.getOrgCode(), storeInfo.getStoreId(),""+storeInfo.getIndustry());

				oftenbuyitem.setCartViewHolder(cartViewHolder);
				oftenbuyitem.setShowCart(showcart);
				// On add, the item flies from the tapped button to the mini cart icon inside
				// rootView, which must be a ViewGroup. The cart is only updated when the animation
				// callback runs, using the count captured at tap time.
				oftenbuyitem.setParams(new CartAnimationListener() {

					@Override
					public void doAnimation(View start, final String orgCode, final String storeId, final String skuId, final int count) {
						CartAnimationUtil.addGoodAnimotion((Activity) mContext, start, cartViewHolder.getIvCartBottomGoto(), (ViewGroup) rootView, new JDAnimation.callback() {
							@Override
							public void run(Animator animation) {
								cartViewHolder.addShopCart(orgCode, storeId, skuId, count);
							}
						});
					}
				});

				oftenbuyitem.handleview(vo);

				// Each card gets a fixed size of 195 × 91 dp, converted to pixels.
				oftenbuygoods.addView(oftengoodsview, UiTools.dip2px(195f), UiTools.dip2px(91f));

			}
		}
	}

	/*
	* 经常购买处理购物车信息
	* */
	public void handleoftenbuynum(List<String> deleteSkuIds, List<CartRequest.Sku> skus){
		//先判断mfavoriteProduct是否为空
		if(mfavoriteProduct != null && mfavoriteProduct.getSkus() != null && mfavoriteProduct.getSkus().size() >= 1){
			//先重置每一个商品
			for(SearchResultVo vo : mfavoriteProduct.getSkus()){
				// Every favourite is reset first, so SKUs missing from the cart list end up not in
				// the cart with a count of 0.
				vo.setIncart(false);
				vo.setIncartCount(0);
			}
			// Every cart SKU is checked against every favourite. If an id appears twice, the later
			// entry's count wins. A count that does not parse leaves the item marked in cart with
			// count 0.
			for(CartRequest.Sku sku : skus){
				for(SearchResultVo vo : mfavoriteProduct.getSkus()){
					//当skuid存在时设置数量
					if(sku.getId().equals(vo.getSkuId())){
						vo.setIncart(true);
						try{
							vo.setIncartCount(Integer.parseInt(sku.getNum()));
						}catch(Exception e){}

					}
				}
			}
		}


	}

	/**
	 * 设置搜索框的可见性
	 */
	public void setSearchVisibility(int value) {

		viewSearchBg.setVisibility(value);
	}

	/**
	 * Returns only the y coordinate of the search box in window coordinates.
	 */
	public int getSearchViewY() {
		int[] position = new int[2];
		viewSearchBg.getLocationInWindow(position);
		return position[1];
	}


	/**
	 * Stores only whether the notice is VISIBLE; any other value counts as hidden.
	 */
	public void setNoticeVisibility(int visibility) {
		visibilityForNotice = visibility == View.VISIBLE;
	}

	public void setFullScreen(boolean fullScreen) {
		isFullScreen = fullScreen;
	}




	public ControllableHeadView getControllableHead() {
		return controllableHeadView;
	}
}
