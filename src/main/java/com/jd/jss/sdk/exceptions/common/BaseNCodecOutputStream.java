package com.jd.jss.sdk.exceptions.common;

import org.apache.commons.codec.binary.BaseNCodec;

import java.io.OutputStream;

/**
 * 写入时按给定编码器编码或解码的输出流（commons-codec 的实现）。
 */
public class BaseNCodecOutputStream extends org.apache.commons.codec.binary.BaseNCodecOutputStream {

    public BaseNCodecOutputStream(OutputStream out, BaseNCodec baseNCodec, boolean doEncode) {
        super(out, baseNCodec, doEncode);
    }
}
