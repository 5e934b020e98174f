/*
 * Contract for anything that can hand out its root view.
 */
package main.home;

import android.view.View;

public interface IBasePage {
	public View getRootView();
}
