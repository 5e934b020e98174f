/*
 * Hosts a new CsdjShopHomeFragment in the frameCategoryAndSlidingMenu container of the goods home
 * layout, replacing any fragment there each time the activity is created.
 */
package pdj.csdj.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.salesuite.saf.inject.annotation.InjectExtra;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragmentActivity;

import pdj.csdj.fragment.CsdjShopHomeFragment;

public class CsdjSeachShopActivity extends BaseFragmentActivity {


    /**
     * Defaults to the empty string when the extra is absent.
     */
    @InjectExtra(key = "key")
    private String key = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_goods_home_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frameCategoryAndSlidingMenu, new CsdjShopHomeFragment()).commit();
    }

}
