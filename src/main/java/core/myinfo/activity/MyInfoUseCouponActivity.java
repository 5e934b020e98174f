package core.myinfo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.weltetia.pdj.core.R;

import core.myinfo.adapter.CouponAdapter2;
import core.shopcart.utils.TempleType;

import java.util.List;

import jd.app.BaseActivity;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 不可用优惠券 (used or expired coupons), paged.
 */
public class MyInfoUseCouponActivity extends BaseActivity {
    /** Coupon list of the unusable coupons (1 lists the usable ones). */
    private static final int COUPON_STATE_UNUSABLE = 2;

    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_use_coupon_activity);
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.showBackAndText();
        title.setTextcontent("不可用优惠券");
        mListView = (ListView) findViewById(R.id.lv_myinfo_body);
        CouponAdapter2 adapter = new CouponAdapter2(toString(), null, null, this, TempleType.getLayout("3"));
        ListViewManager manager = new ListViewManager(adapter, mListView, this);
        manager.setReqesut(ServiceProtocol.getCouponListParam(1, 10, COUPON_STATE_UNUSABLE));
        manager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {
            }

            @Override
            public void onFailed(String result) {
            }

            @Override
            public void onComplete(List list, int page, String json) {
                if (list == null || list.isEmpty()) {
                    ErroBarHelper.addErroBar(mListView, "暂无不可用优惠券", R.drawable.youhuiquan_icon_none, null, null);
                } else {
                    ErroBarHelper.removeErroBar(mListView);
                }
            }
        });
        manager.start();
    }
}
