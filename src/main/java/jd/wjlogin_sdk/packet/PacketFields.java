package jd.wjlogin_sdk.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jd.wjlogin_sdk.common.AppContextHolder;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.Base64Util;
import jd.wjlogin_sdk.util.ByteUtil;

/**
 * 请求包的包头和各元素的写法。元素为标签、长度、值；A2、pin、图片验证码、二维码与应答用同一标签。
 */
public final class PacketFields {

	static final short TAG_CLIENT_INFO = 0x1;
	static final short TAG_GUID = 0x4;
	static final short TAG_ACCOUNT = 0x8;
	static final short TAG_PASSWORD = 0x9;
	static final short TAG_A2 = 0xa;
	static final short TAG_IMAGE_CODE = 0xf;
	static final short TAG_PIN = 0x10;
	static final short TAG_TOKEN = 0x11;
	static final short TAG_PHONE_NUMBER = 0x12;
	static final short TAG_MESSAGE_CODE = 0x13;
	static final short TAG_CHANNEL = 0x14;
	static final short TAG_COUNTRY_CODE = 0x16;
	static final short TAG_COMMON = 0x18;
	static final short TAG_CLIENT_EXTRAS = 0x19;
	static final short TAG_BIND_ACCOUNT = 0x1a;
	static final short TAG_QR_REQUEST = 0x22;
	static final short TAG_QR_CODE = 0x24;

	/** 请求包头的协议版本 */
	private static final short VERSION = 1;

	private PacketFields() {
	}

	/**
	 * 请求包头；长度在 Packet.toByteArray 时填入。
	 */
	public static PacketHeader buildHeader(short cmd, short subCmd, ClientInfo clientInfo, int seq) {
		MessageHeader h = new MessageHeader();
		h.setSeq(seq);
		h.setCmd(cmd);
		h.setSubCmd(subCmd);
		h.setAppId(clientInfo == null ? 0 : clientInfo.getDwAppID());
		h.setVersion(VERSION);
		return new PacketHeader(h);
	}

	/**
	 * 设备 GUID；没有时不写。
	 */
	public static void putGuid(Packet packet, tlv_0x4 guid) throws IOException {
		if (guid == null) {
			return;
		}
		byte[] hexGuid = guid.getStrHexGuid() == null ? new byte[0] : guid.getStrHexGuid().getBytes("UTF-8");
		packet.putTypeAndLength(TAG_GUID, (short) (8 + hexGuid.length));
		packet.putShort(guid.getwGuidVer());
		packet.putShort(guid.getcTerminalType());
		packet.putShort(guid.getcOSVer());
		packet.putShort((short) hexGuid.length);
		writeRaw(packet, hexGuid);
	}

	/**
	 * 客户端信息：类型、系统版本、应用版本、屏幕、应用名、uuid、地区、是否要签名，再加设备数据。
	 */
	public static void putClientInfo(Packet packet, ClientInfo info, byte[] deviceBytes) throws IOException {
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(value);
		ClientInfo ci = info == null ? new ClientInfo() : info;
		writeString(out, ci.getClientType());
		writeString(out, ci.getOsVer());
		writeString(out, ci.getDwAppClientVer());
		writeString(out, ci.getScreen());
		writeString(out, ci.getAppName());
		writeString(out, ci.getUuid());
		writeString(out, ci.getArea());
		out.writeInt(ci.getDwGetSig());
		writeBytes(out, deviceBytes);
		out.flush();
		putElement(packet, TAG_CLIENT_INFO, value.toByteArray());
	}

	/**
	 * 设备的品牌、型号、名称、构建号和保留字段。
	 */
	public static void putClientExtras(Packet packet, ClientInfo info) throws IOException {
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(value);
		ClientInfo ci = info == null ? new ClientInfo() : info;
		writeString(out, ci.getDeviceBrand());
		writeString(out, ci.getDeviceModel());
		writeString(out, ci.getDeviceName());
		writeString(out, ci.getBuild());
		writeString(out, ci.getReserve());
		out.flush();
		putElement(packet, TAG_CLIENT_EXTRAS, value.toByteArray());
	}

