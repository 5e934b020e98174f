/*
 * Shows the gift product list for one store activity. onCreate reads storeId and activityId from
 * the launching Intent, binds the white title bar views, makes the back icon finish the screen and
 * sets up the top-right popup. It then places a TwoGoodsFragment into giftcontainer, passing it
 * the title bar views, a one-element store id list and the activity id. The call order matters:
 * fromIntent must run before addFragment, which reads storeIdlist, and ViewInject must run before
 * addListener, initview and addFragment, which all use the bound views.
 */
package main.csdj.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.view.TopbarRightPop;

import main.csdj.fragment.TwoGoodsFragment;

/**
 * 赠品列表页
 */
public class CsdjFullToGiftActivity extends BaseFragmentActivity {

    public static final String KEY_STORE_ID = "storeId";
    public static final String KEY_ACTIVIE_ID = "activityId";


    private String storeId;
    private String activityId;

    RelativeLayout whitetitle;
    ImageView back;
    TextView title;
    ImageView more;
    RelativeLayout rel_empty;
    View grayline;

    private TwoGoodsFragment twoGoodsFragment;

    /**
     * Raw list that only ever holds the single storeId from the Intent, because
     * setRequestfactories takes a list of store ids.
     */
    private List storeIdlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_fulltogift);
        // The launching Intent must carry extras; fromIntent calls getExtras() with no null check.
        fromIntent();
        ViewInject();
        addListener();
        initview();
        addFragment();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fromIntent() {
        storeId = getIntent().getExtras().getString(KEY_STORE_ID);
        activityId = getIntent().getExtras().getString(KEY_ACTIVIE_ID);
        storeIdlist = new ArrayList<String>();
        storeIdlist.add(storeId);

    }

    public void ViewInject() {
        whitetitle = (RelativeLayout) findViewById(R.id.lin_whitetitle);
        back = (ImageView) findViewById(R.id.white_back);
        title = (TextView) findViewById(R.id.white_title);
        more = (ImageView) findViewById(R.id.white_more);
        rel_empty = (RelativeLayout) findViewById(R.id.rel_empty);
        grayline = findViewById(R.id.grayline);
    }

    /**
     * 右上侧初始化
     */
    public void initview() {
        // A single popup is built here and reused on every tap of the more icon, with its search
        // entry hidden.
        final TopbarRightPop pop = new TopbarRightPop(this);
        pop.getGoserch_layout().setVisibility(View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.shwowPop(view);
            }
        });
    }

    public void addFragment() {
        twoGoodsFragment = new TwoGoodsFragment();
        twoGoodsFragment.setHeaderview(true);
        // Hands this screen's own title bar views to the fragment together with
        // setHeaderview(true), unlike the full-reduction screen, which passes neither.
        twoGoodsFragment.setTopTitle(whitetitle, back, title, more);
        twoGoodsFragment.setRequestfactories(storeIdlist, activityId);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so giftcontainer holds only this one fragment.
        transaction.replace(R.id.giftcontainer, twoGoodsFragment);
        transaction.commit();
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
