package core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image that may be an animated GIF (e.g. a loading animation) into an ImageView; a GIF
 * plays, any other image is shown as it is.
 */
public class DJImageloaderAsGif {

    public static void loadImage(int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(resId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
