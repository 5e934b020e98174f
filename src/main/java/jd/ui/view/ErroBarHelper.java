package jd.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

/**
 * 错误提示条：把内容视图换成一个带图标、提示文字和刷新按钮的提示页。
 */
public class ErroBarHelper {

	private static final String KIND = "erro";

	public static String ERRO_TYPE_NET_NAME = "请检查您的网络连接";

	public static String ERRO_TYPE_NET_INTERNET = "网络不给力，请稍后再试";

	public static String ERRO_TYPE_PARSE_NAME = "服务端繁忙，请稍候再试";

	public static String ERRO_TYPE_GPS_NAME = "当前定位失败，请重新尝试";

	public static String ERRO_TYPE_GPS_NAME_NEW = "定位失败，请开启定位或手动搜索地址";

	public static String ERRO_TYPE_NO_ADRESS = "你还没有收货人地址,请先设置一个地址";

	public static String ERRO_TYPE_NO_DATA = "暂无数据";

	private static Handler handler = new Handler(Looper.getMainLooper());

	/** 无刷新按钮 */
	public static void addErroBar(View content, String erro) {
		addErroBar(content, erro, -1, null, "");
	}

	/** 带刷新按钮 */
	public static void addErroBar(View content, String erro, Runnable refreshRunnable) {
		addErroBar(content, erro, -1, refreshRunnable, "");
	}

	/** 带刷新按钮，自定义按钮名称 */
	public static void addErroBar(View content, String erro, Runnable refreshRunnable, String buttonName) {
		addErroBar(content, erro, -1, refreshRunnable, buttonName);
	}

	/** 自定义图标 */
	public static void addErroBar(View content, String erro, int resId, Runnable refreshRunnable, String buttonName) {
		addErroBar(content, erro, null, resId, refreshRunnable, buttonName, null, null);
	}

	/** 带副标题 */
	public static void addErroBar(View content, String erro, String subErro, int resId, Runnable refreshRunnable,
			String buttonName) {
		addErroBar(content, erro, subErro, resId, refreshRunnable, buttonName, null, null);
	}

	/** 两个按钮 */
	public static void addErroBar(View content, String erro, int resId, Runnable refreshRunnable, String buttonName,
			Runnable secondRunnable, String secondButtonName) {
		addErroBar(content, erro, null, resId, refreshRunnable, buttonName, secondRunnable, secondButtonName);
	}

	/** 切换到主线程添加错误提示 */
	private static void addErroBar(final View content, final String erro, final String subErro, final int resId,
			final Runnable refreshRunnable, final String buttonName, final Runnable secondRunnable,
			final String secondButtonName) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				addErroBarInUiThread(content, erro, subErro, resId, refreshRunnable, buttonName, secondRunnable,
						secondButtonName);
			}
		});
	}

	public static void addErroBarInUiThread(View content, String erro, int resId, Runnable refreshRunnable,
			String buttonName) {
		addErroBarInUiThread(content, erro, null, resId, refreshRunnable, buttonName, null, null);
	}

	public static void addErroBarInUiThread(View content, String erro, String subErro, int resId,
			Runnable refreshRunnable, String buttonName) {
		addErroBarInUiThread(content, erro, subErro, resId, refreshRunnable, buttonName, null, null);
	}

	private static void addErroBarInUiThread(View content, String erro, String subErro, int resId,
			Runnable refreshRunnable, String buttonName, Runnable secondRunnable, String secondButtonName) {
		if (content == null) {
			return;
		}
		// 移除其他现在正在使用的提示条
		BarHelper.cleanAllBar(content);
		View bar = LayoutInflater.from(content.getContext()).inflate(R.layout.ui_erro_bar, null);
		initErroBar(bar, erro, subErro, resId, refreshRunnable, buttonName, secondRunnable, secondButtonName);
		BarHelper.addBar(content, bar, KIND, true);
	}

	private static void initErroBar(View bar, String erro, String subErro, int resId, Runnable refreshRunnable,
			String buttonName, Runnable secondRunnable, String secondButtonName) {
		ImageView icon = (ImageView) bar.findViewById(R.id.ui_erro_bar_icon);
		if (resId > 0) {
			icon.setImageResource(resId);
		}
		TextView title = (TextView) bar.findViewById(R.id.ui_erro_bar_title);
		title.setText(erro);
		TextView subTitle = (TextView) bar.findViewById(R.id.ui_erro_bar_subtitle);
		if (!TextUtils.isEmpty(subErro)) {
			subTitle.setText(subErro);
			subTitle.setVisibility(View.VISIBLE);
		} else {
			subTitle.setVisibility(View.GONE);
		}
		initButton((Button) bar.findViewById(R.id.ui_erro_bar_refresh), refreshRunnable, buttonName);
		initButton((Button) bar.findViewById(R.id.ui_erro_bar_refresh2), secondRunnable, secondButtonName);
	}

	private static void initButton(Button button, final Runnable runnable, String name) {
		if (runnable == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		// 自定义刷新按钮名称
		if (!TextUtils.isEmpty(name)) {
			button.setText(name);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				runnable.run();
			}
		});
	}

	/** 移除错误提示，恢复原视图 */
	public static void removeErroBar(View content) {
		BarHelper.removeBar(content, KIND);
	}
}
