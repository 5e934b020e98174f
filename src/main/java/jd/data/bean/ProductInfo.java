package jd.data.bean;

import java.io.Serializable;
import java.util.List;
import jd.data.common.SkuVO;

public class ProductInfo implements Serializable {

    private String title;
    private List<SkuVO> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SkuVO> getData() {
        return data;
    }

    public void setData(List<SkuVO> data) {
        this.data = data;
    }
}
