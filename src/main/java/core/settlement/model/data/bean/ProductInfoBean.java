package core.settlement.model.data.bean;

import java.util.List;

import jd.data.common.SkuVO;

/**
 * Product module: title, type, whether quantities may change and the products.
 */
public class ProductInfoBean {

    private String title;
    private String type;
    private boolean changeNum;
    private String defaultText;
    private List<SkuVO> skuList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChangeNum() {
        return changeNum;
    }

    public void setChangeNum(boolean changeNum) {
        this.changeNum = changeNum;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public List<SkuVO> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuVO> skuList) {
        this.skuList = skuList;
    }
}
