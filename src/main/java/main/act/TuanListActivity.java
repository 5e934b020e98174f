/*
 * Shows a list of group-buy items loaded from the server. onCreate binds the views, then
 * processBiz sets the title, starts loadData and creates refreshRunnable, and addListener wires
 * the three clickable views. loadData shows a progress bar and sends the request. Each response
 * goes to initView, which reads code, msg, skuList and instructionUrl. It then either fills the
 * ListView through TuanAdapter, with a header and footer, or shows an empty-state bar. The list
 * field is shared by initView and the adapter's item click handler, which reads it by position.
 */
package main.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.concurrent.CopyOnWriteArrayList;

import jd.LoginHelper;
import jd.LoginUser;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.view.TopbarRightPop;
import jd.web.WebHelper;

import main.act.data.TuanListBean;
import main.act.data.TuanListParser;
import main.group.GroupMyAty;
import main.home.HomeFloorLayout;
import main.home.parser.GroupParser;
import main.miaosha.util.MiaoshaUtils;
import main.miaosha.view.MiaoshaStoreListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuanListActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ImageButton btnTopBarLeft;
	private TextView txtLeftTitle;
	private LayoutInflater inflater;
	private ImageView btnTopBarRight;
	private ListView mListview;
	private Button btnGroup;
	/**
	 * Re-runs loadData; passed to error bars as their retry action.
	 */
	private Runnable refreshRunnable;
	private TopbarRightPop rightPop;
	private RelativeLayout top_bar_layout;
	private HomeFloorLayout mTopLayout;
	private String mUrl;
	/**
	 * Set by the error listener and cleared only after a response carrying a non-null result, so
	 * it picks the progress-bar style used on the next load.
	 */
	private boolean isException = false;
	
	private String mGlobTitle = "";
	/**
	 * Filled by initView from the parsed skuList; it keeps its previous value when a response has
	 * no skuList. The cast relies on the parser returning a CopyOnWriteArrayList.
	 */
	CopyOnWriteArrayList<TuanListBean> list = null ; 

	public TuanListActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuanlist_activity);
		findViewById();
		processBiz();
		addListener();
		
	}
	private void findViewById(){
		mListview = (ListView)findViewById(R.id.tuan_listview);
		btnGroup = (Button)findViewById(R.id.btn_group);
		top_bar_layout=(RelativeLayout)findViewById(R.id.top_bar_layout);
		btnTopBarLeft=(ImageButton)findViewById(R.id.btn_top_bar_left);
		txtLeftTitle=(TextView)findViewById(R.id.txtLeftTitle);
		btnTopBarRight = (ImageView)findViewById(R.id.btn_top_bar_right);
		
		
	}
	private void processBiz(){
		txtLeftTitle.setText("拼团活动");
		inflater = this.getLayoutInflater();
		// loadData runs before refreshRunnable is assigned; the runnable is only read later,
		// inside the request callbacks.
		loadData();
		refreshRunnable = new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		};
	}
	private void addListener(){
		btnTopBarLeft.setOnClickListener(this);
		btnTopBarRight.setOnClickListener(this);
		btnGroup.setOnClickListener(this);

	}
	
	
	/**
	 * The inflater argument is not used; the header is inflated through getLayoutInflater.
	 */
	public void initView(String json,LayoutInflater inflater) {
		JSONObject alljson = null;
		try {
			alljson = new JSONObject(json);
			String code = alljson.getString("code");
			String msg = alljson.getString("msg");
			// Any code other than "0" shows msg in an error bar with a retry and returns before
			// list or mUrl change.
			if(!"0".equals(code)){
				ErroBarHelper.addErroBar(mListview, msg, refreshRunnable);
				return;
			}
		} catch (JSONException e) {
			DLog.e("zfm", e.toString());
		}

		ErroBarHelper.removeErroBar(mListview);
		if (alljson != null) {
			try {
				// Skipped when result is absent or JSON null.
				if (!alljson.isNull("result") && alljson.has("result")) {
					
					JSONObject jsonData = alljson.getJSONObject("result");
					// 初始化中部数据
					if (jsonData != null && !jsonData.isNull("skuList")
							&& jsonData.has("skuList")) {
						JSONArray jsonArray = jsonData.getJSONArray("skuList");
						GroupParser parser = new GroupParser(new TuanListParser());
						list = (CopyOnWriteArrayList<TuanListBean>) parser.parse(jsonArray);
						
					}
					if (jsonData != null && !jsonData.isNull("instructionUrl") && jsonData.has("instructionUrl")) {
						mUrl = jsonData.getString("instructionUrl");
					}
				}
			} catch (JSONException e) {
				DLog.e("zfm", e.toString());
			}
		}	
		// A non-empty list shows the list with its header and footer. A null or empty list hides
		// btnGroup and shows the empty state.
		if(list != null && !list.isEmpty())
		{
			btnGroup.setVisibility(View.VISIBLE);
			TuanAdapter tuanAdapter = new TuanAdapter(TuanListActivity.this, R.layout.tuan_module1);
			View head = getLayoutInflater().inflate(R.layout.tuan_topinfo_view, null);
			head.findViewById(R.id.txt_pintuan_learn_detail).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The "learn detail" link does nothing until a response has supplied a
					// non-empty instructionUrl.
					if (!TextUtils.isEmpty(mUrl)) {
						WebHelper.openMyWeb(TuanListActivity.this, mUrl);
					}
				}
			});
			mListview.addHeaderView(head);
			mListview.addFooterView(createFootView());
			mListview.setAdapter(tuanAdapter);
			
			tuanAdapter.setList(list);
		}else {
			btnGroup.setVisibility(View.GONE);
			// The empty-state button posts a refresh event for the store list, then routes to the
			// main activity with FLAG_ACTIVITY_CLEAR_TOP.
			ErroBarHelper.addErroBar(mListview, "暂无拼团活动进行", R.drawable.pdj_service_null,
					new Runnable() {

						@Override
						public void run() {
							MiaoshaStoreListActivity.MSListEvent event = new MiaoshaStoreListActivity.MSListEvent();
							event.refresh = true;
							eventBus.post(event);
							Router.getInstance().open("pdj.main.MainActivity", TuanListActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
					}, " 返回首页");
		}
		
	}
	/**
	 * Footer that marks the end of the list, with a light grey background and its right separator
	 * shown.
	 */
	private View createFootView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View footView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
		footView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7f7f7")));
		footView.findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
		TextView txtName = (TextView) footView.findViewById(R.id.txt_name);
		txtName.setText("暂无更多拼团商品啦");
		return footView;
	}

	public void loadData(){
		// After a network error, the progress bar is added with the two extra true flags;
		// otherwise the default form is used.
		if (isException) {
			ProgressBarHelper.addProgressBar(mListview,true,true);
		}else {
			ProgressBarHelper.addProgressBar(mListview);
		}
		RequestEntity requestEntity = ServiceProtocol.getTuanList();
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String string) {
				// Responses that arrive after the activity is finishing or destroyed are dropped
				// before any view is touched.
				if (isFinishing() || isDestroy()) {
					return;
				}
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(string);
				} catch (JSONException e1) {

				}
				// Both branches pass the raw string to initView and remove the progress bar. Only
				// a response with a non-null result clears isException. In the null case the bar
				// is removed first, so initView's error bar is not covered by it.
				if(jsonObj == null || jsonObj.isNull("result")) {
					ProgressBarHelper.removeProgressBar(mListview);
					initView(string, inflater);
				}else {
					initView(string, inflater);
					isException = false;
					ProgressBarHelper.removeProgressBar(mListview);
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int statusCode) {
				// With a retry runnable, a network error bar replaces the content and isException
				// is set. Otherwise only the progress bar is removed.
				if (refreshRunnable != null) {
					isException = true;
					ErroBarHelper.addErroBar(mListview,
							ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
				}else {
					ProgressBarHelper.removeProgressBar(mListview);	
				}
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());	
		
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_group)
		{
			// When not logged in, login starts with empty callbacks and the method returns, so the
			// user must tap again after logging in to open GroupMyAty.
			if (!LoginHelper.getInstance().isLogin()) {
				LoginHelper.getInstance().startLogin(this, false, new LoginHelper.OnLoginListener() {

					@Override
					public void onSucess(LoginUser loginUser) {
					}
					@Override
					public void onFailed() {
					}
				});
				return;
			}
			Intent intent = new Intent(TuanListActivity.this, GroupMyAty.class);
			Bundle bundle = new Bundle();
			// is_from=true is passed to GroupMyAty in the extras bundle.
			bundle.putBoolean("is_from", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if(v.getId() == R.id.btn_top_bar_left)
		{
			finish();
		}
		if(v.getId() == R.id.btn_top_bar_right)
		{
			//创建TopbarRightPop
			rightPop = new TopbarRightPop(TuanListActivity.this);
			//显示弹窗
			rightPop.showPop(v,top_bar_layout.getHeight(),btnTopBarRight.getPaddingRight());
			rightPop.getGoserch_layout().setVisibility(View.GONE);
		}
	}
	/**
	 * Binds one TuanListBean per row of the tuan_module1 layout. The click handler reads the outer
	 * list rather than the bound bean.
	 */
	public class TuanAdapter extends UniversalAdapter<TuanListBean>{

		public TuanAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(UniversalViewHolder holder, TuanListBean bean,
				final int position) {
			
			ImageView img = (ImageView) holder.getViewById(R.id.image);
			TextStyleView orginPrice = (TextStyleView) holder.getViewById(R.id.orginPrice);
			TextView groupPrice = (TextView) holder.getViewById(R.id.group_price);
			holder.setText(R.id.description, bean.getSkuDisplay());
			holder.setText(R.id.kaituan, bean.getGroupPriceBuyButton());
			// The name line is the advertisement text and the sku name joined by a space.
			holder.setText(R.id.name, bean.getAdvertisement() + " " + bean.getSkuName());  //广告语 + skuName
			holder.setText(R.id.price, bean.getGroupPriceDisplay() + ":");
			holder.setText(R.id.tag_top, bean.getDiscountDisplay());
			holder.setText(R.id.tag_bottom, bean.getJoinNumberDisplay());
			PriceTools.setPriceText(groupPrice, bean.getGroupPrice(), "2");
			// The dj price is formatted once. Its plain text is then replaced by a span of "￥"
			// plus that price, drawn with a delete line as the original price.
			String price = PriceTools.getPrice(bean.getDjPrice());
			orginPrice.setText(price);
			orginPrice.setHasDeleteLine(true);
			orginPrice.setText(MiaoshaUtils.getSpan("￥"+price, 1, 0.8f));
			
			DJImageLoader.getInstance().displayImage(bean.getImgUrl(), img);
			View itemLayout = holder.getViewById(R.id.tuan_item_layout);
			itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
	        		// The item is looked up in the outer list by position, so that list must still
	        		// match the adapter's rows. orgCode is turned into a string by appending ""
	        		// for the venderId key.
	        		bundle.putCharSequence("storeId",list.get(position).getStoreId());
	        		bundle.putCharSequence("skuId",list.get(position).getSkuId());
	        		bundle.putCharSequence("venderId",list.get(position).getOrgCode()+"");
	        		Router.getInstance().open("main.csdj.activity.CommodityActivity",mContext , bundle);
				}
			});
		}
		
	}
}
