/*
 * Binds the tiles of the "my" page, laid out four per row. Each tile gets a title, a remote icon
 * with a fallback drawable, a red notice dot, a divider that is hidden on the last row, and an
 * optional click callback that reports the position. The red dot is hidden when getIsRedStatus()
 * is 1. Otherwise it shows until SharePersistentUtils holds true under the key taken from the
 * item's "url" param.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.pdj.core.R;

import jd.MyInfoItem2;
import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.utils.SharePersistentUtils;

/**
 * 首页我的界面复用父类适配器
 *
 */
public class MyFragmentAdapter extends UniversalAdapter2<MyInfoItem2> {
    private OnMyItemClickListener onMyItemClickListener;

    public MyFragmentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(UniversalViewHolder2 holder, MyInfoItem2 myInfoItem, final int position) {
        if (myInfoItem != null) {
            holder.setText(R.id.tv_myinfo_item_title, myInfoItem.getName());

            ImageView iv = (ImageView) holder.getViewById(R.id.iv_myinfo_item_icon);
            JDDJImageLoader.getInstance().displayImage(myInfoItem.getImg(), R.drawable.my_item_fail, iv);

            // Status 1 always hides the dot. Any other value leaves the choice to the persisted
            // flag below.
            if (myInfoItem.getIsRedStatus() == 1) {
                holder.getViewById(R.id.iv_myinfo_item_notice).setVisibility(View.INVISIBLE);
            } else {
                String key = "";
                try {
                    // If params has no "url", or its value is not a String, the exception is
                    // printed and the key stays "".
                    key = (String) myInfoItem.getParams().get("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!SharePersistentUtils.getBoolean(mContext, key, false)) {
                    //用户未点击过时显示小红点
                    holder.getViewById(R.id.iv_myinfo_item_notice).setVisibility(View.VISIBLE);
                } else {
                    holder.getViewById(R.id.iv_myinfo_item_notice).setVisibility(View.INVISIBLE);
                }
            }

            //垂直分割线
            View deliver = holder.getViewById(R.id.view_item_deliver);
            //最后布局的模块个数
            int yushu = getItemCount() % 4;
            // Counts the tiles in the last row of four. With 10 tiles, 10 % 4 = 2. With 8 tiles
            // the remainder is 0, which is mapped to 4 because the last row is then full.
            yushu = yushu == 0 ? 4 : yushu;
            //当前模块位置
            if (getItemCount() - position - 1 < yushu) {
                deliver.setVisibility(View.INVISIBLE);
            } else {
                deliver.setVisibility(View.VISIBLE);
            }

            if (onMyItemClickListener != null) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time.
                        onMyItemClickListener.onClick(position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public interface OnMyItemClickListener {
        void onClick(int position);
    }

}
