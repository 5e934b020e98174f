/*
 * Builds analytics events (page views and clicks) as JSON and queues them for upload to the
 * reporting service. reportCommonInfoPv and reportCommonInfoPc start from the shared fields of
 * reportCommonInfoBase, and addDataPoint serializes the result. In SQLite mode each event goes to
 * an in-memory list when the network is up or to a database table otherwise, and the MyHandler
 * loop sends one record per request: the list first, then the oldest table row, which is deleted
 * only when the server answers code "0". The shared updataflag marks a request in flight so the
 * loop starts no second one, and getHandle creates the single shared instance. In the alternate
 * mode events are appended to two cache files that take turns being uploaded.
 */
package jd.point;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.net.newnet.JDStringRequestNew;
import jd.net.newnet.PDJRequestManagerNew;
import jd.test.LogDB;
import jd.test.TEST;
import jd.utils.ReadPropertyUtils;
import jd.utils.StatisticsReportUtil;

/**
 * 数据上报模块
 *
 */
public class DataPointUpdata {

    /**
     * Chooses between SQLite mode (handler loop, memory list and database) and two-file mode; the
     * constructor, addDataPoint and stopWacher all branch on it.
     */
    private static boolean _DB_MD = true;
    /**
     * When true, events recorded while connected wait in mdlist and are sent by updateCache; when
     * false every event goes straight into the database. exit only drains mdlist when this is
     * true.
     */
    private static boolean _DB_MD_CACHE = true;

    /**
     * Size in bytes compared against file.length() in openFile; once the current file reaches it,
     * writing or uploading switches files.
     */
    private final int MAX_LENGTH = 1024;// 日志文件超过这个大小更新到服务器
    /**
     * True while an upload request is in flight. Each upload method sets it before sending and
     * both listeners clear it; checkState starts nothing while it is set and also clears it after
     * ten idle rounds.
     */
    private boolean updataflag = false;
    private String cacheDir;
    /**
     * Which of jdcccmd_0 / jdcccmd_1 receives new lines in file mode; always 0 or 1.
     */
    private int curFileId;

    /**
     * Single shared instance, created lazily by getHandle.
     */
    private static DataPointUpdata handle = null;

    private MyHandler myHandler;
    /**
     * Delay in milliseconds between polling rounds of MyHandler.
     */
    private final int LOOP_TIME = 2000;
    public DBHelper dbHelper;
    /**
     * FIFO of serialized events waiting for upload; only touched through addlist and getfromlist,
     * which lock on this instance.
     */
    private List<String> mdlist = new ArrayList<String>();
    /**
     * Refreshed by getNetworkConnectedState and set to false by the upload error listeners, so the
     * next checkState polls connectivity again before trying to send.
     */
    private boolean networkConnected = false;

    /**
     * Static, so it keeps its last value across calls: it changes only for the two named
     * activities, and events from any other page reuse the previous value.
     */
    private static String sourcefrom;


    /**
     * 构造函数
     */
    public DataPointUpdata() {
        // 使用sqlite模式
        if (_DB_MD) {
            // A no-argument Handler binds to the constructing thread's Looper, so the first
            // getHandle call must run on a thread that has one (normally the main thread).
            myHandler = new MyHandler();
            dbHelper = new DBHelper(JDApplication.getInstance());
            // Trims the table to at most TABLE_MAX_COUNT rows before any new events are added.
            dbHelper.deleteHead();
            getNetworkConnectedState();
            // Starts the polling loop; the first checkState runs LOOP_TIME ms later.
            myHandler.trigger();
        } else {
            // 获取缓存路径 /data/data/包名/cache
            File cacheDirFile = JDApplication.getInstance().getCacheDir();
            // File mode: the larger file is uploaded and the smaller one keeps receiving lines.
            // For example, with jdcccmd_0 at 300 bytes and jdcccmd_1 at 900, file 0 becomes
            // current and file 1 is sent; equal sizes also pick file 0 as current.
            cacheDir = cacheDirFile.toString();
            // 上传最早的一个日志
            int size0 = 0;
            File file0 = new File(cacheDir, "jdcccmd_0");
            if (file0.exists())
                size0 = (int) file0.length();
            int size1 = 0;
            File file1 = new File(cacheDir, "jdcccmd_1");
            if (file1.exists())
                size1 = (int) file1.length();
            if (size0 <= size1) {
                curFileId = 0;
                update(1);
            } else {
                curFileId = 1;
                update(0);
            }
        }
    }

