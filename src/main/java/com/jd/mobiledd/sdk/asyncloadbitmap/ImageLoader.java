/*
 * Downloads images on a pool of three worker threads, stores each one under a cache path derived
 * from its URL, and reports the outcome to an optional Handler. start wraps a URL, with an
 * optional cookie, in a BitmapDownloader and submits it through executeRunnable, which creates the
 * pool lazily and rebuilds it once if the pool rejects the task. Each download makes up to three
 * attempts, picks an image quality for certain URLs by network type, saves and caches the bitmap
 * through ImageMgr, and then posts one Message. stop shuts down the pool and detaches the handler,
 * so downloads already running deliver nothing.
 */
package com.jd.mobiledd.sdk.asyncloadbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.JHttpConnectUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ImageLoader {

    public static String TAG = "BitmapMgrTAG";

    /**
     * Created on first use and set to null by stop; the next submit builds a fresh pool.
     */
    private ExecutorService executorServicel;

    public Context mContext;

    /**
     * May be null; when set, it receives exactly one message per finished download.
     */
    public Handler handler;

    /**
     * Bundle keys of the report message, filled when no bitmap is sent as msg.obj.
     */
    public static String HANDLE_KEY_URL = "url";

    public static String HANDLE_KEY_PATH = "path";

    public static String HANDLE_KEY_RETCODE = "retCode";

    public ImageLoader(Context context, Handler handle) {
        this.mContext = context;
        handler = handle;
    }

    public void start(String url) {
        Log.d(TAG, "start=>>url is->" + url);
        // A null URL is ignored silently: no task runs and no message is posted.
        if (url != null) {
            BitmapDownloader downloader = new BitmapDownloader(url,
                    FileUtils.getImageCacheFilePath(url));
            executeRunnable(downloader);
        }
    }
    
    public void start(String url, String cookie) {
        Log.d(TAG, "start=>>url is->" + url);
        if (url != null) {
            BitmapDownloader downloader = new BitmapDownloader(url,
                    FileUtils.getImageCacheFilePath(url), cookie);
            executeRunnable(downloader);
        }        
    }

    public void stop() {
        if (executorServicel != null) {
            // shutdownNow interrupts running downloads and discards queued ones.
            executorServicel.shutdownNow();
            executorServicel = null;
        }
        if (handler != null) {
            // Removes messages not yet handled; downloads that read handler after this see null
            // and send nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void executeRunnable(Runnable run) {

        // A null task throws before any pool is created.
        if (run == null) {
            throw new NullPointerException();
        }
        if (executorServicel == null) {
            executorServicel = Executors.newFixedThreadPool(3);
        }
        try {
            executorServicel.execute(run);
        } catch (RejectedExecutionException ignore) {
            // 线程池已关闭时重建后重试一次
            executorServicel = null;
            // If the new pool also rejects the task, it is dropped silently.
            executorServicel = Executors.newFixedThreadPool(3);
            try {
                executorServicel.execute(run);
            } catch (RejectedExecutionException ree) {

            }
        }
    }

    public class BitmapDownloader implements Runnable {

        private String url;

        private String path;
        
        private String cookie;

        /**
         * Holds the decoded image between the download and the report; it is cleared once cached,
         * so msg.obj carries a bitmap only when path is null.
         */
        private Bitmap bitmap;

        public BitmapDownloader(String url, String path) {
            this.url = url;
            this.path = path;
        }
        
        public BitmapDownloader(String url, String path, String _cookie) {
            this.url = url;
            this.path = path;
            this.cookie = _cookie;
        }        

        @Override
        public void run() {
            Log.d(TAG, "run()=>>");
            // -1 means no attempt has finished without throwing; 0 ends the loop.
            int retCode = -1;
            int replyTime = 3;
            String newUrl = url;

            // 根据网络类型选择图片质量
            try {
                // For URLs containing the image host marker, a quality suffix is appended by
                // network type: 2G gets !q20.jpg, 3G gets !q50.jpg, Wi-Fi gets !q70.jpg, and
                // anything else gets none. For example, on 3G a URL ending in a.png ends in
                // a.png!q50.jpg.
                if (url.contains("img.example")) {
                    if (JHttpConnectUtils.is2GNetwork(mContext)) {
                        newUrl += "!q20.jpg";
                    } else if (JHttpConnectUtils.is3GNetwork(mContext)) {
                        newUrl += "!q50.jpg";
                    } else if (JHttpConnectUtils.isWifi()) {
                        newUrl += "!q70.jpg";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // replyTime post-decrements from 3, so there are at most three passes; a pass where
            // getConncetion returns null still uses up one try.
            while (-1 == retCode && replyTime-- > 0) {
                HttpURLConnection con = NetUtils.getConncetion(mContext, newUrl);
                if (con != null) {
                    try {
                        con = NetUtils.getConncetion(mContext, newUrl);
                        if(!TextUtils.isEmpty(cookie)) {
                        	con.addRequestProperty("Cookie", cookie);
                        }
                        con.setDoInput(true);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // decodeStream returns null for data it cannot decode, without throwing,
                        // so retCode can still become 0 with no bitmap.
                        bitmap = BitmapFactory.decodeStream(con.getInputStream(), null, opts);
                        Log.d(TAG, "download was finished->" + url + "  file->" + path);
                        Map<String, List<String>> headerFileds = con.getHeaderFields();
                        if (!headerFileds.isEmpty()) {
                            for (String key : headerFileds.keySet()) {
                                if (!TextUtils.isEmpty(key)) {
                                }
                            }
                        }
                        retCode = 0;
                        // Writes to disk and to the memory cache under the same path, then drops
                        // the local reference. A receiver therefore sees success as a bundle with
                        // retCode 0 rather than as msg.obj.
                        if (path != null) {
                            ImageMgr.getInstance().save(path, bitmap);
                            ImageMgr.getInstance().put(path, bitmap);
                            bitmap = null;
                        }

                    } catch (IOException ioe) {
                        Log.d(TAG, "IOException->" + url + "  file->" + path + "   ->exception>>"
                                + ioe.toString());
                        // continue still runs the finally block, so every attempt disconnects.
                        continue;
                    } catch (Exception e) {
                        Log.d(TAG, "Exception->" + url + "  file->" + path + "   ->exception>>"
                                + e.toString());
                        continue;
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                }
            }
            // Copied to a local so that stop clearing the field between the null check and its use
            // cannot cause a NullPointerException.
            Handler h = handler;
            if (h != null) {
                Message msg = h.obtainMessage();
                if (bitmap == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(HANDLE_KEY_URL, url);
                    bundle.putString(HANDLE_KEY_PATH, path);
                    bundle.putInt(HANDLE_KEY_RETCODE, retCode);
                    msg.setData(bundle);
                } else {
                    msg.obj = bitmap;
                }
                h.sendMessage(msg);
            }
        }
    }
}
