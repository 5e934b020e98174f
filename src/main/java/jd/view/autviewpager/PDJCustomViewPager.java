/*
 * A banner carousel built on AutoViewPager: initFloorBanner or initActBanner wraps a list of image
 * URLs and per-slide data in an IDownload and hands it to the superclass init. The superclass then
 * calls back through it: downloadData posts the URL list to the pager through mHandler, display
 * loads each slide image through JDDJImageLoader, and onItemClick passes the matching slide data
 * to the registered OnLBTItemClickListener. The first bitmap that loads sets the height of the
 * enclosing banner layout, using the shared width and height fields. requestNetworkData is a
 * second way to get URLs, by fetching and parsing JSON. onPageVisible records an exposure for each
 * floor slide the first time it is shown.
 */
package jd.view.autviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.point.DataPointUpdata;
import jd.point.DataPointUtils;
import pdj.view.autviewpager.agent.IDownload;
import pdj.view.autviewpager.agent.IListAdapter;
import pdj.view.autviewpager.agent.LunbotuData;
import pdj.view.autviewpager.agent.LunbotuItem;
import pdj.view.autviewpager.agent.OnDownloadListener;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;

public class PDJCustomViewPager extends AutoViewPager {

    /**
     * Holds the parsed slide objects from requestNetworkData, either objects returned by the
     * injected adapter or LunbotuItem instances; it is cleared at the start of each response.
     */
    private List lunbotuItems = new ArrayList();
    /**
     * Created with no explicit Looper, so it uses the looper of the thread that constructs the
     * view; updateUi posts to it so onComplete runs there.
     */
    private Handler mHandler = new Handler();
    private Context context;
    /**
     * Per-slide data indexed by slide position, read by the floor click handler and by
     * onPageVisible; initFloorBanner and notifyPagerAdater replace it.
     */
    ArrayList<NewFloorHomeBean.FloorCellData> mFloorCellDatas;

    /**
     * 数据解析adapter
     */
    private IListAdapter listAdapter;

