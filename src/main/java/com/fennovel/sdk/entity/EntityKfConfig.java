package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 客服配置的返回：data.needJdKf 为 true 时显示转人工（咚咚）入口。
 */
public class EntityKfConfig extends EntityBase implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public boolean needJdKf;

        @Override
        public String toString() {
            return "Data{" +
                    "needJdKf=" + needJdKf +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityKfConfig{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
