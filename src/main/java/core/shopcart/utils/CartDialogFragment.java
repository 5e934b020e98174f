/*
 * Dialog fragment that shows the csdj_cart_top2_dialog layout in its own window and dismisses
 * itself when the fr_bg area is tapped. Callers create it with getInstance and then call show with
 * an Activity. Before dismissing, a tap stores the CART_FIRST flag as true through
 * SharePersistentUtils.
 */
package core.shopcart.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.weltetia.pdj.core.R;

import jd.utils.SharePersistentUtils;

public class CartDialogFragment extends DialogFragment {
    private View view;
    private FrameLayout fr_bg;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The later setBackgroundDrawable and setLayout calls replace the earlier ones, so the
        // window ends up transparent, full width and wrap-content high.
        Window window = getDialog().getWindow();
        //透明
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#5f000000")));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Inflated against the window's content frame with attachToRoot false, so the root layout
        // params resolve while the fragment attaches the view itself.
        View view = inflater.inflate(R.layout.csdj_cart_top2_dialog,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        fr_bg = (FrameLayout) view.findViewById(R.id.fr_bg);
        fr_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismissing; dismissAllowingStateLoss lets the
                // dismissal go ahead even after the activity has saved its state.
                SharePersistentUtils.saveBoolean(getActivity(), "CART_FIRST", true);
                CartDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void show(Activity act) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", 0);
        // Nothing is added when the activity is null or finishing or the fragment is detached, and
        // the bundle built above is then discarded.
        if (act == null || act.isFinishing() || isDetached()) {
            return;
        }
        FragmentTransaction ft = act.getFragmentManager().beginTransaction();
        this.setArguments(bundle);
        // Added by tag with no container, because a DialogFragment shows its own window;
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState.
        ft.add(this, "CartDialogFragment");
        ft.commitAllowingStateLoss();
    }


    public static CartDialogFragment getInstance() {
        CartDialogFragment ad = new CartDialogFragment();
        return ad;
    }


}
