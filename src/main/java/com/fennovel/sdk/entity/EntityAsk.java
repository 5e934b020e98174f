package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * ask 接口的返回：data.ptype 决定 data.answers 的具体类型。
 */
public class EntityAsk extends EntityBase implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String ptype;
        public EntityAskAnswers answers;

        @Override
        public String toString() {
            return "Data{" +
                    "ptype='" + ptype + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAsk{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
