/*
 * Uploads the file attached to a non-text chat message to object storage on a background thread,
 * then sends the message with its content rewritten to point at the upload. On first use,
 * doInBackground builds and caches the storage service from configuration. It re-saves images from
 * the bitmap cache, uploads to a bucket chosen by message type, and swaps the content for a link
 * or an HTML snippet. The isError and errorMsg fields carry the outcome from the background thread
 * to onPostExecute or onCancelled. These either pass the message to the service manager for
 * sending, or mark it failed and dispatch it to the foreground listener.
 */
package com.jd.mobiledd.sdk.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestService;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.message.JSSConfigMessage;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UploadAsyncTask extends AsyncTask<TcpUpAsk, Integer, TcpUpAsk> {
    private static final String TAG = "TAG";
    /**
     * Held weakly so a running upload does not keep the bar's screen alive; progress is dropped
     * once the bar is gone.
     */
    private WeakReference<ProgressBar> mProgressBarReference;
    /**
     * Saved so onCancelled, which receives no argument, can still mark and dispatch the message.
     */
    private TcpUpAsk result = null;
    private boolean isError = false;
    private String errorMsg = null;

    /**
     * Ends up naming the file actually uploaded, which is the compressed copy for images when
     * re-saving succeeds.
     */
    private File originalFile = null;
    private File commpressFile = null;

    ForegroundPacketListenerBroadcast mForegroundPacketListenerBroadcast;

    public UploadAsyncTask(ProgressBar progressBar, ForegroundPacketListenerBroadcast aForegroundPacketListenerBroadcast) {
        Log.d(TAG, "UploadAsyncTask->");
        if (progressBar != null) {
            this.mProgressBarReference = new WeakReference<ProgressBar>(progressBar);
        }
        mForegroundPacketListenerBroadcast = aForegroundPacketListenerBroadcast;
    }

    @Override
    protected void onPostExecute(TcpUpAsk result) {
        // Nothing happens for a null result. On error, msg_send_state is set to 2, the value this
        // task writes for a failed upload, and the message is dispatched with a toast only when an
        // error text exists. On success, the message is sent through the service manager.
        if (!isCancelled() && result != null) {
            if (isError) {
                result.verForDBorUi.msg_send_state = 2;
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(JdImSdkWrapper.appContext(), "文件上传失败，错误原因:" + errorMsg, Toast.LENGTH_LONG).show();
                }
                if (mForegroundPacketListenerBroadcast != null)
                    mForegroundPacketListenerBroadcast.dispatcherMessage(result);
            } else {
                // 发送消息
                ForegroundAppSetting.getInst().getServiceMgr().sendMessage(result);
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(JdImSdkWrapper.appContext(), "文件上传成功:", Toast.LENGTH_LONG).show();
                }
            }
            isError = false;
            super.onPostExecute(result);
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.d(TAG, "文件上传进度:" + values[0]);
        ProgressBar progressBar = mProgressBarReference.get();
        if (progressBar != null) {
            progressBar.setProgress(values[0]);
        }
    }

    /**
     * Called instead of onPostExecute for a cancelled task; the message is reported as failed only
     * if the background work had already set isError.
     */
    @Override
    protected void onCancelled() {
        if (isError && result != null) {
            result.verForDBorUi.msg_send_state = 2;
            if (mForegroundPacketListenerBroadcast != null)
                mForegroundPacketListenerBroadcast.dispatcherMessage(result);
        }
        super.onCancelled();
    }

    @Override
    protected TcpUpAsk doInBackground(TcpUpAsk... params) {
        // The same message object is returned, changed in place. A null message or one of type 0
        // passes through untouched, and its content is rewritten only while isError is still
        // false.
        TcpUpAsk tcpUpAsk = params[0];
        result = tcpUpAsk;
        Log.d(TAG, "如果不是文本消息,文件需要上传");
        if (tcpUpAsk != null && tcpUpAsk.verForDBorUi.chatMsgType != 0) {
            String aFilePath = tcpUpAsk.body.msgtext.D;
            final ForegroundAppSetting appSetting = ForegroundAppSetting.getInst();
            JCSService service = appSetting.service;
            // The service is built once from the packaged configuration and stored in
            // ForegroundAppSetting, so later tasks skip this block. A missing access or secret key
            // throws, and the catch below turns that into a configuration error for the user.
            if (service == null) {
                try {
                    JSSConfigMessage jssConfigMessage = new JSSConfigMessage();
                    jssConfigMessage.init(JdImSdkWrapper.appContext());
                    if (TextUtils.isEmpty(jssConfigMessage.jssAccessKey) || TextUtils.isEmpty(jssConfigMessage.jssSercretkey)) {
                        throw new RuntimeException("读取xml文件中的配置出现问题");
                    }
                    appSetting.jssConfig = jssConfigMessage;

                    Log.d(TAG, "---UploadAsyncTask-> jssHostName is->" + appSetting.jssConfig.jssHostName);
                    Log.d(TAG, "---UploadAsyncTask-> jssAccessKey is->" + appSetting.jssConfig.jssAccessKey);

                    ConfigManager manager = ConfigManager.getInstance();
                    manager.init(JdImSdkWrapper.appContext(), 2, jssConfigMessage.jssHostName, jssConfigMessage.jssTimeout);
                    // 初始化服务
                    JCSCredentials credentials = new JCSCredentials(jssConfigMessage.jssAccessKey, jssConfigMessage.jssSercretkey);
                    service = new JCSRestService(credentials);
                    appSetting.service = service;

                } catch (Exception e) {
                    Log.d(TAG, "Exception:" + "if(service==null){ " + e.toString());
                    errorMsg = "系统获取配置信息出错";
                    isError = true;
                    return tcpUpAsk;
                }
            }

            // 文件上传逻辑
            if (!TextUtils.isEmpty(aFilePath) && service != null) {
                originalFile = new File(aFilePath.toString());
                // A missing or zero-length file returns with isError set, so the message is marked
                // as failed.
                if (!originalFile.exists() || originalFile.length() <= 0) {
                    isError = true;
                    return tcpUpAsk;
                }

                //压缩图片
                if (tcpUpAsk.verForDBorUi.chatMsgType == 1) {

                    try {
                        // For type 1, the cached bitmap is written to a new file named by the
                        // current milliseconds plus the source extension. For example, "photo.jpg"
                        // becomes "<image cache dir>/<millis>.jpg", while a name with no dot gets
                        // no extension. That file replaces originalFile for the upload and the
                        // link name; an IOException keeps the original file.
                        Bitmap mBitmap = ImageMgr.getInstance().getBitmapFromCache(aFilePath.toString());
                        String sourceName = originalFile.getName();
                        int dotIndex = sourceName.lastIndexOf('.');
                        String outPath = FileUtils.getImageCacheDir()
                                + File.separator
                                + String.valueOf(System.currentTimeMillis())
                                + (dotIndex >= 0 ? sourceName.substring(dotIndex) : "");
                        ImageMgr.getInstance().save(outPath, mBitmap);
                        commpressFile = new File(outPath);
                        originalFile = commpressFile;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

                StorageObject object = new StorageObject(originalFile);
                try {
                    // Types 1 and 3 go to a fixed bucket and type 2 to the bucket named in the
                    // configuration; any other type sets no bucket name.
                    switch (tcpUpAsk.verForDBorUi.chatMsgType) {
                        case 1:
                            object.setBucketName("storage.dd.jd.com");
                            break;
                        case 2:
                            object.setBucketName(appSetting.jssConfig.jssFileBucketName);
                            break;
                        case 3:
                            object.setBucketName("storage.dd.jd.com");
                            break;
                    }

                    service.putObject(object.getBucketName(), object);
                } catch (Exception e) {

                    // A ServiceException with error code "106" is not treated as a failure, so the
                    // link is still created. Other service errors carry the server's message, and
                    // any other exception is reported as a network failure.
                    if (e instanceof ServiceException) {
                        ServiceException exception = (ServiceException) e;
                        if (exception.getErrorJson() != null) {
                            Log.e(TAG, exception.getErrorJson());
                        }
                        if (!"106".equals(exception.getErrorCode())) {
                            errorMsg = exception.getErrorMessage();
                            isError = true;
                        }
                    } else {
                        errorMsg = "网络故障";
                        isError = true;
                    }
                }


                if (!isError) {
                    String url = service.createOutLink(object.getBucketName(), object.getName(), 0);
                    Log.d("hh-outLink", url);

                    // Type 3 content becomes the bare link. Other types get markup from
                    // createOutHtml, with the file name HTML-escaped.
                    if (tcpUpAsk.verForDBorUi.chatMsgType == 3) {
                        tcpUpAsk.body.msgtext.D = url;
                    } else {
                        tcpUpAsk.body.msgtext.D = createOutHtml(url, TextUtils.htmlEncode(originalFile.getName()), tcpUpAsk.verForDBorUi.chatMsgType);
                    }
                    Log.d("hh-content", tcpUpAsk.body.msgtext.D.toString());
                }
            }
        }
        return tcpUpAsk;
    }

    /**
     * Type 1 yields an image link with the URL as both target and image source; any other type
     * yields a file link showing an icon followed by the file name.
     */
    private String createOutHtml(String fileUrl, String fileName, int chatMsgType) {
        if (chatMsgType == 1) {
            return String.format("<a rel=\"gallery\" title=\"\" href=\"%s\" ><img class=\"message-img\" src=\"%s\" width='150px' height='53px'/></a>", fileUrl, fileUrl);
        } else
            return String.format("<a href='%s' target=\"_blank\"><img style=\"width:20px; height:20px;\" src=\"http://chat.example/img/send_file_icon.gif\" />%s</a>", fileUrl, fileName);
    }

    @Override
    protected void onPreExecute() {
        isError = false;
        super.onPreExecute();
    }
}
