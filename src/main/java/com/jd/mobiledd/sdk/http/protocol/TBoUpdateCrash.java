package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;

import org.json.JSONObject;

/**
 * 上传一份崩溃报告（页面、堆栈、用户反馈、版本、时间），以表单 POST 发出；
 * 结果只看 code，responseSuccess() 为 true 即提交成功。
 */
public class TBoUpdateCrash extends TBaseProtocol {

    /** 崩溃报告，作为 crash 参数发出 */
    public JSONObject crash;

    public TBoUpdateCrash() {
        mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        mMethod = "POST";
        ptype = "m_crash";
    }

    @Override
    public void putBodys() {
        if (crash != null) {
            putPostBody("crash", crash.toString());
        }
    }
}
