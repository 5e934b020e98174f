/*
 * Android screen for choosing a shipping address. For a logged-in user it loads the saved
 * addresses into a list; for anyone it offers a POI search window and a window of POIs recommended
 * for the current location, and it leads to the create, import and edit screens. onCreate must run
 * in order: it reads the located city, binds views and wires clicks, then requestData reads the
 * "backhome" extra and initViews builds the screen, with the address list built 200 ms later.
 * Picking a saved address or a POI both end in handleGoHome, which either calls MyInfoUtil.goHome
 * or finishes, depending on mNeedBackHome and MyInfoHelper.isupdate. mIsAlive, set in onResume and
 * cleared in onStop, decides whether the recommend window may open.
 */
package main.address.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.SubmitTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddressResult;
import jd.MyInfoHelper;
import jd.MyInfoPoiItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.OnBackListener;
import jd.utils.SharePersistentUtils;
import jd.view.CustomListView;
import jd.view.MyInfoPoiFinderWindow;
import jd.view.MyInfoRecommendPoiWindow;

import main.address.util.EditAddressUtil;

/**
 * 我的收货地址
 */
public class MyInfoHomeAddressActivity extends BaseActivity
{

    @SuppressWarnings("unused")
    private static final String TAG = "MyInfoHomeAddressActivity";

    /**
     * Preference key under which onDeleteAlertClick stores false once the cart alert is dismissed;
     * it is public, so code outside this class can use the same key.
     */
    public static final String KEY_SHOW_CART_ADDRESS = "show_cart_alert";
    private View mTopEmpty;
    private EditText mTxtCurrentPoi;
    private Button mBtnCreateAddress;
    private Button mBtnManageAddress;
    private TextView mBtnImportJdAddress;
    private ImageButton mBtnBack;
    private Button mBtnOk;
    private TextView mTxtTopTitle;
    private TextView mTxtCurrentLocation;
    private TextView mTxtNoAddressAlert;
    private LinearLayout mLayoutNoAddress;
    private LinearLayout mLayoutPoiSerachBox;
    private CustomListView mListAllAddress;
    private View mLayout1, mLayout2;
    /**
     * Raw list from the latest successful load, set in onComplete; null before the first load ends
     * or when a load gives null, and passed to the create and import checks.
     */
    private List mAddressList;
    private MyInfoPoiFinderWindow mPoiFinder;
    private MyInfoRecommendPoiWindow mRecommendPoi;

    /**
     * Defaults to true and is overwritten from the "backhome" extra in requestData; handleGoHome
     * uses it to pick which MyInfoUtil.goHome overload to call.
     */
    private boolean mNeedBackHome = true;
    private View mLayoutCartAlert;

