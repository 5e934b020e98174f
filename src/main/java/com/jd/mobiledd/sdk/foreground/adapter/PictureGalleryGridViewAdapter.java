/*
 * Backs a photo-picking grid where each cell shows an album Image's thumbnail and toggles its
 * selection on click, up to MAX_COUNT pictures. Selection is kept twice: as the Image's selected
 * flag, which drives the check mark, and as a Bundle of path, thumbnail path, name and size in
 * mSelectedMap. Each click updates both, then refreshes the confirm button and the
 * original-picture checkbox handed in through SetConfirmBtn. Callers read the picks back through
 * the getSelect methods, and setImageSel rebuilds the selection from a list of paths.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.util.album.BitmapCache;
import com.jd.mobiledd.sdk.util.album.Image;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义的适配器
 */
public class PictureGalleryGridViewAdapter extends VHAdapter {
    /**
     * A click that would add a sixth entry to mSelectedMap shows a toast instead of selecting the
     * image.
     */
    private static final int MAX_COUNT = 5;
    private int mScreenWidth;
    private int mImageSize;
    /**
     * Changed only by the click handler: plus one on select, minus one on deselect.
     */
    private int mSelectTotal = 0;
    private int mCurrentSelected = -1;
    private BitmapCache mBitmapCache;
    /**
     * Static, so one toast is shared by all instances. Later clicks reuse it through setText
     * rather than making a new one.
     */
    private static Toast mToast;
    private int mPictureGalleryFlag = -1;
    private TextView mConfirmButton;
    private CheckBox mOriginalCheckBox;
    /**
     * Keys are the bucket id parsed as an int plus the cell position; for example, bucket "12" at
     * position 3 gives key 15. The map's size, not mSelectTotal, decides the cap and the count on
     * the confirm button.
     */
    private Map<Integer, Object> mSelectedMap = new HashMap<Integer, Object>();
    /**
     * Cancels the shared toast. It is posted 3 seconds after the toast is first created.
     */
    private static Runnable r = new Runnable() {
		
		@Override
		public void run() {
			mToast.cancel();
			
		}
	};
    public PictureGalleryGridViewAdapter(Activity context) {
        super(context);
        mScreenWidth = TelephoneUtils.getScreenWidth(context);

        int spacing = context.getResources().getDimensionPixelSize(R.dimen.gridview_image);
        // Four columns with five gaps. For example, a 1080 px screen with 8 px spacing gives (1080
        // - 40) / 4 = 260 px.
        mImageSize = (mScreenWidth - spacing * (4 + 1)) / 4;

        mBitmapCache = new BitmapCache(context);
    }

    @Override
    protected View createItemView(int position) {
        final View view = mInflater.inflate(R.layout.jd_dongdong_sdk_item_image_grid, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_image_grid_photo);
        return view;
    }

    @Override
    protected VH createViewHolder(int position) {
        VH holder = new VHMore();
        return holder;
    }
    
    /**
     * Returns the first non-empty "path" found while walking the map. HashMap order is not
     * selection order, so with several picks the result is not tied to which was picked first.
     * Returns an empty string when nothing usable is selected.
     */
    public String getSelectPath(){
    	String str = "";
    	if(mSelectedMap!=null && mSelectedMap.size()>0){
    		Object obj = null;
    		Bundle bundle = null;
    		for(Iterator it = mSelectedMap.values().iterator(); it.hasNext();) {
    			obj = it.next();   			
    			bundle = (Bundle)obj;
    			str = bundle.getString("path");
    			if(!TextUtils.isEmpty(str)){
    				return str;
    			}
    		}
    	}    	
    	return "";
    }
    
