/*
 * Turns a list of NewFloorHomeBean floors into the rows of a ListView. MyListAdapter reads the
 * shared itemsData list and maps each floor's floorStyle and styleTpl to an ItemViewType.
 * Recommend stores and floor banners reuse a holder from a recycled row; every other floor gets a
 * new layout built by getItems for its own position. Recommended stores arrive later through
 * addList, which turns them into extra "recommend" floors behind one separator row, and
 * setHomeCartList writes cart counts into them. When the set of rows changes, the code calls
 * setAdapter again so the ListView rereads the view type count.
 */
package main.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.BrosStoreList;
import jd.CarryCapacityStatus;
import jd.CompensateTag;
import jd.CouponTag;
import jd.HomeCartBean;
import jd.HomeStoreSkusBean;
import jd.HomeStoreSkusBean.HomeSKuTags;
import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.RecomentBean.RecomentDataCellData;
import jd.RecomentData;
import jd.TagList;
import jd.Tags;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUpdata;
import jd.point.DataPointUtils;
import jd.ui.view.BrosTagsLayout;
import jd.ui.view.TagsLayout;
import jd.utils.CsdjUtil;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;
import jd.view.VisiblityImageView;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJCustomViewPager;

import main.home.layout.Act3_1Layout;
import main.home.layout.Act3_2Layout;
import main.home.layout.Act3_3Layout;
import main.home.layout.ChanneWaimaiLayout;
import main.home.layout.ChannelBannerLayout;
import main.home.layout.FloorAct1_6Layout;
import main.home.layout.FloorAct7_2Layout;
import main.home.layout.FloorAct7_3Layout;
import main.home.layout.FloorActFiveLayout;
import main.home.layout.FloorActFourLayout;
import main.home.layout.FloorActOneLayout;
import main.home.layout.FloorActP4Layout;
import main.home.layout.FloorActP6Layout;
import main.home.layout.FloorActThreeLayout;
import main.home.layout.FloorActTwoLayout;
import main.home.layout.FloorActViewPagerLayout;
import main.home.layout.FloorBannerLayout;
import main.home.layout.FloorFeedLayout;
import main.home.layout.FloorMiaoLayout;
import main.home.layout.FloorP0Layout;
import main.home.layout.FloorProduct5Layout;
import main.home.layout.FloorProduct6Layout;
import main.home.layout.FloorProductOneLayout;
import main.home.layout.FloorProductThreeLayout;
import main.home.layout.FloorProductTwoLayout;
import main.home.layout.FloorRecommendLayout;
import main.home.layout.FloorStoreAreaLayout;
import main.home.layout.FloorTopBall2Layout;
import main.home.layout.FloorTopBallLayout;
import main.home.layout.FloorTopBannerLayout;
import main.home.layout.FloorTopSeckillLayout;
import main.home.layout.FloorTpl6ActOneLayout;
import main.home.layout.FloorTpl6ActThreeLayout;
import main.home.layout.FloorTpl6ActTwoLayout;
import main.home.layout.RecommendLineLayout;
import main.home.layout.StoreListLineLayout;
import main.home.view.Product7CustomView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the adapter, the ListView and the floor layout objects. It also handles banner pager taps,
 * the refresh button and the hide callbacks of the miao and seckill floors, so those layouts and
 * pagers receive this instance as their listener.
 */
public class HomeFloorLayout implements FloorMiaoLayout.OnMiaoChangeLister, View.OnClickListener, OnLBTItemClickListener, FloorTopSeckillLayout.OnSeckillChangeLister {

    /**
     * Row kinds. The ordinals are the adapter's view types, and getView turns an ordinal back into
     * a constant through values(). Adding or reordering constants therefore shifts every ordinal,
     * and also the per-position types, which start right after the last one (36 constants here).
     */
    enum ItemViewType {
        HEADER1, HEADER2, HEADER3, HEADER4, SINGLEFlOORBANNER,
        HEADER5, HEADER6, HEADER7,
        HEADER8, HEADER9, HEADER10, HEADER11, HEADER12, FEEDBACK,
        ACTVIEWPAGER, ACTP6, ACTP4, BALL2, PRODUCT6, PRODUCT5,
        ACT3_1, ACT3_2, ACT3_3,
        ACT6_1, ACT6_2, ACT6_3, WAIMAI, RECOMMEND,
        RECOMMENDLINE, STORE_LIST_LINE, ACT7_2, ACT7_3, ACT1_6, STORE_AREA, P0, SECKILL
    }


    private OnClickSearchLayout mOnClickSearchLayout;
    public static int SHOW_SEARCH_LAYOUT = 110;
    public static int HIDDEN_SEARCH_LAYOUT = 111;
    /**
     * Each floor layout field holds the layout that getItems built most recently for that kind.
     * getItems makes a new one on every call, so when several floors share a kind, only the last
     * one built can be reached through the field.
     */
    private FloorTopBannerLayout mTopBanner;
    private ChannelBannerLayout mChannelBanner;
    private FloorTopBallLayout mTopBall;
    /**
     * Unlike the other layouts, getItems builds this one once and reuses it. updateFloorData stops
     * its time sync before reattaching the adapter, and getSecKillFloor exposes it.
     */
    private FloorTopSeckillLayout mSeckill;
    private FloorP0Layout mFloorP0Layout;
    private FloorMiaoLayout mFloorMiao;
    private FloorBannerLayout mFloorBanner;
    private FloorActOneLayout mFloorActOneLayout;
    private FloorActTwoLayout mFloorActTwoLayout;
    private FloorActThreeLayout mFloorActThreeLayout;
    private FloorActFourLayout mFloorActFourLayout;
    private FloorActFiveLayout mFloorActFiveLayout;
    private FloorProductOneLayout mFloorProductBusinessLayout;
    private FloorProductTwoLayout mFloorProductTwoBusinessLayout;
    private FloorProductThreeLayout mFloorProductThreeBusinessLayout;
    private FloorFeedLayout mFloorFeed;
    private FloorActViewPagerLayout mFloorActViewPagerLayout;
    private FloorActP6Layout mFloorActP6Layout;
    private FloorActP4Layout mFloorActP4Layout;
    private FloorTopBall2Layout mFloorTopBall2Layout;
    private FloorProduct6Layout mFloorProduct6Layout;
    private FloorProduct5Layout mFloorProduct5Layout;
    private Act3_1Layout mAct3_1Layout;
    private Act3_2Layout mAct3_2Layout;
    private Act3_3Layout mAct3_3Layout;
    private FloorTpl6ActOneLayout mFloorTpl6ActOneLayout;
    private FloorTpl6ActTwoLayout mFloorTpl6ActTwoLayout;
    private FloorTpl6ActThreeLayout mFloorTpl6ActThreeLayout;
    private ChanneWaimaiLayout mChanneWaimaiLayout;
    private FloorRecommendLayout mFloorRecommendLayout;
    private RecommendLineLayout mRecommendLineLayout;
    private FloorAct1_6Layout mFloorAct1_6Layout;
    private FloorStoreAreaLayout mFloorStoreAreaLayout;
    private FloorAct7_2Layout mFloorAct7_2Layout;
    private FloorAct7_3Layout mFloorAct7_3Layout;
    /**
     * Becomes true once addList has appended the recommendline separator. updateFloorData resets
     * it, so the first addList after new floor data appends a fresh separator.
     */
    boolean isAddRecomendLine;
    /**
     * Set by the adapter constructor when a feed floor is present and a ball-change listener
     * exists.
     */
    private boolean isHidenSearchLayout;
    private StoreListLineLayout mStoreListLineLayout;
    private NewFloorHomeBean storeListLineBean;
    /**
     * When true, getItems turns the seckill floor into an empty View. The flag is also passed to
     * the top banner, the top ball and the floor banner pager.
     */
    private boolean mIsCache;
    /**
     * Index in itemsData where addList put the separator. It equals the list size just before that
     * insert.
     */
    private int recommendLineIndex;


    /**
     * Casts the adapter returned by createListAdapter. A subclass that returns a different
     * BaseAdapter type makes this cast throw ClassCastException. The result is null when the
     * constructor received a null inflater.
     */
    public MyListAdapter getBaseAdapter() {
        return (MyListAdapter) mAdapter;
    }

    public interface OnClickSearchLayout {
        void onClickSearch();
    }

    /**
     * Called from onClick when the view with id refresh is tapped.
     */
    public interface onRefreshLister {
        public void onRefresh();
    }

    private ListView mListview;
    private ImageView mSearchIcon;

    private LayoutInflater mInflater;
    private Context mContext;
    private BaseAdapter mAdapter;
    /**
     * The list the adapter reads. MyListAdapter's constructor points it at the list given to
     * createListAdapter, which is mFloorList, so both fields normally refer to one
     * CopyOnWriteArrayList. updateFloorData points it at mFloorList again. Copy-on-write iterators
     * work on a snapshot, so the for-each loops over this list are not disturbed by edits made
     * while they run.
     */
    private CopyOnWriteArrayList<NewFloorHomeBean> itemsData;
    /**
     * Comes from the caller. updateFloorData clears and refills this object in place rather than
     * replacing it, so outside references stay valid.
     */
    private CopyOnWriteArrayList<NewFloorHomeBean> mFloorList;
    private OnBallChangeLister mOnBallChangeLister;
    private onRefreshLister mOnRefresh;

    /**
     * Label given to each RecommendLineLayout that getItems builds. A separator row that already
     * exists is returned unchanged when recycled, so it keeps the text it was built with.
     */
    private String mRecommendText;
    /**
     * Compared with "yes", ignoring case, in the adapter constructor. The two longer constructors
     * pass "", so only the seven-argument constructor can add the waimai row.
     */
    private String mWaimai;

    /**
     * Passed to every FloorProduct5Layout that getItems creates.
     */
    private boolean mIshowStoreBtn;
    /**
     * Selects ChannelBannerLayout instead of FloorTopBannerLayout for tpl1 banner floors.
     */
    private boolean mIsChanel;
    private String mUserAction;

    /**
     * Receives true when the base constructor runs, then false from the adapter constructor if a
     * feed floor is in the list. With a feed floor present, the listener therefore sees true and
     * then false during construction.
     */
    public interface OnBallChangeLister {
        public void onchange(boolean result);
    }

    /**
     * Banner pager tap from a multi-image floor banner row. The last argument carries the tapped
     * FloorCellData and is cast directly. The jump point is logged before navigation starts. A
     * cell without floorCommDatas does nothing.
     */
    @Override
    public void onItemClick(View view, int i, long itemId, Object id) {
        if (id != null) {
            FloorCellData floorbannerObj = (FloorCellData) id;
            if (floorbannerObj != null && floorbannerObj != null) {
                if (floorbannerObj.getFloorCommDatas() != null) {
                    OpenRouter.addJumpPoint(mContext, floorbannerObj.getFloorCommDatas().getTo(), JDApplication.pageSource, floorbannerObj.getFloorCommDatas().getUserAction());
                    OpenRouter.toActivity(mContext, floorbannerObj.getFloorCommDatas().getTo(), floorbannerObj.getFloorCommDatas().getParams(), "0");
                }
            }
        }
    }


