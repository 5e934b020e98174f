package core.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.data.CommentProduct;
import core.myorder.listener.CommentSubmitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价页的商品列表：每个商品可以点“赞”或“踩”，再点一次取消。upVote 为 1/2 时表示之前已赞/已踩。
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private List<CommentProduct> mDatas = new ArrayList<>();
    private CommentSubmitListener mSubmitListener;
    private boolean mChangetogood;
    private boolean mIseditor = true;

    public CommentAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setList(List<CommentProduct> list) {
        mDatas = list != null ? list : new ArrayList<CommentProduct>();
        for (CommentProduct product : mDatas) {
            if (product.getUpVote() == 1) {
                product.setVote(true);
                product.setSkuCommentStatus(2);
            } else if (product.getUpVote() == 2) {
                product.setVote(false);
                product.setSkuCommentStatus(2);
            }
        }
        notifyDataSetChanged();
    }

    public List<CommentProduct> getDatas() {
        return mDatas;
    }

    public void setSubmitListener(CommentSubmitListener submitListener) {
        mSubmitListener = submitListener;
    }

    public void setChangetogood(boolean changetogood) {
        mChangetogood = changetogood;
    }

    public void setIseditor(boolean iseditor) {
        mIseditor = iseditor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommentProduct product = mDatas.get(position);
        holder.name.setText(product.getProductname());
        boolean rated = product.getSkuCommentStatus() == 2;
        holder.up.setSelected(rated && product.isVote());
        holder.down.setSelected(rated && !product.isVote());
        holder.up.setEnabled(mIseditor);
        holder.down.setEnabled(mIseditor);
        holder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(product, true);
            }
        });
        holder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(product, false);
            }
        });
    }

    private void vote(CommentProduct product, boolean up) {
        if (product.getSkuCommentStatus() == 2 && product.isVote() == up) {
            product.setSkuCommentStatus(0);
        } else {
            product.setVote(up);
            product.setSkuCommentStatus(2);
        }
        notifyDataSetChanged();
        if (mSubmitListener != null) {
            mSubmitListener.SubmitListener(false, false);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView up;
        final TextView down;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.comment_item_name);
            up = (TextView) itemView.findViewById(R.id.comment_item_up);
            down = (TextView) itemView.findViewById(R.id.comment_item_down);
        }
    }
}
