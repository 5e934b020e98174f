/*
 * Shows a full-width dialog that lists coupons fetched from the network. show() inflates the
 * layout, opens the dialog, sizes its window, looks up the list, failure text and close button,
 * and wires the close button; 200 ms later it calls checkData(). checkData() puts a progress bar
 * on the list and sends one request. The success callback parses the JSON and either fills the
 * list through HomeRedPackageDialogAdapter or shows a message, while the error callback shows an
 * error bar whose retry calls checkData() again. Tapping the background or the close button
 * dismisses the dialog.
 */
package main.home.redpackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.myinfo.data.uimode.LoadRedpackgeCoupon;

import java.util.ArrayList;
import java.util.List;

import jd.RedPackgeCouponInfo;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

public class HomeRedPackageDialog implements View.OnClickListener
{

    private View mRootView;
    private List<RedPackgeCouponInfo> mAllList = new ArrayList<RedPackgeCouponInfo>();

    /**
     * A new dialog replaces this on each show() that finds none showing. Both close paths check
     * isShowing() before calling dismiss().
     */
    private AlertDialog mAlertDialog;

    private ListView mListView;

    private TextView mListFail;
    /**
     * 上下文
     */
    private Context mContext;

    private ImageView mBtnManageRedPackge;

    /**
     * The context must be an Activity, because setParams() casts it; any other Context throws
     * ClassCastException when show() runs.
     */
    public HomeRedPackageDialog(Context context)
    {
        this.mContext = context;
    }

    /**
     * Must run after initViews(), since mBtnManageRedPackge stays null until that lookup.
     */
    private void initEvents()
    {
        mBtnManageRedPackge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mAlertDialog != null && mAlertDialog.isShowing())
                {
                    mAlertDialog.dismiss();
                }
            }
        });

    }

    private void initViews(View fView)
    {
        if (fView != null)
        {
            mBtnManageRedPackge = (ImageView) fView.findViewById(R.id.btn_redpackge_yes);
            mListView = (ListView) fView.findViewById(R.id.list_redpackge_dialog);
            mListFail = (TextView) fView.findViewById(R.id.list_redpackge_fail);
        }
    }

    /**
     * Height is the screen height minus the top of the visible frame. For example, heightPixels
     * 1920 and rect.top 72 give 1848, while width takes the full screen width.
     */
    private void setParams(WindowManager.LayoutParams lay)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = ((Activity) mContext).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }

    public void show()
    {
        if (mContext != null)
        {
            // A second call while the dialog is visible does nothing. After a dismissal, a fresh
            // view and dialog are built.
            if (mAlertDialog == null || !mAlertDialog.isShowing())//判断对话是否被创建或者是否显示
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mRootView = inflater.inflate(R.layout.home_redpackage_confirm, null);
                mRootView.findViewById(R.id.redpackge_bg).setOnClickListener(this);
                // Builder.show() runs first so the dialog installs its own layout; setContentView
                // afterwards replaces it with the inflated view.
                mAlertDialog = new AlertDialog.Builder(mContext, R.style.red_dialog).show();
                mAlertDialog.setContentView(mRootView);

                WindowManager.LayoutParams lay = mAlertDialog.getWindow().getAttributes();

                // 初始化操作
                setParams(lay);
                mAlertDialog.getWindow().setAttributes(lay);

                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                    }
                });

                initViews(mRootView);

                initEvents();

                // Handler() binds to the calling thread's Looper, so show() needs a thread that
                // has one. The request still starts after the delay even if the dialog was
                // dismissed in the meantime.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {

                        checkData();

                    }
                }, 200);

            }

        }
    }

    public void draw()
    {
    }

    public View getView()
    {
        return mRootView;
    }

    private void checkData()
    {
        // Each call, retries included, adds a progress bar, which both callbacks remove first.
        ProgressBarHelper.addProgressBar(mListView);

        RequestEntity requestEntity = ServiceProtocol.getRedPackageFromHome();

        JDListener<String> listener = new JDListener<String>()
        {
            @Override
            public void onResponse(String responseObject)
            {
                ProgressBarHelper.removeProgressBar(mListView);

                Gson gson = new Gson();
                LoadRedpackgeCoupon data = null;
                // A parse failure is swallowed and leaves data null, which falls through to the
                // failure branch below.
                try
                {
                    data = gson.fromJson(responseObject, LoadRedpackgeCoupon.class);
                } catch (Exception e)
                {
                }
                // Success needs parsed data, code "0", a non-null result and at least one coupon;
                // an empty list takes the message path.
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null && data.getResult().size() > 0)
                {
                    mListFail.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);

                    List<RedPackgeCouponInfo> couponinfo = data.getResult();
                    HomeRedPackageDialogAdapter mAutoTxtAdapter = new HomeRedPackageDialogAdapter(mContext, couponinfo);
                    mListView.setAdapter(mAutoTxtAdapter);
                    mAutoTxtAdapter.notifyDataSetChanged();

                    DataPointUtils.addClick(mContext, "home", "coupon_in");

                } else
                {
                    ProgressBarHelper.removeProgressBar(mListView);
                    // Uses the server message when present, otherwise the fixed network-error
                    // text.
                    String s = data == null || TextUtils.isEmpty(data.getMsg()) ? "网络异常" : data.getMsg();
                    mListFail.setVisibility(View.VISIBLE);
                    mListFail.setText(s);
                    mListView.setVisibility(View.GONE);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener()
        {

            @Override
            public void onErrorResponse(String error, int code)
            {
                ProgressBarHelper.removeProgressBar(mListView);

                // The retry runnable re-enters checkData(), so repeated failures can be retried
                // any number of times.
                ErroBarHelper.addErroBar(mListView, "网络异常", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        checkData();
                    }
                });
            }
        };

        JDStringRequest hObjectRequest = new JDStringRequest(requestEntity, listener, errorListener);

        PDJRequestManager.addRequest(hObjectRequest, "");
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.redpackge_bg)
        {
            if (mAlertDialog != null && mAlertDialog.isShowing())
            {
                mAlertDialog.dismiss();
            }
        }
    }

}
