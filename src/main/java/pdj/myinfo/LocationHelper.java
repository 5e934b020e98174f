/*
 * Gets the device position through the Tencent location SDK and hands it to callers as a
 * MyInfoShippingAddress holding the place name, latitude and longitude. getInstance lazily creates
 * one shared helper. startLocation answers at once from a cached fix; otherwise it queues the
 * listener, requests updates and posts a 15-second timeout on the application handler. The SDK
 * callback caches the fix and notifies and clears all queued listeners, while a timeout reports to
 * its own listener only if that listener is still queued.
 */
package pdj.myinfo;

import android.text.TextUtils;

import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.app.BaseApplication;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import pdj.myinfo.data.MyInfoShippingAddress;

/**
 * <p>Title:LocationHelper </p>
 * <p>Description:定位类 </p>
 */
public class LocationHelper {

    /**
     * Once true, timeouts already posted do nothing; startLocation resets it to false each time it
     * requests updates.
     */
    private boolean isend = false;

    public static LocationHelper instance;

    /**
     * The last fix received; nothing here clears it, so every later startLocation answers from it
     * without asking the SDK again.
     */
    public MyInfoShippingAddress myInfoShippingAddress;

    /**
     * Listeners waiting for a fix; onSuccess empties it after notifying each one, and onFailed
     * removes a single listener when its timeout fires.
     */
    private List<OnListener<MyInfoShippingAddress, String>> list = new ArrayList<>();

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public TencentLocationManager mLocationManager;

    private TencentLocationListener tencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation arg0, int arg1, String arg2) {
            // Fixes without a place name are ignored, so queued listeners keep waiting until a
            // named fix arrives or their timeout fires.
            if (arg0 != null && !TextUtils.isEmpty(arg0.getName())) {
                MyInfoShippingAddress shippingAddress = new MyInfoShippingAddress();
                shippingAddress.setPoi(arg0.getName());
                shippingAddress.setLatitude(arg0.getLatitude());
                shippingAddress.setLongitude(arg0.getLongitude());
                myInfoShippingAddress = shippingAddress;
                // Updates stay registered after this, so later fixes refresh the cache and reach
                // any listener queued meanwhile.
                onSuccess(myInfoShippingAddress);
            }
        }

        @Override
        public void onStatusUpdate(String arg0, int arg1, String arg2) {

        }
    };


    public LocationHelper() {
        // Requires BaseApplication to be set up before the first getInstance call, since its
        // context is read here.
        mLocationManager = TencentLocationManager.getInstance(BaseApplication.getInstance_2().getBaseContext());
    }

    /**
     * 创建定位请求并设置定位间隔
     */
    public void init() {
        TencentLocationRequest.create().setInterval(500000);
    }

    /**
     * 开始定位
     */
    public void startLocation(final OnListener<MyInfoShippingAddress, String> onListener) {
        // A cached fix answers immediately; no timeout is posted and the listener is never queued.
        if (myInfoShippingAddress != null) {
            onListener.onSuccess(myInfoShippingAddress);
        } else {
            // Removing first keeps the SDK listener registered only once when several callers
            // start location before a fix arrives.
            mLocationManager.removeUpdates(tencentLocationListener);
            TencentLocationRequest request = TencentLocationRequest.create().setInterval(500000);
            mLocationManager.requestLocationUpdates(request, tencentLocationListener);
            isend = false;
            list.add(onListener);
            // After 15000 ms this acts only if stop was not called since; onFailed then checks
            // whether the listener is still queued.
            BaseApplication.getInstance_2().getHanlder().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isend) {
                        onFailed(onListener);
                    }
                }
            },15000l);
        }
    }

    /**
     * Synchronised with onFailed, so a fix and a timeout cannot both deliver a result to the same
     * listener.
     */
    private synchronized void onSuccess(MyInfoShippingAddress shippingAddress) {
        for (OnListener<MyInfoShippingAddress, String> onListener : list) {
            onListener.onSuccess(shippingAddress);
        }
        list.clear();
    }

    /**
     * The contains check makes the timeout a no-op for listeners already served; a fix cached
     * meanwhile is still delivered as success, otherwise failure with an empty message.
     */
    private synchronized void onFailed(OnListener<MyInfoShippingAddress, String> onListener) {
        if (list.contains(onListener)){
            list.remove(onListener);
            if (myInfoShippingAddress != null) {
                onListener.onSuccess(myInfoShippingAddress);
            } else {
                onListener.onFailed("");
            }
        }
    }

    /**
     * 结束程序时，请调用改方法
     */
    public void stop() {
        // After this, pending timeouts skip onFailed until startLocation requests updates again.
        isend = true;
        // Stops SDK callbacks; listeners still queued are not notified here.
        mLocationManager.removeUpdates(tencentLocationListener);
    }

}
