package base.download;

/**
 * Progress and outcome of a download, on the main thread.
 */
public interface DownloadStatusListener {
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onDownloadComplete(int id);
}
