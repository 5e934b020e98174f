package com.fennovel.sdk.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 把 Map 包起来放进 Bundle（地址选择结果："province"、"city"、"area"、"fourth"）。
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
