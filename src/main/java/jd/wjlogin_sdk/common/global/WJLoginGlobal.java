package jd.wjlogin_sdk.common.global;

import android.text.TextUtils;

import jd.wjlogin_sdk.common.WJLoginLiteBase;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.WUserSigInfo;
import jd.wjlogin_sdk.tlvtype.ExtraTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.SessionTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.UserInfoTlv;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.LocalStorage;
import jd.wjlogin_sdk.util.LogUtil;
import jd.wjlogin_sdk.util.PrefsStore;

/**
 * 登录态：本地保存的账号、A2、pin 及 A2 的有效期，请求序号，以及结果上报。
 */
public class WJLoginGlobal extends WJLoginLiteBase {

	private static final String KEY_USER_INFO = "UserInfo";
	private static final String KEY_USER_TOKEN = "UserTokenInfo";

	/** 每个请求加一，写进包头 */
	protected int requestSequence = 0;

	/** 最近一个请求发出的时间（毫秒） */
	protected long requestTime = 0L;

	private WUserSigInfo userSigInfo;

	protected WJLoginGlobal() {
	}

	private synchronized WUserSigInfo getUserSigInfo() {
		if (userSigInfo == null) {
			Object stored = LocalStorage.getJsonObject(KEY_USER_INFO, WUserSigInfo.class);
			if (stored instanceof WUserSigInfo) {
				userSigInfo = (WUserSigInfo) stored;
			}
		}
		return userSigInfo;
	}

	private synchronized void saveUserSigInfo(WUserSigInfo info) {
		userSigInfo = info;
		LocalStorage.putJsonObject(KEY_USER_INFO, info);
	}

	public String getA2() {
		WUserSigInfo info = getUserSigInfo();
		return info == null ? null : info.getA2();
	}

	public String getPin() {
		WUserSigInfo info = getUserSigInfo();
		return info == null ? null : info.getPin();
	}

	public String getUserAccount() {
		WUserSigInfo info = getUserSigInfo();
		return info == null ? null : info.getAccount();
	}

	public boolean isExistsA2() {
		return !TextUtils.isEmpty(getA2());
	}

	/** 过了服务端给的过期时长；没有时长时不算过期。 */
	public boolean isA2Expired() {
		WUserSigInfo info = getUserSigInfo();
		if (info == null || info.getA2ExpireTime() <= 0) {
			return false;
		}
		return System.currentTimeMillis() > info.getA2CreateTime() + info.getA2ExpireTime() * 1000L;
	}

	/** 过了服务端给的刷新时长；没有时长时总要刷新。 */
	public boolean needRefreshA2() {
		WUserSigInfo info = getUserSigInfo();
		if (info == null || info.getA2RefreshTime() <= 0) {
			return true;
		}
		return System.currentTimeMillis() > info.getA2CreateTime() + info.getA2RefreshTime() * 1000L;
	}

	/**
	 * 登录成功的应答：保存其中的 A2、pin 与有效期；account 为空时保留原账号。没有用户信息时不改动。
	 */
	protected void saveLoginInfo(TlvMap tlvMap, String account) {
		UserInfoTlv userInfoTlv = tlvMap.getUserInfoTlv();
		if (userInfoTlv == null) {
			return;
		}
		WUserSigInfo old = getUserSigInfo();
		WUserSigInfo info = new WUserSigInfo();
		info.setAccount(account != null ? account : old == null ? null : old.getAccount());
		fill(info, userInfoTlv, tlvMap.getSessionTlv());
		saveUserSigInfo(info);
	}

	/**
	 * 刷新 A2 的应答：换上新的 A2、pin 与有效期，账号不变。
	 */
	protected void saveSessionInfo(UserInfoTlv userInfoTlv, SessionTlv sessionTlv) {
		WUserSigInfo old = getUserSigInfo();
		WUserSigInfo info = new WUserSigInfo();
		info.setAccount(old == null ? null : old.getAccount());
		fill(info, userInfoTlv, sessionTlv);
		saveUserSigInfo(info);
	}

	private static void fill(WUserSigInfo info, UserInfoTlv userInfoTlv, SessionTlv sessionTlv) {
		info.setA2(userInfoTlv.getA2());
		info.setPin(userInfoTlv.getPin());
		info.setA2CreateTime(System.currentTimeMillis());
		if (sessionTlv != null) {
			info.setA2RefreshTime(sessionTlv.getDwChangeTime());
			info.setA2ExpireTime(sessionTlv.getDwExpireTime());
		}
	}

	/** 第三方授权登录带回的授权信息；没有时不改动。 */
	protected void saveExtraInfo(ExtraTlv extraTlv) {
		if (extraTlv != null) {
			LocalStorage.putJsonObject(KEY_USER_TOKEN, extraTlv);
		}
	}

	/** 清掉本地保存的登录信息。 */
	protected synchronized void clearLocalLoginInfo() {
		userSigInfo = null;
		PrefsStore.getEditor().remove(KEY_USER_INFO).remove(KEY_USER_TOKEN).commit();
	}

	/** 不足一个包头的应答：记下内容。 */
	protected void handleShortResponse(byte[] data) {
		ErrorReporter.report((short) 258, "short response " + ByteUtil.parseByte2HexStr(data));
	}

	/**
	 * 记录一个接口的结果与耗时；result 为服务端结果码，-1 为网络错误，-2 为本地异常。
	 */
	protected void reportResult(byte result, short type, short subType) {
		LogUtil.info("result " + type + "/" + subType + " = " + result + " in " + (System.currentTimeMillis() - requestTime) + "ms");
	}

	protected void reportResultWithAccount(String account, byte result, short type, short subType) {
		LogUtil.info("result " + type + "/" + subType + " = " + result + " for " + account + " in " + (System.currentTimeMillis() - requestTime) + "ms");
	}

	protected static PicDataInfo toPicDataInfo(PicDataTlv picDataTlv) {
		PicDataInfo info = new PicDataInfo();
		info.setStEncryptKey(picDataTlv.getStEncryptKey());
		info.setsPicData(picDataTlv.getsPicData());
		return info;
	}
}
