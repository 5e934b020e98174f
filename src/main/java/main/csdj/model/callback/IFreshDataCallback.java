/*
 * Callback contract with a single no-argument method that asks the implementer to refresh its
 * data.
 */
package main.csdj.model.callback;

public interface IFreshDataCallback {
    /**
     * 刷新数据
     */
    void onFreshData();
}
