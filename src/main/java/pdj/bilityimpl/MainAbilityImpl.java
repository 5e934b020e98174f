/*
 * Main-process implementation of IMainAbility. It casts the given context to MainActivity and
 * reports whether the "my" tab is shown; a null context gives false.
 */
package pdj.bilityimpl;

import android.content.Context;

import jd.ability.IMainAbility;

import pdj.main.MainActivity;

public class MainAbilityImpl implements IMainAbility {
    @Override
    public boolean isMyTabForCur(Context ctx) throws Exception {
        if (ctx == null) {
            return false;
        }
        // A non-null context that is not a MainActivity throws ClassCastException, which the
        // declared throws clause passes on to the caller.
        MainActivity act= (MainActivity) ctx;
        return act.isShowMyTab();
    }
}
