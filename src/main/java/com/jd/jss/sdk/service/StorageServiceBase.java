package com.jd.jss.sdk.service;

import android.os.Environment;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.constant.StatusEnum;
import com.jd.jss.sdk.service.model.JCSBucket;
import com.jd.jss.sdk.service.model.JCSObject;
import com.jd.jss.sdk.service.model.Status;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.RestUtils;
import com.jd.jss.sdk.service.utils.Validator;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base class of the storage service.
 * <p>
 * The public methods log their call, validate their input where needed and delegate to the abstract
 * *Impl methods, which subclasses implement for a particular protocol.
 */
public abstract class StorageServiceBase {
	public static final int BUCKET_STATUS__MY_BUCKET = 0;

	protected final String TAG = "JSS-SDK";

	protected JCSCredentials credentials = null;
	private boolean isShutdown = false;

	/** @param credentials
	 *            the user credentials used to authenticate with the Storage service (can be null in the case of anonymous services). */
	public StorageServiceBase(JCSCredentials credentials) {
		// LogUtils.LOG and file logging are static settings. Enabling them here turns logging on
		// for every instance, not just this one.
		if (CommonConstants.DEBUG_ENABLED) {			
			LogUtils.LOG = true;
			// Logs are written under the external storage root. This reads external storage on
			// every construction while DEBUG_ENABLED is set.
			String logPath = Environment.getExternalStorageDirectory().getAbsolutePath(); 
			LogUtils.setNeedPrintToFile(true, logPath, false);
			LogUtils.d(TAG, "StorageServiceBase, StorageServiceBase(credentials: " 
						+ credentials + ")");
		}
    	
		this.credentials = credentials;
	    }

	/** Marks the service as shut down and calls {@link #shutdownImpl()}. */
	public void shutdown() {
		LogUtils.d(TAG, "StorageServiceBase, shutdown() ---->");
		// The flag is set before shutdownImpl() runs, so isShutdown() reports true even if
		// shutdownImpl() throws.
		isShutdown = true;
		shutdownImpl();
	}

	/** Shuts down the connection to Storage. Subclasses implement this method as required to free or release any resources. This method
	 * is invoked by shutdown(). */
	protected abstract void shutdownImpl();

	/** @return true if shutdown() has been called. */
	public boolean isShutdown() {
		LogUtils.d(TAG, "StorageServiceBase, isShutdown() ---->");
		return isShutdown;
	}

	/** @return true if the service has been provided with credentials. */
	public boolean isAuthenticatedConnection() {
		LogUtils.d(TAG, "StorageServiceBase, isAuthenticatedConnection() ---->");
		// Null credentials mean an anonymous service.
		return credentials != null;
	}

	/** @return the Storage credentials available to this service. */
	public JCSCredentials getProviderCredentials() {
		LogUtils.d(TAG, "StorageServiceBase, getProviderCredentials() ---->");
		return credentials;
	}

	// ------------------------- //
	// Objects access operations //
	// Listing Operations //
	// ------------------------- //

	/** List all Buckets owned by the authenticated account.
	 * 
	 * @return an array of all the Buckets available to this account */
	public StorageBucket[] listAllBuckets() {
		LogUtils.d(TAG, "StorageServiceBase, listAllBuckets() ---->");
		StorageBucket[] buckets = listAllBucketsImpl(ServicePointEnum.PLATFORM);
		return buckets;
	}

	/**
	 * List Objects in a Bucket.
	 * 
	 * @param bucketName
	 *            the bucket to request a list of objects within.
	 * @return a list of the objects in the bucket. */
	public StorageObject[] listObjects(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, listObjects(bucketName: " 
				+ bucketName + ")");
		// The 1000 passed here does not limit the result. The four-argument overload lists every
		// object.
		return listObjects(bucketName, null, null, 1000);

	}
	
	/**
	 * List one page of the Objects in a Bucket.
	 * 
	 * @param bucketName
	 *            the bucket to request a list of objects within.
	 * @param startIndex
	 *            the start index of the page.
	 * @param lastIndex
	 *            the last index of the page.
	 * @return a list of the objects in the bucket. */
	public StorageObject[] listObjectsPageSize(String bucketName,  long startIndex, long lastIndex) {
		LogUtils.d(TAG, "StorageServiceBase, listObjectsPageSize(bucketName: " 
				+ bucketName + ", startIndex:" + startIndex + ", lastIndex:" + lastIndex + ")");
		// Indexes go to listAllObjectsImplPageSize unchanged; their range is not checked here.
		return listObjectsPageSize(bucketName, null, null, 1000, startIndex, lastIndex);

	}

	/** List Objects in a Bucket.
	 * 
	 * @param bucket
	 *            the bucket to request a list of objects within.
	 * @return a list of the objects in the bucket. */
	public StorageObject[] listObjects(StorageBucket bucket) {
		LogUtils.d(TAG, "StorageServiceBase, listObjects(bucket: " 
				+ bucket + ")");
		// bucket must not be null, since getName() is called directly.
		return listObjects(bucket.getName(), null, null, 1000);
	}

	/** List Objects in a Bucket. The prefix and delimiter are only logged; all objects of the bucket are listed.
	 * 
	 * @param bucketName
	 *            the bucket to request a list of objects within.
	 * @param prefix
	 *            a prefix string, only logged.
	 * @param delimiter
	 *            a delimiter string, only logged.
	 * @return a list of the objects in the bucket. */
	public StorageObject[] listObjects(String bucketName, String prefix, String delimiter) {
		LogUtils.d(TAG, "StorageServiceBase, listObjects(bucketName: " 
				+ bucketName + ", prefix:" + prefix + ", delimiter:" + delimiter + ")");
		return listObjects(bucketName, prefix, delimiter, 1000);
	}

