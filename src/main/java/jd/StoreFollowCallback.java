package jd;

import java.io.Serializable;

public class StoreFollowCallback implements Serializable {

    private String storeId;
    private boolean follow;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
