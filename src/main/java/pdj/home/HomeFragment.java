/*
 * Shows the home screen: a header from HomeHeadViewHolder sits above a pull-to-refresh list of
 * goods, two per row, and PullNextListManager pages that list through the adapter built in
 * creatAdapter. Loading starts in requstData. For a logged-in user it first fetches the last-used
 * shipping address and then checks the device location against it. For a guest it goes straight to
 * location, which saves the found position as the address and calls loadDataInAfterGetAddress to
 * restart the list and header. pdjPin and myInfoShippingAddress record which login and address the
 * data was loaded for, so checkData can reload on resume or unhide when either changes. isLoaded
 * lets the first onResume after a load skip that check.
 */
package pdj.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.app.BaseFragment;
import com.weltetia.pdj.domain.ShowAddressListEvent;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.PriceTools;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.home.data.GetPdjFloorInformationData;
import pdj.home.data.GetPdjFloorInformationData.GoodsSearchResultList;
import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;
import pdj.myinfo.LocationHelper;
import pdj.myinfo.MyInfoAddressSelectorWindow;
import pdj.myinfo.MyInfoHelper;
import pdj.myinfo.adapter.MyInfoAddressAdapter;
import pdj.myinfo.data.MyInfoShippingAddress;

public class HomeFragment extends BaseFragment {
	/**
	 * Prefix put before the address POI in the adrass text view.
	 */
	private static final String PRE_STRING_ADDRESS = "送至：";
	/**
	 * Unused by name here, but handleStatus switches on the same values: 1 shows the network error
	 * bar and 2 the GPS one.
	 */
	public static final int STATUS_WINDOW_NO_GPS = 2;
	public static final int STATUS_WINDOW_NO_NETWORK = 1;
	public static final int STATUS_WINDOW_UNKNOW = 0;
	/**
	 * Injected fields are filled by Injector.injectInto in onCreateView and are null before it
	 * runs.
	 */
	@InjectView(id = R.id.pdj_home_layout_container)
	RelativeLayout mLayoutContainer;
	@InjectView
	TextView adrass;
	@InjectView
	Button pdj_home_login;

	MyInfoShippingAddress myInfoShippingAddress;

	HomeHeadViewHolder homeHeadViewHolder;
	PullToRefreshListView pullToRefreshView;
	ListView listView;
	View view;
	PullNextListManager pullNextListManager;
	Runnable refreshRunnable;

	/**
	 * Set right after a load is started; the next onResume clears it instead of calling checkData,
	 * so the data just requested is not requested again.
	 */
	boolean isLoaded = false;
	/**
	 * Sign key of the user whose data was last requested; it starts empty, so checkData counts any
	 * logged-in user with a sign key as a change.
	 */
	String pdjPin = "";
	/**
	 * Mirrors the last onHiddenChanged value so that onResume skips checkData while the fragment
	 * is hidden.
	 */
	private boolean myHidden;

	/**
	 * Passed to the address selector window; on a selection it marks the address as last used,
	 * then saves its id locally and reloads.
	 */
	MyInfoAddressSelectorWindow.AddressSelListener mAddSelListener = new MyInfoAddressSelectorWindow.AddressSelListener() {
		public void onAddressSelected(final MyInfoShippingAddress address) {
			ProgressBarHelper.addProgressBar(listView);
			String addressId = (address.getId() + "");
			if (!TextUtils.isEmpty(addressId)) {

				// On success the isShowSelectWindos flag is cleared, so location() will not pop
				// the selector again, before requstData reloads for the new address.
				MyInfoHelper.updateLastUsedTime(new OnListener<String, String>() {
					public void onSuccess(String success) {
						MyInfoHelper.isShowSelectWindos = false;
						ProgressBarHelper.removeProgressBarInThread(listView);
						// 保存地址id到本地
						MyInfoAddressAdapter.saveAddressIdLocal(address.getId());
						requstData();
					}

					public void onFailed(String msg) {
						ProgressBarHelper.removeProgressBarInThread(listView);
						ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					}
				}, addressId, HomeFragment.this.toString());
			}
			// Set before the update call returns, so the next onResume skips checkData.
			isLoaded = true;
		}

		public void inLimitedDistance(MyInfoShippingAddress address) {

		}
	};
	/**
	 * Lets anonymous callbacks reach this fragment's getActivity().
	 */
	public HomeFragment myThis = this;

