package core.receipt.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.pdj.core.R;

import core.receipt.holder.MyReceiptViewHolder;
import core.receipt.listFragment.CommonListFragmentAdapter;
import core.receipt.listFragment.CommonListFragmentViewHolder;

/**
 * “我的发票”列表的适配器：每行是一个 MyReceiptViewHolder。
 */
public class MyReceiptAdapter extends CommonListFragmentAdapter {

    public MyReceiptAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.receipt_list_item;
    }

    @Override
    public CommonListFragmentViewHolder getViewHolder(View rootView) {
        return new MyReceiptViewHolder(getContext(), rootView);
    }
}
