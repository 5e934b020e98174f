package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x26 元素，见 QrCodeTipsTlv。
 */
public class tlv_0x26 extends QrCodeTipsTlv {
}
