package core.shopcart.data.result;

import java.util.Map;

/**
 * 购物车内的跳转：目标页面 to 与它的参数 params（原样转成 JSON 交给 OpenRouter）。
 */
public class CartJump {

    private String to;
    private Map<String, Object> params;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
