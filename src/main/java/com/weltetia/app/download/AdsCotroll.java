package com.weltetia.app.download;

/**
 * Stops a running download: stop() aborts the connection, isStop() is asked while reading.
 */
public abstract class AdsCotroll {
    private volatile boolean stop;

    public abstract void stop();

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
