package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0xf 元素，见 PicDataTlv。
 */
public class tlv_0xf extends PicDataTlv {
}
