package com.jd.jss.sdk.service.multi.task;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.utils.LogUtils;

/**
 * Deletes one object from one bucket. service, bucketName and objectName must be set before run.
 */
public class DeleteObjectTask implements Runnable {

    private JCSService service;
    private String bucketName;
    private String objectName;

    public void setService(JCSService service) {
        this.service = service;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public void run() {
        try {
            service.deleteObject(bucketName, objectName);
        } catch (ServiceException e) {
            LogUtils.e("JSS-SDK", "DeleteObjectTask, " + bucketName + "/" + objectName, e);
        }
    }
}