	/**
	 * List Objects in a Bucket. The prefix, delimiter and maxListingLength are only logged; all objects of the bucket are listed.
	 * 
	 * @param bucketName
	 *            the bucket to request a list of objects within.
	 * @param prefix
	 *            a prefix string, only logged.
	 * @param delimiter
	 *            a delimiter string, only logged.
	 * @param maxListingLength
	 *            a maximum number of objects, only logged.
	 * @return a list of the objects in the bucket.
	 */
	public StorageObject[] listObjects(String bucketName, String prefix, String delimiter, long maxListingLength) {
		LogUtils.d(TAG, "StorageServiceBase, listObjects(bucketName: " 
				+ bucketName + ", prefix:" + prefix + ", delimiter:" + delimiter  
				+ ", maxListingLength:" + maxListingLength + ")");
		// prefix, delimiter and maxListingLength are dropped here; only bucketName reaches the
		// listing.
		return listAllObjectsImpl(bucketName, ServicePointEnum.PLATFORM);
	}

	/**
	 * List one page of the Objects in a Bucket. The prefix, delimiter and maxListingLength are only logged.
	 * 
	 * @param bucketName
	 *            the bucket to request a list of objects within.
	 * @param prefix
	 *            a prefix string, only logged.
	 * @param delimiter
	 *            a delimiter string, only logged.
	 * @param maxListingLength
	 *            a maximum number of objects, only logged.
	 * @param startIndex
	 *            the start index of the page.
	 * @param lastIndex
	 *            the last index of the page.
	 * @return a list of the objects in the bucket.
	 * */
	public StorageObject[] listObjectsPageSize(String bucketName, String prefix, String delimiter, long maxListingLength, long startIndex, long lastIndex) {
		LogUtils.d(TAG, "StorageServiceBase, listObjectsPageSize(bucketName: " 
				+ bucketName + ", prefix:" + prefix + ", delimiter:" + delimiter  
				+ ", maxListingLength:" 
				+ maxListingLength + ", startIndex:" + startIndex + ", lastIndex:" + lastIndex + ")");
		// Unlike listObjects, this path passes the page bounds through; only they limit the
		// result.
		return listAllObjectsImplPageSize(bucketName, ServicePointEnum.PLATFORM, startIndex, lastIndex);
	}

	/** List all Objects in a Bucket.
	 * 
	 * @param bucketName
	 *            the bucket to list.
	 * @return a list of all the objects in the bucket. */
	protected abstract StorageObject[] listAllObjectsImpl(String bucketName, ServicePointEnum servicePoint);

	/** List one page of the Objects in a Bucket.
	 * 
	 * @param bucketName
	 *            the bucket to list.
	 * @return a list of the objects in the bucket. */
	protected abstract StorageObject[] listAllObjectsImplPageSize(String bucketName, ServicePointEnum servicePoint, long startIndex, long lastIndex);

	/** List all Buckets owned by the authenticated account
	 * 
	 * @return an array of all the Buckets available to this account */
	protected abstract StorageBucket[] listAllBucketsImpl(ServicePointEnum servicePoint);

	// -------------------------- //
	// Bucket creation operations //
	// -------------------------- //

	/** Creates a new bucket with the specified name.<br/>
	 * <b>bucketName</b> must not be empty, must not exceed 100 in length and must not contain special characters.
	 * 
	 * @param bucketName
	 *            is the name of the bucket to create.
	 * @return the newly created bucket object.
	 */
	public StorageBucket createBucket(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, createBucket(bucketName: " 
				+ bucketName + ")");
		validBucket(bucketName);

		// The location is always null from this class.
		final StorageBucket newBucket = createBucketImpl(bucketName, null, ServicePointEnum.PLATFORM);
		return newBucket;
	}
	
	/**
	 * Validated the same way as createBucket(String). The flag is passed to
	 * createBucketImplForMigration unchanged.
	 */
	public StorageBucket createBucket(String bucketName, boolean flag) {
		LogUtils.d(TAG, "StorageServiceBase, createBucket(bucketName: " 
				+ bucketName + ", flag:" + flag + ")");
		validBucket(bucketName);

		final StorageBucket newBucket = createBucketImplForMigration(bucketName, null, ServicePointEnum.PLATFORM, flag);
		return newBucket;
	}

	/** Creates a new bucket with the name of the given bucket object. The name is not validated.
	 * 
	 * @param bucket
	 *            the bucket object which contains the name of the bucket to create.
	 * @return the created bucket object.
	 */
	public StorageBucket createBucket(StorageBucket bucket) {
		LogUtils.d(TAG, "StorageServiceBase, createBucket(bucket: " 
				+ bucket + ")");
		final StorageBucket newBucket = createBucketImpl(bucket.getName(), null, ServicePointEnum.PLATFORM);
		return newBucket;
	}

	/** Creates bucket with the specified name.
	 * 
	 * @param bucketName
	 *            the name of the bucket to create.
	 * @param location
	 *            the location of the bucket; this class passes null.
	 * @return the newly created bucket object. */
	protected abstract StorageBucket createBucketImpl(String bucketName, String location, ServicePointEnum servicePoint);
	protected abstract StorageBucket createBucketImplForMigration(String bucketName, String location, ServicePointEnum servicePoint, boolean flag);

