/*
 * Fetches the coupons for one coupon id and shows them in a full-width dialog only when the server
 * returns at least one; otherwise it shows a toast. show() starts the request. The response
 * handler builds the dialog through popDailog() and then fills its list through setData(), so the
 * dialog views exist only after a non-empty response. The optional GetDataSuccessListener is told
 * the outcome of each request. The context is cast to Activity for sizing and toasts, so callers
 * must pass an Activity.
 */
package main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.myinfo.activity.MyInfoCouponActivity;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.GetCouponData;
import jd.RedPackgeCouponInfo;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

import main.dialog.adapter.FloorCouonAdapter;

public class FloorCouponDialog {

    private Context mContext;
    private View mRootView;
    /**
     * Created only in popDailog(); it stays null until a response with a non-empty result arrives,
     * which is why dismiss() checks for null.
     */
    private AlertDialog mAlertDialog;
    private List<RedPackgeCouponInfo> mAllList = new ArrayList<>();
    private LinearLayout linear_sub;
    private LinearLayout linear_view;
    private LinearLayout linear_confirm;
    private ImageView iamge_coupon;
    private ImageView image_cancel;
    private FrameLayout root;
    private RecyclerView recycle;
    private String couponId;//优惠券id
    private GetDataSuccessListener mGetDataSuccessListener;  //获取数据成功与失败监听

    public interface GetDataSuccessListener {

        void isSuccess(boolean isSuccess);
    }

    public FloorCouponDialog(Context context, String idCoupon) {

        mContext = context;
        couponId = idCoupon;
    }

    public void setGetDataSuccessListener(GetDataSuccessListener getDataSuccessListener) {

        this.mGetDataSuccessListener = getDataSuccessListener;
    }


