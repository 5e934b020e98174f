/*
 * Settings screen with three rows (clear cache, about us, check for updates) in a RecyclerView,
 * plus a logout button. A tapped row's id is routed through gotoView. The activity registers for
 * notice type 3 in onCreate, unregisters in onDestroy, and asks for an update check in onStart;
 * notice() then marks the update row. Logout asks for confirmation, clears the login, posts a
 * LoginUpdate on the event bus and closes the screen.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import base.utils.EventBusManager;
import base.utils.FileUtils;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;
import com.tencent.bugly.beta.UpgradeInfo;

import core.myinfo.adapter.MyInfoAdapter;
import core.myinfo.data.uimode.MyInfoItem;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUpdate;
import jd.NewUpdateServer;
import jd.VersionData;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class MyInfoSettingActivity extends BaseFragmentActivity implements NoticeIconListener {

    private TitleLinearLayout title;
    private MyInfoAdapter mAdapter;
    private RecyclerView mLvContent;
    private LinearLayoutManager linearLayoutManager;

    private boolean processFlag = true;
    private Button mBtnLogout;
    private LinearLayout root_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_settings_activity);

        // 3: new-version notice
        NoticeIconManager.INSTANCE.registerNotice(3, this);

        // initData must run first because initEvent binds the mAdapter and linearLayoutManager it
        // creates; initView must find the views before initEvent attaches listeners to them.
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        mLvContent = (RecyclerView) findViewById(R.id.lv_myinfo_body);
        mBtnLogout = (Button) findViewById(R.id.btn_myinfo_logout);
        root_view= (LinearLayout) findViewById(R.id.root_view);
        title.setTextcontent("设置");
    }

    @Override
    protected void onDestroy() {
        NoticeIconManager.INSTANCE.unregisterNotice(3, this);
        super.onDestroy();
    }

    private void initEvent() {
        mLvContent.setAdapter(mAdapter);
        mLvContent.setHasFixedSize(true);
        mLvContent.setLayoutManager(linearLayoutManager);
        mAdapter.setOnMyItemClickListener(new MyInfoAdapter.OnMyItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter position indexes getDatas() directly, and the item's id (not its
                // position) selects the action in gotoView.
                MyInfoItem info = mAdapter.getDatas().get(position);
                if (null != info) {
                    gotoView(info.getId());
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        mBtnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickLogout();
            }
        });
    }

    private void initData() {
        mAdapter = new MyInfoAdapter(this, R.layout.myinfo_fragment_item);
        linearLayoutManager = new LinearLayoutManager(mContext);

        List<MyInfoItem> list = new ArrayList<MyInfoItem>();
        // The ids 1 to 3 match the cases in gotoView. The row order also matters: cleanCacheClick
        // updates index 0, and notice updates index 2. The cache size is computed once, here, and
        // shown as the row's hint.
        list.add(new MyInfoItem(1, "清除本地缓存", FileUtils.totalCache(this), false, true));
        list.add(new MyInfoItem(2, "关于我们", "", true, true));
        list.add(new MyInfoItem(3, "检查更新", "", true, false));
        mAdapter.setList(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; a result arrives later through notice().
        NoticeIconManager.INSTANCE.requestSoftUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs again on each resume, so the button follows login changes made while
        // this screen was hidden. INVISIBLE keeps the button's space in the layout.
        if(null!= LoginHelper.getInstance().getLoginUser()){
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.INVISIBLE);
        }
    }

    private void onClickBack() {
        finish();
    }

    private void onClickLogout() {
        JDDJDialogFactory.createDialog(mContext)
                .setTitle("提示").setMsg("真的要离我而去吗？")
                .setSecondOnClickListener("退出登录", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The login is cleared before LoginUpdate is posted with loginOut set, so
                        // subscribers see the logged-out state; then this screen closes.
                        LoginHelper.getInstance().clearLogin(mContext);
                        final LoginUpdate loginUpdate = new LoginUpdate(true);
                        loginUpdate.setLoginOut(true);
                        EventBusManager.getInstance().post(loginUpdate);
                        finish();
                    }
                }).setFirstOnClickListener("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Sleeps one second and then sets processFlag back to true; an interrupt skips the reset.
     */
    class TimeThread extends Thread {

        @Override
        public void run() {
            try {
                sleep(1000);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void gotoView(int itemId) {
        switch (itemId) {
            // 清除缓存
            case 1:
                cleanCacheClick();
                break;
            // 关于我们
            case 2:
                Router.getInstance().open(MyInfoAboutActivity.class, mContext);
                break;
            // 检查更新
            case 3:
                NewUpdateServer.checkUpdateCommon(new NewUpdateServer.UpdateListener() {
                    @Override
                    public void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData newUpdate) {
                        DLog.i("checkUpdate", "我的点击检测");
                        // Both outcomes remove the progress bar from root_view first. isBugly
                        // chooses between Bugly's upgrade dialog and the dialog built from
                        // VersionData.
                        ProgressBarHelper.removeProgressBar(root_view);
                        if (isBugly){
                            NewUpdateServer.showBuglyDialog(MyInfoSettingActivity.this, updateInfo, true);
                        }else{
                            NewUpdateServer.showDialog(MyInfoSettingActivity.this, newUpdate, true);
                        }
                    }
                    @Override
                    public void onFailed(String error) {
                        DLog.i("checkUpdate", "我的检测失败");
                        ProgressBarHelper.removeProgressBar(root_view);
                        ShowTools.toastInThread(error);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存触发
     */
    private void cleanCacheClick(){
        JDDJDialogFactory
                .createDialog(mContext)
                .setTitle("确定清除缓存吗？")
                .setSecondOnClickListener("确定",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 清除缓存

                                new Thread() {

                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            FileUtils.deleteCache(mContext.getCacheDir());
                                            if (Environment.getExternalStorageState().equals(
                                                    Environment.MEDIA_MOUNTED)) {
                                                FileUtils.deleteCache(mContext.getExternalCacheDir());
                                            }
                                            mHandler.post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // Index 0 is the clear-cache row. Its hint is set to
                                                    // "0K" rather than measured again.
                                                    MyInfoItem info = mAdapter.getDatas().get(0);
                                                    info.setHint("0K");
                                                    mAdapter.notifyDataSetChanged();

                                                    ShowTools.toast("清除成功!");
                                                }
                                            });

                                        } catch (Exception e) {
                                            // On failure no toast appears, and the row keeps its
                                            // old size hint.
                                            e.printStackTrace();
                                        }

                                    }
                                }.start();


                            }
                        }).setFirstOnClickListener("取消", null)
                .show();
    }

    @Override
    public void notice(int integer, boolean showRedPoint) {
        switch (integer){
            case 3:
                if (showRedPoint){
                    // Index 2 is the check-for-updates row. A false value never clears a mark that
                    // was already set.
                    mAdapter.getDatas().get(2).setNotice(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears processFlag; TimeThread sets it back after one second.
     */
    private synchronized void setProcessFlag() {
        processFlag = false;
    }
}
