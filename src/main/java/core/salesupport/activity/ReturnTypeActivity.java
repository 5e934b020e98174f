/*
 * Shows how a returned item goes back to the seller: the pickup type, address and time, plus a
 * contact name and phone, and then submits the request. onCreate binds the views first, then
 * builds a ReturnTypePresenter, which hands itself back through setPresenter, and then starts it.
 * The presenter fills the screen through setPickupInfo, setLinkmanInfo, setPickupTime and the
 * submit-button toggles. The pickup-time wheel dialog reads and stores the selected day and time
 * indexes held by the presenter. The submit tap checks the fields before calling submitAfs, and a
 * FinishEvent closes the screen.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.salesupport.contract.ReturnTypeContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.presenter.ReturnTypePresenter;
import core.salesupport.util.WordCountUtil;
import core.settlement.view.DeliverTimeWheelDialog;

import jd.app.BaseFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class ReturnTypeActivity extends BaseFragmentActivity implements ReturnTypeContract.View, View.OnClickListener {

    private TitleLinearLayout titleLinearLayout;
    private View contentView;
    private EditText etLinkmanName;
    private EditText etLinkmanPhone;
    private TextView tvPickupType;
    private TextView tvPickupAddress;
    private TextView tvPickupTime;
    private View pickupTimeView;
    private TextView tvToNext;
    /**
     * Null until the presenter's constructor calls setPresenter, so start() may only run after
     * that constructor has returned.
     */
    private ReturnTypeContract.Presenter returnTypePresenter;
    /**
     * A new dialog is built on each tap of the pickup-time row, so it always opens at the
     * presenter's current indexes.
     */
    private DeliverTimeWheelDialog dialog;
    /**
     * The arrow icon switches to the open image while the dialog is showing and back to the folded
     * image when it is dismissed.
     */
    private ImageView ivArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_type);
        // Views must be bound before the presenter starts, because start() may write into them
        // straight away.
        initView();
        // the presenter registers itself through setPresenter
        new ReturnTypePresenter(this);
        returnTypePresenter.start();
    }

    @Override
    public void setPresenter(ReturnTypeContract.Presenter presenter) {
        this.returnTypePresenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        // Gives the presenter the launch parameters; Android returns null here when the intent
        // carries no extras.
        return getIntent().getExtras();
    }

    @Override
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("商品返还方式");
        contentView = findViewById(R.id.contentview);
        tvPickupType = (TextView) findViewById(R.id.tv_pickup_type);
        tvPickupAddress = (TextView) findViewById(R.id.tv_pickup_address);
        tvPickupTime = (TextView) findViewById(R.id.tv_pickup_time);
        etLinkmanName = (EditText) findViewById(R.id.et_linkman_name);
        etLinkmanPhone = (EditText) findViewById(R.id.et_phone);
        pickupTimeView = findViewById(R.id.pickup_time_view);
        tvToNext = (TextView) findViewById(R.id.tv_next);
        ivArrow = (ImageView)findViewById(R.id.iv_arrow);
        // Applies WordCountUtil's limit of 20 to the contact name field.
        WordCountUtil.limit(etLinkmanName, 20);
        pickupTimeView.setOnClickListener(this);
        tvToNext.setOnClickListener(this);
        // Every touch on the phone field clears its text, including a number filled in by
        // setLinkmanInfo. Returning false lets the EditText still handle the touch for focus and
        // the cursor.
        etLinkmanPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etLinkmanPhone.setText("");
                return false;
            }
        });
    }

    @Override
    public void showLoadingBar() {
        ProgressBarHelper.addProgressBar(contentView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(contentView);
    }

    @Override
    public void showErrorBar(String error) {
        ErroBarHelper.addErroBar(contentView, error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(contentView);
    }

    @Override
    public void setPickupTime(String pickupTime) {
        tvPickupTime.setText(pickupTime);
    }

    @Override
    public void setPickupInfo(String pickupType, String pickupAddress) {
        tvPickupType.setText(pickupType);
        tvPickupAddress.setText(pickupAddress);
    }

    @Override
    public void setLinkmanInfo(String linmanName, String linkmanPhone) {
        etLinkmanName.setText(linmanName);
        etLinkmanPhone.setText(linkmanPhone);
    }

    @Override
    public void setSubmitButtonEnabled() {
        // Enabling the button and painting it green go together, so the colour matches whether
        // taps are accepted.
        tvToNext.setEnabled(true);
        tvToNext.setBackgroundColor(getResources().getColor(R.color.app_green));
    }

    @Override
    public void setSubmitButtonDisabled() {
        tvToNext.setEnabled(false);
        tvToNext.setBackgroundColor(getResources().getColor(R.color.paygray));
    }

    @Override
    public void onClick(View v) {
        if (R.id.pickup_time_view == v.getId()) {
            // Day and time indexes and both adapters come from the presenter, so the wheels open
            // on the last stored choice.
            dialog = new DeliverTimeWheelDialog(this,
                    true,
                    "",
                    returnTypePresenter.getSelectedDayIndex(),
                    returnTypePresenter.getSelectedTimeIndex(),
                    returnTypePresenter.getDayChangeAdapter(),
                    returnTypePresenter.getTimeChangeAdapter());
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ivArrow.setImageResource(R.drawable.shouhou_icon_more_packup);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ivArrow.setImageResource(R.drawable.shouhou_icon_more_upfold);
                }
            });
            dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WheelOnItemSelectedListener() {
                @Override
                public void onItemSelected(int dayIndex, int timeIndex) {
                    // The presenter keeps the chosen indexes; this method never writes the time
                    // text itself, which only changes through setPickupTime.
                    returnTypePresenter.setSelectedPickupTime(dayIndex, timeIndex);
                }
            });
            dialog.show();
        } else if (R.id.tv_next == v.getId()) {
            // Trimming makes a field holding only spaces count as empty.
            String pickupTime = tvPickupTime.getText().toString().trim();
            String linkmanName = etLinkmanName.getText().toString().trim();
            String lingmanPhone = etLinkmanPhone.getText().toString().trim();

            // The checks run in order and only the first failure shows a toast. For example, a
            // filled time and name with phone "1381234567" (10 characters) fails the length check,
            // while any 11 or more characters passes.
            if (TextUtils.isEmpty(pickupTime)) {
                ShowTools.toast("请选择取件时间");
            } else if (TextUtils.isEmpty(linkmanName)) {
                ShowTools.toast("请输入您的姓名");
            } else if (TextUtils.isEmpty(lingmanPhone)) {
                ShowTools.toast("请输入您的手机号码");
            } else if(lingmanPhone.length() < 11){
                ShowTools.toast("请输入正确手机号");
            } else{
                // Only the name and phone are passed; the pickup time comes from the selection
                // already stored in the presenter.
                returnTypePresenter.submitAfs(linkmanName, lingmanPhone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is being destroyed.
        returnTypePresenter.onDestory();
    }

    /**
     * Receives a FinishEvent and closes this screen.
     */
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }
}
