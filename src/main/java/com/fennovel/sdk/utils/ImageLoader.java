/*
 * Wraps Glide requests that load an image from a URL into a view or a view target, using a
 * drawable resource as fallback. Both loadImage overloads lead into loadImageWithCache with
 * caching on. The other two methods build their own requests with disk and memory caching enabled.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fennovel.sdk.widget.CircleCropTransformation;

/**
 * @desc 加载图片类
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, final ImageView imageView, int resourceId) {
        loadImage(context, url, imageView, resourceId, null);
    }

    public static void loadImage(Context context, String url, final ImageView imageView, int resourceId, RequestListener<String, GlideDrawable> imageListener) {
        loadImageWithCache(context, url, imageView, resourceId, true, imageListener);
    }

    public static void loadImageWithCache(Context context, String url, final ImageView imageView, int resourceId, boolean isCache, RequestListener<String, GlideDrawable> imageListener) {
        // isCache switches both caches together. True stores all variants on disk and uses the
        // memory cache; false bypasses both, so the image is fetched again each time. The same
        // resource serves as the placeholder while loading and as the error image.
        Glide.with(context).load(url)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(!isCache)
                .error(resourceId)
                .placeholder(resourceId)
                .listener(imageListener)
                .into(imageView);
    }

    public static void loadImageIntoTarget(Context context, String url, final GlideDrawableImageViewTarget imageTarget, int resourceId) {
        // No placeholder is set, so the resource appears only if loading fails.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存磁盘
                .skipMemoryCache(false)
                .error(resourceId)
                .listener(null)
                .into(imageTarget);
    }

    /**
     * 图片变换展示
     */
    public static void loadTransformedImage(Context context, String url, ImageView imageView, int resourceId) {
        // Circle-cropped through CircleCropTransformation. The resource is used only as a
        // placeholder, and no error image is set.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存磁盘
                .skipMemoryCache(false)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
                .placeholder(resourceId)
                .into(imageView);
    }
}
