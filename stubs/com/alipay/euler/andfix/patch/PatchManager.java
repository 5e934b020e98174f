// Stand-in for AndFix's com.alipay.euler.andfix.patch.PatchManager. No hot-patching here: patch
// files are accepted and never applied to the running code.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.IOException;

public class PatchManager {

	public PatchManager(Context context) {
	}

	public void init(String appVersion) {
	}

	public void addPatch(String path) throws IOException {
	}

	public void removeAllPatch() {
	}
}
