/*
 * Plays a looping frame animation on a SurfaceView from a background thread. surfaceCreated starts
 * an AnimationPlayer with the last measured size, and surfaceDestroyed clears its running flag and
 * waits for it to end. The thread reads the frames passed to setAniFrames on every pass: it fills
 * the surface with white, draws the current frame centred, moves to the next frame and sleeps 100
 * ms.
 */
package main.storehome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CartAnimationView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Sleep after each drawn frame in milliseconds, giving at most about ten frames per second.
	 */
	private static final int PER_FRAME_DURATION = 100;

	private Bitmap[] mAnimationFrames;
	private AnimationPlayer mAniPlayer;

	private int mWidthMeasure;
	private int mHeightMeasure;

	public CartAnimationView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mAniPlayer = new AnimationPlayer(getHolder());
		// The thread keeps its own copy of the size from the latest onMeasure; later remeasures do
		// not reach it.
		mAniPlayer.setViewSize(mWidthMeasure, mHeightMeasure);
		mAniPlayer.setRunning(true);
		mAniPlayer.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidthMeasure = this.getMeasuredWidth();
		mHeightMeasure = this.getMeasuredHeight();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		mAniPlayer.setRunning(false);
		// Join is retried until it succeeds and interrupts are swallowed, so this callback returns
		// only after the thread has stopped touching the surface.
		while (retry) {
			try {
				mAniPlayer.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	public void setAniFrames(Bitmap[] frames) {
		this.mAnimationFrames = frames;
	}

	/**
	 * Draws the animation frames one after another, centered on the surface.
	 */
	class AnimationPlayer extends Thread {

		private int mWidthMeasure;
		private int mHeightMeasure;
		private volatile boolean mRunFlag = false; // Running Flag
		/**
		 * Index of the next frame to draw; it carries over from one loop pass to the next.
		 */
		private int mPicCounter = 0;
		private SurfaceHolder mSurfaceHolder;
		private Paint mPainter;

		public AnimationPlayer(SurfaceHolder surfaceHolder) {
			mSurfaceHolder = surfaceHolder;
			mPainter = new Paint();
			mPainter.setStyle(Paint.Style.FILL);
			mPainter.setAntiAlias(true);
			mPainter.setFilterBitmap(true);
		}

		public void setViewSize(int width, int height) {
			mWidthMeasure = width;
			mHeightMeasure = height;
		}

		// Set The Running Flag
		public void setRunning(boolean run) {
			mRunFlag = run;
		}

		@Override
		public void run() {
			Canvas c;
			while (mRunFlag) {
				c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					// With no canvas, finally skips the unlock and the loop retries at once,
					// without sleeping.
					if (c == null) {
						continue;
					}
					// Returning ends the thread, but finally still unlocks and posts the canvas
					// that was locked.
					if (mAnimationFrames == null) {
						return;
					}
					synchronized (mSurfaceHolder) {
						c.drawColor(Color.WHITE);
						// Centred by halving the leftover space, e.g. width 200 and a 120-wide
						// frame give x = 40.
						c.drawBitmap(
								mAnimationFrames[mPicCounter],
								(mWidthMeasure - mAnimationFrames[mPicCounter].getWidth()) / 2,
								(mHeightMeasure - mAnimationFrames[mPicCounter].getHeight()) / 2,
								mPainter);
						// Wraps to the first frame; with 5 frames, index 4 goes back to 0.
						mPicCounter = (mPicCounter + 1 >= mAnimationFrames.length ? 0 : mPicCounter + 1);
					}
					try {
						Thread.sleep(PER_FRAME_DURATION);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} finally {
					try {
						if (c != null && mSurfaceHolder != null) {
							mSurfaceHolder.unlockCanvasAndPost(c);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
