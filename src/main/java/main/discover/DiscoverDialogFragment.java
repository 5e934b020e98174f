/*
 * Shows a full-screen dialog over a translucent dark background, which closes when the rel_bg view
 * is tapped. show adds it through a fragment transaction, but only when the activity is live and
 * the fragment is not detached.
 */
package main.discover;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.appmain.R;

public class DiscoverDialogFragment extends DialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built, for the no-title
		// fullscreen theme to apply.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);// 设置dialog的宽高
		// The ARGB color has alpha 0x50, which gives a partly see-through black backdrop.
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
		// The content view is used only as the parent for layout params; attachToRoot is false
		// because the fragment attaches the returned view itself.
		View v = inflater.inflate(R.layout.discover_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
		v.findViewById(R.id.rel_bg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The allowing-state-loss variant avoids an IllegalStateException if the activity
				// has already saved its state.
				dismissAllowingStateLoss();
			}
		});
		return v;
	}

	public void show(Activity context) {
		// Committing on a finishing activity or with a detached fragment would fail or have no
		// effect, so the call returns early.
		if (context == null || context.isFinishing() || this.isDetached()) {
			return;
		}
		FragmentTransaction ft = context.getFragmentManager().beginTransaction();
		ft.add(this, "DiscoverDialogFragment");
		ft.commitAllowingStateLoss();
	}
	
	public static DiscoverDialogFragment getInstance() {
		DiscoverDialogFragment d = new DiscoverDialogFragment();
		return d;
	}
	
	
}
