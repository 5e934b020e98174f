/*
 * Binds the rows of the "my info" list. Each row gets a title, a hint, an optional local icon, top
 * and bottom dividers, a red dot, a forward arrow, and, on row 0 only when logged in, the user's
 * round avatar. The hint may be a String, coloured by getHintColor, or a SpannableString that
 * keeps its own styling. The class also implements ListAdapter so a ListView can host it. getView
 * reuses the RecyclerView create and bind calls. Each ListView DataSetObserver is wrapped in an
 * AdapterDataObserver, so notifyDataSetChanged reaches both kinds of list. setIsAccount and the
 * click listener take effect only when rows are next bound.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myinfo.data.uimode.MyInfoItem;

import java.util.HashMap;
import java.util.Map;

import jd.LoginHelper;
import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;

/**
 * @brief:我的界面条目
 */
public class MyInfoAdapter extends UniversalAdapter2<MyInfoItem> implements ListAdapter {

    /**
     * 是否是已经登录帐号
     */
    private boolean isAccount = false;

    /**
     * 条目点击监听器
     */
    private OnMyItemClickListener onMyItemClickListener;

    public MyInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(UniversalViewHolder2 holder, MyInfoItem myInfoItem, final int position) {
        if (myInfoItem != null) {
            holder.setText(R.id.tv_myinfo_item_title, myInfoItem.getTitle()); //标题
            //文案提示
            TextView tvHint = (TextView) holder.getViewById(R.id.tv_myinfo_item_hint);
            // String is checked before SpannableString. A null hint, or any other type, falls
            // through to the final branch and hides the hint.
            boolean isString = String.class.isInstance(myInfoItem.getHint());
            if (isString == true) { //String类型
                String hint = myInfoItem.getHint().toString();
                if (TextUtils.isEmpty(hint)) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setText(hint);
                    // The colour string must be parseable by Color.parseColor, or binding throws
                    // IllegalArgumentException.
                    tvHint.setTextColor(Color.parseColor(myInfoItem.getHintColor()));
                    tvHint.setVisibility(View.VISIBLE);
                }
            } else {
                boolean isSpannableString = SpannableString.class.isInstance(myInfoItem.getHint());
                if (isSpannableString == true) { //SpannableString类型
                    SpannableString hint = (SpannableString) myInfoItem.getHint();
                    if (hint.length() == 0) {
                        tvHint.setVisibility(View.GONE);
                    } else {
                        // No colour is applied here, so the spans alone decide how the hint looks.
                        tvHint.setText(hint);
                        tvHint.setVisibility(View.VISIBLE);
                    }
                } else { //其他类型
                    tvHint.setVisibility(View.GONE);
                }
            }

            int imgId = myInfoItem.getImgId();
            ImageView iv = (ImageView) holder.getViewById(R.id.iv_myinfo_item_icon);
            // An id of 0 means no icon, since 0 is never a valid resource id.
            if (imgId != 0) {
                iv.setImageResource(imgId);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }

            if (myInfoItem.isTopDeliver()) {
                holder.getViewById(R.id.myinfo_item_diliver).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.myinfo_item_diliver).setVisibility(View.GONE);
            }

            if (myInfoItem.isBottomDeliver()) {
                holder.getViewById(R.id.myinfo_item_bottom_divider).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.myinfo_item_bottom_divider).setVisibility(View.GONE);
            }

            if (myInfoItem.isNotice()) { //显示小红点
                holder.getViewById(R.id.iv_myinfo_item_notice).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the dot's space in the layout, where GONE would not.
                holder.getViewById(R.id.iv_myinfo_item_notice).setVisibility(View.INVISIBLE);
            }

            if (myInfoItem.isRightDeliver()) {
                holder.getViewById(R.id.iv_myinfo_item_forward).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.iv_myinfo_item_forward).setVisibility(View.INVISIBLE);
            }

            ImageView ivAccount = (ImageView) holder.getViewById(R.id.iv_myinfo_item_img_info);
            if (isAccount) { //如果已经登录只有第一个条目显示帐号图标
                ImageView ivAccountShape = (ImageView) holder.getViewById(R.id.iv_myinfo_item_img_info_shape);
                if (position == 0) {
                    ivAccount.setVisibility(View.VISIBLE);
                    ivAccountShape.setVisibility(View.VISIBLE);
                    // isAccount must only be true while LoginHelper has a logged-in user, because
                    // getLoginUser() is dereferenced here without a check.
                    DJImageLoader.getInstance().displayImage(LoginHelper.getInstance().getLoginUser().getUserImg(),
                            R.drawable.icon_myinfo_header_for_login, null, ivAccount, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
                } else {
                    ivAccount.setVisibility(View.GONE);
                    ivAccountShape.setVisibility(View.GONE);
                }
            } else {
                ivAccount.setVisibility(View.GONE);
                holder.getViewById(R.id.iv_myinfo_item_img_info_shape).setVisibility(View.GONE);
            }

            if (onMyItemClickListener != null) {
                // The click is attached to rl_myinfo_item, not to the whole convert view. Rows
                // bound while no listener is set get no handler.
                holder.getViewById(R.id.rl_myinfo_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMyItemClickListener.onClick(position);
                    }
                });
            }
        }
    }

    public void setIsAccount(boolean isAccount) {
        this.isAccount = isAccount;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    /**
     * 打出适配器所见的行标题 id，与页面里打出的对照
     */
    public static void out() {
        DLog.i("zb........", "在adapter中 R.id.tv_myinfo_item_title ===" + R.id.tv_myinfo_item_title);
    }

    // ListAdapter：ListView 的页面直接用本适配器，行的绑定与 RecyclerView 相同。
    private final Map<DataSetObserver, RecyclerView.AdapterDataObserver> listObservers = new HashMap<>();

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // mDatas is the superclass's list. A position outside it throws.
        return mDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creates a holder when there is no recycled view. A recycled view's tag must be the
        // RecyclerView.ViewHolder, or the cast fails. The view type passed is always 0, which
        // matches getViewTypeCount.
        RecyclerView.ViewHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (RecyclerView.ViewHolder) convertView.getTag();
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, the ListView may hand any recycled row to getView.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled, so the ListView delivers item clicks for all of them.
        return true;
    }

    /** notifyDataSetChanged 也通知 ListView */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // Only onChanged is forwarded. Range notifications such as notifyItemChanged hit the empty
        // default methods, so the ListView refreshes only on notifyDataSetChanged.
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observer.onChanged();
            }
        };
        // The map is keyed by the ListView observer so that unregisterDataSetObserver can find and
        // remove the matching wrapper.
        listObservers.put(observer, o);
        registerAdapterDataObserver(o);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        RecyclerView.AdapterDataObserver o = listObservers.remove(observer);
        // The map returns null for an observer that was never registered, and then nothing is
        // unregistered.
        if (o != null) {
            unregisterAdapterDataObserver(o);
        }
    }

    public interface OnMyItemClickListener {
        void onClick(int position);
    }

}
