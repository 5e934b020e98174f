package com.jd.jss.sdk.exceptions.common.codec;


/**
 * Thrown when a Decoder has encountered a failure condition during a decode.
 */
public class DecoderException extends Exception {

    /**
     * Keep this value fixed so instances serialized before a change can still be deserialized
     * after it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of this exception with an empty message string.
     */
    public DecoderException() {
        super();
    }

    /**
     * Creates a new instance of this exception with the specified detail message.
     * 
     * @param message
     *            The detail message.
     */
    public DecoderException(final String message) {
        // The message is stored as given and may be null.
        super(message);
    }

    /**
     * Creates a new instance of this exception with the specified detail message and root cause.
     * 
     * @param message
     *            The detail message.
     * @param cause
     *            The root cause.
     */
    public DecoderException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * <p>
     * Creates a new instance of this exception with the specified root cause.
     * <p>
     * If {@code cause} is {@code null} or the VM's version is 1.4 or lower, this exception is
     * constructed with the same detail message as would be obtained by calling {@code
     * (cause == null ? null : cause.toString())}
     * </p>
     * 
     * @param cause
     *            the cause, may be {@code null}.
     */
    public DecoderException(final Throwable cause) {
        // Throwable sets the message to cause.toString(), or to null when cause is null.
        super(cause);
    }
}
