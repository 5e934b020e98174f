package com.jd.jss.sdk.service;

/**
 * 上传进度回调。
 */
public interface OnFileUploadListener {

    /** @param uploadedBytes 已经写出的字节数 */
    void onProgress(long uploadedBytes);
}
