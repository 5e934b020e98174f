/*
 * Shows a placeholder in an ImageView, then loads the real image on an AsyncTask and swaps it in
 * when it arrives. Each download call stores its views, paths and flags in instance fields, and
 * the task reads those fields when it runs and finishes. The task is bound to the view through an
 * AsyncDrawable placeholder that holds a weak reference to it, so a later call for the same view
 * can find it and cancel it. The task first reuses a non-empty file at filePath. Otherwise it
 * streams the URL into a ".tmp" file, renames it over filePath and decodes it. Progress, success,
 * failure and error are reported through IImageDownloadNotify.
 */
package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;

/**
 * <p>Description:图片下载器</p>
 */

public class ImageDownloaderUtils {
    private final static String TAG = ImageDownloaderUtils.class.getName();
    private TextView textView;
    private TextView textViewOri;
    private ProgressBar progressBar;
    private ImageView imageView;
	private ImageView imageViewTwo;
	private String originalUrl;
    /**
     * Receives progress and result callbacks. Failure and progress callbacks from downloadBitmap
     * run on the AsyncTask worker thread; the success call and the other failure call run in
     * onPostExecute on the main thread.
     */
    private IImageDownloadNotify mImageViewNotify;
    private Context context;
    /**
     * Target file for the download, and the first place downloadBitmap looks for an already saved
     * copy of the image.
     */
    private String filePath;
	private boolean error = false;// 网络或权限错误，无需再通知改变图片
	private boolean isFromJss;

    public ImageDownloaderUtils() {
    }

    public void setNotifyer(IImageDownloadNotify notify) {
        mImageViewNotify = notify;
    }

