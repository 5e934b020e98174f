/*
 * Downloads the bytes at a URL on a new thread and hands them to a listener, or hands it one fixed
 * error message. getBitmapDatas starts the thread and handleGetBitmap makes the request and reads
 * the body. Any exception it throws becomes that same failure message, and the listener runs on
 * the worker thread, not the caller's.
 */
package com.jd.user.login.gwloginSdk.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtil {
	private static final String ERROR_MESSAGE_DEFAULT = "验证码读取失败，请点击重试！";

	public interface IBitmapLoadListener {
		void onSuccess(byte[] bytes);

		void onFailed(String errorMessage);
	}

	private static void handleGetBitmap(String path, IBitmapLoadListener listener) throws Exception {
		final int bufferSize = 1024;

		byte[] result = new byte[bufferSize];

		URL url = new URL(path);
		URLConnection connection = url.openConnection();
		HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

		InputStream inputStream = null;
		int code = httpURLConnection.getResponseCode();
		// A status of 300 or more, redirects included, counts as failure, and no body is read.
		if (code >= HttpURLConnection.HTTP_MULT_CHOICE) {
			if (listener != null) {
				listener.onFailed(ERROR_MESSAGE_DEFAULT);
			}
			httpURLConnection.disconnect();
			return;
		}

		try {
			inputStream = httpURLConnection.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len;
			if (inputStream != null) {
				// Loops until read returns no more bytes (0 or -1), appending each chunk of up to
				// 1024 bytes.
				while ((len = inputStream.read(result, 0, result.length)) > 0) {
					baos.write(result, 0, len);
				}
				byte[] data = baos.toByteArray();
				// An empty body is reported as failure rather than success.
				if (data != null && data.length > 0) {
					if (listener != null) {
						listener.onSuccess(data);
					}
				}
				else {
					if (listener != null) {
						listener.onFailed(ERROR_MESSAGE_DEFAULT);
					}
				}
			}
		}
		finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (connection != null) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}

	public static void getBitmapDatas(final String path, final IBitmapLoadListener listener) {
		// A null or empty path starts no thread and never calls the listener.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					handleGetBitmap(path, listener);
				}
				catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailed(ERROR_MESSAGE_DEFAULT);
					}
				}
			}
		}.start();
	}
}
