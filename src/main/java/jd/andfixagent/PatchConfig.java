package jd.andfixagent;

import java.util.List;

/**
 * The patch part of the app config: whether anything is to be done, and one entry per app type.
 */
public class PatchConfig {
    private boolean handle;
    private List<ConfigItem> items;

    public boolean ishandle() {
        return handle;
    }

    /** The entry for the app type, or null. */
    public ConfigItem getPatchConfig(int appType) {
        if (items == null) {
            return null;
        }
        for (ConfigItem item : items) {
            if (item != null && item.getAppType() == appType) {
                return item;
            }
        }
        return null;
    }
}
