/*
 * Binds each address item to a row of three text views: name, mobile and full address. Rows are
 * reused through createViewAndHolder, which returns the AddressListViewHolder made by
 * newViewHolder, so every field is set again on each call and no per-row state is kept. This
 * adapter does no click handling and marks no current address.
 */
package pdj.myinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.weltetia.pdj.R;
import com.weltetia.pdj.adapter.AbstractBaseAdapter;

import java.util.List;

import pdj.myinfo.data.MyInfoJDAddressItem;

/**
 * 地址列表的adapter
 */
public class MyInfoJDAddressAdapter extends
        AbstractBaseAdapter<MyInfoJDAddressItem> {
    private Context mContext;

    public MyInfoJDAddressAdapter(Context context, EventBus eventBus,
            List<MyInfoJDAddressItem> data, int layoutId) {
        super(context, eventBus, data, layoutId);
        mContext = context;
    }

    public View getView(final int position, View convertView,
            ViewGroup parentView) {
        // The cast relies on newViewHolder below, which always returns an AddressListViewHolder.
        AddressListViewHolder holder = (AddressListViewHolder) createViewAndHolder(
                position, convertView, parentView);
        MyInfoJDAddressItem address = mList.get(position);
        holder.mTxtName.setText(address.getName());
        holder.mTxtMobile.setText(address.getMobile());
        holder.mTxtAddress.setText(address.getFullAddress());

        return holder.convertView;
    }

    @Override
    protected
            com.weltetia.pdj.adapter.AbstractBaseAdapter.ViewHolder
            newViewHolder(View view) {
        return new AddressListViewHolder(view);
    }

    class AddressListViewHolder extends ViewHolder {
        // 联系人姓名
        @InjectView(id = R.id.txt_jd_add_name)
        public TextView mTxtName;
        // 联系人手机号
        @InjectView(id = R.id.txt_jd_add_mobile)
        public TextView mTxtMobile;
        // 详细地址
        @InjectView(id = R.id.txt_jd_add_detail)
        public TextView mTxtAddress;

        public AddressListViewHolder(View view) {
            super(view);
        }
    }
}
