package core.settlement.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import core.SettlementTask;
import core.TaskCallback;
import core.settlement.model.UseCouponEvent;
import core.settlement.settlementnew.data.CouponListResult;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.data.common.VouCouStatusVO;
import jd.ui.view.ErroBarHelper;

/**
 * Coupons the order can use ("unique" argument): the first row gives the coupon up, the others
 * choose one. The choice is kept in VouCouStatusVO and UseCouponEvent makes the settlement page
 * settle again.
 */
public class CouVouMenuFragment extends Fragment {

    private UniversalAdapter<CouponInfo> adapter;
    private TextView noCouponView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        noCouponView = new TextView(getActivity());
        noCouponView.setText("不使用优惠券");
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        noCouponView.setPadding(pad, pad, pad, pad);
        listView.addHeaderView(noCouponView);
        adapter = new UniversalAdapter<CouponInfo>(getActivity(), android.R.layout.simple_list_item_2) {
            @Override
            public void convert(UniversalViewHolder holder, CouponInfo coupon, int position) {
                boolean selected = coupon.getCouponCode() != null && coupon.getCouponCode().equals(VouCouStatusVO.getCouponCode())
                        && VouCouStatusVO.getUseStatus() == VouCouStatusVO.USE_COUPON;
                holder.setText(android.R.id.text1, (selected ? "✓ " : "") + "￥" + coupon.getAmount() + "  " + coupon.getCouponTitle());
                holder.setText(android.R.id.text2, coupon.getLimitRule() + "  " + coupon.getAvilableDate());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    VouCouStatusVO.setUseStatus(VouCouStatusVO.CANCEL_COUPON);
                    VouCouStatusVO.clearCoupon();
                } else {
                    CouponInfo coupon = adapter.getItem(position - 1);
                    long quota = 0;
                    try {
                        quota = (long) (Double.parseDouble(coupon.getAmount()) * 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VouCouStatusVO.setRequestCouponCode(coupon.getCouponCode());
                    VouCouStatusVO.setCouponInfo(coupon.getCouponCode(), coupon.getCouponType(), quota);
                    VouCouStatusVO.setUseStatus(VouCouStatusVO.USE_COUPON);
                }
                EventBusManager.getInstance().post(new UseCouponEvent());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        requestCoupons();
        return listView;
    }

    private void requestCoupons() {
        Bundle bundle = getArguments();
        String unique = bundle != null ? bundle.getString("unique") : null;
        SettlementTask.getCouponList(null, null, null, unique, 1, new TaskCallback<CouponListResult>() {
            @Override
            public void onResponse(CouponListResult response) {
                List<CouponInfo> coupons = new ArrayList<>();
                if (response != null && "0".equals(response.getCode()) && response.getResult() != null
                        && response.getResult().getVoucherList() != null) {
                    for (CouponInfo coupon : response.getResult().getVoucherList()) {
                        if (coupon != null) {
                            coupons.add(coupon);
                        }
                    }
                } else if (response != null && response.getMsg() != null) {
                    ShowTools.toast(response.getMsg());
                }
                adapter.setList(coupons);
            }

            @Override
            public void onErrorResponse(String error) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, toString());
    }
}
