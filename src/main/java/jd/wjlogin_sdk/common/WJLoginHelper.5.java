package jd.wjlogin_sdk.common;

import android.text.TextUtils;
import java.util.Date;

import jd.wjlogin_sdk.b.PacketHeader;
import jd.wjlogin_sdk.b.PacketParser;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.tlvtype.CountryCodeTlv;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.IntValTlv;
import jd.wjlogin_sdk.tlvtype.IntTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.PrefsStore;

/**
 * 登录辅助类<br>
 * 主要辅助登录相关业务
 */
public final class WJLoginHelper extends WJLoginGlobal {

    // 传入参数不参与上报，固定以 -1 上报
    static void reportOper4Status8Error(WJLoginHelper helper, byte result, short operId, short operStatus) {
        // The result, operId and operStatus arguments are ignored. Every call reports result -1
        // under operation 4, status 8, whatever the caller passes.
        helper.reportStatus((byte) -1, (short) 4, (short) 8);
    }

    /**
     * 通用返回处理
     */
    static void handleCommonResult(WJLoginHelper helper, String action, String response,
                                   OnCommonCallback callback) {
        try {
            // Any exception from decoding, parsing, TLV access or the callback itself ends in the
            // catch below. There the caller gets the exception result and -2 is reported under
            // 4/5.
            byte[] packetStream = PacketCodec.decodeResponse(action, response);

            // 长度不足的返回包认为是不合法的数据包
            if (packetStream.length < 31) {
                // Packets shorter than 31 bytes are never parsed. The caller only sees error -102,
                // and no reportStatus call is made on this path.
                helper.handleShortPacket(packetStream);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(packetStream);
                byte result = parser.getHeader().getResult();// 返回结果
                TlvMap tlvMap = parser.getTlvMap();
                // Only result 0 counts as success. Any other byte, negative ones included, takes
                // the failure path and is filled from the server's ErrorTlv.
                if (result == 0) {// 成功
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    // Both branches report the server's own result byte under 4/5, so in the
                    // report success and failure differ only by that value.
                    helper.reportStatus(result, (short) 4, (short) 5);
                } else {// 失败
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, result, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportStatus(result, (short) 4, (short) 5);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionResult());
            }
            helper.reportStatus((byte) -2, (short) 4, (short) 5);
        }
    }

