/*
 * Fetches the coupons for an id taken from the launching intent and shows them in a list. onCreate
 * reads the id, binds the views and progress helper, starts the request, then attaches click
 * listeners. The success listener parses the JSON with Gson and posts a non-empty result list to
 * the handler as message 1, which sets the header image and builds the list adapter. An empty
 * result, a null parse, a parse exception or a network error hides the content area, shows a toast
 * and finishes the activity.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.adapter.GetCouonAdapter;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.GetCouponData;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;

public class GetCoupnActivity extends BaseActivity {

    private String couponId;
    private LinearLayout linear_sub;
    private LinearLayout linear_confirm;
    private LinearLayout linear_view;
    private RecyclerView recycle;
    private ImageView image_cancel;
    private ImageView iamge_coupon;

    /**
     * requestWindowFeature has to run before setContentView, and assignViews before getCoupon,
     * because getCoupon calls showProgressBar on the helper that assignViews creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_get_coupn);

        fromIntent();
        assignViews();
        getCoupon();
        addListener();
    }

    /**
     * couponId stays null when there is no intent or no "id" extra, and it is passed to the
     * request builder unchanged.
     */
    private void fromIntent() {
        if (getIntent() != null) {
            couponId = getIntent().getStringExtra("id");
        }
    }

    private void assignViews() {
        linear_sub = (LinearLayout) findViewById(R.id.linear_sub);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        linear_confirm = (LinearLayout) findViewById(R.id.linear_confirm);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        image_cancel = (ImageView) findViewById(R.id.image_cancel);
        iamge_coupon = (ImageView) findViewById(R.id.iamge_coupon);

        // The progress indicator is attached to linear_view, the same container that the failure
        // paths hide and the handler shows again.
        progressBarHelper2 = new ProgressBarHelper2();
        progressBarHelper2.init(linear_view);

    }

    private void getCoupon() {
        progressBarHelper2.showProgressBar();
        RequestEntity requestEntity = ServiceProtocol.getCoupon4(couponId);

        // On success the listener only checks and parses the response; it hands the list to the
        // handler as message 1 instead of filling the list itself.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {

                progressBarHelper2.hideProgressBar();
                Message message = handler.obtainMessage();
                Gson gson = new Gson();
                try {
                    GetCouponData getCouponData = gson.fromJson(string, GetCouponData.class);
                    if (getCouponData != null) {
                        // A parsed response with a null or empty result counts as a failure, and
                        // the toast shows the server's own message from getMsg.
                        if (getCouponData.getResult() != null && !getCouponData.getResult().isEmpty()) {

                            message.what = 1;
                            message.obj = getCouponData.getResult();
                            handler.sendMessage(message);
                        } else {
                            linear_view.setVisibility(View.INVISIBLE);
                            showToast(getCouponData.getMsg());
                            finish();
                        }

                    } else {
                        // Gson returned null, which happens for example with an empty response
                        // body, so a generic parse-error text is shown.
                        linear_view.setVisibility(View.INVISIBLE);
                        showToast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                        finish();
                    }
                } catch (Exception e) {
                    linear_view.setVisibility(View.INVISIBLE);
                    showToast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                    e.printStackTrace();
                    finish();
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                progressBarHelper2.hideProgressBar();
                linear_view.setVisibility(View.INVISIBLE);
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                finish();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // The request is tagged with the string form of mContext.
        PDJRequestManager.addRequest(stringRequest, mContext.toString());
    }

    private ProgressBarHelper2 progressBarHelper2;

    /**
     * Only message 1 is handled; any other what value is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:

                    linear_view.setVisibility(View.VISIBLE);
                    List<GetCouponData.ResultBean> result = (List<GetCouponData.ResultBean>) msg.obj;
                    // The list is known to be non-empty here because of the check in onResponse,
                    // so get(0) is safe; the first coupon's isHis picks one of the two header
                    // images.
                    if (result.get(0).isHis()) {
                        iamge_coupon.setBackgroundResource(R.drawable.get_coupn_top);
                    } else {
                        iamge_coupon.setBackgroundResource(R.drawable.get_coupn_top_success);
                    }
                    processBiz(result);
                    break;
            }
        }

        ;
    };

    /**
     * Copies each result bean into a CouponInfo in the same order, and limitType becomes a string
     * by concatenation, for example 5 becomes "5".
     */
    private void processBiz(List<GetCouponData.ResultBean> result) {
        linear_view.setVisibility(View.VISIBLE);
        // 预处理参数
        ArrayList<CouponInfo> infoArrayList = new ArrayList<>();
        for (GetCouponData.ResultBean rb : result) {

            CouponInfo ci = new CouponInfo();
            ci.setCouponTitle(rb.getCouponTitle());
            ci.setCouponDetail(rb.getCouponDetail());
            ci.setAvilableDate(rb.getAvilableDate());

            ci.setAmount(rb.getAmount());
            ci.setAmountUnit(rb.getAmountUnit());
            ci.setCouponTypeDesc(rb.getCouponTypeDesc());

            ci.setState(rb.getState());
            ci.setLimitType("" + rb.getLimitType());
            ci.setLimitRule(rb.getLimitRule());
            ci.setCouponSignNew(rb.getCouponSignNew());
            ci.setHis(rb.isHis());

            ci.setParams(rb.getParams());
            ci.setTo(rb.getTo());
            infoArrayList.add(ci);
        }

        // The list height is set before the adapter is attached, so with three or more coupons the
        // container is already fixed at 210 dp when the items are laid out.
        setListParams(infoArrayList.size());
        GetCouonAdapter listAdapter = new GetCouonAdapter(this);
        listAdapter.setData(infoArrayList);

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }

    /**
     * The toast is anchored to the top and shifted down by half the display height, so on a
     * 1920-pixel-high display its y offset is 960.
     */
    private void showToast(String title) {
        // get a reference to the already created main window
        Display display = getWindowManager().getDefaultDisplay();
        //and get its height
        int height = display.getHeight();

        Toast toast = Toast.makeText(mContext, title, Toast.LENGTH_SHORT);
        //set the gravity for the toast to top, shifted down by half the screen height
        toast.setGravity(Gravity.TOP, 0, height / 2);
        toast.show();
    }

    /**
     * define listener
     */
    private void addListener() {

        // Confirm opens the coupon list screen with an empty bundle and records the
        // "click_invalid" click, but it does not finish this activity.
        linear_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                Router.getInstance().open(MyInfoCouponActivity.class, GetCoupnActivity.this, bundle);
                DataPointUtils.addClick(GetCoupnActivity.this, null, "click_invalid");
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Fixes the list height when three or more coupons are shown.
     *
     * @param size number of coupons
     */
    private void setListParams(int size) {
        // With two coupons the container keeps its layout height, while three or more set
        // linear_sub to match the parent's width and to 210 dp converted to pixels by
        // UiTools.dip2px.
        if (size >= 3) {
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiTools.dip2px(210));
            linear_sub.setLayoutParams(parms);
        }
    }

}
