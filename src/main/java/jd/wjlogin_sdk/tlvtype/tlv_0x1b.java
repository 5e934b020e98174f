package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x1b 元素，见 IntTlv。
 */
public class tlv_0x1b extends IntTlv {
}
