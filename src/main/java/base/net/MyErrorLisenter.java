/*
 * An ErrorListener that sorts a VolleyError by its type, checking network, server,
 * authentication-failure and parse errors in that order, and takes no other action.
 */
package base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

public class MyErrorLisenter implements Response.ErrorListener {

	public MyErrorLisenter() {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof NetworkError) {
		} else if (error instanceof ServerError) {
		} else if (error instanceof AuthFailureError) {
		} else if (error instanceof ParseError) {
		}
	}
}
