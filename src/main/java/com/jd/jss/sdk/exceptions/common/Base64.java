package com.jd.jss.sdk.exceptions.common;

/**
 * Base64 编解码（RFC 2045），由 commons-codec 完成；本类只把 SDK 里的名字接到它上面，
 * 静态的 encodeBase64/decodeBase64 等照样可用。
 */
public class Base64 extends org.apache.commons.codec.binary.Base64 {

    public Base64(boolean urlSafe) {
        super(urlSafe);
    }

    public Base64(int lineLength, byte[] lineSeparator) {
        super(lineLength, lineSeparator);
    }
}
