package jd.ability;

import android.content.Context;

/**
 * What the main screen offers: whether it is showing the "mine" tab.
 */
public interface IMainAbility extends IAbility {
    boolean isMyTabForCur(Context ctx) throws Exception;
}
