/*
 * Hosts a complaint screen: it picks one of two fragments from the "COMPLAINTS_TYPE" extra, hands
 * back presses to that fragment with a label chosen by the same type, and hides the soft keyboard
 * on certain touch-downs.
 */
package core.complaints;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import base.utils.InputMethodTools;

import com.weltetia.pdj.core.R;

import jd.app.BaseActivity;
import jd.utils.ViewUtils;

public class ComplaintsActivity extends BaseActivity {

	private int type;
	private ComplaintsBaseFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);
		initData();
		initView();
		initEvent();
		fillInitData();
	}

	private void initData() {
	}

	private void initView() {
	}

	private void initEvent() {
	}

	private void fillInitData(){
		//此处获取intent的getExtras填充Fragment
		Bundle bundle = getIntent().getExtras();
		// Any type other than TYPE_JUBAO falls through to TouSuFragment.
		type = bundle.getInt("COMPLAINTS_TYPE");
		if(type==ComplaintsHelper.TYPE_JUBAO){
			fragment = new JuBaoFragment();
		} else {
			fragment = new TouSuFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After the activity is recreated, the container already holds the restored fragment, so
		// that instance is kept for onBackPressed and the freshly built one is dropped, avoiding a
		// duplicate add.
		if (fragmentManager.findFragmentById(R.id.view_complaints_fragments) instanceof ComplaintsBaseFragment) {
			fragment = (ComplaintsBaseFragment) fragmentManager.findFragmentById(R.id.view_complaints_fragments);
			return;
		}
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.view_complaints_fragments, fragment);
		fragmentTransaction.commit();

	}

	@Override
	public void onBackPressed(){
		// super.onBackPressed is not called, so the fragment's onBack alone decides what Back
		// does.
		if(type==ComplaintsHelper.TYPE_JUBAO){
			fragment.onBack("举报");
		} else {
			fragment.onBack("投诉");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null && v.getWindowToken() != null) {
				// The keyboard is hidden only when checkArea rejects the focused view for this
				// touch.
				if (!ViewUtils.checkArea(v, ev)) {
					InputMethodTools.hideSoftInput(v.getWindowToken(), mContext);
				}
			}
		}
		// The touch is still dispatched normally, so hiding the keyboard never consumes it.
		return super.dispatchTouchEvent(ev);
	}

}
