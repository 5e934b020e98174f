package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Date;

import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.config.LoginConfig;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.QQTokenInfo;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.ReqQRCodeResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.packet.Packet;
import jd.wjlogin_sdk.packet.PacketFields;
import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketParser;
import jd.wjlogin_sdk.tlvtype.ButtonTipTlv;
import jd.wjlogin_sdk.tlvtype.CountryCodeTlv;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.ExtraTipsTlv;
import jd.wjlogin_sdk.tlvtype.IntTlv;
import jd.wjlogin_sdk.tlvtype.IntValTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeKeyTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeTipsTlv;
import jd.wjlogin_sdk.tlvtype.ScanTypeTlv;
import jd.wjlogin_sdk.tlvtype.SessionTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.tlvtype.UrlTlv;
import jd.wjlogin_sdk.tlvtype.UserInfoTlv;
import jd.wjlogin_sdk.util.Base64Util;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ByteUtil2;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.LogUtil;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.PrefsStore;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.ServerUrls;

public final class WJLoginHelper extends WJLoginGlobal {

	/** 京东 App 的包名 */
	private static final String JD_APP_PACKAGE = "com.weltetia.app.mall";

	/**
	 * The constructor does no work. getA2, getPin, requestSequence, requestTime, reportResult and
	 * the save methods used throughout are not declared in this class, so they come from
	 * WJLoginGlobal, and any state they share lives there.
	 */
	protected WJLoginHelper() {

	}

	/**
	 * Copies the tips and the scan type from whichever of the two TLVs is present into a new
	 * QRCodeScannedResult. A null TLV leaves that field at the result's default, so two nulls
	 * still yield a non-null, empty result rather than null.
	 */
	private static QRCodeScannedResult toScannedResult(QrCodeTipsTlv qrTipsTlv, ScanTypeTlv scanTypeTlv) {
		QRCodeScannedResult result = new QRCodeScannedResult();

		if (qrTipsTlv != null) {
			result.setQrCodeScannedTips(qrTipsTlv.getTips());
		}
		if (scanTypeTlv != null) {
			result.setType(scanTypeTlv.getType());
		}
		return result;
	}

