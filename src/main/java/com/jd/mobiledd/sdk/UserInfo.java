package com.jd.mobiledd.sdk;

import android.content.Context;

import com.jd.mobiledd.sdk.db.bean.User;
import com.jd.mobiledd.sdk.db.dao.UserDao;

/**
 * 当前登录用户：pin 和鉴权得到的 aid。
 */
public class UserInfo {

    private static UserInfo sInstance;

    public String mPin;
    public String mAid;

    private UserInfo() {
    }

    public static synchronized UserInfo getInst() {
        if (sInstance == null) {
            sInstance = new UserInfo();
        }
        return sInstance;
    }

    /**
     * 在服务进程重新创建时，内存中没有 pin，此时从用户表恢复。
     */
    public static synchronized UserInfo getInst(Context context) {
        UserInfo info = getInst();
        if (info.mPin == null && context != null) {
            User user = UserDao.getInst(context).findUser();
            if (user != null) {
                info.mPin = user.userPin;
                info.mAid = user.aid;
            }
        }
        return info;
    }
}
