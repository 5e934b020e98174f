/*
 * Loads the user's after-sale application list for the list view. start() triggers a single
 * SaleSupportTask request, and the callbacks either hand the list to the view's adapter or show
 * one of three error-bar states. The presenter holds only the view, and registers itself on it at
 * construction.
 */
package core.salesupport.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.pdj.core.R;

import core.TaskCallback;
import core.salesupport.contract.SaleSupportListContract;
import core.salesupport.data.model.AfsInfo;
import core.salesupport.data.model.AfsResp;
import core.salesupport.data.task.SaleSupportTask;

import jd.ui.view.ErroBarHelper;

/**
 * 售后申请的Presenter
 */
public class SaleSupportPresenter implements
        SaleSupportListContract.Presenter {
    private SaleSupportListContract.View mSaleSupportListView;

    public SaleSupportPresenter(SaleSupportListContract.View view) {
        this.mSaleSupportListView = view;
        mSaleSupportListView.setPresenter(this);
    }

    /**
     * Shows the loading bar; every response then hides it and the error bar before choosing a
     * branch. Code "0" with a non-empty list fills the adapter, and code "0" with a missing or
     * empty list shows the empty state with no_support_icon. A failed code with a non-empty
     * message shows that message. Anything else, including a null response, shows the
     * ErroBarHelper.ERRO_TYPE_NET_NAME constant.
     */
    private void loadData() {
        mSaleSupportListView.showLoadingBar();
        // http 请求数据
        SaleSupportTask.getSaleSupportList(new TaskCallback<AfsInfo>() {
            @Override
            public void onResponse(AfsInfo data) {
                mSaleSupportListView.hideLoadingBar();
                mSaleSupportListView.hideErrorBar();
                // 成功
                if (data != null && "0".equals(data.getCode())) {
                    AfsResp afsResp = data.getResult();
                    if (afsResp != null && afsResp.getAfsVOList() != null && afsResp.getAfsVOList().size() > 0) {
                        // 成功
                        mSaleSupportListView.getSaleSuportListAdapter().setDatas(afsResp.getAfsVOList());
                    } else {
                        // 空数据处理
                        mSaleSupportListView.showErrorBar("您还未申请过售后噢~", "NULL", R.drawable.no_support_icon);
                    }
                } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                    // 数据异常 兼容
                    mSaleSupportListView.showErrorBar(data.getMsg(), "刷新", -1);
                } else {// 网络异常 兼容
                    mSaleSupportListView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_NAME, "重新加载", -1);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                // Transport failures hide only the loading bar and reuse the network error state,
                // passing -1 where the empty state passes a drawable.
                mSaleSupportListView.hideLoadingBar();
                // 网络异常 兼容
                mSaleSupportListView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_NAME, "重新加载", -1);
            }
        }, mSaleSupportListView.getActivity().toString());

    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void getArguments() {
        mSaleSupportListView.getArguments();
    }

    @Override
    public Bundle getArgumentsToNext() {
        // Always null, so no bundle is prepared for a next screen.
        return null;
    }

}