	/**
	 * 设备的 IMEI 与 SIM 卡序列号（没有权限时为空）。
	 */
	public static void putCommonFields(Packet packet) throws IOException {
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(value);
		writeString(out, AppContextHolder.getImei());
		writeString(out, AppContextHolder.getSimSerial());
		out.flush();
		putElement(packet, TAG_COMMON, value.toByteArray());
	}

	/** A2 按应答中的原始字节写回。 */
	public static void putA2(Packet packet, String a2) throws IOException {
		putElement(packet, TAG_A2, a2 == null || a2.length() == 0 ? new byte[0] : Base64Util.decodeUrl(a2));
	}

	/** pin 按应答中的原始字节写回。 */
	public static void putPin(Packet packet, String pin) throws IOException {
		putElement(packet, TAG_PIN, pin == null || pin.length() == 0 ? new byte[0] : ByteUtil.parseHexStr2Byte(pin));
	}

	public static void putToken(Packet packet, String token) throws IOException {
		putStringElement(packet, TAG_TOKEN, token);
	}

	public static void putAccount(Packet packet, String account) throws IOException {
		putStringElement(packet, TAG_ACCOUNT, account);
	}

	public static void putPassword(Packet packet, String password) throws IOException {
		putStringElement(packet, TAG_PASSWORD, password);
	}

	public static void putAccountPassword(Packet packet, String account, String password) throws IOException {
		putAccount(packet, account);
		putPassword(packet, password);
	}

	public static void putBindAccount(Packet packet, String account) throws IOException {
		putStringElement(packet, TAG_BIND_ACCOUNT, account);
	}

	public static void putChannel(Packet packet, String channel) throws IOException {
		putStringElement(packet, TAG_CHANNEL, channel);
	}

	public static void putCountryCode(Packet packet, String countryCode) throws IOException {
		putStringElement(packet, TAG_COUNTRY_CODE, countryCode);
	}

	public static void putPhoneNumber(Packet packet, String phoneNumber) throws IOException {
		putStringElement(packet, TAG_PHONE_NUMBER, phoneNumber);
	}

	public static void putMessageCode(Packet packet, String messageCode) throws IOException {
		putStringElement(packet, TAG_MESSAGE_CODE, messageCode);
	}

	public static void putQrToken(Packet packet, String token) throws IOException {
		putStringElement(packet, TAG_QR_CODE, token);
	}

	public static void putQRCodeId(Packet packet, String qrCodeId) throws IOException {
		putStringElement(packet, TAG_QR_CODE, qrCodeId);
	}

	/**
	 * 图片验证码的加密键和用户输入的验证码。
	 */
	public static void putImageCode(Packet packet, String encryptKey, String authCode) throws IOException {
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(value);
		writeString(out, encryptKey);
		writeString(out, authCode);
		out.flush();
		putElement(packet, TAG_IMAGE_CODE, value.toByteArray());
	}

	/**
	 * 二维码请求：请求类型（字节）与图片类型（整数），与应答的扫码类型同一布局。
	 */
	public static void putQRCodeRequest(Packet packet, byte reqType, int imageType) throws IOException {
		packet.putTypeAndLength(TAG_QR_REQUEST, (short) 5);
		packet.putByte(reqType);
		packet.putInt(imageType);
	}

	/** 标签后跟长度和字符串的 UTF-8 字节，应答解码器按同样方式读字符串元素。 */
	private static void putStringElement(Packet packet, short tag, String value) throws IOException {
		packet.putShort(tag);
		packet.putString(value);
	}

	private static void putElement(Packet packet, short tag, byte[] value) throws IOException {
		packet.putShort(tag);
		packet.putBytes(value);
	}

	private static void writeRaw(Packet packet, byte[] data) throws IOException {
		for (byte b : data) {
			packet.putByte(b);
		}
	}

	private static void writeString(DataOutputStream out, String value) throws IOException {
		writeBytes(out, value == null ? null : value.getBytes("UTF-8"));
	}

	private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
		byte[] v = value == null ? new byte[0] : value;
		out.writeShort(v.length);
		out.write(v);
	}
}
