/*
 * Shows an after-sales tracking timeline in a pull-to-refresh list and offers a contact dialog
 * from the title bar. The activity is the view half of TrackingStatusContract. onCreate builds the
 * widgets, creates the presenter and starts it. The presenter then pushes logs through update,
 * toggles the phone menu through showTitleBarPhone, and drives the loading and error bars. Pulling
 * down asks the presenter for fresh data, and DataAdapter styles the first entry as the current
 * step and the rest as earlier ones.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.utils.UiTools;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.pdj.core.R;

import core.salesupport.contract.TrackingStatusContract;
import core.salesupport.data.model.Log;
import core.salesupport.presenter.TrackingStatusPresenter;
import core.salesupport.view.ContactListDialog;

import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.ui.recyclerview.base.BaseQuickAdapter;
import jd.ui.recyclerview.base.BaseViewHolder;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class TrackingStatusActivity extends BaseFragmentActivity implements TrackingStatusContract.View {
    private TitleLinearLayout titleLinearLayout;
    private ContactListDialog contactListDialog;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private DataAdapter adapter;

    private TrackingStatusContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesupport_track_status);
        initView();
        // The new object is not kept here, and presenter is only assigned in setPresenter, so the
        // next line works only because this constructor calls setPresenter. initView runs first so
        // the adapter and title bar exist before the presenter can reach them.
        new TrackingStatusPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(TrackingStatusContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        // Arguments are the launching Intent's extras, which are null when the intent carried
        // none.
        return getIntent().getExtras();
    }

    @Override
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("售后全程跟踪");
        titleLinearLayout.setMenuIcon(R.drawable.commodity_store_phone);
        // The phone menu starts hidden; showTitleBarPhone reveals it once the presenter holds a
        // non-empty contact list.
        titleLinearLayout.getMenu().setVisibility(View.GONE);
        titleLinearLayout.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the visibility check, so a tap with a null or empty contact list does
                // nothing. A fresh dialog is built on every tap from the current list.
                if (null != presenter.getContactList() && presenter.getContactList().size() > 0) {
                    contactListDialog = new ContactListDialog(getActivity(),
                            R.layout.salesupport_contact_list, presenter.getContactList());
                    contactListDialog.show();
                }
            }
        });

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_recyclerview);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.requestTrackingStatus();
                // The refresh indicator closes after a fixed 2000 ms, not when the request
                // finishes, so it can close before or after new logs arrive.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 2000L);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DataAdapter(R.layout.salesupport_detail_trackingstatus_item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void update(List<Log> logList) {
        // Replaces the whole list with the given logs; a refresh swaps the data rather than
        // appending to it.
        adapter.setNewData(logList);
    }

    @Override
    public void showTitleBarPhone() {
        // Visibility is recomputed on each call, so the menu hides again if a later response has
        // no contacts.
        if (null != presenter.getContactList() && presenter.getContactList().size() > 0) {
            titleLinearLayout.getMenu().setVisibility(View.VISIBLE);
        } else {
            titleLinearLayout.getMenu().setVisibility(View.GONE);
        }
    }

    /**
     * Binds one Log per row: title, time, and an operator line prefixed with a label.
     */
    private class DataAdapter extends BaseQuickAdapter<Log, BaseViewHolder> {

        public DataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Log item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_status_time, item.getOperateTime());
            helper.setText(R.id.tv_status_operater, "经办人：" + item.getOperater());

            // Position decides the styling: index 0 is the current step, and the last index gets
            // 20dp bottom padding and no connecting line. Every branch sets both the padding and
            // the line because recycled holders keep values from earlier rows. With three logs,
            // row 0 is new with a line, row 1 is old with a line, and row 2 is old, padded and
            // lineless. A single log is both first and last, so it is new, padded and lineless.
            int position = helper.getAdapterPosition();

            if (position == 0) {
                // 第一个
                setViewNew(helper);
                if (position == getData().size() - 1) {
                    // 最后一个
                    helper.getView(R.id.content_view).setPadding(0, 0, 0, UiTools.dip2px(20));
                    helper.getView(R.id.bottom_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.content_view).setPadding(0, 0, 0, 0);
                    helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                }

            } else {
                if (position == getData().size() - 1) {
                    // 最后一个
                    setViewOld(helper);
                    helper.getView(R.id.content_view).setPadding(0, 0, 0, UiTools.dip2px(20));
                    helper.getView(R.id.bottom_line).setVisibility(View.GONE);
                } else {
                    // 中间的
                    setViewOld(helper);
                    helper.getView(R.id.content_view).setPadding(0, 0, 0, 0);
                    helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Grey text and the finished icon mark earlier steps.
     */
    private void setViewOld(BaseViewHolder helper) {
        helper.setImageResource(R.id.iv_new, R.drawable.icon_finally);
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getActivity(), R.color.gray_666));
        helper.setTextColor(R.id.tv_status_time, ContextCompat.getColor(getActivity(), R.color.gray_999));
        helper.setTextColor(R.id.tv_status_operater, ContextCompat.getColor(getActivity(), R.color.gray_999));
    }

    /**
     * Green title, dark text and the succeed icon mark the newest step.
     */
    private void setViewNew(BaseViewHolder helper) {
        helper.setImageResource(R.id.iv_new, R.drawable.icon_succeed);
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getActivity(), R.color.app_green));
        helper.setTextColor(R.id.tv_status_time, ContextCompat.getColor(getActivity(), R.color.black_333));
        helper.setTextColor(R.id.tv_status_operater, ContextCompat.getColor(getActivity(), R.color.black_333));
    }

    @Override
    public void showLoadingBar() {
        // Progress and error bars attach to the pull-to-refresh container, so they cover the list
        // area.
        ProgressBarHelper.addProgressBar(pullToRefreshRecyclerView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(pullToRefreshRecyclerView);
    }

    @Override
    public void showErrorBar(String content) {
        ErroBarHelper.addErroBar(pullToRefreshRecyclerView, content);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(pullToRefreshRecyclerView);
    }
}
