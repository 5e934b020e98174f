package com.weltetia.app.download;

/**
 * Steps of a queued download, called on the main thread.
 */
public interface OnDownloadListener {
    void onSart(DownloadedAble downloaded);

    void onReady(DownloadedAble downloaded);

    void onProgress(DownloadedAble downloaded);

    void onEnd(DownloadedAble downloaded);
}
