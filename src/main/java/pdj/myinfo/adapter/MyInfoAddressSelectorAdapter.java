/*
 * Renders a list of shipping addresses showing group name, contact name, mobile and POI text, and
 * marks with an icon the row whose id equals the current address held by MyInfoHelper. Rows come
 * from createViewAndHolder, which returns the AddressListViewHolder made by newViewHolder, and
 * every field is set again on each getView call. Unlike the management adapter, it sets no click
 * handlers and writes nothing to preferences.
 */
package pdj.myinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.weltetia.pdj.R;
import com.weltetia.pdj.adapter.AbstractBaseAdapter;

import java.util.List;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;

/**
 * 我的地址管理的adapter
 */
public class MyInfoAddressSelectorAdapter extends
        AbstractBaseAdapter<MyInfoShippingAddress> {
    private Context mContext;

    public MyInfoAddressSelectorAdapter(Context context, EventBus eventBus,
            List<MyInfoShippingAddress> data, int layoutId) {
        super(context, eventBus, data, layoutId);
        mContext = context;
    }

    public View getView(final int position, View convertView,
            ViewGroup parentView) {
        AddressListViewHolder holder = (AddressListViewHolder) createViewAndHolder(
                position, convertView, parentView);
        final MyInfoShippingAddress address = mList.get(position);
        
        // A group name such as Home is shown as [Home]; an empty or null name clears the text, so
        // a recycled row never keeps another address's label.
        if (!TextUtils.isEmpty(address.getGroupName())) {
            holder.mTxtType.setText("[" + address.getGroupName() + "]");
        } else {
            holder.mTxtType.setText("");
        }
        holder.mTxtName.setText(address.getName());
        holder.mTxtMobile.setText(address.getMobile());
        // The detail line shows getPoi here, not the full address.
        holder.mTxtAddress.setText(address.getPoi());
        
        // The current address is matched by id. INVISIBLE keeps the
        // icon's space, so text stays aligned across rows.
        if (MyInfoHelper.getMyInfoShippingAddress() != null
                && address.getId() == MyInfoHelper
                        .getMyInfoShippingAddress().getId()) {
            holder.mImgCurrent.setVisibility(View.VISIBLE);
        } else {
            holder.mImgCurrent.setVisibility(View.INVISIBLE);
        }

        return holder.convertView;
    }

    @Override
    protected
            com.weltetia.pdj.adapter.AbstractBaseAdapter.ViewHolder
            newViewHolder(View view) {
        return new AddressListViewHolder(view);
    }

    class AddressListViewHolder extends ViewHolder {
        // 地址类型
        @InjectView(id = R.id.txt_myinfo_selector_item_type)
        public TextView mTxtType;
        // 联系人姓名
        @InjectView(id = R.id.txt_myinfo_selector_item_name)
        public TextView mTxtName;
        // 联系人手机号
        @InjectView(id = R.id.txt_myinfo_selector_item_mobile)
        public TextView mTxtMobile;
        // 详细地址
        @InjectView(id = R.id.txt_myinfo_selector_item_detail)
        public TextView mTxtAddress;
        // 当前地址图标
        @InjectView(id = R.id.img_myinfo_selector_item_current)
        public ImageView mImgCurrent;

        public AddressListViewHolder(View view) {
            super(view);
        }
    }
}
