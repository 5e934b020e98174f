package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x22 元素，见 ScanTypeTlv。
 */
public class tlv_0x22 extends ScanTypeTlv {
}
