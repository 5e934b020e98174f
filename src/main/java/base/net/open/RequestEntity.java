package base.net.open;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One server call: address, HTTP method (0 GET, 1 POST), JSON body and form parameters.
 * ServiceProtocol.baseUrl puts the body into the parameter "body".
 */
public class RequestEntity {
    public String url;
    public JSONObject json;
    public int method = 0;
    /** When the server says the login is gone, start a new login for this request. */
    public boolean isHandleLogin = true;
    /** Set when HTTP DNS put an IP in place of the host; mHost then holds the host. */
    public boolean isChangedHostToIp = false;
    public String mHost;
    public CookieListener<List<String>> cookieListener;

    private final Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> headParams;

    public RequestEntity(String url, JSONObject json) {
        this.url = url;
        this.json = json;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void putHeadParam(String key, String value) {
        if (headParams == null) {
            headParams = new HashMap<String, String>();
        }
        headParams.put(key, value);
    }

    public Map<String, String> getHeadParams() {
        return headParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        char sep = url != null && url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        return sb.toString();
    }
}
