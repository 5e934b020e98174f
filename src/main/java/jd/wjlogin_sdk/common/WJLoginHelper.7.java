package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.packet.Packet;
import jd.wjlogin_sdk.packet.PacketFields;
import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketParser;
import jd.wjlogin_sdk.tlvtype.ErrorMsgTlv;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.util.ByteUtil2;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.ErrorFactoryFacade;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.ServerUrls;

public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * 解析服务端返回的通用结果
     *
     */
    private void handleCommonResponse(String data, String key, OnCommonCallback callback) {
        try {
            // Anything that fails here, including decryption, is caught below and reported as a
            // failure result, not as the -102 error.
            byte[] decrypted = PacketCodec.decrypt(data, key);
            // 返回数据过短，无法解析
            if (decrypted.length < 31) {
                reportInvalidResponse(decrypted);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
                }
            } else {
                PacketParser parser = new PacketParser(decrypted);
                PacketHeader header = parser.getHeader();
                TlvBundle tlvs = parser.getTlvs();
                byte resultCode = header.getResultCode();
                if (resultCode == 0) {
                    if (callback != null) {
                        // TLVs from a successful response are stored before the success callback
                        // runs, so the callback can already read the updated state.
                        saveTlvs(tlvs, null);
                        callback.onSuccessHandleInner();
                    }
                    // Success and server-side failure both report the raw result code under the
                    // same pair (2, 12). Only the exception path below substitutes -2.
                    reportResult(resultCode, (short) 2, (short) 12);
                } else {
                    ErrorMsgTlv errorTlv = tlvs.getErrorTlv();
                    FailResult result = new FailResult();
                    fillFailResult(result, resultCode, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(result);
                    }
                    reportResult(resultCode, (short) 2, (short) 12);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            // -2 marks a local exception rather than a code the server sent.
            reportResult((byte) -2, (short) 2, (short) 12);
        }
    }

    public final void CheckA2(final OnCommonCallback callback) {
        try {
            // The sequence is bumped before the header is built, so every packet carries a fresh
            // value. It advances even when a later step throws and nothing is sent.
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Each operation uses its own pair of header values. CheckA2 uses (3, 1), and the
            // values must match what the server expects for this call.
            packetProvider.setHeader(PacketFields.buildHeader((short) 3, (short) 1,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // A2 and pin come from the stored login state, not from parameters.
            PacketFields.putA2(packetProvider, getA2());
            PacketFields.putPin(packetProvider, getPin());

            // requestTime is taken before the request is sent and marks the start of this
            // exchange.
            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);
            //jni获取密钥
            DecryptorJni.init();
            // The same key encrypts the request and is handed to the response forwarder, so the
            // reply is decrypted with the key that matches this request. Requesting a second key
            // would break that pairing.
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            request.setBody(enDataFromServer);
            // Every request here uses a retry count of 2 and secure transport.
            request.setRetryCount(2);
            request.setSecure(true);
            request.prepare();
            // The response listener gets the key and the callback. The error listener gets only
            // the callback because it has nothing to decrypt.
            request.setResponseListener(new CheckA2StringForwarder(this, jniRandomKey, callback));
            request.setErrorListener(new CheckA2ErrorHandler(this, callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }

    }

    /**
     * 账号密码登录
     *
     */
    public final void JDLoginWithPassword(final String account, final String pwd,final PicDataInfo picDataInfo, final OnLoginCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Password login uses header pair (2, 6), with the account, password, guid and client
            // info all written before the optional picture code.
            packetProvider.setHeader(PacketFields.buildHeader((short) 2, (short) 6,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putAccountPassword(packetProvider, account, pwd);
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());

            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putDefaults(packetProvider);
            PacketFields.putLoginClientInfo(packetProvider, AppContextHolder.getClientInfo());
            // A null channel is sent as an empty string, so putChannel always receives a non-null
            // value.
            String channel = (AppContextHolder.getChannel() == null) ? "" : AppContextHolder.getChannel();
            PacketFields.putChannel(packetProvider, channel);

            // Without picture data, no picture-code field is added to the packet.
            if (picDataInfo != null) {
                PacketFields.putPicCode(packetProvider, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
            }

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setBody(enDataFromServer);
            request.setRetryCount(2);
            request.setSecure(true);


            request.prepare();
            // The account is passed to both listeners so that success and failure handling can
            // refer to the account that was tried.
            request.setResponseListener(new LoginStringForwarder(this, account, jniRandomKey,callback));
            request.setErrorListener(new LoginErrorHandler(this, callback,account));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }
    }


    /**
     * 账号绑定登陆
     *
     */
    public final void bindAccountLogin(final String account,  final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Account binding writes only the account and channel, with no guid or client info.
            packetProvider.setHeader(PacketFields.buildHeader((short) 5, (short) 4,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putBindAccount(packetProvider, account);
            String channel = (AppContextHolder.getChannel() == null) ? "" : AppContextHolder.getChannel();
            PacketFields.putChannel(packetProvider, channel);

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setRetryCount(2);
            request.setSecure(true);

            //enDataFromServer
            request.setBody(enDataFromServer);

            request.prepare();
            request.setResponseListener(new BindAccountStringForwarder(this, jniRandomKey,callback));
            request.setErrorListener(new BindAccountErrorHandler(this, callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }
    }

    /**
     * 取消扫码登陆
     *
     */
    public final void cancelQRCodeLogined(String token,final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Cancel uses header pair (7, 6). Scanned uses (7, 3) and confirm uses (7, 4), and all
            // three carry the QR token.
            packetProvider.setHeader(PacketFields.buildHeader((short) 7, (short) 6,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putQrToken(packetProvider, token);

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setRetryCount(2);
            request.setSecure(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.prepare();
            // The response listener here receives no callback, so the caller hears back only on a
            // request error or a local exception, never on success.
            request.setResponseListener(new EmptyStringCallback(this));
            request.setErrorListener(new CancelQRCodeErrorHandler(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }
    }

    /**
     * 验证图形验证码以及手机号
     *
     */
    public final void checkImageCodeAndPhoneNum(PicDataInfo picDataInfo, String phoneNumber,String areaCode,
                                          boolean needPicCode,boolean useNewTemplate,final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Image-code check uses (4, 3) and SMS-code check uses (4, 5), and both write guid and
            // client info first.
            packetProvider.setHeader(PacketFields.buildHeader((short) 4, (short) 3,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());

            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));

            PacketFields.putPhoneNumber(packetProvider, phoneNumber);
            // A picture code is sent only when it is requested and data is present. If either
            // condition fails, the field is left out entirely.
            if (needPicCode) {
                if (picDataInfo != null) {
                    PacketFields.putPicCode(packetProvider, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
                }
            }

            // The area code is written after the optional picture code. It is passed through as
            // given, with no default applied here.
            PacketFields.putCountryCode(packetProvider, areaCode);

            int useNewTemplateValue = useNewTemplate ? 1 : 0;
            // 写入是否使用新模板的tlv
            packetProvider.writeTlvHeader((short) 85, (short) 4);
            packetProvider.writeInt(useNewTemplateValue);

            requestTime = System.currentTimeMillis();
            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);
            request.setRetryCount(2);
            request.setSecure(true);
            //enDataFromServer
            request.setBody(enDataFromServer);
            request.prepare();
            request.setResponseListener(new ImageCodeStringForwarder(this, jniRandomKey,callback));
            request.setErrorListener(new ImageCodeErrorHandler(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }
    }


    /**
     * 短信验证码校验
     *
     */
    public final void checkMessageCode(String phone, String smsCode, String areaCode, final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.setHeader(PacketFields.buildHeader((short) 4, (short) 5,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putPhoneNumber(packetProvider, phone);
            PacketFields.putMessageCode(packetProvider, smsCode);
            PacketFields.putCountryCode(packetProvider, areaCode);

            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            request.setRetryCount(2);
            request.setSecure(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.prepare();
            request.setResponseListener(new MessageCodeStringForwarder(this, jniRandomKey,callback));
            request.setErrorListener(new MessageCodeErrorHandler(this, callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }

    }

    @Deprecated
    public final void checkMessageCode(String phone, String smsCode,final OnCommonCallback callback) {
        // Kept for older callers. It always uses area code "86".
        checkMessageCode(phone, smsCode,"86",callback);
    }

    /**
     * 提交手机号和短信验证码进行验证登录
     *
     */
    public final void checkMsgCodeForPhoneNumLogin(String phoneNumber, String smsCode,
                                             final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            // Phone login with an SMS code uses (11, 2) and also writes login client info.
            packetProvider.setHeader(PacketFields.buildHeader((short) 11, (short) 2,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putPhoneNumber(packetProvider, phoneNumber);
            PacketFields.putMessageCode(packetProvider, smsCode);
            PacketFields.putLoginClientInfo(packetProvider,AppContextHolder.getClientInfo());

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();

            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setRetryCount(2);
            request.setSecure(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.prepare();
            request.setResponseListener(new PhoneLoginStringForwarder(this, phoneNumber, jniRandomKey,callback));
            request.setErrorListener(new PhoneLoginErrorHandler(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));             }
        }

    }

    /**
     * 确定扫码登陆
     *
     */
    public final void confirmQRCodeLogined(String token, String a2, String ptpin,final OnCommonCallback callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.setHeader(PacketFields.buildHeader((short) 7, (short) 4,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The A2 and pin passed in are sent as given, and they may differ from the stored
            // login state.
            PacketFields.putA2(packetProvider, a2);
            PacketFields.putPin(packetProvider, ptpin);
            PacketFields.putQrToken(packetProvider, token);

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();

            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setRetryCount(2);
            request.setSecure(true);
            request.setBody(enDataFromServer);

            request.prepare();
            request.setResponseListener(new ConfirmQRLoginStringForwarder(this, jniRandomKey,callback));
            request.setErrorListener(new ConfirmQRLoginErrorHandler(this, callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }

    }

    public final void confirmQRCodeLogined(String token, final OnCommonCallback callback) {
        // Uses the stored A2 and pin of the current login rather than values supplied by the
        // caller.
        confirmQRCodeLogined(token, getA2(), getPin(),callback);
    }

    /**
     * 扫码后请求用户确认
     *
     */
    public final void confirmQRCodeScanned(String token, final OnDataCallback<QRCodeScannedResult> callback) {
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.setHeader(PacketFields.buildHeader((short) 7, (short) 3,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putQrToken(packetProvider, token);

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            requestTime = System.currentTimeMillis();

            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setRetryCount(2);
            request.setSecure(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.prepare();
            request.setResponseListener(new QRScannedStringForwarder(this, jniRandomKey,callback));
            request.setErrorListener(new QRScannedErrorHandler(this,callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactoryFacade.createError(-102));
            }
        }

    }

}
