/*
 * Static Android helpers that load HTML or a URL into a WebView while keeping navigation inside
 * it, turn a millisecond span into an hours:minutes:seconds string, fill a LinearLayout with
 * star-rating icons, and show two bottom-anchored custom dialogs: one confirms a phone call and
 * one invites the user to rate the app. The only state the methods share is a cached star padding,
 * which showStar reads from resources on first use. Both dialogs follow the same pattern: show an
 * AlertDialog, inflate a layout, wire its buttons to close the dialog through closeDialog, then
 * set the layout as the dialog content.
 */
package jd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;

import jd.StarNum;
import jd.app.JDApplication;
import jd.app.Router;
import jd.point.DataPointUtils;

/**
 * 工具类
 *
 */
public class CsdjUtil {

    /**
     * Separator placed between the hour, minute and second fields by formatTime.
     */
    public static final String TIME_FORMAT_DIVIDOR = ":";
    /**
     * Star icon padding in pixels; -1 means not yet read, and once the value is positive showStar
     * keeps it for all later calls.
     */
    private static int padding = -1;
    private static final String MIME_TYPE = "text/html;charset=UTF-8";
    private static final String CHAR_SET = "UTF-8";

    /**
     * Renders an HTML string with UTF-8 text encoding, and returns without doing anything when the
     * view or the content is null. Without a caller client, a default one keeps every link inside
     * this WebView.
     */
    public static void loadHtmlData(WebView webView, String htmlContent,
                                    WebViewClient client) {
        if (null == webView || null == htmlContent)
            return;

        WebSettings setting = webView.getSettings();
        setting.setDefaultTextEncodingName(CHAR_SET);

        setting.setSavePassword(false);

        webView.loadData(htmlContent, MIME_TYPE, null);
        if (null != client) {
            webView.setWebViewClient(client);
        } else {
            // Returning true after loadUrl marks the navigation as handled here, so clicked links
            // load in this same view.
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * Works like loadHtmlData but for a URL, and it turns JavaScript on before loading; the
     * WebView's settings stay changed after the call.
     */
    public static void loadUrl(WebView webView, String url, WebViewClient client) {
        if (null == webView || null == url)
            return;

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        if (null != client) {
            webView.setWebViewClient(client);
        } else {
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * Converts a millisecond duration into "HH:MM:SS" where hours absorb whole days, so 90061000
     * ms (1 day, 1 h, 1 min, 1 s) gives "25:01:01". Leftover milliseconds below one second are
     * dropped.
     */
    public static String formatTime(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        // Days are folded back into the hour count instead of being shown on their own, so hours
        // can exceed 23 and take more than two digits.
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) + days * 24;
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        StringBuffer timeNum = new StringBuffer();

        timeNum.append(formatDigital(hours)).append(TIME_FORMAT_DIVIDOR);
        timeNum.append(formatDigital(minutes)).append(TIME_FORMAT_DIVIDOR);
        timeNum.append(formatDigital(seconds));
        return timeNum.toString();
    }

    /**
     * Left-pads single-character values with one zero: 5 becomes "05", while 12 and 123 stay as
     * they are; -5 already has two characters and is left unpadded.
     */
    private static String formatDigital(long digital) {
        String data = digital + "";
        if (data != null && data.length() <= 1) {
            data = "0" + digital;
        }
        return data;
    }

    /**
     * Appends star icons for a score, but only when the layout has no children yet, so calling it
     * again on a filled layout changes nothing. A score at or below zero shows five grey stars,
     * and a score above five is clamped to five before StarNum.parseStarNum splits it into icon
     * counts.
     */
    public static void showStar(Context context, double len,
                                LinearLayout linearLayout) {
        LayoutParams lp;
        ImageView img;
        StarNum starNM;
        int temp;
        if (linearLayout == null
                || linearLayout != null && linearLayout.getChildCount() <= 0) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (len <= 0) {
                starNM = new StarNum();
                starNM.brightNUm = 0;
                starNM.half7Num = 0;
                starNM.half5Num = 0;
                starNM.grey2Num = 0;
                starNM.greyNum = 5;
            } else {
                if (len > 0) {
                    if (len > 5) {
                        len = 5;
                    }
                    starNM = StarNum.parseStarNum(len);
                } else {
                    if (linearLayout.getChildCount() > 0) {
                        linearLayout.removeAllViews();
                    }
                    linearLayout.setVisibility(View.GONE);
                    return;
                }
            }
            // Read once and cached in the static field; if the resource resolved to zero, it would
            // be read again on every call.
            if (padding <= 0) {
                padding = context.getResources().getDimensionPixelSize(
                        R.dimen.star_padding);
            }

            // Icons are added in a fixed order from filled to empty: full stars, then at most one
            // each of the 7, 5 and 2 partial icons, then grey stars. All of them share one
            // LayoutParams instance and the same padding.
            if (starNM.brightNUm > 0) {
                for (int i = 0; i < starNM.brightNUm; i++) {
                    img = new ImageView(context);
                    img.setLayoutParams(lp);
                    img.setPadding(padding, padding, padding, padding);
                    img.setImageResource(R.drawable.msdj_brigt_light);

                    linearLayout.addView(img);
                }
            }

            if (starNM.half7Num > 0) {
                img = new ImageView(context);
                img.setLayoutParams(lp);
                img.setPadding(padding, padding, padding, padding);
                img.setImageResource(R.drawable.msdj_brigt_7star);
                linearLayout.addView(img);
            }

            if (starNM.half5Num > 0) {
                img = new ImageView(context);
                img.setLayoutParams(lp);
                img.setPadding(padding, padding, padding, padding);
                img.setImageResource(R.drawable.msdj_brigt_5star);
                linearLayout.addView(img);
            }

            if (starNM.grey2Num > 0) {
                img = new ImageView(context);
                img.setLayoutParams(lp);
                img.setPadding(padding, padding, padding, padding);
                img.setImageResource(R.drawable.msdj_brigt_2star);
                linearLayout.addView(img);
            }

            if (starNM.greyNum > 0) {
                for (int i = 0; i < starNM.greyNum; i++) {
                    img = new ImageView(context);
                    img.setLayoutParams(lp);
                    img.setPadding(padding, padding, padding, padding);
                    img.setImageResource(R.drawable.msdj_grey_star);
                    linearLayout.addView(img);
                }
            }
        }
    }

    /**
     * Asks the user to confirm a call to the number, and does nothing for a null context or an
     * empty number. Confirming starts the call directly with ACTION_CALL, closes the dialog and
     * records a click data point tagged with the store id.
     */
    public static void showCallConfirmDialog(final Context context, final String phoneNumber, final String storeId) {
        if (TextUtils.isEmpty(phoneNumber) || context == null) {
            return;
        }
        // The dialog is shown before its content is set, so the later setContentView replaces the
        // standard alert layout.
        final AlertDialog callConfirmDialog = new AlertDialog.Builder(context, R.style.holo_dialog).show();
        // The layout is inflated from the application's base context rather than from the context
        // passed in.
        LayoutInflater inflater = LayoutInflater.from(JDApplication.getInstance().getBaseContext());
        View view = inflater.inflate(R.layout.dial_telephone_layout,null);
        if(view != null){
            // A minimum width equal to the screen width makes the dialog content span the screen.
            view.setMinimumWidth(StatisticsReportUtil.getScreenWidth());
            TextView contactText = (TextView) view.findViewById(R.id.order_contactService_text);
            TextView phone = (TextView) view.findViewById(R.id.order_wm_phone);
            Button cancle_wm = (Button) view.findViewById(R.id.order_wm_cancle);
            contactText.setText("确定要拨打" + phoneNumber + "这个号码吗？");
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                    closeDialog(callConfirmDialog);
                    DataPointUtils.addClick(context, "goodsinfo", "call_store_yes", "storeid", storeId);

                }
            });

            cancle_wm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(callConfirmDialog);
                }
            });
            // The window may be null; when it exists, the dialog uses the given animation and sits
            // at the bottom of the screen.
            Window window = callConfirmDialog.getWindow();
            if(window != null){
                window.setWindowAnimations(R.style.myinfo_gg_activity_animation);
                window.setGravity(Gravity.BOTTOM);
            }
            callConfirmDialog.setContentView(view);
        }
    }

    /**
     * Dismisses only a dialog that is still showing, so repeated clicks or an already dismissed
     * dialog are ignored.
     */
    private static void closeDialog(AlertDialog callConfirmDialog) {
        if(callConfirmDialog != null && callConfirmDialog.isShowing()){
            callConfirmDialog.dismiss();
        }
    }

    /**
     * Rating prompt with two choices: the not-good button closes it and opens the
     * MyInfoFeedBackActivity route through the Router with an empty bundle, and the just-ok button
     * closes it and sends the user to the app's store page.
     */
    public static void showInviteToCommentDialog(final Context context) {
        if(context == null)
            return;
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.holo_dialog).show();
        LayoutInflater inflater = LayoutInflater.from(JDApplication.getInstance().getBaseContext());
        View view = inflater.inflate(R.layout.invite_user_to_comment_app_dialog,null);
        if(view != null){
            view.setMinimumWidth(StatisticsReportUtil.getScreenWidth());
            TextView btnNotGood = (TextView)view.findViewById(R.id.btn_invite_comment_not_good);
            TextView btnJustOk = (TextView)view.findViewById(R.id.btn_invite_comment_just_ok);

            btnNotGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(dialog);
                    Router.getInstance().open("core.myinfo.activity.MyInfoFeedBackActivity", context, new Bundle());

                }
            });
            btnJustOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(dialog);
                    gotoAppMarket(context);

                }
            });

            Window window = dialog.getWindow();
            if(window != null){
                window.setWindowAnimations(R.style.myinfo_gg_activity_animation);
                window.setGravity(Gravity.BOTTOM);
            }
            dialog.setContentView(view);
        }

    }

    /**
     * Opens this app's listing through the market scheme and the package name. NEW_TASK allows it
     * to start from a non-activity context, and any failure, such as no installed app that handles
     * the link, shows a toast instead.
     */
    public static void gotoAppMarket(Context context)
    {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch(Exception e) {
            ShowTools.toast("您的手机里没有安装任何应用市场，无法评价。");
        }
    }

}
