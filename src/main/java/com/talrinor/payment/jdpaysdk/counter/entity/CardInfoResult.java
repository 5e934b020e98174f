package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 前置选卡时的渠道列表与持卡人信息。
 */
public class CardInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public CertInfo certInfo;
    public List<ControlItem> payChannelList;
}
