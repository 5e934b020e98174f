package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x3 元素，见 ErrorTlv。
 */
public class tlv_0x3 extends ErrorTlv {
}
