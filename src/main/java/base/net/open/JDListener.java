package base.net.open;

/**
 * Receives the body of a successful response, on the main thread.
 */
public interface JDListener<T> {
    void onResponse(T response);
}
