package com.jd.jss.sdk.service.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Contains the name and creation date of a Storage Bucket, and the bucket's
 * metadata.
 */
public class StorageBucket extends StorageItemBase implements Serializable {
    private static final long serialVersionUID = 2760139994288639652L;

    /**
     * Constructs an empty bucket with no name.
     */
    public StorageBucket() {
        super();
    }

    /**
     * Constructs a bucket with the given name
     *
     * @param name
     *            the bucket's name.
     */
    public StorageBucket(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return "StorageBucket [name=" + this.getName() + "] Metadata="
                + this.getMetadataMap();
    }

    /**
     * Gets the bucket's creation date, kept in the "Date" metadata entry.
     *
     * @return the bucket's creation date
     */
    public Date getCreationDate() {
        // The creation date lives in metadata under "Date". A non-Date value stored under that key
        // makes this cast throw ClassCastException.
        return (Date) this.getMetadata("Date");
    }

    /**
     * Sets the bucket's creation date, kept in the "Date" metadata entry.
     *
     * @param creationDate
     *            the bucket's creation date
     */
    public void setCreationDate(Date creationDate) {
        // Uses the same "Date" key that getCreationDate reads back.
        this.addMetadata("Date", creationDate);
    }
}
