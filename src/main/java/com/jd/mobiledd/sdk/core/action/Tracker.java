/*
 * Periodically asks a tracker service for the connection hosts and web domains a user should use,
 * and stores the answer per user. A main-looper Handler re-posts itself every 30 minutes to
 * execute the shared TTracker task, and fireTracer starts or restarts that chain. Responses arrive
 * through two listeners. Success replaces the in-memory server and web lists and the stored ones
 * for the pin, then notifies observers. Failures go through handleFailureResult, which retries
 * once at once; on the second failure it falls back to Constant.DEFAULT_TRACKERS when no host is
 * stored and notifies observers.
 */
package com.jd.mobiledd.sdk.core.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.db.dao.ServiceHostDao;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.EntityServerInfo;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.http.protocol.TTracker;
import com.jd.mobiledd.sdk.http.protocol.Web;
import com.jd.mobiledd.sdk.message.iep.receive.IepTracker;
import com.jd.mobiledd.sdk.monitor.ProtocolRecorder;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker
{
    // 每隔30分钟进行一次track
    public static final long TRACKER_TIME_INTERVAL_MILLISECOND = 30 * 60 * 1000;
    /**
     * Same 30-minute period as above, in the unit isNeedTrack compares against.
     */
    public static final int TRACKER_TIME_INTERVAL_MINUTE = 30;

    private static final String TAG = Tracker.class.getSimpleName();

    public static final int NOTIFY_SERVER_TRACKER = 1000;
    /** 默认服务器的host */
    public static  String DEFAULT_SERVER_HOST = "tracker-host.example";
    /** 默认服务器的tracker域名 */
    public static  String DEFAULT_DOMAIN_SERVER;
    /** 默认服务器的端口 */
    public static  int DEFAULT_SERVER_PORT = 443;
    /** 默认服务器的协议 */
    public static  String DEFAULT_PROTOCOL = "SSL";
    /** 默认的trackerHost列表 */
    public static final ArrayList<EntityServerInfo> DEFAULT_SERVER_LIST = new ArrayList<EntityServerInfo>();
    /** 默认的WEB列表 */
    public static final ArrayList<Web> DEFAULT_DOMAIN_LIST = new ArrayList<Web>();

    /**
     * Runs after the host, port and protocol fields declared above it are initialized, so this
     * block must stay below them.
     */
    static
    {
        DEFAULT_SERVER_LIST.add(new EntityServerInfo(DEFAULT_SERVER_HOST, DEFAULT_SERVER_PORT, DEFAULT_PROTOCOL));
        DEFAULT_DOMAIN_LIST.add(new Web(false, DEFAULT_DOMAIN_SERVER));
    }

    /** 默认测试服务器的tracker域名 */
    public static  String DEFAULT_DOMAIN_SERVER_T;
    /** 默认测试服务器的host */
    public static  String DEFAULT_SERVER_HOST_T = "192.168.200.79";

    /** 默认测试服务器的端口 */
    public static  int DEFAULT_SERVER_PORT_T = 6180;
    /** 默认测试服务器的协议 */
    public static  String DEFAULT_PROTOCOL_T = "";
    /** 默认的trackerHost列表 */
    public static final ArrayList<EntityServerInfo> DEFAULT_SERVER_LIST_T = new ArrayList<EntityServerInfo>();
    /** 默认的WEB列表 */
    public static final ArrayList<Web> DEFAULT_DOMAIN_LIST_T = new ArrayList<Web>();
    /**
     * Relies on textual order like the first block: the test fields it reads are declared above
     * it.
     */
    static
    {
        DEFAULT_SERVER_LIST_T.add(new EntityServerInfo(DEFAULT_SERVER_HOST_T, DEFAULT_SERVER_PORT_T, DEFAULT_PROTOCOL_T));
        DEFAULT_DOMAIN_LIST_T.add(new Web(false, DEFAULT_DOMAIN_SERVER_T));
    }

    /**
     * Copy-on-write lists, rebuilt in place on each successful response and passed to the DAOs for
     * persistence.
     */
    private CopyOnWriteArrayList<EntityServerInfo> mServerList = new CopyOnWriteArrayList<EntityServerInfo>();
    private CopyOnWriteArrayList<Web> mWebList = new CopyOnWriteArrayList<Web>();

    private Context mContext;
    private String mPin;

    private TTracker mTTrackerHost;
    private Handler mHandler;

    /**
     * Two-state retry flag: true means the next failure triggers one immediate retry, false means
     * the retry is already used.
     */
    private boolean mCanRetry = true;

    public Tracker(Context context)
    {
        this.mContext = context;
        // The pin defaults to an empty string, so every per-user key and DAO call below also works
        // before a pin is saved.
        this.mPin = (String) SharePreferenceUtil.getValue(mContext, "pin", "");

        this.mTTrackerHost = new TTracker(mPin, TelephoneUtils.getAppVersionName(mContext) + "-1", IepTracker.class, true);

        // Listener
        this.mTTrackerHost.setOnEventListener(mOnEventListener);
        this.mTTrackerHost.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);

        // Bound to the main looper, so handleMessage, and the re-posting of the periodic message,
        // run on the main thread.
        mHandler = new Handler(mContext.getMainLooper())
        {

            @Override
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);

                if (msg.what == NOTIFY_SERVER_TRACKER)
                {
                    Log.d(TAG, "Tracker Host every TRACKER_TIME_INTERVAL_MILLISECOND");
                    HttpTaskExecutor.getInstance().execute(mTTrackerHost);
                    // Re-posting from inside the handler keeps one self-renewing chain: each run
                    // schedules the next one 30 minutes later.
                    sendEmptyMessageDelayed(NOTIFY_SERVER_TRACKER, TRACKER_TIME_INTERVAL_MILLISECOND);
                }
            }

        };

    }

    /*
     * tracker host 是否当执行， 每一次登陆上来或者大于30分钟
     */
    public boolean isNeedTrack()
    {

        // The timestamp is keyed by pin + "time" and is written in onSuccess only when the
        // response carries a non-empty tcp list.
        String strTime = (String) SharePreferenceUtil.getValue(mContext, mPin + "time", "");
        int deltaTime = DateUtils.getMinutesInterval(strTime);
        boolean isNeedTrack = false;
        // A gap of 30 minutes or more means the data is stale; a negative interval is treated as
        // due too. For example, 45 gives true and 10 gives false.
        if ((deltaTime >= TRACKER_TIME_INTERVAL_MINUTE) || deltaTime < 0)
        {
            isNeedTrack = true;
            Log.d(TAG, "isNeedTrack() >>> isNeedTrack is true");
        } else {
            isNeedTrack = false;
            Log.d(TAG, "isNeedTrack() >>> isNeedTrack is false");
        }
        return isNeedTrack;

    }

    /*
     * 触发定时服务
     * 
     * @param runNow 是否马上执行定时服务
     */
    public void fireTracer(boolean runNow)
    {
        Log.d(TAG, "fireTracer() >>> runNow : " + runNow);
        // With runNow, any pending message is dropped first, so an immediate run never leaves two
        // periodic chains behind.
        if (runNow && mTTrackerHost != null)
        {
            mHandler.removeMessages(NOTIFY_SERVER_TRACKER);
            try
            {
                HttpTaskExecutor.getInstance().execute(mTTrackerHost);
                // The next periodic run is counted from this immediate run, not from the old
                // schedule.
                mHandler.sendEmptyMessageDelayed(NOTIFY_SERVER_TRACKER, TRACKER_TIME_INTERVAL_MILLISECOND);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (!runNow && mTTrackerHost != null)
        {
            // Pending messages are removed first, so a single chain is kept.
            mHandler.removeMessages(NOTIFY_SERVER_TRACKER);
            mHandler.sendEmptyMessageDelayed(NOTIFY_SERVER_TRACKER, TRACKER_TIME_INTERVAL_MILLISECOND);
        }

    }

    /**
     * Tears down in a fixed order: drops the context, detaches both listeners from the task,
     * clears observers, and removes every queued message so the periodic chain stops.
     */
    public void cancel()
    {
        Log.d(TAG, "cancel() >>>");
        mContext = null;

        if (mTTrackerHost != null)
        {
            mTTrackerHost.setOnEventListener(null);
            mTTrackerHost.setOnTimeOutOrRedirectListener(null);
        }

        if (mTrackerObserver != null)
        {
            mTrackerObserver.clear();
        }

        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Called from every failure callback. The first failure clears mCanRetry and runs the task
     * again at once. The second failure resets the flag, so the cycle restarts on the next call.
     */
    private void handleFailureResult(String logStr)
    {
        Log.d(TAG, "handleFailureResult >>> " + logStr);
        if (mCanRetry)
        {
            Log.d(TAG, " handleFailureResult >>> retry");
            mCanRetry = false;

            // Also restarts the 30-minute schedule from now, because fireTracer(true) removes
            // pending messages before re-posting.
            fireTracer(true);

        }
        else
        {
            // 重试依然失败，没有服务地址时使用默认的tracker列表
            Log.d(TAG, "handleFailureResult >>> cant retry");
            // Set back to true before notifying, so observers always receive trackFail(true) from
            // this branch.
            mCanRetry = true;
            boolean isHasServiceHost = ServiceHostDao.getInst(mContext).isHasServiceHost(mPin);
            // The fallback list is used only when the DAO reports no stored service host for this
            // pin, so existing stored hosts are never overwritten by defaults.
            if (!isHasServiceHost)
            {
                mServerList.clear();
                String[] defaultTrackers = Constant.DEFAULT_TRACKERS;
                for (int i = 0; i < defaultTrackers.length; i++)
                {
                    // Each default tracker is paired with the default port and protocol. For
                    // example, two entries in DEFAULT_TRACKERS give two EntityServerInfo items on
                    // port 443 with protocol "SSL".
                    mServerList.add(new EntityServerInfo(defaultTrackers[i], DEFAULT_SERVER_PORT, DEFAULT_PROTOCOL));
                }
                ServiceHostDao.getInst(mContext).updateServiceHosts(mPin, mServerList, true);
            }
            // 通知上层trackHost失败
            if (this.mTrackerObserver != null && this.mTrackerObserver.size() > 0)
            {
                int size = this.mTrackerObserver.size();
                for (int i = 0; i < size; i++)
                {
                    mTrackerObserver.get(i).trackFail(mCanRetry);
                }
            }
        }
        Log.d(TAG, "handleFailureResult <<< " + logStr);
    }

    /** 网络访问事件监听-Start */
    private HttpTaskRunner.OnEventListener<IepTracker> mOnEventListener = new HttpTaskRunner.OnEventListener<IepTracker>()
    {

        @Override
        public void onSuccess(IepTracker responseContent) {

        }

        // Handles a parsed response. Tcp and web sections are processed independently: a missing
        // or empty section leaves the matching in-memory and stored list untouched.
        @Override
        public void onSuccess(IepTracker responseContent, int responseCode, String content, String description)
        {
            if (responseContent != null)
            {
                Log.d(TAG, "onSuccess(IepTracker responseContent) >>> responseContent is not null)");
                Log.d(TAG, responseContent.toString() );

                // 处理tcp列表
                ArrayList<IepTracker.Tcp> tcpList = responseContent.tcp;
                if (tcpList != null && tcpList.size() > 0)
                {
                    int count = tcpList.size();

                    if (count > 0)
                    {

                        // The list is cleared only once a non-empty tcp list has arrived, so a
                        // failed or empty answer keeps the previous hosts.
                        mServerList.clear();
                    }
                    // Stamps the fetch time here, so isNeedTrack counts 30 minutes from the last
                    // response that delivered hosts.
                    SharePreferenceUtil.setValue(mContext, mPin + "time",
                            DateUtils.getDateEN());
                    for (int i = 0; i < count; i++)
                    {
                        IepTracker.Tcp tcp = tcpList.get(i);
                        // Each tcp entry is flattened to one EntityServerInfo per IP, all sharing
                        // that entry's port and protocol. For example, ips of length 3 on port 443
                        // add 3 servers.
                        if (tcp.ips != null && tcp.ips.length > 0)
                        {
                            int length = tcp.ips.length;
                            for (int j = 0; j < length; j++)
                            {
                                Log.d(TAG, "onSuccess(IepTracker responseContent) >>> host : " + tcp.ips[j] + ", post : " + tcpList.get(i).port + ", protocol :" + tcp.protocol );
                                // Calls intValue on the port, so a null port in an entry with IPs
                                // would throw here.
                                mServerList.add(new EntityServerInfo(tcp.ips[j], tcpList.get(i).port.intValue(), tcp.protocol));
                            }
                        }
                    }
                    // 所有servicehost都清除
                    ServiceHostDao.getInst(mContext).deleteServiceHostAll(mPin);
                    // 将新的servicehost放入数据库
                    ServiceHostDao.getInst(mContext).updateServiceHosts(mPin, mServerList, true);
                }

                // 处理web列表
                ArrayList<IepTracker.Web> webList = responseContent.web;
                if (webList != null && webList.size() > 0)
                {
                    int count = webList.size();
                    if (count > 0)
                    {

                        mWebList.clear();
                    }
                    for (int i = 0; i < count; i++)
                    {
                        IepTracker.Web webHost = webList.get(i);
                        // Null web entries are skipped, so the stored domain list may be shorter
                        // than the server's list.
                        if (webHost != null)
                        {
                            Log.d(TAG, "onSuccess(IepTracker responseContent) >>> https : " + webHost.https + ", domain : " + webHost.domain);
                            mWebList.add(new Web(webHost.https, webHost.domain));
                        }
                    }
                    // Deleting before updating makes the stored domains for the pin match exactly
                    // the new in-memory list.
                    DomainNameDao.getInst(mContext).deleteDomainName(mPin);
                    DomainNameDao.getInst(mContext).updateDomainNames(mPin, mWebList);

                }

                // 通知上层trackHost成功
                if (mTrackerObserver != null && mTrackerObserver.size() > 0)
                {
                    int size = mTrackerObserver.size();
                    for (int i = 0; i < size; i++)
                    {
                        mTrackerObserver.get(i).trackSuccess();
                    }
                }

            }
            else
            {
                // A null parsed body is reported only through the remote exception upload. It
                // neither calls handleFailureResult nor notifies observers.
                Log.d(TAG, "onSuccess(IepTracker responseContent) >>> responseContent is null");
                StringBuffer errorMsg = new StringBuffer();
                errorMsg.append("Response Code: ").append(responseCode).append(" Response Content: ").append(content)
                        .append(" Request Url: ").append(description);
                TBoUpLoadExce.getInstance().upLoadExce("Tracker",
                        "2", "http", errorMsg.toString(), true, false);
            }

            /**重置重试*/
            mCanRetry = true;

        }

        @Override
        public void onException(Exception exception)
        {
            // Failure handling runs before the upload, so the immediate retry is already scheduled
            // when the report is sent.
            Log.d(TAG, exception.toString());
            /**处理错误信息*/
            handleFailureResult("onException");
            TBoUpLoadExce.getInstance().upLoadExce("Tracker",
                    "2", "http", exception.toString(), true, false);

        }

        @Override
        public void onResult(int responseCode, String responseContent, String description)
        {
            /**记录失败信息*/
            handleFailureResult("onResult");
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent)
                    .append(" Description: ").append(description);
            TBoUpLoadExce.getInstance().upLoadExce("Tracker",
                    "2", "http", errorMsg.toString(), true, false);

        }

    };

    private HttpTaskRunner.OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener()
    {
        @Override
        public void onTimeout(int responseCode, String responseContent, String description)
        {
            handleFailureResult("onTimeout");
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent)
                    .append(" description: ").append(description);
            
            // The raw error text is also saved through ProtocolRecorder, only while its static
            // record flag is on.
            if(ProtocolRecorder.record)
                ProtocolRecorder.save(ProtocolRecorder.formatDownFileName(), errorMsg.toString());
            
            // Uploaded with category "1", while HTTP results and exceptions use "2" and redirects
            // use "3".
            TBoUpLoadExce.getInstance().upLoadExce("Tracker",
                    "1", "http", errorMsg.toString(), true, false);
        }

        @Override
        public void onRedirect(int responseCode, String responseContent, String description)
        {
            // A redirect counts as a failure as well and follows the same single-retry rule as a
            // timeout.
            handleFailureResult("onRedirect");
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent)
                    .append(" description: ").append(description);
            
            if(ProtocolRecorder.record)
                ProtocolRecorder.save(ProtocolRecorder.formatDownFileName(), errorMsg.toString());
            
            TBoUpLoadExce.getInstance().upLoadExce("Tracker",
                    "3", "http", errorMsg.toString(), true, false);
        }

    };

    /** 网络访问事件监听-End */

    /** tracker通知列表 */
    private ArrayList<TrackerObserver> mTrackerObserver;

    /**
     * tracker完成后调用 Tracker每定时启动一次finish后的通知
     * 
     */
    public interface TrackerObserver
    {
        /*
         * tracker成功后的通知
         */
        public void trackSuccess();

        /*
         * tracker失败后的通知
         */
        public void trackFail(boolean canRetry);

    }

    /**
     * 增加tracker监听
     * 
     * @param observer
     */
    public void registerTrackerObserver(TrackerObserver observer)
    {
        // The list is created lazily, so mTrackerObserver stays null until the first registration,
        // and every reader checks for null.
        if (mTrackerObserver == null)
        {
            mTrackerObserver = new ArrayList<TrackerObserver>();
        }
        // Duplicates are rejected by equals, so an observer registered twice is notified only once
        // per outcome.
        if (!mTrackerObserver.contains(observer))
        {
            mTrackerObserver.add(observer);
        }
    }

    /**
     * Does nothing if no observer was ever registered. Removal also uses equals.
     */
    public void unregisterTrackerObserver(TrackerObserver observer)
    {
        if (mTrackerObserver != null)
        {
            mTrackerObserver.remove(observer);
        }

    }

}
