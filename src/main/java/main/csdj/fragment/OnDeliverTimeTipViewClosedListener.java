/*
 * Declares one no-argument method, so implementers receive no details about the closing.
 */
package main.csdj.fragment;

/**
 * 点击配送时间提示view的关闭后的回调
 */
public interface OnDeliverTimeTipViewClosedListener {
    void onClosed();
}
