/*
 * Callback with a single no-argument onSuccess for WeChat payment success.
 */
package core.pay;

public interface WXPaySuccessListener {
    void onSuccess();
}
