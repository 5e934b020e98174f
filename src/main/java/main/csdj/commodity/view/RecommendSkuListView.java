/*
 * Builds and fills a product-detail block of recommended SKUs shown in up to two paged carousels.
 * The caller sets the main product with setMainSkuData, calls initViews to inflate the layout and
 * find its views, then calls draw or refreshSkus to request recommendations for that product's
 * store, SKU and vendor. A successful response is parsed with Gson and, 200 ms later on an
 * Activity context, each dimension fills a pager of grid pages whose adapters bind items through
 * ViewHolderNew. The misLoading flag is set while a request is in flight and makes add-to-cart
 * taps do nothing. The optional listener hears success, no data or failure.
 */
package main.csdj.commodity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.google.gson.Gson;

import core.shopcart.base.MiniCartSuceessListener;

import java.util.ArrayList;
import java.util.List;

import jd.RecommendSkuVOList;
import main.csdj.model.pruductInfoNew.Tag;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.view.viewpager.CustomeViewPager;
import jd.view.viewpager.ICallbackEvent;
import jd.view.viewpager.ViewPagerManager;
import jd.view.viewpager.element.RecommendLoopGridView;
import jd.view.viewpager.indicator.DotImageIndicator;

import main.csdj.R;
import main.csdj.commodity.view.settlementview.SettlementInvokDispatcher;
import main.csdj.model.pruductInfoNew.Result;
import main.csdj.model.recommentInfoNew.DimensionsResultVOList;
import main.csdj.model.recommentInfoNew.RecommendSkuData;

public class RecommendSkuListView {
	private Context mContext;
	private ViewGroup paransView;
	private View mViewContainer;
	private IRecommendSkuListener mSkuListener;

	private CustomeViewPager mVpRecommend;
	private DotImageIndicator mIdRecommend;
	private CustomeViewPager mVpLike;
	private DotImageIndicator mIdLike;
	private View mLayoutRecommendSimilar;
	private View mLayoutRecommendLike;
	private TextView mTxtRecommendLikeTitle;
	private TextView mTxtRecommend;
	private View mRootView;
	private Result mMainSkuData;
	/**
	 * Replaced by the main product's type in setMainSkuData; ViewHolderNew.init hides the
	 * add-to-cart button when it is 2, 3, 5 or 7.
	 */
	private int mMainSkuType = 1;
	/**
	 * True from the start of a request until its response or error callback runs; add-to-cart
	 * clicks read it through isLocked.
	 */
	private boolean misLoading = false;

	public RecommendSkuListView(Context context) {
		this.mContext = context;
	}

	/**
	 * paransView is passed to the settlement call on each add-to-cart tap; the one-argument
	 * constructor leaves it null.
	 */
	public RecommendSkuListView(Context context, ViewGroup paransView) {
		this.mContext = context;
		this.paransView = paransView;
	}

	public void setViewContainer(View container) {
		mViewContainer = container;
	}

	public View getView() {
		return mRootView;
	}

