package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 一种分期。
 */
public class PlanItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pid;
    public String planPayInfo;
    public String selectInfo;
}
