package jd.wjlogin_sdk.common;

import android.text.TextUtils;
import java.util.Date;

import jd.wjlogin_sdk.b.PacketHeader;
import jd.wjlogin_sdk.b.PacketParser;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.tlvtype.CountryCodeTlv;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeTipsTlv;
import jd.wjlogin_sdk.tlvtype.ScanTypeTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.SharedPrefsUtil;

public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * Decodes the confirm-login response and reports it under interface 7, type 2. A decoded
     * buffer under 31 bytes gets error -102 and is never reported. Result code 0 is success only
     * when A2 and pin are both non-empty afterwards. Any other result code goes to the caller as a
     * server failure. Any exception gives a local failure reported as -2.
     */
    static void handleConfirmLoginResponse(WJLoginHelper helper, String mToken, String sId, OnCommonCallback callback) {
        try {
            // Decoding sits inside the try, so a decode exception ends in the local-failure path,
            // not in error -102.
            byte[] buffer = PacketCodec.decode(mToken, sId);
            // a buffer shorter than a full packet carries only an error
            if (buffer.length < 31) {
                // This path calls no reportResult, unlike every other outcome of this method.
                helper.handleErrorPacket(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.getError(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResultCode();
                if (resCode == 0) {
                    // The login TLVs are saved before A2 and pin are checked, so the check runs on
                    // the state left after this response is applied.
                    helper.saveLoginTlv(map, null);
                    if (!TextUtils.isEmpty(helper.getA2()) && !TextUtils.isEmpty(helper.getPin())) {
                        if (callback != null) {
                            callback.onSuccessHandleInner();
                        }
                        helper.reportResult(resCode, (short) 7, (short) 2);
                    } else {
                        if (callback != null) {
                            callback.onErrorHandleInner(ErrorFactory.getError(-102));
                        }
                        helper.reportResult((byte) -2, (short) 7, (short) 2);
                    }
                } else {
                    ErrorTlv et = map.getErrorTlv();
                    FailResult failResult = new FailResult();
                    // The server's result code and error TLV go into the FailResult.
                    fillFailResult(failResult, resCode, et);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(resCode, (short) 7, (short) 2);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createLocalFailResult());
            }
            helper.reportResult((byte) -2, (short) 7, (short) 2);
        }
    }

    /**
     * Fetches the country code list. This method reports nothing. Every failure, including a short
     * buffer, a non-zero result code and an exception, goes to the callback through
     * notifyDataFail.
     */
    static void handleCountryCodeResponse(WJLoginHelper helper, String mToken, String sId, OnDataCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                helper.handleErrorPacket(buffer);
                notifyDataFail(callback);
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                if (header.getResultCode() == 0) {
                    CountryCodeTlv tlv = map.getCountryCodeTlv();
                    // Stays empty when the response has no country code TLV, which makes the
                    // callback receive the built-in list below.
                    String countryCodes = "";
                    if (tlv != null) {
                        countryCodes = tlv.getCountryCodeList();
                        // The fetch time is stored as epoch milliseconds in a decimal string. It
                        // is committed before the list, in a separate commit.
                        Date date = new Date();
                        SharedPrefsUtil.getEditor().putString("wjregister_country_code_list_time", "" + date.getTime())
                                .commit();
                        // When the TLV is present but its list is empty, an empty list and a fresh
                        // time are still stored, while the callback gets the built-in list.
                        SharedPrefsUtil.getEditor().putString("wjregister_country_code_list", countryCodes).commit();
                    }
                    // Preferences are written even when no callback is given.
                    if (callback != null) {
                        SuccessResult result = new SuccessResult();
                        // falls back to the built-in country code list
                        result.setStrVal(TextUtils.isEmpty(countryCodes)
                                ? "{\"*\":[{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u65e5\u672c\":\"81\"},{\"\u97e9\u56fd\":\"82\"}],\"A\":[{\"\u963f\u5c14\u5df4\u5c3c\u4e9a\":\"355\"},{\"\u963f\u5c14\u53ca\u5229\u4e9a\":\"213\"},{\"\u963f\u5bcc\u6c57\":\"93\"},{\"\u963f\u6839\u5ef7\":\"54\"},{\"\u7231\u5c14\u5170\":\"353\"},{\"\u57c3\u53ca\":\"20\"},{\"\u7231\u6c99\u5c3c\u4e9a\":\"372\"},{\"\u57c3\u585e\u4fc4\u6bd4\u4e9a\":\"251\"},{\"\u963f\u8054\u914b\":\"971\"},{\"\u963f\u9c81\u5df4\":\"297\"},{\"\u963f\u66fc\":\"968\"},{\"\u5b89\u9053\u5c14\":\"376\"},{\"\u5b89\u54e5\u62c9\":\"244\"},{\"\u5b89\u572d\u62c9\":\"1264\"},{\"\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe\":\"1268\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u5965\u5730\u5229\":\"43\"},{\"\u963f\u585e\u62dc\u7586\":\"994\"}],\"B\":[{\"\u5df4\u5df4\u591a\u65af\":\"1268\"},{\"\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a\":\"675\"},{\"\u5df4\u54c8\u9a6c\":\"1242\"},{\"\u767d\u4fc4\u7f57\u65af\":\"375\"},{\"\u767e\u6155\u5927\u4e09\u89d2\":\"1441\"},{\"\u5df4\u57fa\u65af\u5766\":\"92\"},{\"\u5df4\u62c9\u572d\":\"595\"},{\"\u5df4\u6797\":\"973\"},{\"\u5df4\u62ff\u9a6c\":\"507\"},{\"\u4fdd\u52a0\u5229\u4e9a\":\"359\"},{\"\u5df4\u897f\":\"55\"},{\"\u8d1d\u5b81\":\"229\"},{\"\u6bd4\u5229\u65f6\":\"32\"},{\"\u51b0\u5c9b\":\"354\"},{\"\u535a\u8328\u74e6\u7eb3\":\"267\"},{\"\u6ce2\u591a\u9ece\u5404\":\"1787\"},{\"\u6ce2\u5170\":\"48\"},{\"\u73bb\u5229\u7ef4\u4e9a\":\"591\"},{\"\u4f2f\u5229\u5179\":\"501\"},{\"\u6ce2\u65af\u5c3c\u4e9a\u548c\u9ed1\u585e\u54e5\u7ef4\u90a3\":\"387\"},{\"\u4e0d\u4e39\":\"975\"},{\"\u5e03\u57fa\u7eb3\u6cd5\u7d22\":\"226\"},{\"\u5e03\u9686\u8fea\":\"257\"}],\"C\":[{\"\u8d64\u9053\u51e0\u5185\u4e9a\":\"240\"}],\"D\":[{\"\u4e39\u9ea6\":\"45\"},{\"\u5fb7\u56fd\":\"49\"},{\"\u4e1c\u5e1d\u6c76\":\"670\"},{\"\u591a\u54e5\":\"228\"},{\"\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd\":\"1767\"}],\"E\":[{\"\u5384\u7acb\u7279\u91cc\u4e9a\":\"291\"},{\"\u4fc4\u7f57\u65af\":\"7\"}],\"F\":[{\"\u6cd5\u56fd\":\"33\"},{\"\u6cd5\u7f57\u7fa4\u5c9b\":\"298\"},{\"\u6cd5\u5c5e\u572d\u4e9a\u90a3\":\"594\"},{\"\u6590\u6d4e\u7fa4\u5c9b\":\"679\"},{\"\u83f2\u5f8b\u5bbe\":\"63\"},{\"\u82ac\u5170\":\"358\"},{\"\u4f5b\u5f97\u89d2\":\"238\"}],\"G\":[{\"\u5188\u6bd4\u4e9a\":\"220\"},{\"\u683c\u9675\u5170\":\"299\"},{\"\u683c\u6797\u7eb3\u8fbe\":\"1473\"},{\"\u683c\u9c81\u5409\u4e9a\":\"995\"},{\"\u54e5\u4f26\u6bd4\u4e9a\":\"57\"},{\"\u54e5\u65af\u8fbe\u9ece\u52a0\":\"506\"},{\"\u74dc\u5fb7\u7f57\u666e\":\"590\"},{\"\u5173\u5c9b\":\"1671\"},{\"\u53e4\u5df4\":\"53\"},{\"\u572d\u4e9a\u90a3\":\"592\"}],\"H\":[{\"\u97e9\u56fd\":\"82\"},{\"\u6d77\u5730\":\"509\"},{\"\u54c8\u8428\u514b\u65af\u5766\":\"7\"},{\"\u9ed1\u5c71\":\"382\"},{\"\u8377\u5170\":\"31\"},{\"\u6d2a\u90fd\u62c9\u65af\":\"504\"}],\"J\":[{\"\u52a0\u7eb3\":\"233\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u67ec\u57d4\u5be8\":\"855\"},{\"\u52a0\u84ec\":\"241\"},{\"\u5409\u5e03\u63d0\":\"253\"},{\"\u6377\u514b\":\"420\"},{\"\u5409\u5c14\u5409\u65af\u65af\u5766\":\"996\"},{\"\u6d25\u5df4\u5e03\u97e6\":\"263\"},{\"\u51e0\u5185\u4e9a\":\"224\"},{\"\u51e0\u5185\u4e9a\u6bd4\u7ecd\":\"245\"}],\"K\":[{\"\u5f00\u66fc\u7fa4\u5c9b\":\"1345\"},{\"\u5580\u9ea6\u9686\":\"237\"},{\"\u5361\u5854\u5c14\":\"974\"},{\"\u514b\u7f57\u5730\u4e9a\":\"385\"},{\"\u79d1\u6469\u7f57\":\"269\"},{\"\u80af\u5c3c\u4e9a\":\"254\"},{\"\u79d1\u7279\u8fea\u74e6\":\"225\"},{\"\u79d1\u5a01\u7279\":\"965\"},{\"\u5e93\u514b\u7fa4\u5c9b\":\"682\"}],\"L\":[{\"\u83b1\u7d22\u6258\":\"266\"},{\"\u8001\u631d\":\"856\"},{\"\u62c9\u8131\u7ef4\u4e9a\":\"371\"},{\"\u9ece\u5df4\u5ae9\":\"961\"},{\"\u5229\u6bd4\u91cc\u4e9a\":\"231\"},{\"\u5229\u6bd4\u4e9a\":\"218\"},{\"\u5217\u652f\u6566\u58eb\u767b\":\"4175\"},{\"\u7acb\u9676\u5b9b\":\"370\"},{\"\u7f57\u9a6c\u5c3c\u4e9a\":\"40\"},{\"\u5362\u68ee\u5821\":\"352\"},{\"\u5362\u65fa\u8fbe\":\"250\"}],\"M\":[{\"\u9a6c\u8fbe\u52a0\u65af\u52a0\":\"261\"},{\"\u9a6c\u5c14\u4ee3\u592b\":\"960\"},{\"\u9a6c\u8033\u4ed6\":\"356\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u9a6c\u62c9\u7ef4\":\"265\"},{\"\u9a6c\u91cc\":\"223\"},{\"\u6bdb\u91cc\u6c42\u65af\":\"230\"},{\"\u6bdb\u91cc\u5854\u5c3c\u4e9a\":\"222\"},{\"\u9a6c\u5176\u987f\":\"389\"},{\"\u9a6c\u63d0\u5c3c\u514b\":\"596\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u7f8e\u5c5e\u8428\u6469\u4e9a\":\"684\"},{\"\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1340\"},{\"\u8499\u53e4\":\"976\"},{\"\u5b5f\u52a0\u62c9\":\"880\"},{\"\u8499\u7279\u585e\u62c9\u7279\":\"1664\"},{\"\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a\":\"691\"},{\"\u79d8\u9c81\":\"51\"},{\"\u6469\u5c14\u591a\u74e6\":\"373\"},{\"\u6469\u6d1b\u54e5\":\"212\"},{\"\u6469\u7eb3\u54e5\":\"377\"},{\"\u83ab\u6851\u6bd4\u514b\":\"258\"},{\"\u58a8\u897f\u54e5\":\"52\"}],\"N\":[{\"\u7eb3\u7c73\u6bd4\u4e9a\":\"0264\"},{\"\u5357\u975e\":\"27\"},{\"\u5384\u74dc\u591a\u5c14\":\"593\"},{\"\u5357\u82cf\u4e39\":\"211\"},{\"\u5c3c\u6cca\u5c14\":\"977\"},{\"\u5c3c\u52a0\u62c9\u74dc\":\"505\"},{\"\u5c3c\u65e5\u5c14\":\"227\"},{\"\u5c3c\u65e5\u5229\u4e9a\":\"234\"},{\"\u632a\u5a01\":\"47\"}],\"P\":[{\"\u5e15\u52b3\":\"680\"},{\"\u8461\u8404\u7259\":\"351\"}],\"R\":[{\"\u65e5\u672c\":\"81\"},{\"\u745e\u5178\":\"46\"},{\"\u745e\u58eb\":\"41\"}],\"S\":[{\"\u8428\u5c14\u74e6\u591a\":\"503\"},{\"\u585e\u5c14\u7ef4\u4e9a\":\"381\"},{\"\u585e\u62c9\u5229\u6602\":\"232\"},{\"\u585e\u5185\u52a0\u5c14\":\"221\"},{\"\u585e\u6d66\u8def\u65af\":\"357\"},{\"\u585e\u820c\u5c14\":\"248\"},{\"\u8428\u6469\u4e9a\":\"685\"},{\"\u6c99\u7279\u963f\u62c9\u4f2f\":\"966\"},{\"\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4\":\"239\"},{\"\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af\":\"1869\"},{\"\u5723\u5362\u897f\u4e9a\":\"1758\"},{\"\u5723\u9a6c\u529b\u8bfa\":\"378\"},{\"\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af\":\"1784\"},{\"\u65af\u91cc\u5170\u5361\":\"94\"},{\"\u65af\u6d1b\u4f10\u514b\":\"421\"},{\"\u65af\u6d1b\u6587\u5c3c\u4e9a\":\"386\"},{\"\u65af\u5a01\u58eb\u5170\":\"0268\"},{\"\u82cf\u4e39\":\"249\"},{\"\u82cf\u91cc\u5357\":\"597\"},{\"\u6240\u7f57\u95e8\u7fa4\u5c9b\":\"677\"},{\"\u7d22\u9a6c\u91cc\":\"252\"}],\"T\":[{\"\u6cf0\u56fd\":\"66\"},{\"\u6c64\u52a0\":\"676\"},{\"\u5766\u6851\u5c3c\u4e9a\":\"255\"},{\"\u5854\u5409\u514b\u65af\u5766\":\"992\"},{\"\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af\u7fa4\u5c9b\":\"1649\"},{\"\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5\":\"1868\"},{\"\u571f\u8033\u5176\":\"90\"},{\"\u7a81\u5c3c\u65af\":\"216\"},{\"\u56fe\u74e6\u5362\":\"688\"}],\"W\":[{\"\u74e6\u52aa\u963f\u56fe\":\"678\"},{\"\u5371\u5730\u9a6c\u62c9\":\"502\"},{\"\u59d4\u5185\u745e\u62c9\":\"58\"},{\"\u6587\u83b1\":\"673\"},{\"\u4e4c\u5e72\u8fbe\":\"256\"},{\"\u4e4c\u514b\u5170\":\"380\"},{\"\u4e4c\u62c9\u572d\":\"598\"},{\"\u4e4c\u5179\u522b\u514b\u65af\u5766\":\"998\"}],\"X\":[{\"\u897f\u73ed\u7259\":\"34\"},{\"\u5e0c\u814a\":\"30\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a\":\"687\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u5308\u7259\u5229\":\"36\"},{\"\u53d9\u5229\u4e9a\":\"963\"}],\"Y\":[{\"\u7259\u4e70\u52a0\":\"1876\"},{\"\u4e9a\u7f8e\u5c3c\u4e9a\":\"374\"},{\"\u4e5f\u95e8\":\"967\"},{\"\u610f\u5927\u5229\":\"39\"},{\"\u4f0a\u62c9\u514b\":\"964\"},{\"\u4f0a\u6717\":\"98\"},{\"\u5370\u5ea6\":\"91\"},{\"\u5370\u5ea6\u5c3c\u897f\u4e9a\":\"62\"},{\"\u82f1\u56fd\":\"44\"},{\"\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1284\"},{\"\u4ee5\u8272\u5217\":\"972\"},{\"\u7ea6\u65e6\":\"962\"},{\"\u8d8a\u5357\":\"84\"}],\"Z\":[{\"\u8d5e\u6bd4\u4e9a\":\"260\"},{\"\u4e4d\u5f97\":\"235\"},{\"\u667a\u5229\":\"56\"},{\"\u4e2d\u975e\":\"236\"},{\"\u4e2d\u56fd\":\"86\"},{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"}]}"
                                : countryCodes);
                        callback.onSuccessHandleInner(result);
                    }
                } else {
                    notifyDataFail(callback);
                }
            }
        } catch (Exception e) {
            notifyDataFail(callback);
        }
    }

    /**
     * Instance form of handleQrCodeScannedResponse with the same steps. It reports under interface
     * 7, type 4. Result code 0 is success with no payload. Any other code fails and carries the QR
     * scan tips and type when the response holds them.
     */
    private void checkQrCodeScanned(String mToken, String sId, OnCommonCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                // As in the confirm path, a short buffer gets error -102 and is not reported.
                handleErrorPacket(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.getError(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResultCode();
                if (resCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(resCode, (short) 7, (short) 4);
                } else {
                    // Either TLV may be absent. Each one is read only when present, and a missing
                    // one leaves its field in QRCodeScannedResult unset.
                    QrCodeTipsTlv tlv = map.getQrCodeTipsTlv();
                    ScanTypeTlv tlv2 = map.getScanTypeTlv();
                    QRCodeScannedResult scannedResult = new QRCodeScannedResult();
                    if (tlv != null) {
                        scannedResult.setQrCodeScannedTips(tlv.getTips());
                    }
                    if (tlv2 != null) {
                        scannedResult.setType(tlv2.getType());
                    }
                    ErrorTlv et = map.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, resCode, et);
                    // The scanned result is attached on every non-zero result code, even when both
                    // TLVs are missing.
                    failResult.setQrCodeScannedResult(scannedResult);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(resCode, (short) 7, (short) 4);
                }
            }
        } catch (Exception e) {
            // Any exception from decode, parsing or a callback gives a local failure, and -2 is
            // reported under type 4.
            if (callback != null) {
                callback.onFailHandleInner(createLocalFailResult());
            }
            reportResult((byte) -2, (short) 7, (short) 4);
        }
    }

    static void reportLocalError(WJLoginHelper helper, byte resCode, short interfaceId, short type) {
        helper.reportResult((byte) -1, (short) 4, (short) 5);
    }

    /**
     * Static form taking the helper explicitly. Its outcomes and report codes match
     * checkQrCodeScanned: a short buffer gives -102 with no report, 0 gives success, any other
     * code gives a failure carrying the scan tips and type, and an exception gives a local failure
     * reported as -2.
     */
    static void handleQrCodeScannedResponse(WJLoginHelper helper, String mToken, String sId, OnCommonCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                helper.handleErrorPacket(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.getError(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResultCode();
                if (resCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    helper.reportResult(resCode, (short) 7, (short) 4);
                } else {
                    // Each TLV is read only when present, so a response without tips or scan type
                    // still gives a FailResult with an empty QRCodeScannedResult attached.
                    QrCodeTipsTlv tlv = map.getQrCodeTipsTlv();
                    ScanTypeTlv tlv2 = map.getScanTypeTlv();
                    QRCodeScannedResult scannedResult = new QRCodeScannedResult();
                    if (tlv != null) {
                        scannedResult.setQrCodeScannedTips(tlv.getTips());
                    }
                    if (tlv2 != null) {
                        scannedResult.setType(tlv2.getType());
                    }
                    ErrorTlv et = map.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, resCode, et);
                    failResult.setQrCodeScannedResult(scannedResult);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    // The server's own result code is reported, not -2, because the failure came
                    // from the response itself.
                    helper.reportResult(resCode, (short) 7, (short) 4);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createLocalFailResult());
            }
            helper.reportResult((byte) -2, (short) 7, (short) 4);
        }
    }
}
