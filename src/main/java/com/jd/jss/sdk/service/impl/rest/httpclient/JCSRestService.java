/*
 * Implements the storage service's REST calls over Apache HttpClient: object upload and
 * external-link creation do real work, while most of the other JCSService overrides only log their
 * arguments and return null or nothing. An upload passes putObjectImpl →
 * putObjectWithRequestEntityImpl → createObjectImpl → performRestPut. performRestPut builds the
 * request with setupConnection and sends it through performRequest, which authorizes it, runs it
 * on the inherited httpClient and turns any status other than 200 into a ServiceException. Link
 * creation passes createOutLinkImpl → createnewOutLinkImpl → performnewRestPut →
 * performnewRequest, which stamps an Expires header on a GET request and returns the signature
 * from concatsignature; the link is then built around that signature. In both paths the URL shape
 * depends on CommonConstants.APP_TYPE_VALUE: types 1 and 2 leave the bucket out of the path, and
 * any other value puts it before the key.
 */
package com.jd.jss.sdk.service.impl.rest.httpclient;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.OnFileUploadListener;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.constant.StatusEnum;
import com.jd.jss.sdk.service.model.JSSInputStreamEntity;
import com.jd.jss.sdk.service.model.Status;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;
import com.jd.jss.sdk.service.utils.DateUtils;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.RestUtils;
import com.jd.jss.sdk.service.utils.ServiceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * JCS REST Stroage service API class. This class implements JCS-specific
 * features for Stroage REST API features.
 * 
 * OUT Http服务实例类 
 * 继承 JCSService 
 *
 */
public class JCSRestService extends JCSService {
	
	/**
	 * Log tag passed to every LogUtils call in this class, so all of its debug and error output
	 * can be filtered together.
	 */
	private final String TAG = "JSS-SDK";

    /**
     * Both prefixes are returned through getRestMetadataPrefix and getRestHeaderPrefix, and
     * createObjectImpl hands them to ServiceUtils.cleanRestMetadataMap; changing either one
     * changes what that call receives.
     */
    private static final String JD_REST_METADATA_PREFIX = "";
    private static final String JD_REST_HEADER_PREFIX = "";
    /**
     * Returned only through getSignatureIdentifier; nothing in this class reads the constant
     * directly.
     */
    private static final String JD_SIGNATURE_IDENTIFIER = "Token";


    /**
     * Constructs the service with the credentials in the provided provider
     * object.
     *
     * @param providerCredentials
     *            the JCS user's credentials.
     */
    public JCSRestService(JCSCredentials providerCredentials)  {
        // JCSService keeps the credentials; createOutLinkImpl later reads the access key back
        // through getProviderCredentials and writes it into every link.
        super(providerCredentials);
        LogUtils.d(TAG, "JCSRestService,JCSRestService(credentials: " + providerCredentials + ")");
    }


    @Override
    public String getRestHeaderPrefix() {
        return JD_REST_HEADER_PREFIX;
    }

    @Override
    public String getRestMetadataPrefix() {
        return JD_REST_METADATA_PREFIX;
    }

    @Override
    protected String getSignatureIdentifier() {
        return JD_SIGNATURE_IDENTIFIER;
    }

    @Override
    protected int getHttpPort() {
        return 8080;
    }

    @Override
    protected int getHttpsPort() {
        return 443;
    }

    @Override
    public String getEndpoint() {
        // setupConnection and createOutLinkImpl do not use this value; they build their URLs from
        // CommonConstants.OUTLINK_DOMAIN.
        return CommonConstants.CS_DEFAULT_HOSTNAME;
    }


    @Override
    protected Status fetchContinueUploadStatusImplMigration(String bucketName,
            String objectKey, boolean softReadBlocks) {
        // Like every override that logs "null implements", this one only records its arguments and
        // returns null, so a caller reaching it through JCSService gets null rather than a Status.
        LogUtils.d(TAG, "JCSRestService, null implements fetchContinueUploadStatusImplMigration(bucketName: " + bucketName +
                ", objectKey:" + objectKey + ", flag:" + softReadBlocks + ")");
        return null;
    }

