package core.receipt.listFragment;

import android.view.View;

/**
 * CommonListFragmentAdapter 的一行：构造时先找控件再挂事件，每次显示时用 drawViews 填数据。
 */
public abstract class CommonListFragmentViewHolder<T> {

    public CommonListFragmentViewHolder(View convertView) {
        findViews(convertView);
        registerEvent();
    }

    public abstract void findViews(View convertView);

    public abstract void registerEvent();

    public abstract void drawViews(T data);

    /**
     * 告诉这一行它是不是列表的最后一行（可用来隐藏分隔线）。
     */
    public abstract void isTheLastLine(boolean yesOrNo);
}
