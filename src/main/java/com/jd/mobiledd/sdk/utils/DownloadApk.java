/*
 * Downloads an installer package from a URL to a fixed file in the app data directory on a
 * background thread, then hands that file to the system package viewer. A caller builds an
 * instance with an Activity, sets the URL and calls start, which runs download. Progress goes to a
 * shared static AlertDialog through runOnUiThread. Dismissing that dialog, whether by its cancel
 * button or by dismissProgressDialog, sets the stop flag that the copy loop polls and schedules
 * the listener's onFinish one second later on the main thread. On failure the URL itself is opened
 * with ACTION_VIEW, and the collected error text is shown as a toast only if that launch throws.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 下载apk并调起安装
 *
 */
public final class DownloadApk {

    /**
     * Tag for the log entry written when the download thread catches an exception.
     */
    public static String TAG = DownloadApk.class.getSimpleName();

    public static final String  JDSELLERIM_DOWNLOAD_TITLE = "正在下载京东咚咚安装包";
    public static final String DOWNLOADED = "已下载 : ";
    /**
     * Request code passed to startActivityForResult when the installer is launched, so the hosting
     * activity can match the result in onActivityResult.
     */
    public final static int DOWNLOAD_APK_REQUEST_CODE = 15;

    private Activity context;
    /**
     * Written on the main thread by the dialog's dismiss listener and read by the download thread
     * in its copy loop; volatile makes that write visible there so the loop can stop partway
     * through the file.
     */
    private volatile boolean isStop = false;
    private String downloadUrl;
    /**
     * Set only when the copy loop reaches end of stream without a stop request; it chooses the
     * install path over the fallback path when the thread finishes.
     */
    private boolean success = false;
    /**
     * Static, so one dialog is shared across all instances; starting another download or calling
     * dismissProgressDialog closes whichever dialog is current.
     */
    private static AlertDialog mProgressDialog;
    private static final CharSequence WAIT_DOWNLOAD = "等待下载中，请稍后...";
    private DownloadApkStateListener listener;
    /**
     * The value 1 together with quietDownLoad hides the dialog and skips all result UI; any other
     * value always shows the dialog, whatever quietDownLoad is.
     */
    private int isOpenWifi;

    /**
     * Static and reset to empty at the start of each download thread; it holds the text shown in
     * the failure toast.
     */
    private static String errorInfo;

    /**
     * Read once when the class is loaded; an empty host makes getConnection connect directly
     * without a proxy.
     */
    static String proxyHost = Proxy.getDefaultHost();
    static int proxyPort = Proxy.getDefaultPort();

    /**
     * Both timeouts are 60 seconds and are applied to every connection that getConnection opens.
     */
    private static int connectionTimeout = 60 * 1000;
    private static int readTimeout = 60 * 1000;

    private boolean quietDownLoad;