    /**
     * 返回整型结果的处理
     */
    static void handleIntValResult(WJLoginHelper helper, String action, String response,
                                   OnDataCallback callback) {
        try {
            // As in handleCommonResult, any exception here ends in the catch. That path reports
            // -2, here under operation 11, status 1.
            byte[] packetStream = PacketCodec.decodeResponse(action, response);

            // 长度不足的返回包认为是不合法的数据包
            if (packetStream.length < 31) {
                // A short packet is not parsed and is not reported through reportStatus. Only
                // handleShortPacket runs and the caller gets error -102.
                helper.handleShortPacket(packetStream);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(packetStream);
                PacketHeader header = parser.getHeader();
                TlvMap tlvMap = parser.getTlvMap();
                byte result = header.getResult();// 返回结果
                if (result == 0) {// 成功
                    if (callback != null) {
                        // The IntTlv is read only when a callback exists. If it is missing, this
                        // line throws and the catch runs, so the caller gets the exception result
                        // and -2 is reported instead of a success.
                        int value = tlvMap.getIntTlv().getValue();
                        SuccessResult sresult = new SuccessResult();
                        sresult.setIntVal(value);
                        callback.onSuccessHandleInner(sresult);
                    }
                    helper.reportStatus(result, (short) 11, (short) 1);
                } else {// 失败
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    IntTlv intTlv = tlvMap.getIntTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, result, errorTlv);
                    // When both TLVs are present, the IntTlv value is set last and wins over the
                    // IntValTlv value. When neither is present, intVal keeps FailResult's default.
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());
                    }
                    if (intTlv != null) {
                        failResult.setIntVal(intTlv.getValue());
                    }
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportStatus(result, (short) 11, (short) 1);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createExceptionResult());
            }
            helper.reportStatus((byte) -2, (short) 11, (short) 1);
        }
    }

    /**
     * 登录返回处理
     */
    private void handleLoginResult(String action, String response,
                                   OnCommonCallback callback) {
        byte[] packetStream = null;
        PacketParser parser = null;
        PacketHeader header = null;
        TlvMap tlvMap = null;
        try {
            // A decode or parse exception goes to the catch. That path reports -2 under operation
            // 7, status 2.
            packetStream = PacketCodec.decodeResponse(action, response);
            int responseLen = packetStream.length;

            // 长度不足的返回包认为是不合法的数据包
            if (responseLen < 31) {
                handleShortPacket(packetStream);

                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory
                            .create(-102));
                }
                // Returning here skips reportStatus, so a short login response is only recorded
                // through handleShortPacket.
                return;
            }

            parser = new PacketParser(packetStream);
            header = parser.getHeader();
            tlvMap = parser.getTlvMap();
            byte result = header.getResult();// 返回结果
            if (result == 0) {// 成功
                // The A2 and pin check below runs after handleTlvMap, so it sees the state left
                // once the response TLVs have been handled.
                handleTlvMap(tlvMap, null);
                // A zero result is still rejected unless both A2 and pin are non-empty. In that
                // case the caller gets error -102 and -2 is reported instead of 0.
                if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportStatus(result,
                            (short) 7,
                            (short) 2);
                } else {// a2或pin有一个为空时置也视为不合法
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory
                                .create(-102));
                    }
                    reportStatus((byte) -2,
                            (short) 7,
                            (short) 2);
                }
            } else {// 失败
                // The failure result is filled from the server's result byte and ErrorTlv. Unlike
                // the success path, handleTlvMap is not called here.
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, result, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportStatus(result,
                        (short) 7, (short) 2);
            }
        } catch (Exception e) {

            if (callback != null) {
                FailResult result = createExceptionResult();
                callback.onFailHandleInner(result);
            }
            reportStatus((byte) -2,
                    (short) 7, (short) 2);

        }

    }


    /**
     * 获取国码-结果处理
     *
     * @param response 返回报文
     * @param callback 回调
     */
    private void handleCountryCodes(String action,
                                    String response,
                                    OnDataCallback<SuccessResult> callback) {
        byte[] packetStream = null;
        PacketParser parser = null;
        PacketHeader header = null;
        TlvMap tlvMap = null;

        try {
            // No path in this method calls reportStatus. Short packets, non-zero results and
            // exceptions all end in handleFailure.
            packetStream = PacketCodec.decodeResponse(action, response);
            int responseLen = packetStream.length;

            // 长度不足的返回包认为是不合法的数据包
            if (responseLen < 31) {
                handleShortPacket(packetStream);
                handleFailure(callback);

            } else {
                parser = new PacketParser(packetStream);
                header = parser.getHeader();
                tlvMap = parser.getTlvMap();
                byte result = header.getResult();
                if (result == 0) {
                    //-----获取国码相关-----
                    CountryCodeTlv ccTlv = tlvMap.getCountryCodeTlv();
                    // ccStr starts empty, so a missing CountryCodeTlv falls through to the
                    // built-in list below.
                    String ccStr = "";
                    if (ccTlv != null) {
                        ccStr = ccTlv.getValue();
                        //存储下接口取到的国码列表
                        Date date = new Date();
                        // The fetch time is stored as epoch milliseconds in string form, and it is
                        // written before the list. Each write has its own commit. Both are written
                        // whenever the TLV is present, even if its value is empty, so an empty
                        // server list replaces any cached one.
                        PrefsStore.getEditor().putString("wjregister_country_code_list_time", date.getTime() + "").commit();
                        PrefsStore.getEditor().putString("wjregister_country_code_list", ccStr).commit();
                    }
                    if (callback != null) {
                        SuccessResult sresult = new SuccessResult();
                        if (TextUtils.isEmpty(ccStr)) {
                            // This fallback only goes to the callback and is never written to
                            // preferences, so the stored values remain whatever the server last
                            // sent. The JSON groups entries under a "*" key and single-letter
                            // keys.
                            ccStr = "{\"*\":[{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u65e5\u672c\":\"81\"},{\"\u97e9\u56fd\":\"82\"}],\"A\":[{\"\u963f\u5c14\u5df4\u5c3c\u4e9a\":\"355\"},{\"\u963f\u5c14\u53ca\u5229\u4e9a\":\"213\"},{\"\u963f\u5bcc\u6c57\":\"93\"},{\"\u963f\u6839\u5ef7\":\"54\"},{\"\u7231\u5c14\u5170\":\"353\"},{\"\u57c3\u53ca\":\"20\"},{\"\u7231\u6c99\u5c3c\u4e9a\":\"372\"},{\"\u57c3\u585e\u4fc4\u6bd4\u4e9a\":\"251\"},{\"\u963f\u8054\u914b\":\"971\"},{\"\u963f\u9c81\u5df4\":\"297\"},{\"\u963f\u66fc\":\"968\"},{\"\u5b89\u9053\u5c14\":\"376\"},{\"\u5b89\u54e5\u62c9\":\"244\"},{\"\u5b89\u572d\u62c9\":\"1264\"},{\"\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe\":\"1268\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u5965\u5730\u5229\":\"43\"},{\"\u963f\u585e\u62dc\u7586\":\"994\"}],\"B\":[{\"\u5df4\u5df4\u591a\u65af\":\"1268\"},{\"\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a\":\"675\"},{\"\u5df4\u54c8\u9a6c\":\"1242\"},{\"\u767d\u4fc4\u7f57\u65af\":\"375\"},{\"\u767e\u6155\u5927\u4e09\u89d2\":\"1441\"},{\"\u5df4\u57fa\u65af\u5766\":\"92\"},{\"\u5df4\u62c9\u572d\":\"595\"},{\"\u5df4\u6797\":\"973\"},{\"\u5df4\u62ff\u9a6c\":\"507\"},{\"\u4fdd\u52a0\u5229\u4e9a\":\"359\"},{\"\u5df4\u897f\":\"55\"},{\"\u8d1d\u5b81\":\"229\"},{\"\u6bd4\u5229\u65f6\":\"32\"},{\"\u51b0\u5c9b\":\"354\"},{\"\u535a\u8328\u74e6\u7eb3\":\"267\"},{\"\u6ce2\u591a\u9ece\u5404\":\"1787\"},{\"\u6ce2\u5170\":\"48\"},{\"\u73bb\u5229\u7ef4\u4e9a\":\"591\"},{\"\u4f2f\u5229\u5179\":\"501\"},{\"\u6ce2\u65af\u5c3c\u4e9a\u548c\u9ed1\u585e\u54e5\u7ef4\u90a3\":\"387\"},{\"\u4e0d\u4e39\":\"975\"},{\"\u5e03\u57fa\u7eb3\u6cd5\u7d22\":\"226\"},{\"\u5e03\u9686\u8fea\":\"257\"}],\"C\":[{\"\u8d64\u9053\u51e0\u5185\u4e9a\":\"240\"}],\"D\":[{\"\u4e39\u9ea6\":\"45\"},{\"\u5fb7\u56fd\":\"49\"},{\"\u4e1c\u5e1d\u6c76\":\"670\"},{\"\u591a\u54e5\":\"228\"},{\"\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd\":\"1767\"}],\"E\":[{\"\u5384\u7acb\u7279\u91cc\u4e9a\":\"291\"},{\"\u4fc4\u7f57\u65af\":\"7\"}],\"F\":[{\"\u6cd5\u56fd\":\"33\"},{\"\u6cd5\u7f57\u7fa4\u5c9b\":\"298\"},{\"\u6cd5\u5c5e\u572d\u4e9a\u90a3\":\"594\"},{\"\u6590\u6d4e\u7fa4\u5c9b\":\"679\"},{\"\u83f2\u5f8b\u5bbe\":\"63\"},{\"\u82ac\u5170\":\"358\"},{\"\u4f5b\u5f97\u89d2\":\"238\"}],\"G\":[{\"\u5188\u6bd4\u4e9a\":\"220\"},{\"\u683c\u9675\u5170\":\"299\"},{\"\u683c\u6797\u7eb3\u8fbe\":\"1473\"},{\"\u683c\u9c81\u5409\u4e9a\":\"995\"},{\"\u54e5\u4f26\u6bd4\u4e9a\":\"57\"},{\"\u54e5\u65af\u8fbe\u9ece\u52a0\":\"506\"},{\"\u74dc\u5fb7\u7f57\u666e\":\"590\"},{\"\u5173\u5c9b\":\"1671\"},{\"\u53e4\u5df4\":\"53\"},{\"\u572d\u4e9a\u90a3\":\"592\"}],\"H\":[{\"\u97e9\u56fd\":\"82\"},{\"\u6d77\u5730\":\"509\"},{\"\u54c8\u8428\u514b\u65af\u5766\":\"7\"},{\"\u9ed1\u5c71\":\"382\"},{\"\u8377\u5170\":\"31\"},{\"\u6d2a\u90fd\u62c9\u65af\":\"504\"}],\"J\":[{\"\u52a0\u7eb3\":\"233\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u67ec\u57d4\u5be8\":\"855\"},{\"\u52a0\u84ec\":\"241\"},{\"\u5409\u5e03\u63d0\":\"253\"},{\"\u6377\u514b\":\"420\"},{\"\u5409\u5c14\u5409\u65af\u65af\u5766\":\"996\"},{\"\u6d25\u5df4\u5e03\u97e6\":\"263\"},{\"\u51e0\u5185\u4e9a\":\"224\"},{\"\u51e0\u5185\u4e9a\u6bd4\u7ecd\":\"245\"}],\"K\":[{\"\u5f00\u66fc\u7fa4\u5c9b\":\"1345\"},{\"\u5580\u9ea6\u9686\":\"237\"},{\"\u5361\u5854\u5c14\":\"974\"},{\"\u514b\u7f57\u5730\u4e9a\":\"385\"},{\"\u79d1\u6469\u7f57\":\"269\"},{\"\u80af\u5c3c\u4e9a\":\"254\"},{\"\u79d1\u7279\u8fea\u74e6\":\"225\"},{\"\u79d1\u5a01\u7279\":\"965\"},{\"\u5e93\u514b\u7fa4\u5c9b\":\"682\"}],\"L\":[{\"\u83b1\u7d22\u6258\":\"266\"},{\"\u8001\u631d\":\"856\"},{\"\u62c9\u8131\u7ef4\u4e9a\":\"371\"},{\"\u9ece\u5df4\u5ae9\":\"961\"},{\"\u5229\u6bd4\u91cc\u4e9a\":\"231\"},{\"\u5229\u6bd4\u4e9a\":\"218\"},{\"\u5217\u652f\u6566\u58eb\u767b\":\"4175\"},{\"\u7acb\u9676\u5b9b\":\"370\"},{\"\u7f57\u9a6c\u5c3c\u4e9a\":\"40\"},{\"\u5362\u68ee\u5821\":\"352\"},{\"\u5362\u65fa\u8fbe\":\"250\"}],\"M\":[{\"\u9a6c\u8fbe\u52a0\u65af\u52a0\":\"261\"},{\"\u9a6c\u5c14\u4ee3\u592b\":\"960\"},{\"\u9a6c\u8033\u4ed6\":\"356\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u9a6c\u62c9\u7ef4\":\"265\"},{\"\u9a6c\u91cc\":\"223\"},{\"\u6bdb\u91cc\u6c42\u65af\":\"230\"},{\"\u6bdb\u91cc\u5854\u5c3c\u4e9a\":\"222\"},{\"\u9a6c\u5176\u987f\":\"389\"},{\"\u9a6c\u63d0\u5c3c\u514b\":\"596\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u7f8e\u5c5e\u8428\u6469\u4e9a\":\"684\"},{\"\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1340\"},{\"\u8499\u53e4\":\"976\"},{\"\u5b5f\u52a0\u62c9\":\"880\"},{\"\u8499\u7279\u585e\u62c9\u7279\":\"1664\"},{\"\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a\":\"691\"},{\"\u79d8\u9c81\":\"51\"},{\"\u6469\u5c14\u591a\u74e6\":\"373\"},{\"\u6469\u6d1b\u54e5\":\"212\"},{\"\u6469\u7eb3\u54e5\":\"377\"},{\"\u83ab\u6851\u6bd4\u514b\":\"258\"},{\"\u58a8\u897f\u54e5\":\"52\"}],\"N\":[{\"\u7eb3\u7c73\u6bd4\u4e9a\":\"0264\"},{\"\u5357\u975e\":\"27\"},{\"\u5384\u74dc\u591a\u5c14\":\"593\"},{\"\u5357\u82cf\u4e39\":\"211\"},{\"\u5c3c\u6cca\u5c14\":\"977\"},{\"\u5c3c\u52a0\u62c9\u74dc\":\"505\"},{\"\u5c3c\u65e5\u5c14\":\"227\"},{\"\u5c3c\u65e5\u5229\u4e9a\":\"234\"},{\"\u632a\u5a01\":\"47\"}],\"P\":[{\"\u5e15\u52b3\":\"680\"},{\"\u8461\u8404\u7259\":\"351\"}],\"R\":[{\"\u65e5\u672c\":\"81\"},{\"\u745e\u5178\":\"46\"},{\"\u745e\u58eb\":\"41\"}],\"S\":[{\"\u8428\u5c14\u74e6\u591a\":\"503\"},{\"\u585e\u5c14\u7ef4\u4e9a\":\"381\"},{\"\u585e\u62c9\u5229\u6602\":\"232\"},{\"\u585e\u5185\u52a0\u5c14\":\"221\"},{\"\u585e\u6d66\u8def\u65af\":\"357\"},{\"\u585e\u820c\u5c14\":\"248\"},{\"\u8428\u6469\u4e9a\":\"685\"},{\"\u6c99\u7279\u963f\u62c9\u4f2f\":\"966\"},{\"\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4\":\"239\"},{\"\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af\":\"1869\"},{\"\u5723\u5362\u897f\u4e9a\":\"1758\"},{\"\u5723\u9a6c\u529b\u8bfa\":\"378\"},{\"\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af\":\"1784\"},{\"\u65af\u91cc\u5170\u5361\":\"94\"},{\"\u65af\u6d1b\u4f10\u514b\":\"421\"},{\"\u65af\u6d1b\u6587\u5c3c\u4e9a\":\"386\"},{\"\u65af\u5a01\u58eb\u5170\":\"0268\"},{\"\u82cf\u4e39\":\"249\"},{\"\u82cf\u91cc\u5357\":\"597\"},{\"\u6240\u7f57\u95e8\u7fa4\u5c9b\":\"677\"},{\"\u7d22\u9a6c\u91cc\":\"252\"}],\"T\":[{\"\u6cf0\u56fd\":\"66\"},{\"\u6c64\u52a0\":\"676\"},{\"\u5766\u6851\u5c3c\u4e9a\":\"255\"},{\"\u5854\u5409\u514b\u65af\u5766\":\"992\"},{\"\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af\u7fa4\u5c9b\":\"1649\"},{\"\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5\":\"1868\"},{\"\u571f\u8033\u5176\":\"90\"},{\"\u7a81\u5c3c\u65af\":\"216\"},{\"\u56fe\u74e6\u5362\":\"688\"}],\"W\":[{\"\u74e6\u52aa\u963f\u56fe\":\"678\"},{\"\u5371\u5730\u9a6c\u62c9\":\"502\"},{\"\u59d4\u5185\u745e\u62c9\":\"58\"},{\"\u6587\u83b1\":\"673\"},{\"\u4e4c\u5e72\u8fbe\":\"256\"},{\"\u4e4c\u514b\u5170\":\"380\"},{\"\u4e4c\u62c9\u572d\":\"598\"},{\"\u4e4c\u5179\u522b\u514b\u65af\u5766\":\"998\"}],\"X\":[{\"\u897f\u73ed\u7259\":\"34\"},{\"\u5e0c\u814a\":\"30\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a\":\"687\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u5308\u7259\u5229\":\"36\"},{\"\u53d9\u5229\u4e9a\":\"963\"}],\"Y\":[{\"\u7259\u4e70\u52a0\":\"1876\"},{\"\u4e9a\u7f8e\u5c3c\u4e9a\":\"374\"},{\"\u4e5f\u95e8\":\"967\"},{\"\u610f\u5927\u5229\":\"39\"},{\"\u4f0a\u62c9\u514b\":\"964\"},{\"\u4f0a\u6717\":\"98\"},{\"\u5370\u5ea6\":\"91\"},{\"\u5370\u5ea6\u5c3c\u897f\u4e9a\":\"62\"},{\"\u82f1\u56fd\":\"44\"},{\"\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1284\"},{\"\u4ee5\u8272\u5217\":\"972\"},{\"\u7ea6\u65e6\":\"962\"},{\"\u8d8a\u5357\":\"84\"}],\"Z\":[{\"\u8d5e\u6bd4\u4e9a\":\"260\"},{\"\u4e4d\u5f97\":\"235\"},{\"\u667a\u5229\":\"56\"},{\"\u4e2d\u975e\":\"236\"},{\"\u4e2d\u56fd\":\"86\"},{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"}]}";
                        }
                        // Without a callback, a successful response only updates the stored list
                        // and time.
                        sresult.setStrVal(ccStr);
                        callback.onSuccessHandleInner(sresult);
                    }
                } else {
                    // A non-zero result gives the caller nothing beyond handleFailure. The
                    // response's ErrorTlv is not read here.
                    handleFailure(callback);
                }
            }
        } catch (Exception e) {
            handleFailure(callback);
        }
    }

    // 传入参数不参与上报，固定以 -1 上报
    static void reportOper4Status3Error(WJLoginHelper helper, byte result, short operId, short operStatus) {
        // As with the status-8 variant, the arguments are ignored and every call reports result -1
        // under operation 4, status 3.
        helper.reportStatus((byte) -1, (short) 4, (short) 3);
    }
}
