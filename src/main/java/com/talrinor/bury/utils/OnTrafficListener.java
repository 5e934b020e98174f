package com.talrinor.bury.utils;

/**
 * 流量回调：自 start() 以来本应用的流量。
 */
public interface OnTrafficListener {
    void currentTraffic(long traffic);
}