	// ------------------------ //
	// Bucket access operations //
	// ------------------------ //

	/** Retrieves bucket's info by bucketName, searching the list of all buckets.<br/>
	 * If the bucket does not exist, null will be returned.
	 * 
	 * @param bucketName
	 *            is the name of the bucket object to request.
	 * @return the bucket object, or null. */
	public StorageBucket getBucket(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, getBucket(bucketName: " 
				+ bucketName + ")");
		// Every lookup fetches the full bucket list and scans it linearly. The match is exact and
		// case-sensitive, and the first match wins.
		final StorageBucket[] existingBuckets = listAllBuckets();
		for (int i = 0; i < existingBuckets.length; i++) {
			if (existingBuckets[i].getName().equals(bucketName)) {
				return existingBuckets[i];
			}
		}
		return null;
	}

	/** 
	 * Gets bucket or creates the bucket with the specified name if it does not exist.
	 * 
	 * @param bucketName
	 *            the name of the bucket object to create or get.
	 * @return the bucket object. */
	public StorageBucket getOrCreateBucket(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, getOrCreateBucket(bucketName: " 
				+ bucketName + ")");
		// The lookup and the creation are separate requests. The bucket can appear between them,
		// in which case createBucket is still called. The name is validated only on the create
		// path.
		StorageBucket bucket = getBucket(bucketName);
		if (bucket == null) {
			bucket = createBucket(bucketName);
		}
		return bucket;
	}

	/** Deletes a Bucket.
	 * 
	 * @param bucket
	 *            the fetched bucket object which will be deleted. */
	public void deleteBucket(StorageBucket bucket) {
		LogUtils.d(TAG, "StorageServiceBase, deleteBucket(bucketName: " 
				+ bucket + ")");
		deleteBucketImpl(bucket.getName(), ServicePointEnum.PLATFORM);
	}

	/** Deletes a Bucket.
	 * 
	 * @param bucketName
	 *            is the name of the bucket to delete. */
	public void deleteBucket(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, deleteBucket(bucketName: " 
				+ bucketName + ")");
		deleteBucketImpl(bucketName, ServicePointEnum.PLATFORM);
	}

	/** Deletes a Bucket.
	 * 
	 * @param bucketName
	 *            is the name of the bucket to delete. */
	protected abstract void deleteBucketImpl(String bucketName, ServicePointEnum servicePoint);

	/**
	 * Creates an outlink address on JCS and returns the outlink string.<br/>
	 * The outlink can be invalidated through invalidOutLink().<br/>
	 * 
	 * @param bucketName
	 *            is the name of the bucket where the object locates.
	 * @param objectName
	 *            is the file name of the object; it is filtered through RestUtils.stringFilter().
	 * @param invalidTime
	 *            the validity time of the outlink in seconds.
	 * @return the outlink string. */
	public String createOutLink(String bucketName, String objectName, int invalidTime) {
		// The name is filtered before it is logged and sent. createSecretOutLink passes its name
		// unfiltered.
		objectName = RestUtils.stringFilter(objectName);
		LogUtils.d(TAG, "StorageServiceBase, createOutLink(bucketName: " 
				+ bucketName + ", objectName:" + objectName + ", invalidTime:" + invalidTime + ")");
		// false selects a public outlink; createSecretOutLink passes true to the same call.
		return createOutLinkImpl(bucketName, objectName, invalidTime, false, ServicePointEnum.OUTLINKSERVICEPOINT);
	}

	/**
	 * Creates an outlink address on JCS and returns the outlink string.<br/>
	 * The outlink can be invalidated through invalidOutLink().<br/>
	 * 
	 * @param bucket
	 *            the bucket which specifies the bucket name.
	 * @param object
	 *            the object which specifies the object name.
	 * @param invalidTime
	 *            the validity time of the outlink in seconds.
	 * @return the outlink string. */
	public String createOutLink(StorageBucket bucket, StorageObject object, int invalidTime) {
		LogUtils.d(TAG, "StorageServiceBase, createOutLink(bucketName: " 
				+ bucket + ", object:" + object + ", invalidTime:" + invalidTime + ")");
		// object.getName() goes through the String overload, so it is filtered there as well.
		return createOutLink(bucket.getName(), object.getName(), invalidTime);
	}

	/**
	 * Creates a non-public outlink address on JCS and returns the outlink string.<br/>
	 * The outlink can be cancelled through cancelSecretOutLink().<br/>
	 * 
	 * @param bucketName
	 *            is the name of the bucket where the object locates;
	 * @param objectName
	 *            is the file name of the object where the object locates;
	 * @param invalidTime
	 *            the validity time of the outlink in seconds.
	 * @return the non-public outlink string. */
	public String createSecretOutLink(String bucketName, String objectName, int invalidTime) {
		LogUtils.d(TAG, "StorageServiceBase, createSecretOutLink(bucketName: " 
				+ bucketName + ", objectName:" + objectName + ", invalidTime:" + invalidTime + ")");
		return createOutLinkImpl(bucketName, objectName, invalidTime, true, ServicePointEnum.OUTLINKSERVICEPOINT);
	}

	protected abstract String createOutLinkImpl(String bucketName, String objectName, int invalidTime, boolean isSecret,
			ServicePointEnum servicePoint);

