package core.receipt.listFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.weltetia.pdj.core.R;

import java.util.List;

import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

/**
 * 通用的列表页：子类给出请求、解析和适配器，这里负责请求第一页、滚到底部时接着请求下一页，以及空数据、出错时的提示。
 * 页码从 1 开始；setMaxPage 可以限制最多加载的页数。
 */
public abstract class CommonListFragment extends BaseFragment {

    private static final int FIRST_PAGE = 1;

    private ListView mListView;
    private View mRootView;
    private CommonListFragmentAdapter mAdapter;
    private int mCurrentPage = FIRST_PAGE;
    private boolean mIsLoading;
    private boolean mHasMore = true;
    private String mNoDataAlertContent = "暂无数据";
    private String mInvalidResponseMessage;
    private int mMaxPage = Integer.MAX_VALUE;

    public abstract CommonListFragmentAdapter getAdapter(Context context);

    public abstract RequestEntity getRequestEntity(int pageIndex);

    public abstract List parseList(String result);

    public abstract int getPageSize();

    public abstract boolean needLoadByPage();

    public abstract boolean isValidResponse();

    public void setNoDataAlertContent(String content) {
        mNoDataAlertContent = content;
    }

    /**
     * 最多加载多少页（例如概览里只显示前 3 页）。
     */
    public void setMaxPage(int maxPage) {
        mMaxPage = maxPage;
    }

    public void setInvalidResponseMessage(String message) {
        mInvalidResponseMessage = message;
    }

    public boolean isTheFirstPage() {
        return mCurrentPage == FIRST_PAGE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_list_fragment, container, false);
        mListView = (ListView) mRootView.findViewById(R.id.common_list_view);
        mAdapter = getAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /**
     * 从第一页重新加载。
     */
    public void reload() {
        mCurrentPage = FIRST_PAGE;
        mHasMore = true;
        requestPage(FIRST_PAGE);
    }

    private void loadNextPage() {
        if (!needLoadByPage() || mIsLoading || !mHasMore || mCurrentPage - FIRST_PAGE + 1 >= mMaxPage) {
            return;
        }
        requestPage(mCurrentPage + 1);
    }

    private void requestPage(final int page) {
        RequestEntity requestEntity = getRequestEntity(page);
        if (requestEntity == null) {
            return;
        }
        mIsLoading = true;
        ErroBarHelper.removeErroBar(mRootView);
        if (page == FIRST_PAGE) {
            ProgressBarHelper.addProgressBar(mRootView);
        }
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                mIsLoading = false;
                ProgressBarHelper.removeProgressBar(mRootView);
                if (getActivity() == null) {
                    return;
                }
                mCurrentPage = page;
                List list = null;
                try {
                    list = parseList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isValidResponse()) {
                    mHasMore = false;
                    if (page == FIRST_PAGE) {
                        String message = TextUtils.isEmpty(mInvalidResponseMessage) ? ErroBarHelper.ERRO_TYPE_PARSE_NAME : mInvalidResponseMessage;
                        ErroBarHelper.addErroBar(mRootView, message, refreshRunnable, "重新加载");
                    }
                    return;
                }
                mHasMore = needLoadByPage() && list != null && list.size() >= getPageSize();
                if (page == FIRST_PAGE) {
                    mAdapter.setData(list);
                    if (list == null || list.isEmpty()) {
                        ErroBarHelper.addErroBar(mRootView, mNoDataAlertContent, null, "");
                    }
                } else {
                    mAdapter.addData(list);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                mIsLoading = false;
                ProgressBarHelper.removeProgressBar(mRootView);
                if (page == FIRST_PAGE) {
                    ErroBarHelper.addErroBar(mRootView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
                }
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), getRequestTag());
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };
}