    @Override
    protected String initUploadImpl(String bucketName, String key,
            long content_length, String md5, ServicePointEnum serviceEnum){
        // No request is sent; the String result is always null.
        LogUtils.d(TAG, "JCSRestService, null implements initUploadImpl(bucketName: " + bucketName + ", objectName:" + key
               + ", fileSize:" + content_length + ", md5:" + md5+  ", servicePointEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StatusEnum putBlockMappedByteBufferImpl(String md5Code, TransferBlock block,
            ServicePointEnum serviceEnum){
        // Logs the block and returns null instead of a StatusEnum; the block's data is not read or
        // sent.
        LogUtils.d(TAG, "JCSRestService, null implements putBlockMappedByteBufferImpl(uploadId: " + md5Code + ", block:" + block
                + ", servicePointEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StatusEnum putBlockImpl(String md5Code, TransferBlock block,
            ServicePointEnum serviceEnum){
        // Same behaviour as the mapped-buffer variant: it logs and returns null, and nothing is
        // transmitted.
        LogUtils.d(TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + md5Code + ", block:" + block
                + ", servicePointEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StatusEnum putBlockImpl(String md5Code, int offsetBlock,
        long blockSize, InputStream content,
        ServicePointEnum servicePointEnumEnumEnumEnum) {
    	// The stream overload neither reads nor closes the InputStream it receives, so the caller
    	// still owns it after this returns null.
    	LogUtils.d(TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + md5Code + ", blockSeqNum:" + offsetBlock
                + ", blockSize:" + blockSize + ", is:"+ content
                + ", servicePointEnum:" + servicePointEnumEnumEnumEnum + ")");
    	return null;
    }

    @Override
    protected StorageBucket createBucketImpl(String bucketName, String location, ServicePointEnum serviceEnum){
        // No bucket is created; callers receive null in place of a StorageBucket.
        LogUtils.d(TAG, "JCSRestService, null implements createBucketImpl(bucketName: " + bucketName + ", location:" + location
                + ", serviceEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StorageBucket createBucketImplForMigration(String bucketName, String location, ServicePointEnum serviceEnum, boolean migrationPut){
        // Returns null whatever value migrationPut has.
        LogUtils.d(TAG, "JCSRestService, null implements createBucketImplForMigration(bucketName: " + bucketName + ", location:" + location
                + ", serviceEnum:" + serviceEnum + ", flag:" + migrationPut + ")");
        return null;
    }

    @Override
    protected void cancelSecretOutLinkImpl(String context){
        // Only logs; the link passed in is not contacted.
        LogUtils.d(TAG, "JCSRestService, null implements cancelSecretOutLinkImpl(url:" + context +")");
    }

    @Override
    protected StorageBucket[] listAllBucketsImpl(ServicePointEnum serviceEnum){
        // Returns null, not an empty array, so callers that iterate the result must check for null
        // first.
        LogUtils.d(TAG, "JCSRestService, null implements listAllBucketsImpl(serviceEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StorageObject[] listAllObjectsImplPageSize(String bucketName,
        ServicePointEnum serviceEnum, long currentPage, long pageSize) {
    	// Ignores the paging arguments and returns null.
    	LogUtils.d(TAG, "JCSRestService, null implements listAllObjectsImplPageSize(bucketName: " + bucketName
    			+ ", serviceEnum:" + serviceEnum + ", startIndex:"
    			+ currentPage + ", lastIndex:" + pageSize + ")");
    	return null;
	}

    @Override
    protected StorageObject[] listAllObjectsImpl(String bucketName,
            ServicePointEnum serviceEnum){
        // Returns null rather than an empty array.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
                + ", serviceEnum:" + serviceEnum +  ")");
        return null;
    }

    @Override
    protected void deleteBucketImpl(String bucketName, ServicePointEnum serviceEnum){
        // Only logs; the bucket is left as it is.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
                + ", serviceEnum:" + serviceEnum +  ")");
    }

    @Override
    protected String createOutLinkImpl(String bucketName,String objectKey,
        int timeOutSecond,boolean isSecretLinkMode,
        ServicePointEnum serviceEnum) {
    	// Builds a shareable download link: it first obtains a signature for a GET on the object,
    	// then appends the expiry, access key and signature as query parameters.
    	LogUtils.d(TAG, "JCSRestService,createOutLinkImpl(bucketName: " + bucketName 
    			+ ", objectName:" + objectKey + ", invalidTime:" + timeOutSecond + ", isSecret:" + isSecretLinkMode
                + ", serviceEnum:" + serviceEnum +  ")");
    	
        // Empty metadata and a null entity: the signing request carries no body, and only the
        // Content-Type default added later ends up in its headers.
        Map<String, Object> metadata = new HashMap<String, Object>();
        HttpEntity rqe=null;
        // Both values travel as URL query parameters on the signing request; for example,
        // timeOutSecond 3600 and a secret link produce invalidTime=3600 and isSecret=true.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("invalidTime", String.valueOf(timeOutSecond));
        requestParams.put("isSecret", Boolean.toString(isSecretLinkMode));
        // A null storageType makes createnewOutLinkImpl fall back to application/octet-stream for
        // the Content-Type header.
        String signature = createnewOutLinkImpl(bucketName, objectKey,  null, rqe, metadata, requestParams, serviceEnum);

        // Computed with the same formula as the Expires header in performnewRequest: the value
        // DateUtils gives for that date string is subtracted from the current millisecond clock,
        // and the difference is divided by 1000.
        long interval = (System.currentTimeMillis() - DateUtils.convertDateTime2Msec("1900-01-01 00:00:00")) / 1000;
        String expires = Long.toString(interval);
        String outLink = "";

        // Only the object key is URL-encoded here; bucketName is inserted raw in cases 3 and
        // default below.
        String endObjectName = RestUtils.encodeUrlString(objectKey);

        LogUtils.d(TAG, "JCSRestService, createOutLinkImpl(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE  + ")");
        switch (CommonConstants.APP_TYPE_VALUE){
            case 1:
                outLink = "http://" + CommonConstants.OUTLINK_DOMAIN + CommonConstants.FILE_PATH_DELIM + endObjectName + CommonConstants.URL_PARAM_QUESTION_MARK
                + "Expires=" + expires + "&AccessKey=" + getProviderCredentials().getAccessKey() + "&Signature=" + signature;
                break;
            case 2:
                outLink = "http://" + CommonConstants.OUTLINK_DOMAIN + CommonConstants.FILE_PATH_DELIM + endObjectName + CommonConstants.URL_PARAM_QUESTION_MARK
                + "Expires=" + expires + "&AccessKey=" + getProviderCredentials().getAccessKey() + "&Signature=" + signature;
                break;
            case 3:
                outLink = "http://" + CommonConstants.OUTLINK_DOMAIN + CommonConstants.FILE_PATH_DELIM + bucketName +  CommonConstants.FILE_PATH_DELIM + endObjectName + CommonConstants.URL_PARAM_QUESTION_MARK
                    + "Expires=" + expires + "&AccessKey=" + getProviderCredentials().getAccessKey() + "&Signature=" + signature;
                break;
           // Any APP_TYPE_VALUE outside 1 to 3 builds the same bucket-in-path form as case 3.
           default:
                outLink = "http://" + CommonConstants.OUTLINK_DOMAIN + CommonConstants.FILE_PATH_DELIM + bucketName +  CommonConstants.FILE_PATH_DELIM + endObjectName + CommonConstants.URL_PARAM_QUESTION_MARK
                + "Expires=" + expires + "&AccessKey=" + getProviderCredentials().getAccessKey() + "&Signature=" + signature;
                break;
        }
        return outLink;
    }
    
    /**
     * Returns a signature string, not a link; the work happens in performnewRestPut, which
     * prepares a GET request rather than a PUT.
     */
    protected String createnewOutLinkImpl(String bucketName,String objectKey, 
            String storageType, HttpEntity requestEntity, Map<String, Object> metadata,
            Map<String, String> requestParams, ServicePointEnum serviceEnum) {
		LogUtils.d(TAG, "JCSRestService, createnewOutLinkImpl(bucketName: "
                + bucketName + ", objectKey:" + objectKey + ", contentType: " + storageType
                + ", requestEntity:" + requestEntity + ", metadata:" + metadata
                + ", requestParams:" + requestParams + ", serviceEnum:"
                + serviceEnum + ")");

        // Copying the map means the Content-Type put below never changes the caller's map, and a
        // null argument is treated as empty.
        if (metadata == null) {
            metadata = new HashMap<String, Object>();
        } else {
            metadata = new HashMap<String, Object>(metadata);
        }

        // The request always carries a Content-Type header, defaulting to application/octet-stream
        // when storageType is null.
        if (storageType != null) {
            metadata.put("Content-Type", storageType);
        } else {
            metadata.put("Content-Type", "application/octet-stream");
        }

        String signature = null;
        // requestEntity is passed through, but performnewRestPut never attaches it to the request
        // it builds.
        signature = performnewRestPut(bucketName, objectKey, metadata,
                requestParams, requestEntity, true, serviceEnum);
        LogUtils.d(TAG, "signature:"+signature);
        return signature;

	}

    /**
     * This overload really uploads: it sends a PUT with requestEntity and returns the response
     * body as a String.
     */
    protected String createOutLinkImpl(String bucketName,String objectKey, 
                                    String storageType, HttpEntity requestEntity, Map<String, Object> metadata,
                                    Map<String, String> requestParams, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, copyObjectImpl(bucketName: "
                + bucketName + ", objectKey:" + objectKey + ", contentType: " + storageType
                + ", requestEntity:" + requestEntity + ", metadata:" + metadata
                + ", requestParams:" + requestParams + ", serviceEnum:"
                + serviceEnum + ")");

        // Copied so the caller's metadata map is not modified by the Content-Type entry.
        if (metadata == null) {
            metadata = new HashMap<String, Object>();
        } else {
            metadata = new HashMap<String, Object>(metadata);
        }

        if (storageType != null) {
            metadata.put("Content-Type", storageType);
        } else {
            metadata.put("Content-Type", "application/octet-stream");
        }

        StringBuilder sb = new StringBuilder();
        // performRestPut throws ServiceException unless the server answers 200, so the code below
        // only runs on success.
        HttpResponse response = performRestPut(bucketName, objectKey, metadata,
                requestParams, requestEntity, true, serviceEnum);
        // A response without an entity yields an empty string.
        if (null != response.getEntity()) {
            try {
                // Lines are joined with no separator, so the line breaks of a multi-line body are
                // lost; InputStreamReader uses the platform default charset.
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));
                String line;
                while (null != (line = br.readLine())) {
                    sb.append(line);
                }
            } catch (IOException e) {
                // The read failure is rethrown as an unchecked ServiceException after its stack
                // trace is printed.
                e.printStackTrace();
                throw new ServiceException(e);
            } finally {
                // The response stream is closed whether reading succeeded or failed.
                closeEntity(response.getEntity());
            }
        }
        return sb.toString();
    }

    @Override
    protected StorageObject putObjectImpl(String bucketName,
            StorageObject stoObect, ServicePointEnum serviceEnum, boolean returnMd5, boolean forceRoute,
            OnFileUploadListener uploadListener){
        // Wraps the object's stream so that uploadListener can be notified as the entity is
        // written.
        LogUtils.d(TAG, "JCSRestService, putObjectImpl(bucketName: " + bucketName + ", object:" + stoObect
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + returnMd5 + ", isCheckContent:" + forceRoute + ")");
        
        // The content length is taken from the StorageObject, so it must match the number of bytes
        // the stream will yield.
        JSSInputStreamEntity requestEntity = new JSSInputStreamEntity(stoObect.getDataInputStream(), stoObect.getContentLength(), uploadListener);

        // The metadata map returned by the upload is discarded, so response headers are not copied
        // back onto stoObect.
        putObjectWithRequestEntityImpl(bucketName, stoObect, requestEntity, null, serviceEnum);
        
        // Reset after the upload, which by then has consumed and closed the object's stream.
        stoObect.setHasReadSource(false);
        
        return stoObect;
    }

    @Override
    protected StorageObject putObjectImpl(String bucketName,
        StorageObject stoObect,ServicePointEnum serviceEnum,
        boolean returnMd5, boolean forceRoute) {
    	
    	// Same flow as the listener overload, but JSSInputStreamEntity is built directly from the
    	// StorageObject.
    	LogUtils.d(TAG, "JCSRestService, putObjectImpl(bucketName: " 
    			+ bucketName + ", object:" + stoObect
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + returnMd5 + ", isCheckContent:" + forceRoute + ")");
    	
        JSSInputStreamEntity requestEntity = new JSSInputStreamEntity(stoObect);

        putObjectWithRequestEntityImpl(bucketName, stoObect, requestEntity, null, serviceEnum);
        
        // As in the listener overload, the flag is cleared once the upload has finished.
        stoObect.setHasReadSource(false);
        
        return stoObect;
    }
    

    @Override
    protected StorageObject putObjectImplMigration(String bucketName, 
          StorageObject stoObect, ServicePointEnum serviceEnum, boolean returnMd5,
                        boolean forceRoute, boolean migrationPut){
    	// Returns null; the migrationPut flag is only logged.
    	LogUtils.d(TAG, "JCSRestService, null implements putObjectImplMigration(bucketName: " + bucketName + ", object:" + stoObect
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + returnMd5 + ", isCheckContent:" + forceRoute +
                ", flag:" + migrationPut + ")");
    	return null;
    }

    @Override
    protected Map<String, Object> copyObjectImpl(String sourceBucketName, String sourceObjectKey,
                    String destinationBucketName, String destinationObjectKey,Map<String, Object> destinationMetadata, String[] ifMatchTags){
        // No copy request is made; callers get null instead of a metadata map.
        LogUtils.d(TAG, "JCSRestService, null implements copyObjectImpl(sourceBucketName: " + sourceBucketName +
                ", sourceObjectKey:" + sourceObjectKey + ", destinationBucketName: " + destinationBucketName +
                    ", destinationObjectKey:" + destinationObjectKey + ", destinationMetadata:" + destinationMetadata + ", ifMatchTags:" + ifMatchTags +")");
        return null;
    }

    @Override
    protected void deleteObjectImpl(String bucketName, String objectKey, ServicePointEnum serviceEnum){
        // Only logs; the object is not deleted.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey
                 + ", serviceEnum: " + serviceEnum + ")");
    }
    
