/*
 * Shows a confirmation dialog for one recently viewed product: its thumbnail, its name, and its
 * price or a no-price message. On confirm, it stores the product id in the shared AppSetting
 * transfer object, packs the product's page address, name, price and image URL into a Bundle, and
 * returns that Bundle as the host activity's RESULT_OK result before finishing it. mPrice is
 * filled only while the dialog is built, so onCreateDialog must run before onClick. The buttons
 * and the back key all clear the ActivityRecentView host's show-dialog flag, drop the host
 * reference and dismiss the dialog.
 */
package com.jd.mobiledd.sdk.ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.iep.receive.IepRecent;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.activity.ActivityRecentView;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;

public class SendProductInfoConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used only as the tag for the back listener's debug logs.
     */
    private String TAG = SendProductInfoConfirmDialogFragment.class.getSimpleName();
    /**
     * Nulled after the first close, so setShowDialog(false) reaches the host at most once.
     */
    private ActivityRecentView mActivity;
    /**
     * When null, the fields keep their layout defaults and OK only closes the dialog.
     */
    private IepRecent.Body     mProduct;
    /**
     * Holds the dialog built in onCreateDialog; the close paths dismiss through getDialog()
     * instead.
     */
    private Dialog             mDialog;
    /**
     * Set only when the price is positive; otherwise it stays null and the returned Bundle carries
     * a null price.
     */
    private String             mPrice;

    public SendProductInfoConfirmDialogFragment() {

    }

    /**
     * The product and host are kept only in fields, not in the fragment's arguments.
     */
    @SuppressLint("ValidFragment")
    public SendProductInfoConfirmDialogFragment(IepRecent.Body product, ActivityRecentView activity) {
        mActivity = activity;
        mProduct = product;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        mDialog = new Dialog(activity, R.style.CustomProgressDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.jd_dongdong_sdk_product_dialog);
        ImageView thumbnail = (ImageView) mDialog.findViewById(R.id.jd_dongdong_sdk_thumbnail);
        if (mProduct != null) {
            // Only a single image URL is checked; when it is empty, the thumbnail keeps its layout
            // image.
            if (!TextUtils.isEmpty(mProduct.imgurl)) {
                String url = TBitmapUploader.splitUrl(mProduct.imgurl, 200, 200, null);
                ImageLoaderUtils.displayImage(mActivity, url, thumbnail,
                    R.drawable.jd_dongdong_sdk_default_download_icon);
            }
            ((TextView) mDialog.findViewById(R.id.jd_dongdong_sdk_name)).setText(mProduct.name);

            // Zero and negative prices both show the no-price text. A price of 12.5 becomes mPrice
            // "12.5" and is displayed as "¥12.5".
            if (mProduct.price > 0.0) {
                mPrice = String.valueOf(mProduct.price);
                ((TextView) mDialog.findViewById(R.id.jd_dongdong_sdk_price))
                    .setText("¥" + mPrice);
            } else {
                ((TextView) mDialog.findViewById(R.id.jd_dongdong_sdk_price))
                    .setText(getString(R.string.jd_browse_product_no_price));
            }
        }
        mDialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).setOnClickListener(this);
        mDialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).setOnClickListener(this);
        mDialog.setOnKeyListener(backListener);
        return mDialog;
    }

    /**
     * Dismisses on the ACTION_DOWN of the back key; returning false leaves the event to the
     * dialog's default handling.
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
                                                                           mActivity.setShowDialog(false);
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
        // Confirming with no product sends no result and only runs the teardown below.
        if (v.getId() == R.id.jd_dongdong_sdk_dialog_ok_btn && mProduct != null) {
            // Creates the shared transfer object and its entry when missing, so the pid assignment
            // cannot hit a null.
            if (AppSetting.getInst().ipcTransferObject == null) {
                AppSetting.getInst().ipcTransferObject = new IpcTransferObject();
            }
            if (AppSetting.getInst().ipcTransferObject.unifiedEntry == null) {
                AppSetting.getInst().ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();
            }
            // Replaces any product id stored there earlier.
            AppSetting.getInst().ipcTransferObject.unifiedEntry.pid = mProduct.pid;
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // The page address is built by placing the pid between a fixed item-page prefix and
            // ".html".
            bundle.putString("url", "http://item.jd.com/" + mProduct.pid + ".html");
            bundle.putString("mProductName", mProduct.name);
            // Null when the product had no positive price, because mPrice was never set.
            bundle.putString("mProductPrice", mPrice);
            bundle.putString("mProductUrl", mProduct.imgurl);
            // The caller reads these four values from the Bundle nested under the "mProduct"
            // extra.
            data.putExtra("mProduct", bundle);
            // The caller of the host activity receives this result; the teardown below still runs
            // after finish().
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        // Cancel has no extra step and relies on the shared teardown.
        if (v.getId() == R.id.jd_dongdong_sdk_dialog_cancel_btn) {
        }
        // Teardown shared by both buttons, matching the back-key path.
        if (mActivity != null) {
            mActivity.setShowDialog(false);
        }
        mActivity = null;
        getDialog().dismiss();
    }

}
