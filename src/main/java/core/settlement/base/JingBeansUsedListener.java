/*
 * Argument-less callback, onUse, invoked when JingBeans are used.
 */
package core.settlement.base;

/**
 * 京豆使用监听
 */

public interface JingBeansUsedListener {
    void onUse();
}
