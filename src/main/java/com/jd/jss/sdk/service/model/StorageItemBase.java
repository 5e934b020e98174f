package com.jd.jss.sdk.service.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 桶和对象的共同部分：名字和元数据（HTTP 头名 -> 值）。
 */
public abstract class StorageItemBase {

    private String name;
    private final Map<String, Object> metadata = new HashMap<String, Object>();

    protected StorageItemBase() {
    }

    protected StorageItemBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** @return 只读的元数据 */
    public Map<String, Object> getMetadataMap() {
        return Collections.unmodifiableMap(metadata);
    }

    /** @return 元数据的可改副本 */
    public Map<String, Object> getModifiableMetadata() {
        return new HashMap<String, Object>(metadata);
    }

    public Object getMetadata(String key) {
        return metadata.get(key);
    }

    public void addMetadata(String key, Object value) {
        metadata.put(key, value);
    }

    public void addAllMetadata(Map<String, Object> values) {
        metadata.putAll(values);
    }
}
