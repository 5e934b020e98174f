package jd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import org.json.JSONObject;

import jd.QRCodeData;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

/**
 * “我的二维码”对话框：创建时向服务端取邮寄码信息（QRCodeData），显示提示文字、二维码和条形码图片，
 * 取不到时显示错误提示。点对话框外关闭。
 */
public class MyQRCodeDialog extends Dialog {

	/** 取邮寄码信息的服务端功能 */
	static final String FUNCTION_ID = "user/getQrAndBarCode";

	private final TextView topTip;

	private final ImageView qrCodeView;

	private final ImageView barCodeView;

	private final TextView midTip;

	private final TextView bottomTip;

	public MyQRCodeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * density);
		root.setPadding(pad, pad, pad, pad);
		topTip = text(context, 15, "#333333");
		topTip.setText("我的二维码");
		root.addView(topTip);
		qrCodeView = new ImageView(context);
		int qrSize = (int) (200 * density);
		LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(qrSize, qrSize);
		qrParams.topMargin = pad / 2;
		root.addView(qrCodeView, qrParams);
		barCodeView = new ImageView(context);
		barCodeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (70 * density));
		barParams.topMargin = pad / 2;
		root.addView(barCodeView, barParams);
		midTip = text(context, 13, "#666666");
		root.addView(midTip);
		bottomTip = text(context, 12, "#999999");
		root.addView(bottomTip);
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		show();
		request();
	}

	private static TextView text(Context context, int sp, String color) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(Color.parseColor(color));
		view.setPadding(0, (int) (6 * context.getResources().getDisplayMetrics().density), 0, 0);
		return view;
	}

	private void request() {
		RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, new JSONObject());
		requestEntity.putParam("functionId", FUNCTION_ID);
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String response) {
				QRCodeData data = null;
				try {
					data = new Gson().fromJson(response, QRCodeData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (data == null || !"0".equals(data.getCode()) || data.getResult() == null) {
					showError(data == null || TextUtils.isEmpty(data.getMsg()) ? null : data.getMsg());
					return;
				}
				showInfo(data.getResult());
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int statusCode) {
				showError(null);
			}
		};
		PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), toString());
	}

	private void showInfo(QRCodeData.QrAndBarCodeInfo info) {
		if (!TextUtils.isEmpty(info.getTopTip())) {
			topTip.setText(info.getTopTip());
		}
		midTip.setText(info.getMidTip());
		bottomTip.setText(info.getBottomTip());
		if (!TextUtils.isEmpty(info.getQrCodeUrl())) {
			JDDJImageLoader.getInstance().displayImage(info.getQrCodeUrl(), qrCodeView);
		}
		if (!TextUtils.isEmpty(info.getBarCodeUrl())) {
			JDDJImageLoader.getInstance().displayImage(info.getBarCodeUrl(), barCodeView);
		}
	}

	private void showError(String msg) {
		midTip.setText(TextUtils.isEmpty(msg) ? "网络不给力，请稍后再试" : msg);
	}
}
