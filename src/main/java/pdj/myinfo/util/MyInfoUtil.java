package pdj.myinfo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class MyInfoUtil {

	/**
	 * Returns true only when the address starts with 北京. Otherwise it shows an alert and returns
	 * false.
	 */
	public static boolean hasPdjService(Context context, String bigAddress) {
		boolean bRet = false;
			
		// A null address counts as not served. A non-null address shorter than two
		// characters is not served either.
		if(bigAddress!=null && !bigAddress.startsWith("北京") || bigAddress==null) {
			new AlertDialog.Builder(context)
			.setMessage("该地址未开通服务！")
			.show();
		}
		else{
			bRet = true;
		}
		return bRet;
	}

	public static boolean maxAmountCheck(List<?> data) {
		// A null list counts as under the limit. 19 entries pass, 20 or more fail.
		return data==null || data.size() <  20;
	}

	public static void alertMaxAddress(Context context) {
		new AlertDialog.Builder(context)
		.setMessage("收货地址已到最大数量")
		.setPositiveButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		}).show();
		
	}
}
