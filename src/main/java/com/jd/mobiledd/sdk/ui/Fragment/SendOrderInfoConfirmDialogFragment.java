/*
 * Shows a confirmation dialog that summarizes one order: the first product thumbnail, the order
 * id, the price and the order time. On confirm, it stores the order id in the shared AppSetting
 * transfer object, hands a formatted order message back as the host activity's RESULT_OK result,
 * and finishes that activity. The order and the ActivityMyOrder host come only through the
 * two-argument constructor. onCreateDialog must run before onClick or the back listener, because
 * both end by dismissing getDialog().
 */
package com.jd.mobiledd.sdk.ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.activity.ActivityMyOrder;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.Date;

@SuppressLint("ValidFragment")
public class SendOrderInfoConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used only as the tag for the back listener's debug logs.
     */
    private String             TAG    = SendProductInfoConfirmDialogFragment.class.getSimpleName();
    /**
     * The host whose show-dialog flag is cleared on close; it is nulled after the first close, so
     * any later close path skips the call.
     */
    private ActivityMyOrder    mActivity;
    /**
     * When null, the order fields keep their layout defaults and the OK button only closes the
     * dialog.
     */
    private IepOrderList.Body  mOrder;

    /**
     * Leaves both fields null, so the dialog shows the bare layout and OK does nothing beyond
     * closing.
     */
    public SendOrderInfoConfirmDialogFragment() {

    }

    /**
     * Both values live only in fields, not in the fragment's arguments, so a fragment the
     * framework recreates with the no-argument constructor has neither.
     */
    public SendOrderInfoConfirmDialogFragment(IepOrderList.Body order, ActivityMyOrder activity) {
        mActivity = activity;
        mOrder = order;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // Built directly with the custom style rather than through a builder; the content layout
        // below supplies the OK and cancel buttons.
        Dialog dialog = new Dialog(activity, R.style.CustomProgressDialog);
        // Taps outside the dialog do not close it. It closes only through the two buttons or the
        // back key, and each of those first calls setIsShowDialog(false) on the host when it is set.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.jd_dongdong_sdk_order_dialog);
        View view = dialog.findViewById(R.id.jd_dongdong_sdk_order_item);
        // Removes any padding the layout gives the order row.
        view.setPadding(0, 0, 0, 0);
        ImageView thumbnail = (ImageView) dialog.findViewById(R.id.jd_dongdong_sdk_order_iv);
        if (mOrder != null) {
            // Takes the first product that is non-null and has a non-empty imageUrl; the break
            // keeps later products from replacing it, and with no match the thumbnail keeps its
            // layout image.
            for (IepOrderList.Products product : mOrder.products) {
                if (product != null && !TextUtils.isEmpty(product.imageUrl)) {
                    // Passes width and height 200 to splitUrl to build the URL that is loaded,
                    // with the download icon shown as the placeholder.
                    String url = TBitmapUploader.splitUrl(product.imageUrl, 200, 200, null);
                    ImageLoaderUtils.displayImage(mActivity, url, thumbnail,
                        R.drawable.jd_dongdong_sdk_default_download_icon);
                    break;
                }
            }
            ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_order_id))
                .setText(mOrder.orderId);
            ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_order_price))
                .setText("¥" + mOrder.orderPrice);
            ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_order_time))
                .setText(Html.fromHtml(DateUtils.date2String(new Date(mOrder.time))));
        }
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).setOnClickListener(this);
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).setOnClickListener(this);
        dialog.setOnKeyListener(backListener);
        return dialog;
    }

    /**
     * Reacts only to the ACTION_DOWN of the back key and dismisses at that point; returning false
     * leaves the event unconsumed, so the dialog's own key handling still runs.
     */
    private DialogInterface.OnKeyListener backListener = new DialogInterface.OnKeyListener() {
                                                           @Override
                                                           public boolean onKey(
                                                                   DialogInterface dialog,
                                                                   int keyCode, KeyEvent event) {
                                                               if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                                   Log.d(TAG,
                                                                       "------ ACTION_DOWN() ------");
                                                                   if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                                       Log.d(
                                                                           TAG,
                                                                           "------ KEYCODE_BACK() ------");

                                                                       if (mActivity != null) {
                                                                           mActivity.setIsShowDialog(false);
                                                                       }
                                                                       mActivity = null;
                                                                       getDialog().dismiss();
                                                                   }
                                                               }
                                                               return false;
                                                           }
                                                       };

    @Override
    public void onClick(View v) {
        // Confirming with no order falls through to the shared teardown below and sends no result.
        if (v.getId() == R.id.jd_dongdong_sdk_dialog_ok_btn && mOrder != null) {
            Intent data = new Intent();
            // Creates the shared transfer object and its entry on demand, so the assignment below
            // cannot hit a null; existing objects are kept.
            if (AppSetting.getInst().ipcTransferObject == null) {
                AppSetting.getInst().ipcTransferObject = new IpcTransferObject();
            }
            if (AppSetting.getInst().ipcTransferObject.unifiedEntry == null) {
                AppSetting.getInst().ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();
            }
            // Overwrites any order id already held in the shared singleton.
            AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId = mOrder.orderId;

            // Fills the string resource with three values: the order id, the yen-prefixed price
            // and the time from getDateEN. The result is stored under the "order" extra.
            data.putExtra("order", getString(R.string.jd_my_order_send_order_message,
                mOrder.orderId, "¥" + mOrder.orderPrice, DateUtils.getDateEN(mOrder.time)));
            // The result goes to whatever started the host activity; finishing it does not stop
            // this method, which still runs the teardown below.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        // Cancel takes no extra step; it shares the teardown below with OK.
        if (v.getId() == R.id.jd_dongdong_sdk_dialog_cancel_btn) {
        }
        // Teardown shared by both buttons, mirroring the back-key path.
        if (mActivity != null) {
            mActivity.setIsShowDialog(false);
        }
        mActivity = null;
        getDialog().dismiss();
    }

}