    /**
     * Same walk as getSelectPath, but for "thumbnailpath". Bundles built by setImageSel carry no
     * such key.
     */
    public String getSelectThumbnailPath(){
    	String str="";
    	if(mSelectedMap!=null && mSelectedMap.size()>0){
    		Object obj = null;
    		Bundle bundle = null;
    		for(Iterator it = mSelectedMap.values().iterator(); it.hasNext();) {
    			obj = it.next();   			
    			bundle = (Bundle)obj;
    			str = bundle.getString("thumbnailpath");
    			if(!TextUtils.isEmpty(str)){
    				return str;
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * Both views are optional, and the click handler skips whichever one is null.
     */
    public void SetConfirmBtn(TextView confirmButton,CheckBox originalCheckBox) {
		mConfirmButton = confirmButton;
		mOriginalCheckBox = originalCheckBox;
	}
    
    /**
     * Returns the selection Bundles, not strings, in a new list. Callers can change that list
     * without touching mSelectedMap.
     */
    public ArrayList<Object> getSelectPaths(){
    		ArrayList<Object> list = new ArrayList<Object>();
    	

    	if(mSelectedMap!=null && mSelectedMap.size()>0){
    		list.addAll(mSelectedMap.values());
    	}
    	return list;
    }

	public void setFlag(int mPictureGalleryFlag) {
		this.mPictureGalleryFlag = mPictureGalleryFlag;
	}
	
	/**
	 * For each existing file, adds the bytes reported by available() on a fresh stream. Missing or
	 * unreadable files add nothing. mOriginalCheckBox must already be set.
	 */
	private void showFileSize(ArrayList<String> strs){
		long count = 0;
		for(String str : strs){
			File file = new File(str);
			if (file.exists()) {									
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					count += fis.available();				
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}								
		mOriginalCheckBox.setText("发送原图 (" + formatSizeShow(count)+")");	
	}
	
	/**
	 * Under 1024 bytes the raw count is shown, under 1024 K the value is in kilobytes, and
	 * otherwise in megabytes. At most two decimals are kept and trailing zeros are dropped: 500
	 * gives "500 B", 1536 gives "1.5 K" and 1572864 gives "1.5 M".
	 */
	public static String formatSizeShow(long byteNum) {
		double fileSizeTep = byteNum / 1024.0;
		String resultSize;
		if (fileSizeTep < 1) {
			resultSize = String.valueOf(byteNum) + " B";
		} else {
			DecimalFormat df = new DecimalFormat("#.##");
			fileSizeTep = fileSizeTep / 1024;
			if (fileSizeTep < 1) {
				resultSize = df.format(byteNum / 1024.0) + " K";
			} else {
				resultSize = df.format(fileSizeTep) + " M";
			}
		}
		return resultSize;
	}
	/**
	 * Replaces the whole selection with the images whose path is in the list. Paths that are not
	 * found are ignored. Keys here are the bucket id plus index, as in the click handler.
	 * mSelectTotal is not changed.
	 */
	public void setImageSel(ArrayList<String> list){
      
		mSelectedMap.clear();
		// Every item is cleared first, so images absent from the list end up unselected.
		for(Object im :mItems){
			((Image) im).setSelected(false);
		}
		int i = 0;
		Bundle bundle = null;
		for(String path : list){
			// Reset for each path so that i equals the item's position in mItems, matching the
			// index the click handler uses in its keys.
			i = 0;
			for(Object im : mItems){
				Image image = (Image) im;
				String path2 = image.getImagePath();
				if(path2.equals(path)){
					image.setSelected(true);
					bundle = new Bundle();
			    	bundle.putString("path", path);
			    	bundle.putString("name", image.getDisplayName());
			    	bundle.putString("size", image.getSize());
					mSelectedMap.put(new Integer(Integer.parseInt(image.getBucketId()) + i), bundle);
					// Only the first image with a matching path is selected.
					break;
				}
				i++;
			}
		}
	}

    /**
     * 图片项 holder
     */
    private class VHMore extends VH {
        ImageView mImage;
        ImageView mSelected;
        TextView mName;

        @Override
        public void setupViewItem(View v, int position) {
            mImage = (ImageView) v.findViewById(R.id.item_image_grid_photo);
            mSelected = (ImageView) v.findViewById(R.id.item_image_grid_selected);
            mName = (TextView) v.findViewById(R.id.item_image_grid_text);
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            final Image item = (Image) mItems.get(position);
            String imagePath = item.getThumbnailPath();
            String originalPath = item.getImagePath();
            // The tag holds the original path. mCallback applies a bitmap only when its first
            // param equals this tag.
            mImage.setTag(originalPath);
            mBitmapCache.displayBmp(mImage, imagePath, originalPath, mCallback);
            if (item.getSelected()) {
                mSelected.setImageResource(R.drawable.jd_dongdong_sdk_check_in);
                mName.setBackgroundResource(R.drawable.jd_dongdong_sdk_bg_relatly_line);
            } else {
                mSelected.setImageDrawable(null);
                mName.setBackgroundColor(0);
            }

            final int index = position;
            mImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                	String id = item.getBucketId();
                    final String path = item.getImagePath();
                    final String thumbnailPath = item.getThumbnailPath();
                    final String name = item.getDisplayName();
                    final String size = item.getSize();
                    Bundle b = (Bundle) mSelectedMap.get(new Integer(Integer.parseInt(id) + index));
                    // The cap applies only to adding. A non-null b means the image is already
                    // selected, and deselecting it is always allowed.
                    if (mSelectedMap.size() >= MAX_COUNT && b == null) {
                    	if(mToast!=null){
                    		mToast.setText("最多只能同时发送"+MAX_COUNT+"张图片");
                    	}else{
                    		mToast =Toast.makeText(mContext.getApplicationContext(),
                    				"最多只能同时发送"+MAX_COUNT+"张图片", Toast.LENGTH_LONG);
                    		// Posted only when the toast is first created, so it cancels that
                    		// first showing 3 seconds later.
                    		v.postDelayed(r, 3000);
                    	}
                    	mToast.show();
                    } else {
                        item.setSelected(!item.getSelected());
                        if (item.getSelected()) {
                            mSelected.setImageResource(R.drawable.jd_dongdong_sdk_check_in);
                            mName.setBackgroundResource(R.drawable.jd_dongdong_sdk_bg_relatly_line);
                            mSelectTotal++;
                        	Bundle bundle = new Bundle();
                        	bundle.putString("path", path);
                        	bundle.putString("thumbnailpath", thumbnailPath);
                        	bundle.putString("name", name);
                        	bundle.putString("size", size);
                        	mSelectedMap.put(new Integer(Integer.parseInt(id) + index), bundle);                 
                        } else if (!item.getSelected()) {
                            mSelected.setImageResource(-1);
                            mName.setBackgroundColor(0);
                            mSelectTotal--;
                            mSelectedMap.remove(Integer.valueOf(Integer.parseInt(id) + index));
                        } 
                        // While anything is selected the button is enabled with a count label.
                        // Otherwise it is disabled with the plain label.
                        if (mConfirmButton != null) {
                		   if(mSelectedMap!=null && mSelectedMap.size()>0){
                			    mConfirmButton.setEnabled(true);
                			    mConfirmButton.setText(mContext.getString(R.string.jd_gallery_confirm_button_with_count, mSelectedMap.size()));
                			    mConfirmButton.setBackgroundResource(R.drawable.jd_dongdong_sdk_sure_button);
                		   }else{
                			    mConfirmButton.setEnabled(false);
                			    mConfirmButton.setText(R.string.jd_gallery_confirm_button);
                			    mConfirmButton.setBackgroundResource(R.drawable.jd_dongdong_sdk_bg_confirm_unenable);
                		   }                			
                	   }
                        // The size suffix appears only while the box is checked and at least one
                        // path is selected. Otherwise the label is the plain text.
                        if(mOriginalCheckBox!=null){
                        	ArrayList<String> strs = new ArrayList<String>();
                    		for(Object obje : getSelectPaths()){
                    			Bundle bundle = (Bundle)obje;
                    			strs.add(bundle.getString("path"));
                    		}
                        	if(!mOriginalCheckBox.isChecked()
                				|| strs==null 
                				|| strs.size()<=0){
                			mOriginalCheckBox.setText("发送原图");
                		}else{
                			showFileSize(strs);
                		}
                        }
                     
                    }
                }
            });
        }
    }

    BitmapCache.ImageCallback mCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // Sets the bitmap only when params[0] still equals the view's tag, so a view reused
            // for another image keeps its own picture.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }
        }
    };

    /**
     * Exposes the cache this adapter created and uses for every cell.
     */
    public BitmapCache getBitmapCache() {
        return mBitmapCache;
    }
}