    /**
     * Called by the seckill layout when its floor should go away. It finds the seckill bean by
     * identity and removes it. It then reattaches the adapter so the ListView rereads the view
     * type count and drops recycled rows whose per-position types have shifted. Selection goes one
     * past the old index: a seckill floor at index 2 gives setSelection(3). If the bean is not in
     * the list, the index stays 0 and the selection becomes 1.
     */
    @Override
    public void notifySeckillHiden() {
        int mSeckillIndex = 0;
        if (itemsData != null && itemsData.size() > 0) {
            for (int k = 0; k < itemsData.size(); k++) {
                if (itemsData.get(k) == mSeckillBean) {
                    mSeckillIndex = k;
                    break;
                }
            }
            itemsData.remove(mSeckillBean);
            mAdapter.notifyDataSetChanged();
            mListview.setAdapter(mAdapter);
            mListview.setSelection(mSeckillIndex + 1);
        }

    }


    /**
     * Home-page constructor. It delegates to the base constructor, which already builds and
     * attaches the adapter, and then stores the search callback, the icon and the cache flag.
     * mIsCache is read when rows are built, and that happens during layout, not inside setAdapter.
     */
    public HomeFloorLayout(Context context, ListView listview, CopyOnWriteArrayList<NewFloorHomeBean> floorAllList, LayoutInflater inflater, OnBallChangeLister onBallChangeLister, onRefreshLister onRefresh, OnClickSearchLayout onClickSearchLayout, ImageView searchicon, boolean isCache) {
        this(context, listview, floorAllList, inflater, onBallChangeLister, onRefresh, "");
        this.mOnClickSearchLayout = onClickSearchLayout;
        this.mSearchIcon = searchicon;
        this.mIsCache = isCache;
    }


    /**
     * Channel-page constructor. The store-button and channel flags are assigned after the adapter
     * is attached. They are only read later, when getItems builds the product5 and banner rows.
     */
    public HomeFloorLayout(Context context, ListView listview, CopyOnWriteArrayList<NewFloorHomeBean> floorAllList, LayoutInflater inflater, OnBallChangeLister onBallChangeLister, onRefreshLister onRefresh, boolean isShowStore, boolean mIsChanel, String userAction) {
        this(context, listview, floorAllList, inflater, onBallChangeLister, onRefresh, "");
        this.mIshowStoreBtn = isShowStore;
        this.mIsChanel = mIsChanel;
        this.mUserAction = userAction;
    }

    /**
     * Stores the callbacks. Only when an inflater is given does it also bind the context, the
     * floor list and the ListView, and attach the adapter. A non-null inflater is therefore needed
     * for the instance to work; without one, mListview and mAdapter stay null.
     */
    public HomeFloorLayout(Context context, ListView listview, CopyOnWriteArrayList<NewFloorHomeBean> floorAllList, LayoutInflater inflater, OnBallChangeLister onBallChangeLister, onRefreshLister onRefresh, String iswaimai) {
        this.mWaimai = iswaimai;
        this.mInflater = inflater;
        this.mOnBallChangeLister = onBallChangeLister;
        this.mOnRefresh = onRefresh;

        if (mInflater != null) {
            if (mOnBallChangeLister != null) {
                // Sent before the adapter is built, so the adapter constructor can follow it with
                // false when a feed floor exists.
                mOnBallChangeLister.onchange(true);
            }

            this.mContext = context;
            this.mFloorList = floorAllList;
            this.mListview = listview;

            if (mListview != null) {
                if (mListview.getHeaderViewsCount() == 1) {
                }
            }

            // Built once. createListAdapter is protected, so a subclass can supply its own
            // adapter.
            if (mAdapter == null) {
                mAdapter = createListAdapter();
            }

            // Attaching the adapter makes the ListView read getViewTypeCount, which depends on the
            // current list length.
            mListview.setAdapter(mAdapter);
        }
    }


    /**
     * Loads new floors. The callbacks, the icon and the cache flag are replaced even when the new
     * list is empty, but the rows change only when floorAllList has items. In that case mFloorList
     * is refilled in place and the same adapter is attached again. The waimai row and the blank
     * placeholder from the adapter constructor are not added again, because that constructor does
     * not run a second time.
     */
    public void updateFloorData(CopyOnWriteArrayList<NewFloorHomeBean> floorAllList, OnBallChangeLister onBallChangeLister, onRefreshLister onRefresh, OnClickSearchLayout onClickSearchLayout, ImageView searchicon, boolean isCache) {
        this.mIsCache = isCache;
        // Lets the next addList append a new separator, since the refill drops the old separator
        // together with the earlier recommend floors.
        isAddRecomendLine = false;
        this.mOnClickSearchLayout = onClickSearchLayout;
        this.mOnBallChangeLister = onBallChangeLister;
        this.mOnRefresh = onRefresh;
        this.mSearchIcon = searchicon;
        if (mFloorList != null && floorAllList != null && floorAllList.size() > 0) {
            mFloorList.clear();
            mFloorList.addAll(floorAllList);
            itemsData = mFloorList;
            if (mAdapter != null) {
                if (mSeckill != null) {
                    // Stops the running seckill countdown before reattaching. The same seckill
                    // layout is reused when its row is built again.
                    mSeckill.stopSynTime();
                }
                // Reattaching, rather than only notifying, makes the ListView size its recycler
                // for the new getViewTypeCount and discard rows built for the old list.
                mListview.setAdapter(mAdapter);
            }
        }

    }


    //生命周期

    public void onStart() {

        // Only the miao layout that getItems built last is resumed. The field stays null until a
        // miaoSha row has been drawn.
        if (mFloorMiao != null) {
            mFloorMiao.onResume();
        }
    }


    /**
     * Counterpart of onStart. Only the latest miao layout is stopped.
     */
    public void onStop() {

        if (mFloorMiao != null) {
            mFloorMiao.onStop();
        }
    }

    //Adapter

    public class MyListAdapter extends BaseAdapter {
        /**
         * Adapter over itemsData. The constructor takes the given list as itemsData and may add to
         * it. A "waimai" floor is appended when mWaimai is "yes". An empty list gets one blank
         * bean, so getCount is 1 and that row renders as an empty View. If any floor has style
         * "feed", the ball-change listener is told false.
         */
        public MyListAdapter(CopyOnWriteArrayList<NewFloorHomeBean> items) {
            itemsData = items;
            if (!TextUtils.isEmpty(mWaimai) && "yes".equalsIgnoreCase(mWaimai)) {
                NewFloorHomeBean waimaiBean = new NewFloorHomeBean();
                waimaiBean.setFloorStyle("waimai");
                itemsData.add(waimaiBean);
            }
            if (itemsData != null && itemsData.size() == 0) {
                // The blank bean has no floorStyle, so getMyItemViewType returns -1 for it and
                // getView returns a plain View.
                itemsData.add(0, new NewFloorHomeBean());
            }
            if (itemsData == null) {
                itemsData = new CopyOnWriteArrayList<>();
            }
            if (itemsData != null && itemsData.size() > 0) {
                // The loop stops at the first feed floor. The hide flag is set only when a
                // listener is present to be told.
                for (NewFloorHomeBean m : itemsData) {
                    if ("feed".equals(m.getFloorStyle())) {
                        if (mOnBallChangeLister != null) {
                            mOnBallChangeLister.onchange(false);
                            isHidenSearchLayout = true;
                        }
                        break;
                    }
                }

                if (isHidenSearchLayout) {
                    return;
                }
            } else {
                return;
            }


        }

        @Override
        public int getCount() {
            if (itemsData != null && itemsData.size() != 0) {
                return itemsData.size();
            }
            return 0;
        }

