package com.fennovel.sdk.http.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * 执行 HttpTaskRunner 的线程池（JIMI 自己的一份，页面关闭时 clearInstance 不影响其他模块的请求）。
 */
public class HttpTaskExecutor {

    private static HttpTaskExecutor sInstance;

    public static int FIX_THREAD_POOL_COUNT = Runtime.getRuntime().availableProcessors() * 2;
    private final ThreadFactory threadFactory = new WorkerThreadFactory("JimiHttpTask");
    private ExecutorService mExecThreadTool;

    private HttpTaskExecutor() {
    }

    public static HttpTaskExecutor getInstance() {
        if (null == sInstance) {
            synchronized (HttpTaskExecutor.class) {
                if (null == sInstance) {
                    sInstance = new HttpTaskExecutor();
                }
            }
        }
        return sInstance;
    }

    /**
     * 已排队的任务仍会执行完；之后的 getInstance 会建新的线程池。
     */
    public void clearInstance() {
        synchronized (HttpTaskExecutor.class) {
            if (mExecThreadTool != null) {
                mExecThreadTool.shutdown();
            }
            mExecThreadTool = null;
            sInstance = null;
        }
    }

    public void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException();
        }
        ExecutorService pool;
        synchronized (HttpTaskExecutor.class) {
            if (mExecThreadTool == null) {
                mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
            }
            pool = mExecThreadTool;
        }
        try {
            pool.execute(command);
        } catch (RejectedExecutionException ex) {
            synchronized (HttpTaskExecutor.class) {
                if (mExecThreadTool == null || mExecThreadTool == pool) {
                    mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
                }
                pool = mExecThreadTool;
            }
            pool.execute(command);
        }
    }

    private static class WorkerThreadFactory implements ThreadFactory {
        private final String prefix;
        private int count = 0;

        WorkerThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            return new Thread(r, prefix + "-" + count++);
        }
    }
}
