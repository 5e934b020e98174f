/*
 * Shows a paged list of recently browsed products and lets the user pick one to send through a
 * confirm dialog. Each page is requested by rewriting and executing the single TBoRecent request
 * in reload(). The network callbacks only post a message code to mHandler, whose handler applies
 * the result to the list or switches between the list, the reload panel and the empty tip.
 * Reaching the end of the list sets mPageIndex to the next page and goes through the same reload()
 * path, with a null placeholder row standing in for the progress footer. Failures are also
 * reported through TBoUpLoadExce, with a separate code for timeout, redirect, and exception or bad
 * response.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoRecent;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.listener.EndlessRecyclerOnScrollListener;
import com.jd.mobiledd.sdk.message.iep.receive.IepRecent;
import com.jd.mobiledd.sdk.ui.Fragment.SendProductInfoConfirmDialogFragment;
import com.jd.mobiledd.sdk.ui.adapter.ProductListAdapter;
import com.jd.mobiledd.sdk.ui.widget.DividerItemDecoration;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

/**
 * 最近浏览的商品类
 *
 */

public class ActivityRecentView extends BaseActivity implements View.OnClickListener ,DialogInterface.OnCancelListener,HttpTaskRunner.OnEventListener<IepRecent>{

	private static String TAG=ActivityRecentView.class.getName();
    private SendProductInfoConfirmDialogFragment mDialog;
    /**
     * True while the product dialog is flagged as shown, so a second tap does not show another
     * one. It is cleared through setShowDialog or when show() throws.
     */
    private boolean mIsShowDialog=false;
    /**
     * Set once any response carries a non-null result list; after that, failure messages leave the
     * current view in place instead of switching to the reload panel.
     */
    private boolean mIsSuccess=false;
    private RecyclerView mListView;
    private ArrayList<IepRecent.Body> mData;
    private ProductListAdapter mAdapter;
    private RelativeLayout mReloadLayout;
    private Button mReloadButton;
    private TextView noDataTextViewTips;
    /**
     * Page sent by reload(); starts at 1 and is overwritten with current_page by the scroll
     * listener before each load-more request.
     */
    private int mPageIndex=1;
    /**
     * Page size sent with each request, and also the minimum list size addLoadMoreProgressBar
     * needs before it adds the placeholder row.
     */
    private int mPageSize=10;
    /**
     * One request object reused for every page; reload() rewrites its fields before each execute.
     */
    private TBoRecent mTBoRecent=new TBoRecent(IepRecent.class);
    private LinearLayoutManager mLayoutManager;
    /**
     * True only while the null placeholder row sits at the end of mData, so
     * removeLoadMoreProgressBar removes exactly one row.
     */
    private boolean isLoadMore=false;
    /**
     * 请求状态;
     */
    public static final int RESPONSE_SUCCESS = 2;
    /**
     * Message codes sent to mHandler by the request callbacks and the timeout or redirect
     * listener.
     */
    public static final int RESPONSE_RESULT = 3;
    public static final int RESPONSE_EXCEPTION = 4;
    public static final int RESPONSE_TIMEOUT = 5;
    public static final int RESPONSE_REDIRECTION = 6;
    /**
     * 消息处理的handler;
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        // Every branch first removes the placeholder row and the loading indicator, so neither is
        // left on screen whatever the outcome.
        public void handleMessage(Message msg) {
            if (msg.what == RESPONSE_SUCCESS) {
            	Log.d(TAG, "------ RESPONSE_SUCCESS ------");
            	removeLoadMoreProgressBar();
                dismissLoading();
                if (msg.obj instanceof IepRecent) {
                    IepRecent responseContent = (IepRecent) msg.obj;
                    if (responseContent != null&&responseContent.result!=null) {
                    	mIsSuccess=true;


	                       // An empty page marks the end of the data. For example, if page 3
	                       // returns 0 items the list stays as it is, but if page 1 returns 0
	                       // items while mData is still empty, the empty tip is shown.
	                       final boolean hasMore = responseContent.result.size() != 0;
                	       //最后一页
	                       if (!hasMore ) {
                		     Log.d(TAG, "------ get result .size() ==0 ------");
                		     if(mData==null||mData.size()==0){

	                    	      Log.d(TAG, "------ origin data .size()==0 ------");
	                    	      showNoDataView();

	                           }else{

	                        	  Log.d(TAG, "------ origin data .size()!=0 ------");

	                            }
                	    } else {
                	    	     Log.d(TAG, "------ get result .size()!=0 ------");
                	    	     showRecentView();


                	    	     // The first page is appended straight to mData, while later pages
                	    	     // go item by item through mAdapter.add; notifyDataSetChanged then
                	    	     // redraws the whole list.
                	    	     if(mPageIndex==1){
                	    	    	   mData.addAll(responseContent.result);
                	    	     }else{
                	    	    	   for(IepRecent.Body body:responseContent.result){
                	    	    		   mAdapter.add(body);
                	    	    	   }
                	    	     }

                	    	     mAdapter.notifyDataSetChanged();

                	        }

                     }else{

                    	 // A response without a result list shows the reload panel even if earlier
                    	 // pages were shown.
                    	 Log.d(TAG, "------ null == result or null == result.result ------");
                    	 showReloadView();

                     }

                  }
             } else if (msg.what == RESPONSE_RESULT) {

                 // A non-success response code, as reported by onResult.
                 Log.d(TAG, "------ RESPONSE_RESULT ------");
                 removeLoadMoreProgressBar();
                 dismissLoading();
                 // The reload panel replaces the list only when no page has loaded yet, so a
                 // failed load-more keeps the rows already shown.
                 if(!mIsSuccess){
                      showReloadView();
                 }

            } else if (msg.what == RESPONSE_EXCEPTION) {

            	Log.d(TAG, "------ RESPONSE_EXCEPTION ------");
            	removeLoadMoreProgressBar();
                dismissLoading();
                if(!mIsSuccess){
                    showReloadView();
                }

            } else if (msg.what == RESPONSE_TIMEOUT) {

            	Log.d(TAG, "------ RESPONSE_TIMEOUT ------");
            	removeLoadMoreProgressBar();
                dismissLoading();
                if(!mIsSuccess){
                    showReloadView();
                }

            } else if (msg.what == RESPONSE_REDIRECTION) {

            	Log.d(TAG, "------ RESPONSE_REDIRECTION ------");
            	removeLoadMoreProgressBar();
                dismissLoading();
                if(!mIsSuccess){
                    showReloadView();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
    	  Log.d(TAG, "------ onCreate() ------>");
          super.onCreate(savedInstance);
          // The layout must be set before initView, because initView looks up its views by id.
          setContainer(R.layout.jd_dongdong_sdk_recent_view);
          initView();
          mTBoRecent.setOnEventListener(this);
          mTBoRecent.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);
          Log.d(TAG, "<------ onCreate() ------");
    }

    /**
     * Sets up the title bar, the list with its adapter, the scroll and item-click listeners and
     * the reload button, then sends the first page request.
     */
    public void initView(){
    	   Log.d(TAG, "------ initView() ------>");
           TextView title = ((TextView) findViewById(R.id.centerText));
           title.setText(R.string.jd_browse_history_title);
           title.setVisibility(View.VISIBLE);
           ImageView back = ((ImageView) findViewById(R.id.leftImage));
           back.setVisibility(View.VISIBLE);
           back.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
           back.setOnClickListener(this);
           // The loading indicator shown here is dismissed by whichever handler branch handles the
           // reply.
           showLoading();
           mData=new ArrayList<IepRecent.Body>();
           mAdapter=new ProductListAdapter(this,mData);
           mListView=(RecyclerView) findViewById(R.id.jd_dongdong_sdk_recentview_list);
           //设置固定大小
           mListView.setHasFixedSize(true);
           //创建自定义LinearLayoutManager
           mLayoutManager = new LinearLayoutManager(this);
           mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置成垂直布局
           mListView.setLayoutManager(mLayoutManager);
           //添加分割线
           mListView.addItemDecoration(new DividerItemDecoration(this, R.drawable.jd_dongdong_sdk_divider, 1));
           mListView.setItemAnimator(new DefaultItemAnimator()); //设置item增删的动画
           mAdapter.enableFooter(true);
           mListView.setAdapter(mAdapter);

           // When the scroll listener reports the end of the list, the placeholder row is added
           // before the request is sent, and mPageIndex is updated before reload() reads it.
           mListView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                public void onLoadMore(int current_page) {
                      Log.d(TAG, "------ onLoadMore() ------>");
                      addLoadMoreProgressBar();
                      mPageIndex=current_page;
                      onLoadMoreData(mPageIndex);
                      Log.d(TAG, "<------ onLoadMore() ------");
            }
          });

           mAdapter.setOnItemClickLitener(new ProductListAdapter.OnItemClickLitener(){
			@Override
			public void onItemClick(View view, int position) {
				// Rows for which getItem returns null are ignored.
				IepRecent.Body product=mAdapter.getItem(position);
				if(product!=null){
				   try{
		                 // Any earlier dialog is dismissed and dropped first, so only the newest
		                 // dialog instance is kept.
		                 if(mDialog!=null){
                             mDialog.dismiss();
                             mDialog=null;
		                 }

    				  mDialog=new SendProductInfoConfirmDialogFragment(product,ActivityRecentView.this);
    				  // A new dialog object is always built, but it is only shown when no dialog
    				  // is flagged as showing.
    				  if(!mIsShowDialog){
    				     mDialog.show(getSupportFragmentManager(),"product");
    				     mIsShowDialog=true;
    				  }
				   }catch(Exception e){
					   // If show() throws, the flag is cleared so the next tap can try again.
					   mIsShowDialog=false;
					   e.printStackTrace();
					 }

				  }
			}
			@Override
			public void onItemLongClick(View view, int position) {
    	    }
           });

           mReloadLayout=(RelativeLayout) findViewById(R.id.reload_rel);
           mReloadButton=(Button) findViewById(R.id.reload_button);
           mReloadButton.setOnClickListener(this);

           noDataTextViewTips=(TextView) findViewById(R.id.jd_dongdong_sdk_empty);
           reload();
           Log.d(TAG, "<------ initView() ------");
    }


    @Override
    public void onClick(View v) {
    	   Log.d(TAG, "------ initView() ------>");
    	   // The back image closes the activity, and the reload button retries the request for the
    	   // current mPageIndex.
    	   if(v.getId() == R.id.leftImage){
    		   ActivityRecentView.this.finish();
           }

           if(v.getId() == R.id.reload_button){
               showLoading();
               reload();
           }
           Log.d(TAG, "<------ onClick() ------");
    }

    /**
     * Lets other code clear or set the flag that blocks a second dialog from being shown.
     */
    public void setShowDialog(boolean isShowDialog){
    	this.mIsShowDialog=isShowDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	   Log.d(TAG, "------ onSaveInstanceState() ------>");
    	   // The dialog is dismissed before the state is saved, so no product dialog fragment is
    	   // open when the state is recorded.
    	   if(mDialog!=null) {
               mDialog.dismiss();
               mDialog = null;
           }
    	   Log.d(TAG, "<------ onSaveInstanceState() ------");
           super.onSaveInstanceState(outState);
    }

    /**
     * 重新加载
     */
    private void reload() {
    	  Log.d(TAG, "------ reload() ------>");
          // Each request starts from the list view, hiding the reload panel left by an earlier
          // failure.
          mListView.setVisibility(View.VISIBLE);
          mReloadLayout.setVisibility(View.GONE);
          //pin
          mTBoRecent._pin_=UserInfo.getInst().mPin;
          mTBoRecent.pin=UserInfo.getInst().mPin;
          mTBoRecent.appId="daojia";
          mTBoRecent._token_=UserInfo.getInst().mAid;
          mTBoRecent.page=mPageIndex;
          mTBoRecent.pageSize=mPageSize;
          HttpTaskExecutor.getInstance().execute(mTBoRecent);
          Log.d(TAG, "<------ reload() ------");
    }

    @Override
    protected void onStart() {
          super.onStart();
    	  Log.d(TAG, "------ onStart() ------>");
    	  Log.d(TAG, "<------ onStart() ------");
    }

    @Override
    protected void onDestroy() {
    	  Log.d(TAG, "------ onDestroy() ------>");
    	  super.onDestroy();
    	  // Pending messages are dropped and the listener detached, so no reply updates the views
    	  // after the activity is destroyed.
    	  mHandler.removeCallbacksAndMessages(null);
          mTBoRecent.setOnEventListener(null);
          HttpTaskExecutor.getInstance().clearInstance();
          Log.d(TAG, "<------ onDestroy() ------");
    }

    @Override
    protected void onResume() {
          Log.d(TAG, "------ onResume() ------>");
          // Pending notifications are cancelled each time the screen comes to the front.
          Notifier notifier = new Notifier(this);
          notifier.cancel();
          super.onResume();
          Log.d(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause(){
           Log.d(TAG, "------ onPause() ------>");
           super.onPause();
           Log.d(TAG, "<------ onPause() ------");
    }




	@Override
	public void onCancel(DialogInterface dialog) {
		 Log.d(TAG, "------ onCancel() ------>");
		 // Cancelling the dialog clears the executor and removes any placeholder row.
		 HttpTaskExecutor.getInstance().clearInstance();
         removeLoadMoreProgressBar();
         myHandler.removeCallbacksAndMessages(null);
         Log.d(TAG, "<------ onCancel() ------");
	}

	/**
     * 任务成功;
     *
     * @param responseContent 协议对象;
     */
	@Override
	public void onSuccess(IepRecent responseContent) {
		Log.d(TAG, "------ onSuccess() ------>");
		// The response travels as the message object; the RESPONSE_SUCCESS branch only acts when
		// it is an IepRecent.
		Message message = mHandler.obtainMessage();
        message.what = RESPONSE_SUCCESS;
        message.obj = responseContent;
        mHandler.sendMessage(message);
        Log.d(TAG, "<------ onSuccess() ------");
	}



	/**
	 * The four-argument variant has an empty body, so only the single-argument onSuccess drives
	 * the screen.
	 */
	@Override
	public void onSuccess(IepRecent responseContent, int responseCode,
			String originalResponseContent, String url) {

	}

	/**
     * 任务异常;
     *
     * @param e 异常;
     */
	@Override
	public void onException(Exception e) {
		Log.d(TAG, "------ onException() ------>");
		// The message carries no payload; the exception text goes only to the upload call below.
		Message message = mHandler.obtainMessage();
        message.what = RESPONSE_EXCEPTION;

        mHandler.sendMessage(message);

        TBoUpLoadExce.getInstance().upLoadExce("product.browseProducts", "2",
                        "http", e.toString(), true, true);
        Log.d(TAG, "<------ onException() ------");
	}

	/**
	 * 任务得到响应码;
	 *
	 * @param responseCode 响应码;
	 * @param originalResponseContent 返回的原始数据;
	 * @param description 描述符;
	 */
	@Override
	public void onResult(int responseCode, String originalResponseContent,
			String description) {
		Log.d(TAG, "------ onResult() ------>");
		Message message = mHandler.obtainMessage();
        message.what = RESPONSE_RESULT;
        mHandler.sendMessage(message);

        // Response code, raw content and description are joined into one string for the upload
        // call.
        StringBuffer buf = new StringBuffer();
        buf.append("Response Code: ").append(responseCode)
                        .append(" Response Content: ")
                        .append(originalResponseContent)
                        .append(" description: ").append(description);

        TBoUpLoadExce.getInstance().upLoadExce("product.browseProducts", "2",
        		                                   "http", buf.toString(), true, true);
        Log.d(TAG, "<------ onResult() ------");
	}

	/**
	 * The pageIndex argument is not read; reload() uses mPageIndex, which the scroll listener has
	 * already set.
	 */
	private void onLoadMoreData(int pageIndex) {
		  Log.d(TAG, "------ onLoadMoreData() ------>");
          reload();
          Log.d(TAG, "<------ onLoadMoreData() ------");
	}

	private void addLoadMoreProgressBar(){
		 Log.d(TAG, "------ addLoadMoreProgressBar() ------>");
		 // The placeholder is added only once the list holds more than mPageSize rows. For
		 // example, with 10 rows nothing is added, and with 20 rows a null row goes in at index
		 // 20.
		 if(mData!=null&&mData.size()>mPageSize) {
			isLoadMore = true;
			mData.add(null);
        	mAdapter.notifyItemInserted(mData.size() - 1);
         }
		 Log.d(TAG, "<------ addLoadMoreProgressBar() ------");
	}

	private void removeLoadMoreProgressBar(){
		 Log.d(TAG, "------ removeLoadMoreProgressBar() ------>");
		 if(isLoadMore) {
			 // Removes the last row and reports its old index. For example, size 21 removes index
			 // 20, the size drops to 20, and notifyItemRemoved(20) is called.
			 mData.remove(mData.size() - 1);
		     mAdapter.notifyItemRemoved(mData.size());
		     isLoadMore = false;
		 }
		 Log.d(TAG, "<------ removeLoadMoreProgressBar() ------");
	}


	// 超时和重定向监听
    private HttpTaskRunner.OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener() {
        @Override
        public void onTimeout(int responseCode, String responseContent,
                String description) {
        	Log.d(TAG, "------ onTimeout() ------>");
            StringBuffer message = new StringBuffer();
            message.append("Response Code: ").append(responseCode)
                            .append(" Response Content: ")
                            .append(responseContent)
                            .append(" description: ").append(description);
            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_TIMEOUT;
            mHandler.sendMessage(msg);

            TBoUpLoadExce.getInstance().upLoadExce("product.browseProducts","1", "http", message.toString(), true, true);
            Log.d(TAG, "<------ onTimeout() ------");
        }

        @Override
        public void onRedirect(int responseCode, String responseContent,
                String description) {
        	Log.d(TAG, "------ onRedirect() ------>");
            StringBuffer message = new StringBuffer();
            message.append("Response Code: ").append(responseCode)
                            .append(" Response Content: ")
                            .append(responseContent)
                            .append(" description: ").append(description);
            Message msg = mHandler.obtainMessage();
            msg.what = RESPONSE_REDIRECTION;
            mHandler.sendMessage(msg);

            TBoUpLoadExce.getInstance().upLoadExce("product.browseProducts", "3", "http", message.toString(), true, true);
            Log.d(TAG, "------ onRedirect() : " + message + "------");
            Log.d(TAG, "<------ onRedirect() ------");
        }
    };

    /**
     * Each of the three view helpers leaves exactly one of the list, the reload panel and the
     * empty tip visible.
     */
    private void showNoDataView(){
    	Log.d(TAG, "------ showNoDataView() ------>");
    	mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.VISIBLE);
        Log.d(TAG, "<------ showNoDataView() ------");
    }

    /**
     * Hides the list and the empty tip and shows the reload panel, whose button sends the request
     * again.
     */
    private void showReloadView(){
      	Log.d(TAG, "------ showReloadView() ------>");
    	mReloadLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showReloadView() ------");
    }

    /**
     * Makes the list visible again and hides the reload panel and the empty tip.
     */
    private void showRecentView(){
    	Log.d(TAG, "------ showRecentView() ------>");
    	mReloadLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        noDataTextViewTips.setVisibility(View.GONE);
        Log.d(TAG, "<------ showRecentView() ------");
    }

}
