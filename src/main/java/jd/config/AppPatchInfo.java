package jd.config;

/**
 * The code of the hot-fix patch applied to this build (0 when none).
 */
public class AppPatchInfo {
    public static int patchCode = 0;
}
