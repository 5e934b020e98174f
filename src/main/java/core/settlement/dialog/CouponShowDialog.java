/*
 * Shows one coupon in a full-screen dialog whose content fades out over two seconds before the
 * dialog closes itself. show() registers with EventBus and builds the dialog via popDailog(),
 * which also starts the fade. It then fills the price, rule and date texts with setData(). The
 * dialog closes on animation end, the back key or any DoFollowData3 event. dismiss() hides it,
 * drops the AlertDialog reference and unregisters from EventBus, so a later show() builds a new
 * dialog.
 */
package core.settlement.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.DoFollowData3;

import de.greenrobot.event.EventBus;

import jd.CouponInfo;
import jd.utils.StringTools;

public class CouponShowDialog {
	private Context              context;
	private CouponInfo           couponInfo;
	private TextView             txtTitle;
	private TextView             txtPrice;
	private TextView             txtDes;
	private TextView             txtDate;
	private LinearLayout         linContent;
	private View                 mRootView;
	private AlertDialog          mAlertDialog;
	private FrameLayout          root;

	public CouponShowDialog(Context context, CouponInfo couponInfo) {
		this.context = context;
		this.couponInfo = couponInfo;
		// Registers at construction; show() registers again if dismiss() has since unregistered.
		EventBus.getDefault().register(this);
	}

	public void show() {
		if (context != null) {
			if (mAlertDialog == null || !mAlertDialog.isShowing()) {
				if (!EventBus.getDefault().isRegistered(this)) {
					EventBus.getDefault().register(this);
				}
				popDailog();
				// mAlertDialog stays null when the Activity was finishing, and then nothing is
				// bound.
				if (mAlertDialog != null) {
					setData(couponInfo);
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private void popDailog() {
		// Builds nothing if the context is an Activity that is finishing.
		if (!(context != null && (context instanceof Activity) && ((Activity) context).isFinishing())) {
			mRootView = LayoutInflater.from(context).inflate(R.layout.store_home_goods_dialog_coupon, null);
			root = (FrameLayout) mRootView.findViewById(R.id.root);
			txtTitle = (TextView) mRootView.findViewById(R.id.txt_title);
			txtPrice = (TextView) mRootView.findViewById(R.id.txt_price);
			txtDes = (TextView) mRootView.findViewById(R.id.txt_des);
			txtDate = (TextView) mRootView.findViewById(R.id.txt_date);
			linContent = (LinearLayout) mRootView.findViewById(R.id.lin_content);
			mAlertDialog = new AlertDialog.Builder(context, R.style.red_dialog).show();
			mAlertDialog.setContentView(mRootView);
			WindowManager.LayoutParams lay = mAlertDialog.getWindow().getAttributes();
			setParams(lay);
			mAlertDialog.getWindow().setAttributes(lay);
			initEvents();
			// The fade starts as soon as the dialog is built, so the dialog lasts about two
			// seconds unless something closes it sooner.
			propetyAnim(linContent);
		}
	}

	private void initEvents() {
		mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dismiss();
					return true;
				}
				return false;
			}
		});
	}
	
	// Fades the content out over two seconds, then closes the dialog
	public void propetyAnim(View iv){
        // Six evenly spaced keyframes split 2000 ms into five 400 ms steps; alpha stays 1 until
        // 1600 ms and drops to 0 over the last 400 ms.
        float[] alphas = new float[] { // 透明度
                1, 1, 1, 1, 1, 0 };
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "alpha", alphas);
        animator.setDuration(2000);
        animator.setRepeatCount(0); 
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// If the back key or an event already closed the dialog, mAlertDialog is null here
				// and only the EventBus check runs.
				dismiss();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
    }

	@SuppressWarnings("deprecation")
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = ((Activity) context).getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		// The window height adds the top of the Activity's visible frame, e.g. 1920 plus 60 gives
		// 1980, while the root frame below keeps the plain 1920.
		lay.height = dm.heightPixels + rect.top;
		lay.width = dm.widthPixels;
		root.setLayoutParams(new FrameLayout.LayoutParams(lay.width, dm.heightPixels));
	}

	private void setData(CouponInfo info) {
		// Without a unit the bare amount is shown, and only if it is non-empty. With a unit,
		// amount and unit are joined, e.g. "10" plus a one-character unit gives three characters;
		// that length and 0.5f are passed to StringTools.getSpan2.
		if (TextUtils.isEmpty(info.getAmountUnit())) {
			if(!TextUtils.isEmpty(info.getAmount())){
				txtPrice.setText(info.getAmount());
			}
		} else {
			String amountText = info.getAmount() + info.getAmountUnit();
			txtPrice.setText(StringTools.getSpan2(amountText, amountText.length(), 0.5f));
		}
		// Rule and date are set even when empty.
		txtDes.setText(info.getLimitRule());
		txtDate.setText(info.getAvilableDate());
	}

	public void dismiss() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			// Nulling the reference makes a later show() build a new dialog rather than reuse the
			// closed one.
			mAlertDialog = null;
		}
		// The check lets dismiss() run more than once, e.g. back key and then animation end,
		// without unregistering twice.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void onEvent(DoFollowData3 event) {
		if (event != null) {
			dismiss();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}
}
