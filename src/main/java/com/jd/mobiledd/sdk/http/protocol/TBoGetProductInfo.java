package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

/**
 * 查询一个商品的信息（名称、价格、品牌、店铺），咨询商品时用。
 */
public class TBoGetProductInfo extends TBaseProtocol {
    public IepGetProduct mIepGetProduct;

    public String pid;

    public TBoGetProductInfo() {
        mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        mMethod = "GET";
        ptype = "m_product_info";
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("pid", pid);
    }

    @Override
    public boolean responseSuccess() {
        return mOpCode == 0 && mIepGetProduct != null && mIepGetProduct.body != null && 1 == mIepGetProduct.code;
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("TBoGetProductInfo", "parseData--->" + rootRespons);
        mIepGetProduct = JavaBeanFactory.parseJSON2Object(rootRespons, IepGetProduct.class);
    }
}
