/*
 * Lists one store's products under a rotating banner. initView builds the banner as a list header,
 * creates the row adapter and a PullNextListManager, and gives the manager refreshRunnable for
 * pull-to-refresh. requestData fetches category data and, once any response arrives, restarts the
 * banner and starts the paged product-list request. A network error shows an error bar whose retry
 * runs the same refreshRunnable. Each row's button opens the detail page route, and banner
 * auto-scroll starts in onResume and stops in onPause.
 */
package pdj.xhdj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.web.WebHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.GetImgsByPositionData;
import pdj.view.autviewpager.agent.IListAdapter;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import pdj.view.autviewpager.agent.PDJAutoViewPager;
import pdj.xhdj.data.XhdjCategoryData;
import pdj.xhdj.data.XhdjListData;

public class XhdjListActivity extends BaseActivity {
	@InjectView
	private ImageView back;
	@InjectView
	ListView listView;
	@InjectExtra(key = "storeId")
	private String storeId = "";
	@InjectExtra(key = "venderId")
	private String venderId = "";
	/**
	 * 原始数据
	 */
	private XhdjCategoryData mData;
	DisplayImageOptions options;
	PullNextListManager pullNextListManager;
	PDJDownloadListAdapter pdjDownloadListAdapter;
	PDJAutoViewPager autoViewPager;
	Runnable refreshRunnable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.xhdj_list_activity);
		// A missing or empty storeId extra falls back to a fixed store id, so every request below
		// always has one.
		if (storeId == null || storeId.length() == 0) {
			storeId ="72700";
		}
		initView();

	}

	private void initView() {
		
		// Inflated on its own and added to the list as a header below; addHeaderView runs before
		// the adapter is handed to PullNextListManager, and older Android ListViews accept headers
		// only before setAdapter.
		autoViewPager = (PDJAutoViewPager) LayoutInflater.from(this).inflate(
				R.layout.com_weltetia_common_autoviewpager, null, false);
		
		// The same toString() value is passed here and to the list adapter.
		autoViewPager.init(toString(), ServiceProtocol.getXhdjListBanner(storeId));
		autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {

			@Override
			public void onItemClick(View view, int position, long size, Object data) {
				if (data != null) {
					GetImgsByPositionData.Item lunbotuItem = (GetImgsByPositionData.Item) data;
					WebHelper.openMyWeb(XhdjListActivity.this, lunbotuItem.getActivityUrl());
				}
			}
		});
		// getListFromData and getUrlListFromData both walk the same result list in the same order,
		// so the n-th URL belongs to the n-th item that the click listener receives as data.
		autoViewPager.setListAdapter(new IListAdapter<GetImgsByPositionData>() {

			@Override
			public List getListFromData(GetImgsByPositionData obj) {
				return obj.getResult().getList();
			}

			@Override
			public List getUrlListFromData(GetImgsByPositionData obj) {
				List<String> imgUrls = new ArrayList<String>();
				List<GetImgsByPositionData.Item> list = obj.getResult().getList();
				for (Object subObj : list) {
					GetImgsByPositionData.Item item = (GetImgsByPositionData.Item) subObj;
					imgUrls.add(item.getUrl());
				}
				return imgUrls;
			}
			
			@Override
			public void setReqesut(Object req) {
			}
			
			@Override
			public GetImgsByPositionData parse(String str) {
				Log.i("msg", "str:" + str);
				Gson gson = new Gson();
				GetImgsByPositionData data = gson.fromJson(str, GetImgsByPositionData.class);
				return data;
			}
		});
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		listView.addHeaderView(autoViewPager);
		pdjDownloadListAdapter = createAdpter();
		pullNextListManager = new PullNextListManager(pdjDownloadListAdapter,
				listView, getBaseContext());
		// One Runnable serves both pull-to-refresh and the error bar's retry, and both restart
		// from the category request.
		refreshRunnable = new Runnable() {
			
			@Override
			public void run() {
				requestData();
			}
		};
		pullNextListManager.setRefreshRunnable(refreshRunnable);
		requestData();
	}

	public void requestGetStoreData() {
		RequestEntity mRe = ServiceProtocol.getXhdjList(storeId);
		// The request must be set before start().
		pullNextListManager.setReqesut(mRe);
		pullNextListManager.start();

	}
	private void requestData(){
		// The progress bar is removed on both the success path and the error path.
		ProgressBarHelper.addProgressBarInThread(listView);
		RequestEntity mRe = ServiceProtocol.getXhdjCategory(storeId);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				try {
					// If parsing throws, mData keeps its previous value, but the code below still
					// runs, so the banner and product list load whether or not the category data
					// parsed.
					mData = gson.fromJson(response, XhdjCategoryData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ProgressBarHelper.removeProgressBar(listView);
				XhdjListActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						autoViewPager.restart();
						// The product list is requested only after the category response arrives,
						// so a category failure shows the error bar and no list.
						requestGetStoreData();
					}
				});
			}
		};
		Response.ErrorListener errorLisenter = new PdjErrorLisenter(this) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				ProgressBarHelper.removeProgressBar(listView);
				ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
			}
		};
		// Sent as GET, unlike the POST requests on the detail page.
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET,
				mRe.url, mRe.getParams(), listener, errorLisenter);
		RequestManager.addRequest(stringRequest, this);
	}

	private PDJDownloadListAdapter createAdpter() {
		PDJDownloadListAdapter<XhdjListData, XhdjListData.XhdjListItem> adapter = new PDJDownloadListAdapter<XhdjListData, XhdjListData.XhdjListItem>(
				toString(), null, null) {

			@Override
			public View creatItemView(int position, ViewGroup parent) {
				// The holder is injected and stored in the tag once per new row, and
				// updateItemView reads it back from that tag.
				View view = LayoutInflater.from(XhdjListActivity.this).inflate(
						R.layout.xhdj_list_item, null);
				Holder holder = new Holder();
				Injector.injectInto(holder, view);
				view.setTag(holder);
				return view;
			}

			@Override
			public void updateItemView(XhdjListData.XhdjListItem obj, View converView,
					ViewGroup parent) {

				Holder viewHolder = (Holder) converView.getTag();
				XhdjListData.XhdjListItem mXhdjListItem = obj;
				// 标题格式为 "标题_描述"
				String[] titleParts = mXhdjListItem.title.split("_");
				viewHolder.tv_title.setText(titleParts[0]);
				viewHolder.tv_des.setText(titleParts.length > 1 ? titleParts[1] : "");

				viewHolder.tv_price.setText("￥" + mXhdjListItem.price);
				ImageLoader.getInstance().displayImage(mXhdjListItem.iconUrl,
						viewHolder.iv_img);
				viewHolder.obj=obj;
				
				// The current item is stored on the button's tag, so a recycled row's click reads
				// the item it now shows, not the one it was first bound to.
				viewHolder.btn_go.setTag(mXhdjListItem);
				viewHolder.btn_go.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						XhdjListData.XhdjListItem mXhdjListItem = (XhdjListData.XhdjListItem) v.getTag();
						Bundle bundle = new Bundle();
						bundle.putCharSequence("storeId",storeId);
						bundle.putCharSequence("skuId", mXhdjListItem.skuId);
						// An empty or missing venderId falls back to a fixed vendor id before
						// opening the detail page.
						bundle.putCharSequence("venderId", venderId == null || venderId.length() == 0 ? "10002014" : venderId);
						Router.getInstance().open("xhdj/detail", XhdjListActivity.this, bundle);
					}
				});

			}

			@Override
			public XhdjListData parse(String str) {
				Gson gson = new Gson();
				return gson.fromJson(str, XhdjListData.class);
			}

			@Override
			public List getListFromData(XhdjListData obj) {
				XhdjListData mXhdjListData = obj;
				return mXhdjListData.getResult();
			}

			class Holder {
				int position;
				XhdjListData.XhdjListItem obj;
				@InjectView
				ImageView iv_img;
				@InjectView
				TextView tv_title;
				@InjectView
				TextView tv_des;
				@InjectView
				TextView tv_price;
				@InjectView
				Button btn_go;

			}

			// Row clicks do nothing; the detail page opens only through the row's btn_go.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
			
		};
		return adapter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-scroll runs only while the activity is in the foreground and stops again in
		// onPause.
		autoViewPager.startAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		autoViewPager.stopAutoScroll();
	}

	@OnClick(id = R.id.img_back)
	public void onclick() {
		finish();
	}
}
