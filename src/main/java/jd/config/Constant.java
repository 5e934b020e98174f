package jd.config;

/**
 * App-wide constants and the last GPS position.
 */
public class Constant {
    /** The platform mark orders carry. */
    public static final String ANDROID_VERSION = "android";

    public static double gpslatitude;
    public static double gpslontitude;
}
