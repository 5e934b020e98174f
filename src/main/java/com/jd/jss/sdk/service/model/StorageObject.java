package com.jd.jss.sdk.service.model;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.service.OnFileUploadListener;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.utils.Mimetypes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 存储里的一个对象：键（即名字）、所在桶、数据来源（流或文件）和元数据。内容长度和类型放在
 * Content-Length / Content-Type 元数据里；长度未知时 getContentLength() 为 -1。
 */
public class StorageObject extends StorageItemBase {

    public static final String METADATA_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String METADATA_HEADER_CONTENT_LENGTH = "Content-Length";

    protected String bucketName = null;
    protected transient InputStream dataInputStream = null;
    protected File dataInputFile = null;
    protected boolean isMetadataComplete = false;
    private boolean hasReadSource = false;

    /** 上传进度回调，由 JSSInputStreamEntity 每写出一段调用。 */
    public OnFileUploadListener listener;
    /** 置为 true 时，正在写出的上传以 IOException 中止。 */
    public volatile boolean isCancelFileUpload = false;

    public StorageObject() {
        super();
    }

    public StorageObject(String key) {
        super(key);
    }

    /** 数据取自文件，键是文件名。 */
    public StorageObject(File file) {
        super(file.getName());
        setContentLength(file.length());
        setContentType(Mimetypes.getInstance().getMimetype(file));
        setDataInputFile(file);
    }

    public StorageObject(String key, String data) {
        this(key, toBytes(data));
        setContentType("text/plain; charset=" + CommonConstants.DEFAULT_ENCODING.toLowerCase());
    }

    public StorageObject(String key, byte[] data) {
        super(key);
        setContentLength(data.length);
        setContentType("application/octet-stream");
        setDataInputStream(new ByteArrayInputStream(data));
    }

    private static byte[] toBytes(String data) {
        try {
            return data.getBytes(CommonConstants.DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }
    }

    public String getKey() {
        return getName();
    }

    public void setKey(String key) {
        setName(key);
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /** 设了文件而还没有流时，打开文件。 */
    public InputStream getDataInputStream() {
        if (dataInputStream == null && dataInputFile != null) {
            try {
                dataInputStream = new FileInputStream(dataInputFile);
            } catch (FileNotFoundException e) {
                throw new ServiceException("Cannot open file input stream", e);
            }
        }
        return dataInputStream;
    }

    public void setDataInputStream(InputStream dataInputStream) {
        this.dataInputFile = null;
        this.dataInputStream = dataInputStream;
        this.hasReadSource = dataInputStream != null;
    }

    public File getDataInputFile() {
        return dataInputFile;
    }

    public void setDataInputFile(File dataInputFile) {
        this.dataInputStream = null;
        this.dataInputFile = dataInputFile;
        this.hasReadSource = dataInputFile != null;
    }

    /** @return 还有没读过的数据来源（上传之后为 false） */
    public boolean isHasReadSource() {
        return hasReadSource;
    }

    public void setHasReadSource(boolean hasReadSource) {
        this.hasReadSource = hasReadSource;
    }

    public long getContentLength() {
        Object value = getMetadata(METADATA_HEADER_CONTENT_LENGTH);
        return value == null ? -1 : Long.parseLong(value.toString());
    }

    public void setContentLength(long contentLength) {
        addMetadata(METADATA_HEADER_CONTENT_LENGTH, String.valueOf(contentLength));
    }

    public String getContentType() {
        Object value = getMetadata(METADATA_HEADER_CONTENT_TYPE);
        return value == null ? null : value.toString();
    }

    public void setContentType(String contentType) {
        addMetadata(METADATA_HEADER_CONTENT_TYPE, contentType);
    }

    public Date getLastModifiedDate() {
        Object value = getMetadata(CommonConstants.REST_HEADER_LAST_MODIFIED);
        return value instanceof Date ? (Date) value : null;
    }

    @Override
    public String toString() {
        return "StorageObject [key=" + getKey() + ", bucket=" + (bucketName == null ? "<Unknown>" : bucketName)
                + ", Metadata=" + getMetadataMap() + "]";
    }
}