	/**
     * Downloads the specified image (or loads it from filePath if already present) and binds it
     * to the provided ImageView asynchronously. A placeholder is shown while loading.
     *
     * @param filePath The local file the image is stored to.
     * @param url The URL of the image to download.
     * @param imageView The ImageView to bind the downloaded image to.
     */
    public void download(Context context,
                         String filePath,
                         String originalUrl,
                         String url,
                         ImageView imageView,
						 ImageView imageViewTwo,
                         TextView textView,
                         ProgressBar progressBar,
						 boolean isFromJss,
                         TextView textViewOri) {
        // These assignments overwrite whatever an earlier call stored, so a task still running
        // from an earlier call reads the values stored by the latest call.
        this.context=context;
		this.imageViewTwo = imageViewTwo;
        this.textView = textView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.originalUrl = originalUrl;
        this.textViewOri = textViewOri;
        this.filePath=filePath;
		this.isFromJss=isFromJss;
        // Returns false when this view already has a live task for the same url, and then nothing
        // is started and the current placeholder stays.
        if (cancelPotentialWork(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
			AsyncDrawable downloadedDrawable;
            // The placeholder icon depends only on whether the caller is the image preview screen.
            if (context instanceof ActivityImagePreview){
				downloadedDrawable = 
						new AsyncDrawable(context.getResources(), 
						BitmapFactory.decodeResource(context.getResources(), R.drawable.jd_dongdong_sdk_default_downloadimage_icon), task);
            }else {
				downloadedDrawable = 
                        new AsyncDrawable(context.getResources(), 
						BitmapFactory.decodeResource(context.getResources(), R.drawable.jd_dongdong_sdk_default_download_icon), task);
            }
            // A PhotoView is centered at wrap-content size while it shows the small placeholder;
            // onPostExecute switches it to match-parent once the real bitmap is set.
            if (imageView instanceof PhotoView) {
				RelativeLayout.LayoutParams layParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.setLayoutParams(layParams);
			}
			// Chat-bubble images are capped at 200 by 200 while the placeholder shows, and raised
			// to 500 by 500 when the real bitmap arrives.
			if(imageView.getId()== R.id.jd_dongdong_sdk_iv_chatimage){//如果是消息气泡中的图片
                imageView.setMaxHeight(200);
				imageView.setMaxWidth(200);
			}
            // The placeholder must be on the view before execute, because cancelPotentialWork and
            // onPostExecute find the task through the view's current drawable.
            imageView.setImageDrawable(downloadedDrawable);
            task.execute(url);
            Log.d("下载任务",url);
        }
    }
    /**
     * Same as the overload above, except that a non-empty bitmapPath supplies a locally decoded
     * thumbnail as the placeholder instead of the default icon.
     */
    public void download(Context context,
                         String filePath,
                         String originalUrl,
                         String url,
                         ImageView imageView,
						 ImageView imageViewTwo,
                         TextView textView,
                         ProgressBar progressBar,
						 boolean isFromJss,
                         TextView textViewOri,
                         String bitmapPath) {
        this.context=context;
		this.imageViewTwo = imageViewTwo;
        this.textView = textView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.originalUrl = originalUrl;
        this.textViewOri = textViewOri;
        this.filePath=filePath;
		this.isFromJss=isFromJss;
        if (cancelPotentialWork(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
			AsyncDrawable downloadedDrawable;
            // With a thumbnail the PhotoView is already stretched to match-parent, since the
            // placeholder is a real picture; without one the icon is centered at wrap-content
            // size.
            if (!TextUtils.isEmpty(bitmapPath)) {
                Bitmap bitmap=getLocalCachedImgThumb(new File(bitmapPath),context);
                downloadedDrawable = 
						new AsyncDrawable(context.getResources(), bitmap, task);
                if (imageView instanceof PhotoView) {
                    RelativeLayout.LayoutParams layParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(layParams);
                }
            }else {
				downloadedDrawable = 
                        new AsyncDrawable(context.getResources(), 
						BitmapFactory.decodeResource(context.getResources(), R.drawable.jd_dongdong_sdk_default_downloadimage_icon), task);
                if (imageView instanceof PhotoView) {
                    RelativeLayout.LayoutParams layParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(layParams);
                }
            }
			
            imageView.setImageDrawable(downloadedDrawable);
            task.execute(url);
            Log.d("下载任务",url);
        }
    }
     /**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this image view.
     * Returns false if the download in progress deals with the same url. The download is not
     * stopped in that case.
     */
    public static boolean cancelPotentialWork(String url, ImageView imageView) {
        // Finds the task through the AsyncDrawable currently on the view; a plain drawable or a
        // task already collected by the garbage collector yields null, meaning there is nothing to
        // cancel.
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapWorkerTask(imageView);

        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.url;
             // The task's url is only set once doInBackground starts, so a task that is queued but
             // not yet running has a null url and is always cancelled. Example: the view is
             // loading "a"; a call for "b" cancels it and returns true, while a call for "a"
             // returns false.
             if ((bitmapUrl== null) || (!bitmapUrl.equals(url))) {
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for a null view or one whose drawable is not an AsyncDrawable.
     */
    private static BitmapDownloaderTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * A placeholder bitmap that also links the view to the task loading its real image.
     */
    class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the placeholder does not keep a finished or abandoned task alive;
         * getBitmapWorkerTask returns null once it has been collected.
         */
        private final WeakReference bitmapWorkerTaskReference;
        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapDownloaderTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference =
                    new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapDownloaderTask getBitmapWorkerTask() {
            return (BitmapDownloaderTask) bitmapWorkerTaskReference.get();
        }
    }
    /**
     * The actual AsyncTask that will asynchronously
     * download the image.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set from the first execute argument in doInBackground; cancelPotentialWork compares it
         * with the url of a new request.
         */
        private String url;
        private final WeakReference<ImageView> imageViewReference;
        public BitmapDownloaderTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);//确保不阻止内存回收
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i(TAG, "doInBackground: --->:"+params[0]);
            // Recorded before the download starts so that a new request can recognise a duplicate
            // while this one is still running.
            url = params[0];
            return downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Log.i(TAG, "onPostExecute --->");
            // A cancelled task recycles its bitmap and drops it, so it then takes the failure
            // branch below and never sets the image.
            if (isCancelled()) {
                Log.i(TAG, "onPostExecute: isCancelled()");
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            if (imageViewReference != null) {
                Log.i(TAG, "onPostExecute: imageViewReference != null");
                // This assigns the outer instance field, so the views passed to the callbacks are
                // this task's view, not the one from the latest download call.
                imageView = imageViewReference.get();//再次去弱引用ImageView
                if (imageView != null) {
                    if (bitmap != null) {
                        Log.i(TAG, "Download Image Ok.....");
                        BitmapDownloaderTask bitmapDownloaderTask = getBitmapWorkerTask(imageView);
                        // Only the task whose placeholder is still on the view may set the image;
                        // this stops a slower, superseded task from overwriting a newer image on a
                        // reused view.
                        if (this == bitmapDownloaderTask) {
                             if (imageView instanceof PhotoView) {
								 imageView.setLayoutParams(new RelativeLayout
										 .LayoutParams(RelativeLayout.LayoutParams.
										 MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
							 }
							 if(imageView.getId()== R.id.jd_dongdong_sdk_iv_chatimage){//如果是消息气泡中的图片
								imageView.setMaxHeight(500);
								imageView.setMaxWidth(500);
							}
                            imageView.setImageBitmap(bitmap);

                        }
                    } else {
						// When downloadBitmap has already reported an IOException, error is true
						// and this second failure notice is skipped.
						if (mImageViewNotify != null && !error && (bitmap == null)) {
							mImageViewNotify.onSetImageBitmapFailed(imageView, imageViewTwo,textView, progressBar, (bitmap == null));
						}
						Log.i(TAG, "Download Image fail.....");
                    }
					// 下载成功且未报告错误时通知
					if (mImageViewNotify != null && !error && (bitmap != null)) {
						mImageViewNotify.onSetImageBitmapSuccess(imageView, imageViewTwo,textView, progressBar, (bitmap != null));
					}
                }
            }else{
                Log.i(TAG, "onPostExecute: imageViewReference == null");
            }
        }
        Bitmap downloadBitmap(String url) {
			// Cleared at the start of each download so that an exception from an earlier run does
			// not block this run's notifications.
			error=false;
            Bitmap bitmap = null;
			if (TextUtils.isEmpty(url)) {
				return null;
			}
            File file = new File(filePath);
            FileOutputStream fos = null;
            if (file != null) {
                Log.i(TAG, "fileName=" + file.getName() + "  file length=" + file.length());
                // An empty or missing file is downloaded again; if the saved file fails to decode
                // or throws, the code also falls through to the network.
                if (file.exists() && file.length() > 0) {
                    try {
                        bitmap = BitmapToolkit.scaleBitmap(file);
                        if (bitmap != null) {
                            Log.i(TAG, "Bitmap From File");
							// Rotation is corrected only for the cached-file path; a freshly
							// downloaded file is returned straight from scaleBitmap.
							bitmap = BitmapToolkit.resolveImageRotation(bitmap, file.getAbsolutePath());
                            return bitmap;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i(TAG, "downloadBitmap --->:"+url);
            URL fileUrl;
            try {
                Log.i(TAG, "downloadBitmap: fileUrl = new URL(url):");
                // A malformed url returns null without any callback here, so onPostExecute reports
                // it as a plain failure.
                fileUrl = new URL(url);
            } catch (MalformedURLException e) {
                Log.i(TAG, "downloadBitmap: MalformedURLException e");
                e.printStackTrace();
                return bitmap;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                Log.i(TAG, "downloadBitmap: HttpURLConnection conn...... ");
                conn = (HttpURLConnection) fileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // total is the content length from the response, or 0 when the server does not
                // send one. The count is clamped to it. With total 0 no progress is reported.
                long total = Math.max(conn.getContentLength(), 0);
                Log.d("total=",String.valueOf(total));
				if (file != null) {
					// The data goes to a ".tmp" sibling first and replaces filePath only after the
					// whole stream is read, so an interrupted download never leaves a partial file
					// that the cache check above would reuse.
					File tmpFile = new File(file.getAbsolutePath() + ".tmp");
					fos = new FileOutputStream(tmpFile);
					byte[] buf = new byte[4096];
					int len = -1;
					long allUploadLength = 0;
					while ((len = is.read(buf, 0, buf.length)) > 0) {
						fos.write(buf, 0, len);
						fos.flush();
						allUploadLength += len;
						// Example with total 10000 and full 4096-byte reads: the counts reported
						// are 4096, 8192, then 12288 clamped to 10000. With total 0 the clamp sets
						// the count to 0 on each read, so the check below skips every report.
						if (allUploadLength >= total) {
							allUploadLength = total;
						}
						if (allUploadLength != 0 && total != 0) {

						// Called on the worker thread for each chunk read, so implementations must
						// post any view changes to the UI thread.
						mImageViewNotify.onProgress(imageView, imageViewTwo, textView, progressBar, allUploadLength, total, textViewOri);
						}

					}
					fos.flush();
					fos.close();
					is.close();
					// The decoded bitmap comes from filePath after the rename, which is why the
					// rename must happen before scaleBitmap.
					tmpFile.renameTo(file);
					bitmap = BitmapToolkit.scaleBitmap(file);
				}else{
					bitmap = BitmapToolkit.getBitmapFromStream(is, 500, 500);
					is.close();
				}
            } catch (final IOException e) {
				// The url's content picks the callback: a url containing "*" gets
				// onSetImageBitmapError, any other gets onSetImageBitmapFailed. Both are called on
				// the worker thread, and setting error suppresses the later notices in
				// onPostExecute.
				if(!url.contains("*")) {
					mImageViewNotify.onSetImageBitmapFailed(imageView, imageViewTwo,textView, progressBar, (bitmap == null));
				}
				else {
					mImageViewNotify.onSetImageBitmapError(imageView, imageViewTwo,textView, progressBar);
				}
				error = true;
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close of the file still lets
                // the input stream close and the connection disconnect.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return bitmap;
        }
    }


    /**
     * Hooks for the caller to update the image, its companion views and the progress display. The
     * boolean passed to onSetImageBitmapFailed is bitmap == null at the call site, and
     * onSetImageBitmapSuccess always receives true.
     */
    public interface IImageDownloadNotify {
        void onSetImageBitmapFailed(ImageView imageView , ImageView imageViewTwo,TextView textView,
                                    ProgressBar progressBar,
                                    boolean bitmapvaluenull);

        void onSetImageBitmapSuccess(ImageView imageView , ImageView imageViewTwo,TextView textView, 
                                     ProgressBar progressBar,
                                     boolean bitmapvaluenull);

        void onSetImageBitmapError(ImageView imageView , ImageView imageViewTwo,TextView textView,ProgressBar progressBar);

        void onProgress(ImageView imageView , ImageView imageViewTwo,TextView textView, ProgressBar progressBar,
                        long progress,
                        long total,
                        TextView textViewOri);
    }

    /**
     * 从缓存或文件读取缩略图
     */
    private  static Bitmap getLocalCachedImgThumb(File thumbFile, Context context) {
        // Returns null when the file is null or missing; otherwise the thumbnail comes from
        // CacheUtils keyed by the absolute path, and a freshly decoded one is stored there under
        // that key.
        Bitmap mBitmap = null;
        if (thumbFile != null && thumbFile.exists()) {
            // 先看看缓存池里有没有需要的位图
            mBitmap = CacheUtils.getCacheImage(thumbFile.getAbsolutePath());
            if (mBitmap == null) {
				mBitmap = BitmapToolkit.scaleBitmapThumb(thumbFile);
                if (mBitmap != null) {
                    CacheUtils.cachedImage(thumbFile.getAbsolutePath(), mBitmap);
                }
            }
        }
        return mBitmap;
    }

}
