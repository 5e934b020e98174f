/*
 * Resolves a host name to an IP by asking an HTTP DNS server. The client details are sent in an
 * "hdns" header, and the request goes out through NetUtils. The reply is a JSON array whose first
 * object's "ip" field goes to the caller. Both callbacks run on the NetUtils worker thread.
 */
package base.net;

import android.util.Log;

import base.utils.OnBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDNS {

	/** Address of the HTTP DNS server: a setting, pointing at this machine unless changed. */
	public static String DNS_SERVER = "127.0.0.1";

	public static void requestIp(String host, final OnBackListener<String, String> onBackListener,
								 String client_version, String os_version,
								 String uuid, String build, String network_type){
		// The array holds just the one host, so the loop below yields it with no commas, e.g.
		// "a.com".
		final String hosts[] = new String[]{host};
		HashMap<String, String> headMap = new HashMap<>();
		String param="client=android&clientVersion="+client_version+"&osVersion="+os_version+"&uuid="+uuid+"&build="+build+"&networkType="+network_type;
		headMap.put("hdns",param);
		headMap.put("Host","httpdns.example");

		Log.i("HttpDNS", "requestIp()===");

		StringBuffer urlHosts = new StringBuffer();
		int j=0;
		for (String host2 : hosts) {
			if(j>0){
				urlHosts.append(",");
			}
			urlHosts.append(host2);
			j++;
		}
		Log.i("HttpDNS", "url string==="+"http://"+DNS_SERVER+"/d?dn="+urlHosts.toString()+"&ip=127.0.0.1");
		NetUtils.requestByGet("http://"+DNS_SERVER+"/d?dn="+urlHosts.toString()+"&ip=127.0.0.1", new OnBackListener<String, String>() {
			@Override
			public void onSuccess(String string) {
				Log.i("HttpDNS", "onSuccess string==="+string);
				// A reply that is not an array, is empty or lacks "ip" is only logged; the caller
				// then gets no callback.
				try {
					JSONArray jsonArray = new JSONArray(string);
					JSONObject json = jsonArray.getJSONObject(0);
					String ip = json.getString("ip");
					onBackListener.onSuccess(ip);
					Log.i("HttpDNS", " ip..........code=="+ip);
				} catch (Exception e) {
					Log.i("HttpDNS", " Exception ="+e.toString());
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(String string,int code) {
				// Failures pass straight through with NetUtils's message and code.
				onBackListener.onFailed(string, code);
				Log.i("HttpDNS", " onFailed string==="+string+"..........code=="+code);
			}
		},headMap);
	}

}
