/*
 * Shows the logged-in user's saved shipping addresses in a list and lets them add, delete or
 * import addresses. Each onStart first asks MyInfoHelper for the last-used address as a
 * reachability check, and only on success fetches the full list on a worker thread. The result is
 * parsed with Gson and posted to the UI thread. mAllList is the single list the adapter displays,
 * so loading and deleting change it in place and then notify the adapter. The add and import
 * buttons both go through MyInfoUtil's address-count check before opening their routes.
 */
package pdj.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.google.gson.Gson;
import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;
import pdj.myinfo.adapter.MyInfoAddressAdapter;
import pdj.myinfo.data.MyInfoAddressResult;
import pdj.myinfo.data.MyInfoShippingAddress;
import pdj.myinfo.util.MyInfoUtil;

public class MyInfoManageAddressActivity extends BaseActivity {

	/**
	 * Handed to the adapter, and its window token is used to hide the soft keyboard when leaving
	 * the screen.
	 */
	@InjectView
	View root;
	@InjectView(id = R.id.btn_top_bar_left)
	private ImageButton mBtnBack;
	// 标题
	@InjectView(id = R.id.txtLeftTitle)
	private TextView mTxtTopTitle;
	// 右键用来新建地址。
	@InjectView(id = R.id.btn_top_bar_right)
	private Button mBtnAddAddredd;
	// 地址列表控件
	@InjectView(id = R.id.list_manage_address)
	private ListView mListAddress;
	// 空列表的提示 控件
	@InjectView(id = R.id.txt_myinfo_manage_empty_hint)
	private TextView mTxtEmptyHint;
	// 读取京东地址
	@InjectView(id = R.id.txt_manage_get_jd_address)
	private TextView mTxtGetJDAddress;

	public static final int MAX_AMOUNT_ADDRESS = 20;
	private MyInfoAddressAdapter mAdapter;
	/**
	 * The adapter holds this same instance, so it is only changed in place with clear, addAll and
	 * remove, each followed by notifyDataSetChanged on the UI thread.
	 */
	private List<MyInfoShippingAddress> mAllList = new ArrayList<MyInfoShippingAddress>();

