package base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads over HTTP, two at a time, into the request's destination file (a ".tmp" file until
 * done). Error codes: 1 connection or write failure, otherwise the HTTP status.
 */
public class ThinDownloadManager implements DownloadManager {

    private static ThinDownloadManager instance;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final List<DownloadRequest> running = new ArrayList<DownloadRequest>();

    public static synchronized ThinDownloadManager getInstance() {
        if (instance == null) {
            instance = new ThinDownloadManager();
        }
        return instance;
    }

    @Override
    public int add(final DownloadRequest request) {
        request.id = ids.incrementAndGet();
        synchronized (running) {
            running.add(request);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
                synchronized (running) {
                    running.remove(request);
                }
            }
        });
        return request.id;
    }

    @Override
    public void finish(DownloadRequest request) {
        if (request != null) {
            request.cancelled = true;
        }
    }

    @Override
    public void cancelAll() {
        synchronized (running) {
            for (DownloadRequest r : running) {
                r.cancelled = true;
            }
        }
    }

    private void download(final DownloadRequest r) {
        HttpURLConnection conn = null;
        File target = new File(r.getDestinationURI().getPath());
        File tmp = new File(target.getPath() + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                failed(r, code, "HTTP " + code);
                return;
            }
            final long total = conn.getContentLength();
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            long done = 0;
            int lastProgress = -1;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (r.cancelled) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long d = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!r.cancelled && r.getDownloadListener() != null) {
                                    r.getDownloadListener().onProgress(r.id, total, d, progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            target.delete();
            if (!tmp.renameTo(target)) {
                failed(r, 1, "rename failed");
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!r.cancelled && r.getDownloadListener() != null) {
                        r.getDownloadListener().onDownloadComplete(r.id);
                    }
                }
            });
        } catch (Exception e) {
            failed(r, 1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void failed(final DownloadRequest r, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!r.cancelled && r.getDownloadListener() != null) {
                    r.getDownloadListener().onDownloadFailed(r.id, code, msg);
                }
            }
        });
    }
}
