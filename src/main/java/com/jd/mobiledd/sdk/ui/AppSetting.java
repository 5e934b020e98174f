/*
 * Holds one lazily built, process-wide set of chat settings and per-user notification preferences.
 * Building the instance loads the incoming-message sound and, on the first run recorded in shared
 * preferences, writes defaults for four preference keys. Each key is a mode name joined to the
 * current user's mPin, so values are stored per user and follow whoever UserInfo reports at call
 * time. The getters fall back to the same values init writes. clear() releases the player and
 * drops the instance, so the next getInst() builds a new one and runs init again.
 */
package com.jd.mobiledd.sdk.ui;

import android.media.MediaPlayer;
import android.os.Process;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

public class AppSetting {
    private static String TAG = AppSetting.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInst publish a fully constructed instance to
     * other threads.
     */
    private static volatile AppSetting sInstance = null;
    private MediaPlayer mMediaPlayer;

    /**
     * Holds SPEAKER_MODE or HEADSET_MODE; it starts as speaker.
     */
    public int mAudioPlayMode;

    /**
     * UIHelper.showJimi clones this object, so it must be set before that call or the launch fails
     * inside its catch.
     */
    public IpcTransferObject ipcTransferObject;
    public String mPopWaiterNickname;
    public String mPopWaiterVendername;
    public String mVenderId;
    public int mAskSkillGroupId;

    public static final int SPEAKER_MODE = 0;
    public static final int HEADSET_MODE = 1;

    public static final String IS_INIT = "isinit";
    public static final String MESSAGE_DETAIL_MODE = "messageDetailMode";
    public static final String INCOMING_MESSAGE_MODE = "incomingMessageMode";
    public static final String VIBRATION_MODE = "vibrationMode";
    public static final String SOUND_MODE = "soundMode";

    private AppSetting() {
        super();
        Log.d(TAG, "ForegroundAppSetting() >>>");
        mAudioPlayMode = SPEAKER_MODE;
        init();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AppSetting getInst() {
        if (sInstance == null) {
            synchronized (AppSetting.class) {
                if (sInstance == null) {
                    sInstance = new AppSetting();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        Log.d(TAG, "init() >>>");
        Log.d(TAG, "init() >>> Process.myPid():" + Process.myPid());
        try {
            // If the sound cannot be created the player stays null, and playSound then does
            // nothing.
            mMediaPlayer = MediaPlayer.create(JdImSdkWrapper.getContext().getApplicationContext(), R.raw.msg);

            // IS_INIT is not tied to a user, so defaults are written only for the user current at
            // the first init; other users get the getters' fallbacks, which equal these values.
            if (!SharePreferenceUtil.getInstance().getBoolean(IS_INIT)) {
                SharePreferenceUtil.getInstance().commitBoolean(IS_INIT, true);
                SharePreferenceUtil.getInstance().commitInt(MESSAGE_DETAIL_MODE + UserInfo.getInst().mPin, 0);
                SharePreferenceUtil.getInstance().commitInt(INCOMING_MESSAGE_MODE + UserInfo.getInst().mPin, 1);
                SharePreferenceUtil.getInstance().commitInt(VIBRATION_MODE + UserInfo.getInst().mPin, 0);
                SharePreferenceUtil.getInstance().commitInt(SOUND_MODE + UserInfo.getInst().mPin, 1);
            } else {
                Log.d(TAG, "init() >>> application already init");
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * After this, a later getInst call returns a fresh instance and loads the sound again.
     */
    public void clear() {
        Log.d(TAG, "clear() >>>");
        if (mMediaPlayer != null) {
            // The player is stopped before release, and the field is nulled so playSound cannot
            // touch the released player.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        sInstance = null;
    }

    public void playSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * The key uses the current mPin, so after a user switch the getters read that user's value,
     * not this one.
     */
    public void setIncomingMsgVibratorNotifyFlag(int incomingMsgNotifyFlag) {
        SharePreferenceUtil.getInstance().commitInt(VIBRATION_MODE + UserInfo.getInst().mPin, incomingMsgNotifyFlag);
    }

    public int getIncomingMsgVibratorNotifyFlag() {
        // The fallback 0 matches the value init writes for vibration.
        return SharePreferenceUtil.getInstance().getInt(VIBRATION_MODE + UserInfo.getInst().mPin, 0);
    }

    public void setIncomingMsgSoundNotifyFlag(int incomingMsgNotifyFlag) {
        SharePreferenceUtil.getInstance().commitInt(SOUND_MODE + UserInfo.getInst().mPin, incomingMsgNotifyFlag);
    }

    public int getIncomingMsgSoundNotifyFlag() {
        // The fallback 1 matches the value init writes for sound.
        return SharePreferenceUtil.getInstance().getInt(SOUND_MODE + UserInfo.getInst().mPin, 1);
    }

    public void setShowIncomingMsgFlag(int showIncomingMsgFlag) {
        SharePreferenceUtil.getInstance().commitInt(INCOMING_MESSAGE_MODE + UserInfo.getInst().mPin, showIncomingMsgFlag);
    }

    public int getShowIncomingMsgFlag() {
        return SharePreferenceUtil.getInstance().getInt(INCOMING_MESSAGE_MODE + UserInfo.getInst().mPin, 1);
    }

    public void setShowMsgDetailFlag(int showMsgDetailFlag) {
        SharePreferenceUtil.getInstance().commitInt(MESSAGE_DETAIL_MODE + UserInfo.getInst().mPin, showMsgDetailFlag);
    }

    public int getShowMsgDetailFlag() {
        return SharePreferenceUtil.getInstance().getInt(MESSAGE_DETAIL_MODE + UserInfo.getInst().mPin, 0);
    }

}
