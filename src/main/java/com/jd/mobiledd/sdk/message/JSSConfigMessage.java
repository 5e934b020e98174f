package com.jd.mobiledd.sdk.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * 文件存储（JSS）的配置：登录鉴权（m_auth）应答里带下来的密钥、超时和服务器时间，加上存储的
 * 主机和桶名。saveJSSConfig 存进 SharedPreferences，init 从那里读回。
 */
public class JSSConfigMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String PREFERENCES_NAME = "jd_im_sdk_jss_config";

    /** 服务器时间 yyyy-MM-dd HH:mm:ss */
    public String dateTime;
    public String jssAccessKey;
    public String jssSercretkey;
    public String jssHostName;
    public String jssFileBucketName;
    public String jssImgBucketName;
    /** 超时（毫秒） */
    public String jssTimeout;

    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        dateTime = sp.getString("dateTime", null);
        jssAccessKey = sp.getString("jssAccessKey", null);
        jssSercretkey = sp.getString("jssSercretkey", null);
        jssHostName = sp.getString("jssHostName", null);
        jssFileBucketName = sp.getString("jssFileBucketName", null);
        jssImgBucketName = sp.getString("jssImgBucketName", null);
        jssTimeout = sp.getString("jssTimeout", null);
    }

    public void saveJSSConfig(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("dateTime", dateTime)
                .putString("jssAccessKey", jssAccessKey)
                .putString("jssSercretkey", jssSercretkey)
                .putString("jssHostName", jssHostName)
                .putString("jssFileBucketName", jssFileBucketName)
                .putString("jssImgBucketName", jssImgBucketName)
                .putString("jssTimeout", jssTimeout)
                .commit();
    }
}
