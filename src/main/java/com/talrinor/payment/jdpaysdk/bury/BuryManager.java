package com.talrinor.payment.jdpaysdk.bury;

import com.talrinor.maframe.bury.BuryModule;

/**
 * 埋点模块的切换。
 */
public class BuryManager {

    public static void addModule(BuryModule module) {
        if (module != null) {
            AutoBurier.setCurrentModule(module);
        }
    }
}
