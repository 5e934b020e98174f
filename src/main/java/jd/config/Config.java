package jd.config;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The app config the server sends (ConfigManager.synConfig): upgrade-check interval, home refresh
 * interval, whether the launch ad is on, whether downloads are checksummed, services to keep
 * alive, the "mine" page config and the hot-fix patch config.
 */
public class Config {
    private long checkUpgradeTime = 24 * 60 * 60 * 1000L;
    private long homeRefreshTime = 30 * 60 * 1000L;
    private boolean openAdv = false;
    private boolean cksum = false;
    private ArrayList<KeepAliveConfig> keepAlive = new ArrayList<KeepAliveConfig>();
    private MyInfoConfig myInfoConfig;
    private JsonObject patchConfig;
    private ForgetPasswordConfig forgetPasswordConfig;

    /** The "forgot password" page of the account service. */
    public static class ForgetPasswordConfig {
        public String mAppId;
        public String mGetPasswordUrl;
        public String mResponseKeyAction;
    }

    public long getCheckUpgradeTime() {
        return checkUpgradeTime;
    }

    public long getHomeRefreshTime() {
        return homeRefreshTime;
    }

    public boolean isOpenAdv() {
        return openAdv;
    }

    public boolean isCksum() {
        return cksum;
    }

    public ArrayList<KeepAliveConfig> getKeepAlive() {
        return keepAlive == null ? new ArrayList<KeepAliveConfig>() : keepAlive;
    }

    public MyInfoConfig getMyInfoConfig() {
        return myInfoConfig;
    }

    public ForgetPasswordConfig getForgetPasswordConfig() {
        return forgetPasswordConfig;
    }

    public JsonObject getPatchConfig() {
        return patchConfig;
    }
}
