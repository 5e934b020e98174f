/*
 * Fetches an audio file over HTTP into the audio cache directory on an AsyncTask. It reports
 * start, success, error or cancellation to a listener, together with the ImageView the download
 * was started for. A file already cached under the URL's last path segment is returned without any
 * network access. Because the task is a single static field, a new download() from any instance
 * cancels the one in flight.
 */
package com.jd.mobiledd.sdk.ui.audio;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadAudio {

	private static final String TAG = DownloadAudio.class.getName();
	private static DownloadTask task = null;
	private DownloadListener downloadListener = null;
	private final File audioDirFile = FileUtils.getAudioCacheDir();

	
	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public interface DownloadListener {
		public void onStart(ImageView imageView);

		public void onSuccess(String filePath, ImageView imageView);

		public void onError(String filePath, ImageView imageView);

		public void onCancell(ImageView imageView);
	}

	public void download(String url, ImageView imageView) {
		// cancel(true) interrupts the running task; its listener then gets onCancell instead of a
		// result.
		if (task != null) {
			task.cancel(true);
		}
		task = new DownloadTask(imageView);
		task.execute(url);
	}

	class DownloadTask extends AsyncTask<String, Void, String> {
		private ImageView imageView = null;
		private final WeakReference<ImageView> imageViewReference;

		private DownloadTask(ImageView imageView) {
			this.imageView = imageView;
			this.imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected void onPostExecute(String filePath) {
			Log.d("hh", "onPostExecute --->");
			if (downloadListener != null) {
				// A null path, which comes from an empty URL or a failed request, is reported as
				// onError.
				if (filePath!=null) downloadListener.onSuccess(filePath, imageView);
				else downloadListener.onError(filePath, imageView);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// This runs only through publishProgress() when a real network download begins, so a
			// cached file produces no onStart.
			if (downloadListener != null)
				downloadListener.onStart(imageView);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			Log.e("hh-取消", "onCancelled 被取消了");
			if (downloadListener != null) downloadListener.onCancell(imageView);
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... params) {
			return download(params[0]);
		}

		private String download(String url) {
			String filePath = null;
			if (TextUtils.isEmpty(url)) {
				return filePath;
			}
			// A URL ending in /voice/abc.spx maps to <cache dir>/abc.spx; a URL without '/' uses
			// the whole string as the file name.
			filePath = audioDirFile.getAbsolutePath() + File.separator + url.substring(url.lastIndexOf('/') + 1);
			Log.d("hh-download-filePath", filePath);
			File file = new File(filePath);
			if (null != file && file.exists()) {
				Log.d("hh", "file exists filePath=" + file.getAbsolutePath() + "  file length=" + file.length());
			} else {
				publishProgress();
				Log.d("hh", "downloadAudio --->:" + url);
				
				URL fileUrl;
				try {
					fileUrl = new URL(url);
				} catch (MalformedURLException e) {
					Log.e("hh", "downloadAudio: new URL(url) e");
					e.printStackTrace();
					return null;
				}
				
				InputStream is = null;
				FileOutputStream fos = null;
				HttpURLConnection conn = null;
				try {
					Log.d("hh", "downloadAudio: HttpURLConnection conn...... ");
					
					conn = (HttpURLConnection) fileUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();
					Log.d("hh", file.getAbsolutePath());
					// Writing to a .tmp file and renaming it at the end keeps a partial download
					// from taking the final name, which the exists check above would treat as a
					// finished file.
					File newfile = new File(file.getAbsolutePath() + ".tmp");
					fos = new FileOutputStream(newfile);
					byte[] buffer = new byte[4 * 1024];
					int length = -1;
					while (true) {
						length = is.read(buffer, 0, buffer.length);
						// read returns -1 at end of stream; 0 is treated as the end as well.
						if (length <= 0) {
							break;
						}
						fos.write(buffer, 0, length);
						fos.flush();
					}
					fos.flush();
					fos.close();
					is.close();
					newfile.renameTo(file);
					Log.d("hh", "downloadAudio: HttpURLConnection conn, success....");
					return filePath;
				} catch (IOException e) {
					Log.e("hh", "downloadAudio: HttpURLConnection conn, fail....");
					e.printStackTrace();
					filePath = null;
				} finally {
					// The streams may already be closed on success; closing them here covers the
					// exception path.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			return filePath;
		}
	};
}
