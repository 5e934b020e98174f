/*
 * Runs bulk upload, delete and download operations on a bucket concurrently, one task per object.
 * Each item goes to a task object together with the shared JCSService, and the task is submitted
 * to a thread pool. Every bulk call builds a fresh fixed pool of poolSize threads and stores it in
 * executorService, replacing the previous one. It then queues all tasks and shuts the pool down.
 * Shutdown lets the queued tasks finish but does not wait for them, so the methods return before
 * the work is done.
 */
package com.jd.jss.sdk.service.multi;

import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multi.task.DeleteObjectTask;
import com.jd.jss.sdk.service.multi.task.DownloadObjectTask;
import com.jd.jss.sdk.service.multi.task.UploadObjectTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支持多线程操作的类 每个object一个线程
 * 
 *
 */
public class JCSServiceSimpleMulti {

    /**默认线程池大小*/
    private static int defaultPoolSize = 50;

    /**本实例的线程池大小*/
    private int poolSize;

    /**业务类*/
    private JCSService serviceMulti;

    /**
     * Holds only the pool from the most recent bulk call; each call overwrites it.
     */
    private ExecutorService executorService;

    /**
     * 构造多线程对象
     * 
     * @param service
     *            业务类
     */
    public JCSServiceSimpleMulti(JCSService service) {
        this(service, defaultPoolSize);
    }

    /**
     * 构造多线程对象
     * 
     * @param service
     *            业务类
     * @param poolSize
     *            最大线程数
     */
    public JCSServiceSimpleMulti(JCSService service, int poolSize) {
        this.serviceMulti = service;
        // The pool size is kept per instance, so other instances are not affected.
        this.poolSize = poolSize;
    }

    public void uploadObjects(final StorageBucket multiBucket, StorageObject[] multiObject) {
        // newFixedThreadPool rejects a poolSize below 1 with IllegalArgumentException, so a zero
        // or negative size set in the constructor only fails here.
        executorService = Executors.newFixedThreadPool(poolSize);
        for (StorageObject storageObject : multiObject) {
            UploadObjectTask uploadObjectTask = new UploadObjectTask();
            uploadObjectTask.setService(this.serviceMulti);
            uploadObjectTask.setBucket(multiBucket);
            uploadObjectTask.setObject(storageObject);
            executorService.submit(uploadObjectTask);
        }
        executorService.shutdown();
    }

    public void deleteObjects(final StorageBucket multiBucket, StorageObject[] multiObject) {
        executorService = Executors.newFixedThreadPool(poolSize);
        for (StorageObject storageObject : multiObject) {
            DeleteObjectTask deleteObjectTask = new DeleteObjectTask();
            // Delete tasks receive names only, so the bucket and each object must carry a name.
            deleteObjectTask.setBucketName(multiBucket.getName());
            deleteObjectTask.setService(serviceMulti);
            deleteObjectTask.setObjectName(storageObject.getName());
            executorService.submit(deleteObjectTask);
        }
        executorService.shutdown();
    }

    public void downloadObjects(final StorageBucket multiBucket, DownloadPackage[] downloadPackages) {
        executorService = Executors.newFixedThreadPool(poolSize);
        DownloadObjectTask downloadObjectTask;
        for (DownloadPackage downloadPackage : downloadPackages) {
            downloadObjectTask = new DownloadObjectTask();
            downloadObjectTask.setService(serviceMulti);
            downloadObjectTask.setBucketName(multiBucket.getName());
            downloadObjectTask.setObjectName(downloadPackage.getStorageObject().getName());
            // The package's output file and stream are both handed to the task; the file wins
            // when both are set.
            downloadObjectTask.setOutputFile(downloadPackage.getOutputFile());
            // The field is read directly because DownloadPackage has no getter for it; the
            // package's own execute method is not used on this path.
            downloadObjectTask.setOutputStream(downloadPackage.outputStream);
            executorService.submit(downloadObjectTask);
        }
        executorService.shutdown();
    }
}
