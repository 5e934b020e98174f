/*
 * Application entry point. On startup it sets the image directory and initializes the database,
 * request manager, image loader, router, location helper and saved login data. It also fills the
 * global request fields, such as client OS, version and host. onCreate stores this object in a
 * static field read by getInstance_2 and getInstance, so both return null until onCreate has run.
 * The object also owns a main-thread Handler and the default image display options.
 */
package com.weltetia.pdj.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.salesuite.saf.app.SAFApp;
import cn.salesuite.saf.orm.DBManager;
import cn.salesuite.saf.route.Router;

import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import pdj.login.LoginHelper;
import pdj.myinfo.LocationHelper;

/**
 * APP入口类
 * 
 *
 */
public class BaseApplication extends SAFApp {
	public String userPin;// 用户ID
	public String channel;// 渠道号
	public String urlhost;// 接口请求域名

	public String clientVersion;// 客户端版本号
	public String clientOs;// 客户端操作系统
	public String appName;// 客户端名称
	public String deviceModel;// 设备型号
	protected static BaseApplication instance;
	/**
	 * Created in onCreate, which runs on the main thread, so posts through it run on the main
	 * looper.
	 */
	private Handler mHanlder;// app全局的主线程handler

	protected DisplayImageOptions options = null;
	public boolean IS_FORCE_UPDATE_APK = false;

	public static SAFApp getInstance() {
		return getInstance_2();
	}

	public static BaseApplication getInstance_2() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setFileDir("/pdj/images");
		DBManager.initialize(this);
		RequestManager.init(this);
		// Assigned before the image loader, router, LocationHelper and LoginHelper steps, so code
		// run from those steps sees a non-null instance.
		instance = this;
		mHanlder = new Handler();
		// 初始化图片加载器
		initImageLoader(getApplicationContext());
		initConfig();
		initRouterConfig();
		//初始化LocationHelper
		LocationHelper.getInstance().init();
		LoginHelper.readData();

	}


	/**
	 * 初始化配置参数
	 */
	private void initConfig() {
		// Fixed values for user pin, app name and OS label; the host is read from the
		// service_platform string resource.
		userPin = "demo_user_1";
		appName = "拍到家";
		clientOs = "ANDROID";
		clientVersion = version;
		urlhost = getString(R.string.service_platform);
		// Only the exact string "true" in the resource turns on forced update; "TRUE" or any other
		// value leaves it false.
		IS_FORCE_UPDATE_APK = "true".equals(getString(R.string.IS_FORCE_UPDATE_APK));
	}

	/**
	 * 初始化路由器配置
	 */
	private void initRouterConfig() {
		Router router = Router.getInstance();
		// The router gets the application context rather than an activity, and RouterMapping then
		// registers the modules on it.
		router.setContext(getApplicationContext());
		// 注册路由关心的模块
		RouterMapping.setRouterMapping(router);
	}

	/**
	 * Null until initImageLoader has run in onCreate.
	 */
	public DisplayImageOptions getOptions() {
		return options;
	}

	public Handler getHanlder() {
		return mHanlder;
	}

	public void setHanlder(Handler hanlder) {
		this.mHanlder = hanlder;
	}

	/**
	 * 初始化图片加载器
	 * 
	 * @param context
	 */
	public void initImageLoader(Context context) {
		// displayImage 其他配置

		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.csdj_icon_goods_detail_default_img)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.csdj_icon_goods_detail_default_img)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.csdj_icon_goods_detail_default_img)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				// 设置图片的解码配置
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				// 构建完成
				.build();

		// The loader runs below normal thread priority and keeps one cached size per image in
		// memory. Disk files are named by MD5, and the disk cache is capped at 50*1024*1024 =
		// 52,428,800 bytes. The newest request is served first (LIFO), and the options built above
		// are the default.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				// 50 Mb sd卡(本地)缓存的最大值
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.defaultDisplayImageOptions(options).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}


}
