/*
 * Shows one product's detail page and keeps the cart summary at its foot current. onCreate sends
 * the product-info and cart queries at once. A successful product response updates venderId and
 * then sends a recommendations request, which fills the horizontal list. Every cart response, from
 * the first query or from the add button, goes through handleData. handleData stores the parsed
 * cart in the cartQueryData field and in the application session under "CARTS_INFO", then
 * refreshes the totals after a delay. onResume reads that session entry back, so cart changes made
 * on other screens show here too.
 */
package pdj.csdj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.PriceTools;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ErroBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.CartQueryData;
import pdj.csdj.model.GetRecommendSkuData;
import pdj.csdj.model.ShopCartHelper;
import pdj.csdj.model.productInfo.BasicInfo;
import pdj.csdj.model.productInfo.Jprice;
import pdj.csdj.model.productInfo.ProductBasicInfo;
import pdj.csdj.model.productInfo.ProductInfoData;
import pdj.csdj.model.productInfo.Result;
import pdj.login.LoginHelper;
import pdj.view.HorizontalListView;

/**
 * * @ClassName: CommodityActivity
 * 
 * @Description: 商品详情页
 * 
 */
public class CommodityActivity extends BaseFragmentActivity {

	/**
	 * The InjectView fields are filled by Injector.injectInto in onCreate, after setContentView,
	 * so they must not be touched before that call.
	 */
	@InjectView(id = R.id.commodity_detail_img)
	ImageView mImage;
	@InjectView(id = R.id.commodity_detail_name)
	TextView mName;
	@InjectView(id = R.id.commodity_detail_price)
	TextView mPrice;
	@InjectView(id = R.id.commodity_detail_state)
	TextView mState;
	@InjectView(id = R.id.commodity_detail_recommend)
	TextView mTxtRecommend;
	@InjectView
	TextView totalPrice;
	@InjectView
	TextView totalNum;
	@InjectView(id = R.id.commodity_detail_horizontal_lv)
	HorizontalListView mHorizontalLV;
	@InjectView(id = R.id.container_commodity_detail)
	ScrollView mViewContainer;

	@InjectView
	Button btnAdd2Cart;

	/**
	 * The extras come from the bundle that opened this page; venderId is later overwritten by the
	 * product response when it can be read.
	 */
	@InjectExtra(key = "storeId")
	String storeId;

	@InjectExtra(key = "skuId")
	String skuId;

	@InjectExtra(key = "venderId")
	String venderId;

	@InjectView
	TextView txtGoodsNum;

	/**
	 * The target view of the add-to-cart animation, looked up by id rather than injected.
	 */
	View carView;

	/**
	 * Shared cart state, written by handleData and by onResume from the session, and read when the
	 * settle bar is refreshed.
	 */
	CartQueryData cartQueryData;

	ProductInfoData productInfoData;

	CartQueryData.Product product;

	ShopCartHelper.SimpleProduct simpleProduct;

	/**
	 * Starts with an empty list, so the recommendation strip shows nothing until
	 * inRecommendListView supplies data.
	 */
	ListAdapter mAdapter = new ListAdapter();

