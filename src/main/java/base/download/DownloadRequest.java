package base.download;

import android.net.Uri;

/**
 * A file to download: source, destination path and listener.
 */
public class DownloadRequest {
    private final Uri uri;
    private Uri destination;
    private DownloadStatusListener listener;
    int id;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destination;
    }

    public DownloadStatusListener getDownloadListener() {
        return listener;
    }

    public int getDownloadId() {
        return id;
    }
}
