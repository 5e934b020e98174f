/*
 * A grid adapter for choosing up to five local images. Each cell is a square one third of the
 * screen width. VHMore shows the thumbnail, or the full image if there is no thumbnail path, and a
 * selection mark taken from the Image's selected flag. It also tags the image view with itself, so
 * the shared GalleryOnClickListener can find the tapped position. Selections are mirrored into a
 * map keyed by the parsed bucket id plus the index, with Bundle values holding path, name and
 * size. Each click asks ActivityPictureGallery to update its send button.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.ui.activity.ActivityPictureGallery;
import com.jd.mobiledd.sdk.util.album.Image;
import com.jd.mobiledd.sdk.utils.DisplayUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.Map;

public class PictureGalleryGridViewAdapter extends VHAdapter {

    /**
     * onClick enforces this cap on the map's size; setImageSel does not check it.
     */
    private final static int MAX_COUNT = 5;
    public final static String TAG = PictureGalleryGridViewAdapter.class.getSimpleName();
    private Map<Integer, Object> mSelectedMap;
    private GalleryOnClickListener mOnClickListener;
    /**
     * Static and reused, so repeated taps over the limit update one toast instead of stacking new
     * ones.
     */
    private static Toast mToast;
    /**
     * Cancels the shared toast; onClick posts it 3000 ms after the toast is first created.
     */
    private static Runnable dismissToastTask = new Runnable() {

        @Override
        public void run() {
            mToast.cancel();
        }
    };

    /**
     * selectedMap must not be null: setImageSel clears it and onClick reads it. onClick casts the
     * inherited mContext to ActivityPictureGallery, so the hosting activity must be one.
     */
    public PictureGalleryGridViewAdapter(Activity c, Map<Integer, Object> selectedMap) {
        super(c);
        mSelectedMap = selectedMap;
        mOnClickListener = new GalleryOnClickListener();
    }

    @Override
    protected View createItemView(int position, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.jd_dongdong_sdk_item_image_grid, viewGroup, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: on a screen 1080 px wide each cell is 360 by 360 px.
        layoutParams.width = DisplayUtils.getScreenWidth() / 3;
        layoutParams.height = DisplayUtils.getScreenWidth() / 3;
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected VH createViewHolder(int position) {
        VH vh = new VHMore();
        return vh;
    }

    private class VHMore extends VH {

        /**
         * Updated on every fill, so a recycled holder always points at the image it currently
         * shows; onClick reads it.
         */
        int mPosition;
        ImageView mImage;
        ImageView mSelected;
        TextView mName;

        @Override
        public void setupViewItem(View view, int position) {
            mImage = (ImageView) view.findViewById(R.id.item_image_grid_photo);
            mSelected = (ImageView) view.findViewById(R.id.item_image_grid_selected);
            mName = (TextView) view.findViewById(R.id.item_image_grid_text);
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            mPosition = position;
            Image image = (Image) mItems.get(position);
            String thumbPath = image.getThumbnailPath();
            String sourcePath = image.getImagePath();

            //给ImageView设置一个tag，这个tag值就是当前的holder
            mImage.setTag(mImage.getId(), this);
            /**
             * 显示缩略图
             */
            if (thumbPath != null) {
                Log.d(TAG, " fillViewItem(),thumbPath: " + thumbPath + " ------");
                ImageLoaderUtils.displayLocalImage(mContext, thumbPath, mImage);
            } else if (sourcePath != null) {
                Log.d(TAG, " fillViewItem(),sourcePath: " + sourcePath + " ------");
                ImageLoaderUtils.displayLocalImage(mContext, sourcePath, mImage);
            }
            // The mark and label background are reset on every fill because cells are recycled.
            if (image.getSelected()) {
                mSelected.setImageResource(R.drawable.jd_dongdong_sdk_check_in);
                mName.setBackgroundResource(R.drawable.jd_dongdong_sdk_bg_relatly_line);
            } else {
                mSelected.setImageDrawable(null);
                mName.setBackgroundColor(0x00000000);
            }
            mImage.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Returns a new list of the map's Bundle values, not path strings; it is empty when the map is
     * null or empty.
     */
    public ArrayList<Object> getSelectPaths() {
        ArrayList<Object> paths = new ArrayList<Object>();
        if (null != mSelectedMap && mSelectedMap.size() > 0) {
            paths.addAll(mSelectedMap.values());
        }
        return paths;
    }

    /**
     * Clears the map and every selected flag, then, for each path, selects the first Image whose
     * image path equals it. Paths with no match are ignored. For bucketId "7" matched at index 2
     * the key is 9. These bundles carry no thumbnailpath, unlike those made in onClick.
     */
    public void setImageSel(ArrayList<String> imageSelPaths) {
        mSelectedMap.clear();
        if (mItems == null || mItems.isEmpty()) {
            return;//abort
        }
        for (Object object : mItems) {
            ((Image) object).setSelected(false);
        }
        if (imageSelPaths == null || imageSelPaths.isEmpty()) {
            return;//abort
        }
        for (String sel : imageSelPaths) {
            int index = 0;
            for (Object object : mItems) {
                Image imageNode = (Image) object;
                if (sel.equals(imageNode.getImagePath())) {
                    imageNode.setSelected(true);
                    Bundle value = new Bundle();
                    value.putString("path", sel);
                    value.putString("name", imageNode.getDisplayName());
                    value.putString("size", imageNode.getSize());
                    // The key here is the parsed bucketId plus the index in mItems, as in onClick.
                    mSelectedMap.put(new Integer(Integer.parseInt(imageNode.getBucketId()) + index), value);
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Swaps in the caller's map and redraws, so later clicks and setImageSel write into the new
     * map.
     */
    public void notifyDataSetChanged(Map<Integer, Object> map) {
        mSelectedMap = map;
        notifyDataSetChanged();
    }

    public class GalleryOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Reads the holder that fillViewItem stored under the view's own id.
            VHMore holder = (VHMore) view.getTag(view.getId());
            if (holder != null && mItems != null) {
                int position = holder.mPosition;
                Image image = (Image) mItems.get(position);
                String bucketId = image.getBucketId();
                String sourcePath = image.getImagePath();
                String thumbPath = image.getThumbnailPath();
                String imageName = image.getDisplayName();
                String imageSize = image.getSize();
                // A non-null b means this cell is already in the map, so the tap deselects it,
                // which is allowed even at the limit.
                Bundle b = (Bundle) mSelectedMap.get(new Integer(Integer.parseInt(bucketId) + holder.mPosition));

                // Example: with 5 entries, tapping an unselected cell only shows the "at most 5
                // images" toast and changes nothing.
                if (mSelectedMap.size() >= MAX_COUNT && b == null) {
                    if (mToast != null) {
                        mToast.setText("最多只能同时发送5张图片");
                    } else {
                        mToast = Toast.makeText(mContext.getApplicationContext(), "最多只能同时发送5张图片", Toast.LENGTH_LONG);
                        view.postDelayed(dismissToastTask, 3000);
                    }
                    mToast.show();
                    return;
                }

                // Flips the flag, then updates the mark and the map to match, using the same key
                // as the lookup above.
                image.setSelected(!image.getSelected());
                if (image.getSelected()) {
                    holder.mSelected.setImageResource(R.drawable.jd_dongdong_sdk_check_in);
                    holder.mName.setBackgroundResource(R.drawable.jd_dongdong_sdk_bg_relatly_line);
                    Bundle value = new Bundle();
                    value.putString("path", sourcePath);
                    value.putString("thumbnailpath", thumbPath);
                    value.putString("name", imageName);
                    value.putString("size", imageSize);
                    mSelectedMap.put(new Integer(Integer.parseInt(bucketId) + holder.mPosition), value);
                } else if (!image.getSelected()) {
                    holder.mSelected.setImageResource(-1);
                    holder.mName.setBackgroundColor(0x00000000);
                    mSelectedMap.remove(new Integer(Integer.parseInt(bucketId) + holder.mPosition));
                }
                ((ActivityPictureGallery) mContext).updateSendButton();
            }
        }
    }
}
