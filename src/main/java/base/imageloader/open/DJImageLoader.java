/*
 * Displays and loads images through Glide. All displayImage overloads lead to the six-argument
 * version. It picks a context, builds a request with optional center crop, size override, corner
 * or circle transform and placeholder, then binds it to the ImageView. The loadImage overloads
 * decode a Bitmap and hand it to a caller-supplied listener. Load events from both paths also go
 * to the shared mListener. init replaces that listener and the fallback placeholder on the single
 * shared instance, so its effect reaches every later request.
 */
package base.imageloader.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import base.app.BaseApplication;
import base.app.IActivity;
import base.imageloader.GlideCircleTransform;
import base.imageloader.GlideRoundTransform;
import base.imageloader.open.FailReason.FailType;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载工具类
 */
public class DJImageLoader {
    /**
     * Radius value that means no corner transform; any positive radius gives rounded corners of
     * that size instead.
     */
    public static int ROUND_VALUE_SQUARE = 0;
    /**
     * Radius value that selects the circle transform.
     */
    public static int ROUND_VALUE_CIRCULAR = -1;
    private static DJImageLoader instance;
    /**
     * No-op default, so the callbacks below can always call mListener even when init was never
     * called.
     */
    private ImageLoadingListener mListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    /**
     * Placeholder and error resource used when a display call passes -1; stays 0 until init sets
     * it.
     */
    private int myDefaultId;