        /**
         * A null list gives a fresh empty bean, which maps to view type -1. A position past the
         * end still throws IndexOutOfBoundsException from the list.
         */
        @Override
        public NewFloorHomeBean getItem(int position) {
            return itemsData == null ? new NewFloorHomeBean() : itemsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Appends recommended stores as list rows. Each RecomentDataCellData becomes its own
         * "recommend" floor with one FloorCellData whose NewData copies the source fields. The
         * first call after new floor data first appends one "recommendline" separator. Example:
         * with 8 floors and 3 stores, the separator goes to index 8, the stores to 9 through 11,
         * and recommendLineIndex becomes 8. Null or empty input returns without notifying.
         */
        public void addList(CopyOnWriteArrayList<RecomentDataCellData> recomendList) {
            if (recomendList == null || recomendList.size() == 0) {
                return;
            }
            for (int i = 0; i < recomendList.size(); i++) {
                if (i == 0) {
                    if (!isAddRecomendLine) {
                        isAddRecomendLine = true;
                        // Recorded before the add, so it equals the separator's index.
                        recommendLineIndex = itemsData.size();
                        recommendLine = new NewFloorHomeBean();
                        recommendLine.setFloorStyle("recommendline");
                        itemsData.add(recommendLine);
                    }
                }

                ArrayList<NewFloorHomeBean.FloorCellData> floorcellData = new ArrayList<NewFloorHomeBean.FloorCellData>();
                NewFloorHomeBean recommendBean = new NewFloorHomeBean();
                // FloorCellData, NewData and the tag types are inner classes, so they are created
                // through an instance of the enclosing bean. requireNonNull on an object just made
                // with new cannot fail.
                NewFloorHomeBean.FloorCellData cell = Objects.requireNonNull(recommendBean).new FloorCellData();
                NewFloorHomeBean.NewData d = recommendBean.new NewData();
                RecomentDataCellData reconmendCellData = recomendList.get(i);

                // A null entry still produces a "recommend" floor, but with an empty cell list.
                if (reconmendCellData != null) {
                    if (reconmendCellData.getFloorCommDatas() != null) {
                        d.setName(reconmendCellData.getFloorCommDatas().getName());
                        d.setImgUrl(reconmendCellData.getFloorCommDatas().getImgUrl());
                        d.setPrice(reconmendCellData.getFloorCommDatas().getPrice());
                        d.setUserAction(reconmendCellData.getFloorCommDatas().getUserAction());
                        d.setTo(reconmendCellData.getFloorCommDatas().getTo());
                        d.setParams(reconmendCellData.getFloorCommDatas().getParams());
                        d.setStoreId(reconmendCellData.getFloorCommDatas().getStoreId());
                        d.setSocreAvg(reconmendCellData.getFloorCommDatas().getSocreAvg());
                        d.setStoreType(reconmendCellData.getFloorCommDatas().getStoreType());
                        d.setStoreStar(reconmendCellData.getFloorCommDatas().getStoreStar());
                        d.setRecommendType(reconmendCellData.getFloorCommDatas().getRecommendType());
                        d.setWords(reconmendCellData.getFloorCommDatas().getWords());
                        d.setFreightWords(reconmendCellData.getFloorCommDatas().getFreightWords());
                        d.setInSale(reconmendCellData.getFloorCommDatas().getInSale());
                        d.setMonthSale(reconmendCellData.getFloorCommDatas().getMonthSale());
                        d.setDeliveryFirst(reconmendCellData.getFloorCommDatas().getDeliveryFirst());
                        d.setInCartNum(reconmendCellData.getFloorCommDatas().getInCartNum());
                        d.setCarrierNo(reconmendCellData.getFloorCommDatas().getCarrierNo());
                        d.setIsglb(reconmendCellData.getFloorCommDatas().getIsglb());
                        d.setIsfollow(reconmendCellData.getFloorCommDatas().getIsfollow());
                        d.setStationStatus(reconmendCellData.getFloorCommDatas().getStationStatus());
                        d.setCloseStatus(reconmendCellData.getFloorCommDatas().getCloseStatus());
                        d.setIsTimeFight(reconmendCellData.getFloorCommDatas().getIsTimeFight());
                        // Tags are rebuilt field by field as NewData.Tags. The xunzhang and bros
                        // tag lists are passed to the setters as they come. Coupon, compensate and
                        // capacity tags are rebuilt only when the source has them; otherwise those
                        // fields are left unset on the new NewData.
                        if (reconmendCellData.getFloorCommDatas() != null) {
                            ArrayList<NewFloorHomeBean.NewData.Tags> newTags = new ArrayList<NewFloorHomeBean.NewData.Tags>();
                            ArrayList<RecomentData.Tags> oldTags = recomendList.get(i).getFloorCommDatas().getTags();
                            CompensateTag comTag = recomendList.get(i).getFloorCommDatas().getCompensateTag();
                            CouponTag couponTag = recomendList.get(i).getFloorCommDatas().getCouponTag();
                            CarryCapacityStatus carryTag = recomendList.get(i).getFloorCommDatas().getCarryCapacityStatus();
                            ArrayList<TagList> xunzhangTags = recomendList.get(i).getFloorCommDatas().getTagList();
                            ArrayList<BrosStoreList> brosTags = recomendList.get(i).getFloorCommDatas().getBrosTagList();
                            if (oldTags != null) {
                                for (RecomentData.Tags tag : oldTags) {
                                    NewFloorHomeBean.NewData.Tags newTag = d.new Tags();
                                    newTag.setBelongIndustry(tag.getBelongIndustry());
                                    newTag.setIconText(tag.getIconText());
                                    newTag.setName(tag.getName());
                                    newTag.setType(tag.getType());
                                    newTag.setWords(tag.getWords());
                                    newTag.setActivityId(tag.getActivityId());
                                    newTag.setColorCode(tag.getColorCode());
                                    newTags.add(newTag);
                                }
                            }
                            // Set even when the source has no tags, which gives an empty list
                            // rather than null. SubViewHolder checks isEmpty as well as null, so
                            // both cases hide the tag row.
                            d.setTags(newTags);
                            if (xunzhangTags != null) {
                                d.setTagList(xunzhangTags);
                            }
                            if (brosTags != null) {
                                d.setBrosTagList(brosTags);
                            }

                            if (couponTag != null) {
                                NewFloorHomeBean.CouponTag newCouponTag = Objects.requireNonNull(recommendBean).new CouponTag();
                                newCouponTag.setColor(couponTag.getColor());
                                newCouponTag.setIconText(couponTag.getIconText());
                                newCouponTag.setWords(couponTag.getWords());
                                d.setCouponTag(newCouponTag);
                            }
                            if (comTag != null) {
                                NewFloorHomeBean.CompensateTag newComTag = Objects.requireNonNull(recommendBean).new CompensateTag();
                                newComTag.setCompensateColor(comTag.getCompensateColor());
                                newComTag.setCompensateText(comTag.getCompensateText());
                                newComTag.setCompensateStatus(comTag.getCompensateStatus());
                                d.setCompensateTag(newComTag);
                            }
                            if (carryTag != null) {
                                NewFloorHomeBean.CarryCapacityStatus newCarryTag = Objects.requireNonNull(recommendBean).new CarryCapacityStatus();
                                newCarryTag.setColor(carryTag.getColor());
                                newCarryTag.setText(carryTag.getText());
                                newCarryTag.setStatus(carryTag.getStatus());
                                newCarryTag.setMsg(carryTag.getMsg());
                                d.setCarryCapacityStatus(newCarryTag);
                            }

                        }

                        // Each store SKU becomes a NewData.Skus with its own converted tag list.
                        // The SKU list is set even when empty, and SubViewHolder hides the product
                        // grid for an empty list.
                        if (reconmendCellData.getFloorCommDatas() != null) {
                            ArrayList<HomeStoreSkusBean> storeSkusBean = reconmendCellData.getFloorCommDatas().getStoreSkus();
                            ArrayList<NewFloorHomeBean.NewData.Skus> newStoreSkus = new ArrayList<NewFloorHomeBean.NewData.Skus>();
                            if (storeSkusBean != null) {
                                for (HomeStoreSkusBean storeBean : storeSkusBean) {
                                    NewFloorHomeBean.NewData.Skus newSkus = d.new Skus();
                                    newSkus.setBasicPrice(storeBean.getBasicPrice());
                                    newSkus.setImgUrl(storeBean.getImgUrl());
                                    newSkus.setMkPrice(storeBean.getMkPrice());
                                    newSkus.setRealTimePrice(storeBean.getRealTimePrice());
                                    newSkus.setSkuName(storeBean.getSkuName());
                                    newSkus.setPriceDesc(storeBean.getPriceDesc());
                                    newSkus.setSkuId(storeBean.getSkuId());
                                    newSkus.setIsglb(storeBean.getIsglb());
                                    newSkus.setStoreId(storeBean.getStoreId());
                                    newSkus.setOrgCode(storeBean.getOrgCode());
                                    newSkus.setUserAction(storeBean.getUserAction());
                                    ArrayList<HomeStoreSkusBean.HomeSKuTags> oldSkuTags = storeBean.getSkuTags();
                                    ArrayList<NewFloorHomeBean.NewData.Tags> newSkuTags = new ArrayList<NewFloorHomeBean.NewData.Tags>();
                                    if (oldSkuTags != null) {
                                        for (HomeSKuTags home : oldSkuTags) {
                                            NewFloorHomeBean.NewData.Tags newTagHome = d.new Tags();
                                            newTagHome.setBelongIndustry(home.getBelongIndustry());
                                            newTagHome.setIconText(home.getIconText());
                                            newTagHome.setName(home.getName());
                                            newTagHome.setType(home.getType());
                                            newTagHome.setWords(home.getWords());
                                            newTagHome.setActivityId(home.getActivityId());
                                            newTagHome.setColorCode(home.getColorCode());
                                            newSkuTags.add(newTagHome);
                                        }
                                    }
                                    newSkus.setTags(newSkuTags);
                                    newStoreSkus.add(newSkus);
                                }

                            }
                            d.setSkus(newStoreSkus);
                        }

                        // Whenever floorCommDatas exists, a Store object is attached. When the
                        // source has no store, its fields stay at their defaults.
                        NewFloorHomeBean.NewData.Store store = d.new Store();
                        if (reconmendCellData.getFloorCommDatas().getStore() != null) {
                            store.setName(reconmendCellData.getFloorCommDatas().getStore().getName());
                            store.setTo(reconmendCellData.getFloorCommDatas().getStore().getTo());
                            store.setParams(reconmendCellData.getFloorCommDatas().getStore().getParams());
                            store.setUserAction(reconmendCellData.getFloorCommDatas().getStore().getUserAction());
                        }
                        d.setStore(store);
                        cell.setFloorCommDatas(d);
                        floorcellData.add(cell);
                    }
                }

                recommendBean.setFloorStyle("recommend");
                recommendBean.setFloorcellData(floorcellData);
                itemsData.add(recommendBean);
            }
            // This only notifies and does not reattach. The new rows use the shared RECOMMEND and
            // RECOMMENDLINE view types, whose ordinals lie below any count the ListView has
            // already read.
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Five kinds share an enum ordinal so their rows can be recycled across positions:
         * recommend, recommendline, storeListline, multi-image floorBanner and single-image
         * floorBanner. Every other position gets its own type, enum size plus position, so a
         * recycled view only returns to the row that built it. Example: with 36 constants, a
         * product1 floor at position 4 gets type 40. A -1 from getMyItemViewType also ends up here
         * and becomes a private per-position type.
         */
        @Override
        public int getItemViewType(int position) {
            int type = getMyItemViewType(position);
            if (type == ItemViewType.RECOMMEND.ordinal()) {
                return ItemViewType.RECOMMEND.ordinal();
            } else if (type == ItemViewType.RECOMMENDLINE.ordinal()) {
                return ItemViewType.RECOMMENDLINE.ordinal();
            } else if (type == ItemViewType.STORE_LIST_LINE.ordinal()) {
                return ItemViewType.STORE_LIST_LINE.ordinal();
            } else if (type == ItemViewType.HEADER4.ordinal()) {
                return ItemViewType.HEADER4.ordinal();
            } else if (type == ItemViewType.SINGLEFlOORBANNER.ordinal()) {
                return ItemViewType.SINGLEFlOORBANNER.ordinal();
            } else {
                return ItemViewType.values().length + position;
            }

        }

        /**
         * Maps floorStyle and styleTpl to an enum ordinal, or -1 when nothing matches. miaoSha,
         * product6, feed, waimai, recommend, recommendline, storeListline and storeArea match on
         * the style alone; the other branches also need a template. Putting the literal first in
         * equals keeps a null style or template from throwing. Example: "act2" with "tpl7" gives
         * ACT7_2, while "act2" with "tpl9" gives -1.
         */
        public int getMyItemViewType(int position) {
            NewFloorHomeBean floorHomeCommBean = getItem(position);
            String tpl = floorHomeCommBean.getStyleTpl();
            int resultType = -1;
            if ("banner".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER1.ordinal();
            } else if ("ball".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER2.ordinal();
            } else if ("seckill".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.SECKILL.ordinal();
            } else if ("miaoSha".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.HEADER3.ordinal();
            } else if ("floorBanner".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                // A tpl1 floorBanner is split by cell count. Exactly one cell uses the
                // single-image holder; zero or several cells use the paging banner.
                if (floorHomeCommBean != null && floorHomeCommBean.getFloorcellData() != null && floorHomeCommBean.getFloorcellData().size() == 1) {
                    resultType = ItemViewType.SINGLEFlOORBANNER.ordinal();
                } else {
                    resultType = ItemViewType.HEADER4.ordinal();
                }
            } else if ("floorBanner".equals(floorHomeCommBean.getFloorStyle()) && "tpl4".equals(tpl)) {
                resultType = ItemViewType.P0.ordinal();
            } else if ("act1".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER5.ordinal();
            } else if ("act2".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER6.ordinal();
            } else if ("act3".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER7.ordinal();
            } else if ("act4".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER8.ordinal();
            } else if ("act5".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER9.ordinal();
            } else if ("act6".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.ACT1_6.ordinal();
            } else if (!TextUtils.isEmpty(floorHomeCommBean.getFloorStyle()) && floorHomeCommBean.getFloorStyle().contains("act") && "tpl2".equals(tpl)) {
                resultType = ItemViewType.ACTVIEWPAGER.ordinal();
            } else if (!TextUtils.isEmpty(floorHomeCommBean.getFloorStyle()) && floorHomeCommBean.getFloorStyle().contains("act") && "tpl4".equals(tpl)) {
                resultType = ItemViewType.ACTP6.ordinal();
            } else if (!TextUtils.isEmpty(floorHomeCommBean.getFloorStyle()) && floorHomeCommBean.getFloorStyle().contains("act") && "tpl5".equals(tpl)) {
                resultType = ItemViewType.ACTP4.ordinal();
            } else if ("ball".equals(floorHomeCommBean.getFloorStyle()) && "tpl2".equals(tpl)) {
                resultType = ItemViewType.BALL2.ordinal();
            } else if ("product6".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.PRODUCT6.ordinal();
            } else if ("product5".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.PRODUCT5.ordinal();
            } else if ("act1".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
                resultType = ItemViewType.ACT3_1.ordinal();
            } else if ("act2".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
                resultType = ItemViewType.ACT3_2.ordinal();
            } else if ("act3".equals(floorHomeCommBean.getFloorStyle()) && "tpl3".equals(tpl)) {
                resultType = ItemViewType.ACT3_3.ordinal();
            } else if ("act1".equals(floorHomeCommBean.getFloorStyle()) && "tpl6".equals(tpl)) {
                resultType = ItemViewType.ACT6_1.ordinal();
            } else if ("act2".equals(floorHomeCommBean.getFloorStyle()) && "tpl6".equals(tpl)) {
                resultType = ItemViewType.ACT6_2.ordinal();
            } else if ("act3".equals(floorHomeCommBean.getFloorStyle()) && "tpl6".equals(tpl)) {
                resultType = ItemViewType.ACT6_3.ordinal();
            } else if ("act2".equals(floorHomeCommBean.getFloorStyle()) && "tpl7".equals(tpl)) {
                resultType = ItemViewType.ACT7_2.ordinal();
            } else if ("act3".equals(floorHomeCommBean.getFloorStyle()) && "tpl7".equals(tpl)) {
                resultType = ItemViewType.ACT7_3.ordinal();
            } else if ("product1".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER10.ordinal();
            } else if ("product2".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER11.ordinal();
            } else if ("product3".equals(floorHomeCommBean.getFloorStyle()) && "tpl1".equals(tpl)) {
                resultType = ItemViewType.HEADER12.ordinal();
            } else if ("feed".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.FEEDBACK.ordinal();
            } else if ("waimai".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.WAIMAI.ordinal();
            } else if ("recommend".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.RECOMMEND.ordinal();
            } else if ("recommendline".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.RECOMMENDLINE.ordinal();
            } else if ("storeListline".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.STORE_LIST_LINE.ordinal();
            } else if ("storeArea".equals(floorHomeCommBean.getFloorStyle())) {
                resultType = ItemViewType.STORE_AREA.ordinal();
            }
            return resultType;
        }

        /**
         * Sized so the largest per-position type, enum size plus count minus 1, still fits. Ten
         * floors give 46 types, which covers types 0 to 45. An empty or null list reports 1.
         */
        @Override
        public int getViewTypeCount() {
            if ((itemsData == null || itemsData.size() != 0) && itemsData != null) {
                return getCount() + ItemViewType.values().length;
            }

            return 1;

        }

        /**
         * Builds or rebinds one row; a row whose type is -1 becomes an empty View. For a new row,
         * the shared types inflate a layout and tag it with a holder, while every other type gets
         * a newly built floor layout from getItems. For a recycled HEADER4 row, the pager is
         * rebound with initData(false), and the single-banner and recommend holders are read back
         * from the tag. Other recycled types are returned as they are, because their private view
         * type means the view was built for this same position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int pos = getMyItemViewType(position);
            if (pos == -1) {
                return new View(mContext);
            }
            // Depends on the ordinals matching the order of the ItemViewType constants.
            ItemViewType type = ItemViewType.values()[pos];
            ViewHolder viewHolder = null;
            ViewHolderFloorSingleBanner singleHolder = null;
            if (convertView == null) {
                if (itemsData == null) {

                }
                if (type == ItemViewType.RECOMMEND) {
                    convertView = mInflater.inflate(R.layout.csdj_strore_list_item_home, null);
                    viewHolder = new ViewHolder(convertView);
                    viewHolder.injectInto(convertView);
                    convertView.setTag(viewHolder);
                    // The listener is placed on the inner store item, whose tag is the
                    // SubViewHolder set by injectInto, so handleItemClick can reach the bound
                    // cell.
                    viewHolder.recommend_item_sub1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(v);
                        }
                    });
                } else if (type == ItemViewType.HEADER4) {
                    convertView = mInflater.inflate(R.layout.floor_banner_layout, null);
                    ViewHolderFloorBanner holder = new ViewHolderFloorBanner(convertView);
                    holder.injectInto(convertView);
                    convertView.setTag(holder);
                    // The first bind passes isFirst true, which sets up and restarts the pager.
                    // Recycled rows pass false and only refresh the pager's data.
                    holder.initData(itemsData.get(position), true);
                    // Pager taps come back to the outer class's onItemClick.
                    holder.pager.setLBTItemClickListener(HomeFloorLayout.this);
                } else if (type == ItemViewType.SINGLEFlOORBANNER) {
                    convertView = mInflater.inflate(R.layout.floor_singlefoorbanner_layout, null);
                    singleHolder = new ViewHolderFloorSingleBanner(convertView);
                    singleHolder.injectInto(convertView);
                    convertView.setTag(singleHolder);
                    singleHolder.singleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singleBannerItemClick(v);
                        }
                    });
                } else {

                    convertView = getItems(type, itemsData.get(position));
                }

            } else {
                ViewHolderFloorBanner holder = null;


                if (type == ItemViewType.HEADER4) {
                    if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolderFloorBanner) {
                        holder = (ViewHolderFloorBanner) convertView.getTag();
                        holder.initData(itemsData.get(position), false);
                    }
                } else if (type == ItemViewType.SINGLEFlOORBANNER) {
                    if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolderFloorSingleBanner) {
                        singleHolder = (ViewHolderFloorSingleBanner) convertView.getTag();
                    }
                } else if (type == ItemViewType.RECOMMEND) {
                    if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                }

            }
            // The single-banner and recommend rows are bound here, for new and recycled views
            // alike. A recycled view whose tag is not the expected holder is returned without
            // rebinding.
            if (type == ItemViewType.SINGLEFlOORBANNER && singleHolder != null) {
                singleHolder.initSingleData(itemsData.get(position));

            }
            if (type == ItemViewType.RECOMMEND && viewHolder != null) {
                viewHolder.initData(type, itemsData.get(position));
            }

            return convertView;
        }


        /**
         * 点击
         */
        public void handleItemClick(View view) {

            // Reads the cell bound by SubViewHolder.initData and opens its target. A view without
            // that tag, or a cell without data, does nothing. The jump point is logged before
            // navigation.
            if (view.getTag() != null && view.getTag() instanceof SubViewHolder) {
                SubViewHolder viewHolder = (SubViewHolder) view.getTag();
                NewFloorHomeBean.NewData data = viewHolder.objSkuList.getFloorCommDatas();
                if (data != null) {
                    OpenRouter.addJumpPoint(mContext, data.getTo(), JDApplication.pageSource, data.getUserAction());
                    OpenRouter.toActivity(mContext, data.getTo(), data.getParams());
                }
            }

        }


        /**
         * 单张广告的点击事件
         */
        public void singleBannerItemClick(View view) {
            // Opens the target only when the holder's list has exactly one cell, which is the only
            // shape getMyItemViewType sends to this holder.
            if (view.getTag() != null && view.getTag() instanceof ViewHolderFloorSingleBanner) {
                ViewHolderFloorSingleBanner singleViewHolder = (ViewHolderFloorSingleBanner) view.getTag();
                ArrayList<FloorCellData> data = singleViewHolder.singleFloorList;
                if (data != null) {
                    if (data.size() == 1) {
                        OpenRouter.addJumpPoint(mContext, data.get(0).getFloorCommDatas().getTo(), JDApplication.pageSource, data.get(0).getFloorCommDatas().getUserAction());
                        OpenRouter.toActivity(mContext, data.get(0).getFloorCommDatas().getTo(), data.get(0).getFloorCommDatas().getParams());
                    }
                }
            }
        }


        /**
         * Holder for recommend rows. It wraps the single store item view and that view's
         * SubViewHolder.
         */
        final class ViewHolder {
            View recommend_item_sub1;
            SubViewHolder subViewHolder1;

            public ViewHolder(View view) {
                recommend_item_sub1 = view.findViewById(R.id.storeItemLayout);
                subViewHolder1 = new SubViewHolder(recommend_item_sub1);

            }

            public void injectInto(View view) {
                recommend_item_sub1.setTag(subViewHolder1);

            }

            /**
             * Binds only when the floor has exactly one non-null cell, which is the shape addList
             * builds, and then makes the store item visible.
             */
            public void initData(ItemViewType type, NewFloorHomeBean obj) {
                ArrayList<NewFloorHomeBean.FloorCellData> cells = obj.getFloorcellData();
                if (cells.size() == 1) {
                    if (cells.get(0) != null) {
                        subViewHolder1.initData(cells.get(0));
                        recommend_item_sub1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * 单张广告图的ViewHolder
         */
        final class ViewHolderFloorSingleBanner {
            /**
             * Holder for a tpl1 floorBanner with one cell. It shows the image, sets the image
             * view's height from the loaded bitmap, and reports an exposure the first time the
             * image scrolls into view.
             */
            private ViewGroup.LayoutParams mParams;
            private int width, height;
            View singleLayout;
            VisiblityImageView singleImg;
            /**
             * The cell list of the bound floor, read by the click handler and by the visibility
             * listener.
             */
            ArrayList<FloorCellData> singleFloorList;

            public ViewHolderFloorSingleBanner(View view) {
            }

            /**
             * Does something only for a floor with exactly one cell that has data and a non-empty
             * image URL. In that case it stores the list, shows the image and requests a resize.
             */
            public void initSingleData(NewFloorHomeBean datas) {

                if (datas != null) {

                    if (datas.getFloorcellData() != null && datas.getFloorcellData().size() == 1) {
                        singleFloorList = datas.getFloorcellData();
                        FloorCellData wheel = datas.getFloorcellData().get(0);
                        if (wheel != null && wheel.getFloorCommDatas() != null) {
                            if (!TextUtils.isEmpty(wheel.getFloorCommDatas().getImgUrl())) {
                                JDDJImageLoader.getInstance().displayImage(wheel.getFloorCommDatas().getImgUrl(), singleImg);
                                // The image is requested twice. displayImage fills the view, and
                                // loadImage delivers the bitmap whose size sets the view height.
                                JDDJImageLoader.getInstance().loadImage(wheel.getFloorCommDatas().getImgUrl(), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // Sized from every loaded bitmap, so a recycled holder
                                        // follows the image it currently shows.
                                        if (bitmap != null) {
                                            width = bitmap.getWidth();
                                            height = bitmap.getHeight();
                                            mParams = singleImg.getLayoutParams();
                                            // The bitmap's pixel height is halved, treated as dips
                                            // and converted to pixels. A 300-pixel-tall bitmap
                                            // gives dip2px(150). Integer division drops the half
                                            // for odd heights, so 301 also gives 150.
                                            int tmpHeight = UiTools.dip2px(height / 2);
                                            mParams.height = tmpHeight;
                                            singleImg.setLayoutParams(mParams);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });

                            }
                        }
                    }

                }

            }

            /**
             * Finds the image view and the clickable layout, and registers the exposure listener
             * once for this holder.
             */
            public void injectInto(View view) {

                singleImg = (VisiblityImageView) view.findViewById(R.id.single_floorbanner);
                singleLayout = view.findViewById(R.id.floor_single_banner_layout);

                singleImg.setVisiblityChangeListener(new VisiblityImageView.VisiblityChangeListener() {
                    @Override
                    public void visiblityChanged(boolean isVisibleOnScreen) {
                        if (isVisibleOnScreen) {
                            if (singleFloorList != null && singleFloorList.size() > 0) {
                                FloorCellData wheel = singleFloorList.get(0);
                                NewFloorHomeBean.NewData newData = wheel.getFloorCommDatas();
                                // The exposal flag is kept on the shared NewData and set before
                                // reporting. Each cell therefore reports at most once, even when
                                // rows are recycled or holders are rebound.
                                if (newData != null && !newData.isExposal()) {
                                    newData.setExposal(true);
                                    String type = newData.getAdvertisingType();
                                    // Only cells with an advertising type send their exposure URL.
                                    // The bannerlist click point below is recorded on each first
                                    // exposure regardless of type.
                                    if (!TextUtils.isEmpty(type)) {
                                        String url = newData.getExposalUrl();
                                        DataPointUpdata.getHandle().exposureDataPoint(url);
                                    }
                                    DLog.i("exposure", "SingleImageView   userAction = " + newData.getUserAction());
                                    DLog.i("exposure", "\n");
                                    DataPointUtils.addClick(mContext, "home", "bannerlist", "userAction", newData.getUserAction());
                                }
                            }
                        }
                    }
                });

            }
        }

        /**
         * Holder for floorBanner floors with several cells, shown through an auto-scrolling pager.
         */
        final class ViewHolderFloorBanner {
            PDJCustomViewPager pager;
            LinearLayout mBannerLayout;
            ArrayList<FloorCellData> floorBannerList;
            ArrayList<String> mImgs;

            public ViewHolderFloorBanner(View view) {
            }

            /**
             * Collects the non-empty image URLs into mImgs but passes the full cell list, so the
             * URL list is shorter than the cells when some URLs are empty. The first bind sets up
             * and restarts the pager; later binds push the new data into it. Both paths end by
             * passing the floor's index to setCurrentIndex.
             */
            public void initData(NewFloorHomeBean datas, boolean isFirst) {


                if (datas != null) {
                    if (datas.getFloorcellData() != null) {
                        floorBannerList = datas.getFloorcellData();
                        mImgs = new ArrayList<String>();
                        for (FloorCellData wheel : datas.getFloorcellData()) {
                            if (!TextUtils.isEmpty(wheel.getFloorCommDatas().getImgUrl())) {
                                mImgs.add(wheel.getFloorCommDatas().getImgUrl());
                            }
                        }

                        if (isFirst) {
                            restart(mImgs, datas.getFloorcellData());
                            pager.setCreateFloorBean(datas);
                        } else {
                            pager.notifyPagerAdater(datas, mImgs, datas.getFloorcellData());
                        }
                        pager.setCurrentIndex(datas, datas.getIndex());

                    }

                }

            }

            public void injectInto(View view) {
                pager = (PDJCustomViewPager) view.findViewById(R.id.autoViewPager);
                mBannerLayout = (LinearLayout) view.findViewById(R.id.floor_banner_layout);
            }

            /**
             * mIsCache is read here at bind time, so a value set after construction still reaches
             * the pager.
             */
            public void restart(ArrayList<String> imgs, ArrayList<FloorCellData> data) {
                pager.initFloorBanner(mContext.toString(), imgs, data, mBannerLayout, mIsCache);
                pager.restart(false);
            }

        }


        /**
         * listview item的复用ViewHolder
         */
        final class SubViewHolder {
            /**
             * Holder for one recommended store row. The constructor looks up the child views and
             * wires the cart icon, and initData fills them from a FloorCellData. Most optional
             * views are set to visible or gone in every branch, because the row is recycled and
             * may still show the previous store's state.
             */
            Product7CustomView product7CustomView;
            LinearLayout peifuTag;
            ImageView img_store;
            TextView textView;
            TextView textViewMj;
            TextView sell_num;
            TagsLayout tagsLayout;
            BrosTagsLayout brostagsLayout;
            View brosline;
            LinearLayout xunzhangTag;
            LinearLayout couponLaoyut;
            TextView tvDadaTag;
            TextView tvBusyTag;
            TextView storeReset;
            TextView storeType;
            ImageView recommendTypeIcon;
            ImageView homeStoreCart;
            TextView homeStoreCartNum;
            LinearLayout linear_star;
            TextView storeDelivery;
            View dashline;
            View datacollect;
            View viewDevide;
            /**
             * The cell currently bound, read by the cart tap and by handleItemClick.
             */
            FloorCellData objSkuList;

            public SubViewHolder(View view) {
                // initView;
                storeReset = (TextView) view.findViewById(R.id.stroe_reset);
                img_store = (ImageView) view.findViewById(R.id.img_store);
                linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
                textView = (TextView) view.findViewById(R.id.txt_store_name);
                textViewMj = (TextView) view.findViewById(R.id.txt_mj);
                tvDadaTag = (TextView) view.findViewById(R.id.tv_dada_tag);
                peifuTag = (LinearLayout) view.findViewById(R.id.peifulayout);
                couponLaoyut = (LinearLayout) view.findViewById(R.id.couponlayout);
                xunzhangTag = (LinearLayout) view.findViewById(R.id.xunzhanglayout);
                tvBusyTag = (TextView) view.findViewById(R.id.tv_busy_tag);
                sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
                storeDelivery = (TextView) view.findViewById(R.id.tv_store_delivery);
                viewDevide = view.findViewById(R.id.view_top);
                tagsLayout = (TagsLayout) view.findViewById(R.id.tagsLayout);
                brostagsLayout = (BrosTagsLayout) view.findViewById(R.id.brostagsLayout);
                brosline = view.findViewById(R.id.brosline);
                // Both tag layouts get initRight once, when the holder is created.
                brostagsLayout.initRight();
                tagsLayout.initRight();
                product7CustomView = (Product7CustomView) view.findViewById(R.id.Product7CustomView);
                storeType = (TextView) view.findViewById(R.id.tv_store_type);
                recommendTypeIcon = (ImageView) view.findViewById(R.id.tv_recommend_type_icon);
                homeStoreCart = (ImageView) view.findViewById(R.id.home_store_cart);
                homeStoreCartNum = (TextView) view.findViewById(R.id.home_store_cart_num);
                dashline = view.findViewById(R.id.dashline);
                datacollect = view.findViewById(R.id.datacollect);
                homeStoreCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClick2();
                    }
                });
            }

            /**
             * Cart icon tap. It opens the store home with storeId and orgCode parsed from the
             * cell's params JSON; missing keys stay empty. A count above 0 in inCartNum passes 1
             * as the last argument and records a click_shopcar point. Zero, negative or empty
             * counts pass 0 instead. Malformed JSON or a non-numeric count opens nothing.
             */
            public void onClick2() {
                if (objSkuList != null) {
                    NewFloorHomeBean.NewData data = objSkuList.getFloorCommDatas();
                    if (data != null) {
                        String sid = "";
                        String org = "";
                        String param = data.getParams();
                        try {
                            JSONObject paramObj = new JSONObject(param);
                            if (paramObj.has("storeId")) {
                                sid = paramObj.getString("storeId");
                            }
                            if (paramObj.has("orgCode")) {
                                org = paramObj.getString("orgCode");
                            }
                        } catch (JSONException e) {
                            return;
                        }

                        if (!TextUtils.isEmpty(data.getInCartNum())) {
                            try {
                                int cartNum = Integer.parseInt(data.getInCartNum());
                                if (cartNum > 0) {

                                    StoreHomeHelper.gotoStoreHome(mContext, sid, org, 1);
                                    // The page source comparison ignores case, and it selects the
                                    // channel or home category for the click point.
                                    if ("Channel".equalsIgnoreCase(JDApplication.pageSource)) {
                                        DataPointUtils.addClick(mContext, "channel", "click_shopcar", "userAction", data.getUserAction());
                                    } else {
                                        DataPointUtils.addClick(mContext, "home", "click_shopcar", "userAction", data.getUserAction());
                                    }

                                } else {
                                    StoreHomeHelper.gotoStoreHome(mContext, sid, org, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            StoreHomeHelper.gotoStoreHome(mContext, sid, org, 0);
                        }
                    }
                }
            }


            /**
             * Binds one store: the SKU grid, the delivery and capacity tags, the rating, sales,
             * badge and message lines, the tags, the cart count, the image, the store status and
             * the coupon. Nothing happens when the cell or its floorCommDatas is null.
             */
            public void initData(FloorCellData obj) {
                if (obj != null) {

                    objSkuList = obj;

                    NewFloorHomeBean.NewData newData = objSkuList.getFloorCommDatas();
                    if (newData != null) {
                        if (newData.getSkus() != null && newData.getSkus().size() > 0) {
                            product7CustomView.setVisibility(View.VISIBLE);
                            product7CustomView.setGridCateBeansFromHome(newData);
                            // Each bind installs a new listener that captures this bind's newData,
                            // so a tap resolves against the SKUs of the store bound at that time.
                            product7CustomView.setItemClickListener(new Product7CustomView.OnItemClickListener() {
                                @Override
                                public void onItemClick(Product7CustomView view, int index) {
                                    ArrayList<NewFloorHomeBean.NewData.Skus> skus = newData.getSkus();

                                    if (skus != null && skus.size() > 0) {
                                        if (index < skus.size()) {
                                            NewFloorHomeBean.NewData.Skus sku = skus.get(index);
                                            ArrayList<NewFloorHomeBean.NewData.Tags> tag = sku.getTags();
                                            // The promotion type and activity id come only from
                                            // the SKU's first tag, and stay empty when the SKU has
                                            // no tags.
                                            String promotionType = "";
                                            String activityId = "";
                                            if (tag != null && tag.size() > 0) {
                                                if (tag.get(0) != null) {
                                                    promotionType = tag.get(0).getType();
                                                    activityId = tag.get(0).getActivityId();
                                                }
                                            }
                                            if (sku != null) {

                                                // An isglb of "1" opens the goods list for the SKU.
                                                // Any other value opens the store home with the SKU
                                                // id.
                                                if (!TextUtils.isEmpty(sku.getIsglb()) && "1".equals(sku.getIsglb())) {
                                                    StoreHomeHelper.gotoStoreGLBGoodsList(mContext, sku.getStoreId(), sku.getOrgCode(), sku.getSkuId(), "", 0L, promotionType, "", activityId, 0);
                                                } else {
                                                    StoreHomeHelper.gotoStoreHome(mContext, sku.getStoreId(), sku.getOrgCode(), sku.getSkuId(), promotionType, activityId, true, 0);
                                                }
                                                OpenRouter.addJumpPoint(mContext, "store", JDApplication.pageSource, sku.getUserAction());

                                            }
                                        }
                                    }

                                }
                            });
                        } else {
                            product7CustomView.setVisibility(View.GONE);
                        }
                        // The dashed divider shows when the store has tags or SKUs below its
                        // header.
                        if (((newData.getTags() != null && !newData.getTags().isEmpty()) || (newData.getSkus() != null && !newData.getSkus().isEmpty()))) {
                            dashline.setVisibility(View.VISIBLE);
                        } else {
                            dashline.setVisibility(View.GONE);
                        }


                        if (!TextUtils.isEmpty(newData.getName())) {
                            textView.setText(newData.getName());
                        }

                        newData.getCompensateTag();
                        // The delivery labels depend on carrierNo. For "9966", tvDadaTag is shown.
                        // If isTimeFight is "0", the delivery view is hidden and "-" plus
                        // deliveryFirst is appended to the tag, so deliveryFirst "30" gives "-30".
                        // Another non-empty isTimeFight shows deliveryFirst as a delay tag when
                        // present. An empty isTimeFight shows deliveryFirst as plain text.
                        // peifuTag is hidden in each case.
                        if ("9966".equals(newData.getCarrierNo())) {
                            String time = "";
                            String isTimeFight = newData.getIsTimeFight();
                            tvDadaTag.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(isTimeFight)) {
                                if ("0".equals(isTimeFight)) {

                                    storeDelivery.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(newData.getDeliveryFirst())) {
                                        time = "-" + newData.getDeliveryFirst();
                                    }
                                } else {
                                    if (TextUtils.isEmpty(newData.getDeliveryFirst())) {
                                        storeDelivery.setVisibility(View.GONE);
                                    } else {
                                        storeDelivery.setVisibility(View.VISIBLE);
                                        TagTools.setDelayTagView(storeDelivery, newData.getDeliveryFirst());
                                    }
                                }
                                TagTools.setDadaTagView(tvDadaTag, time);

                            } else {
                                TagTools.setDadaTagView(tvDadaTag, "");
                                storeDelivery.setVisibility(View.VISIBLE);
                                storeDelivery.setText(newData.getDeliveryFirst());
                            }
                            peifuTag.setVisibility(View.GONE);
                        } else if ("2938".equals(newData.getCarrierNo())) {
                            String isTimeFight = newData.getIsTimeFight();
                            peifuTag.setVisibility(View.GONE);
                            if ("0".equals(isTimeFight)) {
                                tvDadaTag.setVisibility(View.GONE);

                                storeDelivery.setVisibility(View.VISIBLE);
                                TagTools.setSelfDeliverTagView(storeDelivery, newData.getDeliveryFirst());

                            } else {
                                tvDadaTag.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(newData.getDeliveryFirst())) {
                                    storeDelivery.setVisibility(View.VISIBLE);
                                    TagTools.setSelfDeliverOutTimeTagView(storeDelivery, newData.getDeliveryFirst());

                                } else {
                                    storeDelivery.setVisibility(View.GONE);
                                }
                                TagTools.setSelfDeliverTagView(tvDadaTag, "");
                            }

                        } else {
                            // Any other carrier shows neither tag, only deliveryFirst as plain
                            // text when it is present.
                            tvDadaTag.setVisibility(View.GONE);
                            peifuTag.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(newData.getDeliveryFirst())) {
                                storeDelivery.setVisibility(View.GONE);
                            } else {
                                storeDelivery.setVisibility(View.VISIBLE);
                                storeDelivery.setText(newData.getDeliveryFirst());
                            }
                        }

                        NewFloorHomeBean.CarryCapacityStatus capacityTag = newData.getCarryCapacityStatus();
                        // Capacity statuses "2" and "3" show the busy tag with the tag's own text
                        // and color; any other status, or no capacity tag, hides it. The same two
                        // statuses also decide the message line further down.
                        if (capacityTag != null) {
                            if ("2".equals(capacityTag.getStatus())) {
                                tvBusyTag.setVisibility(View.VISIBLE);
                                TagTools.setCarryTagView(tvBusyTag, capacityTag.getText(), capacityTag.getColor());

                            } else if ("3".equals(capacityTag.getStatus())) {
                                tvBusyTag.setVisibility(View.VISIBLE);
                                TagTools.setCarryTagView(tvBusyTag, capacityTag.getText(), capacityTag.getColor());

                            } else {
                                tvBusyTag.setVisibility(View.GONE);
                            }
                        } else {
                            tvBusyTag.setVisibility(View.GONE);
                        }

                        ArrayList<TagList> xunzhangList = newData.getTagList();
                        // The xunzhang row shows only when its list has items.
                        if (xunzhangList != null && xunzhangList.size() > 0) {
                            xunzhangTag.setVisibility(View.VISIBLE);
                            TagTools.setXunzhangTagView(xunzhangTag, xunzhangList);
                        } else {
                            xunzhangTag.setVisibility(View.GONE);
                        }

                        ArrayList<BrosStoreList> borsList = newData.getBrosTagList();
                        // The bros tags also store the params string as the layout's tag, and
                        // their divider line is shown or hidden together with the layout.
                        if (borsList != null && borsList.size() > 0) {
                            brostagsLayout.setVisibility(View.VISIBLE);
                            brostagsLayout.setTags(borsList);
                            brostagsLayout.setTag(newData.getParams());
                            brosline.setVisibility(View.VISIBLE);
                        } else {
                            brostagsLayout.setVisibility(View.GONE);
                            brosline.setVisibility(View.GONE);
                        }

                        linear_star.removeAllViews();
                        // A missing or non-numeric storeStar shows no stars. Stars are cleared
                        // first because the layout is reused.
                        try {
                            CsdjUtil.showStar(mContext, Double.parseDouble(newData.getStoreStar()), linear_star);
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Cleared first because the text is built with append. A monthSale of
                        // "120" produces " | 120", with the bar drawn in #d9d9d9 at scale 1.0. The
                        // last visibility call recomputes visibility from the text, so it
                        // overrides the branch above.
                        sell_num.setText("");
                        if (!TextUtils.isEmpty(newData.getMonthSale())) {
                            sell_num.setVisibility(View.VISIBLE);
                            sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1.0f));
                            sell_num.append(newData.getMonthSale());
                        } else {
                            sell_num.setVisibility(View.GONE);
                        }
                        sell_num.setVisibility(StringTools.isTextViewEmpty(sell_num) ? View.GONE : View.VISIBLE);

                        storeType.setVisibility(View.GONE);
                        /**
                         * 如果关注了门店，则直接显示关注了
                         */
                        if (!TextUtils.isEmpty(newData.getIsfollow()) && "1".equals(newData.getIsfollow())) {
                            recommendTypeIcon.setVisibility(View.VISIBLE);
                            recommendTypeIcon.setImageResource(R.drawable.attention_store);
                        } else if ((!TextUtils.isEmpty(newData.getRecommendType()))) {
                            recommendTypeIcon.setVisibility(View.VISIBLE);
                            if (newData.getRecommendType().equals("1")) {
                                recommendTypeIcon.setImageResource(R.drawable.home_changkuang);
                            } else if (newData.getRecommendType().equals("2")) {
                                recommendTypeIcon.setImageResource(R.drawable.home_tuijian);
                            } else if (newData.getRecommendType().equals("6")) {
                                recommendTypeIcon.setImageResource(R.drawable.home_newstore);
                            } else {
                                recommendTypeIcon.setVisibility(View.GONE);
                            }
                        } else {
                            recommendTypeIcon.setVisibility(View.GONE);
                        }

                        viewDevide.setVisibility(View.VISIBLE);
                        // Priority for the message line: for capacity status "2" or "3" only the
                        // capacity msg is shown, in the busy color, and the line hides if msg is
                        // empty. Otherwise freightWords wins over words, both in gray. Example:
                        // status "1" with freightWords "F" and words "W" shows "F".
                        textViewMj.setText("");
                        String freightWords = newData.getFreightWords();
                        if (capacityTag != null) {
                            if ("2".equals(capacityTag.getStatus()) || "3".equals(capacityTag.getStatus())) {
                                if (!TextUtils.isEmpty(capacityTag.getMsg())) {
                                    textViewMj.setVisibility(View.VISIBLE);
                                    textViewMj.setTextColor(mContext.getResources().getColor(R.color.busy_text_color));
                                    textViewMj.setText(capacityTag.getMsg());
                                } else {
                                    textViewMj.setVisibility(View.GONE);
                                }
                            } else if (!TextUtils.isEmpty(freightWords)) {
                                textViewMj.setVisibility(View.VISIBLE);
                                textViewMj.setText(freightWords);
                                textViewMj.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                            } else if (!TextUtils.isEmpty(newData.getWords())) {
                                textViewMj.setVisibility(View.VISIBLE);
                                textViewMj.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                                textViewMj.setText(newData.getWords());
                            } else {
                                textViewMj.setVisibility(View.GONE);
                            }

                        } else {
                            if (!TextUtils.isEmpty(freightWords)) {
                                textViewMj.setVisibility(View.VISIBLE);
                                textViewMj.setText(freightWords);
                                textViewMj.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                            } else if (!TextUtils.isEmpty(newData.getWords())) {
                                textViewMj.setVisibility(View.VISIBLE);
                                textViewMj.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                                textViewMj.setText(newData.getWords());
                            } else {
                                textViewMj.setVisibility(View.GONE);
                            }
                        }
                        // Converts each tag into the Tags type that TagsLayout takes.
                        // belongIndustry and type must be integer strings, because
                        // Integer.parseInt throws NumberFormatException otherwise and nothing here
                        // catches it.
                        if ((newData.getTags() != null && !newData.getTags().isEmpty())) {
                            List<Tags> newTagList = new ArrayList<Tags>();
                            tagsLayout.setVisibility(View.VISIBLE);
                            for (NewFloorHomeBean.NewData.Tags tag : newData.getTags()) {
                                Tags newTag = new Tags();
                                newTag.setBelongIndustry(Integer.parseInt(tag.getBelongIndustry()));
                                newTag.setIconText(tag.getIconText());
                                newTag.setName(tag.getName());
                                newTag.setType(Integer.parseInt(tag.getType()));
                                newTag.setWords(tag.getWords());
                                newTag.setColorCode(tag.getColorCode());
                                newTagList.add(newTag);
                            }
                            tagsLayout.setTags(newTagList);

                        } else {
                            tagsLayout.setVisibility(View.GONE);
                        }
                        // The badge shows the count when it is above 0, capped at "99+": "150"
                        // shows "99+" and "7" shows "7". A non-numeric value is caught and leaves
                        // the badge's visibility unchanged.
                        if (!TextUtils.isEmpty(newData.getInCartNum())) {
                            try {
                                int cartNum = Integer.parseInt(newData.getInCartNum());
                                if (cartNum > 0) {
                                    homeStoreCartNum.setVisibility(View.VISIBLE);
                                    String dealCartNum = cartNum > 99 ? "99+" : newData.getInCartNum();
                                    homeStoreCartNum.setText(dealCartNum);
                                } else {
                                    homeStoreCartNum.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            homeStoreCartNum.setVisibility(View.GONE);
                        }

                        JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), img_store, 6);
                        // stationStatus "3" is checked before closeStatus "1", so a store matching
                        // both shows the offline text. Either case draws the name in the reset
                        // color; otherwise the normal title color is restored, which a recycled
                        // row needs.
                        if (!TextUtils.isEmpty(newData.getStationStatus()) && "3".equals(newData.getStationStatus())) {
                            storeReset.setVisibility(View.VISIBLE);
                            storeReset.setText("门店已下线");
                            textView.setTextColor(mContext.getResources().getColor(R.color.reset_text_color));
                        } else if (!TextUtils.isEmpty(newData.getCloseStatus()) && "1".equals(newData.getCloseStatus())) {
                            storeReset.setVisibility(View.VISIBLE);
                            storeReset.setText("门店休息中");
                            textView.setTextColor(mContext.getResources().getColor(R.color.reset_text_color));
                        } else {
                            storeReset.setVisibility(View.GONE);
                            textView.setTextColor(mContext.getResources().getColor(R.color.text_title2_color));
                        }


                        NewFloorHomeBean.CouponTag couTag = newData.getCouponTag();
                        if (couTag != null) {
                            couponLaoyut.setVisibility(View.VISIBLE);
                            TagTools.setCouponTagView(couponLaoyut, couTag.getColor(), couTag.getIconText(), couTag.getWords());
                        } else {
                            couponLaoyut.setVisibility(View.GONE);
                        }
                        // Stores the store id as the tag of the datacollect view.
                        datacollect.setTag(newData.getStoreId());
                    }
                }
            }
        }
    }


