package main.storehome.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 给一个列表适配器加上“上拉加载更多”的尾部。滑到尾部时回调 onLoadMore；
 * 加载失败时尾部显示重试，点击回调 onRetry；没有更多数据时尾部显示已加载全部。
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_COMPLETE = 3;

    public interface OnLoadListener {
        void onRetry();

        void onLoadMore();
    }

    private final Context mContext;
    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadListener mOnLoadListener;
    private int mState = STATE_NORMAL;
    private TextView mFooterView;

    public LoadMoreAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter innerAdapter) {
        mContext = context;
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataArrived();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataArrived();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mState == STATE_LOADING) {
                    mState = STATE_NORMAL;
                    updateFooter();
                }
            }
        });
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isFooterVisible(view)) {
                        loadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && isFooterVisible(view)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 加载失败，尾部显示“点击重试”
     */
    public void showLoadError() {
        mState = STATE_ERROR;
        updateFooter();
    }

    /**
     * 已加载全部数据
     */
    public void showLoadComplete() {
        mState = STATE_COMPLETE;
        updateFooter();
    }

    private void dataArrived() {
        if (mState == STATE_LOADING) {
            mState = STATE_NORMAL;
        }
        notifyDataSetChanged();
    }

    private boolean isFooterVisible(RecyclerView view) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm instanceof LinearLayoutManager && getItemCount() > 1) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1;
        }
        return false;
    }

    private void loadMore() {
        if (mState != STATE_NORMAL || mOnLoadListener == null) {
            return;
        }
        mState = STATE_LOADING;
        updateFooter();
        mOnLoadListener.onLoadMore();
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        switch (mState) {
            case STATE_LOADING:
                mFooterView.setText("正在加载...");
                break;
            case STATE_ERROR:
                mFooterView.setText("加载失败，点击重试");
                break;
            case STATE_COMPLETE:
                mFooterView.setText("已经到底了");
                break;
            default:
                mFooterView.setText("上拉加载更多");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState == STATE_ERROR && mOnLoadListener != null) {
                        mState = STATE_LOADING;
                        updateFooter();
                        mOnLoadListener.onRetry();
                    }
                }
            });
            mFooterView = footer;
            updateFooter();
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            updateFooter();
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            updateFooter();
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }
}
