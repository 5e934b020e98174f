package com.weltetia.app.download;

/**
 * Progress of a download: bytes read so far of the total.
 */
public interface RequestListener {
    void onprogress(long readBytes, long total);
}
