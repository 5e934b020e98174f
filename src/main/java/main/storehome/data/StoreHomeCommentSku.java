package main.storehome.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 门店首页评论摘要中的商品
 */
public class StoreHomeCommentSku implements Serializable {

    private String skuId;
    private String skuName;
    private String to;
    private HashMap<String, String> params;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
