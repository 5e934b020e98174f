/*
 * Hosts the address editing screen. onCreate reads the launch extras into fields, passes them to
 * EditAddressDispatcher to choose a fragment, and places that fragment in the container. The
 * activity closes when onEventMainThread receives a DestoryActivityEvent or an AddressSavedEvent.
 */
package main.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.appmain.R;

import core.myinfo.util.AddressSavedEvent;
import core.myinfo.util.DestoryActivityEvent;

import jd.MyInfoShippingAddress;
import jd.app.BaseFragmentActivity;
import jd.utils.AndroidBug5497Workaround;

import main.address.util.EditAddressDispatcher;
import main.address.view.MyInfoAddressBaseFragment;

public class MyInfoEditAddressActivity extends BaseFragmentActivity {
	
	private static final String TAG = "MyInfoEditAddressActivity";
	/**
	 * The default of true is always overwritten by the "flag" extra.
	 */
	private boolean mIsNewAddress = true;
	private MyInfoShippingAddress mShippingAddress;
	private int mEditType;
	private String mStoreId;
	private String mRebuyJson;
	private String mStoreName;
	private String mOrgCode;
	private String mSkuId;
	private boolean mNeedCheckRange;
	private boolean mIsFromAddressList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_edit_address_activity);
		AndroidBug5497Workaround.assistActivity(this);
		getDatasFromIntent();
		// A restored fragment keeps the user's input. Its data lives in static fields, so after the
		// process was killed they are empty and a new fragment is built from the intent instead.
		if (savedInstanceState == null || MyInfoAddressBaseFragment.mShippingAddress == null) {
			createFragment();
		}
	}

	private void getDatasFromIntent(){
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Missing keys read as false, 0 or null, so a launch without "flag" counts as editing an
		// existing address, not creating one.
		mIsNewAddress = b.getBoolean("flag");
		mShippingAddress = (MyInfoShippingAddress) b.getSerializable("address");
		mEditType = b.getInt("address_type");
		mStoreId = b.getString("address_store_id");
		mRebuyJson = b.getString("address_json");
		mStoreName = b.getString("address_store_name");
		mOrgCode = b.getString("address_orgCode");
		mSkuId = b.getString("address_skuId");
		mNeedCheckRange = b.getBoolean("need_check_range");
		mIsFromAddressList = b.getBoolean("isFromAddressList");
		
		// A fresh empty address stands in for a missing one, so the dispatcher always receives a
		// non-null address.
		if(mShippingAddress == null){
			mShippingAddress = new MyInfoShippingAddress();
		}
	}
	
	private void createFragment(){
		MyInfoAddressBaseFragment fragment = EditAddressDispatcher.getFragment(this, 
				mShippingAddress, mIsNewAddress, mEditType,  
				mStoreId, mRebuyJson, mStoreName, mOrgCode, mSkuId, mNeedCheckRange, mIsFromAddressList);
		// If the dispatcher returns null, nothing is committed and the container stays empty.
		if(fragment != null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			int containerId = R.id.myinfo_edit_address_container;
			// replace removes any fragment already in the container, so only one editor is shown
			// at a time.
			ft.replace(containerId, fragment);
			ft.commit();
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(DestoryActivityEvent event) {
		finish();
	}
	
	/**
	 * Closes the screen once the address has been saved.
	 */
	public void onEventMainThread(AddressSavedEvent event) {
		finish();
	}
	
}
