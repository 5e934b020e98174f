package jd.wjlogin_sdk.common;

import android.text.TextUtils;

import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketParser;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.ExtraTipsTlv;
import jd.wjlogin_sdk.tlvtype.IntValTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.QrCodeTipsTlv;
import jd.wjlogin_sdk.tlvtype.ScanTypeTlv;
import jd.wjlogin_sdk.tlvtype.SessionTlv;
import jd.wjlogin_sdk.tlvtype.TlvMap;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.tlvtype.UserInfoTlv;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.PacketCodec;

/**
 * Final with a protected constructor, so instances come only from this class or its package.
 */
public final class WJLoginHelper extends WJLoginGlobal {

	protected WJLoginHelper() {

	}

	/**
	 * A null TLV leaves the matching field unset rather than failing.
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
		try {
			byte[] resData = PacketCodec.decode(uuid, pwd);
			// Responses shorter than 31 bytes are never parsed; they go to handleInvalidResponse
			// and the caller gets error -102.
			if (resData.length < 31) {
				handleInvalidResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			PacketHeader header = packetParser.getHeader();
			byte result = header.getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				// Only non-empty codes other than "86" are prepended to the account before it is
				// saved.
				if (!TextUtils.isEmpty(areaCode) && !"86".equals(areaCode)) {
					int len = areaCode.length();
					if (len < 4 && len > 0) {
						// Area codes of one to three characters are zero-padded to four digits, so
						// "1" becomes "0001" and "852" becomes "0852"; longer codes are kept as
						// given. A non-numeric code throws here and ends in the catch block,
						// before any login info is saved.
						areaCode = String.format("%04d", Integer.parseInt(areaCode));
					}
					account = areaCode + account;
				}
				saveLoginInfo(tlvMap, account);
				// A server result of 0 counts as success only if saving yielded both an A2 and a
				// pin; otherwise the caller gets error -102 and the result is reported as -2.
				if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
					reportResult(result, (short) 4, (short) 6);
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
					}
					reportResult((byte) -2, (short) 4, (short) 6);
				}
				return;
			}

			ErrorTlv errorTlv = tlvMap.getErrorTlv();
			FailResult failResult = new FailResult();
			fillFailResult(failResult, result, errorTlv);
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(failResult);
			}
			reportResult(result, (short) 4, (short) 6);
		} catch (Exception e) {
			if (onCommonCallback != null) {
				onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
			}
			reportResult((byte) -2, (short) 4, (short) 6);
		}
	}

	/**
	 * 解析返回数据；失败时附带图片、数值及附加信息
	 */
	private void handleTicketResult(String uuid, String accountOrKey, String pwd, OnCommonCallback onCommonCallback) {
		try {
			byte[] resData = PacketCodec.decode(uuid, pwd);
			if (resData.length < 31) {
				handleInvalidResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			PacketHeader header = packetParser.getHeader();
			TlvMap tlvMap = packetParser.getTlvMap();
			byte result = header.getResult();
			if (result == 0) {
				saveLoginInfo(tlvMap, accountOrKey);
				if (!TextUtils.isEmpty(getA2()) && !TextUtils.isEmpty(getPin())) {
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
					// Only this success report carries the account; the missing A2 or pin case
					// below reports without it.
					reportResultWithAccount(accountOrKey, result, (short) 2, (short) 6);
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
					}
					reportResult((byte) -2, (short) 2, (short) 6);
				}
				return;
			}
			ErrorTlv errorTlv = tlvMap.getErrorTlv();
			IntValTlv intValTlv = tlvMap.getIntValTlv();
			PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
			TokenTlv qrCodeTlv = tlvMap.getTokenTlv();
			ExtraTipsTlv extraTipsTlv = tlvMap.getExtraTipsTlv();
			FailResult failResult = new FailResult();
			fillFailResult(failResult, result, errorTlv);
			// The number and picture are attached only when their TLVs are present; extra info is
			// always set.
			if (intValTlv != null) {
				failResult.setIntVal(intValTlv.getIntVal());
			}
			if (picDataTlv != null) {
				failResult.setPicDataInfo(toPicDataInfo(picDataTlv));
			}
			setExtraInfo(failResult, buildExtraInfo(qrCodeTlv, extraTipsTlv));

			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(failResult);
			}
			reportResultWithAccount(accountOrKey, result, (short) 2, (short) 6);
		} catch (Exception e) {
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(getDefaultFailResult());
			}
			reportResultWithAccount(accountOrKey, (byte) -2, (short) 2, (short) 6);
		}
	}

	/**
	 * 解析返回数据；成功时保存用户信息与会话信息
	 */
	private void handleSessionResult(String uuid, String st, OnCommonCallback onCommonCallback) {
		try {
			byte[] resData = PacketCodec.decode(uuid, st);
			if (resData.length < 31) {
				handleInvalidResponse(resData);
				if (onCommonCallback != null) {
					onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			byte result = packetParser.getHeader().getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				UserInfoTlv userInfoTlv = tlvMap.getUserInfoTlv();
				SessionTlv sessionTlv = tlvMap.getSessionTlv();
				// Both user info and session TLVs are needed to save; if either is missing the
				// caller gets error -102, yet the report still uses the server's result.
				if (userInfoTlv != null && sessionTlv != null) {
					saveSessionInfo(userInfoTlv, sessionTlv);
					if (onCommonCallback != null) {
						onCommonCallback.onSuccessHandleInner();
					}
				} else {
					if (onCommonCallback != null) {
						onCommonCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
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
			if (onCommonCallback != null) {
				onCommonCallback.onFailHandleInner(getDefaultFailResult());
			}
			reportResult((byte) -2, (short) 3, (short) 2);
		}
	}

	/**
	 * 解析返回数据；成功时回调图片信息
	 */
	private void handlePicResult(String uuid, String accountOrKey, OnDataCallback<PicDataInfo> onDataCallback) {
		try {
			byte[] resData = PacketCodec.decode(uuid, accountOrKey);
			if (resData.length < 31) {
				handleInvalidResponse(resData);
				if (onDataCallback != null) {
					onDataCallback.onErrorHandleInner(ErrorFactory.createErrorResult(-102));
				}
				return;
			}
			PacketParser packetParser = new PacketParser(resData);
			byte result = packetParser.getHeader().getResult();
			TlvMap tlvMap = packetParser.getTlvMap();
			if (result == 0) {
				PicDataTlv picDataTlv = tlvMap.getPicDataTlv();
				// A success result without picture data reaches the caller as the default fail
				// result.
				if (picDataTlv != null) {
					if (onDataCallback != null) {
						onDataCallback.onSuccessHandleInner(toPicDataInfo(picDataTlv));
					}
				} else {
					if (onDataCallback != null) {
						onDataCallback.onFailHandleInner(getDefaultFailResult());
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
				onDataCallback.onFailHandleInner(getDefaultFailResult());
			}
			reportResult((byte) -2, (short) 2, (short) 7);
		}
	}

}
