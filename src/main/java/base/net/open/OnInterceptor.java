package base.net.open;

import java.util.HashMap;
import java.util.Map;

/**
 * Hooks every request of the request manager passes through. A hook that returns true consumes
 * the event (the caller's listener is not told).
 */
public interface OnInterceptor {
    /** Before the request is built: may rewrite the entity (host, params). */
    boolean oninterceptInitRequest(RequestEntity request);

    /** A response body arrived. */
    boolean oninterceptResult(RequestEntity entity, String result);

    /** Headers to send. */
    boolean oninterceptRequestHeader(RequestEntity request, HashMap<String, String> headers);

    /** Headers received. */
    boolean oninterceptResponseHeader(RequestEntity entity, Map<String, String> responseHeaders);

    /** The request failed. */
    boolean oninterceptErro(RequestEntity request, Exception e, int mode);
}
