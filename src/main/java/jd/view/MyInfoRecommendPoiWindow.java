/*
 * Shows a full-screen popup with a map and a list of recommended places near the user's position,
 * and hands the place the user picks to a caller-supplied listener. Callers call registListener
 * first, then showPoiWindow, which builds the views, starts location and wires the events. Each
 * location fix or map move stores the coordinates and asks the server for recommended places. The
 * first place's city code is then checked for service before the list is shown. A tap on a row, or
 * a pick from the search popup, reports the place to the listener and closes the window.
 */
package jd.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.weltetia.pdj.business.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;
import java.util.List;

import jd.LocationHelper;
import jd.MyInfoCityItem;
import jd.MyInfoPoiAdapter;
import jd.MyInfoPoiItem;
import jd.MyInfoPoiLocationItem;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.RecommendPoiData;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ActivityStatusChecker;
import jd.utils.MapController;
import jd.utils.OnBackListener;
import jd.utils.StatisticsReportUtil;
import jd.view.MyInfoPoiFinderWindow.IPoiGetEventListener;

/**
 * Holds the popup, its views and the last chosen coordinates; the views are only set after
 * showPoiWindow has inflated the layout.
 */
public class MyInfoRecommendPoiWindow {
    private static final String TAG = "MyInfoRecommendPoiWindow";
    private static final String ERROR_MSG_NO_NET = "请检查您的网络连接！";
    private static final String ERROR_MSG_LOCATION_FAILED = "自动定位失败，请尝试搜索或拖动地图";
    private static final String ERROR_MSG_INTERFACE_ERR = "啥也没有";
    private static final String ERROR_MSG_NO_POI = "无推荐POI";
    private static final String ERROR_MSG_CITY_NO_SERVICE = "很抱歉，当前位置未开通服务";
    private Context mContext;
    /**
     * Static, so the city name set by the latest registListener call is shared by every instance.
     */
    private static String mCurCityName;
    private PopupWindow mPopWindow;
    private View mFatherView;
    private MyInfoPoiFinderWindow mPoiFinder;
    private MyInfoPoiFinderWindow.IPoiGetEventListener mListener;
    /**
     * List backing mAutoTxtAdapter; handleHaveService swaps it for each new result and
     * clearPoiList empties it in place.
     */
    private List<MyInfoPoiItem> mAllPois;
    private MyInfoPoiAdapter mAutoTxtAdapter;

    /**
     * Zero until the first location fix or map move, and requestPoiList sends nothing while either
     * value is not above zero.
     */
    private double mCurrentLat, mCurrentLng;

    private Button mBtnOk;
    private ImageButton mBtnBack, mBtnMyLocation;
    private MapView mMapView;
    private EditText mTxtCurrentPoi;
    private ListView mListView;

    /**
     * Stores the context, listener, city name and anchor view that showPoiWindow and the search
     * popup need, so it must run before showPoiWindow.
     */
    public void registListener(Context context,
                               MyInfoPoiFinderWindow.IPoiGetEventListener listener,
                               String cityName, View fatherView) {
        mContext = context;
        mCurCityName = cityName;
        mListener = listener;
        mFatherView = fatherView;
    }

