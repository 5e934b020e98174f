/*
 * Downloads and applies one patch described by a ConfigItem and reports the result through an
 * OnBackListener. checkPath turns a request away while an earlier download is running or when the
 * item's ishandle() is false, removes patches through ClassfixHelper for STATE_DEL, and otherwise
 * queues a download to a fixed temp file. The download callback clears isInstalling, clears AndFix
 * patches for STATE_DEL_ADD, then adds the downloaded file through AndFixHelper. The engine is a
 * lazily created singleton, and isInstalling is the state shared between calls.
 */
package jd.andfixagent;

import android.text.TextUtils;

import base.utils.FilePathSelector;
import base.utils.log.DLog;

import com.weltetia.app.download.DownloadQueue;
import com.weltetia.app.download.DownloadedAble;
import com.weltetia.app.download.DownloadedEntity;
import com.weltetia.app.download.OnDownloadListener;

import jd.app.JDApplication;
import jd.utils.OnBackListener;
import jd.utils.ShowTools;

public class AndPatchInstallEngine {
    /**
     * Update types read from ConfigItem.getUpdateType; only STATE_DEL and STATE_DEL_ADD are
     * compared here, and any other value leads to a plain install.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_DEL = 1;
    public static final int STATE_DEL_ADD = 2;
    public static final int STATE_ADD = 3;

    protected static AndPatchInstallEngine instance;

    /**
     * True from the moment a download is queued until its onEnd runs, so two downloads never write
     * out.patch at the same time.
     */
    boolean isInstalling;
    public static AndPatchInstallEngine getInstance() {
        if (instance == null)
            instance = new AndPatchInstallEngine();
        return instance;
    }

    public AndPatchInstallEngine(){
    }



    /**
     * 检查并安装补丁包
     * 检查下载地址，依据updateType：1，删除补丁；2，先删除后安装；其他，直接安装
     */
    public void checkPath(final ConfigItem configItem, final OnBackListener onBackListener) {
        ShowTools.toastInThread("开始检查（测试信息请勿报bug）", true);
            if (isInstalling) {
                DLog.d("PatchInstallEngine", "正在安装，所以终止这次安装");
                onBackListener.onFailed("", 0);
                return;
            }
            if (!configItem.ishandle()) {
                DLog.d("PatchInstallEngine", "版本和上次一样，所以不需要安装");
                onBackListener.onFailed("", 0);
                return;
            }
            // Deletion needs no URL, so it is handled before the URL check; it goes through
            // ClassfixHelper with the application context, while STATE_DEL_ADD below clears
            // patches through AndFixHelper.
            if (configItem.getUpdateType() == STATE_DEL) {
                DLog.i("PatchInstallEngine", "删除补丁1");
                ClassfixHelper.getInstance().removeAllPatch(JDApplication.getInstance());
                ShowTools.toast("删除完成（测试信息请勿报bug）", true);


                onBackListener.onSuccess("");
                return;
            }
            if (TextUtils.isEmpty(configItem.getUrl())) {
                DLog.d("PatchInstallEngine", "下载地址为空，停止插件更新");
                onBackListener.onFailed("", 0);
                return;
            }

            DLog.d("PatchInstallEngine", "准备下载补丁");
            DLog.d("PatchInstallEngine", "补丁的下载地址==" + configItem.getUrl());

            // Set before queueing so a second checkPath arriving during the download is turned
            // away by the first check.
            isInstalling = true;

            // Every download targets the same temp/out.patch path, external storage preferred, so
            // each new download overwrites the previous file.
            final String downFilePath = FilePathSelector.getPath(FilePathSelector.SPACE_PRIORITY_EXTERNAL, "temp", "out.patch");
            DownloadedEntity downloadedEntity = new DownloadedEntity(downFilePath, configItem.getUrl());
            downloadedEntity.setOnDownloadListener(new OnDownloadListener() {
                @Override
                public void onSart(DownloadedAble downloadedAbler) {

                }

                @Override
                public void onReady(DownloadedAble downloadedAbler) {

                }

                @Override
                public void onProgress(DownloadedAble downloadedAbler) {
                    if (downloadedAbler.getDownloadStatus() == 3) {

                    }
                }

                @Override
                public void onEnd(DownloadedAble downloadedAbler) {
                    // Cleared first, so any ending, successful or not, lets the next checkPath
                    // proceed.
                    isInstalling = false;
                    boolean isOk = false;
                    DLog.d("PatchInstallEngine", "onEnd(DownloadedAble downloadedAbler.getDownloadStatus()==" + downloadedAbler.getDownloadStatus());
                    // Status 1 is the only status treated as success; any other ending shows a
                    // failure toast and calls onFailed.
                    if (downloadedAbler.getDownloadStatus() == 1) {
                        DLog.i("PatchInstallEngine", "111111");
                        if (configItem.getUpdateType().intValue() == STATE_DEL_ADD) {
                            DLog.i("PatchInstallEngine", "删除补丁，准备再安装");
                            AndFixHelper.getInstance().removeAllPatch();
                        }
                        DLog.i("PatchInstallEngine", "2222222");

                        try {
                            // AndFixHelper.addPatch catches exceptions itself, so a load that
                            // fails inside PatchManager still reaches the success path below.
                            AndFixHelper.getInstance().addPatch(downFilePath);
                        }catch(RuntimeException re){
                            DLog.i("PatchInstallEngine","re.toString()=="+re.toString());
                            onBackListener.onFailed("", 0);
                            return;
                        }
                        DLog.i("PatchInstallEngine", "2222222");
                        ShowTools.toastInThread("更新完成", true);
                        DLog.i("PatchInstallEngine", "3333333333");
                        DLog.i("PatchInstallEngine", "更新完成");
                        ShowTools.toastInThread("补丁更新完成");
                        isOk = true;
                    }
                    if (isOk) {
                        onBackListener.onSuccess("");
                    } else {
                        ShowTools.toastInThread("补丁下载失败");
                        onBackListener.onFailed("", 0);
                    }
                }



            });

            // The download runs asynchronously: checkPath returns here, and the listener is called
            // later from onEnd.
            DownloadQueue.getInstance().add(downloadedEntity);

    }
}
