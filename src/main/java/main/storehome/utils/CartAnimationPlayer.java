/*
 * Keeps one shared cart animation view and its decoded frames in static fields behind a single
 * instance. getInstance stores the context, decodes the frames once, builds the view once and
 * hands it the frames. startCartAnimation attaches the view to a container. stopCartAnimation
 * detaches it after 500 ms on the application handler, and a later start or stop cancels that
 * pending detach. releaseResources recycles the bitmaps and drops the view and context, so the
 * next getInstance decodes and builds them again.
 */
package main.storehome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import jd.app.JDApplication;

public class CartAnimationPlayer {

	private static final String DIR_OF_IMAGE = "drawable";
	private static final int FRAME_COUNTS = 5;
	private static final String RRE_NAME_IMAGE = "cart_ani_";

	private static Context mContext = null;
	/**
	 * Created eagerly; the private constructor means this is the only instance.
	 */
	private static CartAnimationPlayer mInstance = new CartAnimationPlayer();
	private static CartAnimationView mCartAnimationView = null;
	private static Bitmap[] mAnimationFrames = null;
	/**
	 * The pending delayed stop, kept so a new stop or a start can cancel it with removeCallbacks.
	 */
	private Runnable mStopRunnable = null;

	private CartAnimationPlayer() {
	}

	/**
	 * Every call replaces the stored context. Frames are decoded only while none are held, and the
	 * view is built only while none is held. The current frames are handed to the view each time, and the same
	 * instance is always returned.
	 */
	public static CartAnimationPlayer getInstance(Context context) {
		mContext = context;
		loadAniDrawable();
		setAnimationFrames();
		return mInstance;
	}

	/**
	 * Until getInstance runs again after this, the view is null and startCartAnimation does
	 * nothing.
	 */
	public void releaseResources() {
		if (mAnimationFrames != null) {
			for (int i = 0; i < mAnimationFrames.length; i++) {
				if (!mAnimationFrames[i].isRecycled()) {
					mAnimationFrames[i].recycle();
				}
				mAnimationFrames[i] = null;
			}
			// let the next getInstance() load the frames again
			mAnimationFrames = null;
		}
		mCartAnimationView = null;
		mContext = null;
	}

	private static void loadAniDrawable() {
		// Decoding happens only while no frames are held; names are the prefix plus a 1-based
		// index, so i = 0 gives "cart_ani_1" and the last gives "cart_ani_5".
		if (mContext != null && mAnimationFrames == null) {
			mAnimationFrames = new Bitmap[FRAME_COUNTS];
			for (int i = 0; i < mAnimationFrames.length; i++) {
				int drawableId = mContext.getResources().getIdentifier(RRE_NAME_IMAGE + (i + 1), DIR_OF_IMAGE,
						mContext.getPackageName());
				mAnimationFrames[i] = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
			}
		}
	}

	private static void setAnimationFrames() {

		// The view is built with the context current at first creation and keeps it even when
		// later getInstance calls pass a different context.
		if (mCartAnimationView == null && mContext != null) {
			mCartAnimationView = new CartAnimationView(mContext);
		}
		if (mCartAnimationView != null) {
			mCartAnimationView.setAniFrames(mAnimationFrames);
		}
	}

	public void stopCartAnimation(final ViewGroup viewGroup) {
		// Cancelling the earlier runnable means only the newest stop's 500 ms delay takes effect.
		if (mStopRunnable != null) {
			JDApplication.getInstance().getHanlder().removeCallbacks(mStopRunnable);
		}
		mStopRunnable = new Runnable() {
			public void run() {
				// Cleared before removing the view, so a later start has no finished runnable to
				// cancel.
				mStopRunnable = null;
				handleStopAnimation(viewGroup);
			}
		};
		JDApplication.getInstance().getHanlder().postDelayed(mStopRunnable, 500);
	}

	public void stopCartAnimationNow(ViewGroup viewGroup) {
		handleStopAnimation(viewGroup);
	}

	private void handleStopAnimation(ViewGroup viewGroup) {
		// Does nothing when the container or the view is missing.
		if (mCartAnimationView != null && viewGroup != null) {
			mCartAnimationView.setVisibility(View.INVISIBLE);
			viewGroup.removeView(mCartAnimationView);
		}
	}

	public void startCartAnimation(ViewGroup viewGroup) {
		if (mCartAnimationView != null && viewGroup != null) {
			// Cancels a pending delayed stop so an older stop cannot remove the animation that is
			// just starting.
			if (mStopRunnable != null) {
				JDApplication.getInstance().getHanlder().removeCallbacks(mStopRunnable);
				mStopRunnable = null;
			}
			// A view can have only one parent, and addView throws if it already has one, so the
			// view is detached first.
			if (mCartAnimationView.getParent() instanceof ViewGroup) {
				((ViewGroup) mCartAnimationView.getParent()).removeView(mCartAnimationView);
			}
			mCartAnimationView.setVisibility(View.VISIBLE);
			viewGroup.addView(mCartAnimationView);
		}
	}
}
