/*
 * Standalone seller-promotion screen that sets its title to "商家优惠" and shows one
 * SellerCouponFragment in fragment_container. All the fragment's inputs come from the launching
 * Intent under fixed keys. These are a "bundle" of arguments, the serialized store info, coupon
 * list and banner list, a request state string, and a cart flag that defaults to false. The caller
 * must use exactly these keys; an absent extra reaches the fragment as null, or as false for the
 * cart flag.
 */
package main.csdj.activity;

import android.os.Bundle;

import com.example.appmain.R;

import java.util.List;

import jd.Coupon;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.app.BaseAppCompatFragmentActivity;
import jd.ui.view.TitleLinearLayout;

import main.csdj.fragment.SellerCouponFragment;

public class SellerCouponActivity extends BaseAppCompatFragmentActivity {

    private TitleLinearLayout titleLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_coupon);

        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("商家优惠");
        addFragment();
    }

    private void addFragment() {
        SellerCouponFragment sellerCouponFragment = new SellerCouponFragment();
        sellerCouponFragment.setArguments(getIntent().getBundleExtra("bundle"));
        // The serialized lists are cast to their generic types without a check, so the caller must
        // put a List of Coupon and a List of StoreBanner under these keys.
        sellerCouponFragment.setData((StoreInfo) getIntent().getSerializableExtra("storeInfo"),
                (List<Coupon>) getIntent().getSerializableExtra("couponList"),
                (List<StoreBanner>) getIntent().getSerializableExtra("storeBannerList"),
                getIntent().getStringExtra("requestState"));
        sellerCouponFragment.setIsShowCart(getIntent().getBooleanExtra("isShowCart", false));
        // commitAllowingStateLoss means the transaction does not throw if it runs after state was
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sellerCouponFragment).commitAllowingStateLoss();
    }
}
