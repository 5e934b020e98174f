/*
 * Downloads an updated APK described by the UpdateServerResponse that the launching intent passes
 * under "UPDATE_APK". Progress appears in a seek bar and two text views. When the download
 * completes, the APK is installed only if its signing certificates match the running app's.
 * onCreate injects views and copies the context into a static field, which the static download
 * helpers and listener callbacks read. Both download failure and completion finish the activity.
 */
package com.weltetia.pdj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.StringUtils;

import base.download.DownloadRequest;
import base.download.DownloadStatusListener;
import base.download.ThinDownloadManager;
import com.weltetia.pdj.R;
import jd.app.BaseActivity;
import com.weltetia.pdj.view.TitleLinearLayout;
import com.weltetia.update.UpdateServerResponse;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 升级
 *
 */
public class UpdateApkActivity extends BaseActivity {
   /**
    * Static so that the static helpers and listener callbacks can reach it. It is set in onCreate
    * and is used for the fallback file path, the package checks and finishing the screen.
    */
   private static Context mContext;
   @InjectView(id = R.id.sbrWelcome)
   private static final SeekBar sbrWelcome = null;
   @InjectView(id = R.id.txtdownloadProgress)
   private static final TextView txtdownloadProgress = null;
   @InjectView(id = R.id.txtDownloading)
   private static final TextView txtDownloading = null;
   @InjectView(id = R.id.title)
   TitleLinearLayout title;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_welcome);
      Injector.injectInto(this);
      // Must be assigned before downLoadUpdateApk, because download and hasSameSignatures read
      // this static field.
      mContext = super.mContext;
      title.onlyShowText();
      title.setTextcontent("下载");
      UpdateServerResponse response = (UpdateServerResponse) getIntent().getSerializableExtra("UPDATE_APK");
      downLoadUpdateApk(response);
      initData();
   }


   private void initData() {

   }

   private static void downLoadUpdateApk(UpdateServerResponse response) {
      L.d("downloadApk[" + SAFUtils.printObject(response) + "]");
      // A non-blank downloadClientUrl is used as is. If it is blank but the response is OK, a
      // fixed fallback address is used instead. Every other case, including a null response or
      // null data, only logs.
      if (response != null && response.data != null && !StringUtils.isBlank(response.data.downloadClientUrl)) {
         String url = response.data.downloadClientUrl;
         download(url, response.data.versionName);
      } else {
         if (response != null && response.data != null && response.isOk() && StringUtils.isBlank(response.data.downloadClientUrl)) {
            String url = "http://apk.download.example/download/downClient?packageName=com.weltetia.pdj&os=android";
            download(url, response.data.versionName);
         } else {
            L.d("response is null");
         }
      }
   }

   private static void download(String url, String versionName) {
      //获取路径
      String downNAME = "/paidaojia-" + versionName + ".apk";
      if (!StringUtils.isBlank(url)) {
         String apkPath = null;
         // The file goes to the external storage root when an SD card is present, otherwise to the
         // app's private files directory.
         if (SAFUtils.hasSdcard()) { //有sd卡
             apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + downNAME;
         } else {
             apkPath = mContext.getFilesDir().getAbsolutePath() + downNAME;
         }
         // Final copy so that the anonymous listener can find the saved file when the download
         // completes.
         final String s = apkPath;
         Uri destinationUri = Uri.parse(apkPath);
         try {
            DownloadRequest downloadReq = new DownloadRequest(Uri.parse(url))
                    .setDestinationURI(destinationUri).setDownloadListener(new DownloadStatusListener() {

               @Override
               public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                  // A progress value of 45 shows "45/100%", and the seek bar is set to the same
                  // number.
                  txtdownloadProgress.setText(progress + "/100%");
                  txtDownloading.setText("正在更新下载");
                  sbrWelcome.setProgress(progress);
               }

               @Override
               public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                  L.d("onDownloadFailed");
                  ((Activity) mContext).finish();
               }

               @Override
               public void onDownloadComplete(int id) {
                  L.d("onDownloadComplete");
                  // The install starts only when the signatures match; in both cases the screen
                  // closes afterwards.
                  if (hasSameSignatures(s)) {
                     SAFUtils.installAPK(s, mContext);
                  } else {
                     L.d("the apk signature does not match");
                  }
                  // 启动安装后关闭界面
                  ((Activity) mContext).finish();
               }
            });
            // Queues the request; from here the listener callbacks update the UI and close the
            // screen.
            ThinDownloadManager.getInstance().add(downloadReq);
         } catch (Exception e) {
            e.printStackTrace();
            L.e("the download apk is error", e);
         }
      } else {
         L.d("the url is null");
      }

   }

   /**
    * Compares the signer sets of the downloaded archive and of the installed package, so order and
    * duplicates do not matter. Returns false when the archive can't be read or has no signatures,
    * when the app info lacks signatures, or on any exception.
    */
   private static boolean hasSameSignatures(String apkPath) {
      try {
         PackageManager pm = mContext.getPackageManager();
         PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
         PackageInfo appInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
         if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                 || appInfo == null || appInfo.signatures == null) {
            return false;
         }
         return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                 .equals(new HashSet<Signature>(Arrays.asList(appInfo.signatures)));
      } catch (Exception e) {
         L.e("check apk signature error", e);
         return false;
      }
   }
	

}
