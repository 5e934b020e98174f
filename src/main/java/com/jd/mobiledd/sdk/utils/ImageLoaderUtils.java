package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载（Glide）：网络地址、本地文件和资源图。
 */
public class ImageLoaderUtils {

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void displayLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void displayLocalImage(Context context, String path, ImageView imageView, int placeholder) {
        Glide.with(context).load(new File(path)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayLocalImage(Context context, int resId, ImageView imageView, int placeholder) {
        Glide.with(context).load(resId).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