    public PDJCustomViewPager(Context context) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthScreen = dm.widthPixels;
        // Half the screen width in pixels, passed through UiTools.dip2px; the image-sizing code
        // compares it with the loaded image width.
        screenDIP = UiTools.dip2px(widthScreen / 2);
    }

    public PDJCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthScreen = dm.widthPixels;
        screenDIP = UiTools.dip2px(widthScreen / 2);
    }

    public int getCurrentIndex() {
        // Returns 0 before the inner pager exists, so callers cannot tell "no pager" apart from
        // "first page".
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void setCurrentIndex(NewFloorHomeBean data, int index) {
        if (viewPager == null)
            return;

        // data and its cell list must be non-null. An index at or past the end, for example 3 with
        // 3 cells, moves the pager to 0 and leaves the indicator as it is.
        int size = data.getFloorcellData().size();
        if (index < size) {
            viewPager.setCurrentItem(index);
            indicator.setItemSelected(index);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 轮播图每一项的点击回调监听器
     */
    private OnLBTItemClickListener onLBTItemClickListener;

    public void setLBTItemClickListener(OnLBTItemClickListener listener) {
        this.onLBTItemClickListener = listener;
    }

    /**
     * 设置轮播图数据解析接口
     */
    public void setListAdapter(IListAdapter listAdapter) {
        // Once set, requestNetworkData parses through this adapter instead of the Gson and
        // LunbotuData path.
        this.listAdapter = listAdapter;
    }

    // 发送请求，图片数组，以及图片跳转的目标。
    protected void requestNetworkData(final OnDownloadListener onDownloadListener, RequestEntity requestEntity) {
        JDListener<String> success = new JDListener<String>() {

            @Override
            public void onResponse(String response) {
                List<String> imageList = new ArrayList<String>();
                // Cleared before parsing. In the Gson path, an early return after this point
                // leaves the list empty and never calls updateUi.
                lunbotuItems.clear();

                if (listAdapter != null) {// 使用注入适配器
                    List list = null;
                    // If any adapter call throws, the values assigned before it are kept: list
                    // stays null if parse fails, and imageList stays the empty list if only
                    // getUrlListFromData fails.
                    try {
                        Object dataList = listAdapter.parse(response);
                        list = listAdapter.getListFromData(dataList);
                        imageList = listAdapter.getUrlListFromData(dataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (list != null) {
                        if (lunbotuItems != null) {
                            lunbotuItems.clear();
                        }
                        for (Object item : list) {
                            lunbotuItems.add(item);
                        }
                    }
                } else {// 老的方式
                    LunbotuData lunbotuData = null;

                    Gson objectGson = new Gson();
                    try {
                        // An empty response skips parsing, so lunbotuData stays null and the
                        // method returns without touching the pager.
                        if (!TextUtils.isEmpty(response)) {
                            lunbotuData = objectGson.fromJson(response, LunbotuData.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (lunbotuData == null) {
                        return;
                    }
                    if (lunbotuData.getResult() == null) {
                        return;
                    }

                    // URL i and item i are appended in the same loop, so both lists keep the same
                    // order and length.
                    for (LunbotuItem item : lunbotuData.getResult()) {
                        imageList.add(item.getUrl());
                        lunbotuItems.add(item);
                    }
                }

                updateUi(imageList, onDownloadListener);
            }
        };

        JDErrorListener error = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int tag) {
                // Failures are only logged; the pager keeps whatever images it already shows.
                DLog.i("HomeFragment", error.toString());
            }

        };

        JDStringRequest request = new JDStringRequest(requestEntity, success, error);
        PDJRequestManager.addRequest(request, this);
    }

    public void requestByUrls(final List<String> imgUrls, final OnDownloadListener onDownloadListener) {
        // No network call is made; the given URLs go straight to the pager.
        updateUi(imgUrls, onDownloadListener);
    }

    void updateUi(final List<String> imgUrls, final OnDownloadListener onDownloadListener) {
        // Posting delays the callback to a later turn of the looper, even when called on that
        // thread. A null list skips onComplete, so no pages are produced. onDownloadListener must
        // be non-null whenever imgUrls is non-null.
        mHandler.post(new Runnable() {
            public void run() {
                if (imgUrls != null) {
                    onDownloadListener.onComplete(imgUrls);
                }
            }
        });
    }

    private void requestImg(String url, final ImageView img) {
        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
            public void onResponse(Bitmap response) {
                // Size the banner once, from the first loaded image
                if (width == 0 && height == 0) {
                    if (response != null) {
                        width = response.getWidth();
                        height = response.getHeight();

                        mParams = mBannerLayout.getLayoutParams();

                        int heightDip = UiTools.dip2px(height/2);
                        UiTools.dip2px(width/2);
                        if(screenDIP < width){
                            mParams.height = heightDip;
                        }else{
                            mParams.height = heightDip;
                        }
                        mBannerLayout.setLayoutParams(mParams);
                    }
                }
                img.setImageBitmap(response);
            }
        };

        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

    private LinearLayout mBannerLayout;
    private ViewGroup.LayoutParams mParams;
    /**
     * width and height stay 0 until the first non-null bitmap arrives, and "both zero" is what
     * triggers sizing. Nothing here resets them, so the banner is sized at most once per view
     * instance.
     */
    private int width;
    private int height;
    private int widthScreen;
    int screenDIP;


    /**
     * When true, onPageVisible records no exposures. Only initFloorBanner sets it, so
     * initActBanner keeps the previous value, which is false on a new view.
     */
    private boolean mIsCache;




    /**
     * More than one URL turns on multi-image mode; null or a single URL gives single-image mode.
     * For example, 3 URLs makes isMutiImg true.
     */
    public void initFloorBanner(String req, final ArrayList<String> imgUrls, final ArrayList<NewFloorHomeBean.FloorCellData> jumpUrl, LinearLayout floorbannerlayout, boolean isCache) {
    	mIsCache = isCache;
        mFloorCellDatas = jumpUrl;
        mBannerLayout = floorbannerlayout;
        boolean isMutiImg = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            isMutiImg = true;
        }

        IDownload iDownload = new IDownload() {

            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(final ImageView imageView, final String imageurl) {
                // Failed or cancelled loads leave the ImageView unchanged.
                JDDJImageLoader.getInstance().loadImage(imageurl, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageView.setImageBitmap(loadedImage);
                        // The first loaded bitmap sets the banner height. For example, a 750x300
                        // image passes 300/2 = 150 to dip2px and assigns the result to the layout
                        // height. mBannerLayout must already have layout params.
                        if (width == 0 && height == 0) {
                            if (loadedImage != null) {
                                width = loadedImage.getWidth();
                                height = loadedImage.getHeight();
                                mParams = mBannerLayout.getLayoutParams();
                                int heightDip = UiTools.dip2px(height/2);
                                UiTools.dip2px(width/2);
                                if(screenDIP < width){
                                    mParams.height = heightDip;
                                }else{
                                    mParams.height = heightDip;
                                }
                                mBannerLayout.setLayoutParams(mParams);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            @Override
            public void onItemClick(Object url, View view, int position, int size) {
                // A click is dropped when the slide has no matching entry. For example, with 4
                // URLs but 3 cells, position 3 is ignored. A listener must be registered before
                // the first click reaches this point, because it is called without a null check.
                if (position < size) {
                    DLog.i("devuser", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (mFloorCellDatas != null && position < mFloorCellDatas.size() && mFloorCellDatas.get(position) != null) {
                        onLBTItemClickListener.onItemClick(view, position, size, mFloorCellDatas.get(position));
                    }
                }
            }
        };

        // The superclass takes the IDownload from here, so every field these callbacks read must
        // be assigned above this call.
        init(iDownload, isMutiImg);
    }


    /**
     * Works like initFloorBanner, but each slide carries NewData. Clicks read the captured jumpUrl
     * list rather than mFloorCellDatas, so a later notifyPagerAdater does not change which data a
     * click receives.
     */
    public void initActBanner(String req, final ArrayList<String> imgUrls, final ArrayList<NewFloorHomeBean.NewData> jumpUrl, LinearLayout floorbannerlayout) {
        mBannerLayout = floorbannerlayout;
        boolean isMutiImg = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            isMutiImg = true;
        }

        IDownload iDownload = new IDownload() {

            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(final ImageView img, final String imageurl) {
                JDDJImageLoader.getInstance().loadImage(imageurl, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (width == 0 && height == 0) {
                            if (loadedImage != null) {
                                width = loadedImage.getWidth();
                                height = loadedImage.getHeight();
                                mParams = mBannerLayout.getLayoutParams();
                                int heightDip = UiTools.dip2px(height/2);
                                UiTools.dip2px(width/2);
                                if(screenDIP < width){
                                    mParams.height = heightDip;
                                }else{
                                    mParams.height = heightDip;
                                }
                                mBannerLayout.setLayoutParams(mParams);
                            }
                        }
                        img.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            @Override
            public void onItemClick(Object url, View view, int position, int size) {
                if (position < size) {
                    DLog.i("devuser", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl != null && position < jumpUrl.size() && jumpUrl.get(position) != null) {
                        onLBTItemClickListener.onItemClick(view, position, size, jumpUrl.get(position));
                    }
                }
            }
        };

        init(iDownload, isMutiImg);
    }


    public void setCreateFloorBean(NewFloorHomeBean bean) {
        // Forwards the bean to the superclass setCreateBean.
        setCreateBean(bean);
    }

    public void notifyPagerAdater(NewFloorHomeBean bean, List<String> imageIdList, ArrayList<NewFloorHomeBean.FloorCellData> datas) {
        // Does nothing until the superclass has created the pager adapter, which happens through
        // init.
        if (imageUrlPagerAdapter != null) {
            // Assigned before the null check, so passing null datas clears the floor data. After
            // that, floor clicks and exposures stop, while the URL list is still updated.
            mFloorCellDatas = datas;
            imageUrlPagerAdapter.setImageUrlList(imageIdList);
            if (datas != null) {
                // Multi-image mode is based on the number of data cells, not the number of URLs.
                mMultiImg = datas.size() > 1 ? true : false;
                setIsMutiImg(bean, imageIdList, mMultiImg);
            }
        }
    }

    @Override
    public void onPageVisible(int position) {
        super.onPageVisible(position);


        // Runs only for live data, not cached data, and only for positions that have a cell. For
        // example, position 2 with 2 cells is skipped.
        if(!mIsCache && mFloorCellDatas != null && mFloorCellDatas.size() > position){
           NewFloorHomeBean.FloorCellData cellData = mFloorCellDatas.get(position);
           NewFloorHomeBean.NewData newData = cellData.getFloorCommDatas();
           if(newData != null && !newData.isExposal()){
               // The flag is set before reporting and is stored on the data object itself. Later
               // visits to the slide, including loops from auto-scrolling, do not report again,
               // and this still holds if the same objects are passed to notifyPagerAdater.
               newData.setExposal(true);
               String type = newData.getAdvertisingType();
               // The exposure URL is sent only for slides with a non-empty advertising type, while
               // the click point below is recorded for every newly exposed slide.
               if(!TextUtils.isEmpty(type)){
                   String url = newData.getExposalUrl();
                   DataPointUpdata.getHandle().exposureDataPoint(url);
               }
               DLog.i("exposure", "pos = " + position);
               DLog.i("exposure", "CustomViewPager   userAction = " + newData.getUserAction());
               DLog.i("exposure", "\n");
               DataPointUtils.addClick(context, "home", "bannerlist", "userAction", newData.getUserAction());
           }
        }
    }
}
