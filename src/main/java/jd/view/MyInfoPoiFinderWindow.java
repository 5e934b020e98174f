/*
 * Shows a full-screen popup where the user types an address keyword, searches places in the
 * current city on the server, and picks one result. Call registListener first to set the context,
 * callback, city and anchor view, then showPoiWindow. showPoiWindow inflates the popup and runs
 * findViews, initEvents and initViews in that order. Each text change schedules a delayed search
 * whose results replace the list. An empty field shows saved search history with a clear-history
 * footer instead. Picking a row reports it to the callback, saves it to history, closes the window
 * and uploads the pick's coordinates; onDestroy unregisters from the event bus.
 */
package jd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import jd.utils.ShowTools;
import base.utils.SubmitTools;

import com.google.gson.Gson;
import com.weltetia.pdj.business.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.CityChangedEvent;
import jd.LocationHelper;
import jd.MyInfoCityItem;
import jd.MyInfoHelper;
import jd.MyInfoPoiAdapter;
import jd.MyInfoPoiData;
import jd.MyInfoPoiItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.utils.ActivityStatusChecker;
import jd.utils.OnBackListener;
import jd.utils.PoiSearchHelper;
import jd.utils.StatisticsReportUtil;

/**
 * Description:腾讯Poi搜索出的地址信息选择
 */

public class MyInfoPoiFinderWindow {
    private ImageButton mBtnBack;
    private TextView mTxtCancel;
    private TextView mTxtTopTitle;
    private Context mContext;
    private PopupWindow mPopWindow;
    private View mFatherView;// 父View
    private EditText mEditCurrentPoi;// 输入View
    private MyInfoPoiAdapter mAutoTxtAdapter;// 适配器
    /**
     * Backing list for the current adapter, holding either search results or history; clearing it
     * in place and notifying the adapter is how the list is emptied.
     */
    private List<MyInfoPoiItem> mAllPois;// 所有的POI
    private ListView mListView;// listview
    private IPoiGetEventListener mListener;// 事件回调
    private View mLayoutTitleHistory;
    private ImageButton mBtnDeleteContent;// 删除内容
    private View mFooterView;
    private String mKeyWords;// 关键字
    private TextView mTxtCurCity;// 当前城市


    /**
     * Static, so every instance shares one city; it is set by registListener, onEvent and
     * getCurrentCity, and sent with every search request.
     */
    private static String mCurCityName;// 当前城市
    private MyInfoCityListWindow mCityListView;// 切换城市

    private EventBus mEventBus;// Publisher事件处理中心

    private static final String ALERT_GPS_NOT_ACTIVITED = "未找到GPS信息，请手动定位收货地址";

    /**
     * Threshold used by formatCityName: shorter names are padded, longer ones get smaller text
     * sizes.
     */
    private static final int BASE_LENGTH_CITY_NAME = 4;// 基本城市字数长度

    /**
     * Must run before showPoiWindow, since every later step uses mContext and mFatherView;
     * mContext must be an Activity because callbacks cast it to post work on the UI thread. Each
     * call registers this object on the shared event bus so onEvent receives city changes until
     * onDestroy unregisters it.
     */
    public void registListener(Context context, IPoiGetEventListener
            listener, String currentCity, View fatherView) {
        this.mContext = context;
        mCurCityName = currentCity;
        this.mListener = listener;
        this.mFatherView = fatherView;
        mEventBus = EventBusManager.getInstance();// 注册事件处理
        mEventBus.register(this);
    }

