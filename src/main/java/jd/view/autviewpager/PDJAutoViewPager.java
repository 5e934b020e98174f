/*
 * A banner carousel built on AutoViewPager that turns several kinds of input into an IDownload
 * strategy: a fixed list of image URLs, or a network request whose response is parsed into items
 * and URLs. Each init variant builds an anonymous IDownload that hands URLs to the base class,
 * displays each image, and maps a click position to a jump object passed to the
 * OnLBTItemClickListener. The first loaded bitmap can set the height of the enclosing layout.
 * EventBus start and stop events pause or resume scrolling for the matching screen. onPageVisible
 * reports ad exposure once per cell.
 */
package jd.view.autviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import base.utils.EventBusManager;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jd.GetStoreData1;
import jd.NewFloorHomeBean;
import jd.StoreBanner;
import jd.app.EventBusConstant;
import jd.app.JDApplication;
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

public class PDJAutoViewPager extends AutoViewPager {

    private LinearLayout mBannerLayout;
    private ViewGroup.LayoutParams mParams;
    /**
     * width and height stay 0 until the first bitmap arrives, and that zero pair is the only check
     * that allows the one-time resize of the banner layout; widthScreen holds the raw display
     * width in pixels.
     */
    private int width, height, widthScreen;
    /**
     * Starts false, so the first onPageVisible call only sets it to true and reports nothing;
     * exposure reporting starts with the second visible page.
     */
    private boolean isFirst;
    private Context context;
    /**
     * Set only by the five-argument initBanner; when true, onPageVisible skips exposure reporting.
     */
    private boolean mCache;

    /**
     * Builds a Volley ImageRequest at native size (0, 0) with RGB_565 decoding, so each pixel
     * takes two bytes instead of four; errors are ignored. Its response handler applies the same
     * first-bitmap sizing used by initBanner.
     */
    private void requestImg(String url, final ImageView img) {
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Only the first non-null bitmap sizes the layout, because width and
                        // height become nonzero afterwards; a bitmap with a zero dimension would
                        // leave the check open for the next one.
                        if (width == 0 && height == 0) {
                            if (response != null) {
                                width = response.getWidth();
                                height = response.getHeight();
                                mParams = mBannerLayout.getLayoutParams();
                                // The layout height becomes dip2px of half the bitmap height,
                                // whichever branch runs; for a 750x300 bitmap, dip2px(150) is
                                // applied.
                                int tmpHeight = UiTools
                                        .dip2px(height / 2);
                                int tmpWidth = UiTools
                                        .dip2px(width / 2);
                                if (screenDIP < width) {
                                    mParams.height = tmpHeight;
                                } else {
                                    mParams.height = tmpHeight;
                                }
                                mBannerLayout.setLayoutParams(mParams);
                            }
                        }
                        img.setImageBitmap(response);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Delegates to the two-argument constructor, which already stores the context and computes the
     * screen values, then computes widthScreen and screenDIP again from the same display metrics.
     */
    public PDJAutoViewPager(Context context) {
        this(context, null);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthScreen = dm.widthPixels;
        screenDIP = UiTools.dip2px(widthScreen/ 2);
    }

    /**
     * screenDIP is dip2px of half the pixel width; on a 1080 px wide display, dip2px(540) is
     * stored, and integer division makes 1081 px give the same 540.
     */
    public PDJAutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthScreen = dm.widthPixels;
        screenDIP = UiTools.dip2px(widthScreen/ 2);
    }

    private OnLBTItemClickListener onLBTItemClickListener;
    /**
     * Jump data for the five-argument initBanner, indexed like the image URLs; onPageVisible also
     * reads it to find the cell whose exposure to report.
     */
    private ArrayList<NewFloorHomeBean.FloorCellData> jumpUrl;

    public void setLBTItemClickListener(OnLBTItemClickListener onLBTItemClickListener) {
        this.onLBTItemClickListener = onLBTItemClickListener;
    }

    private IListAdapter listAdapter;

