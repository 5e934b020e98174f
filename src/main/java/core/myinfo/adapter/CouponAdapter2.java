/*
 * Drives a paged coupon list. The request tag, RequestEntity and INetControl are passed to
 * PDJListViewAdapter. parse turns each JSON reply into a LoadResultForCoupon with Gson, and
 * getListFromData takes the coupon rows from it only when the server code is "0". updateItemView
 * draws each CouponInfo through SettlementCouponControl, using a template id chosen by requestTag.
 * setCurrentPage writes the page position into the request JSON, and getPageTotal puts no upper
 * bound on the number of pages.
 */
package core.myinfo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.net.INetControl;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.myinfo.data.LoadResultForCoupon;
import core.settlement.adapter.SettlementCouponControl;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.adapter.UniversalViewHolder2;
import jd.ui.listView.PDJListViewAdapter;

import org.json.JSONException;

/**
 * 优惠券界面ListView适配器
 */
public class CouponAdapter2 extends PDJListViewAdapter<LoadResultForCoupon, CouponInfo> {

    private Activity mContext;
    private int mLayoutRes;
    private String requestTag;

    public CouponAdapter2(String requestTag, RequestEntity requestEntity, INetControl myclass, Activity mContext, int mLayoutRes) {
        super(requestTag, requestEntity, myclass);

         // Kept in this class as well, because updateItemView compares it to pick the coupon
         // template.
         this.requestTag =  requestTag;

        this.mContext = mContext;
        this.mLayoutRes = mLayoutRes;
    }

    @Override
    public View creatItemView(int position, ViewGroup parent) {
        // updateItemView casts convertView.getTag() to UniversalViewHolder2, so the view returned
        // here must carry that holder as its tag.
        View view = LayoutInflater.from(mContext).inflate(mLayoutRes, null, false);
        UniversalViewHolder2 vHolder = UniversalViewHolder2.getHolder(view);
        return vHolder.getConvertView();
    }

    @Override
    public void updateItemView(CouponInfo couponInfo, View convertView, ViewGroup parent, int position) {
        if (couponInfo != null) {
            UniversalViewHolder2 vHolder = (UniversalViewHolder2) convertView.getTag();
            // A new control is built on every bind and wraps the holder of whatever row view is
            // being reused.
            SettlementCouponControl control = new SettlementCouponControl(mContext, vHolder);

            //我的优惠券页面 与 其他页面 复用 按requestTag使用不同的模板id
            int tempId = 4;
            // The tag "MyInfoCouponActivity" selects template 0, and any other tag selects 4. A
            // null or empty requestTag also gives 4.
            if (!TextUtils.isEmpty(requestTag) && requestTag.equals("MyInfoCouponActivity")) {
                tempId = 0 ;
            }
            control.handleView(couponInfo, tempId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public List getListFromData(LoadResultForCoupon payload) {
        // Returns an empty list rather than null in three cases: parse returned null, the code is
        // anything but "0", or there is no result. A failed page therefore yields zero rows.
        if (payload == null || !"0".equals(payload.getCode()) || payload.getResult() == null) {
            return new ArrayList();
        } else {
            return payload.getResult();
        }
    }

    @Override
    public LoadResultForCoupon parse(String result) {
        LoadResultForCoupon loadResultForCoupon = null;
        Gson gson = new Gson();
        try {
            // Any Gson failure is printed and null is returned. getListFromData then turns that
            // null into an empty list.
            loadResultForCoupon = gson.fromJson(result, LoadResultForCoupon.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadResultForCoupon;
    }

    @Override
    public int getPageTotal(LoadResultForCoupon daLoadResultForCouponta) {
        // The total is never read from the reply, so the page count never stops loading.
        return Integer.MAX_VALUE;
    }

    @Override
    public void setCurrentPage(Object request, int currentPageIndex) {
        RequestEntity requestEntity = (RequestEntity) request;
        try {
            // startIndex is one more than the index given, so index 0 sends startIndex 1. On
            // JSONException the request is left unchanged.
            requestEntity.json.put("startIndex", currentPageIndex+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