    /***
     * @param isUp true 显示向下箭头，false 显示向上箭头
     */
    private void setTriangle(TextView textView, boolean isUp) {
        // Passing true shows the down-arrow drawable and false the up triangle; the arrow sits to
        // the right of the text with 5 px padding.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isUp ? R.drawable.sku_comment_item_arrow_down : R
                            .drawable.myinfo_address_triangle_up, 0);
            textView.setCompoundDrawablePadding(5);
        }
    }

    /***
     * 根据关键字获取列表
     */

    private TextWatcher mTextWatcher = new TextWatcher() {
        // Only toggles the clear button; when the text becomes empty it also runs
        // onDeleteContentClick, which reloads history instead of searching.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int
                count) {
            //正在输入字被删除的时候  和 内容为空时  不搜索 仅加载记录
            if (mBtnDeleteContent != null) {
                if (s != null && s.length() > 0) {
                    mBtnDeleteContent.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space so the field does not shift;
                    // onDeleteContentClick's own setText("") is skipped here because the text is
                    // already empty, so the watcher does not re-enter.
                    mBtnDeleteContent.setVisibility(View.INVISIBLE);
                    onDeleteContentClick();

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A search is scheduled only when the text carries no CharacterStyle spans.
            CharacterStyle[] styles = s.getSpans(0, s.length(),
                    CharacterStyle.class);
            if (styles == null || styles.length <= 0) {
                // The runnable reads the field when it fires, not the Editable passed in, so the
                // latest text is searched; typing "a" then "b" within 200 ms posts two runnables
                // that both search "ab".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPoisByKeyWord(mEditCurrentPoi.getText().toString
                                ());
                    }
                }, 200);
            }
        }
    };

    /**
     * Sends the keyword with the shared city name; replies arrive in the listeners below and are
     * moved to the UI thread before any view is touched.
     */
    private void getPoisByKeyWord(final String currentPoi) {
        RequestEntity requestEntity = ServiceProtocol.getPoiListNew
                (currentPoi, mCurCityName);

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                MyInfoPoiData myInfoPoiData;
                try {
                    myInfoPoiData =
                            gson.fromJson(response, MyInfoPoiData.class);
                    // A reply with no results, or one that fails to parse, clears the list and
                    // calls onNoPoiGot while the field still holds this keyword.
                    if (myInfoPoiData != null && myInfoPoiData.getResult()
                            != null && myInfoPoiData.getResult().size() > 0)
                    {
                        // Copied into a final local so the UI-thread runnable can use it.
                        final List<MyInfoPoiItem> result = myInfoPoiData.getResult();
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAllPois = result;
                                // Checked again before the list is rebuilt.
                                if (mAllPois != null && mAllPois.size() > 0)
                                {
                                    // A new adapter is built for every successful reply rather
                                    // than updating the old one.
                                    mAutoTxtAdapter =
                                            new MyInfoPoiAdapter(mContext, R
                                                    .layout
                                                    .myinfo_spinner_list_item,
                                                    mAllPois);
                                    mListView.setAdapter(mAutoTxtAdapter);
                                    mAutoTxtAdapter.notifyDataSetChanged();
                                    // Results replace history, so the clear-history footer and
                                    // history title are removed.
                                    removeFooter();
                                    showSearchHistory(false);
                                }
                            }
                        });
                    } else {
                        onNoPoiResult(currentPoi);
                    }
                } catch (Exception e) {
                    onNoPoiResult(currentPoi);
                }

            }
        };
        // Unlike onNoPoiResult, a network error does not check the keyword or clear the list; it
        // only notifies the callback.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
                // A failed request reports onNoPoiGot to the listener.
                if (mListener != null) {
                    mListener.onNoPoiGot();
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);
        // The request is tagged with the context's string form so it can be grouped with that
        // screen's other requests.
        PDJRequestManager.addRequest(stringRequest, mContext.toString());
    }

    /**
     * Drops stale replies: if a reply for "a" comes back empty after the user has typed "ab", the
     * keywords differ and nothing happens. An empty keyword also returns early, so clearing the
     * field never reports onNoPoiGot.
     */
    private void onNoPoiResult(final String keyword) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(keyword) || mEditCurrentPoi == null
                        || !keyword.equals(mEditCurrentPoi.getText().toString())) {
                    return;
                }
                if (mAllPois != null) {
                    mAllPois.clear();
                }
                if (mAutoTxtAdapter != null) {
                    mAutoTxtAdapter.notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onNoPoiGot();
                }
            }
        });
    }


    /**
     * 切换城市
     */
    public void onEvent(CityChangedEvent cityChangedEvent) {
        // The event bus delivers CityChangedEvent here by method name after registListener has
        // registered this object.
        if (cityChangedEvent != null) {
            mCurCityName = cityChangedEvent.mCityName;
            setCityName(mCurCityName);
            /**重新定位以后需要重新输入关键字，清空输入框*/
            if (mEditCurrentPoi != null) {
                // Clearing the field fires the watcher, which empties the list and reloads history
                // for the new city.
                mEditCurrentPoi.setText("");
            }
        }
    }

    /**
     * 设置当前城市名，为空时显示默认城市
     *
     * @param cityName 当前城市名
     */
    private void setCityName(String cityName) {
        if (mTxtCurCity != null) {
            // An empty or null name falls back to a fixed default city; nothing is shown before
            // findViews has set mTxtCurCity.
            cityName = TextUtils.isEmpty(cityName) ? "北京市" : cityName;
            mTxtCurCity.setText(cityName);
        }
    }


    public void onDestroy() {
        if (mEventBus != null) {
            // A failure to unregister is only printed, so the popup below is still dismissed.
            try {
                mEventBus.unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }

    }

    /**
     * The stored keyword is written into the field by initViewWithKeyWords, which starts a search.
     */
    public void showPoiWindow(String keyword) {
        mKeyWords = keyword;
        showPoiWindow();
    }

    /**
     * Every call inflates a fresh view tree and popup and overwrites mPopWindow and all view
     * fields.
     */
    public void showPoiWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.myinfo_poi_finder_home,
                null);
        // The popup is created focusable so the text field can take keyboard input; its size is
        // then forced to the full screen.
        mPopWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setAnimationStyle(R.style.popwin_anim);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setWidth(StatisticsReportUtil.getScreenWidth());
        mPopWindow.setHeight(StatisticsReportUtil.getScreenHeight());
        // With ADJUST_PAN the popup is shifted rather than resized when the soft keyboard opens.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);

        mPopWindow.update();

        // The popup is only shown with an anchor and a live activity, but the views below are
        // wired either way.
        if (mFatherView != null && !ActivityStatusChecker
                .hasActivityBeenDestroyed(mContext)) {
            mPopWindow.showAsDropDown(mFatherView);
        }

        // findViews must come first, because initEvents and initViews dereference the views it
        // assigns.
        findViews(rootView);
        initEvents();
        initViews(rootView);

        /**数据统计**/
        DataPointUtils.addPointPv(mContext, "poi_search_lst");
        DataPointUtils.addClick(mContext, "location", "search");
    }

    private void initTopBar(View rootView) {
        if (rootView != null) {
            mTxtTopTitle.setText("选择收货地址");
        }
    }

    /**
     * setText fires the watcher, so a preset keyword starts a search 200 ms later; the cursor is
     * placed after the last character.
     */
    private void initViewWithKeyWords() {
        if (!TextUtils.isEmpty(mKeyWords) && mEditCurrentPoi != null) {
            mEditCurrentPoi.setText(mKeyWords);
            mEditCurrentPoi.setSelection(mKeyWords.length());
        }
    }

    /**
     * Uses the saved selected city when there is one; otherwise it starts location lookup, shows
     * the located city, and asks whether that city id is served. The outcome is recorded as
     * supported, not supported, or load failed.
     */
    private void getCurrentCity() {
        if (MyInfoHelper.getSelectedCity() != null) {
            mCurCityName = MyInfoHelper.getSelectedCity();
            setStatus(STATUS_SUPPORT);
        } else {
            setStatus(STATUS_LOADING);
            LocationHelper.getInstance().startLocation
                    (new OnBackListener<MyInfoShippingAddress,
                            String>() {
                @Override
                public void onSuccess(MyInfoShippingAddress result) {
                    if (result != null && result.getCityName() !=
                            null) {
                        mCurCityName = result.getCityName();
                        // mTxtCurCity comes from findViews, so this path relies on the popup's
                        // views having been found.
                        mTxtCurCity.setText(result.getCityName());
                        MyInfoUtil.hasPdjServiceByCityId
                                (mContext, result.getCityId
                                        (), new MyInfoUtil
                                        .QueryCityListener() {
                                    @Override
                                    public void onSupport(MyInfoCityItem item) {
                                        setStatus(STATUS_SUPPORT);
                                    }

                                    @Override
                                    public void onNotSupport() {
                                        ShowTools.toast("抱歉，当前城市未开通服务，请到其它城市看看吧");
                                        setStatus(STATUS_NO_SUPPORT);
                                    }

                                    @Override
                                    public void onGetFailed() {
                                        ShowTools.toast(ALERT_GPS_NOT_ACTIVITED);
                                        setStatus(STATUS_LOAD_FAILED);
                                    }
                                });
                    } else {
                        // A location result without a city name counts as not supported.
                        setStatus(STATUS_NO_SUPPORT);
                    }

                }

                @Override
                public void onFailed(String error, int errorCode) {
                    ShowTools.toast(error);
                    setStatus(STATUS_LOAD_FAILED);
                }
            });
        }
    }

    /*********加载状态:初始定位状态**********/
    private static final int STATUS_LOADING = 1;
    /*********加载状态:支持**********/
    private static final int STATUS_SUPPORT = 2;
    /*********加载状态:不支持**********/
    private static final int STATUS_NO_SUPPORT = 3;
    /*********加载状态:定位失败**********/
    private static final int STATUS_LOAD_FAILED = 4;

    private void setStatus(int status) {
    }

    private void findViews(View rootView) {
        if (rootView != null) {

            mEditCurrentPoi =
                    (EditText) rootView.findViewById(R.id
                            .autotxt_myinfo_ea_poi);
            // The field takes focus at once so the delayed keyboard request in initViews targets
            // it.
            mEditCurrentPoi.setFocusable(true);
            mEditCurrentPoi.requestFocus();
            mTxtTopTitle = (TextView) rootView
                    .findViewById(R.id.txtLeftTitle);
            mBtnBack = (ImageButton) rootView.findViewById(R.id
                    .btn_top_bar_left);
            mListView = (ListView) rootView.findViewById(R.id
                    .list_myinfo_all_poi);
            mTxtCancel = (TextView) rootView
                    .findViewById(R.id.txt_cancel);
            mBtnDeleteContent = (ImageButton) rootView.findViewById(R.id
                    .btn_delete_content);
            mLayoutTitleHistory = rootView.findViewById(R.id
                    .layout_title_history);
            mTxtCurCity = (TextView) rootView.findViewById(R.id
                    .txt_myinfo_current_city);
        }
    }

    private void initEvents() {
        mEditCurrentPoi.addTextChangedListener(mTextWatcher);
        // The back button and the cancel text share one close handler.
        mBtnBack.setOnClickListener(mOnCloseEvent);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // The bound check keeps the footer row out: with three items the footer sits at
                // position 3, which equals getCount and is ignored.
                if (mListener != null && mAutoTxtAdapter != null && position
                        < mAutoTxtAdapter.getCount()) {
                    MyInfoPoiItem tempItem = mAutoTxtAdapter.getItem
                            (position);
                    // The callback runs before the window closes, and the item is saved to history
                    // first, so it appears in the next history list.
                    mListener.onPoiItemClicked(tempItem);
                    PoiSearchHelper.getInstance().savePoiItem(tempItem);
                    DataPointUtils.addClick(mContext,
                            "poi_search_lst",
                            "address_confirm");
                    dismissWindow();
                    // The list position is sent 1-based, so the first row is sent as "1".
                    uploadlatlon("sug", tempItem.getRequestId(), tempItem
                                    .getId(), (position + 1) + "", tempItem
                                    .getLocation
                                    ().getLat() + "",
                            tempItem.getLocation().getLng() + "");
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            //触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                closeInputMethod();
                return false;
            }
        });

        mTxtCancel.setOnClickListener(mOnCloseEvent);
        mBtnDeleteContent.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteContentClick();
            }
        });
        mTxtCurCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityNameClick();
            }
        });


    }

    /***
     * 当城市名称字数少于BASE_LENGTH_CITY_NAME时，使用全角空格填充
     */
    public void formatCityName(TextView textView, String cityName) {
        // Examples: a three-character name gets one full-width space and size 14; four characters
        // get size 14; five get size 12; six or more get size 8.
        if (!TextUtils.isEmpty(cityName) && textView != null) {
            int cityNameLength = cityName.length();
            if (cityNameLength < BASE_LENGTH_CITY_NAME) {
                textView.setTextSize(14);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < (BASE_LENGTH_CITY_NAME -
                        cityNameLength); i++) {
                    sb.append("\u3000");
                }
                textView.setText(cityName + sb.toString());
            } else if (cityNameLength == BASE_LENGTH_CITY_NAME) {
                textView.setTextSize(14);
                textView.setText(cityName);
            } else if (cityNameLength > BASE_LENGTH_CITY_NAME &&
                    cityNameLength < BASE_LENGTH_CITY_NAME + 2) {
                textView.setTextSize(12);
                textView.setText(cityName);
            } else {
                textView.setTextSize(8);
                textView.setText(cityName);
            }
        }
    }

    /**
     * ***********城市选择开始****************
     */

    private void onCityNameClick() {
        // The city list opens only when SubmitTools.canSubmit() returns true.
        if (SubmitTools.canSubmit()) {
            showCityListMenu();
        }
    }

    /***
     * 显示切换城市列表
     */
    private void showCityListMenu() {
        // mCityListView is null until initViews runs, so a click before then does nothing.
        if (mCityListView != null) {
            mCityListView.showCityListMenu();
            //显示城市列表的时候关闭软键盘
            closeInputMethod();
        }
    }

    private void initCityListView() {
        // The city list is anchored to the same parent view as this popup.
        mCityListView = new MyInfoCityListWindow(mContext, mFatherView);
    }

    private void initViews(View rootView) {
        if (rootView != null) {
            initTopBar(rootView);
            initCityListView();
            setCityName(mCurCityName);
            setTriangle(mTxtCurCity, true);
            // The keyboard is requested 100 ms later, after the popup has been shown and the field
            // focused.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyInfoUtil.showSoftKeyboard(mContext, mEditCurrentPoi,
                            true);
                }
            }, 100);
            // History loading runs on a thread while initViewWithKeyWords triggers a search 200 ms
            // later; history is only shown while the field is empty, so it does not replace
            // search results.
            loadPoiSearchHistory();
            initViewWithKeyWords();
        }
    }

    /***
     * 加载poi搜索历史数据
     */
    private void loadPoiSearchHistory() {
        // The history read happens off the UI thread; mAllPois is assigned and read in the
        // posted runnable.
        new Thread() {
            @Override
            public void run() {
                // Read on a worker thread; only the UI-thread runnable touches mAllPois and the
                // list.
                final List<MyInfoPoiItem> history = PoiSearchHelper.getInstance()
                        .getPoiSearchList();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // History is skipped when the field already has text, so it cannot replace
                        // search results or a pending search.
                        if (mEditCurrentPoi != null
                                && !TextUtils.isEmpty(mEditCurrentPoi.getText())) {
                            return;
                        }
                        mAllPois = history;
                        if (mAllPois != null && mAllPois.size() > 0) {
                            mAutoTxtAdapter = new MyInfoPoiAdapter
                                    (mContext, R
                                            .layout
                                            .myinfo_spinner_list_item,
                                            mAllPois);
                            // The footer is added before setAdapter, which older ListView versions
                            // require.
                            addFooter();
                            mListView.setAdapter(mAutoTxtAdapter);
                            mAutoTxtAdapter.notifyDataSetChanged();
                        }
                        // The history title is shown even when there is no history to list.
                        showSearchHistory(true);
                    }
                });

            }
        }.start();

    }

    private void showSearchHistory(boolean isShow) {
        mLayoutTitleHistory.setVisibility(isShow ? View.VISIBLE : View
                .GONE);
    }

    /**
     * 点击隐藏软键盘;
     */
    private void closeInputMethod() {
        if (mEditCurrentPoi != null) {
            // Focus is cleared before hiding the keyboard; mTxtCancel only serves as the view used
            // to reach the keyboard.
            mEditCurrentPoi.clearFocus();
        }
        //隐藏软键盘
        MyInfoUtil.showSoftKeyboard(mContext, mTxtCancel, false);
    }

    /**
     * 关闭当前页面同时关闭软键盘
     */
    public void dismissWindow() {
        //如果单击取消，同时关闭软键盘和当前页面
        closeInputMethod();
        if (mPopWindow != null) {
            // The page-view point is removed only when the popup actually dismisses; the listener
            // is set again on every call.
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    /**数据统计**/
                    DataPointUtils.removePointPv(mContext);
                }
            });
            mPopWindow.dismiss();
        }

    }

    /**
     * 定义点击事件
     */
    View.OnClickListener mOnCloseEvent = new View.OnClickListener() {
        // Shared by the back button and the cancel text; both close the window.
        @Override
        public void onClick(View v) {
            onCancelBtnClick();
        }
    };

    /**
     * 点击取消
     */
    private void onCancelBtnClick() {
        dismissWindow();
    }


    /**
     * 清空当前选中的poi
     */
    private void onDeleteContentClick() {
        // setText is called only for non-empty text, so the watcher does not call back in here a
        // second time.
        if (mEditCurrentPoi != null && !TextUtils.isEmpty(mEditCurrentPoi
                .getText())) {
            mEditCurrentPoi.setText("");
        }
        if (mAllPois != null) {
            mAllPois.clear();
        }
        if (mAutoTxtAdapter != null) {
            mAutoTxtAdapter.notifyDataSetChanged();
        }
        // The list is emptied first, so it stays blank until the history runnable fills it.
        loadPoiSearchHistory();
    }

    /***
     * 当前选中的poi回调事件
     */
    public interface IPoiGetEventListener {
        void onGetPoiResult(List<MyInfoPoiItem> poiItems);

        /**
         * Fired when a reply for the current keyword is empty or fails to parse, and on any
         * request error.
         */
        void onNoPoiGot();

        /**
         * Receives the row the user tapped, before the window closes.
         */
        void onPoiItemClicked(MyInfoPoiItem myInfoPoiItem);
    }


    /**
     * 清除搜索历史footer
     */
    private void removeFooter() {
        // Only the footer recorded in mFooterView can be removed.
        if (mListView != null && mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }

    }

    private void addFooter() {
        // The old footer is removed first, so repeated history loads leave one footer on the list.
        removeFooter();
        View footView = getListFooter();
        if (mListView != null && footView != null) {
            // The footer is added as not selectable, so tapping the row itself does nothing; only
            // its delete text reacts.
            mListView.addFooterView(footView, null, false);
        }
    }

    private View getListFooter() {
        View rootView = null;
        if (mContext != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rootView = inflater.inflate(R.layout
                    .btn_clear_search_history_layout, null);
        }
        if (rootView != null) {
            TextView txtAddress = (TextView) rootView.findViewById(R.id
                    .txtDelete);
            // The worker thread posts straight back to the UI thread, so clearHistory and the list
            // update both run on the UI thread.
            txtAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空历史记录
                    new Thread() {
                        @Override
                        public void run() {
                            ((Activity) mContext)
                                    .runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    //清空历史记录
                                                    PoiSearchHelper
                                                            .getInstance()
                                                            .clearHistory();
                                                    // The in-memory list is emptied along with stored
                                                    // history, and the footer goes since nothing is left
                                                    // to clear.
                                                    if (mAutoTxtAdapter !=
                                                            null && mAllPois !=
                                                            null) {
                                                        mAllPois.clear();
                                                        mAutoTxtAdapter.notifyDataSetChanged();
                                                    }
                                                    removeFooter();
                                                }
                                            });
                        }
                    }.start();
                }
            });
        }
        // Kept so removeFooter can take this exact view off the list later.
        mFooterView = rootView;
        return rootView;
    }

    /**
     * Reports the chosen item, its request id, 1-based position and coordinates; both the reply
     * and any error are ignored.
     */
    private void uploadlatlon(String appid, String request_id, String
            data_id, String index, String lat, String lon) {
        RequestEntity requestEntity = ServiceProtocol.uploadTencentLocation
                (appid, request_id, data_id, index, lat,
                        lon);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, mContext.toString());
    }
}
