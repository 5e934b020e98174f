/*
 * Static helpers for the shipping-address feature: opening the address editor with a prepared
 * Bundle, running server calls and reporting the result, and a few small UI and geometry
 * utilities. Each network helper builds a RequestEntity from ServiceProtocol and queues a
 * JDStringRequest with PDJRequestManager. The response is parsed with Gson and handed to a small
 * listener interface, and every HTTP error becomes that listener's failure callback. Three static
 * fields hold shared state: the cached city list used by hasPdjServiceByCityId, the sIsSaving
 * guard used by both upload methods, and the last saved address. saveData copies the address
 * before sending it through uploadDataToServer3_2.
 */
package jd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.app.JDApplication;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.OnBackListener;
import jd.view.RadiusBackgroundSpan;

public class MyInfoUtil {

    /**
     * Each row is {id, label, third value}, read through the ADDRESS_TAG_INDEX_* constants below.
     * getAddreddTagByType matches column 0 and returns column 1.
     */
    public static final String[][] ADDRESS_TAG_TYPES = {
            {"1", "家", "home"}, {"2", "公司", "company"}, {"3", "学校", "school"}
    };
    public static final int ADDRESS_TAG_INDEX_ID = 0;
    public static final int ADDRESS_TAG_INDEX_LABEL = 1;
    public static final int ADDRESS_TAG_INDEX_MAIDIAN = 2;

    //地址列表中TextView设置图标背景色与文字颜色 并且初始选中地址顶部RecyclerView也使用
    public static final int COLOR_TAG_BG = 0xFF47B34F;
    public static final int COLOR_TAG_TEXT = 0xFFFFFFFF;

    /**
     * 最近一次保存成功的地址
     */
    private static MyInfoShippingAddress sLastUsedAddress = null;
    /**
     * Cache of cities that hasPdjServiceByCityId fills from its first successful fetch and reuses
     * afterwards. It can be set to null when the server's result is null, and a null cache makes
     * the next call fetch again.
     */
    public static ArrayList<MyInfoCityItem> mAllSupportCities;
    /**
     * Set by whichever upload method starts a request, and checked by both, so only one save can
     * be in flight at a time. Each upload path clears it again in its response or error callback.
     */
    private static boolean       sIsSaving       = false;
    public final static  int     DISTANCE        = 3000;
    /**
     * Written onto every address by both upload methods just before the request entity is built.
     */
    private static final String  COORD_TYPE      = "1";

    /**
     * The EDIT_ADDRESS_* values travel to the editor as the "address_type" extra.
     */
    public static final int EDIT_ADDRESS_FOR_NORMAL = 1;//普通编辑地址
    public static final int EDIT_ADDRESS_FOR_SETTLE = 2;//结算页编辑地址
    public static final int EDIT_ADDRESS_FOR_REBUY = 3;//重新购买编辑地址

    /**
     * 进入地址编辑页面
     *
     * @param activity
     * @param flag
     * @param item
     */
    public static void gotoEditAddress(Activity activity, boolean flag,
                                       MyInfoShippingAddress item, int type) {
        // Plain entry point: no store id, no delivery-range check, and not marked as opened from
        // the address list.
        gotoEditAddress(activity, flag, item, type, null, false, false);
    }

