package jd.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.imageloader.open.ImageSize;
import base.utils.log.DLog;

import jd.app.JDDJImageLoader;

/**
 * WeChat sharing of a web page: opens the share window (friend / moments) under the anchor view.
 * type tells where the share comes from (for the logs); onShown, when given, runs once the window
 * is up.
 */
public class WXHelper {

    public static void share(Context context, View anchor, Bitmap thumb, String url, String title,
                             String description, int type, Runnable onShown) {
        DLog.i("WXHelper", "share type=" + type + " url=" + url);
        SharePopWindow2 pop = new SharePopWindow2(context, url, title, description, thumb);
        pop.showPop(anchor);
        if (onShown != null) {
            onShown.run();
        }
    }

    /** Loads the thumbnail first; without it the page is shared with no picture. */
    public static void shareByImageUrl(final Context context, final View anchor, String imageUrl, final String url,
                                       final String title, final String description, final int type,
                                       final Runnable onShown) {
        JDDJImageLoader.getInstance().loadImage(imageUrl, new ImageSize(120, 120), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                share(context, anchor, null, url, title, description, type, onShown);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                share(context, anchor, loadedImage == null ? null : setBitmapBgToWhite(loadedImage), url, title,
                        description, type, onShown);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /** From an H5 page: the same share. */
    public static void shareByImageUrl(Context context, View anchor, String imageUrl, String url, String title,
                                       String description, int type, Runnable onShown, boolean isFromH5) {
        shareByImageUrl(context, anchor, imageUrl, url, title, description, type, onShown);
    }

    /** The picture drawn on white, so transparent parts don't turn black in WeChat. */
    public static Bitmap setBitmapBgToWhite(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        return out;
    }
}
