/*
 * Lists orders as rows showing id, price, time and a product image, and takes the images only from
 * ImageMgr's bitmap cache. startDownloadBitmap starts an ImageLoader download for each item whose
 * image is not cached yet. The loader reports back through handler, which redraws the list so that
 * fillViewItem can find the new bitmap under the item's imgLocalPath. Each row's views are looked
 * up once in VHMore.setupViewItem and refilled for each item in fillViewItem.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.ui.adapter.VH;
import com.jd.mobiledd.sdk.ui.adapter.VHAdapter;
import com.weltetia.dd.R;

import java.util.Date;

public class VHOrderListAdapter extends VHAdapter {
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();

			if (data != null) {
				String url = data.getString(ImageLoader.HANDLE_KEY_URL);
				String path = data.getString(ImageLoader.HANDLE_KEY_PATH);

				if (url != null && path != null) {
					notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * Created by a field initializer, which runs after super(context) returns, so it gets mContext
	 * as the VHAdapter constructor left it.
	 */
	private ImageLoader mBitmapLoader = new ImageLoader(mContext, handler);

	public VHOrderListAdapter(Activity context) throws IllegalStateException {
		super(context);
		mResource = R.layout.jd_dongdong_sdk_order_item;
	}

	
	public void startDownloadBitmap(){
		int size = getCount();
		  // Items must be IepOrderList.Body. An item with an empty img is skipped, and a cached
		  // bitmap under imgLocalPath means no download is started.
		  for (int i = 0; i < size; i++) {
		    IepOrderList.Body data = (IepOrderList.Body) getItem(i);
		    if (!TextUtils.isEmpty(data.img)) {
		    	Log.d("TAG", "FriendAdapter->VHOrderListAdapter->url->"+data.img);
		    	Log.d("TAG", "FriendAdapter->VHOrderListAdapter->path->"+data.imgLocalPath);
		    	Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(data.imgLocalPath);
		        if(bit == null ){
		    	  mBitmapLoader.start(data.img);
		        }
		    }
		  }
	}

	
	@Override
	protected VH createViewHolder(int pos) {
		return new VHMore();
	}
	
	private class VHMore extends VH{
		ImageView jd_dongdong_sdk_order_iv;
	    TextView jd_dongdong_sdk_order_id;
	    TextView jd_dongdong_sdk_order_price;
	    TextView jd_dongdong_sdk_order_time;
	    TextView jd_dongdong_sdk_order_ask_btn;
	    View jd_dongdong_sdk_divider;	
		@Override
	    public void setupViewItem(View v,int pos) {
			if(v!=null){
				jd_dongdong_sdk_order_iv = (ImageView)v.findViewById(R.id.jd_dongdong_sdk_order_iv);
				jd_dongdong_sdk_order_id = (TextView)v.findViewById(R.id.jd_dongdong_sdk_order_id);
				jd_dongdong_sdk_order_price = (TextView)v.findViewById(R.id.jd_dongdong_sdk_order_price);
				jd_dongdong_sdk_order_time = (TextView)v.findViewById(R.id.jd_dongdong_sdk_order_time);
				jd_dongdong_sdk_order_ask_btn = (TextView)v.findViewById(R.id.jd_dongdong_sdk_order_ask_btn);
				jd_dongdong_sdk_divider = v.findViewById(R.id.jd_dongdong_sdk_divider);
			}
		}
	 
		@Override
		public void fillViewItem(Object obj, int pos) {
			if (obj != null) {
				final IepOrderList.Body item = (IepOrderList.Body)obj;
				jd_dongdong_sdk_order_id.setText(item.orderid);
				jd_dongdong_sdk_order_price.setText(item.orderprice);
				// item.time is taken as milliseconds since the epoch.
				jd_dongdong_sdk_order_time.setText(DateUtils.date2String(new Date(item.time)));	
				jd_dongdong_sdk_divider.setVisibility(View.VISIBLE);
				
				// Without a cached bitmap the ImageView is left as it was; the handler's redraw
				// fills it once the download has arrived.
				Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(item.imgLocalPath);
		        if (bit != null) {
		        	jd_dongdong_sdk_order_iv.setImageBitmap(bit);
	            }						
				jd_dongdong_sdk_order_ask_btn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						
					}});
			}
		}

		
	}

}
