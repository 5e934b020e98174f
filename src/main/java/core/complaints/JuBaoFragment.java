package core.complaints;

import android.text.TextUtils;
import android.view.View;

import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import core.net.CoreServiceProtocol;

import jd.point.DataPointUtils;

import org.json.JSONArray;

/**
 * 举报门店：选择举报原因，填写说明、电话和图片后提交。
 */
public class JuBaoFragment extends ComplaintsBaseFragment {

    @Override
    protected int getComplaintReceiver() {
        return 1;
    }

    @Override
    protected RequestEntity getRequestPageEntity(String orderId) {
        return CoreServiceProtocol.getJuBao();
    }

    @Override
    protected void setViewState() {
        title.setTextcontent("举报商家");
        viewSort.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        tvStoreTip.setVisibility(View.GONE);
    }

    @Override
    protected void handleData(ComplaintsResult.Result result) {
        super.handleData(result);
        if (!TextUtils.isEmpty(result.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setLableText(result.getTip());
        }
        addSelectView(result.getStoreList());
    }

    @Override
    protected RequestEntity getRequestCommitEntity(String storeId, String orderId, int type, String content, int feedback_id, String phone_num,
                                                   JSONArray pics, int isBinding) {
        return CoreServiceProtocol.commitJubao(storeId, type, content, feedback_id, phone_num, pics);
    }

    @Override
    protected boolean checkParams(int type, String content, int feedback_id, String tel) {
        if (feedback_id == -1) {
            ShowTools.toast("请选择举报原因");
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
        DataPointUtils.addClick(mContext, "ordercomplain", "click_submit", "storeid", storeId, "complaintstype", "0");
    }

    @Override
    protected void submitSuccess() {
        ShowTools.toast("举报已提交");
        getActivity().finish();
    }
}
