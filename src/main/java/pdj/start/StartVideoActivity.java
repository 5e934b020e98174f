/*
 * Shows a full-screen video page with an exit button. A handler ticks every 100 ms and, after 280
 * ticks, makes an image visible. Key presses for back, menu and home return true in onKeyDown. The
 * page closes through the exit button or, on a playback error, through a finish posted to the
 * application's handler. Playback stops on pause, and onDestroy cancels the ticks and sets the
 * application's IS_VOIDE_FINAL flag.
 */
package pdj.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.example.appmain.R;

import jd.app.JDApplication;

/**
 * 视频播放
 */
public class StartVideoActivity extends Activity {
    private final String TAG = getClass().getSimpleName();
    private VideoView mVideoView;
    private ImageView imageView;
    private Button button;

    /**
     * Tick interval in milliseconds; with PLAY_TIME at 280 ticks the image appears after about 280
     * × 100 = 28000 ms, roughly 28 s, plus any handler delay.
     */
    private final int HANDLE_TIMER = 100;
    private final int PLAY_TIME = 280;
    /**
     * Counts the ticks so far; only chechPlayHandle changes it.
     */
    private int play_loop = 0;
    private Handler handler;


    /**
     * Called when the activity is first created.
     */

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.start_vodio_activity);
        initVideo();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        chechPlayHandle();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }

            ;
        };
        // Starts the tick chain; each tick schedules the next one until the limit is reached,
        // after which no further message is sent.
        handler.sendEmptyMessageDelayed(0, HANDLE_TIMER);
    }

    private void chechPlayHandle() {
        play_loop++;
        // For example, the 280th tick reaches the limit, shows the image and stops rescheduling,
        // so the image is shown once.
        if (play_loop >= PLAY_TIME) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            handler.sendEmptyMessageDelayed(0, HANDLE_TIMER);
        }
    }

    private void initVideo() {
        mVideoView = (VideoView) findViewById(R.id.startVideoView);
        imageView = (ImageView) findViewById(R.id.video_image);
        button = (Button) findViewById(R.id.video_exit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.stopPlayback();
                StartVideoActivity.this.finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Finishing is posted to the application's handler rather than done inside the
                // callback. Returning true tells the player the error was handled, so the
                // completion listener is not invoked for it.
                JDApplication.getInstance().getHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        StartVideoActivity.this.finish();
                    }
                });
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {


            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {

            }
        });
    }

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops chechPlayHandle from touching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        JDApplication.getInstance().IS_VOIDE_FINAL = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so a back key press does not reach onBackPressed;
        // every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped rather than paused, so this class does not continue the video when
        // the activity resumes.
        mVideoView.stopPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
