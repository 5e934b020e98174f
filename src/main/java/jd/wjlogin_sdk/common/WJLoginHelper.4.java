package jd.wjlogin_sdk.common;

import android.text.TextUtils;

import jd.wjlogin_sdk.b.PacketParser;
import jd.wjlogin_sdk.b.PacketHeader;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.model.ReqQRCodeResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.tlvtype.ButtonTipTlv;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.ExtraTipsTlv;
import jd.wjlogin_sdk.tlvtype.IntTlv;
import jd.wjlogin_sdk.tlvtype.IntValTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeKeyTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeTipsTlv;
import jd.wjlogin_sdk.tlvtype.ScanTypeTlv;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.UrlTlv;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;

public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * Turns a QR-code request reply into a ReqQRCodeResp. Replies under 31 bytes go to
     * onErrorHandleInner with -102 and are never parsed or reported; every other outcome is
     * reported under business type 7, tips 1.
     */
    private void handleQrCodeRequest(String packetStr, String msg,
                                     OnDataCallback<ReqQRCodeResp> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            // 应答长度不足包头长度
            if (responseByte.length < 31) {
                // A short reply is reported with error -102, and reportReplyCode is not called for
                // it.
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 7;
                int tips = 1;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                // 获取应答码决定接下来处理逻辑
                byte replyCode = packetHeader.getReplyCode();
                if (replyCode == 0) {
                    // 成功的处理状态上报
                    if (callback != null) {
                        QrCodeKeyTlv qrCodeKeyTlv = tlvMap.getQrCodeKeyTlv();
                        // A missing key TLV gives an empty key, but missing QR data gives null, so
                        // receivers must handle a null byte array.
                        String qrCodeKey = qrCodeKeyTlv == null ? "" : qrCodeKeyTlv.getValue();
                        byte[] qrCodeByte = tlvMap.getQrCodeDataTlv() == null ? null : tlvMap.getQrCodeDataTlv().getValue();
                        ReqQRCodeResp reqQRCodeResp = new ReqQRCodeResp();
                        reqQRCodeResp.setQrCodeKey(qrCodeKey);
                        reqQRCodeResp.setQrCodeData(qrCodeByte);
                        callback.onSuccessHandleInner(reqQRCodeResp);
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    FailResult failResult = new FailResult();
                    // fillFailResult runs first; later setters add to the result it fills.
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());
                    }
                    callback.onFailHandleInner(failResult);
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            // Any exception from decoding or parsing is reported as reply code -2. It uses the
            // same business type and tips as the method body, so keep the two in step.
            reportReplyCode((byte) -2, (short) 7, (short) 1);
        }
    }


    /**
     * Unlike the other handlers, this one has no 31-byte length check. A short reply goes straight
     * to PacketParser, and any exception lands in the catch as -2.
     */
    private void handleCaptchaCheck(String packetStr, String msg,
                                    OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            PacketParser packetParser = new PacketParser(responseByte);
            PacketHeader packetHeader = packetParser.getHeader();
            byte replyCode = packetHeader.getReplyCode();
            int businessType = 4;
            int tips = 8;
            TlvMap tlvMap = packetParser.getTlvMap();
            // Success is passed to the callback only; reportReplyCode is not called for reply code
            // 0 here.
            if (replyCode == 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
            } else if (replyCode == 3){
                if (callback != null) {
                    PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
                    PicDataInfo picDataInfo = picDataTlv == null ? null : toPicDataInfo(picDataTlv);
                    FailResult failResult = new FailResult();
                    failResult.setPicDataInfo(picDataInfo);
                    callback.onFailHandleInner(failResult);
                }
                reportReplyCode(replyCode, (short) businessType, (short) tips);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, replyCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportReplyCode(replyCode, (short) businessType, (short) tips);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 4, (short) 8);
        }
    }


    /**
     * Turns a scanned-QR-code reply into a QRCodeScannedResult, reported under business type 7,
     * tips 3.
     */
    private void handleQrCodeScanned(String packetStr, String msg,
                                     OnDataCallback<QRCodeScannedResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 7;
                int tips = 3;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getReplyCode();
                QrCodeTipsTlv qrCodeTipsTlv = tlvMap.getQrCodeTipsTlv();
                ScanTypeTlv scanTypeTlv = tlvMap.getScanTypeTlv();
                ButtonTipTlv buttonTipTlv = tlvMap.getButtonTipTlv();
                UrlTlv urlTlv = tlvMap.getUrlTlv();
                // The success branch needs both reply code 0 and a callback; any other combination
                // takes the failure branch.
                if (replyCode == 0 && callback != null) {
                    String qrCodeScanUrl = urlTlv == null ? "" : urlTlv.getValue();
                    String qrCodeScannedTips = qrCodeTipsTlv == null ? "" : qrCodeTipsTlv.getValue();
                    String buttonTip = buttonTipTlv == null ? "" : buttonTipTlv.getValue();
                    // A missing scan-type TLV gives type 0, and missing text TLVs give empty
                    // strings.
                    byte type = scanTypeTlv == null ? 0 : scanTypeTlv.getValue();
                    QRCodeScannedResult qrCodeScannedResult = new QRCodeScannedResult();
                    qrCodeScannedResult.setType(type);
                    qrCodeScannedResult.setButtonTip(buttonTip);
                    qrCodeScannedResult.setQrCodeScannedTips(qrCodeScannedTips);
                    qrCodeScannedResult.setUrl(qrCodeScanUrl);
                    callback.onSuccessHandleInner(qrCodeScannedResult);
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    callback.onFailHandleInner(failResult);
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 7, (short) 3);
        }
    }


    /**
     * Handles a reply that may redirect the user. On failure it collects the error, the int value,
     * the picture data and an optional JumpResult. Reported under business type 4, tips 3.
     */
    private void handleJumpResponse(String packetStr, String msg,
                                    OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(
                            ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 4;
                int tips = 3;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                byte replyCode = packetHeader.getReplyCode();
                TlvMap tlvMap = packetParser.getTlvMap();
                if (replyCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
                    IntTlv intTlv = tlvMap.getIntTlv();
                    TokenTlv tokenTlv = tlvMap.getTokenTlv();
                    UrlTlv urlTlv = tlvMap.getUrlTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (intTlv != null) {
                        failResult.setIntVal(intTlv.getValue());
                    }
                    if (picDataTlv != null) {
                        failResult.setPicDataInfo(toPicDataInfo(picDataTlv));
                    }
                    // The JumpResult exists only when a token TLV is present. Without it, a URL
                    // TLV is dropped and the FailResult's JumpResult stays null.
                    JumpResult jumpResult = null;
                    if (tokenTlv != null) {
                        jumpResult = new JumpResult();
                        if (!TextUtils.isEmpty(tokenTlv.getValue())) {
                            // The token arrives as a hex string. It is turned into bytes and then
                            // into a String with the platform default charset.
                            String strToken = new String(ByteUtil.parseHexStr2Byte(tokenTlv.getValue()));
                            jumpResult.setToken(strToken);
                        }
                    }
                    if (urlTlv != null) {
                        if (jumpResult != null) {
                            jumpResult.setUrl(urlTlv.getValue());
                        }
                    }
                    failResult.setJumpResult(jumpResult);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 4, (short) 3);
        }
    }


    /**
     * Returns the extra-tips string on success. On reply code -0x60 it returns the same TLV as an
     * appeal URL inside a JumpResult. Reported under business type 4, tips 9.
     */
    private void handleUrlResponse(String packetStr, String msg,
                                   OnDataCallback<SuccessResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(
                            ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 4;
                int tips = 9;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getReplyCode();
                // On success without an extra-tips TLV, no callback runs, but the reply code is
                // still reported.
                if (replyCode == 0) {
                    ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
                    if (extraTipsTlv != null) {
                        String extraTips = extraTipsTlv.getValue();
                        if (callback != null) {
                            SuccessResult result = new SuccessResult();
                            result.setStrVal(extraTips);
                            callback.onSuccessHandleInner(result);
                        }
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else if (replyCode == -0x60) {
                    ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
                    if (extraTipsTlv != null) {
                        String appealUrl = extraTipsTlv.getValue();
                        JumpResult jumpResult = new JumpResult();
                        jumpResult.setUrl(appealUrl);
                        FailResult failResult = new FailResult();
                        // The reply code is set directly because fillFailResult is not used on
                        // this path.
                        failResult.setReplyCode((byte) -0x60);
                        attachJumpResult(failResult, jumpResult);
                        if (callback != null) {
                            callback.onFailHandleInner(failResult);
                        }
                    }
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    callback.onFailHandleInner(failResult);
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 4, (short) 9);
        }
    }


    /**
     * Handles replies that carry no payload: success or a FailResult filled from the error TLV.
     * Reported under business type 4, tips 5.
     */
    private void handleSimpleResponse(String packetStr, String msg,
                                      OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 4;
                int tips = 5;
                PacketParser packetParser = new PacketParser(responseByte);
                byte replyCode = packetParser.getHeader().getReplyCode();
                TlvMap tlvMap = packetParser.getTlvMap();
                if (0 == replyCode) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 4, (short) 5);
        }
    }


    /**
     * Returns the value of the int TLV on success. Reported under business type 11, tips 1.
     */
    private void handleIntValResponse(String packetStr, String msg,
                                      OnDataCallback<SuccessResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleIncompleteResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.createError(-102));
                }
            } else {
                int businessType = 11;
                int tips = 1;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getReplyCode();
                if (0 == replyCode) {
                    if (callback != null) {
                        // The int TLV is read here without a null check, unlike in the failure
                        // branch.
                        int intVal = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(intVal);
                        callback.onSuccessHandleInner(successResult);
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    IntTlv intTlv = tlvMap.getIntTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());

                    }
                    // When both TLVs are present, this later call overwrites the value from
                    // IntValTlv, so IntTlv wins.
                    if (intTlv != null) {
                        failResult.setIntVal(intTlv.getValue());
                    }
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportReplyCode(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionFailResult());
            }
            reportReplyCode((byte) -2, (short) 11, (short) 1);
        }
    }

}
