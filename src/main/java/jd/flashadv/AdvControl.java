package jd.flashadv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.File;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;
import com.weltetia.app.download.DownloadQueue;
import com.weltetia.app.download.DownloadedAble;
import com.weltetia.app.download.DownloadedEntity;
import com.weltetia.app.download.OnDownloadListener;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.FileUtil;

/**
 * The launch ad. new AdvControl(context, city) asks the server for the city's ad and keeps it for
 * the next start: its JSON in the file "ad_data", the picture in "ad_bitmap" (type 0) or the
 * video in "ad_video" with its path in "video_path" (type 1). The start screens read them back
 * into the static fields.
 */
public class AdvControl {

    private static final String TAG = "gly_ad";

    /** What the server says about the ad. */
    public static class AdvData {
        /** 0 picture, 1 video. */
        public int flashAdType;
        public String imgUrl;
        public String vdoUrl;
        public int vdoWidth;
        public int vdoHeight;
        /** Seconds the ad stays. */
        public int adDuration = 3;
        /** Where a tap leads (an in-app route) and its parameters. */
        public String to;
        public JsonObject params;
        public String userAction;
    }

    public static AdvData advData;
    public static Bitmap bitmap;
    public static String videoPath;
    public static String jsonString;

    private final Context context;

    public AdvControl(Context context, int cityId) {
        this.context = context.getApplicationContext();
        request(cityId, false);
    }

    /** Fetches the ad and loads its picture for the screen now showing (older start flow). */
    public static void newAdvFlash(Context context, int cityId) {
        new AdvControl(context.getApplicationContext(), cityId, true);
    }

    private AdvControl(Context context, int cityId, boolean loadNow) {
        this.context = context;
        request(cityId, loadNow);
    }

    public static AdvData parse2Json(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdvData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    private void request(int cityId, final boolean loadNow) {
        RequestEntity entity = ServiceProtocol.getFlashAdv(cityId);
        entity.isHandleLogin = false;
        JDListener<String> ok = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject result = json.optJSONObject("result");
                    if (!"0".equals(json.optString("code")) || result == null) {
                        return;
                    }
                    String adJson = result.toString();
                    AdvData data = parse2Json(adJson);
                    if (data == null) {
                        return;
                    }
                    FileUtil.saveStringToFile(context, "ad_data", adJson);
                    DLog.i(TAG, "save : ad_data = " + adJson);
                    if (loadNow) {
                        advData = data;
                        jsonString = adJson;
                    }
                    fetchMedia(data, loadNow);
                } catch (Exception e) {
                    DLog.e(TAG, e.toString());
                }
            }
        };
        JDErrorListener error = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                DLog.i(TAG, "request failed: " + msg);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), "AdvControl");
    }

    private void fetchMedia(AdvData data, final boolean loadNow) {
        final boolean video = data.flashAdType == 1;
        String url = video ? data.vdoUrl : data.imgUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String path = new File(context.getFilesDir(), video ? "ad_video" : "ad_bitmap").getAbsolutePath();
        DownloadedEntity download = new DownloadedEntity(path, url);
        download.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onSart(DownloadedAble d) {
            }

            @Override
            public void onReady(DownloadedAble d) {
            }

            @Override
            public void onProgress(DownloadedAble d) {
            }

            @Override
            public void onEnd(DownloadedAble d) {
                if (d.getDownloadStatus() != DownloadedAble.STATUS_DONE) {
                    return;
                }
                if (video) {
                    FileUtil.saveStringToFile(context, "video_path", path);
                    if (loadNow) {
                        videoPath = path;
                    }
                } else if (loadNow) {
                    bitmap = BitmapFactory.decodeFile(path);
                }
            }
        });
        DownloadQueue.getInstance().add(download);
    }
}
