package com.talrinor.payment.jdpaysdk.counter.ui.smallfree;

import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfoResult;

import java.util.List;

/**
 * 支付后开通小额免密的引导数据：支付应答、可选额度与授权参数。
 */
public class SmallFreeGuideModel {

    public NextStepData payResult;
    public String title;
    public List<SmallFreeInfo> limits;
    public String authParam;

    public static SmallFreeGuideModel create(NextStepData payResult, SmallFreeInfoResult info, String authParam) {
        SmallFreeGuideModel model = new SmallFreeGuideModel();
        model.payResult = payResult;
        model.authParam = authParam;
        if (info != null) {
            model.title = info.title;
            model.limits = info.smallFreeInfo;
        }
        return model;
    }
}
