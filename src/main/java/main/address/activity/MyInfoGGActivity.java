/*
 * Runs an address-selection flow in a centered dialog, choosing its path from a request type read
 * from the intent. Type 1 shows the dialog at once. Type 2 first requires login, then either
 * reports the stored address to the caller's listener or shows the dialog. Type 3 fetches the last
 * used address and shows the dialog only when none exists. The dialog's buttons are wired right
 * after it appears, while the address list request and location start are deferred. The activity
 * is also its own location listener. Every exit goes through closeActivity, which dismisses the
 * dialog, stops location and finishes after a short delay.
 */
package main.address.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.AddressRangeData;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddressResult;
import jd.MyInfoCityItem;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.config.Constant;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import com.weltetia.common.utils.DataIntent;
import jd.utils.OnBackListener;
import jd.utils.ShowTools;
import jd.utils.StatisticsReportUtil;
import jd.view.CustomAlertDialog;

import main.address.adapter.MyInfoAddressAdapter;
import main.address.util.MyInfoAddressSelectorUtil;

public class MyInfoGGActivity extends BaseActivity implements OnBackListener<MyInfoShippingAddress, String> {

    private static final String DIALOG_TITLE = "在此位置新建地址：";

    /**
     * Milliseconds between showing the dialog and running initViewsDelay.
     */
    private static final int TIME_DELAY = 200;

    private Button mBtnNew;

    private View mViewVerticalDividor;

    private Button mBtnImportJd;

    private ListView mListView;

    private TextView mTxtSel;

    private TextView mTxtSel1;

    private ListViewManager pullNextListManager;
    private String mStoreId;

    private PDJListViewAdapter pdjDownloadListAdapter;

    /**
     * Overwritten in onCreate. The values 1, 2 and 3 select the branches in handleLogic, onKeyDown
     * and onRestart.
     */
    private int mCurRequestType = 1;

    private View mRootView;

    private TextView mTxtPoi;

    private LinearLayout mLayoutNoAddress;

    /**
     * Latest list delivered by the list manager's onComplete. It is handed to maxAmountCheck
     * before any new or imported address is allowed.
     */
    private List mList;

    private LinearLayout mDialogView;

    /**
     * False while the address list request is running and true once it completes. The new, import
     * and POI clicks do nothing useful until it is true.
     */
    private boolean mCanClick;

    /**
     * Set only by a successful location callback and cleared in closeActivity. A POI click while
     * it is false opens the GPS dialog instead of using mAddress.
     */
    private boolean mSuccessful;

    private MyInfoUtil.OnCreateAddressListener mOnCreateAddressListener;

    /**
     * Starts as an empty object and is replaced by each non-null location result.
     */
    private MyInfoShippingAddress mAddress = new MyInfoShippingAddress();

