/*
 * Downloads an audio file from a URL into the audio cache directory on an AsyncTask and reports
 * the outcome to a DownloadListener, passing back the ImageView given with the request. A cached
 * file with the same name is returned without network access. The static task reference is shared
 * by all instances, so each new download() cancels the previous task, whichever instance started
 * it. Callbacks run on the UI thread: onStart only when a network fetch begins, onSuccess or
 * onError with the result path, and onCancell after cancellation.
 */
package com.jd.mobiledd.sdk.foreground.audio;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description: 下载音频文件 
 */
public class DownloadAudio {
	
	private static final String TAG = DownloadAudio.class.getName();
	private DownloadListener downloadListener = null;
	private final File audioDirFile = FileUtils.getAudioCacheDir();
	private static DownloadTask task = null;
	
	//下载对应的监听器
	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	
	/**下载音频文件
	 * @param url 
	 */
	public void download(String url,ImageView imageView) {
		// cancel(true) may interrupt the running thread; a cancelled task gets onCancelled instead
		// of onPostExecute, so its listener sees onCancell.
		if(task != null){
			task.cancel(true);
		}
		task = new DownloadTask(imageView);
		task.execute(new String[]{url});
	}
	
	/**Callbacks for the download task.*/
	public interface DownloadListener{
		public void onSuccess(String filePath,ImageView imageView);
		public void onError(String filePath,ImageView imageView);
		public void onCancell(ImageView imageView);
		public void onStart(ImageView imageView);
	}
	
	class DownloadTask extends AsyncTask<String, Void, String>{
		private DownloadTask( ImageView imageView){
			this.imageView = imageView;
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		private ImageView imageView = null;
		private final WeakReference<ImageView> imageViewReference;
		
		@Override
		protected void onProgressUpdate(Void... values) {
			if(downloadListener != null){
				downloadListener.onStart(imageView);
			}
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onCancelled() {
			Log.e("hh-取消","onCancelled 被取消了");
			if(downloadListener != null){
				downloadListener.onCancell(imageView);
			}
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String filePath) {
			Log.i("hh","onPostExecute --->");
			if(downloadListener != null){
				if(filePath != null){
					downloadListener.onSuccess(filePath, imageView);
				}else{
					downloadListener.onError(filePath,imageView);
				}
			}
		}
		
		private void closeQuietly(Closeable closeable) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			return download(params[0]);
		}
		
		private String download(String url) {
			if(TextUtils.isEmpty(url)){
				return null;
			}
			// The file name is the text after the last '/', so a URL ending in /voice/42.spx maps
			// to 42.spx in the cache dir; URLs sharing a last segment share one file.
			String localeFilePath = audioDirFile.getAbsolutePath() 
					+ File.separator + url.substring(url.lastIndexOf('/') + 1);
			
			Log.i("hh-download-filePath",localeFilePath);
			File localeFile = new File(localeFilePath);
			// A hit skips publishProgress, so onStart is not sent for cached files.
			if(localeFile != null && localeFile.exists()){
				Log.i("hh","file exists filePath="+localeFile.getAbsolutePath()+"  file length="+localeFile.length());
				return localeFilePath;
			}else{
				publishProgress();
			Log.i("hh", "downloadAudio --->:" + url);

			URL fileUrl = null;
			
			try {
				fileUrl = new URL(url);
			} catch (MalformedURLException e) {
				Log.e("hh", "downloadAudio: new URL(url) e");
				e.printStackTrace();
				return null;
			}

		
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				Log.i("hh", "downloadAudio: HttpURLConnection conn...... ");
				conn = (HttpURLConnection) fileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				Log.i("hh", localeFile.getAbsolutePath());
				// Data goes to a .tmp file that is renamed only after the whole body is read, so
				// an interrupted download leaves no file under the final name for the exists check
				// above to return.
				File tmpFile = new File(localeFile.getAbsolutePath() + ".tmp");
				fos = new FileOutputStream(tmpFile);
				byte[] bytes = new byte[1024 * 4];
				int len = 0;
				// Stops on -1 at end of stream; each 4 KB chunk is flushed as it is written.
				while ((len = is.read(bytes, 0, bytes.length)) > 0) {
					fos.write(bytes, 0, len);
					fos.flush();
				}
				fos.flush();
				fos.close();
				is.close();
				tmpFile.renameTo(localeFile);
				Log.i("hh", "downloadAudio: HttpURLConnection conn, success....");
				return localeFilePath;
			} catch (IOException e) {
				Log.e("hh", "downloadAudio: HttpURLConnection conn, fail....");
				e.printStackTrace();
				return null;
			} finally {
				// Runs on every path; on success the streams are already closed, and closeQuietly
				// only logs a failing close.
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
			}
			
		}
	}
}
