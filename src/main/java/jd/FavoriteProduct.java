package jd;

import java.io.Serializable;
import java.util.List;

public class FavoriteProduct implements Serializable {

    private String tag;
    private List<SearchResultVo> skus;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<SearchResultVo> getSkus() {
        return skus;
    }

    public void setSkus(List<SearchResultVo> skus) {
        this.skus = skus;
    }
}
