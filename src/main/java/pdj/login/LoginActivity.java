/*
 * Hosts the login screen: it first shows the phone-login fragment and reacts to event-bus events
 * posted by its fragments. A ToggleLoginTypeEvent switches between the phone fragment and the
 * account-and-password fragment. Listeners passed through DataIntent under "key", from the
 * launching intent and from any later one, are collected and told of a successful login when a
 * LoginUser event with a non-empty signKey arrives. After that the home route opens and the
 * activity finishes; a CLOSE LoginEvent just hides the keyboard and finishes.
 */
package pdj.login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.route.Router;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.desarrollodroide.libraryfragmenttransactionextended.SlidingRelativeLayout;
import com.weltetia.common.utils.DataIntent;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;
import com.weltetia.pdj.domain.LoginEvent;
import com.weltetia.pdj.domain.ToggleLoginTypeEvent;
import com.weltetia.pdj.utils.ShowTools;

import java.util.ArrayList;
import java.util.List;

import pdj.login.LoginHelper.OnLoginListener;
import pdj.login.data.LoginUser;
import pdj.myinfo.MyInfoHelper;

public class LoginActivity extends BaseFragmentActivity {

	// 选择其中一项
	private static final int OPTION_SELECTED = 0;
	@InjectView
	private SlidingRelativeLayout srlFragmentLogin;
	@InjectView
	View root;
	private boolean isLoginOK;
	/**
	 * One entry is added per delivered intent (onCreate plus each onNewIntent), and entries may be
	 * null because DataIntent.get can return nothing for "key"; onSuccess skips null entries.
	 */
	private List<LoginHelper.OnLoginListener> list = new ArrayList<LoginHelper.OnLoginListener>();
	private Fragment loginByPhoneFragment;
	private Fragment loginByJdFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdj_login_activity);
		Injector.injectInto(this);
		OnLoginListener onLoginListener = (OnLoginListener) DataIntent.get(getIntent(), "key");
		list.add(onLoginListener);
		loginByPhoneFragment = new LoginByPhoneFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(R.id.srlFragmentLogin, loginByPhoneFragment);
		fragmentTransaction.commit();
	}

	@Subscribe
	public void toggleTransition(ToggleLoginTypeEvent event) {
		// An empty back stack builds a fresh account-and-password fragment and commits a sliding
		// transition from the phone fragment into the same container; any back stack entry is
		// popped instead.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			loginByJdFragment = new LoginByJdFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();

			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					this, fragmentTransaction, loginByPhoneFragment,
					loginByJdFragment, R.id.srlFragmentLogin);
			fragmentTransactionExtended.addTransition(OPTION_SELECTED);
			fragmentTransactionExtended.commit();
		} else {
			getFragmentManager().popBackStack();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		OnLoginListener onLoginListener = (OnLoginListener) DataIntent.get(intent, "key");
		list.add(onLoginListener);
	}

	@Subscribe
	public void onEvent(LoginUser loginUser) {
		// Sets the static MyInfoHelper.isupdate flag before the login result is handled, whatever
		// that result turns out to be.
		MyInfoHelper.isupdate = true;
		onSuccess(loginUser);
	}

	// 登录成功的回调
	public void onSuccess(LoginUser loginUser) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
		}
		// isLoginOK, saveData and setLogin(true) run before the user is checked, so they also take
		// effect on the failure branch below.
		isLoginOK = true;
		// 保存登录信息
		LoginHelper.saveData();
		LoginHelper.setLogin(true);
		// Listeners, navigation and finish happen only with a non-null user whose signKey is
		// non-empty; otherwise only a failure toast is shown and the activity stays open.
		if (loginUser != null && !TextUtils.isEmpty(loginUser.signKey)) {
			for (OnLoginListener onLoginListener : list) {
				if (onLoginListener != null) {
					onLoginListener.onSucess(loginUser);
				}
			}
			// FLAG_ACTIVITY_CLEAR_TOP is passed so that opening "pdj/home" clears activities above
			// an existing home instance.
			Router.getInstance().open("pdj/home", this, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null);
			finish();
		} else {
			ShowTools.toastInThread("登录失败");
		}
	}

	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		switch (event.action) {
		case CLOSE:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The "key" entry is dropped only on a real finish; on a configuration-change destroy
		// isFinishing is false, so the recreated activity can read the listener again in onCreate.
		if (isFinishing()) {
			DataIntent.remove(getIntent(), "key");
		}
	}

}
