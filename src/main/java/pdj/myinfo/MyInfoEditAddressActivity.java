/*
 * Edits an existing shipping address or creates a new one. The form collects name, group, mobile,
 * city and county, a place name (POI) and a detail line, and all of it is written into the shared
 * mShippingAddress bean. When the screen starts, the city list and then every city's county list
 * are fetched in the background. Each change to the POI text requests suggestions, and picking a
 * suggestion geocodes it to fill latitude and longitude. Saving validates the form, then uploads
 * directly when coordinates are present, or opens the map picker when they are not. Two public
 * saveData overloads upload a prefilled address for other screens, reached through the static
 * instance field.
 */
package pdj.myinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.utils.StatisticsReportUtil;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jd.ui.wheel.widget.OnWheelChangedListener;
import jd.ui.wheel.widget.OnWheelScrollListener;
import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.apache.http.Header;

import pdj.login.LoginHelper;
import pdj.myinfo.data.MyInfoCityData;
import pdj.myinfo.data.MyInfoCityItem;
import pdj.myinfo.data.MyInfoCountyData;
import pdj.myinfo.data.MyInfoCountyItem;
import pdj.myinfo.data.MyInfoJDAddressItem;
import pdj.myinfo.data.MyInfoLastUsedAddressData;
import pdj.myinfo.data.MyInfoShippingAddress;

/**
 * Launched with the extras "flag" (true for a new address) and an optional serializable "address".
 * The static myInfoEditAddressActivity field points at the live instance from onCreate until
 * onDestroy.
 */
public class MyInfoEditAddressActivity extends BaseActivity {

	/**
	 * Result codes of contentCheck, matched in onTopRightBtnClick to choose which dialog to show
	 * or whether to proceed.
	 */
	private static final int CONTENT_NOT_FULL = 1;
	private static final int CONTENT_NOT_MOBILE_LAKE = 2;
	private static final int CONTENT_OK = 3;

	public static final String FUNCTION_NEW_ADDRESS = "addAddress";
	public static final String FUNCTION_EDIT_ADDRESS = "updateAddress";
	/**
	 * Base URL for POI suggestions; getPoisFromTentent appends the URL-encoded JSON query after
	 * "body=".
	 */
	public static final String URL_GET_POI
			= "http://poi.example/address/getAvailableRegion?body=";

	/**
	 * Sent as coordType with every upload; uploadDataToServer sets it just before the bean is
	 * serialized.
	 */
	private static final String COORD_TYPE = "1";
	
	@InjectView(id = R.id.btn_top_bar_left)
	private ImageButton mBtnBack;
	@InjectView(id = R.id.btn_top_bar_right)
	private Button mBtnOk;
	@InjectView(id = R.id.txtLeftTitle)
	private TextView mTxtTopTitle;
	@InjectView(id = R.id.edit_myinfo_ea_name)
	private EditText mEditName;
	@InjectView(id = R.id.edit_myinfo_ea_group)
	private EditText mEditGroup;
	@InjectView(id = R.id.edit_myinfo_ea_mobile)
	private EditText mEditMobile;
	@InjectView(id = R.id.edit_myinfo_ea_city)
	private EditText mEditCity;
	@InjectView(id = R.id.edit_myinfo_ea_detail)
	private EditText mEditDetail;
	@InjectView(id = R.id.autotxt_myinfo_ea_poi)
	private AutoCompleteTextView mAutoTxtCurrentPoi;
	@InjectView(id = R.id.layout_myinfo_ea_container)
	private LinearLayout mLayoutContainer;