	public HomeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.pdj_home_fragment, null, false);
		Injector.injectInto(this, view);

		pullToRefreshView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
		listView = pullToRefreshView.getRefreshableView();
		// A pull runs refreshRunnable, which is assigned only at the end of onCreateView. The
		// indicator is hidden after a fixed 3000 ms whether or not the reload has finished.
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				refreshRunnable.run();

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						pullToRefreshView.onRefreshComplete();

					}
				}, 3000);

			}
		});

		// The header holder must exist before initView adds its view to the list and before
		// requstData clears it and shows progress.
		homeHeadViewHolder = new HomeHeadViewHolder(getActivity(), this, listView);

		initView();

		PDJDownloadListAdapter pdjDownloadListAdapter = creatAdapter();

		// The manager drives the adapter's paging. This listener reacts only to the first page
		// (pageNum 0): it hides the header's shop list title when that page is empty and shows it
		// otherwise.
		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, listView, getActivity().getBaseContext());
		pullNextListManager.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {

			@Override
			public void onstart() {

			}

			@Override
			public void onFailed(String error) {

			}

			@Override
			public void onComplete(List list, int pageNum) {

				if (pageNum == 0) {

					if (list.size() == 0) {

						homeHeadViewHolder.hiddeShoplistTitle();
					} else {

						homeHeadViewHolder.showShoplistTitle();
					}
				}

			}
		});

		// The manager shows no progress bar of its own, because requstData shows progress in the
		// header instead; error bars stay on.
		pullNextListManager.setShowProgressBar(false);
		pullNextListManager.setShowErroBar(true);

		requstData();
		isLoaded = true;

		// Shared by pull-to-refresh and by the retry action of the error bars added in
		// handleStatus.
		refreshRunnable = new Runnable() {

			@Override
			public void run() {
				requstData();
			}
		};

		return view;
	}

	/**
	 * Hiding stops the header's auto-scrolling pager. Showing restarts it, refreshes the login and
	 * address views, and lets checkData reload if the login or address changed while the fragment
	 * was hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i("HomeFragment", "onHiddenChanged(boolean hidden)====" + hidden);
		this.myHidden = hidden;
		if (hidden) {
			homeHeadViewHolder.autoViewPager.stopAutoScroll();
		} else {
			homeHeadViewHolder.autoViewPager.startAutoScroll();
			// 根据登录状态初始化地址
			initView(LoginHelper.isLogin());

			checkData();
		}
	}

	/**
	 * Each page request comes from ServiceProtocol.getPdjFloorInformation2 and is parsed with
	 * Gson. Each list row is a two-slot array whose second slot may stay null.
	 */
	public PDJDownloadListAdapter creatAdapter() {
		RequestEntity requestEntity = ServiceProtocol.getPdjFloorInformation2();
		PDJDownloadListAdapter<GetPdjFloorInformationData, GoodsSearchResultList[]> pdjDownloadListAdapter = new PDJDownloadListAdapter<GetPdjFloorInformationData, GoodsSearchResultList[]>(
				HomeFragment.this.toString(), requestEntity, HomeFragment.class) {

			// Shadowed by the local of the same name in getPageTotal; kept across calls on this
			// adapter.
			int pageTotal = -1;

			@Override
			public View creatItemView(int position, ViewGroup parent) {
				View view = LayoutInflater.from(HomeFragment.this.getActivity()).inflate(R.layout.pdj_home_fragment_list_item, null, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.injectInto(view);
				view.setTag(viewHolder);
				return view;

			}

			@Override
			public int getPageTotal(GetPdjFloorInformationData obj) {
				int pageTotal = 0;
				if (obj != null && obj.getResult() != null) {
					// Computed from every non-null result, since a restart can bring a different
					// count; -1 means not yet computed. Example: a count of 45 gives
					// (45 + 19) / 20 = 3 pages.
					this.pageTotal = Math.max(1, (obj.getResult().getCount() + 19) / 20);
					pageTotal = this.pageTotal;

				} else {

					// With no result, the page count falls back to the base adapter's own rule.
					pageTotal = super.getPageTotal(obj);
				}
				return pageTotal;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

			// When the second item is missing, the right cell is set INVISIBLE, so it still takes
			// its space and the left cell keeps its place.
			@Override
			public void updateItemView(GoodsSearchResultList[] obj, View view, ViewGroup parent) {

				ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.subViewHolder1.init(obj[0]);

				if (obj[0] != null) {
					viewHolder.subViewHolder1.init(obj[0]);
				}

				if (obj[1] != null) {
					viewHolder.csdj_shop_item_sub2.setVisibility(View.VISIBLE);
					viewHolder.subViewHolder2.init(obj[1]);
				} else {
					viewHolder.csdj_shop_item_sub2.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public GetPdjFloorInformationData parse(String jsonStoredata) {
				Gson gson = new Gson();
				GetPdjFloorInformationData returnInfor = null;
				if (jsonStoredata != null) {

					returnInfor = gson.fromJson(jsonStoredata, GetPdjFloorInformationData.class);
				}
				return returnInfor;
			}

			@Override
			public List<GoodsSearchResultList[]> getListFromData(GetPdjFloorInformationData returnInfor) {

				List<GoodsSearchResultList[]> list = new ArrayList<GoodsSearchResultList[]>();

				if (returnInfor != null && returnInfor.getResult() != null && returnInfor.getResult().getGoodsSearchResultList() != null && returnInfor.getResult().getGoodsSearchResultList().size() > 0) {
					// getList holds the rows already shown; its last array object is reused, so
					// filling it changes the displayed row directly.
					List<GoodsSearchResultList[]> adaperLsit = (List<GoodsSearchResultList[]>) this.getList();
					if (adaperLsit == null) {
						adaperLsit = new ArrayList<GetPdjFloorInformationData.GoodsSearchResultList[]>();
					}
					GoodsSearchResultList[] GoodsSearchResultLists;
					if (adaperLsit == null || adaperLsit.size() <= 0) {
						GoodsSearchResultLists = new GoodsSearchResultList[2];
					} else {

						GoodsSearchResultLists = adaperLsit.get(adaperLsit.size() - 1);
					}

					// 每行两个商品，先填满上一页最后一行的空位
					for (GoodsSearchResultList goodsSearchResultList : returnInfor.getResult().getGoodsSearchResultList()) {

						if (GoodsSearchResultLists[0] == null) {

							GoodsSearchResultLists[0] = goodsSearchResultList;

						} else if (GoodsSearchResultLists[1] == null) {

							GoodsSearchResultLists[1] = goodsSearchResultList;

						} else {

							// contains compares arrays by reference, so only the reused last row
							// is kept out of the returned list.
							if (!adaperLsit.contains(GoodsSearchResultLists)) {
								list.add(GoodsSearchResultLists);
							}
							GoodsSearchResultLists = new GoodsSearchResultList[2];
							GoodsSearchResultLists[0] = goodsSearchResultList;

						}
					}
					// The final row is added even with its second slot empty, which leaves room
					// for the next page.
					if (!adaperLsit.contains(GoodsSearchResultLists)) {
						list.add(GoodsSearchResultLists);
					}

					return list;
				}
				return list;

			}

		};
		return pdjDownloadListAdapter;
	}

	/**
	 * Adds the header; it is called once, from onCreateView, before the adapter is attached.
	 */
	public void initView() {
		listView.addHeaderView(homeHeadViewHolder.getView());
	}

	/**
	 * Shows either the login button or the address. The address text is set only when a shipping
	 * address is stored.
	 */
	public void initView(boolean islogin) {
		if (islogin) {
			pdj_home_login.setVisibility(View.GONE);
			setVisiableOfAddress(true);

			if (MyInfoHelper.getMyInfoShippingAddress() != null) {
				adrass.setText(PRE_STRING_ADDRESS + MyInfoHelper.getMyInfoShippingAddress().getPoi());
			}

		} else {

			pdj_home_login.setVisibility(View.VISIBLE);
			setVisiableOfAddress(false);
		}
	}

	/**
	 * When visiable is true the text gets a triangle drawable on its right. setCompoundDrawables
	 * needs the drawable's bounds set first, here to its minimum width and height.
	 */
	private void setVisiableOfAddress(boolean visiable) {
		if (visiable) {
			adrass.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.drawable.myinfo_address_triangle);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			adrass.setCompoundDrawables(null, null, drawable, null);
		} else {
			adrass.setVisibility(View.VISIBLE);
			adrass.setCompoundDrawables(null, null, null, null);
		}
		// Re-set on every call. A guest is sent to login and a logged-in user to the address
		// selector.
		adrass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginHelper.isLogin()) {
					login();
				} else {
					onLayoutContainerClick();
				}

			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * isLoaded is used up by one resume; later resumes while visible run checkData.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("HomeFragment", "onResume()");
		homeHeadViewHolder.autoViewPager.startAutoScroll();
		// 根据登录状态初始化地址
		initView(LoginHelper.isLogin());

		if (isLoaded) {
			isLoaded = false;
		} else {

			if (!myHidden) {
				checkData();

			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		homeHeadViewHolder.autoViewPager.stopAutoScroll();

	}

	protected void requstData() {
		requstData(true);
	}

	/**
	 * Clears the header, shows its progress and re-reads the stored login. A logged-in user has
	 * the sign key recorded in pdjPin and the last-used address fetched. If one is found, data
	 * loads and location(true) compares it with the device position. If none is found, the
	 * selector opens and a no-address error bar is shown whose action reopens it. A guest goes to
	 * location(false).
	 */
	protected void requstData(final boolean isLocation) {

		Log.i("HomeFragment", "doInBackground()");
		homeHeadViewHolder.clear();
		homeHeadViewHolder.showProgress();
		LoginHelper.readData();
		if (LoginHelper.isLogin()) {
			pdjPin = LoginHelper.getLoginUser().signKey;
			MyInfoHelper.requestLastUsedAddressData(new OnListener<MyInfoShippingAddress, String>() {

				public void onSuccess(MyInfoShippingAddress address) {
					if (address != null) {

						loadDataInAfterGetAddress();
						location(true);

					} else {

						MyInfoAddressSelectorWindow.getInstance().requestWindow(myThis.getActivity(), adrass, mAddSelListener, null, false);
						ErroBarHelper.addErroBarInUiThread(listView, ErroBarHelper.ERRO_TYPE_NO_ADRESS, -1, new Runnable() {
							public void run() {
								onLayoutContainerClick();
							}
						}, "设置地址");

					}

				}

				public void onFailed(String msg) {
					// Fetch failure shows the network error bar, which retries through
					// refreshRunnable.
					handleStatus(1);
				}
			}, getActivity().toString());
		} else {
			location(false);
		}

	}

	/**
	 * With hasLastUsedAddress true, the fix only serves a distance check: the selector pops when
	 * the stored address is more than 300.0 away by getDistance. With false, the fix becomes the
	 * shipping address and data loads. On failure the GPS error bar appears only when no shipping
	 * address is stored.
	 */
	public void location(final boolean hasLastUsedAddress) {

		Log.i("HomeFragment", "location(final boolean hasLastUsedAddress)...start");
		LocationHelper.getInstance().startLocation(new OnListener<MyInfoShippingAddress, String>() {

			public void onSuccess(MyInfoShippingAddress address) {
				Log.i("HomeFragment", "location(final boolean hasLastUsedAddress).....onSuccess");
				if (address != null) {

					if (hasLastUsedAddress) {
						final MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();

						if (myInfoShippingAddress != null && MyInfoAddressSelectorWindow.getDistance(myInfoShippingAddress.getLongitude(), myInfoShippingAddress.getLatitude(), address.getLongitude(),
								address.getLatitude()) > 300.0) {

							// The flag is checked and cleared inside runOnUiThread, so the window
							// opens at most once until the flag is set again.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (MyInfoHelper.isShowSelectWindos) {

										boolean hidden = hasLastUsedAddress;
										MyInfoAddressSelectorWindow.getInstance().requestWindow(myThis.getActivity(), adrass, mAddSelListener, null, hidden);
										MyInfoHelper.isShowSelectWindos = false;
									}

								}
							});

						}

					} else {

						MyInfoHelper.setMyInfoShippingAddress(address);
						loadDataInAfterGetAddress();

					}

				}
			}

			public void onFailed(String errorEntity) {
				Log.i("HomeFragment", "location(final boolean hasLastUsedAddress).....onFailed" + errorEntity);
				HomeFragment.this.myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();

				if (HomeFragment.this.myInfoShippingAddress == null) {
					handleStatus(2);
				}
			}
		});
	}

	/**
	 * Runs on the application handler. It records the current shipping address in
	 * myInfoShippingAddress for checkData, updates the text, resets the request, and restarts both
	 * list paging and the header.
	 */
	public void loadDataInAfterGetAddress() {

		BaseApplication.getInstance_2().getHanlder().post(new Runnable() {
			public void run() {
				HomeFragment.this.myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
				adrass.setText(PRE_STRING_ADDRESS + HomeFragment.this.myInfoShippingAddress.getPoi());

				// 控制显示登录、退出等界面
				initView(LoginHelper.isLogin());

				// 加载数据
				pullNextListManager.setReqesut(ServiceProtocol.getPdjFloorInformation2());
				pullNextListManager.restart();
				homeHeadViewHolder.restart();
			}
		});

	}

	/**
	 * Reloads when the logged-in sign key differs from pdjPin, when a stored shipping address
	 * differs by POI from the one last loaded or none was loaded yet, or when
	 * MyInfoHelper.isupdate is set. Example: logging in as another user changes signKey, so the
	 * first branch reloads. Both branches clear isupdate and record the address.
	 */
	public void checkData() {
		Log.i("HomeFragment", "checkData()....start==");
		Log.i("HomeFragment", "checkData()....start==.........MyInfoHelper.isupdate==" + MyInfoHelper.isupdate);
		if ((LoginHelper.getLoginUser() != null && LoginHelper.getLoginUser().signKey != null && !pdjPin.equals(LoginHelper.getLoginUser().signKey))
				|| (MyInfoHelper.getMyInfoShippingAddress() != null && (this.myInfoShippingAddress == null || (this.myInfoShippingAddress != null && !MyInfoHelper.getMyInfoShippingAddress().getPoi().equals(
						this.myInfoShippingAddress.getPoi()))))) {
			MyInfoHelper.isupdate = false;
			requstData();
			this.myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
			Log.i("HomeFragment", "checkData()....start==1");
		} else {
			if (MyInfoHelper.isupdate) {
				MyInfoHelper.isupdate = false;
				requstData();
				this.myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
				Log.i("HomeFragment", "checkData()....start==2");
			}

		}
		Log.i("HomeFragment", "checkData()....end==");
	}

	/**
	 * After a successful login the last-used address is fetched, shown with its own prefix and its
	 * id saved. The getActivity checks stop the callbacks once the fragment has no activity.
	 */
	@OnClick(after = "pointHome", id = R.id.pdj_home_login)
	public void login() {
		// 跳到登录界面
		LoginHelper.startLogin(getActivity(), new LoginHelper.OnLoginListener() {

			@Override
			public void onSucess(LoginUser loginUser) {
				if (getActivity() == null) {
					return;
				}

				MyInfoHelper.requestLastUsedAddressData(new OnListener<MyInfoShippingAddress, String>() {

					public void onSuccess(final MyInfoShippingAddress address) {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									if (address != null) {
										adrass.setText("地址：" + address.getPoi());
										MyInfoAddressAdapter.saveAddressIdLocal(address.getId());
									}

								}
							});

						}

					}

					public void onFailed(String msg) {

					}
				}, HomeFragment.this.getActivity().toString());

			}

			@Override
			public void onFailed() {
				ShowTools.toast("登录失败");
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("HomeFragment", "onActivityResult");
	}

	/**
	 * Opens the selector only for a logged-in user. It is also reached from the address text, the
	 * no-address error bar and ShowAddressListEvent.
	 */
	@OnClick(after = "pointHome", id = R.id.pdj_home_layout_container)
	private void onLayoutContainerClick() {
		if (LoginHelper.isLogin()) {
			MyInfoAddressSelectorWindow.getInstance().requestWindow(HomeFragment.this.myThis.getActivity(), adrass, mAddSelListener, null, true);
		}
	}

	@Subscribe
	public void showAddressEvent(ShowAddressListEvent event) {
		onLayoutContainerClick();
	}

	public void pointHome(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}

	/**
	 * Codes 1 and 2 show the network and GPS error bars, both retrying through refreshRunnable;
	 * any other value does nothing.
	 */
	public void handleStatus(int status) {
		switch (status) {
		case 1:
			ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
			break;
		case 2:
			ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_GPS_NAME, refreshRunnable);
			break;

		}
	}

	/**
	 * Holds one row's two cells. Each cell's SubViewHolder is injected from its cell view and
	 * stored as that view's tag, so the click handlers read the item back from the clicked view.
	 */
	final class ViewHolder {

		@InjectView
		View csdj_shop_item_sub1;

		@InjectView
		View csdj_shop_item_sub2;

		SubViewHolder subViewHolder1 = new SubViewHolder();
		SubViewHolder subViewHolder2 = new SubViewHolder();

		public ViewHolder() {

		}

		public void injectInto(View view) {
			Injector.injectInto(this, view);
			Injector.injectInto(subViewHolder1, csdj_shop_item_sub1);
			Injector.injectInto(subViewHolder2, csdj_shop_item_sub2);

			csdj_shop_item_sub1.setTag(subViewHolder1);
			csdj_shop_item_sub2.setTag(subViewHolder2);

		}

		/**
		 * Opens the commodity/detail route with the clicked item's store, sku and vender ids, but
		 * only once the header holds its store-condition data.
		 */
		@OnClick(id = R.id.csdj_shop_item_sub1)
		public void onClick1(View view) {

			SubViewHolder viewHolder = (SubViewHolder) view.getTag();
			if (homeHeadViewHolder.getStroreByConditionData != null) {
				Bundle bundle = new Bundle();
				bundle.putCharSequence("storeId", "" + viewHolder.obj.getStoreId());
				bundle.putCharSequence("skuId", viewHolder.obj.getWareid());
				bundle.putCharSequence("venderId", "" + viewHolder.obj.getVenderId());
				Router.getInstance().open("commodity/detail", getActivity(), bundle);
			}

		}

		@OnClick(id = R.id.csdj_shop_item_sub2)
		public void onClick2(View view) {

			SubViewHolder viewHolder = (SubViewHolder) view.getTag();
			if (homeHeadViewHolder.getStroreByConditionData != null) {
				Bundle bundle = new Bundle();
				bundle.putCharSequence("storeId", "" + viewHolder.obj.getStoreId());
				bundle.putCharSequence("skuId", viewHolder.obj.getWareid());
				bundle.putCharSequence("venderId", "" + viewHolder.obj.getVenderId());
				Router.getInstance().open("commodity/detail", getActivity(), bundle);
			}

		}
	}

	/**
	 * init shows the name, the price formatted by PriceTools after "￥" and the image through
	 * ImageLoader. It hides the add and selected icons and keeps obj for the click handlers.
	 */
	final class SubViewHolder {

		@InjectView
		ImageView image;

		@InjectView
		ImageView add;
		@InjectView
		ImageView selected;
		@InjectView
		TextView price;

		@InjectView
		TextView name;

		GoodsSearchResultList obj;

		public void init(GoodsSearchResultList obj) {
			name.setText(obj.getSimpleWarename());

			price.setText("￥" + PriceTools.getPrice(obj.getDredisprice()));
			this.obj = obj;

			add.setVisibility(View.GONE);

			selected.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(obj.getImageurl(), image);
		}

	}
}
