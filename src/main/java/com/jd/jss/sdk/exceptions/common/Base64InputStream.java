package com.jd.jss.sdk.exceptions.common;


import java.io.InputStream;

/**
 * Provides Base64 encoding and decoding as a stream. These methods can be used to filter data
 * during in-transit processing.
 * 
 * <p>
 * Base64 uses 6 bits per encoded character, thus in strict RFC 2045 compliance every 76 characters
 * CRLF must be inserted to prevent or alleviate problems with various mail transports that require
 * a maximum line length. This class can be configured to insert the required CRLF pairs if
 * necessary, then strip them back out during decoding.</p>
 */
public class Base64InputStream extends BaseNCodecInputStream {

    /**
     * Creates a Base64InputStream such that all data read is Base64-decoded from the original
     * provided InputStream.
     * 
     * @param in
     *            InputStream to wrap.
     */
    public Base64InputStream(final InputStream in) {
        // With no direction given, an input stream decodes: reading yields the decoded bytes of
        // in. Base64OutputStream's default is the opposite, so the two are not interchangeable.
        this(in, false);
    }

    /**
     * Creates a Base64InputStream such that all data read is either Base64-encoded or Base64-decoded
     * from the original provided InputStream.
     * 
     * @param in
     *            InputStream to wrap.
     * @param doEncode
     *            true if we should encode all data read from us, false if we should decode.
     */
    public Base64InputStream(final InputStream in, final boolean doEncode) {
        // Only doEncode picks the direction. The codec here is built without line length or
        // separator settings.
        super(in, new Base64(false), doEncode);
    }

    /**
     * Creates a Base64InputStream such that all data read is either Base64-encoded or Base64-decoded
     * from the original provided InputStream.
     * 
     * @param in
     *            InputStream to wrap.
     * @param doEncode
     *            true if we should encode all data read from us, false if we should decode.
     * @param lineLength
     *            If doEncode is true, each line of encoded data will contain lineLength characters
     *            (rounded down to nearest multiple of 4). If lineLength <= 0, the encoded data is
     *            not divided into lines. If doEncode is false, lineLength is ignored.
     * @param lineSeparator
     *            If doEncode is true, each line of encoded data will be terminated with this
     *            byte sequence (e.g. \r\n). If lineLength <= 0, the lineSeparator is not used. If
     *            doEncode is false lineSeparator is ignored.
     */
    public Base64InputStream(final InputStream in, final boolean doEncode, final int lineLength, final byte[] lineSeparator) {
        // Line length and separator shape only encoded output. Per the contract above, a
        // lineLength of 10 acts as 8, and a value of 0 or less means no line breaks.
        super(in, new Base64(lineLength, lineSeparator), doEncode);
    }
}
