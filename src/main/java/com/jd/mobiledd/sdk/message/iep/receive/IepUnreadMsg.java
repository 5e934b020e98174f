package com.jd.mobiledd.sdk.message.iep.receive;

import java.io.Serializable;

/**
 * 离线消息条数。
 */
public class IepUnreadMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    /** 条数 */
    public int c;
}
