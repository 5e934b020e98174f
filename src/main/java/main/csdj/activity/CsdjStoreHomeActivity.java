/*
 * Store home screen with two tabs, products and seller coupons, chosen through a segmented radio
 * group and shown by hiding one fragment and showing the other in content_container_id. A side
 * MenuDrawer holds the category filter view built by SortViewHolder and is opened by tapping
 * sortView. onEvent caches store info, coupons, banners, categories and request state from
 * DataSyncEvent objects and refreshes the filter menu. onUpdate and setIsShowCart push the cached
 * data and the cart flag from onShow into the coupon fragment, once it exists. The back key closes
 * an open drawer before it finishes the screen.
 */
package main.csdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.List;

import jd.CateInfo;
import jd.Coupon;
import jd.DataSyncEvent;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.app.BaseAppCompatFragmentActivity;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.makeramen.segmented.SegmentedRadioGroup;
import jd.ui.menudrawer.MenuDrawer;

import main.csdj.base.CartShowListener;
import main.csdj.fragment.ProductFragment;
import main.csdj.fragment.SellerCouponFragment;
import main.csdj.fragment.SortViewHolder;
import main.search.SearchActivity;
import main.search.util.SearchHelper;

public class CsdjStoreHomeActivity extends BaseAppCompatFragmentActivity implements RadioGroup.OnCheckedChangeListener,
        CartShowListener {

    private TextView tvSearch;
    private ImageView ivBack;
    public TextView tvSort;
    public ImageView ivSort;
    public View sortView;
    public SegmentedRadioGroup segmentedRadioGroup;
    private MenuDrawer menuDrawer;
    private FragmentManager fragmentManager;
    public static final String TAG_PRODUCT_FRAGMENT = "tag_product_fragment";
    public static final String TAG_SELLER_COUPON_FRAGMENT = "tag_seller_coupon_fragment";
    public ProductFragment productFragment;
    public SellerCouponFragment sellerCouponFragment;
    private String storeId;
    private String orgCode;
    private SortViewHolder sortViewHolder;
    /**
     * Category list cached from type-4 events and handed to SortViewHolder to rebuild the filter
     * menu.
     */
    public List<CateInfo> cateList;

    private StoreInfo storeInfo;
    private List<Coupon> coupons;
    private List<StoreBanner> storeBannerList;
    public String requestState;


    /**
     * Stays false until onShow is called, and is copied into the coupon fragment whenever that
     * fragment exists.
     */
    private boolean isShowCart;//是否显示购房车

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csdj_store_home);
        initView();
    }

    private void initView() {

        tvSearch = (TextView) findViewById(R.id.tv_search);
        ivBack = (ImageView) findViewById(R.id.back);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        sortView = findViewById(R.id.sort_view);
        ivSort = (ImageView) findViewById(R.id.iv_sort);
        segmentedRadioGroup = (SegmentedRadioGroup) findViewById(R.id.segment_button);
        menuDrawer = (MenuDrawer) findViewById(R.id.menuDrawer);

        // 设置Menu可滑动的尺寸
        menuDrawer.setMenuSize(DeviceInfoUtils.getScreenWidth(this) * 4 / 5);
        // 设置Drawer不可拖动打开关闭
        menuDrawer.setTouchMode(0);
        menuDrawer.setDropShadowEnabled(false);
        sortViewHolder = new SortViewHolder();
        // The drawer's content comes from SortViewHolder, and onEvent refreshes that same holder
        // when type-4 data arrives.
        menuDrawer.setMenuView(sortViewHolder.onCreateView(this));

        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDrawer.toggleMenu();
            }
        });

        // mBundle comes from the base class; besides supplying these two ids it is also passed
        // unchanged as arguments to both fragments.
        storeId = mBundle.getString("storeId");
        orgCode = mBundle.getString("orgCode");

        fragmentManager = getSupportFragmentManager();
        // The product tab is shown directly before the checked-change listener is registered, so
        // this first switch does not go through onCheckedChanged.
        switchToFragment(TAG_PRODUCT_FRAGMENT);
        segmentedRadioGroup.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CsdjStoreHomeActivity.this.finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate2SearchResult();
            }
        });
    }

    private void navigate2SearchResult() {
        Intent resultIntent = new Intent(this, SearchActivity.class);
        //搜索模式 1：搜索店铺
        resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
        // The search screen receives the org code under the key "mOrgCode", not "orgCode", along
        // with the store id and an is_from marker naming this screen.
        resultIntent.putExtra(
                "storeId", storeId);
        resultIntent.putExtra(
                "mOrgCode", orgCode);
        resultIntent.putExtra("is_from", "CsdjStoreHomeActivity");
        startActivity(resultIntent);
    }

    /**
     * 切换Fragment
     *
     */
    public void switchToFragment(String TAG) {
        // Fragments are looked up by tag on every switch instead of trusting the fields alone, so
        // instances the FragmentManager restored after recreation are reused rather than added a
        // second time.
        productFragment = (ProductFragment) fragmentManager.findFragmentByTag(
                TAG_PRODUCT_FRAGMENT);
        sellerCouponFragment = (SellerCouponFragment) fragmentManager.findFragmentByTag(
                TAG_SELLER_COUPON_FRAGMENT);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any tag other than TAG_PRODUCT_FRAGMENT is treated as the coupon tab.
        if (TAG_PRODUCT_FRAGMENT.equals(TAG)) {
            if (sellerCouponFragment != null) {
                ft.hide(sellerCouponFragment);
                DLog.i("fragmentshow ", "sellerCouponFragment hide");
            }
            if (productFragment == null) {
                productFragment = new ProductFragment();
                productFragment.setArguments(mBundle);
                DLog.i("fragmentshow", "productFragment");
                ft.add(R.id.content_container_id, productFragment, TAG_PRODUCT_FRAGMENT).show(productFragment);
            } else {
                ft.show(productFragment);
                // The data point is recorded only when an existing fragment is shown again, not on
                // the first add.
                DataPointUtils.addFragmentPoint(productFragment);
                DLog.i("fragmentshow ", "productFragment show");
            }
        } else {
            if (productFragment != null) {
                ft.hide(productFragment);
                DLog.i("fragmentshow ", "productFragment hide");
            }
            if (sellerCouponFragment == null) {
                sellerCouponFragment = new SellerCouponFragment();
                sellerCouponFragment.setArguments(mBundle);
                DLog.i("fragmentshow", "sellerCouponFragment");
                // Both calls come after sellerCouponFragment is assigned, because each does
                // nothing while the field is null; this way the new fragment starts with the
                // cached store data and cart flag.
                onUpdate();
                setIsShowCart();
                ft.add(R.id.content_container_id, sellerCouponFragment, TAG_SELLER_COUPON_FRAGMENT).show(
                        sellerCouponFragment);
            } else {
                ft.show(sellerCouponFragment);
                DataPointUtils.addFragmentPoint(sellerCouponFragment);
                DLog.i("fragmentshow ", "sellerCouponFragment show");

            }
        }
        // commitAllowingStateLoss lets a switch happen even after onSaveInstanceState without
        // throwing, but such a change may be lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换Fragment
     *
     */
    public void switchToFragmentByButton(String TAG) {
        // Product selects segment 0; every other tag selects segment 1.
        if (TAG_PRODUCT_FRAGMENT.equals(TAG)) {
            segmentedRadioGroup.toggle(0);
        } else {
            segmentedRadioGroup.toggle(1);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id matching neither segment switches nothing, but the drawer is still closed
        // below.
        if (checkedId == R.id.segment_button_product) {
            switchToFragment(TAG_PRODUCT_FRAGMENT);
        } else if (checkedId == R.id.segment_button_coupon) {
            switchToFragment(TAG_SELLER_COUPON_FRAGMENT);
        }
        // The filter drawer is closed on every tab change, so it never stays open over the newly
        // shown tab.
        menuDrawer.closeMenu(true);
    }


    public MenuDrawer getMenuDrawer() {
        return menuDrawer;
    }


    public void onEvent(DataSyncEvent dataSyncEvent) {
        // Type 4 replaces all cached store data and rebuilds the filter menu, type 3 updates only
        // coupons and type 2 only the request state. None of these branches calls onUpdate, so an
        // existing coupon fragment sees the new values only when onUpdate runs.
        if (4 == dataSyncEvent.getEventSyncType()) {
            storeInfo = dataSyncEvent.getStoreInfo();
            coupons = dataSyncEvent.getCoupons();
            storeBannerList = dataSyncEvent.getStoreBannerList();
            this.cateList = dataSyncEvent.getCateList();
            sortViewHolder.refreshMenuView(cateList, dataSyncEvent);//更新筛选界面
        } else if (3 == dataSyncEvent.getEventSyncType()) {
            coupons = dataSyncEvent.getCoupons();
        } else if (2 == dataSyncEvent.getEventSyncType()) {
            requestState = dataSyncEvent.getRequestState();
        } else if (1 == dataSyncEvent.getEventSyncType()) {
            // Type 1 clears the delivery tip on the cached StoreInfo, so it expects an earlier
            // type-4 event to have set storeInfo.
            storeInfo.setDeliveryTimeTip("");
        }
    }

    /**
     * 更新商家优惠界面
     */
    public void onUpdate() {
        if (sellerCouponFragment != null) {
            sellerCouponFragment.refreshContentView(storeInfo, coupons, storeBannerList, requestState);
        }
    }

    public void setSearchViewVisible(boolean isShow) {
        tvSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public SortViewHolder getSortViewHolder() {
        return sortViewHolder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断 DD 页是否展示小红点
        NoticeIconManager.INSTANCE.requestDDHasMsg(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defaults to true, so the back key is always reported as handled, whether it closes the
        // drawer or finishes the screen.
        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuDrawer != null && menuDrawer.isMenuVisible()) {
                menuDrawer.closeMenu(true);
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onShow(boolean state) {
        // Called through CartShowListener; it stores the flag first so a coupon fragment created
        // later still receives it from switchToFragment.
        isShowCart = state;
        setIsShowCart();
    }

    public void setIsShowCart() {
        if (sellerCouponFragment != null) {
            sellerCouponFragment.setIsShowCart(isShowCart);
        }
    }


    /**
     * Replaces the org code read from mBundle, and navigate2SearchResult sends the new value on
     * later searches.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }
}
