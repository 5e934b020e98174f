package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x32 元素，见 ButtonTipTlv。
 */
public class tlv_0x32 extends ButtonTipTlv {
}
