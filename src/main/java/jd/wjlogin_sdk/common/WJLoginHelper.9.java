package jd.wjlogin_sdk.common;

import android.content.SharedPreferences;
import android.text.TextUtils;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.QQTokenInfo;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.ReqQRCodeResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.protocol.Packet;
import jd.wjlogin_sdk.protocol.PacketFields;
import jd.wjlogin_sdk.util.ByteUtil2;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.PrefsStore;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.ServerUrls;

/**
 * 对外公开的登录接口。
 */
public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * qq授权登陆
     */
    public final void qqLogin(QQTokenInfo qqTokenInfo, final OnCommonCallback callback) {
        try {
            // Bumped before the header is built so each packet carries a new sequence number; the
            // counter is shared by every request method in this class.
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x5, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // Both byte lengths are measured up front because the field's declared length must be
            // written before the strings themselves.
            short accessTokenLen = packet.getByteLength(qqTokenInfo.getAccessToken());
            short openIdTokenLen = packet.getByteLength(qqTokenInfo.getOpenid());
            // The declared length is 4 plus the two token lengths, e.g. tokens of 40 and 32 bytes
            // give 76. The sum is cast to short, so totals above 32767 wrap to negative.
            packet.putTypeAndLength((short) 0x20, (short) (4 + accessTokenLen + openIdTokenLen));
            packet.putString(qqTokenInfo.getAccessToken());
            packet.putString(qqTokenInfo.getOpenid());
            PacketFields.putCommonFields(packet);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            // A null channel is sent as an empty string so the field is always present.
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            // The native library must be loaded before a random key can be drawn from it.
            DecryptorJni.ensureLoaded();
            // A fresh key is drawn for each request. The same key goes to the response listener,
            // which needs it to read the reply.
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            // Each call overwrites the shared start time, so it reflects only the latest request.
            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);

            // The body is ciphertext from PacketCodec, so the request is flagged as encrypted.
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new CommonStringForwarderC(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerD(this, callback));

        } catch (Exception ex) {
            // Any failure while building or sending is reported as error -102. With a null
            // callback the failure is dropped silently.
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 刷新A2
     */
    public final void refreshA2(final OnCommonCallback callback) {
        try {
            // Without a stored A2, or with an expired one, this returns without calling the
            // callback at all, so callers get neither success nor error.
            if (!isExistsA2() || isA2Expired()) {
                return;
            }

            boolean isNeedRefresh = needRefreshA2();

            // A2 still fresh enough: success is reported at once and no request is sent.
            if (!isNeedRefresh) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                return;
            }

            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x3, (short) 0x2, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // A2 and pin are read from the stored login state here, not passed in by the caller.
            PacketFields.putA2(packet, getA2());
            PacketFields.putPin(packet, getPin());
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            requestStartTime = System.currentTimeMillis();

            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            httpRequest.setBody(param);
            httpRequest.setRetryCount(2);

            httpRequest.setEncrypted(true);
            httpRequest.submit();

            httpRequest.setResponseListener(new CommonStringCallbackWithHelperD(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerA(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 刷新登陆图形验证码
     */
    public final void refreshImageCode(PicDataInfo codeInfo, final OnDataCallback<PicDataInfo> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x2, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // With no image-code info, the packet carries only the header and client info.
            if (codeInfo != null) {
                PacketFields.putImageCode(packet, codeInfo.getStEncryptKey(), codeInfo.getAuthCode());
            }

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setBody(param);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderF(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperD(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 重新获取二维码
     *
     * @param qrCodeId  二维码id
     * @param imageType 图片类型
     * @param reqType   请求类型
     */
    public final void refreshQRCodePicture(String qrCodeId, int imageType, byte reqType, final OnDataCallback<ReqQRCodeResp> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // Shares its header pair with reqQRCodePicture; the only difference is the QR code id
            // written after the request field.
            PacketFields.putQRCodeRequest(packet, reqType, imageType);
            PacketFields.putQRCodeId(packet, qrCodeId);

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringCallbackWithHelper(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperB(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    public final void registJumpToM(final OnDataCallback<SuccessResult> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x9, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringCallbackWithHelperC(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperE(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    public final void reqJumpToken(String pin, final OnDataCallback<ReqJumpTokenResp> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x2, (short) 0x9, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // Null pin or A2 are sent as empty strings so both fields are still written.
            PacketFields.putPin(packet, this.getPin() == null ? "" : this.getPin());
            PacketFields.putA2(packet, this.getA2() == null ? "" : this.getA2());
            // Tag 0x17 is followed by the pin argument, which is separate from the stored pin
            // written above.
            packet.putShort((short) 0x17);
            packet.putString(pin);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            // This is the only request here that is flagged as needing auth.
            httpRequest.setNeedAuth(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderB(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorHandlerA(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 获取登陆二维码
     */
    public final void reqQRCodePicture(int imageType, byte reqType, final OnDataCallback<ReqQRCodeResp> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // Without a QR code id, this asks for a new code instead of refreshing an existing
            // one.
            PacketFields.putQRCodeRequest(packet, reqType, imageType);

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderE(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelper(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 获取国家，区号等配置
     */
    public final void sendGetCountryCodeList(final OnDataCallback<SuccessResult> callback) {
        try {
            SharedPreferences sharedPreferences = PrefsStore.getPrefs();
            String countryCodeListCacheTime = sharedPreferences.getString("wjregister_country_code_list_time", "");
            // No saved timestamp means the list has never been cached, so it is fetched.
            if (!TextUtils.isEmpty(countryCodeListCacheTime)) {
                // 缓存未过期时直接返回缓存的列表
                if (ErrorFactory.daysSince(countryCodeListCacheTime) <= 1) {
                    String cache = sharedPreferences.getString("wjregister_country_code_list", "");
                    if (!TextUtils.isEmpty(cache)) {
                        if (callback != null) {
                            SuccessResult t = new SuccessResult();
                            t.setStrVal(cache);
                            callback.onSuccessHandleInner(t);
                        }
                        return;
                    }
                }
            }
            // This request carries only the header: no GUID, client info or other fields.
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0xa, AppContextHolder.getClientInfo(), requestSequence));

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringForwarder(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorForwarder(this, callback));
        } catch (Exception ex) {
            // On failure this falls back to loadCountryCodeList instead of reporting error -102.
            loadCountryCodeList(callback);
        }
    }

    /**
     * 设置设备指纹
     *
     * @param areaValue 设备指纹
     */
    public final void setDeviceFinger(String areaValue) {
        // The value is stored as the channel, which qqLogin, wxLogin and setLoginPassword send
        // through putChannel.
        AppContextHolder.setChannel(areaValue);
    }

    /**
     * 设置密码
     */
    public final void setLoginPassword(final String account, final String password, final String countryCode, final OnCommonCallback callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x6, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, account);
            PacketFields.putPassword(packet, password);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            //区号
            PacketFields.putCountryCode(packet, countryCode);
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            // Account, country code and password go to the response listener along with the key,
            // so the success path can use them.
            httpRequest.setResponseListener(new CommonQuadStringForwarder(this, account, countryCode, password, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerI(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 旧版设置密码接口，区号默认为 86
     */
    @Deprecated
    public final void setLoginPassword(final String account, final String password, final OnCommonCallback callback) {
        // Keeps old callers working by filling in country code 86.
        setLoginPassword(account, password, "86", callback);
    }

    public final void setPasswordForPhoneNumLogin(final String phoneNum, final String newPassword, final OnCommonCallback callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0xB, (short) 0x3, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            PacketFields.putPassword(packet, newPassword);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            // The phone number is handed to the response listener along with the key.
            httpRequest.setResponseListener(new CommonDoubleStringCallbackWithHelperB(this, phoneNum, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorCallbackWithHelperF(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    public final void sendMsgCodeForPhoneNumLogin(final String phoneNum, final OnDataCallback<SuccessResult> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0xB, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringCallbackWithHelperD(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperF(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 取消绑定手机(区号默认为 86)
     */
    @Deprecated
    public final void unBindPhoneNum(String phoneNum, OnDataCallback<SuccessResult> callback) {
        // Delegates with country code 86.
        unBindPhoneNum(phoneNum, "86", callback);
    }

    /**
     * 取消绑定手机(包含国家代码)
     */
    public final void unBindPhoneNum(String phoneNum, String countryCode, OnDataCallback<SuccessResult> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            // The country code follows the account directly; unlike the set-password request,
            // there are no client extras between them.
            PacketFields.putCountryCode(packet, countryCode);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringForwarderC(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorHandlerB(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * 更新地区信息
     *
     * @param areaValue 地区信息
     */
    public final void updateLocation(String areaValue) {
        // Stored through AppContextHolder.setArea; nothing is sent from here.
        AppContextHolder.setArea(areaValue);
    }

    /**
     * 验证二维码
     */
    public final void verifyQRCode(String qrCodeId, byte operateType, final OnCommonCallback callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x2, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            PacketFields.putQRCodeId(packet, qrCodeId);
            // Uses a different second header value from the QR fetch requests. The operate type
            // sits in the request-type slot and the image type is fixed at 0.
            PacketFields.putQRCodeRequest(packet, operateType, 0);

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new CommonStringCallbackWithHelper(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorCallbackWithHelper(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }

    /**
     * WX授权登陆
     */
    public final void wxLogin(WXTokenInfo wxTokenInfo, final OnCommonCallback callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x5, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceData(AppContextHolder.getContext()));
            // Tag 0x1C is written with no length field, unlike the QQ token field, and the
            // authorization code follows as a string.
            packet.putShort((short) 0x1C);
            packet.putString(wxTokenInfo.getCode());
            // As in qqLogin, common fields, client extras and channel come after the token in the
            // same order.
            PacketFields.putCommonFields(packet);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            DecryptorJni.ensureLoaded();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestStartTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new CommonStringForwarderB(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerC(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.createError(-102));
            }
        }
    }
}
