package com.talrinor.payment.jdpaysdk.core.storage;

import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;

import java.io.File;

/**
 * 埋点文本的存放目录（应用私有文件目录下）。
 */
public class BuryFileStorage {

    public static String getBuryTextFolderPath(String folder) {
        File base = AccountInfoCache.sAppContext == null ? new File(".") : AccountInfoCache.sAppContext.getFilesDir();
        return base.getAbsolutePath() + (folder == null ? "/" : folder);
    }
}
