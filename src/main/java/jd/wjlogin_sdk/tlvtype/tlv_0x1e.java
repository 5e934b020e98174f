package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x1e 元素，见 ExtraTipsTlv。
 */
public class tlv_0x1e extends ExtraTipsTlv {
}
