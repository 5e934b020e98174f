/*
 * Shows a flash-sale floor: one sale item at a time with its image, name, sale price and
 * struck-through original price, plus a countdown drawn into an image view. Data arrives either
 * from the home page bean through initData or from a network request in loadData. Both paths fill
 * the same views, start the three-second item rotation when more than one item exists, start the
 * countdown from the remaining seconds, and schedule a reload after the server's sync interval.
 * The timers run on the application's shared handler and are removed when the view leaves the
 * window; reattaching after that reloads the data. When the request or its result gives nothing to
 * show, the OnMiaoChangeLister is told to hide the floor.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.DPIUtil;

import main.home.BasePage;
import main.home.data.MiaoShaUtil;
import main.home.data.MyCountdownTimer;
import main.home.parser.FloorMiaoShaParser;
import main.home.view.CountdownDrawable;
import main.miaosha.view.MiaoshaStoreListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 促销活动-
 */
public class FloorMiaoLayout extends BasePage {


    private View mView;
    /**
     * Items the floor cycles through; replaced on every successful bind and read by
     * refreshRunnable at each tick.
     */
    private ArrayList<FloorMiaoShaBean.MiaoShaItem> mMiaoList;
    private ImageView mImageMiao, mImgeTime;
    private TextView mText;
    private TextView mPrice;
    private FloorMiaoShaBean floorMiaoSha = null;
    private MiaoShaUtil miaoShaUtil;
    /**
     * Position in mMiaoList of the item on screen; refreshRunnable advances it and wraps to 0 at
     * the end of the list, so with three items it goes 0, 1, 2, 0.
     */
    private int index = 0;
    /**
     * Remaining seconds last passed to initTime, made non-negative there.
     */
    private long timeRemain = 0;
    /**
     * True after the server answers with a code other than "0"; a tap on the item then retries
     * loadData instead of opening the store list, and the next response clears it.
     */
    private boolean refresh = false;
    private TextView mBasePrice;
    private TextView mTimeText;
    private OnMiaoChangeLister mOnchangeLister;
    private View mMiaoshaLayout;
    // reloads the floor data when the server-given sync interval elapses
    private Runnable mSyntime;
    private Runnable refreshRunnable;
    /**
     * Set when the view is detached and its timers are stopped, so that only a reattach following
     * a detach triggers a reload.
     */
    private boolean countdownStopped = false;
    /**
     * Handles taps on the sale item area; other ids are ignored.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.miaoshaitem) {
                if (refresh) {
                    loadData();
                } else {
                    Router.getInstance().openByNewTask(MiaoshaStoreListActivity.class, mContext);
                }
            }
        }
    };

    private CountdownDrawable mDateDrawable;

    /**
     * The listener may be null; each call to notifyHiden checks for that first.
     */
    public FloorMiaoLayout(Context context, OnMiaoChangeLister miaoLister) {
        super(context);
        mContext = context;
        this.mOnchangeLister = miaoLister;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.home_floor_miao, null);
        initView();
        // Rotates the shown item every 3000 ms. It removes any pending copy of itself before
        // posting again; with an empty or null list it neither updates the views nor reposts,
        // which ends the rotation.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMiaoList != null && mMiaoList.size() > 0) {
                    index = index + 1;
                    if (index >= mMiaoList.size()) {
                        index = 0;
                    }
                    JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
                    JDDJImageLoader.getInstance().displayImage(mMiaoList.get(index).getImageurl(), R.drawable.default_act, mImageMiao);
                    mText.setText(mMiaoList.get(index).getName());
                    mPrice.setText("￥" + mMiaoList.get(index).getMiaoShaPrice());
                    mBasePrice.setText("￥" + mMiaoList.get(index).getPrice());
                    JDApplication.getInstance().getHanlder().postDelayed(refreshRunnable, 3000);
                }

            }
        };
        // Removes any other queued copy of itself before reloading, since the reload's response
        // posts a new one.
        mSyntime = new Runnable() {
            @Override
            public void run() {
                JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
                loadData();
            }
        };
        // On a repeated onCreateView the earlier helper's countdown is cancelled before the helper
        // is replaced, so it stops ticking.
        if (miaoShaUtil != null) {
            miaoShaUtil.countdownCancel();
        }
        miaoShaUtil = new MiaoShaUtil();
        // Detach stops the item rotation, the sync reload and the countdown; attach reloads only
        // when a detach stopped them earlier, and loadData's response starts them again.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {
                DLog.i("FloorMiaoLayout", "removeView");
                JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
                JDApplication.getInstance().getHanlder().removeCallbacks(mSyntime);
                miaoShaUtil.countdownCancel();
                countdownStopped = true;
            }

            @Override
            public void onViewAttachedToWindow(View view) {
                System.out.println("add: " + view.getId());
                DLog.i("FloorMiaoLayout", "addView");
                if (countdownStopped) {
                    countdownStopped = false;
                    loadData();
                }
            }
        });
        return mView;
    }

    private void initView() {
        mImgeTime = (ImageView) mView.findViewById(R.id.layout_limit_buy_time);
        mImageMiao = (ImageView) mView.findViewById(R.id.image_miao);
        mText = (TextView) mView.findViewById(R.id.text);
        mPrice = (TextView) mView.findViewById(R.id.price);
        mBasePrice = (TextView) mView.findViewById(R.id.baseprice);
        mTimeText = (TextView) mView.findViewById(R.id.timeText);
        mMiaoshaLayout = mView.findViewById(R.id.miaoshaitem);
        mMiaoshaLayout.setOnClickListener(mListener);
    }

    private void initTime(long remain) {
        timeRemain = remain;
        mDateDrawable = new CountdownDrawable(mContext);
        // Scales the countdown text to screen width, 26 at a 720-wide screen: a 1080-wide screen
        // gives 1080 * 26 / 720 = 39.
        int textSize = DPIUtil.getWidth() * 26 / 720;
        mDateDrawable.setTextColor(0xffff0000);
        mDateDrawable.setTextSize(textSize);
        mDateDrawable.setHour("00");
        mDateDrawable.setMinute("00");
        mDateDrawable.setSecond("00");
        mImgeTime.setImageDrawable(mDateDrawable);
        // timeMillis is temp minus 1000, so temp - timeMillis below is always 1000 ms.
        final long temp = System.currentTimeMillis();
        long timeMillis = temp - 1000;
        try {
            if (timeRemain < 0) {
                timeRemain = Math.abs(timeRemain);
            }
            // With the offset at 0, start is always -1000 and end is the remaining time in
            // milliseconds less 1000; for timeRemain 90, end is 89000.
            int timeRemainOffset = 0;
            long start = timeRemainOffset- (temp - timeMillis);
            long end = timeRemain * 1000 - (temp - timeMillis);
            // Since start is always negative, only end decides: a remaining time of 1 second or
            // less (end <= 0) just shows 00:00:00 and no countdown is set.
            if (start <= 0 && end <= 0) {
                mDateDrawable.setHour("00");
                mDateDrawable.setMinute("00");
                mDateDrawable.setSecond("00");
                mDateDrawable.invalidateSelf();
            } else {
                MiaoShaUtil.CountDownListener countDownTimer = new MiaoShaUtil.CountDownListener() {
                    @Override
                    public boolean finish(MyCountdownTimer timer, long endRemainTime, int what) {
                        mDateDrawable.setHour("00");
                        mDateDrawable.setMinute("00");
                        mDateDrawable.setSecond("00");
                        onRefresh();
                        JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);
                        return false;
                    }

                    @Override
                    public void changed(MyCountdownTimer timer, long millisUntilFinished, long[] hms, int what) {
                        try {
                            if (hms != null) {
                                String _hh = (hms[0] + "");
                                String _mm = (hms[1] + "");
                                String _ss = (hms[2] + "");

                                mDateDrawable.setHour((_hh.length() <= 1 ? "0" + _hh : _hh));
                                mDateDrawable.setMinute((_mm.length() <= 1 ? "0" + _mm : _mm));
                                mDateDrawable.setSecond((_ss.length() <= 1 ? "0" + _ss : _ss));
                                mDateDrawable.invalidateSelf();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                miaoShaUtil.setCountdown(start, end, countDownTimer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getBtnText(String price) {
        return "去抢购";
    }

    /**
     * Requests the floor from the server. No request entity hides the floor at once. A JSON
     * response whose code is "0" with a non-null result is parsed into the views; any other code
     * shows a retry message and hides the countdown image; a request error hides the floor.
     */
    public void loadData() {
        RequestEntity requestEntity = ServiceProtocol.getMiaoShaFloor();
        if (requestEntity == null) {
            if (mOnchangeLister != null) {
                mOnchangeLister.notifyHiden();
            }
        } else {
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String string) {
                    // Cleared on every response, so retry mode only lasts until the next answer
                    // arrives.
                    refresh = false;
                    JSONObject jsonObj = null;
                    try {
                        // A body that is not valid JSON ends the handler without any view change.
                        jsonObj = new JSONObject(string);
                    } catch (JSONException e) {
                        return;
                    }
                    try {
                        if (jsonObj != null && jsonObj.has("code")) {
                            String code = jsonObj.getString("code");
                            if ("0".equals(code)) {
                                if (jsonObj.has("result") && jsonObj != null && !jsonObj.isNull("result")) {
                                    String jsonData = jsonObj.getString("result");
                                    if (jsonData != null) {
                                        FloorMiaoShaParser parser = new FloorMiaoShaParser();
                                        FloorMiaoShaBean bean = parser.parse(jsonData);
                                        if (bean != null) {
                                            mTimeText.setText(bean.getTimeRemainName());
                                            mMiaoList = bean.getMiaoshaList();
                                            // Shows the first item and strikes through its
                                            // original price; rotation is scheduled only when
                                            // there is a second item to rotate to.
                                            if (mMiaoList != null && mMiaoList.size() > 0) {
                                                JDDJImageLoader.getInstance().displayImage(mMiaoList.get(0).getImageurl(), R.drawable.default_act, mImageMiao);
                                                mImgeTime.setVisibility(View.VISIBLE);
                                                mText.setText(mMiaoList.get(0).getName());
                                                mPrice.setText("￥" + mMiaoList.get(0).getMiaoShaPrice());
                                                mBasePrice.setText("￥" + mMiaoList.get(0).getPrice());
                                                mBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                                if (mMiaoList.size() > 1) {
                                                    JDApplication.getInstance().getHanlder().postDelayed(refreshRunnable, 3000);
                                                }
                                            } else {
                                                // An empty or missing item list hides the floor and
                                                // returns before the countdown and sync reload are
                                                // set up.
                                                if (mMiaoList == null || mMiaoList.isEmpty()) {
                                                    if (mOnchangeLister != null) {
                                                        mOnchangeLister.notifyHiden();
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                        if (bean == null) {
                                            return;
                                        }
                                        // The value is in seconds; initTime turns it into
                                        // milliseconds.
                                        String timeRemain = bean.getTimeRemain();
                                        if (!TextUtils.isEmpty(timeRemain)) {
                                            initTime(Long.parseLong(timeRemain));
                                        }
                                        String sysTime = bean.getSyntime();
                                        if (!TextUtils.isEmpty(sysTime)) {
                                            // syntime is in seconds; "60" schedules the reload
                                            // 60000 ms later.
                                            JDApplication.getInstance().getHanlder().postDelayed(mSyntime, Integer.parseInt(sysTime) * 1000);
                                        }
                                    } else {
                                        if (jsonObj.isNull("result")) {
                                            if (mOnchangeLister != null) {
                                                mOnchangeLister.notifyHiden();
                                            }
                                        }
                                    }
                                } else {
                                    if (mOnchangeLister != null) {
                                        mOnchangeLister.notifyHiden();
                                    }
                                }
                            } else {
                                // Retry mode: the failure text replaces the time label, and the
                                // click listener calls loadData on the next tap.
                                refresh = true;
                                mTimeText.setText("加载失败，点击刷新");
                                mImgeTime.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            };
            // Any request error hides the floor rather than showing the retry text.
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String error, int tag) {
                    if (mOnchangeLister != null) {
                        mOnchangeLister.notifyHiden();
                    }
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
            // Caching is off so each call fetches current sale data; the request is tagged with
            // the context's string form.
            stringRequest.setShouldCache(false);
            PDJRequestManager.addRequest(stringRequest, mContext.toString());
        }
    }

    @Override
    public void initData(NewFloorHomeBean datas) {
        if (datas != null) {
            setActData(datas);
        }
    }

    /**
     * Same display steps as loadData's success path, but an empty item list neither hides the
     * floor nor returns, so the countdown and sync reload are still set up.
     */
    private void setActData(NewFloorHomeBean datas) {
        if (datas != null) {
            floorMiaoSha = datas.getFloorMiao();
            if (floorMiaoSha != null) {
                Log.e("FloorMiao",floorMiaoSha.getTimeRemainName()+" ***");
                mMiaoList = floorMiaoSha.getMiaoshaList();
                mTimeText.setText(floorMiaoSha.getTimeRemainName());
                if (mMiaoList != null && mMiaoList.size() > 0) {
                    JDDJImageLoader.getInstance().displayImage(mMiaoList.get(0).getImageurl(), R.drawable.default_act, mImageMiao);
                    mImgeTime.setVisibility(View.VISIBLE);
                    mText.setText(mMiaoList.get(0).getName());
                    mPrice.setText("￥" + mMiaoList.get(0).getMiaoShaPrice());
                    mBasePrice.setText("￥" + mMiaoList.get(0).getPrice());
                    mBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    if (mMiaoList.size() > 1) {
                        JDApplication.getInstance().getHanlder().postDelayed(refreshRunnable, 3000);
                    }
                }
                String timeRemain = floorMiaoSha.getTimeRemain();
                if (!TextUtils.isEmpty(timeRemain)) {
                    initTime(Long.parseLong(timeRemain));
                }
                String sysTime = floorMiaoSha.getSyntime();
                if (!TextUtils.isEmpty(sysTime)) {
                    JDApplication.getInstance().getHanlder().postDelayed(mSyntime, Integer.parseInt(sysTime) * 1000);
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public void onResume() {

    }

    /**
     * Implemented by the owner of this floor; notifyHiden is called when there is no request
     * entity, no items, a null result or a request error.
     */
    public interface OnMiaoChangeLister {
        public void notifyHiden();
    }
}
