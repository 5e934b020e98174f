package jd.config;

/**
 * A service of another app to start at launch (package and action).
 */
public class KeepAliveConfig {
    public String pkg;
    public String actionName;
}
