package base.download;

/**
 * Queues downloads; returns the id of each.
 */
public interface DownloadManager {
    int add(DownloadRequest request);

    /** Stops one download (its listener hears nothing more). */
    void finish(DownloadRequest request);

    void cancelAll();
}
