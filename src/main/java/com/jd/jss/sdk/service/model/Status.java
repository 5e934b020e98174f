package com.jd.jss.sdk.service.model;

/**
 * 续传（迁移）上传状态的查询结果。
 */
public class Status {

    public Status() {
    }
}
