package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x17 元素，见 UrlTlv。
 */
public class tlv_0x17 extends UrlTlv {
}