    /**
     * Leaves every field at its default, so myHandler and dbHelper stay null and no polling loop
     * starts.
     */
    public DataPointUpdata(boolean notTrigger) {

    }

    /**
     * 检查是否有日志要转发到服务器
     */
    private boolean update(int fileId) {
        // Returns false without sending when a request is already in flight, the file is missing
        // or empty, or reading fails; returns true once the request is queued. Each line holds one
        // JSON object, and the lines are joined into one array: lines {a} and {b} become
        // [{a},{b}].
        if (updataflag) {
            return false;
        }
        String fn = "jdcccmd_" + fileId;

        final File file = new File(cacheDir, fn);

        if (!file.exists()) {
            return false;
        }
        if (file.length() == 0) {
            return false;
        }
        String encoding = "UTF-8";
        String params = "[";
        InputStreamReader read = null;
        // 读取文件内容，上传到服务器
        try {
            boolean firstline = true;
            read = new InputStreamReader(new FileInputStream(file), encoding);// 考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                if (!firstline) {
                    params += "," + lineTxt;
                } else {
                    params += lineTxt;
                    firstline = false;
                }
            }
            params += "]";
            read.close();

        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
            return false;
        }

        // 防止重复发送
        updataflag = true;
        final String paramstr = params;
        // The whole file goes out in one request. Only a code of "0" deletes the file; any other
        // code or an error leaves it on disk for a later update call.
        RequestEntity requestEntity = ServiceProtocol.getDataPoint(params);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {

                // Success is judged only by the "code" value taken from the response being the
                // string "0".
                if (DataPointTools.getJsonEml(string, "code").equals("0")) {
                    // 上传成功，删除本地日志
                    deleteFile(file);
                    L.md(paramstr);
                    // 防止重复发送
                    updataflag = false;
                } else {
                    updataflag = false;
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // 防止重复发送
                updataflag = false;
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), "DATAPOINT");
        return true;
    }

    /**
     * Uses the same instance lock as addlist and getfromlist.
     */
    private void deleteFile(File file) {
        synchronized (this) {//同步
            file.delete();
        }
    }

    private File openFile() {
        // Returns the file the next event is appended to. If the current file has reached
        // MAX_LENGTH and the other file still exists, that other file is sent and writing stays on
        // the current one, which then grows past the limit. If the other file is absent, the
        // current one is sent and writing switches. Example: current 0, jdcccmd_0 at 1100 bytes,
        // no jdcccmd_1: file 0 is uploaded, curFileId becomes 1 and the event goes to jdcccmd_1.
        String fn = "jdcccmd_" + curFileId;
        File file = new File(cacheDir, fn);
        L.file(file);
        if (file.length() >= MAX_LENGTH) {
            // Toggles between 0 and 1.
            int tid = (curFileId + 1) % 2;
            fn = "jdcccmd_" + tid;
            File tfile = new File(cacheDir, fn);
            if (tfile.exists()) {
                update(tid);
            } else {
                update(curFileId);
                curFileId = tid;
                file = tfile;
            }
        }
        return file;
    }

    public void addDataPoint(Map map) {
        // Connectivity is re-read on every event, so the choice between the memory list and the
        // database follows the current network state.
        getNetworkConnectedState();
        L.addDataPoint(map);
        String json = (new Gson()).toJson(map);
        if (_DB_MD) {
            if (_DB_MD_CACHE) {
                if (networkConnected) {
                    // While online the event only waits in memory; it reaches the database only if
                    // its upload fails or exit drains the list.
                    addlist(json);
                } else {
                    L.record();
                    dbHelper.record(json);
                }
            } else {
                dbHelper.record(json);
            }
            if (myHandler != null) {
                // Each event restarts the LOOP_TIME delay, because trigger removes the pending
                // poll message before posting a new one.
                myHandler.trigger();
            }
        } else {
            // File mode appends one JSON object per line, reopening the file for each event so
            // openFile can rotate files between writes.
            File file = openFile();
            try {
                PrintWriter pw = new PrintWriter(new FileOutputStream(file,
                        true));
                pw.println(json);
                pw.flush();
                pw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean update() {
        // Sends at most one database row per call, always the oldest (lowest id), wrapped as a
        // one-element array.
        updataflag = true;
        final String params = dbHelper.getJson();
        // Null means the table is empty or the query failed; the flag is cleared and false tells
        // checkState nothing was sent.
        if (params == null) {
            updataflag = false;
            return false;
        }
        L.update();
        String paramstr = "[" + params + "]";
        RequestEntity requestEntity = ServiceProtocol.getDataPoint(paramstr);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (DataPointTools.getJsonEml(string, "code").equals("0")) {
                    // 上传成功，删除本地日志
                    dbHelper.remove();
                    // 防止重复发送
                    updataflag = false;
                    myHandler.atonce(100);
                    L.md(paramstr);
                } else {
                    updataflag = false;
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int code) {
                // 防止重复发送
                updataflag = false;
                // Forces the next checkState to recheck connectivity instead of retrying right
                // away.
                networkConnected = false;

            }
        };
        PDJRequestManagerNew.addRequest(new JDStringRequestNew(requestEntity, listener, errorListener), "DATAPOINT");
        return true;
    }

    private void addlist(String md) {
        // Locks on this instance so list access from the handler thread and from callers of
        // addDataPoint does not interleave.
        synchronized (this) {
            mdlist.add(md);
        }
    }

    private String getfromlist() {
        // Removes and returns the oldest queued event, or null when the list is empty.
        synchronized (this) {
            if (mdlist.size() == 0) {
                return null;
            } else {
                String md = mdlist.get(0);
                mdlist.remove(0);
                return md;
            }
        }
    }

    private boolean updateCache() {
        // Sends the oldest event from the memory list. It was already removed from the list, so on
        // success nothing needs deleting. On a non-zero code or an error the event is written to
        // the database, and update() then retries it.
        updataflag = true;
        final String params = getfromlist();
        if (params == null) {
            updataflag = false;
            return false;
        }
        String paramstr = "[" + params + "]";
        RequestEntity requestEntity = ServiceProtocol.getDataPoint(paramstr);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (DataPointTools.getJsonEml(string, "code").equals("0")) {
                    L.md(paramstr);
                    // 防止重复发送
                    updataflag = false;
                    myHandler.atonce(100);
                } else {
                    // 防止重复发送
                    updataflag = false;
                    dbHelper.record(params);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int code) {
                // 防止重复发送
                updataflag = false;
                networkConnected = false;
                dbHelper.record(params);

            }
        };
        PDJRequestManagerNew.addRequest(new JDStringRequestNew(requestEntity, listener, errorListener), "DATAPOINT");

        return true;
    }

    public void uploadDataPoint(String params) {
        // One-shot send that bypasses the queue and updataflag. The caller passes one JSON object
        // (or several joined by commas), and it is wrapped in brackets. A failure is only logged,
        // so nothing is retried.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        final String paramstr = "[" + params + "]";
        RequestEntity requestEntity = ServiceProtocol
                .getDataPoint(paramstr);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (DataPointTools.getJsonEml(string, "code").equals("0")) {
                    L.md(paramstr);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                L.md("uploadDataPoint = " + error);
            }
        };
        PDJRequestManagerNew.addRequest(new JDStringRequestNew(requestEntity, listener,
                errorListener), "DATAPOINT");
    }

    /**
     * 上报JD曝光埋点
     */
    public void exposureDataPoint(String url) {
        // Sends the given url through the exposure request; both the response and any error are
        // only logged, with no retry.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestEntity requestEntity = ServiceProtocol
                .getDataPointExposure(url);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                L.md("JD埋点上报结果：[" + string + "]");
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                L.md("JD埋点上报结果： error= "
                        + error);
            }
        };
        PDJRequestManagerNew.addRequest(new JDStringRequestNew(requestEntity, listener,
                errorListener), "DATAPOINT");
    }


    public void uploadDataPoint() {
        // Works like updateCache, except that a failed send does not put the event back into the
        // list or the database.
        updataflag = true;
        final String params = getfromlist();
        if (params == null) {
            updataflag = false;
            return;
        }
        final String paramstr = "[" + params + "]";
        RequestEntity requestEntity = ServiceProtocol.getDataPoint(paramstr);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (DataPointTools.getJsonEml(string, "code").equals("0")) {
                    L.md(paramstr);
                    // 防止重复发送
                    updataflag = false;
                } else {
                    updataflag = false;
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int code) {
                // 防止重复发送
                updataflag = false;
                networkConnected = false;
            }
        };
        PDJRequestManagerNew.addRequest(new JDStringRequestNew(requestEntity, listener, errorListener), "DATAPOINT");

    }

    public Map reportCommonInfoBase(PointData.TransPointData transPointData) {
        // Builds the fields shared by every event. The top-level map holds app, device, user and
        // network data, and ext_par holds page origin, carrier, address and location data.
        Map<String, Object> map = new HashMap<String, Object>();

        // No year in the pattern: 14:05:09 on 3 March formats as "03:03 14:05:09". clienttime
        // below carries the full epoch milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("MM:dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        map.put("date", str);
        String channelStr = android.os.Build.VERSION.RELEASE;

        map.put("platcode", "android");
        map.put("app_name", "paidaojia");
        map.put("os_version", channelStr);
        map.put("channel", ReadPropertyUtils.getChannelId());
        map.put("screen", StatisticsReportUtil.getscreen());
        map.put("device_id", StatisticsReportUtil.getUUIDMD5());
        map.put("app_ver", StatisticsReportUtil.getSimpleVersionName());
        map.put("model", android.os.Build.MODEL);
        map.put("build_no", "" + 2);

        LoginUser user = LoginHelper.getInstance().getLoginUser();
        // A guest or a user without a pin is sent as an empty user_id rather than omitted.
        if (user == null || user.pin == null) {
            map.put("user_id", "");
        } else {
            map.put("user_id", user.pin);
        }
        map.put("clienttime", "" + System.currentTimeMillis());
        map.put("network",
                "" + StatisticsReportUtil.getNetworkTypeName(transPointData
                        .getContext()));
        map.put("channel_name", ReadPropertyUtils.getChannelId());

        // ext_par部分
        Map<String, Object> m = new HashMap<String, Object>();

        if (transPointData.getContext() != null && transPointData.getContext().getClass() != null) {
            String pageName = transPointData.getContext().getClass()
                    .getSimpleName();
            // Only these two page names change sourcefrom; any other page keeps whatever an
            // earlier call stored.
            if ("MainActivity".equals(pageName)) {
                sourcefrom = "index";
            } else if ("ChannelActivity".equals(pageName)) {
                sourcefrom = "channel";
            }

        }
        if (!TextUtils.isEmpty(sourcefrom)) {
            m.put("sourcefrom", sourcefrom);
        }
        m.put("imei", StatisticsReportUtil.getImei());
        if (!TextUtils.isEmpty(android.os.Build.BRAND)) {
            m.put("brand", android.os.Build.BRAND);
        } else {
            m.put("brand", "未知");
        }
        String ims = getOperators();
        // getOperators returns null when the subscriber id is unavailable or its prefix is not
        // listed, and the key is then left out.
        if (ims != null) {
            m.put("ims", ims);
        }

        if (transPointData.getCurData() != null) {
        }

        MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper
                .getMyInfoShippingAddress();
        // testtag and the selected-address fields appear only when a shipping address has been
        // chosen; testtag is the list's toString, for example "[a, b]".
        if (myInfoShippingAddress != null) {// 选择的收货地址经纬度
            List list = DataPointUtils.getAbTestList();
            if (list.size() > 0) {
                m.put("testtag", "" + list.toString());
            }
            if (!TextUtils.isEmpty(myInfoShippingAddress.getCityName())) {
                m.put("city_name_select", ""
                        + myInfoShippingAddress.getCityName());
            }
            m.put("city_id_select", "" + myInfoShippingAddress.getCityId());
            m.put("poi", myInfoShippingAddress.getPoi());
            m.put("lat", "" + myInfoShippingAddress.getLatitude());
            m.put("lng", "" + myInfoShippingAddress.getLongitude());
        }

        MyInfoShippingAddress LocationAddress = LocationHelper.getInstance()
                .getMyInfoShippingAddress();
        // The _pos fields describe the device's current located position, kept separate from the
        // chosen delivery address above.
        if (LocationAddress != null) {// 当前定位的经纬度
            m.put("lat_pos", "" + LocationAddress.getLatitude());
            m.put("lng_pos", "" + LocationAddress.getLongitude());
            if (!TextUtils.isEmpty(LocationAddress.getCityName())) {
                m.put("city_name_pos", "" + LocationAddress.getCityName());
            }
            m.put("city_id_pos", "" + LocationAddress.getCityId());
        }
        if (!TextUtils.isEmpty(JDApplication.pageLevel)) {
            // Nested as {"page2": pageLevel} inside ext_par.
            Map<String, Object> pageLevelMap = new HashMap<String, Object>();
            pageLevelMap.put("page2", JDApplication.pageLevel);
            m.put("pagelevel", pageLevelMap);
        }
        // 放入 ext_par 对象
        map.put("ext_par", m);

        return map;
    }

    public Map reportCommonInfoPv(PointData.TransPointData transPointData) {
        Map<String, Object> map = reportCommonInfoBase(transPointData);

        // Page names are translated through getAliasName; the raw names are added under _t_r/_t_c
        // only when TEST.MD_TEST is set, and L.md prints them.
        map.put("log_data_type", "app_pv");
        map.put("ref_page",
                DataPointUtils.getAliasName(transPointData.getLastData().page));
        map.put("cur_page",
                DataPointUtils.getAliasName(transPointData.getCurData().page));

        if (TEST.MD_TEST) {
            map.put("_t_r", transPointData.getLastData().page);
            map.put("_t_c", transPointData.getCurData().page);
        }

        map.put("request_par", transPointData.getCurData().param);

        // CPVMap is sent with this page view and then cleared, so it is attached to one page view
        // only.
        if (DataPointUtils.CPVMap != null) {
            map.put("ref_par", DataPointUtils.CPVMap);
        }
        DataPointUtils.CPVMap = null;
        return map;
	}

    public Map reportCommonInfoPc(PointData.TransPointData transPointData) {
        Map<String, Object> map = reportCommonInfoBase(transPointData);

        map.put("log_data_type", "app_click");
        map.put("cur_page",
                DataPointUtils.getAliasName(transPointData.getPage()));
        map.put("click_id", transPointData.getClickId());

        // Click parameters start as the JSON text "{}". A Map is serialized whole; a String[] is
        // read as key, value pairs, so it needs an even length. Pairs with an empty key or value
        // are skipped: {"sku","12","",""} adds only sku.
        String params = "{}";
        if (transPointData.getParams() != null) {
            if (transPointData.getParams() instanceof Map) {
                Map m = (Map) transPointData.getParams();
                (new Gson()).toJson(m);
                params = (new Gson()).toJson(m);
            } else if (transPointData.getParams() instanceof String[]) {
                String strs[] = (String[]) transPointData.getParams();
                for (int i = 0; i < strs.length; i += 2) {
                    if (!TextUtils.isEmpty(strs[i])
                            && !TextUtils.isEmpty(strs[i + 1])) {
                        params = DataPointTools
                                .addJson(params, strs[i], strs[i + 1]);
                    }
                }
            }
        }

        // "{}" means no usable parameters and becomes an empty map. Otherwise the JSON is parsed
        // back into a Map so click_par is sent as a nested object; if parsing fails the raw string
        // is sent instead.
        if ("{}".equals(params))// 变量过滤之后参数为空
        {
            Map<String, Object> res = new HashMap<String, Object>();
            map.put("click_par", res);
        } else {
            try {
                Map<String, Object> res = new Gson().fromJson(params,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                map.put("click_par", res);
            } catch (Exception e) {
                map.put("click_par", params);
            }
        }
        return map;
    }

    public void stopWacher() {
        // A non-zero DataPointUtils.state makes checkState skip one upload round; resetting it
        // here and retriggering lets the next round, 2000 ms later, send data. File mode sends
        // both files directly.
        if (_DB_MD) {
            DataPointUtils.state = 0;
            myHandler.trigger();
        } else {
            update(0);
            update(1);
        }
    }

    public void exit() {
        // Moves every event still waiting in memory into the database so it survives the process
        // ending. A record already taken by an in-flight updateCache is not included; its error
        // listener writes it back itself.
        if (_DB_MD_CACHE) {
            while (true) {
                String md = getfromlist();
                if (md == null)
                    break;
                dbHelper.record(md);
            }
        }
    }

    public static DataPointUpdata getHandle() {
        // The first call builds the instance, which in SQLite mode opens the database and starts
        // the loop, so it must run on a Looper thread.
        if (handle == null) {
            handle = new DataPointUpdata();
        }
        return handle;
    }

    private void getNetworkConnectedState() {
        // Reset first so that having no active network counts as disconnected.
        networkConnected = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) JDApplication
                .getInstance().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            networkConnected = mNetworkInfo.isAvailable();
        }
    }

    public class MyHandler extends Handler {
        /**
         * Counts consecutive polling rounds in which no upload was started.
         */
        private int loop = 0;
        private long curtimer = 0;

        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is used; trigger, atonce and checkState all post it.
            switch (msg.what) {
                case 0: {
                    checkState();
                }
                break;
            }
            super.handleMessage(msg);
        }

        public void trigger() {
            // Removing pending message 0 first keeps at most one poll scheduled from trigger or
            // atonce; the delay is LOOP_TIME.
            this.removeMessages(0);
            this.sendEmptyMessageDelayed(0, LOOP_TIME);
        }

        public void atonce(int time) {
            // Same as trigger but with a caller-chosen delay; the success listeners use 100 ms to
            // send the next record almost at once.
            this.removeMessages(0);
            this.sendEmptyMessageDelayed(0, time);
        }

        private void checkState() {
            // While offline, each round only re-reads connectivity and reschedules itself; loop is
            // not advanced and nothing is sent.
            if (!networkConnected) {
                getNetworkConnectedState();
                sendEmptyMessageDelayed(0, LOOP_TIME);
                return;
            }
            // The loop reschedules itself for nine idle rounds. On the tenth (about 20 s of idle
            // rounds at 2000 ms) it stops rescheduling, resets loop and clears updataflag, and
            // only trigger, atonce or a successful upload's atonce(100) restart it.
            if (++loop < 10) {
                sendEmptyMessageDelayed(0, LOOP_TIME);
            } else {
                loop = 0;
                updataflag = false;
            }
            // A non-zero state skips this round's upload and restarts the idle count.
            if (DataPointUtils.state != 0) {
                DataPointUtils.state = 0;
                loop = 0;
            } else {
                if (!updataflag) {
                    // 先上传内存缓存，缓存为空时再上传数据库中的记录
                    if (_DB_MD_CACHE && updateCache()) {
                        loop = 0;
                    } else if (update()) {
                        loop = 0;
                    }
                }
            }
        }
    }

    /**
     * Stores serialized events that are waiting for upload, one per row. Rows are read and deleted
     * in ascending id order, so the table behaves as a FIFO queue.
     */
    public class DBHelper extends SQLiteOpenHelper {
        private static final String TABLE_NAME = "md";
        private static final String DB_NAME = "_jd_md_0.db";
        private static final int VERSION = 1;
        /**
         * deleteHead keeps at most this many rows, dropping the oldest.
         */
        private static final int TABLE_MAX_COUNT = 1000;

        private final String TB_COLUMN_ID = "id";
        private final String TB_COLUMN_DATA = "data";
        /**
         * The reserve column is created, but record fills only data.
         */
        private final String TB_COLUMN_RESERVE = "reserve";
        private final String columns[] = {TB_COLUMN_ID, TB_COLUMN_DATA,
                TB_COLUMN_RESERVE};

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        public DBHelper(Context cxt) {
            this(cxt, DB_NAME, null, VERSION);
        }

        public DBHelper(Context cxt, int version) {
            this(cxt, DB_NAME, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + TB_COLUMN_ID + " INTEGER PRIMARY KEY, " + TB_COLUMN_DATA
                    + " TEXT, " + TB_COLUMN_RESERVE + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                              int newVersion) {
            // A schema version change drops every stored event.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }

        public int queryCount() {
            // Returns the number of stored rows via count(*).
            String c[] = {"count(*)"};
            Cursor cursor = this.getReadableDatabase().query(TABLE_NAME, c, null,
                    null, null, null, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }

        public void record(String data) {
            // Insert errors are printed and swallowed, so a failed insert loses that event without
            // telling the caller.
            synchronized (this) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(TB_COLUMN_DATA, data);
                    this.getWritableDatabase().insert(TABLE_NAME, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public String getJson() {
            // Returns the data column (index 1 of columns) of the lowest-id row, or null when the
            // table is empty or the query fails.
            synchronized (this) {
                Cursor cursor = null;
                try {
                    cursor = this.getReadableDatabase().query(TABLE_NAME,
                            columns, null, null, null, null, TB_COLUMN_ID + " asc");
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    cursor.moveToFirst();
                    return cursor.getString(1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                return null;
            }
        }

        public void remove() {
            // Deletes only the lowest-id row. The range "id >= x and id <= x" with both bounds
            // equal matches exactly that one id.
            synchronized (this) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = this.getWritableDatabase();
                    cursor = this.getReadableDatabase().query(TABLE_NAME,
                            columns, null, null, null, null, TB_COLUMN_ID + " asc");
                    if (cursor.getCount() == 0) {
                        return;
                    }
                    cursor.moveToFirst();
                    int id = cursor.getInt(0);

                    String where = TB_COLUMN_ID + ">=? and " + TB_COLUMN_ID
                            + "<=?";
                    String whereArgs[] = {"" + id, "" + id};
                    db.delete(TABLE_NAME, where, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

        public void deleteHead() {
            // Keeps the newest TABLE_MAX_COUNT rows by deleting a block of ids starting at the
            // smallest. Example: 1200 rows with ids 1..1200 give count 200, so ids 1 to 200 are
            // deleted.
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                cursor = db.query(TABLE_NAME, null, null, null, null, null,
                        TB_COLUMN_ID + " asc");
                int max = cursor.getCount();
                if (max > TABLE_MAX_COUNT) {
                    int count = max - TABLE_MAX_COUNT;
                    cursor.moveToFirst();
                    int id = cursor.getInt(0);
                    String where = TB_COLUMN_ID + ">=? and " + TB_COLUMN_ID
                            + "<=?";
                    String whereArgs[] = {"" + id, (id + count - 1) + ""};
                    db.delete(TABLE_NAME, where, whereArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Debug logging helpers. Every method checks _T (copied from TEST._T), so with it off they do
     * nothing.
     */
    public static class L {
        private static final boolean _T = TEST._T;
        private static final String TAG = "RJDMD";

        public L() {
        }

        public static void p(String msg) {
            if (_T) {
                // Padded with spaces so these short messages stand apart in logcat.
                Log.i(TAG, "                                                            " + msg);
            }
        }

        /**
         * Parses msg as a JSON array of events and prints a per-event summary by log_data_type,
         * then stores msg in LogDB. Text that is not an array, such as the "uploadDataPoint = ..."
         * messages, is still printed under MDT1 first; the parse exception is then logged and
         * LogDB is skipped.
         */
        public static void md(String msg) {
            if (_T) {
                try {
                    Log.i("MDT1", msg);
                    List<Object> mlist = new Gson().fromJson(
                            msg,
                            new TypeToken<List<Object>>() {
                            }.getType());

                    Log.i(TAG, "   ");
                    for (Object o : mlist) {
                        if (o instanceof Map) {
                            Log.i(TAG, "   ");
                            Map<String, String> map = (Map) o;
                            Log.i(TAG, "");
                            if (map.get("log_data_type").equals("app_pv")) {
                                Log.i(TAG, "PV : " + map.get("date")
                                        + " : " + map.get("cur_page"));
                                Log.i(TAG, "cur_page : "
                                        + map.get("cur_page"));
                                Log.i(TAG, "request_par : "
                                        + new Gson()
                                        .toJson(map.get("request_par"))
                                        .toString());
                                Log.i(TAG, "ref_page : "
                                        + map.get("ref_page"));
                                Log.i(TAG, "ref_par : "
                                        + new Gson()
                                        .toJson(map.get("ref_par"))
                                        .toString());
                                Log.i(TAG,
                                        "test : " + map.get("_t_c")
                                                + " : " + map.get("_t_r"));
                                Log.i("MDT2", " -------------------");
                            } else if (map.get("log_data_type").equals(
                                    "app_click")) {
                                Log.i(TAG, "PC : " + map.get("date")
                                        + " : " + map.get("click_id").toString());
                                Log.i(TAG, "cur_page : "
                                        + map.get("cur_page").toString());
                                Log.i(TAG, "click_par : "
                                        + new Gson()
                                        .toJson(map.get("click_par"))
                                        .toString());
                            } else {
                                Log.i(TAG, "    !!!" + o.toString());
                            }
                        }
                    }
                    LogDB.d(TAG, msg);
                } catch (Exception e) {
                    Log.i(TAG, e.toString());
                }
            }
        }

        /**
         * Logs a one-line summary before serialization; it reads the log_data_type key, so the map
         * is expected to carry it.
         */
        public static void addDataPoint(Map map) {
            if (_T) {
                if (map.get("log_data_type").equals("app_pv")) {
                    p("PV : " + map.get("cur_page") + " : " + map.get("_t_c"));
                } else if (map.get("log_data_type").equals("app_click")) {
                    p("PC : " + map.get("click_id"));
                } else {
                    p("   !!!");
                }
            }
        }

        public static void record() {
            if (_T) {
                p("dbHelper:record");
            }
        }

        public static void update() {
            if (_T) {
                p("dbHelper:update");
            }
        }

        public static void time(long dt) {
            if (_T) {
                p("time:" + dt);
            }
        }

        /**
         * Logs the cache file's name and current length, called from openFile before the size
         * check.
         */
        public static void file(File file) {
            if (_T) {
                Log.i(TAG, "                                             " + file.getName() + ":" + file.length());
            }
        }

        static {
            // Runs once, on first use of L, when logging is on: writes a session header with the
            // time, the login pin if present and the device id hash to both LogDB and logcat.
            if (_T) {
                // 记录数据
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                LogDB.d(TAG, "------------------------" + str + "---------------------------");
                Log.i(TAG, "------------------------" + str + "---------------------------");
                LoginUser loginUser = LoginHelper.getInstance().getLoginUser();
                if (loginUser != null) {
                    String jdpin = LoginHelper.getInstance().getLoginUser().pin;
                    if (!TextUtils.isEmpty(jdpin)) {
                        LogDB.d(TAG, "PIN:" + jdpin);
                        Log.i(TAG, "PIN:" + jdpin);
                    }
                }
                String md5 = StatisticsReportUtil.getUUIDMD5();
                LogDB.d(TAG, "MD5:" + md5);
                Log.i(TAG, "MD5:" + md5);
            }
        }
    }

    private String getOperators() {
        // Matches the first five digits of the subscriber id (country and network code) against
        // fixed prefix lists. It returns null when no id is available or no prefix matches.
        String OperatorsName = null;
        TelephonyManager telephonyManager = (TelephonyManager) JDApplication
                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        if (IMSI == null) {
            return null;
        }
        System.out.println(IMSI);
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                || IMSI.startsWith("46007")) {
            OperatorsName = "中国移动";
        } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
            OperatorsName = "中国联通";
        } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
            OperatorsName = "中国电信";
        }
        return OperatorsName;
    }

    private String getSimOperatorInfo() {
        // Like getOperators but built from the SIM operator code with exact equality, so a code
        // such as "46006", which getOperators accepts as a prefix, yields null here.
        String ProvidersName = null;
        TelephonyManager telephonyManager = (TelephonyManager) JDApplication
                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorString = telephonyManager.getSimOperator();
        if (operatorString != null) {
            if (operatorString.equals("46000")
                    || operatorString.equals("46002")
                    || operatorString.equals("46007")) {
                ProvidersName = "中国移动";
            } else if (operatorString.equals("46001")) {
                ProvidersName = "中国联通";
            } else if (operatorString.equals("46003")) {
                ProvidersName = "中国电信";
            }
        }
        return ProvidersName;
    }

}
