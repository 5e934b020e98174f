/*
 * Static helpers for coupon views: one shows, hides and sizes a view from a height threshold, and
 * the other picks a status badge drawable from a status code string.
 */
package main.home.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.utils.UiTools;

import com.example.appmain.R;

public class ActCommonHelper {
	public static void setCouponHeight(View v, int tmpHeight) {
		if (v != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			// Below 100 the view is hidden; above 130 it becomes 160 square; 100 to 130 inclusive
			// gives 130 square, so 130 itself takes the else branch.
			if (tmpHeight < 100) {
				v.setVisibility(View.GONE);
			} else if (tmpHeight >= 130 && tmpHeight != 130) {
				v.setVisibility(View.VISIBLE);
				lp.width = UiTools
						.dip2px(UiTools.px2dip((float) (160)));
				lp.height = UiTools
						.dip2px(UiTools.px2dip((float) (160)));
			} else {
				v.setVisibility(View.VISIBLE);
				lp.width = UiTools
						.dip2px(UiTools.px2dip((float) (130)));
				lp.height = UiTools
						.dip2px(UiTools.px2dip((float) (130)));
			}
			v.setLayoutParams(lp);
		}
	}

	public static void setCouponStatus(ImageView v, String couponStatus) {
		// Codes other than 3 to 6 leave the current image as it is.
		if (v != null && couponStatus != null) {
			switch (couponStatus) {
			case "3":
				v.setImageResource(R.drawable.act_coupon_received);
				break;
			case "4":
				v.setImageResource(R.drawable.act_coupon_used);
				break;
			case "5":
				v.setImageResource(R.drawable.act_coupon_snapped);
				break;
			case "6":
				v.setImageResource(R.drawable.act_coupon_end);
				break;
			}
		}
	}
}
