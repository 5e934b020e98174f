/*
 * Shows a full-screen splash advertisement as a dialog, either a preloaded bitmap or a video file,
 * with a tappable countdown area for skipping. show() copies the fields of AdvControl.advData into
 * the argument bundle and adds the fragment, onCreate reads them back, and onCreateView builds the
 * image or the video view. A one-second Timer raises loop and messages handler, which shows the
 * remaining seconds on the main thread; once loop reaches adDuration the dialog dismisses itself.
 * The exit paths set JDApplication.isRequstADV to false, and onDismiss stops the timer, pending
 * messages and playback and notifies the OnDismissListener.
 */
package jd.flashadv;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.business.R;

import java.util.Timer;
import java.util.TimerTask;

import jd.app.JDApplication;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.utils.DPIUtil;
import jd.view.ScaleVideoView;

public class AdvDialogFragment extends DialogFragment {

    private View view;
    private LinearLayout iv_ad_msg;
    private int adDuration;
    private ScaleVideoView video;
    private TextView advexitnum;
    private TextView advexitbnt;
    private ImageView image;
    private String imgUrl;
    private int flashAdType;
    private String videoUrl;
    private Timer timer;
    private OnDismissListener dismissListener;
    private String to;
    private String params;
    private int videoWidth;
    private int videoHeight;
    private RelativeLayout rl_video;

