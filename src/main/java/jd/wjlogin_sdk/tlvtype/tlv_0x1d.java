package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x1d 元素，见 ExtraTlv。
 */
public class tlv_0x1d extends ExtraTlv {
}
