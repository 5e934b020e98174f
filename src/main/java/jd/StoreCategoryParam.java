package jd;

import java.io.Serializable;

public class StoreCategoryParam implements Serializable {

    private String catId;
    private String type;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
