// Stand-in for SAF (cn.salesuite.saf) http.rest HttpResponseHandler: what
// cn.salesuite.saf.http.rest.RestClient calls with the body of a successful response or the failure.
package cn.salesuite.saf.http.rest;

public interface HttpResponseHandler {

	void onSuccess(String content);

	void onFail(RestException exception);
}
