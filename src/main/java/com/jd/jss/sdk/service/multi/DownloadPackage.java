/*
 * Copies one stored object's data to a local destination: execute reads the StorageObject's input
 * stream and writes it either to a new file or to a caller-supplied stream. The three constructors
 * differ only in which destination they fill, and getOutputStream picks the file when it is set
 * and falls back to the stream otherwise. execute closes both streams at the end, so a supplied
 * stream cannot be written to again afterwards.
 */
package com.jd.jss.sdk.service.multi;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.model.StorageObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载的包对象，封装的输出流使用原有的类
 * 
 */
public class DownloadPackage {
    protected StorageObject storageObject = null;
    /**
     * When non-null, outputFile takes precedence over outputStream, even if both are set.
     */
    protected File outputFile = null;
    protected OutputStream outputStream = null;

    /** 设置outputFile+outputStream */
    public DownloadPackage(StorageObject storageObject, File outputFile,
            OutputStream outputStream) {
        this.storageObject = storageObject;
        this.outputFile = outputFile;
        this.outputStream = outputStream;
    }

    /** 只设置outputFile */
    public DownloadPackage(StorageObject storageObject, File outputFile) {
        this(storageObject, outputFile, null);
    }

    /** 只设置outputStream */
    public DownloadPackage(StorageObject storageObject, OutputStream outputStream) {
        this(storageObject, null, outputStream);
    }

    /**
     * 核心功能  下载
     * @throws ServiceException
     * 
     */
    public void execute() {
        OutputStream os = null;
        InputStream is = getStorageObject().getDataInputStream();
        try {
            os = getOutputStream();
            // 读取内容
            byte[] bytes = new byte[4096];
            int bytesReadCount;
            // Copies in 4096-byte chunks until read returns -1; a 10000-byte object takes reads of
            // 4096, 4096 and 1808 bytes.
            while ((bytesReadCount = is.read(bytes)) != -1) {
                os.write(bytes, 0, bytesReadCount);
            }
        } catch (IOException e) {
            // Any IOException, including FileNotFoundException from opening outputFile, becomes
            // the unchecked ServiceException, so execute declares no checked exceptions.
            throw new ServiceException("Download File Error ", e);
        } finally {
            // The output stream is closed even when the caller supplied it; close failures are
            // swallowed.
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /** 获取输出流，如果有文件则直接使用文件 */
    private OutputStream getOutputStream() throws FileNotFoundException {
        OutputStream os;
        if (outputFile != null) {
            // A new FileOutputStream is created on each call, which creates or truncates the file.
            os = new FileOutputStream(outputFile);
        } else {
            os = outputStream;
        }
        return os;
    }

    public StorageObject getStorageObject() {
        return storageObject;
    }

    public void setStorageObject(StorageObject storageObject) {
        this.storageObject = storageObject;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }
}
