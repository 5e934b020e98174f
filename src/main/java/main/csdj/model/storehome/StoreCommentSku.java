package main.csdj.model.storehome;

import java.util.HashMap;

/**
 * 评论中买过的商品
 */
public class StoreCommentSku {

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
