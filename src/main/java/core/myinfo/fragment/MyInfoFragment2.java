/*
 * Builds the personal "my" page: a header view above a four-column grid of function modules, plus
 * settings, message and QR-code icons whose badge dots follow notice flags. onCreate registers for
 * notice flags 1, 3, 4 and 7, and onDestroy unregisters the same four. onCreateView must run
 * initData before initView and initEvent, because those two use the adapters, layout manager and
 * progress helper that initData creates. Module data is read first from the cached "myMoudleInfo"
 * string or the config default, and is requested again on resume, when the fragment is shown and
 * after login. Clicking a module routes by its "to" value and asks for login first unless that
 * value is "web".
 */
package core.myinfo.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.activity.MyInfoMsgActivity;
import core.myinfo.activity.MyInfoSettingActivity;
import core.myinfo.adapter.MyFragmentAdapter;
import core.myinfo.view.MyInfoHeader;

import jd.AddressUpdate;
import jd.LoginHelper;
import jd.LoginUpdate;
import jd.LoginUser;
import jd.MyInfoItem2;
import jd.MyInfoResponse;
import jd.MyInfoTrasfer;
import jd.MyModuleResult;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.cc.SensorHandle;
import jd.cc.StateCore;
import jd.config.ConfigHelper;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.FragmentUtil;
import jd.utils.SharePersistentUtils;
import jd.view.MyQRCodeDialog;

/**
 * 我的首页
 */
public class MyInfoFragment2 extends BaseFragment implements NoticeIconListener, View.OnClickListener {

    private ImageView mIvSettings;//设置图标
    private ImageView mIvMsg;//消息图标
    private ImageView mIvSettingsNotice; //设置角标
    private ImageView mIvMsgNotice;//消息角标
    private ImageView mIvQrcode;// 二维码
    /**
     * Body root view: the progress helper is initialised on it, and the 2000 ms hide of the
     * progress bar is posted through it.
     */
    private View mBaseView;
    private View mBgHeaderBar;// 头部背景view
    private RecyclerView mLvContent;//功能模块
    /**
     * Header view that becomes position 0 of the list; it stays null until initView runs, which is
     * why initLogin and notice check it first.
     */
    private MyInfoHeader myInfoHeader;
    private MyFragmentAdapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Wraps mAdapter so that the header takes position 0; the span lookup in initEvent depends on
     * this.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAdapter;
    /**
     * Shared parser for the module JSON read in handleMyMoudles.
     */
    private Gson gson = new Gson();
    private ProgressBarHelper2 progressBarHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same four flags that onCreate registers, so the manager stops calling
        // notice on a destroyed fragment.
        NoticeIconManager.INSTANCE.unregisterNotice(1, this);
        NoticeIconManager.INSTANCE.unregisterNotice(3, this);

        NoticeIconManager.INSTANCE.unregisterNotice(7, this);
        NoticeIconManager.INSTANCE.unregisterNotice(4, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time a view is created, so the badge and message requests are made again after
        // the fragment's view is rebuilt.
        initNotice();  //加载角标
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册监听
        NoticeIconManager.INSTANCE.registerNotice(1, this);
        NoticeIconManager.INSTANCE.registerNotice(3, this);

        NoticeIconManager.INSTANCE.registerNotice(7, this);
        NoticeIconManager.INSTANCE.registerNotice(4, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myinfo_fragment, container, false);
        // initData must come first: initView calls progressBarHelper and mHeaderAdapter, and
        // initEvent uses mAdapter and layoutManager.
        initData();
        initView(view);
        initEvent();
        // Fills the header and grid from cached or default data straight away, before any network
        // reply; it needs the myInfoHeader that initView built.
        handleMyMoudles();
        return view;
    }

    private View statusheightView;

