package com.jd.jss.sdk.exceptions.common;


import java.io.OutputStream;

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
public class Base64OutputStream extends BaseNCodecOutputStream {

    /**
     * Creates a Base64OutputStream such that all data written is Base64-encoded to the original
     * provided OutputStream.
     * 
     * @param out
     *            OutputStream to wrap.
     */
    public Base64OutputStream(final OutputStream out) {
        // With no direction given, an output stream encodes: bytes written to it reach out as
        // Base64 text. Base64InputStream's default is the opposite.
        this(out, true);
    }

    /**
     * Creates a Base64OutputStream such that all data written is either Base64-encoded or
     * Base64-decoded to the original provided OutputStream.
     * 
     * @param out
     *            OutputStream to wrap.
     * @param doEncode
     *            true if we should encode all data written to us, false if we should decode.
     */
    public Base64OutputStream(final OutputStream out, final boolean doEncode) {
        // Only doEncode picks the direction. The codec here is built without line length or
        // separator settings.
        super(out, new Base64(false), doEncode);
    }

    /**
     * Creates a Base64OutputStream such that all data written is either Base64-encoded or
     * Base64-decoded to the original provided OutputStream.
     * 
     * @param out
     *            OutputStream to wrap.
     * @param doEncode
     *            true if we should encode all data written to us, false if we should decode.
     * @param lineLength
     *            If doEncode is true, each line of encoded data will contain lineLength characters
     *            (rounded down to nearest multiple of 4). If lineLength <= 0, the encoded data is
     *            not divided into lines. If doEncode is false, lineLength is ignored.
     * @param lineSeparator
     *            If doEncode is true, each line of encoded data will be terminated with this byte
     *            sequence (e.g. \r\n). If lineLength <= 0, the lineSeparator is not used. If
     *            doEncode is false lineSeparator is ignored.
     */
    public Base64OutputStream(final OutputStream out, final boolean doEncode, final int lineLength, final byte[] lineSeparator) {
        // Line length and separator shape only encoded output. For example, a lineLength of 10
        // acts as 8, and a value of 0 or less means no line breaks.
        super(out, new Base64(lineLength, lineSeparator), doEncode);
    }
}