    //方法

    private void addTopBanner(NewFloorHomeBean datas) {
        // Each add helper passes the floor bean to the layout that getItems has just stored in the
        // matching field. Called before that field is assigned, the helper would find it null.
        mTopBanner.initData(datas);
    }

    private void addChannelBanner(NewFloorHomeBean datas) {
        mChannelBanner.initData(datas);
    }


    private void addTopBall(NewFloorHomeBean datas) {
        mTopBall.initData(datas);
    }


    private void addSeckill(NewFloorHomeBean datas) {
        mSeckill.initData(datas);
    }


    private void addBannerBusiness(NewFloorHomeBean datas) {
        mFloorBanner.initData(datas);
    }

    private void addP0Business(NewFloorHomeBean datas) {
        mFloorP0Layout.initData(datas);
    }


    private void addActTwoBusiness(NewFloorHomeBean datas) {
        mFloorActTwoLayout.initData(datas);
    }

    private void addAct7_2Business(NewFloorHomeBean datas) {
        mFloorAct7_2Layout.initData(datas);
    }

    private void addAct7_3Business(NewFloorHomeBean datas) {
        mFloorAct7_3Layout.initData(datas);
    }

    //门店列表区域的添加入口
    private void addStoreAreaBusiness(NewFloorHomeBean datas) {
        mFloorStoreAreaLayout.initData(datas);
    }