	/**
	 * The adapter calls this with a position in mAllList; unlike the long press, this path deletes
	 * without a confirmation dialog.
	 */
	private OnAddressItemClickListener mAddressListener = new OnAddressItemClickListener() {

        @Override
        public void onClick(int itemIndex) {
            deleteAddress(itemIndex);
        }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_manage_address_home);
		// Must run after setContentView so the injected views exist, and before initViews, which
		// dereferences them.
		Injector.injectInto(this);
		initViews();
	}

	private void initViews() {
		mTxtTopTitle.setText("管理收货地址");
		mBtnAddAddredd.setText("+新建");
		// 只有以京东账号登录时才显示读取京东地址选项
		if (LoginHelper.getLoginUser() != null
				&& LoginHelper.getLoginUser().loginType == LoginUser.LOGIN_TYPE_BY_JD) {
			mTxtGetJDAddress.setVisibility(View.VISIBLE);
		} else {
			mTxtGetJDAddress.setVisibility(View.GONE);
		}
		// 初始化列表控件
		mAdapter = new MyInfoAddressAdapter(mContext, eventBus, mAllList,
				R.layout.myinfo_manage_address_item, mAddressListener, root);
		mListAddress.setAdapter(mAdapter);
		// 列表项点击交给 Adapter 处理
		mListAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.onListItemClick(position);
			}
		});
		// 长按删除功能。
		mListAddress
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int itemIndex, long id) {
						// 弹出提示删除：确定 与 取消
						AlertDialog.Builder del_builder = new AlertDialog.Builder(
								MyInfoManageAddressActivity.this).setTitle(
								"提示").setMessage("是否要删除本条地址？");
						del_builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int position) {
										deleteAddress(itemIndex);
									}
								});
						del_builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						del_builder.show();
						// Returning true marks the long press as consumed, so the normal
						// item-click handler does not also fire.
						return true;
					}
				});
	}

	// 获得列表信息
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so the list reloads after returning from the
		// new-address or import screens.
		initData1();
	}

	/**
	 * Step one of loading: only when the last-used address arrives does initData2 run; on failure
	 * an error bar is shown whose retry action calls this method again.
	 */
	private void initData1() {
		// 先从服务器拿到最后一次使用地址，同时刚好可以验证服务器是否可用。拿不到地址说明服务器没有响应，直接弹出提示即可。
		MyInfoHelper.requestLastUsedAddressData(
				new OnListener<MyInfoShippingAddress, String>() {

					@Override
					public void onSuccess(MyInfoShippingAddress obj) {
						// 找到了最后一次使用，则拿出全部地址。
						initData2();
					}

					@Override
					public void onFailed(String obj) {
						// 没有拿到，说明网络不稳定，弹出提示即可
						ErroBarHelper.addErroBar(mListAddress, "请检查您的网络连接",
								new Runnable() {

									@Override
									public void run() {
										initData1();
									}
								});

					}
				}, this.toString(), mListAddress);
	}

	/**
	 * Step two of loading: clears the list, shows a progress bar and fetches all addresses off the
	 * UI thread. Each outcome (parsed list, parse failure, request failure) removes the progress
	 * bar, and the two failures add a retry bar that calls this method again.
	 */
	private void initData2() {
		// 获取全部地址，填充数据源并刷新列表
		if (mAllList != null) {
			mAllList.clear();
		}
		ProgressBarHelper.addProgressBar(mListAddress);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The URL ends with the current user's signKey, so this assumes
				// LoginHelper.getLoginUser() is non-null at this point.
				RestClient
						.get(ServiceProtocol.BASE_URL
								+ "?functionId=addresspdj/getAddressList&pdjPin="
								+ LoginHelper.getLoginUser().signKey,
								new HttpResponseHandler() {

									@Override
									public void onSuccess(String content) {
										L.d("onSuccess[" + content + "]");

										Gson gson = new Gson();
										try {
											MyInfoAddressResult r = gson
													.fromJson(
															content,
															MyInfoAddressResult.class);
											// Items are collected on the worker thread and
											// appended on the UI thread just before the adapter
											// is notified. A null result list throws here and
											// ends up in the catch below.
											final List<MyInfoShippingAddress> items = new ArrayList<MyInfoShippingAddress>();
											for (MyInfoShippingAddress item : r
													.getResult()) {
												items.add(item);
											}

											// 界面刷新要放到 UI 线程
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													mAllList.addAll(items);
													mAdapter.notifyDataSetChanged();
													ProgressBarHelper
															.removeProgressBar(mListAddress);
													// 控制空列表提示的显示和隐藏
													if (mAllList != null
															&& mAllList.size() == 0) {
														mTxtEmptyHint
																.setVisibility(View.VISIBLE);
													} else {
														mTxtEmptyHint
																.setVisibility(View.INVISIBLE);
													}
												}
											});

										} catch (Exception ex) {
											L.e(ex.toString());
											// 数据解析失败时显示错误提示，点击可重试
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													ProgressBarHelper
															.removeProgressBar(mListAddress);
													ErroBarHelper
															.addErroBar(
																	mListAddress,
																	"请检查您的网络连接",
																	new Runnable() {

																		@Override
																		public void run() {
																			initData2();
																		}
																	});
												}
											});
										}

									}

									@Override
									public void onFail(RestException e) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												ProgressBarHelper
														.removeProgressBar(mListAddress);
												ErroBarHelper
														.addErroBar(
																mListAddress,
																"请检查您的网络连接",
																new Runnable() {

																	@Override
																	public void run() {
																		initData2();
																	}
																});
											}
										});

									}
								});

			}
		}).start();
	}

	@OnClick(before = "pointBack", id = R.id.btn_top_bar_left)
	private void onBackBtnClick() {
		// Hides the keyboard using root's window token before closing, since an input field may
		// still have focus.
		InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputManager != null) {
			mInputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
		}
		finish();
	};

	@OnClick(after = "pointAddNewAddress", id = R.id.btn_top_bar_right)
	private void onRightButtonClick() {
		// A true result from maxAmountCheck lets the add go ahead; otherwise only the limit alert
		// is shown.
		if (MyInfoUtil.maxAmountCheck(mAllList)) {
			// 如果未达到最大地址数量。
			addNewAddress();
		} else {
			MyInfoUtil.alertMaxAddress(mContext);
		}
	};

	public void pointAddNewAddress(Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}

	public void pointBack(Method method, View view) {
		dataPoint4ClickEvent(this, view, method, null);
	}

	/*
	 * 打开新建地址页面。
	 */
	private void addNewAddress() {
		// 通过flag标记发送过去的是空地址而不是上一个编辑好的地址
		Bundle params = new Bundle();
		// flag true and a null "address" tell the routed page to start from an empty address
		// instead of one being edited.
		params.putBoolean("flag", true);
		params.putSerializable("address", null);
		Router.getInstance().open("myinfo/flag/address", mContext, params);
	}

	/*
	 * 删除地址条目，当前选择的地址不允许删除，给出提示即可。
	 */
	private void deleteAddress(final int index) {
		// Compares ids by intValue, so equal ids block the delete. This assumes index is within
		// mAllList and that MyInfoHelper.getMyInfoShippingAddress() and both ids are non-null.
		if (mAllList.get(index).getId().intValue() == MyInfoHelper
				.getMyInfoShippingAddress().getId().intValue()) {
			// 给出提示，当前所选地址不能删除。 确认按钮即可。
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("不能删除当前选择的地址!").setPositiveButton("好的",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		} else {
			// Captured by reference so the success callback removes this object rather than
			// whatever row is at index by then.
			final MyInfoShippingAddress target = mAllList.get(index);

			new Thread(new Runnable() {

				@Override
				public void run() {
					StringBuffer stringBuffer = new StringBuffer();
					// For an id of 15 the body is { "id" : 15}, which is then URL-encoded and
					// placed in the body query parameter.
					String params = "{ \"id\" : "
							+ target.getId() + "}";

					try {
						// UTF-8 is always supported, so the catch should not be reached; if it
						// were, the unencoded body would be sent.
						params = URLEncoder.encode(params, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					stringBuffer
							.append(ServiceProtocol.BASE_URL
									+ "?functionId=addresspdj/delAddress"
									+ "&body=" + params
									+ "&pdjPin=");

					String url = stringBuffer.toString() + LoginHelper.getLoginUser().signKey;

					RestClient.get(url,
							new HttpResponseHandler() {

								@Override
								public void onSuccess(String content) {
									L.d("onSuccess[" + content + "]");

									// The row captured when the delete was chosen is removed on
									// the UI thread, and the adapter is notified afterwards.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											mAllList.remove(target);
											mAdapter.notifyDataSetChanged();
										}
									});

								}

								// A failed delete leaves the list and screen as they were and
								// shows no message.
								@Override
								public void onFail(RestException e) {
								}
							});

				}
			}).start();

		}

	}

	/*
	 * 读取京东地址。
	 */
	@OnClick(before = "pointMyInfo", id = R.id.txt_manage_get_jd_address)
	private void onGetJDAddressClick() {
		// 1. 检查地址总量是否达上限。
		if (MyInfoUtil.maxAmountCheck(mAllList)) {
			// 2. 如果未达到上限，则打开相关页面。
			Router.getInstance().open("myinfo/jdaddress", mContext,
					new Bundle());
		} else {
			// Same limit check as the add button; at the limit the alert is shown instead of
			// opening the import page.
			MyInfoUtil.alertMaxAddress(mContext);
		}
	}

	/**
	 * Implemented by mAddressListener; the adapter reports a row index in mAllList, which is then
	 * deleted.
	 */
	public interface OnAddressItemClickListener {
		public void onClick(int itemIndex);
	}

}
