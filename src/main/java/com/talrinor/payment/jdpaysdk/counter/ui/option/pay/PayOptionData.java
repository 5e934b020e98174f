package com.talrinor.payment.jdpaysdk.counter.ui.option.pay;

import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 独立的支付方式选择页的数据（随 Intent 的 extral_option_paydata 传入）。
 */
public class PayOptionData extends UIData {
    private static final long serialVersionUID = 1L;

    public ArrayList<ControlItem> payChannelList = new ArrayList<ControlItem>();
    public String selectedChannelId;

    public List<ControlItem> getPayChannelList() {
        return payChannelList;
    }
}
