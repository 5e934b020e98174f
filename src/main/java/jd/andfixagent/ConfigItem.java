package jd.andfixagent;

/**
 * The server's patch entry for one app: whether to act, what to do (updateType: delete, or
 * delete and add), where the patch is and its signature.
 */
public class ConfigItem {
    private int appType;
    private boolean handle;
    private Integer updateType;
    private String url;
    private String sign;

    public int getAppType() {
        return appType;
    }

    public boolean ishandle() {
        return handle;
    }

    public Integer getUpdateType() {
        return updateType == null ? Integer.valueOf(0) : updateType;
    }

    public String getUrl() {
        return url;
    }

    public String getSign() {
        return sign;
    }
}
