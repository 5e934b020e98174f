package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x15 元素，见 IntValTlv。
 */
public class tlv_0x15 extends IntValTlv {
}