	/*** Check if object exist on JCS.
	 * 
	 * @param bucketName the name of the bucket where the object locates.
	 * @param objectKey the name of the object
	 * @return <b>true</b> object exists.<br />
	 *         <b>false</b> object not exists.
	 * */
	public boolean isObjectInBucket(String bucketName, String objectKey) {
		LogUtils.d(TAG, "StorageServiceBase, isObjectInBucket(bucketName: " 
				+ bucketName + ")");
		// headObject returns null when the object cannot be found, which maps to false.
		return headObject(bucketName, objectKey) != null ? true : false;
	}
	
	/**
	 * Unlike the other public methods, this does not pin a service point; the implementation
	 * receives only bucket, key and flag.
	 */
	public Status fetchContinueUploadStatusMigration(String bucketName, String objectKey, boolean flag) {
		LogUtils.d(TAG, "StorageServiceBase, fetchContinueUploadStatusMigration(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ", flag:" + flag + ")");
		return fetchContinueUploadStatusImplMigration(bucketName, objectKey, flag);
	}
	protected abstract Status fetchContinueUploadStatusImplMigration(String bucket, String objectKey, boolean flag);
	
	/*
	 * init Block Upload
	 * 
	 * @return the upload id
	 */
	public String initMultiBlockUpload(String bucketName,
			String objectName, long fileSize, String md5) {
		LogUtils.d(TAG, "StorageServiceBase, initMultiBlockUpload(bucketName: "
				+ bucketName + ",objectName: " + objectName + ",fileSize: "
				+ fileSize + ",md5: " + md5 + ")");
		// The upload id returned here is what putBlock and mergeBlocks take as uploadId.
		return initUploadImpl(bucketName, objectName, fileSize, md5,
				ServicePointEnum.MULTIBLOCKTRANSFER);
	}

	protected abstract String initUploadImpl(String bucketName,
			String objectName, long fileSize, String md5,
			ServicePointEnum servicePointEnum);

	/*
	 * put a block
	 * 
	 * @param uploadId
	 * 
	 * @param blockSeqNum
	 * 
	 * @param blockSize
	 * 
	 * @param is
	 */
	public StatusEnum putBlock(String uploadId, int blockSeqNum,
			long blockSize, InputStream is) {
		LogUtils.d(TAG, "StorageServiceBase, putBlock(uploadId: " + uploadId
				+ ",blockSeqNum: " + blockSeqNum + ",blockSize: " + blockSize
				+ ",is: " + is + ")");
		// blockSeqNum and blockSize are forwarded unchecked; the block's position and length are
		// up to the implementation.
		return putBlockImpl(uploadId, blockSeqNum, blockSize, is,
				ServicePointEnum.MULTIBLOCKTRANSFER);
	}

	protected abstract StatusEnum putBlockImpl(String uploadId,
			int blockSeqNum, long blockSize, InputStream is,
			ServicePointEnum servicePointEnum);

	public StatusEnum putBlock(String uploadId, TransferBlock block) {
		LogUtils.d(TAG, "StorageServiceBase, putBlock(uploadId: " + uploadId
				+ ", block:" + block + ")");
		// All multi-block calls go to MULTIBLOCKTRANSFER, not to PLATFORM.
		return putBlockImpl(uploadId, block, ServicePointEnum.MULTIBLOCKTRANSFER);
	}

	protected abstract StatusEnum putBlockImpl(String uploadId,
			TransferBlock block, ServicePointEnum servicePointEnum);

	public StatusEnum putBlockMappedByteBuffer(String uploadId,
			TransferBlock block) {
		LogUtils.d(TAG, "StorageServiceBase, putBlockMappedByteBuffer(uploadId: " + uploadId
				+ ", block:" + block + ")");
		return putBlockMappedByteBufferImpl(uploadId, block,
				ServicePointEnum.MULTIBLOCKTRANSFER);
	}

	protected abstract StatusEnum putBlockMappedByteBufferImpl(String uploadId,
			TransferBlock block, ServicePointEnum servicePointEnum);

	/*
	 * merge blocks
	 * 
	 * @param bucketName
	 * 
	 * @param objectName
	 * 
	 * @param uploadId
	 */
	protected abstract void mergeBlocksImpl(String bucketName,
			String objectName, String uploadId, ServicePointEnum servicePoint);

	// ------------------------- //
	// Object creation operations //
	// ------------------------- //

	/** Puts an object into a Bucket.<br/>
	 * 
	 * @param bucketName
	 *            the bucket to contain the object.
	 * @param object
	 *            the object data to store in the bucket.
	 * @return the object created in Storage. */
	public StorageObject putObject(String bucketName, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, putObject(bucketName: " 
				+ bucketName + ", object:" + object + ")");
		validBucket(bucketName);
		invalidObject(object);

		// This overload calls the five-argument putObjectImpl. The overloads below use the
		// six-argument one with a listener or null.
		return putObjectImpl(bucketName, object, ServicePointEnum.PLATFORM,
							false, false);
	}
	
	/**
	 * Puts an object into a Bucket, reporting the upload to the given listener.
	 */
	public StorageObject putObject(String bucketName, StorageObject object, 
														OnFileUploadListener onFileUploadListener) {
		LogUtils.d(TAG, "StorageServiceBase, putObject(bucketName: " 
				+ bucketName + ", object:" + object + ")");
		validBucket(bucketName);
		invalidObject(object);

		// Not continuing and not resumable; only the listener differs from the plain overload.
		return putObjectImpl(bucketName, object, ServicePointEnum.PLATFORM,
							false, false, onFileUploadListener);
	}
	
