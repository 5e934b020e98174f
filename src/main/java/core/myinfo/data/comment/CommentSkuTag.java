package core.myinfo.data.comment;

import java.io.Serializable;
import java.util.Map;

public class CommentSkuTag implements Serializable {
    private String skuName;
    private String to;
    private Map<String, String> params;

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

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
