package com.jd.jss.sdk.exceptions.common.codec;

/**
 * 把字符串编码成另一种形式的编码器（StringEncoderComparator 按编码结果比较）。
 */
public interface StringEncoder {

    /** 编码一个对象（字符串）；不能编码时抛 EncoderException。 */
    Object encode(Object source) throws EncoderException;
}