	/**
	 * 解析返回数据；成功时保存登录信息（非 86 区号时账号前加区号）
	 */
	private void handleLoginResult(String uuid, String account, String areaCode, String pwd, OnCommonCallback onCommonCallback) {
		// access$12800 passes the response as uuid and the request key as pwd, so this decode call
		// is decode(response, key). The password argument of access$12800 is never forwarded here.
		// Outcomes are reported under (4, 6), the same pair setLoginPassword puts in its request
		// header, so the two must be changed together.
		try {
			byte[] resData = PacketCodec.decode(uuid, pwd);
			// Responses shorter than 31 bytes are never parsed; they go to handleShortResponse
			// and the caller gets error -102.
			if (resData.length < 31) {
				handleShortResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
				}
				return;
			}
			// PacketParser splits the decoded buffer into a header and a TLV map. The header's
			// result byte alone decides between the success and failure branches below. The TLVs
			// are only looked up from the map as each branch needs them.
			PacketParser packetParser = new PacketParser(resData);
			PacketHeader header = packetParser.getHeader();
			byte result = header.getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				// A non-empty area code other than 86 is prefixed to the account before it is
				// saved, so the stored account string depends on the region. For example, areaCode
				// "852" with account "12345" becomes "0852" + "12345" = "085212345". A code of
				// "86", or an empty one, leaves the account unchanged.
				if (!TextUtils.isEmpty(areaCode) && !"86".equals(areaCode)) {
					int len = areaCode.length();
					// Only codes one to three characters long are zero-padded to four digits, so
					// "1" becomes "0001", while a four-character code such as "1268" is prefixed
					// as it is. Integer.parseInt throws on non-digit input, and that exception
					// lands in the catch block below, which reports -2 and error -102.
					if (len < 4 && len > 0) {
						areaCode = String.format("%04d", Integer.parseInt(areaCode));
					}
					account = areaCode + account;
				}
				// saveLoginInfo runs before the credential check, so the check sees whatever that
				// call stored from the reply's TLVs. Nothing on the empty-credential branch undoes
				// what was saved.
				saveLoginInfo(tlvMap, account);
				// A zero result is not enough by itself. Both getA2() and getPin() must be
				// non-empty after saving, otherwise the caller gets error -102 and the report
				// carries -2 in place of the server's 0.
				if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
					reportResult(result, (short) 4, (short) 6);
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
					}
					reportResult((byte) -2, (short) 4, (short) 6);
				}
				return;
			}

			// Any non-zero result byte, negative values included, ends here. fillFailResult fills
			// the FailResult from the result byte and the ErrorTlv as returned by the map, with no
			// null check in this method.
			ErrorTlv errorTlv = tlvMap.getErrorTlv();
			FailResult failResult = new FailResult();
			fillFailResult(failResult, result, errorTlv);
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(failResult);
			}
			reportResult(result, (short) 4, (short) 6);
		} catch (Exception e) {
			// Any exception, whether from decoding, parsing, parseInt or saving, reaches the
			// caller as error -102 through onErrorHandleInner and is reported as -2. Several
			// sibling handlers send a generic FailResult on exceptions instead.
			if (onCommonCallback != null) {
				onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
			}
			reportResult((byte) -2, (short) 4, (short) 6);
		}
	}

	/**
	 * 解析返回数据；失败时附带图片、数值及附加信息
	 */
	private void handleTicketResult(String uuid, String accountOrKey, String pwd, OnCommonCallback onCommonCallback) {
		// access$12900 passes the response as uuid, the account as accountOrKey and the request
		// key as pwd. Reports use (2, 6), the header pair of JDLoginWithPassword. Server outcomes
		// carry the account through reportResultWithAccount, while local failures report -2
		// without it.
		try {
			byte[] resData = PacketCodec.decode(uuid, pwd);
			if (resData.length < 31) {
				handleShortResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			PacketHeader header = packetParser.getHeader();
			TlvMap tlvMap = packetParser.getTlvMap();
			byte result = header.getResult();
			if (result == 0) {
				// The account is saved exactly as passed. Unlike the (4, 6) handler above, no
				// area-code prefix is added.
				saveLoginInfo(tlvMap, accountOrKey);
				if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
					// The success report includes the account. The empty-credential branch just
					// below reports -2 through plain reportResult instead.
					reportResultWithAccount(accountOrKey, result, (short) 2, (short) 6);
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
					}
					reportResult((byte) -2, (short) 2, (short) 6);
				}
				return;
			}
			// On failure, five TLVs are looked up. The int value and the picture data are copied
			// only when their TLV exists. The token and extra-tips TLVs go to createJumpResult
			// without checks, and its result is handed to attachJumpResult.
			ErrorTlv errorTlv = tlvMap.getErrorTlv();
			IntValTlv intValTlv = tlvMap.getIntValTlv();
			PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
			TokenTlv qrCodeTlv = tlvMap.getTokenTlv();
			ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
			FailResult failResult = new FailResult();
			fillFailResult(failResult, result, errorTlv);
			if (intValTlv != null) {
				failResult.setIntVal(intValTlv.getValue());
			}
			if (picDataTlv != null) {
				failResult.setPicDataInfo(toPicDataInfo(picDataTlv));
			}
			// createJumpResult and attachJumpResult run on every failure reply, even when both
			// TLVs are absent. Whatever they do with null input decides whether the FailResult
			// carries jump details.
			attachJumpResult(failResult, createJumpResult(qrCodeTlv, extraTipsTlv));

			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(failResult);
			}
			reportResultWithAccount(accountOrKey, result, (short) 2, (short) 6);
		} catch (Exception e) {
			// Exceptions here produce the generic FailResult from createFailResult rather than
			// error -102. A corrupt but long enough reply therefore looks like a failure, while a
			// too-short reply looks like an error.
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(createFailResult());
			}
			reportResultWithAccount(accountOrKey, (byte) -2, (short) 2, (short) 6);
		}
	}

	/**
	 * 解析返回数据；成功时保存用户信息与会话信息
	 */
	private void handleSessionResult(String uuid, String st, OnCommonCallback onCommonCallback) {
		// The static handleJumpResponse wrapper passes the response as uuid and the key as st.
		// Outcomes are reported under (3, 2), the pair refreshA2 sends. On success UserInfoTlv and
		// SessionTlv are saved together through saveSessionInfo, and never one without the other.
		try {
			byte[] resData = PacketCodec.decode(uuid, st);
			if (resData.length < 31) {
				handleShortResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			byte result = packetParser.getHeader().getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				UserInfoTlv userInfoTlv = tlvMap.getUserInfoTlv();
				SessionTlv sessionTlv = tlvMap.getSessionTlv();
				// If either TLV is missing, the caller gets error -102. The reportResult call
				// after this if-else runs for both branches and passes the header's result byte,
				// which is 0 on this path.
				if (userInfoTlv != null && sessionTlv != null) {
					saveSessionInfo(userInfoTlv, sessionTlv);
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.create(-102));
					}
				}
				reportResult(result, (short) 3, (short) 2);
			} else {
				ErrorTlv errorTlv = tlvMap.getErrorTlv();
				FailResult failResult = new FailResult();
				fillFailResult(failResult, result, errorTlv);
				if (onCommonCallback != null) {
					onCommonCallback.onFailHandleInner(failResult);
				}
				reportResult(result, (short) 3, (short) 2);
			}
		} catch (Exception e) {
			// A thrown exception gives the caller the generic FailResult and a -2 report under (3,
			// 2).
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(createFailResult());
			}
			reportResult((byte) -2, (short) 3, (short) 2);
		}
	}

	/**
	 * 解析返回数据；成功时回调图片信息
	 */
	private void handlePicResult(String uuid, String accountOrKey, OnDataCallback<PicDataInfo> onDataCallback) {
		// access$13100 passes the response first and the key as accountOrKey, so decode receives
		// the response and then the key. Reports use (2, 7), the header pair of refreshImageCode.
		try {
			byte[] resData = PacketCodec.decode(uuid, accountOrKey);
			if (resData.length < 31) {
				handleShortResponse(resData);
				if (onDataCallback != null) {
					onDataCallback.onErrorHandleInner(ErrorFactory.create(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			byte result = packetParser.getHeader().getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
				// A zero result must carry a PicDataTlv. Without one the caller gets a generic
				// FailResult, yet the report below still carries result 0.
				if (picDataTlv != null) {
					if (onDataCallback != null) {
						onDataCallback.onSuccessHandleInner(toPicDataInfo(picDataTlv));
					}
				} else {
					if (onDataCallback != null) {
						onDataCallback.onFailHandleInner(createFailResult());
					}
				}
				reportResult(result, (short) 2, (short) 7);
			} else {
				ErrorTlv errorTlv = tlvMap.getErrorTlv();
				FailResult failResult = new FailResult();
				fillFailResult(failResult, result, errorTlv);
				if (onDataCallback != null) {
					onDataCallback.onFailHandleInner(failResult);
				}
				reportResult(result, (short) 2, (short) 7);
			}
		} catch (Exception e) {
			if (onDataCallback != null) {
				onDataCallback.onFailHandleInner(createFailResult());
			}
			reportResult((byte) -2, (short) 2, (short) 7);
		}
	}

    /**
     * Answers from shared preferences without any network call, and seeds the preference with the
     * built-in JSON when nothing is stored yet. A null callback returns before the preference is
     * read, so nothing is seeded in that case.
     */
    private static void loadCountryCodeList(OnDataCallback<SuccessResult> callback) {
        if (callback == null) {
            return;
        }
        // A missing key and a stored empty string both read as empty, and both make the built-in
        // literal below the answer.
        String stored = PrefsStore.getPrefs().getString("wjregister_country_code_list", "");
        String countryCodes = stored;
        if (TextUtils.isEmpty(stored)) {
            // built-in default list, persisted below when nothing was stored yet
            countryCodes = "{\"*\":[{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"},{\"新加坡\":\"65\"},{\"马来西亚\":\"60\"},{\"澳大利亚\":\"61\"},{\"加拿大\":\"1\"},{\"美国\":\"1\"},{\"新西兰\":\"64\"},{\"日本\":\"81\"},{\"韩国\":\"82\"}],\"A\":[{\"阿尔巴尼亚\":\"355\"},{\"阿尔及利亚\":\"213\"},{\"阿富汗\":\"93\"},{\"阿根廷\":\"54\"},{\"爱尔兰\":\"353\"},{\"埃及\":\"20\"},{\"爱沙尼亚\":\"372\"},{\"埃塞俄比亚\":\"251\"},{\"阿联酋\":\"971\"},{\"阿鲁巴\":\"297\"},{\"阿曼\":\"968\"},{\"安道尔\":\"376\"},{\"安哥拉\":\"244\"},{\"安圭拉\":\"1264\"},{\"安提瓜和巴布达\":\"1268\"},{\"澳大利亚\":\"61\"},{\"奥地利\":\"43\"},{\"阿塞拜疆\":\"994\"}],\"B\":[{\"巴巴多斯\":\"1268\"},{\"巴布亚新几内亚\":\"675\"},{\"巴哈马\":\"1242\"},{\"白俄罗斯\":\"375\"},{\"百慕大三角\":\"1441\"},{\"巴基斯坦\":\"92\"},{\"巴拉圭\":\"595\"},{\"巴林\":\"973\"},{\"巴拿马\":\"507\"},{\"保加利亚\":\"359\"},{\"巴西\":\"55\"},{\"贝宁\":\"229\"},{\"比利时\":\"32\"},{\"冰岛\":\"354\"},{\"博茨瓦纳\":\"267\"},{\"波多黎各\":\"1787\"},{\"波兰\":\"48\"},{\"玻利维亚\":\"591\"},{\"伯利兹\":\"501\"},{\"波斯尼亚和黑塞哥维那\":\"387\"},{\"不丹\":\"975\"},{\"布基纳法索\":\"226\"},{\"布隆迪\":\"257\"}],\"C\":[{\"赤道几内亚\":\"240\"}],\"D\":[{\"丹麦\":\"45\"},{\"德国\":\"49\"},{\"东帝汶\":\"670\"},{\"多哥\":\"228\"},{\"多米尼加共和国\":\"1767\"}],\"E\":[{\"厄立特里亚\":\"291\"},{\"俄罗斯\":\"7\"}],\"F\":[{\"法国\":\"33\"},{\"法罗群岛\":\"298\"},{\"法属圭亚那\":\"594\"},{\"斐济群岛\":\"679\"},{\"菲律宾\":\"63\"},{\"芬兰\":\"358\"},{\"佛得角\":\"238\"}],\"G\":[{\"冈比亚\":\"220\"},{\"格陵兰\":\"299\"},{\"格林纳达\":\"1473\"},{\"格鲁吉亚\":\"995\"},{\"哥伦比亚\":\"57\"},{\"哥斯达黎加\":\"506\"},{\"瓜德罗普\":\"590\"},{\"关岛\":\"1671\"},{\"古巴\":\"53\"},{\"圭亚那\":\"592\"}],\"H\":[{\"韩国\":\"82\"},{\"海地\":\"509\"},{\"哈萨克斯坦\":\"7\"},{\"黑山\":\"382\"},{\"荷兰\":\"31\"},{\"洪都拉斯\":\"504\"}],\"J\":[{\"加纳\":\"233\"},{\"加拿大\":\"1\"},{\"柬埔寨\":\"855\"},{\"加蓬\":\"241\"},{\"吉布提\":\"253\"},{\"捷克\":\"420\"},{\"吉尔吉斯斯坦\":\"996\"},{\"津巴布韦\":\"263\"},{\"几内亚\":\"224\"},{\"几内亚比绍\":\"245\"}],\"K\":[{\"开曼群岛\":\"1345\"},{\"喀麦隆\":\"237\"},{\"卡塔尔\":\"974\"},{\"克罗地亚\":\"385\"},{\"科摩罗\":\"269\"},{\"肯尼亚\":\"254\"},{\"科特迪瓦\":\"225\"},{\"科威特\":\"965\"},{\"库克群岛\":\"682\"}],\"L\":[{\"莱索托\":\"266\"},{\"老挝\":\"856\"},{\"拉脱维亚\":\"371\"},{\"黎巴嫩\":\"961\"},{\"利比里亚\":\"231\"},{\"利比亚\":\"218\"},{\"列支敦士登\":\"4175\"},{\"立陶宛\":\"370\"},{\"罗马尼亚\":\"40\"},{\"卢森堡\":\"352\"},{\"卢旺达\":\"250\"}],\"M\":[{\"马达加斯加\":\"261\"},{\"马尔代夫\":\"960\"},{\"马耳他\":\"356\"},{\"马来西亚\":\"60\"},{\"马拉维\":\"265\"},{\"马里\":\"223\"},{\"毛里求斯\":\"230\"},{\"毛里塔尼亚\":\"222\"},{\"马其顿\":\"389\"},{\"马提尼克\":\"596\"},{\"美国\":\"1\"},{\"美属萨摩亚\":\"684\"},{\"美属维尔京群岛\":\"1340\"},{\"蒙古\":\"976\"},{\"孟加拉\":\"880\"},{\"蒙特塞拉特\":\"1664\"},{\"密克罗尼西亚\":\"691\"},{\"秘鲁\":\"51\"},{\"摩尔多瓦\":\"373\"},{\"摩洛哥\":\"212\"},{\"摩纳哥\":\"377\"},{\"莫桑比克\":\"258\"},{\"墨西哥\":\"52\"}],\"N\":[{\"纳米比亚\":\"0264\"},{\"南非\":\"27\"},{\"厄瓜多尔\":\"593\"},{\"南苏丹\":\"211\"},{\"尼泊尔\":\"977\"},{\"尼加拉瓜\":\"505\"},{\"尼日尔\":\"227\"},{\"尼日利亚\":\"234\"},{\"挪威\":\"47\"}],\"P\":[{\"帕劳\":\"680\"},{\"葡萄牙\":\"351\"}],\"R\":[{\"日本\":\"81\"},{\"瑞典\":\"46\"},{\"瑞士\":\"41\"}],\"S\":[{\"萨尔瓦多\":\"503\"},{\"塞尔维亚\":\"381\"},{\"塞拉利昂\":\"232\"},{\"塞内加尔\":\"221\"},{\"塞浦路斯\":\"357\"},{\"塞舌尔\":\"248\"},{\"萨摩亚\":\"685\"},{\"沙特阿拉伯\":\"966\"},{\"圣多美和普林西比\":\"239\"},{\"圣基茨和尼维斯\":\"1869\"},{\"圣卢西亚\":\"1758\"},{\"圣马力诺\":\"378\"},{\"圣文森特和格林纳丁斯\":\"1784\"},{\"斯里兰卡\":\"94\"},{\"斯洛伐克\":\"421\"},{\"斯洛文尼亚\":\"386\"},{\"斯威士兰\":\"0268\"},{\"苏丹\":\"249\"},{\"苏里南\":\"597\"},{\"所罗门群岛\":\"677\"},{\"索马里\":\"252\"}],\"T\":[{\"泰国\":\"66\"},{\"汤加\":\"676\"},{\"坦桑尼亚\":\"255\"},{\"塔吉克斯坦\":\"992\"},{\"特克斯和凯科斯群岛\":\"1649\"},{\"特立尼达和多巴哥\":\"1868\"},{\"土耳其\":\"90\"},{\"突尼斯\":\"216\"},{\"图瓦卢\":\"688\"}],\"W\":[{\"瓦努阿图\":\"678\"},{\"危地马拉\":\"502\"},{\"委内瑞拉\":\"58\"},{\"文莱\":\"673\"},{\"乌干达\":\"256\"},{\"乌克兰\":\"380\"},{\"乌拉圭\":\"598\"},{\"乌兹别克斯坦\":\"998\"}],\"X\":[{\"西班牙\":\"34\"},{\"希腊\":\"30\"},{\"新加坡\":\"65\"},{\"新喀里多尼亚\":\"687\"},{\"新西兰\":\"64\"},{\"匈牙利\":\"36\"},{\"叙利亚\":\"963\"}],\"Y\":[{\"牙买加\":\"1876\"},{\"亚美尼亚\":\"374\"},{\"也门\":\"967\"},{\"意大利\":\"39\"},{\"伊拉克\":\"964\"},{\"伊朗\":\"98\"},{\"印度\":\"91\"},{\"印度尼西亚\":\"62\"},{\"英国\":\"44\"},{\"英属维尔京群岛\":\"1284\"},{\"以色列\":\"972\"},{\"约旦\":\"962\"},{\"越南\":\"84\"}],\"Z\":[{\"赞比亚\":\"260\"},{\"乍得\":\"235\"},{\"智利\":\"56\"},{\"中非\":\"236\"},{\"中国\":\"86\"},{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"}]}";
        }
        // A write happens only when the default was substituted, because stored and countryCodes
        // differ exactly in that case. An existing non-empty list is never rewritten here.
        // commit() writes synchronously before the callback is invoked.
        if (!TextUtils.equals(stored, countryCodes)) {
            PrefsStore.getEditor().putString("wjregister_country_code_list", countryCodes).commit();
        }
        // The callback always gets onSuccessHandleInner with the JSON text. Callers that arrive
        // through notifyDataFail after a failed fetch therefore still see a success carrying the
        // stored or default list.
        SuccessResult successResult = new SuccessResult();
        successResult.setStrVal(countryCodes);
        callback.onSuccessHandleInner(successResult);
    }

    /**
     * Decodes bodyHex with errorMsg as the second argument, the same response-then-key order as
     * the other handlers. On success it saves the login TLVs with sInPacket as the account and
     * reports under (11, 2). Server outcomes are reported with sInPacket attached, and local
     * failures report -2 without it.
     */
    private void handleTlvResponse(String sInPacket, String bodyHex, String errorMsg, OnCommonCallback callback) {
        try {
            byte[] responseData = PacketCodec.decode(bodyHex, errorMsg);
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
            byte resultCode = header.getResult();
            if (resultCode == 0) {
                // The credential check below reads the state that this call leaves behind.
                saveLoginInfo(tlvMap, sInPacket);
                if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResultWithAccount(sInPacket, resultCode, (short) 11, (short) 2);
                    return;
                } else {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    reportResult((byte) -2, (short) 11, (short) 2);
                    return;
                }
            }
            ErrorTlv errorTlv = tlvMap.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, resultCode, errorTlv);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResultWithAccount(sInPacket, resultCode, (short) 11, (short) 2);
        } catch (Exception e) {
            // A thrown exception gives the generic FailResult, not error -102, and reports -2
            // under (11, 2).
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 11, (short) 2);
        }
    }

    /**
     * A status-only handler. A zero result means success with no payload and nothing is saved.
     * Every outcome is reported under (3, 1), the header pair CheckA2 sends.
     */
    private void handleTlvStatusResponse(String bodyHex, String errorMsg, OnCommonCallback callback) {
        try {
            byte[] responseData = PacketCodec.decode(bodyHex, errorMsg);
            if (responseData.length < 31) {
                handleShortResponse(responseData);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                    return;
                }
                return;
            }
            PacketParser parser = new PacketParser(responseData);
            byte resultCode = parser.getHeader().getResult();
            TlvMap tlvMap = parser.getTlvMap();
            // The TLV map is read only on the failure branch, for the ErrorTlv.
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
     * Packs the logged-in pin, the client's app id and the token bytes from the reply into one
     * buffer, then Base64-URL-encodes it, and hands the result to the callback with the reply's
     * URL. Outcomes are reported under (2, 9), reqJumpToken's header pair.
     */
    private void handleJumpTokenResponse(String bodyHex, String errorMsg, OnDataCallback<ReqJumpTokenResp> callback) {
        try {
            byte[] responseData = PacketCodec.decode(bodyHex, errorMsg);
            if (responseData.length < 31) {
                handleShortResponse(responseData);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                    return;
                }
                return;
            }
            PacketParser parser = new PacketParser(responseData);
            byte resultCode = parser.getHeader().getResult();
            TlvMap tlvMap = parser.getTlvMap();
            // The pin and the app id are read before the result is checked. An exception from
            // either call therefore sends even a server failure down the catch path with a generic
            // FailResult.
            String pin = getPin();
            short dwAppID = AppContextHolder.getClientInfo().getDwAppID();
            if (resultCode == 0) {
                TokenTlv tokenTlv = tlvMap.getTokenTlv();
                // getUrlTlv() is used without a null check. A success reply lacking the URL TLV
                // throws, and the caller gets the generic FailResult with a -2 report.
                String url = tlvMap.getUrlTlv().getUrl();
                String token;
                // token layout: pin length + pin bytes, app id, token length + token bytes
                if (pin == null || pin.equals("")) {
                    // With no pin the layout is a zero length, the app id, the token length and
                    // the token, that is 2 + 2 + 2 + n bytes, so a 16-byte token gives 22 bytes.
                    // ByteBuffer writes the shorts big-endian by default.
                    ByteBuffer allocate = ByteBuffer.allocate(256);
                    allocate.putShort((short) 0);
                    allocate.putShort(dwAppID);
                    allocate.putShort((short) tokenTlv.getTokenBytes().length);
                    allocate.put(tokenTlv.getTokenBytes());
                    ((Buffer) allocate).flip();
                    // flip() sets the limit to the bytes actually written, so bArr is exactly the
                    // used prefix and not all 256 bytes. The clear() afterwards only resets a
                    // buffer that is discarded anyway.
                    byte[] bArr = new byte[allocate.limit()];
                    allocate.get(bArr);
                    ((Buffer) allocate).clear();
                    token = Base64Util.encodeUrl(bArr);
                } else {
                    // Example with pin "ab", a two-byte app id and a 3-byte token: 00 02 61 62,
                    // then the app id, then 00 03 and the token, 11 bytes in all. If the total
                    // exceeds 256, put throws BufferOverflowException, which ends in the catch
                    // block.
                    ByteBuffer allocate2 = ByteBuffer.allocate(256);
                    // getBytes() uses the platform default charset, so the length written before
                    // the pin is a byte count, not a character count.
                    byte[] bytes = pin.getBytes();
                    allocate2.putShort((short) bytes.length);
                    allocate2.put(bytes);
                    allocate2.putShort(dwAppID);
                    allocate2.putShort((short) tokenTlv.getTokenBytes().length);
                    allocate2.put(tokenTlv.getTokenBytes());
                    ((Buffer) allocate2).flip();
                    byte[] bArr = new byte[allocate2.limit()];
                    allocate2.get(bArr);
                    ((Buffer) allocate2).clear();
                    token = Base64Util.encodeUrl(bArr);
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

    /**
     * Static counterpart used by handleTicketResult(helper, ...) for the (11, 2) phone-number
     * login reply. sReqUrl receives the phone number, sSecretKey the response and sReqData the
     * key, so decode still gets the response and then the key. On success the login state is saved
     * with the phone number as the account.
     */
    static void handleLoginResultType2(WJLoginHelper helper, final String sReqUrl, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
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
            byte retCode = header.getResult();
            if (retCode == 0) {
                // The helper argument stands in for this, so saving and the credential checks go
                // through the instance the caller passed.
                helper.saveLoginInfo(tlvMap, sReqUrl);
                // The check is inverted and returns early, so onSuccessHandleInner is reached only
                // when both A2 and the pin are non-empty after saving.
                if (TextUtils.isEmpty(helper.getA2()) || TextUtils.isEmpty(helper.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory.create(-102));
                    }
                    // This path reports -2 through reportResult, without the request URL, while
                    // server outcomes go through reportResultWithAccount.
                    helper.reportResult((byte) -2, (short) 11, (short) 2);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                helper.reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 2);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 2);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 11, (short) 2);
        }
    }

    /**
     * Reached through access$13500 with the response as sSecretKey and the key as sReqData. This
     * status-only handler saves nothing and reports under (3, 1), the pair CheckA2 sends.
     */
    static void handleCommonResult(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            if (resultBytes.length < 31) {
                helper.handleShortResponse(resultBytes);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                final PacketParser packetParser = new PacketParser(resultBytes);
                final byte retCode = packetParser.getHeader().getResult();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    // Success reports the server's 0. A short reply skips reporting entirely and
                    // only reaches handleShortResponse and the -102 callback.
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
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 3, (short) 1);
        }
    }

    /**
     * Reached through access$13600. It builds the same jump token layout as
     * handleJumpTokenResponse and reports under (2, 9).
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
                final byte retCode = packetParser.getHeader().getResult();
                final TlvMap tlvMap = packetParser.getTlvMap();
                // The pin embedded in the token is the helper's saved login pin, not the pin
                // argument that reqJumpToken writes into its request.
                String pin = helper.getPin();
                short dwAppID = AppContextHolder.getClientInfo().getDwAppID();
                if (retCode == 0) {
                    final TokenTlv tokenTlv = tlvMap.getTokenTlv();
                    // As in the instance version, a success reply without a URL TLV throws here
                    // and the caller gets the generic FailResult.
                    String url = tlvMap.getUrlTlv().getUrl();
                    String token;
                    // token layout: pin length + pin (length 0 without pin), app id, token data length + token data
                    if (pin != null && pin != String.valueOf("")) {
                        // Example: pin "ab", a two-byte app id and a 3-byte token give 00 02 61
                        // 62, the app id, 00 03 and the token, 11 bytes, and Base64Util.encodeUrl
                        // turns those into the token string. The 256-byte buffer bounds pin plus
                        // token at 250 bytes.
                        ByteBuffer buffer = ByteBuffer.allocate(256);
                        byte[] bytes = pin.getBytes();
                        buffer.putShort((short) bytes.length);
                        buffer.put(bytes);
                        buffer.putShort(dwAppID);
                        buffer.putShort((short) tokenTlv.getTokenBytes().length);
                        buffer.put(tokenTlv.getTokenBytes());
                        ((Buffer) buffer).flip();
                        byte[] tokenBytes = new byte[buffer.limit()];
                        buffer.get(tokenBytes);
                        ((Buffer) buffer).clear();
                        token = Base64Util.encodeUrl(tokenBytes);
                    } else {
                        // The pin-less layout writes a zero length and no pin bytes, so the token
                        // bytes start at offset 6.
                        ByteBuffer buffer = ByteBuffer.allocate(256);
                        buffer.putShort((short) 0);
                        buffer.putShort(dwAppID);
                        buffer.putShort((short) tokenTlv.getTokenBytes().length);
                        buffer.put(tokenTlv.getTokenBytes());
                        ((Buffer) buffer).flip();
                        byte[] tokenBytes = new byte[buffer.limit()];
                        buffer.get(tokenBytes);
                        ((Buffer) buffer).clear();
                        token = Base64Util.encodeUrl(tokenBytes);
                    }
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
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 2, (short) 9);
        }
    }

    // ------------------- 登录 -------------------
    private void handleLoginResult(final String sReqUrl, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        // Instance twin of handleLoginResultStatic for the (11, 3) reply. sReqUrl is saved as the
        // account, and the decode arguments follow the response-then-key order.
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
            byte retCode = header.getResult();
            if (retCode == 0) {
                // Saving happens first, and the inverted credential check then decides between the
                // early error return and success.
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
                reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 3);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 3);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createFailResult());
            }
            // A thrown exception gives the generic FailResult and a -2 report under (11, 3).
            reportResult((byte) -2, (short) 11, (short) 3);
        }
    }

    // ------------------- 拉起登录 -------------------
    private void handleJumpResult(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        // Handles the (5, 1) reply, the pair wxLogin sends. On success it saves login and extra
        // data with no account. On failure it attaches jump details built from the token and
        // extra-tips TLVs.
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            // There is no 31-byte check before parsing. A short buffer goes straight to
            // PacketParser, and if parsing throws, the catch block reports -2 and gives error
            // -102.
            PacketParser packetParser = new PacketParser(resultBytes);
            PacketHeader header = packetParser.getHeader();
            byte retCode = header.getResult();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                // The account passed to saveLoginInfo is null on this path. saveExtraInfo then
                // receives the extra TLV as the map returns it.
                saveLoginInfo(tlvMap, null);
                // Both saves run before the credential check, so a reply without A2 or pin still
                // leaves its extra data saved when the -102 error is returned.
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
                // On failure the token and jump TLVs go to createJumpResult, so the caller can
                // receive jump details along with the error.
                failResult.setJumpResult(createJumpResult(tlvMap.getTokenTlv(), tlvMap.getExtraTipsTlv()));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(retCode, (short) 5, (short) 1);
            }
        } catch (Exception e) {
            // Exceptions here reach the caller as error -102, not as a FailResult.
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
            reportResult((byte) -2, (short) 5, (short) 1);
        }
    }

    /**
     * Handles the (4, 7) reply, the pair unBindPhoneNum sends. Success passes the integer from
     * IntTlv in a SuccessResult.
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
                final byte retCode = header.getResult();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        // IntTlv is read only inside the null-callback check. With no callback, a
                        // success reply lacking IntTlv is still reported as 0 rather than
                        // throwing.
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    reportResult(retCode, (short) 4, (short) 7);

                } else {
                    final ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    // On failure IntTlv is optional and is copied into the FailResult only when
                    // present.
                    final IntTlv itnTlv = tlvMap.getIntTlv();
                    final FailResult failResult = new FailResult();
                    fillFailResult(failResult, retCode, errorTlv);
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
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 7);
        }
    }

    /**
     * None of the three arguments is used. The report always carries -1 under (3, 1).
     */
    static void reportCommonResultError(WJLoginHelper helper, byte retCode, short subType, short thirdType) {
        helper.reportResult((byte) -1, (short) 3, (short) 1);
    }

    /**
     * Reached through the static handleTlvResponse for the (11, 3) reply that
     * setPasswordForPhoneNumLogin triggers. sReqUrl is the phone number used as the account,
     * sSecretKey the response and sReqData the key.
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
            byte retCode = header.getResult();
            if (retCode == 0) {
                // The credentials are saved through the helper before they are checked, so the
                // check sees this reply's result.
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
                helper.reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 3);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, retCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                helper.reportResultWithAccount(sReqUrl, retCode, (short) 11, (short) 3);
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 11, (short) 3);
        }
    }

    /**
     * Static twin of handleJumpResult for (5, 1), reached through access$13900. Like it, it has no
     * 31-byte check and turns exceptions into error -102.
     */
    static void handleJumpResultStatic(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            // Parsing starts without a length check, so a short buffer is handled only by whatever
            // PacketParser does or throws.
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getResult();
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
                // Failure replies always get a jump result from createJumpResult, whether or not
                // the token and extra-tips TLVs exist.
                failResult.setJumpResult(createJumpResult(tlvMap.getTokenTlv(), tlvMap.getExtraTipsTlv()));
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
     * Static twin of handleIntResult for (4, 7), reached through access$14000.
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
                final byte retCode = packetParser.getHeader().getResult();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        // As in the instance version, IntTlv is needed on success only when there
                        // is a callback to receive its value.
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
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 4, (short) 7);
        }
    }

    /**
     * Handles the (5, 7) reply, the header pair of qqLogin. It follows handleJumpResult step for
     * step, including the missing length check and the -102 error for exceptions.
     */
    private void handleJumpResultType7(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getResult();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                // A null account is saved. The extra TLV is stored before the credential check
                // runs.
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
                // A failure carries a jump result so the caller can receive jump details with the
                // error.
                failResult.setJumpResult(createJumpResult(tlvMap.getTokenTlv(), tlvMap.getExtraTipsTlv()));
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
     * Handles the (4, 4) reply, the header pair of getMessageCode. A success returns the IntTlv
     * value, and a failure copies it into the FailResult when it exists.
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
                final byte retCode = packetParser.getHeader().getResult();
                final TlvMap tlvMap = packetParser.getTlvMap();
                if (retCode == 0) {
                    if (callback != null) {
                        final int status = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(status);
                        callback.onSuccessHandleInner(successResult);
                    }
                    // Success reports 0 under (4, 4), even when there is no callback to receive
                    // the value.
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
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 4);
        }
    }

    /**
     * The arguments are ignored. The report always carries -1 under (2, 9), the jump-token pair.
     */
    static void reportJumpTokenError(WJLoginHelper helper, byte retCode, short subType, short thirdType) {
        helper.reportResult((byte) -1, (short) 2, (short) 9);
    }

    /**
     * Static twin of handleJumpResultType7 for (5, 7), reached through access$14200.
     */
    static void handleJumpResultType7Static(WJLoginHelper helper, final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getResult();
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
                failResult.setJumpResult(createJumpResult(tlvMap.getTokenTlv(), tlvMap.getExtraTipsTlv()));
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
     * Static twin of handleIntResultType4 for (4, 4), reached through access$14300.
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
                final byte retCode = packetParser.getHeader().getResult();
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
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 4, (short) 4);
        }
    }

    // Unlike the other jump handlers, success here does not require A2 and pin to be set.
    private void handleJumpResultType4(final String sSecretKey, final String sReqData, final OnCommonCallback callback) {
        // Handles the (5, 4) reply, the header pair of bindAccountLogin, reached through
        // access$14500. There is no 31-byte check, so any short buffer is left to PacketParser.
        try {
            byte[] resultBytes = PacketCodec.decode(sSecretKey, sReqData);
            PacketParser packetParser = new PacketParser(resultBytes);
            byte retCode = packetParser.getHeader().getResult();
            final TlvMap tlvMap = packetParser.getTlvMap();
            if (retCode == 0) {
                // Login and extra data are saved, and success is reported right away.
                saveLoginInfo(tlvMap, null);
                saveExtraInfo(tlvMap.getExtraTlv());
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(retCode, (short) 5, (short) 4);
            } else {
                // Unlike the other jump handlers, a failure here carries no jump result. Only
                // fillFailResult fills it.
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
            reportResult((byte) -2, (short) 5, (short) 4);
        }
    }

    /**
     * Handles the (7, 1) QR code picture reply for both reqQRCodePicture and refreshQRCodePicture.
     * It is reached through access$14600 and the static handlePicResult.
     */
    private void handleQrCodeRequest(String packetStr, String msg,
                                     OnDataCallback<ReqQRCodeResp> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            // 应答长度不足包头长度
            if (responseByte.length < 31) {
                // A short reply is reported with error -102, and reportResult is not called for
                // it.
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                // businessType and tips only name the (7, 1) pair for the reports. The catch block
                // repeats 7 and 1 as literals, so a change must touch both places.
                int businessType = 7;
                int tips = 1;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                // 获取应答码决定接下来处理逻辑
                byte replyCode = packetHeader.getResult();
                if (replyCode == 0) {
                    // 成功的处理状态上报
                    if (callback != null) {
                        QrCodeKeyTlv qrCodeKeyTlv = tlvMap.getQrCodeKeyTlv();
                        // A missing key TLV becomes an empty key and a missing data TLV becomes
                        // null data. A success callback can therefore carry no usable image.
                        String qrCodeKey = qrCodeKeyTlv == null ? "" : qrCodeKeyTlv.getValue();
                        // getQrCodeDataTlv() is called twice, once for the null test and once for
                        // the value.
                        byte[] qrCodeByte = tlvMap.getQrCodeDataTlv() == null ? null : tlvMap.getQrCodeDataTlv().getValue();
                        ReqQRCodeResp reqQRCodeResp = new ReqQRCodeResp();
                        reqQRCodeResp.setQrCodeKey(qrCodeKey);
                        reqQRCodeResp.setQrCodeData(qrCodeByte);
                        callback.onSuccessHandleInner(reqQRCodeResp);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    // On failure the IntValTlv value, if present, is copied into the FailResult
                    // next to the error details.
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());
                    }
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            // Exceptions give the generic FailResult and a -2 report under (7, 1).
            reportResult((byte) -2, (short) 7, (short) 1);
        }
    }


    /**
     * Handles the (4, 8) image-code check reply, the pair isNeedImageCode sends, and is reached
     * through access$14800. There is no 31-byte check before parsing.
     */
    private void handleCaptchaCheck(String packetStr, String msg,
                                    OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            // A short buffer goes straight to PacketParser. If parsing throws, the catch block
            // reports -2 under (4, 8).
            PacketParser packetParser = new PacketParser(responseByte);
            PacketHeader packetHeader = packetParser.getHeader();
            byte replyCode = packetHeader.getResult();
            int businessType = 4;
            int tips = 8;
            TlvMap tlvMap = packetParser.getTlvMap();
            // Success is passed to the callback only; reportResult is not called for reply code
            // 0 here.
            if (replyCode == 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
            } else if (replyCode == 3){
                // Reply code 3 is handled apart. Its FailResult gets only the picture data, or
                // null when there is no PicDataTlv, and it skips fillFailResult, so its reply code
                // and error fields stay at their defaults.
                if (callback != null) {
                    PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
                    PicDataInfo picDataInfo = picDataTlv == null ? null : toPicDataInfo(picDataTlv);
                    FailResult failResult = new FailResult();
                    failResult.setPicDataInfo(picDataInfo);
                    callback.onFailHandleInner(failResult);
                }
                reportResult(replyCode, (short) businessType, (short) tips);
            } else {
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, replyCode, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(replyCode, (short) businessType, (short) tips);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            // Exceptions give the generic FailResult, and -2 is reported with the same (4, 8) pair
            // written out again as literals.
            reportResult((byte) -2, (short) 4, (short) 8);
        }
    }


    /**
     * Handles the (7, 3) reply sent after a QR code is scanned, the pair of confirmQRCodeScanned,
     * and is reached through the static handleIntResult.
     */
    private void handleQrCodeScanned(String packetStr, String msg,
                                     OnDataCallback<QRCodeScannedResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                int businessType = 7;
                int tips = 3;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getResult();
                // All four optional TLVs are read before the branch, but only the success branch
                // uses them.
                QrCodeTipsTlv qrCodeTipsTlv = tlvMap.getQrCodeTipsTlv();
                ScanTypeTlv scanTypeTlv = tlvMap.getScanTypeTlv();
                ButtonTipTlv buttonTipTlv = tlvMap.getButtonTipTlv();
                UrlTlv urlTlv = tlvMap.getUrlTlv();
                // Reply code 0 takes the success branch; any other reply code takes the failure
                // branch.
                if (replyCode == 0) {
                    String qrCodeScanUrl = urlTlv == null ? "" : urlTlv.getUrl();
                    String qrCodeScannedTips = qrCodeTipsTlv == null ? "" : qrCodeTipsTlv.getTips();
                    String buttonTip = buttonTipTlv == null ? "" : buttonTipTlv.getValue();
                    // Each absent TLV turns into an empty string, or type 0 for the scan type, so
                    // the callback never receives null fields from this method.
                    byte type = scanTypeTlv == null ? 0 : scanTypeTlv.getType();
                    QRCodeScannedResult qrCodeScannedResult = new QRCodeScannedResult();
                    qrCodeScannedResult.setType(type);
                    qrCodeScannedResult.setButtonTip(buttonTip);
                    qrCodeScannedResult.setQrCodeScannedTips(qrCodeScannedTips);
                    qrCodeScannedResult.setUrl(qrCodeScanUrl);
                    if (callback != null) {
                        callback.onSuccessHandleInner(qrCodeScannedResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            // Exceptions report -2 under (7, 3) as literals, which must match the businessType and
            // tips values above.
            reportResult((byte) -2, (short) 7, (short) 3);
        }
    }


    /**
     * Handles the (4, 3) reply, the header pair of checkImageCodeAndPhoneNum, and is reached
     * through access$15100. A failure can carry an int value, picture data and a jump result all
     * together.
     */
    private void handleJumpResponse(String packetStr, String msg,
                                    OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(
                            ErrorFactory.create(-102));
                }
            } else {
                int businessType = 4;
                int tips = 3;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                byte replyCode = packetHeader.getResult();
                TlvMap tlvMap = packetParser.getTlvMap();
                if (replyCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    // Four optional TLVs feed the FailResult. Each one is applied only when
                    // present.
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
                    // A JumpResult exists only when a TokenTlv is present. The URL is attached
                    // only to that object, so a reply with a URL but no token yields a null jump
                    // result.
                    JumpResult jumpResult = null;
                    if (tokenTlv != null) {
                        jumpResult = new JumpResult();
                        // An empty token value leaves the JumpResult without a token, but it still
                        // exists and can receive the URL.
                        if (!TextUtils.isEmpty(tokenTlv.getValue())) {
                            // ByteUtil.parseHexStr2Byte turns the token value into bytes, which
                            // then become a String in the default charset.
                            String strToken = new String(ByteUtil.parseHexStr2Byte(tokenTlv.getValue()));
                            jumpResult.setToken(strToken);
                        }
                    }
                    if (urlTlv != null) {
                        if (jumpResult != null) {
                            jumpResult.setUrl(urlTlv.getUrl());
                        }
                    }
                    failResult.setJumpResult(jumpResult);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            // Exceptions give the generic FailResult and a -2 report under (4, 3).
            reportResult((byte) -2, (short) 4, (short) 3);
        }
    }


    /**
     * Handles the (4, 9) reply of registJumpToM and is reached through the static
     * handleQrCodeRequest. On success the callback gets the ExtraTipsTlv URL as its string value.
     */
    private void handleUrlResponse(String packetStr, String msg,
                                   OnDataCallback<SuccessResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(
                            ErrorFactory.create(-102));
                }
            } else {
                int businessType = 4;
                int tips = 9;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getResult();
                if (replyCode == 0) {
                    // A success reply without ExtraTipsTlv never invokes the callback, although
                    // result 0 is still reported below.
                    ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
                    if (extraTipsTlv != null) {
                        String extraTips = extraTipsTlv.getUrl();
                        if (callback != null) {
                            SuccessResult result = new SuccessResult();
                            result.setStrVal(extraTips);
                            callback.onSuccessHandleInner(result);
                        }
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else if (replyCode == -0x60) {
                    // The reply byte -0x60, which is 0xA0 unsigned, carries a URL in ExtraTipsTlv.
                    // The FailResult gets only that reply code and a JumpResult holding the URL,
                    // and skips fillFailResult. Without the TLV it falls back to the ordinary
                    // error result, built only when a callback exists.
                    ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
                    if (extraTipsTlv != null) {
                        String appealUrl = extraTipsTlv.getUrl();
                        JumpResult jumpResult = new JumpResult();
                        jumpResult.setUrl(appealUrl);
                        FailResult failResult = new FailResult();
                        failResult.setReplyCode((byte) -0x60);
                        attachJumpResult(failResult, jumpResult);
                        if (callback != null) {
                            callback.onFailHandleInner(failResult);
                        }
                    } else if (callback != null) {
                        FailResult failResult = new FailResult();
                        fillFailResult(failResult, replyCode, tlvMap.getErrorTlv());
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 9);
        }
    }


    /**
     * Handles a status-only reply under (4, 5), the pair checkMessageCode sends. It saves nothing,
     * and success carries no data.
     */
    private void handleSimpleResponse(String packetStr, String msg,
                                      OnCommonCallback callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                int businessType = 4;
                int tips = 5;
                PacketParser packetParser = new PacketParser(responseByte);
                byte replyCode = packetParser.getHeader().getResult();
                TlvMap tlvMap = packetParser.getTlvMap();
                if (0 == replyCode) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 4, (short) 5);
        }
    }


    /**
     * Handles the (11, 1) reply, the pair sendMsgCodeForPhoneNumLogin sends. Success returns the
     * IntTlv value, which is read only when a callback exists.
     */
    private void handleIntValResponse(String packetStr, String msg,
                                      OnDataCallback<SuccessResult> callback) {
        try {
            byte[] responseByte = PacketCodec.decode(packetStr, msg);
            if (responseByte.length < 31) {
                handleShortResponse(responseByte);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                int businessType = 11;
                int tips = 1;
                PacketParser packetParser = new PacketParser(responseByte);
                PacketHeader packetHeader = packetParser.getHeader();
                TlvMap tlvMap = packetParser.getTlvMap();
                byte replyCode = packetHeader.getResult();
                if (0 == replyCode) {
                    if (callback != null) {
                        // A success reply without IntTlv throws here when there is a callback, and
                        // the catch then reports -2.
                        int intVal = tlvMap.getIntTlv().getValue();
                        SuccessResult successResult = new SuccessResult();
                        successResult.setIntVal(intVal);
                        callback.onSuccessHandleInner(successResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                } else {
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    IntTlv intTlv = tlvMap.getIntTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, replyCode, errorTlv);
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());

                    }
                    // If both IntValTlv and IntTlv are present, the IntTlv value wins because it
                    // is written second. For example, IntValTlv 5 and IntTlv 7 leave 7.
                    if (intTlv != null) {
                        failResult.setIntVal(intTlv.getValue());
                    }
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(replyCode, (short) businessType, (short) tips);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 11, (short) 1);
        }
    }

    // 传入参数不参与上报，固定以 -1 上报
    static void reportOper4Status8Error(WJLoginHelper helper, byte result, short operId, short operStatus) {
        // (4, 8) is the pair used by isNeedImageCode and by the image-code check reply.
        helper.reportResult((byte) -1, (short) 4, (short) 8);
    }

    /**
     * 通用返回处理
     */
    static void handleMessageCodeResult(WJLoginHelper helper, String action, String response,
                                   OnCommonCallback callback) {
        // Reached through access$15400 with the response as action and the key as response. This
        // status-only (4, 5) handler saves nothing.
        try {
            byte[] packetStream = PacketCodec.decode(action, response);

            // 长度不足的返回包认为是不合法的数据包
            if (packetStream.length < 31) {
                // Packets shorter than 31 bytes are never parsed. The caller only sees error -102,
                // and no reportResult call is made on this path.
                helper.handleShortResponse(packetStream);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                // Server replies of any result are reported under (4, 5), and only the callback
                // method differs between them.
                PacketParser parser = new PacketParser(packetStream);
                byte result = parser.getHeader().getResult();// 返回结果
                TlvMap tlvMap = parser.getTlvMap();
                if (result == 0) {// 成功
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    helper.reportResult(result, (short) 4, (short) 5);
                } else {// 失败
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, result, errorTlv);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(result, (short) 4, (short) 5);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 4, (short) 5);
        }
    }

    /**
     * 返回整型结果的处理
     */
    static void handleIntValResult(WJLoginHelper helper, String action, String response,
                                   OnDataCallback callback) {
        // Reached through the static handleUrlResponse for the (11, 1) reply. The action and
        // response arguments are the response and the key.
        try {
            byte[] packetStream = PacketCodec.decode(action, response);

            // 长度不足的返回包认为是不合法的数据包
            if (packetStream.length < 31) {
                // A short packet is not parsed and is not reported through reportResult. Only
                // handleShortResponse runs and the caller gets error -102.
                helper.handleShortResponse(packetStream);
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
                        // IntTlv is needed on success only when a callback is present.
                        int value = tlvMap.getIntTlv().getValue();
                        SuccessResult sresult = new SuccessResult();
                        sresult.setIntVal(value);
                        callback.onSuccessHandleInner(sresult);
                    }
                    helper.reportResult(result, (short) 11, (short) 1);
                } else {// 失败
                    ErrorTlv errorTlv = tlvMap.getErrorTlv();
                    IntValTlv intValTlv = tlvMap.getIntValTlv();
                    IntTlv intTlv = tlvMap.getIntTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, result, errorTlv);
                    if (intValTlv != null) {
                        failResult.setIntVal(intValTlv.getValue());
                    }
                    // The IntTlv value overrides an IntValTlv value set just above when both
                    // exist.
                    if (intTlv != null) {
                        failResult.setIntVal(intTlv.getValue());
                    }
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(result, (short) 11, (short) 1);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 11, (short) 1);
        }
    }

    /**
     * 登录返回处理
     */
    private void handleLoginResult(String action, String response,
                                   OnCommonCallback callback) {
        // Login reply handler reporting under (7, 2), the header pair verifyQRCode sends. It
        // passes null as the account to saveLoginInfo.
        byte[] packetStream = null;
        PacketParser parser = null;
        PacketHeader header = null;
        TlvMap tlvMap = null;
        try {
            // The first argument is the encrypted response and the second the key, the same order
            // the other handlers pass to decode.
            packetStream = PacketCodec.decode(action, response);
            int responseLen = packetStream.length;

            // 长度不足的返回包认为是不合法的数据包
            if (responseLen < 31) {
                handleShortResponse(packetStream);

                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory
                            .create(-102));
                }
                // Returning here skips reportResult, so a short login response is only recorded
                // through handleShortResponse.
                return;
            }

            parser = new PacketParser(packetStream);
            header = parser.getHeader();
            tlvMap = parser.getTlvMap();
            byte result = header.getResult();// 返回结果
            if (result == 0) {// 成功
                // The A2 and pin check below runs after saveLoginInfo, so it sees the state left
                // once the response TLVs have been handled.
                saveLoginInfo(tlvMap, null);
                if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(result,
                            (short) 7,
                            (short) 2);
                } else {// a2或pin有一个为空时置也视为不合法
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorFactory
                                .create(-102));
                    }
                    reportResult((byte) -2,
                            (short) 7,
                            (short) 2);
                }
            } else {// 失败
                // The failure result is filled from the server's result byte and ErrorTlv. Unlike
                // the success path, saveLoginInfo is not called here.
                ErrorTlv errorTlv = tlvMap.getErrorTlv();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, result, errorTlv);
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                reportResult(result,
                        (short) 7, (short) 2);
            }
        } catch (Exception e) {

            if (callback != null) {
                // Exceptions give the generic FailResult and a -2 report under (7, 2).
                FailResult result = createFailResult();
                callback.onFailHandleInner(result);
            }
            reportResult((byte) -2,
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
        // Stores a fetched country code list with a timestamp and answers the callback with it or
        // with the built-in literal. None of its failure paths report anything; they all answer
        // through loadCountryCodeList.
        byte[] packetStream = null;
        PacketParser parser = null;
        PacketHeader header = null;
        TlvMap tlvMap = null;

        try {
            // No path in this method calls reportResult. Short packets, non-zero results and
            // exceptions all end in notifyDataFail.
            packetStream = PacketCodec.decode(action, response);
            int responseLen = packetStream.length;

            // 长度不足的返回包认为是不合法的数据包
            if (responseLen < 31) {
                handleShortResponse(packetStream);
                notifyDataFail(callback);

            } else {
                parser = new PacketParser(packetStream);
                header = parser.getHeader();
                tlvMap = parser.getTlvMap();
                byte result = header.getResult();
                if (result == 0) {
                    //-----获取国码相关-----
                    CountryCodeTlv ccTlv = tlvMap.getCountryCodeTlv();
                    // ccStr stays empty when the reply has no CountryCodeTlv. In that case nothing
                    // is written to preferences, and the callback gets the literal below.
                    String ccStr = "";
                    if (ccTlv != null) {
                        ccStr = ccTlv.getValue();
                        //存储下接口取到的国码列表
                        Date date = new Date();
                        // The time is stored as epoch milliseconds in decimal text, the form
                        // sendGetCountryCodeList later passes to ErrorFactory.daysSince. It is
                        // committed before the list, with its own commit.
                        PrefsStore.getEditor().putString("wjregister_country_code_list_time", date.getTime() + "").commit();
                        // A present TLV is stored even if its value is empty. The next
                        // sendGetCountryCodeList call treats an empty cached list as a miss and
                        // fetches again.
                        PrefsStore.getEditor().putString("wjregister_country_code_list", ccStr).commit();
                    }
                    if (callback != null) {
                        SuccessResult sresult = new SuccessResult();
                        // The literal is used only for the callback. The preference keeps whatever
                        // the server sent, empty or not.
                        if (TextUtils.isEmpty(ccStr)) {
                            ccStr = "{\"*\":[{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u65e5\u672c\":\"81\"},{\"\u97e9\u56fd\":\"82\"}],\"A\":[{\"\u963f\u5c14\u5df4\u5c3c\u4e9a\":\"355\"},{\"\u963f\u5c14\u53ca\u5229\u4e9a\":\"213\"},{\"\u963f\u5bcc\u6c57\":\"93\"},{\"\u963f\u6839\u5ef7\":\"54\"},{\"\u7231\u5c14\u5170\":\"353\"},{\"\u57c3\u53ca\":\"20\"},{\"\u7231\u6c99\u5c3c\u4e9a\":\"372\"},{\"\u57c3\u585e\u4fc4\u6bd4\u4e9a\":\"251\"},{\"\u963f\u8054\u914b\":\"971\"},{\"\u963f\u9c81\u5df4\":\"297\"},{\"\u963f\u66fc\":\"968\"},{\"\u5b89\u9053\u5c14\":\"376\"},{\"\u5b89\u54e5\u62c9\":\"244\"},{\"\u5b89\u572d\u62c9\":\"1264\"},{\"\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe\":\"1268\"},{\"\u6fb3\u5927\u5229\u4e9a\":\"61\"},{\"\u5965\u5730\u5229\":\"43\"},{\"\u963f\u585e\u62dc\u7586\":\"994\"}],\"B\":[{\"\u5df4\u5df4\u591a\u65af\":\"1268\"},{\"\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a\":\"675\"},{\"\u5df4\u54c8\u9a6c\":\"1242\"},{\"\u767d\u4fc4\u7f57\u65af\":\"375\"},{\"\u767e\u6155\u5927\u4e09\u89d2\":\"1441\"},{\"\u5df4\u57fa\u65af\u5766\":\"92\"},{\"\u5df4\u62c9\u572d\":\"595\"},{\"\u5df4\u6797\":\"973\"},{\"\u5df4\u62ff\u9a6c\":\"507\"},{\"\u4fdd\u52a0\u5229\u4e9a\":\"359\"},{\"\u5df4\u897f\":\"55\"},{\"\u8d1d\u5b81\":\"229\"},{\"\u6bd4\u5229\u65f6\":\"32\"},{\"\u51b0\u5c9b\":\"354\"},{\"\u535a\u8328\u74e6\u7eb3\":\"267\"},{\"\u6ce2\u591a\u9ece\u5404\":\"1787\"},{\"\u6ce2\u5170\":\"48\"},{\"\u73bb\u5229\u7ef4\u4e9a\":\"591\"},{\"\u4f2f\u5229\u5179\":\"501\"},{\"\u6ce2\u65af\u5c3c\u4e9a\u548c\u9ed1\u585e\u54e5\u7ef4\u90a3\":\"387\"},{\"\u4e0d\u4e39\":\"975\"},{\"\u5e03\u57fa\u7eb3\u6cd5\u7d22\":\"226\"},{\"\u5e03\u9686\u8fea\":\"257\"}],\"C\":[{\"\u8d64\u9053\u51e0\u5185\u4e9a\":\"240\"}],\"D\":[{\"\u4e39\u9ea6\":\"45\"},{\"\u5fb7\u56fd\":\"49\"},{\"\u4e1c\u5e1d\u6c76\":\"670\"},{\"\u591a\u54e5\":\"228\"},{\"\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd\":\"1767\"}],\"E\":[{\"\u5384\u7acb\u7279\u91cc\u4e9a\":\"291\"},{\"\u4fc4\u7f57\u65af\":\"7\"}],\"F\":[{\"\u6cd5\u56fd\":\"33\"},{\"\u6cd5\u7f57\u7fa4\u5c9b\":\"298\"},{\"\u6cd5\u5c5e\u572d\u4e9a\u90a3\":\"594\"},{\"\u6590\u6d4e\u7fa4\u5c9b\":\"679\"},{\"\u83f2\u5f8b\u5bbe\":\"63\"},{\"\u82ac\u5170\":\"358\"},{\"\u4f5b\u5f97\u89d2\":\"238\"}],\"G\":[{\"\u5188\u6bd4\u4e9a\":\"220\"},{\"\u683c\u9675\u5170\":\"299\"},{\"\u683c\u6797\u7eb3\u8fbe\":\"1473\"},{\"\u683c\u9c81\u5409\u4e9a\":\"995\"},{\"\u54e5\u4f26\u6bd4\u4e9a\":\"57\"},{\"\u54e5\u65af\u8fbe\u9ece\u52a0\":\"506\"},{\"\u74dc\u5fb7\u7f57\u666e\":\"590\"},{\"\u5173\u5c9b\":\"1671\"},{\"\u53e4\u5df4\":\"53\"},{\"\u572d\u4e9a\u90a3\":\"592\"}],\"H\":[{\"\u97e9\u56fd\":\"82\"},{\"\u6d77\u5730\":\"509\"},{\"\u54c8\u8428\u514b\u65af\u5766\":\"7\"},{\"\u9ed1\u5c71\":\"382\"},{\"\u8377\u5170\":\"31\"},{\"\u6d2a\u90fd\u62c9\u65af\":\"504\"}],\"J\":[{\"\u52a0\u7eb3\":\"233\"},{\"\u52a0\u62ff\u5927\":\"1\"},{\"\u67ec\u57d4\u5be8\":\"855\"},{\"\u52a0\u84ec\":\"241\"},{\"\u5409\u5e03\u63d0\":\"253\"},{\"\u6377\u514b\":\"420\"},{\"\u5409\u5c14\u5409\u65af\u65af\u5766\":\"996\"},{\"\u6d25\u5df4\u5e03\u97e6\":\"263\"},{\"\u51e0\u5185\u4e9a\":\"224\"},{\"\u51e0\u5185\u4e9a\u6bd4\u7ecd\":\"245\"}],\"K\":[{\"\u5f00\u66fc\u7fa4\u5c9b\":\"1345\"},{\"\u5580\u9ea6\u9686\":\"237\"},{\"\u5361\u5854\u5c14\":\"974\"},{\"\u514b\u7f57\u5730\u4e9a\":\"385\"},{\"\u79d1\u6469\u7f57\":\"269\"},{\"\u80af\u5c3c\u4e9a\":\"254\"},{\"\u79d1\u7279\u8fea\u74e6\":\"225\"},{\"\u79d1\u5a01\u7279\":\"965\"},{\"\u5e93\u514b\u7fa4\u5c9b\":\"682\"}],\"L\":[{\"\u83b1\u7d22\u6258\":\"266\"},{\"\u8001\u631d\":\"856\"},{\"\u62c9\u8131\u7ef4\u4e9a\":\"371\"},{\"\u9ece\u5df4\u5ae9\":\"961\"},{\"\u5229\u6bd4\u91cc\u4e9a\":\"231\"},{\"\u5229\u6bd4\u4e9a\":\"218\"},{\"\u5217\u652f\u6566\u58eb\u767b\":\"4175\"},{\"\u7acb\u9676\u5b9b\":\"370\"},{\"\u7f57\u9a6c\u5c3c\u4e9a\":\"40\"},{\"\u5362\u68ee\u5821\":\"352\"},{\"\u5362\u65fa\u8fbe\":\"250\"}],\"M\":[{\"\u9a6c\u8fbe\u52a0\u65af\u52a0\":\"261\"},{\"\u9a6c\u5c14\u4ee3\u592b\":\"960\"},{\"\u9a6c\u8033\u4ed6\":\"356\"},{\"\u9a6c\u6765\u897f\u4e9a\":\"60\"},{\"\u9a6c\u62c9\u7ef4\":\"265\"},{\"\u9a6c\u91cc\":\"223\"},{\"\u6bdb\u91cc\u6c42\u65af\":\"230\"},{\"\u6bdb\u91cc\u5854\u5c3c\u4e9a\":\"222\"},{\"\u9a6c\u5176\u987f\":\"389\"},{\"\u9a6c\u63d0\u5c3c\u514b\":\"596\"},{\"\u7f8e\u56fd\":\"1\"},{\"\u7f8e\u5c5e\u8428\u6469\u4e9a\":\"684\"},{\"\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1340\"},{\"\u8499\u53e4\":\"976\"},{\"\u5b5f\u52a0\u62c9\":\"880\"},{\"\u8499\u7279\u585e\u62c9\u7279\":\"1664\"},{\"\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a\":\"691\"},{\"\u79d8\u9c81\":\"51\"},{\"\u6469\u5c14\u591a\u74e6\":\"373\"},{\"\u6469\u6d1b\u54e5\":\"212\"},{\"\u6469\u7eb3\u54e5\":\"377\"},{\"\u83ab\u6851\u6bd4\u514b\":\"258\"},{\"\u58a8\u897f\u54e5\":\"52\"}],\"N\":[{\"\u7eb3\u7c73\u6bd4\u4e9a\":\"0264\"},{\"\u5357\u975e\":\"27\"},{\"\u5384\u74dc\u591a\u5c14\":\"593\"},{\"\u5357\u82cf\u4e39\":\"211\"},{\"\u5c3c\u6cca\u5c14\":\"977\"},{\"\u5c3c\u52a0\u62c9\u74dc\":\"505\"},{\"\u5c3c\u65e5\u5c14\":\"227\"},{\"\u5c3c\u65e5\u5229\u4e9a\":\"234\"},{\"\u632a\u5a01\":\"47\"}],\"P\":[{\"\u5e15\u52b3\":\"680\"},{\"\u8461\u8404\u7259\":\"351\"}],\"R\":[{\"\u65e5\u672c\":\"81\"},{\"\u745e\u5178\":\"46\"},{\"\u745e\u58eb\":\"41\"}],\"S\":[{\"\u8428\u5c14\u74e6\u591a\":\"503\"},{\"\u585e\u5c14\u7ef4\u4e9a\":\"381\"},{\"\u585e\u62c9\u5229\u6602\":\"232\"},{\"\u585e\u5185\u52a0\u5c14\":\"221\"},{\"\u585e\u6d66\u8def\u65af\":\"357\"},{\"\u585e\u820c\u5c14\":\"248\"},{\"\u8428\u6469\u4e9a\":\"685\"},{\"\u6c99\u7279\u963f\u62c9\u4f2f\":\"966\"},{\"\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4\":\"239\"},{\"\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af\":\"1869\"},{\"\u5723\u5362\u897f\u4e9a\":\"1758\"},{\"\u5723\u9a6c\u529b\u8bfa\":\"378\"},{\"\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af\":\"1784\"},{\"\u65af\u91cc\u5170\u5361\":\"94\"},{\"\u65af\u6d1b\u4f10\u514b\":\"421\"},{\"\u65af\u6d1b\u6587\u5c3c\u4e9a\":\"386\"},{\"\u65af\u5a01\u58eb\u5170\":\"0268\"},{\"\u82cf\u4e39\":\"249\"},{\"\u82cf\u91cc\u5357\":\"597\"},{\"\u6240\u7f57\u95e8\u7fa4\u5c9b\":\"677\"},{\"\u7d22\u9a6c\u91cc\":\"252\"}],\"T\":[{\"\u6cf0\u56fd\":\"66\"},{\"\u6c64\u52a0\":\"676\"},{\"\u5766\u6851\u5c3c\u4e9a\":\"255\"},{\"\u5854\u5409\u514b\u65af\u5766\":\"992\"},{\"\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af\u7fa4\u5c9b\":\"1649\"},{\"\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5\":\"1868\"},{\"\u571f\u8033\u5176\":\"90\"},{\"\u7a81\u5c3c\u65af\":\"216\"},{\"\u56fe\u74e6\u5362\":\"688\"}],\"W\":[{\"\u74e6\u52aa\u963f\u56fe\":\"678\"},{\"\u5371\u5730\u9a6c\u62c9\":\"502\"},{\"\u59d4\u5185\u745e\u62c9\":\"58\"},{\"\u6587\u83b1\":\"673\"},{\"\u4e4c\u5e72\u8fbe\":\"256\"},{\"\u4e4c\u514b\u5170\":\"380\"},{\"\u4e4c\u62c9\u572d\":\"598\"},{\"\u4e4c\u5179\u522b\u514b\u65af\u5766\":\"998\"}],\"X\":[{\"\u897f\u73ed\u7259\":\"34\"},{\"\u5e0c\u814a\":\"30\"},{\"\u65b0\u52a0\u5761\":\"65\"},{\"\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a\":\"687\"},{\"\u65b0\u897f\u5170\":\"64\"},{\"\u5308\u7259\u5229\":\"36\"},{\"\u53d9\u5229\u4e9a\":\"963\"}],\"Y\":[{\"\u7259\u4e70\u52a0\":\"1876\"},{\"\u4e9a\u7f8e\u5c3c\u4e9a\":\"374\"},{\"\u4e5f\u95e8\":\"967\"},{\"\u610f\u5927\u5229\":\"39\"},{\"\u4f0a\u62c9\u514b\":\"964\"},{\"\u4f0a\u6717\":\"98\"},{\"\u5370\u5ea6\":\"91\"},{\"\u5370\u5ea6\u5c3c\u897f\u4e9a\":\"62\"},{\"\u82f1\u56fd\":\"44\"},{\"\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b\":\"1284\"},{\"\u4ee5\u8272\u5217\":\"972\"},{\"\u7ea6\u65e6\":\"962\"},{\"\u8d8a\u5357\":\"84\"}],\"Z\":[{\"\u8d5e\u6bd4\u4e9a\":\"260\"},{\"\u4e4d\u5f97\":\"235\"},{\"\u667a\u5229\":\"56\"},{\"\u4e2d\u975e\":\"236\"},{\"\u4e2d\u56fd\":\"86\"},{\"\u4e2d\u56fd\u6fb3\u95e8\":\"853\"},{\"\u4e2d\u56fd\u53f0\u6e7e\":\"886\"},{\"\u4e2d\u56fd\u9999\u6e2f\":\"852\"}]}";
                        }
                        sresult.setStrVal(ccStr);
                        callback.onSuccessHandleInner(sresult);
                    }
                } else {
                    // A non-zero result gives the caller nothing beyond notifyDataFail. The
                    // response's ErrorTlv is not read here.
                    notifyDataFail(callback);
                }
            }
        } catch (Exception e) {
            // A thrown exception also ends in notifyDataFail, which answers with the stored or
            // default list as a success.
            notifyDataFail(callback);
        }
    }

    // 传入参数不参与上报，固定以 -1 上报
    static void reportOper4Status3Error(WJLoginHelper helper, byte result, short operId, short operStatus) {
        // (4, 3) is the header pair of checkImageCodeAndPhoneNum.
        helper.reportResult((byte) -1, (short) 4, (short) 3);
    }

    /**
     * Reached through the static handleSimpleResult for the (7, 2) reply of verifyQRCode. mToken
     * carries the response and sId the key.
     */
    static void handleConfirmLoginResponse(WJLoginHelper helper, String mToken, String sId, OnCommonCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            // a buffer shorter than a full packet carries only an error
            if (buffer.length < 31) {
                helper.handleShortResponse(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResult();
                if (resCode == 0) {
                    // The login state is saved with no account before the A2 and pin check.
                    helper.saveLoginInfo(map, null);
                    // Both values must be non-empty after saving. Otherwise the caller gets error
                    // -102 and -2 is reported in place of 0.
                    if (!TextUtils.isEmpty(helper.getA2()) && !TextUtils.isEmpty(helper.getPin())) {
                        if (callback != null) {
                            callback.onSuccessHandleInner();
                        }
                        helper.reportResult(resCode, (short) 7, (short) 2);
                    } else {
                        if (callback != null) {
                            callback.onErrorHandleInner(ErrorFactory.create(-102));
                        }
                        helper.reportResult((byte) -2, (short) 7, (short) 2);
                    }
                } else {
                    ErrorTlv et = map.getErrorTlv();
                    FailResult failResult = new FailResult();
                    fillFailResult(failResult, resCode, et);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    helper.reportResult(resCode, (short) 7, (short) 2);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 7, (short) 2);
        }
    }

    /**
     * Static version of handleCountryCodes, reached through access$15800. It shares the same
     * storage keys and the same built-in fallback.
     */
    static void handleCountryCodeResponse(WJLoginHelper helper, String mToken, String sId, OnDataCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                helper.handleShortResponse(buffer);
                notifyDataFail(callback);
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                // Any non-zero result skips the ErrorTlv and goes to notifyDataFail.
                if (header.getResult() == 0) {
                    CountryCodeTlv tlv = map.getCountryCodeTlv();
                    String countryCodes = "";
                    if (tlv != null) {
                        // The TLV value is stored as is, after a timestamp in epoch milliseconds,
                        // each with its own synchronous commit.
                        countryCodes = tlv.getValue();
                        Date date = new Date();
                        PrefsStore.getEditor().putString("wjregister_country_code_list_time", "" + date.getTime())
                                .commit();
                        PrefsStore.getEditor().putString("wjregister_country_code_list", countryCodes).commit();
                    }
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
            // Exceptions also answer with the stored or built-in list through notifyDataFail.
            notifyDataFail(callback);
        }
    }

    /**
     * Handles the (7, 4) reply of confirmQRCodeLogined. Success carries no data and saves nothing.
     * A failure attaches a QRCodeScannedResult holding the reply's tips and scan type.
     */
    private void checkQrCodeScanned(String mToken, String sId, OnCommonCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                handleShortResponse(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResult();
                if (resCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(resCode, (short) 7, (short) 4);
                } else {
                    // These lines do the same as toScannedResult, and absent TLVs leave default
                    // fields.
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
                    // The scan result is attached even when both of its TLVs are absent, so
                    // failure callers always get a non-null QRCodeScannedResult from this path.
                    failResult.setQrCodeScannedResult(scannedResult);
                    if (callback != null) {
                        callback.onFailHandleInner(failResult);
                    }
                    reportResult(resCode, (short) 7, (short) 4);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 7, (short) 4);
        }
    }

    /**
     * Every argument is ignored. The report always carries -1 under (4, 5).
     */
    static void reportLocalError(WJLoginHelper helper, byte resCode, short interfaceId, short type) {
        helper.reportResult((byte) -1, (short) 4, (short) 5);
    }

    /**
     * Static twin of checkQrCodeScanned, reached through the static handleCommonResponse for the
     * (7, 4) reply.
     */
    static void handleQrCodeScannedResponse(WJLoginHelper helper, String mToken, String sId, OnCommonCallback callback) {
        try {
            byte[] buffer = PacketCodec.decode(mToken, sId);
            if (buffer.length < 31) {
                helper.handleShortResponse(buffer);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(buffer);
                PacketHeader header = parser.getHeader();
                TlvMap map = parser.getTlvMap();
                byte resCode = header.getResult();
                if (resCode == 0) {
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    helper.reportResult(resCode, (short) 7, (short) 4);
                } else {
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
                    helper.reportResult(resCode, (short) 7, (short) 4);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createFailResult());
            }
            helper.reportResult((byte) -2, (short) 7, (short) 4);
        }
    }

    /**
     * 解析服务端返回的通用结果
     *
     */
    private void handleCommonResponse(String data, String key, OnCommonCallback callback) {
        // Handles the (2, 12) reply of h5BackToApp, reached through the static
        // handleJumpAuthResult. Success saves the login TLVs with no account.
        try {
            byte[] decrypted = PacketCodec.decode(data, key);
            // 返回数据过短，无法解析
            if (decrypted.length < 31) {
                handleShortResponse(decrypted);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorFactory.create(-102));
                }
            } else {
                PacketParser parser = new PacketParser(decrypted);
                PacketHeader header = parser.getHeader();
                TlvMap tlvs = parser.getTlvMap();
                byte resultCode = header.getResult();
                if (resultCode == 0) {
                    // Unlike the other login handlers, success here does not check that A2 and pin
                    // are non-empty after saving.
                    saveLoginInfo(tlvs, null);
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                    reportResult(resultCode, (short) 2, (short) 12);
                } else {
                    ErrorTlv errorTlv = tlvs.getErrorTlv();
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
                callback.onFailHandleInner(createFailResult());
            }
            reportResult((byte) -2, (short) 2, (short) 12);
        }
    }

    /**
     * Checks the stored A2 with the server. The request carries client info, the current A2 and
     * the pin under header pair (3, 1).
     */
    public final void CheckA2(final OnCommonCallback callback) {
        try {
            // The sequence number is incremented before the header is built, so each packet
            // carries a new value.
            requestSequence ++;

            // The order of fields follows the calls: the header first, then client info with
            // device bytes, then A2 and pin.
            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 3, (short) 1,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // getA2() and getPin() are sent as stored, with no null replacement here.
            // reqJumpToken, by contrast, substitutes empty strings.
            PacketFields.putA2(packetProvider, getA2());
            PacketFields.putPin(packetProvider, getPin());

            // requestTime is stamped before the key is generated and before submission.
            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);
            //jni获取密钥
            DecryptorJni.init();
            // Each request gets its own key. It is kept in a local and handed to the response
            // listener, which needs it to decode the reply.
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            // The body is the encrypted packet text from PacketCodec.encrypt, and
            // setEncrypted(true) flags it as such to HttpRequest.
            request.setBody(enDataFromServer);
            // Retry count 2 and the encrypted flag are the same on every applogin_v2 request in
            // this class.
            request.setRetryCount(2);
            request.setEncrypted(true);
            // The listeners are attached after submit() in every request method here.
            request.submit();
            // The response listener receives the helper, the key and the callback. The error
            // listener receives no key because there is nothing to decode.
            request.setResponseListener(new CommonStringForwarderA(this, jniRandomKey, callback));
            request.setErrorListener(new CommonErrorHandlerB(this, callback));
        } catch (Exception e) {
            // Exceptions while building or submitting reach the caller as error -102, and no
            // reportResult call is made for them.
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }

    }

    /**
     * 账号密码登录
     *
     */
    public final void JDLoginWithPassword(final String account, final String pwd,final PicDataInfo picDataInfo, final OnLoginCallback callback) {
        // Password login under header pair (2, 6). The response listener gets the account and the
        // key so the reply can be saved and reported against that account.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 2, (short) 6,
                    AppContextHolder.getClientInfo(), requestSequence));

            // The account and password are written in one field by putAccountPassword, followed by
            // the guid.
            PacketFields.putAccountPassword(packetProvider, account, pwd);
            // The guid, client info, common fields, client extras and channel follow in a fixed
            // order.
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());

            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putCommonFields(packetProvider);
            PacketFields.putClientExtras(packetProvider, AppContextHolder.getClientInfo());
            // A null channel is sent as an empty string, so putChannel always gets a value. The
            // channel is the value set through setDeviceFinger.
            String channel = (AppContextHolder.getChannel() == null) ? "" : AppContextHolder.getChannel();
            PacketFields.putChannel(packetProvider, channel);

            // The image-code fields are added only when a PicDataInfo is passed, such as one a
            // failed (2, 6) reply or refreshImageCode has delivered. Its encrypt key and the
            // user's code are sent together.
            if (picDataInfo != null) {
                PacketFields.putImageCode(packetProvider, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
            }

            //jni获取密钥
            DecryptorJni.init();
            String jniRandomKey = DecryptorJni.jniRandomKey();

            //packetData进行加密
            String enDataFromServer = PacketCodec.encrypt(packetProvider.toByteArray(), jniRandomKey);

            // Here requestTime is stamped after encryption, just before the request is built.
            requestTime = System.currentTimeMillis();
            //URL
            String url = ServerUrls.getUrl("applogin_v2");
            HttpRequest request = new HttpRequest(1, url);

            request.setBody(enDataFromServer);
            request.setRetryCount(2);
            request.setEncrypted(true);


            request.submit();
            // LoginStringForwarder is the only forwarder that receives an OnLoginCallback.
            // access$12900 accepts one where an OnCommonCallback parameter is expected, so the
            // language requires it to be assignable to OnCommonCallback.
            request.setResponseListener(new LoginStringForwarder(this, account, jniRandomKey,callback));
            // The error listener also receives the account, matching access$12700, which reports a
            // result together with an account.
            request.setErrorListener(new LoginErrorHandler(this, callback,account));
        } catch (Exception e) {
            // Local exceptions reach the caller as error -102 without a report.
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }


    /**
     * 账号绑定登陆
     *
     */
    public final void bindAccountLogin(final String account,  final OnCommonCallback callback) {
        // Binds an account under header pair (5, 4), the pair handled by handleJumpResultType4.
        // The packet carries only the bind account and the channel, with no guid or client info.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 5, (short) 4,
                    AppContextHolder.getClientInfo(), requestSequence));

            // A null channel is again sent as an empty string.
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
            request.setEncrypted(true);

            //enDataFromServer
            request.setBody(enDataFromServer);

            request.submit();
            // The key goes to the response listener, which needs it to decode the reply.
            request.setResponseListener(new CommonStringForwarderD(this, jniRandomKey,callback));
            request.setErrorListener(new CommonErrorHandlerE(this, callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 取消扫码登陆
     *
     */
    public final void cancelQRCodeLogined(String token,final OnCommonCallback callback) {
        // Cancels a QR login under header pair (7, 6). The packet carries the guid, client info
        // and the QR token.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 7, (short) 6,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The token is written last, after the guid and the client info.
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
            request.setEncrypted(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.submit();
            // The response listener gets neither the key nor the callback. Only the error listener
            // and the catch block hold the callback.
            request.setResponseListener(new EmptyStringCallback(this));
            request.setErrorListener(new CommonErrorCallbackWithHelperB(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 验证图形验证码以及手机号
     *
     */
    public final void checkImageCodeAndPhoneNum(PicDataInfo picDataInfo, String phoneNumber,String areaCode,
                                          boolean needPicCode,boolean useNewTemplate,final OnCommonCallback callback) {
        // Checks a phone number, and optionally an image code, under header pair (4, 3). The reply
        // goes through the handler that can return picture data and jump details.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 4, (short) 3,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());

            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));

            PacketFields.putPhoneNumber(packetProvider, phoneNumber);
            // The image code is sent only when needPicCode is true and a PicDataInfo is given.
            // Either one alone adds nothing.
            if (needPicCode) {
                if (picDataInfo != null) {
                    PacketFields.putImageCode(packetProvider, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
                }
            }

            // The country code field is always written after the phone number and the optional
            // image code.
            PacketFields.putCountryCode(packetProvider, areaCode);

            // The flag goes out as a hand-written field: type 85, declared length 4, then a 4-byte
            // int of 1 or 0. The declared length must stay 4 to match putInt.
            int useNewTemplateValue = useNewTemplate ? 1 : 0;
            // 写入是否使用新模板的tlv
            packetProvider.putTypeAndLength((short) 85, (short) 4);
            // true is sent as 1 and false as 0.
            packetProvider.putInt(useNewTemplateValue);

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
            request.setEncrypted(true);
            //enDataFromServer
            request.setBody(enDataFromServer);
            request.submit();
            request.setResponseListener(new CommonStringForwarderF(this, jniRandomKey,callback));
            request.setErrorListener(new CommonErrorHandlerG(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }


    /**
     * 短信验证码校验
     *
     */
    public final void checkMessageCode(String phone, String smsCode, String areaCode, final OnCommonCallback callback) {
        // Checks an SMS code under header pair (4, 5), sending the phone number, the code and the
        // area code.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 4, (short) 5,
                    AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putPhoneNumber(packetProvider, phone);
            PacketFields.putMessageCode(packetProvider, smsCode);
            // The area code is sent separately from the phone number, which is not prefixed here.
            PacketFields.putCountryCode(packetProvider, areaCode);

            // In this method the request object is created before the key exists. The key is only
            // needed for the body, so the order does not matter.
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
            request.setEncrypted(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.submit();
            request.setResponseListener(new CommonStringForwarderG(this, jniRandomKey,callback));
            request.setErrorListener(new CommonErrorHandlerH(this, callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }

    }

    @Deprecated
    public final void checkMessageCode(String phone, String smsCode,final OnCommonCallback callback) {
        // Delegates with area code "86", so old callers keep sending that country code explicitly.
        checkMessageCode(phone, smsCode,"86",callback);
    }

    /**
     * 提交手机号和短信验证码进行验证登录
     *
     */
    public final void checkMsgCodeForPhoneNumLogin(String phoneNumber, String smsCode,
                                             final OnCommonCallback callback) {
        // Phone-number login with an SMS code under header pair (11, 2). The phone number is given
        // to the response listener, matching the static (11, 2) handler that saves login state
        // under that number.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 11, (short) 2,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putPhoneNumber(packetProvider, phoneNumber);
            PacketFields.putMessageCode(packetProvider, smsCode);
            // Client extras are the last field. No country code is sent in this request.
            PacketFields.putClientExtras(packetProvider,AppContextHolder.getClientInfo());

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
            request.setEncrypted(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.submit();
            // The listener holds the phone number and the key for the reply.
            request.setResponseListener(new CommonDoubleStringCallbackWithHelper(this, phoneNumber, jniRandomKey,callback));
            request.setErrorListener(new CommonErrorCallbackWithHelperE(this,callback));
        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));             }
        }

    }

    /**
     * 确定扫码登陆
     *
     */
    public final void confirmQRCodeLogined(String token, String a2, String ptpin,final OnCommonCallback callback) {
        // Confirms a QR login under header pair (7, 4) with an explicit A2 and pin. The reply
        // handler attaches scan tips and type on failure.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 7, (short) 4,
                    AppContextHolder.getClientInfo(), requestSequence));

            PacketFields.putGuid(packetProvider, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packetProvider,
                    AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The A2 and pin passed in are sent as they are, whether they come from the caller or
            // from the overload below.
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
            request.setEncrypted(true);
            request.setBody(enDataFromServer);

            request.submit();
            // The response listener receives the key and the callback for the (7, 4) reply.
            request.setResponseListener(new CommonStringCallbackWithHelperB(this, jniRandomKey,callback));
            request.setErrorListener(new CommonErrorCallbackWithHelperC(this, callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }

    }

    public final void confirmQRCodeLogined(String token, final OnCommonCallback callback) {
        // Uses the stored A2 and pin, so it only makes sense after a login has saved them.
        confirmQRCodeLogined(token, getA2(), getPin(),callback);
    }

    /**
     * 扫码后请求用户确认
     *
     */
    public final void confirmQRCodeScanned(String token, final OnDataCallback<QRCodeScannedResult> callback) {
        // Sends the scanned QR token under header pair (7, 3). The reply fills a
        // QRCodeScannedResult with the URL, tips, button text and type.
        try {
            requestSequence ++;

            Packet packetProvider = new Packet();
            packetProvider.putHeader(PacketFields.buildHeader((short) 7, (short) 3,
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
            request.setEncrypted(true);
            //enDataFromServer
            request.setBody(enDataFromServer);

            request.submit();
            // The data callback receives the scan result through the listener built with the key.
            request.setResponseListener(new DataStringCallbackWithHelperB(this, jniRandomKey,callback));
            request.setErrorListener(new DataErrorCallbackWithHelperC(this,callback));

        } catch (Exception e) {
            if (callback != null){
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }

    }

    public final String getLocalCountryCode() {
        // Reads only the cached list and never seeds the default. Until a fetch or
        // loadCountryCodeList has stored a list, it returns an empty string.
        String localCountryCodeList = PrefsStore.getPrefs().getString("wjregister_country_code_list", "");
        // The empty check returns "" in the same case in which the stored value is itself empty.
        if (TextUtils.isEmpty(localCountryCodeList)) {
            return "";
        }
        return localCountryCodeList;
    }

    public final void getLoginConfig() {
        // Skips the request while fewer than cacheSeconds seconds have passed since
        // LoginConfig.lastFetchTime. For example, with 600 seconds and a last fetch 300000 ms ago,
        // 300000 < 600000, so it returns.
        if (System.currentTimeMillis() - LoginConfig.lastFetchTime < LoginConfig.cacheSeconds * 1000) {
            if (LogUtil.enabled) LogUtil.info("during cached time");
            return;
        }
        // LoginConfig.refresh() runs before the request is built, and outside the try block.
        LoginConfig.refresh();
        try {
            // This request goes to the address chosen by DevelopType.getDebugModel(), not to
            // ServerUrls, and sets no retry count or encrypted flag.
            HttpRequest request = new HttpRequest(1,
                    DevelopType.getDebugModel() == 0 ? ""
                    : "");
            // The parameters built from the current pin are URL-encoded as UTF-8 and sent as the
            // whole body. No packet or PacketCodec step is involved, and requestSequence is not
            // changed.
            String encodedEnv = URLEncoder.encode(LoginConfig.buildParam(getPin()).toString(), "UTF-8");
            request.setBody(encodedEnv);
            request.submit();
            // The listeners receive only the helper, since there is no key and no caller callback.
            request.setResponseListener(new LogStringForwarder(this));
            request.setErrorListener(new EmptyErrorHandler(this));
        } catch (Exception e) {
            // Failures are only printed. There is no callback to notify.
            e.printStackTrace();
        }
    }

    /**
     * Requests an SMS code under header pair (4, 4) with the account and country code. The reply's
     * int value comes back in a SuccessResult.
     */
    public final void getMessageCode(String account, String countryCode, final OnDataCallback<SuccessResult> cb) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 4, (short) 0x04, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, account);
            // The country code is written after the account.
            PacketFields.putCountryCode(packet, countryCode);

            requestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encrypt(packet.toByteArray(), key);
            request.setRetryCount(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.submit();
            // The listener receives the key and the data callback for the (4, 4) reply.
            request.setResponseListener(new DataStringForwarderD(this, key, cb));
            request.setErrorListener(new DataErrorHandlerC(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    @Deprecated
    public final void getMessageCode(String account, final OnDataCallback<SuccessResult> cb) {
        // Delegates with country code "86".
        getMessageCode(account, "86", cb);
    }

    public final String getQRCodeKeyFromUrl(String url) {
        String key = "";
        // A null or empty url skips the search and returns an empty key.
        if (url != null && url.length() != 0) {
            int index = url.indexOf("");
            if (index >= 0 && index + "".length() <= url.length()) {
                key = url.substring(index + "".length(), url.length());
            }
        }
        return key;
    }

    /**
     * Sends a token under header pair (2, 12). This packet carries only the header and the token,
     * with no guid or client info.
     */
    public final void h5BackToApp(String token, final OnCommonCallback cb) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 2, (short) 0x0C, AppContextHolder.getClientInfo(), requestSequence));
            // The token is the only field. Its reply saves login data without an account.
            PacketFields.putToken(packet, token);

            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encrypt(packet.toByteArray(), key);

            requestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            request.setRetryCount(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.submit();
            request.setResponseListener(new CommonStringCallbackWithHelperC(this, key, cb));
            request.setErrorListener(new CommonErrorCallbackWithHelperD(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * Asks whether an image code is needed, under header pair (4, 8). The reply can return picture
     * data on reply code 3.
     */
    public final void isNeedImageCode(final OnCommonCallback cb) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 4, (short) 0x08, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));

            requestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encrypt(packet.toByteArray(), key);
            request.setRetryCount(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.submit();
            request.setResponseListener(new CommonStringForwarderE(this, key, cb));
            request.setErrorListener(new CommonErrorHandlerF(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    public final boolean isOpenQQ() {
        // Reads a static LoginConfig flag. No request is made.
        return LoginConfig.openQQ;
    }

    public final boolean isOpenWX() {
        // Reads a static LoginConfig flag as well, again with no request.
        return LoginConfig.openWX;
    }

    /**
     * qq授权登陆
     */
    public final void qqLogin(QQTokenInfo qqTokenInfo, final OnCommonCallback callback) {
        // Logs in with a token pair under header pair (5, 7). Success saves login and extra data
        // with no account.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x5, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // Both byte lengths come from packet.getByteLength, so the declared length counts
            // encoded bytes rather than characters.
            short accessTokenLen = packet.getByteLength(qqTokenInfo.getAccessToken());
            short openIdTokenLen = packet.getByteLength(qqTokenInfo.getOpenid());
            // The declared length is 4 plus both byte lengths. A 10-byte token and a 6-byte id
            // give 4 + 10 + 6 = 20. The two putString calls must write exactly that many bytes, so
            // the formula and the calls have to change together.
            packet.putTypeAndLength((short) 0x20, (short) (4 + accessTokenLen + openIdTokenLen));
            // The access token is written before the open id. Swapping them would keep the length
            // right but change the field's layout.
            packet.putString(qqTokenInfo.getAccessToken());
            packet.putString(qqTokenInfo.getOpenid());
            PacketFields.putCommonFields(packet);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);

            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new CommonStringForwarderC(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerD(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 刷新A2
     */
    public final void refreshA2(final OnCommonCallback callback) {
        try {
            // With no stored A2, or an expired one, the method returns without invoking the
            // callback at all.
            if (!isExistsA2() || isA2Expired()) {
                return;
            }

            // needRefreshA2 decides whether the network is needed at all.
            boolean isNeedRefresh = needRefreshA2();

            // When no refresh is needed, success is reported to the callback immediately, and no
            // sequence number or request is used.
            if (!isNeedRefresh) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                return;
            }

            // From here on the request is sent under header pair (3, 2) with client info, A2, pin
            // and client extras. The reply saves user and session TLVs.
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x3, (short) 0x2, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putA2(packet, getA2());
            PacketFields.putPin(packet, getPin());
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            requestTime = System.currentTimeMillis();

            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            httpRequest.setBody(param);
            httpRequest.setRetryCount(2);

            httpRequest.setEncrypted(true);
            httpRequest.submit();

            // The response listener gets the key and the callback for the (3, 2) reply handler.
            httpRequest.setResponseListener(new CommonStringCallbackWithHelperD(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerA(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 刷新登陆图形验证码
     */
    public final void refreshImageCode(PicDataInfo codeInfo, final OnDataCallback<PicDataInfo> callback) {
        // Requests a new image code under header pair (2, 7). The reply must carry a PicDataTlv to
        // succeed.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x2, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The previous code's encrypt key and auth code are sent only when codeInfo is
            // non-null.
            if (codeInfo != null) {
                PacketFields.putImageCode(packet, codeInfo.getStEncryptKey(), codeInfo.getAuthCode());
            }

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setBody(param);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderF(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperD(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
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
        // Same request as reqQRCodePicture under header pair (7, 1), plus the QR code id of the
        // code being replaced.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The request type and the image type are written before the id.
            PacketFields.putQRCodeRequest(packet, reqType, imageType);
            // The id field is the only difference from reqQRCodePicture's packet.
            PacketFields.putQRCodeId(packet, qrCodeId);

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringCallbackWithHelper(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperB(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * Asks for a jump URL under header pair (4, 9) with guid and client info. Success returns the
     * URL as the string value.
     */
    public final void registJumpToM(final OnDataCallback<SuccessResult> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x9, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringCallbackWithHelperC(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperE(this, callback));

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * Requests a jump token under header pair (2, 9). The reply is packed into a Base64 token
     * together with the stored pin and the app id.
     */
    public final void reqJumpToken(String pin, final OnDataCallback<ReqJumpTokenResp> callback) {
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x2, (short) 0x9, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // A null stored pin or A2 is sent as an empty string, unlike CheckA2 and refreshA2,
            // which pass the stored values directly.
            PacketFields.putPin(packet, this.getPin() == null ? "" : this.getPin());
            PacketFields.putA2(packet, this.getA2() == null ? "" : this.getA2());
            // The target pin is written as type 0x17 followed directly by putString, with no
            // putTypeAndLength call.
            packet.putShort((short) 0x17);
            packet.putString(pin);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            // setNeedAuth(true) is set only on this request among those shown here.
            httpRequest.setNeedAuth(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderB(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorHandlerA(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 获取登陆二维码
     */
    public final void reqQRCodePicture(int imageType, byte reqType, final OnDataCallback<ReqQRCodeResp> callback) {
        // Requests a login QR code under header pair (7, 1). The reply returns a key and image
        // bytes, and either may be missing.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putQRCodeRequest(packet, reqType, imageType);

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringForwarderE(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelper(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 获取国家，区号等配置
     */
    public final void sendGetCountryCodeList(final OnDataCallback<SuccessResult> callback) {
        // Serves the cached list when it is fresh, otherwise fetches under header pair (4, 0xa).
        // This packet has only a header, with no guid or client fields.
        try {
            SharedPreferences sharedPreferences = PrefsStore.getPrefs();
            // The time was stored as epoch milliseconds in decimal text by the country code reply
            // handlers.
            String countryCodeListCacheTime = sharedPreferences.getString("wjregister_country_code_list_time", "");
            // A missing time skips the cache check and always fetches.
            if (!TextUtils.isEmpty(countryCodeListCacheTime)) {
                // 缓存未过期时直接返回缓存的列表
                if (ErrorFactory.daysSince(countryCodeListCacheTime) <= 1) {
                    // The cache is served only when ErrorFactory.daysSince returns at most 1 and
                    // the stored list is non-empty. A larger value or an empty list falls through
                    // to the request.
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
            // The sequence number is used only when the cache cannot answer.
            requestSequence++;
            Packet packet = new Packet();
            // The subtype 0xa is 10, and it is not reported by the country code handlers, which
            // report nothing.
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0xa, AppContextHolder.getClientInfo(), requestSequence));

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);
            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new DataStringForwarder(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorForwarder(this, callback));
        } catch (Exception ex) {
            // Any exception, including one from daysSince on a bad stored time, ends in
            // loadCountryCodeList, which answers with the stored or built-in list as a success.
            loadCountryCodeList(callback);
        }
    }

    /**
     * 设置设备指纹
     *
     * @param areaValue 设备指纹
     */
    public final void setDeviceFinger(String areaValue) {
        // The value is stored with AppContextHolder.setChannel. It is what JDLoginWithPassword,
        // bindAccountLogin, qqLogin, wxLogin and setLoginPassword later send through putChannel.
        AppContextHolder.setChannel(areaValue);
    }

    /**
     * 设置密码
     */
    public final void setLoginPassword(final String account, final String password, final String countryCode, final OnCommonCallback callback) {
        // Sets a password under header pair (4, 6), sending the account, password, client extras,
        // country code and channel.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x6, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, account);
            PacketFields.putPassword(packet, password);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            //区号
            PacketFields.putCountryCode(packet, countryCode);
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            // The forwarder gets the account, country code, password and key, the same set
            // access$12800 takes before calling the (4, 6) handler, which prefixes non-86 area
            // codes to the saved account.
            httpRequest.setResponseListener(new CommonQuadStringForwarder(this, account, countryCode, password, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerI(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 旧版设置密码接口，区号默认为 86
     */
    @Deprecated
    public final void setLoginPassword(final String account, final String password, final OnCommonCallback callback) {
        // Delegates with country code "86".
        setLoginPassword(account, password, "86", callback);
    }

    public final void setPasswordForPhoneNumLogin(final String phoneNum, final String newPassword, final OnCommonCallback callback) {
        // Sets a password for phone-number login under header pair (11, 3). The phone number goes
        // to the listener so the reply can be saved under it.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0xB, (short) 0x3, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            PacketFields.putPassword(packet, newPassword);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            // The listener holds the phone number and the key for the (11, 3) reply.
            httpRequest.setResponseListener(new CommonDoubleStringCallbackWithHelperB(this, phoneNum, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorCallbackWithHelperF(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    public final void sendMsgCodeForPhoneNumLogin(final String phoneNum, final OnDataCallback<SuccessResult> callback) {
        // Sends an SMS code for phone-number login under header pair (11, 1). The reply's int
        // value is returned on success.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0xB, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new DataStringCallbackWithHelperD(this, aesKey, callback));
            httpRequest.setErrorListener(new DataErrorCallbackWithHelperF(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 取消绑定手机(区号默认为 86)
     */
    @Deprecated
    public final void unBindPhoneNum(String phoneNum, OnDataCallback<SuccessResult> callback) {
        // Delegates with country code "86".
        unBindPhoneNum(phoneNum, "86", callback);
    }

    /**
     * 取消绑定手机(包含国家代码)
     */
    public final void unBindPhoneNum(String phoneNum, String countryCode, OnDataCallback<SuccessResult> callback) {
        // Unbinds a phone number under header pair (4, 7), with the number and country code.
        // Success returns the reply's IntTlv value.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x4, (short) 0x7, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putAccount(packet, phoneNum);
            PacketFields.putCountryCode(packet, countryCode);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            DecryptorJni.init();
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
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * 更新地区信息
     *
     * @param areaValue 地区信息
     */
    public final void updateLocation(String areaValue) {
        // Stores the area value with AppContextHolder.setArea. No request is made.
        AppContextHolder.setArea(areaValue);
    }

    /**
     * 验证二维码
     */
    public final void verifyQRCode(String qrCodeId, byte operateType, final OnCommonCallback callback) {
        // Verifies a QR code under header pair (7, 2). The reply is handled as a login that saves
        // A2 and pin with no account.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x7, (short) 0x2, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            PacketFields.putQRCodeId(packet, qrCodeId);
            // The operate type goes in the request-type slot with an image type of 0.
            PacketFields.putQRCodeRequest(packet, operateType, 0);

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();
            httpRequest.setResponseListener(new CommonStringCallbackWithHelper(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorCallbackWithHelper(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    /**
     * WX授权登陆
     */
    public final void wxLogin(WXTokenInfo wxTokenInfo, final OnCommonCallback callback) {
        // Logs in with an authorization code under header pair (5, 1). Success saves login and
        // extra data with no account.
        try {
            requestSequence++;
            Packet packet = new Packet();
            packet.putHeader(PacketFields.buildHeader((short) 0x5, (short) 0x1, AppContextHolder.getClientInfo(), requestSequence));
            PacketFields.putGuid(packet, AppContextHolder.getGuidTlv());
            PacketFields.putClientInfo(packet, AppContextHolder.getClientInfo(), ByteUtil2.getDeviceBytes(AppContextHolder.getContext()));
            // The code is written as type 0x1C followed directly by putString, with no
            // putTypeAndLength call, like the 0x17 field in reqJumpToken.
            packet.putShort((short) 0x1C);
            packet.putString(wxTokenInfo.getCode());
            PacketFields.putCommonFields(packet);
            PacketFields.putClientExtras(packet, AppContextHolder.getClientInfo());
            PacketFields.putChannel(packet, AppContextHolder.getChannel() == null ? "" : AppContextHolder.getChannel());

            DecryptorJni.init();
            String aesKey = DecryptorJni.jniRandomKey();
            String param = PacketCodec.encrypt(packet.toByteArray(), aesKey);

            requestTime = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));

            httpRequest.setRetryCount(2);
            httpRequest.setEncrypted(true);
            httpRequest.setBody(param);
            httpRequest.submit();

            httpRequest.setResponseListener(new CommonStringForwarderB(this, aesKey, callback));
            httpRequest.setErrorListener(new CommonErrorHandlerC(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

	// ------------------- 应答与上报的入口（各监听器经这里回到本类） -------------------

	static void access$12700(WJLoginHelper helper, String account, byte result, short type, short subType) {
		// Passes an account-tagged report straight through to the helper.
		helper.reportResultWithAccount(account, result, type, subType);
	}

	static void access$12800(WJLoginHelper helper, String response, String account, String countryCode, String password, String key, OnCommonCallback callback) {
		// Forwards the response as uuid, the account, the country code as areaCode and the key as
		// pwd. The password argument is accepted but not passed on.
		helper.handleLoginResult(response, account, countryCode, key, callback);
	}

	static void access$12900(WJLoginHelper helper, String response, String account, String key, OnLoginCallback callback) {
		// Maps its arguments straight onto handleTicketResult. The OnLoginCallback is accepted
		// where that method expects an OnCommonCallback.
		helper.handleTicketResult(response, account, key, callback);
	}

	static void access$13100(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// The raw OnDataCallback goes to a parameter typed OnDataCallback<PicDataInfo> through an
		// unchecked conversion.
		helper.handlePicResult(response, key, callback);
	}

	static void access$13200(WJLoginHelper helper, OnDataCallback callback) {
		// The helper is unused here. Like notifyDataFail itself, it ends in loadCountryCodeList,
		// which answers with a success carrying the stored or default list.
		notifyDataFail(callback);
	}

	static void access$13300(WJLoginHelper helper, byte result, short type, short subType) {
		// This and the other access$ report methods below that take a byte and two shorts pass the
		// result and the pair through to reportResult unchanged.
		helper.reportResult(result, type, subType);
	}

	static void access$13500(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes a response and key to the status-only (3, 1) handler.
		handleCommonResult(helper, response, key, callback);
	}

	static void access$13600(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Routes a response and key to the static jump-token handler for (2, 9).
		handleJumpTokenResult(helper, response, key, callback);
	}

	static void access$13700(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$13900(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the static (5, 1) jump-login handler.
		handleJumpResultStatic(helper, response, key, callback);
	}

	static void access$14000(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Routes to the static (4, 7) int-result handler.
		handleIntResultStatic(helper, response, key, callback);
	}

	static void access$14100(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$14200(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the static (5, 7) jump-login handler.
		handleJumpResultType7Static(helper, response, key, callback);
	}

	static void access$14300(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Routes to the static (4, 4) int-result handler.
		handleIntResultType4Static(helper, response, key, callback);
	}

	static void access$14400(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$14500(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the instance (5, 4) handler, which does not require A2 and pin on success.
		helper.handleJumpResultType4(response, key, callback);
	}

	static void access$14600(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Routes to the (7, 1) QR code picture handler, the same target as the static
		// handlePicResult.
		helper.handleQrCodeRequest(response, key, callback);
	}

	static void access$14700(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$14800(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the (4, 8) image-code check handler.
		helper.handleCaptchaCheck(response, key, callback);
	}

	static void access$15000(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$15100(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the (4, 3) handler that can return picture and jump details.
		helper.handleJumpResponse(response, key, callback);
	}

	static void access$15300(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$15400(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Routes to the static (4, 5) status handler.
		handleMessageCodeResult(helper, response, key, callback);
	}

	static void access$15600(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$15800(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Routes to the static country code reply handler, which persists the list.
		handleCountryCodeResponse(helper, response, key, callback);
	}

	static void access$15900(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$16100(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$16300(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void access$16400(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	/** 手机号 + 短信验证码登录的应答（11/2） */
	static void handleTicketResult(WJLoginHelper helper, String phoneNumber, String response, String key, OnCommonCallback callback) {
		// The phone number comes first and becomes the saved account. The response and key follow
		// in the order the decode call expects.
		handleLoginResultType2(helper, phoneNumber, response, key, callback);
	}

	/** 手机号登录设置密码的应答（11/3） */
	static void handleTlvResponse(WJLoginHelper helper, String phoneNumber, String response, String key, OnCommonCallback callback) {
		// Forwards to the static (11, 3) handler. The phone number becomes the saved account.
		handleLoginResultStatic(helper, phoneNumber, response, key, callback);
	}

	/** 验证二维码的应答（7/2） */
	static void handleSimpleResult(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Despite its name, this forwards to the (7, 2) login reply handler, which saves A2 and
		// pin.
		handleConfirmLoginResponse(helper, response, key, callback);
	}

	/** 确认扫码登录的应答（7/4） */
	static void handleCommonResponse(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Forwards to the static (7, 4) handler, which attaches scan tips on failure.
		handleQrCodeScannedResponse(helper, response, key, callback);
	}

	/** H5 回到 App 的应答（2/12） */
	static void handleJumpAuthResult(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Forwards to the instance (2, 12) handler, which saves login data without a credential
		// check.
		helper.handleCommonResponse(response, key, callback);
	}

	/** 刷新 A2 的应答（3/2） */
	static void handleJumpResponse(WJLoginHelper helper, String response, String key, OnCommonCallback callback) {
		// Forwards to the (3, 2) session handler, which saves user and session TLVs together.
		helper.handleSessionResult(response, key, callback);
	}

	/** 重新获取二维码的应答（7/1） */
	static void handlePicResult(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Forwards to the same (7, 1) handler as access$14600.
		helper.handleQrCodeRequest(response, key, callback);
	}

	/** 扫码后请求确认的应答（7/3） */
	static void handleIntResult(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Forwards to the (7, 3) scan reply handler.
		helper.handleQrCodeScanned(response, key, callback);
	}

	/** 注册跳转 M 页的应答（4/9） */
	static void handleQrCodeRequest(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Forwards to the (4, 9) URL handler, including its special -0x60 branch.
		helper.handleUrlResponse(response, key, callback);
	}

	/** 手机号登录发短信验证码的应答（11/1） */
	static void handleUrlResponse(WJLoginHelper helper, String response, String key, OnDataCallback callback) {
		// Forwards to the static (11, 1) int handler, where IntTlv overrides IntValTlv on failure.
		handleIntValResult(helper, response, key, callback);
	}

	static void reportFailureCommonA(WJLoginHelper helper, byte result, short type, short subType) {
		// These report helpers pass their arguments through unchanged, unlike the fixed -1 helpers
		// earlier in the class that ignore them.
		helper.reportResult(result, type, subType);
	}

	static void reportFailureCommonB(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureCommonC(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureCommonD(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureCommonE(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataA(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataB(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataC(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataD(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataE(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	static void reportFailureDataF(WJLoginHelper helper, byte result, short type, short subType) {
		helper.reportResult(result, type, subType);
	}

	/**
	 * 取国码失败时，回调本地存的或内置的国码列表。
	 */
	static void notifyDataFail(OnDataCallback callback) {
		// A null callback makes this a no-op. With a callback it may seed the stored list and
		// always answers with onSuccessHandleInner.
		loadCountryCodeList(callback);
	}

	// ------------------- 本地登录态与京东 App -------------------

	/**
	 * 退出登录：清掉本地保存的登录信息。
	 */
	public final void exitLogin(OnCommonCallback callback) {
		// Clears the local state first and then reports success. No request is sent, so the
		// callback always succeeds.
		clearLocalLoginInfo();
		if (callback != null) {
			callback.onSuccessHandleInner();
		}
	}

	/**
	 * 用京东 App 返回的 token 登录，与 H5 回到 App 是同一个请求。
	 */
	public final void loginWithToken(String token, OnCommonCallback callback) {
		// Any reply goes through the (2, 12) handler that h5BackToApp uses.
		h5BackToApp(token, callback);
	}

	public final boolean isJDAppInstalled() {
		// Installed means getPackageInfo returned non-null. A null context or a failed lookup both
		// count as not installed.
		return getJDAppPackageInfo() != null;
	}

	/**
	 * 京东 App 有能打开 uri 的页面时才算支持拉起登录。
	 */
	public final boolean isJDAppSupportAPI() {
		// A null context or a missing app returns false before the package manager is queried.
		Context context = AppContextHolder.getContext();
		if (context == null || !isJDAppInstalled()) {
			return false;
		}
		// The intent has only the VIEW action and the package, no data URI. The query therefore
		// asks whether the app has any activity that resolves such an intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(JD_APP_PACKAGE);
		// queryIntentActivities with flags 0 returns a list, and a non-empty list means supported.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * 用 uri 拉起京东 App 登录；未安装时回调错误。
	 */
	public final void openJDApp(Context context, String uri, OnCommonCallback callback) {
		// A missing app gives error -103 before the context or uri is used, which keeps it apart
		// from the -102 used for launch failures.
		if (!isJDAppInstalled()) {
			if (callback != null) {
				callback.onErrorHandleInner(ErrorFactory.create(-103));
			}
			return;
		}
		try {
			// Uri.parse and startActivity failures, including ActivityNotFoundException, are
			// caught below and become error -102.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.setPackage(JD_APP_PACKAGE);
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity, which Android
			// otherwise rejects.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// Success means only that the activity was started, not that a login finished.
			if (callback != null) {
				callback.onSuccessHandleInner();
			}
		} catch (Exception e) {
			// Any exception from parsing or launching reaches the caller as error -102.
			if (callback != null) {
				callback.onErrorHandleInner(ErrorFactory.create(-102));
			}
		}
	}

	private static PackageInfo getJDAppPackageInfo() {
		// Uses the held context, not a caller-supplied one, so it returns null when none is set.
		Context context = AppContextHolder.getContext();
		if (context == null) {
			return null;
		}
		try {
			// Flags 0 requests the basic PackageInfo only.
			return context.getPackageManager().getPackageInfo(JD_APP_PACKAGE, 0);
		} catch (Exception e) {
			// getPackageInfo throws NameNotFoundException for an absent package, and that case,
			// like any other exception, becomes null.
			return null;
		}
	}

}
