/*
 * Pages through a list of image URLs in a ViewPager, inflating one page per position with an image
 * and a progress spinner. instantiateItem starts a load through ImageLoader into a Glide target
 * that hides the spinner once the image arrives or fails. The page view is itself the key object,
 * so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.LogUtils;

import java.util.ArrayList;

/**
 * 图片浏览适配器
 */
public class PagerAdapterPictureBrowsing extends PagerAdapter
{
    private static final String TAG = PagerAdapterPictureBrowsing.class.getName();
    private Context context;
    /**
     * Kept by reference; a null list makes getCount return 0.
     */
    private ArrayList<String> imageUrls;

    public PagerAdapterPictureBrowsing(Context context , ArrayList<String> imageUrls)
    {
        super();
        LogUtils.d(TAG,"------ PagerAdapterPictureBrowsing() ------>");
        this.context = context;
        this.imageUrls = imageUrls;
        LogUtils.d(TAG,"<------ PagerAdapterPictureBrowsing() ------");
    }

    public int getCount()
    {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    //----------------------是否来自对象----------------------
    public boolean isViewFromObject(View view , Object object)
    {
        LogUtils.d(TAG,"------ isViewFromObject() ------>");
        LogUtils.d(TAG,"<------ isViewFromObject() ------");
        return view == object;
    }

    //----------------------实例化Item----------------------
    public Object instantiateItem(ViewGroup container, int position)
    {
        LogUtils.d(TAG,"------ instantiateItem() ------>");
        View view = null;
        if(imageUrls == null)
        {
            LogUtils.d(TAG,"<------ mImageData == null ------");
        }
        else
        {
            // Inflated without a parent, so the root's XML layout params are dropped and the
            // container applies its own on addView.
            view = LayoutInflater.from(this.context).inflate(R.layout.activity_picture_browsing_pager,null);
            final ImageView imageView = (ImageView)view.findViewById(R.id.activity_picture_browsing_iv);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.activity_picture_browsing_pb);
            // The spinner shows from the start; for an empty URL no load runs and it stays
            // visible.
            progressBar.setVisibility(View.VISIBLE);

            String imageUrl = this.imageUrls.get(position);
            LogUtils.d(TAG,"------ imageUrl: ------" + imageUrl);
            if(!TextUtils.isEmpty(imageUrl))
            {
                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(imageView)
                {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation)
                    {
                        // The super call puts the drawable on the ImageView before the spinner is
                        // hidden.
                        super.onResourceReady(resource, animation);
                        LogUtils.d(TAG,"------ onResourceReady() ------>");
                        progressBar.setVisibility(View.GONE);
                        LogUtils.d(TAG,"<------ onResourceReady() ------");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable)
                    {
                        // Hides the spinner on failure as well, leaving whatever error drawable
                        // the super call shows.
                        super.onLoadFailed(e, errorDrawable);
                        progressBar.setVisibility(View.GONE);
                    }
                };

                // R.drawable.defualt_jd_picture is passed along as the default image for this
                // load.
                ImageLoader.loadImageIntoTarget(this.context, imageUrl, target, R.drawable.defualt_jd_picture);
            }

            LogUtils.d(TAG,"------ position: ------" + position);
            LogUtils.d(TAG,"<------ instantiateItem() ------");
            // This view is the same object later handed to isViewFromObject and destroyItem.
            container.addView(view);
        }
        return view;
    }

    //----------------------销毁项----------------------
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        LogUtils.d(TAG,"------ destroyItem() ------>");
        // object is the view instantiateItem returned for this position.
        container.removeView((View)object);
        LogUtils.d(TAG,"<------ destroyItem() ------");
    }
}
