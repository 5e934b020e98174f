package jd;

/**
 * Answer of the version check: whether a newer version exists, where to get it and whether the
 * update is forced.
 */
public class VersionData {
    public String code;
    public String msg;
    public Result result;

    public static class Result {
        /** True when a newer version than the running one exists. */
        public boolean hasNewVersion;
        public boolean forceUpdate;
        public String version;
        public String downloadUrl;
        public String description;
    }
}