	public StorageObject putObjectMigration(String bucketName, StorageObject object, 
			boolean migration) {
		LogUtils.d(TAG, "StorageServiceBase, putObjectMigration(bucketName: " 
				+ bucketName + ", object:" + object + ", flag:"
				+ migration+ ")");
		validBucket(bucketName);
		invalidObject(object);

		// Validated like putObject; only the migration flag is passed on in addition.
		return putObjectImplMigration(bucketName, object, ServicePointEnum.PLATFORM,
							false, false, migration);
	}
	
	/**
	 * Puts an object into a Bucket.
	 * 
	 * @param bucket
	 *            the bucket object to contain the object.
	 * @param object
	 *            the object data to store in the bucket.
	 * @return the object created in Storage. */
	public StorageObject putObject(StorageBucket bucket, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, putObject(bucket: "
				+ bucket + ", object:" + object + ")");
		// bucket must not be null. Its name is validated the same way as a name given directly.
		validBucket(bucket.getName());
		invalidObject(object);
		return putObjectImpl(bucket.getName(), object, ServicePointEnum.PLATFORM,
							false, false, null);
	}

	public StorageObject putObjectContinue(StorageBucket bucket, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, putObjectContinue(bucket: " 
				+ bucket + ", object:" + object + ")");
		// No validation of bucket name or object runs here. This path alone passes isContinue and
		// resumable as true.
		return putObjectImpl(bucket.getName(), object, ServicePointEnum.PLATFORM, true, true, null);
	}
	
