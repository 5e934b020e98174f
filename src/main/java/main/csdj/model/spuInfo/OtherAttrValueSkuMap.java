package main.csdj.model.spuInfo;

/**
 * 另一属性值的 saleId（key）与组合后商品 skuId（value）的对应
 */
public class OtherAttrValueSkuMap {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
