package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0xe 元素，见 SessionTlv。
 */
public class tlv_0xe extends SessionTlv {
}
