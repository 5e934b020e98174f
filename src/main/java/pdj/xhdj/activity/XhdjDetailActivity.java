/*
 * Shows one product's detail page with a strip of recommended products and a cart summary bar.
 * onCreate wires the strip and then sends the product-info and cart-query requests, whose
 * responses may arrive in either order. A successful product-info response fills the header views
 * and replaces venderId with the server's value before requesting recommendations, so the
 * recommendation request uses that vendor id. Both the initial cart query and the add-to-cart call
 * send their response through handleData, which stores the parsed cart in cartQueryData, passes it
 * to ShopCartHelper and refreshes the summary bar. onResume overwrites those figures with any cart
 * kept in the application session.
 */
package pdj.xhdj.activity;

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
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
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

public class XhdjDetailActivity extends BaseActivity {
	/**
	 * The three extras are filled by Injector.injectInto in onCreate, so they are null before that
	 * call; venderId is later overwritten by a successful product-info response.
	 */
	@InjectExtra(key = "storeId")
	String storeId;
	@InjectExtra(key = "skuId")
	String skuId;
	@InjectExtra(key = "venderId")
	String venderId;
	@InjectView(id = R.id.commodity_detail_horizontal_lv)
	HorizontalListView mHorizontalLV;
	@InjectView(id = R.id.commodity_detail_img)
	ImageView mImage;
	@InjectView(id = R.id.commodity_detail_name)
	TextView mName;
	@InjectView(id = R.id.commodity_detail_price)
	TextView mPrice;
	@InjectView(id = R.id.commodity_detail_state)
	TextView mState;
	@InjectView
	Button btnAdd2Cart;
	@InjectView
	TextView tv_recommend;
	@InjectView
	TextView totalNum;
	@InjectView
	TextView totalPrice;
	@InjectView
	TextView txtGoodsNum;
	ShopCartHelper.SimpleProduct simpleProduct;
	/**
	 * Built with an empty list at field initialisation, so the strip can be given its adapter in
	 * onCreate before any recommendations have arrived.
	 */
	ListAdapter mAdapter = new ListAdapter();
	/**
	 * Holds the most recent cart, set by handleData (null after a parse failure) or by onResume
	 * from the session.
	 */
	CartQueryData cartQueryData;
	CartQueryData.Product product;
	ProductInfoData productInfoData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xhdj_detail_activity);
		// Must run after setContentView so the view ids resolve, and before the next line because
		// mHorizontalLV is one of the injected views.
		Injector.injectInto(this);
		mHorizontalLV.setAdapter(mAdapter);
		mHorizontalLV.setDividerWidth(30);
		mHorizontalLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items are GetRecommendSkuData.Result objects because inRecommendListView is the
				// only place that fills the adapter.
				GetRecommendSkuData.Result tempRes = (GetRecommendSkuData.Result) mAdapter.getItem(position);
				// 给bundle设置所需要的数据Bundle;
				Bundle mBundle=new Bundle();
				mBundle.putCharSequence("storeId", storeId);
				mBundle.putCharSequence("skuId", tempRes.getSkuId());
				mBundle.putCharSequence("venderId", venderId);
				// Opens another detail page for the tapped item through the same route, keeping
				// this page's storeId and its current venderId, which may already come from the
				// product-info response.
				Router.getInstance().open("xhdj/detail", XhdjDetailActivity.this.mContext, mBundle);
			}
		});
		// Both requests are sent together; the recommendation request is only sent later, from the
		// product-info response.
		requestProductInfo();
		requestGetStoreData();
	}

	/** 拉取商品详情接口请求 */
	public void requestProductInfo() {
		RequestEntity mRe = ServiceProtocol.getProductInfo(storeId, skuId);
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				L.d("requestProductInfo[" + response + "]");
				Gson gson = new Gson();
				try {
					// If parsing throws, productInfoData keeps its previous value, which is null
					// on the first load, so the check below fails.
					productInfoData = gson.fromJson(response, ProductInfoData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productInfoData != null && productInfoData.getSuccess()
						&& productInfoData.getResult() != null) {
					try {
						// Any null along this chain throws and is caught, leaving venderId as the
						// value received in the extras.
						venderId=productInfoData
								.getResult().getProductBasicInfo()
								.getBasicInfo().getVenderId();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// iniView touches views, so it is posted to the UI thread; it reads the field,
					// which holds the result just parsed.
					XhdjDetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							iniView(productInfoData.getResult());
						}
					});
					// Recommendations are requested only after a successful product-info response,
					// so they use the updated venderId; if product info fails, no request is made
					// and tv_recommend keeps its visibility.
					requestRecommendSkus();
				}

			}
		};
		Response.ErrorListener errorLisenter = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);

			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST,
				mRe.url, mRe.getParams(), listener, errorLisenter);
		RequestManager.addRequest(stringRequest, this);
	}

	/** 请求推荐商品列表接口 */
	public void requestRecommendSkus() {
		RequestEntity mRe = ServiceProtocol.getRecommendSkus(storeId,
				skuId, venderId);
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				GetRecommendSkuData getRecommendSkuData = null;
				try {
					getRecommendSkuData = gson.fromJson(response, GetRecommendSkuData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final GetRecommendSkuData myGetRecommendSkuData = getRecommendSkuData;
				// A failed parse, an unsuccessful flag or a missing result list all hide the
				// recommendation heading instead of showing an empty strip.
				if (myGetRecommendSkuData != null && myGetRecommendSkuData.getSuccess()
						&& myGetRecommendSkuData.getResult() != null) {
					XhdjDetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							inRecommendListView(myGetRecommendSkuData.getResult());
						}
					});
				} else {
					XhdjDetailActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							tv_recommend.setVisibility(View.GONE);
						}
					});
				}

			}
		};
		Response.ErrorListener errorLisenter = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST,
				mRe.url, mRe.getParams(), listener, errorLisenter);
		RequestManager.addRequest(stringRequest, this);
	}

	/** 添加推荐商品列表 */
	public void inRecommendListView(final List<GetRecommendSkuData.Result> res) {
		// The adapter keeps a reference to the server's list, and getCount and getView read from
		// it directly.
		mAdapter.setDataList(res);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Each nested object is null-checked, so a partial result still fills whatever is present.
	 * When stock info is missing, the add-to-cart button stays as it is. When stock is reported as
	 * unavailable, the button is hidden (INVISIBLE keeps its layout space) and disabled.
	 */
	public void iniView(final Result result) {
		ProductBasicInfo basicInfo = result.getProductBasicInfo();
		if (basicInfo != null) {
			BasicInfo info = basicInfo.getBasicInfo();
			if (info != null) {
				ImageLoader.getInstance().displayImage(info.getInfoPageImage(),
						mImage);
				mName.setText(info.getName());
				if (result.getStock() != null) {
					mState.setText(result.getStock().getStockStateName());
					if (!result.getStock().hasStock()) {
						btnAdd2Cart.setVisibility(View.INVISIBLE);
						btnAdd2Cart.setEnabled(false);
					}
				}
			}
			Jprice price = basicInfo.getJprice();
			if (price != null) {
				// The price is shown as the currency sign followed by the value's string form,
				// e.g. a value of 12.80 shows "￥12.80".
				mPrice.setText("￥" + price.getValue());
			}
		}
	}

	/**
	 * 请求数据
	 */
	public void requestGetStoreData() {
		RequestEntity mRe = ServiceProtocol.cartQuery( storeId);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleData(response, true);
			}
		};
		Response.ErrorListener errorLisenter = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST,
				mRe.url, mRe.getParams(), listener, errorLisenter);
		RequestManager.addRequest(stringRequest, this);
	}

	public void initSettleViewData(CartQueryData mData) {
		// A null cart or missing result leaves the bar showing its previous figures.
		if ((mData == null) || (mData.getResult() == null)) {
			return;
		}
		totalPrice.setText("￥" + mData.getResult().getTotalPrice());
		// The item count goes to two views: for a count of 3, totalNum shows "共3商品" and the badge
		// shows "3".
		totalNum.setText("共" + mData.getResult().getNum()+"商品");
		txtGoodsNum.setText("" + mData.getResult().getNum());
	}

	/**
	 * The annotation names pointChangeCartNumber as its before hook, which checks login and
	 * records the click.
	 */
	@OnClick(before="pointChangeCartNumber",id = R.id.btn_addtocart)
	public void btnAdd2CartOnClick(View view) {
		// Passes 1 both as the quantity and as the operation type; the response goes through
		// handleData, so the bar shows the totals the server returns after the change.
		requestChangeShop(storeId, skuId, 1,
				1);
	}

	/*
	 * 通用请求方法
	 */
	public void requestChangeShop(String storeId, String skuId,
			int shoppingNum, int operType) {
		// changeShopItem takes skuId before storeId, the reverse of this method's own parameter
		// order.
		RequestEntity mRe = ServiceProtocol.changeShopItem(skuId,  storeId, shoppingNum, operType);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleData(response, true);
			}
		};
		Response.ErrorListener errorLisenter = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("SxdjBalanceActivity", error.toString());
			}
		};
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST,
				mRe.url, mRe.getParams(), listener, errorLisenter);
		RequestManager.addRequest(stringRequest, this);
	}

	/*
	 * 统一处理结算数据
	 */
	public CartQueryData handleData(String response, boolean isRefreshListData) {
		Gson gson = new Gson();
		try {
			// If parsing throws, the field is cleared, so the checks below take the failure
			// branch and null is returned.
			cartQueryData = gson.fromJson(response, CartQueryData.class);
		} catch (Exception e) {
			e.printStackTrace();
			cartQueryData = null;
		}
		if (cartQueryData == null || !cartQueryData.getSuccess()
				|| cartQueryData.getResult() == null) {
			// The server's message is shown only if a cart object was parsed and its msg is
			// non-empty; a parse failure or empty message fails silently here.
			if (cartQueryData != null
					&& !TextUtils.isEmpty(cartQueryData.getMsg())) {
				ShowTools.toast(cartQueryData.getMsg());
			}

		} else {
			ShopCartHelper.initData(cartQueryData);
			// The Runnable captures this final copy, so a later write to cartQueryData (another
			// response, or onResume) does not change what this update shows.
			final CartQueryData myCartQueryData = cartQueryData;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initSettleViewData(myCartQueryData);
				}
			});
		}

		return cartQueryData;
	}

	/**
	 * 所需要的数据
	 */
	private List<View> getViewListByData() {
		int[] images = new int[] { R.drawable.ic_launcher };
		List<View> mViews = new ArrayList<View>();
		for (int i = 0; i < 1; i++) {
			View mView = LayoutInflater.from(this).inflate(
					R.layout.commodity_detail_recomment, null);
			ImageView img = (ImageView) mView
					.findViewById(R.id.commodity_recomment_img);
			TextView name = (TextView) mView
					.findViewById(R.id.commodity_recomment_name);
			TextView price = (TextView) mView
					.findViewById(R.id.commodity_recomment_price);

			img.setImageResource(images[i]);
			name.setText("苹果" + i);
			price.setText("￥3.89");
			mViews.add(mView);
		}
		return mViews;
	}

	/**
	 * Adapter for the recommendation strip; it starts with an empty list and returns 0 for every
	 * item id.
	 */
	public class ListAdapter extends BaseAdapter {
		List<GetRecommendSkuData.Result> dataList = new ArrayList<GetRecommendSkuData.Result>();

		public ListAdapter() {
		};

		public ListAdapter(List<GetRecommendSkuData.Result> dataList) {
			this.dataList = dataList;
		};

		public void setDataList(List<GetRecommendSkuData.Result> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A new row is inflated and its holder injected and stored in the tag only once. A
			// recycled row reuses the holder from its tag, so each row does the view lookups only
			// once.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.commodity_detail_recomment, null, false);
				mViewHolder = new ViewHolder();
				Injector.injectInto(mViewHolder, convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			GetRecommendSkuData.Result tempRes = dataList.get(position);

			ImageLoader.getInstance().displayImage(tempRes.getImgUrl(),
					mViewHolder.imageView);
			mViewHolder.name.setText(tempRes.getSkuName());
			mViewHolder.price.setText("￥" + tempRes.getWprice());
			return convertView;
		}

	}

	/**
	 * Fields are filled by Injector.injectInto(holder, convertView) in getView using the ids in
	 * the recommendation row layout.
	 */
	class ViewHolder {
		@InjectView(id = R.id.commodity_recomment_img)
		ImageView imageView;
		@InjectView(id = R.id.commodity_recomment_name)
		TextView name;
		@InjectView(id = R.id.commodity_recomment_price)
		TextView price;
	}

	/**
	 * The annotation names pointGotoCart as its after hook, which records the click. The cart page
	 * receives only storeId.
	 */
	@OnClick(after="pointGotoCart",id = R.id.btn_gotocart)
	public void settle() {
		Bundle bundle = new Bundle();
		bundle.putString("storeId", storeId);
		Router.getInstance().open("xhdj/shopcart", this, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the application session holds a cart under XhdjShopcartActivity.CARTS_INFO, it
		// replaces cartQueryData and refreshes the bar. If not, the last cart stays, and a later
		// handleData call can overwrite the session value again.
		CartQueryData tmpCartQueryData = (CartQueryData) BaseApplication
				.getInstance_2().session
				.get(XhdjShopcartActivity.CARTS_INFO);
		if (tmpCartQueryData != null) {
			cartQueryData = tmpCartQueryData;
			initSettleViewData(cartQueryData);
		}
	}
	public void pointGotoCart(Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}
	/**
	 * Runs before the add-to-cart handler: checks login, then records the click with the handler
	 * method and view.
	 */
	public void pointChangeCartNumber(Method method, View view) {
		LoginHelper.checkLogin(this);
		dataPoint4ClickEvent(this, view, method, null);
	}

	@OnClick(id = R.id.img_back)
	public void imgBackOnClick(View view) {
		finish();
	}
}
