package jd.wjlogin_sdk.common;

import android.text.TextUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketParser;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.PrefsStore;
import jd.wjlogin_sdk.util.StringEncoder;

public final class WJLoginHelper extends WJLoginGlobal {

    /**
     * Delivers the country code JSON to the callback as a string value, taken from prefs or from
     * the built-in default.
     */
    private static void loadCountryCodeList(OnDataCallback<SuccessResult> callback) {
        // A null callback returns before prefs are touched, so nothing is persisted in that case.
        if (callback == null) {
            return;
        }
        // The "" default means a missing key and an empty stored value both fall back to the
        // built-in list.
        String stored = PrefsStore.getPrefs().getString("wjregister_country_code_list", "");
        String countryCodes = stored;
        if (TextUtils.isEmpty(stored)) {
            // built-in default list, persisted below when nothing was stored yet
            countryCodes = "{\"*\":[{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"},{\"新加坡\":\"65\"},{\"马来西亚\":\"60\"},{\"澳大利亚\":\"61\"},{\"加拿大\":\"1\"},{\"美国\":\"1\"},{\"新西兰\":\"64\"},{\"日本\":\"81\"},{\"韩国\":\"82\"}],\"A\":[{\"阿尔巴尼亚\":\"355\"},{\"阿尔及利亚\":\"213\"},{\"阿富汗\":\"93\"},{\"阿根廷\":\"54\"},{\"爱尔兰\":\"353\"},{\"埃及\":\"20\"},{\"爱沙尼亚\":\"372\"},{\"埃塞俄比亚\":\"251\"},{\"阿联酋\":\"971\"},{\"阿鲁巴\":\"297\"},{\"阿曼\":\"968\"},{\"安道尔\":\"376\"},{\"安哥拉\":\"244\"},{\"安圭拉\":\"1264\"},{\"安提瓜和巴布达\":\"1268\"},{\"澳大利亚\":\"61\"},{\"奥地利\":\"43\"},{\"阿塞拜疆\":\"994\"}],\"B\":[{\"巴巴多斯\":\"1268\"},{\"巴布亚新几内亚\":\"675\"},{\"巴哈马\":\"1242\"},{\"白俄罗斯\":\"375\"},{\"百慕大三角\":\"1441\"},{\"巴基斯坦\":\"92\"},{\"巴拉圭\":\"595\"},{\"巴林\":\"973\"},{\"巴拿马\":\"507\"},{\"保加利亚\":\"359\"},{\"巴西\":\"55\"},{\"贝宁\":\"229\"},{\"比利时\":\"32\"},{\"冰岛\":\"354\"},{\"博茨瓦纳\":\"267\"},{\"波多黎各\":\"1787\"},{\"波兰\":\"48\"},{\"玻利维亚\":\"591\"},{\"伯利兹\":\"501\"},{\"波斯尼亚和黑塞哥维那\":\"387\"},{\"不丹\":\"975\"},{\"布基纳法索\":\"226\"},{\"布隆迪\":\"257\"}],\"C\":[{\"赤道几内亚\":\"240\"}],\"D\":[{\"丹麦\":\"45\"},{\"德国\":\"49\"},{\"东帝汶\":\"670\"},{\"多哥\":\"228\"},{\"多米尼加共和国\":\"1767\"}],\"E\":[{\"厄立特里亚\":\"291\"},{\"俄罗斯\":\"7\"}],\"F\":[{\"法国\":\"33\"},{\"法罗群岛\":\"298\"},{\"法属圭亚那\":\"594\"},{\"斐济群岛\":\"679\"},{\"菲律宾\":\"63\"},{\"芬兰\":\"358\"},{\"佛得角\":\"238\"}],\"G\":[{\"冈比亚\":\"220\"},{\"格陵兰\":\"299\"},{\"格林纳达\":\"1473\"},{\"格鲁吉亚\":\"995\"},{\"哥伦比亚\":\"57\"},{\"哥斯达黎加\":\"506\"},{\"瓜德罗普\":\"590\"},{\"关岛\":\"1671\"},{\"古巴\":\"53\"},{\"圭亚那\":\"592\"}],\"H\":[{\"韩国\":\"82\"},{\"海地\":\"509\"},{\"哈萨克斯坦\":\"7\"},{\"黑山\":\"382\"},{\"荷兰\":\"31\"},{\"洪都拉斯\":\"504\"}],\"J\":[{\"加纳\":\"233\"},{\"加拿大\":\"1\"},{\"柬埔寨\":\"855\"},{\"加蓬\":\"241\"},{\"吉布提\":\"253\"},{\"捷克\":\"420\"},{\"吉尔吉斯斯坦\":\"996\"},{\"津巴布韦\":\"263\"},{\"几内亚\":\"224\"},{\"几内亚比绍\":\"245\"}],\"K\":[{\"开曼群岛\":\"1345\"},{\"喀麦隆\":\"237\"},{\"卡塔尔\":\"974\"},{\"克罗地亚\":\"385\"},{\"科摩罗\":\"269\"},{\"肯尼亚\":\"254\"},{\"科特迪瓦\":\"225\"},{\"科威特\":\"965\"},{\"库克群岛\":\"682\"}],\"L\":[{\"莱索托\":\"266\"},{\"老挝\":\"856\"},{\"拉脱维亚\":\"371\"},{\"黎巴嫩\":\"961\"},{\"利比里亚\":\"231\"},{\"利比亚\":\"218\"},{\"列支敦士登\":\"4175\"},{\"立陶宛\":\"370\"},{\"罗马尼亚\":\"40\"},{\"卢森堡\":\"352\"},{\"卢旺达\":\"250\"}],\"M\":[{\"马达加斯加\":\"261\"},{\"马尔代夫\":\"960\"},{\"马耳他\":\"356\"},{\"马来西亚\":\"60\"},{\"马拉维\":\"265\"},{\"马里\":\"223\"},{\"毛里求斯\":\"230\"},{\"毛里塔尼亚\":\"222\"},{\"马其顿\":\"389\"},{\"马提尼克\":\"596\"},{\"美国\":\"1\"},{\"美属萨摩亚\":\"684\"},{\"美属维尔京群岛\":\"1340\"},{\"蒙古\":\"976\"},{\"孟加拉\":\"880\"},{\"蒙特塞拉特\":\"1664\"},{\"密克罗尼西亚\":\"691\"},{\"秘鲁\":\"51\"},{\"摩尔多瓦\":\"373\"},{\"摩洛哥\":\"212\"},{\"摩纳哥\":\"377\"},{\"莫桑比克\":\"258\"},{\"墨西哥\":\"52\"}],\"N\":[{\"纳米比亚\":\"0264\"},{\"南非\":\"27\"},{\"厄瓜多尔\":\"593\"},{\"南苏丹\":\"211\"},{\"尼泊尔\":\"977\"},{\"尼加拉瓜\":\"505\"},{\"尼日尔\":\"227\"},{\"尼日利亚\":\"234\"},{\"挪威\":\"47\"}],\"P\":[{\"帕劳\":\"680\"},{\"葡萄牙\":\"351\"}],\"R\":[{\"日本\":\"81\"},{\"瑞典\":\"46\"},{\"瑞士\":\"41\"}],\"S\":[{\"萨尔瓦多\":\"503\"},{\"塞尔维亚\":\"381\"},{\"塞拉利昂\":\"232\"},{\"塞内加尔\":\"221\"},{\"塞浦路斯\":\"357\"},{\"塞舌尔\":\"248\"},{\"萨摩亚\":\"685\"},{\"沙特阿拉伯\":\"966\"},{\"圣多美和普林西比\":\"239\"},{\"圣基茨和尼维斯\":\"1869\"},{\"圣卢西亚\":\"1758\"},{\"圣马力诺\":\"378\"},{\"圣文森特和格林纳丁斯\":\"1784\"},{\"斯里兰卡\":\"94\"},{\"斯洛伐克\":\"421\"},{\"斯洛文尼亚\":\"386\"},{\"斯威士兰\":\"0268\"},{\"苏丹\":\"249\"},{\"苏里南\":\"597\"},{\"所罗门群岛\":\"677\"},{\"索马里\":\"252\"}],\"T\":[{\"泰国\":\"66\"},{\"汤加\":\"676\"},{\"坦桑尼亚\":\"255\"},{\"塔吉克斯坦\":\"992\"},{\"特克斯和凯科斯群岛\":\"1649\"},{\"特立尼达和多巴哥\":\"1868\"},{\"土耳其\":\"90\"},{\"突尼斯\":\"216\"},{\"图瓦卢\":\"688\"}],\"W\":[{\"瓦努阿图\":\"678\"},{\"危地马拉\":\"502\"},{\"委内瑞拉\":\"58\"},{\"文莱\":\"673\"},{\"乌干达\":\"256\"},{\"乌克兰\":\"380\"},{\"乌拉圭\":\"598\"},{\"乌兹别克斯坦\":\"998\"}],\"X\":[{\"西班牙\":\"34\"},{\"希腊\":\"30\"},{\"新加坡\":\"65\"},{\"新喀里多尼亚\":\"687\"},{\"新西兰\":\"64\"},{\"匈牙利\":\"36\"},{\"叙利亚\":\"963\"}],\"Y\":[{\"牙买加\":\"1876\"},{\"亚美尼亚\":\"374\"},{\"也门\":\"967\"},{\"意大利\":\"39\"},{\"伊拉克\":\"964\"},{\"伊朗\":\"98\"},{\"印度\":\"91\"},{\"印度尼西亚\":\"62\"},{\"英国\":\"44\"},{\"英属维尔京群岛\":\"1284\"},{\"以色列\":\"972\"},{\"约旦\":\"962\"},{\"越南\":\"84\"}],\"Z\":[{\"赞比亚\":\"260\"},{\"乍得\":\"235\"},{\"智利\":\"56\"},{\"中非\":\"236\"},{\"中国\":\"86\"},{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"}]}";
        }
        // This is true only when nothing was stored, so the default list is persisted once and
        // later calls return the stored value unchanged.
        if (!TextUtils.equals(stored, countryCodes)) {
            PrefsStore.getEditor().putString("wjregister_country_code_list", countryCodes).commit();
        }
        SuccessResult successResult = new SuccessResult();
        successResult.setStrVal(countryCodes);
        callback.onSuccessHandleInner(successResult);
    }

    /**
     * Parses a response whose success stores its TLVs. Every path that reaches parsing ends in
     * exactly one reportResult call.
     */
    private void handleTlvResponse(String sInPacket, String bodyHex, String errorMsg, OnCommonCallback callback) {
        try {
            byte[] responseData = PacketCodec.buildPacket(bodyHex, errorMsg);
            // Responses under 31 bytes are not parsed. handleShortResponse still sees them, and
            // the callback, if any, gets error -102.
            if (responseData.length < 31) {
                handleShortResponse(responseData);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                    return;
                }
                return;
            }
            PacketParser parser = new PacketParser(responseData);
            PacketHeader header = parser.getHeader();
            TlvMap tlvMap = parser.getTlvMap();
            byte resultCode = header.getResultCode();
            if (resultCode == 0) {
                // The TLVs are saved before the check below, so a success needs A2 and pin to be
                // present after this save, not before it.
                saveTlvData(tlvMap, sInPacket);
                if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(sInPacket, resultCode, (short) 11, (short) 2);
                    return;
                } else {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    reportResult((byte) -2, (short) 11, (short) 2);
                    return;
                }
            }
            // A non-zero result code is turned into a FailResult from the error TLV in the parsed
            // map.
            ErrorTlv errorTlv = tlvMap.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, resultCode, errorTlv);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(sInPacket, resultCode, (short) 11, (short) 2);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 11, (short) 2);
        }
    }

    /**
     * Same flow as handleTlvResponse, but success only notifies the callback and stores nothing.
     */
    private void handleTlvStatusResponse(String bodyHex, String errorMsg, OnCommonCallback callback) {
        try {
            byte[] responseData = PacketCodec.buildPacket(bodyHex, errorMsg);
            if (responseData.length < 31) {
                handleShortResponse(responseData);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                    return;
                }
                return;
            }
            PacketParser parser = new PacketParser(responseData);
            byte resultCode = parser.getHeader().getResultCode();
            TlvMap tlvMap = parser.getTlvMap();
            if (resultCode == 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(resultCode, (short) 3, (short) 1);
                return;
            }
            ErrorTlv errorTlv = tlvMap.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, resultCode, errorTlv);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(resultCode, (short) 3, (short) 1);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 3, (short) 1);
        }
    }

    /**
     * On success it builds an encoded token from the pin, the app id and the token TLV, and passes
     * it with the scan-type URL.
     */
    private void handleJumpTokenResponse(String bodyHex, String errorMsg, OnDataCallback<ReqJumpTokenResp> callback) {
        try {
            byte[] responseData = PacketCodec.buildPacket(bodyHex, errorMsg);
            if (responseData.length < 31) {
                handleShortResponse(responseData);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                    return;
                }
                return;
            }
            PacketParser parser = new PacketParser(responseData);
            byte resultCode = parser.getHeader().getResultCode();
            TlvMap tlvMap = parser.getTlvMap();
            String pin = getPin();
            // These are read before the result check, so they are taken even on the fail path.
            short dwAppID = AppContextHolder.getClientInfo().getDwAppID();
            if (resultCode == 0) {
                TokenTlv tokenTlv = tlvMap.getTokenTlv();
                String url = tlvMap.getScanTypeTlv().getUrl();
                String token;
                // token layout: pin length + pin bytes, app id, token length + token bytes
                if (pin == null || pin.equals("")) {
                    // An empty or null pin still writes a zero length prefix, so both branches
                    // share one layout and a reader can always take the pin length first. With pin
                    // "ab" and a 16-byte token, the pin branch gives 2+2+2+2+16 = 24 bytes, and
                    // the empty-pin branch gives 2+2+2+16 = 22 bytes.
                    ByteBuffer allocate = ByteBuffer.allocate(256);
                    allocate.putShort((short) 0);
                    allocate.putShort(dwAppID);
                    allocate.putShort((short) tokenTlv.getValue().length);
                    allocate.put(tokenTlv.getValue());
                    ((Buffer) allocate).flip();
                    byte[] bArr = new byte[allocate.limit()];
                    allocate.get(bArr);
                    ((Buffer) allocate).clear();
                    token = StringEncoder.encode(bArr);
                } else {
                    // Everything must fit in 256 bytes. Otherwise put() throws
                    // BufferOverflowException, which the catch below turns into a generic fail
                    // reported as -2.
                    ByteBuffer allocate2 = ByteBuffer.allocate(256);
                    // The length prefix counts bytes in the platform default charset, not
                    // characters, so a non-ASCII pin is longer than pin.length().
                    byte[] bytes = pin.getBytes();
                    allocate2.putShort((short) bytes.length);
                    allocate2.put(bytes);
                    allocate2.putShort(dwAppID);
                    allocate2.putShort((short) tokenTlv.getValue().length);
                    allocate2.put(tokenTlv.getValue());
                    ((Buffer) allocate2).flip();
                    byte[] bArr = new byte[allocate2.limit()];
                    allocate2.get(bArr);
                    ((Buffer) allocate2).clear();
                    token = StringEncoder.encode(bArr);
                }
                if (callback != null) {
                    ReqJumpTokenResp resp = new ReqJumpTokenResp();
                    resp.setUrl(url);
                    resp.setToken(token);
                    callback.onSuccessHandleInner(resp);
                }
                reportResult(resultCode, (short) 2, (short) 9);
                return;
            }
            ErrorTlv errorTlv = tlvMap.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, resultCode, errorTlv);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(resultCode, (short) 2, (short) 9);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 2, (short) 9);
        }
    }
}