    /**
     * Lazy singleton with double-checked creation under the class lock.
     */
    public static DJImageLoader getInstance() {
        if (instance == null) {
            synchronized (DJImageLoader.class) {
                if (instance == null) {
                    instance = new DJImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Because the instance is shared, this changes callbacks and fallback placeholders for all
     * requests made afterwards.
     */
    public void init(ImageLoadingListener l, int defId) {
        this.mListener = l;
        this.myDefaultId = defId;
    }

    /**
     * Passing -1 as defId makes the main overload fall back to myDefaultId.
     */
    public void displayImage(String url, ImageView iv) {
        displayImage(url, -1, null, iv, ROUND_VALUE_SQUARE);
    }

    public void displayImage(String url, ImageView iv, boolean centerCrop) {
        displayImage(url, -1, null, iv, ROUND_VALUE_SQUARE, centerCrop);
    }

    public void displayImage(String url, int defId, ImageView iv) {
        displayImage(url, defId, null, iv, ROUND_VALUE_SQUARE);
    }

    public void displayImage(String url, int defId, ImageSize imageSize, ImageView iv) {
        displayImage(url, defId, imageSize, iv, ROUND_VALUE_SQUARE);
    }

    public void displayImage(String url, ImageView iv, int radius) {
        displayImage(url, -1, null, iv, radius);
    }

    public void displayImage(String url, int defId, ImageView iv, int radius) {
        displayImage(url, defId, null, iv, radius);
    }

    public void displayImage(String url, int defId, ImageSize imageSize, ImageView iv, int radius) {
        displayImage(url, defId, imageSize, iv, radius, false);
    }

    /**
     * The main display path: every other displayImage overload ends here.
     */
    public void displayImage(String url, int defId, ImageSize imageSize, ImageView iv, int radius, boolean centerCrop) {

        // Uses the view's context when there is one, otherwise the application context; the
        // null-view case still builds a request but returns before starting it.
        Context context = null;
        if (iv == null || iv.getContext() == null) {
            context = BaseApplication.getBaseContext().getApplicationContext();
        } else {
            context = iv.getContext();
            // skip loading into a view whose host activity is gone or going away
            if (context instanceof IActivity) {
                if (((IActivity) context).isDestroy()) {
                    return;
                }
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        // Glide ties the request to this context, which is why finished or destroyed activities
        // are rejected above.
        DrawableTypeRequest<String> load = Glide.with(context).load(url);
        DrawableRequestBuilder temp = null;
        if (centerCrop)
            load.centerCrop();
        if (imageSize != null) {
            temp = load.override(imageSize.getWidth(), imageSize.getHeight());
        } else {
            temp = load;
        }
        // Radius 0 applies no transform, -1 crops to a circle, and a positive value such as 8
        // rounds corners by 8; any other negative value also leaves the image untransformed.
        if (radius == ROUND_VALUE_SQUARE) {

        } else if (radius == ROUND_VALUE_CIRCULAR) {
            temp.transform(new GlideCircleTransform(BaseApplication.getBaseContext().getApplicationContext()));
        } else if (radius > 0) {
            temp.transform(new GlideRoundTransform(BaseApplication.getBaseContext().getApplicationContext(), radius));
        }
        // defId 0 or above is used as both placeholder and error image, -1 falls back to
        // myDefaultId, and anything below -1 (e.g. -2) sets neither.
        if (defId > -1) {
            temp.placeholder(defId).error(defId);
        } else if (defId == -1) {
            temp.placeholder(myDefaultId).error(myDefaultId);
        }
        // Without a view there is no target, so the request is never started.
        if (iv == null) {
            return;
        }
        // Each event is reported to mListener with an empty uri and null view and bitmap, since
        // the drawable goes straight into iv.
        temp.into(new GlideDrawableImageViewTarget(iv) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                super.onResourceReady(resource, anim);
                mListener.onLoadingComplete("", null, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                mListener.onLoadingCancelled("", null);
            }

            // Reports the start only; the parent onStart is not invoked here.
            @Override
            public void onStart() {
                mListener.onLoadingStarted("", null);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A null exception and any exception other than an IOException are reported as
                // UNKNOWN; an IOException is reported as NETWORK_DENIED and logged.
                if (e == null) {
                    mListener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                } else {
                    if (e instanceof IOException) {
                        mListener.onLoadingFailed("", null, new FailReason(FailType.NETWORK_DENIED, e));
                    } else {
                        mListener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                    }
                    Log.d("devtag", e.toString());
                }

            }
        });
    }

    /**
     * Shows the image via the bitmap path: the callbacks below set the placeholder at start and
     * the decoded bitmap on completion, and failures leave the view as it is.
     */
    public void displayImage2(String url, final int defaultId, final ImageView imageView) {
        loadImage(url, defaultId, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (defaultId > -1) {
                    imageView.setImageResource(defaultId);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Always uses the application context and always applies center crop, so the request is not
     * bound to any activity.
     */
    public void loadImage(String uri, final int defaultId, ImageSize imageSize,
            final ImageLoadingListener listener) {
        try {
            DrawableTypeRequest<String> load = Glide.with(BaseApplication.getBaseContext().getApplicationContext())
                    .load(uri);

            BitmapTypeRequest<String> asBitmap = load.asBitmap();
            BitmapRequestBuilder build = null;
            if (imageSize != null) {
                build = asBitmap.override(imageSize.getWidth(), imageSize.getHeight());
            } else {
                build = asBitmap;
            }

            // Unlike displayImage, -1 here means no placeholder at all; myDefaultId is not used.
            if (defaultId > -1) {
                build.placeholder(defaultId).error(defaultId);
            }
            build.centerCrop().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }

                // Each event goes first to the caller's listener, then to the shared mListener, so
                // listener must not be null.
                @Override
                public void onStart() {
                    listener.onLoadingStarted("", null);
                    mListener.onLoadingStarted("", null);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    listener.onLoadingComplete("", null, resource);
                    mListener.onLoadingComplete("", null, resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    listener.onLoadingCancelled("", null);
                    mListener.onLoadingCancelled("", null);
                }

                // Same failure mapping as displayImage, but without logging.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (e == null) {
                        listener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                        mListener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                    } else {
                        if (e instanceof IOException) {
                            listener.onLoadingFailed("", null, new FailReason(FailType.NETWORK_DENIED, e));
                            mListener.onLoadingFailed("", null, new FailReason(FailType.NETWORK_DENIED, e));
                        } else {
                            listener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                            mListener.onLoadingFailed("", null, new FailReason(FailType.UNKNOWN, e));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(String uri, final int defaultId, final ImageLoadingListener listener) {
        loadImage(uri, defaultId, null, listener);
    }

    public void loadImage(String uri, final ImageLoadingListener listener) {
        loadImage(uri, -1, listener);
    }

    public void loadImage(String uri, ImageSize imageSize, final ImageLoadingListener listener) {
        loadImage(uri, -1, imageSize, listener);
    }

    /**
     * Loads a resource id; nothing happens unless both ids are positive and the view is given, and
     * dontAnimate shows the result without a transition.
     */
    public void loadImage(int id, final int defaultId, ImageView imageView) {
        if (id > 0 && defaultId > 0 && imageView != null) {
            Glide.with(BaseApplication.getBaseContext().getApplicationContext()).load(id).placeholder(defaultId)
                    .centerCrop().dontAnimate().into(imageView);
        }
    }

    /**
     * Lets Glide cancel any pending load on the view and release what it held.
     */
    public void clear(View v) {
        Glide.clear(v);
    }
}
