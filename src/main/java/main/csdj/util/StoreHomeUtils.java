package main.csdj.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.settlement.model.DoFollowBean;

import java.util.List;

import jd.StoreInfo;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ProgressBarHelper;

import main.storehome.adapter.FollowCallBack;
import main.storehome.data.DoFollowData;
import main.storehome.data.GlbBean;

/**
 * 门店页公用的方法：营业时间显示、关注/取消关注门店
 */
public class StoreHomeUtils {

    private static final String NET_ERROR = "网络异常，请稍后再试";

    /**
     * 营业时间，如“营业时间：09:00-20:00”，多段用空格分开；没有营业时间时隐藏
     */
    public static void initTimeView(TextView view, GlbBean.ResultBean.DataBeanX.DataBean.StoreInfoBean storeInfo) {
        if (view == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<GlbBean.ResultBean.DataBeanX.DataBean.ServiceTimesBean> times = storeInfo == null ? null : storeInfo.getServiceTimes();
        if (times != null) {
            for (GlbBean.ResultBean.DataBeanX.DataBean.ServiceTimesBean time : times) {
                if (time == null || TextUtils.isEmpty(time.getStartTime()) || TextUtils.isEmpty(time.getEndTime())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(time.getStartTime()).append("-").append(time.getEndTime());
            }
        }
        showTime(view, sb.toString());
    }

    /**
     * 营业时间。门店首页的门店信息（jd.StoreInfo）不带营业时间段，此时隐藏
     */
    public static void initTimeView(TextView view, StoreInfo storeInfo) {
        if (view == null) {
            return;
        }
        showTime(view, null);
    }

    private static void showTime(TextView view, String time) {
        if (TextUtils.isEmpty(time)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText("营业时间：" + time);
        }
    }

    /**
     * 关注/取消关注门店（门店首页）。成功后更新按钮文字并回调 callBack。
     *
     * @param isFollow 当前是否已关注：true 时发起取消关注，false 时发起关注
     */
    public static void RequestConcernInfo(Context context, View rootView, boolean isFollow, String storeId,
                                          View concernView, FollowCallBack callBack) {
        doFollow(context, rootView, isFollow, storeId, concernView, callBack, false);
    }

    public static void RequestConcernInfo(Context context, View rootView, boolean isFollow, Long storeId,
                                          View concernView, FollowCallBack callBack) {
        doFollow(context, rootView, isFollow, String.valueOf(storeId), concernView, callBack, false);
    }

    /**
     * 关注/取消关注门店（门店活动页）
     */
    public static void RequestConcernInfoPromotion(Context context, View rootView, boolean isFollow, Long storeId,
                                                   View concernView, FollowCallBack callBack) {
        doFollow(context, rootView, isFollow, String.valueOf(storeId), concernView, callBack, false);
    }

    /**
     * 关注/取消关注门店（哥伦布门店页），结果只通过 DoFollowBean 广播
     */
    public static void requestConcernInfo(Context context, View rootView, boolean isFollow, String storeId) {
        doFollow(context, rootView, isFollow, storeId, null, null, true);
    }

    private static void doFollow(final Context context, final View rootView, final boolean isFollow, String storeId,
                                 final View concernView, final FollowCallBack callBack, final boolean postEvent) {
        if (rootView != null) {
            ProgressBarHelper.addProgressBar(rootView);
        }
        RequestEntity entity = ServiceProtocol.RequestDoFollow(!isFollow, storeId);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (rootView != null) {
                    ProgressBarHelper.removeProgressBar(rootView);
                }
                DoFollowData data = null;
                try {
                    data = new Gson().fromJson(response, DoFollowData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && "0".equals(data.getCode())) {
                    boolean followed = !isFollow;
                    if (concernView instanceof ImageView) {
                        ((ImageView) concernView).setImageResource(followed ? R.drawable.concerned : R.drawable.concern);
                    } else if (concernView instanceof TextView) {
                        ((TextView) concernView).setText(followed ? "已关注" : "关注");
                    }
                    ShowTools.toast(followed ? "关注成功" : "已取消关注");
                    if (callBack != null) {
                        callBack.SetFollowValue(followed);
                    }
                    if (postEvent) {
                        DoFollowBean bean = new DoFollowBean();
                        bean.setFollow(followed);
                        EventBusManager.getInstance().post(bean);
                    }
                } else {
                    ShowTools.toast(data == null || TextUtils.isEmpty(data.getMsg()) ? NET_ERROR : data.getMsg());
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int stateCode) {
                if (rootView != null) {
                    ProgressBarHelper.removeProgressBar(rootView);
                }
                ShowTools.toast(NET_ERROR);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, listener, errorListener), context == null ? "" : context.toString());
    }
}
