/*
 * Runs a screen that creates or edits one shipping address: it fills a form from the shared
 * address, offers a city wheel dialog, a POI search window, a recommended-POI window and tag radio
 * buttons, then validates and saves or hands off to a map picker. newInstance must be called first
 * because the address and the new/edit mode live in static fields that every step reads and
 * changes in place. onCreateView runs a fixed sequence: find views, build widgets and start the
 * city-list fetch, fill the form, attach listeners, then call a hook. On submit, a complete form
 * whose address already has non-zero coordinates is saved; otherwise the map picker opens. Save,
 * delete, back and city changes are reported to other components by posting events on eventBus.
 */
package main.address.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;

import core.myinfo.util.AddressSavedEvent;
import core.myinfo.util.DestoryActivityEvent;
import core.myinfo.util.TextLengthWatcher;

import java.util.ArrayList;
import java.util.List;

import jd.CityChangedEvent;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoCityItem;
import jd.MyInfoPoiItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.app.BaseFragment;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.JDProgressBar;
import jd.ui.view.LiuFlowRadioButton;
import jd.ui.view.LiuFlowRadioLayout;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.PushFromBottomDialog;
import jd.ui.wheel.widget.OnWheelChangedListener;
import jd.ui.wheel.widget.OnWheelScrollListener;
import jd.ui.wheel.widget.WheelView;
import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.OnBackListener;
import jd.utils.StatisticsReportUtil;
import jd.view.MyInfoPoiFinderWindow;
import jd.view.MyInfoRecommendPoiWindow;

import main.address.activity.MyInfoMapPickerActivity;
import main.address.callback.IAddressHandleCallback;
import main.address.util.EditAddressUtil;

/**
 * Its public handle* methods are hooks that a subclass can override; the versions here post an
 * event or do nothing.
 */
public class MyInfoAddressBaseFragment extends BaseFragment {
    /**
     * Wheel position used when the city text is empty or matches no loaded city name.
     */
    private static final int DEFAULT_INDEX_CITY = 0; // 默认城市

    /**
     * contentCheck compares this against the untrimmed mobile text length, so a 10-character entry
     * fails and any entry of 11 or more characters passes.
     */
    private static final int MIN_LENGTH_MOBILE = 11;
    /**
     * contentCheck returns only 1, 2 or 4; onTopRightBtnClick branches on these values.
     */
    private static final int CONTENT_NOT_FULL = 1;
    private static final int CONTENT_NOT_MOBILE_LAKE = 2;
    private static final int CONTENT_OK = 4;
    /**
     * Toast shown when the POI line is tapped before the address has a city name.
     */
    private static final String ALERT_NO_CITY_SELECTED = "请先选择城市";

    private static final String TAG = "MyInfoEditAddressActivity";

    /**
     * Added to 2 to give the 12-character limit that TextLengthWatcher applies to the contact name
     * field.
     */
    public static final int MAX_LENGTH_ADDRESS_GROUP = 10;

    /**
     * Holds one radio button per address tag type; its own view tag stores the selected tag value,
     * which saveData reads.
     */
    private LiuFlowRadioLayout mRadioGroup;

    // 箭头旋转动画
    private Animation mAnmRotIn, mAnmRotOut;

    // 当前编辑的收货地址
    public static MyInfoShippingAddress mShippingAddress = null;

    /**
     * Chooses the title, delete button visibility, city and mobile autofill, the save mode and
     * whether a save result is parsed as a new id.
     */
    public static boolean mIsNewAddress = true;

    /**
     * Stays null until getAllCities succeeds; popWindow refuses to open the wheel while it is
     * null, and the wheel adapter and getCityIndex read it directly.
     */
    private ArrayList<MyInfoCityItem> mAllCities;

    /**
     * Passed to MyInfoUtil.saveData along with the address.
     */
    public LinearLayout mLayoutContainer;

    private EditText mEditName, mEditMobile, mEditDetail;

    /**
     * Shows the address city; touching it opens the city wheel dialog.
     */
    public TextView mEditCity;

    /**
     * Shows the chosen POI title; tapping it opens the recommended-POI window once a city is set.
     */
    private TextView mTxtCurrentPoi;

    private ImageView mImgArrow;

    private DJTipsBarView mLayoutAlertMsg;

    private JDProgressBar mProgressBar;

    // 城市滚轮是否正在滚动
    private boolean scrolling = false;

    private int mScreenWidth, mScreenHeight;

