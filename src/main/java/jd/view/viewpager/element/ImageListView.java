/*
 * Builds an image pager from a list of Image entries. setViews makes one ImageView per entry and
 * shows its small bitmap, or a default drawable, while the big image loads asynchronously, then
 * swaps in the loaded bitmap. Each view is tagged with its index so a click can open
 * ImageDetailViewer on that page. When the support flag is set, an arrow page is appended after
 * the images. initData must run before setViews, and getPageData returns the whole image list
 * whatever page is asked.
 */
package jd.view.viewpager.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import jd.Image;
import jd.app.JDDJImageLoader;
import jd.view.ImageDetailViewer;
import jd.view.RotateArrowView;
import jd.view.viewpager.IViewPagerInterface;

public class ImageListView implements IViewPagerInterface {

    private List<Image> mDataList;
    private List<View> mAllViews;
    private Context mContext;
    private int currentImage = -1;
    private boolean mSupportMore;
    /**
     * Label handed to the arrow page built in handleMoreView.
     */
    public static final String STRING_ANIMATION_IN = "滑动查看更多内容";
    public static final String STRING_ANIMATION_OUT = "释放查看更多内容";
    
    /**
     * Shows the full image list in the shared ImageDetailViewer and jumps to the clicked page; it
     * expects the Integer index tag that setViews puts on each image view.
     */
    View.OnClickListener mImgOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v != null){
                ImageDetailViewer imageViewer = ImageDetailViewer.getInstance();
                imageViewer.setImageDatas(mDataList);
                imageViewer.showWindow(v);
                imageViewer.setFocusPage((Integer)v.getTag());
            }
        }
    };
    
    public ImageListView(Context context, boolean support) {
        mContext = context;
        mSupportMore = support;
    }
    public boolean isSupportMore(){
        return mSupportMore;
    }

    @Override
    public void initData(List dataList) {
        mDataList = dataList;
        mAllViews = new ArrayList<View>();
    }

    @Override
    public List<View> getViews() {
        return mAllViews;
    }

    @Override
    public void setViews() {
        int pageCounts = 0;
        if (mDataList != null) {
            pageCounts = mDataList.size();
        }

        for (int i = 0; i < pageCounts; i++) {
            currentImage = i;
            final ImageView imgView = new ImageView(mContext);

            String thumbUrl = mDataList.get(i).getBig();   
            final Bitmap imgBitmap = mDataList.get(i).getBitmap(); //small图，作为加载big图时的占位图
            // The listener captures imgView and imgBitmap for this iteration, so each callback
            // updates its own page even when loads finish out of order.
            JDDJImageLoader.getInstance().loadImage(thumbUrl, new ImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if(imgBitmap != null){
                        imgView.setImageBitmap(imgBitmap);
                    }else{
                        imgView.setImageResource(R.drawable.default_product);
                    }
                }

                // Nothing is done on failure, so whatever onLoadingStarted set stays on screen.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imgView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                }
                
            });
            if (mAllViews != null) {
                mAllViews.add(imgView);
            }
            // This Integer index is what the click listener casts and passes to setFocusPage.
            imgView.setTag(Integer.valueOf(i));
        }
        handleMoreView(pageCounts);
    }
    
    private void handleMoreView(int size){
        // The arrow page has no Integer tag and no Image entry, so the view count becomes the
        // image count plus one.
        if(mSupportMore){
            RotateArrowView view = new RotateArrowView(mContext);
            view.setType(2);
            view.initViews(R.drawable.commodity_round_arrow_right, STRING_ANIMATION_IN);
            mAllViews.add(view);
        }
    }

    @Override
    public List getPageData(int page) {
        return mDataList == null ? null : mDataList;
    }

    @Override
    public int getMeasureType() {
        return 4;
    }

}
