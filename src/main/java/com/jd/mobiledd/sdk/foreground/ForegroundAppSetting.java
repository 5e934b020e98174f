/*
 * Holds the signed-in user's state for the whole process: pin, account id and cookie, the database
 * helper, the service manager, notification flags, screen metrics, the message sound player, and
 * fields for pop-up and enquiry screens. The constructor that takes a Context stores it in a
 * static field. init must run before the database, sound or service manager are used: it opens the
 * database, loads the stored login and storage config, creates the service manager and the sound,
 * and writes default notification preferences the first time a pin is seen. clear releases the
 * player and database and drops the singleton, so the next getInst returns a fresh, empty
 * instance.
 */
package com.jd.mobiledd.sdk.foreground;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.jss.sdk.service.JCSService;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.UserInfo;
import com.jd.mobiledd.sdk.foreground.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.message.JSSConfigMessage;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.util.cache.ListBitmapUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;

public class ForegroundAppSetting {
    private static ForegroundAppSetting inst = null;

	private ServiceManager mServiceManager;
	/**
	 * Values for audioPlayMode; speaker is the default.
	 */
	public static int SPEAKER_MODE = 0;
	public static int HEADSET_MODE = 1;	
	
	public JSSConfigMessage jssConfig;

	private static String TAG = "TAG";	
	public DBHelper mDbHelper;
	
	public String mgCookie;
	public String mgPin;
	public String mgAId;
	// 弹出窗口用
	public String mPopWaiterPin;
	public String mPopWaiterNickname;
	public String mPopWaiterVendername;
	public String mPopWaiterBrandname;

	public int audioPlayMode = SPEAKER_MODE;
	
	public ListBitmapUtils mListBitmapUtils;
	private int mScreenWidth;
	private int mScreenHeight;
	private float mDensity;
	//是否震动
	private int IncomingMsgVibratorNotifyFlag;
	//是否响铃
	private int IncomingMsgSoundNotifyFlag;
	//是否显示消息的更多信息
	private int showMoreMsgFlag;
	//是否显示最新消息
	private int showNewMsgFlag;
	//是否自动更新
	private int autoUpdate;
	
	public IepGetProduct.Body mgProductBody;
	public IepOrderList.Body mgAskOrderInfo;
	public String mgAskSkillWaiter;
	public int mgAskSkillGroupId;
	
	public JCSService service;
	public IpcTransferObject ipcTransferObject;	
	
	private boolean isInit = false;
	public int mFromJimi = 0;
	/**
	 * Static, so every instance, including one made by the no-argument constructor, uses the
	 * context from the last instance built with a Context.
	 */
	public static Context mContext;
	private MediaPlayer mediaPlayer;
	private int mCurrentStatus = -1;

	/**
	 * Throws on a null context before touching the singleton. If an instance already exists, it is
	 * returned unchanged and the given context is not stored.
	 */
	public synchronized static ForegroundAppSetting createAppSettingInstance(Context context) throws Exception {
		if(context == null){
			throw new NullPointerException("ForegroundAppSetting context is null.");
		}
		
		Log.e(TAG, "ForegroundAppSetting->getInst() --->,context:" + context);
		int pid = android.os.Process.myPid();
		Log.e(TAG, "Process.myPid():" + pid);
		
		if (inst == null) {
			inst = new ForegroundAppSetting(context);
		}
		return inst;
	}

	public ForegroundAppSetting(Context context)
	{
		Log.e(TAG, "->ForegroundAppSetting() ,context:" + context);
		 mContext = context;		
	}
	
	public ForegroundAppSetting() {
		
	}

	
    /**
     * Never returns null: when no instance exists it creates one without a context, and that
     * instance uses whatever the static mContext holds.
     */
    public static ForegroundAppSetting getInst() {
		if(inst == null){
			inst = new ForegroundAppSetting();
		}
		return inst;
	}
    
    /**
     * Returns null when no instance has been created or after clear.
     */
    public static ForegroundAppSetting getAppSetting() {
		return inst;   	
    }
    
    public void init() {
    	try {
    		DongdongConstant.IS_NOTICE_UPLOAD= false;
            Log.d(TAG,  "------>>>>>>>>ForegroundAppSetting->init()");
            
            // The database opens first because loadAppConfigInfo reads the stored login from it,
            // and mgPin must be loaded before the preference checks below, which are keyed by pin.
            mDbHelper = new DBHelper(mContext);
            loadAppConfigInfo();
            
            mServiceManager = new ServiceManager(mContext);
            
            mediaPlayer =  MediaPlayer.create(mContext, R.raw.jd_dongdong_sdk_msg);
            
            Log.d(TAG,  "ForegroundAppSetting->() mgPin->" + mgPin);
            // First run for this pin: marks it as initialised and stores 0 for the more-message,
            // new-message and vibration modes, and 1 for sound and Wi-Fi auto update.
            if (AppPreference.getInit(mContext, mgPin) == false) {
            	AppPreference.setInit(mContext, mgPin, true);
            	AppPreference.setMessageModeMore(mContext, mgPin, 0);
            	AppPreference.setnewmessageMode(mContext, mgPin, 0);
                AppPreference.setVibrationMode(mContext, mgPin, 0);
                AppPreference.setSoundMode(mContext, mgPin, 1);
                AppPreference.setWifiAutoUpdate(mContext, mgPin, 1);
            } else {
            	Log.d(TAG,  "ForegroundAppSetting->init() isInit->" + isInit);
            }
        } catch (Exception ex) {
        	Log.d(TAG,  "ForegroundAppSetting->init() Exception->" + ex);
        }
        // Runs outside the try, so screen metrics are read even when the setup above throws.
        getDisplayData(mContext);
    }
    
