// Stand-in for Freeline's com.antfortune.freeline.FreelineCore (a build-time incremental deploy
// tool). Nothing is deployed here.
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {

	public static void init(Application application) {
	}
}
