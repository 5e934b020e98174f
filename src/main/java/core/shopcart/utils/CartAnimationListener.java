/*
 * Declares one callback method that takes a view, three strings and a count.
 */
package core.shopcart.utils;

import android.view.View;

public interface CartAnimationListener {
	void doAnimation(View commodView, String relaStoreId, String coupons, String sinceReturn, int inCartCount);
}