	/**
	 * 初始化view
	 */
	public void initViews() {
		if (mContext != null) {
			// Inflated without a parent so that getView can hand it to the caller; with a null
			// context mRootView and every view field below stay null.
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_recommend_layout, null, false);
		}
		if (mRootView != null) {
			mVpRecommend = (CustomeViewPager) mRootView.findViewById(R.id.commodity_pager_recommend);
			mIdRecommend = (DotImageIndicator) mRootView.findViewById(R.id.commodity_indicator_recommend);

			mVpLike = (CustomeViewPager) mRootView.findViewById(R.id.commodity_pager_like);
			mIdLike = (DotImageIndicator) mRootView.findViewById(R.id.commodity_indicator_like);

			mLayoutRecommendSimilar = mRootView.findViewById(R.id.layout_similar_recommend_container);
			mLayoutRecommendLike = mRootView.findViewById(R.id.layout_like_recommend_container);
			mTxtRecommendLikeTitle = (TextView) mRootView.findViewById(R.id.commodity_detail_like);
			mTxtRecommend = (TextView) mRootView.findViewById(R.id.commodity_recommend);
		}
	}

	/**
	 * draw and refreshSkus start the same request, whose ids come from mMainSkuData, so
	 * setMainSkuData should run first.
	 */
	public void draw() {
		request2DimensRecommendSkus();
	}

	/**
	 * 重新请求推荐商品（购物车变化后刷新）
	 */
	public void refreshSkus() {
		request2DimensRecommendSkus();
	}

	/**
	 * 设置数据监听
	 * 
	 * @param skuListener
	 */
	public void setSkuListener(IRecommendSkuListener skuListener) {
		mSkuListener = skuListener;
	}

	private void lockAction(boolean lock) {
		misLoading = lock;
	}

	private boolean isLocked() {
		return misLoading;
	}

	/**
	 * 获取相似推荐的sku
	 */
	private void request2DimensRecommendSkus() {
		// The lock is set before the request is built and sent, so add-to-cart taps are ignored
		// until a callback clears it.
		lockAction(true);
		RequestEntity request = ServiceProtocol.getTwoDimensionsRecommendSkus(SettlementInvokDispatcher.getStoreId(mMainSkuData), SettlementInvokDispatcher.getSkuId(mMainSkuData),
				SettlementInvokDispatcher.getVenderId(mMainSkuData));
		JDListener<String> listener = new JDListener<String>() { // 获取结果
			@Override
			public void onResponse(String response) {
				RecommendSkuData parsed = null;
				Gson gson = new Gson();
				try {
					parsed = gson.fromJson(response, RecommendSkuData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final RecommendSkuData data = parsed;
				// Success needs code "0" and a non-null result; a Gson failure leaves parsed null
				// and falls to hideRecommentSku, which hides both blocks and reports onLoadFailed.
				if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
					if (mContext != null && mContext instanceof Activity) {
						// Rendering is posted 200 ms later on a Handler for the callback's thread;
						// a non-Activity context renders nothing and calls no listener.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								inRecommendListView(data.getResult().getDimensionsResultVOList());
							}
						}, 200L);

					}
				} else
					hideRecommentSku(true);
				// Released right after posting, so the lock is already off before the delayed
				// rendering runs.
				lockAction(false);
			}
		};
		JDErrorListener errorListener = new JDErrorListener() { // 获取结果失败
			@Override
			public void onErrorResponse(String msg, int code) {
				// A network error only releases the lock; visibility and the listener are left
				// unchanged.
				lockAction(false);
			}
		};
		JDStringRequest finalRequest = new JDStringRequest(request, listener, errorListener);
		PDJRequestManager.addRequest(finalRequest, "");
	}

	/**
	 * The list index picks the slot: 0 fills the similar pager and title, any other index fills
	 * the like pager, so a third dimension overwrites the second slot. Null or empty dimensions
	 * are skipped and their container keeps its previous visibility.
	 */
	private void inRecommendListView(List<DimensionsResultVOList> datas) {
		if (datas != null && datas.size() > 0) {
			for (int j = 0; j < datas.size(); j++) {
				final DimensionsResultVOList reccomment = datas.get(j);

				if (reccomment == null || reccomment.getRecommendSkuVOList() == null || reccomment.getRecommendSkuVOList().size() == 0) {
					continue;
				}
				// 这里显示
				hideRecommentByType(false, j);

				CustomeViewPager recomentViewPager;
				DotImageIndicator recommendIndicator;
				TextView recomentTitle;
				if (0 == j) {
					recomentViewPager = mVpRecommend;
					recommendIndicator = mIdRecommend;
					recomentTitle = mTxtRecommend;
				} else {
					recomentViewPager = mVpLike;
					recommendIndicator = mIdLike;
					recomentTitle = mTxtRecommendLikeTitle;
				}
				hideRecommentByType(false, j);

				// Clearing the adapter first lets refreshSkus rebuild the pages from scratch.
				recomentViewPager.setAdapter(null);
				recomentViewPager.setFatherView(mViewContainer);
				List<RecommendSkuVOList> ds = reccomment.getRecommendSkuVOList();
				if (recomentTitle != null) {
					recomentTitle.setText("" + reccomment.getDimensionName()); // 加载标题
				}
				// The returned grid may be null; the pager is then left uninitialised and the
				// indicator gets zero dots.
				RecommendLoopGridView grid = (RecommendLoopGridView) ViewPagerManager.getView(mContext, ds, 5);

				if (grid != null) {
					recomentViewPager.registIndicator(recommendIndicator);
					recomentViewPager.setMeasureType(grid.getMeasureType());
					recomentViewPager.setSupportLoop(true); // 是否轮播
					recomentViewPager.initViewPager(grid.getViews());
					recomentViewPager.setCallbackListener(mCallbackListener);
				}
				int pagerViewCount = 0;
				if (grid != null && grid.getViews() != null)
					pagerViewCount = grid.getViews().size();
				// In loop mode the grid has one extra view at each end, so dots = views − 2. With
				// 4 views: view 0 gets page 1, view 1 page 0, view 2 page 1, view 3 page 0, and 2
				// dots are shown.
				int countNumber = (recomentViewPager.getSupportLoop() == true) ? 2 : 0;
				recommendIndicator.initImageDot(pagerViewCount - countNumber);

				// Keeping every view offscreen stops the pager from destroying pages whose
				// adapters were set only once here.
				recomentViewPager.setOffscreenPageLimit(pagerViewCount);
				if (grid != null) {
					int size = pagerViewCount;
					if (recomentViewPager.getSupportLoop() == true) {
						for (int i = 0; i < pagerViewCount; i++) {
							RecommendListAdapter adapter = new RecommendListAdapter();
							if (size > 1) {
								if (i == 0)
									adapter.setDataList(grid.getPageData((pagerViewCount - countNumber) - 1));
								else if (i == size - 1)
									adapter.setDataList(grid.getPageData(0));
								else
									adapter.setDataList(grid.getPageData(i - 1));
							} else if (size == 1) {
								adapter.setDataList(grid.getPageData(0));
							}
							GridView gv = (GridView) grid.getViews().get(i);
							gv.setAdapter(adapter);
						}
						if (size > 1 && recomentViewPager.getSupportLoop() == true) {
							// Starts on index 1, the first real page, without animating.
							recomentViewPager.setCurrentItem(1, false);
						}

					} else {
						for (int i = 0; i < size; i++) {
							RecommendListAdapter adapter = new RecommendListAdapter();
							adapter.setDataList(grid.getPageData(i));
							GridView gv = (GridView) grid.getViews().get(i);
							gv.setAdapter(adapter);
						}
					}
				}
			}
			// onLoadSuccess is called even when every dimension was skipped.
			if (mSkuListener != null)
				mSkuListener.onLoadSuccess();
		} else {
			// A null or empty list hides both blocks and reports onNoData.
			hideRecommentByType(true, 0);
			hideRecommentByType(true, 1);
			if (mSkuListener != null)
				mSkuListener.onNoData();
		}

	}

	/**
	 * b true hides the block; type 0 is the similar block, 1 the like block, and other values
	 * change nothing.
	 */
	private void hideRecommentByType(boolean b, int type) {
		if (type == 0) {
			mLayoutRecommendSimilar.setVisibility(b ? View.GONE : View.VISIBLE);
		} else if (type == 1) {
			mLayoutRecommendLike.setVisibility(b ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 隐藏相似推荐商品
	 * 
	 * @param hide
	 */
	private void hideRecommentSku(boolean hide) {
		// Both blocks take the hide flag, and onLoadFailed is reported whatever the flag's value.
		mLayoutRecommendSimilar.setVisibility(hide ? View.GONE : View.VISIBLE);
		mLayoutRecommendLike.setVisibility(hide ? View.GONE : View.VISIBLE);
		if (mSkuListener != null)
			mSkuListener.onLoadFailed();
	}

	/**
	 * 设置主品数据
	 * 
	 * @param info
	 */
	public void setMainSkuData(Result info) {
		mMainSkuData = info;
		// A null info keeps the previous product type.
		if (info != null)
			mMainSkuType = info.getProductType();
	}

	/**
	 * The progress bar and the toasts below are shown only when needAnimation is false.
	 */
	private void showProgress() {
		if (!needAnimation()) {
			ProgressBarHelper.addProgressBar(mRootView);
		}
	}

	private void removeProgress() {
		if (!needAnimation()) {
			ProgressBarHelper.removeProgressBar(mRootView);
		}
	}

	private void showAddCartResultSuccessful() {
		if (!needAnimation()) {
			ShowTools.toast("添加购物车成功");
		}
	}

	private void showAddCartResultFailed(String msg) {
		if (!needAnimation()) {
			ShowTools.toast(TextUtils.isEmpty(msg) ? "添加购物车失败" : msg);
		}
	}

	/**
	 * True only for main product types 1 and 4; false when no main data is set.
	 */
	private boolean needAnimation() {
		if (mMainSkuData != null) {
			int type = mMainSkuData.getProductType();
			if (type == 1 || type == 4)
				return true;
			else
				return false;
		}
		return false;
	}

	private ViewGroup getAnimationView() {
		return (needAnimation() == true) ? paransView : null;
	}

	/**
	 * Gives the tapped view to the settlement call for animation when needAnimation is true,
	 * otherwise null.
	 */
	private View getAnimationView(View originalView) {
		return (needAnimation() == true) ? originalView : null;
	}

	/**
	 * Each page change logs a switch event tagged with the main product's store and SKU.
	 */
	private ICallbackEvent mCallbackListener = new ICallbackEvent() {
		@Override
		public void onPageChanged(int position) {
			// 当前页改变
			DataPointUtils
					.addClick(mContext, "goodsinfo", "recommend_switch", "storeid", SettlementInvokDispatcher.getStoreId(mMainSkuData), "skuid", SettlementInvokDispatcher.getSkuId(mMainSkuData));
		}
	};

	/**
	 * Caches one item's views; it is stored as the tag of the recycled item view by
	 * RecommendListAdapter.getView.
	 */
	final class ViewHolderNew {
		ImageView imageView;
		TextView name;
		TextView price;
		TextView txtTag;
		ImageButton addToCart;

		View mRootView;

		public void findViews(View convertView) {
			if (convertView != null) {
				imageView = (ImageView) convertView.findViewById(R.id.commodity_recomment_img);
				name = (TextView) convertView.findViewById(R.id.commodity_recomment_name);
				price = (TextView) convertView.findViewById(R.id.commodity_recomment_price);
				addToCart = (ImageButton) convertView.findViewById(R.id.btn_add_command_sku);
				txtTag = (TextView) convertView.findViewById(R.id.commodity_tag_img);
				mRootView = convertView.findViewById(R.id.layout_recommend_item);
			}
		}

		public void init(final RecommendSkuVOList data, int index) {
			if (data != null) {
				if (data.getSkuName() != null)
					name.setText(data.getSkuName()); // 名称加载
				PriceTools.setPriceText(price, data.getRealTimePrice(), "3");
				// The server flag decides visibility first, then main product types 2, 3, 5 and 7
				// force it off; INVISIBLE keeps the item's layout space.
				addToCart.setVisibility((data.isShowCartButton() == true) ? View.VISIBLE : View.INVISIBLE);
				if (mMainSkuType == 3 || mMainSkuType == 2 || mMainSkuType == 7 || mMainSkuType == 5)
					addToCart.setVisibility(View.INVISIBLE);
				List<Tag> dTags = data.getTags();
				if (dTags != null && dTags.size() > 0 && dTags.get(0) != null) {
				}
				JDDJImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);

				// 点推荐加入购物车按钮
				addToCart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Taps during a recommendation request are dropped, not queued.
						if (isLocked()) {
							return;
						}
						if (mContext != null && mContext instanceof Activity) {
							// Sends the item's current in-cart count and SKU id with the main
							// product; the success callback then updates that count.
							SettlementInvokDispatcher.gotoSettlement((Activity) mContext, SettlementInvokDispatcher.SETTLE_TYPE_ADD_CART, mMainSkuData, data.getMunInCart(), data.getSkuId(), new MiniCartSuceessListener() {
								@Override
								public void onResponse(String result, String storeId, List<String> skuIds, int munIncart) {
									// The new in-cart count is derived from the result string via
									// SettlementUtils, with the old count passed in as well, and
									// is sent on the next tap.
									data.setMunInCart(SettlementUtils.getSkuCountsByType0(result, data.getSkuId(), data.getMunInCart()));
									showAddCartResultSuccessful();
								}
							}, new JDErrorListener() {
								@Override
								public void onErrorResponse(String msg, int errorType) {
									showAddCartResultFailed(msg);
								}
							}, paransView, getAnimationView(view));
							DataPointUtils.addClick(mContext, "goodsinfo", "recommend_cart", "storeid", SettlementInvokDispatcher.getStoreId(mMainSkuData), "skuid", data.getSkuId(), "userAction",
									data.getUserActionSku());
						}
					}
				});
				// Tapping the item opens product details with the image found in the tapped view,
				// or null if that is not an ImageView; storeName is filled from the vendor id.
				mRootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (data != null) {
							View origalView = v.findViewById(R.id.commodity_recomment_img);
							ImageView imageView = null;
							if (origalView instanceof ImageView)
								imageView = (ImageView) origalView;
							String storeId = SettlementInvokDispatcher.getStoreId(mMainSkuData);
							String storeName = SettlementInvokDispatcher.getVenderId(mMainSkuData);
							String skuId = data.getSkuId();
							String imgUrl = data.getImgUrl();
							String price = data.getBasicPrice();
							String promotionPrice = data.getRealTimePrice();
							StoreHomeHelper.gotoProductDetail(mContext, storeId, storeName, skuId, imageView, imgUrl, price, promotionPrice, "");

							DataPointUtils
									.addClick(mContext, "goodsinfo", "recommend_sku", "storeid", SettlementInvokDispatcher.getStoreId(mMainSkuData), "skuid", data.getSkuId());
						}
					}
				});
			}
		}
	}

	class RecommendListAdapter extends BaseAdapter {
		/**
		 * Starts empty; setDataList and the second constructor replace the reference rather than
		 * copy the list.
		 */
		List<RecommendSkuVOList> dataList = new ArrayList<RecommendSkuVOList>();

		public RecommendListAdapter() {
		}

		public RecommendListAdapter(List<RecommendSkuVOList> dataList) {
			this.dataList = dataList;
		}

		public void setDataList(List<RecommendSkuVOList> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int i) {
			return dataList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			// A recycled view reuses its holder from the tag, and init rebinds the click listeners
			// on each call so they act on the item now shown.
			ViewHolderNew vh = null;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.commodity_detail_recomment_item, null, false);
				vh = new ViewHolderNew();
				vh.findViews(view);
				view.setTag(vh);
			} else {
				vh = (ViewHolderNew) view.getTag();
			}
			final RecommendSkuVOList data = dataList.get(position);

			vh.init(data, position);
			return view;
		}
	}
}
