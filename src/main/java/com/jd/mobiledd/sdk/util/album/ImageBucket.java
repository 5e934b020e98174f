package com.jd.mobiledd.sdk.util.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册中的一个目录及其图片。
 */
public class ImageBucket {
    private String bucketId;
    private String bucketName;
    private final List<Image> imageList = new ArrayList<Image>();

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public int getCount() {
        return imageList.size();
    }
}