    private void addActThreeBusiness(NewFloorHomeBean datas) {
        mFloorActThreeLayout.initData(datas);
    }

    private void addActFourBusiness(NewFloorHomeBean datas) {
        mFloorActFourLayout.initData(datas);
    }


    private void addActFiveBusiness(NewFloorHomeBean datas) {
        mFloorActFiveLayout.initData(datas);
    }

    private void addActViewPagerBusiness(NewFloorHomeBean datas) {
        mFloorActViewPagerLayout.initData(datas);
    }

    private void addActP6Business(NewFloorHomeBean datas) {
        mFloorActP6Layout.initData(datas);
    }

    private void addActP4Business(NewFloorHomeBean datas) {
        mFloorActP4Layout.initData(datas);
    }


    private void addBall2Business(NewFloorHomeBean datas) {
        mFloorTopBall2Layout.initData(datas);
    }


    private void addProduct6Business(NewFloorHomeBean datas) {
        mFloorProduct6Layout.initData(datas);
    }

    private void addProduct5Business(NewFloorHomeBean datas) {
        mFloorProduct5Layout.initData(datas);
    }

    private void addAct3_1Business(NewFloorHomeBean datas) {
        mAct3_1Layout.initData(datas);
    }

    private void addAct3_2Business(NewFloorHomeBean datas) {
        mAct3_2Layout.initData(datas);
    }

