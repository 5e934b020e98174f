/*
 * Shows a full-screen dialog with a store's coupon list in a RecyclerView. The dialog closes on a
 * cancel tap, a back press or a DoFollowData3 event on the EventBus. The constructor registers
 * with EventBus; show() builds the dialog through popDailog(), registers again if needed, then
 * binds the coupons with setData(). Closing with the cancel image or the back key first calls
 * getStationCoupon(). That call fetches coupons for storeId and orgCode only while the shared
 * FollowBean.isRequest flag is set, and posts a successful CouponBean on the EventBus. Dismissal
 * unregisters the instance.
 */
package core.settlement.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.data.CouponBean;
import core.settlement.dialog.adapter.FloorCouonAdapter;
import core.settlement.model.DoFollowData3;
import core.settlement.model.FollowBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import jd.CouponInfo;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

public class CouponDialog {
	private RecyclerView recycle;
	private View mRootView;
	private Context context;
	private ArrayList<CouponInfo> infoArrayList;
	private AlertDialog mAlertDialog;
	private FrameLayout root;
	private ImageView image_cancel;
	private LinearLayout linear_sub;
    private String storeId;
    private String orgCode;
    /**
     * Defaults to 8 under the four-argument constructor; it is passed through FloorCouonAdapter to
     * SettlementCouponControl.handleView for each row.
     */
    private int      from = 8;
	public CouponDialog(Context context, ArrayList<CouponInfo> infoArrayList, String storeId, String orgCode){
		this.context = context;
		this.infoArrayList = infoArrayList;
		this.storeId = storeId;
        this.orgCode = orgCode;
		// Registering here lets onEvent close the dialog; the dismiss listener and finalize() undo
		// it.
		EventBus.getDefault().register(this);
	}

    /**
     * Same as the four-argument constructor but lets the caller set from instead of the default 8.
     */
    public CouponDialog(Context context, ArrayList<CouponInfo> infoArrayList, String storeId, String orgCode,int from){
        this.context = context;
        this.infoArrayList = infoArrayList;
        this.storeId = storeId;
        this.orgCode = orgCode;
        this.from    = from;
        EventBus.getDefault().register(this);
    }


    public void show(){
		if(context != null){
			// A dialog already on screen is left alone, so repeated calls do not stack dialogs.
			if(mAlertDialog == null || !mAlertDialog.isShowing()){
				popDailog();
				// popDailog() builds nothing when the Activity is finishing, so data is bound only
				// if a dialog actually appeared.
				if(mAlertDialog != null && mAlertDialog.isShowing()){
					// An earlier dismissal unregistered this instance in the dismiss listener, so
					// a second show() must register again.
					if(!EventBus.getDefault().isRegistered(this)){
						EventBus.getDefault().register(this);
					}
					setData(infoArrayList);
				}
			}
		}
	}
	
