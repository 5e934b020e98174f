package main.discover;

import base.net.open.RequestEntity;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页的请求：按页取门店动态。
 */
public class DiscoverProtocol extends ServiceProtocol {

    public static RequestEntity getDiscoverFeeds(int currentPage, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("currentPage", currentPage);
            json.put("pageSize", pageSize);
            MyInfoShippingAddress address = MyInfoHelper.getMyInfoShippingAddress();
            if (address != null) {
                json.put("longitude", address.getLongitude());
                json.put("latitude", address.getLatitude());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "discover/getFeeds");
        baseUrl(requestEntity);
        return requestEntity;
    }
}
