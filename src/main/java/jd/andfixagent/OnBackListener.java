/*
 * Two-way result callback: success payload T, or error K with code.
 */
package jd.andfixagent;

interface OnBackListener<T,K> {
    void onSuccess(T jsonStr);
    void onFailed(K errorMsg, int errorCode);
}
