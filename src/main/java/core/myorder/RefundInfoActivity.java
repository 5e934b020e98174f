/*
 * Shows the refund progress of one order, whose id comes from the "orderId" intent extra. onCreate
 * builds the views, then the listeners, then calls requestRefundStatusData, which shows a spinner
 * and asks RefundTrasfer for the data. On code "0" with a result the success listener stores the
 * refund items and has a new RefundInfoController draw them into the root layout; other codes and
 * network errors show an error bar whose reload action repeats the request. Pull-to-refresh
 * repeats it too.
 */
package core.myorder;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.net.open.JDErrorListener;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltetia.pdj.core.R;

import core.myorder.controller.RefundInfoController;
import core.myorder.data.RefundInfo;
import core.myorder.data.RefundItemData;
import core.myorder.data.RefundNodeInfo;
import core.myorder.listener.RefundSuccessListener;
import core.myorder.utils.RefundTrasfer;

import java.util.List;

import jd.app.BaseActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

public class RefundInfoActivity extends BaseActivity{
	
	private TextView title;
	private RefundSuccessListener successListener;
	private JDErrorListener errorListener;
	private ImageView menu;
	private ImageView menuSecond;
	private String mOrderId;
	private List<RefundNodeInfo> refundNodeInfoList;
	private List<RefundItemData> refundItemData;
	private LinearLayout refundInfoLayout;
	/**
	 * Server code that marks a successful response.
	 */
	private final String SUCCEED = "0";
	private Runnable refreshRunnable;
	private PullToRefreshScrollView pullToRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_info);
		Bundle bundle = getIntent().getExtras();
		// getExtras is read without a null check, so this screen must be started with extras.
		mOrderId = bundle.getString("orderId");
		initView();
		initEvent();
		requestRefundStatusData();
	}

	
	private void initView(){
		title = (TextView)findViewById(R.id.txtTitle);
		menu = (ImageView)findViewById(R.id.menu);
		menuSecond = (ImageView)findViewById(R.id.menu_second);
		pullToRefreshView = (PullToRefreshScrollView)findViewById(R.id.pullto_refresh_scrollerview);
		refundInfoLayout = (LinearLayout)findViewById(R.id.lin_refund_root);
		title.setText("退款详情");
		menu.setVisibility(View.GONE);
		menuSecond.setVisibility(View.GONE);
		
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			
				requestRefundStatusData();
                // The pull spinner is closed after 2000 ms whatever the request's outcome.
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      pullToRefreshView.onRefreshComplete();
                 }
                 }, 2000);
			}
			
		});
	}
	
	private void initEvent(){
		successListener = new RefundSuccessListener(){
			
			@Override
			public void onResponse(String refundInfo) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);
				Gson gson = new Gson();
				// fromJson can return null, and then only the spinner is removed.
				RefundInfo info = gson.fromJson(refundInfo, RefundInfo.class);
				if(info != null){
					// Code "0" with a null result removes the spinner but draws nothing new.
					if(SUCCEED.equals(info.getCode())){
						if(info.getResult() != null){
							refundItemData = info.getResult();
							initStatusView();
						}
					}else{
						ProgressBarHelper.removeProgressBar(pullToRefreshView);
						// The server's msg is shown with a reload action that calls
						// refreshRunnable.
						ErroBarHelper.addErroBar(pullToRefreshView, info.getMsg(), refreshRunnable, "重新加载");
					}
				}
			}
		};
		
		errorListener = new JDErrorListener() {
			
			@Override
			public void onErrorResponse(String errorMessage, int statusCode) {
				ProgressBarHelper.removeProgressBar(pullToRefreshView);
				// Network failures show the generic error bar with the same reload action.
				ErroBarHelper.addErroBar(pullToRefreshView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable,
						"重新加载");
			}
		};
		
		// Built after the listeners, which read the field only when an error bar's reload is
		// tapped.
		refreshRunnable = new Runnable() {

			@Override
			public void run() {
				requestRefundStatusData();
			}
		};

	}
	
	
	private void initStatusView(){
		// A new controller is made for each successful response and draws the whole item list into
		// refundInfoLayout.
		RefundInfoController controller = new RefundInfoController(mContext,refundInfoLayout);
		controller.handleView(refundItemData);
	}
	
	
	private void requestRefundStatusData(){
		// The spinner covers the pull-to-refresh view until one of the listeners removes it.
		ProgressBarHelper.addProgressBar(pullToRefreshView);
		RefundTrasfer.requestRefundInfo(mOrderId,successListener,errorListener,mContext.toString());
	}
}
