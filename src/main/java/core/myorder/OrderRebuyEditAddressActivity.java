/*
 * Creates or edits a delivery address inside a rebuy flow, and saves it only when the server says
 * a given store delivers to it. onCreate reads the cart data and the store and item identifiers
 * from the launching intent. initViews then fills the form, wires the city picker, POI search,
 * location button and save buttons, and starts loading the city list. City, POI and location
 * choices all write into one shared address object, where coordinates of zero mean no position is
 * known. A save validates the form and opens a map picker when coordinates are missing; otherwise
 * it range-checks the point, saves the address, refreshes the last-used address and continues the
 * rebuy according to the order type before closing.
 */
package core.myorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.data.MyInfoCountyItem;
import core.myinfo.util.DestoryActivityEvent;
import core.myinfo.util.TextLengthWatcher;
import core.myorder.data.CheckContainStoreIdData;
import core.myorder.data.OrderListBack;
import core.myorder.data.RebuyFatotries;
import core.myorder.view.ReBuyTools;

import java.util.ArrayList;
import java.util.List;

import jd.CartAndPayData;
import jd.CityChangedEvent;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoCityItem;
import jd.MyInfoHelper;
import jd.MyInfoPoiItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.OrderGoType;
import jd.ProductVO;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.skuinfo;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.JDProgressBar;
import jd.ui.view.PushFromBottomDialog;
import jd.ui.wheel.widget.OnWheelChangedListener;
import jd.ui.wheel.widget.OnWheelScrollListener;
import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;
import jd.utils.AndroidBug5497Workaround;
import jd.utils.OnBackListener;
import jd.utils.StatisticsReportUtil;
import jd.view.MyInfoPoiFinderWindow;
import jd.view.MyInfoRecommendPoiWindow;

/**
 * 添加，编辑地址页面
 * 
 */
public class OrderRebuyEditAddressActivity extends BaseActivity {
    // ---------------------- constants ---------------------- //
    public static final String STORE_FILE_NAME = "address";
    /**
     * Log tag used when a code from the recommended POI list fails to parse.
     */
    private static final String TAG = "MyInfoEditAddressActivity";

    public static final String FUNCTION_EDIT_ADDRESS = "updateAddress";
    public static final String FUNCTION_NEW_ADDRESS = "addAddress";
    public static final String KEY_ADDRESS_ID = "key_address_id";

    private static final String COORD_TYPE = "1";

    private static final String ALERT_NO_CITY_SELECTED = "请先选择城市";
    /**
     * Marks an unset city or county id; onLocationSuccess rejects a located address that carries
     * it for either id.
     */
    private static final int DEFAULT_INDEX_ERROR = -1;
    /**
     * Fallback wheel position that getCityIndex returns when the city field is empty or matches no
     * loaded city.
     */
    private static final int DEFAULT_INDEX_CITY = 0;
    private static final int DEFAULT_INDEX_COUNTY = 0;

    /**
     * Passed with the name field to its length watcher in initViews.
     */
    public static final int MAX_LENGTH_ADDRESS_NAME = 12;
    public static final int MAX_LENGTH_ADDRESS_GROUP = 10;
    /**
     * Compared with the raw, untrimmed length of the mobile text in contentCheck, so a value
     * shorter than 11 characters fails and any longer value passes.
     */
    private static final int MIN_LENGTH_MOBILE = 11;

    /**
     * Result codes of contentCheck; onTopRightBtnClick maps 1 and 2 to warning dialogs and 4 to
     * the save or map-picker path.
     */
    private static final int CONTENT_NOT_FULL = 1;
    private static final int CONTENT_NOT_MOBILE_LAKE = 2;
    private static final int CONTENT_OK = 4;

    // ---------------------- fields ---------------------- //
    private LinearLayout mLayoutContainer;
    private TextView mTxtTopTitle;
    private Button mBtnOk;
    private ImageButton mBtnBack;
    private ImageButton mBtnLocation;
    private JDProgressBar mProgressBar;
    private JDProgressBar mLocationProgressBar;
    private ImageView mImgArrow;
    private TextView mTxtCurrentPoi;// 当前Poi点
    private EditText mEditName;
    private EditText mEditMobile;
    private EditText mEditDetail; // 门牌号
    private TextView mEditCity;// 城市

    private View mRootView;
    /**
     * Screen size read in initViews and used to size the popup that makePopupWindow builds.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private MyInfoPoiFinderWindow mPoiFinder;
    private MyInfoRecommendPoiWindow mRecommendPoi;

    /**
     * Cities loaded by getAllCities, null until that succeeds; both city adapters and getCityIndex
     * read it directly, which is why popWindow refuses to open the picker while it is null.
     */
    private ArrayList<MyInfoCityItem> mAllCities;

    /**
     * 新/编辑地址数据
     */
    private MyInfoShippingAddress mShippingAddress;

