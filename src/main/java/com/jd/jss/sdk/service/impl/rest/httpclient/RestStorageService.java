/*
 * Signs requests to a REST storage service and holds the Apache HttpClient that subclasses use to
 * send them. A request is built as an HttpRequestBase and given caller headers and user metadata
 * through the add methods. authorizeHttpRequest then adds Date, Host and an Authorization header
 * whose token is a summary of the request signed with the secret key. concatsignature computes a
 * comparable token from a different summary builder and returns it URL-encoded instead of setting
 * a header. For all four signing methods, the signed path depends on the global
 * CommonConstants.APP_TYPE_VALUE: for 1 and 2 it is built from the bucket name, otherwise it is
 * the request's raw URI path.
 */
package com.jd.jss.sdk.service.impl.rest.httpclient;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.httpclient.HttpClientFactory;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.security.JCSRequestToken;
import com.jd.jss.sdk.service.StorageServiceBase;
import com.jd.jss.sdk.service.config.LogFactory;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.RestUtils;
import com.jd.jss.sdk.service.utils.ServiceUtils;
import com.jd.jss.sdk.service.utils.TokenUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class RestStorageService extends StorageServiceBase
  implements JCSRequestToken
{
  private static final LogFactory log = new LogFactory();

  /**
   * Created by HttpClientFactory in the constructor and shared by every request of this instance;
   * shutdownImpl shuts down its connection manager, so it must be non-null by then.
   */
  protected HttpClient httpClient = null;
  /**
   * Static, so a single flag is shared by every instance in the JVM.
   */
  public static boolean isCancelUploadFile = false;

  public RestStorageService(JCSCredentials credentials)
  {
    super(credentials);
    this.httpClient = HttpClientFactory.create();
  }

  public HttpClient getHttpClient()
  {
    return this.httpClient;
  }

  /**
   * Replaces the client without shutting the old one down, so the caller stays responsible for the
   * previous client's connections.
   */
  public void setHttpClient(HttpClient httpClient) {
    this.httpClient = httpClient;
  }

  /**
   * Copies each entry with toString on key and value; a null map adds nothing, but a null value in
   * the map throws NullPointerException. addHeader appends, so headers of the same name already on
   * the request are kept alongside.
   */
  protected void addRequestHeadersToConnection(HttpRequestBase httpMethod, Map<String, Object> requestHeaders)
  {
    if (requestHeaders != null) {
      for (Map.Entry<String, Object> entry : requestHeaders.entrySet()) {
        String key = entry.getKey().toString();
        String value = entry.getValue().toString();
        httpMethod.addHeader(key, value);
      }
    }
  }

  /**
   * Flattens headers into a name-to-value map; when a name repeats, the later header's value
   * overwrites the earlier one. A null array yields an empty map.
   */
  private Map<String, Object> convertHeadersToMap(Header[] headers) {
    Map map = new HashMap();
    for (int i = 0; (headers != null) && (i < headers.length); ++i) {
      map.put(headers[i].getName(), headers[i].getValue());
    }
    return map;
  }

  /**
   * Closes the entity's content stream and ignores IllegalStateException and IOException, so a
   * failed close is not reported to the caller; null does nothing.
   */
  private void closeEntity(HttpEntity requestEntity) {
    if (requestEntity != null)
      try {
        requestEntity.getContent().close();
      }
      catch (IllegalStateException e)
      {
      }
      catch (IOException e)
      {
      }
  }

  /**
   * Adds each metadata entry as a header after two checks that throw ServiceException. The map
   * itself must be non-null, entries with a null key are skipped, and a null value under a
   * non-null key throws NullPointerException from toString.
   */
  protected void addMetadataToHeaders(HttpRequestBase httpMethod, Map<String, Object> metadata)
  {
    Map headersAlreadySeenMap = new HashMap(metadata.size());
    for (Map.Entry<String, Object> entry : metadata.entrySet()) {
      boolean validAscii = false;
      String key = entry.getKey();
      Object objValue = entry.getValue();

      if (key != null) {
        String value = objValue.toString();
        UnsupportedEncodingException encodingException = null;
        try {
          // The ASCII and UTF-8 encodings match only when every character is below 128; for "café"
          // ASCII gives 4 bytes with é replaced, UTF-8 gives 5, so the key is rejected.
          byte[] asciiBytes = key.getBytes("ASCII");
          byte[] utf8Bytes = key.getBytes("UTF-8");
          validAscii = Arrays.equals(asciiBytes, utf8Bytes);
        } catch (UnsupportedEncodingException e) {
          encodingException = e;
        }
        if (!validAscii) {
          String message = "用户元数据的名称与REST服务接口不兼容, 仅 ASCII characters被出现在HTTP HEADS:" + key;
          if (encodingException == null) {
            throw new ServiceException(message);
          }
          throw new ServiceException(message, encodingException);
        }
        // Keys are compared in lower case: "X-A"="1" followed by "x-a"="1" adds both headers, but
        // a later "x-a"="2" throws.
        String duplicateValue = (String)headersAlreadySeenMap.get(key.toLowerCase());
        if ((duplicateValue != null) && (!duplicateValue.equals(value))) {
          String errorMessage = "元数据重复,重复的元数据的key: '" + key + "',所有的元数据: " + metadata;
          throw new ServiceException(errorMessage);
        }
        httpMethod.addHeader(key, value);
        headersAlreadySeenMap.put(key.toLowerCase(), value);
      }
    }
  }

  /**
   * Hooks with placeholder values that subclasses override; getRestHeaderPrefix is passed to the
   * summary builders, so its value affects every signature.
   */
  public String getRestHeaderPrefix()
  {
    return null;
  }

  public String getRestMetadataPrefix()
  {
    return null;
  }

  public String getEndpoint()
  {
    return null;
  }

  /**
   * Both ports default to 0 here.
   */
  protected int getHttpPort()
  {
    return 0;
  }

  protected int getHttpsPort()
  {
    return 0;
  }

  protected String getSignatureIdentifier()
  {
    return null;
  }

  /**
   * Bucket-level signing: for APP_TYPE_VALUE 1 or 2 the signed path is FILE_PATH_DELIM, then the
   * bucket name, then the request's raw path; any other value signs the raw path alone.
   */
  public void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucktName)
  {
    LogUtils.d("JSS-SDK", "authorizeHttpRequest() ---->");

    LogUtils.d("JSS-SDK", "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE + ")");
    String fullUrl = null;
    switch (CommonConstants.APP_TYPE_VALUE) {
    case 1:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucktName + httpMethod.getURI().getRawPath();
      break;
    case 2:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucktName + httpMethod.getURI().getRawPath();
      break;
    case 3:
      fullUrl = httpMethod.getURI().getRawPath();
      break;
    default:
      fullUrl = httpMethod.getURI().getRawPath();
    }

    // Keeps the formatted time only up to its first "GMT" and re-appends "GMT", so any text after
    // the zone is dropped from the Date header.
    String date1 = ServiceUtils.formatRfc822Date(getCurrentTime());
    String[] temp = date1.split("GMT");
    String date = date1;
    if (temp != null) {
      date = temp[0] + "GMT";
    }
    LogUtils.d("JSS-SDK", "http header,date:  " + date);

    String host = CommonConstants.OUTLINK_DOMAIN;
    LogUtils.d("JSS-SDK", "http header,host:  " + host);

    // The summary below is built from the request's headers as they stand, so these two headers
    // are part of what it receives.
    httpMethod.addHeader("Date", date);
    httpMethod.addHeader("Host", host);
    String summary = null;
    try {
      summary = RestUtils.makeSummaryString(httpMethod.getMethod(), fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null, getRestHeaderPrefix(), null, serviceEnum);
    }
    catch (UnsupportedEncodingException e) {
      throw new ServiceException(e); }
    // Both keys come from the credentials passed to the constructor.
    String clientToken = null;
    String accessKey = getProviderCredentials().getAccessKey();
    String secretKey = getProviderCredentials().getSecretKey();
    try
    {
      clientToken = TokenUtil.createToken(summary, secretKey);
      LogUtils.d("JSS-SDK", "authorizeHttpRequest, token:  " + clientToken);
    } catch (NullPointerException e) {
      throw new ServiceException(e.getMessage(), "111", e);
    }

    LogUtils.d("JSS-SDK", "authorizeHttpRequest , url  " + fullUrl);
    LogUtils.d("JSS-SDK", "authorizeHttpRequestr, summary:  " + summary);
    // Header value has the form "jingdong <accessKey>:<token>".
    String authorizationString = "jingdong " + accessKey + ":" + clientToken;

    LogUtils.d("JSS-SDK", "Authorization,AccessKey: " + accessKey);
    LogUtils.d("JSS-SDK", "Authorization,clientToken: " + clientToken);

    LogUtils.d("JSS-SDK", "http header,Authorization:  " + authorizationString);
    httpMethod.addHeader("Authorization", authorizationString);
  }

  /**
   * Object-level signing: for APP_TYPE_VALUE 1 or 2 the path is FILE_PATH_DELIM, bucket,
   * FILE_PATH_DELIM, objectKey, with objectKey used exactly as given rather than taken from the
   * URI; other values sign the raw URI path. Date, Host and Authorization are added as in the
   * bucket-level overload.
   */
  public void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucktName, String objectKey)
  {
    LogUtils.d("JSS-SDK", "authorizeHttpRequest() ---->");

    LogUtils.d("JSS-SDK", "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE + ")");
    String fullUrl = null;
    switch (CommonConstants.APP_TYPE_VALUE) {
    case 1:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucktName + CommonConstants.FILE_PATH_DELIM + objectKey;
      break;
    case 2:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucktName + CommonConstants.FILE_PATH_DELIM + objectKey;
      break;
    case 3:
      fullUrl = httpMethod.getURI().getRawPath();
      break;
    default:
      fullUrl = httpMethod.getURI().getRawPath();
    }

    String date1 = ServiceUtils.formatRfc822Date(getCurrentTime());
    String[] temp = date1.split("GMT");
    String date = date1;
    if (temp != null) {
      date = temp[0] + "GMT";
    }
    LogUtils.d("JSS-SDK", "http header,date:  " + date);

    String host = CommonConstants.OUTLINK_DOMAIN;
    LogUtils.d("JSS-SDK", "http header,host:  " + host);

    httpMethod.addHeader("Date", date);
    httpMethod.addHeader("Host", host);
    String summary = null;
    try {
      summary = RestUtils.makeSummaryString(httpMethod.getMethod(), fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null, getRestHeaderPrefix(), null, serviceEnum);
    }
    catch (UnsupportedEncodingException e) {
      throw new ServiceException(e); }
    String clientToken = null;
    String accessKey = getProviderCredentials().getAccessKey();
    String secretKey = getProviderCredentials().getSecretKey();
    try
    {
      clientToken = TokenUtil.createToken(summary, secretKey);
      LogUtils.d("JSS-SDK", "authorizeHttpRequest, token:  " + clientToken);
    } catch (NullPointerException e) {
      throw new ServiceException(e.getMessage(), "111", e);
    }

    LogUtils.d("JSS-SDK", "authorizeHttpRequest , url  " + fullUrl);
    LogUtils.d("JSS-SDK", "authorizeHttpRequestr, summary:  " + summary);
    String authorizationString = "jingdong " + accessKey + ":" + clientToken;

    LogUtils.d("JSS-SDK", "Authorization,AccessKey: " + accessKey);
    LogUtils.d("JSS-SDK", "Authorization,clientToken: " + clientToken);

    LogUtils.d("JSS-SDK", "http header,Authorization:  " + authorizationString);
    httpMethod.addHeader("Authorization", authorizationString);
  }

  /**
   * Chooses the signed path as the bucket-level authorizeHttpRequest does, but builds the summary
   * with makenewSummaryString and adds no Date or Host header, so only headers already on the
   * request are summarized. The result is a URL-encoded token string, not a header.
   */
  public String concatsignature(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName)
    throws UnsupportedEncodingException {
    String fullUrl = null;
    LogUtils.d("JSS-SDK", "JCSRestService, concatsignature(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE + ")");
    switch (CommonConstants.APP_TYPE_VALUE) {
    case 1:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
      break;
    case 2:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
      break;
    case 3:
      fullUrl = httpMethod.getURI().getRawPath();
      break;
    default:
      fullUrl = httpMethod.getURI().getRawPath();
    }
    String summary = null;
    try {
      summary = RestUtils.makenewSummaryString(httpMethod.getMethod(), fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null, getRestHeaderPrefix(), null, serviceEnum);
    }
    catch (UnsupportedEncodingException e) {
      throw new ServiceException(e); }
    String secretKey = getProviderCredentials().getSecretKey();
    String token = TokenUtil.createToken(summary, secretKey);

    LogUtils.d("JSS-SDK", "concatsignature, token:  " + token);
    try
    {
      URLEncoder.encode(token, "UTF-8");
    } catch (NullPointerException e) {
      throw new ServiceException(e.getMessage(), "111", e);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    LogUtils.d("JSS-SDK", "concatsignature, fullUrl: " + fullUrl);
    LogUtils.d("JSS-SDK", "concatsignature, summary:  " + summary);
    String newtoken = TokenUtil.createToken(summary, secretKey);

    // UTF-8 form encoding escapes characters such as '+', '/' and '=' as %2B, %2F and %3D, so the
    // token can be placed in a URL.
    newtoken = URLEncoder.encode(newtoken, "UTF-8");
    return newtoken;
  }

  /**
   * Object-level counterpart that builds the path from bucket and objectKey for APP_TYPE_VALUE 1
   * or 2, otherwise from the raw URI path, and returns the URL-encoded token.
   */
  public String concatsignature(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName, String objectKey)
    throws UnsupportedEncodingException
  {
    String fullUrl = null;
    LogUtils.d("JSS-SDK", "JCSRestService, concatsignature(APP_TYPE_VALUE: " + CommonConstants.APP_TYPE_VALUE + ")");
    switch (CommonConstants.APP_TYPE_VALUE) {
    case 1:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + objectKey;
      break;
    case 2:
      fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + objectKey;
      break;
    case 3:
      fullUrl = httpMethod.getURI().getRawPath();
      break;
    default:
      fullUrl = httpMethod.getURI().getRawPath();
    }
    String summary = null;
    try {
      summary = RestUtils.makenewSummaryString(httpMethod.getMethod(), fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null, getRestHeaderPrefix(), null, serviceEnum);
    }
    catch (UnsupportedEncodingException e) {
      throw new ServiceException(e); }
    String secretKey = getProviderCredentials().getSecretKey();
    String token = TokenUtil.createToken(summary, secretKey);

    LogUtils.d("JSS-SDK", "concatsignature, token:  " + token);
    try
    {
      URLEncoder.encode(token, "UTF-8");
    } catch (NullPointerException e) {
      throw new ServiceException(e.getMessage(), "111", e);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    LogUtils.d("JSS-SDK", "concatsignature, fullUrl: " + fullUrl);
    LogUtils.d("JSS-SDK", "concatsignature, summary:  " + summary);
    String newtoken = TokenUtil.createToken(summary, secretKey);

    newtoken = URLEncoder.encode(newtoken, "UTF-8");
    return newtoken;
  }

  /**
   * Shuts down the connection manager of whichever client is current, so requests through this
   * instance's client fail afterwards.
   */
  protected void shutdownImpl()
  {
    this.httpClient.getConnectionManager().shutdown();
  }

  /**
   * Request verbs available to subclasses as a nested type.
   */
  protected static enum HTTP_METHOD
  {
    PUT, POST, HEAD, GET, DELETE;

    HTTP_METHOD() {
    }
  }
}
