package core.myorder.utils;

import base.net.open.RequestEntity;

import jd.net.ServiceProtocol;

import org.json.JSONObject;

/**
 * 订单页面另外要用的几个请求（退款详情、订单红包），写法与 CoreServiceProtocol 相同。
 */
public class OrderServiceProtocol extends ServiceProtocol {

    /**
     * 订单的退款进度
     */
    public static RequestEntity getRefundInfo(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/refundInfo");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 订单可分享的红包；type 表示从哪个页面来（2 订单详情）
     */
    public static RequestEntity getSplitRedBag(long orderId, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/shareRedPacket");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }
}
