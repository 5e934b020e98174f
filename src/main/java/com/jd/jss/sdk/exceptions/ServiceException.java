package com.jd.jss.sdk.exceptions;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储服务出错时抛出的异常。第二个字符串参数是错误码（如 "118"），或者服务端返回的 json 错误体
 * （如 {"code":"NoSuchBucket","message":"..."}），后者的 code/message 取作错误码和错误信息。
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String errorJson;
    private String errorCode;
    private String errorMessage;

    private String requestHost;
    private String requestPath;
    private String requestVerb;
    private String responseDate;
    private Header[] responseHeaders;
    private int responseCode = -1;
    private String responseStatus;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, String codeOrJson) {
        super(message);
        parseCodeOrJson(codeOrJson);
    }

    public ServiceException(String message, String codeOrJson, Throwable cause) {
        super(message, cause);
        parseCodeOrJson(codeOrJson);
    }

    private void parseCodeOrJson(String codeOrJson) {
        if (codeOrJson == null) {
            return;
        }
        String text = codeOrJson.trim();
        if (text.startsWith("{")) {
            errorJson = text;
            try {
                JSONObject json = new JSONObject(text);
                errorCode = json.optString("code", null);
                errorMessage = json.optString("message", null);
            } catch (JSONException e) {
                // 不是合法的 json：只保留原文
            }
        } else if (text.length() > 0) {
            errorCode = text;
        }
    }

    public String getErrorJson() {
        return errorJson;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** 服务端给出的错误信息；没有时为异常本身的信息。 */
    public String getErrorMessage() {
        return errorMessage != null ? errorMessage : getMessage();
    }

    public String getRequestHost() {
        return requestHost;
    }

    public void setRequestHost(String requestHost) {
        this.requestHost = requestHost;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public String getRequestVerb() {
        return requestVerb;
    }

    public void setRequestVerb(String requestVerb) {
        this.requestVerb = requestVerb;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public Header[] getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Header[] responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }
}
