/*
 * Shows the list of after-sales requests with pull-to-refresh. The presenter, assigned through
 * setPresenter, fetches the list. The activity asks for the list again on every resume and on
 * every pull, and the presenter returns results through notifyView, which replaces the adapter's
 * data. Loading and error bars are drawn over the inner list view.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.salesupport.contract.SupportOrderListContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.SkuAfsOrder;
import core.salesupport.presenter.SupportOrderListPresenter;

import java.util.List;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.BaseFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class SupportOrderListActivity extends BaseFragmentActivity implements SupportOrderListContract.View {
    private TitleLinearLayout titleLinearLayout;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private AfsOrderListAdapter adapter;
    private SupportOrderListContract.Presenter orderListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_order_list);
        initView();
        // Only setPresenter assigns orderListPresenter, so the start call on the next line depends
        // on that assignment having been made.
        new SupportOrderListPresenter(this);
        orderListPresenter.start();
    }

    @Override
    public void setPresenter(SupportOrderListContract.Presenter presenter) {
        this.orderListPresenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    @Override
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("售后进度查询");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new AfsOrderListAdapter(this, R.layout.salesupport_order_list_item);
        listView.setAdapter(adapter);
        // A pull asks the presenter for a fresh list and ends the refresh animation after a fixed
        // 2 seconds, whenever the response actually arrives.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                orderListPresenter.requestSkuAfsOrderList();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void showLoadingBar() {
        // Bars are attached to the inner ListView rather than to the pull-to-refresh wrapper
        // around it.
        ProgressBarHelper.addProgressBar(listView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(listView);
    }

    @Override
    public void showErrorBar(String error) {
        ErroBarHelper.addErroBar(listView, error);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(listView);
    }

    @Override
    public void notifyView(List<SkuAfsOrder> skuAfsOrderList) {
        // Replaces the adapter data with the presenter's latest list.
        adapter.setList(skuAfsOrderList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderListPresenter.onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list on every resume, so returning from another screen shows current
        // progress.
        orderListPresenter.requestSkuAfsOrderList();
    }

    /**
     * Finishes this screen whenever a FinishEvent is delivered to it.
     */
    public void onEvent(FinishEvent finishEvent){
        finish();
    }
    /**
     * Adapter for the order rows, built on the salesupport_order_list_item layout.
     */
    public class AfsOrderListAdapter extends UniversalAdapter<SkuAfsOrder> {
        public AfsOrderListAdapter(Context context, int layout) {
            super(context, R.layout.salesupport_order_list_item);
        }

        @Override
        public void convert(UniversalViewHolder vh, SkuAfsOrder skuAfsOrder, int position) {

        }
    }
}
