package jd;

import java.io.Serializable;
import java.util.List;
import main.csdj.model.pruductInfoNew.Tag;
import main.csdj.model.storehome.MiaoshaInfo;

public class SearchResultVo implements Serializable {

    private String skuId;
    private String skuName;
    private String imgUrl;
    private String realTimePrice;
    private String basicPrice;
    private String stockCount;
    private String userActionSku;
    private boolean fixstatus;
    private boolean showCartButton;
    private boolean incart;
    private int incartCount;
    private MiaoshaInfo miaoshaInfo;
    private List<Tag> tags;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealTimePrice() {
        return realTimePrice;
    }

    public void setRealTimePrice(String realTimePrice) {
        this.realTimePrice = realTimePrice;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getUserActionSku() {
        return userActionSku;
    }

    public void setUserActionSku(String userActionSku) {
        this.userActionSku = userActionSku;
    }

    public boolean isFixstatus() {
        return fixstatus;
    }

    public void setFixstatus(boolean fixstatus) {
        this.fixstatus = fixstatus;
    }

    public boolean isShowCartButton() {
        return showCartButton;
    }

    public void setShowCartButton(boolean showCartButton) {
        this.showCartButton = showCartButton;
    }

    public boolean isIncart() {
        return incart;
    }

    public void setIncart(boolean incart) {
        this.incart = incart;
    }

    public int getIncartCount() {
        return incartCount;
    }

    public void setIncartCount(int incartCount) {
        this.incartCount = incartCount;
    }

    public MiaoshaInfo getMiaoshaInfo() {
        return miaoshaInfo;
    }

    public void setMiaoshaInfo(MiaoshaInfo miaoshaInfo) {
        this.miaoshaInfo = miaoshaInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
