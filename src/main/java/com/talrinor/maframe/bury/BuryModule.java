package com.talrinor.maframe.bury;

import java.io.Serializable;

/**
 * 埋点模块：模块 id 与显示名。
 */
public class BuryModule implements Serializable {
    private static final long serialVersionUID = 1L;

    public String moduleId = "";
    public String moduleName = "";
}