    /**
     * Copies the pin and account id from the auto-login record, turning a blank aid into null.
     * With no helper or no record, the current values are kept.
     */
    public void loadAppConfigInfo() {
    	// 获取登陆的京东账号信息
    	if (mDbHelper != null) {
    		UserInfo userInfo = mDbHelper.getAutoLoginInfo();
    		if (userInfo != null) {
    			Log.d(TAG,  "userInfo aid is ->" + userInfo.aid);
    			Log.d(TAG,  "userInfo pin is ->" + userInfo.userPin);
    			if (!TextUtils.isEmpty(userInfo.aid)) {
    			    mgAId = userInfo.aid;
    			} else {
    				mgAId = null;
    			}
    			mgPin= userInfo.userPin;
    		} else {
    			Log.d(TAG,  "ForegroundAppSetting.loadAppConfigInfo() userInfo is null");
    		}
    	}
    	
    	Log.d(TAG,  "---load the jss config11111" );
        // load the jss config once
        if(ForegroundAppSetting.getInst().jssConfig == null){
        	// The storage config is built only while the singleton has none, so later calls reuse
        	// the first one.
        	JSSConfigMessage jssConfigMsg = new JSSConfigMessage();
        	jssConfigMsg.init(mContext);
        	Log.d(TAG,  "---load the jss config22222 + jss host is->" + jssConfigMsg.jssHostName);
        	ForegroundAppSetting.getInst().jssConfig = jssConfigMsg;
        }
    }
    
    /**
     * Returns the helper as it is, which is null before init or after clear; db(Context) creates
     * one on demand instead.
     */
    public DBHelper db(){
    	if (mDbHelper == null) {
    		Log.d(TAG,  "-mDbHelper is null");
    	}
    	return mDbHelper;
    }
    
    public DBHelper db(Context context){
    	if (mDbHelper == null) {
    		mDbHelper = new DBHelper(context);
    	}
    	return mDbHelper;
    }
    
    /**
     * Falls back to a ServiceManager built without a context when init has not created one.
     */
    public ServiceManager getServiceMgr() {
    	if (mServiceManager == null) {
    		mServiceManager = new ServiceManager();
    	}
    	return mServiceManager;
	}

    /**
     * Resets the account, releases the player and closes the database, then drops the singleton
     * reference. This object keeps its other fields, while getInst afterwards creates a new empty
     * instance.
     */
    public void clear() {
    	Log.e(TAG, "clear() ------------->");
    	
    	mgPin = null;
		mgAId = null;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
    	if (mDbHelper != null) {
    		mDbHelper.closedb();
    	}
    	
    	inst = null;

    	mFromJimi = 0;
    }

	public void playSound() {
		// Requires the player created by init; clear sets it to null.
		mediaPlayer.start();
	}

	/**
	 * Stays -1 until set.
	 */
	public int getmCurrentStatus() {
		return mCurrentStatus;
	}

	public void setmCurrentStatus(int mCurrentStatus) {
		this.mCurrentStatus = mCurrentStatus;
	}
	//是否震动
	public int getIncomingMsgVibratorNotifyFlag() {
		return IncomingMsgVibratorNotifyFlag;
	}

	public void setIncomingMsgVibratorNotifyFlag(int incomingMsgNotifyFlag) {
		this.IncomingMsgVibratorNotifyFlag = incomingMsgNotifyFlag;
	}
	//是否声响
	public int getIncomingMsgSoundNotifyFlag() {
		return IncomingMsgSoundNotifyFlag;
	}

	public void setIncomingMsgSoundNotifyFlag(int incomingMsgNotifyFlag) {
		this.IncomingMsgSoundNotifyFlag = incomingMsgNotifyFlag;
	}
	//是否消息通知显示新消息
	public int getShowNewMsgFlag() {
		return showNewMsgFlag;
	}

	public void setshowNewMsgFlag(int showNewMsgFlag) {
		this.showNewMsgFlag = showNewMsgFlag;
	}
	//是否通知显示更多消息
	public int getshowMoreMsgFlag() {
		return showMoreMsgFlag;
	}

	public void setshowMoreMsgFlag(int showMoreMsgFlag) {
		this.showMoreMsgFlag = showMoreMsgFlag;
	}
	//是否自动更新
	public int getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(int isAutoUpdate) {
		this.autoUpdate = isAutoUpdate;
	}
	//屏幕区域
	public void getDisplayData(Context context) {
		// Reads the default display through WindowManager, so the context must supply
		// WINDOW_SERVICE. Pixel width, height and density are cached for the getters below.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
		.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
	}
	
	public float getDensity(){
		return mDensity;
	}

	public int getScreenWidth(){
		return mScreenWidth;
	}
	
	public int getScreenHeight(){
		return mScreenHeight;
	}
}
