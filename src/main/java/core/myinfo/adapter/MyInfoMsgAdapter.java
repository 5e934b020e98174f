/*
 * Binds message-centre rows from MyInfoMsgItem. Each row gets a title, a hint, an optional state
 * icon, a red dot, dividers, a forward arrow, an unread count and an optional date. Every view's
 * visibility is set in both branches on each bind, so a reused row does not keep a previous item's
 * state. Rows handle no clicks.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myinfo.data.uimode.MyInfoMsgItem;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;

public class MyInfoMsgAdapter extends UniversalAdapter<MyInfoMsgItem> {

    private Context context;

    public MyInfoMsgAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(UniversalViewHolder holder, MyInfoMsgItem myInfoMsgItem, final int position) {
        // A null item leaves the row exactly as it was last bound.
        if (myInfoMsgItem != null) {
            holder.setText(R.id.tv_msg_item_title, myInfoMsgItem.getTitle()); //标题
            holder.setText(R.id.tv_msg_item_hint, myInfoMsgItem.getHint());  //消息内容描述

            int imgId = myInfoMsgItem.getImgId();    //状态图标，为0时不显示
            ImageView iv = (ImageView) holder.getViewById(R.id.iv_msg_item_state);
            if (imgId != 0) {
                iv.setImageResource(imgId);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }

            ImageView ivNotice = (ImageView) holder.getViewById(R.id.iv_myinfo_item_notice);
            if (myInfoMsgItem.isNotice()) { //是否显示小红点
                ivNotice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the dot's space, so the row's layout does not shift.
                ivNotice.setVisibility(View.INVISIBLE);
            }

            if (myInfoMsgItem.isTopDeliver()) {
                holder.getViewById(R.id.myinfo_item_diliver).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.myinfo_item_diliver).setVisibility(View.GONE);
            }

            if (myInfoMsgItem.isBottomDeliver()) {
                holder.getViewById(R.id.myinfo_item_bottom_divider).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.myinfo_item_bottom_divider).setVisibility(View.GONE);
            }

            if (myInfoMsgItem.isRightDeliver()) {
                holder.getViewById(R.id.iv_myinfo_item_forward).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.iv_myinfo_item_forward).setVisibility(View.INVISIBLE);
            }

            // A count of 3 shows "3". A count of 0 or below hides the badge but keeps its space.
            if (myInfoMsgItem.getMsgCount() > 0) {  //是否显示消息数量
                holder.setText(R.id.tv_msg_item_num, String.valueOf(myInfoMsgItem.getMsgCount()));
                holder.getViewById(R.id.tv_msg_item_num).setVisibility(View.VISIBLE);
            } else {
                holder.getViewById(R.id.tv_msg_item_num).setVisibility(View.INVISIBLE);
            }

            TextView txtDate = (TextView) holder.getViewById(R.id.tv_msg_item_date);
            // TextUtils.isEmpty is true for both null and "", and in either case the date view is
            // removed from the layout.
            if (TextUtils.isEmpty(myInfoMsgItem.getDate())) {
                txtDate.setVisibility(View.GONE);
            } else {
                txtDate.setVisibility(View.VISIBLE);
                txtDate.setText(myInfoMsgItem.getDate());
            }
        }

    }
}
