package com.jd.jss.sdk.service.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a JCS bucket.
 */
public class JCSBucket extends StorageBucket {

    private static final long serialVersionUID = 3902648286872738004L;

    /**
     * Default location of a bucket, used until a location is set.
     */
    public static final String LOCATION_CHINA = "cn-wuxi";
    /**
     * Location starts as the default but stays marked unknown, so a non-null location does not
     * mean the server reported it; check isLocationKnown().
     */
    private String location = LOCATION_CHINA;
    private boolean isLocationKnown = false;

    /**
     * Constructs an empty bucket with no name.
     */
    public JCSBucket() {
        super();
    }

    /**
     * Constructs a bucket with the given name and with location unknown.
     *
     * @param name
     *            the bucket's name.
     */
    public JCSBucket(String name) {
        super(name);
    }

    /**
     * Changes only the flag. The stored location is left as it is, so it can be marked unknown
     * while still holding a value.
     */
    public void setLocationKnown(boolean isLocationKnown)
    {
        this.isLocationKnown = isLocationKnown;
    }

    /**
     * Constructs a bucket with the given name and known location.
     *
     * @param name
     *            the bucket's name.
     * @param location
     *            the location of the bucket.
     */
    public JCSBucket(String name, String location) {
        // this(name) leaves the flag false, so it has to be set to true after the location is
        // stored.
        this(name);
        this.location = location;
        this.isLocationKnown = true;
    }

    @Override
    public String toString() {
        return "JCSBucket [name=" + this.getName() + ",location="
                + this.getLocation() + ",creationDate="
                + this.getCreationDate() + "] Metadata="
                + this.getMetadataMap();
    }

    /**
     * Sets the bucket's location and marks it as known.
     *
     * @param location
     *            the location where this bucket is located.
     */
    public void setLocation(String location) {
        this.location = location;
        this.isLocationKnown = true;
    }

    public boolean isLocationKnown() {
        return isLocationKnown;
    }

    /**
     * Gets the bucket's location
     *
     * @return the location of the bucket
     */
    public String getLocation() {
        return location;
    }

    /**
     * Casts an array of {@link StorageBucket}s to an array of {@link JCSBucket}s.
     *
     * @param buckets
     *            an array of buckets.
     * @return an array of JCSBuckets.
     */
    public static JCSBucket[] cast(StorageBucket[] buckets) {
        // Throws ClassCastException on the first element that is not a JCSBucket. Null elements
        // pass through as null.
        List<JCSBucket> results = new ArrayList<JCSBucket>();
        for (StorageBucket bucket : buckets) {
            results.add((JCSBucket) bucket);
        }
        return results.toArray(new JCSBucket[results.size()]);
    }

}
