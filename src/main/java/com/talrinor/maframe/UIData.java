package com.talrinor.maframe;

import java.io.Serializable;

/**
 * 页面数据的基类，随 Activity 的状态保存与恢复。
 */
public class UIData implements Serializable {
    private static final long serialVersionUID = 1L;
}
