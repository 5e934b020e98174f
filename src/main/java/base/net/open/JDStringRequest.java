package base.net.open;

import java.util.List;

/**
 * A request as the screens build it: the entity and the listeners. JDRequestManager turns it into
 * a Volley request when it is added.
 */
public class JDStringRequest {
    public RequestEntity requestEntity;
    public JDListener<String> listener;
    public JDErrorListener errorListener;
    public CookieListener<List<String>> cookieListener;
    private OnInterceptor onNetListener;
    private boolean shouldCache = true;

    public JDStringRequest(RequestEntity requestEntity, JDListener<String> listener, JDErrorListener errorListener) {
        this.requestEntity = requestEntity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public JDStringRequest(RequestEntity requestEntity, JDListener<String> listener, JDErrorListener errorListener,
                           CookieListener<List<String>> cookieListener) {
        this(requestEntity, listener, errorListener);
        this.cookieListener = cookieListener;
        if (requestEntity != null) {
            requestEntity.cookieListener = cookieListener;
        }
    }

    public void setOnNetListener(OnInterceptor onNetListener) {
        this.onNetListener = onNetListener;
    }

    public OnInterceptor getOnNetListener() {
        return onNetListener;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }
}
