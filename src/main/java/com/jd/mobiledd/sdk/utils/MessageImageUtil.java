/*
 * Loads chat message images into an ImageView, preferring a scaled thumbnail decoded from a local
 * file and falling back to a network download. showPreViewImage and showPreViewImageOriginal try
 * local paths first. Only when nothing decodes and the network is available do they start an
 * ImageDownloaderUtils download. The notifier callbacks of that download either swap in a
 * broken-image drawable or reveal the original-image controls. While a download runs, the progress
 * ImageView spins via startInifiteAnim, and stopInifiteAnim posts the stop-and-hide through
 * runOnUiThread. getLocalCachedImgThumb keys CacheUtils by absolute path, so a file shown again
 * skips decoding.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.util.cache.ListBitmapUtils;
import com.jd.mobiledd.sdk.utils.ImageDownloaderUtils.IImageDownloadNotify;
import com.weltetia.dd.R;

import java.io.File;

public class MessageImageUtil {
	// 展现缩略图片
	public static void showPreViewImage(final Activity context, ImageView imageViewReal, final ImageView imageView,
										final String url, final String localUrl, final String thumbUrl, final String bigUrl, final boolean isFromJss,
										final TextView textViewOri, final TextView mOriginalButton) {
		// localUrl is the preferred source. When it is empty, only the server branch below runs,
		// driven by bigUrl. When both localUrl and bigUrl are empty, no view is touched at all.
		if (!TextUtils.isEmpty(localUrl)) {
			Bitmap bitmap = getLocalCachedImgThumb(new File(localUrl), context);
			if (bitmap != null) {
				MessageImageUtil.stopInifiteAnim(imageView, context);
				// FILL_PARENT RelativeLayout params replace the placeholder size so the thumbnail
				// fills its container, which assumes imageViewReal sits inside a RelativeLayout.
				imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				imageViewReal.setImageBitmap(bitmap);
			}
			// 本地文件不存在
			else {
				// If the local file is missing or fails to decode, bigUrl is tried as a second
				// local file; an empty bigUrl skips the lookup and goes straight to the network
				// step.
				Bitmap bigBitmap = TextUtils.isEmpty(bigUrl) ? null : getLocalCachedImgThumb(new File(bigUrl), context);
				if (bigBitmap != null) {
					// With isFromJss true the bitmap is shown but the spinner and mOriginalButton
					// are left as they are; otherwise the spinner is stopped and the original
					// button revealed.
					if (isFromJss) {
						imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						imageViewReal.setImageBitmap(bigBitmap);
					} else {
						MessageImageUtil.stopInifiteAnim(imageView, context);
						mOriginalButton.setVisibility(View.VISIBLE);
						imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						imageViewReal.setImageBitmap(bigBitmap);
					}
				}
				// 看网络情况是否可以联网
				else {
					// The network is used only when no local copy decoded. The download icon
					// stands in, and imageView (the progress indicator) is shown and spun until a
					// callback or the offline path stops it.
					if(NetUtils.isNetworkAvailable(context)) {
						imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_downloadimage_icon);
						imageView.setVisibility(View.VISIBLE);
						MessageImageUtil.startInifiteAnim(imageView, context);
						ImageDownloaderUtils mBitmap = new ImageDownloaderUtils();
						mBitmap.setNotifyer(new IImageDownloadNotify() {
							@Override
							public void onSetImageBitmapFailed(final ImageView imageViewReal,
															   final ImageView imageViewProgress,
															   TextView imageViewProgressText,
															   ProgressBar progress,
															   boolean isCheckResultCode) {
								// Failure and error end the same way: the spinner is stopped and
								// the broken-image drawable is set, posted to the UI thread.
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
										imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);

									}
								});

							}

							@Override
							public void onSetImageBitmapError(final ImageView imageViewReal,
															  final ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress) {
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
										imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);

									}
								});

							}

							@Override
							public void onProgress(ImageView imageViewReal,
												   ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress,
												   long completedSize, long totalSize, TextView mOriginalButton) {
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
									}
								});

							}

							@Override
							public void onSetImageBitmapSuccess(ImageView imageViewReal,
																ImageView imageViewProgress,
																TextView imageViewProgressText,
																ProgressBar progress,
																boolean isCheckResultCode) {
								// Success always hides the spinner and shows mOriginalButton, even
								// when isCheckResultCode is false and the broken-image drawable
								// replaces the picture.
								MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
								imageViewProgress.setVisibility(View.GONE);
								mOriginalButton.setVisibility(View.VISIBLE);
								if (!isCheckResultCode) {
									imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
								}
							}
						});
						mBitmap.download(context, bigUrl,
								url,
								TBitmapUploader.splitUrl(url, 0, 0, null),
								imageViewReal,
								imageView, null,
								null, isFromJss, textViewOri);
					}
					//未联网
					else {
						// Offline with no local copy: the spinner is stopped at once and the
						// broken-image drawable is shown, with no retry.
						MessageImageUtil.stopInifiteAnim(imageView, context);
						imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
					}
				}
			}
		}
		// 查看服务器图片
		else {
			{
				// Server branch: bigUrl is read as a local cache path of the full image; if it
				// decodes, no download happens.
				if (!TextUtils.isEmpty(bigUrl)) {
					Bitmap bitmap = getLocalCachedImgThumb(new File(bigUrl), context);
					if (bitmap != null) {
						if (isFromJss) {
							imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
							imageViewReal.setImageBitmap(bitmap);
						} else {
							MessageImageUtil.stopInifiteAnim(imageView, context);
							mOriginalButton.setVisibility(View.VISIBLE);
							imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
							imageViewReal.setImageBitmap(bitmap);

						}
					} else {
						if(NetUtils.isNetworkAvailable(context)) {
							imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_downloadimage_icon);
							imageView.setVisibility(View.VISIBLE);
							MessageImageUtil.startInifiteAnim(imageView, context);
							ImageDownloaderUtils mBitmap = new ImageDownloaderUtils();
							mBitmap.setNotifyer(new IImageDownloadNotify() {
								@Override
								public void onSetImageBitmapFailed(final ImageView imageViewReal, final ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, boolean isCheckResultCode) {
									context.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
											imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);

										}
									});

								}

								@Override
								public void onSetImageBitmapError(final ImageView imageViewReal, final ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress) {
									context.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
											imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);

										}
									});

								}

								@Override
								public void onProgress(ImageView imageViewReal, ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, long allUploadLength, long TotalLength, TextView mOriginalButton) {
									context.runOnUiThread(new Runnable() {

										@Override
										public void run() {
										}
									});
								}


								@Override
								public void onSetImageBitmapSuccess(ImageView imageViewReal, ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, boolean isCheckResultCode) {
									MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
									// stopInifiteAnim already sets the progress view to GONE, so
									// only the original button needs changing here.
									mOriginalButton.setVisibility(View.VISIBLE);
									if (!isCheckResultCode) {
										imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
									}
								}
							});
							mBitmap.download(context, bigUrl,
									url,
									TBitmapUploader.splitUrl(url, 0, 0, null),
									imageViewReal,
									imageView, null, null, isFromJss, textViewOri);
						} else {
							// Same offline outcome as the local branch: spinner stopped, broken
							// image shown.
							MessageImageUtil.stopInifiteAnim(imageView, context);
							imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
						}
					}
				}
			}
		}

	}

	public static void showPreViewImageOriginal(final Activity context, ImageView imageViewReal, final ImageView imageView,
												final String url, final String localUrl, final String thumbUrl, final String bigUrl, final boolean isFromJss,
												final TextView textViewOri) {
		// Unlike showPreViewImage, there is no fallback when localUrl is empty, so nothing is
		// shown in that case. A local miss goes straight to downloading the original.
		if (!TextUtils.isEmpty(localUrl)) {
			Bitmap bitmap = getLocalCachedImgThumb(new File(localUrl), context);
			if (bitmap != null) {
				MessageImageUtil.stopInifiteAnim(imageView, context);
				// The same layout change as in showPreViewImage, with the same RelativeLayout
				// parent assumption.
				imageViewReal.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				if (isFromJss) {
					imageViewReal.setImageBitmap(bitmap);
				} else {
					imageViewReal.setImageBitmap(bitmap);
				}
			}
			else {
				// Here the network check comes before bigUrl is read. If bigUrl is set but does
				// not decode, setImageBitmap gets null and the view is blank until the download
				// completes.
				if(NetUtils.isNetworkAvailable(context)) {
					if(!TextUtils.isEmpty(bigUrl)) {
						Bitmap bigBitmap = getLocalCachedImgThumb(new File(bigUrl),context);
						imageViewReal.setImageBitmap(bigBitmap);
					} else {
						imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_downloadimage_icon);
					}

					//保留一开始压缩好的图像
					imageView.setVisibility(View.VISIBLE);
					MessageImageUtil.startInifiteAnim(imageView, context);
					ImageDownloaderUtils mBitmap = new ImageDownloaderUtils();
					mBitmap.setNotifyer(new IImageDownloadNotify() {
						@Override
						public void onSetImageBitmapFailed(final ImageView imageViewReal, final ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, boolean isCheckResultCode) {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
									imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
									// Failure restores the label "查看原图" on textViewOri, as does
									// the error callback below.
									textViewOri.setText("查看原图");
								}
							});

						}

						@Override
						public void onSetImageBitmapError(final ImageView imageViewReal, final ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress) {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
									imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
									textViewOri.setText("查看原图");

								}
							});

						}

						@Override
						public void onProgress(ImageView imageViewReal, ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, long allUploadLength, long TotalLength, TextView mOriginalButton) {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
								}
							});
						}


						@Override
						public void onSetImageBitmapSuccess(ImageView imageViewReal, ImageView imageViewProgress, TextView imageViewProgressText, ProgressBar progress, boolean isCheckResultCode) {
							// The broken drawable is set before the spinner stop is posted; either
							// way textViewOri is then hidden.
							if (!isCheckResultCode) {
								imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
							}
							MessageImageUtil.stopInifiteAnim(imageViewProgress, context);
							textViewOri.setVisibility(View.GONE);
						}
					});
					// This overload receives localUrl first, url twice and bigUrl as a trailing
					// argument, unlike the preview download calls.
					mBitmap.download(context, localUrl,
							url,
							url,
							imageViewReal,
							imageView, null, null, isFromJss, textViewOri, bigUrl);
				} else {
					// Offline: spinner stopped and broken image shown; textViewOri keeps its
					// current text.
					MessageImageUtil.stopInifiteAnim(imageView, context);
					imageViewReal.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
				}
			}
		}
	}

	/**
	 * 展示Bitmap
	 *
	 * @param imageView imageView
	 * @param localPath localPath
	 */
	public static void showLocalImage(ImageView imageView , String localPath){
		// A missing file leaves imageView unchanged. An existing file is decoded within the screen
		// width and height, and a failed decode shows the broken-image drawable.
		if(FileUtils.isFileExist(localPath)){
			Bitmap bitmap = ListBitmapUtils.loadBitmapFromPath(localPath, ForegroundAppSetting.getInst().getScreenWidth(), ForegroundAppSetting.getInst().getScreenHeight());
			if (bitmap == null) {
				imageView.setImageResource(R.drawable.jd_dongdong_sdk_default_image_broke);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	// 读取本地文件
	private static Bitmap getLocalCachedImgThumb(File localFile, Context mContext) {
		Bitmap bitmap = null;
		// Null or nonexistent files return null without touching the cache. For an existing file,
		// the cache is checked by absolute path. On a miss, the file is decoded with
		// scaleBitmapThumb and only a non-null result is stored. For example, a first call for
		// /a.jpg decodes and caches it, and a second call returns the cached bitmap.
		if (localFile != null && localFile.exists()) {
			bitmap = CacheUtils.getCacheImage(localFile.getAbsolutePath());
			if (bitmap == null) {
				bitmap = BitmapToolkit.scaleBitmapThumb(localFile);
				if (bitmap != null) {
					CacheUtils.cachedImage(localFile.getAbsolutePath(), bitmap);
				}
			}
		}
		return bitmap;
	}


	/**
	 * 开始显示动画
	 */
	public static void startInifiteAnim(final ImageView imageView,final Activity mContext) {
		// The loaded animation gets its interpolator replaced with a linear one and its duration
		// forced to 1000 ms, so each turn runs at constant speed for one second.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.jd_dongdong_sdk_infinite_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		anim.setDuration(1000);//设置动画执行的实际
		imageView.startAnimation(anim);
	}

	/**
	 * 停止刷新动画
	 */
	public static void stopInifiteAnim(final ImageView imageView,final Activity mContext) {
		// Posting to the UI thread lets download callbacks call this from any thread. Besides
		// clearing the animation, it sets the view GONE, so stopping also hides the spinner.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageView.clearAnimation();
				imageView.setVisibility(View.GONE);
			}
		});
	}

}
