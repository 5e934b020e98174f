package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x23 元素，见 QrCodeDataTlv。
 */
public class tlv_0x23 extends QrCodeDataTlv {
}
