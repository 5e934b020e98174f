package jd.utils;

/**
 * Result callback: T is the success payload, K the failure message, which comes with a code.
 */
public interface OnBackListener<T, K> {
    void onSuccess(T t);

    void onFailed(K errorMsg, int errorCode);
}