    /**
     * Opens a connection for url, going through an HTTP proxy built from the default host and port
     * when a host is set. It returns null for an empty url, and also when parsing or opening
     * throws, because those exceptions are only printed.
     */
    public static HttpURLConnection getConnection(String url) {
        HttpURLConnection con  = null;
        if (!TextUtils.isEmpty(url)) {
            try {
            	if(TextUtils.isEmpty(proxyHost)) {
            		con = (HttpURLConnection)new URL(url).openConnection();
            	} else {
                    // createUnresolved leaves the proxy host name to be resolved when the
                    // connection is made, not here.
                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
                    con = (HttpURLConnection)new URL(url).openConnection(proxy);
            	}
                con.setConnectTimeout(connectionTimeout);
                con.setReadTimeout(readTimeout);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return con;
    }

    /**
     * The Activity is used for the dialog, for posting to the UI thread and for launching intents;
     * start skips the download entirely when it is null.
     */
    public DownloadApk(Activity context, int isOpenWifi, boolean quietDownLoad) {
        this.context = context;
        this.isOpenWifi = isOpenWifi;
        this.quietDownLoad = quietDownLoad;
    }
    
    public void setDownloadUrl(String downloadUrl){
        this.downloadUrl = downloadUrl;
    }

    /*
     * 下载安装包
     */
    private void download() {
        // Any dialog left from an earlier download is closed first, which also fires that dialog's
        // dismiss listener and sets its owner's stop flag.
        dismissProgressDialog();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // The dialog is hidden only when isOpenWifi is 1 and quietDownLoad is set.
        if (isOpenWifi == 1) {
            if (!quietDownLoad) {
                mProgressDialog =
                        new AlertDialog.Builder(context)
                                .setTitle(JDSELLERIM_DOWNLOAD_TITLE)
                                .create();
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMessage(WAIT_DOWNLOAD);
                // Cancel dismisses the dialog, and the dismiss listener attached inside the thread
                // turns that into a stop request.
                mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadApk.dismissProgressDialog();
                    }
                });
                mProgressDialog.show();
            }
        } else {
            mProgressDialog =
                    new AlertDialog.Builder(context)
                            .setTitle(JDSELLERIM_DOWNLOAD_TITLE)
                            .create();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(WAIT_DOWNLOAD);
            mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    DownloadApk.dismissProgressDialog();
                }
            });
            mProgressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                // Every download writes to the same fixed path under the app data directory,
                // replacing any file an earlier run left there.
                final StringBuilder sbFilePath = new StringBuilder();
                sbFilePath.append(FileUtils.getAppDataPath());
                sbFilePath.append("/");
                final String fileName = "JDIM.apk";
                sbFilePath.append(fileName);
                final String leBookFileName = sbFilePath.toString();
                
                if (mProgressDialog != null) {
                    // Dismissing the dialog for any reason, including the dismissal right after a
                    // successful download, stops the copy loop and calls onFinish one second later
                    // on the main looper.
                    mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isStop = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onFinish();
                                    }
                                }
                            }, 1000);
                            mProgressDialog = null;
                        }
                    });
                }

                HttpURLConnection connection = null;
                errorInfo = "";
                try {
                    connection = getConnection(downloadUrl);
                    // If getConnection returned null, this call throws, and the catch below files
                    // it under the last, generic message.
                    int status = connection.getResponseCode();
                    // Only codes 200 through 206 are accepted; any other code, e.g. 404, records
                    // an error and falls through to the failure path with nothing written.
                    if (status < 200 || status > 206) {
                        errorInfo = "服务端返回异常,返回码：" + status;
                    } else {
                        InputStream is = connection.getInputStream();
                        // getContentLength returns -1 when the server sends no length; the size >
                        // 0 check below then skips writing, so success stays false and the URL is
                        // opened instead.
                        final long size = connection.getContentLength();

                        // The reported size is stored under ForegroundAppSetting's mgPin before
                        // any bytes are read, even when it is -1.
                        AppPreference.setApkSize(context, ForegroundAppSetting.getInst().mgPin, size);

                        BufferedInputStream bis = new BufferedInputStream(is);
                        if (bis != null && size > 0) {
                            File file = new File(leBookFileName);
                            // A leftover file is deleted so that createNewFile starts from an
                            // empty file.
                            if (file.exists()) {
                                file.delete();
                            }

                            try {
                                file.createNewFile();
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                if (fileOutputStream != null) {
                                    try {
                                        byte[] buf = new byte[1024 * 4];
                                        int ch = -1;
                                        long count = 0;
                                        // Reads 4 KB at a time and checks the stop flag before
                                        // each write, so a stop drops the chunk just read and ends
                                        // the thread with success false and no result UI.
                                        while ((ch = bis.read(buf)) != -1) {
                                            if (isStop) {
                                                if (fileOutputStream != null) {
                                                    fileOutputStream.flush();
                                                    fileOutputStream.close();
                                                }
                                                return;
                                            }
                                            fileOutputStream.write(buf, 0, ch);
                                            count += ch;
                                            // progressL * 100 / size uses long arithmetic, e.g.
                                            // 2,048,000 of 4,096,000 bytes shows 50%; the final
                                            // local lets the posted Runnable capture the current
                                            // count.
                                            final long progressL = count;
                                            if (isOpenWifi == 1) {
                                                if (!quietDownLoad) {
                                                    context.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (mProgressDialog != null) {
                                                                mProgressDialog.setMessage(DOWNLOADED + (progressL * 100 / size) + "%");
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mProgressDialog != null) {
                                                            mProgressDialog.setMessage(DOWNLOADED + (progressL * 100 / size) + "%");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // A stop that arrives after the last read still leaves
                                        // success false.
                                        if (!isStop) {
                                            success = true;
                                        }
                                    } catch (IOException e) {
                                        // A read failure keeps the partial file; the stream is
                                        // still flushed and closed below.
                                        errorInfo = "网络读取异常\n\n异常信息如下：\n" + e.toString();
                                    }
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                errorInfo = "写入文件[" + leBookFileName + "]失败\n\n异常信息如下：\n" + e.toString();
                            } catch (IOException e) {
                                errorInfo = "文件[" + leBookFileName + "]创建失败\n\n异常信息如下：\n" + e.toString();
                            }
                        }
                    }
                } catch (Exception e) {
                    // ConnectException is a subclass of SocketException, so it has to be tested
                    // before the SocketException branch to get its own message.
                    if (e instanceof ConnectException) {
                    	errorInfo = "连接服务器失败";
                    } else if (e instanceof SocketTimeoutException) {
                    	errorInfo = "连接服务器超时";
                    } else if (e instanceof SocketException) {
                        // Other socket errors are matched on their message text for "refused",
                        // "close", "reset" and "pipe" in that order, and the first match picks the
                        // summary.
                        String info = e.getMessage();
                        if (!TextUtils.isEmpty(info)) {
                            if (info.contains("refused")) {
                                errorInfo = "连接服务器被拒绝";
                            } else if (info.contains("close")) {
                                errorInfo = "连接被关闭";
                            } else if (info.contains("reset")) {
                                errorInfo = "数据读写出错";
                            } else if (info.contains("pipe")) {
                                errorInfo = "网络异常";
                            } else {
                                errorInfo = "连接服务器异常";
                            }
                        } else {
                            errorInfo = "未知错误 2";
                        }
                    } else {
                        errorInfo = "未知错误 1 ";
                    }
                    Log.e(TAG, "Exception url ->" + downloadUrl, e);
                    // The exception's toString is appended to whichever summary was picked, for
                    // display in the toast.
                    errorInfo +=  "\n\n异常信息如下：\n" + e.toString();
                } finally {
                    if (connection != null) {
                        // Runs on every path, including the stop return from inside the copy loop,
                        // because that return is inside this try.
                        connection.disconnect();
                    }
                }

                // With isOpenWifi 1 and quietDownLoad set, the thread ends here with no install
                // prompt and no fallback, even after a successful download.
                if (isOpenWifi == 1) {
                    if (!quietDownLoad) {
                        if (success) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The file URI with the package-archive MIME type asks the
                                    // system installer to open the downloaded file.
                                    intent.setDataAndType(Uri.fromFile(new File(leBookFileName)), "application/vnd.android.package-archive");
                                    context.startActivityForResult(intent, DOWNLOAD_APK_REQUEST_CODE);
                                }
                            });
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // On failure the raw URL is handed to any activity that
                                        // can view it, such as a browser; the toast with errorInfo
                                        // appears only if this launch throws.
                                        intent.setData(Uri.parse(downloadUrl));
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        if (!TextUtils.isEmpty(errorInfo)) {
                                            Toast.makeText(context, "京东咚咚安装包下载失败:" + errorInfo, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, "京东咚咚安装包下载失败:", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Same result handling as the branch above, used whenever the dialog was
                    // shown.
                    if (success) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(new File(leBookFileName)), "application/vnd.android.package-archive");
                                context.startActivityForResult(intent, DOWNLOAD_APK_REQUEST_CODE);
                            }
                        });
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(downloadUrl));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    if (!TextUtils.isEmpty(errorInfo)) {
                                        Toast.makeText(context, "京东咚咚安装包下载失败:" + errorInfo, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "京东咚咚安装包下载失败:", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Static so any code can close the current dialog; an exception from dismiss is ignored, and
     * the field is cleared either way.
     */
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            mProgressDialog = null;
        }
    }

    /**
     * Runs download first and stores the listener afterwards; the listener is read only later,
     * inside the dismiss callback's delayed runnable. With a null context nothing is downloaded
     * and the listener is notified at once.
     */
    public void start(DownloadApkStateListener listener) {
        if (context != null) {
            download();
            this.listener = listener;
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Replaces the listener that a later dialog dismissal will notify.
     */
    public void setListener(DownloadApkStateListener listener) {
        this.listener = listener;
    }

    /**
     * Callback run on the main thread one second after the progress dialog is dismissed, or
     * straight from start when there is no Activity.
     */
    public interface DownloadApkStateListener {

        public void onFinish();
    }
}
