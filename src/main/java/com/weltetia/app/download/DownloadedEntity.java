package com.weltetia.app.download;

/**
 * A file to download from url to path, with its listener.
 */
public class DownloadedEntity implements DownloadedAble {
    private final String path;
    private final String url;
    private OnDownloadListener listener;
    volatile int status = STATUS_WAIT;
    volatile long progress;
    volatile long total;

    public DownloadedEntity(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    OnDownloadListener getListener() {
        return listener;
    }

    @Override
    public int getDownloadStatus() {
        return status;
    }

    @Override
    public long getProgress() {
        return progress;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
