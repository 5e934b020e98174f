package com.weltetia.app.download;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: address, target file, resume offset and the outcome (_statusCode: 0 saved,
 * 1 failed, 2 server error, 5 not modified).
 */
public class RequestEntry {
    private static final AtomicInteger IDS = new AtomicInteger();

    public String _url;
    public String _path;
    /** 0: write the body to _path. */
    public int _type = 0;
    public long start = 0;
    public int _logId;
    public int _statusCode = -1;
    public boolean isSuccess = false;
    public RequestListener _requestListener;
    public AdsCotroll _netController;
    private volatile boolean stop;

    public RequestEntry(String url, String path) {
        this._url = url;
        this._path = path;
    }

    public static int creatId() {
        return IDS.incrementAndGet();
    }

    public boolean isStop() {
        return stop || (_netController != null && _netController.isStop());
    }

    public void stop() {
        stop = true;
        if (_netController != null) {
            _netController.stop();
        }
    }
}
