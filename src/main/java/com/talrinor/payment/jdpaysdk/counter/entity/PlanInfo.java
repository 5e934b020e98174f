package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分期信息。
 */
public class PlanInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String defaultPlanId;
    public String planLabel;
    public List<PlanItem> planList;

    /** 没有可选的分期 */
    public boolean isInvalid() {
        return planList == null || planList.isEmpty();
    }
}
