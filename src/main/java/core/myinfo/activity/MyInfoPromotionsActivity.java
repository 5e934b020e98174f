/*
 * Shows a pull-to-refresh list of promotions that is loaded from a network request and parsed with
 * Gson into the adapter. onCreate creates the adapter, finds the views, attaches the listeners and
 * only then starts loading. fillInitDatas is the one loading entry point: the first load, every
 * retry bar and pull-to-refresh all call it. While no promotions request can be built, it asks for
 * the last used address and shows a retry bar instead. Tapping a row opens that promotion's URL in
 * a web page.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoPromotionsAdapter;
import core.myinfo.data.PromotionsListResult;
import core.myinfo.data.PromotionsResult;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.BaseActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.OnBackListener;
import jd.web.WebHelper;

public class MyInfoPromotionsActivity extends BaseActivity {

    private final String TAG = MyInfoPromotionsActivity.class.getSimpleName();

    private TitleLinearLayout title;
    private PullToRefreshListView mLvContent;
    private MyInfoPromotionsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initDatas must create mAdapter before initEvents binds it, initViews
        // must find mLvContent before initEvents uses it, and fillInitDatas runs last because it
        // draws its bars on mLvContent.
        setContentView(R.layout.myinfo_promotions_activity);

        initDatas();
        initViews();
        initEvents();

        fillInitDatas();
    }

    private void fillInitDatas() {
        RequestEntity requestEntity = ServiceProtocol.getPromotions();
        // When no request can be built, the last used address is fetched and loading is retried.
        // Success and failure both retry, but only once a request can be built.
        if(null == requestEntity){
            MyInfoHelper.requestLastUsedAddressData(
                    new OnBackListener<MyInfoShippingAddress, String>() {

                @Override
                public void onSuccess(MyInfoShippingAddress t) {
                    if (null != ServiceProtocol.getPromotions()) {
                        fillInitDatas();
                    }
                }

                @Override
                public void onFailed(String e, int status) {
                    if (null != ServiceProtocol.getPromotions()) {
                        fillInitDatas();
                    }
                }
            }, "ShopCartFragment");
            // The retry bar appears at once, next to the address request, so the user can retry by
            // hand while that callback is still pending.
            ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

                @Override
                public void run() {
                    fillInitDatas();
                }
            });
        } else {
            // Any error bar left by an earlier attempt is removed before the progress bar is
            // shown, so the two never appear together.
            ErroBarHelper.removeErroBar(mLvContent);
            ProgressBarHelper.addProgressBar(mLvContent);
            JDStringRequest stringRequest = new JDStringRequest(
                    requestEntity, new JDListener<String>() {

                @Override
                public void onResponse(String strResult) {

                    // A parse failure shows the retry bar, as a network error does. On failure the
                    // adapter keeps its previous list.
                    try {
                        ProgressBarHelper.removeProgressBar(mLvContent);
                        Gson gson = new Gson();
                        // If Gson yields null, for example for an empty response body, the next
                        // line throws and the catch block shows the retry bar.
                        PromotionsListResult data = gson.fromJson(strResult, PromotionsListResult.class);
                        mAdapter.setList(data.getResult());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

                            @Override
                            public void run() {
                                fillInitDatas();
                            }
                        });
                        return;
                    }
                    // An empty but valid list gets an empty-state bar with a text and an image,
                    // and no retry action.
                    if(mAdapter.isEmpty()) {
                        ErroBarHelper.addErroBar(mLvContent, "暂无优惠促销", R.drawable.pdj_shop_empty, null, "");
                    } else {
                        ErroBarHelper.removeErroBar(mLvContent);
                    }
                }
            }, new JDErrorListener() {

                @Override
                public void onErrorResponse(String error, int statusCode) {
                    ProgressBarHelper.removeProgressBar(mLvContent);
                    ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {

                        @Override
                        public void run() {
                            fillInitDatas();
                        }
                    });
                }
            });
            // The request is tagged with this activity's toString(), so each activity instance has
            // its own tag.
            PDJRequestManager.addRequest(stringRequest, this.toString());
        }

    }

    private void initEvents() {
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // the pull-to-refresh list counts its header as the first row
                PromotionsResult promot = mAdapter.getDatas().get(position - 1);
                // Nothing happens for a null row, a row whose isEnd is 1, or a row with an empty
                // URL.
                if(null != promot && promot.getIsEnd() != 1 && !TextUtils.isEmpty(promot.getUrl())){
                    WebHelper.openMyWeb(mContext, promot.getUrl());
                }
            }

        });
        mLvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fillInitDatas();
                // The refresh indicator is dismissed after a fixed 2000 ms, whether or not the
                // request has finished by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvContent.onRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void initViews() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        mLvContent = (PullToRefreshListView) findViewById(R.id.lv_myinfo_body);

        title.showBackAndText();
        title.setTextcontent("优惠促销");//设置标题
    }

    private void initDatas() {
        // Each list row is inflated from myinfo_promotions_list_item.
        mAdapter = new MyInfoPromotionsAdapter(this, R.layout.myinfo_promotions_list_item);
    }

}
