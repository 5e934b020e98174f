package jd;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import jd.app.JDApplication;
import jd.utils.OnBackListener;

/**
 * 定位: asks the location manager for a fix, looks up the city and district of the fix on the
 * server and hands the result, as a MyInfoShippingAddress, to every waiting listener. The last
 * fix is kept and answers later requests at once.
 */
public class LocationHelper {
    /** A listener that got no fix after this long gets the last fix, or onFailed. */
    private static final long TIMEOUT = 15000L;

    public static LocationHelper instance;

    /** Last fix; startLocation answers from it while it is set. */
    public MyInfoShippingAddress myInfoShippingAddress;

    private final List<OnBackListener<MyInfoShippingAddress, String>> list = new ArrayList<OnBackListener<MyInfoShippingAddress, String>>();
    /** Told of every fix, until it is set to null. */
    private OnBackListener<MyInfoShippingAddress, String> mOnlister;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TencentLocationManager mLocationManager;

    private final TencentLocationListener tencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (error != TencentLocation.ERROR_OK || location == null) {
                return;
            }
            mLocationManager.removeUpdates(this);
            final MyInfoShippingAddress address = new MyInfoShippingAddress();
            address.setPoi(location.getName());
            address.setLatitude(location.getLatitude());
            address.setLongitude(location.getLongitude());
            MyInfoUtil.getPoi(JDApplication.getInstance(), location.getLatitude(), location.getLongitude(),
                    new MyInfoUtil.OnGeoToPoiCompletedListener() {
                        @Override
                        public void onSuccess(AllPoiResultNewData.AllPoiResult poi) {
                            if (TextUtils.isEmpty(address.getPoi())) {
                                address.setPoi(poi.getAddress());
                            }
                            address.setCityId(poi.getAreaCode());
                            address.setCityName(poi.getCity());
                            address.setCountyId(poi.getDistrictCode());
                            address.setCountyName(poi.getDistrict());
                            onLocated(address);
                        }

                        @Override
                        public void onFailed() {
                            // City unknown.
                            address.setCityId(-1);
                            onLocated(address);
                        }
                    });
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
        mLocationManager = TencentLocationManager.getInstance(JDApplication.getInstance());
    }

    public void init() {
        myInfoShippingAddress = null;
        list.clear();
    }

    public MyInfoShippingAddress getMyInfoShippingAddress() {
        return myInfoShippingAddress;
    }

    public void setmOnlister(OnBackListener<MyInfoShippingAddress, String> onlister) {
        this.mOnlister = onlister;
    }

    /** 开始定位 */
    public void startLocation(final OnBackListener<MyInfoShippingAddress, String> listener) {
        if (listener == null) {
            return;
        }
        if (myInfoShippingAddress != null) {
            listener.onSuccess(myInfoShippingAddress);
            return;
        }
        synchronized (this) {
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
        mLocationManager.requestLocationUpdates(TencentLocationRequest.create().setInterval(5000), tencentLocationListener);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout(listener);
            }
        }, TIMEOUT);
    }

    /** The listener no longer waits for a fix. */
    public synchronized void remvoeLocationListener(OnBackListener<MyInfoShippingAddress, String> listener) {
        list.remove(listener);
    }

    private void onLocated(MyInfoShippingAddress address) {
        myInfoShippingAddress = address;
        List<OnBackListener<MyInfoShippingAddress, String>> waiting;
        synchronized (this) {
            waiting = new ArrayList<OnBackListener<MyInfoShippingAddress, String>>(list);
            list.clear();
        }
        for (OnBackListener<MyInfoShippingAddress, String> l : waiting) {
            l.onSuccess(address);
        }
        if (mOnlister != null) {
            mOnlister.onSuccess(address);
        }
    }

    private void onTimeout(OnBackListener<MyInfoShippingAddress, String> listener) {
        synchronized (this) {
            boolean waiting = list.remove(listener);
            if (list.isEmpty()) {
                mLocationManager.removeUpdates(tencentLocationListener);
            }
            if (!waiting) {
                return;
            }
        }
        if (myInfoShippingAddress != null) {
            listener.onSuccess(myInfoShippingAddress);
        } else {
            listener.onFailed("定位失败", 0);
        }
    }
}
