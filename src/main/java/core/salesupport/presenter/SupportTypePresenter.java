/*
 * Runs the after-sales type picker for one product of an order. start reads the order, product and
 * promotion details from the view's arguments, fetches the deal options allowed for that product
 * and lists them. Choosing an option posts it with applyAfsChoice; on success the result is added
 * to the same arguments bundle and SupportDetailActivity is opened with it. The bundle field is
 * shared by getArguments, getArgumentsToNext and toSupportDetail, so keys the caller passed in
 * travel on to later screens along with the keys added here.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jd.utils.ShowTools;

import core.TaskCallback;
import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.contract.SupportTypeContract;
import core.salesupport.data.model.ApplyAfsChoiceData;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.model.SkuAfsDeal;
import core.salesupport.data.model.SkuAfsDealData;
import core.salesupport.data.model.UpdateAfsOrderResult;
import core.salesupport.data.task.SaleSupportTask;

import java.util.List;

import jd.ui.view.ErroBarHelper;

/**
 * 售后服务类型
 */

public class SupportTypePresenter implements SupportTypeContract.Presenter {
    private int source;
    private String orderId;
    private String serviceOrder;
    private String sku;
    private String name;
    private String price;
    private int num;
    private String imgPath;
    private String promotionTypeForAfs;
    private String promotionPrice;
    private int promotionNum;

    private String additionalRemark;

    private final SupportTypeContract.View supportTypeView;
    /**
     * The incoming arguments bundle, extended for outgoing navigation rather than replaced by a
     * new one.
     */
    private Bundle bundle;
    private ApplyAfsChoiceResult applyAfsChoiceResult;
    private UpdateAfsOrderResult updateAfsOrderResult;


    public SupportTypePresenter(SupportTypeContract.View supportTypeView) {
        this.supportTypeView = supportTypeView;
        supportTypeView.setPresenter(this);
    }

    @Override
    public void start() {
        // Arguments must be read first because the request uses orderId, sku and
        // promotionTypeForAfs from them.
        getArguments();
        supportTypeView.showLoadingBar();
        SaleSupportTask.getSupportTypeList(orderId, sku,promotionTypeForAfs, new TaskCallback<SkuAfsDealData>() {
            @Override
            public void onResponse(SkuAfsDealData response) {
                supportTypeView.hideLoadingBar();
                supportTypeView.hideErrorBar();
                // Success needs code "0" and a non-null result; otherwise the error bar shows the
                // server's message, or the generic network message when the response is null.
                if (response!=null&&"0".equals(response.getCode())&&response.getResult()!=null) {
                    additionalRemark = response.getResult().getAdditionalRemark();
                    List<SkuAfsDeal> skuAfsDealList = response.getResult().getSkuAfsDealList();
                    // An empty selected code is passed because nothing has been chosen on first
                    // load.
                    setView(additionalRemark,"",skuAfsDealList);
                } else {
                    supportTypeView.showErrorBar(response!=null? response.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                supportTypeView.hideLoadingBar();
                supportTypeView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, supportTypeView.getActivity().toString());
    }

    /**
     * Unlike the service screen's version, items are appended without clearing the container, and
     * every item is followed by the same plain divider. For example, two deals A and B give
     * divider, A, divider, B, divider. A null or empty list only sets the remark.
     */
    private void setView(String remark,String selectedDealCode,List<SkuAfsDeal> skuAfsDealList) {
        supportTypeView.setAdditionalRemark(remark);
        if(skuAfsDealList!=null&&skuAfsDealList.size()>0) {
            supportTypeView.showContentView();
            for (int i = 0; i < skuAfsDealList.size(); i++) {
                SkuAfsDeal skuAfsDeal=skuAfsDealList.get(i);
                View view = supportTypeView.createItemView(selectedDealCode,skuAfsDeal.getDealCode(),skuAfsDeal.getDealName(),skuAfsDeal.getDealRemark());
                if (i == 0) {
                    supportTypeView.addDividerLine();
                }
                supportTypeView.addItemView(view);
                supportTypeView.addDividerLine();
            }
        }
    }

    @Override
    public void getArguments() {
        bundle=supportTypeView.getArguments();
        if(bundle!=null) {
            // Bundle.getInt gives 0 for absent keys, so source, num and promotionNum default to 0.
            source=bundle.getInt("source");
            orderId = bundle.getString("orderId");
            serviceOrder=bundle.getString("serviceOrder");
            sku = bundle.getString("sku");
            name=bundle.getString("name");
            price=bundle.getString("price");
            num=bundle.getInt("num");
            imgPath=bundle.getString("imgPath");
            promotionTypeForAfs=bundle.getString("promotionTypeForAfs");
            promotionPrice=bundle.getString("promotionPrice");
            promotionNum=bundle.getInt("promotionNum");
            updateAfsOrderResult= (UpdateAfsOrderResult) bundle.getSerializable("updateAfsOrderResult");
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        // Builds on the argument bundle when one exists, so the outgoing bundle also carries every
        // incoming key.
        if(bundle==null) {
            bundle = new Bundle();
        }
        bundle.putString("orderId", orderId);
        bundle.putString("sku", sku);
        return bundle;
    }

    @Override
    public void applyAfsChoice(final String dealCode) {
        supportTypeView.showLoadingBar();
        // serviceOrder comes straight from the arguments and is null if the caller did not supply
        // it.
        SaleSupportTask.applyAfsChoice(orderId,serviceOrder,dealCode, new TaskCallback<ApplyAfsChoiceData>() {
            @Override
            public void onResponse(ApplyAfsChoiceData response) {
                supportTypeView.hideLoadingBar();
                // A failure here only toasts, and the page stays as it was so another option can
                // be tried.
                if (response!=null&&"0".equals(response.getCode())&&response.getResult()!=null) {
                    supportTypeView.setItemViewSelected(dealCode);
                    applyAfsChoiceResult=response.getResult();
                    toSupportDetail();
                } else {
                    ShowTools.toast(response!=null?response.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                supportTypeView.hideLoadingBar();
            }
        }, supportTypeView.getActivity().toString());
    }

    public void toSupportDetail() {
        Intent intent = new Intent(supportTypeView.getActivity(), SupportDetailActivity.class);
        // The result is added to the argument bundle, so the detail screen also receives every key
        // this screen was started with.
        bundle.putSerializable("applyAfsChoiceResult",applyAfsChoiceResult);
        // Source is always sent as 0, whatever source value the arguments held.
        bundle.putInt("source",0);
        intent.putExtras(bundle);
        supportTypeView.getActivity().startActivity(intent);
    }
}