    @SuppressWarnings("unchecked")
    public void setListAdapter(IListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /**
     * Raw list of clicked-item objects for the network-driven init; entries come from the
     * adapter's list or from LunbotuData results, and a click at position N reads entry N.
     */
    private List lunbotuItems = new ArrayList();

    /**
     * Issues a string request and parses the reply into lunbotuItems and image URLs, then forwards
     * the URLs through updateUi; with a custom IListAdapter the adapter does all parsing,
     * otherwise the body is read as LunbotuData JSON.
     */
    @SuppressWarnings("unchecked")
    protected void requestNetworkData(final OnDownloadListener onDownloadListener, RequestEntity requestEntity, String requestTag) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String data) {
                List list = null;
                List<String> imgUrls = new ArrayList<String>();
                // Cleared before parsing so items from an earlier response never mix with the new
                // ones; if parsing fails, the list stays empty.
                lunbotuItems.clear();
                if (listAdapter != null) {
                    try {
                        // If any adapter call throws, list stays null and imgUrls keeps whatever
                        // was assigned before the failure, at first the empty list, so updateUi
                        // may still run with no URLs.
                        Object o = listAdapter.parse(data);
                        list = listAdapter.getListFromData(o);
                        imgUrls = listAdapter.getUrlListFromData(o);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Items are copied only when the adapter returned a list; a null list leaves
                    // lunbotuItems empty, and clicks are then ignored by the size check in init.
                    if (list != null) {
                        if (lunbotuItems != null) {
                            lunbotuItems.clear();
                        }
                        for (Object so : list) {
                            lunbotuItems.add(so);
                        }
                    }

                } else {
                    // Fallback parsing without an adapter; an empty body skips Gson entirely, and
                    // a parse exception is only printed.
                    Gson gson = new Gson();
                    LunbotuData lunbotuData = null;
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            lunbotuData = gson.fromJson(data, LunbotuData.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both early returns skip updateUi, so the download listener is never notified
                    // for an empty, unparseable or result-less response.
                    if (lunbotuData == null) {
                        return;
                    }
                    if (lunbotuData.getResult() != null) {
                        // URLs and items are added in the same loop, which keeps click position N
                        // aligned with image N.
                        for (LunbotuItem lunbotuItem : lunbotuData.getResult()) {
                            imgUrls.add(lunbotuItem.getUrl());
                            lunbotuItems.add(lunbotuItem);
                        }
                    } else {
                        return;
                    }
                }
                // Reached from both parsing paths; the URL list may be empty or, from the adapter,
                // null, and updateUi then skips the callback.
                updateUi(imgUrls, onDownloadListener);
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int statusCode) {
                // Network errors are only logged, so the download listener gets no callback and
                // the pager keeps its current content.
                DLog.i("HomeFragment", error.toString());
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);

        // The request tag groups requests inside PDJRequestManager.
        PDJRequestManager.addRequest(stringRequest, requestTag);
    }

    /**
     * Uses a ready-made URL list instead of a network call; all fixed-list init variants route
     * their downloadData through here.
     */
    public void requestByUrls(final List<String> imgUrls, final OnDownloadListener onDownloadListener) {
        updateUi(imgUrls, onDownloadListener);
    }

    /**
     * Posts the completion to the application handler instead of calling it directly, so
     * onComplete runs on that handler's thread even when called from a network callback; a null
     * list produces no callback at all.
     */
    void updateUi(final List<String> imgUrls, final OnDownloadListener onDownloadListener) {
        JDApplication.getInstance().getHanlder().post(new Runnable() {
            @Override
            public void run() {
                if (imgUrls != null) {
                    onDownloadListener.onComplete(imgUrls);
                }
            }
        });
    }

    /**
     * Backing data for initBannerForMyInfo; they are read at download and click time, so later
     * calls can swap them without rebuilding the IDownload.
     */
    private ArrayList<String> imgUrlsForMy;
    private List<StoreBanner> jumpForMy;

    /**
     * Stores the layout, jump list and cache flag in fields before calling init, because the image
     * and exposure callbacks read them later; scrolling is enabled only for more than one URL, so
     * null, zero or one URL gives a still banner.
     */
    public void initBanner(final String requestTag, final ArrayList<String> imgUrls, final ArrayList<NewFloorHomeBean.FloorCellData> jumpUrl, LinearLayout bannerLayout,boolean isCache) {
        mCache = isCache;
        this.mBannerLayout = bannerLayout;
        this.jumpUrl = jumpUrl;
        boolean canScroll = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            canScroll = true;
        }
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().loadImage(s, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The first loaded bitmap sets mBannerLayout's height to dip2px of half
                        // its own height; later bitmaps only fill their ImageView.
                        if (width == 0 && height == 0) {
                            if (bitmap != null) {
                                width = bitmap.getWidth();
                                height = bitmap.getHeight();
                                mParams = mBannerLayout.getLayoutParams();
                                int tmpHeight = UiTools
                                        .dip2px(height / 2);
                                int tmpWidth = UiTools
                                        .dip2px(width / 2);
                                if (screenDIP < width) {
                                    mParams.height = tmpHeight;
                                } else {
                                    mParams.height = tmpHeight;
                                }
                                mBannerLayout.setLayoutParams(mParams);
                            }
                        }
                        img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                // Positions at or beyond realCount are ignored; a missing jump list, a short list
                // or a null entry also ends the click silently.
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl == null || position >= jumpUrl.size() || jumpUrl.get(position) == null) {
                        return;
                    }
                    // onLBTItemClickListener must be set with setLBTItemClickListener before the
                    // first valid click, since it is called without a null check.
                    onLBTItemClickListener.onItemClick(view, position, realCount, jumpUrl.get(position));
                }
            }
        }, canScroll);

    }

    /**
     * Differs from the five-argument overload by sizing the given ViewGroup; it leaves the jumpUrl
     * and mCache fields untouched, so onPageVisible keeps using values from any earlier
     * five-argument call.
     */
    public void initBanner(final String requestTag, final ArrayList<String> imgUrls, final ArrayList<NewFloorHomeBean.FloorCellData> jumpUrl, final ViewGroup bannerLayout) {
        boolean canScroll = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            canScroll = true;
        }
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().loadImage(s, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // This overload resizes the layout passed to it, not mBannerLayout.
                        if (width == 0 && height == 0) {
                            if (bitmap != null) {
                                width = bitmap.getWidth();
                                height = bitmap.getHeight();
                                mParams = bannerLayout.getLayoutParams();
                                int tmpHeight = UiTools
                                        .dip2px(height / 2);
                                int tmpWidth = UiTools
                                        .dip2px(width / 2);
                                if (screenDIP < width) {
                                    mParams.height = tmpHeight;
                                } else {
                                    mParams.height = tmpHeight;
                                }
                                bannerLayout.setLayoutParams(mParams);
                            }
                        }
                        img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl == null || position >= jumpUrl.size() || jumpUrl.get(position) == null) {
                        return;
                    }
                    onLBTItemClickListener.onItemClick(view, position, realCount, jumpUrl.get(position));
                }
            }
        }, canScroll);
    }

    /**
     * Fixed-list banner whose images go straight to the image loader with no layout resizing;
     * clicks pass GetStoreData1.StoreBanner entries with the same bounds and null checks.
     */
    public void initCsdjBalanceBanner(final String requestTag, final ArrayList<String> imgUrls, final List<GetStoreData1.StoreBanner> jumpUrl) {
        boolean canScroll = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            canScroll = true;
        }
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().displayImage(s, img);
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl == null || position >= jumpUrl.size() || jumpUrl.get(position) == null) {
                        return;
                    }
                    onLBTItemClickListener.onItemClick(view, position, realCount, jumpUrl.get(position));
                }
            }
        }, canScroll);
    }

    /**
     * Same flow as initCsdjBalanceBanner, but the jump entries are top-level StoreBanner objects.
     */
    public void initCsdjStoreHomeBanner(final String requestTag, final ArrayList<String> imgUrls, final List<StoreBanner> jumpUrl) {
        boolean canScroll = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            canScroll = true;
        }
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().displayImage(s, img);
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl == null || position >= jumpUrl.size() || jumpUrl.get(position) == null) {
                        return;
                    }
                    onLBTItemClickListener.onItemClick(view, position, realCount, jumpUrl.get(position));
                }
            }
        }, canScroll);
    }

    private boolean isInit = false;

    /**
     * The fields are replaced on every call, but init runs only on the first call, so canScroll
     * and the default image come from the first call's data and defaultId.
     */
    public void initBannerForMyInfo(final int defaultId, final ArrayList<String> imgUrlsForMy2, List<StoreBanner> jumpForMy2) {
        this.imgUrlsForMy = imgUrlsForMy2;
        this.jumpForMy = jumpForMy2;
        if (!isInit) {// 确保只被初始化一次
            isInit = true;
            boolean canScroll = false;
            if (imgUrlsForMy != null && imgUrlsForMy.size() > 1) {
                canScroll = true;
            }
            setDefaultImage(defaultId);
            init(new IDownload() {
                @Override
                public void downloadData(OnDownloadListener onDownloadListener) {
                    // Hands the current field value to the base class directly, with no handler
                    // post and no null check, unlike requestByUrls.
                    onDownloadListener.onComplete(imgUrlsForMy);
                }

                @Override
                public void display(ImageView img, String s) {
                    // defaultId is passed to the loader along with the URL, so this banner can
                    // show that default image.
                    JDDJImageLoader.getInstance().displayImage(s, defaultId, img);
                }

                @Override
                public void onItemClick(Object o, View view, int position, int realCount) {
                    if (position < realCount) {
                        DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                        if (jumpForMy == null || position >= jumpForMy.size() || jumpForMy.get(position) == null) {
                            return;
                        }
                        onLBTItemClickListener.onItemClick(view, position, realCount, jumpForMy.get(position));
                    }
                }
            }, canScroll);
        }
    }

    /**
     * Uses the base class init without a scroll flag and fetches content over the network through
     * requestNetworkData on each download.
     */
    @SuppressWarnings("unchecked")
    public void init(String requestTag, RequestEntity requestEntity) {
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener){
                requestNetworkData(onDownloadListener, requestEntity, requestTag);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().displayImage(s, img);
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    // Only an empty list is guarded; position must still fall inside lunbotuItems,
                    // which holds when the items were parsed with their matching URLs.
                    if (lunbotuItems.size() > 0) {
                        onLBTItemClickListener.onItemClick(view, position, realCount, lunbotuItems.get(position));
                    }
                }
            }
        });
    }

    /**
     * Fixed-list banner whose jump entries are plain strings; the bounds and null checks match the
     * other variants.
     */
    public void initBannerMiaosha(final String requestTag, final ArrayList<String> imgUrls, final ArrayList<String> jumpUrl) {
        boolean canScroll = false;
        if (imgUrls != null && imgUrls.size() > 1) {
            canScroll = true;
        }
        init(new IDownload() {
            @Override
            public void downloadData(OnDownloadListener onDownloadListener) {
                requestByUrls(imgUrls, onDownloadListener);
            }

            @Override
            public void display(ImageView img, String s) {
                JDDJImageLoader.getInstance().displayImage(s, img);
            }

            @Override
            public void onItemClick(Object o, View view, int position, int realCount) {
                if (position < realCount) {
                    DLog.i("bannerdev", "onItemClick(Object object, View view, int position, int size) position==" + position);
                    if (jumpUrl == null || position >= jumpUrl.size() || jumpUrl.get(position) == null) {
                        return;
                    }
                    onLBTItemClickListener.onItemClick(view, position, realCount, jumpUrl.get(position));
                }
            }
        }, canScroll);
    }


    /**
     * Reacts only when the event's context hash equals this view's context hash, so pagers on
     * other screens ignore the broadcast.
     */
    public void onEvent(EventBusConstant.OnStartEvent onStateEvent) {
        if (onStateEvent != null && onStateEvent.contextHashCode == getContext().hashCode())
            // 启动滚动
            startAutoScroll();
    }

    public void onEvent(EventBusConstant.OnStopEvent onStateEvent) {
        if (onStateEvent != null && onStateEvent.contextHashCode == getContext().hashCode())
            // 停止滚动
            stopAutoScroll();
    }

    /**
     * Creates the shared static start and stop event objects on first attach, then registers with
     * the EventBus once; the isRegistered check keeps repeated attaches from registering twice.
     */
    @Override
    protected void onAttachedToWindow() {
        if (onStartEvent == null) {
            onStartEvent = new OnStateEvent();
            onStartEvent.state = OnStateEvent.STATE_START;
        }
        if (onStopEvent == null) {
            onStopEvent = new OnStateEvent();
            onStopEvent.state = OnStateEvent.STATE_STOP;
        }
        EventBus eventBus = EventBusManager.getInstance();
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        DLog.i("PDJAutoViewPager", "register");
        super.onAttachedToWindow();
    }

    /**
     * Unregistering on detach keeps the bus from delivering start or stop events to a pager that
     * is no longer on screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus eventBus = EventBusManager.getInstance();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        DLog.i("PDJAutoViewPager", "unregister");
        super.onDetachedFromWindow();
    }

    /**
     * Static, so one start and one stop event object are shared by every pager instance once the
     * first one is attached.
     */
    public static OnStateEvent onStartEvent;
    public static OnStateEvent onStopEvent;

    /**
     * Simple event carrier; state is STATE_START (0) or STATE_STOP (1), and the constants are
     * mutable statics.
     */
    public static class OnStateEvent {
        public static int STATE_START = 0;
        public static int STATE_STOP = 1;

        public int state = STATE_START;

        /**
         * Kept as a string here, while the EventBusConstant events compared in onEvent carry their
         * own contextHashCode.
         */
        public String contextHashCode;
    }

    /**
     * Half the screen width run through dip2px, set in both constructors and compared with the
     * bitmap width in the sizing code.
     */
    int screenDIP;

    /**
     * After the base class handles the page, reports ad exposure for the visible cell: only when
     * data is not cached and after the first call has flipped isFirst, only if the position has a
     * non-null cell with common data, and only once per cell.
     */
    @Override
    public void onPageVisible(final int pos) {
        super.onPageVisible(pos);

        /** 上报广告曝光 **/
        if (!mCache && isFirst) {
            if (jumpUrl != null && jumpUrl.size() > pos) {
                NewFloorHomeBean.FloorCellData homeJumpBean = jumpUrl.get(pos);
                if (homeJumpBean != null) {
                    NewFloorHomeBean.NewData commData = homeJumpBean.getFloorCommDatas();
                    if (commData != null) {
                        // The exposal flag set on the data object itself is what makes the report
                        // happen once; scrolling back to the same page finds it already true.
                        if (!commData.isExposal()) {
                            commData.setExposal(true);
                            String advertisingType = commData.getAdvertisingType();
                            // An exposure URL is sent only for cells with a non-empty advertising
                            // type; the userAction click point below is added for every first
                            // exposure.
                            if (!TextUtils.isEmpty(advertisingType)) {
                                String exposalUrl = commData.getExposalUrl();
                                DataPointUpdata.getHandle().exposureDataPoint(exposalUrl);
                            }
                            DLog.i("exposure", "pos = " + pos);
                            DLog.i("exposure", "AutoViewPager   userAction = " + commData.getUserAction());
                            DLog.i("exposure", "\n");
                            DataPointUtils.addClick(context, "home", "bannerlist", "userAction", commData.getUserAction());
                        }
                    }
                }
            }
        } else {
            // Runs only on the very first call, when isFirst is still false.
            isFirst = true;
        }
    }
}
