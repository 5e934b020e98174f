/*
 * Shows a pull-to-refresh list of after-sale records, each row an AfsVO with store name, order
 * number, order time and a nested list of after-sale entries. The activity is the view side of
 * SaleSupportListContract: onCreate builds the views and listeners, constructs
 * SaleSupportPresenter and then calls start. The same start call runs again on pull-to-refresh, on
 * the error bar's retry and on BackToSaleListEvent. The adapter is exposed through
 * getSaleSuportListAdapter, and progress and error bars are drawn over the refresh view. Tapping a
 * nested entry opens SaleSupportDetailActivity with the order's ids in the extras, and tapping the
 * store name opens the store.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.pdj.core.R;

import core.myorder.utils.OrderListenerUtils;
import core.salesupport.adapter.AfsInfoAdapter;
import core.salesupport.contract.SaleSupportListContract;
import core.salesupport.data.BackToSaleListEvent;
import core.salesupport.data.model.AfsVO;
import core.salesupport.presenter.SaleSupportPresenter;

import java.util.List;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.BaseFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

public class SaleSupportListActivity extends BaseFragmentActivity implements SaleSupportListContract.View {
    private ImageView ivBack;
    private TextView tvTitle;
    private SaleSupportListAdapter saleSupportListAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mSaleSuppportRecyclerView;
    /**
     * Retry action handed to the error bar in showErrorBar; it is only assigned in initEvent, so
     * an error bar shown before initEvent would get null.
     */
    private Runnable refreshRunnable;
    private SaleSupportListContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_support_list);
        initView();
        // Must follow initView, because it attaches listeners to ivBack and
        // mPullToRefreshRecyclerView, which are null until initView finds them.
        initEvent();
        // the presenter registers itself through setPresenter
        new SaleSupportPresenter(this);
        // The presenter field is only set while the constructor above runs, so start has to come
        // after it or it would throw a NullPointerException.
        presenter.start();


    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleSupportListActivity.this.finish();
            }
        });
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                presenter.start();
            }
        };

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.start();
                // The spinner is closed after a fixed 2000 ms, independent of when the presenter's
                // request finishes.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void setPresenter(SaleSupportListContract.Presenter presenter) {
        this.presenter = presenter;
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
        tvTitle = (TextView) findViewById(R.id.txtTitle);
        ivBack = (ImageView) findViewById(R.id.back);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.sale_support_refresh_recyclerView);
        // The wrapper only hosts the list; the layout manager and adapter must be set on the inner
        // RecyclerView it returns.
        mSaleSuppportRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mSaleSuppportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        saleSupportListAdapter = new SaleSupportListAdapter(this);
        mSaleSuppportRecyclerView.setAdapter(saleSupportListAdapter);
        tvTitle.setText("退款/售后");

    }

    @Override
    public SaleSupportListAdapter getSaleSuportListAdapter() {
        return saleSupportListAdapter;
    }

    /**
     * Inner class so row clicks can call the activity's startActivity and pass
     * mPullToRefreshRecyclerView on to the store navigation.
     */
    public class SaleSupportListAdapter extends UniversalAdapter2<AfsVO> {
        private Context mContext;
        /**
         * Overwritten on every convert call, so it only ever points at the nested list of the row
         * bound most recently.
         */
        RecyclerView saleSupportListLayout;

        @Override
        public void setDatas(List<AfsVO> saleSupportListDatas) {
            getDatas().clear();
            if (saleSupportListDatas != null) {
                getDatas().addAll(saleSupportListDatas);
            }
            notifyDataSetChanged();

        }

        public SaleSupportListAdapter(Context context) {
            super(context, R.layout.sale_support_list_item);
            mContext = context;
        }

        @Override
        public void convert(final UniversalViewHolder2 holder, final AfsVO saleSupportListData, final int position) {
            View deviderLine = holder.getViewById(R.id.devider_line);
            saleSupportListLayout = (RecyclerView) holder.getViewById(R.id.salesupport_list_layout);
            saleSupportListLayout.setFocusable(false);
            // Only the first row hides its divider, so the list does not start with a line, and a
            // recycled row gets its visibility reset either way.
            if (position == 0) {
                deviderLine.setVisibility(View.GONE);
            } else {
                deviderLine.setVisibility(View.VISIBLE);
            }


            setTopView(holder, saleSupportListData);


            // A fresh nested adapter is made on each bind, so a recycled row never keeps the
            // previous record's entries.
            final AfsInfoAdapter afsInfoAdapter = new AfsInfoAdapter(mContext);
            saleSupportListLayout.setLayoutManager(new LinearLayoutManager(mContext));
            saleSupportListLayout.setAdapter(afsInfoAdapter);
            afsInfoAdapter.setDatas(saleSupportListData.getAfsVOInfoList());
            afsInfoAdapter.setOnItemClickListener(new AfsInfoAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The outer row position goes first and the nested entry index second; tapping
                    // the third entry in the second row calls gotoSaleSupportDetail(1, 2).
                    gotoSaleSupportDetail(position, index);
                }
            });

        }

        private void setTopView(UniversalViewHolder2 holder, final AfsVO saleSupportListData) {
            //  店名、和订单号
            TextView storeNameTv = (TextView) holder.getViewById(R.id.tv_store_name);
            TextView orderIdTv = (TextView) holder.getViewById(R.id.tv_order_id);
            TextView orderTimeTv = (TextView) holder.getViewById(R.id.tv_order_time);
            // Empty fields clear the text, so a recycled row shows nothing stale.
            if (saleSupportListData != null) {
                String storeName = saleSupportListData.getStationName();
                String orderId = saleSupportListData.getOrderId();
                String orderTime = saleSupportListData.getOrderFinishTime();
                if (!TextUtils.isEmpty(storeName)) {
                    storeNameTv.setText(storeName);
                } else {
                    storeNameTv.setText("");
                }
                if (!TextUtils.isEmpty(orderId)) {
                    orderIdTv.setText("订单号:" + orderId);
                } else {
                    orderIdTv.setText("");
                }
                if (!TextUtils.isEmpty(orderTime)) {
                    orderTimeTv.setText("下单时间:" + orderTime);
                } else {
                    orderTimeTv.setText("");
                }

                storeNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoStore(saleSupportListData);
                    }
                });
            }


        }

        private void gotoStore(AfsVO saleSupportListData) {
            // Forwards the record's station, org code, show flag, top image, page id and station
            // name, along with the refresh view, to OrderListenerUtils.olderGoShop.
            OrderListenerUtils.olderGoShop(mContext, saleSupportListData.getStationNo(), saleSupportListData.getOrgCode(), saleSupportListData.isShow(), saleSupportListData.getTopImg(), saleSupportListData.getPageId(), saleSupportListData.getStationName(), mPullToRefreshRecyclerView);


        }

        /**
         * orderIndex selects the outer record in the current data and position selects its nested
         * entry; with (1, 2) the extras get orderId, storeId and orgCode from record 1 and
         * serviceOrder from its entry 2.
         */
        private void gotoSaleSupportDetail(int orderIndex, int position) {
            Intent intent = new Intent(mContext, SaleSupportDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", getDatas().get(orderIndex).getOrderId());
            bundle.putString("storeId", getDatas().get(orderIndex).getStationNo());
            bundle.putString("orgCode", getDatas().get(orderIndex).getOrgCode());
            bundle.putString("serviceOrder", getDatas().get(orderIndex).getAfsVOInfoList().get(position)
                    .getServiceOrder());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showLoadingBar() {
        ProgressBarHelper.addProgressBar(mPullToRefreshRecyclerView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(mPullToRefreshRecyclerView);
    }

    @Override
    public void showErrorBar(String error) {
    }

    @Override
    public void showErrorBar(String error, String buttonName, int errType) {
        // The bar's button runs refreshRunnable, so retrying calls presenter.start again.
        ErroBarHelper.addErroBar(mPullToRefreshRecyclerView, error, errType, refreshRunnable, buttonName);

    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(mPullToRefreshRecyclerView);
    }


    /**
     * Reloads the whole list whenever a BackToSaleListEvent is delivered to this activity.
     */
    public void onEvent(BackToSaleListEvent onEvent) {
        presenter.start();

    }
}