	/**
	 * The screen size is read in initViews and used to size and place the city/county popup.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Filled by the getAllCities callback and null until that request succeeds; popWindow and the
	 * wheel adapters read it.
	 */
	private ArrayList<MyInfoCityItem> mAllCities;
	/**
	 * Latest suggestion titles; starts as one empty string, so the adapter begins with a single
	 * blank entry.
	 */
	private String[] mAllPois = {""};
	private ArrayAdapter<String> mAutoTxtAdapter;
	/**
	 * Overwritten in onCreate from "flag"; it picks the title, the request type, and whether the
	 * server's returned record or the local bean becomes the default.
	 */
	private boolean mIsNewAddress = true;
	/**
	 * True while the city wheel is being dragged, so the county wheel is rebuilt once when the
	 * drag ends instead of at every step.
	 */
	private boolean scrolling = false;
	/**
	 * The address being built; form fields, picker, geocoding and the saveData overloads all write
	 * here, and it is what gets serialized and uploaded.
	 */
	private MyInfoShippingAddress mShippingAddress;
	/**
	 * County lists keyed by city area code; each successful getAllCounties response adds one
	 * entry, and responses may arrive in any order.
	 */
	private HashMap<Integer, ArrayList<MyInfoCountyItem>> mAllCounties 
		= new HashMap<Integer, ArrayList<MyInfoCountyItem>>();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_edit_address_activity);
		myInfoEditAddressActivity = this;
		Injector.injectInto(this);

		Intent i = getIntent();
		Bundle b = i.getExtras();

		// A missing "flag" reads as false, meaning edit mode.
		mIsNewAddress = b.getBoolean("flag");
		mShippingAddress = (MyInfoShippingAddress) b.getSerializable("address");
		// New-address launches may omit "address", so an empty bean is created for the later
		// setters and getters to work on.
		if (mShippingAddress == null) {
			mShippingAddress = new MyInfoShippingAddress();
		}
		// backed by a growable list so that clear()/add() work later
		mAutoTxtAdapter = new ArrayAdapter<String>(this,
				R.layout.myinfo_spinner_list_item, R.id.txt_myinfo_spinner_poi,
				new ArrayList<String>(Arrays.asList(mAllPois)));
		mAutoTxtCurrentPoi.setAdapter(mAutoTxtAdapter);
		// Runs after injection and adapter setup because it fills the injected views and attaches
		// listeners to them.
		initViews();
	}

	private void initViews() {
		// Runs first so that the logged-in user's mobile, set a few lines below when non-empty,
		// replaces the stored mobile.
		fillViewIfEdit();
		// init screen size
		mScreenWidth = StatisticsReportUtil.getScreenWidth();
		mScreenHeight = StatisticsReportUtil.getScreenHeight();
		mTxtTopTitle.setText(mIsNewAddress ? "新建收货地址" : "编辑收货地址");
		if (!TextUtils.isEmpty(LoginHelper.getLoginUser().mobileNum)) {
			mEditMobile.setText(LoginHelper.getLoginUser().mobileNum);
		}
		mBtnOk.setText("保存");
		// Limits use calculateLength units, so 12 allows 6 CJK characters or 12 Latin ones, and 10
		// allows 5 or 10.
		mEditName.addTextChangedListener(new TextLengthWatcher(mEditName, 12));
		mEditGroup.addTextChangedListener(new TextLengthWatcher(mEditGroup, 10));
		// Attached after fillViewIfEdit, so the prefilled POI text does not fire a suggestion
		// request.
		mAutoTxtCurrentPoi.addTextChangedListener(mTextWatcher);
		mAutoTxtCurrentPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// The chosen title has already replaced the typed text when this fires; it is
				// geocoded within the current city to fill the bean's latitude and longitude.
				String address = mAutoTxtCurrentPoi.getText().toString();
				address2geo(address, getCity(), mShippingAddress);
			}
		});

		// Both click and focus open the picker, so the first tap, which only gives focus, and
		// later taps on a focused field each show it.
		mEditCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow();
			}
		});
		mEditCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					popWindow();
				}
			}
		});
		// Suggestions drop down after a single typed character.
		mAutoTxtCurrentPoi.setThreshold(1);

		// Starts the asynchronous city and county load; popWindow refuses to open until both are
		// present.
		getAllCities();
	}
	
	/**
	 * Opens the city/county wheel picker only when cities are loaded and the county map is
	 * non-empty; otherwise it shows a toast asking the user to go back and re-enter.
	 */
	private void popWindow() {
		if (mAllCities != null && mAllCounties.size() != 0 && mAllCounties != null && mAllCounties.size() != 0){
			// TYPE_NULL stops the field from raising the keyboard, leaving the picker as its only
			// input.
			mEditCity.setInputType(InputType.TYPE_NULL);
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mEditCity.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			PopupWindow popupWindow = makePopupWindow(this);
			int[] xy = new int[2];
			mLayoutContainer.getLocationOnScreen(xy);
			popupWindow.showAtLocation(mLayoutContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -mScreenHeight);
		}else{
			ShowTools.toastLong("网络异常，请返回后重新进入该页面！");
		}
	}

	/**
	 * Copies the bean into the fields; the city field reads "city-county", or just the county when
	 * the city is empty, e.g. city A and county B give "A-B".
	 */
	private void fillViewIfEdit() {
		if (mShippingAddress != null) {
			mAutoTxtCurrentPoi.setText(mShippingAddress.getPoi());
			mEditMobile.setText(mShippingAddress.getMobile());
			mEditDetail.setText(mShippingAddress.getAddressDetail());
			mEditGroup.setText(mShippingAddress.getGroupName());
			mEditName.setText(mShippingAddress.getName());
			StringBuilder builder = new StringBuilder();
			builder = stringBuilder(builder, mShippingAddress.getCityName());
			if (!TextUtils.isEmpty(mShippingAddress.getCityName())) {
				builder = stringBuilder(builder, "-");
			}
			builder = stringBuilder(builder, mShippingAddress.getCountyName());
			mEditCity.setText(builder.toString());
		}
	}

	/**
	 * Appends result, or nothing when it is null or empty, and returns the same builder so calls
	 * can chain.
	 */
	private StringBuilder stringBuilder(StringBuilder builder, String result) {
		if (builder == null) {
			builder = null;
		} else {
			builder.append(TextUtils.isEmpty(result) ? "" : result);
		}
		return builder;
	}

	/**
	 * Only afterTextChanged acts: it sends the whole current POI text to getPoisFromTentent on
	 * every edit.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			getPoisFromTentent(mAutoTxtCurrentPoi.getText().toString());
		}
	};
	
	/**
	 * Falls back to a fixed default city name when none has been chosen; used as the region for
	 * both suggestion search and geocoding.
	 */
	private String getCity(){
		return mShippingAddress.getCityName() == null? "北京" 
				: mShippingAddress.getCityName();
	}
	/**
	 * Text of the last suggestion query sent; the same text again is not re-requested.
	 */
	private String lastWord = "";

	/**
	 * Starts a new thread per call and skips the request when word is null or equals lastWord. The
	 * query is a JSON object with the typed word as key and the current city as region,
	 * URL-encoded into the URL.
	 */
	private void getPoisFromTentent(final String word) {
		// Holds titles from this response only, so each response replaces the suggestion list
		// instead of adding to it.
		final ArrayList<String> result = new ArrayList<String>();
		new Thread(new Runnable() {
			public void run() {
				if ((lastWord == null || word == null || !word.equals(lastWord))
						&& word != null) {
					lastWord = word;
					String params = "{ \"key\" : \" " + word + "\"," 
							+ "\"region\" : \"" + getCity() + "\"} ";
					try {
						RestClient.get(URL_GET_POI + URLEncoder.encode(params, "utf-8"), 
								new HttpResponseHandler() {
							public void onSuccess(String content) {
								L.d("onSuccess[" + content + "]");
								// The response is read as an object whose "result" array holds
								// objects with a "title" each.
								JSONArray jsonArray = (JSONArray) JSON
										.parseObject(content).getJSONArray(
												"result");
								for (int i = 0; i < jsonArray.size(); i = i + 1) {
									JSONObject temp = (JSONObject) jsonArray
											.get(i);
									result.add(temp.getString("title"));
								}
								mAllPois = result.toArray(new String[0]);
								// No matches means the text is not a known place, so coordinates
								// from an earlier pick are cleared and saving will route through
								// the map picker.
								if(mAllPois.length == 0){
	                                mShippingAddress.setLatitude(null);
	                                mShippingAddress.setLongitude(null);
                                }
								// The adapter is changed on the UI thread, since this callback may
								// arrive elsewhere.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Log.i("MyInfoEditAddressActivity",
												"onSuccess(String content....mAllPois"
														+ mAllPois);
										mAutoTxtAdapter.clear();
										for (String str : mAllPois) {
											mAutoTxtAdapter.add(str);
										}
										mAutoTxtAdapter.notifyDataSetChanged();
									}
								});
							}

							public void onFail(RestException exception) {
							}
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Both values must be non-null; onTopRightBtnClick uses this to choose between uploading now
	 * and opening the map picker.
	 */
	private boolean hasCoordinate() {
		return mShippingAddress.getLatitude() != null
				&& mShippingAddress.getLongitude() != null;
	}

	/**
	 * Copies the form into the bean like saveData, but hands it to the map picker route with flag
	 * false instead of uploading. The county id is looked up by name and becomes -1 when not
	 * found.
	 */
	private void gotoMapPicker() {
		mShippingAddress.setPoi(mAutoTxtCurrentPoi.getText().toString());
		mShippingAddress.setMobile(mEditMobile.getText().toString());
		mShippingAddress.setCountyId(getCountyIdByName(
				mShippingAddress.getCityId(), mShippingAddress.getCountyName()));
		mShippingAddress.setAddressDetail(mEditDetail.getText().toString());
		mShippingAddress.setAddressType(1);
		mShippingAddress.setGroupName(mEditGroup.getText().toString());
		mShippingAddress.setName(mEditName.getText().toString());

		Bundle b = new Bundle();
		b.putSerializable("mappicker", mShippingAddress);
		b.putBoolean("flag", false);
		Router.getInstance().open("myinfo/mappicker/flag", mContext, b);
	}

	/**
	 * Steps in order: hide the keyboard, check the network, validate the fields, then save or open
	 * the map picker. The annotation names pointSaveData as its after hook.
	 */
	@OnClick(after = "pointSaveData", id = R.id.btn_top_bar_right)
	private void onTopRightBtnClick() {

		// 隐藏键盘
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mEditCity.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		String networkTypeName = StatisticsReportUtil.getNetworkTypeName(mContext);
		// A network type name of "UNKNOWN" is treated as offline and ends the handler before
		// validation.
		if (networkTypeName.equals("UNKNOWN")) {
			ShowTools.toast("当前无网络，请稍后再试！");
			return;
		}

		int status = contentCheck();
		if (status == CONTENT_OK) {
			if(hasCoordinate()){
				saveData();
			}else{
				gotoMapPicker();
			}
		} else if (status == CONTENT_NOT_FULL) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("请将所有信息填写完整！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else if (status == CONTENT_NOT_MOBILE_LAKE) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("请输入正确格式手机号！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}

	}

	/**
	 * The annotation names pointBack as the before hook for this click.
	 */
	@OnClick(before = "pointBack", id = R.id.btn_top_bar_left)
	private void onBackBtnClick() {
		finish();
	}

	/**
	 * Address made default after a successful upload: the server's returned record for a new
	 * address, the local bean for an edit. It is read inside the nested callback.
	 */
	private MyInfoShippingAddress myInfoShippingAddress = null;

	/**
	 * 上传新/编辑地址
	 */
	private void uploadDataToServer(final OnListener<String, String> onListener, View layoutContainer) {
		// Callers from other screens pass their own container so the progress bar appears there;
		// null falls back to this screen's container. The local name shadows the field.
		final View mLayoutContainer = layoutContainer == null ? this.mLayoutContainer : layoutContainer;
		mShippingAddress.setCoordType(COORD_TYPE);
		String json = JSON.toJSONString(mShippingAddress);
		ProgressBarHelper.addProgressBarInThread(mLayoutContainer);
		// mIsNewAddress selects the add or update request; the serialized bean travels as its
		// payload.
		RequestEntity requestEntity = ServiceProtocol.getAddresspdj(mIsNewAddress, json);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String content) {
				L.d("onSuccess[" + content + "]");
				Gson gson = new Gson();
				MyInfoLastUsedAddressData MyInfoJDAddressData = null;
				// A Gson failure leaves the result null, which lands in the parse-error branch
				// below.
				try {
					MyInfoJDAddressData = gson.fromJson(content, MyInfoLastUsedAddressData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Three outcomes: success updates the last-used time and finishes; a failure with
				// a message reports that message; anything else reports a parse error. Each path
				// removes the progress bar.
				if (MyInfoJDAddressData != null && MyInfoJDAddressData.getSuccess()) {
					// 判断是否需要更新返回的东西
					if (mIsNewAddress) {
						myInfoShippingAddress = MyInfoJDAddressData.getResult();
					} else {
						myInfoShippingAddress = mShippingAddress;
					}
					// 显示新增的地址为当前地址
					MyInfoHelper.updateLastUsedTime(
							new OnListener<String, String>() {
								@Override
								public void onSuccess(String obj) {
									ProgressBarHelper.removeProgressBarInThread(mLayoutContainer);
									setDefaultAddress(myInfoShippingAddress);
									MyInfoHelper.isupdate = true;
									Log.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;1");
                                    if(onListener != null){
                                    	onListener.onSuccess(obj);
                                    }
                                    
									finish();
								}
								@Override
								public void onFailed(String obj) {
									setDefaultAddress(myInfoShippingAddress);
									MyInfoHelper.isupdate = true;
									Log.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;2");
									ProgressBarHelper.removeProgressBarInThread(mLayoutContainer);
									if(onListener != null){
										onListener.onFailed(obj);
									}else{
										ShowTools.toastInThread(obj);
									}
								}
							},
							"" + myInfoShippingAddress.getId(),
							MyInfoEditAddressActivity.this.toString());

				} else if (MyInfoJDAddressData != null && !TextUtils.isEmpty(MyInfoJDAddressData.getMsg())) {
					if(onListener != null){
						onListener.onFailed(MyInfoJDAddressData.getMsg());
					}else{
						ShowTools.toastInThread(MyInfoJDAddressData.getMsg());
					}
					ProgressBarHelper.removeProgressBarInThread(mLayoutContainer);
				} else {
					if(onListener != null){
						onListener.onFailed(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}else{
						ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}
					ProgressBarHelper.removeProgressBarInThread(mLayoutContainer);
				}

			}
		};
		// On a network error the toast is always shown, and a listener, if any, also gets onFailed
		// with an empty message.
		Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				Log.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;5");
				ProgressBarHelper.removeProgressBarInThread(mLayoutContainer);
				if(onListener != null){
	        		onListener.onFailed("");
	        	}
			}
		};
		// Sent as a GET with the request entity's params and queued against this activity.
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, requestEntity.url,
				requestEntity.getParams(), listener, errorListener);
		RequestManager.addRequest(stringRequest, this);
	}

	/**
	 * Copies the form into the bean and uploads with no listener and this screen's container. City
	 * id and coordinates are already on the bean from the picker and geocoding.
	 */
	private void saveData() {
		mShippingAddress.setPoi(mAutoTxtCurrentPoi.getText().toString());
		mShippingAddress.setMobile(mEditMobile.getText().toString());
		mShippingAddress.setCountyId(getCountyIdByName(
				mShippingAddress.getCityId(), mShippingAddress.getCountyName()));
		mShippingAddress.setAddressDetail(mEditDetail.getText().toString());
		mShippingAddress.setAddressType(1);
		mShippingAddress.setGroupName(mEditGroup.getText().toString());
		mShippingAddress.setName(mEditName.getText().toString());
		uploadDataToServer(null, null);
	}

	/**
	 * Click-tracking hook named by onBackBtnClick's annotation.
	 */
	public void pointBack(Method method, View v) {
		dataPoint4ClickEvent(this, v, method, null);
	}  

	
	/**
	 * Click-tracking hook named by onTopRightBtnClick's annotation.
	 */
	public void pointSaveData(Method method, View v) {
		dataPoint4ClickEvent(this, v, method, null);
	}  

	/**
	 * 自动填充后保存
	 * @param myInfoJDAddressItem
	 */
	public void saveData(MyInfoJDAddressItem myInfoJDAddressItem, OnListener<String, String> onListener,
			View layoutContainer) {
		// Replaces the bean with a fresh one built from the item, then uploads with the caller's
		// listener and container. City and county names are cut from the full address by position:
		// characters 0 to 2 give the city and 2 to 5 the county, e.g. "ABCDEF..." gives "AB" and
		// "CDE". The full address therefore needs at least five characters.
		mShippingAddress = new MyInfoShippingAddress();
		mShippingAddress.setPoi(myInfoJDAddressItem.getPoi());
		mShippingAddress.setMobile(myInfoJDAddressItem.getMobile());
		mShippingAddress.setCountyName(myInfoJDAddressItem.getFullAddress().subSequence(2, 5).toString()); //区
		mShippingAddress.setLongitude(myInfoJDAddressItem.getLongitude());
		mShippingAddress.setCityName(myInfoJDAddressItem.getFullAddress().subSequence(0, 2).toString());
		mShippingAddress.setLatitude(myInfoJDAddressItem.getLatitude());
		mShippingAddress.setCountyId(myInfoJDAddressItem.getCountyId());
		mShippingAddress.setAddressDetail(myInfoJDAddressItem.getAddressDetail());
		mShippingAddress.setFullAddress(myInfoJDAddressItem.getFullAddress());
		mShippingAddress.setAddressType(1);
		// The item's email fills the group name, and its province id fills the city id.
		mShippingAddress.setGroupName(myInfoJDAddressItem.getEmail());
		mShippingAddress.setCityId(myInfoJDAddressItem.getProvinceId());
		mShippingAddress.setName(myInfoJDAddressItem.getName());
		uploadDataToServer(onListener, layoutContainer);
	}
	
	/**
	 * 智能地址填单收货地址
	 * @param addr
	 */
	public void saveData(MyInfoShippingAddress addr, OnListener<String, String> onListener,
			View layoutContainer) {
		// Replaces the bean with a field-by-field copy of addr, without the full address, then
		// uploads with the caller's listener and container.
		mShippingAddress = new MyInfoShippingAddress();
		mShippingAddress.setPoi(addr.getPoi());
		mShippingAddress.setMobile(addr.getMobile());
		mShippingAddress.setCountyName(addr.getCountyName()); //区
		mShippingAddress.setLongitude(addr.getLongitude());
		mShippingAddress.setCityName(addr.getCityName());
		mShippingAddress.setLatitude(addr.getLatitude());
		mShippingAddress.setCountyId(addr.getCountyId());
		mShippingAddress.setAddressDetail(addr.getAddressDetail());
		mShippingAddress.setAddressType(1);
		mShippingAddress.setGroupName(addr.getGroupName());
		mShippingAddress.setCityId(addr.getCityId());
		mShippingAddress.setName(addr.getName());
		uploadDataToServer(onListener, layoutContainer);
	}

	/**
	 * Searches the county list of the given city in order and returns the first matching area
	 * code. Returns -1 when that city's list is not loaded or no name matches.
	 */
	private int getCountyIdByName(int cityId, String countyName) {
		int result = -1;
		if (mAllCounties != null) {
			ArrayList<MyInfoCountyItem> allCounties = mAllCounties.get(cityId);
			if (allCounties != null) {
				for (MyInfoCountyItem county : allCounties) {
					if (county.getAreaName().equals(countyName)) {
						result = county.getAreaCode();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same search over the loaded cities, returning the first match's area code or -1.
	 */
	private int getCityIdByName(String cityName) {
		int result = -1;
		for (MyInfoCityItem city : mAllCities) {
			if (city.getAreaName().equals(cityName)) {
				result = city.getAreaCode();
				break;
			}
		}
		return result;
	}

	/**
	 * Fetches the city list on a new thread. On success it stores the list and sends one county
	 * request per city. A parse failure is logged and leaves mAllCities as it was.
	 */
	private void getAllCities() {
		final String url = ServiceProtocol.BASE_URL + "?functionId=addresspdj/getCities";
		new Thread(new Runnable() {
			public void run() {
				RestClient.get(url, new HttpResponseHandler() {
					public void onSuccess(String content) {
						L.d("onSuccess[" + content + "]");
						Gson gson = new Gson();
						try {
							MyInfoCityData cities = gson.fromJson(content,
									MyInfoCityData.class);
							mAllCities = (ArrayList<MyInfoCityItem>) cities.getResult();
							for (MyInfoCityItem city : mAllCities) {
								// One request per city; each callback adds its own entry to
								// mAllCounties independently.
								getAllCounties(city.getAreaCode());
							} // end for;
						} catch (Exception e) {
							L.e(e.toString());
						}
					}
 
					public void onFail(RestException exception) {
					}
				});
			}
		}).start();

	}

	/**
	 * The body is {"areaCode": id}, e.g. id 5 gives { "areaCode" : 5}. It is URL-encoded, and the
	 * raw body is used if encoding fails.
	 */
	private void getAllCounties(final int cityId) {
		final String body = "{ \"areaCode\" : " + cityId + "}";
		String bodyTemp = body;
		try {
			bodyTemp = URLEncoder.encode(body, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String url = ServiceProtocol.BASE_URL
				+ "?functionId=addresspdj/getCountries&body=" + bodyTemp;
		RestClient.get(url, new HttpResponseHandler() {
			public void onSuccess(String content) {
				L.d("onSuccess[" + content + "]");
				Gson gson = new Gson();
				try {
					MyInfoCountyData cities = gson.fromJson(content,
							MyInfoCountyData.class);
					// Keyed by the requested cityId captured in the closure, not by anything in
					// the response.
					mAllCounties.put(cityId,
							(ArrayList<MyInfoCountyItem>) cities.getResult());
				} catch (Exception e) {
					L.e(e.toString());
				}
			}

			public void onFail(RestException exception) {
			}
		});

	}

	/**
	 * Name, mobile, detail, city and POI must each be non-empty after trimming; group is not
	 * required. Then a mobile shorter than 11 raw characters fails, e.g. 10 digits, while any 11
	 * or more characters pass.
	 */
	private int contentCheck() {
		int result = CONTENT_OK;
		if (TextUtils.isEmpty(mEditName.getText().toString().trim())
				|| TextUtils.isEmpty(mEditMobile.getText().toString().trim())
				|| TextUtils.isEmpty(mEditDetail.getText().toString().trim())
				|| TextUtils.isEmpty(mEditCity.getText().toString().trim())
				|| TextUtils.isEmpty(mAutoTxtCurrentPoi.getText().toString().trim())) {
			result = CONTENT_NOT_FULL;
		} else if (mEditMobile.getText().length() < 11) {
			result = CONTENT_NOT_MOBILE_LAKE;
		}
		return result;
	}

	/**
	 * The default address is kept in MyInfoHelper for other screens to read.
	 */
	private void setDefaultAddress(MyInfoShippingAddress address) {
		MyInfoHelper.setMyInfoShippingAddress(address);
	}

	/**
	 * Rebinds the county wheel to the counties of the city at index and selects the middle one,
	 * e.g. 7 counties select index 3.
	 */
	private void updateCities(WheelView county, int index) {
		ArrayList<MyInfoCountyItem> allCounties = mAllCounties.get(mAllCities
				.get(index).getAreaCode());
		CountyAdapter adapter = new CountyAdapter(this, allCounties);
		county.setViewAdapter(adapter);
		county.setCurrentItem(allCounties.size() / 2);
		
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
	private PopupWindow makePopupWindow(Context context) {
		final PopupWindow window = new PopupWindow(context);

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.myinfo_edit_address_city_county_home, null);
		window.setContentView(contentView);
		window.setWidth(mScreenWidth);
		window.setHeight(mScreenHeight / 2 - 150);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);

		final WheelView city = (WheelView) contentView.findViewById(R.id.city);
		city.setVisibleItems(3);
		city.setViewAdapter(new CityAdapter(this));

		final WheelView county = (WheelView) contentView
				.findViewById(R.id.county);
		county.setVisibleItems(5);
		// The county wheel starts with city 0's counties, matching the city wheel's initial item
		// set below.
		updateCities(county, 0);

		// Changes during a drag are ignored; the scroll listener rebuilds the county wheel once
		// the drag finishes.
		city.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(county, newValue);
				}
			}
		});
		city.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateCities(county, city.getCurrentItem());
			}
		});

		city.setCurrentItem(0);

		Button btnOk = (Button) contentView
				.findViewById(R.id.btn_myinfo_edit_sel_city_ok);
		// The county is taken by the county wheel index from the selected city's list, so both
		// wheels must agree. The field then shows "city,county" with a comma, unlike
		// fillViewIfEdit's dash.
		btnOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int cityIndex = city.getCurrentItem();
				MyInfoCityItem cityItem = mAllCities.get(cityIndex);
				mShippingAddress.setCityId(cityItem.getAreaCode());
				mShippingAddress.setCityName(cityItem.getAreaName());

				int countyIndex = county.getCurrentItem();
				MyInfoCountyItem countyItem = mAllCounties.get(
						cityItem.getAreaCode()).get(countyIndex);
				mShippingAddress.setCountyId(countyItem.getAreaCode());
				mShippingAddress.setCountyName(countyItem.getAreaName());

				mEditCity.setText(mShippingAddress.getCityName() + ","
						+ mShippingAddress.getCountyName());
				window.dismiss();
			}
		});
		Button btnCancel = (Button) contentView
				.findViewById(R.id.btn_myinfo_edit_sel_city_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * Reads mAllCities live, so it needs the city list loaded before the wheel is shown.
	 */
	private class CityAdapter extends AbstractWheelTextAdapter {

		// Constructor
		protected CityAdapter(Context mContext) {
			super(mContext, R.layout.myinfo_edit_address_city, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return mAllCities.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mAllCities.get(index).getAreaName();
		}
	}

	/**
	 * Shows one city's county list, passed in by updateCities.
	 */
	private class CountyAdapter extends AbstractWheelTextAdapter {

		// County names
		private ArrayList<MyInfoCountyItem> allCounties;

		// Constructor
		protected CountyAdapter(Context mContext,
				ArrayList<MyInfoCountyItem> allCounties) {
			super(mContext, R.layout.myinfo_edit_address_county, NO_RESOURCE);
			this.allCounties = allCounties;
			setItemTextResource(R.id.county_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return allCounties.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return allCounties.get(index).getAreaName();
		}
	}

	/**
	 * Caps a field's weighted length: characters for which isChinese is true count 2, all others
	 * 1.
	 */
	private class TextLengthWatcher implements TextWatcher {
		private int editStart;
		private int editEnd;
		private EditText mView;
		private int mMax;

		/**
		 * E.g. "ab" followed by one CJK character gives 1 + 1 + 2 = 4.
		 */
		private int calculateLength(CharSequence c) {
			int len = 0;
			for (int i = 0; i < c.length(); i++) {
				if (isChinese(c.charAt(i)))
					len += 2;
				else
					len += 1;
			}
			return len;
		}

		TextLengthWatcher(EditText view, int max) {
			mMax = max;
			mView = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mView.getSelectionStart();
			editEnd = mView.getSelectionEnd();
			// Detaches itself while trimming so its own deletions do not re-enter this method, and
			// reattaches at the end.
			mView.removeTextChangedListener(this);
			// Deletes the character before the cursor until the weighted length fits; e.g. max 10
			// with a sixth CJK character typed gives 12, so one deletion brings it to 10.
			while (calculateLength(s.toString()) > mMax) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mView.setSelection(editStart);

			mView.addTextChangedListener(this);
		}
	}

	/**
	 * Counts CJK ideographs plus CJK punctuation, general punctuation and half/fullwidth forms, so
	 * fullwidth letters also weigh 2.
	 */
	private boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}
		return false;
	}

	/**
	 * Set in onCreate and cleared in onDestroy; other classes in the package reach the public
	 * saveData overloads through it.
	 */
	static MyInfoEditAddressActivity myInfoEditAddressActivity;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myInfoEditAddressActivity = null;
	}
	
	/**
	 * Asks the geocoding search library for coordinates of address within region and writes
	 * latitude and longitude into addressBean when a result arrives. A failure or empty result
	 * leaves the existing coordinates.
	 */
	private void address2geo(final String address, final String region, final MyInfoShippingAddress addressBean) {
		TencentSearch api = new TencentSearch(this);
		Address2GeoParam param = new Address2GeoParam()
				.address(address)
				.region(region);

		api.address2geo(param, new HttpResponseListener() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, BaseObject bean) {
				if (bean != null) {
					Address2GeoResultObject oj = (Address2GeoResultObject) bean;
					final String result = "地址转坐标：地址:" + address + "  region:" + region + "\n\n";
					if (oj.result != null) {
						Log.v("demo", "location:" + oj.result.location.toString());
						result.concat(oj.result.location.toString());
						addressBean.setLatitude(Double.valueOf(oj.result.location.lat));
						addressBean.setLongitude(Double.valueOf(oj.result.location.lng));
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}
		});
	}
}
