package core.complaints;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import core.net.CoreServiceProtocol;

import jd.point.DataPointUtils;

import org.json.JSONArray;

/**
 * 投诉订单：先选投诉对象（商家或配送员），再选原因，填写说明、电话和图片后提交。
 */
public class TouSuFragment extends ComplaintsBaseFragment {

    private ComplaintsResult.Result mResult;

    @Override
    protected int getComplaintReceiver() {
        return rbMan.isChecked() ? 2 : 1;
    }

    @Override
    protected RequestEntity getRequestPageEntity(String orderId) {
        return CoreServiceProtocol.getTouSu(orderId);
    }

    @Override
    protected void setViewState() {
        title.setTextcontent("投诉");
        tvTip.setVisibility(View.GONE);
        tvStoreTip.setVisibility(View.GONE);
        rbStore.setChecked(true);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView == rbStore) {
                        rbMan.setChecked(false);
                    } else {
                        rbStore.setChecked(false);
                    }
                    showReasons();
                }
            }
        };
        rbStore.setOnCheckedChangeListener(listener);
        rbMan.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void handleData(ComplaintsResult.Result result) {
        super.handleData(result);
        mResult = result;
        if (!TextUtils.isEmpty(result.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setLableText(result.getTip());
        }
        if (result.getShowDeliveryMan() == 1) {
            viewSort.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            viewSort.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            rbStore.setChecked(true);
        }
        showReasons();
    }

    private void showReasons() {
        if (mResult == null) {
            return;
        }
        if (rbMan.isChecked()) {
            tvStoreTip.setVisibility(View.GONE);
            addSelectView(mResult.getDeliveryManList());
        } else {
            if (!TextUtils.isEmpty(mResult.getStoreTip())) {
                tvStoreTip.setVisibility(View.VISIBLE);
                tvStoreTip.setLableText(mResult.getStoreTip());
            } else {
                tvStoreTip.setVisibility(View.GONE);
            }
            addSelectView(mResult.getStoreList());
        }
    }

    @Override
    protected RequestEntity getRequestCommitEntity(String storeId, String orderId, int type, String content, int feedback_id, String phone_num,
                                                   JSONArray pics, int isBinding) {
        return CoreServiceProtocol.commitTouSu(orderId, type, content, feedback_id, phone_num, pics, isBinding);
    }

    @Override
    protected boolean checkParams(int type, String content, int feedback_id, String tel) {
        if (feedback_id == -1) {
            ShowTools.toast("请选择投诉原因");
            return false;
        }
        if (TextUtils.isEmpty(tel)) {
            ShowTools.toast("请填写联系电话");
            return false;
        }
        return true;
    }

    @Override
    protected void MaiDian() {
        DataPointUtils.addClick(mContext, "ordercomplain", "click_submit", "orderid", orderId, "storeid", storeId,
                "complaintstype", String.valueOf(getComplaintReceiver()));
    }

    @Override
    protected void submitSuccess() {
        ShowTools.toast("投诉已提交");
        getActivity().finish();
    }
}
