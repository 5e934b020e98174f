package core.myorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;

import com.google.gson.Gson;

import core.myorder.utils.OrderServiceProtocol;

import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.web.WebHelper;

/**
 * 订单红包入口：查询这个订单有没有可分享的红包，有就显示红包图标，点开分享红包的页面；没有就一直隐藏。
 */
public class SplitRedBagTool {

    private final Context mContext;
    private final long mOrderId;
    private final int mType;
    private final ImageView mLogo;

    public SplitRedBagTool(Context context, long orderId, int type, ImageView logo) {
        mContext = context;
        mOrderId = orderId;
        mType = type;
        mLogo = logo;
        if (mLogo != null) {
            mLogo.setVisibility(View.GONE);
        }
        request();
    }

    private void request() {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                RedBagData data = null;
                try {
                    data = new Gson().fromJson(response, RedBagData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && "0".equals(data.code) && data.result != null && data.result.show == 1
                        && !TextUtils.isEmpty(data.result.shareUrl)) {
                    showLogo(data.result);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(OrderServiceProtocol.getSplitRedBag(mOrderId, mType), listener, errorListener),
                mContext.toString());
    }

    private void showLogo(final RedBag redBag) {
        if (mLogo == null) {
            return;
        }
        mLogo.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(redBag.imgUrl)) {
            JDDJImageLoader.getInstance().displayImage(redBag.imgUrl, mLogo);
        }
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(mContext, null, "click_redbag", "orderid", String.valueOf(mOrderId));
                WebHelper.openMyWeb(mContext, redBag.shareUrl);
            }
        });
    }

    static class RedBagData {
        String code;
        String msg;
        RedBag result;
    }

    static class RedBag {
        int show;
        String imgUrl;
        String shareUrl;
    }
}
