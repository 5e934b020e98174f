package core.shopcart.adapter;

import android.content.Context;

import java.util.List;

import jd.ui.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 购物车数量等选择滚轮的文字适配器：每项显示列表中的一个字符串。
 */
public class CartWheelAdapter extends AbstractWheelTextAdapter {

    private final List<String> items;

    public CartWheelAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
