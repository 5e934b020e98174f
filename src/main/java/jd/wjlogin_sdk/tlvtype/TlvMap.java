package jd.wjlogin_sdk.tlvtype;

/**
 * 按用途取应答包体中的元素；包体中没有的返回 null。
 */
public class TlvMap {

	private final TLV tlv;

	public TlvMap(TLV tlv) {
		this.tlv = tlv == null ? new TLV() : tlv;
	}

	public ErrorTlv getErrorTlv() {
		return tlv.getTlv0x3();
	}

	/**
	 * A2 与 pin 至少有一个时才有用户信息。
	 */
	public UserInfoTlv getUserInfoTlv() {
		tlv_0xa a2 = tlv.getTlv0xa();
		tlv_0x10 pin = tlv.getTlv0x10();
		if (a2 == null && pin == null) {
			return null;
		}
		UserInfoTlv userInfo = new UserInfoTlv();
		userInfo.setA2(a2 == null ? null : a2.getA2());
		userInfo.setPin(pin == null ? null : pin.getPin());
		return userInfo;
	}

	public SessionTlv getSessionTlv() {
		return tlv.getTlv0xe();
	}

	public PicDataTlv getPicDataTlv() {
		return tlv.getTlv0xf();
	}

	public TokenTlv getTokenTlv() {
		return tlv.getTlv0x11();
	}

	public IntValTlv getIntValTlv() {
		return tlv.getTlv0x15();
	}

	public UrlTlv getUrlTlv() {
		return tlv.getTlv0x17();
	}

	public IntTlv getIntTlv() {
		return tlv.getTlv0x1b();
	}

	public ExtraTlv getExtraTlv() {
		return tlv.getTlv0x1d();
	}

	public ExtraTipsTlv getExtraTipsTlv() {
		return tlv.getTlv0x1e();
	}

	public ScanTypeTlv getScanTypeTlv() {
		return tlv.getTlv0x22();
	}

	public QrCodeDataTlv getQrCodeDataTlv() {
		return tlv.getTlv0x23();
	}

	public QrCodeKeyTlv getQrCodeKeyTlv() {
		return tlv.getTlv0x24();
	}

	public QrCodeTipsTlv getQrCodeTipsTlv() {
		return tlv.getTlv0x26();
	}

	public ButtonTipTlv getButtonTipTlv() {
		return tlv.getTlv0x32();
	}

	/**
	 * 应答解码器没有国码列表元素，因此总是 null，调用方改用本地存的或内置的列表。
	 */
	public CountryCodeTlv getCountryCodeTlv() {
		return null;
	}
}