    private void addAct3_3Business(NewFloorHomeBean datas) {
        mAct3_3Layout.initData(datas);
    }


    private void addWaimaiBusiness(NewFloorHomeBean datas) {
        mChanneWaimaiLayout.initData(datas);
    }

    private void addAct1_6Business(NewFloorHomeBean datas) {
        mFloorAct1_6Layout.initData(datas);
    }

    private void addReconmendBusiness(NewFloorHomeBean datas) {
        mFloorRecommendLayout.initData(datas);

    }

    private void addActOneBusiness(NewFloorHomeBean datas) {
        mFloorActOneLayout.initData(datas);
    }


    private void addTpl6ActOneBusiness(NewFloorHomeBean datas) {
        mFloorTpl6ActOneLayout.initData(datas);

    }

    private void addTpl6ActTwoBusiness(NewFloorHomeBean datas) {
        mFloorTpl6ActTwoLayout.initData(datas);
    }


    private void addTpl6ActThreeBusiness(NewFloorHomeBean datas) {
        mFloorTpl6ActThreeLayout.initData(datas);
    }


    private void addMiaoShaBusiness(NewFloorHomeBean datas) {
        mFloorMiao.initData(datas);
    }

    private void addProductBusiness(NewFloorHomeBean datas) {
        mFloorProductBusinessLayout.initData(datas);
    }

