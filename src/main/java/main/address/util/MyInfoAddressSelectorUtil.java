/*
 * Static helpers for the address selection screen. They open the edit-address screen with a
 * prepared address, show or hide the import button by login type, and copy a chosen city into an
 * address before opening the editor. The rest show a toast or dialog for missing location, an
 * unsupported address or a network error. Every helper does nothing when its context is null;
 * onPdjSupport returns false then.
 */
package main.address.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jd.utils.ShowTools;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoCityItem;
import jd.MyInfoShippingAddress;
import jd.app.Router;
import jd.ui.dialog.JDDJDialogFactory;

import main.address.activity.MyInfoEditAddressActivity;

public class MyInfoAddressSelectorUtil {

	/**
	 * Sends "flag" as true and the address as a Serializable extra, and hands both to the router
	 * to start MyInfoEditAddressActivity.
	 */
	public static void gotoEditAddressActivity(MyInfoShippingAddress address,
			Activity context) {
		if (context == null ) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("flag", true);
		bundle.putSerializable("address", address);
		Router.getInstance().open(MyInfoEditAddressActivity.class, context,
				bundle);

	}

	/**
	 * Shows the button and divider only when the logged-in user's loginType is LOGIN_TYPE_BY_JD,
	 * and hides both for any other type. With no logged-in user or a null view, both views keep
	 * their current visibility.
	 */
	public static void handleBtnImportJd(Button btnImportJd,
			View viewVerticalDividor, final View.OnClickListener clickListener) {
		if (btnImportJd == null ||viewVerticalDividor == null
				|| LoginHelper.getInstance().getLoginUser() == null) {
			return;
		}

		if (LoginHelper.getInstance().getLoginUser().loginType == LoginUser.LOGIN_TYPE_BY_JD) {
			if (btnImportJd != null) {
				btnImportJd.setVisibility(View.VISIBLE);
				// The wrapper checks the caller's listener at click time, so a null clickListener
				// makes a tap do nothing instead of throwing.
				btnImportJd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (clickListener != null) {
							clickListener.onClick(arg0);
						}
					}
				});
			}
			
			if (viewVerticalDividor != null) {
				viewVerticalDividor.setVisibility(View.VISIBLE);
			}

		} else {
			if (btnImportJd != null) {
				btnImportJd.setVisibility(View.GONE);
			}
			
			if (viewVerticalDividor != null) {
				viewVerticalDividor.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns true only after the city name and code are written into the address and the editor
	 * is opened. An area code of -1 or a null area name counts as missing city data, so the user
	 * gets a toast and the method returns false.
	 */
	public static boolean onPdjSupport(Activity context,
			MyInfoCityItem myInfoCityItem, MyInfoShippingAddress address) {
		if (context == null ) {
			return false;
		}
		if (address == null || myInfoCityItem == null
				|| myInfoCityItem.getAreaCode() == -1
				|| myInfoCityItem.getAreaName() == null) {
			ShowTools.toast("获取该地区服务信息失败，请点击新建地址");
			return false;
		}
		address.setCityName(myInfoCityItem.getAreaName());
		address.setCityId(myInfoCityItem.getAreaCode());

		gotoEditAddressActivity(address, context);
		return true;
	}

	public static void showOpenGpsDialog(Context context) {
		if (context == null) {
			return;
		}
		// The single button's listener has an empty body, so the dialog only tells the user to
		// enable location.
		JDDJDialogFactory.createDialog(context).setTitle("请前往设置打开定位").setFirstOnClickListener("好的", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	public static void showNoSupportDialog(Context context) {
		if (context == null) {
			return;
		}
		// Shows a toast rather than a dialog; the context is only null-checked.
		ShowTools.toast("该地址未开通服务！");
	}

	public static void showNetErrorDialog(Context context) {
		if (context == null) {
			return;
		}
		JDDJDialogFactory.createDialog(context).setTitle("网络错误，请检查网络！").show();
	}
}