    /**
     * Builds the popup, shows it under the anchor view and starts location and events, in that
     * order. initEvents relies on the popup and the search window that findViews creates, so it
     * must follow initViews.
     */
    public void showPoiWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.myinfo_poi_recommend_home, null);
        mPopWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // Setting a background drawable lets outside touches dismiss the popup.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Width and height are then forced to the screen size, so the popup covers the whole
        // screen despite the WRAP_CONTENT sizes above.
        mPopWindow.setWidth(StatisticsReportUtil.getScreenWidth());
        mPopWindow.setHeight(StatisticsReportUtil.getScreenHeight());
        mPopWindow.update();

        // The popup is not shown when there is no anchor or the activity is gone, but the views
        // are still built below.
        if (mFatherView != null && !ActivityStatusChecker.hasActivityBeenDestroyed(mContext)) {
            mPopWindow.showAsDropDown(mFatherView);
        }

        initViews(view);
        initEvents();

        DataPointUtils.addPointPv(mContext, "current_address_list");
        DataPointUtils.addClick(mContext, "location", "position");
    }

    private void initTopBar(View rootView) {
    }

    private void setSelectLocation(double lat, double lng) {
        mCurrentLat = lat;
        mCurrentLng = lng;
    }

    /**
     * Converts the city id to an int, so a non-numeric id is logged and sent as -1. It forwards
     * each of the three answers to the given callback and drops them when the callback is null.
     */
    private void hasPdjServiceByCityId(String cityId, MyInfoUtil.QueryCityListener callback) {
        int intCityId = -1;
        try {
            intCityId = Integer.parseInt(cityId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        MyInfoUtil.hasPdjServiceByCityId(mContext, intCityId, new MyInfoUtil.QueryCityListener() {
            @Override
            public void onSupport(MyInfoCityItem myInfoCityItem) {
                if (callback != null) {
                    callback.onSupport(myInfoCityItem);
                }
            }

            @Override
            public void onNotSupport() {
                if (callback != null) {
                    callback.onNotSupport();
                }
            }

            @Override
            public void onGetFailed() {
                if (callback != null) {
                    callback.onGetFailed();
                }
            }
        });
    }

    /**
     * Sets up the map, registers the move listener and starts one location request. A progress bar
     * covers the list until the location answers.
     */
    private void initMap() {
        MapController.initMapView(mMapView, 12);
        registMapListener();

        ProgressBarHelper.addProgressBar(mListView);
        LocationHelper.getInstance().startLocation(
                new OnBackListener<MyInfoShippingAddress, String>() {
                    @Override
                    public void onSuccess(MyInfoShippingAddress obj) {
                        // A successful call with no address is treated like a failed location.
                        if (obj != null) {
                            ProgressBarHelper.removeProgressBar(mListView);
                            setSelectLocation(obj.getLatitude(), obj.getLongitude());
                            // Marks the fix on the map, centers the map on it, then requests
                            // places for these coordinates.
                            MapController.showMarkerOnMap(mMapView, 2, obj.getLatitude(), obj.getLongitude());
                            MapController.setMapCenter(mMapView, obj.getLatitude(), obj.getLongitude());

                            requestPoiList();
                        } else {
                            handleLocationFailed();
                        }
                    }

                    @Override
                    public void onFailed(String obj, int code) {
                        // code 4: location permission missing, offer to open the app settings
                        if (code == 4) {
                            ProgressBarHelper.removeProgressBar(mListView);
                            ErroBarHelper.addErroBar(mListView, ErroBarHelper.ERRO_TYPE_GPS_NAME, R.drawable.pdj_service_null, null, "",
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Opens this app's system details page, built from a
                                            // "package" URI with the app's package name, so the
                                            // user can turn location on there.
                                            Intent intent = new Intent();
                                            final String SCHEME = "package";
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts(SCHEME, mContext.getPackageName(), null);
                                            intent.setData(uri);
                                            mContext.startActivity(intent);
                                            DataPointUtils.addClick(mContext, "current_address_list", "click_gps");
                                        }
                                    }, "开启定位");
                        } else {
                            handleLocationFailed();
                        }
                    }
                });
    }

    /**
     * Each map position change replaces the stored coordinates, clears the shown list and requests
     * places for the new center.
     */
    private void registMapListener() {
        MapController.registMapListener(mMapView, 1,
                new MapController.IMapChangeCallback() {
                    @Override
                    public void onLocationChanged(double lat, double lng) {
                        setSelectLocation(lat, lng);
                        clearPoiList();
                        requestPoiList();
                    }
                });
    }

    private void initViews(View rootView) {
        findViews(rootView);
        initTopBar(rootView);
        initMap();
    }

    /**
     * All views come from the inflated layout. The text field is made non-focusable so a tap opens
     * the search popup instead of the keyboard.
     */
    private void findViews(View rootView) {
        if (rootView != null) {
            mBtnOk = (Button) rootView.findViewById(R.id.btn_top_bar_right);
            mBtnBack = (ImageButton) rootView.findViewById(R.id.btn_top_bar_left);
            mMapView = (MapView) rootView.findViewById(R.id.map_poi_nearby_map);
            mBtnMyLocation = (ImageButton) rootView.findViewById(R.id.btn_myinfo_my_location);
            mListView = (ListView) rootView.findViewById(R.id.list_myinfo_all_poi);
            mTxtCurrentPoi = (EditText) rootView.findViewById(R.id.autotxt_myinfo_ea_poi);
            mTxtCurrentPoi.setFocusable(false);

            mPoiFinder = new MyInfoPoiFinderWindow();
        }
    }

    /**
     * Used by the search popup; it reports the place and closes the window without sending the
     * position upload.
     */
    private void onPoiSelected(MyInfoPoiItem poi) {
        if (mListener != null && poi != null) {
            mListener.onPoiItemClicked(poi);
            dismissWindow();
        }
    }

    /**
     * Used by list taps; it also uploads the request id, place id, row index and place
     * coordinates.
     */
    private void onPoiSelected(MyInfoPoiItem poi, int position) {
        if (mListener != null && poi != null) {
            mListener.onPoiItemClicked(poi);
            dismissWindow();
            // The index is reported 1-based: the third row, position = 2, is sent as "3". The upload
            // is sent after the popup is dismissed.
            uploadlatlon("rgc", poi.getRequestId(), poi.getId(), position + 1 + "",
                    poi.getLocation().getLat() + "", poi.getLocation().getLng() + "");
        }
    }

    /**
     * Sends the selection details to the server and ignores both the response and any error. The
     * request is tagged with the context's string form.
     */
    private void uploadlatlon(String appid,
                              String request_id,
                              String data_id,
                              String index,
                              String lat,
                              String lon) {
        RequestEntity requestEntity = ServiceProtocol.uploadTencentLocation(appid, request_id, data_id, index, lat, lon);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String content) {
                //do nothing
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                //do nothing
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, mContext.toString());
    }

    /**
     * Wires the buttons, list, search popup and dismiss handling; every view used here must
     * already be set by findViews.
     */
    private void initEvents() {
        mBtnMyLocation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the map first lets initMap redraw the marker and registers the map
                // listener again for a fresh location request.
                MapController.clearMap(mMapView);
                initMap();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any result has been loaded have no adapter and are ignored.
                if (mAutoTxtAdapter != null) {
                    onPoiSelected(mAutoTxtAdapter.getItem(position), position);
                }

            }
        });

        // The search popup shares this window's city name and anchor view. Only its item click is
        // handled; the other two callbacks do nothing.
        mPoiFinder.registListener(mContext, new IPoiGetEventListener() {
            @Override
            public void onPoiItemClicked(MyInfoPoiItem poi) {
                onPoiSelected(poi);
            }

            @Override
            public void onNoPoiGot() {

            }

            @Override
            public void onGetPoiResult(List<MyInfoPoiItem> poiList) {

            }
        }, mCurCityName, mFatherView);

        mTxtCurrentPoi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPoiFinder != null) {
                    mPoiFinder.showPoiWindow();
                }
            }
        });

        // Dismissal, from any cause, ends the page-view point and releases the map.
        mPopWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                DataPointUtils.removePointPv(mContext);
                MapController.releaseMap(mMapView);
            }
        });

        mBtnBack.setOnClickListener(mOnCloseEvent);
    }

    /**
     * Copies server fields into the list's item type. The area code fills both the adcode and the
     * city code. A null input gives an empty item rather than null.
     */
    private MyInfoPoiItem convertToPoiItem(RecommendPoiData.RecommendPoiItem recommendPoiItem) {
        MyInfoPoiItem poiItem = new MyInfoPoiItem();
        if (recommendPoiItem != null) {
            poiItem.setTitle(recommendPoiItem.getTitle());
            poiItem.setAddress(recommendPoiItem.getAddress());
            poiItem.setCity(recommendPoiItem.getCity());
            poiItem.setDistrict(recommendPoiItem.getDistrict());
            poiItem.setAdcode(recommendPoiItem.getAreaCode());
            poiItem.setDistrictCode(recommendPoiItem.getDistrictCode());
            poiItem.setCityCode(recommendPoiItem.getAreaCode());
            poiItem.setId(recommendPoiItem.getId());
            poiItem.setRequestId(recommendPoiItem.getRequestId());

            MyInfoPoiLocationItem locationItem = new MyInfoPoiLocationItem();
            locationItem.setLat(recommendPoiItem.getLatitude());
            locationItem.setLng(recommendPoiItem.getLongitude());
            poiItem.setLocation(locationItem);
        }

        return poiItem;
    }

    /**
     * Returns a new list with one item per server item, and an empty list when the input is null.
     */
    private List<MyInfoPoiItem> convertList(List<RecommendPoiData.RecommendPoiItem> result) {
        List<MyInfoPoiItem> allPois = new ArrayList<MyInfoPoiItem>();
        if (result != null) {
            for (RecommendPoiData.RecommendPoiItem rpi : result) {
                allPois.add(convertToPoiItem(rpi));
            }
        }
        return allPois;
    }

    /**
     * Replaces the progress bar with the location-failure message on the list.
     */
    private void handleLocationFailed() {
        if (mListView != null) {
            ProgressBarHelper.removeProgressBar(mListView);
            ErroBarHelper.addErroBar(mListView, ERROR_MSG_LOCATION_FAILED, R.drawable.rebuynoaddress, null, null);
        }
    }

    private void handleNoService() {
        showServiceUnable();
        clearPoiList();
    }

    /**
     * Hides the list and empties the current data in place, so the adapter that still holds that
     * list sees no rows.
     */
    private void clearPoiList() {
        mListView.setVisibility(View.INVISIBLE);
        if (mAllPois != null) {
            mAllPois.clear();
        }
        if (mAutoTxtAdapter != null) {
            mAutoTxtAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * A new adapter is built for each result, so taps always read positions from the latest list.
     */
    private void handleHaveService(List<MyInfoPoiItem> pois) {
        mAllPois = pois;
        mAutoTxtAdapter = new MyInfoPoiAdapter(mContext, R.layout.myinfo_spinner_list_item, mAllPois);
        mAutoTxtAdapter.setShowIcon(true);
        mListView.setAdapter(mAutoTxtAdapter);
        mAutoTxtAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * A null result or an empty list means no service. Otherwise the first place's city code,
     * taken from its area code, decides between showing the list and the no-service message; a
     * failed check also counts as no service.
     */
    private void handlePoiListResult(RecommendPoiData result) {

        if (result.getResult() != null) {
            final List<MyInfoPoiItem> pois = convertList(result.getResult());

            if (pois == null || pois.isEmpty()) {
                handleNoService();
                return;
            }

            // The city of the first POI decides whether the service is available here
            MyInfoPoiItem poiItem = pois.get(0);
            hasPdjServiceByCityId(poiItem.getCityCode(), new MyInfoUtil.QueryCityListener() {
                @Override
                public void onSupport(MyInfoCityItem myInfoCityItem) {
                    handleHaveService(pois);
                }

                @Override
                public void onNotSupport() {
                    handleNoService();
                }

                @Override
                public void onGetFailed() {
                    handleNoService();
                }
            });

        } else {
            handleNoService();
        }
    }

    /**
     * Requests places only when both coordinates are above zero. For example, lat 39.9 and lng
     * 116.4 send a request, while a zero or negative value sends nothing and leaves no progress
     * bar.
     */
    private void requestPoiList() {
        if (mCurrentLng > 0 && mCurrentLat > 0) {
            ProgressBarHelper.addProgressBar(mListView);
            // The longitude is passed before the latitude, each as a string.
            RequestEntity requestEntity = ServiceProtocol.getRecommendPoiList("" + mCurrentLng, "" + mCurrentLat);
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String content) {
                    ProgressBarHelper.removeProgressBar(mListView);
                    Gson gson = new Gson();
                    try {
                        // Code "0" means success. Any other code shows the server message, or a
                        // fallback text when it is empty, with a retry. A null parse result or a
                        // parse exception only removes the progress bar, and the exception is
                        // logged.
                        RecommendPoiData result = gson.fromJson(content, RecommendPoiData.class);
                        if (result != null && "0".equals(result.getCode())) {
                            handlePoiListResult(result);
                        } else if (result != null) {
                            String s = TextUtils.isEmpty(result.getMsg()) ? ERROR_MSG_INTERFACE_ERR : result.getMsg();
                            showErroInfo(s);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, e.toString());
                    }

                }
            };

            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String error, int code) {
                    // Network errors show the no-network message with a retry action.
                    showErroInfo(ERROR_MSG_NO_NET);
                    ProgressBarHelper.removeProgressBar(mListView);
                }
            };

            JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
            PDJRequestManager.addRequest(stringRequest, mContext.toString());
        }
    }

    /**
     * Puts the no-service message on the list; no retry action is attached.
     */
    private void showServiceUnable() {
        if (mListView != null) {
            ErroBarHelper.addErroBar(mListView, ERROR_MSG_CITY_NO_SERVICE, R.drawable.rebuynoaddress, null, null);
        }
    }

    /**
     * Empty messages show nothing. The retry action calls requestPoiList again with the stored
     * coordinates.
     */
    private void showErroInfo(String errorMsg) {
        if (mListView != null && !TextUtils.isEmpty(errorMsg)) {
            ErroBarHelper.addErroBar(mListView, errorMsg, new Runnable() {
                @Override
                public void run() {
                    requestPoiList();
                }
            });
        }
    }

    /**
     * Safe to call before showPoiWindow, because a null popup is skipped. When the popup is shown,
     * dismissing it runs the dismiss listener that releases the map.
     */
    public void dismissWindow() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    private void onCancelBtnClick() {
        dismissWindow();
    }

    /**
     * The back button uses this listener to close the window.
     */
    OnClickListener mOnCloseEvent = new OnClickListener() {

        @Override
        public void onClick(View v) {
            onCancelBtnClick();
        }
    };

    /**
     * Builds a success response with code "0" and ten items whose texts and codes carry the loop
     * index. The latitude and longitude are the same in every item.
     */
    private RecommendPoiData mockData() {
        List<RecommendPoiData.RecommendPoiItem> result = new ArrayList<RecommendPoiData.RecommendPoiItem>();

        for (int i = 0; i < 10; i++) {
            RecommendPoiData.RecommendPoiItem poiItem = new RecommendPoiData.RecommendPoiItem();
            poiItem.setDistrictCode("" + i);
            poiItem.setDistrict("朝阳区" + i);
            poiItem.setAddress("大马路" + i);
            poiItem.setAreaCode("" + i);
            poiItem.setCity("北京市" + i);
            poiItem.setTitle("大粪坑" + i);
            poiItem.setLongitude(36.12598);
            poiItem.setLatitude(102.36548);
            result.add(poiItem);
        }
        RecommendPoiData poiData = new RecommendPoiData();
        poiData.setCode("0");
        poiData.setDetail(null);
        poiData.setMsg("款进口零距离空间里看见");
        poiData.setResult(result);
        return poiData;
    }
}
