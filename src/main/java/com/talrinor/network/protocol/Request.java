/*
 * Pairs an Apache HTTP request with a retry flag; the constructor always overwrites the field
 * default of true.
 */
package com.talrinor.network.protocol;


import org.apache.http.client.methods.HttpUriRequest;

public class Request {
    public HttpUriRequest httpRequest;
    public boolean retry = true;

    public Request(HttpUriRequest httpRequest, boolean retry) {
        super();
        this.httpRequest = httpRequest;
        this.retry = retry;
    }
}
