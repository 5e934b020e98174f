package com.talrinor.payment.jdpaysdk.counter.ui.combination;

import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;

/**
 * 组合支付的数据：可组合的渠道与当前选定（推荐）的渠道。
 */
public class CombinationDataManager {

    private ChannelInfoResult combinationInfo;

    public static CombinationDataManager create(ChannelInfoResult info) {
        CombinationDataManager manager = new CombinationDataManager();
        manager.combinationInfo = info;
        return manager;
    }

    public ChannelInfoResult getCombinationInfo() {
        return combinationInfo;
    }

    /** 当前选定的组合渠道：推荐渠道，没有时为第一个可用渠道 */
    public ChannelInfo getSelectedChannel() {
        if (combinationInfo == null || combinationInfo.combinList == null) {
            return null;
        }
        ChannelInfo firstUsable = null;
        for (ChannelInfo info : combinationInfo.combinList) {
            if (info == null) {
                continue;
            }
            if (info.pid != null && info.pid.equals(combinationInfo.commendChannel)) {
                return info;
            }
            if (firstUsable == null && info.canUse) {
                firstUsable = info;
            }
        }
        return firstUsable;
    }
}
