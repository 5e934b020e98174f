/*
 * Downloads an update APK into external temp storage, optionally checks it by CRC32, renames it to
 * a versioned file name and installs it. The dialog path starts in show(FragmentActivity), which
 * copies url and version into the arguments that onCreate reads back. onCreateView then starts
 * download and a one-second Handler watchdog, whose counter the progress callback resets. Failure,
 * completion, the cancel button and missing storage all go through exitApplocation, which stops
 * the watchdog and finishes the host activity. Static helpers run the same download without any UI
 * and share the class lock for file steps in the temp directory.
 */
package jd;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import base.download.DownloadManager;
import base.download.DownloadRequest;
import base.download.DownloadStatusListener;
import base.download.ThinDownloadManager;
import base.utils.ApkTools;
import base.utils.FilePathSelector;
import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jd.config.ConfigHelper;
import jd.test.TEST;
import jd.utils.FileCheck;
import jd.utils.FragmentUtil;
import jd.utils.StatisticsReportUtil;

public class DownApkDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private String urlString = null;
    private String version = null;
    /**
     * Manager and request of the current dialog download. Both stay null until download gets past
     * the url and storage checks, which is why the retry click and onDestroy test dlmgr first.
     */
    private DownloadManager dlmgr = null;
    private DownloadRequest downloadRequest = null;
    private Handler handler;
    private MyProgressBar progressBar;
    /**
     * Delay in milliseconds between watchdog ticks, so ten ticks take about ten seconds.
     */
    private final int LOOP_TIME = 1000;
    /**
     * Ticks counted by the Handler since the last progress callback; onProgress sets it back to
     * zero.
     */
    private int looptimer = 0;
    private RelativeLayout layoutbutton = null;
    /**
     * Optional callback that runs before the dialog exits when the cancel button is pressed.
     */
    private View.OnClickListener myListenerCancel = null;
    /**
     * Stores the values only in fields. They reach onCreate because show(FragmentActivity) copies
     * them into the arguments Bundle, so a dialog built here is expected to be shown through that
     * method.
     */
    public static DownApkDialog newInstance(String version, String url,
                                            View.OnClickListener listener) {
        DownApkDialog dlg = new DownApkDialog();
        dlg.urlString = url;
        dlg.version = version;
        dlg.myListenerCancel = listener;
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what show(FragmentActivity) put in the arguments. Unlike plain fields, the
        // framework keeps arguments when the fragment is recreated.
        urlString = getArguments().getString("url");
        version = getArguments().getString("version");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the key listener below, outside touches, back and search cannot close the dialog.
        // It closes only through the cancel button or the end of the download.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes back and search; every other key falls through to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });

        View v = inflater.inflate(R.layout.activity_welcome, container, false);
        progressBar = (MyProgressBar) v.findViewById(R.id.sbrWelcome);
        layoutbutton = (RelativeLayout) v.findViewById(R.id.layoutbutton);
        Button breq = (Button) v.findViewById(R.id.requst);
        breq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Retry first cancels every queued download and finishes the old request. It then
                // calls download, which clears the temp files and starts over with the same url
                // and version.
                if (dlmgr != null) {
                    dlmgr.cancelAll();
                    dlmgr.finish(downloadRequest);
                }
                download(urlString, version);
            }
        });
        Button bcan = (Button) v.findViewById(R.id.cancel);
        bcan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (myListenerCancel != null) {
                    // The clicked view carries this dialog as its tag, so the listener can reach
                    // it through getTag().
                    view.setTag(DownApkDialog.this);
                    myListenerCancel.onClick(view);
                }
                exitApplocation();
            }
        });
        // Shows the retry/cancel buttons once no progress has arrived for 10 ticks
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Example: ticks 1 to 9 each schedule the next tick a second later. If onProgress
                // arrives after tick 6, the count restarts at 0. Only ten quiet ticks in a row
                // reach 10, which shows the buttons and stops rescheduling.
                looptimer++;
                if (looptimer < 10) {
                    sendEmptyMessageDelayed(0, LOOP_TIME);
                } else {
                    layoutbutton.setVisibility(View.VISIBLE);
                }
                super.handleMessage(msg);
            }
        };
        // If building the request throws, download only prints the exception. The watchdog ticks
        // are then what eventually reveal retry and cancel.
        download(urlString, version);
        handler.sendEmptyMessageDelayed(0, LOOP_TIME);
        return v;
    }

    public void show(FragmentActivity context) {
        Bundle args = new Bundle();
        int mStackLevel = 0;
        args.putInt("num", mStackLevel);
        args.putString("url", urlString);
        args.putString("version", version);
        // setArguments has to happen before the fragment is added, so it runs here right before
        // show.
        setArguments(args);
        show(context.getSupportFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dlmgr is null when download never built a request, for example when the url was empty.
        if (dlmgr != null) {
            dlmgr.finish(downloadRequest);
        }
    }

    private void download(final String url, final String version) {
        // Clears every paidaojia_ file in the temp directory before the new temp file is written,
        // including versioned APKs from earlier runs.
        deleteFiles();
        final String pdjName = "paidaojia_temp.apk";
        // An empty url does nothing here: no request is built and no exit happens, so the watchdog
        // later shows the buttons.
        if (!TextUtils.isEmpty(url)) {

            final String apkName = FilePathSelector.getPath(
                    FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", pdjName);
            // Without an external temp path there is nowhere to write, so a toast is shown and the
            // dialog exits at once.
            if (TextUtils.isEmpty(apkName)) {
                ShowTools.toast("未检测到sd卡，无法下载");
                exitApplocation();
                return;
            } else {
                Uri destURI = Uri.parse(apkName);
                try {
                    dlmgr = ThinDownloadManager.getInstance();
                    downloadRequest = new DownloadRequest(Uri.parse(url))
                            .setDestinationURI(destURI).setDownloadListener(
                                    new DownloadStatusListener() {

                                        @Override
                                        public void onProgress(int id,
                                                               long totalBytes, long downloadedBytes,
                                                               int progress) {
                                            // Any progress resets the watchdog, so retry and
                                            // cancel stay hidden while bytes keep arriving.
                                            looptimer = 0;
                                            progressBar.setProgress(progress);
                                        }

                                        @Override
                                        public void onDownloadFailed(int id,
                                                                     int errorCode, String errorMessage) {
                                            // A failure leaves the partial temp file in place; the
                                            // next call to download removes it through
                                            // deleteFiles.
                                            exitApplocation();

                                        }

                                        @Override
                                        public void onDownloadComplete(int id) {
                                            boolean renamed;
                                            // The CRC32 check runs only when the config exists,
                                            // the channel is not special and the config enables
                                            // it. Otherwise the file is renamed unchecked.
                                            if (ConfigHelper.getInstance() != null && !ConfigHelper.getInstance().isSpecalChannel() && ConfigHelper.getInstance().getConfig()!=null && ConfigHelper
                                                .getInstance().getConfig().isCksum()) {
                                                FileCheck fc = new FileCheck();
                                                // On a CRC mismatch the temp files are deleted and
                                                // renamed stays false, so nothing is installed.
                                                if (fc.checkCRC32(url, apkName)) {
                                                    renamed = renamefile(version);
                                                } else {
                                                    deleteFiles();
                                                    renamed = false;
                                                }
                                            } else {
                                                renamed = renamefile(version);
                                            }
                                            if (renamed) {
                                                // Rebuilds the path renamefile wrote to:
                                                // paidaojia_<version>.apk in the temp directory.
                                                String newApkName = FilePathSelector.getPath(
                                                    FilePathSelector.SPACE_ONLY_EXTERNAL,
                                                    "temp", "paidaojia_" + version + ".apk");
                                                ApkTools.installAPK(newApkName, getActivity());
                                            }
                                            // Exit runs whether or not an install started, so
                                            // completion finishes the host activity whenever the
                                            // lifecycle check passes.
                                            exitApplocation();
                                        }
                                    });
                    dlmgr.add(downloadRequest);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    private void exitApplocation() {
        // The watchdog stops first, so a pending tick cannot touch the layout after the dialog is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (FragmentUtil.checkLifeCycle(getActivity(), this)) {
            // dismiss is skipped unless the dialog is showing and resumed, but the activity is
            // finished either way.
            if (getDialog() != null && getDialog().isShowing() && isResumed()) {
                dismiss();
            }
            getActivity().finish();
        }
    }

    /**
     * Tells whether paidaojia_<verString>.apk already exists in the temp directory. Returns false
     * and shows a toast when there is no external path.
     */
    static public boolean isApkExists(String verString) {
        String pdjName = "paidaojia_" + verString + ".apk";
        String apkName = FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", pdjName);
        L.d("file:" + apkName);
        if (TextUtils.isEmpty(apkName)) {
            ShowTools.toast("未检测到sd卡，无法下载");
            return false;
        } else {
            File file = new File(apkName);
            return file.exists();
        }
    }

    /**
     * Runs the same download as the dialog but with no UI. Success leaves a checked, renamed APK
     * without installing it. A failure, or an exception while building the request, deletes the
     * temp files.
     */
    static public void downloadApk(final String url, final String verString) {
        deleteFiles();
        if (TextUtils.isEmpty(url))
            return;
        String pdjName = "paidaojia_temp.apk";
        final String apkName = FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", pdjName);
        if (TextUtils.isEmpty(apkName)) {
            ShowTools.toast("未检测到sd卡，无法下载");
            return;
        } else {
            Uri destURI = Uri.parse(apkName);
            try {
                DownloadManager dlmgr = ThinDownloadManager.getInstance();

                DownloadRequest downloadRequest = new DownloadRequest(
                        Uri.parse(url)).setDestinationURI(destURI)
                        .setDownloadListener(new DownloadStatusListener() {

                            @Override
                            public void onProgress(int id, long totalBytes,
                                                   long downloadedBytes, int progress) {

                            }

                            @Override
                            public void onDownloadFailed(int id,
                                                         int errorCode, String errorMessage) {
                                deleteFiles();
                            }

                            @Override
                            public void onDownloadComplete(int downid) {
                                L.d("onDownloadComplete = id:"
                                        + downid);
                                if (ConfigHelper.getInstance() != null && !ConfigHelper.getInstance()
                                    .isSpecalChannel() && ConfigHelper.getInstance().getConfig()!=null && ConfigHelper
                                    .getInstance().getConfig().isCksum()) {
                                    FileCheck fc = new FileCheck();
                                    if (fc.checkCRC32(url, apkName)) {
                                        // The rename result is not used here; whether the
                                        // versioned file exists can be checked later with
                                        // isApkExists.
                                        renamefile(verString);
                                    } else {
                                        deleteFiles();
                                    }
                                } else {
                                    renamefile(verString);
                                }
                            }
                        });
                dlmgr.add(downloadRequest);
            } catch (Exception e) {
                deleteFiles();
                e.printStackTrace();

            }
        }
    }

    /**
     * Copies in 1024-byte chunks and returns silently when the source is missing, unreadable or
     * not a plain file. Parent directories are created as needed, and an existing target is
     * deleted first only when rewrite is true. On any exception both streams are closed quietly
     * and the partial target is deleted.
     */
    private static synchronized void copyfile(File fromFile, File toFile,
                                              Boolean rewrite) {

        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }

        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }

        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);

            byte bt[] = new byte[1024];
            int c;
            while (true) {
                c = fosfrom.read(bt);
                // read returns -1 at the end of the stream; zero is also treated as the end.
                if (c <= 0)
                    break;
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(fosfrom);
            closeQuietly(fosto);
            toFile.delete();
        }
    }

    /**
     * Closes a stream, ignoring null and any IOException, for the error path where the copy has
     * already failed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * Copies the temp APK to its versioned name, then deletes the temp file only if the copy
     * exists.
     */
    public static void copyfile(String verString) {
        File fromFile = new File(FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp",
                "paidaojia_temp" + ".apk"));
        File toFile = new File(FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", "paidaojia_"
                        + verString + ".apk"));
        copyfile(fromFile, toFile, true);
        if (toFile.exists()) {
            fromFile.delete();
        }
    }

    /**
     * Moves paidaojia_temp.apk to paidaojia_<verString>.apk by renaming it, replacing any older
     * file of that name. Returns false when the temp file is absent or unreadable, when renameTo
     * fails, or on a SecurityException. The static synchronized modifier shares the class lock
     * with copyfile and deleteFiles.
     */
    public static synchronized boolean renamefile(String verString) {
        File fromFile = new File(FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp",
                "paidaojia_temp.apk"));
        File toFile = new File(FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", "paidaojia_"
                        + verString + ".apk"));
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return false;
        }
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // The old target is deleted first because renameTo can fail when the target already
        // exists.
        if (toFile.exists()) {
            toFile.delete();
        }
        try {

            return fromFile.renameTo(toFile);

        } catch (SecurityException ex) {
            return false;
        }

    }

    /**
     * Deletes each plain file in the temp directory whose path contains paidaojia_ and skips
     * subdirectories. Does nothing when there is no temp path or the directory cannot be listed.
     */
    public static synchronized void deleteFiles() {
        String path = FilePathSelector.getPath(
                FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", null);
        if (path == null)
            return;
        File todelete = new File(path);
        File[] list = todelete.listFiles();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length; i++) {
            File f = list[i];
            if (null != f && f.isFile()) {
                if (!TextUtils.isEmpty(f.getPath())
                        && f.getPath().indexOf("paidaojia_") > 0) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Debug logger gated by TEST._T; when that flag is false, both the static block and d do
     * nothing.
     */
    public static class L {
        private static final String TAG = "CYR";
        private final static boolean debugEnabled = TEST._T;

        static {
            // Runs once, on first use of L. Logs a banner with the current time and class name,
            // the login pin when a user is logged in, and the UUID MD5.
            if (debugEnabled) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                Log.d(TAG, "------------------------" + str + "    "
                        + DownApkDialog.class.getSimpleName()
                        + "---------------------------");
                String jdpin = null;
                if (LoginHelper.getInstance().getLoginUser() != null)
                    jdpin = LoginHelper.getInstance().getLoginUser().pin;

                if (!TextUtils.isEmpty(jdpin))
                    Log.d(TAG, "PIN:" + jdpin);
                String md5 = StatisticsReportUtil.getUUIDMD5();
                Log.d(TAG, "MD5:" + md5);
            }
        }

        /**
         * A blank log line follows each message to separate entries.
         */
        public static void d(String msg) {
            if (debugEnabled) {
                Log.d(TAG, msg);
                Log.d(TAG, " ");
            }
        }
    }

}
