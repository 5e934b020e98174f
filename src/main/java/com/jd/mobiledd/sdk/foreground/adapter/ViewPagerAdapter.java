/*
 * Pages through preview images, one PhotoView per page, which MessageImageUtil loads from each
 * ImageInfo's url, local path and big path. Tapping a page finishes the activity, and a long press
 * opens a dialog whose first entry saves that page's image. setPrimaryItem records the page on
 * screen so that showOrginal can load the original image into it. Saving goes through SaveToLocal,
 * which either decodes a local file at once or starts a download; when that download ends,
 * mBitmapLoader's handler calls SaveToLocal again.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.activity.ActivityImagePreview;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.ListDialog;
import com.jd.mobiledd.sdk.utils.MessageImageUtil;
import com.jd.mobiledd.sdk.utils.StringUtils;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerAdapter extends PagerAdapter{
   ArrayList<ActivityImagePreview.ImageInfo> mImageInfos ;
   private  Activity mContext;
   /**
    * When true, each page's progress view is hidden and the flag is passed on to MessageImageUtil.
    */
   private boolean isFromJss;
   private TextView mOriginalButton;
   /**
    * The page view last passed to setPrimaryItem; until the pager reports one, it is null and
    * showOrginal does nothing.
    */
   private View mCurrentView;
   public ViewPagerAdapter(Activity context,ArrayList<ActivityImagePreview.ImageInfo> infos,boolean isFromJss,TextView mOriginalButton){
	   mImageInfos = infos;
	   mContext = context;
	   this.isFromJss = isFromJss;
	   this.mOriginalButton = mOriginalButton;
   }

   @Override
	public int getCount() {
		// A null list gives zero pages, so the pager never asks instantiateItem for a page.
		return mImageInfos == null ? 0 : mImageInfos.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the inflated page view itself as the key, so an identity check
		// is enough.
		return arg0 == arg1;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view  = null;
		if(mImageInfos != null){
			 
			view = LayoutInflater.from(mContext).inflate(R.layout.jd_dongdong_sdk_layout_image_preview_content, null);
			container.addView(view);
			// imageView, imageProgress and info are shared fields that each new page overwrites;
			// they hold the most recently built page, not necessarily the one on screen.
			imageView = (PhotoView) view.findViewById(R.id.layout_image_preview_image);
			imageProgress = (ImageView) view.findViewById(R.id.layout_image_preview_pb_progress);

			if (isFromJss) {
				imageProgress.setVisibility(View.GONE);
			}
			info = mImageInfos.get(position);
			// The listeners capture this final copy, so each page saves its own image even after
			// info has moved on to a later page.
			final ActivityImagePreview.ImageInfo pageInfo = info;

			MessageImageUtil.showPreViewImage(mContext, imageView, imageProgress,
						info.getUrl(), info.getLocalPath(), null,info.getBigPath(), isFromJss, null,mOriginalButton);
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					showListDialog(pageInfo);
					return false;
				}
			});
			imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					 mContext.finish();
				}
			});
		}
		
		return view;

	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, so removing it undoes the addView made
		// there.
		container.removeView((View)object);
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
		mCurrentView = (View) object;
		// Keeps the info of the page on screen for showOrginal, because info only tracks the page
		// built last.
		mCurrentInfo = mImageInfos.get(position);
		
	}
	
	private PhotoView imageView;
	private ActivityImagePreview.ImageInfo info;
	private ActivityImagePreview.ImageInfo mCurrentInfo;
	private ImageView imageProgress; 
	 /**
	  * Finds the current page's PhotoView again through mCurrentView instead of using imageView.
	  * imageview and textView fill the slots that instantiateItem fills with the page's progress
	  * view and mOriginalButton.
	  */
	 public void showOrginal(int index,TextView textView,ImageView imageview){
		 if(mCurrentView!=null){
			 PhotoView view = (PhotoView) mCurrentView.findViewById(R.id.layout_image_preview_image);
			 MessageImageUtil.showPreViewImageOriginal(mContext, view, imageview,
					 mCurrentInfo.getUrl(), mCurrentInfo.getLocalPath(), null,mCurrentInfo.getBigPath(), isFromJss, textView);
		 }
	 }
	   /*******************************************************************************
		 * 显示图片操作列表DiaLog
		 ******************************************************************************/

		private void showListDialog(final ActivityImagePreview.ImageInfo msg) {
			String[] strs = mContext.getResources().getStringArray(R.array.list_dialog_picetur);
			// The dialog height is a fixed fraction of the screen height; for example, 1920 / 2.7
			// = 711.1, which truncates to 711.
			int hight = (int) (ForegroundAppSetting.getInst().getScreenHeight()/2.7);
			ListDialog dialog = new ListDialog(mContext,-1,hight,new ListDialog.ListItemClick() {
				
				@Override
				public void onItemClick(int poisition) {
					String url;
					switch (poisition) {
					// Only the first entry, save, is handled; any other position does nothing.
					case 0:
						if(msg!=null){
							// Without a local copy, the save goes by the url that
							// StringUtils.getUrlFromHtml derives from getUrl(). With a local copy,
							// the file is saved at once and the toast shows the result right away.
							if(TextUtils.isEmpty(msg.getLocalPath())){
								url = StringUtils.getUrlFromHtml(mContext, msg.getUrl());
								// Only starts the download: mBitmapLoader's handler saves the image and
								// says how it went.
								SaveToLocal(url,null);
							}else{
								if (SaveToLocal(null,msg.getLocalPath())) {
									Toast.makeText(mContext, "保存成功！", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, "图片保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
								}				
							}
						}
						break;
					default:
						break;
					}
				}
			});
			ArrayList<Object> items = new ArrayList<Object>();
			for(String str : strs){
				items.add(str);
			}
			dialog.setTitleText("请选择");
			dialog.setListData(items);
			dialog.setCancleVisibility(true);
			dialog.show();
		}	
	 /********************************************************************************
		 * 保存图片
		 ********************************************************************************/
		private ImageLoader mBitmapLoader = new ImageLoader(mContext, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();

				if (data != null) {
					// The download that SaveToLocal started has ended, its image in the file at path
					// (neither is set when the loader could not write that file).
					String url = data.getString(ImageLoader.HANDLE_KEY_URL);
					String path = data.getString(ImageLoader.HANDLE_KEY_PATH);
					// A missing url counts as failure, because SaveToLocal would read an empty url
					// as a request to save the file at path.
					if (url != null && SaveToLocal(url, path)) {
						Toast.makeText(mContext, "保存成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "图片保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		/**
		 * An empty url means the file at path. A url with no path only starts its download and
		 * returns false; mBitmapLoader's handler calls here again with the downloaded file as path.
		 * The PNG is written into FileUtils.getImageDir() under the source's file name. Returns true
		 * only after the write and the media scan request.
		 */
		private boolean SaveToLocal(final String url,String path) {
			boolean ret = false;
			Bitmap bitmap = null;
			String fileName;
			if(TextUtils.isEmpty(url)){
				// The source's file name is kept: for example, /cache/a.jpg is saved as a.jpg
				// inside getImageDir(), so a second save of the same source overwrites the first.
				fileName = new File(path).getName();
				bitmap = BitmapFactory.decodeFile(path);
			}else{
				fileName = FileUtils.converUrlToFileName(url);
				if (path == null) {
					mBitmapLoader.start(url);
				} else {
					bitmap = BitmapFactory.decodeFile(path);
				}
			}
			if (bitmap == null) {
				return ret;
			} else {
				File f = new File(FileUtils.getImageDir(), fileName);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(f);
					// PNG is lossless, so Android ignores the quality argument of 90.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
					// The scan request lets the media store index the new file; it is
					// asynchronous, and with a null callback its result is not awaited.
					MediaScannerConnection.scanFile(mContext, new String[]{f.toString()}, 
							null, null);
					ret = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closes the stream again when an exception was thrown before the close in the
					// try block.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return ret;
			}
		}
}
