// Stand-in for GeTui's com.igexin.sdk.PushManager. There is no push server here: initializing and
// registering the app's push services does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, Class<?> pushServiceClass) {
	}

	public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
	}
}
