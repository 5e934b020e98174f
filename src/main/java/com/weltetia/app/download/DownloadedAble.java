package com.weltetia.app.download;

/**
 * A download as its listener sees it. Status: 0 waiting, 1 finished, 2 failed, 3 running.
 */
public interface DownloadedAble {
    int STATUS_WAIT = 0;
    int STATUS_DONE = 1;
    int STATUS_FAILED = 2;
    int STATUS_RUNNING = 3;

    int getDownloadStatus();

    long getProgress();

    long getTotal();

    String getPath();

    String getUrl();
}
