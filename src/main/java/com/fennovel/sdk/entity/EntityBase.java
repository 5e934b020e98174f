package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分：code 见 ResultCode，失败时 errorMsg 说明原因。
 */
public class EntityBase implements Serializable {
    public int code;
    public String errorMsg;

    @Override
    public String toString() {
        return "EntityBase{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