    /**
     * Packs every editor argument under a fixed key. The editor reads these keys, so renaming one
     * here breaks it. Cart data is sent as JSON and only when it serializes to a non-empty string.
     * If Gson throws, the "address_json" key is simply left out.
     */
    private static Bundle getEditAddressBundle(boolean flag, MyInfoShippingAddress item, int type,
                                               String storeid, CartAndPayData mData, String storename, String orgCode, String skuId, boolean isJumpSug, boolean isFromAddressList){
        String json = "";
        if (mData != null) {
            try {
                Gson gson = new Gson();
                json = gson.toJson(mData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", flag);//true 添加地址，false编辑地址
        bundle.putSerializable("address", item);
        bundle.putInt("address_type", type);//地址编辑类型
        if (!TextUtils.isEmpty(json))
            bundle.putString("address_json", json);
        bundle.putString("address_store_name", storename);
        bundle.putString("address_store_id", storeid);
        bundle.putString("address_orgCode", orgCode);
        bundle.putString("address_skuId", skuId);
        bundle.putBoolean("need_check_range", isJumpSug);
        bundle.putBoolean("isFromAddressList", isFromAddressList);
        return bundle;
    }

    /**
     * 重新下单 进入地址编辑
     *
     * @param activity
     * @param flag
     * @param mData
     * @param storename
     * @param storeid
     * @param orgCode
     * @param skuId
     */
    public static void gotoEditAddress(Activity activity, boolean flag, CartAndPayData mData,
                                       String storename, String storeid, String orgCode, String skuId, int type) {
        if (activity != null) {
            // The re-order path always asks the editor to check the delivery range and never marks
            // itself as coming from the address list.
            Bundle bundle = getEditAddressBundle(flag, null, type, storeid, mData, storename, orgCode, skuId, true, false);
            gotoEditAddress(bundle, activity);
        }
    }

    /**
     * 进入地址编辑页面
     */
    public static void gotoEditAddress(Activity activity, boolean flag,
                                       MyInfoShippingAddress item, int type, String storeid, boolean need_check_range, boolean isFromAddressList) {
        if (activity != null) {
            Bundle bundle = getEditAddressBundle(flag, item, type, storeid, null, null, null, null, need_check_range, isFromAddressList);
            gotoEditAddress(bundle, activity);
        }
    }

    /**
     * 进入地址编辑页面,在你需要重新启动地址编辑页面的时候，记得传入你原先使用的参数
     *
     * @param bundle
     */
    private static void gotoEditAddress(Bundle bundle, Context context) {
        if (context != null) {
            // The editor is opened by its class name through Router rather than by a Class
            // reference, so a rename of that activity must be mirrored here.
            Router.getInstance().open("main.address.activity.MyInfoEditAddressActivity", context, bundle);
        }
    }

    /**
     * Reports one of three outcomes. onGetFailed is used only when the city request itself fails
     * over the network. A reply that cannot be parsed is reported as onNotSupport instead.
     */
    public interface QueryCityListener {
        void onGetFailed();

        void onSupport(MyInfoCityItem item);

        void onNotSupport();
    }

    /**
     * Linear scan over the cached cities, taking the first one whose area code equals cityId. An
     * empty or null cache or a negative id counts as not supported. A null listener makes this a
     * no-op.
     */
    private static void handleCityCheck(final int cityId, final QueryCityListener queryListener) {
        if (queryListener != null) {
            if (mAllSupportCities == null || mAllSupportCities.size() == 0 || cityId < 0) {
                queryListener.onNotSupport();
                return;
            }

            boolean isSupport = false;
            MyInfoCityItem currentItem = null;
            for (MyInfoCityItem item : mAllSupportCities) {
                if (item.getAreaCode() == cityId) {
                    isSupport = true;
                    currentItem = item;
                    break;
                }
            }

            if (isSupport && currentItem != null) {
                queryListener.onSupport(currentItem);
            } else {
                queryListener.onNotSupport();
            }
        }
    }

    /**
     * 判断该城市是否提供到货服务。
     *
     * @param context
     * @param cityId
     * @param queryListener
     */
    public static void hasPdjServiceByCityId(final Context context, final int cityId, final QueryCityListener queryListener) {
        if (context == null || queryListener == null) {
            return;
        }

        // -1 is rejected before touching the cache or the network.
        if (cityId == -1) {
            queryListener.onNotSupport();
            return;
        }

        // Once the cache is non-null, no further city request is made in this process, even if the
        // cached list is empty.
        if (mAllSupportCities != null) {
            handleCityCheck(cityId, queryListener);
            return;
        }

        RequestEntity requestEntity = ServiceProtocol.getCities();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                Gson gson = new Gson();
                MyInfoCityData result = null;
                try {
                    result = gson.fromJson(content, MyInfoCityData.class);
                    // Gson returns null for an empty body, so result.getResult() throws here. The
                    // catch then reports onNotSupport rather than onGetFailed.
                    mAllSupportCities = (ArrayList<MyInfoCityItem>) result.getResult();
                    handleCityCheck(cityId, queryListener);
                } catch (Exception e) {
                    queryListener.onNotSupport();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                queryListener.onGetFailed();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    /**
     * 获取目前支持送货到家的城市
     */
    public static void getAllCities(final Context context, final OnGetAllCitiesCompletedListener callBackListener){
        if(callBackListener == null || context == null)
            return;

        RequestEntity requestEntity = ServiceProtocol.getCities();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                Gson gson = new Gson();
                MyInfoCityData result = null;
                try{
                    result = gson.fromJson(content, MyInfoCityData.class);
                    // A reply that parses but carries no result list counts as failure.
                    if(result == null || result.getResult() == null)
                        callBackListener.onFailed();
                    else
                        callBackListener.onSuccess((ArrayList<MyInfoCityItem>) result.getResult());
                }catch (Exception e){
                    callBackListener.onFailed();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                callBackListener.onFailed();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    public interface OnGetAllAddressCompletedListener {
        void onFailed();

        void onSuccess(MyInfoAddressResult result);
    }

    /**
     * 获取地址列表
     *
     * @param context
     * @param addressListener
     */
    public static void getAllAddress(final Context context, final OnGetAllAddressCompletedListener addressListener) {
        if (context == null)
            return;

        RequestEntity requestEntity = ServiceProtocol.getAddressList();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                Gson gson = new Gson();
                MyInfoAddressResult result = null;
                try {
                    result = gson.fromJson(content, MyInfoAddressResult.class);
                    if (result == null) {
                        addressListener.onFailed();
                    } else {
                        addressListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    addressListener.onFailed();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                addressListener.onFailed();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    /**
     * 判断是否超过最大输入的地址数量，超过最大限制数 不再允许输入
     * @param list
     * @return true : 能继续添加  false：已经到最大值不能在添加
     */
    public static boolean maxAmountCheck(List<?> list){
        // Returns true while fewer than 20 addresses exist. For example, 19 gives true and 20
        // gives false. A null list is treated as empty, so adding is allowed.
        return list == null || list.size() < 20;
    }

    /**
     * 提升用户已经添加了最大数量的地址
     */
    public static void alertMaxAddress(Context context) {
        if (context != null) {
            // The button listener is empty, so the dialog only informs the user.
            JDDJDialogFactory.createDialog(context).setTitle("收货地址已到最大数量")
                    .setFirstOnClickListener("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    public static void alertMaxAddressByToast() {
        ShowTools.toast("收货地址已到最大数量");
    }

    public interface OnAddToGeoCompletedListener{
        void onSuccess(AdressResult result);
        void onFailed();
    }

    /**
     * 地址转为经纬度
     */
    public static void address2geo(Context context, String addr, String region
            , final OnAddToGeoCompletedListener onAddToGeoCompletedListener){
        // Missing input is dropped silently: no listener callback fires.
        if(context == null || region == null || addr == null || onAddToGeoCompletedListener == null)
            return;

        RequestEntity requestEntity = ServiceProtocol.getAddressPosition(region, addr);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                Gson gson = new Gson();
                try{
                    AddressData result = gson.fromJson(content, AddressData.class);
                    // Success needs all of these: code "0", a result, its location and its
                    // address_components. Any server message on a rejected reply is shown as a
                    // toast before onFailed.
                    if(result == null || !"0".equals(result.getCode()) || result.getResult() == null || result.getResult().location == null || result.getResult().address_components == null){
                        if(result != null && !TextUtils.isEmpty(result.getMsg())){
                            ShowTools.toast(result.getMsg());
                        }
                        onAddToGeoCompletedListener.onFailed();
                    } else {
                        onAddToGeoCompletedListener.onSuccess(result.getResult());
                    }
                }catch (Exception e){
                    onAddToGeoCompletedListener.onFailed();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                onAddToGeoCompletedListener.onFailed();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    public interface OnGeoToPoiCompletedListener{
        void onSuccess(AllPoiResultNewData.AllPoiResult result);
        void onFailed();
    }

    /**
     * 经纬度转为POI
     */
    public static void getPoi(Context context, double Lat , double Lng
            , final OnGeoToPoiCompletedListener onGeoToPoiCompletedListener){
        // Longitude goes first and latitude second, each turned into a string by concatenation, so
        // 116.4 becomes "116.4".
        RequestEntity requestEntity = ServiceProtocol.getPoiListByCoordinateNew("" + Lng
                , "" + Lat);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                Gson gson = new Gson();
                try{
                    AllPoiResultNewData result = gson.fromJson(content, AllPoiResultNewData.class);
                    // Only a missing body or a missing result counts as failure. An empty POI list
                    // inside the result still goes to onSuccess.
                    if(result == null || result.getResult() == null){
                        onGeoToPoiCompletedListener.onFailed();
                    } else {
                        onGeoToPoiCompletedListener.onSuccess(result.getResult());
                    }
                }catch (Exception e){
                    onGeoToPoiCompletedListener.onFailed();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                onGeoToPoiCompletedListener.onFailed();
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    /**
     * 根据两点经纬度（long1，lat1）（long2，lat2）获取两点间的距离（返回值单位米） 返回double类型
     */
    public static double getDistance(double long1, double lat1, double long2, double lat2) {
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2
                * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        return d;
    }



    public static void goHome(final Activity context) {
        // Opens the main screen on its default page 0.
        goHome(context, 0);
    }

    /**
     * @param context
     * @param selectindex 0为默认到首页 2进入
     */
    public static void goHome(final Activity context, final int selectindex) {
        if (context != null) {
            Bundle b = new Bundle();
            // The main screen reads "selectpage". For index 2 it also receives "isAddress" = true.
            b.putInt("selectpage", selectindex);
            if (selectindex == 2)
                b.putBoolean("isAddress", true);
            if (b != null && context != null) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity in the task instead of
                // stacking a new one.
                Router.getInstance().open("pdj.main.MainActivity", context, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The caller is finished 1000 ms later through the application's handler, not at
                // the moment the main screen is opened.
                JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (context instanceof Activity)
                            context.finish();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 保存到服务器地址
     *
     * @param context
     * @param flag
     * @param mData
     * @param callBack
     */
    public static void saveData(final Context context, boolean flag,
                                MyInfoShippingAddress mData, OnBackListener<String, String> callBack,
                                View layoutContainer) {
        // Shorthand for a non-isJdAddress save.
        saveData(context, false, flag, mData, callBack, layoutContainer);
    }

    public static void saveData(final Context context, boolean isJdAddress, boolean flag,
                                MyInfoShippingAddress mData, OnBackListener<String, String> callBack, View layoutContainer) {
        if (mData == null || context == null) {
            return;
        }

        // Only the fields copied below are sent, so any other field set on the caller's object
        // does not reach the server. The caller's object is never modified by the upload.
        MyInfoShippingAddress data = new MyInfoShippingAddress();
        data.setPoi(mData.getPoi());
        data.setMobile(mData.getMobile());
        data.setCountyName(mData.getCountyName());
        data.setLongitude(mData.getLongitude());
        data.setCityName(mData.getCityName());
        data.setLatitude(mData.getLatitude());
        data.setCountyId(mData.getCountyId());
        data.setAddressDetail(mData.getAddressDetail());
        // Address type is always sent as 1, whatever the input carries.
        data.setAddressType(1);
        data.setGroupName(mData.getGroupName());
        data.setCityId(mData.getCityId());
        data.setName(mData.getName());

        // Null tags are sent as an empty string.
        data.setTags(mData.getTags() == null ? "" : mData.getTags());

        // The id is kept only when editing (flag false) or when isJdAddress is set. A plain add
        // leaves the copy's id at its default, so the server treats it as new.
        if (isJdAddress) {
            data.setId(mData.getId());
        }

        if (flag != true) {
            data.setId(mData.getId());
        }

        uploadDataToServer3_2(context, isJdAddress, flag, data, callBack, layoutContainer);
    }

    /**
     * Older save path: on success it records the address and then calls
     * MyInfoHelper.updateLastUsedTime. The progress bar and sIsSaving are released only when that
     * update reports back.
     */
    public static void uploadDataToServer(final Context context, boolean isJdAddress,
                                          final boolean flag, final MyInfoShippingAddress mData
            , final OnBackListener<String, String> callBack, final View layoutContainer) {
        // Requires a container for the progress bar. Without one nothing is sent and no callback
        // fires.
        if (mData == null || context == null || layoutContainer == null) {
            return;
        }

        // A second save while one is pending only shows a toast. The callback is not invoked.
        if (sIsSaving) {
            ShowTools.toast("数据上传中，请勿频繁提交！");
            return;
        }
        sIsSaving = true;
        mData.setCoordType(COORD_TYPE);

        ProgressBarHelper.addProgressBar(layoutContainer);
        RequestEntity requestEntity;
        if (isJdAddress) {
            // isJdAddress selects the save request built by getSaveDjAddress. Otherwise the
            // request from getAddresspdj is used, and flag is passed on to it.
            requestEntity = ServiceProtocol.getSaveDjAddress(mData);
        } else {
            requestEntity = ServiceProtocol.getAddresspdj(flag, mData);
        }

        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String string) {

                Gson gson = new Gson();
                MyInfoLastUsedAddressData result = null;
                try {
                    result = gson.fromJson(string, MyInfoLastUsedAddressData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A reply counts as success only with code "0". A parse failure leaves result null
                // and falls into the failure branch.
                if (result != null && "0".equals(result.getCode())) {
                    //服务器接口请求回调成功,首先记录上最后使用过的地址信息,因为添加地址回调的数据,地址ID已经被返回
                    //而编辑返回的则没有,所以这边进行区分处理
                    if (flag) {
                        sLastUsedAddress = result.getResult();
                    } else {
                        sLastUsedAddress = mData;
                    }

                    //创建异步更新响应回调
                    OnBackListener<String, String> updateListener = new OnBackListener<String, String>() {

                        @Override
                        public void onSuccess(String obj) {
                            ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                            DLog.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;1");
                            if (callBack != null) {
                                callBack.onSuccess(obj);
                            }

                            sIsSaving = false;
                        }

                        @Override
                        public void onFailed(String obj, int errorCode) {
                            // A failed last-used-time update still raises MyInfoHelper.isupdate,
                            // because the address itself was already saved.
                            MyInfoHelper.isupdate = true;
                            DLog.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;2");
                            ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                            if (callBack != null) {
                                callBack.onFailed(obj, errorCode);
                            } else {
                                ShowTools.toastInThread(obj);
                            }

                            sIsSaving = false;
                        }
                    };

                    MyInfoHelper.updateLastUsedTime(updateListener, sLastUsedAddress, "save address");
                } else {
                    // The server's message is preferred. A generic text is used when the reply is
                    // unreadable or has no message. Without a callback, the text is shown as a
                    // toast instead.
                    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                        if (callBack != null) {
                            callBack.onFailed(result.getMsg(), 0);
                        } else {
                            ShowTools.toastInThread(result.getMsg());
                        }

                        ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                        sIsSaving = false;
                    } else {
                        if (callBack != null) {
                            callBack.onFailed("操作失败", 0);
                        } else {
                            ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                        }
                        ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                        sIsSaving = false;
                    }
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                // A network error always shows a toast. If a callback exists, it also gets
                // onFailed with an empty message and code 0.
                ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                DLog.i("MyInfoEditAddressActivity", "MyInfoHelper.isupdate = true;5");
                ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                if (callBack != null) {
                    callBack.onFailed("", 0);
                }

                sIsSaving = false;
            }

        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    /**
     * Save path used by saveData. It differs from uploadDataToServer in three ways: it removes the
     * progress bar as soon as any response arrives, it reports the new address id on success, and
     * it does not touch sLastUsedAddress or the last-used time.
     */
    public static void uploadDataToServer3_2(final Context context, boolean isJdAddress,
                                             final boolean flag, final MyInfoShippingAddress mData
            , final OnBackListener<String, String> callBack, final View layoutContainer) {
        if (mData == null || context == null || layoutContainer == null) {
            return;
        }

        if (sIsSaving) {
            ShowTools.toast("数据上传中，请勿频繁提交！");
            return;
        }
        sIsSaving = true;
        mData.setCoordType(COORD_TYPE);

        ProgressBarHelper.addProgressBar(layoutContainer);
        RequestEntity requestEntity;
        if (isJdAddress) {
            requestEntity = ServiceProtocol.getSaveDjAddress(mData);
        } else {
            requestEntity = ServiceProtocol.getAddresspdj(flag, mData);
        }

        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                MyInfoLastUsedAddressData result = null;
                // Removed before parsing, so every reply path, success or failure, clears the
                // progress bar.
                ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                try {
                    result = gson.fromJson(string, MyInfoLastUsedAddressData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (result != null && "0".equals(result.getCode())) {
                    //成功后回传服务器返回的地址ID，没有返回时为0
                    if (callBack != null) {
                        int addressId = 0;
                        if (result.getResult() != null) {
                            addressId = result.getResult().getId();
                        }
                        // The id goes back as a string. For example, 1234 becomes "1234", and "0"
                        // is sent when the reply has no result object. An edit can therefore
                        // report "0" if the server omits the result.
                        callBack.onSuccess("" + addressId);
                    }

                    // Every branch of this listener clears sIsSaving. This includes the
                    // no-callback branches, so a later save is not blocked.
                    sIsSaving = false;
                } else {
                    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                        if (callBack != null) {
                            callBack.onFailed(result.getMsg(), 0);
                        } else {
                            ShowTools.toastInThread(result.getMsg());
                        }
                        sIsSaving = false;
                    } else {
                        if (callBack != null) {
                            callBack.onFailed("操作失败", 0);
                        } else {
                            ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                        }
                        sIsSaving = false;
                    }
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                ProgressBarHelper.removeProgressBarInThread(layoutContainer);
                if (callBack != null) {
                    callBack.onFailed("", 0);
                }

                sIsSaving = false;
            }

        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, context.toString());
    }

    /**
     * 设置软件盘显示状态
     *
     * @param context
     * @param view
     * @param show    true:显示 false:隐藏
     */
    public static void showSoftKeyboard(Context context, View view, boolean show) {
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (show) {
                    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Hiding uses
                    // the view's window token, so the view must be attached to a window for it to
                    // take effect.
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    public interface IAddToCartCallBackListener {
        void add();

        void doNotAdd();
    }

    /**
     * A POI without a title, without a location, or with a latitude or longitude of exactly 0 is
     * ignored.
     */
    public static void onPoiSelected(MyInfoPoiItem myInfoPoiItem){
        if(myInfoPoiItem == null
                || 	myInfoPoiItem.getTitle() == null
                || 	myInfoPoiItem.getLocation() == null
                || 	myInfoPoiItem.getLocation().getLat() == 0
                || 	myInfoPoiItem.getLocation().getLng() == 0)
            return;

        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("" + myInfoPoiItem.getTitle());
        address.setLatitude(myInfoPoiItem.getLocation().getLat());
        address.setLongitude(myInfoPoiItem.getLocation().getLng());
        if(myInfoPoiItem.getCity() != null
                &&	myInfoPoiItem.getCityCode() != null) {
            // City and county ids are parsed as integers. If the city code is not numeric, the
            // city name is set but no id is set and the county is skipped. If only the district
            // code fails, the city and the county name are kept without a county id.
            try{
                address.setCityName(myInfoPoiItem.getCity());
                address.setCityId(Integer.parseInt(myInfoPoiItem.getCityCode()));

                address.setCountyName(myInfoPoiItem.getDistrict());
                address.setCountyId(Integer.parseInt(myInfoPoiItem.getDistrictCode()));
            } catch (NumberFormatException e){
                DLog.e("TAG", e.toString());
            }
        }
        // Every POI selection is stored with from = 2.
        setSelectedAddress(2, address);
    }

    /**
     * Stores the address as the current one in MyInfoHelper and raises MyInfoHelper.isupdate. A
     * null address changes nothing.
     */
    public static void setSelectedAddress(int from, MyInfoShippingAddress address){
        if(address == null)
            return;

        address.setFrom(from);
        MyInfoHelper.setMyInfoShippingAddress(address);
        MyInfoHelper.isupdate = true;
    }


    public interface OnGetAllCitiesCompletedListener{
        void onSuccess(ArrayList<MyInfoCityItem> cities);
        void onFailed();
    }

    /**
     * Told whether the current address lies in the delivery range of the store.
     */
    public interface OnCreateAddressListener {
        void onAddressInRange();

        void onAddressNotInRange();
    }

    /**
     * onSuccess receives whatever the body parsed to. Gson yields null for an empty body, so
     * implementations must accept a null AddressRangeData.
     */
    public interface OnCheckAddressInScopeCompletedListener {
        void onSuccess(AddressRangeData addressRangeData);

        void onFailed();
    }

    /**
     * 检查经纬度是否在门店的配送范围内。
     */
    public static void checkWhetherAddressInScore(Context context, double lat, double lng, String storeId,
                                                  final OnCheckAddressInScopeCompletedListener listener) {
        if (context == null || listener == null) {
            return;
        }
        RequestEntity requestEntity = ServiceProtocol.checkcontainstoreId(storeId, lng, lat);
        JDListener<String> onResponse = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                AddressRangeData result = null;
                // Only a parse exception maps to onFailed. The content of the range data is not
                // inspected here.
                try {
                    result = new Gson().fromJson(content, AddressRangeData.class);
                } catch (Exception e) {
                    DLog.e("MyInfoUtil", e.toString());
                    listener.onFailed();
                    return;
                }
                listener.onSuccess(result);
            }
        };
        JDErrorListener onError = new JDErrorListener() {
            @Override
            public void onErrorResponse(String code, int id) {
                listener.onFailed();
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, onResponse, onError), context.toString());
    }

    /**
     * 列表条目出现时的缩放动画。
     */
    public static Animation getScaleAnimation(Context context) {
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        return animation;
    }

    /**
     ** 给TextView增加标签
     ** 标签宽度2字
     * @param tag 标签内容
     * @param tagColor　标签显示颜色
     * @param textView
     */
    public static void addTagIconToTextView(final String tag,final int tagColor, TextView textView) {
        if (textView == null || TextUtils.isEmpty(tag)) {
            return;
        }

        final String originTextViewContent = textView.getText().toString();
        final SpannableString spannableString = new SpannableString(tag + " " + originTextViewContent);
        RadiusBackgroundSpan backSpan = getTagIcon(tagColor);
        // The badge text is 10 px smaller than the view's text size and shifted down by 6 px.
        backSpan.setTextSize(textView.getTextSize() - 10);
        backSpan.setOffsetY(6);
        // The span is sized for two characters, so one- and two-character tags draw badges of
        // equal width.
        backSpan.setWidthByTextCount(2);//两个字
        spannableString.setSpan(backSpan, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     ** 增加标签
     * @param tag  标签内容
     * @param textView
     */
    public static void addTagIconToTextView(final String tag, TextView textView){
        // COLOR_TAG_TEXT is 0xFFFFFFFF, which as an int equals -1. getTagIcon treats -1 as "no
        // colour", so this overload always draws the badge in COLOR_TAG_BG.
        addTagIconToTextView(tag,COLOR_TAG_TEXT,textView);
    }

    /**
     * Looks the type up in column 0. An unknown type or null returns "", and "" makes
     * addTagIconToTextView do nothing.
     */
    public static String getAddreddTagByType(String type) {
        for(int i=0; i<ADDRESS_TAG_TYPES.length; i++) {
            if (ADDRESS_TAG_TYPES[i][0].equals(type)) {
                return ADDRESS_TAG_TYPES[i][ADDRESS_TAG_INDEX_LABEL];
            }
        }
        return "";
    }

    private static RadiusBackgroundSpan getTagIcon(int colorBg){
        // -1 (that is, 0xFFFFFFFF) selects the default COLOR_TAG_BG background, so opaque white
        // can never be used as a badge colour. Any other value is used as given. The badge text is
        // always COLOR_TAG_TEXT, with a 1.5 dp corner radius.
        boolean isTxetColor = (colorBg != -1) ? true : false;
        RadiusBackgroundSpan backSpan = new RadiusBackgroundSpan(!isTxetColor ? COLOR_TAG_BG:colorBg, COLOR_TAG_TEXT, UiTools.dip2px(1.5f));
        return backSpan;
    }
}
