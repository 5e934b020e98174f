/*
 * Shows global search results in one of two modes: a two-column product grid, or one row per store
 * with its products in a horizontal strip. A header above the list describes the first matching
 * store. onCreate reads the search filters from the intent, binds the views, builds the top-bar
 * popup and a transparent list header. requestType then calls loadShopData or loadStoreData
 * according to currentModle. Each loader pairs a PDJListViewAdapter with a ListViewManager. The
 * adapter's parse stores the decoded response in searchShopBean or searchStoreBean, and the
 * completion callback reads that same field to toggle the header, sort bar and error bar. Sort
 * taps, mode switches and a keyword returned from the search screen change sortType or key and
 * call requestType again.
 */
package main.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconListener;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.utils.CsdjUtil;
import jd.utils.PriceTools;
import jd.utils.SharePersistentUtils;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;
import jd.view.TopbarRightPop;

import main.csdj.activity.CsdjShopHomeActivity;
import main.search.data.SearchShopBean;
import main.search.data.SearchStoreBean;
import main.search.util.AutoHideUtil;
import main.search.util.SearchDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;
import main.search.util.SearchHelper;

/**
 * 搜索全局入口 -- 门店
 *
 */
public class SearchGlobalStoreAty extends BaseActivity implements View.OnClickListener ,NoticeIconListener{
	//顶部门店
	private TextView txt_store_name;//门店名
    private ImageView csdj_balance_shop_name_img;//logo
    private TextView txt_strore_time;//营业时间
    private LinearLayout linear_star;//星级布局
    private TextView csdj_balance_time;
    private LinearLayout linear_m;
    private LinearLayout linear_sort_bar;//排序布局
    private TextView txt_tip;//下一个模块的提示
  
    
    private String key;//搜索关键字
  
    //排序部分
    private TextView txt_sort;//综合
    private TextView txt_hot;//最热
    private TextView txt_price;//价格
    private ImageView image_price;//价格排序标识
    private ListView listview;
    
    //标题部分
    private ImageView back;//返回按钮
    private TextView search;//搜索筐
    private TextView titleView;//标题
    
    
    
    private AutoHideUtil.ListViewAutoHideTool tool;
    private Button actionButton;
	private ImageView rightMore;
	/**
	 * When true, the right top-bar icon opens the search screen instead of the popup menu. Only
	 * setTopView sets it.
	 */
	private boolean isRight;//右边键跳转修改
    
    /**
     * Sort code sent with product requests: "1" is the default, "2" is set by the hot tab, and
     * onClickPrice alternates "4" and "3". Store requests always pass "1" in this position
     * instead.
     */
    private String sortType="1";//排序类型
    
    /**
     * Created lazily by the loaders, and replaced with a new manager whenever isSearch is true.
     */
    private ListViewManager pullShopManager;
    private ListViewManager pullNextListManager;
    private PDJListViewAdapter<SearchShopBean, SearchShopBean.Result.SkuList[]> shopAdapter;
    private PDJListViewAdapter<SearchStoreBean, SearchStoreBean.Result.StoreSkuList> pdjDownloadListAdapter;
    
    /**
     * Last decoded product response. parse writes it, and both loadShopData and the completion
     * callback read it to decide between redisplaying and showing an error.
     */
    private SearchShopBean searchShopBean;
    private SearchStoreBean searchStoreBean;

    /**
     * Forces the loaders to build a new manager and send a new request instead of redisplaying the
     * cached bean. The sort handlers and onActivityResult set it to true, and nothing here sets it
     * back to false.
     */
    private boolean isSearch; //判断是不是搜索
    
    /**
     * Request code passed to startActivityForResult; onActivityResult reacts only to results
     * carrying this code.
     */
    private int REQUEST_FLAG=0;
	/**
	 * Products per grid row. getListFromData packs SKUs into arrays of this length, and
	 * ViewHolder.initData reads indices 0 and 1.
	 */
	private int COLUMS=2;
	private LinearLayout linear_sort;
	private LinearLayout linear_hot;
	private LinearLayout linear_price;
	/**
	 * Id of the highlighted sort tab. The default and hot handlers do nothing when their tab is
	 * already selected.
	 */
	private int recodeFlag=R.id.linear_sort;//标记记录
    
	private String empty="没有找到您要的商品";//加载出错提示
	
	private String mOrgCode;
    private String storeId;
    
    private RelativeLayout titleSearchLayout;
    
	private String title;
	
	private Bundle bundle;
	private String paramsJson;
	
	private String industryLabel;
	private String discountRange;
	private String promotLabels;
	private String catIds;
	private boolean isHiddenInput;
	/**
	 * Set by fillStoreData or fillShopData once a store header has been shown, so that later pages
	 * keep that header visible even when their own store list is empty.
	 */
	private boolean isHasStore;//是否有门店
	private LinearLayout linear_header;
	private FrameLayout action_bar;
	
	/**
	 * storeCount is taken from the store response. shopCount is half the product response's count,
	 * that is roughly the number of two-item grid rows; for example, a count of 9 gives 4. The
	 * scroll listener compares both with the list size to decide whether to show the footer.
	 */
	private int storeCount;//门店个数
	private int shopCount;//商品个数
	/**
	 * When this equals "CategoryFragment", requests send an empty keyword so that only the labels
	 * and category ids filter the results.
	 */
	private String is_from;//是否从分类那边跳过来的
	
