package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 一档免密额度。
 */
public class SmallFreeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pid;
    private String desc;

    public String getPid() { return pid; }
    public String getDesc() { return desc; }
}
