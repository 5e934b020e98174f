package jd.rn;

import android.content.Context;

/**
 * Prepares the React Native bundle of the app.
 */
public interface IRnManager {
    void init(Context context);
}
