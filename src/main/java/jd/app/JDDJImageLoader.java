package jd.app;

import com.bumptech.glide.Glide;

import base.app.BaseApplication;
import base.imageloader.open.DJImageLoader;

/**
 * The app's image loader: DJImageLoader, plus pausing loads while a list flings.
 */
public class JDDJImageLoader extends DJImageLoader {

    private static JDDJImageLoader sInstance;

    public static JDDJImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (JDDJImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new JDDJImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void pause() {
        Glide.with(BaseApplication.getBaseContext().getApplicationContext()).pauseRequests();
    }

    public void resume() {
        Glide.with(BaseApplication.getBaseContext().getApplicationContext()).resumeRequests();
    }
}
