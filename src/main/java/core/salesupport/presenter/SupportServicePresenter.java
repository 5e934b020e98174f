/*
 * Drives the after-sales service-type screen. It reads the order id, source and an optional saved
 * service object from the view's arguments. It then either fetches the order's deal options
 * through SaleSupportTask or, when a saved service object was passed in, redraws from that object
 * without a network call. Picking an option sends applyAfsChoice, and on success
 * SupportDetailActivity opens with the result packed into the shared type bundle. Values filled by
 * the fetch (store id, org code, contacts, tip, link info) are copied into the bundles for later
 * screens, so those builders put nulls until a fetch has succeeded.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.utils.EventBusManager;
import jd.utils.ShowTools;
import base.utils.UiTools;

import core.TaskCallback;
import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.contract.SupportServiceContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.ApplyAfsChoiceData;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.model.ContactList;
import core.salesupport.data.model.HrefInfo;
import core.salesupport.data.model.SatifySupportService;
import core.salesupport.data.model.SkuAfsDeal;
import core.salesupport.data.model.SkuAfsDealData;
import core.salesupport.data.model.SkuAfsOrder;
import core.salesupport.data.task.SaleSupportTask;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.ui.view.ErroBarHelper;

/**
 * 售后服务类型
 */

public class SupportServicePresenter implements SupportServiceContract.Presenter {
    private String orderId;
    private String sku;
    private String serviceOrder;
    private String storeId;
    private String orgCode;
    private String afsTip;
    private String additionalRemark;
    private List<SkuAfsDeal> skuAfsDealList;
    private List<SkuAfsOrder> skuAfsOrderList;
    private ApplyAfsChoiceResult applyAfsChoiceResult;
    private SatifySupportService satifySupportServiceData;
    private List<ContactList> contactList;
    private HrefInfo hrefInfo;
    /**
     * Set only on the saved-service path: taken from the choice result when one exists, otherwise
     * from the saved service object.
     */
    private String selectedDealCode;//默认选中领域编码

    private SupportServiceContract.View supportServiceView;
    private Bundle orderBundle;
    private Bundle typeBundle;
    private Bundle toDetailBundle;
    /**
     * Starts at 0 and is overwritten from the "source" argument; toSupportDetail forwards it to
     * the detail screen.
     */
    private int source=0;
    private EventBus eventBus;