    @Override
    protected void deleteOutLinkImpl(String bucketName, String objectKey, ServicePointEnum serviceEnum){
        // Only logs; no link is removed.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey
                 + ", serviceEnum: " + serviceEnum + ")");
    }

    @Override
    protected StorageObject headObjectImpl(String bucketName, String objectKey){
        // Returns null instead of a StorageObject describing the object.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey + ")");
        return null;
    }

    @Override
    protected StorageObject getObjectImpl(String bucketName, String objectName, Long offsetStartBytes, Long offsetEndBytes,
                    ServicePointEnum serviceEnum){
        // Range bounds are only logged; the result is null.
        LogUtils.d(TAG, "JCSRestService, null implements getObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectName
                + ", byteRangeStart: " + offsetStartBytes + ", byteRangeEnd:" + offsetEndBytes
                + ", serviceEnum:" + serviceEnum + ") ");
        return null;
    }

    @Override
    protected void mergeBlocksImpl(String bucketName, String objectKey, String md5Code, ServicePointEnum serviceEnum){
        // Only logs; no blocks are merged.
        LogUtils.d(TAG, "JCSRestService,null implements mergeBlocksImpl(bucketName: " + bucketName + ", objectName:" + objectKey
                + ", uploadId: " + md5Code + ", serviceEnum:" + serviceEnum +  ")");
    }


    /**
     * Adapter from a StorageObject to createObjectImpl: the key, content type and metadata map
     * come from stoObect, and its return value is ignored.
     */
    protected void putObjectWithRequestEntityImpl(String bucketName,
                                                       StorageObject stoObect,
                                                       HttpEntity requestEntity, Map<String, String> requestParams,
                                                       ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, putObjectWithRequestEntityImpl(bucketName: " 
        		+ bucketName + ", object:" + stoObect
                + ", requestEntity: " + requestEntity + ", requestParams:" + requestParams
                + ", serviceEnum:" + serviceEnum + ")");
        
        // requestParams is null for both putObjectImpl paths, so upload URLs carry no query
        // string.
        createObjectImpl(bucketName, stoObect.getKey(), stoObect.getContentType(), requestEntity, stoObect.getMetadataMap(), requestParams, serviceEnum);
    }

    /**
     * 发送 PUT 请求上传对象
     *
     * @param bucketName
     * @param objectKey
     * @param storageType 文件类型
     * @param requestEntity 文件实体
     * @param metadata 元数据
     * @param requestParams 请求参数
     * @param serviceEnum 基础服务 域名
     * 
     * @return map 元数据
     */
    protected Map<String, Object> createObjectImpl(String bucketName, String objectKey,
                                                   String storageType, HttpEntity requestEntity, Map<String, Object> metadata,
                                                   Map<String, String> requestParams, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, createObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey + ", contentType: " + storageType
                            + ", requestEntity:" + requestEntity + ", metadata:" + metadata + ", requestParams:" + requestParams  +
                            ", serviceEnum:"   + serviceEnum + ")");

        // Copying keeps the caller's metadata untouched and makes null equivalent to an empty map.
        if (metadata == null) {
            metadata = new HashMap<String, Object>();
        } else {
            metadata = new HashMap<String, Object>(metadata);
        }

        // Content-Type defaults to application/octet-stream, and the chosen value is also returned
        // in the result map.
        if (storageType != null) {
            metadata.put("Content-Type", storageType);
            LogUtils.d(TAG, "http header,Content-Type:  "+ storageType);
        } else {
            metadata.put("Content-Type", "application/octet-stream");
            LogUtils.d(TAG, "http header,Content-Type:  "+ "application/octet-stream");
        }
        
        // The key goes through RestUtils.stringFilter before setupConnection URL-encodes it; the
        // filtered key is used for both the URL and authorizeHttpRequest.
        HttpResponse response = performRestPut(bucketName, RestUtils.stringFilter(objectKey), metadata,
                requestParams, requestEntity, true, serviceEnum);
        // A response header repeated under the same name keeps only its last value, because each
        // one overwrites the previous entry.
        Map<String, Object> responseMetadata = convertHeadersToMap(response.getAllHeaders());
        
        // Request metadata goes in first and response headers second, so a header the server
        // echoes, for example Content-Type, overrides the value that was sent.
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.putAll(metadata);
        returnMap.putAll(responseMetadata);

        // Releases the response stream once the headers have been read; the body is never
        // consumed.
        closeEntity(response.getEntity());

        if (requestEntity != null) {
        	// HttpEntity reports a negative length when it is unknown, and that negative number
        	// would be stored here as a string.
        	returnMap.put("Content-Length", String.valueOf(requestEntity.getContentLength()));
        }

        // The map is normalised with this class's header and metadata prefixes before it is
        // returned.
        returnMap = ServiceUtils.cleanRestMetadataMap(returnMap, getRestHeaderPrefix(), getRestMetadataPrefix());
        
        return returnMap;

    }

    /**
     * Flattens response headers into a name-to-value map; a null array yields an empty map.
     */
    private Map<String, Object> convertHeadersToMap(Header[] headers) {
        LogUtils.d(TAG, "JCSRestService, convertHeadersToMap(headers: " + headers + ")");
        
        Map<String, Object> map = new HashMap<String, Object>();
        // The null check sits inside the loop condition, so a null array ends the loop before any
        // element is read.
        for (int i = 0; headers != null && i < headers.length ; i++) {
            map.put(headers[i].getName(), headers[i].getValue());
        }
        return map;
    }

    /**
     * Best-effort release of an entity's stream: null is ignored, and failures to obtain or close
     * the stream are swallowed so cleanup never throws.
     */
    private void closeEntity(HttpEntity entity) {
        LogUtils.d(TAG, "JCSRestService, closeEntity(requestEntity: " + entity + ")");
        try {
            if (entity != null) {
            	
                // For an entity whose stream was already consumed, getContent may throw
                // IllegalStateException, which the catch below discards.
                entity.getContent().close();
            }
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
    }

    /**
     * Sends a PUT and returns the raw response on status 200; any other status, or an I/O failure,
     * throws ServiceException.
     */
    protected HttpResponse performRestPut(String bucketName, String objectKey,
                                          Map<String, Object> metadata, Map<String, String> requestParameters,
                                          HttpEntity requestEntity, boolean autoRelease,
                                          ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, performRestPut(bucketName: " + bucketName + ", objectKey:" + objectKey + ", metadata: " + metadata
                + ", requestParameters:" + requestParameters +
                ", requestEntity:" + requestEntity + ", autoRelease:" + autoRelease
                + ", serviceEnum:" + serviceEnum + ") ---->");
        
        if (null != metadata){
        	LogUtils.d(TAG, "JCSRestService, metadata: " + metadata.toString() + ")  ");
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == metadata:  ");
        }
        
        if (null != requestParameters){
        	LogUtils.d(TAG, "JCSRestService, requestParameters: " + requestParameters.toString() + ")  ");
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == requestParameters  ");
        }
        
        if (null != requestEntity){
        	LogUtils.d(TAG, "JCSRestService, requestEntity: " + requestEntity.toString() + ")  ");
        	try {
				// This debug line calls getContent before the request is built, so the entity is
				// asked for its stream once more than the send itself needs.
				LogUtils.d(TAG, "JCSRestService, requestEntity.getContent(): " + requestEntity.getContent().toString() + ")  ");
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == requestEntit  ");
        }

        // The query string is built from requestParameters inside setupConnection.
        HttpRequestBase httpMethod = setupConnection(RestStorageService.HTTP_METHOD.PUT,
                                        bucketName, objectKey, requestParameters, serviceEnum);
        // renameMetadataKeys and addMetadataToHeaders come from the base class and turn the
        // metadata map, including Content-Type, into request headers.
        Map<String, Object> renamedMetadata = renameMetadataKeys(metadata);
        addMetadataToHeaders(httpMethod, renamedMetadata);
        ((HttpPut)httpMethod).setEntity(requestEntity);
        
        // The cast is valid because setupConnection returns an HttpPut for the PUT method.
        if (null != ((HttpPut)httpMethod).getEntity()){
        	LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getEntity()): " + ((HttpPut)httpMethod).getEntity().toString() + ")  ");
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == ((HttpPut) httpMethod).getEntity())  ");
        }
        
        if (null != ((HttpPut)httpMethod).getParams()){
        	LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getParams()): " + ((HttpPut)httpMethod).getParams().toString() + ")  "); 
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == ((HttpPut) httpMethod).getParams())  ");
        }
        
        if (null != httpMethod.getURI()){
        	LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getURI()): " + httpMethod.getURI().toString() + ")  ");
        }else {
        	LogUtils.d(TAG, "JCSRestService, null == httpMethod.getURI()  ");
        }

        // 200 is the only accepted status; the array is created fresh here because performRequest
        // sorts it in place.
        HttpResponse response = performRequest(httpMethod, new int[] {
            200}, serviceEnum, bucketName, objectKey);
        
        // Closes the request entity's stream after sending, so a stream passed in by the caller is
        // finished once this returns.
        closeEntity(requestEntity);

        return response;
    }
    
    /**
     * Builds a signed GET for the link path without sending any body; requestEntity and
     * autoRelease are only logged, and the result is the signature string.
     */
    protected String performnewRestPut(String bucketName, String objectKey,
            Map<String, Object> metadata, Map<String, String> requestParameters,
            HttpEntity requestEntity, boolean autoRelease,
            ServicePointEnum serviceEnum) {
		LogUtils.d(TAG, "JCSRestService, performnewRestPut(bucketName: "
		+ bucketName + ", objectKey:" + objectKey + ", metadata: "
		+ metadata + ", requestParameters:" + requestParameters +
		", requestEntity:" + requestEntity + ", autoRelease:" + autoRelease
		+ ", serviceEnum:" + serviceEnum + ") ---->");

        // GET is used even though the method name says Put; the requestParameters become the query
        // string the signature is computed over.
        HttpRequestBase httpMethod = setupConnection(RestStorageService.HTTP_METHOD.GET,
        bucketName, objectKey, requestParameters, serviceEnum);
        Map<String, Object> renamedMetadata = renameMetadataKeys(metadata);
        addMetadataToHeaders(httpMethod, renamedMetadata);
        // performnewRequest adds the Expires header before computing the signature, so the header
        // is already present when concatsignature reads the request.
        String signature = performnewRequest(httpMethod, serviceEnum, bucketName, objectKey);

        return signature;

    }

    /**
     * 发送 连接请求
     * @param httpMethod 请求头
     * @param expectedResponseCodes
     * @param serviceEnum 基础服务 域名
     * @param bucktName
     * 
     * @return response 发送请求后得到的响应值
     */
    private HttpResponse performRequest(HttpRequestBase httpMethod, int[] expectedResponseCodes,
                                        ServicePointEnum serviceEnum, String bucktName) {
        LogUtils.d(TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod +
                        ", expectedResponseCodes:" + expectedResponseCodes + ") ---->");

        try {
            // Authorization must come before execute so that the signing headers are on the
            // request when it is sent.
            authorizeHttpRequest(httpMethod, serviceEnum, bucktName);
            HttpResponse response = httpClient.execute(httpMethod);
            int status = response.getStatusLine().getStatusCode();
            // Sorts the caller's array in place; binarySearch below only gives correct answers on
            // a sorted array.
            Arrays.sort(expectedResponseCodes);

            // binarySearch returns a negative number for an absent value, so for example a 404
            // checked against {200} takes this error branch.
            if (Arrays.binarySearch(expectedResponseCodes, status) < 0) {
                StringBuilder sb = new StringBuilder();
                // Errors while reading the body are ignored, so the exception is still built, with
                // an empty body if the read failed.
                try {
                    if (response.getEntity() != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity()
                                .getContent()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    closeEntity(response.getEntity());
                }

                // Message format: "CS Error Message: PUT /b/key 403 Forbidden <body>"; the body is
                // also passed separately to the exception.
                StringBuilder sBuilder=new StringBuilder();
                sBuilder.append("CS Error Message:").append(" ");        	
                sBuilder.append(httpMethod.getMethod()).append(" ");
                sBuilder.append(httpMethod.getURI().getPath()).append(" ");
                sBuilder.append(status).append(" ");
                sBuilder.append(response.getStatusLine().getReasonPhrase()).append(" ");
                sBuilder.append(sb.toString());
                ServiceException resultExp=new ServiceException(sBuilder.toString(), sb.toString());

                resultExp.setRequestHost(httpMethod.getURI().getHost());
                resultExp.setRequestPath(httpMethod.getURI().getPath());
                // The server's Date header is used when present; otherwise the local time at
                // failure is used.
                resultExp.setResponseDate(response.getFirstHeader("Date") != null ? response.getFirstHeader("Date").getValue() : new Date().toString());
                resultExp.setResponseHeaders(response.getAllHeaders());
                resultExp.setRequestVerb(httpMethod.getMethod());
                resultExp.setResponseCode(status);
                resultExp.setResponseStatus(response.getStatusLine().getReasonPhrase());

                LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", resultExp);
                // ServiceException is unchecked, since no throws clause is declared, so the
                // IOException handler below does not catch it and it reaches the caller unchanged.
                throw resultExp;
            }

            return response;

        } catch (IOException e) {
            // Aborting releases the connection after a transport failure before the error is
            // wrapped.
            httpMethod.abort();
            LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", e);
            throw new ServiceException(e);
        }

    }

    /**
     * 发送 连接请求
     * @param httpMethod 请求头
     * @param expectedResponseCodes
     * @param serviceEnum 基础服务 域名
     * @param bucktName
     * @param objectKey
     * 
     * @return response 发送请求后得到的响应值
     */
    private HttpResponse performRequest(HttpRequestBase httpMethod, int[] expectedResponseCodes,
                                        ServicePointEnum serviceEnum, String bucktName, String objectKey) {
        // Same as the four-argument overload, except that authorizeHttpRequest also receives
        // objectKey; performRestPut uses this one.
        LogUtils.d(TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod +
                        ", expectedResponseCodes:" + expectedResponseCodes + ") ---->");

        try {
            authorizeHttpRequest(httpMethod, serviceEnum, bucktName, objectKey);
            HttpResponse response = httpClient.execute(httpMethod);
            int status = response.getStatusLine().getStatusCode();
            // Sorting mutates the passed array, which is harmless here because performRestPut
            // passes a new array on each call.
            Arrays.sort(expectedResponseCodes);

            if (Arrays.binarySearch(expectedResponseCodes, status) < 0) {
                StringBuilder sb = new StringBuilder();
                try {
                    if (response.getEntity() != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity()
                                .getContent()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    closeEntity(response.getEntity());
                }

                StringBuilder sBuilder=new StringBuilder();
                sBuilder.append("CS Error Message:").append(" ");
                sBuilder.append(httpMethod.getMethod()).append(" ");
                sBuilder.append(httpMethod.getURI().getPath()).append(" ");
                sBuilder.append(status).append(" ");
                sBuilder.append(response.getStatusLine().getReasonPhrase()).append(" ");
                sBuilder.append(sb.toString());
                ServiceException resultExp=new ServiceException(sBuilder.toString(), sb.toString());

                resultExp.setRequestHost(httpMethod.getURI().getHost());
                resultExp.setRequestPath(httpMethod.getURI().getPath());
                resultExp.setResponseDate(response.getFirstHeader("Date") != null ? response.getFirstHeader("Date").getValue() : new Date().toString());
                resultExp.setResponseHeaders(response.getAllHeaders());
                resultExp.setRequestVerb(httpMethod.getMethod());
                resultExp.setResponseCode(status);
                resultExp.setResponseStatus(response.getStatusLine().getReasonPhrase());

                LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", resultExp);
                throw resultExp;
            }

            return response;

        } catch (IOException e) {
            httpMethod.abort();
            LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", e);
            throw new ServiceException(e);
        }

    }

    /**
     * Prepares a link signature without executing the request: it adds an Expires header, then
     * returns what concatsignature computes from the request.
     */
    private String performnewRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName) {
		LogUtils.d(TAG, "JCSRestService, performnewRequest(httpMethod: "
		+ httpMethod + ", serviceEnum:" + serviceEnum + ") ---->");

		/* generate the expires time */
		Long interval = (System.currentTimeMillis() - DateUtils
		.convertDateTime2Msec("1900-01-01 00:00:00"))/1000;
		// The Expires value is seconds derived from the difference between the current clock and
		// the value DateUtils returns for the fixed date string.
		try {
			String expires = Long.toString(interval);
			// addHeader appends rather than replaces, so calling this twice on the same request
			// would leave two Expires headers.
			httpMethod.addHeader("Expires", expires);
			LogUtils.d(TAG, "http header,Expires:  "+ expires);
			String signature = concatsignature(httpMethod,serviceEnum,bucketName);
		    return signature;
		}catch (IOException e) {
		    // On an I/O failure during signing, the request is aborted and the error is rethrown
		    // unchecked.
		    httpMethod.abort();
		    ServiceException serviceException = new ServiceException(e);
		    throw serviceException;
		}

	}

    /**
     * Identical to the overload above, except that objectKey is also passed to concatsignature;
     * performnewRestPut uses this variant.
     */
    private String performnewRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName,
            String objectKey) {
		LogUtils.d(TAG, "JCSRestService, performnewRequest(httpMethod: "
		+ httpMethod + ", serviceEnum:" + serviceEnum + ") ---->");

		/* generate the expires time */
		Long interval = (System.currentTimeMillis() - DateUtils
		.convertDateTime2Msec("1900-01-01 00:00:00"))/1000;
		try {
			String expires = Long.toString(interval);
			httpMethod.addHeader("Expires", expires);
			LogUtils.d(TAG, "http header,Expires:  "+ expires);
			// The Expires header added just above is already on the request when the signature is
			// computed.
			String signature = concatsignature(httpMethod,serviceEnum,bucketName,objectKey);
		    return signature;
		}catch (IOException e) {
		    httpMethod.abort();
		    ServiceException serviceException = new ServiceException(e);
		    throw serviceException;
		}

	}

    /**
     * 初始化HTTP请求的URL，并创建HttpRequestBase
     *
     * @param method HTTP请求头
     * @param bucketName
     * @param objectKey
     * @param requestParameters Map 请求参数
     * @param serviceEnum 基础服务 域名
     * 
     * @return httpMethod
     */
    private HttpRequestBase setupConnection(RestStorageService.HTTP_METHOD method, String bucketName,
                                            String objectKey, Map<String, String> requestParameters,
                                            ServicePointEnum serviceEnum) {
        // Builds the URL from OUTLINK_DOMAIN and wraps it in the HttpClient request class for the
        // given method; an unsupported method throws IllegalArgumentException.
        LogUtils.d(TAG, "JCSRestService, setupConnection(method: " + method +
                    ", bucketName:" + bucketName
                    + ", objectKey: " + objectKey + ", requestParameters:" + requestParameters
                    + ", serviceEnum:" + serviceEnum + ")---->");

        String url = null;

        // An empty bucket name selects the domain root; this URL ends with FILE_PATH_DELIM
        // followed by an extra "/".
        if (null != bucketName && bucketName.equals("")) {
        	StringBuilder sBuilder = new StringBuilder();
        	sBuilder.append(CommonConstants.OUTLINK_DOMAIN).append(CommonConstants.FILE_PATH_DELIM);
        	
            url = "http://" + sBuilder.toString() + "/";
        } else if (null != bucketName && objectKey == null) {
        	StringBuilder sBuilder = new StringBuilder();
        	sBuilder.append(CommonConstants.OUTLINK_DOMAIN).append(CommonConstants.FILE_PATH_DELIM);
        	sBuilder.append(RestUtils.encodeUrlString(bucketName));
        	
            url = "http://" + sBuilder.toString();
        } else {
        	// Object path: the bucket is included only for APP_TYPE_VALUE 3 or other values,
        	// matching the link shape built in createOutLinkImpl, and the key is URL-encoded.
        	StringBuilder sBuilder = new StringBuilder();
        	sBuilder.append(CommonConstants.OUTLINK_DOMAIN).append(CommonConstants.FILE_PATH_DELIM);

            LogUtils.d(TAG, "JCSRestService, setupConnection(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE  + ")");
            if(bucketName != null) {
            switch (CommonConstants.APP_TYPE_VALUE) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    sBuilder.append(RestUtils.encodeUrlString(bucketName)).append(CommonConstants.FILE_PATH_DELIM);
                    break;
                default:
                    sBuilder.append(RestUtils.encodeUrlString(bucketName)).append(CommonConstants.FILE_PATH_DELIM);
                    break;
            }
            } else {
            	sBuilder.append("");
            }

            // With both bucket and key null, the URL is just the domain followed by
            // FILE_PATH_DELIM.
            if (null != objectKey) {
            	sBuilder.append(RestUtils.encodeUrlString(objectKey));
            } else {
            	sBuilder.append("");
            }

            url = "http://" + sBuilder.toString();
        }

        // Parameter names and values are joined as given; only the bucket and key go through
        // RestUtils.encodeUrlString. The order follows HashMap iteration, so invalidTime and
        // isSecret may appear in either order.
        if (requestParameters != null && requestParameters.size() != 0) {
            Iterator<Map.Entry<String, String>> it = requestParameters.entrySet().iterator();
             while (it.hasNext()){
                 // A "&" is added only once the URL already contains "?"; otherwise the first
                 // parameter is preceded by URL_PARAM_QUESTION_MARK.
                 if (url.indexOf("?") != -1) {
                    url += "&";
                }else{
                    url += CommonConstants.URL_PARAM_QUESTION_MARK;
                }
                Map.Entry<String, String> entry = it.next();
                url += entry.getKey() + "=" + entry.getValue();

            }
        }
        
        HttpRequestBase httpMethod = null;

        // Only HEAD, PUT, GET and DELETE are mapped; performRestPut casts the result to HttpPut,
        // so it relies on the PUT branch.
        if (RestStorageService.HTTP_METHOD.HEAD.equals(method)) {
            httpMethod = new HttpHead(url);
        } else if (RestStorageService.HTTP_METHOD.PUT.equals(method)) {
            httpMethod = new HttpPut(url);
        } else if (RestStorageService.HTTP_METHOD.GET.equals(method)) {
            httpMethod = new HttpGet(url);
        } else if (RestStorageService.HTTP_METHOD.DELETE.equals(method)) {
            httpMethod = new HttpDelete(url);
        } else {
            throw new IllegalArgumentException("Unrecognised HTTP method name: " + method);
        }

        LogUtils.d(TAG, "JCSRestService, setupConnection(url: " + url + ")");
        return httpMethod;
    }

}
