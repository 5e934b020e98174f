package jd.wjlogin_sdk.common;

import android.text.TextUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketParser;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.IntTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.util.EncodeUtil;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;

/**
 * Private handlers that decode login, jump, token and int-value response packets and
 * report the outcome to the caller.
 */
public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * Static login handler that works on an explicit helper. It reports under type 11 with third
     * value 2, where the other login handlers use 3.
     */
    static void handleLoginResultType2(WJLoginHelper helper, final String sReqUrl, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        // The try also wraps the callback calls, so an exception thrown by a callback is handled
        // by the catch below as well.
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            // Packets under 31 bytes are not parsed. They go to handleShortResponse, and the
            // caller gets error -102 through onErrorHandleInner rather than a FailResult.
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
                return;
            }
            final PacketParser packetParser = new PacketParser(resultBytes);
            PacketHeader header = packetParser.getHeader();
            final TlvMap tlvMap = packetParser.getTlvMap();
            byte retCode = header.getRetCode();
            if (retCode == 0) {
                // saveLoginInfo runs before the A2 and pin check, so the check sees the state
                // written from this response. A zero return code with either value empty becomes
                // error -102 and is reported as -2.
                helper.saveLoginInfo(tlvMap, sReqUrl);
                if (TextUtils.isEmpty(helper.getA2()) || TextUtils.isEmpty(helper.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    // This path reports -2 through reportResult, without the request URL, while
                    // server outcomes go through reportResultWithUrl.
                    helper.reportResult((byte) -2, (short) 11, (short) 2);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                // Server return codes are reported unchanged. The value -2 is used only for
                // failures detected on this side.
                helper.reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 2);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 2);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 11, (short) 2);
        }
    }

    /**
     * Decodes a response that carries only a return code, with no payload for the caller. Every
     * outcome is reported under 3/1.
     */
    static void handleCommonResult(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            // Short packets skip parsing and are not reported here; handleShortResponse receives
            // the raw bytes.
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    helper.reportResult(retCode, (short) 3, (short) 1);
                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(retCode, (short) 3, (short) 1);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 3, (short) 1);
        }
    }

    /**
     * Builds a jump token from the stored pin, the client app id and the token TLV data, and
     * returns it with the URL TLV. Reports under 2/9.
     */
    static void handleJumpTokenResult(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnDataCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                String pin = helper.getPin();
                // Pin and app id are read before the return code is checked, but they are used
                // only on the success path.
                short dwAppID = ClientInfoHolder.getClientInfo().getDwAppID();
                if (retCode == 0) {
                    final TokenTlv tokenTlv = tlvMap.getTokenTlv();
                    // A missing URL or token TLV throws here or while building the token. It then
                    // ends in the catch as an exception FailResult.
                    String url = tlvMap.getUrlTlv().getUrl();
                    String token;
                    // token layout: pin length + pin (length 0 without pin), app id, token data length + token data
                    if (pin != null && pin != String.valueOf("")) {
                        // The 256-byte buffer caps the token. The 2-byte pin length, the pin
                        // bytes, the 2-byte app id, the 2-byte data length and the token data must
                        // all fit, or put throws BufferOverflowException. The outer catch then
                        // turns that into an exception FailResult and a -2 report. For example, a
                        // 5-byte pin with 16 bytes of token data gives 2+5+2+2+16 = 27 bytes.
                        ByteBuffer buffer = ByteBuffer.allocate(256);
                        // getBytes() uses the platform default charset, so the length prefix
                        // counts encoded bytes, not characters.
                        byte[] bytes = pin.getBytes();
                        // ByteBuffer writes shorts big-endian by default, so each length and the
                        // app id take two bytes, high byte first.
                        buffer.putShort((short) bytes.length);
                        buffer.put(bytes);
                        buffer.putShort(dwAppID);
                        buffer.putShort((short) tokenTlv.getData().length);
                        buffer.put(tokenTlv.getData());
                        ((Buffer) buffer).flip();
                        // After flip the limit equals the number of bytes written, so tokenBytes
                        // holds only the filled prefix and not all 256 bytes.
                        byte[] tokenBytes = new byte[buffer.limit()];
                        buffer.get(tokenBytes);
                        ((Buffer) buffer).clear();
                        token = EncodeUtil.encodeBytes(tokenBytes);
                    } else {
                        // Without a pin the leading length is 0 and no pin bytes follow. With 16
                        // bytes of token data this gives 2+2+2+16 = 22 bytes.
                        ByteBuffer buffer = ByteBuffer.allocate(256);
                        buffer.putShort((short) 0);
                        buffer.putShort(dwAppID);
                        buffer.putShort((short) tokenTlv.getData().length);
                        buffer.put(tokenTlv.getData());
                        ((Buffer) buffer).flip();
                        byte[] tokenBytes = new byte[buffer.limit()];
                        buffer.get(tokenBytes);
                        ((Buffer) buffer).clear();
                        token = EncodeUtil.encodeBytes(tokenBytes);
                    }
                    // The token is built even with no callback, so a missing TLV or an oversized
                    // token still leads to the exception path.
                    if (callback != null) {
                        ReqJumpTokenResp resp = new ReqJumpTokenResp();
                        resp.setUrl(url);
                        resp.setToken(token);
                        callback.onSuccessHandleInner(resp);
                    }
                    helper.reportResult(retCode, (short) 2, (short) 9);
                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(retCode, (short) 2, (short) 9);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 2, (short) 9);
        }
    }

    // ------------------- 登录 -------------------
    private void handleLoginResult(final String sReqUrl, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        // Instance login handler. Server outcomes are reported with the request URL under 11/3.
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
                return;
            }
            final PacketParser packetParser = new PacketParser(resultBytes);
            PacketHeader header = packetParser.getHeader();
            final TlvMap tlvMap = packetParser.getTlvMap();
            byte retCode = header.getRetCode();
            if (retCode == 0) {
                saveLoginInfo(tlvMap, sReqUrl);
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    reportResult((byte) -2, (short) 11, (short) 3);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 3);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 3);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportResult((byte) -2, (short) 11, (short) 3);
        }
    }

    // ------------------- 拉起登录 -------------------
    private void handleJumpResult(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            // No minimum-length check is made before parsing here. Exceptions in this handler go
            // to onErrorHandleInner with -102 rather than to an exception FailResult.
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            PacketHeader header = packetParser.getHeader();
            byte retCode = header.getRetCode();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                saveLoginInfo(tlvMap, null);
                // Extra info is stored before the A2 and pin check. It therefore stays saved even
                // when the call then ends with -102.
                saveExtraInfo(tlvMap.getExtraTlv());
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    reportResult((byte) -2, (short) 5, (short) 1);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(retCode, (short) 5, (short) 1);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                // On failure the token and jump TLVs go to buildJumpResult, so the caller can
                // receive jump details along with the error.
                failResult.setJumpResult(buildJumpResult(tlvMap.getTokenTlv(), tlvMap.getJumpTlv()));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(retCode, (short) 5, (short) 1);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            reportResult((byte) -2, (short) 5, (short) 1);
        }
    }

    /**
     * Returns the server's int TLV value, on success and where present on failure. Reports under
     * 4/7.
     */
    private void handleIntResult(final String sSecretKey, final String sReqData, final OnDataCallback<SuccessResult> callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                PacketHeader header = packetParser.getHeader();
                final byte retCode = header.getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        // The int TLV is read only when a callback exists. If it is missing, the
                        // read throws and the catch reports -2. With no callback the success is
                        // reported without reading it.
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    reportResult(retCode, (short) 4, (short) 7);

                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final IntTlv itnTlv = tlvMap.getIntTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    // On failure the int TLV is optional; when it is absent the FailResult's int
                    // value stays unset.
                    if (null != itnTlv) {
                        failResult.setIntVal(itnTlv.getValue());
                    }
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(retCode, (short) 4, (short) 7);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 7);
        }
    }

    /**
     * Always reports -1 under type 3 with third value 1.
     */
    static void reportCommonResultError(WJLoginHelper helper, byte retCode, short subType, short thirdType) {
        helper.reportResult((byte) -1, (short) 3, (short) 1);
    }

    /**
     * Same flow and the same 11/3 codes as handleLoginResult, run against an explicit helper.
     */
    static void handleLoginResultStatic(WJLoginHelper helper, final String sReqUrl, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
                return;
            }
            final PacketParser packetParser = new PacketParser(resultBytes);
            PacketHeader header = packetParser.getHeader();
            final TlvMap tlvMap = packetParser.getTlvMap();
            byte retCode = header.getRetCode();
            if (retCode == 0) {
                helper.saveLoginInfo(tlvMap, sReqUrl);
                if (TextUtils.isEmpty(helper.getA2()) || TextUtils.isEmpty(helper.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    helper.reportResult((byte) -2, (short) 11, (short) 3);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                helper.reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 3);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResultWithUrl(sReqUrl, retCode, (short) 11, (short) 3);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 11, (short) 3);
        }
    }

    /**
     * Static counterpart of handleJumpResult with the same 5/1 codes. It has no length check, and
     * it maps exceptions to onErrorHandleInner with -102.
     */
    static void handleJumpResultStatic(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getRetCode();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                helper.saveLoginInfo(tlvMap, null);
                helper.saveExtraInfo(tlvMap.getExtraTlv());
                if (TextUtils.isEmpty(helper.getA2()) || TextUtils.isEmpty(helper.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    helper.reportResult((byte) -2, (short) 5, (short) 1);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                helper.reportResult(retCode, (short) 5, (short) 1);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                failResult.setJumpResult(buildJumpResult(tlvMap.getTokenTlv(), tlvMap.getJumpTlv()));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResult(retCode, (short) 5, (short) 1);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            helper.reportResult((byte) -2, (short) 5, (short) 1);
        }
    }

    /**
     * Static counterpart of handleIntResult with the same 4/7 codes.
     */
    static void handleIntResultStatic(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnDataCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    helper.reportResult(retCode, (short) 4, (short) 7);
                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final IntTlv itnTlv = tlvMap.getIntTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    if (null != itnTlv) {
                        failResult.setIntVal(itnTlv.getValue());
                    }
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(retCode, (short) 4, (short) 7);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 4, (short) 7);
        }
    }

    /**
     * Jump handler that reports under 5/7. It applies the same A2 and pin check and the same
     * failure jump result as handleJumpResult.
     */
    private void handleJumpResultType7(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getRetCode();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                saveLoginInfo(tlvMap, null);
                saveExtraInfo(tlvMap.getExtraTlv());
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    reportResult((byte) -2, (short) 5, (short) 7);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(retCode, (short) 5, (short) 7);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                failResult.setJumpResult(buildJumpResult(tlvMap.getTokenTlv(), tlvMap.getJumpTlv()));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(retCode, (short) 5, (short) 7);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            reportResult((byte) -2, (short) 5, (short) 7);
        }
    }

    /**
     * Int handler that reports under 4/4. The flow is otherwise identical to handleIntResult.
     */
    private void handleIntResultType4(final String sSecretKey, final String sReqData, final OnDataCallback<SuccessResult> callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        // As in the other int handlers, the TLV is read only when a callback is
                        // present.
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    reportResult(retCode, (short) 4, (short) 4);
                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final IntTlv itnTlv = tlvMap.getIntTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    if (null != itnTlv) {
                        failResult.setIntVal(itnTlv.getValue());
                    }
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(retCode, (short) 4, (short) 4);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 4);
        }
    }

    /**
     * Always reports -1 under type 2 with third value 9.
     */
    static void reportJumpTokenError(WJLoginHelper helper, byte retCode, short subType, short thirdType) {
        helper.reportResult((byte) -1, (short) 2, (short) 9);
    }

    /**
     * Static counterpart of handleJumpResultType7 with the same 5/7 codes.
     */
    static void handleJumpResultType7Static(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getRetCode();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                helper.saveLoginInfo(tlvMap, null);
                helper.saveExtraInfo(tlvMap.getExtraTlv());
                if (TextUtils.isEmpty(helper.getA2()) || TextUtils.isEmpty(helper.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    helper.reportResult((byte) -2, (short) 5, (short) 7);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                helper.reportResult(retCode, (short) 5, (short) 7);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                failResult.setJumpResult(buildJumpResult(tlvMap.getTokenTlv(), tlvMap.getJumpTlv()));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResult(retCode, (short) 5, (short) 7);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            helper.reportResult((byte) -2, (short) 5, (short) 7);
        }
    }

    /**
     * Static counterpart of handleIntResultType4 with the same 4/4 codes.
     */
    static void handleIntResultType4Static(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnDataCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getRetCode();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    helper.reportResult(retCode, (short) 4, (short) 4);
                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    final IntTlv itnTlv = tlvMap.getIntTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
                    if (null != itnTlv) {
                        failResult.setIntVal(itnTlv.getValue());
                    }
                    if (null != callback) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(retCode, (short) 4, (short) 4);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            helper.reportResult((byte) -2, (short) 4, (short) 4);
        }
    }

    // Unlike the other jump handlers, success here does not require A2 and pin to be set.
    private void handleJumpResultType4(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            // Parsing here also has no minimum-length check. Any exception ends in
            // onErrorHandleInner with -102.
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getRetCode();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                saveLoginInfo(tlvMap, null);
                saveExtraInfo(tlvMap.getExtraTlv());
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(retCode, (short) 5, (short) 4);
            } else {
                // Unlike the other jump handlers, no jump result is attached to the FailResult on
                // this path.
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(retCode, (short) 5, (short) 4);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            // Exceptions are reported as -2 under 5/4, matching the codes of the server outcomes
            // above.
            reportResult((byte) -2, (short) 5, (short) 4);
        }
    }
}
