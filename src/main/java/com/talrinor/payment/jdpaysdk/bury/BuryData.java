package com.talrinor.payment.jdpaysdk.bury;

import com.talrinor.maframe.bury.BuryModule;
import com.talrinor.payment.jdpaysdk.bury.db.BuryDB;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 埋点路径的状态：当前模块、各模块的页面路径、标签页信息与记录。
 */
public class BuryData implements Serializable {
    private static final long serialVersionUID = 1L;

    public BuryModule currentModule = new BuryModule();
    public HashMap<String, List<String>> moduleInfos = new HashMap<String, List<String>>();
    public TabInfo tabInfo = new TabInfo();
    public boolean useActivityTitle = false;
    /** 每次暂停后第一次恢复时才记一次页面开始 */
    public boolean isFisrt = true;
    public BuryDB buryDB = new BuryDB();

    /** 标签页模式下记下的标签名与路径 */
    public static class TabInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String tabBuryName = "";
        public String tabBuryPath = "";
    }
}
