package com.jd.jss.sdk.exceptions.common;

import org.apache.commons.codec.binary.BaseNCodec;

import java.io.InputStream;

/**
 * 读出时按给定编码器编码或解码的输入流（commons-codec 的实现）。
 */
public class BaseNCodecInputStream extends org.apache.commons.codec.binary.BaseNCodecInputStream {

    protected BaseNCodecInputStream(InputStream in, BaseNCodec baseNCodec, boolean doEncode) {
        super(in, baseNCodec, doEncode);
    }
}