    private void initView(View view) {
        statusheightView = view.findViewById(R.id.statusheight);
        // The status-bar spacer is resized only when a height is known and the device runs
        // Lollipop or later; otherwise it keeps its layout height.
        if (JDApplication.statusBarHeight > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusheightView.getLayoutParams().height = JDApplication.statusBarHeight;
            }
        }
        mBaseView = view.findViewById(R.id.fl_myinfo_body);
        mBgHeaderBar = view.findViewById(R.id.view_myinfo_header_bar_bg);
        mLvContent = (RecyclerView) view.findViewById(R.id.lv_myinfo_body);
        mIvSettings = (ImageView) view.findViewById(R.id.myinfo_head_setting);
        mIvSettingsNotice = (ImageView) view.findViewById(R.id.myinfo_head_setting_notice);
        mIvQrcode = (ImageView) view.findViewById(R.id.myinfo_head_qcode);
        mIvMsg = (ImageView) view.findViewById(R.id.myinfo_head_msg);
        mIvMsgNotice = (ImageView) view.findViewById(R.id.myinfo_head_msg_notice);

        progressBarHelper.init(mBaseView);
        myInfoHeader = new MyInfoHeader(getActivity());
        // The header is added before initEvent attaches the wrapping adapter to the RecyclerView.
        mHeaderAdapter.addHeaderView(myInfoHeader.getView());
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new MyFragmentAdapter.OnMyItemClickListener() {
            @Override
            public void onClick(final int position) {
                final MyInfoItem2 item = mAdapter.getDatas().get(position);
                if (item != null) {
                    // For an item whose red status is 0, true is stored in shared preferences
                    // under the item's "url" parameter, and the grid is redrawn.
                    if (0 == item.getIsRedStatus()) {
                        String key = "";
                        // If params is null or "url" is not a String, the exception is caught, key
                        // stays empty and nothing is saved, but the click still routes.
                        try {
                            key = (String) item.getParams().get("url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(key)) {
                            SharePersistentUtils.saveBoolean(mContext, key, true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    /*****************************自动化埋点***********************************/
                    DataPointUtils.getClickPvMap(mContext, "myinfo_jump", "userAction", item.getUserAction());
                    // Routing runs whether or not the flag was saved.
                    gotoView(item);
                }
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and spans all four columns; every module takes one
                // column, so the grid shows four modules per row.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        mLvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates the negated scroll deltas; scrolling down 150 px in total leaves totalDy
            // at -150.
            private int totalDy = 0;

            // The header height is read once, when the listener is created, so the header must
            // already be built by initView.
            private final float headerHight = myInfoHeader.getHeadHight();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                //用于计算滑动距离（不准确）
                float scale = 0;
                try {
                    // int divided by float gives a float: with a 300 px header and totalDy -150
                    // the scale is 0.5, and from -300 onward it is clamped to 1.
                    scale = Math.abs((totalDy / headerHight));
                    if (scale > 1) {
                        scale = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The header bar background fades in as the header scrolls away and is fully
                // opaque once the list has scrolled one header height.
                mBgHeaderBar.setAlpha(scale);

            }
        });

        mLvContent.setHasFixedSize(true);
        mLvContent.setLayoutManager(layoutManager);
        // The wrapping adapter is attached, not mAdapter, so the header is part of the list.
        mLvContent.setAdapter(mHeaderAdapter);
        mIvSettings.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mIvQrcode.setOnClickListener(this);

    }

    private void initData() {
        progressBarHelper = new ProgressBarHelper2();
        mAdapter = new MyFragmentAdapter(getActivity(),R.layout.myinfo_fragment_item2);
        // Four columns; this is the span count that the header's span size returns.
        layoutManager = new GridLayoutManager(mContext, 4);
        mHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes are skipped while the fragment is hidden; onHiddenChanged does the refresh
        // when it is shown again.
        if(!this.isHidden) {
            initLogin();
            // The sensor is switched on only while the fragment is resumed and visible, and
            // switched off in onPause and when hidden.
            SensorHandle.sensor(this,true);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        SensorHandle.sensor(this,false);
    }

    /**
     * Holds the last value passed to onHiddenChanged; it starts as false, so the first onResume
     * refreshes.
     */
    private boolean isHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if(!hidden){
            SensorHandle.sensor(this,true);
            initLogin();
            initNotice();
        }else{
            SensorHandle.sensor(this,false);
        }
    }

    private void initNotice(){
        // Asks for the soft-update flag, the red dots and the message-center flag.
        NoticeIconManager.INSTANCE.requestSoftUpdate();
        NoticeIconManager.INSTANCE.requestRedDot(mContext);
        MyInfoTrasfer.INSTANCE.requestHasMsgForCenter(mContext);
    }


    /**
     * Redraws the header at once, then requests the module info; it requests the user info only
     * when logged in, and each success redraws again.
     */
    private void initLogin() {
        if (myInfoHeader != null) {
            myInfoHeader.initMyInfoView();

            MyInfoTrasfer.INSTANCE.requestMyMoudleInfo(new MyInfoResponse() {
                @Override
                public void onSuccess(String result) {
                    if ("0".equals(result)) {
                        // The callback runs later, so the views are touched only when
                        // FragmentUtil.checkLifeCycle passes for the activity and this fragment.
                        if (FragmentUtil.checkLifeCycle(getActivity(), MyInfoFragment2.this)) {
                            // A "0" result is applied by re-reading the cached string, not by
                            // parsing the callback.
                            handleMyMoudles();
                        }
                    }
                }
            });
            if (isLogin()) {
                MyInfoTrasfer.INSTANCE.requestMyInfo(new MyInfoResponse() {
                    @Override
                    public void onSuccess(String result) {
                        if ("0".equals(result)) {
                            if (FragmentUtil.checkLifeCycle(getActivity(), MyInfoFragment2.this)) {
                                myInfoHeader.initMyInfoView();
                            }
                        }
                    }
                });
            }
        }
    }

    // 处理我的菜单
    private void handleMyMoudles() {
        // The cached string wins; the config default is used only when the cache is empty.
        String strResult = SharePersistentUtils.getString(mContext, "myMoudleInfo");
        if (TextUtils.isEmpty(strResult)) {
            strResult = ConfigHelper.getInstance().getMyInfoConfig().myinfoMoudles; //这里选取配置文件中默认的配置信息
        }
        if (!TextUtils.isEmpty(strResult)) {
            MyModuleResult moduleResult = gson.fromJson(strResult, MyModuleResult.class);
            // Only code "0" with a non-null result is applied; otherwise the header and grid keep
            // what they already show.
            if (moduleResult != null && "0".equals(moduleResult.getCode()) && moduleResult.getResult() != null) {
                // 处理banner
                if (moduleResult.getResult().getChannelFloorList() != null && !moduleResult.getResult().getChannelFloorList().isEmpty()) {
                    // Only the first channel floor's banner items are used; a missing or empty
                    // floor list clears the banners by passing null.
                    myInfoHeader.initBanners(moduleResult.getResult().getChannelFloorList().get(0).getBannerFloorItemList());
                } else {
                    myInfoHeader.initBanners(null);
                }
                // A missing or empty module list leaves the adapter's previous list in place
                // rather than clearing it.
                if (moduleResult.getResult().getUserModuleList() != null && !moduleResult.getResult().getUserModuleList().isEmpty()) {
                    mAdapter.setList(moduleResult.getResult().getUserModuleList());
                }
            }
        }
    }

    //我的页角标
    @Override
    public void notice(int flag, boolean state) {
        // Flag 3 drives the settings badge and flag 4 the message badge. While those icon views
        // are still null, flags 3 and 4 also fall through to the header, like every other flag.
        if (flag == 3 && mIvSettingsNotice != null) { //设置角标
            if (state) {
                mIvSettingsNotice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's layout space.
                mIvSettingsNotice.setVisibility(View.INVISIBLE);
            }
        } else if (flag == 4 && mIvMsgNotice != null) {
            if (state) {
                mIvMsgNotice.setVisibility(View.VISIBLE);
            } else {
                mIvMsgNotice.setVisibility(View.INVISIBLE);
            }
        } else {
            if (myInfoHeader != null) {
                myInfoHeader.notice(flag, state);
            }
        }
    }


    // open事件处理
    private void gotoView(final MyInfoItem2 item) {
        // 如果是web，直接跳web
        if ("web".equals(item.getTo())) {
            // For web targets, the progress bar is shown and hidden after a fixed 2000 ms, however
            // long the page takes to open.
            progressBarHelper.showProgressBar();
            mBaseView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBarHelper.hideProgressBar();
                }
            },2000);
            // The item's params are serialised back to JSON for OpenRouter.
            OpenRouter.toActivity(mContext, item.getTo(), new Gson().toJson(item.getParams()));
        } else if (!isLogin()) { // 如果没登陆，先登陆
            // When the user is not logged in, the route opens only in onSucess; a failed login
            // does nothing.
            LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
                @Override
                public void onSucess(LoginUser loginUser) {
                    ShowTools.toast("登录成功");
                    OpenRouter.toActivity(mContext, item.getTo(), new Gson().toJson(item.getParams()));
                }

                @Override
                public void onFailed() {

                }
            });
        } else { // 如果已登陆直接跳转
            OpenRouter.toActivity(mContext, item.getTo(), new Gson().toJson(item.getParams()));
        }
    }

    // 判断是否登陆
    private boolean isLogin() {
        return LoginHelper.getInstance().isLogin();
    }
    //跳转登陆页面

    private void toLoginModel() {
        LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                ShowTools.toast("登录成功");
            }

            @Override
            public void onFailed() {

            }
        });
    }
    // 登陆成功，刷新用户消息
    public void onEventMainThread(LoginUpdate update) {
        // Only a successful login reloads the header and modules and requests the soft update and
        // red dots again; the message-center request in initNotice is not repeated here.
        if (update.isSuccess()) {
            initLogin();
            NoticeIconManager.INSTANCE.requestSoftUpdate();
            NoticeIconManager.INSTANCE.requestRedDot(mContext);
        }
    }

    // 地址切换
    public void onEventMainThread(AddressUpdate update) {
    }

    @Override
    public void onClick(final View view) {
        //防止快速重复点击，500ms后恢复可点击
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        },500);
        // Settings opens without login. The message and QR icons need login; without it a login
        // starts, and a successful login does not open the page afterwards.
        if (view == mIvSettings) {
            Router.getInstance().open(MyInfoSettingActivity.class, getActivity());
        } else {
            if (!LoginHelper.getInstance().isLogin()) {
                invokLoginModel();
            } else {
                if (view == mIvMsg) {
                    Router.getInstance().open(MyInfoMsgActivity.class, getActivity());
                } else if (view == mIvQrcode) {
                    showQRCode();
                }
            }
        }
    }

    private void showQRCode() {
        if (isLogin()) {
            // Registers a callback under state event 20, named "MyQRCodeDialog", and runs it at
            // once; the callback constructs MyQRCodeDialog and returns false.
            SensorHandle.stateEvent.set(20, new StateCore.CallBack() {
                @Override
                public boolean execute(Object objs) {
                    new MyQRCodeDialog(mContext);
                    return false;
                }
            }, "MyQRCodeDialog").run();
        } else {
            invokLoginModel();
        }
    }

    /**
     * 初始校验
     * 调用登录模块 Model
     */

    private void invokLoginModel() {
        // Success only shows a toast; the click that started the login is not repeated.
        LoginHelper.getInstance().startLogin(getActivity(), false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                ShowTools.toast("登录成功");
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
