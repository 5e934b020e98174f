/*
 * Receives route-data load results: the raw JSON text, or an error message and code.
 */
package core.myorder.orderRoute.callback;

/**
 * 加载路由数据结果回调
 */

public interface ILoadResultCallback {

    void onResponse(String jsonStr);

    void onErrorResponse(String msg, int code);
}