    /**
     * Read from the "flag" extra; it sets the title, decides whether the login mobile is
     * prefilled, and is passed on to the save call and the map picker.
     */
    private boolean mIsNewAddress = true;
    /**
     * Arrow rotations: the in animation runs when the city picker opens and the out one when it is
     * dismissed, and fillAfter keeps the arrow at its end angle.
     */
    private Animation mAnmRotIn;
    private Animation mAnmRotOut;
    public static final String DEFAULT_CITY_NAME = "北京";
    private static boolean mIsSaving;
    /**
     * True between onResume and onStop; a location result that arrives while it is false only
     * resets the location button.
     */
    private boolean mIsAlive;
    /**
     * Set while a city wheel is being dragged and cleared when it settles; the wheels in both the
     * dialog and the popup write it.
     */
    private boolean scrolling = false;
    private View linear_tip;
    private TextView shopname;
    /**
     * Store name, store id, org code and sku id come from intent extras; the store id goes into
     * the range check, and all four feed the rebuy hand-off after a save.
     */
    private String StoreName;
    private String StoreId;
    private String orgCode;
    private String skuId;
    /**
     * Parsed from the "json" extra with Gson; it supplies the starting address, the sku lists and
     * the order type.
     */
    private CartAndPayData cartAndPayData;
    private List<skuinfo> skuInfoMap;
    private List<ProductVO> skus;
    /**
     * Its getType value of 1, 2 or 3 picks the rebuy hand-off after a save, and getDialogtips
     * labels the first button of the out-of-range dialog.
     */
    private OrderGoType type;
    private boolean mIsAutoTextFocused = false;
    private View empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_rebuy_edit_address_activity);
        // Views are bound before the extras are read because the store-name hint below writes to
        // shopname.
        ViewInject();
        AndroidBug5497Workaround.assistActivity(this); // 添加虚拟键盘监听

        // 首先需要获得页面跳转的数据
        Intent intent = getIntent();
        // The extras read below use the keys "flag", "json", "storename", "storeId", "orgCode" and
        // "skuId".
        Bundle b = intent.getExtras();
        Gson gson = new Gson();
        mIsNewAddress = b.getBoolean("flag");
        cartAndPayData = gson.fromJson(b.getString("json"),
                CartAndPayData.class);
        StoreName = b.getString("storename");
        StoreId = b.getString("storeId");
        orgCode = b.getString("orgCode");
        skuId = b.getString("skuId");
        mShippingAddress = cartAndPayData.getAdress();
        skuInfoMap = cartAndPayData.getSkuinfoList();
        skus = cartAndPayData.getSkus();
        type = cartAndPayData.getType();
        if (!TextUtils.isEmpty(StoreName)) {
            String str = "请填写 " + StoreName + " 配送范围内地址";
            SpannableString AStyle = new SpannableString(str);
            // The span runs from index 3 to 4 plus the name length, and "请填写 " is four characters
            // long; with a three-character name the span is 3 to 7, which colours the space before
            // the name and the name itself.
            AStyle.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.grassgreen)), 3, 4 + StoreName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopname.setText(AStyle);
        } else {
            shopname.setText("");
        }

        if (mShippingAddress == null) { // 如果没有之前的地址数据，新建一个新的
            mShippingAddress = new MyInfoShippingAddress();
        }
        // initViews runs last because fillViewIfEdit and the listeners it registers read
        // mShippingAddress, which is non-null from this point on.
        initViews();
    }

    /**
     * Binds every view field by id from the window; it must run before any other method here
     * touches a view.
     */
    public void ViewInject() {
        mLayoutContainer = (LinearLayout) getWindow().findViewById(
                R.id.layout_myinfo_ea_container);
        mTxtTopTitle = (TextView) getWindow()
                .findViewById(R.id.txtLeftTitle);
        mBtnOk = (Button) getWindow().findViewById(
                R.id.btn_top_bar_right);
        mBtnBack = (ImageButton) getWindow().findViewById(
                R.id.btn_top_bar_left);

        mProgressBar = (JDProgressBar) getWindow().findViewById(
                R.id.myinfo_edit_progress_bar);
        mLocationProgressBar = (JDProgressBar) getWindow()
                .findViewById(R.id.myinfo_locate_progress_bar);

        linear_tip = getWindow().findViewById(R.id.linear_tip);
        shopname = (TextView) getWindow().findViewById(R.id.shopname);
        empty = getWindow().findViewById(R.id.view_home_address_empty);
        mImgArrow = (ImageView) getWindow().findViewById(R.id.arrow);
        mEditName = (EditText) getWindow().findViewById(
                R.id.edit_myinfo_ea_name);
        mEditMobile = (EditText) getWindow().findViewById(
                R.id.edit_myinfo_ea_mobile);
        mEditDetail = (EditText) getWindow().findViewById(
                R.id.edit_myinfo_ea_detail);
        mEditCity = (TextView) getWindow().findViewById(
                R.id.edit_myinfo_ea_city);
        mBtnLocation = (ImageButton) getWindow().findViewById(
                R.id.btn_myinfo_get_poi);
        mTxtCurrentPoi = (TextView) getWindow().findViewById(
                R.id.autotxt_myinfo_ea_poi);

    }

    /**
     * 初始化界面UI
     */
    private void initViews() {
        // The form is filled from the address first, so for a new address the login mobile set
        // below replaces any mobile the address carried.
        fillViewIfEdit();
        mRootView = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        mScreenWidth = StatisticsReportUtil.getScreenWidth();
        mScreenHeight = StatisticsReportUtil.getScreenHeight();
        // This top-bar button stays hidden, so saving goes through the submit button, which calls
        // the same onTopRightBtnClick.
        mTxtTopTitle.setText(mIsNewAddress ? "新建收货地址" : "修改收货地址");
        mBtnOk.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUser().mobileNum)) {
            if (mIsNewAddress) {
                mEditMobile.setText(LoginHelper.getInstance().getLoginUser().mobileNum);
            }
        }
        mBtnOk.setText("保存");
        // 设置名字最大输入长度
        mEditName.addTextChangedListener(new TextLengthWatcher(mEditName,
                MAX_LENGTH_ADDRESS_NAME));
        // 初始化poi查询窗口对象
        mPoiFinder = new MyInfoPoiFinderWindow();
        // POI search window, given getCity() when it is registered; a clicked result overwrites
        // the coordinates, POI, city and county of the shared address and updates the city and POI
        // fields.
        mPoiFinder.registListener(mContext, new MyInfoPoiFinderWindow.IPoiGetEventListener() {

            @Override
            public void onPoiItemClicked(MyInfoPoiItem item) {
                if (item != null && mShippingAddress != null
                        && item.getLocation() != null) {
                    mShippingAddress.setLatitude((item.getLocation()
                            .getLat()));
                    mShippingAddress.setLongitude((item.getLocation()
                            .getLng()));
                    mShippingAddress.setPoi(item.getTitle());
                    // Parsing happens after the coordinates and POI are set. Both codes are parsed
                    // before either ID is stored, so if one does not parse neither ID changes, and
                    // the names below are still updated.
                    try {
                        int cityId = Integer.parseInt(item.getCityCode());
                        mShippingAddress.setCountyId(Integer.parseInt(item
                                .getDistrictCode()));
                        mShippingAddress.setCityId(cityId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mShippingAddress.setCityName(item.getCity());
                    mShippingAddress.setCountyName(item.getDistrict());

                    mEditCity.setText(item.getCity() != null ? item.getCity()
                            : "");
                    mTxtCurrentPoi.setText(item.getTitle());

                }
            }

            @Override
            public void onGetPoiResult(List<MyInfoPoiItem> poiList) {

            }

            @Override
            public void onNoPoiGot() {
                // Clearing only the coordinates makes hasCoordinate false, so a later save goes to
                // the map picker instead of the range check.
                clearPositionData();
            }
        }, getCity(), empty);

        // 选择城市内容
        mEditCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popWindow();
                }
                // Returning false leaves the touch to the view's normal handling. The field is not
                // clickable, so of a tap only the down event reaches this listener.
                return false;
            }
        });

        mTxtCurrentPoi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A POI search needs a city name first; once one is set, the window is opened with
                // the current POI text.
                if (mShippingAddress != null
                        && mShippingAddress.getCityName() == null) {
                    ShowTools.toast(ALERT_NO_CITY_SELECTED);
                } else if (mPoiFinder != null) {
                    mPoiFinder.showPoiWindow(mTxtCurrentPoi.getText()
                            .toString());
                }

            }
        });

        // This button and the hidden top-bar button both lead to onTopRightBtnClick.
        findViewById(R.id.btn_myinfo_ea_submit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTopRightBtnClick();
                    }
                });

        // 事先把全部城市载入进来
        handleMobileView();
        // Starts the city load that the picker waits for; until it finishes, the progress bar
        // marks it as running.
        getAllCities();

        mAnmRotIn = AnimationUtils.loadAnimation(mContext,
                R.anim.myinfo_edit_rotate_in);
        mAnmRotOut = AnimationUtils.loadAnimation(mContext,
                R.anim.myinfo_edit_rotate_out);

        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackBtnClick();

            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTopRightBtnClick();

            }
        });
        mBtnLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBtnLocationClick();

            }
        });

    }

    /**
     * Zero coordinates are this screen's marker for an unknown position, because hasCoordinate and
     * onLocationSuccess both treat 0 as missing.
     */
    private void clearPositionData() {
        if (mShippingAddress != null) {
            mShippingAddress.setLatitude(0.0);
            mShippingAddress.setLongitude(0.0);
        }
    }

    /**
     * 选择城市
     */
    private void popWindow() {
        // The progress bar doubles as the loading flag: getAllCities shows it before the request
        // and hides it on failure or on a non-null result, so the picker is not opened while it is
        // visible.
        if (mProgressBar.isShown()) {
            ShowTools.toastLong("城市数据获取中，请稍候...");
        } else if (mAllCities == null) {
            ShowTools.toastLong("网络异常，请返回后重新进入该页面！");
        } else {
            // TYPE_NULL and the explicit hide keep the soft keyboard from covering the bottom
            // dialog.
            mEditCity.setInputType(InputType.TYPE_NULL);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditCity.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // SelectCityDialog builds its wheel in its constructor and positions it with
            // getCityIndex on the city currently shown.
            SelectCityDialog selectCityDialog = new SelectCityDialog(this,
                    R.layout.myinfo_edit_address_city_county_home);
            selectCityDialog.show();
            // 选择城市对话框消失时恢复箭头方向
            selectCityDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (null != mAnmRotOut && null != mImgArrow) {
                                mImgArrow.startAnimation(mAnmRotOut);
                                mAnmRotOut.setFillAfter(true);
                            }
                        }
                    });
            // 选择城市对话框弹出时转动箭头方向
            if (null != mAnmRotIn && null != mImgArrow) {
                mImgArrow.startAnimation(mAnmRotIn);
                mAnmRotIn.setFillAfter(true);
            }
        }
    }

    /**
     * Returns the address's city name, or "" when the address or the name is null or empty; a null
     * city name yields "", and "上海" yields "上海".
     */
    private String compandCity() {
        StringBuilder sb = new StringBuilder();

        sb = stringBuilder(
                sb,
                mShippingAddress == null ? "" : mShippingAddress.getCityName());
        return sb != null ? sb.toString() : "";
    }

    /**
     * Copies POI, mobile, detail, name and city from the shared address into the form fields.
     */
    private void fillViewIfEdit() {
        if (mShippingAddress != null) {
            mTxtCurrentPoi.setText(mShippingAddress.getPoi());
            mEditMobile.setText(mShippingAddress.getMobile());
            mEditDetail.setText(mShippingAddress.getAddressDetail());
            mEditName.setText(mShippingAddress.getName());
            mEditCity.setText("" + compandCity());
        }
    }

    /**
     * Appends result to src unless result is null or empty, then returns src; a null src stays
     * null, and compandCity turns that into "".
     */
    private StringBuilder stringBuilder(StringBuilder src, String result) {
        if (null == src) {
            src = null;
        } else {
            src.append(TextUtils.isEmpty(result) ? "" : result);
        }
        return src;
    }

    /**
     * Falls back to DEFAULT_CITY_NAME when there is no address or no city name; otherwise it
     * returns the stored name.
     */
    private String getCity() {

        return mShippingAddress == null ? DEFAULT_CITY_NAME
                : (mShippingAddress.getCityName() == null ? DEFAULT_CITY_NAME
                        : mShippingAddress.getCityName());
    }

    /**
     * Wrapped in runOnUiThread so the city-load callbacks can call it from any thread; the
     * progress bar and the picker arrow are shown in turn, never together.
     */
    private void showProgressBarInThread(final boolean show) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (null != mProgressBar) {
                    mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (null != mImgArrow) {
                    mImgArrow.setVisibility(show ? View.GONE : View.VISIBLE);
                }

            }
        });
    }

    /**
     * A position counts only when latitude and longitude are both non-zero; 39.9 with 0 gives
     * false, which sends a save to the map picker.
     */
    private boolean hasCoordinate() {
        if (mShippingAddress != null && mShippingAddress.getLatitude() != 0
                && mShippingAddress.getLongitude() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the form into the address and opens the map picker with it so the missing coordinates
     * can be set; the "flag" entry is false and "isnew" carries mIsNewAddress.
     */
    private void gotoMapPicker() {

        if (mShippingAddress != null) {
            mShippingAddress.setPoi(mTxtCurrentPoi.getText().toString());
            mShippingAddress.setMobile(mEditMobile.getText().toString());
            mShippingAddress
                    .setAddressDetail(mEditDetail.getText().toString());
            // Address type 1 is set here and in saveData alike.
            mShippingAddress
                    .setAddressType(1);
            mShippingAddress.setName(mEditName.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("mappicker", mShippingAddress);
            bundle.putBoolean("flag", false);
            bundle.putBoolean("isnew", mIsNewAddress);
            Router.getInstance().open("main.address.activity.MyInfoMapPickerActivity", this,
                    bundle);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of whichever view is hidden, so the bar and the
     * button swap in place.
     */
    private void handleBtnLocationStatus(final boolean showProgress) {
        mLocationProgressBar.setVisibility(showProgress ? View.VISIBLE
                : View.INVISIBLE);
        mBtnLocation.setVisibility(showProgress ? View.INVISIBLE
                : View.VISIBLE);
    }

    /**
     * Accepts a located address only with a POI, city and county ids and names, and non-zero
     * coordinates; it then asks whether the city is served and copies the values into the shared
     * address only in onSupport.
     */
    private void onLocationSuccess(final MyInfoShippingAddress obj) {

        if (obj == null || mShippingAddress == null || obj.getPoi() == null
                || obj.getCityId() == DEFAULT_INDEX_ERROR
                || obj.getCityName() == null
                || obj.getCountyId() == DEFAULT_INDEX_ERROR
                || obj.getCountyName() == null || obj.getLatitude() == 0
                || obj.getLongitude() == 0) {
            ShowTools.toast("自动定位失败，请手动输入内容");
            handleBtnLocationStatus(false);
            return;
        }
        MyInfoUtil.hasPdjServiceByCityId(mContext, obj.getCityId(),
                new MyInfoUtil.QueryCityListener() {

                    @Override
                    public void onNotSupport() {
                        ShowTools.toast("抱歉，当前城市未开通服务，请到其它城市看看吧");
                        handleBtnLocationStatus(false);
                    }

                    @Override
                    public void onGetFailed() {
                        ShowTools.toast("自动定位失败，请手动输入内容");
                        handleBtnLocationStatus(false);
                    }

                    @Override
                    public void onSupport(MyInfoCityItem myInfoCityItem) {
                        mShippingAddress.setPoi(obj.getPoi());
                        mShippingAddress.setCityId(obj.getCityId());
                        mShippingAddress.setCityName(obj.getCityName());
                        mShippingAddress.setCountyId(obj.getCountyId());
                        mShippingAddress.setCountyName(obj.getCountyName());
                        mShippingAddress.setLatitude((obj.getLatitude()));
                        mShippingAddress.setLongitude((obj.getLongitude()));
                        mTxtCurrentPoi.setText(mShippingAddress.getPoi());
                        mEditCity.setText("" + compandCity());
                        // The new city goes out on the event bus after the form shows it.
                        changeCity(obj.getCityName());
                        handleBtnLocationStatus(false);
                    }
                });
    }

    /**
     * Handles results from the location button: a result after onStop is dropped, a result without
     * a city name is reported as unsupported, and otherwise the recommended POI list for that city
     * opens.
     */
    private void onLocationSuccessNew(final MyInfoShippingAddress obj) {
        if (!mIsAlive) {
            handleBtnLocationStatus(false);
            return;
        }
        if (obj == null || obj.getCityName() == null) {
            ShowTools.toast("抱歉，当前城市未开通服务，请到其它城市看看吧");
            handleBtnLocationStatus(false);
            return;
        } else {
            initRecommendPoiView(obj.getCityName());
        }
    }

    /**
     * The button is reset first because the location request has ended; the recommended POI the
     * user picks then fills the address.
     */
    private void initRecommendPoiView(String cityName) {
        handleBtnLocationStatus(false);
        // 推荐poi结果
        mRecommendPoi = new MyInfoRecommendPoiWindow();
        mRecommendPoi.registListener(mContext, new MyInfoPoiFinderWindow.IPoiGetEventListener() {

            @Override
            public void onPoiItemClicked(MyInfoPoiItem item) {

                // A recommended POI is accepted only with a title, a city, a district and positive
                // coordinates, so hasCoordinate is true after it is stored.
                if (mShippingAddress != null && item != null
                        && !TextUtils.isEmpty(item.getTitle())
                        && !TextUtils.isEmpty(item.getCity())
                        && !TextUtils.isEmpty(item.getDistrict())
                        && item.getLocation() != null
                        && item.getLocation().getLat() > 0
                        && item.getLocation().getLng() > 0) {
                    mShippingAddress.setPoi(item.getTitle());
                    mShippingAddress.setCityName(item.getCity());
                    mShippingAddress.setCountyName(item.getDistrict());
                    mShippingAddress.setLatitude(item.getLocation().getLat());
                    mShippingAddress.setLongitude(item.getLocation().getLng());

                    // Unlike the search window, each id is stored right after it is parsed; if the
                    // adcode parses but the district code does not, the city id changes and the
                    // county id keeps its old value.
                    try {
                        mShippingAddress.setCityId(Integer.parseInt(item
                                .getAdcode()));
                        mShippingAddress.setCountyId(Integer.parseInt(item
                                .getDistrictCode()));
                    } catch (NumberFormatException e) {
                        DLog.e(TAG, e.toString());
                    }

                    mTxtCurrentPoi.setText(mShippingAddress.getPoi());
                    mEditCity.setText("" + compandCity());
                    changeCity(item.getCity());
                } else {
                    ShowTools.toast("自动定位失败，请手动输入内容");
                }
            }

            @Override
            public void onGetPoiResult(List<MyInfoPoiItem> poiList) {
            }

            @Override
            public void onNoPoiGot() {
            }
        }, cityName, empty);

        // The window opens only after its listener is registered.
        mRecommendPoi.showPoiWindow();
    }

    /**
     * The spinner replaces the button until onSuccess or onFailed resets it.
     */
    private void onBtnLocationClick() {
        handleBtnLocationStatus(true);
        LocationHelper.getInstance().startLocation(
                new OnBackListener<MyInfoShippingAddress, String>() {

                    @Override
                    public void onSuccess(MyInfoShippingAddress obj) {
                        onLocationSuccessNew(obj);
                    }

                    @Override
                    public void onFailed(String obj, int errorCode) {
                        ShowTools.toast("自动定位失败，请手动输入内容");
                        handleBtnLocationStatus(false);
                    }
                });

    }

    /**
     * eventBus comes from the base activity; nothing is posted when it or the city is null.
     */
    private void changeCity(final String city) {
        if (eventBus != null && city != null) {
            eventBus.post(new CityChangedEvent(city));
        }
    }

    /**
     * Steps run in order: hide the keyboard, check the network, validate the form, then either
     * range-check and save or open the map picker when coordinates are missing.
     */
    private void onTopRightBtnClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditCity.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // A network type name of "UNKNOWN" is treated as no connection and stops the save.
        if (StatisticsReportUtil.getNetworkTypeName(mContext).equals("UNKNOWN")) {
            ShowTools.toast("当前无网络，请稍后再试！");
        } else {
            // Only codes 1, 2 and 4 can come back from contentCheck.
            int what = contentCheck();
            if (what == CONTENT_OK) {
                if (hasCoordinate()) {
                    saveData();
                } else {
                    gotoMapPicker();
                }
            } else if (what == CONTENT_NOT_FULL) {
                JDDJDialogFactory
                        .createDialog(this)
                        .setTitle("提示")
                        .setMsg("请将所有信息填写完整！")
                        .setFirstOnClickListener("确定",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
            } else if (what == CONTENT_NOT_MOBILE_LAKE) {
                JDDJDialogFactory
                        .createDialog(this)
                        .setTitle("提示")
                        .setMsg("请输入正确格式手机号！")
                        .setFirstOnClickListener("确定",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
            }
        }
    }

    private void onBackBtnClick() {
        this.finish();
    }


    /**
     * Copies the visible form values into the shared address and starts the range check with its
     * stored coordinates; the address is saved only from that check's response.
     */
    private void saveData() {

        if (mShippingAddress != null) {
            mShippingAddress.setPoi(mTxtCurrentPoi.getText().toString());
            mShippingAddress.setMobile(mEditMobile.getText().toString());
            mShippingAddress
                    .setAddressDetail(mEditDetail.getText().toString());
            mShippingAddress
                    .setAddressType(1);
            mShippingAddress.setName(mEditName.getText().toString());
            CheckIsContainStoreId(StoreId,mShippingAddress.getLongitude(),mShippingAddress.getLatitude());
        }

    }

    /**
     * Asks the server whether the store delivers to the given point; the address is saved only
     * when the parsed response has code "0", a result, and exists set to true.
     */
    public void CheckIsContainStoreId(String StoreId, Double longitude, Double latitude)
    {
        RequestEntity requestEntity = ServiceProtocol.checkcontainstoreId(StoreId, longitude, latitude);
        JDListener<String> jdListener = new JDListener<String>()
        {
            CheckContainStoreIdData checkContainStoreIdData;
            @Override
            public void onResponse(String s)
            {
                Gson gson = new Gson();
                checkContainStoreIdData = gson.fromJson(s,CheckContainStoreIdData.class);
                // Needs a parsed body, code "0" and a result object; any other response falls to
                // the message branch below.
                if (checkContainStoreIdData!=null&&checkContainStoreIdData.getCode().equals("0")&&checkContainStoreIdData.getResult()!=null)
                {
                    if (checkContainStoreIdData.getResult().getExists()){
                        // The save and the reload of the last-used address must both succeed
                        // before the rebuy continues; if either fails, a toast is shown and this
                        // page stays open.
                        MyInfoUtil.saveData(mContext, mIsNewAddress, mShippingAddress, new OnBackListener<String, String>() {

                            @Override
                            public void onSuccess(String obj) {
                                MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {

                                    @Override
                                    public void onSuccess(MyInfoShippingAddress obj) {
                                        if (obj != null) {
                                            obj.setFrom(1); // 选择的位置信息由手动选择提供
                                            // The refreshed address becomes the current shipping
                                            // address before the rebuy request is built.
                                            MyInfoHelper.setMyInfoShippingAddress(obj);

                                            // Built with an empty string and 0.0, 0.0 as its first
                                            // three arguments, then the store id, the getUUIDMD5
                                            // value, the sku lists, org code and store name.
                                            RebuyFatotries rebuyFatotries = new RebuyFatotries("", 0.0, 0.0, StoreId, StatisticsReportUtil.getUUIDMD5(), skuInfoMap, orgCode, StoreName, skus, null, null, "");
                                            // Type 1 continues the rebuy directly, 2 opens the
                                            // store and 3 opens the item for skuId; each type
                                            // value matches one of these checks at most.
                                            if (type.getType() == 1)
                                            {
                                                ReBuyTools.getInstance(mContext).IsSingleProduct(rebuyFatotries);
                                            }
                                            if (type.getType() == 2)
                                            {
                                                ReBuyTools.getInstance(mContext).GotoShopDetail(StoreId, orgCode);
                                            }
                                            if (type.getType() == 3)
                                            {
                                                ReBuyTools.getInstance(mContext).GotoGoodDetail(StoreId, orgCode, skuId);
                                            }
                                            ReBuyTools.getInstance(mContext).addressSelecte.popupWindow.dismiss();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String obj, int errorCode) {
                                        ShowTools.toast(obj);
                                    }
                                }, "");
                            }

                            @Override
                            public void onFailed(String obj, int status) {
                                ShowTools.toast(obj);
                            }
                        }, mLayoutContainer);
                    }else {
                        // Not cancelable, so the user must choose: the first button, labelled by
                        // the order type, dismisses the helper's popup and closes this page, and
                        // the second is labelled for changing the address.
                        JDDJDialogFactory.createDialog(OrderRebuyEditAddressActivity.this.mContext).setCancelable(false).setTitle("温馨提示").setMsg("该地址已超出配送范围！")
                                .setFirstOnClickListener(type.getDialogtips(), new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view) {
                                        OrderListBack result = new OrderListBack();
                                        ReBuyTools.getInstance(OrderRebuyEditAddressActivity.this.mContext).addressSelecte.popupWindow.dismiss();
                                        finish();
                                    }
                                }).setSecondOnClickListener("修改地址", null, true).show();
                    }

                }else {
                    // A failed check shows the server message only when one is present; otherwise
                    // nothing is shown.
                    if (checkContainStoreIdData!=null&&!TextUtils.isEmpty(checkContainStoreIdData.getMsg()))
                    {
                        ShowTools.toast(checkContainStoreIdData.getMsg());
                    }

                }

            }
        };

        // Network errors show the returned message, so a failed range check is reported to the user.
        JDErrorListener jdErrorListener = new JDErrorListener()
        {
            @Override
            public void onErrorResponse(String s, int i) {
                ShowTools.toast(s);
            }
        };

        // The request is queued under this activity's request tag.
        JDStringRequest request = new JDStringRequest(requestEntity,jdListener,jdErrorListener);
        PDJRequestManager.addRequest(request, getRequestTag());

    }

    /**
     * 保存ID到本地
     *
     * @param id
     *            ID信息
     */
    public static void saveAddressIdLocal(int id) {
        // Stored in the private "address" preferences file under KEY_ADDRESS_ID; commit writes
        // synchronously and replaces any earlier id.
        SharedPreferences pre = JDApplication.getInstance().getSharedPreferences(
                STORE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(KEY_ADDRESS_ID, id);
        editor.commit();

    }

    /**
     * Shows the progress bar, then loads the city list; only a non-null result is kept, and on
     * failure a toast is posted and the bar is hidden.
     */
    private void getAllCities() {
        showProgressBarInThread(true);
        MyInfoUtil.getAllCities(mContext,
                new MyInfoUtil.OnGetAllCitiesCompletedListener() {

                    @Override
                    public void onSuccess(ArrayList<MyInfoCityItem> result) {
                        if (result != null) {
                            mAllCities = result;
                            showProgressBarInThread(false);
                        }
                    }

                    @Override
                    public void onFailed() {
                        ShowTools.toastInThread("未找到城市信息，请稍后再试");
                        showProgressBarInThread(false);
                    }
                });
    }

    /**
     * Returns CONTENT_NOT_FULL if name, mobile, detail, city or POI is blank after trimming, else
     * CONTENT_NOT_MOBILE_LAKE when the untrimmed mobile is under 11 characters, else CONTENT_OK;
     * with every field filled and a ten-digit mobile, it returns 2.
     */
    private int contentCheck() {
		if (TextUtils.isEmpty(mEditName.getText().toString().trim())
				|| TextUtils.isEmpty(mEditMobile.getText().toString().trim())
				|| TextUtils.isEmpty(mEditDetail.getText().toString().trim())
				|| TextUtils.isEmpty(mEditCity.getText().toString().trim())
				|| TextUtils.isEmpty(mTxtCurrentPoi.getText().toString().trim())) {
			return CONTENT_NOT_FULL;
		} else {
			if (mEditMobile.getText().length() < MIN_LENGTH_MOBILE) {
				return CONTENT_NOT_MOBILE_LAKE;
			} else {
				return CONTENT_OK;
			}
		}
	}

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop so location results that arrive late are ignored while the page is not
        // visible.
        mIsAlive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAlive = true;

    }

    /**
     * Returns the index of the first city whose area name contains the text in the city field, or
     * 0; a field reading "北京" selects the first entry that includes it.
     */
    private int getCityIndex() {
		int index = DEFAULT_INDEX_CITY;
		if (mEditCity != null && !TextUtils.isEmpty(mEditCity.getText())) {
			String cityName = mEditCity.getText().toString();
			if (cityName != null) {
				for (int i = 0; i < mAllCities.size(); i++) {
					MyInfoCityItem cityItem = mAllCities.get(i);
					if (cityItem.getAreaName().indexOf(cityName) != -1) {
						index = i;
						return index;
					}
				}
			}
		}
		return index;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the POI finder, and closes the recommended POI window if one was created.
        if (mPoiFinder != null) {
            mPoiFinder.onDestroy();
        }
        if (mRecommendPoi != null) {
            mRecommendPoi.dismissWindow();
        }
    }

    /**
     * Builds a city picker as a PopupWindow with the same wheel and buttons as SelectCityDialog;
     * it spans the screen width and is half the screen height minus 200 px, so a 1920 px screen
     * gives 760.
     */
    @SuppressLint("NewApi")
    @TargetApi(3)
    private PopupWindow makePopupWindow(Context cx) {
        final PopupWindow window = new PopupWindow(cx);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View contentView = inflater.inflate(
                R.layout.myinfo_edit_address_city_county_home, null);
        window.setContentView(contentView);
        window.setWidth(mScreenWidth);
        window.setHeight(mScreenHeight / 2 - 200);
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.myinfo_gg_activity_animation); // 添加动画
        // 选择城市对话框消失时恢复箭头方向
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (null != mAnmRotOut && null != mImgArrow) {
                    mImgArrow.startAnimation(mAnmRotOut);
                    mAnmRotOut.setFillAfter(true);
                }
            }
        });
        final WheelView city = (WheelView) contentView.findViewById(R.id.city);
        city.setVisibleItems(7);
        CityAdapter cityAdapter = new CityAdapter(this);
        city.setViewAdapter(cityAdapter);

        city.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                }
            }
        });

        city.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
            }
        });
        // Starts on the city currently shown in the form.
        city.setCurrentItem(getCityIndex());

        Button btnOk = (Button) contentView
                .findViewById(R.id.btn_myinfo_edit_sel_city_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Guards the wheel lookup below, because an empty list has no item for the current
                // index to point at.
                if (mAllCities == null || mAllCities.size() == 0) {
                    ShowTools.toast("数据错误，请稍后再试...");
                    return;
                }
                boolean isValueOk = false;
                MyInfoCityItem cityItem = mAllCities.get(city
                        .getCurrentItem());
                if (cityItem != null) {
                    // Only the city id and name change here; the county keeps its old values.
                    mShippingAddress.setCityId(cityItem.getAreaCode());
                    mShippingAddress.setCityName(cityItem.getAreaName());
                    changeCity(cityItem.getAreaName());
                    isValueOk = true;
                }
                if (!isValueOk) {
                    ShowTools.toast("数据错误，请稍后再试...");
                    return;
                }
                // The form shows the picked name, and the position and POI are reset because they
                // belonged to the earlier city, so hasCoordinate stays false until a new POI is
                // chosen.
                mEditCity.setText(mShippingAddress.getCityName());
                clearPositionData(); // 清除定位信息
                mTxtCurrentPoi.setText("");// 选择城市后清除上一个地址信息
                window.dismiss();
            }
        });
        Button btnCancel = (Button) contentView
                .findViewById(R.id.btn_myinfo_edit_sel_city_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });

        return window;
    }

    /**
     * Wheel adapter that reads mAllCities live, so it must be bound only after the list has
     * loaded; each item's text is a city's area name.
     */
    private class CityAdapter extends AbstractWheelTextAdapter {
        protected CityAdapter(Context context) {
            super(context, R.layout.myinfo_edit_address_city, NO_RESOURCE);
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
     * Wheel adapter over the county list it is given; a null list gives zero items, and an index
     * past the end gives null text.
     */
    private class CountyAdapter extends AbstractWheelTextAdapter {
        private ArrayList<MyInfoCountyItem> allCounties;

        protected CountyAdapter(Context context,
                ArrayList<MyInfoCountyItem> counties) {
            super(context, R.layout.myinfo_edit_address_county, NO_RESOURCE);
            allCounties = counties;
            setItemTextResource(R.id.county_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);

            return view;
        }

        @Override
        public int getItemsCount() {
            return allCounties == null ? 0 : allCounties.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return allCounties != null
                    && index <= (allCounties.size() - 1) ? allCounties.get(
                    index).getAreaName() : null;
        }
    }

    /**
     * Any touch on the mobile field clears text that contains an asterisk, so such a number is
     * retyped in full; returning false lets the field still take focus and place the cursor.
     */
    private void handleMobileView() {
        if (mEditMobile != null) {
            mEditMobile.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mEditMobile.getText().toString().indexOf("*") != -1) {
                        mEditMobile.setText("");
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 收到销毁事件时关闭当前页面
     *
     * @param event
     *            destory event
     */
    public void onEventMainThread(DestoryActivityEvent event) {
        this.finish();
    }

    /**
     * Bottom city picker that does all its wiring in its constructor, reading mAllCities through
     * the adapter and the shown city through getCityIndex; popWindow creates it after its loading
     * checks.
     */
    private class SelectCityDialog extends PushFromBottomDialog {
        public SelectCityDialog(Context context, int layoutId) {
            super(context, layoutId);
            final WheelView city = (WheelView) findViewById(R.id.city);
            city.setVisibleItems(7);
            CityAdapter cityAdapter = new CityAdapter(context);
            city.setViewAdapter(cityAdapter);

            city.addChangingListener(new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {
                    if (!scrolling) {
                    }
                }
            });

            city.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    scrolling = true;
                }

                public void onScrollingFinished(WheelView wheel) {
                    scrolling = false;
                }
            });
            // Positions the wheel on the city in the form, or on the first city when none matches.
            city.setCurrentItem(getCityIndex());

            Button btnOk = (Button) findViewById(R.id.btn_myinfo_edit_sel_city_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Same guard as the popup: with an empty list there is no city for the wheel's
                    // index to select.
                    if (mAllCities == null || mAllCities.size() == 0) {
                        ShowTools.toast("数据错误，请稍后再试...");
                        return;
                    }
                    boolean isValueOk = false;
                    MyInfoCityItem cityItem = mAllCities.get(city
                            .getCurrentItem());
                    if (cityItem != null) {
                        // Only the city id and name change here; the county keeps its old values.
                        mShippingAddress.setCityId(cityItem.getAreaCode());
                        mShippingAddress.setCityName(cityItem.getAreaName());
                        changeCity(cityItem.getAreaName());
                        isValueOk = true;
                    }
                    if (!isValueOk) {
                        ShowTools.toast("数据错误，请稍后再试...");
                        return;
                    }
                    // The form shows the picked name, and the position and POI are reset because
                    // they belonged to the earlier city.
                    mEditCity.setText(mShippingAddress.getCityName());
                    clearPositionData(); // 清除定位信息
                    mTxtCurrentPoi.setText("");// 选择城市后清除上一个地址信息
                    // Dismissing runs the listener set in popWindow, which rotates the arrow back.
                    SelectCityDialog.this.dismiss();
                }
            });
            Button btnCancel = (Button) findViewById(R.id.btn_myinfo_edit_sel_city_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    SelectCityDialog.this.dismiss();
                }
            });
        }

    }
}
