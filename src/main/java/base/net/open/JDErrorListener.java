package base.net.open;

/**
 * Receives a failed request: a message and the HTTP status (-1 when no response came).
 */
public interface JDErrorListener {
    void onErrorResponse(String error, int code);
}
