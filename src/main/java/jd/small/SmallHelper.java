package jd.small;

import android.content.Context;

/**
 * Entry to plug-in modules (loaded bundles that open their own pages by URI). This build loads
 * none, so there is no instance and callers open the built-in pages.
 */
public class SmallHelper {

    /** A loaded plug-in host. */
    public interface SmallHost {
        void openUri(String uri, Context context);
    }

    private static SmallHost host;

    public static SmallHost getJDSmallInstance() {
        return host;
    }
}
