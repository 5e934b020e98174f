package main.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ShowTools;

import org.json.JSONObject;

/**
 * 发现页（首页底部的“发现”标签）：门店动态列表，滑到底自动加载下一页，
 * 可在列表里关注门店。
 */
public class DiscoverFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    private LinearLayout mRoot;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DiscoverAdapter mAdapter;
    private boolean mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        mRoot = (LinearLayout) view.findViewById(R.id.discover_root);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.discover_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DiscoverAdapter(getActivity());
        mAdapter.setFollowListener(new DiscoverAdapter.FollowListener() {
            @Override
            public void onClick(DiscoverResult.Item item, int position) {
                follow(item.getStoreInfo().getStoreId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = mLayoutManager.findLastVisibleItemPosition();
                if (!mLoading && mAdapter.isHasNextPage() && mAdapter.getItemCount() > 0
                        && last >= mAdapter.getItemCount() - 1) {
                    loadPage(mAdapter.getCurrentPage() + 1);
                }
            }
        });
        loadPage(1);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mAdapter != null && mAdapter.getItemCount() == 0 && !mLoading) {
            loadPage(1);
        }
    }

    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            loadPage(1);
        }
    };

    private void loadPage(final int page) {
        mLoading = true;
        if (page == 1) {
            ProgressBarHelper.addProgressBar(mRoot);
        }
        RequestEntity requestEntity = DiscoverProtocol.getDiscoverFeeds(page, PAGE_SIZE);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                mLoading = false;
                ProgressBarHelper.removeProgressBar(mRoot);
                DiscoverResult result = null;
                try {
                    result = new Gson().fromJson(response, DiscoverResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null || !"0".equals(result.getCode()) || result.getResult() == null) {
                    if (page == 1) {
                        String msg = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg()
                                : ErroBarHelper.ERRO_TYPE_PARSE_NAME;
                        ErroBarHelper.addErroBar(mRoot, msg, mReload);
                    }
                    return;
                }
                List<DiscoverResult.Item> items = new ArrayList<DiscoverResult.Item>();
                if (page > 1) {
                    items.addAll(mAdapter.getDatas());
                }
                if (result.getResult().getData() != null) {
                    items.addAll(result.getResult().getData());
                }
                DiscoverResult.Config config = result.getResult().getConfig();
                mAdapter.setHasNextPage(config != null && config.isHasNextPage());
                if (config != null) {
                    mAdapter.setHasNonCare(config.isHasNonCare());
                }
                mAdapter.setList(items);
                if (items.isEmpty()) {
                    ErroBarHelper.addErroBar(mRoot, ErroBarHelper.ERRO_TYPE_NO_DATA, mReload);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int tag) {
                mLoading = false;
                ProgressBarHelper.removeProgressBar(mRoot);
                if (page == 1) {
                    ErroBarHelper.addErroBar(mRoot, ErroBarHelper.ERRO_TYPE_NET_INTERNET, mReload);
                }
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), getRequestTag());
    }

    /** 关注门店；成功后这家门店的所有动态都显示为已关注。 */
    private void follow(final String storeId) {
        RequestEntity requestEntity = ServiceProtocol.RequestDoFollow(true, storeId);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                String code = null;
                try {
                    code = new JSONObject(response).optString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("0".equals(code)) {
                    for (DiscoverResult.Item item : mAdapter.getDatas()) {
                        if (item.getStoreInfo() != null && storeId.equals(item.getStoreInfo().getStoreId())) {
                            item.getStoreInfo().setFollowed(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    ShowTools.toast("关注成功");
                } else {
                    ShowTools.toast("关注失败，请稍后再试");
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int tag) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), getRequestTag());
    }
}
