/*
 * Asks the server for home-page red packets and, only when the response code is "0" and the list
 * is non-empty, hides a caller-supplied view and pops a full-width dialog listing them. show()
 * sends the request. The response callback builds the dialog through popDailog(), which inflates
 * the layout and looks up the views, and then fills the list, loads an optional header image and
 * sizes the list container by item count. Click events for open, close and coupon display are
 * logged through DataPointUtils. Both the dialog background and the confirm button close the
 * dialog.
 */
package main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.myinfo.data.uimode.LoadRedpackgeCoupon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jd.RedPackgeCouponInfo;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;

import main.dialog.adapter.HomeRedPackageDialogAdapter;

public class HomeRedPackageDialog implements View.OnClickListener {
    /**
     * Cast to Activity in setParams, so it must be an Activity for the dialog to be sized.
     */
    private Context mContext;
    private View mRootView;
    /**
     * Assigned only by initViews, so it stays null until the first successful response builds the
     * dialog.
     */
    private ListView mListView;
    private TextView mListFail;
    private ImageView mBtnManageRedPackge;
    private AlertDialog mAlertDialog;
    private List<RedPackgeCouponInfo> mAllList = new ArrayList<>();
    private View redpkgLayout;
    private ImageView topimg;
    public HomeRedPackageDialog(Context context) {

        mContext = context;
    }

    /**
     * Must run after initViews; otherwise the button field is still null.
     */
    private void initEvents() {
        mBtnManageRedPackge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    private void initViews(View rootView) {

        if (rootView != null) {
            mBtnManageRedPackge = (ImageView) rootView.findViewById(R.id.btn_redpackge_yes);
            mListView = (ListView) rootView.findViewById(R.id.list_redpackge_dialog);
            mListFail = (TextView) rootView.findViewById(R.id.list_redpackge_fail);
            redpkgLayout=rootView.findViewById(R.id.redpkgLayout);
            topimg= (ImageView) rootView.findViewById(R.id.imageView3);
        }
    }

    /**
     * Makes the window as wide as the screen and as tall as the screen minus the visible frame's
     * top. For example, 1920 px with a top of 72 gives 1848 px, while the root view itself is
     * given the full 1920 px.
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
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(lay.width, dm.heightPixels)); //给根布局设置宽高

    }

    /**
     * The given view is hidden only when red packets arrive, so a caller can use it as an entry
     * point that disappears once the dialog opens. It may be null.
     */
    public void show(View view) {

        if (mContext != null) {
            if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                checkData(view);
            }
        }
    }

