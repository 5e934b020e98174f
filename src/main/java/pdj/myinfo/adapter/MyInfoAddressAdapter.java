/*
 * Lists the user's shipping addresses, marks the one MyInfoHelper currently holds, and lets a row
 * be chosen or opened for editing. Choosing a row sets an OK result carrying the address id, shows
 * a progress bar on rootView and asks MyInfoHelper to update the last-used time. On success the id
 * is written to preferences and becomes MyInfoHelper's current address. On success or failure the
 * progress bar is removed and the host Activity is finished through a post to the application
 * handler. saveAddressIdLocal and loadAddressIdLocal share one preferences file and key.
 */
package pdj.myinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.route.Router;

import com.weltetia.common.utils.OnListener;
import com.weltetia.pdj.R;
import com.weltetia.pdj.adapter.AbstractBaseAdapter;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ProgressBarHelper;

import java.util.List;

import pdj.myinfo.MyInfoHelper;
import pdj.myinfo.MyInfoManageAddressActivity;
import pdj.myinfo.data.MyInfoShippingAddress;

/**
 * 我的地址管理的adapter
 */
public class MyInfoAddressAdapter extends
        AbstractBaseAdapter<MyInfoShippingAddress> {

    public static final boolean IS_NEW_ADDRESS = true;//是否是新地址, true 代表是

    public static final String STORE_FILE_NAME = "address";
    public static final String KEY_ADDRESS_ID = "key_address_id";
    /**
     * Returned by loadAddressIdLocal when no id has been saved yet.
     */
    public final static int DEFAULT_ADDREDD_ID = -1;//默认地址id

    /**
     * Read once in the constructor from the preferences file, and not refreshed when
     * saveAddressIdLocal later writes a new id.
     */
    private int mStoredId;
    private Context mContext;
    private MyInfoManageAddressActivity.OnAddressItemClickListener mListener;
    /**
     * Host view for the progress bar shown while the last-used time is being updated.
     */
    View rootView;

    

    public MyInfoAddressAdapter(Context context, EventBus eventBus,
            List<MyInfoShippingAddress> data, int layoutId,
            MyInfoManageAddressActivity.OnAddressItemClickListener listener, View rootView) {
        super(context, eventBus, data, layoutId);
        this.rootView = rootView;
        mContext = context;
        mListener = listener;
        mStoredId = loadAddressIdLocal();
    }

    public View getView(final int position, View convertView,
            ViewGroup parentView) {
        AddressListViewHolder holder = (AddressListViewHolder) createViewAndHolder(
                position, convertView, parentView);
        final MyInfoShippingAddress address = mList.get(position);
        holder.mTxtType.setText(address.getGroupName());
        holder.mTxtName.setText(address.getName());
        holder.mTxtMobile.setText(address.getMobile());
        holder.mTxtAddress.setText(address.getFullAddress());
        // Cleared first because convertView may be a recycled row that was checked for another
        // address; the test below then sets this row's real state.
        holder.mRadioSelected.setChecked(false);
        //选择当前使用的地址
        if (MyInfoHelper.getMyInfoShippingAddress() != null
                && address.getId().intValue() == MyInfoHelper
                        .getMyInfoShippingAddress().getId().intValue()) {
            // Reached when a current address exists and its id equals this row's by intValue, so
            // separate Integer objects holding the same number still match.
            holder.mRadioSelected.setChecked(true);
        } else {
            holder.mRadioSelected.setChecked(false);
        }
        // Tapping the radio button takes the same path as a row selection.
        holder.mRadioSelected.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onListItemClick(position);
            }
            
        });
        //编辑地址
        holder.mBtnEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	// The route gets flag false and this row's address, so the target screen opens
            	// with the existing entry to edit.
            	Bundle args = new Bundle();
				args.putBoolean("flag", false);
				args.putSerializable("address", mList.get(position));
            	Router.getInstance().open("myinfo/flag/address", mContext, args);
            }
        });
        return holder.convertView;
    }

    /**
     * Requires context to be an Activity, since it is cast to set the result and later to finish.
     * The OK result with addressId is set before the network call, so it stands even if the update
     * fails.
     */
    public void onListItemClick(final int position) {
        MyInfoShippingAddress address = mList.get(position);
        Intent intent = new Intent();
        ((Activity) context).setResult(Activity.RESULT_OK,
                intent.putExtra("addressId", address.getId()+""));


        final MyInfoShippingAddress address2 = address;
        ProgressBarHelper.addProgressBar(rootView);
        MyInfoHelper.updateLastUsedTime(
                new OnListener<String, String>() {

                    @Override
                    public void onSuccess(String response) {
                        ProgressBarHelper.removeProgressBarInThread(rootView);
                        // The id is saved and made current only after the update succeeds; on
                        // failure neither changes.
                        saveAddressIdLocal(address2.getId().intValue());
                        MyInfoHelper.isShowSelectWindos = false;
                        MyInfoHelper
                                .setMyInfoShippingAddress(address2);

                        // finish is posted to the application handler, matching the InThread
                        // helpers used here for the progress bar and the toast.
                        BaseApplication
                        .getInstance_2().getHanlder()
                        .post(new Runnable() {

                            @Override
                            public void run() {
                                
                                ((Activity) context)
                                        .finish();

                            }
                        });
                    }

                    @Override
                    public void onFailed(String error) {
                        ShowTools.toastInThread(error);
                        ProgressBarHelper.removeProgressBarInThread(rootView);
                        
                        // The screen closes on failure too, after the error toast, leaving the
                        // previous current address in place.
                        BaseApplication
                        .getInstance_2().getHanlder()
                        .post(new Runnable() {

                            @Override
                            public void run() {
                                
                                ((Activity) context)
                                        .finish();

                            }
                        });
                    }
                }, address.getId() + "",
                "homeFragment");
    }

    @Override
    protected
            com.weltetia.pdj.adapter.AbstractBaseAdapter.ViewHolder
            newViewHolder(View view) {
        return new AddressListViewHolder(view);
    }

    class AddressListViewHolder extends ViewHolder {
        //地址类型
        @InjectView(id = R.id.txt_manage_add_type)
        public TextView mTxtType;
        //联系人姓名
        @InjectView(id = R.id.txt_manage_add_name)
        public TextView mTxtName;
        //联系人手机号
        @InjectView(id = R.id.txt_manage_add_mobile)
        public TextView mTxtMobile;
        //详细地址
        @InjectView(id = R.id.txt_manage_add_detail)
        public TextView mTxtAddress;
        //选择该地址
        @InjectView(id = R.id.radio_manage_selected)
        public RadioButton mRadioSelected;
        //修改该地址按钮
        @InjectView(id = R.id.btn_manage_edit)
        public ImageButton mBtnEdit;

        public AddressListViewHolder(View view) {
            super(view);
        }
    }

    /**
     * commit writes synchronously, so the id is stored when this returns and is still there after
     * the process restarts.
     */
    public static void saveAddressIdLocal(int addressId) {
        SharedPreferences pre = BaseApplication.getInstance_2()
                .getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(KEY_ADDRESS_ID, addressId);
        editor.commit();
    }
    /**
     * Returns DEFAULT_ADDREDD_ID (-1) when nothing has been saved under KEY_ADDRESS_ID.
     */
    public static int loadAddressIdLocal() {
        SharedPreferences pre = BaseApplication.getInstance_2()
                .getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
        int addressId = pre.getInt(KEY_ADDRESS_ID, DEFAULT_ADDREDD_ID);
        return addressId;
    }
}
