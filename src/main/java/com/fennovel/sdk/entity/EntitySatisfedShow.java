package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 是否可以评价（getEvaluateFlag）的返回：data 为 1 时可以评价。
 */
public class EntitySatisfedShow extends EntityBase implements Serializable {

    public int data;

    @Override
    public String toString() {
        return "EntitySatisfedShow{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
