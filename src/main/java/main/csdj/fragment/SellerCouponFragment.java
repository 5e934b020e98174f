/*
 * Fragment that shows one store's details: an info header, address, opening time, a horizontal
 * coupon list, tags, a license link, a banner carousel and an optional shopping-cart bar. Store
 * data lives in the fields storeInfo, coupons, storeBannerList and requestState. setData,
 * refreshContentView and DataSyncEvent type 4 write these fields. initView reads them when the
 * view is created, and refreshContentView re-applies them once the fragment is added. The
 * requestState string drives a progress or error overlay on scrollViewChild through
 * onRequestState. Visibility callbacks rebuild the cart bar when it is enabled.
 */
package main.csdj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;

import core.shopcart.view.ShopcartBottomBarViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.Coupon;
import jd.DataSyncEvent;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.open.OpenRouter;
import jd.ui.recyclerview.DividerItemDecoration;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.EllipsizingTextView;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TagsLayout;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;
import jd.web.WebHelper;

import main.csdj.activity.CsdjStoreHomeActivity;
import main.csdj.activity.adapter.CouponListAdapter;
import main.csdj.commodity.view.StoreInfoViewHolder;
import main.csdj.util.StoreHomeUtils;

public class SellerCouponFragment extends StoreBaseFragment {

    private View rootView;
    private TextView tvCouponTitle;
    private TextView tvOpenningTime;
    private LinearLayout tagContainer;
    private TagsLayout tagsLayout;
    private LinearLayout storeInfoContainer;
    private RelativeLayout cartContainer;
    private View storeLicenseView;

    /**
     * Host activity, cast in onCreateView. Used for routing, the org code and the error-retry
     * runnable.
     */
    private CsdjStoreHomeActivity context;

    private PDJAutoViewPager bannerViewPager;

    /**
     * Created in initCouponListView; setData and refreshContentView need it non-null. The
     * header/footer adapter below wraps it, and data updates go to this inner adapter.
     */
    private CouponListAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Becomes true only after the view is inflated and initialised, so onHiddenChanged does not
     * touch the cart before cartContainer exists.
     */
    private boolean isCreated;

    /**
     * Last value from onHiddenChanged; onResume skips the cart setup while this is true.
     */
    private boolean isHidden;
    /**
     * Without this flag, setShopCartView does nothing.
     */
    private boolean isShowCart;

    private RecyclerView couponRecyclerView;
    private View storeAddressView;
    private EllipsizingTextView tvStoreAddress;
    private RelativeLayout scrollViewChild;

    /**
     * Read from the "storeId" argument in initView and passed to the cart bar.
     */
    private String storeId;

    private StoreInfo storeInfo;
    private List<Coupon> coupons;
    private List<StoreBanner> storeBannerList;
    /**
     * Expected values are "request_start", "request_success" and "request_prase_error".
     * onRequestState treats any other value, including null, as a network error.
     */
    private String requestState;
    private StoreInfoViewHolder storeInfoViewHolder;

    public SellerCouponFragment() {

    }

    public interface OnRecyclerViewItemclickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The cast throws ClassCastException if the host is another activity type. isCreated is set
     * only after initView has finished.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.d("seller", "--------------onCreateView-------------");
        context = (CsdjStoreHomeActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_store_home_seller_coupon, container, false);
        initView();
        isCreated = true;
        return rootView;
    }

    /**
     * Re-applies the stored requestState so the overlay matches data that may have arrived before
     * the view existed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRequestState();
    }

    /**
     * Builds every section from whatever data the fields hold at creation time. The fragment must
     * have an arguments bundle, because getArguments() is dereferenced directly.
     */
    private void initView() {

        storeLicenseView = rootView.findViewById(R.id.store_license_view);

        scrollViewChild = (RelativeLayout) rootView.findViewById(R.id.scrollViewChild);

        tvCouponTitle = (TextView) rootView.findViewById(R.id.tv_coupon_title);

        tagContainer = (LinearLayout) rootView.findViewById(R.id.tag_container);
        bannerViewPager = (PDJAutoViewPager) rootView.findViewById(R.id.bannerViewPager);

        tagsLayout = (TagsLayout) rootView.findViewById(R.id.tagsLayout);
        tagsLayout.setExpendAll();
        tagsLayout.setClickEnableForFull();
        tagsLayout.setShowAllForFull();
        tagsLayout.initBottom();

        storeInfoContainer = (LinearLayout) rootView.findViewById(R.id.store_info_container);
        cartContainer = (RelativeLayout) rootView.findViewById(R.id.cart_container_seller);

        storeAddressView = rootView.findViewById(R.id.store_address_view);
        tvStoreAddress = (EllipsizingTextView) rootView.findViewById(R.id.tv_store_address);

        tvOpenningTime = (TextView) rootView.findViewById(R.id.tv_openning_time);
        // Caps the address text at three lines.
        tvStoreAddress.setMaxLines(3);

        // The holder receives the shared eventBus and this class's simple name as its tag.
        storeInfoViewHolder = new StoreInfoViewHolder(getActivity(), eventBus, SellerCouponFragment.class.getSimpleName());
        storeInfoContainer.addView(storeInfoViewHolder.onCreateView());
        storeInfoViewHolder.setView(storeInfo);

        initStoreAddress();

        StoreHomeUtils.initTimeView(tvOpenningTime, storeInfo);

        initCouponListView();

        initCouponTags();

        setStoreLicenseView();

        storeId = getArguments().getString("storeId");
        // Each page carries its StoreBanner as the tag. A click routes through OpenRouter using
        // that banner's target and params.
        bannerViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id, Object tag) {
                if (null != tag) {
                    StoreBanner item = (StoreBanner) tag;
                    if (null != item) {
                        OpenRouter.toActivity(context, item.getTo(), item.getParams());
                    }
                }
            }
        });
        initBannerView();
    }

    /**
     * The license row is visible only when storeInfo is non-null and isFlag() is true. The click
     * listener reads storeInfo at click time. Only initView calls this method, so
     * refreshContentView does not change the row's visibility.
     */
    private void setStoreLicenseView() {
        if (null != storeInfo) {
            boolean flag = storeInfo.isFlag();
            if (flag) {
                storeLicenseView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WebHelper.openMyWeb(context, storeInfo.getStoreCertificateUrl());
                    }
                });
                storeLicenseView.setVisibility(View.VISIBLE);
            } else {
                storeLicenseView.setVisibility(View.GONE);
            }
        } else {
            storeLicenseView.setVisibility(View.GONE);
        }
    }

    /**
     * This method only ever makes the container visible and never hides it. An empty tag list
     * returns early and leaves the previous tags and visibility as they were.
     */
    private void initCouponTags() {
        if (storeInfo != null && storeInfo.getTags() != null) {
            if (storeInfo.getTags().size() == 0) {
                return;
            }
            tagContainer.setVisibility(View.VISIBLE);
            tagsLayout.setTags(storeInfo.getTags());
        }
    }

    /**
     * Only non-empty image URLs are collected, but the full banner list is still passed in. For
     * example, 3 banners with one empty URL give 2 URLs alongside 3 banners. restart() follows
     * every re-initialisation.
     */
    private void initBannerView() {
        if (storeBannerList != null && storeBannerList.size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<String>();
            for (StoreBanner storeBanner : storeBannerList) {
                if (!TextUtils.isEmpty(storeBanner.getImgUrl())) {
                    list.add(storeBanner.getImgUrl());
                }
            }
            bannerViewPager.initCsdjStoreHomeBanner(this.toString(), list, storeBannerList);
            bannerViewPager.restart();
        } else {
            bannerViewPager.setVisibility(View.GONE);
        }
    }

    private void initCouponListView() {
        couponRecyclerView = (RecyclerView) rootView.findViewById(R.id.coupon_recycler);

        // The 10 dp gap is converted to pixels for the divider.
        couponRecyclerView.addItemDecoration(new DividerItemDecoration(UiTools.dip2px(10)));
        mDataAdapter = new CouponListAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        couponRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRecyclerView.setLayoutManager(layoutManager);

        if (null == coupons || coupons.size() == 0) {
            couponRecyclerView.setVisibility(View.GONE);
        } else {
            couponRecyclerView.setVisibility(View.VISIBLE);
            // When coupons are present, storeInfo must be non-null here.
            mDataAdapter.setStoreName(storeInfo.getStoreName());
            mDataAdapter.setData(coupons);
        }
    }

    // 4: new store data, 1: close the deliver time tip, 2: request state changed, 3: refresh coupon list
    public void onEvent(DataSyncEvent event) {
        // Any event type other than 1 to 4 is ignored.
        if (4 == event.getEventSyncType()) {
            refreshContentView(event.getStoreInfo(), event.getCoupons(), event.getStoreBannerList(), event.getRequestState());
        } else if (1 == event.getEventSyncType()) {
            if (null != storeInfoViewHolder) {
                storeInfoViewHolder.closeDeliverTimeTipView();
            }
        } else if (2 == event.getEventSyncType()) {
            requestState = event.getRequestState();
            // The state is stored first, so a later onViewCreated would also apply it.
            onRequestState();
        } else if (3 == event.getEventSyncType()) {
            // Only redraws the current coupon list; no new data is supplied.
            mDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The fields are stored even while the fragment is detached, so a later initView builds from
     * them. Views are touched only when isAdded(), and info must then be non-null. The overlay is
     * not re-evaluated here; requestState takes effect on the next onRequestState call.
     */
    public void refreshContentView(StoreInfo info, List<Coupon> coupon, List<StoreBanner> banner, String requestState) {
        this.requestState = requestState;
        storeInfo = info;
        coupons = coupon;
        storeBannerList = banner;
        if (isAdded()) {
            mDataAdapter.setStoreName(storeInfo.getStoreName());
            storeInfoViewHolder.setView(storeInfo);

            initStoreAddress();
            StoreHomeUtils.initTimeView(tvOpenningTime, storeInfo);

            if (null == coupons || coupons.size() == 0) {
                couponRecyclerView.setVisibility(View.GONE);
            } else {
                couponRecyclerView.setVisibility(View.VISIBLE);
                mDataAdapter.setData(coupons);
            }

            initCouponTags();
            initBannerView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The cart bar is re-initialised on every resume unless the fragment is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        DLog.d("seller", "--------------onResume-------------");
        if (!isHidden) {
            setShopCartView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.d("seller", "--------------onHiddenChanged-------------" + hidden);
        isHidden = hidden;
        // The bar is rebuilt each time the fragment becomes visible, but only once the view
        // exists.
        if (isCreated && !hidden) {
            setShopCartView();
        }
    }

    /**
     * Created lazily once and reused, while initData runs on every show or resume with the current
     * org code and storeId.
     */
    private ShopcartBottomBarViewHolder shopcartBottomBarViewHolder;

    private void setShopCartView() {
        if (isShowCart) {
            if (shopcartBottomBarViewHolder == null)
                shopcartBottomBarViewHolder = new ShopcartBottomBarViewHolder(context, cartContainer, null);
            shopcartBottomBarViewHolder.initData(context.getOrgCode(), storeId);
        }
    }

    /**
     * Takes effect on the next resume or show. Clearing it leaves any bar already built in place.
     */
    public void setIsShowCart(boolean isShowCart) {
        this.isShowCart = isShowCart;
    }

    /**
     * Stores the data without rendering it, apart from pushing the store name to the adapter. This
     * requires info to be non-null and initCouponListView to have run.
     */
    public void setData(StoreInfo info, List<Coupon> coupon, List<StoreBanner> banner, String requestState) {
        this.requestState = requestState;
        storeInfo = info;
        coupons = coupon;
        storeBannerList = banner;
        mDataAdapter.setStoreName(storeInfo.getStoreName());
    }

    /**
     * Does nothing when the fragment is not added. Start hides the content and adds a progress
     * bar. Success removes both bars and shows the content. A parse error hides the content and
     * adds a parse-type error bar. Anything else removes the progress bar and adds a network-type
     * error bar. Both error bars get the product fragment's retry runnable, or null if that
     * fragment is absent. For example, onViewCreated with requestState still null shows the
     * network error bar.
     */
    public void onRequestState() {
        if (isAdded()) {
            if ("request_start".equals(requestState)) {
                scrollViewChild.setVisibility(View.INVISIBLE);
                ProgressBarHelper.addProgressBar(scrollViewChild);
            } else if ("request_success".equals(requestState)) {
                ErroBarHelper.removeErroBar(scrollViewChild);
                ProgressBarHelper.removeProgressBar(scrollViewChild);
                scrollViewChild.setVisibility(View.VISIBLE);
            } else if ("request_prase_error".equals(requestState)) {
                scrollViewChild.setVisibility(View.INVISIBLE);
                ErroBarHelper.addErroBar(scrollViewChild, ErroBarHelper.ERRO_TYPE_PARSE_NAME,
                        null != context && context instanceof CsdjStoreHomeActivity && context.productFragment != null ? context.productFragment.requestStoreInfoErrorRunnable : null);
            } else {
                ProgressBarHelper.removeProgressBar(scrollViewChild);
                scrollViewChild.setVisibility(View.INVISIBLE);
                ErroBarHelper.addErroBar(scrollViewChild, ErroBarHelper.ERRO_TYPE_NET_INTERNET,
                        null != context && context instanceof CsdjStoreHomeActivity && context.productFragment != null ? context.productFragment.requestStoreInfoErrorRunnable : null);
            }
        }
    }

    /**
     * Does nothing when storeInfo is null. An empty address hides the row, and no branch makes it
     * visible again, so a later refresh with an address keeps it hidden.
     */
    private void initStoreAddress() {
        if (null != storeInfo) {
            if (!TextUtils.isEmpty(storeInfo.getStoreAddress())) {
                tvStoreAddress.setText(storeInfo.getStoreAddress());
            } else {
                storeAddressView.setVisibility(View.GONE);
            }
        }
    }
}
