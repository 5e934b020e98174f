/*
 * Runnable that uploads one StorageObject into one bucket through a JCSService. All three must be
 * set through the setters before run is called, since run uses them directly without checks.
 */
package com.jd.jss.sdk.service.multi.task;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;

public class UploadObjectTask implements Runnable {

    /**JCSService*/
    private JCSService service;

    /** 上传到的Bucket */
    private StorageBucket bucket;

    /** 上传的对象 */
    private StorageObject object;

    public UploadObjectTask() {
    }

    public JCSService getService() {
        return service;
    }

    public void setService(JCSService service) {
        this.service = service;
    }

    public StorageBucket getBucket() {
        return bucket;
    }

    public void setBucket(StorageBucket bucket) {
        this.bucket = bucket;
    }

    public StorageObject getObject() {
        return object;
    }

    public void setObject(StorageObject object) {
        this.object = object;
    }

    @Override
    public void run() {
        // ServiceException is wrapped in a RuntimeException, so the executor sees that upload
        // fail. Other runtime exceptions also reach the Future.
        try {
            // Runs on an executor thread. When built by JCSServiceSimpleMulti, every task from one
            // bulk call shares the same service instance.
            service.putObject(bucket, object);
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        }
    }

}
