package com.talrinor.bury.utils;

/**
 * 网速回调（NetSpeedController 每次采样后调用）。
 */
public interface OnNetSpeedListener {
    void currentSpeed(long speed);
}
