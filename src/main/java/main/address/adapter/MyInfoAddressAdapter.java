/*
 * Lists the user's saved shipping addresses for management, with name, phone, address, tags and a
 * radio button for the current selection. Tapping the radio button marks that address as used on
 * the server. Only on success is its ID saved to SharedPreferences and the address set in
 * MyInfoHelper, after which an UpdateAddressEvent is posted on the shared EventBus. Delete asks
 * for confirmation and hands the row position to the activity's listener. Edit opens the edit
 * screen for that row. The static preference helpers share one file and key, so whatever
 * saveAddressIdLocal writes is what loadAddressIdLocal returns.
 */
package main.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.adapter.AbstractBaseAdapter;
import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ProgressBarHelper;
import jd.utils.OnBackListener;

import main.address.activity.MyInfoManageAddressActivity;

public class MyInfoAddressAdapter extends
		AbstractBaseAdapter<MyInfoShippingAddress> {
	public final static String STORE_FILE_NAME = "address";
	public final static String KEY_ADDRESS_ID = "key_address_id";
	public final static boolean IS_NEW_ADDRESS = true;

	//新增地址的默认ID
	public  static final int DEFAULT_ADDREDD_ID = -1;

	/**
	 * Holds the address ID read from preferences when the adapter is built. It is not refreshed
	 * when saveAddressIdLocal later writes a new value.
	 */
	private int mStoredId;
	private Activity mContext;
	

	private MyInfoManageAddressActivity.OnAddressItemClickListener mListener;
	
	/**
	 * The view that the progress bar is attached to while the last-used-time request is running.
	 */
	private View rootView;
	public MyInfoAddressAdapter(Activity context, EventBus eventBus,
			List<MyInfoShippingAddress> list, int resid,MyInfoManageAddressActivity.OnAddressItemClickListener listener,View view) {
		super(context, eventBus, list, resid);
		this.rootView = view;
		this.mContext = context;
		this.mListener = listener;
		// This reads preferences synchronously on the constructing thread.
		mStoredId = loadAddressIdLocal();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast relies on newViewHolder below producing an AddressListViewHolder for new rows.
		AddressListViewHolder holder = (AddressListViewHolder) createViewAndHolder(
				position, convertView, parent);

		// The child views are looked up again on every call, including for recycled holders, so
		// the holder fields always belong to the current row view.
		holder.findViews(holder.convertView);

		// Model
		MyInfoShippingAddress address = mList.get(position);

		holder.mTxtType.setText(address.getGroupName());
		holder.mTxtName.setText(address.getName());
		holder.mTxtMobile.setText(address.getMobile());
		holder.mTxtAddress.setText(address.getFullAddress());

		// 标签
		MyInfoUtil.addTagIconToTextView(
				MyInfoUtil.getAddreddTagByType(address.getTags()),
				holder.mTxtAddress);

		// 判断是否是默认选中地址
		holder.mRadioSelected.setChecked(false);
		// The radio is cleared first so a recycled row never keeps a stale check. It is checked
		// only when the current selection came from source 1, neither ID is -1, and both IDs are
		// equal. For example, selection ID 12 from source 1 checks the row with ID 12, but the
		// same IDs from source 2 leave it unchecked.
		if (MyInfoHelper.getMyInfoShippingAddress() != null) {
			if ((MyInfoHelper.getMyInfoShippingAddress().getId() != DEFAULT_ADDREDD_ID &&
					address.getId() != DEFAULT_ADDREDD_ID) 
					&&
					(MyInfoHelper.getMyInfoShippingAddress().getFrom() == 1
					&& address.getId() == MyInfoHelper
							.getMyInfoShippingAddress().getId())
					) {
				holder.mRadioSelected.setChecked(true);
			} else {
				holder.mRadioSelected.setChecked(false);
			}
		}
		
		// 选中
		holder.mRadioSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The final position captured for this row is used, so the click acts on the row
				// as it was bound.
				onListItemClick(position);
				
	
			}
		});
		
		// 删除
		holder.mBtnDelete.setTag(position);
		// The shared listener reads the row position back from the button tag, because one
		// listener instance serves every row.
		holder.mBtnDelete.setOnClickListener(mBtnDeleteListener);

		// 编辑
		holder.mBtnEdit.setTag(position);
		holder.mBtnEdit.setOnClickListener(mBtnEditListener);

		return holder.convertView;
	}
	
	/**
	 * Handles selection of the address at the given position, whether it comes from the radio
	 * button or from a list item click.
	 */
	public void onListItemClick(int position){
		
		//ListView item点击
		final MyInfoShippingAddress address = mList.get(position);
		
		// The result carrying the address ID as a string is set before the server call. The caller
		// receives it even if the update then fails.
		Intent intent = new Intent();
		((Activity) context).setResult(Activity.RESULT_OK,
				intent.putExtra("addressId", address.getId() + ""));

		ProgressBarHelper.addProgressBar(rootView);
		
		// On success the progress bar is removed, the ID is persisted, the shared current address
		// is replaced and listeners are notified. On failure only a toast is shown and the
		// previous selection stays as it was.
		MyInfoHelper.updateLastUsedTime(new OnBackListener<String, String>() {

			@Override
			public void onSuccess(String t) {
				ProgressBarHelper.removeProgressBarInThread(rootView);
				// 更新本地数据
				saveAddressIdLocal(address.getId());
				MyInfoHelper.setMyInfoShippingAddress(address);
				
				eventBus.post(new UpdateAddressEvent());
			}

			@Override
			public void onFailed(String d, int errCode) {
					ShowTools.toastInThread(d);
					ProgressBarHelper.removeProgressBarInThread(rootView);
			}
		}, address, "homeFragment");

		DataPointUtils.addClick(mContext, "current_address_list", "click");

	}

	/**
	 * This is an empty marker event. Subscribers react to its type alone to refresh
	 * address-dependent data.
	 */
	public class UpdateAddressEvent{}
	
	


	// 删除地址监听
	private View.OnClickListener mBtnDeleteListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {



			// Nothing is deleted here. Confirming passes the position to mListener, and cancelling
			// just closes the dialog.
			JDDJDialogFactory.createDialog(mContext).setTitle("提示").
					setMsg("是否要删除本条地址？").
					setSecondOnClickListener("确定", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The position is read only when the user confirms, from the delete
							// button that opened the dialog.
							int position = -1;
							if (v != null) {
								position = (Integer) v.getTag();
							}

							// Unlike edit, there is no check against the list size here. Range
							// handling is left to mListener.
							if (position != -1 && mListener != null) {
								mListener.onClick(position);

								DataPointUtils.addClick(mContext, "manage_address", "delete");
							}

						}
					}).setFirstOnClickListener("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}).show();

		}

	};

	// 编辑地址监听
	private View.OnClickListener mBtnEditListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = -1;
			if (v != null) {
				position = (Integer) v.getTag();
			}

			// The size check rejects stale tags. For example, if the list shrinks from 3 to 2
			// items, a tag of 2 opens nothing.
			if (position != -1 && mList != null && position < mList.size()) {
			MyInfoUtil.gotoEditAddress(mContext, false, mList.get(position),1);
	

			}

			// The edit click is recorded even when no edit screen was opened.
			DataPointUtils.addClick(mContext, "manage_address", "edit");

		}
	};

	/**
	 * Caches the row's child views. findViews must run before any field is used.
	 */
	class AddressListViewHolder extends ViewHolder {

		public TextView mTxtType;
		public TextView mTxtName;
		public TextView mTxtMobile;
		public TextView mTxtAddress;
		public RadioButton mRadioSelected;
		public ImageButton mBtnEdit;
		public TextView mBtnDelete;

		public AddressListViewHolder(View convertView) {
			super(convertView);
		}

		public void findViews(View view) {
			if (view != null) {
				mTxtType = (TextView) view
						.findViewById(R.id.txt_manage_add_type);
				mTxtName = (TextView) view
						.findViewById(R.id.txt_manage_add_name);
				mTxtMobile = (TextView) view
						.findViewById(R.id.txt_manage_add_mobile);
				mTxtAddress = (TextView) view
						.findViewById(R.id.txt_manage_add_detail);
				mRadioSelected = (RadioButton) view
						.findViewById(R.id.radio_manage_selected);
				mBtnEdit = (ImageButton) view
						.findViewById(R.id.btn_manage_edit);
				mBtnDelete = (TextView) view
						.findViewById(R.id.btn_manage_delete);
			}
		}

	}

	@Override
	protected ViewHolder newViewHolder(View convertView) {
		return new AddressListViewHolder(convertView);
	}

	/**
	 * 记录地址ID到本地
	 * 
	 * @param id
	 *            地址ID
	 */
	public static void saveAddressIdLocal(int id) {
		SharedPreferences pre = JDApplication.getInstance()
				.getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(KEY_ADDRESS_ID, id);
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}

	/**
	 * 从本地获取地址ID
	 * 
	 * @return 得到地址ID，若没有保存，默认返回-1
	 */
	public static int loadAddressIdLocal() {
		SharedPreferences pre = JDApplication.getInstance()
				.getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE);
		// This returns -1, the same value as DEFAULT_ADDREDD_ID, when no ID has been saved yet.
		return pre.getInt(KEY_ADDRESS_ID, DEFAULT_ADDREDD_ID);
	}
}
