package com.weltetia.app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued downloads one after the other through ClientEngine and reports each step to the
 * entity's listener on the main thread.
 */
public class DownloadQueue {

    private static DownloadQueue instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadQueue getInstance() {
        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    public void add(final DownloadedEntity entity) {
        post(entity, 0);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(entity);
            }
        });
    }

    private void download(final DownloadedEntity entity) {
        File target = new File(entity.getPath());
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        target.delete();
        RequestEntry request = new RequestEntry(entity.getUrl(), entity.getPath());
        request._requestListener = new RequestListener() {
            @Override
            public void onprogress(long readBytes, long total) {
                entity.progress = readBytes;
                entity.total = total;
                post(entity, 2);
            }
        };
        entity.status = DownloadedAble.STATUS_RUNNING;
        post(entity, 1);
        ClientEngine.execute(request);
        entity.status = request.isSuccess && request._statusCode == 0
                ? DownloadedAble.STATUS_DONE : DownloadedAble.STATUS_FAILED;
        post(entity, 3);
    }

    /** step: 0 start, 1 ready, 2 progress, 3 end. */
    private void post(final DownloadedEntity entity, final int step) {
        final OnDownloadListener l = entity.getListener();
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 0:
                        l.onSart(entity);
                        break;
                    case 1:
                        l.onReady(entity);
                        break;
                    case 2:
                        l.onProgress(entity);
                        break;
                    default:
                        l.onEnd(entity);
                        break;
                }
            }
        });
    }
}
