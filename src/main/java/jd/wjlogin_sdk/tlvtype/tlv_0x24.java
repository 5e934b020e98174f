package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x24 元素，见 QrCodeKeyTlv。
 */
public class tlv_0x24 extends QrCodeKeyTlv {
}