	/**
	 * Set only by the add button and read inside handleData's UI runnable to decide whether to
	 * animate; it is cleared on a change-cart error and at the end of every handleData call.
	 */
	private boolean mIsClickAdd2Car = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_detail_activity);
		Injector.injectInto(this);

		carView = findViewById(R.id.btnGotoCart);
		mHorizontalLV.setAdapter(mAdapter);
		mHorizontalLV.setDividerWidth(30);
		// A tapped recommendation opens the same detail route with that item's skuId but this
		// page's storeId and venderId, so a new detail page opens on top of this one.
		mHorizontalLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetRecommendSkuData.Result data = (GetRecommendSkuData.Result) mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("storeId", storeId);
				bundle.putCharSequence("skuId", data.getSkuId());
				bundle.putCharSequence("venderId", venderId);
				Router.getInstance().open("commodity/detail", mContext, bundle);

			}
		});
		// The two requests run independently, so their responses may arrive in either order; only
		// the recommendations wait for the product response, because they need venderId.
		requestProductInfo();
		requestGetStoreData();
		// The badge stays hidden until cart data with a positive count arrives.
		txtGoodsNum.setVisibility(View.INVISIBLE);
	}

	/**
	 * The button is shown only while enabled, so a product that iniView marked out of stock stays
	 * hidden here.
	 */
	private void showViews() {
		if (btnAdd2Cart.isEnabled()) {
			btnAdd2Cart.setVisibility(View.VISIBLE);
		}
		mTxtRecommend.setVisibility(View.VISIBLE);
	}

	private void hideViews() {
		btnAdd2Cart.setVisibility(View.INVISIBLE);
		mTxtRecommend.setVisibility(View.INVISIBLE);
	}

	public void requestProductInfo() {
		RequestEntity request = ServiceProtocol.getProductInfo(storeId, skuId);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				L.d("requestProductInfo[" + response + "]");
				Gson gson = new Gson();
				try {
					// A parse failure skips the assignment, so the field keeps its earlier value:
					// null on the first load, or the last result on a retry.
					productInfoData = gson.fromJson(response, ProductInfoData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a successful response with a result renders the page and chains
				// requestRecommendSkus; any other response leaves the page blank without an error
				// bar.
				if (productInfoData != null && productInfoData.getSuccess() && productInfoData.getResult() != null) {
					try {
						// Any null link in this getter chain throws and is caught, leaving
						// venderId as the value passed in the extras.
						venderId = productInfoData.getResult().getProductBasicInfo().getBasicInfo().getVenderId();// 为全局变量赋值
					} catch (Exception e) {
						e.printStackTrace();
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 渲染页面
							iniView(productInfoData.getResult());
						}
					});

					// 请求推荐商品列表
					requestRecommendSkus();
				}
			}
		};
		// On a network failure, an error bar is placed over the scroll container with mRunnable as
		// its retry action, and the add button and recommendation header are hidden.
		Response.ErrorListener errListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());

				ErroBarHelper.addErroBar(mViewContainer, ErroBarHelper.ERRO_TYPE_NET_NAME, mRunnable);
				hideViews();
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, request.url, request.getParams(), listener, errListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/**
	 * The retry removes the error bar first, so repeated failures do not stack bars, and then
	 * resends both first requests; a successful product reply again chains the recommendations.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			ErroBarHelper.removeErroBar(mViewContainer);

			requestProductInfo();
			requestGetStoreData();

			// 会再次调用这里的两个接口。
		}
	};

	public void requestRecommendSkus() {
		// venderId here holds the value read from the product response that triggered this call,
		// or the extra if that read failed.
		RequestEntity request = ServiceProtocol.getRecommendSkus(storeId, skuId, venderId);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				L.d("requestRecommendSkus[" + response + "]");
				Gson gson = new Gson();
				GetRecommendSkuData getRecommendSkuData = null;
				try {
					getRecommendSkuData = gson.fromJson(response, GetRecommendSkuData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy is needed because the anonymous Runnable below captures it.
				final GetRecommendSkuData myGetRecommendSkuData = getRecommendSkuData;

				if (myGetRecommendSkuData != null && myGetRecommendSkuData.getSuccess() && myGetRecommendSkuData.getResult() != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 渲染页面
							inRecommendListView(myGetRecommendSkuData.getResult());
						}
					});
				}
			}
		};
		// Recommendation failures get only the base error handling, so the header and button stay
		// hidden, as set in the layout or by hideViews.
		Response.ErrorListener errListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, request.url, request.getParams(), listener, errListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/**
	 * setDataList keeps the list reference it is given rather than a copy, and
	 * notifyDataSetChanged redraws the strip from it.
	 */
	public void inRecommendListView(List<GetRecommendSkuData.Result> list) {
		// ListView
		mAdapter.setDataList(list);
		mAdapter.notifyDataSetChanged();
		// A successful recommendation load makes the header visible, and the add button unless it is disabled.
		showViews();
	}

	/**
	 * Each section is guarded separately, so a missing BasicInfo still lets the price render. For
	 * example, a stock entry whose hasStock() is false shows its state name and hides and disables
	 * the button, which keeps showViews from revealing it later.
	 */
	public void iniView(Result result) {
		// name
		ProductBasicInfo productBasicInfo = result.getProductBasicInfo();
		if (productBasicInfo != null) {
			BasicInfo basicInfo = productBasicInfo.getBasicInfo();

			if (basicInfo != null) {
				// image
				ImageLoader.getInstance().displayImage(basicInfo.getInfoPageImage(), mImage);

				// 名字
				mName.setText(basicInfo.getName());

				// 上架状态
				if (result.getStock() != null) {
					mState.setText(result.getStock().getStockStateName());

					if (!result.getStock().hasStock()) {
						btnAdd2Cart.setVisibility(View.INVISIBLE);
						btnAdd2Cart.setEnabled(false);
					}
				}
			}

			// 价格
			Jprice jprice = productBasicInfo.getJprice();
			// The price is shown as the yuan sign followed by the raw value, without PriceTools
			// formatting.
			if (jprice != null) {
				mPrice.setText("￥" + jprice.getValue());
			}
		}

	}

	public void requestGetStoreData() {
		// The cart query shares handleData with the add-to-cart response, so both refresh the
		// settle bar the same way.
		RequestEntity request = ServiceProtocol.cartQuery(storeId);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleData(response, true);
			}
		};
		Response.ErrorListener errListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				// Cart-query errors are logged only; the settle bar keeps its layout defaults.
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, request.url, request.getParams(), listener, errListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/**
	 * Null data, or data without a result, returns early and leaves the previous totals in place.
	 * Example: num 0 sets the badge text to "0" but hides it; num 5 shows it at size 13; num 120
	 * shows it at size 10.
	 */
	public void initSettleViewData(CartQueryData cartQueryData) {
		if (cartQueryData == null || cartQueryData.getResult() == null) {
			return;
		}
		totalPrice.setText("￥" + cartQueryData.getResult().getTotalPriceStr());
		totalNum.setText("共" + cartQueryData.getResult().getNum() + "件商品");

		txtGoodsNum.setText("" + cartQueryData.getResult().getNum());

		if (cartQueryData.getResult() != null && cartQueryData.getResult().getNum() > 0) {
			txtGoodsNum.setVisibility(View.VISIBLE);
		} else {
			txtGoodsNum.setVisibility(View.INVISIBLE);
		}
		// Counts above 99 have three or more digits, so a smaller text size is used to fit the
		// badge.
		if (cartQueryData.getResult().getNum() > 99) {
			txtGoodsNum.setTextSize(10);
		} else {
			txtGoodsNum.setTextSize(13);
		}
	}

	@OnClick(before = "pointChangeCartNumber", id = R.id.btn_add2Cart)
	// 点击加入购物车
	public void btnAdd2CartOnClick(View view) {
		boolean isContine = LoginHelper.checkLogin(this);
		if (isContine) {
			mIsClickAdd2Car = true;
			requestChangeShop(storeId, skuId, 1, 1);

		}

	}

	/**
	 * The caller passes skuId as shopId, and changeShopItem receives it first, before storeId.
	 */
	public void requestChangeShop(String storeId, String shopId, int changed, int selected) {
		RequestEntity request = ServiceProtocol.changeShopItem(shopId, storeId, changed, selected);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleData(response, true);
			}
		};
		Response.ErrorListener errListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The flag is cleared before base handling, so a later cart refresh does not play
				// the animation.
				mIsClickAdd2Car = false;
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, request.url, request.getParams(), listener, errListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/** 请求成功时对数据的处理 */
	public CartQueryData handleData(String response, boolean isRefreshListData) {
		Gson gson = new Gson();

		try {
			// Unlike the product request, a parse failure here sets the field to null explicitly,
			// so stale cart data is not kept.
			cartQueryData = gson.fromJson(response, CartQueryData.class);
		} catch (Exception e) {
			e.printStackTrace();
			cartQueryData = null;
		}

		// Only a successful result updates the helper, the session and the UI; a failed result
		// with a message shows it as a toast, and any other response is ignored.
		if (cartQueryData != null && cartQueryData.getSuccess() && cartQueryData.getResult() != null) {

			ShopCartHelper.initData(cartQueryData);
			
			// 将购物车保存到全局变量中
			BaseApplication.getInstance_2().session.put("CARTS_INFO", cartQueryData);

			// A final copy is captured so the delayed refresh uses this response even if
			// cartQueryData is replaced meanwhile.
			final CartQueryData myCartQueryData = cartQueryData;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// 渲染Settle页面
					if (mIsClickAdd2Car) {
						  // The product image's drawing cache supplies the bitmap that is animated
						  // toward the cart button.
						  mImage.setDrawingCacheEnabled(true); 
						  Bitmap bitmap = mImage.getDrawingCache(); 
						 showAnimationForView(mImage, carView, bitmap);
					}
					// The totals change 1000 ms later, giving the animation time to play before
					// the numbers update.
					postDelayed(new Runnable() {

						@Override
						public void run() {
							initSettleViewData(myCartQueryData); 

						}
					}, 1000);

				}
			});

		} else if (cartQueryData != null && !TextUtils.isEmpty(cartQueryData.getMsg())) {
			ShowTools.toast(cartQueryData.getMsg());
		}
		// The flag is cleared on every path, success or failure, so only the response to the click
		// itself can trigger the animation.
		mIsClickAdd2Car = false;
		// The shown callers ignore the returned value.
		return cartQueryData;
	}

	/** 根据数据内容设置视图views */
	private List<View> getViewListByData() {
		// Inflates one recommendation row per drawable in image; with the single entry it returns
		// one view labelled with index 0 and a fixed price.
		int[] image = { R.drawable.ic_launcher };

		List<View> viewList = new ArrayList<View>();

		for (int i = 0; i < image.length; i++) {
			View recommentView = LayoutInflater.from(this).inflate(R.layout.commodity_detail_recomment, null);

			ImageView recommentImageView = (ImageView) recommentView.findViewById(R.id.commodity_recomment_img);
			TextView recommentName = (TextView) recommentView.findViewById(R.id.commodity_recomment_name);
			TextView recommentPrice = (TextView) recommentView.findViewById(R.id.commodity_recomment_price);

			recommentImageView.setImageResource(image[i]);
			recommentName.setText("苹果" + i);
			recommentPrice.setText("￥3.89");

			viewList.add(recommentView);
		}
		return viewList;

	}

	@OnClick(id = R.id.btnGotoCart, after = "pointGotoCart")
	public void settle() {
		boolean isContine = LoginHelper.checkLogin(this);
		if (isContine) {
			Bundle bundle = new Bundle();
			bundle.putString("storeId", storeId);
			Router.getInstance().open("csdj/cart", this, bundle);
		}

	}

	
	@Override
	public void onResume() {
		super.onResume();

		// 如果在购物车中有增删改，则更新购物车信息
		CartQueryData _cartQueryData = null;
		_cartQueryData = (CartQueryData) BaseApplication.getInstance_2().session.get("CARTS_INFO");

		if (_cartQueryData != null) {

			cartQueryData = _cartQueryData;

			initSettleViewData(cartQueryData);
		}
	}

	
	
	
	/**
	 * 以下为埋点
	 * 
	 * */
	
	public void pointGotoCart(Method method, View view) {
		// Referenced by name from the OnClick on settle, it passes the method and view to the
		// shared click-event tracking call.
		dataPoint4ClickEvent(method, view);
	}

	/**
	 * Referenced by name from the OnClick on the add button, with the same forwarding.
	 */
	public void pointChangeCartNumber(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}

	@OnClick(id = R.id.imgBack)
	public void imgBackOnClick(View view) {
		this.finish();
	}

	/**
	 * Adapter for the recommendation strip, backed by the list most recently given to setDataList.
	 */
	public class ListAdapter extends BaseAdapter {

		List<GetRecommendSkuData.Result> dataList = new ArrayList<GetRecommendSkuData.Result>();

		public ListAdapter() {
		}

		public ListAdapter(List<GetRecommendSkuData.Result> dataList) {
			this.dataList = dataList;
		}

		public void setDataList(List<GetRecommendSkuData.Result> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			// setDataList must receive a non-null list, because size() is called on it here.
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click listener looks items up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, so the child views are injected
			// only once per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_detail_recomment, null, false);
				holder = new ViewHolder();
				Injector.injectInto(holder, convertView);
				// 存储view,如果不存储，converview就需要重新关联控件，用findviewById了，就失去了缓存图像的意义
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			GetRecommendSkuData.Result result = dataList.get(position);

			ImageLoader.getInstance().displayImage(result.getImgUrl(), holder.imageView);

			// Names longer than 16 characters are cut to their first 16 plus "...", so a
			// 20-character name shows 16 characters and the ellipsis.
			holder.name.setText((result.getSkuName().length() > 16 ? result.getSkuName().substring(0, 16) + "..." : result.getSkuName()));
			holder.price.setText("￥" + PriceTools.getPrice(result.getDredisprice()));

			return convertView;
		}

	}

	/**
	 * Its fields are filled from one inflated row by Injector.injectInto in getView.
	 */
	class ViewHolder {
		@InjectView(id = R.id.commodity_recomment_img)
		ImageView imageView;

		@InjectView(id = R.id.commodity_recomment_name)
		TextView name;

		@InjectView(id = R.id.commodity_recomment_price)
		TextView price;
	}
}
