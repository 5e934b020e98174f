package com.talrinor.payment.jdpaysdk.bury.db;

import java.io.Serializable;

/**
 * 一条记录下来的埋点：名称与值。
 */
public class BuryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