	protected abstract StorageObject putObjectImplMigration(String bucketName, StorageObject object, 
			ServicePointEnum servicePoint , boolean isContinue, boolean resumable, boolean migration);
	protected abstract StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum servicePoint, boolean isContinue, boolean resumable);
	protected abstract StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum servicePoint, boolean isContinue, boolean resumable, OnFileUploadListener onFileUploadListener);

	// ----------------------- //
	// Copying and deletion operations //
	// ----------------------- //

	/** Copies an Object.
	 * 
	 * @param sourceBucketName
	 *            the name of the bucket holding the source object.
	 * @param sourceObjectKey
	 *            the key name of the source object.
	 * @param destinationBucketName
	 *            the bucket where the object will be copied.
	 * @param destinationObject
	 *            the object whose key is used for the copy.
	 * @param replaceMetadata
	 *            if true the modifiable metadata of destinationObject is sent with the copy.
	 * @return the result of the copy. */
	public Map<String, Object> copyObject(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
			StorageObject destinationObject, boolean replaceMetadata) {
		LogUtils.d(TAG, "StorageServiceBase, copyObject(sourceBucketName: " 
				+ sourceBucketName + ", sourceObjectKey:" + sourceObjectKey + ", destinationBucketName: " 
				+ destinationBucketName + ", destinationObject:" + destinationObject + 
				", replaceMetadata:" + replaceMetadata + ")");
		return copyObject(sourceBucketName, sourceObjectKey, destinationBucketName, destinationObject, replaceMetadata, null);
	}

	/** Copies an Object.
	 * 
	 * @param sourceBucketName
	 *            the name of the bucket holding the source object.
	 * @param sourceObjectKey
	 *            the key name of the source object.
	 * @param destinationBucketName
	 *            the bucket where the object will be copied.
	 * @param destinationObject
	 *            the object whose key is used for the copy.
	 * @param replaceMetadata
	 *            if true the modifiable metadata of destinationObject is sent with the copy.
	 * @param ifMatchTags
	 *            only logged; the copy is requested without ETag conditions.
	 * @return the result of the copy. */
	public Map<String, Object> copyObject(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
			StorageObject destinationObject, boolean replaceMetadata, String[] ifMatchTags) {
		LogUtils.d(TAG, "StorageServiceBase, copyObject(sourceBucketName: " 
				+ sourceBucketName + ", sourceObjectKey:" + sourceObjectKey + ", destinationBucketName: " 
				+ destinationBucketName + ", destinationObject:" + destinationObject + 
				",, replaceMetadata: " + replaceMetadata + ", ifMatchTags:" + ifMatchTags + ")");
		Map<String, Object> destinationObjectMetadata = null;
		if (replaceMetadata) {
			// When replaceMetadata is false the metadata stays null, which copyObjectImpl takes as
			// nothing to add.
			destinationObjectMetadata = destinationObject.getModifiableMetadata();
		}

		// ifMatchTags is not forwarded; null is passed, so the copy has no ETag condition.
		return copyObjectImpl(sourceBucketName, sourceObjectKey, destinationBucketName, destinationObject.getKey(), destinationObjectMetadata,
				null);
	}

	/** Copies an Object.
	 * 
	 * @param sourceBucketName
	 *            the name of the bucket holding the source object.
	 * @param sourceObjectKey
	 *            the key name of the source object.
	 * @param destinationBucketName
	 *            the bucket where the object will be copied.
	 * @param destinationObjectKey
	 *            the key name to use for the object copy.
	 * @param destinationObjectMetadata
	 *            metadata to add to the destination object, or null.
	 * @param ifMatchTags
	 *            ETag values the source object must match, or null.
	 * @return the result of the copy. */
	protected abstract Map<String, Object> copyObjectImpl(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
			String destinationObjectKey, Map<String, Object> destinationObjectMetadata, String[] ifMatchTags);

	/** Moves an object to a new bucket (or the same bucket with a new name). After the object is copied to the destination
	 * bucket it is deleted from the source bucket. If copying the object throws, no delete operation is performed.
	 * 
	 * @param sourceBucketName
	 *            the name of the bucket containing the object to move.
	 * @param sourceObjectKey
	 *            the key name of the source object.
	 * @param destinationBucketName
	 *            the bucket where the object will be moved.
	 * @param destinationObject
	 *            the object whose key is used for the destination.
	 * @param replaceMetadata
	 *            if true the modifiable metadata of destinationObject is sent with the copy.
	 * @return the result of the copy; a failed delete is stored under "DeleteException". */
	public Map<String, Object> moveObject(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
			StorageObject destinationObject, boolean replaceMetadata) {
		LogUtils.d(TAG, "StorageServiceBase, moveObject(sourceBucketName: " 
				+ sourceBucketName + ", sourceObjectKey:" + sourceObjectKey 
				+ ", destinationBucketName: " + destinationBucketName 
				+ ", destinationObject:" + destinationObject 
				+ ", replaceMetadata:" + replaceMetadata + ")");
		// The copy runs first. If it throws, the exception propagates and the source is never
		// deleted, so a failed move leaves the source in place.
		Map<String, Object> copyResult = copyObject(sourceBucketName, sourceObjectKey, destinationBucketName, destinationObject, replaceMetadata);
		// A failed delete does not throw to the caller. The object then exists in both places, and
		// the caller must check the result for "DeleteException".
		try {
			// If no exception occurred, assume copy was successful and delete
			// old object.
			deleteObject(sourceBucketName, sourceObjectKey);
		} catch (Exception e) {
			// Add exception to move result to indicate that delete failed.
			copyResult.put("DeleteException", e);
		}
		return copyResult;
	}

	/** Renames an object to a new name within the same bucket. This method is equivalent to a {@link #moveObject } operation with the source
	 * and destination buckets set to the same value.
	 * 
	 * @param bucketName
	 *            the bucket where the object will be renamed.
	 * @param sourceObjectKey
	 *            the original key name of the source object.
	 * @param destinationObject
	 *            the object whose key is used as the new name.
	 * @return the result of the move. */
	public Map<String, Object> renameObject(String bucketName, String sourceObjectKey, StorageObject destinationObject) {
		LogUtils.d(TAG, "StorageServiceBase, renameObject(bucketName: " 
				+ bucketName + ", sourceObjectKey:" + sourceObjectKey 
				+ ", destinationObject:" + destinationObject + ")");
		// replaceMetadata is false, so a rename keeps the source metadata and ignores that of
		// destinationObject.
		return moveObject(bucketName, sourceObjectKey, bucketName, destinationObject, false);
	}

	/** Updates metadata for an existing object within a bucket.
	 * 
	 * @param bucketName
	 *            the name of the bucket where the object will be updated.
	 * @param object
	 *            contains the updated metadata for this object. */
	public Map<String, Object> updateObjectMetadata(String bucketName, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, updateObjectMetadata(bucketName: " 
				+ bucketName + ", object:" + object + ")");
		// Copies the object onto its own key with replaceMetadata true. The new metadata is
		// written by a copy, not by a separate update call.
		return copyObject(bucketName, object.getKey(), bucketName, object, true);
	}

	/** Deletes an object within a bucket.
	 * 
	 * @param bucketName
	 *            the name of the bucket containing the object to delete.
	 * @param objectKey
	 *            the key name of the object to delete. */
	public void deleteObject(String bucketName, String objectKey) {
		LogUtils.d(TAG, "StorageServiceBase, deleteObject(" +
				"bucketName: " + bucketName + ", objectKey:" + objectKey + ")");
		deleteObjectImpl(bucketName, objectKey, ServicePointEnum.PLATFORM);
	}

	/** Deletes an Object within a bucket.
	 * 
	 * @param bucket
	 *            the bucket containing the object.
	 * @param object
	 *            the object to delete. */
	public void deleteObject(StorageBucket bucket, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, deleteObject(bucket: " 
				+ bucket + ", object:" + object + ")");
		// The object's name, not its key, identifies it here.
		deleteObjectImpl(bucket.getName(), object.getName(), ServicePointEnum.PLATFORM);
	}

	/** Deletes an Object.
	 * 
	 * @param bucketName
	 *            the name of the bucket containing the object to delete.
	 * @param objectKey
	 *            the key name of the object to delete.
	 * @param servicePoint
	 *            the service point to use. */
	protected abstract void deleteObjectImpl(String bucketName, String objectKey, ServicePointEnum servicePoint);

	/**
	 * Invalidates the outlink address of an object.
	 * 
	 * @param bucketName
	 *            the name of the bucket where the object locates.
	 * @param objectKey
	 *            the key name of the object. */
	public void invalidOutLink(String bucketName, String objectKey) {
		LogUtils.d(TAG, "StorageServiceBase, invalidOutLink(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ")");
		// Outlinks are removed through OUTLINKSERVICEPOINT, the same service point they are
		// created on.
		deleteOutLinkImpl(bucketName, objectKey, ServicePointEnum.OUTLINKSERVICEPOINT);
	}

	/**
	 * Invalidates the outlink address of an object.
	 * 
	 * @param bucket
	 *            the bucket object which specifies the name of the bucket where the object locates.
	 * @param object
	 *            the object which specifies the key name of the object. */
	public void invalidOutLink(StorageBucket bucket, StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, invalidOutLink(bucket: " 
				+ bucket + ", object:" + object + ")");
		// Like the String overload, this passes the key without RestUtils.stringFilter(), unlike
		// createOutLink.
		invalidOutLink(bucket.getName(), object.getName());
	}

	protected abstract void deleteOutLinkImpl(String bucketName, String objectKey, ServicePointEnum servicePointEnum);

	// ----------------- //
	// Object operations //
	// ----------------- //

	/** Retrieves the object's metadata information.
	 * 
	 * @param bucketName
	 *            the bucket within which the object is stored.
	 * @param objectKey
	 *            the key name of the object.
	 * @return the object details or null if the object cannot be found. */
	public StorageObject headObject(String bucketName, String objectKey) {
		LogUtils.d(TAG, "StorageServiceBase, headObject(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ")");
		return headObjectImpl(bucketName, objectKey);
	}

	/** Retrieves the object's metadata information.
	 * 
	 * @param bucketName
	 *            the bucket within which the object is stored.
	 * @param objectKey
	 *            the key name of the object.
	 * @return the object details or null if the object cannot be found. */
	protected abstract StorageObject headObjectImpl(String bucketName, String objectKey);

	/** Download an object from a bucket.
	 * 
	 * @param bucketName
	 *            the bucket containing the object to download.
	 * @param objectKey
	 *            the key name of the object to download.
	 * @return the downloaded object. */
	public StorageObject getObject(String bucketName, String objectKey) {
		LogUtils.d(TAG, "StorageServiceBase, getObject(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ")");
		return getObject(bucketName, objectKey, null);
	}

	/** Download an object from a bucket.
	 * 
	 * @param bucketName
	 *            the bucket containing the object to download.
	 * @param objectKey
	 *            the key name of the object to download.
	 * @param byteRangeStart
	 *            if not null specifies the first byte in the object data to download.
	 * @return the downloaded object. */
	public StorageObject getObject(String bucketName, String objectKey, Long byteRangeStart) {
		LogUtils.d(TAG, "StorageServiceBase, getObject(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ", byteRangeStart:" + byteRangeStart + ")");
		// A null byteRangeEnd leaves the range open after byteRangeStart. With both null the whole
		// object is requested.
		return getObjectImpl(bucketName, objectKey, byteRangeStart, null, ServicePointEnum.PLATFORM);
	}

	/** Download an object from a bucket.
	 * 
	 * @param bucketName
	 *            the bucket containing the object to download.
	 * @param objectKey
	 *            the key name of the object to download.
	 * @param byteRangeStart
	 *            if not null specifies the first byte in the object data to download.
	 * @param byteRangeEnd
	 *            if not null specifies the last byte in the object data to download.
	 * @return the downloaded object. */
	public StorageObject getObject(String bucketName, String objectKey, Long byteRangeStart, Long byteRangeEnd) {
		LogUtils.d(TAG, "StorageServiceBase, getObject(bucketName: " 
				+ bucketName + ", objectKey:" + objectKey + ", byteRangeStart: " 
				+ byteRangeStart + ", byteRangeEnd:" + byteRangeEnd + ")");
		return getObjectImpl(bucketName, objectKey, byteRangeStart, byteRangeEnd, ServicePointEnum.PLATFORM);
	}

	/** Download an object from a bucket.
	 * 
	 * @param bucketName
	 *            the bucket containing the object to download.
	 * @param objectKey
	 *            the key name of the object to download.
	 * @param byteRangeStart
	 *            if not null specifies the first byte in the object data to download.
	 * @param byteRangeEnd
	 *            if not null specifies the last byte in the object data to download.
	 * @param servicePoint
	 *            the service point to use.
	 * @return the downloaded object. */
	protected abstract StorageObject getObjectImpl(String bucketName, String objectKey, Long byteRangeStart, Long byteRangeEnd,
			ServicePointEnum servicePoint);

	// ------------------------------ //
	// Non-public Outlink Operations //
	// ------------------------------ //

	/**
	 * Cancels a non-public outlink address.
	 * 
	 * @param url
	 *            the non-public outlink to cancel. */
	public void cancelSecretOutLink(String url) {
		LogUtils.d(TAG, "StorageServiceBase, cancelSecretOutLink(url: " 
				+ url + ")");
		// The URL is forwarded as given, with no filtering or check.
		cancelSecretOutLinkImpl(url);
	}

	/**
	 * Cancels a non-public outlink address.
	 * 
	 * @param url
	 *            the non-public outlink to cancel. */
	protected abstract void cancelSecretOutLinkImpl(String url);

	// --------------- //
	// Object creation //
	// --------------- //

	/** Create an empty bucket object.
	 * 
	 * @return a new JCSBucket. */
	protected StorageBucket newBucket() {
		LogUtils.d(TAG, "StorageServiceBase, newBucket() ---->");
		// Callers receive the concrete JCS types from these factories.
		return new JCSBucket();
	}

	/** Create an empty object.
	 * 
	 * @return a new JCSObject. */
	protected StorageObject newObject() {
		LogUtils.d(TAG, "StorageServiceBase, newObject() ---->");
		return new JCSObject();
	}
	/// ************************************** utility functions ***************************************************//

	public abstract String getEndpoint();

	protected abstract int getHttpPort();

	protected abstract int getHttpsPort();

	public abstract String getRestMetadataPrefix();

	public abstract String getRestHeaderPrefix();

	protected abstract String getSignatureIdentifier();

	public Map<String, Object> renameMetadataKeys(Map<String, Object> metadata) {
		LogUtils.d(TAG, "StorageServiceBase, renameMetadataKeys(bucketName: " 
				+ metadata + ")");
		Map<String, Object> renamed = new HashMap<String, Object>();
		// A null map yields an empty map, never null. The result is always a new HashMap, so the
		// caller's map is not modified.
		if (metadata != null) {
			for (Map.Entry<String, Object> entry : metadata.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Key comparisons are case-insensitive, so "Content-MD5" and "content-md5" are
				// both dropped. Any other entry is kept. A null key in the input map throws
				// NullPointerException here.
				if (key.toLowerCase().equals("content-md5")) {
					// Content-MD5 is left out of the renamed metadata.
				} else if (key.toLowerCase().equals("content-length")) {
					// Content-Length is left out of the renamed metadata.
				} else {
					// Standard header names are matched in lower case, but the prefix test uses
					// the key's original case. A key that is neither a standard header nor already
					// carries the header prefix gets the metadata prefix. With metadata prefix P,
					// "color" becomes P + "color", while "Content-Type" stays as it is if its
					// lower-case form is in HTTP_HEADER_METADATA_NAMES.
					if (!RestUtils.HTTP_HEADER_METADATA_NAMES.contains(key.toLowerCase(Locale.getDefault()))
							&& !key.startsWith(getRestHeaderPrefix())) {
						key = getRestMetadataPrefix() + key;
					}
					// Two input keys can map to the same renamed key, for example "color" and P +
					// "color". The one visited later in the map's iteration order overwrites the
					// earlier one.
					renamed.put(key, value);
				}
			}
		}
		return renamed;
	}

	/** 
	 *  @return the current local time
	 */ 
	public Date getCurrentTime() {
		// currentTimeMillis is read twice, so the logged value can differ by a few milliseconds
		// from the returned Date.
		LogUtils.d(TAG, "StorageServiceBase, getCurrentTime() ---->" +System.currentTimeMillis());
		return new Date(System.currentTimeMillis());
	}

	public void mergeBlocks(String bucketName, String objectName, String uploadId) {
		LogUtils.d(TAG, "StorageServiceBase, mergeBlocks(bucketName: " + bucketName
				+ ", objectName:" + objectName + ", uploadId:" + uploadId + ")");
		// Completes a multi-block upload started with initMultiBlockUpload, using the same
		// uploadId.
		mergeBlocksImpl(bucketName, objectName, uploadId, ServicePointEnum.MULTIBLOCKTRANSFER);
	}

	/**
	 * Runs three checks in a fixed order: empty (code "118"), then length (code "116"), then
	 * special characters (code "117"). The first failure throws, so a name that is both too long
	 * and has bad characters reports only the length error.
	 */
	private void validBucket(String bucketName) {
		LogUtils.d(TAG, "StorageServiceBase, validBucket(bucketName: " 
				+ bucketName + ")");
		// Null and whitespace-only names are rejected here, so the Validator calls below always
		// receive a non-null name.
		if (bucketName == null || "".equals(bucketName.trim())) {
			throw new ServiceException("Empty Bucket name", "118");
		}
		// The limit of 100 is measured on the name as given, not trimmed.
		if (!Validator.checkLength(bucketName, 100)) {
			throw new ServiceException("Bucket name："+bucketName+" length is more than 100<" 
					+ Validator.length(bucketName) + ".", "116");
		}

		if (!Validator.checkSpecialChar(bucketName)) {
			throw new ServiceException("Bucket name: " + bucketName + ", contain invalidate characator.", "117");
		}
	
	}

	/**
	 * Rejects an object that cannot be uploaded, throwing ServiceException with an
	 * "object"-prefixed code. The object itself must not be null, since its getters are called
	 * directly.
	 */
	private void invalidObject(StorageObject object) {
		LogUtils.d(TAG, "StorageServiceBase, invalidObject(object: " 
				+ object+ ")");
		// Both conditions are required: a non-null stream alone is not enough if isHasReadSource()
		// reports false. This check runs first, so an object with no data source fails with
		// "object119" even when its name is also invalid.
		if (object.getDataInputStream() == null || !object.isHasReadSource()) {
			throw new ServiceException("object's data source is null", "object119");
		}
		// The 5L literal makes the product a long: 5 × 1024³ = 5,368,709,120 bytes, which would
		// overflow as int arithmetic. Because the test is >=, an object of exactly 5 GiB is
		// rejected too. A negative content length passes this check.
		if (object.getContentLength() >= 5l * 1024 * 1024 * 1024) {
			throw new ServiceException("object's content length over 5g", "object120");
		}
		// Trimming means a whitespace-only name counts as empty. A null name is caught here,
		// before checkLength gets to see it.
		if (object.getName() == null || "".equals(object.getName().trim())) {
			throw new ServiceException("Empty Object name", "object118");
		}
		// The length test is applied to the untrimmed name, so surrounding spaces count toward the
		// limit of 100.
		if (!Validator.checkLength(object.getName(), 100)) {
			throw new ServiceException("Object name："+object.getName()+" length is more than 100<" 
					+ Validator.length(object.getName()) + ".", "object116");
		}
	}
}
