package com.jd.jss.sdk.security;

import com.jd.jss.sdk.service.utils.LogUtils;

/**
 * JCSCredentials is encapsulates the security credential that a Storage Service provider uses to
 * identify the sender of service requests and to calculate the signature of requests
 * 
 * <p>
 * The JCSCredentials class encapsulates the access key and secret key under the new authentication
 * mechanism. The access key is the identifier that the provider uses to determine who is making the
 * request (who has paied for this request). The secret key is associated with the access key and is
 * use to to introduce the signature of the requests.
 * </p>
 * 
 */
public class JCSCredentials {
    /**
     * Log tag shared with the other SDK classes.
     */
    private String TAG = "JSS-SDK";

    /**
     * <p>
     * A string not likely to appears in access keys or secret keys and used for building key
     * representation.
     * </p>
     */
    protected static final String V3_KEYS_DELIMITER = "\n";

    /**
     * <p>
     * The access key is used to identify the basic account i.e. who is making the request, who pay
     * for this request, who owns the storage being accessed during the request.
     * </p>
     */
    protected String accessKey = null;

    /**
     * <p>
     * The secret key is associated to the access key and is not transmitted over the wire. It is
     * used to calculate the signature of requests that is transmitted over the wire.
     * </p>
     */
    protected String secretKey = null;

    /**
     * <p>
     * Creates a set of new credentials using the specified access and secret keys.
     * </p>
     * 
     * @param accessKey
     *            The access key to associate to this credentials.
     * @param secretKey
     *            The secret key to associate to this credentials.
     */
    public JCSCredentials(String accessKey, String secretKey) {
        // Only the access key is written to this log line.
        LogUtils.d(TAG, "JCSCredentials(accessKey: " + accessKey + ")");
        // Neither key is checked for null or emptiness. A null key later turns into the text
        // "null" in getLogString and getDataToEncrypt.
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * <p>
     * Retrieves the access key of this set of credentials.
     * </p>
     * 
     * 
     * @return the access key of this set of credentials.
     */
    public String getAccessKey() {
        return this.accessKey;
    }

    /**
     * <p>
     * Retrieves the secret key of this set of credentials.
     * </p>
     * 
     * @return the secret key of this set of credentials.
     */
    public String getSecretKey() {
        return this.secretKey;
    }

    /**
     * <p>
     * Return a string used to log the secret key.
     * </p>
     * <p>
     * Returns the access key and the secret key separated by " : ".
     * </p>
     * 
     * @return a string representation of this key for logging.
     */
    public String getLogString() {
        // For access key "AK" and secret key "SK" this returns "AK : SK". The result contains the
        // secret key.
        return new StringBuilder(String.valueOf(getAccessKey())).append(" : ").append(getSecretKey()).toString();
    }

    /**
     * Return the credential keys ready to be encrypted by JCS
     * 
     * @return a string containing the accessKey and the secretKey.
     */
    protected String getDataToEncrypt() {
        // For "AK" and "SK" this returns "AK\nSK". The pair can be split unambiguously only if the
        // access key has no newline.
        return new StringBuilder(String.valueOf(getAccessKey())).append(V3_KEYS_DELIMITER).append(getSecretKey()).toString();
    }
}