    /**
     * Created in showView. closeActivity dismisses it and uses its showing state to pick the
     * finish delay.
     */
    private CustomAlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myinfo_gg_layout_activity);
        ViewGroup layoutContent = (ViewGroup) findViewById(android.R.id.content);
        mRootView = layoutContent.getChildAt(0);
        // The listener may be null, and every use below checks for that.
        mOnCreateAddressListener = (MyInfoUtil.OnCreateAddressListener) DataIntent.get(getIntent(), "key");
        mStoreId = (String) DataIntent.get(getIntent(), "key1");
        // "key3" must be present, because unboxing a null Integer into the int field throws.
        mCurRequestType = (Integer) DataIntent.get(getIntent(), "key3");
        handleLogic();
    }

    /**
     * Used on the type 2 path after a fresh login. With an address it verifies store range;
     * without one it falls back to the dialog.
     */
    private void checkHasAddress() {
        if (MyInfoHelper.getHasAddress()) { // 有地址
            checkAddressInRange();
        } else { // 没有地址
            showView();
        }
    }

    /**
     * Used on the type 2 path when already logged in. Here an existing address is reported as in
     * range straight away, with no store-range request.
     */
    private void checkHasAddressLogin() {
        if (MyInfoHelper.getHasAddress()) { // 有地址
            if (mOnCreateAddressListener != null) {
                mOnCreateAddressListener.onAddressInRange();
            }
            closeActivity();
        } else {
            showView();
        }
    }

    /**
     * The returned address is not used; only MyInfoHelper.getHasAddress() is read afterwards. A
     * failure shows a toast and closes the activity.
     */
    private void getLastUsedAddress() {
        // Type 2 goes on to the range check. Type 3 closes when an address exists and otherwise
        // shows the dialog. Type 1 never calls this method.
        MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {

            @Override
            public void onSuccess(MyInfoShippingAddress obj) {
                if (mCurRequestType == 2) {
                    checkHasAddress();
                }
                if (mCurRequestType == 3) {
                    if (!MyInfoHelper.getHasAddress()) {
                        showView();
                    } else {
                        closeActivity();
                    }
                }

            }

            @Override
            public void onFailed(String obj, int errCode) {
                ShowTools.toast("获取数据失败，请重试！");
                closeActivity();
            }
        }, this.mContext.toString());
    }

    private void handleLogic() {
        switch (mCurRequestType) {
            case 1:
                showView();
                break;
            case 2:
                if (!LoginHelper.getInstance().isLogin()) {
                    // The progress bar covers the wait for login. closeActivity removes it.
                    ProgressBarHelper.addProgressBar(mRootView);
                    LoginHelper.getInstance().startLogin(this, false, new LoginHelper.OnLoginListener() {

                        @Override
                        public void onSucess(LoginUser loginUser) {
                            getLastUsedAddress();
                        }

                        @Override
                        public void onFailed() {
                            closeActivity();
                        }
                    });
                } else {
                    checkHasAddressLogin();
                }
                break;
            case 3:
                getLastUsedAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the dialog's controls as soon as it is shown. initViewsDelay assumes mBtnNew is
     * already set here.
     */
    private void initViewsNow(View v) {
        if (v == null) {
            return;
        }
        mBtnNew = (Button) v.findViewById(R.id.btn_myinfo_selector_new);
        mViewVerticalDividor = v.findViewById(R.id.myinfo_vertical_dividor);
        mBtnImportJd = (Button) v.findViewById(R.id.btn_myinfo_selector_import_jd);
        mListView = (ListView) v.findViewById(R.id.list_myinfo_selector_address);
        mTxtSel = (TextView) v.findViewById(R.id.txt_myinfo_select_address);
        mTxtSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mTxtSel1=(TextView)v.findViewById(R.id.txt_current_add);
        mTxtSel1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // The import button, its divider and the shared import listener are handed over together.
        MyInfoAddressSelectorUtil.handleBtnImportJd(mBtnImportJd, mViewVerticalDividor, onImportJdClickListener);
    }
    private void showLoading(){
        ShowTools.toast("数据加载中，请稍候...");
    }

    /**
     * A null view only produces the loading toast. Otherwise it sets up the list request, location
     * and the POI click.
     */
    private void initViewsDelay(View v) {
        if (v == null) {
           showLoading();
        } else {
            mBtnNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks before the list loads are ignored so the limit check never runs on a
                    // stale list.
                    if (mCanClick) {
                        if (MyInfoUtil.maxAmountCheck(mList)) { // 地址数未达上限
                            MyInfoAddressSelectorUtil.gotoEditAddressActivity(null, MyInfoGGActivity.this);
                        } else { // 地址数已达上限
                            MyInfoUtil.alertMaxAddress(mContext);
                        }
                    }
                }
            });

            // A new adapter and manager are built each time, bound to the address list request,
            // and started.
            pdjDownloadListAdapter = creatAdapter();
            pullNextListManager = new ListViewManager(pdjDownloadListAdapter, mListView, mContext);
            RequestEntity reqesut = ServiceProtocol.getAddressList();
            pullNextListManager.setReqesut(reqesut);
            pullNextListManager.start();
            pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

                @Override
                public void onstart() {
                    // Locks the buttons for the duration of each list request.
                    mCanClick = false;
                }

                @Override
                public void onFailed(String errcode) {

                }

                @Override
                public void onComplete(List list, int resultType, String code) {
                    // A null or empty result still unlocks clicks and reveals the no-address
                    // layout.
                    mList = list;
                    mCanClick = true;
                    if (list == null || list.size() == 0) {
                        // mLayoutNoAddress is looked up only further down this method, so the null
                        // check covers a completion that arrives before that lookup.
                        if (mListView != null && mContext != null && mLayoutNoAddress != null) {
                            mLayoutNoAddress.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
            mTxtPoi = (TextView) v.findViewById(R.id.txt_myinfo_selector_poi);
            // With GPS off, the POI label shows the prompt text until a location result overwrites
            // it.
            if (!StatisticsReportUtil.isGpsOPen(mContext)) {
                mTxtPoi.setText("当前没有定位，请在设置中打开定位");
            }
            mLayoutNoAddress = (LinearLayout) v
                    .findViewById(R.id.layout_alert_no_address);
            // Registers this activity with LocationHelper. Results arrive in onSuccess and
            // onFailed below.
            startLocation();
            mTxtPoi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Decision order: list not loaded shows a toast; at the address limit shows
                    // the max alert; no location result opens the GPS dialog; coordinates 0,0 or
                    // city id -1 are treated as unsupported; otherwise the city's service is
                    // queried. For example, a fix with latitude 0 and longitude 0 shows the
                    // no-support dialog without any query.
                    if (!mCanClick) {
                        showLoading();

                    } else if (MyInfoUtil.maxAmountCheck(mList)) { // 地址数未达上限
                        if (!mSuccessful) {
                            MyInfoAddressSelectorUtil.showOpenGpsDialog(mContext);
                        } else {
                            if (null == mAddress || (0 == mAddress.getLatitude() && 0 == mAddress
                                    .getLongitude()) || -1 == mAddress.getCityId()) {
                                MyInfoAddressSelectorUtil.showNoSupportDialog(mContext);
                            } else {
                                MyInfoUtil.hasPdjServiceByCityId(mContext, mAddress.getCityId(),
                                        new MyInfoUtil.QueryCityListener() {

                                            @Override
                                            public void onSupport(MyInfoCityItem item) {
                                                // onPdjSupport receives the activity, the supported
                                                // city item and the located address.
                                                if (MyInfoAddressSelectorUtil.onPdjSupport(MyInfoGGActivity.this, item,
                                                        mAddress)) {
                                                }
                                            }

                                            @Override
                                            public void onNotSupport() {
                                                MyInfoAddressSelectorUtil.showNoSupportDialog(mContext);
                                            }

                                            @Override
                                            public void onGetFailed() {
                                                MyInfoAddressSelectorUtil.showNetErrorDialog(mContext);
                                            }
                                        });
                            }
                        }
                    } else { // 地址数已达上限
                        MyInfoUtil.alertMaxAddress(mContext);
                    }
                }
            });
        }
    }

    /**
     * Builds the list adapter. Response JSON is parsed with Gson, unwrapped to a list of
     * addresses, and each row is inflated, bound and made clickable.
     */
    public PDJListViewAdapter creatAdapter() {
        PDJListViewAdapter<MyInfoAddressResult, MyInfoShippingAddress> pdjAdapter = new PDJListViewAdapter<MyInfoAddressResult, MyInfoShippingAddress>(
                toString(), null, this) {

            @Override
            public MyInfoAddressResult parse(String data) {
                Gson gson = new Gson();
                MyInfoAddressResult addressResult = null;
                // A null response body yields a null result, which getListFromData turns into an
                // empty list.
                if (data != null) {
                    addressResult = gson.fromJson(data, MyInfoAddressResult.class);
                }
                return addressResult;
            }

            @Override
            public List getListFromData(MyInfoAddressResult result) {
                List<MyInfoShippingAddress> list = new ArrayList<MyInfoShippingAddress>();
                // The result is never null. A missing or empty list gives a fresh empty ArrayList.
                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                    list = result.getResult();
                }
                return list;
            }

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Each new row view is inflated without a parent and plays the scale animation
                // when one is returned.
                View view = LayoutInflater.from(MyInfoGGActivity.this.mContext).inflate(R.layout.myinfo_address_selector_item, null, false);
                ViewHolder holder = new ViewHolder();
                holder.findViews(view);
                view.setTag(holder);
                Animation anim = MyInfoUtil.getScaleAnimation(MyInfoGGActivity.this.mContext);
                if (anim != null) {
                    view.startAnimation(anim);
                }
                return view;
            }

            @Override
            public void updateItemView(MyInfoShippingAddress item, View convertView, ViewGroup parent,
                                       int position) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                final MyInfoShippingAddress address = item;
                if (address != null) {
                    holder.mTxtName.setText(address.getName());
                    holder.mTxtMobile.setText(address.getMobile());
                    holder.mTxtAddress.setText(address.getFullAddress());

                    // The current-address mark is shown only when a stored address exists, its id
                    // is not -1, and the ids match. For example, stored id 12 and row id 12 show
                    // it, while stored id -1 never marks any row.
                    if (MyInfoHelper.getMyInfoShippingAddress() != null
                            && MyInfoHelper.getMyInfoShippingAddress().getId() != -1
                            && address.getId() == MyInfoHelper.getMyInfoShippingAddress().getId()) {
                        holder.mImgCurrent.setVisibility(View.VISIBLE);
                    } else {
                        holder.mImgCurrent.setVisibility(View.INVISIBLE);
                    }
                    // The bound address is kept on the holder so onItemClick can read it from the
                    // row's tag.
                    holder.dataItem = address;
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                final MyInfoShippingAddress address = holder.dataItem;
                if (address == null || TextUtils.isEmpty("" + address.getId())) {
                    // A row whose holder has no bound address ignores the click.
                    return;
                }
                // Selecting a row first updates its last used time. Only on success is it stored
                // as the current address, its id saved locally and the activity closed. A failure
                // removes the progress bar and shows the network error toast.
                ProgressBarHelper.addProgressBar(MyInfoGGActivity.this.mListView);
                MyInfoHelper.updateLastUsedTime(new OnBackListener<String, String>() {

                    @Override
                    public void onSuccess(String obj) {
                      ProgressBarHelper.removeProgressBarInThread(MyInfoGGActivity.this.mListView);
                        MyInfoHelper.setMyInfoShippingAddress(address);
                        MyInfoAddressAdapter.saveAddressIdLocal(address.getId());
                        closeActivity();
                    }

                    @Override
                    public void onFailed(String obj, int errCode) {
                       ProgressBarHelper.removeProgressBarInThread(MyInfoGGActivity.this.mListView);
                        ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                    }
                }, address, MyInfoGGActivity.this.mContext.toString());
            }

            // Caches the row's views and its address, and is stored as the row view's tag.
            class ViewHolder {
                public TextView mTxtType;

                public TextView mTxtName;

                public TextView mTxtMobile;

                public TextView mTxtAddress;

                public ImageView mImgCurrent;

                MyInfoShippingAddress dataItem;

                public void findViews(View v) {
                    if (v == null) {
                        return;
                    }
                    mTxtType = (TextView) v.findViewById(R.id.txt_myinfo_selector_item_type);
                    mTxtName = (TextView) v.findViewById(R.id.txt_myinfo_selector_item_name);
                    mTxtMobile = (TextView) v.findViewById(R.id.txt_myinfo_selector_item_mobile);
                    mTxtAddress = (TextView) v.findViewById(R.id.txt_myinfo_selector_item_detail);
                    mImgCurrent = (ImageView) v.findViewById(R.id.img_myinfo_selector_item_current);
                }
            }
        };
        return pdjAdapter;
    }

    /**
     * Shares the loading and limit gating of the new button. When under the limit it opens
     * MyInfoJDAddressActivity with an empty bundle.
     */
    View.OnClickListener onImportJdClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!mCanClick) {
               showLoading();
            } else if (MyInfoUtil.maxAmountCheck(mList)) { // 地址数未达上限
                Bundle bundle = new Bundle();
                Router.getInstance().open(MyInfoJDAddressActivity.class, MyInfoGGActivity.this, bundle);
            } else { // 地址数已达上限
                MyInfoUtil.alertMaxAddress(mContext);
            }
        }
    };

    /**
     * Common exit for every path.
     */
    private void closeActivity() {
        mSuccessful = false;
        ProgressBarHelper.removeProgressBar(mRootView);
        // The delay is 0 when there is no dialog or it is showing, and 50 ms when a dialog exists
        // but is not showing.
        int delayMillis = 0;
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                delayMillis = 0;
            } else {
                delayMillis = 50;
            }
        }
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                finish();
            }
        }, delayMillis);
        // Location stops right away, even though finish runs later on the handler.
        stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called. The back key always returns false. With type 3 every
        // key returns false. Any other key returns true.
        return keyCode != KeyEvent.KEYCODE_BACK && mCurRequestType != 3;
    }

    /**
     * Builds and shows the selection dialog. Its buttons are wired now, while list loading and
     * location start TIME_DELAY ms later.
     */
    private void showView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mDialogView = (LinearLayout) inflater
                .inflate(R.layout.myinfo_gg_address_selector_home, null);
        if (mDialogView != null) {
            // The minimum width is the screen width less 50.
            mDialogView.setMinimumWidth(StatisticsReportUtil.getScreenWidth() - 50);
            mAlertDialog = new CustomAlertDialog(MyInfoGGActivity.this, mCurRequestType);
            // Cancelling the dialog ends the whole activity.
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {

                    closeActivity();
                }
            });
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.myinfo_gg_activity_animation);
            mAlertDialog.show();
            // Setting the content after show() replaces whatever the dialog installed when it was
            // first shown.
            window.setContentView(mDialogView);
            initViewsNow(mDialogView);
            // 延迟初始化列表与定位
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The field is read when the runnable executes, not when it is posted.
                    initViewsDelay(mDialogView);
                }
            }, TIME_DELAY);
        }

    }

    /**
     * Location callback. A null result is ignored. Otherwise the coordinates go into the shared
     * Constant fields, mAddress is replaced, and the label shows the POI, or the county name when
     * the POI is empty.
     */
    @Override
    public void onSuccess(MyInfoShippingAddress location) {
        if (null != location) {
            mSuccessful = true;
            Constant.gpslontitude = location.getLongitude();
            Constant.gpslatitude = location.getLatitude();
            mAddress = location;
            if(mTxtPoi!=null){
                if(!TextUtils.isEmpty(mAddress.getPoi())){
                    mTxtPoi.setText(mAddress.getPoi());
                }else{
                    mTxtPoi.setText(mAddress.getCountyName());
                }
            }
        }
    }

    /**
     * mSuccessful and mAddress keep their previous values, so a POI click still depends on any
     * earlier fix.
     */
    @Override
    public void onFailed(String obj, int errCode) {
        //定位失败
    }

    private void startLocation() {
        LocationHelper.getInstance().startLocation(this);
    }

    private void stopLocation() {
        // Detaches the listener registered in startLocation.
        LocationHelper.getInstance().remvoeLocationListener(this);
    }

    /**
     * Checks whether the stored address lies in the range of mStoreId. With no stored address
     * nothing happens and the activity stays open.
     */
    private void checkAddressInRange() {
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            MyInfoUtil.checkWhetherAddressInScore(mContext,
                    MyInfoHelper.getMyInfoShippingAddress().getLatitude(),
                    MyInfoHelper.getMyInfoShippingAddress().getLongitude(), mStoreId,
                    new MyInfoUtil.OnCheckAddressInScopeCompletedListener() {

                        @Override
                        public void onSuccess(final AddressRangeData addressRangeData) {
                            // Only code "0" counts as success. A null body or any other code shows
                            // a toast, and the caller's listener is not notified.
                            if (addressRangeData == null) { // 数据为空
                                ShowTools.toast("获取数据失败，请重试！");
                            } else if (!"0".equals(addressRangeData.getCode())) {
                                // 失败
                                ShowTools.toast(addressRangeData.getMsg());
                            } else {
                                // The listener is notified after 1000 ms on a new handler, while
                                // closeActivity below runs immediately. The caller therefore hears
                                // the result after the dialog has started closing. For example,
                                // code "0" with result true calls onAddressInRange about one
                                // second later.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (addressRangeData.getResult()) {
                                            if (mOnCreateAddressListener != null) {
                                                mOnCreateAddressListener.onAddressInRange();
                                            }
                                        } else {
                                            if (mOnCreateAddressListener != null) {
                                                mOnCreateAddressListener.onAddressNotInRange();
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                            closeActivity();
                        }

                        @Override
                        public void onFailed() {
                            ShowTools.toast("获取数据失败，请重试！");
                            closeActivity();
                        }
                    });
        }
    }

    /**
     * Runs when returning from another screen, such as address editing or import. Type 1 closes.
     * Type 2 checks range once an address exists. Type 3 closes once an address exists.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        switch (mCurRequestType) {

            case 1:

                closeActivity();
                break;
            case 2:

                if (MyInfoHelper.getHasAddress()) {
                    checkAddressInRange();
                }
                break;
            case 3: {

                if (MyInfoHelper.getHasAddress()) {
                    closeActivity();
                }
                break;
            }
            default:
                break;
        }

    }
}