    /**
     * Links presenter and view both ways and registers on the app-wide EventBus so onEvent can
     * receive FinishEvent posts; onDestory removes that registration.
     */
    public SupportServicePresenter(SupportServiceContract.View supportServiceView) {
        this.supportServiceView = supportServiceView;
        supportServiceView.setPresenter(this);
        eventBus=EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public List<ContactList> getContactList() {
        return contactList;
    }

    @Override
    public Bundle getArgmentToNextFromServiceType() {
        // Each bundle is created once and reused, so keys put by earlier calls stay in it;
        // toSupportDetail later adds its own keys to this same typeBundle.
        if(typeBundle==null) {
            typeBundle=new Bundle();
        }
        typeBundle.putString("orderId",orderId);
        return typeBundle;
    }

    @Override
    public Bundle getArgmentToNextFromOrderList() {
        if(orderBundle==null) {
            orderBundle = new Bundle();
        }
        // Source is fixed at 0 here, unlike toSupportDetail, which forwards the value read from
        // the arguments.
        orderBundle.putInt("source",0);
        orderBundle.putString("orderId",orderId);
        // storeId and orgCode stay null until requestSkuAfsOrderList's fetch has succeeded.
        orderBundle.putString("storeId", storeId);
        orderBundle.putString("orgCode",orgCode);
        return orderBundle;
    }

    @Override
    public Bundle getArgmentToNextDetail() {
        if(toDetailBundle==null) {
            toDetailBundle=new Bundle();
        }
        toDetailBundle.putString("orderId",orderId);
        toDetailBundle.putString("storeId", storeId);
        toDetailBundle.putString("orgCode",orgCode);
        return toDetailBundle;
    }

    /**
     * Returns null; the three named builders above supply this screen's bundles instead.
     */
    @Override
    public Bundle getArgumentsToNext() {
        return null;
    }

    @Override
    public void onDestory() {
        eventBus.unregister(this);
    }

    public void onEvent(FinishEvent event){
    }

    @Override
    public void applyAfsChoice(final String dealCode) {
        supportServiceView.showLoadingBar();
        // The service order comes from the saved service when one was passed in; otherwise null is
        // sent.
        if(satifySupportServiceData==null) {
            serviceOrder=null;
        }else{
            serviceOrder=satifySupportServiceData.getServiceOrder();
        }
        SaleSupportTask.applyAfsChoice(orderId,serviceOrder,dealCode, new TaskCallback<ApplyAfsChoiceData>() {
            @Override
            public void onResponse(ApplyAfsChoiceData response) {
                supportServiceView.hideLoadingBar();
                // Success needs code "0" and a non-null result; otherwise the server's message is
                // toasted, or the generic network message when the response itself is null.
                if (response!=null&&"0".equals(response.getCode())&&response.getResult()!=null) {
                    // The item is marked selected only after the server accepts it, and the result
                    // is stored before toSupportDetail reads it.
                    supportServiceView.setItemViewSelected(dealCode);
                    applyAfsChoiceResult=response.getResult();
                    toSupportDetail();
                } else {
                    ShowTools.toast(response!=null?response.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                supportServiceView.hideLoadingBar();
            }
        },supportServiceView.getActivity().toString());
    }

    @Override
    public void requestSkuAfsOrderList() {
        // With no saved service the deal list is fetched from the server; with one, the screen is
        // built from the saved data and nothing is fetched.
        if(satifySupportServiceData==null) {
            supportServiceView.showLoadingBar();
            SaleSupportTask.getSkuAfsDeals(orderId, new TaskCallback<SkuAfsDealData>() {
                @Override
                public void onResponse(SkuAfsDealData response) {
                    supportServiceView.hideLoadingBar();
                    supportServiceView.hideErrorBar();
                    if (response!=null&&"0".equals(response.getCode())&&response.getResult()!=null) {
                        // Every field used by the bundle builders and by setView comes from this
                        // one result; setView reads afsTip and hrefInfo from fields, so they must
                        // be assigned before it runs.
                        storeId = response.getResult().getStoreId();
                        orgCode = response.getResult().getOrgCode();
                        additionalRemark = response.getResult().getAdditionalRemark();
                        skuAfsDealList = response.getResult().getSkuAfsDealList();
                        skuAfsOrderList = response.getResult().getAfsOrderList();
                        afsTip = response.getResult().getAfsTip();
                        contactList =response.getResult().getContactList();
                        hrefInfo = response.getResult().getHrefInfo();
                        supportServiceView.showTitleBarPhone();
                        // An empty selected code is passed because no choice has been made yet on
                        // this path.
                        setView(additionalRemark,"",skuAfsDealList);
                        // The existing after-sales order list is shown only when non-empty;
                        // otherwise that section is left as it was.
                        if (skuAfsOrderList != null && skuAfsOrderList.size()>0) {
                            supportServiceView.showSupportOrderList();
                            supportServiceView.notifyView(skuAfsOrderList);
                        }
                    } else {
                        supportServiceView.showErrorBar(response!=null? response.getMsg():ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                    }
                }

                @Override
                public void onErrorResponse(String msg) {
                    supportServiceView.hideLoadingBar();
                    supportServiceView.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }, supportServiceView.getActivity().toString());
        }else{
            // A choice made during this screen's life takes precedence over the deal code stored
            // in the saved service.
            if(applyAfsChoiceResult!=null){
                selectedDealCode=applyAfsChoiceResult.getDealCode();
            }else{
                selectedDealCode=satifySupportServiceData.getDealCode();
            }
            // On this path afsTip is never assigned, so with an empty deal list setView shows
            // neither the options nor the tip.
            setView(satifySupportServiceData.getAdditionalRemark()
                    ,selectedDealCode
                    ,satifySupportServiceData.getSkuAfsDealList());
        }
    }

    /**
     * Reuses typeBundle, which getArgmentToNextFromServiceType fills with orderId, and adds the
     * choice result and the source read from the arguments.
     */
    public void toSupportDetail() {
        Intent intent = new Intent(supportServiceView.getActivity(), SupportDetailActivity.class);
        typeBundle.putSerializable("applyAfsChoiceResult",applyAfsChoiceResult);
        typeBundle.putInt("source",source);
        intent.putExtras(typeBundle);
        supportServiceView.getActivity().startActivity(intent);
    }

    /**
     * Only reads arguments; loading happens when requestSkuAfsOrderList is called.
     */
    @Override
    public void start() {
        getArguments();
    }

    @Override
    public void getArguments() {
        Bundle bundle=supportServiceView.getArguments();
        if(bundle!=null) {
            orderId = bundle.getString("orderId");
            // Bundle.getInt gives 0 when the key is absent.
            source=bundle.getInt("source");
            // A non-null saved service here switches requestSkuAfsOrderList to its offline path.
            satifySupportServiceData= (SatifySupportService) bundle.getSerializable("satifySupportService");
        }
    }

    /**
     * Builds the option list: one divider before the first item, a divider given dip2px(15)
     * between items, and a plain divider after the last. For example, three deals A, B, C give
     * divider, A, divider(15), B, divider(15), C, divider. With no deals it shows the tip panel
     * only when afsTip is non-empty, and otherwise leaves both panels as they were.
     */
    private void setView(String remark,String selectedDealCode,List<SkuAfsDeal> skuAfsDealList) {
        supportServiceView.setAdditionalRemark(remark);
        if(skuAfsDealList!=null&&skuAfsDealList.size()>0) {
            supportServiceView.showSupportType();
            supportServiceView.hideNoSupportType();
            // Old items are cleared first so that redrawing does not append a second copy of the
            // list.
            supportServiceView.clearView();
            for (int i = 0; i < skuAfsDealList.size(); i++) {
                SkuAfsDeal skuAfsDeal=skuAfsDealList.get(i);
                View view = supportServiceView.createItemView(selectedDealCode,skuAfsDeal.getDealCode(),skuAfsDeal.getDealName(),skuAfsDeal.getDealRemark());
                if (i == 0) {
                    supportServiceView.addDividerLine();
                }
                supportServiceView.addItemView(view);
                if(i!=(skuAfsDealList.size()-1)) {
                    supportServiceView.addDividerLine(UiTools.dip2px(15));
                }else{
                    supportServiceView.addDividerLine();
                }
            }
        }else if(!TextUtils.isEmpty(afsTip)){
            supportServiceView.showNoSupportType();
            supportServiceView.hideSupportType();
            supportServiceView.setTipText(afsTip,hrefInfo);
        }
    }
}