	/**
	 * Shared by the mode switch, the sort handlers and onActivityResult, so every reload stays in
	 * the current mode.
	 */
	private boolean currentModle;//false:按商品装模式   true:按门店展示模式
	private RelativeLayout rel_category;
	private ImageView ivRedNodeNotice;
	private TopbarRightPop rightPop;
	/**
	 * Direction of the next price sort. false means the next tap sends "4" and shows the up arrow.
	 */
	private boolean isPrice=false;//价格排序标记  点一次价格 标记为true  再点一次标记取反
	private View footView;
	private RelativeLayout top_bar_layout;
	/**
	 * Horizontal offset of the strip being dragged, written on every touch event. All store rows
	 * share this single field.
	 */
	private int tempScrollX=0;
	/**
	 * Ensures the scroll-changed listener is registered only once, although requestType runs on
	 * every reload.
	 */
	private boolean scrollChangedAdded;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The order matters. Extras are parsed before the first request so that key and the
	    // filters are already set. Views are bound before anything touches them. addListener runs
	    // before setTopView so that setTopView's null listener on the title bar replaces the one
	    // addListener sets when a title is shown.
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pdj_searcher_global_store);
	    parseJosnExtra();
	    findViewById();
	    processsBiz();
	    addListener();
	    setTopView(isHiddenInput);
	    showDialog();
	}

    
    
	/**
	 * Binds every view field used later. It must run before processsBiz, whose first request
	 * completion writes into these views.
	 */
	private void findViewById() {
		 top_bar_layout=(RelativeLayout) findViewById(R.id.top_bar_layout);
		back=(ImageView) findViewById(R.id.back);
		titleSearchLayout=(RelativeLayout) findViewById(R.id.title_search_layout);
		search=(TextView) findViewById(R.id.search);
		titleView=(TextView) findViewById(R.id.titleView);
		rightMore=(ImageView) findViewById(R.id.right_more);
		ivRedNodeNotice=(ImageView) findViewById(R.id.iv_red_node_notice);
		
		listview=(ListView) findViewById(R.id.listview);
		actionButton=(Button) findViewById(R.id.actionButton);
		
		linear_sub=(RelativeLayout) findViewById(R.id.linear_sub);
		linear_header =(LinearLayout)findViewById(R.id.linear_header);
		linear_top=(LinearLayout) findViewById(R.id.linear_top);
		action_bar =(FrameLayout)findViewById(R.id.action_bar);
		
		//门店
		txt_store_name=(TextView) findViewById(R.id.txt_store_name);
	    csdj_balance_shop_name_img=(ImageView) findViewById(R.id.csdj_balance_shop_name_img);
	    txt_strore_time=(TextView) findViewById(R.id.txt_strore_time);
	    linear_star=(LinearLayout) findViewById(R.id.linear_star);
	    csdj_balance_time=(TextView) findViewById(R.id.csdj_balance_time);
	    linear_m=(LinearLayout) findViewById(R.id.linear_m);
	    txt_tip=(TextView) findViewById(R.id.txt_tip);
	    
	    linear_sort_bar=(LinearLayout) findViewById(R.id.linear_sort_bar);
	    txt_name=(TextView) findViewById(R.id.txt_name);
	    
	    txt_sort=(TextView) findViewById(R.id.txt_sort);
	    txt_hot=(TextView) findViewById(R.id.txt_hot);
	    txt_price=(TextView) findViewById(R.id.txt_price);
	    image_price=(ImageView) findViewById(R.id.image_price);
	    linear_price=(LinearLayout) findViewById(R.id.linear_price);
	    linear_hot=(LinearLayout) findViewById(R.id.linear_hot);
	    linear_sort=(LinearLayout) findViewById(R.id.linear_sort);
	    rel_category=(RelativeLayout) findViewById(R.id.rel_category);
	    
	}
	
   
	
	/**
	 * A non-empty "paramsJson" extra takes precedence and supplies the keyword, title and filters.
	 * Otherwise only "keyWords" is read from the plain extras. mOrgCode, storeId and is_from
	 * always come from the plain extras.
	 */
	public void parseJosnExtra(){
		bundle=getIntent().getExtras();
		if(bundle!=null){
			paramsJson=bundle.getString("paramsJson");
			if (!TextUtils.isEmpty(paramsJson)) {
				JSONObject jsonObject=null;
				try {
					jsonObject = new JSONObject(paramsJson);
					 if(jsonObject.has("industryLabel")){
						 industryLabel=jsonObject.getString("industryLabel");
						}
					 if(jsonObject.has("keyWords")){
						 key=jsonObject.getString("keyWords");
						}
					if(jsonObject.has("title")){
						title=jsonObject.getString("title");
					}
					if(jsonObject.has("discountRange")){
						discountRange=jsonObject.getString("discountRange");
					}
					if(jsonObject.has("promotLabels")){
						promotLabels=jsonObject.getString("promotLabels");
					}
					if(jsonObject.has("catIds")){
						catIds=jsonObject.getString("catIds");
					}
					// getBoolean throws JSONException when the key is missing or is not a boolean.
					// Because it is read last, the optional fields above are already set when that
					// happens, and isHiddenInput stays false.
					isHiddenInput=jsonObject.getBoolean("isHiddenInput");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				key=bundle.getString("keyWords");
			}
			// When the JSON supplied no catIds, or there was no JSON, the plain "catIds" extra is
			// used instead.
			if(TextUtils.isEmpty(catIds)){
				catIds=bundle.getString("catIds");
			}
			
			mOrgCode=bundle.getString("mOrgCode");
			storeId=bundle.getString("storeId");
			is_from=bundle.getString("is_from");
		}
	
	}
	
	
	private void processsBiz() {
        // The screen width sizes each product cell in the store strips to one third of the screen.
        mScreentWidth =DeviceInfoUtils.getScreenWidth(this);
        initPop();
        viewHeader();
        requestType(currentModle);
	}
	
	View header;
	
	/**
	 * Adds a zero-height, fully transparent header, so the list starts with one header. The
	 * loaders apply the auto-hide tool only while getHeaderViewsCount() is below 2.
	 */
	private void viewHeader() {
		header=new View(this);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 0));
		header.setBackgroundColor(Color.parseColor("#00000000"));
		listview.addHeaderView(header);
	}
	
	
	/**
	 * A new adapter is built on every call. The manager is reused unless none exists yet or
	 * isSearch asks for a fresh one.
	 */
	private void loadStoreData() {
		pdjDownloadListAdapter=createStoredpter();
		if(pullNextListManager == null || isSearch){
			pullNextListManager=new ListViewManager(pdjDownloadListAdapter, listview,this);
		}
		// A successful cached response is redisplayed through refresh without a request. Any other
		// state (no response yet, a non-"0" code, or a forced search) sends a new request.
		if (searchStoreBean != null && searchStoreBean.code.equals("0") && !isSearch) {
			pullNextListManager.refresh();
		} else {
			// The current time in milliseconds, as a string, is the last argument of the store
			// request.
			String time = "" + System.currentTimeMillis();
			RequestEntity reqEntity=null;
			if(!TextUtils.isEmpty(is_from) && is_from.equals("CategoryFragment")){
				reqEntity = ServiceProtocol.homeSearchSearchByStore("", "1", industryLabel, catIds, promotLabels, discountRange, time);	
			}else{
				reqEntity = ServiceProtocol.homeSearchSearchByStore(key, "1", industryLabel, catIds, promotLabels, discountRange, time);		
			}		
			pullNextListManager.setShowProgressBar(true);
			pullNextListManager.setReqesut(reqEntity);
			pullNextListManager.start();
		}
		// Only one footer is ever added. createFootView also stores it in footView, which the
		// callbacks and the scroll listener toggle.
		if (listview.getFooterViewsCount() < 1) {
			listview.addFooterView(createFootView());
		}
		// Completion branches on the response. A store list plus store rows gives the full header
		// with the auto-hide middle content. A store list without rows gives the header only. Rows
		// without a store list give the auto-hide without middle content. Neither gives an error
		// bar.
		pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
			
			@Override
			public void onstart() {
				
			}
			
			@Override
			public void onFailed(String msg) {
				
			}
			
			@SuppressWarnings("rawtypes")
			@Override
			public void onComplete(List l, int index, String flag) {
				if (tool != null) {
					pullNextListManager.initOnScrollListener(tool.getOnScrollListener());
				}
				if (searchStoreBean != null && searchStoreBean.code.equals("0") && searchStoreBean.result != null) {
					top_bar_layout.setVisibility(View.VISIBLE);
					// More than ten stores means more pages may follow, so the end-of-list footer
					// is hidden; ten or fewer shows it. Ten is also the page size used by
					// getPageTotal.
					if(storeCount>10){
						footView.setVisibility(View.GONE);
					}else{
						footView.setVisibility(View.VISIBLE);
					}
					if (searchStoreBean.result.storeList != null && !searchStoreBean.result.storeList.isEmpty()) {
						linear_sub.setVisibility(View.VISIBLE);
						if (searchStoreBean.result.storeSkuList != null && !searchStoreBean.result.storeSkuList.isEmpty()) {
							linear_top.setVisibility(View.VISIBLE);
							// Only the first page (index 0) fills the store header, so loading
							// further pages does not rewrite it.
							if (index < 1) {
								fillStoreData(searchStoreBean);
							}
							if(listview.getHeaderViewsCount() < 2){
								tool = AutoHideUtil.applyListViewAutoHide(SearchGlobalStoreAty.this, listview, action_bar, linear_header, actionButton);
							}
							
							tool.setMiddleContent(linear_sub);
							tool.setHasMiddleContent(true);
							tool.refresh();
							pullNextListManager.initOnScrollListener(tool.getOnScrollListener());
						} else {
							linear_top.setVisibility(View.GONE);
							fillStoreData(searchStoreBean);
						}
					} else {
						// On later pages the header stays visible if an earlier page already
						// showed a store.
						if(index > 0 && isHasStore){
							linear_sub.setVisibility(View.VISIBLE);
						}else{
							linear_sub.setVisibility(View.GONE);
						}
						if (searchStoreBean.result.storeSkuList != null && !searchStoreBean.result.storeSkuList.isEmpty()) {
							linear_top.setVisibility(View.VISIBLE);
							if (index < 1) {
								fillStoreData(searchStoreBean);
							}
							if(listview.getHeaderViewsCount() < 2){
								tool = AutoHideUtil.applyListViewAutoHide(SearchGlobalStoreAty.this, listview, action_bar, linear_header, actionButton);
							}
							tool.setMiddleContent(linear_sub);
							tool.setHasMiddleContent(false);
							tool.refresh();
							pullNextListManager.initOnScrollListener(tool.getOnScrollListener());
						} else {
							actionButton.setVisibility(View.GONE);
							linear_sub.setVisibility(View.GONE);
							linear_top.setVisibility(View.GONE);
							// A message of "成功" (success) with no rows is treated as an empty
							// result and shows the default empty text. Any other server message is
							// shown as it is.
							String msgg = "";
							if (searchStoreBean != null && !TextUtils.isEmpty(searchStoreBean.msg)) {
								if (!"成功".equals(searchStoreBean.msg)) {
									msgg = searchStoreBean.msg;
								} else {
									msgg = empty;
								}
							} else {
								msgg = empty;
							}
							ErroBarHelper.addErroBar(listview, msgg, R.drawable.network_error, null, " ");
							if (tool != null) {
								tool.recovery();
							}
						}
					}
				} else {
					actionButton.setVisibility(View.GONE);
					linear_sub.setVisibility(View.GONE);
					linear_top.setVisibility(View.GONE);
					String msgg = "";
					if (searchStoreBean!= null && !TextUtils.isEmpty(searchStoreBean.msg)) {
						if (!"成功".equals(searchStoreBean.msg)) {
							// Only the network-glitch message gets a "重新加载" (reload) button, whose
							// Runnable calls loadStoreData again. Other messages get an error bar
							// with no action.
							if ("网络开小差".equals(searchStoreBean.msg)) {
								msgg = "网络在开小差，请检查您的网络异常！";
								ErroBarHelper.addErroBar(listview, msgg, R.drawable.network_error, new Runnable() {
									
									@Override
									public void run() {
										loadStoreData();
										
									}
								}, "重新加载");
							} else {
								msgg = searchStoreBean.msg;
								ErroBarHelper.addErroBar(listview,msgg,R.drawable.network_error,null,"");
							}
						} else {
							msgg = empty;
							ErroBarHelper.addErroBar(listview,msgg,R.drawable.network_error,null,"");
						}
					} else {
						msgg = empty;
						ErroBarHelper.addErroBar(listview,msgg,R.drawable.network_error,null,"");
					}
					
					if (tool != null) {
						tool.recovery();
					}
				}
				
				
			}
		});
	}
	 
	 
	
	/**
	 * Mirrors loadStoreData for the product grid, using sortType so that the sort tabs apply. When
	 * redisplaying a cached response it hooks the auto-hide scroll listener immediately, because
	 * completion is what normally does this.
	 */
	private void loadShopData() {
		shopAdapter=createShopdpter();
		if(pullShopManager == null || isSearch){
			pullShopManager=new ListViewManager(shopAdapter, listview,this);
		}
		if (searchShopBean != null && searchShopBean.code.equals("0") && !isSearch) {
			pullShopManager.refresh();
			if (tool != null) {
				pullShopManager.initOnScrollListener(tool.getOnScrollListener());
			}
		} else {
			RequestEntity reqEntity=null;
			if(!TextUtils.isEmpty(is_from) && is_from.equals("CategoryFragment")){
				// From the category screen the keyword is sent empty, just as for stores.
				reqEntity = ServiceProtocol.homeSearchSearchByGoods("", sortType, industryLabel, catIds, promotLabels,discountRange);
			}else{
				reqEntity = ServiceProtocol.homeSearchSearchByGoods(key, sortType, industryLabel, catIds, promotLabels,discountRange);		
			}
			pullShopManager.setShowProgressBar(true);
			pullShopManager.setReqesut(reqEntity);
			pullShopManager.start();
			pullShopManager.setNeedScrollTip(true);
		}
		if (listview.getFooterViewsCount() < 1) {
			listview.addFooterView(createFootView());
		}
		pullShopManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

			@Override
			public void onstart() {
			}

			// On a failed request the whole header area (store card, summary and sort bar) is
			// hidden, and the auto-hide tool is refreshed and restored so the list is not left
			// scrolled under a hidden bar.
			@Override
			public void onFailed(String msg) {
				top_bar_layout.setVisibility(View.VISIBLE);
				linear_sub.setVisibility(View.GONE);
				linear_top.setVisibility(View.GONE);
				linear_sort_bar.setVisibility(View.GONE);
				if (tool != null) {
					tool.refresh();
					tool.recovery();
				}
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void onComplete(List l, int index, String flag) {
				// Follows the same four-way branching as the store callback, but uses skuList for
				// the rows and the empty-shop drawable for non-network errors.
				if (searchShopBean != null && searchShopBean.code.equals("0") && searchShopBean.result != null) {
					top_bar_layout.setVisibility(View.VISIBLE);
					if (searchShopBean.result.storeList!= null && !searchShopBean.result.storeList.isEmpty()) {
						linear_sub.setVisibility(View.VISIBLE);
						if (searchShopBean.result.skuList != null && !searchShopBean.result.skuList.isEmpty()) {
							linear_top.setVisibility(View.VISIBLE);
							if (index < 1) {
								fillShopData(searchShopBean);
							}
							if(listview.getHeaderViewsCount() < 2){
								tool = AutoHideUtil.applyListViewAutoHide(SearchGlobalStoreAty.this, listview, action_bar, linear_header, actionButton);
							}
							tool.setMiddleContent(linear_sub);
							tool.setHasMiddleContent(true);
							tool.refresh();
							pullShopManager.initOnScrollListener(tool.getOnScrollListener());
						} else {
							linear_top.setVisibility(View.GONE);
							fillShopData(searchShopBean);
						}
					} else {
						if(index > 0 && isHasStore){
							linear_sub.setVisibility(View.VISIBLE);
						}else{
							linear_sub.setVisibility(View.GONE);
						}
						if (searchShopBean.result.skuList != null && !searchShopBean.result.skuList.isEmpty()) {
							linear_top.setVisibility(View.VISIBLE);
							// Only the first page fills the store header.
							if (index < 1) {
								fillShopData(searchShopBean);
							}
							if(listview.getHeaderViewsCount() < 2){
								tool = AutoHideUtil.applyListViewAutoHide(SearchGlobalStoreAty.this, listview, action_bar, linear_header, actionButton);
							}
							tool.setMiddleContent(linear_sub);
							tool.setHasMiddleContent(false);
							tool.refresh();
							pullShopManager.initOnScrollListener(tool.getOnScrollListener());
						} else {
							actionButton.setVisibility(View.GONE);
							linear_sub.setVisibility(View.GONE);
							linear_top.setVisibility(View.GONE);
							String msgg = "";
							if (searchShopBean != null && !TextUtils.isEmpty(searchShopBean.msg)) {
								if (!"成功".equals(searchShopBean.msg)) {
									msgg = searchShopBean.msg;
								} else {
									msgg = empty;
								}
							} else {
								msgg = empty;
							}
							ErroBarHelper.addErroBar(listview, msgg, R.drawable.pdj_shop_empty, null, "");
							if (tool != null) {
								tool.recovery();
							}
						}
					}
				} else {
					actionButton.setVisibility(View.GONE);
					linear_sub.setVisibility(View.GONE);
					linear_top.setVisibility(View.GONE);
					String msgg = "";
					if (searchShopBean != null && !TextUtils.isEmpty(searchShopBean.msg)) {
						if (!"成功".equals(searchShopBean.msg)) {
							// Only the network-glitch message offers a reload that calls
							// loadShopData again.
							if ("网络开小差".equals(searchShopBean.msg)) {
								msgg = "网络在开小差，请检查您的网络异常！";
								ErroBarHelper.addErroBar(listview, msgg, R.drawable.network_error, new Runnable() {
									
									@Override
									public void run() {
										loadShopData();
										
									}
								}, "重新加载");
							} else {
								msgg = searchShopBean.msg;
								ErroBarHelper.addErroBar(listview, msgg, R.drawable.pdj_shop_empty, null, "");
							}
							
						} else {
							msgg = empty;
							ErroBarHelper.addErroBar(listview, msgg, R.drawable.pdj_shop_empty, null, "");
						}
					} else {
						msgg = empty;
						ErroBarHelper.addErroBar(listview, msgg, R.drawable.pdj_shop_empty, null, "");
					}
					if(tool != null){
						tool.recovery();
					}
				}
			}
		});
	}
	
	
	 /**
	 * 商品
	 * @return
	 */
	 PDJListViewAdapter<SearchShopBean, SearchShopBean.Result.SkuList[]> createShopdpter() {
		 // Builds the adapter for the product grid. Each list item is an array of COLUMS SKUs
		 // drawn as one row.
		 PDJListViewAdapter<SearchShopBean, SearchShopBean.Result.SkuList[]> pdjListViewAdapter1 = new PDJListViewAdapter<SearchShopBean, SearchShopBean.Result.SkuList[]>(this.toString(), null, null) {
	            @Override
	            public View creatItemView(int position, ViewGroup parent) {
		            	View view=getLayoutInflater().inflate(R.layout.pdj_searcher_module1, null, false);
		            	ViewHolder viewHolder=new ViewHolder(view);
		            	view.setTag(viewHolder);
			            return view;
	            }

	            @Override
	            public void updateItemView(SearchShopBean.Result.SkuList[] Obj, View convertView, ViewGroup parent, int position) {      
	            	ViewHolder viewHolder=(ViewHolder) convertView.getTag();
	                viewHolder.initData(Obj);
	            }

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            }

	            @Override
	            public SearchShopBean parse(String result) {
  	            if(!TextUtils.isEmpty(result)){
  	            	Gson gson = new Gson();
  	            	 try {
  	            		// parse writes the activity field, so the completion callback and
  	            		// getListFromData see the same object that is returned here.
  	            		searchShopBean= gson.fromJson(result, SearchShopBean.class);
  	            		if (searchShopBean != null && searchShopBean.result != null) {
  	            			// Integer halving: a count of 7 gives a shopCount of 3.
  	            			shopCount=searchShopBean.result.count/2;
  	            		}
					} catch (JsonSyntaxException e) {
						// fromJson threw before assigning, so the message comes from the previous
						// successful response if there was one; otherwise the default empty text
						// is used.
						ErroBarHelper.addErroBar(listview, searchShopBean != null ? "" + searchShopBean.msg : empty, R.drawable.network_error, new Runnable() {

							@Override
							public void run() {
								loadShopData();
							}
						}, "重新加载");
						if (tool != null) {
							tool.recovery();
						}
						searchShopBean = null;
					}
  	            }
                return searchShopBean;
	            }

				/**
				 * 默认每页5条
				 */
				@Override
	            public int getPageListItemCount() {
	                return 5;
	            }
				 
				 /**
				  * 判断查询到的数据是否为空
				  */
				 @Override
				 public List<SearchShopBean.Result.SkuList[]> getListFromData(SearchShopBean Obj) {
					    // Packs the new SKUs into rows of COLUMS, continuing to fill the last
					    // existing row first. Example: the old list ends with [A, null] and the
					    // new SKUs are B, C, D. B fills that same array in place, making [A, B],
					    // which is already in the list and so is not added again. C finds no free
					    // slot and starts a new row [C, null]. D fills it, and [C, D] is the only
					    // row returned.
					    List<SearchShopBean.Result.SkuList[]> listData= null;
		                if(searchShopBean!=null && searchShopBean.result!=null && searchShopBean.result.skuList != null && !searchShopBean.result.skuList.isEmpty()){
		                	 listData=new ArrayList<SearchShopBean.Result.SkuList[]>();
		                     List<SearchShopBean.Result.SkuList[]> listOld = getList();
		                     if (listOld == null) {
		                         listOld = new ArrayList<SearchShopBean.Result.SkuList[]>();
		                     }
		                     SearchShopBean.Result.SkuList[] last = new SearchShopBean.Result.SkuList[COLUMS];
		                     if (listOld != null && listOld.size() > 0) {
		                         last = listOld.get(listOld.size() - 1);
		                     }
		                     for (SearchShopBean.Result.SkuList sku : Obj.result.skuList) {
		                         boolean flag=false;
		                         for (int i = 0; i < COLUMS; i++) {
		                             if (last[i] == null) {
		                            	 flag=true;
		                                 last[i] = sku;
		                                 break;
		                             }
		                         }
		                         if (flag==false) {
		                             // contains uses array equality, which is reference identity.
		                             // So the test only skips a row array that is already held by
		                             // the adapter's list.
		                             if (!listOld.contains(last)) {
		                                 listData.add(last);
		                             }
		                             last = new SearchShopBean.Result.SkuList[COLUMS];
		                             last[0] = sku;
		                         }
		                     }
		                     if (!listOld.contains(last)) {
		                         listData.add(last);
		                     }
		                }else{
		                	// With no SKUs, the back-to-top button is hidden and null is returned.
		                	actionButton.setVisibility(View.GONE);
		                }
		               return listData;
				 }

				/**
				 * 判断分页
				 */
	            @Override
	            public int getPageTotal(SearchShopBean Obj) {
	                int pageCount = 0;
	                if(Obj!=null && Obj.result!=null && Obj.result.skuList != null && !Obj.result.skuList.isEmpty()){
	                	  // Pages hold 30 items, rounded up: a count of 61 gives 3 pages and a
	                	  // count of 60 gives 2.
	                	  pageCount = (Obj.result.count % 30) == 0 ? Obj.result.count / 30 : (Obj.result.count / 30) + 1;
	                      return pageCount;
	                }
	                return super.getPageTotal(Obj);
	            }
	        };
	        return pdjListViewAdapter1;
	    }
	 
	private View createFoot() {
		LayoutInflater inflater = LayoutInflater.from(this);
		footView = inflater.inflate(
				R.layout.pdj_listview_footview, null,
				false);
		return footView;
	}

	/**
	 * 门店下的商品
	 * @return
	 */
	PDJListViewAdapter<SearchStoreBean, SearchStoreBean.Result.StoreSkuList> createStoredpter() {
	      // Builds the adapter for store mode. Each item is one store with a horizontal strip of
	      // its products, and dragging that strip far enough opens the store.
	      PDJListViewAdapter<SearchStoreBean, SearchStoreBean.Result.StoreSkuList> pdjListViewAdapter1 = new PDJListViewAdapter<SearchStoreBean, SearchStoreBean.Result.StoreSkuList>(this.toString(), null, null) {
	    	    
	            class ViewHolder {
	           	 RelativeLayout rel_top;//标题部分
	           	 TextView txt_name;//门店名
	           	 TextView txt_count;//商品个数
	           	 View view_line;//线不显示用此
	           	 HorizontalScrollView hsv;//铺商品布局
	           	 LinearLayout ll_content;//铺商品的线性布局
	           	 LinearLayout ll_action;
	           	 ImageView arrowImage;
	           	 TextView  txt_arraw;

					public ViewHolder(View view){
	           		 rel_top=(RelativeLayout) view.findViewById(R.id.rel_top);
	           		 txt_name=(TextView) view.findViewById(R.id.txt_name);
	           		 txt_count=(TextView) view.findViewById(R.id.txt_count);
	           		 view_line=view.findViewById(R.id.view_line);
	           		 hsv=(HorizontalScrollView) view.findViewById(R.id.hsv);
	           		 ll_content=(LinearLayout) view.findViewById(R.id.ll_content);
	           		 ll_action =(LinearLayout) view.findViewById(R.id.ll_action);
	           		 arrowImage =(ImageView) view.findViewById(R.id.arrowImage);
	           		 txt_arraw =(TextView) view.findViewById(R.id.txt_arraw);
	           	 }
	            }
	           
	        	// Inflates one cell per SKU into the strip. The strip's tag is set to the entry so
	        	// that later binds can tell whose cells are on screen.
	        	private void drawStoreSku(final ViewHolder viewHolder,final SearchStoreBean.Result.StoreSkuList storeSkuList){    
	            	viewHolder.ll_content.setTag(storeSkuList);
	            	for(int k=0;k<storeSkuList.skuList.size();k++){
	            		final SearchStoreBean.Result.StoreSkuList.SkuList skuList=storeSkuList.skuList.get(k);
	            		View view=getLayoutInflater().inflate(R.layout.pdj_searcher_module4,null, false);
	            		ImageView image=(ImageView) view.findViewById(R.id.image);
	            		TextView txt_name1=(TextView) view.findViewById(R.id.txt_name1);
	            		TextView promotion=(TextView) view.findViewById(R.id.promotion);
	            		TextView txtPrice=(TextView) view.findViewById(R.id.txt_price);
	            		
	                	if (skuList.tags != null && !skuList.tags.isEmpty()) {
	                		promotion.setVisibility(View.VISIBLE);
	                		TagTools.setListTagView(promotion, "" + skuList.tags.get(0).type, skuList.tags.get(0).name,false);
	                	} else {
	                		// INVISIBLE rather than GONE keeps the space of the tag line, so cells
	                		// with and without a tag stay aligned.
	                		promotion.setVisibility(View.INVISIBLE);
	                	}
	                	txt_name1.setText(skuList.skuName);
	                	PriceTools.setPriceText(txtPrice, skuList.realTimePrice, "3");
	                	DJImageLoader.getInstance().displayImage(skuList.imgUrl, image); 
	                	
	                	view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								navigateToDetail(skuList.storeId, skuList.skuId,skuList.orgCode);
							}
						});
	                	
	                	// Each cell is a third of the screen width, so three cells fill the
	                	// visible strip.
	                	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mScreentWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);
	            	    view.setLayoutParams(params);
	                	viewHolder.ll_content.addView(view);
	            	}	
	        	}
	            
	            @Override
	            public View creatItemView(int position, ViewGroup parent) {
		            	View view=getLayoutInflater().inflate(R.layout.pdj_searcher_item, parent, false);
		            	ViewHolder viewHolder=new ViewHolder(view);
		            	view.setTag(viewHolder);
			            return view;
	            }

	          

				@Override
	            public void updateItemView(final SearchStoreBean.Result.StoreSkuList storeSkuList, View convertView, ViewGroup parent, int position) {
	            	final ViewHolder viewHolder=(ViewHolder) convertView.getTag();
	            	// The holder is stored on the scroll view so that the touch listener can get
	            	// it back from the touched view.
	            	viewHolder.hsv.setTag(viewHolder);
	            	viewHolder.rel_top.setTag(storeSkuList);
	            	
	            	//填充门店和商品
	            	if(storeSkuList.store != null && !TextUtils.isEmpty(storeSkuList.store.storeName)){
	            		viewHolder.rel_top.setVisibility(View.VISIBLE);
	            		viewHolder.txt_name.setText(storeSkuList.store.storeName);
	            		viewHolder.txt_count.setText(storeSkuList.count+"件");
	            	}else{
	            		viewHolder.rel_top.setVisibility(View.GONE);
	            	}
	            	
	            	if(storeSkuList.skuList != null && ! storeSkuList.skuList.isEmpty()){
	            		viewHolder.view_line.setVisibility(View.VISIBLE);
	            		viewHolder.hsv.setVisibility(View.VISIBLE);
	            		
	            		// The "scroll for more" control appears only when the store has three or
	            		// more SKUs, which is when the strip can be wider than the screen.
	            		if(storeSkuList.skuList.size()>=3){
	            			viewHolder.ll_action.setVisibility(View.VISIBLE);
	            		}else{
	            			viewHolder.ll_action.setVisibility(View.GONE);
	            		}
	            		// The convertView is recycled, so ll_content may still hold SKU views
	            		// drawn for another store. It is rebuilt when the first name is empty,
	            		// differs from this store's first SKU name, or the views were drawn for
	            		// another entry. Otherwise the existing children are kept as they are.
	            		if(viewHolder.ll_content != null && viewHolder.ll_content.getChildCount()>0){
	            			View view=viewHolder.ll_content.getChildAt(0);
	                		TextView textView=(TextView) view.findViewById(R.id.txt_name1);
	                		
	                		if(TextUtils.isEmpty(textView.getText())){
	                			viewHolder.ll_content.removeAllViews();
	                			drawStoreSku(viewHolder,storeSkuList);
	                		}else{
	                			
	                			if(viewHolder.ll_content.getTag() != storeSkuList || !textView.getText().equals(storeSkuList.skuList.get(0).skuName)){
	                				viewHolder.ll_content.removeAllViews();
	                				drawStoreSku(viewHolder,storeSkuList);
	                			}
	                		}
	            		}else{
	            			drawStoreSku(viewHolder,storeSkuList);
	            		}
	            	}else{
	            		// Clears stale cells left over from a recycled row that belonged to
	            		// another store.
	            		viewHolder.ll_content.removeAllViews();
	            		viewHolder.view_line.setVisibility(View.GONE);
	            		viewHolder.hsv.setVisibility(View.GONE);
	            	}
	            	
	            	viewHolder.rel_top.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							navigateToStoreList(storeSkuList.store.storeId, storeSkuList.store.orgCode,key,storeSkuList.store.storeName,storeSkuList.store.openJPIndustry);
						}
					});
	            	
	               // Touch thresholds depend on this density: 80 px at 1.0 or 1.5, and 120 px at
	               // any other value.
	               float density = DeviceInfoUtils.getDensityDpi(SearchGlobalStoreAty.this);
	            	
	            	// The listener re-reads the holder from the touched view, so the holder bound
	            	// when the listener was created is not the one used.
	            	viewHolder.hsv.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							ViewHolder viewHolder=(ViewHolder) v.getTag();
							tempScrollX= viewHolder.hsv.getScrollX();
							
							boolean flag=false;
							switch (event.getAction()) {
							// While dragging, the label and arrow switch to the release prompt
							// once the strip passes the threshold. Returning false lets the scroll
							// view keep handling the move.
							case MotionEvent.ACTION_MOVE:
								flag=false;
								if(density == 1.0f || density== 1.5f){
									if(tempScrollX >= 80){
										viewHolder.txt_arraw.setText("释放查看更多");
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_right);
									}else{
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_left);
										viewHolder.txt_arraw.setText("滑动查看更多");
									}
								}else if(density == 2.0f){
									if(tempScrollX >= 120){
										viewHolder.txt_arraw.setText("释放查看更多");
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_right);
									}else{
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_left);
										viewHolder.txt_arraw.setText("滑动查看更多");
									}
								}else{
									if(tempScrollX >= 120){
										viewHolder.txt_arraw.setText("释放查看更多");
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_right);
									}else{
										viewHolder.arrowImage.setImageResource(R.drawable.pdj_search_left);
										viewHolder.txt_arraw.setText("滑动查看更多");
									}
								}
								break;
							// On release the strip snaps back to the start. tempScrollX was
							// captured before the snap, so it still holds the drag distance.
							// Example: at density 2.0, a drag to 130 px opens the store and a drag
							// to 100 px does not. Returning true consumes the release.
							case MotionEvent.ACTION_UP:
								flag=true;
								viewHolder.hsv.smoothScrollTo(0, 0);
								if(density == 1.0f || density== 1.5f){
									if(tempScrollX >= 80){
										//跳转到门店进行查看
										navigateToStoreList(storeSkuList.store.storeId,storeSkuList.store.orgCode,key,storeSkuList.store.storeName,storeSkuList.store.openJPIndustry);
									}
								}else if(density == 2.0f){
									if(tempScrollX >= 120){
										//跳转到门店进行查看
										navigateToStoreList(storeSkuList.store.storeId,storeSkuList.store.orgCode,key,storeSkuList.store.storeName,storeSkuList.store.openJPIndustry);
									}
								}else{
									if(tempScrollX >= 120){
										//跳转到门店进行查看
										navigateToStoreList(storeSkuList.store.storeId,storeSkuList.store.orgCode,key,storeSkuList.store.storeName,storeSkuList.store.openJPIndustry);
									}
								}
								break;
							}
							return flag;
						}
					});
	            }

				@Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            }

	            @Override
	            public SearchStoreBean parse(String result) {
	            	
	                Gson gson = new Gson();
	                try {
	                	 searchStoreBean = gson.fromJson(result, SearchStoreBean.class);
	                	 if (searchStoreBean != null && searchStoreBean.result != null) {
	                		 // storeCount feeds getPageTotal's page count, the footer rule in
	                		 // onComplete and the scroll listener.
	                		 storeCount=searchStoreBean.result.storeCount;
	                	 }
					} catch (JsonSyntaxException e) {
							// As in the product adapter, the message comes from the previous
							// response, if any. Retry reloads in store mode.
							ErroBarHelper.addErroBar(listview, searchStoreBean != null ? "" + searchStoreBean.msg : empty, R.drawable.network_error, new Runnable() {

							@Override
							public void run() {
								loadStoreData();
							}
						}, "重新加载");
						if (tool != null) {
							tool.recovery();
						}
						searchStoreBean = null;
					}
	                return searchStoreBean;
	            }

	            @Override
	            public boolean hasNext(int currentPageIndex, int currentSize, int pageTotal) {
	            	// Returns true whatever the page index, size or total.
	            	return true;
	            }

	            /**
	             * 判断分页
	             */
	            @Override
	            public int getPageTotal(SearchStoreBean Obj) {
	            	
	                 int pageCount = 0;
	 			    if(Obj !=null && Obj.result!=null && Obj.result.storeSkuList != null && !Obj.result.storeSkuList.isEmpty()){
	  			      // Pages hold 10 stores, rounded up: 25 stores give 3 pages.
	  			      pageCount=(Obj.result.storeCount%10)==0?(Obj.result.storeCount/10):(Obj.result.storeCount/10+1);
	  			      return pageCount;
	  			    }
	                 return super.getPageTotal(Obj);
	            }

	            @Override
				public List<SearchStoreBean.Result.StoreSkuList> getListFromData(SearchStoreBean storeBean) {
	            	ArrayList<SearchStoreBean.Result.StoreSkuList> listData=null;
					 if(storeBean !=null && storeBean.result!=null && storeBean.result.storeSkuList != null && !storeBean.result.storeSkuList.isEmpty()){
					 	// The server's list is returned directly rather than copied into a new
					 	// list.
					 	listData= storeBean.result.storeSkuList;
					 }else{
					 	actionButton.setVisibility(View.GONE);
					 }
					return listData;
				}
	        };
	        return pdjListViewAdapter1;
	}
    
    /**
     * Fills the header card from the first store only. It marks isHasStore and wires the card to
     * open that store's home page.
     */
    public void fillStoreData(SearchStoreBean sBean) {
    	
    	if(sBean.result !=null && sBean.result.storeList != null && !sBean.result.storeList.isEmpty()){
            isHasStore=true;
    		linear_sub.setVisibility(View.VISIBLE);
    		final SearchStoreBean.Result.StoreList storeList=sBean.result.storeList.get(0);
        	txt_store_name.setText(storeList.storeName);
            // The hours shown come only from the first service-time entry.
            if(storeList.serviceTimes!=null&&!storeList.serviceTimes.isEmpty()){
            	SearchStoreBean.Result.ServiceTimesEntity serviceTimesEntity=storeList.serviceTimes.get(0);
            	txt_strore_time.setText(serviceTimesEntity.startTime+" - "+serviceTimesEntity.endTime);
            }
            
            DJImageLoader.getInstance().displayImage(storeList.logo, R.drawable.csdj_store_bg, csdj_balance_shop_name_img, 5);
            // The star container is cleared before drawing, so refilling the header does not
            // add a second set.
            if(linear_star != null){
            	linear_star.removeAllViews();
            	CsdjUtil.showStar(this,storeList.starGrade,linear_star);
            }
            
			if (storeList.showFeright) {
				csdj_balance_time.setVisibility(View.VISIBLE);
				csdj_balance_time.setText(storeList.ferightDesc);
			} else {
				csdj_balance_time.setVisibility(View.GONE);
			}
            linear_sub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreHomeHelper.gotoStoreHome(SearchGlobalStoreAty.this, storeList.storeId,storeList.orgCode);
				}
			});
    	}else{
    		linear_sub.setVisibility(View.GONE);
    	}
    	// A non-zero store count shows the summary line "附近N个门店，共M件商品" ("N stores nearby, M
    	// products in total") and makes that line visible.
    	if(sBean.result.storeCount !=0){
    		linear_top.setVisibility(View.VISIBLE);
    		//如果有门店的情况下
    		txt_name.setText("附近"+sBean.result.storeCount+"个门店，共"+sBean.result.count+"件商品");
    	}
       
    }
    
    /**
     * Same as fillStoreData for the product response. It updates the summary text without changing
     * whether the summary line is visible.
     */
    public void fillShopData(SearchShopBean sBean) {
    	if(sBean.result.storeList != null && !sBean.result.storeList.isEmpty()){
    		isHasStore=true;
    		linear_sub.setVisibility(View.VISIBLE);
    		final SearchShopBean.Result.StoreList storeList=sBean.result.storeList.get(0);
        	txt_store_name.setText(storeList.storeName);
            if(storeList.serviceTimes!=null&&!storeList.serviceTimes.isEmpty()){
            	SearchShopBean.Result.ServiceTimesEntity serviceTimesEntity=storeList.serviceTimes.get(0);
            	txt_strore_time.setText(serviceTimesEntity.startTime+" - "+serviceTimesEntity.endTime);
            }
            DJImageLoader.getInstance().displayImage(storeList.logo, R.drawable.csdj_store_bg, csdj_balance_shop_name_img, 5);
            if(linear_star != null){
            	linear_star.removeAllViews();
            	CsdjUtil.showStar(this,storeList.starGrade,linear_star);
            }
            
			if (storeList.showFeright) {
				csdj_balance_time.setVisibility(View.VISIBLE);
				csdj_balance_time.setText(storeList.ferightDesc);
			} else {
				csdj_balance_time.setVisibility(View.GONE);
			}
            
            linear_sub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreHomeHelper.gotoStoreHome(SearchGlobalStoreAty.this, storeList.storeId,storeList.orgCode);
				}
			});
    	}else{
    		linear_sub.setVisibility(View.GONE);
    	}
    	
    	if(sBean.result.storeCount !=0){
    		//如果有门店的情况下
    		txt_name.setText("附近"+sBean.result.storeCount+"个门店，共"+sBean.result.count+"件商品");
    	}
		
		
	}

    
    
	private TextView txt_name;
    private LinearLayout linear_top;
	private int mScreentWidth;
    
	/**
	 * Inflates the "no more products" footer and keeps it in footView. It starts hidden; the
	 * completion callbacks and the scroll listener decide when it is shown.
	 */
	private View createFootView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		footView = inflater.inflate(
				R.layout.pdj_ms_listview_footview, null,
				false);
		TextView tvname = (TextView) footView.findViewById(R.id.txt_name);
		tvname.setText("没有更多商品啦");
		footView.setVisibility(View.GONE);
		return footView;
	}
    
    public void onClickCategory(){
    	// The tip's text also serves as the mode state. "按门店查看" ("view by store") means the grid
    	// is showing and a tap switches to stores; "按商品查看" ("view by product") means the opposite.
    	// isSearch is not set here, so a cached successful response for the target mode is
    	// redisplayed rather than requested again.
    	String txt=txt_tip.getText().toString();

		if(txt.equals("按门店查看")){
			txt_tip.setText("按商品查看");
			linear_sort_bar.setVisibility(View.GONE);
			if (tool != null) {
				tool.refresh();
			}
			currentModle=true;
			
		}else if(txt.equals("按商品查看")){
			// Going back to product mode resets the sort to the default tab and shows the sort bar
			// again.
			sortType="1";
			recodeFlag=R.id.linear_sort;
			textStyle(recodeFlag);
            resetPrice();
			linear_sort_bar.setVisibility(View.VISIBLE);
			txt_tip.setText("按门店查看");
			if (tool != null) {
				tool.refresh();
			}
			currentModle=false;
		}
		requestType(currentModle);
    }
    
    /**
     * Dispatches to the loader for the given mode. Every sort, mode switch and new keyword comes
     * through here.
     */
    private void requestType(boolean currentModle) {
    	if(currentModle){
    		loadStoreData();
    	}else{
    		loadShopData();
    	}
    	// The scroll-changed listener is registered on the list's view tree on the first call to
    	// requestType only.
    	if (!scrollChangedAdded) {
    	scrollChangedAdded = true;
    	listview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
    		
        	  @Override
        	  public void onScrollChanged() {
        		  String txt=txt_tip.getText().toString();
        		     
        		  // Acts only when the last item is on screen; otherwise the footer is hidden.
        		  if(listview.getLastVisiblePosition() == (listview.getCount() - 1)){
        			  if(txt.equals("按门店查看")){
        				   // && binds before ||, so this reads (shopCount != 0 && count - 3 ==
        				   // shopCount) || lastVisible - 3 == shopCount. Example: with shopCount 4
        				   // and 7 items in the list, the footer is shown.
        				   if(shopCount != 0 && listview.getCount() - 3 == shopCount || listview.getLastVisiblePosition() - 3 == shopCount){
           					 footView.setVisibility(View.VISIBLE);
           				 }else{
           					 footView.setVisibility(View.GONE);
           				 }
        			  }else if(txt.equals("按商品查看")){
        				 if(storeCount != 0 && listview.getCount() - 3 == storeCount || listview.getLastVisiblePosition() - 3 == storeCount)
        					footView.setVisibility(View.VISIBLE);
        				else
        					footView.setVisibility(View.GONE);
        			  }
        			
    			}else{
    				 footView.setVisibility(View.GONE);
    			}
        	  }
        });
    	}
    }

	/**
	 * Does nothing when the default tab is already selected. Otherwise it resets the price
	 * direction and forces a new request with sort "1".
	 */
	public void onClickSort(){
		
		if(recodeFlag != R.id.linear_sort){
			sortType="1";
			recodeFlag=R.id.linear_sort;
			textStyle(recodeFlag);
			resetPrice();
			isSearch=true;
			requestType(currentModle);
		}
		
	}
	
    public void onClickHot(){
    	if(recodeFlag != R.id.linear_hot){
    		recodeFlag=R.id.linear_hot;
    		sortType="2";
    		textStyle(recodeFlag);
    		resetPrice();
    		isSearch=true;
			requestType(currentModle);
    	}
		
	}
    
    private void resetPrice(){
    	isPrice=false;
    }
	
	/**
	 * Unlike the other tabs, this one re-requests on every tap, flipping direction each time: the
	 * first tap sends "4" with the up arrow, the next sends "3" with the down arrow.
	 */
	public void onClickPrice(){
		if(isPrice){
			isPrice=false;
			sortType="3";
		}else{
			sortType="4";
			isPrice=true;
		}
		recodeFlag=R.id.linear_price;
		textStyle(recodeFlag);
		isSearch=true;
		requestType(currentModle);
	}
    
	/**
	 * Highlights the chosen tab and greys the other two. The price arrow reflects isPrice, so
	 * callers update isPrice before calling this.
	 */
	public void textStyle(int reslut){
		if(reslut == R.id.linear_sort){
			txt_sort.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));
			txt_hot.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			txt_price.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			image_price.setVisibility(View.INVISIBLE);
		}
		
		if(reslut == R.id.linear_hot){
			txt_sort.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			txt_hot.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));
			txt_price.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			image_price.setVisibility(View.INVISIBLE);
		}
		
		if(reslut ==R.id.linear_price){
			txt_sort.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			txt_hot.setTextColor(getResources().getColor(R.color.settlement_view_title_text_color));
			txt_price.setTextColor(getResources().getColor(R.color.settlement_view_text_green_color));
			image_price.setVisibility(View.VISIBLE);
			
			if(isPrice){
				image_price.setImageResource(R.drawable.pdj_search_price_up);
			}else{
				image_price.setImageResource(R.drawable.pdj_search_price_down);
			}
		}
	}

	
	/**
	 * In hidden-input mode with a title, the title replaces the search box, the right icon becomes
	 * a search shortcut, and tapping the title bar does nothing. With an empty title, the title
	 * view is shown empty and isRight keeps its previous value.
	 */
	private void setTopView(boolean isHiddenInput) {
		if (isHiddenInput) {
			search.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(title)){
				titleView.setText(title);
				isRight=true;
				rightMore.setImageResource(R.drawable.csdj_top_search);
				titleSearchLayout.setOnClickListener(null);
			}
		}else{
			isRight=false;
			search.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			search.setText(key);
			rightMore.setImageResource(R.drawable.topbar_more);
		}
	}
	
	/**
	 * 添加事件
	 */
	private void addListener() {
		actionButton.setOnClickListener(this);
		titleSearchLayout.setOnClickListener(this);
		back.setOnClickListener(this);
		
		linear_price.setOnClickListener(this);
		linear_hot.setOnClickListener(this);
		linear_sort.setOnClickListener(this);
		rel_category.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
	
		// Separate if statements rather than else-if; each view id matches at most one branch.
		if (v.getId() == R.id.title_search_layout) {
			navigateToSearchResult();
		}
		if (v.getId() == R.id.back) {
			finish();
		}
		if (v.getId() == R.id.actionButton) {
			// Jumps back to the top of the list. Position 0 is the transparent header.
			listview.setSelection(0);
		}
		
		if(v.getId() ==R.id.linear_price){
			onClickPrice();
		}
		
		if(v.getId() ==R.id.linear_hot){
			onClickHot();
		}
		
		if(v.getId() ==R.id.linear_sort){
			onClickSort();
		}
		if(v.getId() ==R.id.rel_category){
			onClickCategory();
		}
	}
	
	/**
	 * 初始化右边菜单
	 */
	private void initPop() {
		rightMore.setVisibility(View.VISIBLE);
		rightPop=new TopbarRightPop(this);		
		// Depending on isRight, which setTopView may change later, a tap opens the search screen
		// or shows the popup with its own search entry hidden.
		rightMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  if (isRight) {
					  navigateToSearchResult();
				  } else {
					rightPop.showPop(v,top_bar_layout.getHeight(),rightMore.getPaddingRight());
		        	rightPop.getGoserch_layout().setVisibility(View.GONE);
				}
	         }
		 });
	   }
	
	private RelativeLayout linear_sub;
	//跳转到门店里面
	private void navigateToStoreList(String storeid,String orgCode,String key,String storeName, String industryTags) {
		Intent intent = new Intent(this, CsdjShopHomeActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("storeId",storeid);
		bundle.putString("mOrgCode", orgCode);
		bundle.putString("key", key);
		// From the category screen the keyword doubles as the store page title and cate_bol is
		// true. Otherwise the title from the intent is passed on.
		if(!TextUtils.isEmpty(is_from) && "CategoryFragment".equals(is_from)){
			bundle.putString("title", key);
			bundle.putBoolean("cate_bol", true);
		}else{
			bundle.putBoolean("cate_bol", false);
			bundle.putString("title", title);
		}
		
		bundle.putString("industryLabel",industryTags);
		bundle.putString("discountRange",discountRange);
		bundle.putString("promotLabels",promotLabels);
		bundle.putString("catIds",catIds);
		bundle.putBoolean("isHiddenInput",isHiddenInput);
		bundle.putString("searchType", "1");
		bundle.putString("storeName", storeName);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Opens the product detail page through the router by class name. The orgCode is sent as
	 * "venderId", and the string concatenation turns a null orgCode into "null".
	 */
	private void navigateToDetail(String storeid, String skuId,String orgCode) {
		Bundle args = new Bundle();
		args.putCharSequence("storeId", storeid);
		args.putCharSequence("skuId", skuId);
		args.putCharSequence("venderId", ""+orgCode);
		Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext, args);
	}
	
	 /**
	  * 搜索页
	  */
	private void navigateToSearchResult() {
		Intent resultIntent = new Intent(this, SearchActivity.class);
		resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE);
		 if(! TextUtils.isEmpty(storeId)){
			 resultIntent.putExtra("storeId", storeId);
		 }
		if(!TextUtils.isEmpty(mOrgCode)){
			resultIntent.putExtra("mOrgCode", mOrgCode);
		}

		// This clears the catIds field itself, so later requests from this screen also go out
		// without the category filter.
		if (!TextUtils.isEmpty(is_from) && is_from.equals("CategoryFragment")) {
			catIds="";
		}
		resultIntent.putExtra("mdFrom","search_results");
		resultIntent.putExtra("is_from","SearchGlobalStoreAty");
		// In hidden-input mode the search screen is opened with the theme and no result is
		// awaited. Otherwise the current keyword is passed and a new keyword comes back through
		// onActivityResult.
		if(isHiddenInput){
			if(!TextUtils.isEmpty(title)){
				resultIntent.putExtra("theme", title);
			}
			startActivity(resultIntent);
		}else{
			if(!TextUtils.isEmpty(key)){
				resultIntent.putExtra("keyWords", key);
			}
			startActivityForResult(resultIntent, REQUEST_FLAG);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-empty returned keyword triggers a reload. The new keyword, org code and store
		// id replace the current ones, and the sort resets to the default tab.
		if (requestCode == REQUEST_FLAG) {
	       if(data != null && data.getExtras() != null){
	    	   Bundle bundle=data.getExtras();
	    	   String mkey=bundle.getString("keyWords");
	    	   String orgCode=bundle.getString("mOrgCode");
	    	   String storeid=bundle.getString("storeId");
	    	   String theme=bundle.getString("theme");
	     	   String isfrom=bundle.getString("is_from");
	    	   if(!TextUtils.isEmpty(mkey)){
	    		   // Clearing is_from makes later requests send the new keyword instead of the
	    		   // empty keyword used for category entry.
	    		   if(!TextUtils.isEmpty(isfrom) && isfrom.equals("SearchGlobalStoreAty") ){
	    			   is_from="";
	    		   }

	    		   key=mkey;
	    		   mOrgCode=orgCode;
	    		   storeId=storeid;
	    		   // A returned theme switches the top bar to the editable search box; otherwise
	    		   // only the box text is updated.
	    		   if(!TextUtils.isEmpty(theme)){
	    			   setTopView(false);  
	    		   }else{
	    			   search.setText(key);
	    		   }
	    		   isSearch=true;
   				   sortType="1";
   				   recodeFlag=R.id.linear_sort;
   				   textStyle(recodeFlag);
	    		   requestType(currentModle);
	    	   }
	       }
		}
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// Closes the popup if it is showing, so it is not left open while the activity is hidden.
		if(rightPop.getPop()!=null && rightPop.getPop().isShowing()){
			rightPop.getPop().dismiss();
		}
	}

	
	//===============================内部类============================================
	
	final class ViewHolder{
		/**
		 * Holds the two halves of one grid row. A null slot is made INVISIBLE rather than GONE, so
		 * a lone product keeps its left-column position and width.
		 */
		SubViewHolder subViewHolder1;
		SubViewHolder subViewHolder2;
		View hdgg_item_sub1;
		View hdgg_item_sub2;
      
		public ViewHolder(View view) {
			hdgg_item_sub1=view.findViewById(R.id.hdgg_item_sub1);
			hdgg_item_sub2=view.findViewById(R.id.hdgg_item_sub2);
			
			subViewHolder1=new SubViewHolder(hdgg_item_sub1);
			subViewHolder2=new SubViewHolder(hdgg_item_sub2);
		}
		
		public void initData(SearchShopBean.Result.SkuList[] obj){
			if (obj[0] != null) {
				subViewHolder1.initData(obj[0]);
				hdgg_item_sub1.setVisibility(View.VISIBLE);
            }else{
            	hdgg_item_sub1.setVisibility(View.INVISIBLE);
            }
			
			
            if (obj[1] != null) {
            	subViewHolder2.initData(obj[1]);
                hdgg_item_sub2.setVisibility(View.VISIBLE);
            } else {
            	hdgg_item_sub2.setVisibility(View.INVISIBLE);
            }
		}
	}
	
	 final class SubViewHolder{
		RelativeLayout rel_shopdetial;
		ImageView image;
		TextView name;
		TextView txt_store_name;
		TextView promotion;
		TextView market_price;
		TextView price;
		LinearLayout linear_store;
		
		public SubViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.name);
                price = (TextView) view.findViewById(R.id.price);
                market_price=(TextView) view.findViewById(R.id.market_price);//暂时不显示市场价格
                image=(ImageView) view.findViewById(R.id.image);
                txt_store_name=(TextView) view.findViewById(R.id.txt_store_name);
                promotion=(TextView) view.findViewById(R.id.promotion);
                rel_shopdetial=(RelativeLayout) view.findViewById(R.id.rel_shopdetial);
                linear_store=(LinearLayout) view.findViewById(R.id.linear_store);
       }
		
		
		/**
		 * The price uses realTimePrice, falls back to basicPrice, and shows "暂无报价" ("no price
		 * yet") when both are empty. The image opens the product detail page and the store line
		 * opens the store home page.
		 */
		public void initData(final SearchShopBean.Result.SkuList skulist){
			if (skulist != null) {
				name.setText(skulist.skuName);
				txt_store_name.setText(skulist.storeName);
				DJImageLoader.getInstance().displayImage(skulist.imgUrl,image);
				//不显示市场价格的情况
				market_price.setVisibility(View.GONE);
				
				if (!TextUtils.isEmpty(skulist.realTimePrice)) {
					txt_price.setVisibility(View.VISIBLE);
					PriceTools.setPriceText(price, skulist.realTimePrice, "3");
                } else {
                	if(!TextUtils.isEmpty(skulist.basicPrice)){
                		 txt_price.setVisibility(View.VISIBLE);
                		 PriceTools.setPriceText(price,skulist.basicPrice,"3");
               		}else{
               			 price.setText("暂无报价");
               		}
                }
                
                // Only the first tag is shown, as in the store strip cells.
                if (skulist.tags != null && !skulist.tags.isEmpty()) {
                	promotion.setVisibility(View.VISIBLE);
                	TagTools.setListTagView(promotion, "" + skulist.tags.get(0).type, skulist.tags.get(0).name,false);
                } else {
                	promotion.setVisibility(View.GONE);
                }
                
                rel_shopdetial.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						navigateToDetail(skulist.storeId, skulist.skuId, skulist.orgCode);
					}
				});
                
                linear_store.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StoreHomeHelper.gotoStoreHome(SearchGlobalStoreAty.this, skulist.storeId,skulist.orgCode);
					}
				});
			}
		}
	}

	 @Override
	 public void notice(int type, boolean isNotice) {
		 // Only notice type 2 is handled: it toggles the red dot on the right icon and passes the
		 // same state on to the popup.
		 if (type == 2) {
			if (isNotice) {
				ivRedNodeNotice.setVisibility(View.VISIBLE);
			} else {
				ivRedNodeNotice.setVisibility(View.INVISIBLE);
			}
			rightPop.setRedIconState(isNotice);
		 }
	}


	/**
	 * Guards showDialog within this instance, while the saved "MB_FIRST" flag keeps the dialog
	 * from being shown again once it has been saved.
	 */
	private boolean MB=false;
	 
	public void showDialog(){
		 search.getText().toString().trim();
		 if(!MB){
			 MB=true;
			 // The flag is saved right after the dialog is shown, so later launches skip the
			 // dialog.
			 if(!SharePersistentUtils.getBoolean(this, "MB_FIRST",false)){
				 SearchDialogFragment.getInstance().show(this);
			    SharePersistentUtils.saveBoolean(this, "MB_FIRST", true);
				}
		}
	}
    
}
