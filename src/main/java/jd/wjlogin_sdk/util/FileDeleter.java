/*
 * A Runnable that deletes its one file, so callers can delete it on another thread.
 */
package jd.wjlogin_sdk.util;

import java.io.File;

final class FileDeleter implements Runnable {
	final File file;

	FileDeleter(File file) {
		this.file = file;
	}

	@Override
	public final void run() {
		this.file.delete();
	}
}