    private void addProductTwoBusiness(NewFloorHomeBean datas) {
        mFloorProductTwoBusinessLayout.initData(datas);
    }

    private void addProductThreeBusiness(NewFloorHomeBean datas) {
        mFloorProductThreeBusinessLayout.initData(datas);
    }

    private void addFeedBack(NewFloorHomeBean datas) {
        mFloorFeed.initData(datas);
    }


    /**
     * Builds the adapter over mFloorList. The adapter constructor makes that list itemsData and
     * may append to it.
     */
    protected BaseAdapter createListAdapter() {
        BaseAdapter adapter = new MyListAdapter(mFloorList);
        return adapter;
    }


    /**
     * Builds a new floor layout for one row, stores it in that kind's field, and fills it through
     * the matching add helper when the bean's style agrees with the type. Seckill is the
     * exception: one layout is reused, and its bean is remembered for notifySeckillHiden. getView
     * builds HEADER4, SINGLEFlOORBANNER and RECOMMEND rows itself; a type that no case here
     * handles returns null.
     */
    public View getItems(ItemViewType type, NewFloorHomeBean floorHomeCommBean) {
        View view = null;
        String floorType = floorHomeCommBean.getFloorStyle();
        switch (type) {
            case HEADER1:
                // Channel pages get the channel banner. The home page gets the top banner, which
                // also receives the cache flag.
                if (mIsChanel) {
                    mChannelBanner = new ChannelBannerLayout(mContext);
                    view = mChannelBanner.getRootView();
                    if (!TextUtils.isEmpty(floorType) && "banner".equals(floorType)) {
                        if (floorHomeCommBean != null) {
                            addChannelBanner(floorHomeCommBean);
                        }
                    }
                } else {
                    mTopBanner = new FloorTopBannerLayout(mContext, mIsCache);
                    view = mTopBanner.getRootView();
                    if (!TextUtils.isEmpty(floorType) && "banner".equals(floorType)) {
                        if (floorHomeCommBean != null) {
                            addTopBanner(floorHomeCommBean);
                        }
                    }
                }

                break;
            case HEADER2:
                mTopBall = new FloorTopBallLayout(mContext, mIsCache);
                view = mTopBall.getRootView();
                if ("ball".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addTopBall(floorHomeCommBean);
                    }
                }
                break;
            case SECKILL:
                // With cached data, the seckill row is an empty View, and no seckill layout is
                // created or filled.
                if (!mIsCache) {
                    if (mSeckill == null) {
                        mSeckill = new FloorTopSeckillLayout(mContext, this, mIsCache);
                    }
                    view = mSeckill.getRootView();
                    if ("seckill".equals(floorType)) {
                        if (floorHomeCommBean != null) {
                            // Kept so that notifySeckillHiden can find this floor by identity and
                            // remove it.
                            mSeckillBean = floorHomeCommBean;
                            addSeckill(floorHomeCommBean);
                        }
                    }
                } else {
                    view = new View(mContext);
                }
                break;
            case HEADER3:
                mFloorMiao = new FloorMiaoLayout(mContext, HomeFloorLayout.this);
                view = mFloorMiao.getRootView();
                if ("miaoSha".equals(floorType)) {
                    mMiaoShaBean = floorHomeCommBean;
                    addMiaoShaBusiness(floorHomeCommBean);
                }
                break;
            case P0:
                mFloorP0Layout = new FloorP0Layout(mContext);
                view = mFloorP0Layout.getRootView();
                if ("floorBanner".equals(floorType) && floorHomeCommBean != null) {
                    addP0Business(floorHomeCommBean);
                }
                break;
            case HEADER5:
                mFloorActOneLayout = new FloorActOneLayout(mContext);
                view = mFloorActOneLayout.getRootView();
                if ("act1".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addActOneBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER6:
                mFloorActTwoLayout = new FloorActTwoLayout(mContext);
                view = mFloorActTwoLayout.getRootView();
                if ("act2".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addActTwoBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER7:
                mFloorActThreeLayout = new FloorActThreeLayout(mContext);
                view = mFloorActThreeLayout.getRootView();
                if ("act3".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addActThreeBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER8:
                mFloorActFourLayout = new FloorActFourLayout(mContext);
                view = mFloorActFourLayout.getRootView();
                if ("act4".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addActFourBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER9:
                mFloorActFiveLayout = new FloorActFiveLayout(mContext);
                view = mFloorActFiveLayout.getRootView();
                if ("act5".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addActFiveBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER10:
                mFloorProductBusinessLayout = new FloorProductOneLayout(mContext);
                view = mFloorProductBusinessLayout.getRootView();
                if ("product1".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addProductBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER11:
                mFloorProductTwoBusinessLayout = new FloorProductTwoLayout(mContext);
                view = mFloorProductTwoBusinessLayout.getRootView();
                if ("product2".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addProductTwoBusiness(floorHomeCommBean);
                    }
                }
                break;
            case HEADER12:
                mFloorProductThreeBusinessLayout = new FloorProductThreeLayout(mContext);
                view = mFloorProductThreeBusinessLayout.getRootView();
                if ("product3".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addProductThreeBusiness(floorHomeCommBean);
                    }
                }
                break;
            case FEEDBACK:
                mFloorFeed = new FloorFeedLayout(mContext);
                view = mFloorFeed.getRootView();
                if ("feed".equals(floorType)) {
                    addFeedBack(floorHomeCommBean);
                }
                break;
            case ACTVIEWPAGER:
                mFloorActViewPagerLayout = new FloorActViewPagerLayout(mContext);
                view = mFloorActViewPagerLayout.getRootView();
                if (!TextUtils.isEmpty(floorType) && floorType.contains("act")) {
                    if (floorHomeCommBean != null) {
                        addActViewPagerBusiness(floorHomeCommBean);
                    }
                }
                break;
            case ACTP6:
                mFloorActP6Layout = new FloorActP6Layout(mContext);
                view = mFloorActP6Layout.getRootView();
                if (!TextUtils.isEmpty(floorType) && floorType.contains("act")) {
                    if (floorHomeCommBean != null) {
                        addActP6Business(floorHomeCommBean);
                    }
                }
                break;
            case ACTP4:
                mFloorActP4Layout = new FloorActP4Layout(mContext);
                view = mFloorActP4Layout.getRootView();
                if (!TextUtils.isEmpty(floorType) && floorType.contains("act")) {
                    if (floorHomeCommBean != null) {
                        addActP4Business(floorHomeCommBean);
                    }
                }
                break;
            case BALL2:
                mFloorTopBall2Layout = new FloorTopBall2Layout(mContext);
                view = mFloorTopBall2Layout.getRootView();
                if ("ball".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addBall2Business(floorHomeCommBean);
                    }
                }
                break;
            case PRODUCT6:
                mFloorProduct6Layout = new FloorProduct6Layout(mContext);
                view = mFloorProduct6Layout.getRootView();
                if ("product6".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addProduct6Business(floorHomeCommBean);
                    }
                }
                break;
            case PRODUCT5:
                mFloorProduct5Layout = new FloorProduct5Layout(mContext, mIshowStoreBtn);
                view = mFloorProduct5Layout.getRootView();
                if ("product5".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addProduct5Business(floorHomeCommBean);
                    }
                }
                break;
            case ACT3_1:
                mAct3_1Layout = new Act3_1Layout(mContext);
                view = mAct3_1Layout.getRootView();
                if ("act1".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct3_1Business(floorHomeCommBean);
                    }
                }
                break;
            case ACT3_2:
                mAct3_2Layout = new Act3_2Layout(mContext);
                view = mAct3_2Layout.getRootView();
                if ("act2".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct3_2Business(floorHomeCommBean);
                    }
                }
                break;
            case ACT3_3:
                mAct3_3Layout = new Act3_3Layout(mContext);
                view = mAct3_3Layout.getRootView();
                if ("act3".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct3_3Business(floorHomeCommBean);
                    }
                }
                break;
            case ACT6_1:
                mFloorTpl6ActOneLayout = new FloorTpl6ActOneLayout(mContext);
                view = mFloorTpl6ActOneLayout.getRootView();
                if ("act1".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addTpl6ActOneBusiness(floorHomeCommBean);
                    }
                }
                break;
            case ACT6_2:
                mFloorTpl6ActTwoLayout = new FloorTpl6ActTwoLayout(mContext);
                view = mFloorTpl6ActTwoLayout.getRootView();
                if ("act2".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addTpl6ActTwoBusiness(floorHomeCommBean);
                    }
                }
                break;
            case ACT6_3:
                mFloorTpl6ActThreeLayout = new FloorTpl6ActThreeLayout(mContext);
                view = mFloorTpl6ActThreeLayout.getRootView();
                if ("act3".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addTpl6ActThreeBusiness(floorHomeCommBean);
                    }
                }
                break;
            case WAIMAI:
                mChanneWaimaiLayout = new ChanneWaimaiLayout(mContext);
                view = mChanneWaimaiLayout.getRootView();
                // The row view is set to GONE before initData runs.
                view.setVisibility(View.GONE);
                if ("waimai".equals(floorType)) {
                    addWaimaiBusiness(floorHomeCommBean);
                }
                break;
            case RECOMMENDLINE:
                mRecommendLineLayout = new RecommendLineLayout(mContext);
                view = mRecommendLineLayout.getRootView();
                // Uses whatever setRecommendText stored before this row was built.
                mRecommendLineLayout.setRecommendText(mRecommendText);
                break;
            case STORE_LIST_LINE:
                // The store list separator takes no floor data.
                mStoreListLineLayout = new StoreListLineLayout(mContext);
                view = mStoreListLineLayout.getRootView();
                break;
            case ACT1_6:
                mFloorAct1_6Layout = new FloorAct1_6Layout(mContext);
                view = mFloorAct1_6Layout.getRootView();
                if ("act6".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct1_6Business(floorHomeCommBean);

                    }
                }
                break;
            case ACT7_2:
                mFloorAct7_2Layout = new FloorAct7_2Layout(mContext);
                view = mFloorAct7_2Layout.getRootView();
                if ("act2".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct7_2Business(floorHomeCommBean);

                    }
                }
                break;
            case ACT7_3:
                mFloorAct7_3Layout = new FloorAct7_3Layout(mContext);
                view = mFloorAct7_3Layout.getRootView();
                if ("act3".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addAct7_3Business(floorHomeCommBean);

                    }
                }
                break;
            case STORE_AREA:
                mFloorStoreAreaLayout = new FloorStoreAreaLayout(mContext);
                view = mFloorStoreAreaLayout.getRootView();
                if ("storeArea".equals(floorType)) {
                    if (floorHomeCommBean != null) {
                        addStoreAreaBusiness(floorHomeCommBean);
                    }
                }
                break;
            default:
                break;

        }
        return view;

    }

    /**
     * The separator bean that addList appends.
     */
    private NewFloorHomeBean recommendLine;

    /**
     * Only drops the reference to the separator. Whether addList appends another separator depends
     * on isAddRecomendLine, which only updateFloorData resets.
     */
    public void setRecommendLine() {
        recommendLine = null;
    }

    /**
     * 0 until addList first appends a separator. After updateFloorData it keeps the old value
     * until the next separator is added.
     */
    public int getRecommenLineIndex() {
        return recommendLineIndex;
    }

    /**
     * 获取FloorTopBannerLayout
     */
    public FloorTopBannerLayout getTopBanner() {
        // Null until a tpl1 banner row has been built on a non-channel page. After several builds
        // it is the latest one.
        return mTopBanner;
    }

    public CopyOnWriteArrayList<NewFloorHomeBean> getItemsDatas() {
        // Returns the live list the adapter reads, not a copy, so changes made through it appear
        // after the next notify.
        return itemsData;
    }

    @Override
    public void notifyHiden() {

    }


    @Override
    public void onClick(View v) {
        // Only the view with id refresh is handled; other clicks do nothing.
        if (v.getId() == R.id.refresh) {
            if (mOnRefresh != null) {
                mOnRefresh.onRefresh();
            }
        }
    }

    /**
     * Empties both lists, which are normally the same object, so the adapter's data becomes empty.
     * No notify is sent here.
     */
    public void ondestroy() {
        if (itemsData != null) {
            itemsData.clear();
        }
        if (mFloorList != null) {
            mFloorList.clear();
        }
    }

    /**
     * Must be called before the separator row is first built for the text to appear in it.
     */
    public void setRecommendText(String recommend) {
        mRecommendText = recommend;
    }

    /**
     * Copies cart counts into recommend floors. Each cell's storeId is read from its params JSON
     * and matched against the cart entries by store id, with later matches overwriting earlier
     * ones. Example: params {"storeId":"12"} and a cart entry for "12" with num "4" set inCartNum
     * to "4", which the badge then shows. Cells whose store has no entry keep their count, and
     * malformed params skip the cell. The adapter is notified even when the cart list is empty.
     */
    public void setHomeCartList(CopyOnWriteArrayList<HomeCartBean> homeCartList) {
        if (homeCartList != null && homeCartList.size() > 0) {
            if (itemsData != null && itemsData.size() > 0) {
                for (NewFloorHomeBean bean : itemsData) {
                    if (bean != null && "recommend".equals(bean.getFloorStyle())) {
                        ArrayList<NewFloorHomeBean.FloorCellData> cellDatas = bean.getFloorcellData();
                        if (cellDatas != null && cellDatas.size() > 0) {
                            for (NewFloorHomeBean.FloorCellData m : cellDatas) {

                                NewFloorHomeBean.NewData obj = m.getFloorCommDatas();
                                if (obj != null) {
                                    String param = obj.getParams();
                                    if (!TextUtils.isEmpty(param)) {
                                        try {
                                            JSONObject paramObj = new JSONObject(param);
                                            String sid = "";
                                            if (paramObj.has("storeId")) {
                                                sid = paramObj.getString("storeId");
                                            }
                                            for (HomeCartBean car : homeCartList) {
                                                if (!TextUtils.isEmpty(sid) && sid.equals(car.getStoreid())) {
                                                    obj.setInCartNum(car.getNum());
                                                }
                                            }
                                        } catch (JSONException e) {

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        if (mAdapter != null) {

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A plain notify without reattaching, so the ListView keeps the view type count it read when
     * the adapter was last set.
     */
    public void nofityUpdate() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The seckill floor bean recorded by getItems and removed again by notifySeckillHiden.
     */
    private NewFloorHomeBean mSeckillBean;
    private NewFloorHomeBean mMiaoShaBean;

    /**
     * Null until a seckill row has been built without cached data.
     */
    public FloorTopSeckillLayout getSecKillFloor() {
        return mSeckill;
    }
}
