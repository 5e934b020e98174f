package com.jd.mobiledd.sdk.http.protocol;

import android.text.TextUtils;

import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 把本地的图片或语音文件上传到文件服务（multipart），得到文件地址后回调；
 * 另有按尺寸取商品缩略图地址的工具方法 splitUrl。
 */
public class TBitmapUploader implements Runnable {

    private static final String TAG = TBitmapUploader.class.getSimpleName();
    private static final String BOUNDARY = "----jdimsdkformboundary";

    public interface OnUploadListener {
        void onSuccess(String url);

        void onFailure(Exception e);
    }

    private final String mFilePath;
    private OnUploadListener mListener;

    public TBitmapUploader(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        mListener = listener;
    }

    /** 上传地址：tracker 下发的第一个域名，没有时用设置的服务器地址 */
    private String getUploadUrl() {
        ArrayList<Web> webs = DomainNameDao.getInst().findDomainNameAll();
        if (webs != null) {
            for (Web web : webs) {
                if (web != null && !TextUtils.isEmpty(web.mDomain)) {
                    return web.toUrl() + "/file/upload";
                }
            }
        }
        return "http://" + Constant.VERSION_UPDATE_SERVER_HOST + "/file/upload";
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            File file = new File(mFilePath);
            conn = (HttpURLConnection) new URL(getUploadUrl()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pin\"\r\n\r\n");
            out.write(String.valueOf(UserInfo.getInst().mPin).getBytes("UTF-8"));
            out.writeBytes("\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"");
            out.write(file.getName().getBytes("UTF-8"));
            out.writeBytes("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed, response code " + code);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            is.close();
            Map<?, ?> result = GsonFactory.getInstance().fromJson(bos.toString("UTF-8"), Map.class);
            Object url = result == null ? null : result.get("url");
            if (url == null || TextUtils.isEmpty(url.toString())) {
                throw new Exception("upload answer has no url");
            }
            if (mListener != null) {
                mListener.onSuccess(url.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "run() >>> " + mFilePath, e);
            if (mListener != null) {
                mListener.onFailure(e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 图片服务的缩略图地址：在 jfs 路径前加上 s宽x高_；不是该路径的地址原样返回。
     * suffix 不为空时追加在末尾。
     */
    public static String splitUrl(String url, int width, int height, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        if (url.contains("/jfs/")) {
            result = url.replace("/jfs/", "/s" + width + "x" + height + "_jfs/");
        }
        if (!TextUtils.isEmpty(suffix)) {
            result = result + suffix;
        }
        return result;
    }
}
