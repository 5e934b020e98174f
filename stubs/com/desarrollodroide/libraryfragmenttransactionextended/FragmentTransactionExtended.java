/*
 * Stand-in for the fragment-transaction library's FragmentTransactionExtended
 * (com.desarrollodroide.libraryfragmenttransactionextended), not served by Maven Central. Written
 * from the app's calls: replaces the first fragment with the second in the container with a
 * fade animation (every transition type) and adds the change to the back stack, so Back returns
 * to the first.
 */
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

public class FragmentTransactionExtended {

	private final Context context;

	private final FragmentTransaction fragmentTransaction;

	private final Fragment firstFragment;

	private final Fragment secondFragment;

	private final int containerId;

	public FragmentTransactionExtended(Context context, FragmentTransaction fragmentTransaction,
			Fragment firstFragment, Fragment secondFragment, int containerId) {
		this.context = context;
		this.fragmentTransaction = fragmentTransaction;
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
		this.containerId = containerId;
	}

	/** 设置切换动画并把第二个 Fragment 换进容器 */
	public void addTransition(int transitionType) {
		fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
				android.R.animator.fade_in, android.R.animator.fade_out);
		fragmentTransaction.replace(containerId, secondFragment);
		fragmentTransaction.addToBackStack(null);
	}

	public void commit() {
		fragmentTransaction.commit();
	}
}
