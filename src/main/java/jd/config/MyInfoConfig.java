package jd.config;

/**
 * The "mine" page's part of the app config: the default module list (JSON) and the invite share
 * link.
 */
public class MyInfoConfig {
    public String myinfoMoudles;
    public ShareInfo shareInfo;

    public static class ShareInfo {
        public String url;
    }
}