    private Button mBtnSubmit, mBtnOk;

    private ImageButton mBtnBack, mBtnLocation, mBtnDelete;

    private TextView mTxtTopTitle;

    public ViewGroup mScrollRootView;

    /**
     * Created in initViews and given its listener in registViewEvent, so initViews must run first;
     * released in onDestroy.
     */
    private MyInfoPoiFinderWindow mPoiFinder;

    /**
     * A new window is built on each location tap, and only the most recent one is dismissed in
     * onDestroy.
     */
    private MyInfoRecommendPoiWindow mRecommendPoi;

    /**
     * mTopEmpty is the anchor handed to both POI windows; mRootView hosts the progress overlay
     * shown while a delete is pending.
     */
    private View mTopEmpty, mRootView;

    /**
     * True from onResume until onStop; onLocationSuccessNew opens the recommended-POI window only
     * while it is true.
     */
    private boolean mIsAlive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, since the fragment manager adds the returned
        // view to the container.
        mRootView = inflater.inflate(R.layout.myinfo_edit_address_fragment, container, false);
        // The order matters: initViews needs the bound views, fillViewIfEdit needs the tag buttons
        // to exist, and registViewEvent needs mPoiFinder already created.
        findViews(mRootView);
        initViews();
        fillViewIfEdit();
        registViewEvent();
        handleOnCreated();
        return mRootView;
    }

    /**
     * The arguments go into static fields, not a Bundle, so a later call also changes what any
     * existing instance sees.
     */
    public static MyInfoAddressBaseFragment newInstance(MyInfoShippingAddress info, boolean isNewAddress) {
        mShippingAddress = info;
        mIsNewAddress = isNewAddress;
        MyInfoAddressBaseFragment fragment = new MyInfoAddressBaseFragment();
        return fragment;
    }

    public void findViews(View view) {
        if (view != null) {
            mLayoutContainer = (LinearLayout) view.findViewById(R.id.layout_myinfo_ea_container);
            mProgressBar = (JDProgressBar) view.findViewById(R.id.myinfo_edit_progress_bar);
            mTopEmpty = view.findViewById(R.id.view_home_address_empty);
            mBtnBack = (ImageButton) view.findViewById(R.id.btn_top_bar_left);
            mTxtTopTitle = (TextView) view.findViewById(R.id.txtLeftTitle);
            mBtnOk = (Button) view.findViewById(R.id.btn_top_bar_right);
            mImgArrow = (ImageView) view.findViewById(R.id.arrow);
            mEditName = (EditText) view.findViewById(R.id.edit_myinfo_ea_name);
            mEditMobile = (EditText) view.findViewById(R.id.edit_myinfo_ea_mobile);
            mEditDetail = (EditText) view.findViewById(R.id.edit_myinfo_ea_detail);
            mEditCity = (TextView) view.findViewById(R.id.edit_myinfo_ea_city);
            mTxtCurrentPoi = (TextView) view.findViewById(R.id.autotxt_myinfo_ea_poi);
            mBtnSubmit = (Button) view.findViewById(R.id.btn_myinfo_ea_submit);
            mScrollRootView = (ViewGroup) view.findViewById(R.id.layout_myinfo_ea);
            mLayoutAlertMsg = (DJTipsBarView) view.findViewById(R.id.layout_myinfo_ea_alert_msg);
            // The tips bar gets its style right after lookup so that later showTips or
            // setTipsContent calls draw with it.
            mLayoutAlertMsg.initWithStyle("DJTipsBarStyleNormalC");
            mBtnDelete = (ImageButton) view.findViewById(R.id.btn_myinfo_ea_delete);
            mRadioGroup = (LiuFlowRadioLayout) view.findViewById(R.id.radio_address_type);
        }
    }

    /**
     * Called only after a successful save; posts AddressSavedEvent.
     */
    public void handleAfterSaved() {
        eventBus.post(new AddressSavedEvent());
    }

    /**
     * Called after either POI listener has written a picked POI into the address; empty here.
     */
    public void handlePoiSelected() {

    }

    /**
     * On success the returned text may carry the new address id and is parsed before the saved
     * hook runs; on failure the returned message is shown as a toast.
     */
    public void handleSaveAddress() {
        MyInfoUtil.saveData(mContext, mIsNewAddress, mShippingAddress, new OnBackListener<String, String>() {
            @Override
            public void onSuccess(String res) {
                parseCreatedAddressId(res);
                handleAfterSaved();
            }

            @Override
            public void onFailed(String res, int ex) {
                ShowTools.toast(res);
            }
        }, mLayoutContainer);
    }

    /**
     * Called last in onCreateView, after all listeners are attached; empty here.
     */
    public void handleOnCreated() {

    }

    /**
     * Posts the finish event after the server confirms the delete.
     */
    public void handleAddressDeleted() {
        eventBus.post(new DestoryActivityEvent("finish_activity"));
    }

    /**
     * Used only for new addresses and called from fillViewIfEdit inside its null check on the
     * address. The location helper's city is copied only if its id is positive, e.g. id 0 leaves
     * the city empty.
     */
    public void handleCityAutoFilled() {
        MyInfoShippingAddress info = LocationHelper.getInstance().getMyInfoShippingAddress();
        if (info != null && info.getCityId() > 0) {
            mShippingAddress.setCityName(info.getCityName());
            mShippingAddress.setCityId(info.getCityId());
            mEditCity.setText(compandCity() + "");
        }
    }

    /**
     * Only new addresses take an id from the result, e.g. "1523" sets id 1523. Non-numeric text
     * leaves 0, and an id of 0 or below is never written.
     */
    private void parseCreatedAddressId(String result){
        if (!TextUtils.isEmpty(result) && mIsNewAddress) {
            int newAddressID = 0;
            try {
                newAddressID = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (mShippingAddress != null && newAddressID > 0) {
                mShippingAddress.setId(newAddressID);
            }
        }
    }

    private void initViews() {
        // Both the title and the delete button visibility follow the new/edit mode; editing shows
        // the delete button.
        mTxtTopTitle.setText(mIsNewAddress ? "新建收货地址" : "编辑收货地址");
        mBtnDelete.setVisibility(mIsNewAddress ? View.GONE : View.VISIBLE);
        mScreenWidth = StatisticsReportUtil.getScreenWidth();
        mScreenHeight = StatisticsReportUtil.getScreenHeight();
        mBtnDelete.setVisibility(mIsNewAddress ? View.GONE : View.VISIBLE);
        // Must exist before registViewEvent registers its listener.
        mPoiFinder = new MyInfoPoiFinderWindow();
        // 地址标签类型
        drawAddressTagList();
        handleMobileView();
        // Starts the asynchronous city-list load and shows the progress bar; popWindow checks that
        // bar to tell whether loading is still under way.
        getAllCities();
        loadAnimations();
    }

    // 绘制地址标签列表
    private void drawAddressTagList() {
        // Clears old buttons first so a redraw does not duplicate them.
        mRadioGroup.removeAllViews();
        mRadioGroup.setMargin(UiTools.dip2px(15));
        // In each ADDRESS_TAG_TYPES row, column 0 becomes the button's tag value and column 1 its
        // label; handleMaidianWhenSaving reads column 2.
        for (int i = 0; i < MyInfoUtil.ADDRESS_TAG_TYPES.length; i++) {
            RadioButton radioButton = createRadioButton();
            radioButton.setWidth(UiTools.dip2px(48));
            radioButton.setHeight(UiTools.dip2px(22));
            radioButton.setText(MyInfoUtil.ADDRESS_TAG_TYPES[i][1]);
            radioButton.setTag(MyInfoUtil.ADDRESS_TAG_TYPES[i][0]);
            mRadioGroup.addView(radioButton);
        }
    }

    /**
     * 创建RadioButton
     */
    private RadioButton createRadioButton() {

        LiuFlowRadioButton radioButton = new LiuFlowRadioButton(mContext);

        return radioButton;
    }

    /**
     * A checked button stores its tag on the group; a change that leaves the button unchecked
     * stores null, clearing the selection.
     */
    private void handleAddressTagChecked(RadioGroup group, @IdRes int checkedId) {
        RadioButton radioButton = null;
        if (group != null) {
            radioButton = (RadioButton) group.findViewById(checkedId);
        }
        if (radioButton != null) {
            boolean isChecked = radioButton.isChecked();
            Object tag = isChecked ? radioButton.getTag() : null;
            addRadioGroupTag(tag);

        }
    }

    /**
     * The group's view tag is the single store for the chosen tag value.
     */
    private void addRadioGroupTag(Object obj) {
        if (mRadioGroup != null) {
            mRadioGroup.setTag(obj);
        }
    }

    /**
     * 处理选择/保存地址相关数据埋点
     */
    private void handleMaidianWhenSaving(CharSequence checkedTag) {
        // 如果选择了地址标签
        if (!TextUtils.isEmpty(checkedTag)) {
            // Tag values count from 1, so tag "2" gives index 1 and reports row 1's column 2. A
            // non-numeric tag ends at index -2 and only the save click is recorded.
            int index = -1;
            try {
                index = Integer.parseInt(checkedTag.toString()) - 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                index -= 1;
            }

            // Indices outside the tag table are skipped, so a bad tag never reaches the array.
            if (index >= 0
                    && index < MyInfoUtil.ADDRESS_TAG_TYPES.length) {
                DataPointUtils.addClick(mContext, "new_address", "selectaddrtag",
                        "selectaddrtag", MyInfoUtil.ADDRESS_TAG_TYPES[index][2]);
            }
        }

        // 保存地址
        DataPointUtils.addClick(mContext, "new_address", mIsNewAddress ? "save"
                : "click_save");
    }

    /**
     * Restores the saved tag selection only when the address has a tag and one button exists per
     * tag type. The group's listener is attached later in registViewEvent, so the group tag is
     * stored here directly. A button matches when its view tag equals the saved tag string.
     */
    private void handleAddressTagAutoChecked() {
        boolean isNew = false;
        String addressTag = null;
        if (mShippingAddress != null) {
            addressTag = mShippingAddress.getTags();
            isNew = !TextUtils.isEmpty(addressTag);
        }
        if (isNew) {
            int count = mRadioGroup.getChildCount();
            if (count == MyInfoUtil.ADDRESS_TAG_TYPES.length) {
                for (int i = 0; i < count; i++) {
                    View view = mRadioGroup.getChildAt(i);
                    if (view instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) mRadioGroup
                                .getChildAt(i);
                        if (addressTag.equals(radioButton.getTag())) {
                            radioButton.setChecked(true);
                            addRadioGroupTag(addressTag);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both rotations are used by popWindow: rotate-in when the city dialog opens, rotate-out when
     * it closes.
     */
    private void loadAnimations() {
        mAnmRotIn = AnimationUtils.loadAnimation(mContext,
                R.anim.myinfo_edit_rotate_in);
        mAnmRotOut = AnimationUtils.loadAnimation(mContext,
                R.anim.myinfo_edit_rotate_out);
    }

    public void showTips(boolean isVisible) {
        mLayoutAlertMsg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty content is ignored, so the bar keeps its previous text.
     */
    public void setTipsContent(SpannableString content) {
        if (!TextUtils.isEmpty(content)) {
            mLayoutAlertMsg.setLableSpannableText(content);
        }
    }

    public void setTipsContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mLayoutAlertMsg.setLableText(content);
        }
    }

    /**
     * With zero coordinates hasCoordinate is false, so the next valid submit goes to the map
     * picker instead of saving.
     */
    private void clearPositionData() {
        if (mShippingAddress != null) {
            mShippingAddress.setLatitude(0);
            mShippingAddress.setLongitude(0);
        }
    }

    // 选择城市
    private void popWindow() {
        // A visible progress bar means the city list is still loading, and a null list with no bar
        // means the load failed. The dialog opens only when neither is true.
        if (mProgressBar.isShown()) {
            ShowTools.toastLong("城市数据获取中，请稍候...");
        } else if (mAllCities == null) {
            ShowTools.toastLong("网络异常，请返回后重新进入该页面！");
        } else {
            // 隐藏输入法
            mEditCity.setInputType(InputType.TYPE_NULL);
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditCity.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // 弹出window
            SelectCityDialog selectCityDialog = new SelectCityDialog(mContext,
                    R.layout.myinfo_edit_address_city_county_home);

            // 箭头开启动画
            selectCityDialog.show();
            // Whether the dialog ends with OK or Cancel, dismissing it turns the arrow back;
            // fill-after keeps the arrow at its end angle.
            selectCityDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mAnmRotOut != null && mImgArrow != null) {
                                mImgArrow.startAnimation(mAnmRotOut);
                                mAnmRotOut.setFillAfter(true);
                            }
                        }
                    });
            if (mAnmRotIn != null && mImgArrow != null) {
                mImgArrow.startAnimation(mAnmRotIn);
                mAnmRotIn.setFillAfter(true);
            }
        }
    }

    /**
     * Returns the address city name, or "" when there is no address or no name. The builder is
     * never null here, so the fallback is not reached.
     */
    public String compandCity() {
        StringBuilder sb = new StringBuilder();
        sb = stringBuilder(sb, mShippingAddress == null ? "" : mShippingAddress.getCityName());
        return sb != null ? sb.toString() : "";
    }

    /**
     * A new address takes its city from the location helper and its mobile number from the
     * logged-in user. An edited one takes both from the saved address. Name, detail, POI and tag
     * are filled in either case.
     */
    private void fillViewIfEdit() {
        if (mShippingAddress != null) {
            mTxtCurrentPoi.setText(mShippingAddress.getPoi());
            mEditDetail.setText(mShippingAddress.getAddressDetail());
            mEditName.setText(mShippingAddress.getName());
            handleAddressTagAutoChecked();
            if (mIsNewAddress) {
                handleCityAutoFilled();
                if (!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUser().mobileNum)) {
                    mEditMobile.setText(LoginHelper.getInstance().getLoginUser().mobileNum);
                }
            } else {
                mEditCity.setText(compandCity() + "");
                mEditMobile.setText(mShippingAddress.getMobile());
            }
        }
    }

    /**
     * Appends the string, or nothing when it is empty or null; a null builder is returned as null.
     */
    private StringBuilder stringBuilder(StringBuilder sb, String str) {
        if (sb == null) {
            sb = null;
        } else {
            sb.append(TextUtils.isEmpty(str) ? "" : str);
        }
        return sb;
    }

    /**
     * Falls back to the fixed default city only when there is no address or its name is null; an
     * empty name is passed through unchanged.
     */
    private String getCity() {
        return mShippingAddress == null ? "北京"
                : (mShippingAddress.getCityName() == null ? "北京" : mShippingAddress
                .getCityName());
    }

    /**
     * Posts to the UI thread so the city-list callbacks can call it. The progress bar and the
     * dropdown arrow are always shown the other way round.
     */
    private void showProgressBarInThread(final boolean show) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (mImgArrow != null) {
                    mImgArrow.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both values must be non-zero, e.g. latitude 39.9 with longitude 0 counts as no coordinate
     * and sends the user to the map picker.
     */
    private boolean hasCoordinate() {
        return mShippingAddress != null
                && mShippingAddress.getLatitude() != 0
                && mShippingAddress.getLongitude() != 0;
    }

    /**
     * Copies the typed form values into the shared address, without the tag selection, then opens
     * the map picker with that address serialized. Nothing is saved here.
     */
    private void gotoMapPicker() {
        if (mShippingAddress != null) {
            // 设置POI名字
            mShippingAddress.setPoi(mTxtCurrentPoi.getText()
                    .toString());
            // 设置手机号码
            mShippingAddress.setMobile(mEditMobile.getText().toString());
            // 设置门牌号
            mShippingAddress.setAddressDetail(mEditDetail.getText()
                    .toString());
            // 地址的类型
            mShippingAddress.setAddressType(1);
            // 联系人姓名
            mShippingAddress.setName(mEditName.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("mappicker", mShippingAddress);
            bundle.putBoolean("flag", false);
            bundle.putBoolean("isnew", mIsNewAddress);
            Router.getInstance().open(MyInfoMapPickerActivity.class, mContext,
                    bundle);

        }
    }

    /**
     * Skipped once the fragment has stopped, so no POI window is drawn over a screen that is not
     * showing.
     */
    private void onLocationSuccessNew() {
        if (mIsAlive) {// 只有在页面激活的情况下才去绘制poi
            initRecommendPoiView();
        }
    }

    /**
     * Builds a new recommended-POI window for the address's current city each time. The caller
     * checks that the city name is non-null before this dereference.
     */
    private void initRecommendPoiView() {
        mRecommendPoi = new MyInfoRecommendPoiWindow();
        mRecommendPoi.registListener(mContext,
                new MyInfoPoiFinderWindow.IPoiGetEventListener() {

                    @Override
                    public void onPoiItemClicked(MyInfoPoiItem item) {
                        // A picked item is used only if it has a title, city and district and both
                        // coordinates are positive. Otherwise the address is left unchanged and a
                        // failure toast is shown.
                        if (mShippingAddress != null
                                && item != null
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
                            // City and county ids are parsed in one try, so a bad city code also
                            // leaves the county id unchanged; a failure is only logged.
                            try {
                                mShippingAddress.setCityId(Integer.parseInt(item.getCityCode()));
                                mShippingAddress.setCountyId(Integer.parseInt(item
                                        .getDistrictCode()));
                            } catch (NumberFormatException e) {
                                DLog.e(TAG, e.toString());
                            }
                            // The form is refreshed from the updated address, then the hook runs
                            // and the city change is broadcast.
                            mTxtCurrentPoi.setText(mShippingAddress.getPoi());
                            mEditCity.setText(compandCity() + "");
                            handlePoiSelected();
                            changeCity(item.getCity());
                        } else {
                            ShowTools.toast("自动定位失败，请手动输入内容");
                        }

                    }

                    @Override
                    public void onNoPoiGot() {
                    }

                    @Override
                    public void onGetPoiResult(List<MyInfoPoiItem> result) {
                    }
                }, mShippingAddress.getCityName(), mTopEmpty);
        // Shown right after its listener is registered.
        mRecommendPoi.showPoiWindow();
    }

    // 删除地址的回调处理
    private void handleDeleteAddress() {

        // A progress overlay covers the root view while the delete runs, and both callbacks remove
        // it. Only success calls the deleted hook.
        if (mShippingAddress != null) {
            ProgressBarHelper.addProgressBar(mRootView);
            EditAddressUtil.deleteAddress(mContext, mShippingAddress.getId(), new IAddressHandleCallback() {

                @Override
                public void deleteSuccess() {
                    ProgressBarHelper.removeProgressBar(mRootView);
                    handleAddressDeleted();
                }

                @Override
                public void deleteFailed() {
                    ProgressBarHelper.removeProgressBar(mRootView);
                }
            });
        }
    }

    private void registViewEvent() {
        // Deletion needs confirmation with the second dialog button; the click is logged when the
        // dialog opens, whatever the user then chooses.
        mBtnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JDDJDialogFactory.createDialog(mContext).setTitle("提示")
                        .setMsg("确定删除该地址？")
                        .setSecondOnClickListener("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleDeleteAddress();
                            }
                        }).setFirstOnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                DataPointUtils.addClick(mContext, "new_address",
                        "click_delete");
            }
        });
        // Back posts the finish event directly; unsaved edits are not written.
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eventBus.post(new DestoryActivityEvent("finish_activity"));
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopRightBtnClick();
            }
        });

        // Limits the contact name to MAX_LENGTH_ADDRESS_GROUP + 2, i.e. 12 characters.
        mEditName.addTextChangedListener(new TextLengthWatcher(mEditName,
                MyInfoAddressBaseFragment.MAX_LENGTH_ADDRESS_GROUP + 2));

        // The search window is given the city from getCity when the listener is registered.
        mPoiFinder.registListener(mContext,
                new MyInfoPoiFinderWindow.IPoiGetEventListener() {
                    @Override
                    public void onPoiItemClicked(MyInfoPoiItem item) {
                        // An item without a location is ignored; one with a location replaces the
                        // coordinates, POI title, ids and city and county names.
                        if (item == null || mShippingAddress == null) {
                            return;
                        }
                        // 保存选中poi点的经纬度
                        if (item.getLocation() != null) {
                            mShippingAddress.setLatitude(item.getLocation().getLat());
                            mShippingAddress.setLongitude(item.getLocation().getLng());
                            mShippingAddress.setPoi(item.getTitle());

                            // 保存adcode
                            try {
                                mShippingAddress.setCityId(Integer
                                        .parseInt(item.getCityCode()));
                                mShippingAddress.setCountyId(Integer.parseInt(item
                                        .getDistrictCode()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // 保存城市对地区
                            mShippingAddress.setCityName(item.getCity());
                            mShippingAddress.setCountyName(item.getDistrict());

                            // 改变View
                            mEditCity
                                    .setText(item.getCity() != null ? item
                                            .getCity() : "");
                            mTxtCurrentPoi.setText(item.getTitle());
                            handlePoiSelected();
                            // The city text shown, which is the item's city or "", is what gets
                            // broadcast.
                            changeCity(mEditCity.getText().toString());
                        }
                    }

                    @Override
                    public void onNoPoiGot() {
                        // When the search finds nothing, the old coordinates are cleared so submit
                        // sends the user to the map picker.
                        clearPositionData();
                    }

                    @Override
                    public void onGetPoiResult(List<MyInfoPoiItem> result) {

                    }
                }, getCity(), mTopEmpty);
        mEditCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the first touch only and returns false so the view still handles the
                // touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popWindow();
                }
                return false;
            }
        });
        mTxtCurrentPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null city name blocks opening the recommended-POI window and shows the
                // select-city toast.
                if (mShippingAddress == null
                        || mShippingAddress.getCityName() == null) {
                    ShowTools.toast(ALERT_NO_CITY_SELECTED);
                } else {
                    onBtnLocationClick();
                }
            }
        });
        // radioGroup
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // Keeps the group tag in step with the checked button.
                        handleAddressTagChecked(group, checkedId);
                    }
                });
    }

    /**
     * 重新定位，需要重新设置定位的监听器
     */
    private void onBtnLocationClick() {
        // Opens the recommended-POI window only while the fragment is alive, and records the
        // position click either way.
        onLocationSuccessNew();
        DataPointUtils.addClick(mContext, "new_address", "position");
    }

    /**
     * A null city or missing bus means no event is posted.
     */
    private void changeCity(String city) {
        if (eventBus != null && city != null) {
            eventBus.post(new CityChangedEvent(city));
        }
    }

    /**
     * 提交按钮的点击事件
     */
    private void onTopRightBtnClick() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any result dialog so it does not cover the dialog.
        imm.hideSoftInputFromWindow(mEditCity.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Valid input is saved only if the address already has coordinates; otherwise the map
        // picker opens to supply them.
        int status = contentCheck();
        if (status == CONTENT_OK) {

            if (hasCoordinate()) {
                // 已经有了地理位置信息，直接保存
                // 保存地址
                saveData();
            } else {
                // 跳转到地图页
                gotoMapPicker();
            }
        } else if (status == CONTENT_NOT_FULL) {
            // Both error dialogs have one button that only closes the dialog; the form keeps its
            // contents.
            JDDJDialogFactory.createDialog(mContext).setTitle("提示")
                    .setMsg("请将所有信息填写完整！")
                    .setFirstOnClickListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else if (status == CONTENT_NOT_MOBILE_LAKE) {
            JDDJDialogFactory.createDialog(mContext).setTitle("提示")
                    .setMsg("请输入正确格式手机号！")
                    .setFirstOnClickListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Copies all form fields and the tag selection into the shared address before saving. The
        // tag is the group tag as a string, or null when no tag is chosen.
        if (mShippingAddress != null) {
            // 设置POI名字
            mShippingAddress.setPoi(mTxtCurrentPoi.getText().toString());
            // 设置手机号码
            mShippingAddress.setMobile(mEditMobile.getText().toString());
            // 设置门牌号
            mShippingAddress.setAddressDetail(mEditDetail.getText().toString());
            // 地址的类型
            mShippingAddress.setAddressType(1);
            // 联系人姓名
            mShippingAddress.setName(mEditName.getText().toString());
            // 地址标签
            mShippingAddress.setTags(mRadioGroup.getTag() != null ? mRadioGroup
                    .getTag() + "" : null);
            handleSaveAddress();
            // The analytics click is logged as soon as the save request is issued, whatever the
            // save result.
            handleMaidianWhenSaving(mShippingAddress.getTags());
        }
    }

    /**
     * On success the list is kept and the progress bar hidden. On failure a toast is shown from
     * any thread, the bar is hidden and the list stays null.
     */
    private void getAllCities() {
        showProgressBarInThread(true);
        MyInfoUtil.getAllCities(mContext, new MyInfoUtil.OnGetAllCitiesCompletedListener() {

            @Override
            public void onSuccess(ArrayList<MyInfoCityItem> cityList) {
                if (cityList != null) {
                    mAllCities = cityList;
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
     * All five fields must be non-blank after trimming, e.g. a name of only spaces gives
     * CONTENT_NOT_FULL. Only then is the mobile number's length checked.
     */
    private int contentCheck() {
        if (TextUtils.isEmpty(mEditName.getText().toString().trim())
                || TextUtils.isEmpty(mEditMobile.getText().toString()
                .trim())
                || TextUtils.isEmpty(mEditDetail.getText().toString()
                .trim())
                || TextUtils.isEmpty(mEditCity.getText().toString().trim())
                || TextUtils.isEmpty(mTxtCurrentPoi.getText().toString()
                .trim())) {
            return CONTENT_NOT_FULL;
        }
        if (mEditMobile.getText().length() < MIN_LENGTH_MOBILE) {
            return CONTENT_NOT_MOBILE_LAKE;
        }
        return CONTENT_OK;
    }

    /**
     * Returns the first city whose name contains the shown city text, e.g. text that is the start
     * of a longer area name still matches it. Called while the dialog is built, after popWindow
     * has made sure the list is loaded.
     */
    private int getCityIndex() {
        if (mEditCity == null || TextUtils.isEmpty(mEditCity.getText())) {
            return DEFAULT_INDEX_CITY;
        }
        String city = mEditCity.getText().toString();
        if (city != null) {
            for (int i = 0; i < mAllCities.size(); i++) {
                MyInfoCityItem item = mAllCities.get(i);
                if (item.getAreaName().indexOf(city) != -1) {
                    return i;
                }
            }
        }
        return DEFAULT_INDEX_CITY;
    }

    /**
     * Touching a mobile number that contains "*" empties the field so the number is typed again.
     * Returning false lets the field still take focus and place the cursor.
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

    // 选择城市的对话框
    private class SelectCityDialog extends PushFromBottomDialog {
        /**
         * Builds the city wheel from the loaded list, starting at the current city. OK writes the
         * chosen city into the address.
         */
        public SelectCityDialog(final Context context, int layoutResID) {
            super(context, layoutResID);

            final WheelView city = (WheelView) findViewById(R.id.city);

            // Seven rows of the wheel are visible at once.
            city.setVisibleItems(7); // Number of items

            city.setViewAdapter(new CityAdapter(context));
            city.addChangingListener(new OnWheelChangedListener() {

                public void onChanged(WheelView wheel, int oldValue,
                                      int newValue) {
                    if (!scrolling) {
                    }
                }
            });
            // Tracks whether the wheel is being dragged or flung by setting the scrolling field.
            city.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    scrolling = true;
                }

                public void onScrollingFinished(WheelView wheel) {
                    scrolling = false;
                }
            });

            city.setCurrentItem(getCityIndex());

            // 设置两个按钮
            Button btnOk = (Button) findViewById(R.id.btn_myinfo_edit_sel_city_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Guards against an empty list before indexing by the wheel position.
                    if (mAllCities == null || mAllCities.size() == 0) {
                        ShowTools.toast("数据错误，请稍后再试...");
                        return;
                    }

                    boolean isValueOk = false;
                    int currentCitySelected = city.getCurrentItem();
                    MyInfoCityItem item = mAllCities.get(currentCitySelected);
                    if (item != null) {
                        if (mShippingAddress != null) {
                            // The address takes both the area code and the name, and the city
                            // change is broadcast even when no address exists.
                            mShippingAddress.setCityId(item.getAreaCode());
                            mShippingAddress.setCityName(item.getAreaName());
                        }
                        changeCity(item.getAreaName());
                        isValueOk = true;
                    }
                    if (!isValueOk) {
                        ShowTools.toast("数据错误，请稍后再试...");
                    } else {
                        if (mShippingAddress != null) {
                            mEditCity.setText(mShippingAddress.getCityName());
                        }
                        // The POI and coordinates belonged to the old city, so they are cleared;
                        // contentCheck then needs a new POI before submit can pass.
                        clearPositionData();
                        mTxtCurrentPoi.setText("");
                        // Dismissing the dialog also runs the arrow's rotate-out listener set in
                        // popWindow.
                        SelectCityDialog.this.dismiss();
                        DataPointUtils.addClick(mContext, "new_address",
                                "city_select");
                    }
                }
            });
            Button btnCancel = (Button) findViewById(R.id.btn_myinfo_edit_sel_city_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Cancel closes the dialog and leaves the address and form unchanged.
                    SelectCityDialog.this.dismiss();
                }

            });
        }
    }

    /**
     * 城市滚轮的适配器
     */
    private class CityAdapter extends AbstractWheelTextAdapter {
        /**
         * Each row inflates the city item layout and takes its text from the city_name view inside
         * it.
         */
        protected CityAdapter(Context context) {
            super(context, R.layout.myinfo_edit_address_city,
                    0);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);

            return view;
        }

        @Override
        public int getItemsCount() {
            // The row count is the loaded list size; the dialog is only built once the list is
            // non-null.
            return mAllCities.size();

        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each row shows the area name at the same index that the OK button reads.
            return mAllCities.get(index).getAreaName();
        }
    }

    /**
     * Releases the search window and dismisses only the most recently created recommended-POI
     * window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoiFinder != null) {
            mPoiFinder.onDestroy();
        }
        if (mRecommendPoi != null) {
            mRecommendPoi.dismissWindow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, location taps no longer open the recommended-POI window.
        mIsAlive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows onLocationSuccessNew to show the recommended-POI window again.
        mIsAlive = true;
    }
}
