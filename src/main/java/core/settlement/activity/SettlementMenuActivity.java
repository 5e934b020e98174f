/*
 * Shows one checkout sub-page (book info, product info, coupons/vouchers or artist), chosen by the
 * "type" extra, under the title given in the "title" extra. The chosen fragment receives the whole
 * extras bundle as its arguments. Activity results are forwarded to it. A touch down anywhere
 * hides the keyboard while a view has focus.
 */
package core.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import base.utils.InputMethodTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.settlement.base.Settlement;
import core.settlement.fragment.ArtistMenuFragment;
import core.settlement.fragment.BookInfoMenuFragment;
import core.settlement.fragment.CouVouMenuFragment;
import core.settlement.fragment.ProductInfoMenuFragment;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;

public class SettlementMenuActivity extends BaseFragmentActivity {


    /**
     * Stays null when the type matched no case, so the fragment transaction is skipped.
     */
    private Fragment mFrament;

    private TitleLinearLayout titleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_settlement_menu_activity);
        titleView = (TitleLinearLayout) findViewById(R.id.title);
        Bundle bundle = getIntent().getExtras();
        titleView.setTextcontent(bundle.getString("title"));
        int type = bundle.getInt("type");
        if (type == 0) {
            // finish() does not end onCreate, so the switch still runs; only the null check below
            // prevents adding a fragment.
            finish();
        }
        switch (type) {

            case Settlement.MENU.BOOK:
                mFrament = new BookInfoMenuFragment();
                break;
            case Settlement.MENU.PRODUCT:

                mFrament = new ProductInfoMenuFragment();
                break;

            case Settlement.MENU.COU_VOU:
                // The coupon page is never rebuilt from saved state: on a restore the activity
                // closes at once and returns before any fragment is added.
                if (savedInstanceState != null) {
                    finish();
                    return;
                }
                mFrament = new CouVouMenuFragment();
                break;
            case Settlement.MENU.ARTIST:
                mFrament = new ArtistMenuFragment();
                break;

            default:
                finish();
                break;
        }
        if (mFrament != null) {
            DLog.i("SettlementMenuActivity", "SettlementMenuActivity");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mFrament.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_container, mFrament);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFrament.onActivityResult(requestCode, resultCode, data);
    }

    // 用户点击空白区域隐藏输入法
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Unlike the main settlement screen, no touch area is exempt; any touch down hides the
        // keyboard while a view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                InputMethodTools.hideSoftInput(view.getWindowToken(), mContext);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
