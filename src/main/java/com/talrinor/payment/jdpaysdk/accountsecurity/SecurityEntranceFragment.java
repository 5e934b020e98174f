/*
 * Shows whether small-amount password-free payment is on and offers to turn it on or off, acting
 * as the passive view for a presenter. The fragment inflates its layout in onCreateView, and every
 * onResume asks the presenter to start. Start in turn calls initTitleBar, bindViews and then
 * either showOpenedState or showClosedState, so widgets are looked up before either state method
 * touches them. Most taps go back to the presenter through listener fields, while handleUrl and
 * finish show and hide progress around the presenter's network request.
 */
package com.talrinor.payment.jdpaysdk.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.CPURLSpanNoUnderline;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 小额免密界面
 */

public class SecurityEntranceFragment extends BaseFragment2 implements SecurityEntranceContract.SecurityEntranceView {

    /**
     * Set by the presenter's constructor through setPresenter; onResume does nothing until it is
     * set.
     */
    private SecurityEntranceContract.SecurityEntrancePresenter presenter;
    /**
     * Inflated in onCreateView; every findViewById in initTitleBar and bindViews searches under
     * it, so those calls must come after onCreateView.
     */
    private View rootView;
    private TextView openDescText;
    private LinearLayout closeDescLayout;
    private LinearLayout openDescLayout;
    private CPTitleBar titleBar;
    private TextView closeRemarkText;
    private TextView protocolText;
    private CPButton closeButton;
    private TextView limitText;
    private TextView limitDescText;
    private Button smallFreeButton;

    /**
     * Rebuilt from the protocol string on each showClosedState call and carries the clickable
     * span.
     */
    private SpannableString protocolSpannable;

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Shows the opened description and the button that turns the feature off, and hides the closed
     * block; a tap on the description reaches onOpenClick and a tap on the button reaches
     * onCloseClick.
     */
    @Override
    public void showOpenedState() {
        openDescText.setText(mActivity.getResources().getString(R.string.jdpay_account_security_entrance_remark_open));
        openDescLayout.setVisibility(View.VISIBLE);
        closeDescLayout.setVisibility(View.GONE);
        smallFreeButton.setVisibility(View.VISIBLE);
        openDescLayout.setOnClickListener(openClickListener);
        smallFreeButton.setOnClickListener(smallFreeCloseListener);
    }

    /**
     * Only hides the progress indicator and leaves the fragment on screen; the presenter calls it
     * when its request ends, pairing it with handleUrl.
     */
    @Override
    public void finish() {
        hideProgress();
    }

    @Override
    public void setPresenter(SecurityEntranceContract.SecurityEntrancePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter calls this with null when a request starts, to show progress, and hands the
     * returned flag back as the request handler's onStart result.
     */
    @Override
    public boolean handleUrl(String url) {
        return showProgress(url);
    }

    /**
     * Starts BrowserActivity from the host activity, passing the protocol address under the "url"
     * extra.
     */
    @Override
    public void openBrowser(String protocolUrl) {
        Intent intent = new Intent();
        intent.putExtra("url", protocolUrl);
        intent.setClass(mActivity, BrowserActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    /**
     * Finds the title bar, sets its title text and back icon, registers it with the host activity
     * and sends back-icon taps to backClickListener.
     */
    @Override
    public void initTitleBar() {
        titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_account_security_entrance_title);
        titleBar.getTitleTxt().setText(mActivity.getResources().getString(R.string.jdpay_free_info_title));
        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        mActivity.setTitleBar(titleBar);
        titleBar.getTitleLeftImg().setOnClickListener(backClickListener);
    }

    /**
     * Shows the remark as the limit and puts it into the description template; String.replace
     * swaps every literal %s instead of formatting, so a template "limit %s" with remark 200
     * becomes "limit 200".
     */
    @Override
    public void showLimit(String remark) {
        String remarkString = mActivity.getResources().getString(R.string.jdpay_small_free_info_text_limit_desc_account);
        limitText.setText("" + remark);
        limitDescText.setText("" + remarkString.replace("%s", remark));
    }

    /**
     * Caches every widget that the state methods use; presenter.start calls this before
     * refreshView because showOpenedState and showClosedState dereference these fields.
     */
    @Override
    public void bindViews() {
        openDescText = (TextView) rootView.findViewById(R.id.jdpay_account_security_entrance_desc);
        closeDescLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_account_security_entrance_close_desc);
        openDescLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_account_security_entrance_open_desc);
        closeRemarkText = (TextView) rootView.findViewById(R.id.jdpay_account_security_entrance_colse_remark);
        protocolText = (TextView) rootView.findViewById(R.id.jdpay_account_security_entrance_protocol);
        closeButton = (CPButton) rootView.findViewById(R.id.jdpay_account_security_entrance_btn);
        limitText = (TextView) rootView.findViewById(R.id.jdpay_account_security_entrance_open_limit);
        limitDescText = (TextView) rootView.findViewById(R.id.jdpay_account_security_entrance_open_limit_desc);
        smallFreeButton = (Button) rootView.findViewById(R.id.jdpay_account_security_entrance_close_smallfree_btn);
    }

