package jd;

import android.app.Activity;
import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.myinfo.data.MyUserInfo;
import core.myinfo.data.MyUserInfoResult;
import core.myinfo.data.WalletResult;

import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.ui.view.ProgressBarHelper2;
import jd.utils.SharePersistentUtils;
import jd.web.WebHelper;

/**
 * 我的页面的数据请求: the module menu, the user's profile and wallet, the message badge, and the
 * web pages of the wallet and account.
 */
public enum MyInfoTrasfer {
    INSTANCE;

    /** Where the module menu reply is kept (MyInfoFragment2 reads it). */
    public static final String KEY_MY_MODULE_INFO = "myMoudleInfo";
    /** Notice flag of the message center badge. */
    public static final int NOTICE_MSG_CENTER = 4;
    /** requestJDBinding type of the password change. */
    public static final int TYPE_CHANGE_PASSWORD = 2;

    /** 消息中心是否有未读消息: sets the badge of the message center. */
    public void requestHasMsgForCenter(Activity activity) {
        if (activity == null || !LoginHelper.getInstance().isLogin()) {
            return;
        }
        RequestEntity entity = ServiceProtocol.getMsgCenterNotice();
        if (entity == null) {
            return;
        }
        entity.isHandleLogin = false;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                LoadResultForMsgCenter result = parse(response, LoadResultForMsgCenter.class);
                if (result == null || !"0".equals(result.getCode()) || result.getResult() == null) {
                    return;
                }
                boolean hasNew = false;
                for (LoadResultForMsgCenter.MsgRedItem item : result.getResult()) {
                    if (item != null && item.getStatus() == 1) {
                        hasNew = true;
                    }
                }
                NoticeIconManager.INSTANCE.notice(NOTICE_MSG_CENTER, hasNew);
            }
        };
        send(entity, listener, null, activity.toString());
    }

    /** 我的菜单: a reply with code "0" is kept for MyInfoFragment2; the code goes to response. */
    public void requestMyMoudleInfo(final MyInfoResponse response) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String json) {
                MyModuleResult result = parse(json, MyModuleResult.class);
                String code = result == null ? "" : result.getCode();
                if ("0".equals(code)) {
                    SharePersistentUtils.saveString(JDApplication.getInstance(), KEY_MY_MODULE_INFO, json);
                }
                response.onSuccess(code);
            }
        };
        send(ServiceProtocol.getMyModuleInfo(), listener, response, "requestMyMoudleInfo");
    }

    /** 我的资料: a reply with code "0" updates the login user; the code goes to response. */
    public void requestMyInfo(final MyInfoResponse response) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String json) {
                MyUserInfoResult result = parse(json, MyUserInfoResult.class);
                String code = result == null ? "" : result.getCode();
                LoginUser user = LoginHelper.getInstance().getLoginUser();
                if ("0".equals(code) && result.getResult() != null && user != null) {
                    MyUserInfo info = result.getResult();
                    user.setNickName(info.getNickName());
                    user.setUserName(info.getUserName());
                    user.setUserImg(info.getUserImg());
                    user.setGender(info.getGender());
                    user.setBirthday(info.getBirthday());
                    user.setVipStatus(info.getVipStatus());
                    user.setVipUrl(info.getVipUrl());
                    user.setSecurityUrl(info.getSecurityUrl());
                    user.setMobileUrl(info.getMobileUrl());
                    user.mobileNum = info.getMobileNum();
                }
                response.onSuccess(code);
            }
        };
        send(ServiceProtocol.getMyInfo(), listener, response, "requestMyInfo");
    }

    /** 我的钱包: a reply with code "0" becomes the wallet of the login user; the code goes to response. */
    public void requestWallet(final MyInfoResponse response) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String json) {
                WalletResult result = parse(json, WalletResult.class);
                String code = result == null ? "" : result.getCode();
                if ("0".equals(code) && result.getResult() != null) {
                    LoginHelper.getInstance().setWalletInfo(result.getResult());
                }
                response.onSuccess(code);
            }
        };
        send(ServiceProtocol.getMyWallet(), listener, response, "requestWallet");
    }

    /** Opens a wallet or account page of the given account type (pinType) under the title. */
    public void gotoWalletWeb(Activity activity, String url, String title, String pinType) {
        if (activity == null || TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        WebHelper.openMyWeb(activity, url, title);
    }

    /**
     * 京东账号安全 (type 2: change the password) opens the security page of the login user, as the
     * "账户安全" row of the account screen does.
     */
    public void requestJDBinding(Activity activity, ProgressBarHelper2 progressBarHelper, int type) {
        LoginUser user = LoginHelper.getInstance().getLoginUser();
        if (type == TYPE_CHANGE_PASSWORD && user != null) {
            gotoWalletWeb(activity, user.getSecurityUrl() + "?source=7", "账户安全", "daojia");
        }
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** A network error is answered with an empty code. */
    private static void send(RequestEntity entity, JDListener<String> listener, final MyInfoResponse response, String tag) {
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (response != null) {
                    response.onSuccess("");
                }
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, listener, errorListener), tag);
    }
}
