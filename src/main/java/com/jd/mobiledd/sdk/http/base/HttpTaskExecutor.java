/*
 * Runs submitted Runnables on one fixed-size thread pool shared through a lazily built singleton.
 * The pool is created on the first execute, using double-checked locking on the class monitor. The
 * volatile field makes a pool published by one thread visible to the others. clearInstance shuts
 * the pool down and drops the singleton. A task rejected by a shut-down pool causes one rebuild
 * and one retry before the rejection reaches the caller.
 */
package com.jd.mobiledd.sdk.http.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public class HttpTaskExecutor {

    private static HttpTaskExecutor sInstance;

    /**
     * Twice the processor count, for example 4 cores give 8 threads; being public and non-final, a
     * change only affects pools created afterwards.
     */
    public static int FIX_THREAD_POOL_COUNT = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * One factory per executor instance, so thread numbering carries on across pools rebuilt by
     * the same instance.
     */
    final ThreadFactory threadFactory = new WorkerThreadFactory("HttpTaskRunner");
    private volatile ExecutorService mExecThreadTool;

    private HttpTaskExecutor() {
    }

    public static HttpTaskExecutor getInstance() {
        if (null == sInstance) {
            synchronized (HttpTaskExecutor.class) {
                if (null == sInstance)
                    sInstance = new HttpTaskExecutor();
            }
        }
        return sInstance;
    }

    /**
     * Although an instance method, it clears the static singleton too; shutdown lets tasks already
     * queued finish but refuses new ones.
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
        if (command == null)
            throw new NullPointerException();

        // Reading the volatile field once keeps the null check and the later use on the same pool.
        ExecutorService pool = mExecThreadTool;
        if (pool == null) {
            synchronized (HttpTaskExecutor.class) {
                if (mExecThreadTool == null) {
                    mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
                }
                pool = mExecThreadTool;
            }
        }

        try {
            pool.execute(command);
        } catch (RejectedExecutionException ex) {
            synchronized (HttpTaskExecutor.class) {
                // Replaces the pool only when it is gone or shut down; otherwise another thread
                // has already swapped in a live pool, and that one is reused.
                if (mExecThreadTool == null || mExecThreadTool.isShutdown()) {
                    mExecThreadTool = null;
                    mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, threadFactory);
                }
                pool = mExecThreadTool;
            }
            try {
                pool.execute(command);
            } catch (RejectedExecutionException ex2) {
                // A second rejection is passed on to the caller unchanged.
                throw ex2;
            }
        }
    }

    public class WorkerThreadFactory implements ThreadFactory {

        private String prefix = "";
        private int count = 0;

        public WorkerThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named prefix, dash, counter, so they appear as HttpTaskRunner-0,
            // HttpTaskRunner-1 and so on.
            return new Thread(r, prefix + "-" + count++);
        }
    }
}
