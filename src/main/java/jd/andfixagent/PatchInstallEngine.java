/*
 * Decides from a config item whether to remove installed patches, or download, verify and apply a
 * new patch, and reports the outcome through an OnBackListener. checkPath is the entry point. For
 * a download it queues the file into the app files directory as out.jar, and the listener's onEnd
 * schedules a runnable through ApplicationTools. That runnable checks the signature with
 * SignatureData, optionally clears old patches, applies the file with ClassfixHelper and persists
 * the given PatchVersionCodes. The isInstalling and istoped flags are shared between checkPath,
 * stop and the download callback.
 */
package jd.andfixagent;

import android.text.TextUtils;

import base.app.BaseApplication;
import base.utils.ApplicationTools;
import base.utils.FilePathSelector;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.weltetia.app.download.DownloadQueue;
import com.weltetia.app.download.DownloadedAble;
import com.weltetia.app.download.DownloadedEntity;
import com.weltetia.app.download.OnDownloadListener;

import jd.utils.OnBackListener;

/**
 * 补丁信息在配置文本中的处理类
 */
class PatchInstallEngine {
	/**
	 * Created on the first getInstance call, with no locking around the null check.
	 */
	protected static PatchInstallEngine instance;

	public static PatchInstallEngine getInstance() {
		if (instance == null) {
			instance = new PatchInstallEngine();
		}
		return instance;
	}

	// 关
	public final static int STATE_CLOSE = 0;
	// 删除
	public final static int STATE_DEL = 1;
	// 新增，替换
	public final static int STATE_ADD = 3;
	// 删除并新增
	public final static int STATE_DEL_ADD = 2;
	/**
	 * Reset at the start of each checkPath and read only in onEnd, so stop never interrupts a
	 * running download; it only discards the result.
	 */
	public boolean istoped = false;

	/**
	 * Set just before a download is queued and cleared when its outcome is reported, so a second
	 * checkPath during that window fails at once; the update-type-1 removal path never sets it.
	 */
	boolean isInstalling;

