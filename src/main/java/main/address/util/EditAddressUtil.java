/*
 * Sends address deletions to the server and routes to the create-address screen. deleteAddress
 * parses the reply with Gson and reports through IAddressHandleCallback. A parsed code of "0"
 * counts as success; any other reply counts as failure and shows a toast. Network errors show a
 * generic network toast and also count as failure. goToCreateAddress opens the editor only when
 * the address count check passes.
 */
package main.address.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import jd.MyInfoUtil;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;

import main.address.callback.IAddressHandleCallback;
import main.address.data.DeleteAddressData;

/**
 * 编辑地址工具类
 */
public class EditAddressUtil {

	/**
	 * 删除地址
	 * 
	 * @param context
	 * @param addressId
	 * @param callback
	 */
	public static void deleteAddress(Context context,
                                     int addressId,
                                     final IAddressHandleCallback callback) {

		// A null context sends no request and calls no callback.
		if (null != context) {

			RequestEntity requestEntity = ServiceProtocol
					.delAddress(addressId);

			JDListener<String> successListener = new JDListener<String>() {

				@Override
				public void onResponse(String url) {
					Gson gson = new Gson();
					DeleteAddressData deleteAddressData = null;
					try {
						// Malformed JSON is caught and leaves deleteAddressData null, which then
						// takes the failure path.
						deleteAddressData = gson.fromJson(url,
								DeleteAddressData.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (null != deleteAddressData
							&& "0".equals(deleteAddressData
									.getCode())) {

						if (null != callback) {
							callback.deleteSuccess();
						}

					} else {
						// The error toast is shown only when a callback is present. It uses the
						// server message when non-empty, otherwise a fixed default text.
						if (null != callback) {
							callback.deleteFailed();

	                        String msg = "删除地址错误";
	                        // 显示错误信息
	                        if (deleteAddressData != null && !TextUtils.isEmpty(deleteAddressData.getMsg())) {
	                                msg = deleteAddressData.getMsg();
	                        }
	                        ShowTools.toast(msg);
						}

					}

				}
			};

			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String erroMsg, int erroCode) {

					// The network-failure toast is shown even when callback is null.
					ShowTools
					.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					if (null != callback) {
						callback.deleteFailed();
					}

				}
			};

			JDStringRequest request = new JDStringRequest(requestEntity,
					successListener, errorListener);
			PDJRequestManager.addRequest(request, "deleteAddress");

		}

	}

	/**
	 * Context must be an Activity because the editor is started from it. Any other context does
	 * nothing.
	 */
	public static void goToCreateAddress(Context context, List<?> addressList) {
		if (context != null && context instanceof Activity) {
			// When the check fails, an alert about the maximum number of addresses is shown
			// instead of the editor.
			if (MyInfoUtil.maxAmountCheck(addressList)) {
	            MyInfoUtil.gotoEditAddress((Activity) context, true, null,1);
			} else {
				MyInfoUtil.alertMaxAddress(context);
			}
		}
	}

}