    /**
     * Builds a risk-check error dialog whose only button records an event and closes the whole
     * counter.
     */
    @Override
    public void showErrorDialog() {
        try {
            RiskErrorDialog dialog = new RiskErrorDialog(mActivity);
            dialog.setMessage(mActivity.getResources().getString(R.string.jdpay_small_free_risk_sdk_erro));
            dialog.setButton(mActivity.getResources().getString(R.string.jdpay_small_free_risk_erro_close), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the host to be a CounterActivity; finishWithResult is
                    // called with null for both arguments.
                    AutoBurier.onEvent("1130");
                    ((CounterActivity)mActivity).finishWithResult(null, null);
                }
            });
            dialog.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is only logged, so the user sees
            // nothing in that case.
            JDPaySDKLog.e(JDPaySDKLog.TAG, "Exception:" + e.getMessage());
        }
    }

    /**
     * Shows the closed block and labels the action button, and hides the opened description, the
     * off button and the close remark; taps on the action button go to closeClickListener.
     */
    @Override
    public void showClosedState() {
        openDescText.setText(mActivity.getResources().getString(R.string.jdpay_account_security_entrance_remark));
        openDescLayout.setVisibility(View.GONE);
        closeDescLayout.setVisibility(View.VISIBLE);
        smallFreeButton.setVisibility(View.GONE);
        closeRemarkText.setVisibility(View.GONE);
        protocolText.setText(mActivity.getResources().getString(R.string.jdpay_account_security_entrance_close_protocol));
        closeButton.setText(mActivity.getResources().getString(R.string.jdpay_counter_set_mobile_pwd_btn));

        // Characters at offsets 2 through 11 of the protocol string become the link, because the
        // end index 12 is exclusive; setSpan throws if the string is shorter than 12 characters.
        CharSequence spanText = getText(R.string.jdpay_account_security_entrance_close_protocol);
        protocolSpannable = new SpannableString(spanText);
        protocolSpannable.setSpan(protocolClickSpan, 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adds the no-underline URL span over the same range as the click span; taps still reach
        // protocolClickSpan.
        CPURLSpanNoUnderline cpurlSpanNoUnderline = new CPURLSpanNoUnderline("");
        protocolSpannable.setSpan(cpurlSpanNoUnderline, 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView pass taps to ClickableSpan objects; without
        // it the link would not respond.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain protocol text set above with the spanned version.
        protocolText.setText(protocolSpannable);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        closeButton.setOnClickListener(closeClickListener);
    }

    /**
     * Falls back to getBaseActivity when mActivity is null; the presenter checks the result for
     * null before most of its actions.
     */
    @Override
    public CPActivity getHostActivity() {
        return mActivity != null ? mActivity : getBaseActivity();
    }

    /**
     * A tap on the back icon forwards to the host CounterActivity's own back handling.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((CounterActivity)mActivity).onBackPressed();
        }
    };

    private View.OnClickListener closeCounterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((CounterActivity)mActivity).finishWithResult(null,null);
        }
    };

    /**
     * A tap on the opened description asks the presenter to start the open flow.
     */
    private View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onOpenClick();
        }
    };

    /**
     * A tap on the protocol link; the presenter opens the browser only when small-free is
     * available.
     */
    private ClickableSpan protocolClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            presenter.onProtocolClick();
        }
    };

    /**
     * Closed-state action button; it calls onOpenClick, the same entry point as the opened
     * description.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onOpenClick();
        }
    };

    /**
     * Opened-state off button, which starts the presenter's close flow.
     */
    private View.OnClickListener smallFreeCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onCloseClick();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates with a null parent, so the container argument is not used and the layout's root
     * parameters are not resolved against it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.jdpay_pay_account_security_entrance_guide_page_fragment_fullscreen_fragment, null);
        return rootView;
    }

    /**
     * Runs the presenter's start on every resume, so the title setup, view binding and state
     * drawing repeat each time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.start();
    }

}
