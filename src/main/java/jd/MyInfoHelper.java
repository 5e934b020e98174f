package jd;

import android.content.Context;
import android.content.SharedPreferences;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ResultHandleTools;
import jd.net.ServiceProtocol;
import jd.utils.OnBackListener;

/**
 * 当前收货地址: the address the app works with (chosen, last used or located), shared by all
 * screens, and kept on disk so that a cold start can show it before the server answers.
 */
public class MyInfoHelper {
    /** Failure type of requestLastUsedAddressData when the login has expired. */
    public static final int CODE_IS_NEED_RELOGIN = 1;
    /** Failure type for a bad reply or a network error. */
    public static final int CODE_FAILED = 0;

    private static final String STORE_FILE_NAME = "address";
    private static final String KEY_ADDRESS = "key_current_address";

    static public MyInfoShippingAddress myInfoShippingAddress;
    static public boolean isupdate = false;
    static public boolean isShowSelectWindos = true;
    /** Text the home page shows for the current address. */
    static public String mAddressText;
    private static String sSelectedCity;
    private static SharedPreferences sStore;

    /** Opens the store that keeps the current address; called once when the app starts. */
    public static void init() {
        sStore = JDApplication.getInstance().getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences store() {
        if (sStore == null) {
            init();
        }
        return sStore;
    }

    public static MyInfoShippingAddress getMyInfoShippingAddress() {
        return myInfoShippingAddress;
    }

    /** Sets the current address and keeps a copy on disk (null clears it). */
    public static void setMyInfoShippingAddress(MyInfoShippingAddress address) {
        myInfoShippingAddress = address;
        SharedPreferences.Editor editor = store().edit();
        if (address == null) {
            editor.remove(KEY_ADDRESS);
        } else {
            editor.putString(KEY_ADDRESS, new Gson().toJson(address));
        }
        editor.commit();
    }

    /** The address last stored by setMyInfoShippingAddress, or null. */
    public static MyInfoShippingAddress read() {
        String json = store().getString(KEY_ADDRESS, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MyInfoShippingAddress.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the current address is one of the user's saved addresses (it has an id). */
    public static boolean getHasAddress() {
        return myInfoShippingAddress != null && myInfoShippingAddress.getId() > 0;
    }

    /** Id of the current address, 0 when there is none. */
    public static int getAddressId() {
        return myInfoShippingAddress == null ? 0 : myInfoShippingAddress.getId();
    }

    public static String getSelectedCity() {
        return sSelectedCity;
    }

    public static void setSelectCity(String cityName) {
        sSelectedCity = cityName;
    }

    /**
     * 请求最近一次使用地址: on code "0" the returned address becomes the current one and is passed
     * to onSuccess (it may be null when the user has none).
     */
    public static void requestLastUsedAddressData(final OnBackListener<MyInfoShippingAddress, String> listener, String postTag) {
        RequestEntity entity = ServiceProtocol.getLastUsedAddress();
        JDListener<String> onResponse = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                MyInfoLastUsedAddressData data = null;
                try {
                    data = new Gson().fromJson(response, MyInfoLastUsedAddressData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && "0".equals(data.getCode())) {
                    if (data.getResult() != null) {
                        data.getResult().setFrom(1);
                        setMyInfoShippingAddress(data.getResult());
                    }
                    listener.onSuccess(data.getResult());
                } else if (data != null && ResultHandleTools.isNeedIntercept(data.getCode())) {
                    listener.onFailed(data.getMsg(), CODE_IS_NEED_RELOGIN);
                } else {
                    listener.onFailed(data != null ? data.getMsg() : "", CODE_FAILED);
                }
            }
        };
        JDErrorListener onError = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                listener.onFailed(error, CODE_FAILED);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, onResponse, onError), postTag);
    }

    /**
     * Tells the server that the address was just used. onSuccess gets "" ; onFailed gets the
     * server message (or "") and the code.
     */
    public static void updateLastUsedTime(final OnBackListener<String, String> listener, MyInfoShippingAddress address, String postTag) {
        RequestEntity entity = ServiceProtocol.updateLastUsedTime("" + (address == null ? 0 : address.getId()));
        JDListener<String> onResponse = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                LoadResult data = null;
                try {
                    data = new Gson().fromJson(response, LoadResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && "0".equals(data.getCode())) {
                    listener.onSuccess("");
                } else {
                    listener.onFailed(data != null && data.getMsg() != null ? data.getMsg() : "", CODE_FAILED);
                }
            }
        };
        JDErrorListener onError = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                listener.onFailed("", code);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, onResponse, onError), postTag);
    }
}