	@SuppressLint("InflateParams") 
	private void popDailog(){
		// Builds the dialog unless the context is an Activity that is already finishing.
		if(!(context !=null && (context instanceof Activity) && ((Activity)context).isFinishing())){
		mRootView = LayoutInflater.from(context).inflate(R.layout.activity_store_coupn, null);
		linear_sub = (LinearLayout) mRootView.findViewById(R.id.linear_sub);
		recycle = (RecyclerView) mRootView.findViewById(R.id.recycle);
		root = (FrameLayout) mRootView.findViewById(R.id.root);
		 image_cancel = (ImageView) mRootView.findViewById(R.id.image_cancel);
		// Builder.show() creates and displays the dialog first; the content view and window
		// attributes are then applied to the already-showing window.
		mAlertDialog = new AlertDialog.Builder(context,R.style.red_dialog).show();
		mAlertDialog.setContentView(mRootView);
		WindowManager.LayoutParams lay = mAlertDialog.getWindow().getAttributes();
		setParams(lay);
		mAlertDialog.getWindow().setAttributes(lay);
		// Listeners are attached only after mAlertDialog exists, since initEvents() sets them on
		// it.
		initEvents();
	}}
	
private void initEvents(){
	image_cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The request starts before dismissing, and its callbacks still use mRootView and
			// context after the dialog is gone.
			getStationCoupon();
			dismiss();
		}
	});
	
	mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Balances the register in the constructor or show(), so a later DoFollowData3 no
			// longer reaches this instance.
			EventBus.getDefault().unregister(CouponDialog.this);
		}
	});
	
	mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// A repeat count of 0 reacts only to the first back event of a press, so holding the
			// key does not resend the request; returning true stops the default back handling from
			// also running.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				getStationCoupon();
				dismiss();
                return true;
			}
			return false;
		}
	});
}
	
	/**
	 * Reads the hosting Activity's default display metrics, so the context must be an Activity
	 * here.
	 */
	@SuppressWarnings("deprecation")
	private void setParams(WindowManager.LayoutParams lay){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = ((Activity) context).getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.height = dm.heightPixels + rect.top;
		lay.height = dm.heightPixels;
		lay.width = dm.widthPixels;
		
		// The root frame gets the same size as the window, so the layout covers the whole screen;
		// on a 1080 by 1920 display both become 1080 by 1920.
		root.setLayoutParams(new FrameLayout.LayoutParams(lay.width, dm.heightPixels));
	}
	
	
	/**
	 * Returns null until show() has built the dialog.
	 */
	public View getView(){
		return mRootView;
	}

	/**
	 * result must be non-null because its size is read first; every call installs a fresh adapter
	 * and vertical LinearLayoutManager.
	 */
	private void setData(ArrayList<CouponInfo> result) {
	    setListParams(result.size());
	    FloorCouonAdapter listAdapter = new FloorCouonAdapter(context,from,storeId,orgCode);
	    listAdapter.setData(result);
	    recycle.setLayoutManager(new LinearLayoutManager(context));
	    recycle.setAdapter(listAdapter);
	    listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only hides the dialog; unregistering happens in the dismiss listener.
	 */
	private void dismiss() {
		if(mAlertDialog != null && mAlertDialog.isShowing()){
			mAlertDialog.dismiss();
		}
	}

	// Caps the list height once there are three or more coupons
	private void setListParams(int size) {
		// With 2 coupons the list keeps its layout height; with 3 or more, linear_sub is fixed at
		// 260dp converted to pixels.
		if(size >= 3){
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiTools.dip2px(260));
			if(parms != null && linear_sub != null){
				linear_sub.setLayoutParams(parms );
			}
			
		}
		
	}

	/**
	 * EventBus calls this by method name for each posted DoFollowData3 while the instance is
	 * registered; any non-null event closes the dialog.
	 */
	public void onEvent(DoFollowData3 event) {
		if(event != null) {
			dismiss();
		}
	}
	
	private void getStationCoupon() {
		// FollowBean.isRequest is a static flag shared with other code. Clearing it before sending
		// means only one close sends the request until something sets the flag again.
		if(FollowBean.isRequest) {
			FollowBean.isRequest = false;
			ProgressBarHelper.addProgressBar(mRootView);
			RequestEntity requestEntity = ServiceProtocol.getStationCoupon(storeId,orgCode);
			JDListener<String> listener = new JDListener<String>() {
				
				@Override
				public void onResponse(String response) {
					ProgressBarHelper.removeProgressBar(mRootView);
					Gson gson = new Gson();
					try {
						CouponBean couponBean = gson.fromJson(response, CouponBean.class);
						// Only a code of "0" is posted to subscribers as a CouponBean; other codes
						// are dropped silently. A parse failure or a null code falls into the
						// catch and shows the parse-error toast.
						if(couponBean.getCode().equals("0")) {
							EventBus.getDefault().post(couponBean);
						}
					}catch(Exception e) {
						e.printStackTrace();
						ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}
					
				}
			};
			JDErrorListener errorListener = new JDErrorListener() {
				
				@Override
				public void onErrorResponse(String error, int code) {
					ProgressBarHelper.removeProgressBar(mRootView);
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
				}
			};
			JDStringRequest stringRequest=new JDStringRequest(requestEntity, listener, errorListener);
			// The request is queued with the context's string form as its tag.
			PDJRequestManager.addRequest(stringRequest,context.toString());
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}
}
