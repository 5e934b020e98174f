package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x11 元素，见 TokenTlv。
 */
public class tlv_0x11 extends TokenTlv {
}