    /**
     * Created while the fragment is constructed, so it handles messages on that thread's looper;
     * the timer thread sends what 0 each tick and this shows the skip area with adDuration - loop,
     * for example 4 after the first tick when adDuration is 5.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                iv_ad_msg.setVisibility(View.VISIBLE);
                advexitnum.setText(adDuration - loop + "");
            }
        }
    };
    private String userAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userAction = bundle.getString("userAction");
            imgUrl = bundle.getString("imgUrl");
            flashAdType = bundle.getInt("flashAdType");
            adDuration = bundle.getInt("adDuration");
            videoUrl = bundle.getString("videoUrl");
            to = bundle.getString("to");
            params = bundle.getString("params");
            videoWidth = bundle.getInt("vdoWidth");
            videoHeight = bundle.getInt("vdoHeight");
        }
        // A full-screen theme with no title bar, so the advertisement covers the whole display.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP);
        // Returning true for the back key consumes it, so the dialog cannot be cancelled with
        // back; every other key returns false and is handled normally.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        view = inflater.inflate(R.layout.adv_dialog, null);
        // Must run before either branch, because startTiming, the handler and the video's prepared
        // callback all use iv_ad_msg and advexitnum found here.
        initTiming();
        // Type 0 starts the countdown at once; type 1 starts it only when the video is prepared;
        // any other value builds neither view and starts no timer.
        if (flashAdType == 0) {
            initImage(view);
            startTiming();
        }
        else if (flashAdType == 1) {
            initVideo(view);
        }
        // This page view is removed again in onDismiss through removePointPv.
        DataPointUtils.addPointPv(getActivity(), "startup");
        return view;
    }

    private void initImage(View view) {
        // The image is not loaded here; it must already be cached in AdvControl.bitmap. Without
        // it, dismissal is posted to the application handler so it runs after onCreateView rather
        // than inside it.
        if (AdvControl.bitmap == null) {
            JDApplication.isRequstADV = false;
            JDApplication.getInstance().getHanlder().post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });

        } else {
            image = (ImageView) view.findViewById(R.id.iv_ad);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataPointUtils.addClick(getActivity(), "startup", "startup_pic", "userAction", userAction);
                    // Routing needs both a non-empty target and an attached activity; the
                    // dismissal then waits 500 ms after the route is started.
                    if (!TextUtils.isEmpty(to) && getActivity() != null) {
                        OpenRouter.toActivity(getActivity(), to, params);
                    }
                    JDApplication.isRequstADV = false;
                    JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 500);


                }
            });
            image.setImageBitmap(AdvControl.bitmap);
        }
    }

    private void initVideo(View view) {
        // With no video path the dialog dismisses and the listener's dissmissImage is called right
        // away.
        if (TextUtils.isEmpty(videoUrl)) {
            JDApplication.isRequstADV = false;
            JDApplication.getInstance().getHanlder().post(new Runnable() {

                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }

            });
            if (dismissListener != null) {
                dismissListener.dissmissImage();
            }
        }
        else {

            rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            rl_video.setVisibility(View.VISIBLE);
            // fixSize must run first, since the layout size and margins below use the scaled
            // videoWidth and videoHeight.
            fixSize();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.videoWidth, this.videoHeight);
            // Centers the box; with a 1080 x 1920 screen and a video scaled to 1536 x 1920, the
            // left and right margins are (1080 - 1536) / 2 = -228, so the overflow is split evenly
            // off both sides.
            lp.leftMargin = (DPIUtil.getWidth() - this.videoWidth) / 2;
            lp.topMargin = (DPIUtil.getHeight() - this.videoHeight) / 2;
            lp.rightMargin = (DPIUtil.getWidth() - this.videoWidth) / 2;
            lp.bottomMargin = (DPIUtil.getHeight() - this.videoHeight) / 2;
            rl_video.setLayoutParams(lp);
            video = (ScaleVideoView) view.findViewById(R.id.vv_ad);
            video.setVideoPath(videoUrl);
            video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN counts as a tap; returning false leaves the event for the
                    // video view, and unlike the image path the activity is not checked for null
                    // before routing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DataPointUtils.addClick(getActivity(), "startup", "startup_pic", "userAction", userAction);
                        if (!TextUtils.isEmpty(to)) {
                            OpenRouter.toActivity(getActivity(), to, params);
                        }
                        JDApplication.isRequstADV = false;
                        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        }, 500);
                    }
                    return false;
                }
            });
            // The video ending dismisses the dialog even if the countdown has not finished.
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    JDApplication.isRequstADV = false;
                    dismissAllowingStateLoss();
                    DLog.i("gly_ad", "video onCompletion");
                }

            });
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener; here the listener's dissmissImage is called as well.
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    JDApplication.isRequstADV = false;
                    dismissAllowingStateLoss();
                    if (dismissListener != null) {
                        dismissListener.dissmissImage();
                    }
                    DLog.e("gly_ad", "onError:what = " + what);
                    DLog.e("gly_ad", "onError:extra = " + extra);
                    return true;
                }
            });
            // The countdown starts only once the player is ready, showing the full adDuration
            // first; the info listener then calls dissmissImage on every info event the player
            // reports.
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    iv_ad_msg.setVisibility(View.VISIBLE);
                    advexitnum.setText(adDuration + "");
                    startTiming();
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (dismissListener != null) {
                                dismissListener.dissmissImage();
                            }
                            return false;
                        }
                    });
                }
            });
            video.start();
        }
    }


    /**
     * Finds the countdown views and hides the skip area until the first tick or until the video is
     * prepared; only iv_ad_msg gets the click listener, which logs a manual skip and dismisses.
     */
    private void initTiming() {
        iv_ad_msg = (LinearLayout) view.findViewById(R.id.iv_ad_msg);
        advexitbnt = (TextView) view.findViewById(R.id.adv_exit_bnt);
        advexitnum = (TextView) view.findViewById(R.id.adv_exit_time);
        iv_ad_msg.setVisibility(View.INVISIBLE);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDApplication.isRequstADV = false;
                DataPointUtils.addClick(getActivity(), "startup", "startup_jump", "type", "manual");
                dismissAllowingStateLoss();
            }
        };
        iv_ad_msg.setOnClickListener(clickListener);
    }

    /**
     * Seconds elapsed, written by the timer thread and read by the handler; it is never reset, so
     * each fragment instance counts only once.
     */
    int loop = 0;

    /**
     * The task first runs after one second, then once a second on the Timer's own thread;
     * synchronized locks the task object itself. With adDuration 3, ticks at 1, 2 and 3 s raise
     * loop to 3 and show 2, 1 and 0, and the tick at 4 s dismisses.
     */
    private void startTiming() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (this) {
                    if (loop >= adDuration) {
                        // With no attached activity a tick neither dismisses nor counts, and the
                        // timer keeps firing.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The automatic skip is logged only if the dialog is still
                                    // visible when this runnable reaches the UI thread.
                                    if (AdvDialogFragment.this != null && AdvDialogFragment.this.isVisible()) {
                                        DataPointUtils.addClick(getActivity(), "startup", "startup_jump", "type",
                                                "auto");
                                    }
                                }
                            });
                            JDApplication.isRequstADV = false;
                            dismissAllowingStateLoss();
                            DLog.i("gly_ad", "video timeOver");
                        }
                    }
                    else {
                        loop++;
                        handler.sendEmptyMessage(0);
                    }
                }

            }
        };
        timer.scheduleAtFixedRate(task, 1000, 1000); // 1s后启动任务，调用执行
    }

    public void show(Activity activity) {

        // Showing is skipped for a null or finishing activity or a detached fragment; the flag is
        // set true only when the dialog is actually added.
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            JDApplication.isRequstADV = true;
            Bundle bundle = new Bundle();
            String params = "";
            try {
                // If advData is null the access throws, the catch keeps params empty, and the
                // bundle below stays empty, so onCreate sees defaults (type 0, duration 0). The
                // local params hides the field of the same name.
                params = AdvControl.advData.params == null ? "" : new Gson().toJson(AdvControl.advData.params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AdvControl.advData != null) {
                bundle.putString("userAction", AdvControl.advData.userAction);
                bundle.putString("imgUrl", AdvControl.advData.imgUrl);
                bundle.putString("videoUrl", AdvControl.videoPath);
                bundle.putInt("flashAdType", AdvControl.advData.flashAdType);
                bundle.putInt("adDuration", AdvControl.advData.adDuration);
                bundle.putInt("vdoWidth", AdvControl.advData.vdoWidth);
                bundle.putInt("vdoHeight", AdvControl.advData.vdoHeight);
                bundle.putString("to", AdvControl.advData.to);
                bundle.putString("params", params);
            }
            // Arguments are set before the transaction, so onCreate can read them.
            setArguments(bundle);
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(this, "AdvDialogFragment");
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state, instead of throwing.
            ft.commitAllowingStateLoss();

        }

    }

    /**
     * Returns a new fragment on each call; nothing is shared between instances.
     */
    public static AdvDialogFragment getInstance() {
        return new AdvDialogFragment();
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal path; dropping queued messages and cancelling the timer stop
        // countdown updates arriving after the dialog is gone.
        super.onDismiss(dialog);
        DataPointUtils.removePointPv(getActivity());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        if (video != null) {
            video.stopPlayback();
        }
    }

    /**
     * Scales the video to cover the screen while keeping its aspect ratio: the side with the
     * smaller video-to-screen ratio is set to the screen size and the other is scaled up. For 1080
     * x 1350 on 1080 x 1920, pWidth 1.0 is not below pHeight 0.703, so the width becomes 1080 *
     * 1920 / 1350 = 1536 and the height 1920.
     */
    private void fixSize() {
        int screenWidth = DPIUtil.getWidth();
        int serrenHeight = DPIUtil.getHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            float pWidth = ((float) videoWidth) / screenWidth;
            float pHeight = ((float) videoHeight) / serrenHeight;
            if (pWidth < pHeight) {
                videoHeight = (videoHeight * screenWidth) / videoWidth;
                videoWidth = screenWidth;
            }
            else {
                videoWidth = (videoWidth * serrenHeight) / videoHeight;
                videoHeight = serrenHeight;
            }
        }
        else {
            videoWidth = screenWidth;
            videoHeight = serrenHeight;
        }
    }


    /**
     * dismiss is called from onDismiss; dissmissImage is called when the video path is empty, when
     * playback fails, or when the player reports an info event.
     */
    public interface OnDismissListener {
        void dismiss();

        void dissmissImage();
    }
}
