/*
 * Hosts the pay-option list. onCreateView finds the title bar and ListView. Each onResume asks the
 * presenter to start, which sets up the title and calls showCombinations to attach a new
 * CombinationAdapter. A row click passes the chosen ChannelInfo to the presenter and records an
 * event with its description. The presenter must be registered with setPresenter before the
 * fragment is clicked; resuming without one only refreshes an existing adapter.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combination2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.bury.BuryAdapter;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 支付方式列表
 */
public class PayOptionFragment extends BaseFragment2  implements PayOptionContract.PayOptionView {
    private CPTitleBar titleBar;
    private CombinationAdapter adapter;
    private ListView listView;
    private PayOptionContract.PayOptionPresenter presenter;

    public static PayOptionFragment newInstance() {
        return new PayOptionFragment();
    }
    @Override
    public void refreshAdapter(){
        // Does nothing until showCombinations has created an adapter.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void refreshData() {
        // Ends the progress display that checkCounterState started.
        dismissProgress();
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, so it is the same ChannelInfo the row was bound
            // from. The event is recorded even for a channel the presenter ignores as unusable.
            ChannelInfo item = (ChannelInfo) parent.getAdapter().getItem(position);
            presenter.selectCombination(item);
            AutoBurier.onEvent(BuryAdapter.getPayName(AccountInfoCache.payScene, item.desc));
        }
    };

    @Override
    public void showCombinations(@NonNull ChannelInfoResult options, String sourceType) {
        // A new adapter is made on every call, so each resume rebinds the list from the current
        // options and sourceType.
        adapter = new CombinationAdapter(activity,options,sourceType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void setPresenter(PayOptionContract.PayOptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean checkCounterState(String controlTag) {
        // Returns whatever showProgress reports for the given tag.
        return showProgress(controlTag);
    }

    @Override
    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    public void goBack() {
        // Returns to the previous fragment in the host activity.
        activity.backToFragment();
    }

    @Override
    public void setupTitleBar() {
        titleBar.getTitleTxt().setText(activity.getResources().getString(R.string.counter_payoption_title));
        // An empty URL with a drawable makes the back icon come from the local resource.
        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button behaves like the system back key.
                activity.onBackPressed();
            }
        });

        activity.setTitleBar(titleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jdpay_pay_option_fragment, container, false);
        titleBar = (CPTitleBar) view.findViewById(R.id.jdpay_payoption_title);
        listView = (ListView) view.findViewById(R.id.list_option);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null) {
            presenter.start();
        }
        // Runs after start, so the adapter created by start is redrawn too.
        refreshAdapter();
    }
}