    /**
     * Stays null unless the located address has a positive city id; both POI windows receive it
     * when they register their listeners.
     */
    private String mCurCityName;
    /**
     * Created only for a logged-in user in initViewsDelay, so it stays null when logged out, and
     * onRestart checks it before calling restart.
     */
    private ListViewManager pullNextListManager;
    private PDJListViewAdapter pdjDownloadListAdapter;
    /**
     * True between onResume and onStop; gotoPoiRecommendView opens the recommend window only while
     * it is true.
     */
    private boolean mIsAlive;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_home_address_activity);

        // Must run before requestData, because initPoiView passes mCurCityName into the POI finder
        // when it registers.
        handleCityAutoFilled();

        // Views must be bound before registViewEvent sets listeners on them and before initViews
        // changes their visibility.
        findViews();

        registViewEvent();

        requestData();
    }

    /**
     * 用当前定位地址的城市名预填
     */
    public void handleCityAutoFilled()
    {
        // A city id of 0 or less is treated as unknown, so a missing or unresolved location leaves
        // mCurCityName null.
        MyInfoShippingAddress addr = LocationHelper.getInstance().getMyInfoShippingAddress();
        if (addr != null)
        {
            if (addr.getCityId() > 0)
            {
                mCurCityName = addr.getCityName();
            }
        }
    }

    public void findViews()
    {
        mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
        mBtnOk = (Button) findViewById(R.id.btn_top_bar_right);
        mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
        mTxtCurrentLocation = (TextView) findViewById(R.id.txt_myinfo_current_location);
        mTxtNoAddressAlert = (TextView) findViewById(R.id.txt_no_login_alert);
        mBtnManageAddress = (Button) findViewById(R.id.btn_myinfo_create_address);
        mBtnCreateAddress = (Button) findViewById(R.id.btn_myinfo_selector_new_address);
        mTxtCurrentPoi = (EditText) findViewById(R.id.autotxt_myinfo_ea_poi);
        // Not focusable, so the field is not used for typing; instead the click listener set in
        // initPoiView opens the POI finder window.
        mTxtCurrentPoi.setFocusable(false);
        mLayoutPoiSerachBox = (LinearLayout) findViewById(R.id.layout_poi_search_box);
        mLayoutNoAddress = (LinearLayout) findViewById(R.id.layout_alert_no_address);

        mTopEmpty = findViewById(R.id.view_home_address_empty);
        mBtnImportJdAddress = (TextView) findViewById(R.id.btn_myinfo_selector_import_jd);
        mLayout1 = findViewById(R.id.layout_container1);
        mLayout2 = findViewById(R.id.layout_container2);
        mListAllAddress = (CustomListView) findViewById(R.id.list_myinfo_selector_address);

        mLayoutCartAlert = findViewById(R.id.layout_cart_alert);

    }

    private void requestData()
    {
        // requestData is also the retry and refresh action, so each call re-reads the extra and
        // rebuilds the whole screen through initViews; a missing extra keeps the default of true.
        if (getIntent() != null)
        {
            mNeedBackHome = getIntent().getBooleanExtra("backhome", true);
        }

        initViews();
    }
    
    

    @Override
    protected void onStop()
    {
        super.onStop();
        mIsAlive = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mIsAlive = true;
    }



    /**
     * 初始化界面
     */
    private void initViews()
    {
        initTopBar();
        // Posted on a new main-thread Handler, so the address list starts loading about 200 ms
        // after the POI view and login-based layout are ready; every initViews call (retry,
        // refresh, login) posts another delayed build with a new adapter and manager.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                initViewsDelay();
            }
        }, 200);

        // initPoiView releases any earlier finder first, so repeated initViews calls replace the
        // old finder window.
        initPoiView();
        initViewsByLogin(); // 按登录状态初始化
        overridePendingTransition(R.anim.myinfo_gg_push_bottom_in, R.anim.myinfo_gg_push_bottom_out);
    }

    private void initViewsByLogin()
    {
        // Logged in shows mLayout2 and the create button but leaves mLayout1 alone, since
        // onComplete makes it visible; logged out hides both containers, the create button and the
        // no-address views.
        if (LoginHelper.getInstance().isLogin())
        {
            mLayout2.setVisibility(View.VISIBLE);
            mBtnCreateAddress.setVisibility(View.VISIBLE);
            mTxtNoAddressAlert.setVisibility(View.GONE);

        } else
        {
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
            mBtnCreateAddress.setVisibility(View.GONE);
            mTxtNoAddressAlert.setVisibility(View.GONE);
            if(mLayoutNoAddress != null) {
                mLayoutNoAddress.setVisibility(View.GONE);
            }
        }
    }

    private void initRecommendPoiView()
    {
        // A new window is built each time the current-location label passes its checks; only the
        // newest one is kept in mRecommendPoi for onDestroy to dismiss.
        mRecommendPoi = new MyInfoRecommendPoiWindow();
        mRecommendPoi.registListener(mContext, new MyInfoPoiFinderWindow.IPoiGetEventListener()
        {
            @Override
            public void onPoiItemClicked(MyInfoPoiItem selectedPoi)
            {
                handlePoiItemClickEvent(selectedPoi);
            }

            @Override
            public void onNoPoiGot()
            {
            }

            @Override
            public void onGetPoiResult(List<MyInfoPoiItem> poiList)
            {
            }
        }, mCurCityName, mTopEmpty);

        mRecommendPoi.showPoiWindow();

        // 删除"稍等幕布"
        ProgressBarHelper.removeProgressBar(mListAllAddress);
    }

    private void handlePoiItemClickEvent(MyInfoPoiItem selectedPoi)
    {
        // The POI is stored through MyInfoUtil.onPoiSelected before handleGoHome, so the next
        // screen can read it; the click is then logged and JDApplication.mTimeBegin is reset to
        // the current time.
        MyInfoUtil.onPoiSelected(selectedPoi);
        handleGoHome();

        DataPointUtils.addClick(mContext, "current_address_list", "click_address");
        JDApplication.mTimeBegin = System.currentTimeMillis();

    }

    private void initPoiView()
    {
        releasePoiFinder();
        mPoiFinder = new MyInfoPoiFinderWindow();
        mPoiFinder.registListener(mContext, new MyInfoPoiFinderWindow.IPoiGetEventListener()
        {

            @Override
            public void onNoPoiGot()
            {
            }

            @Override
            public void onGetPoiResult(List<MyInfoPoiItem> poiList)
            {
                // 这个事件用来获取poi结果

            }

            @Override
            public void onPoiItemClicked(MyInfoPoiItem selectedPoi)
            {
                handlePoiItemClickEvent(selectedPoi);
            }
        }, mCurCityName, mTopEmpty);

        // Taps on the read-only POI field open the finder; the null check covers a finder that has
        // not been created.
        mTxtCurrentPoi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mPoiFinder != null)
                {
                    mPoiFinder.showPoiWindow();
                }
            }
        });
    }

    /**
     * Passing true hides the search box, the location label and mLayout1, which the load error
     * branches use; false shows all three again.
     */
    private void hideViews(boolean isHide)
    {
        mLayoutPoiSerachBox.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mTxtCurrentLocation.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mLayout1.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void initTopBar()
    {
        // When logged out, the right top button becomes the login entry handled by
        // onTopRightBtnClick; when logged in it is INVISIBLE, which keeps its layout space.
        if (LoginHelper.getInstance().isLogin())
        {
            mBtnOk.setVisibility(View.INVISIBLE);
        } else
        {
            mBtnOk.setText("立即登录");
            mBtnOk.setVisibility(View.VISIBLE);
        }

        mTxtTopTitle.setText("选择收货地址");
    }

    @SuppressWarnings("rawtypes")
    private void initViewsDelay()
    {
        // Only a logged-in user gets a list manager; when logged out no request is made and the
        // list stays empty.
        if (LoginHelper.getInstance().isLogin())
        {
            pdjDownloadListAdapter = creatAdapter();
            pullNextListManager = new ListViewManager(pdjDownloadListAdapter, mListAllAddress, mContext);
            RequestEntity requestEntity;
            // The manager is given the address-list request before start, and then the listener
            // and refresh runnable that handle its results.
            requestEntity = ServiceProtocol.getAddressList();

            pullNextListManager.setReqesut(requestEntity);
            pullNextListManager.start();

            pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener()
            {

                @Override
                public void onstart()
                {
                }

                @Override
                public void onComplete(List list, int numFound, String start)
                {
                    // Clears any error bar that onFailed left on mLayout2 from an earlier attempt,
                    // then shows the list again.
                    ErroBarHelper.removeErroBar(mLayout2);
                    mListAllAddress.setVisibility(View.VISIBLE);

                    if (LoginHelper.getInstance().isLogin())
                    {
                        mLayout1.setVisibility(View.VISIBLE);
                        mBtnCreateAddress.setVisibility(View.VISIBLE);
                    }

                    mAddressList = list;
                    // Three outcomes: an empty list shows the search views and reapplies the login
                    // layout; a null list hides them and puts a retry error bar on the list; a
                    // non-empty list shows the views and hides the no-address block.
                    if (list != null && list.size() == 0)
                    {
                        if(mLayoutNoAddress != null) {
                            mLayoutNoAddress.setVisibility(View.INVISIBLE);
                        }
                        hideViews(false);
                        initViewsByLogin();
                    } else if (list == null)
                    {
                        hideViews(true);
                        ErroBarHelper.addErroBar(mListAllAddress, "请检查您的网络连接",
                                new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Retrying calls requestData, which rebuilds the whole
                                        // screen rather than only re-sending the request.
                                        requestData();
                                    }
                                });

                    } else
                    {

                        hideViews(false);
                        if(mLayoutNoAddress != null) {
                            mLayoutNoAddress.setVisibility(View.INVISIBLE);
                        }

                    }

                }

                @Override
                public void onFailed(String arg0)
                {
                    // On failure the list and create button are hidden and the error bar goes on
                    // mLayout2, the same view that onComplete clears.
                    hideViews(true);

                    mListAllAddress.setVisibility(View.INVISIBLE);
                    mBtnCreateAddress.setVisibility(View.GONE);
                    ErroBarHelper.addErroBar(mLayout2, "请检查您的网络连接", new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            requestData();
                        }
                    });

                }
            });

            // Pull-to-refresh also goes through requestData, so a refresh rebuilds the POI finder
            // and the list manager.
            pullNextListManager.setRefreshRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    requestData();
                }
            });
        }

    }

    /**
     * 创建内容adapter
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public PDJListViewAdapter creatAdapter()
    {
        // The adapter parses each response into MyInfoAddressResult and shows its
        // MyInfoShippingAddress items; parse, getListFromData, creatItemView and updateItemView
        // form the path from response text to a bound row.
        PDJListViewAdapter<MyInfoAddressResult, MyInfoShippingAddress> pdjDownloadListAdapter = new PDJListViewAdapter<MyInfoAddressResult, MyInfoShippingAddress>(
                this.toString(), null, null)
        {

            @Override
            public View creatItemView(int position, ViewGroup parent)
            {
                // Each row gets a fresh view with a ViewHolder stored as its tag; updateItemView
                // and onItemClick read that tag back.
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.myinfo_address_selector_item,
                        null, false);

                ViewHolder holder = new ViewHolder();
                holder.findViews(convertView);
                holder.initEvents();

                convertView.setTag(holder);
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // holder.dataItem is set in updateItemView, so a row that was never bound has a
                // null item and the click is ignored.
                ViewHolder holder = (ViewHolder) arg1.getTag();
                final MyInfoShippingAddress dataItem = holder.dataItem;
    
                // Concatenating the id with "" always gives a non-empty string, so the row goes
                // ahead whenever dataItem is non-null.
                if (dataItem != null && !TextUtils.isEmpty(dataItem.getId()+""))
                {
                    // A progress bar covers the list while MyInfoHelper.updateLastUsedTime runs;
                    // both of its callbacks remove it.
                    ProgressBarHelper.addProgressBar(mListAllAddress);
                    MyInfoHelper.updateLastUsedTime(new OnBackListener<String, String>()
                    {

                        @Override
                        public void onSuccess(String response)
                        {
                            ProgressBarHelper.removeProgressBar(mListAllAddress);
                            // Only after the update succeeds is the address stored with
                            // MyInfoUtil.setSelectedAddress(1, ...) and the screen left; on
                            // failure the user stays here and sees a toast.
                            MyInfoUtil.setSelectedAddress(1, dataItem);
                            handleGoHome();
                            DataPointUtils.addClick(mContext, null, "click_address");
                        }

                        @Override
                        public void onFailed(String arg0, int errno)
                        {
                            ProgressBarHelper.removeProgressBar(mListAllAddress);
                            ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                        }
                    }, dataItem, mContext.toString());

                    // Set right after the request is sent, without waiting for its result.
                    JDApplication.mTimeBegin = System.currentTimeMillis();

                }
            }

            @Override
            public MyInfoAddressResult parse(String response)
            {
                // A null response gives a null result without calling Gson; any other text goes to
                // Gson.fromJson as MyInfoAddressResult.
                Gson mGson = new Gson();
                MyInfoAddressResult result = null;

                if (response != null)
                {
                    result = mGson.fromJson(response, MyInfoAddressResult.class);
                }
                return result;
            }

            @Override
            public List getListFromData(MyInfoAddressResult data)
            {
                // Starts with an empty list and replaces it only when the result holds at least
                // one address, so this method never returns null.
                List list = new ArrayList<MyInfoShippingAddress>();

                if (data != null && data.getResult() != null && data.getResult().size() > 0)
                {
                    list = data.getResult();
                }
                return list;
            }

            @Override
            public void updateItemView(MyInfoShippingAddress convert, View convertView, ViewGroup parent,
                    int position)
            {
                // The holder comes from the tag set in creatItemView; a null item leaves the row
                // unchanged.
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                
                MyInfoShippingAddress addressItem = convert;
                if (addressItem != null)
                {
                    viewHolder.mTxtName.setText(addressItem.getName());
                    viewHolder.mTxtMobile.setText(addressItem.getMobile());
                    viewHolder.mTxtAddress.setText(addressItem.getFullAddress());
                    MyInfoUtil.addTagIconToTextView(MyInfoUtil.getAddreddTagByType(addressItem.getTags()), viewHolder.mTxtAddress);

                    // A positive count shows the cart badge and enables the cart button; for
                    // example 5 shows "5" on the normal background and 150 shows "99+" on the big
                    // one, while 0 or less hides the badge (INVISIBLE) and disables the button.
                    if (addressItem.getQuantityOfGoods() > 0)
                    {
                        viewHolder.mTxtCartCounts.setVisibility(View.VISIBLE);
                        viewHolder.mTxtCartCounts.setText("" + addressItem.getQuantityOfGoods());

                        if (addressItem.getQuantityOfGoods() >= 100)
                        {
                            viewHolder.mTxtCartCounts.setText("99+");
                            viewHolder.mTxtCartCounts.setBackgroundResource(R.drawable.myinfo_cart_num_back_big);

                        } else
                        {
                            viewHolder.mTxtCartCounts.setBackgroundResource(R.drawable.myinfo_cart_num_back);
                        }

                        viewHolder.mBtnGotoCart.setEnabled(true);
                    } else
                    {
                        viewHolder.mTxtCartCounts.setVisibility(View.INVISIBLE);
                        viewHolder.mBtnGotoCart.setEnabled(false);
                    }

                    // The current-address marker is hidden on every row; storing the item ties the
                    // row to this address for the click and edit handlers.
                    viewHolder.mImgCurrent.setVisibility(View.GONE);
                    viewHolder.dataItem = addressItem;
                }

            }

            // Caches one row's views and the address last bound to it, so the click and edit
            // handlers act on what the row shows.
            class ViewHolder
            {
                public TextView mTxtType;
                public TextView mTxtName;
                public TextView mTxtMobile;
                public TextView mTxtAddress;
                public ImageView mImgCurrent;
                public TextView mTxtCartCounts;
                public ImageButton mBtnGotoCart;
                public ImageButton mBtnEdit;

                MyInfoShippingAddress dataItem;

                public void findViews(View convertView)
                {
                    // With a null view every field stays null, because the lookups run only when
                    // convertView is non-null.
                    if (convertView != null)
                    {
                        mTxtType = (TextView) convertView.findViewById(R.id.txt_myinfo_selector_item_type);
                        mTxtName = (TextView) convertView.findViewById(R.id.txt_myinfo_selector_item_name);
                        mTxtMobile = (TextView) convertView.findViewById(R.id.txt_myinfo_selector_item_mobile);
                        mTxtAddress = (TextView) convertView.findViewById(R.id.txt_myinfo_selector_item_detail);
                        mImgCurrent = (ImageView) convertView.findViewById(R.id.img_myinfo_selector_item_current);
                        mTxtCartCounts = (TextView) convertView
                                .findViewById(R.id.txt_myinfo_selector_item_cart_counts);
                        mBtnGotoCart = (ImageButton) convertView.findViewById(R.id.btn_myinfo_selector_item_goto_cart);
                        mBtnEdit = (ImageButton) convertView.findViewById(R.id.btn_manage_edit);
                    }
                }

                public void initEvents()
                {
                    // The edit button opens MyInfoUtil.gotoEditAddress for the bound address with
                    // the arguments false and 1, and logs the click; it does nothing before the
                    // row is bound.
                    mBtnEdit.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (dataItem != null)
                            {
                                MyInfoUtil.gotoEditAddress(MyInfoHomeAddressActivity.this, false, dataItem, 1);
                                DataPointUtils.addClick(mContext, "location", "edit");
                            }
                        }
                    });
                }
            }

        };
        return pdjDownloadListAdapter;
    }

    /**
     * handleGoHome navigates or finishes first; the POI finder is then released again, and
     * onDestroy releases it once more.
     */
    public void closeActivity()
    {
        handleGoHome();
        releasePoiFinder();
    }

    @Override
    public void onBackPressed()
    {
        // closeActivity runs before the default back handling, so home navigation or finish is
        // already under way when super.onBackPressed runs.
        closeActivity();
        super.onBackPressed();
    }

    private void releasePoiFinder()
    {
        if (mPoiFinder != null)
        {
            mPoiFinder.onDestroy();
        }
    }

    /**
     * Four cases: when MyInfoHelper.isupdate is true, goHome(this) is called if mNeedBackHome and
     * goHome(this, 0) if not; when it is false, both branches release the finder and finish.
     */
    private void handleGoHome()
    {
        if (mNeedBackHome)
        {
            if (MyInfoHelper.isupdate)
            {
                MyInfoUtil.goHome(this);
            } else
            {
                releasePoiFinder();
                finish();
            }
        } else
        {
            if (MyInfoHelper.isupdate)
            {
                MyInfoUtil.goHome(this, 0);
            } else
            {
                releasePoiFinder();
                finish();
            }
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Coming back from another activity, such as create or edit, restarts the list manager so
        // the list can reload; when logged out the manager is null and nothing happens.
        if (pullNextListManager != null)
        {
            pullNextListManager.restart();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the finder and dismisses the latest recommend window so neither outlives the
        // activity.
        releasePoiFinder();

        if (mRecommendPoi != null)
        {
            mRecommendPoi.dismissWindow();
        }
    }

    private void registViewEvent()
    {
        mBtnOk.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onTopRightBtnClick();
            }
        });

        // mBtnManageAddress starts the create-address flow, and mBtnCreateAddress below dismisses
        // the cart alert; the handlers are bound as written, whatever the field names suggest.
        mBtnManageAddress.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onCreateAddressBtnClick();
            }
        });

        mBtnImportJdAddress.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onImportJdAddress();
            }
        });

        mBtnCreateAddress.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onDeleteAlertClick();
            }
        });

        mTxtCurrentLocation.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onGetLocationClick();
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackBtnClick();
            }
        });

    }

    private void onTopRightBtnClick()
    {
        // A successful login shows a toast and reruns initViews, so the top bar, login layout and
        // list are rebuilt for the logged-in state; a failed login leaves the screen as it is.
        LoginHelper.getInstance().startLogin(this, false, new LoginHelper.OnLoginListener()
        {
            @Override
            public void onSucess(LoginUser data)
            {
                ShowTools.toast("登录成功");
                initViews();
            }

            @Override
            public void onFailed()
            {

            }
        });
    }

    private void onManageAddBtnClick()
    {
        Router.getInstance().open(MyInfoManageAddressActivity.class, this);
    }

    private void onCreateAddressBtnClick()
    {

        // Passes the latest address list, which may be null before the first load, to
        // EditAddressUtil.goToCreateAddress.
        EditAddressUtil.goToCreateAddress(mContext, mAddressList);
        DataPointUtils.addClick(mContext, "location", "new");
    }

    private void onImportJdAddress()
    {
        // MyInfoUtil.maxAmountCheck on the current list decides the branch: true opens the import
        // screen with an empty Bundle, false shows the max-address alert.
        if (MyInfoUtil.maxAmountCheck(mAddressList))
        {
            Bundle data = new Bundle();
            Router.getInstance().open(MyInfoJDAddressActivity.class, this, data);
        } else
        {
            MyInfoUtil.alertMaxAddress(mContext);
        }
    }

    private void onBackBtnClick()
    {
        closeActivity();
    }

    private void onDeleteAlertClick()
    {
        // 忽略按钮
        mLayoutCartAlert.setVisibility(View.GONE);
        // Saves false under KEY_SHOW_CART_ADDRESS so the dismissal is stored in the app's
        // preferences.
        SharePersistentUtils.saveBoolean(mContext, KEY_SHOW_CART_ADDRESS, false);
    }

    private void onGetLocationClick()
    {
        // The recommend window is opened only when SubmitTools.canSubmit() returns true.
        if (SubmitTools.canSubmit())
        {
            gotoPoiRecommendView();
        }

    }

    private void gotoPoiRecommendView()
    {
        // When the activity is not between onResume and onStop, no window is created.
        if (mIsAlive)
        {
            initRecommendPoiView();
        }
    }

}
