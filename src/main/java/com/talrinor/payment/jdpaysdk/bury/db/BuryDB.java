package com.talrinor.payment.jdpaysdk.bury.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的埋点记录（打开存储时写入，退出时存成文本）。
 */
public class BuryDB implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<BuryInfo> buryInfos = new ArrayList<BuryInfo>();

    public synchronized void addBuryInfo(BuryInfo info) {
        buryInfos.add(info);
    }

    public synchronized List<BuryInfo> getBuryInfos() {
        return new ArrayList<BuryInfo>(buryInfos);
    }
}