    /**
     * The open event is logged and the layout inflated before the finishing check, so the log
     * happens even when no dialog is shown.
     */
    private void popDailog() {
        DataPointUtils.addClick(mContext, "home", "click_open");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.home_redpackage_confirm, null);
        // The background uses this class's onClick, so a tap on it closes the dialog.
        mRootView.findViewById(R.id.redpackge_bg).setOnClickListener(this);

        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // show() creates the window before the content view and attributes are applied.
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.red_dialog).show();
        mAlertDialog.setContentView(mRootView);
        WindowManager.LayoutParams lay = mAlertDialog.getWindow().getAttributes();
        setParams(lay);
        mAlertDialog.getWindow().setAttributes(lay);
        // Every way of closing the dialog, whether a button, the background or back, passes
        // through this listener and logs the close event once.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DataPointUtils.addClick(mContext, "home", "click_close");
            }
        });
        // View lookup happens only here, after the dialog is shown. If the early return above was
        // taken, the fields keep their earlier values, and the callers' null checks skip setup on
        // the first call.
        initViews(mRootView);
        initEvents();


    }

    public void draw() {

    }

    public View getView() {
        return mRootView;
    }

    /**
     * Joins all lines without line separators, so "a\nb" becomes "ab". If reading fails, the stack
     * trace is printed and the text read so far is returned.
     */
    public static String readFileToString(InputStream instream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(instream));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    /**
     * Any failure, whether an unparsable body, a code other than "0", an empty list or a network
     * error, shows no dialog and leaves the given view as it was.
     */
    private void checkData(final View view) {

        ProgressBarHelper.addProgressBar(mListView);
        RequestEntity requestEntity = ServiceProtocol.getRedPackageFromHome();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                ProgressBarHelper.removeProgressBar(mListView);
                 Gson gson = new Gson();
                LoadRedpackgeCoupon data = null;
                try
                {
                    // A parse exception is swallowed, leaving data null so that the check below
                    // skips everything.
                    data = gson.fromJson(s, LoadRedpackgeCoupon.class);
                } catch (Exception e)
                {
                }

                if (data != null && "0".equals(data.getCode())) {

                    if (data.result!=null&&data.result.getRedPackPublishList().size()>0) {
                        if(view!=null)
                        {
                            view.setVisibility(View.GONE);
                        }



                        // The dialog must exist before the list views below are touched, because
                        // popDailog assigns them.
                        popDailog();
                        if(mListFail!=null) {
                            mListFail.setVisibility(View.GONE);
                        }
                        if(mListView!=null) {
                            mListView.setVisibility(View.VISIBLE);
                            List<RedPackgeCouponInfo> redpcouponinfo = data.result.getRedPackPublishList();

                            //红包弹层的标题 url赋值
                            String topimgURL = data.result.getCouponPic();
                            if (!TextUtils.isEmpty(topimgURL)) {
                                // The header image loads asynchronously and may arrive after the
                                // list is shown; a failed or cancelled load leaves the layout's
                                // default image.
                                DJImageLoader.getInstance().loadImage(topimgURL, new ImageLoadingListener()
                                {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view)
                                    {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                                    {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap)
                                    {
                                        // The bitmap's pixel height is halved and treated as dp.
                                        // For example, a 400 px tall image becomes 200dp, which is
                                        // then converted to pixels.
                                        ViewGroup.LayoutParams params = topimg.getLayoutParams();
                                        //1.按原图高度的一半设置imageview的高
                                        params.height = UiTools.dip2px(bitmap.getHeight() / 2);
                                        topimg.setLayoutParams(params);
                                        //2.设置Bitmap
                                        topimg.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view)
                                    {

                                    }

                                });
                            }
                            //1 红包弹层高度为90dp,2 红包弹层高度为160dp,3 红包弹层为230dp

                            if ( redpcouponinfo!= null && redpcouponinfo.size() == 1) {
                                // One, two or three packets give 90, 160 or 230dp. Any other count
                                // keeps the height set in the layout.
                                ViewGroup.LayoutParams params = redpkgLayout.getLayoutParams();
                                params.height = UiTools.dip2px(90);
                                redpkgLayout.setLayoutParams(params);
                            }else if (redpcouponinfo!= null && redpcouponinfo.size() == 2) {
                                ViewGroup.LayoutParams params = redpkgLayout.getLayoutParams();
                                params.height = UiTools.dip2px(160);
                                redpkgLayout.setLayoutParams(params);
                            }else if (redpcouponinfo!= null && redpcouponinfo.size() == 3) {
                                ViewGroup.LayoutParams params = redpkgLayout.getLayoutParams();
                                params.height = UiTools.dip2px(230);
                                redpkgLayout.setLayoutParams(params);
                            }

                            // A new adapter is created on each successful response, replacing any
                            // earlier list contents.
                            HomeRedPackageDialogAdapter mAutoTxtAdapter = new HomeRedPackageDialogAdapter(mContext, redpcouponinfo);
                            mListView.setAdapter(mAutoTxtAdapter);
                            mAutoTxtAdapter.notifyDataSetChanged();
                            // Logged only when the list is actually populated, not when the dialog
                            // fails to open.
                            DataPointUtils.addClick(mContext, "home", "coupon_in");
                        }




                    }
                }

            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String volleyError, int i) {
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), "");
    }


    /**
     * Only the background view is registered here; other ids fall through to the empty default
     * branch.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.redpackge_bg:
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
