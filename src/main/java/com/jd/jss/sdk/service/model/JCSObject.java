package com.jd.jss.sdk.service.model;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a JCS object, including both the data contained by the
 * object and the object's metadata.
 */
public class JCSObject extends StorageObject {

    /**
     * Constructs a new, empty object with a <code>null</code> key.
     */
    public JCSObject() {
        super();
    }

    /**
     * Constructs a new object whose data is contained in the given file.
     * If the bucket is null, the object will belong to no bucket.
     *
     * @param bucket
     *            the bucket to which this obj belongs.
     * @param dataInputFile
     *            the file containing this objects's data.
     * @throws IOException
     *             when reading the input file fails
     * @throws NoSuchAlgorithmException
     *             when a required hash algorithm is not available
     */
    public JCSObject(JCSBucket bucket, File dataInputFile)
            throws NoSuchAlgorithmException, IOException {
        super(dataInputFile);
        // With a null bucket, bucketName is not assigned here.
        if (bucket != null) {
            bucketName = bucket.getName();
        }
    }

    /**
     * Constructs a new object whose data is contained in the given file and
     * that is not associated with a bucket.
     *
     * @param dataInputFile
     *            the file containing this objects's data.
     */
    public JCSObject(File dataInputFile) throws NoSuchAlgorithmException,
            IOException {
        super(dataInputFile);
    }

    /**
     * Constructs a new object with the given key and String data.
     *
     * @param bucket
     *            the bucket to which this object belongs (only the bucket's
     *            name will be maintained in this object).
     * @param objectKey
     *            the key by which this object is identified.
     * @param data
     *            the data stored in this object as a string.
     */
    public JCSObject(JCSBucket bucket, String objectKey, String data)
            throws NoSuchAlgorithmException, IOException {
        super(objectKey, data);
        if (bucket != null) {
            bucketName = bucket.getName();
        }
    }

    /**
     * Constructs a new object with the given key and String data that is
     * not associated with a bucket.
     *
     * @param objectKey
     *            the key by which this object is identified.
     * @param data
     *            the data stored in this object as a string.
     */
    public JCSObject(String objectKey, String data)
            throws NoSuchAlgorithmException, IOException {
        super(objectKey, data);
    }

    /**
     * Constructs a new object with the given key and data that is
     * not associated with a bucket.
     *
     * @param objectKey
     *            the key by which this object is identified.
     * @param data
     *            the data stored in this object as a byte array
     */
    public JCSObject(String objectKey, byte[] data)
            throws NoSuchAlgorithmException, IOException {
        super(objectKey, data);
    }

    /**
     * Key only. No data and no bucket name are set.
     */
    public JCSObject(String objectKey) {
        super(objectKey);
    }

    /**
     * Constructs a new object with the given key and no data.
     *
     * @param bucket
     *            the bucket to which this object belongs (only the bucket's
     *            name will be maintained in this object).
     * @param objectKey
     *            the key by which this object is identified.
     */
    public JCSObject(JCSBucket bucket, String objectKey) {
        super(objectKey);
        if (bucket != null) {
            bucketName = bucket.getName();
        }
    }

    @Override
    public String toString() {
        // A null bucketName prints as "<Unknown>" rather than "null".
        return "JCSObject [key=" + this.getKey() + ", bucket="
                + (bucketName == null ? "<Unknown>" : bucketName)
                + ", lastModified=" + getLastModifiedDate()
                + ", dataInputStream=" + dataInputStream + ", Metadata="
                + getMetadataMap() + "]";
    }

    @Override
    public Object clone() {
        // Starts from the key-only constructor, so no data is read. Every other field is copied
        // from this object.
        JCSObject clone = new JCSObject(this.getKey());
        clone.bucketName = this.bucketName;
        // The same stream object is shared, not reopened. Reading it through either object
        // consumes it for both.
        clone.dataInputStream = this.dataInputStream;
        clone.isMetadataComplete = this.isMetadataComplete;
        clone.dataInputFile = this.dataInputFile;
        // Metadata goes through addAllMetadata after the fields are set, so it lands on the
        // clone's own metadata map.
        clone.addAllMetadata(this.getMetadataMap());
        return clone;
    }

    /**
     * Casts an array of {@link StorageObject}s to an array of
     * {@link JCSObject}s.
     *
     * @param objects
     *            an array of objects.
     * @return The JCSObject[] representing the given list of objects.
     */
    public static JCSObject[] cast(StorageObject[] objects) {
        // Same rules as the bucket cast: a non-JCSObject element throws ClassCastException, and
        // null elements stay null.
        List<JCSObject> results = new ArrayList<JCSObject>();
        for (StorageObject object : objects) {
            results.add((JCSObject) object);
        }
        return results.toArray(new JCSObject[results.size()]);
    }

}