	/**
	 * Checks run in a fixed order: a busy engine, then an item that needs no handling, then a pure
	 * removal, then an empty URL; only the last case downloads.
	 */
	public void checkPath(final ConfigItem configItem, final PatchVersionCodes patchVersionCodes, final OnBackListener onBackListener) {
		ShowTools.toastInThread("开始检查（测试信息请勿报bug）", true);
		DLog.i("AndfixHelper", "开始检查（测试信息请勿报bug）");
		istoped = false;
		// 判断是不是已有任务
		if (isInstalling) {
			DLog.i("AndfixHelper", "isInstalling..111..." + "===" + isInstalling);
			// Every failure in this class reports an empty message and code 0, so callers cannot
			// tell the causes apart.
			onBackListener.onFailed("", 0);
		} else if (!configItem.ishandle()) {// 是否处理
			DLog.i("AndfixHelper", "isInstalling..222..." + "!configItem.ishandle()===" + ((configItem.ishandle() ? false : true)));
			onBackListener.onFailed("", 0);
		} else if (configItem.getUpdateType() == 1)// 更新类型，有删除的状态
		{
			// Update type 1 only removes all patches and records the version codes; nothing is
			// downloaded.
			DLog.i("AndfixHelper", "isInstalling..33333..." + "");
			Runnable runnable = new Runnable() {
				public void run() {
					DLog.i("PatchInstallEngine", "删除补丁1");
					ClassfixHelper.getInstance().removeAllPatch(BaseApplication.getBaseContext());

					ShowTools.toastInThread("删除完成（测试信息请勿报bug）", true);
					patchVersionCodes.saveAndUpdateMemory(BaseApplication.getBaseContext());
					onBackListener.onSuccess("");
				}
			};
			// The removal is handed to ApplicationTools with a 2000 ms delay and the application
			// handler; success is reported only from inside that runnable.
			ApplicationTools.doRunAfterKillAllProcessOrDelayed(runnable, 2000, BaseApplication.getInstance().getHanlder());
		} else {
			DLog.i("AndfixHelper", "configItem.getUrl()=======" + configItem.getUrl());
			// An empty URL fails before isInstalling is set, so it does not block later calls.
			if (TextUtils.isEmpty(configItem.getUrl())) {
				DLog.i("AndfixHelper", "isInstalling..4444..." + "");
				onBackListener.onFailed("", 0);
			} else {
				ShowTools.toastInThread("准备更新（测试信息请勿报bug）", true);
				// 准备开始下载的相关操作
				isInstalling = true;
				// Every download writes to the same fixed path, so a new patch overwrites the
				// previous out.jar.
				final String downFilePath = BaseApplication.getBaseContext().getFilesDir().getAbsolutePath() + "/out.jar";
				DLog.i("AndfixHelper", "configItem.getUrl()");
				DownloadedEntity downloadedEntity = new DownloadedEntity(downFilePath, configItem
						.getUrl());
				downloadedEntity.setOnDownloadListener(new OnDownloadListener() {

					public void onSart(DownloadedAble downloadedAble) {

					}

					@Override
					public void onReady(DownloadedAble downloadedAble) {

					}

					@Override
					public void onProgress(DownloadedAble downloadedAble) {
						if (downloadedAble.getDownloadStatus() == 3) {

						}
					}

					@Override
					public void onEnd(final DownloadedAble downloadedAble) {
						DLog.i("AndfixHelper", "isInstalling..555555..." + "");
						// Taking this branch skips verification and installation, and it clears
						// isInstalling itself before returning.
						if(istoped)
						{
							DLog.i("AndfixHelper", "isInstalling..66666666..." + "");
							isInstalling=false;
							onBackListener.onFailed("", 0);
							return;
						}
						Runnable runnable = new Runnable() {
							public void run() {
								boolean isOk = false;
								// Any status other than 1 leaves isOk false and ends in onFailed
								// below.
								DLog.d("AndfixHelper", "onEnd(DownloadedAble downloadedAbler.getDownloadStatus()==" + downloadedAble.getDownloadStatus());
								// 1 表示下载成功
								if (downloadedAble.getDownloadStatus() == 1) {
									try {
										// A failed check reports failure and clears isInstalling
										// itself, because the return skips the shared cleanup at
										// the end of run.
										boolean isVerifyOk = SignatureData.verifyFile(downFilePath, configItem.getSign());
										if (!isVerifyOk) {
											DLog.i("AndfixHelper", "补丁包签名验证没有通过");
											onBackListener.onFailed("", 0);
											isInstalling = false;
											return;
										}

										DLog.i("AndfixHelper", "补丁包签名验证通过");
										DLog.i("AndfixHelper", "111111");
										// Type 2 clears existing patches before adding the new
										// one; other types add on top.
										if (configItem.getUpdateType() == 2) {
											DLog.i("AndfixHelper", "删除补丁，准备再安装");
											ClassfixHelper.getInstance().removeAllPatch(BaseApplication.getBaseContext());
										}
										DLog.i("AndfixHelper", "2222222");
										try {
											ClassfixHelper.getInstance().addPatchAndApply(BaseApplication.getBaseContext(), downFilePath);
										} catch (RuntimeException re) {
											DLog.i("PatchInstallEngine", "re.toString()==" + re.toString());
											// The rethrown exception is caught by the outer catch,
											// so isOk stays false and the listener gets onFailed.
											throw re;
										}
										DLog.i("AndfixHelper", "2222222");
										ShowTools.toastInThread("更新完成", true);
										DLog.i("AndfixHelper", "3333333333");
										DLog.i("AndfixHelper", "更新完成");
										// The version codes are saved only after the patch has
										// applied without throwing.
										patchVersionCodes.saveAndUpdateMemory(BaseApplication.getBaseContext());
										isOk = true;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								if (isOk) {
									onBackListener.onSuccess("");
								} else {
									DLog.i("AndfixHelper", "更新补丁失败");
									onBackListener.onFailed("", 0);
								}
								// This runs on every path through run except the early return
								// after a failed signature check.
								isInstalling = false;
							}
						};
						ApplicationTools.doRunAfterKillAllProcessOrDelayed(runnable, 2000, BaseApplication.getInstance().getHanlder());
					}
				});
				// The queue drives the download; onEnd carries the flow forward from here.
				DownloadQueue.getInstance().add(downloadedEntity);
			}
		}
	}
	
	public void stop()
	{
		istoped=true;
	}

}