    /**
     * Does nothing without a context or while a previous dialog is still showing. Each accepted
     * call sends a new request, and each non-empty response creates a new dialog.
     */
    public void show() {

        if (mContext != null) {
            if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                checkData(couponId);
            }
        }
    }

    /**
     * Runs from the response callback, so it returns early if the Activity finished while the
     * request was pending. Building a dialog on a finishing Activity would fail.
     */
    private void popDailog() {

        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_get_coupn, null);
        root = (FrameLayout) mRootView.findViewById(R.id.root);
        linear_sub = (LinearLayout) mRootView.findViewById(R.id.linear_sub);
        recycle = (RecyclerView) mRootView.findViewById(R.id.recycle);
        linear_confirm = (LinearLayout) mRootView.findViewById(R.id.linear_confirm);
        linear_view = (LinearLayout) mRootView.findViewById(R.id.linear_view);
        image_cancel = (ImageView) mRootView.findViewById(R.id.image_cancel);
        iamge_coupon = (ImageView) mRootView.findViewById(R.id.iamge_coupon);
        if (mContext != null) {
            // The builder's show() runs before setContentView, so the window already exists when
            // its attributes are read and resized below.
            mAlertDialog = new AlertDialog.Builder(mContext, R.style.red_dialog).show();
            mAlertDialog.setContentView(mRootView);
            WindowManager.LayoutParams lay = mAlertDialog.getWindow().getAttributes();
            setParams(lay);
            mAlertDialog.getWindow().setAttributes(lay);
            // Listeners are attached after the views above are looked up; calling initEvents
            // earlier would hit null views.
            initEvents();
        }
    }

    private void initEvents() {

        // Opens the coupon list screen with an empty bundle and records a click event; it does not
        // close this dialog.
        linear_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                Router.getInstance().open(MyInfoCouponActivity.class, mContext, bundle);
                DataPointUtils.addClick(mContext, null, "click_invalid");
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
    }

    /**
     * Sizes the dialog window to the screen width and the screen height minus the top of the
     * visible frame. For example, a 1080x1920 screen with a visible frame starting at 72 px gives
     * a 1080x1848 window.
     */
    private void setParams(WindowManager.LayoutParams lay) {
        //获取手机的高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View view = ((Activity) mContext).getWindow().getDecorView(); // 获取 根布局view
        view.getWindowVisibleDisplayFrame(rect); //获取当前界面的可见区域
        //动态设置view的宽高
        lay.height = dm.heightPixels - rect.top;  // 高度 等于 屏幕高度 - 可见区域顶部
        lay.width = dm.widthPixels; // 宽度 等于 屏幕宽度
        view.getWindowVisibleDisplayFrame(rect);
        // The root view still gets the full screen height (1920 in the example above), not the
        // reduced window height.
        root.setLayoutParams(new FrameLayout.LayoutParams(lay.width, dm.heightPixels)); //给根布局设置宽高
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Each response path calls the success listener once with the outcome. The success path passes
     * the server's flag; parse failures and network errors pass false.
     */
    private void checkData(String idCoupon) {

        ProgressBarHelper.addProgressBar(root);
        RequestEntity requestEntity = ServiceProtocol.getCoupon5(idCoupon);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                ProgressBarHelper.removeProgressBar(root);
                Gson gson = new Gson();

                try {
                    // Gson may return null, for example for an empty body, which is handled by the
                    // else branch; a malformed body throws and lands in the catch.
                    GetCouponData getCouponData = gson.fromJson(s, GetCouponData.class);
                    if (getCouponData != null) {
                        if (getCouponData.getResult() != null && !getCouponData.getResult().isEmpty()) {
                            // The dialog must be built before setData, because setData writes into
                            // views that popDailog looks up.
                            popDailog();
                            setData(getCouponData.getResult());
                        } else {
                            showToast(getCouponData.getMsg());
                            dismiss();
                        }
                        // The listener gets the server's success flag whenever the body parses,
                        // even when the result list is empty. A parse exception or a body that
                        // parses to nothing reports false.
                        if (mGetDataSuccessListener != null) {
                            mGetDataSuccessListener.isSuccess(getCouponData.isSuccess());
                        }

                    } else {
                        showToast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                        if (mGetDataSuccessListener != null) {
                            mGetDataSuccessListener.isSuccess(false);
                        }
                        dismiss();
                    }
                } catch (Exception e) {
                    showToast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                    e.printStackTrace();
                    if (mGetDataSuccessListener != null) {
                        mGetDataSuccessListener.isSuccess(false);
                    }
                    dismiss();
                }
            }
        };
        // On a network error no toast is shown and no dialog is built; only the listener learns of
        // the failure.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String volleyError, int i) {
                ProgressBarHelper.removeProgressBar(root);
                if (mGetDataSuccessListener != null) {
                    mGetDataSuccessListener.isSuccess(false);
                }

            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), "");
    }

    /**
     * Expects a non-empty list, which checkData guarantees; index 0 is read without a size check.
     */
    private void setData(List<GetCouponData.ResultBean> result) {

        // The first coupon's isHis flag alone picks the header image for the whole dialog.
        if (result.get(0).isHis())
            iamge_coupon.setBackgroundResource(R.drawable.get_coupn_top);
        else {
            iamge_coupon.setBackgroundResource(R.drawable.get_coupn_top_success);
        }
        linear_view.setVisibility(View.VISIBLE);
        ArrayList<CouponInfo> infoArrayList = new ArrayList<>();
        // Each server bean is copied field by field into a CouponInfo for the adapter, keeping the
        // server's order.
        for (GetCouponData.ResultBean rb : result) {
            CouponInfo ci = new CouponInfo();
            ci.setCouponTitle(rb.getCouponTitle());
            ci.setCouponDetail(rb.getCouponDetail());
            ci.setAvilableDate(rb.getAvilableDate());
            ci.setAmount(rb.getAmount());
            ci.setAmountUnit(rb.getAmountUnit());
            ci.setCouponTypeDesc(rb.getCouponTypeDesc());
            ci.setState(rb.getState());
            // The limit type is turned into a String by concatenation; for example, 2 becomes "2".
            ci.setLimitType("" + rb.getLimitType());
            ci.setLimitRule(rb.getLimitRule());
            ci.setCouponSignNew(rb.getCouponSignNew());
            ci.setHis(rb.isHis());
            ci.setParams(rb.getParams());
            ci.setTo(rb.getTo());
            infoArrayList.add(ci);
        }
        // Called before the adapter is set, so the container height is fixed before rows are laid
        // out.
        setListParams(infoArrayList.size());
        FloorCouonAdapter listAdapter = new FloorCouonAdapter(mContext, 3);
        listAdapter.setData(infoArrayList);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The toast's y offset is half the display height from the top, so a 1920 px display places it
     * 960 px down.
     */
    private void showToast(String title) {

        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        Toast toast = Toast.makeText(mContext, title, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, height / 2);
        toast.show();
    }

    /**
     * Safe to call before any dialog exists or after it has closed; it only dismisses a dialog
     * that is showing.
     */
    private void dismiss() {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Three or more coupons cap the list container at 210dp so that the rows scroll inside it.
     * Fewer coupons keep the layout's own height.
     */
    private void setListParams(int size) {

        if (size >= 3) {
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiTools.dip2px(210));
            linear_sub.setLayoutParams(parms);
        }
    }

}
