package com.jd.jss.sdk.service.multi.task;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multi.DownloadPackage;
import com.jd.jss.sdk.service.utils.LogUtils;

import java.io.File;
import java.io.OutputStream;

/**
 * Downloads one object of one bucket into outputFile, or into outputStream when no file is set.
 * service, bucketName, objectName and one of the two must be set before run.
 */
public class DownloadObjectTask implements Runnable {

    private JCSService service;
    private String bucketName;
    private String objectName;
    private File outputFile;
    private OutputStream outputStream;

    public void setService(JCSService service) {
        this.service = service;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        try {
            StorageObject object = service.getObject(bucketName, objectName);
            if (object == null) {
                LogUtils.d("JSS-SDK", "DownloadObjectTask, no object " + bucketName + "/" + objectName);
                return;
            }
            new DownloadPackage(object, outputFile, outputStream).execute();
        } catch (ServiceException e) {
            LogUtils.e("JSS-SDK", "DownloadObjectTask, " + bucketName + "/" + objectName, e);
        }
    }
}
