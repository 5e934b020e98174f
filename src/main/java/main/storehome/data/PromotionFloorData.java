package main.storehome.data;

import java.util.Map;
import main.csdj.model.storehome.SearchResultVO;

/**
 * 门店活动页楼层中的一项：图片、优惠券或商品
 */
public class PromotionFloorData {

    private String imgUrl;
    private String imgWidth;
    private String imgHeight;
    private String to;
    private Map<String, String> params;
    private String userAction;
    private String status;
    private SearchResultVO skuInfo;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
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

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SearchResultVO getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(SearchResultVO skuInfo) {
        this.skuInfo = skuInfo;
    }
}
