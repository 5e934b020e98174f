/*
 * A LinearLayout that shows flash-sale commodities in a pull-to-refresh list, with a header
 * holding a banner pager and a countdown, a footer that starts hidden, and a back-to-top button.
 * Everything is wired in init, which runs only when the Context implements INetControl. Data
 * arrives from outside through refreshData, which passes the commodity list to a ListViewManager
 * built around the adapter and fills the banner and header. Pulling to refresh notifies the
 * registered listener and closes the indicator after one second. Banner taps carry "type=json"
 * strings that are parsed and routed to a web page, a store or a product detail.
 */
package main.miaosha.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.net.INetControl;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TextStyleView;
import jd.utils.StoreHomeHelper;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;
import jd.web.WebHelper;

import main.miaosha.data.CommodityDetail;
import main.miaosha.data.HeaderViewHolder;
import main.miaosha.data.MiaoshaListData;
import main.miaosha.util.MiaoshaUtils;

import org.json.JSONObject;

public class LimitBuyListView extends LinearLayout {

    /**
     * Created on the thread that builds the view; it is used only to post the delayed close of the
     * refresh indicator.
     */
    private Handler mHandler = new Handler();
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ImageView gotoTop;
    /**
     * Built in init around the adapter and listView; refreshData hands it each new commodity list.
     */
    private ListViewManager pullNextListManager;
    /**
     * Banner pager inside the header; each of its items carries a click payload string built in
     * refreshData.
     */
    private PDJAutoViewPager autoViewPager;
    /**
     * One instance serves two jobs: it serializes banner params in refreshData and parses them
     * back in the banner click handler.
     */
    private Gson gson ;
    /**
     * The Context cast to INetControl, passed into the adapter; it is set only when the cast
     * succeeds.
     */
    private INetControl control;
    private PDJListViewAdapter<MiaoshaListData, CommodityDetail> pdjDownloadListAdapter;
    public interface OnLimitBuyRefreshListener{
        public void refresh();
    }
    /**
     * Receives pull-to-refresh events; it may be null, in which case a pull only shows and
     * auto-closes the indicator.
     */
    private OnLimitBuyRefreshListener mOnLimitBuyRefreshListener;
    public LimitBuyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field must be set before init, because init and the create methods inflate layouts
        // through this context.
        this.context = context;
        if (context instanceof INetControl) {
            control = (INetControl) context;
            init();
        }
    }

    public LimitBuyListView(Context context) {
        this(context, null);
    }

    public LimitBuyListView(Context context, AttributeSet attrs) {
        // A defStyle of -1 is passed on to the three-argument constructor, which holds the single
        // path into init.
        this(context, attrs, -1);
    }

    private Context context;
    /**
     * Parsed once in init and reused by updateItemView for the price texts in each sale state.
     */
    private int color_ff3434,color_999999;
    /**
     * Order matters: the layout is inflated before any findViewById, and the header and footer are
     * added before the adapter and ListViewManager are created.
     */
    private void init(){
        gson = new Gson();
        color_ff3434 = Color.parseColor("#ff3434");
        color_999999 = Color.parseColor("#999999");
        LayoutInflater.from(context).inflate(R.layout.ms_layout, this, true);
        refreshListView = (PullToRefreshListView) findViewById(R.id.ms_refreshListView);
        // The inner ListView of the pull-to-refresh widget; the header, footer and scroll tracking
        // attach to it, not to the wrapper.
        listView = refreshListView.getRefreshableView();
        gotoTop = (ImageView) findViewById(R.id.iv_limitbuy_gotoTop);
        gotoTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once rather than waiting for the scroll callback, which would also
                // hide it once the first visible position drops to 2 or below.
                gotoTop.setVisibility(View.GONE);
                listView.setSelection(0);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                DLog.e("requestData", "--->onRefresh");
                // The indicator closes 1000 ms after the pull whether or not the listener's reload
                // has finished; finishRefresh can close it sooner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 1000);
                if(mOnLimitBuyRefreshListener != null){
                    mOnLimitBuyRefreshListener.refresh();
                }
            }
        });
        // Passing false for isSelectable keeps the header from being selected or clicked as a list
        // item.
        listView.addHeaderView(createHeader(), null, false);
        listView.addFooterView(createFooter());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Fires on any scroll in the view tree; since the header sits at position 0, the button
        // appears once position 3 is first visible and hides again at 2 or below. The visibility
        // checks skip redundant set calls.
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (listView.getFirstVisiblePosition() > 2) {
                    if (gotoTop.getVisibility() != View.VISIBLE) {
                        gotoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (gotoTop.getVisibility() == View.VISIBLE) {
                        gotoTop.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The adapter is created after the header and footer are attached, then handed with
        // listView to the manager that receives data.
        pdjDownloadListAdapter = createAdapter();
        pullNextListManager = new ListViewManager(pdjDownloadListAdapter, listView, context);
    }
    /**
     * Lets the owner close the indicator when its load finishes instead of waiting for the
     * one-second timer.
     */
    public void finishRefresh(){
        refreshListView.onRefreshComplete();
    }
    /**
     * Replaces any previous listener; passing null stops refresh notifications.
     */
    public void setOnMSRefreshListener(OnLimitBuyRefreshListener lis){
        mOnLimitBuyRefreshListener = lis;
    }
    /**
     * 头部视图
     */
    private View headerView;
    /**
     * 底部视图
     */
    private View footerView;
    /**
     * Wraps the header's countdown and state image; refreshData and updateTime write to it.
     */
    private HeaderViewHolder headerViewHolder;

    /**
     * Inflates the header, keeps it and its holder in fields for refreshData, and installs the
     * banner tap handler that decodes the payload strings.
     */
    private View createHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.lb_miaosha_store_list_activity_header, null, false);
        headerViewHolder = new HeaderViewHolder(headerView);
        autoViewPager = (PDJAutoViewPager) headerView.findViewById(R.id.lb_store_header_autoViewPager);
        autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {

            @Override
            public void onItemClick(View view, int position, long itemId, Object obj) {
                if(obj != null){
                    String objStr = (String) obj;
                    if(!TextUtils.isEmpty(objStr)){
                        // The payload is "to=json" as built in refreshData; only an exact two-way
                        // split continues, so "web={\"url\":\"x\"}" gives ["web", json], while a
                        // JSON value containing '=' yields more parts and the tap does nothing.
                        String[] objStrs = objStr.split("=");
                        if(null != objStrs && objStrs.length == 2)
                        {
                            try
                            {
                                // The anonymous subclass captures the generic HashMap<String,
                                // String> type so Gson can build the map.
                                Type typeToken = new TypeToken<HashMap<String, String>>()
                                {
                                }.getType();

                                // A payload of "web=null", produced when a banner has no params,
                                // parses to null, so no navigation happens.
                                HashMap<String, String> param = gson.fromJson(objStrs[1], typeToken);

                                if (null != param)
                                {
                                    // The type part selects the destination; any value other than
                                    // web, store or productDetail falls through without action.
                                    if (objStrs[0].equals("web"))
                                    {
                                        if (param.containsKey("url"))
                                        {
                                            WebHelper.openMyWeb(context, param.get("url"),null);
                                        }
                                    }
                                    else if (objStrs[0].equals("store"))
                                    {
                                        // Only the id and orgCode keys are copied; absent keys are
                                        // simply left out, and the store page is opened even when
                                        // both are missing.
                                        JSONObject arguments = new JSONObject();
                                        try
                                        {
                                            if (param.containsKey("id"))
                                            {
                                                arguments.put("id", param.get("id"));
                                            }
                                            if (param.containsKey("orgCode"))
                                            {
                                                arguments.put("orgCode", param.get("orgCode"));
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            // A failed put is only logged; navigation still
                                            // proceeds with whatever keys were added.
                                            e.printStackTrace();
                                        }
                                        OpenRouter.toActivity(context, "store", arguments);
                                    }

                                    else if (objStrs[0].equals("productDetail"))
                                    {
                                        // Same pattern as the store case, with storeId added to
                                        // the copied keys.
                                        JSONObject arguments = new JSONObject();
                                        try
                                        {
                                            if (param.containsKey("id"))
                                            {
                                                arguments.put("id", param.get("id"));
                                            }
                                            if (param.containsKey("storeId"))
                                            {
                                                arguments.put("storeId", param.get("storeId"));
                                            }
                                            if (param.containsKey("orgCode"))
                                            {
                                                arguments.put("orgCode", param.get("orgCode"));
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                        OpenRouter.toActivity(context, "productDetail", arguments);
                                    }
                                }
                            }
                            catch (Exception e) {
                                // Malformed JSON from Gson lands here, so a bad payload ignores
                                // the tap instead of crashing the click.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        });
        return headerView;
    }


    /**
     * The footer stays hidden until refreshData receives a non-null commodity list.
     */
    private View createFooter() {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
        footerView.setVisibility(View.GONE);

        return footerView;
    }


    private PDJListViewAdapter<MiaoshaListData, CommodityDetail> createAdapter() {
        // The view's toString() serves as the adapter's identifying string, as it does for the
        // banner in refreshData. Rows store their ViewHolder as the view tag so binding and clicks
        // can find it.
        PDJListViewAdapter<MiaoshaListData, CommodityDetail> pdjDownloadListAdapter = new PDJListViewAdapter<MiaoshaListData, CommodityDetail>(toString(), null, control) {
            @Override
            public View creatItemView(int position, ViewGroup parent) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.ms_miaosha_list_item, null, false);
                // The ViewHolder constructor looks up five views; the four state-related views are
                // found here.
                ViewHolder holder = new ViewHolder(convertView);
                holder.miaoShaSate = (TextView) convertView.findViewById(R.id.commodity_state);
                holder.rl_state = (LinearLayout) convertView.findViewById(R.id.rl_state);
                holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.price = (TextStyleView) convertView.findViewById(R.id.commodity_price);

                holder.miaoshaPrice = (TextStyleView) convertView.findViewById(R.id.commodity_miaosha_price);
                convertView.setTag(holder);
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer views carry no ViewHolder tag, so their clicks are ignored by the null
                // check; rows not yet bound have no commodity and are skipped too.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder != null && holder.mCommodityDetail != null) {
                    // Opens the store home for the bound commodity's store, org and SKU; the
                    // remaining arguments are constants.
                    StoreHomeHelper.gotoStoreHome(context,
                            holder.mCommodityDetail.getStoreId(),
                            holder.mCommodityDetail.getOrgCode(),
                            holder.mCommodityDetail.getSkuId(),"","",true,0);
                }

            }

            @Override
            public void updateItemView(CommodityDetail obj, View view, ViewGroup parent, int position) {
                // A null obj leaves the row showing whatever it already contains.
                ViewHolder holder = (ViewHolder) view.getTag();
                DLog.e("requestData", "--->updateItemView");
                if (obj != null) {
                    final CommodityDetail mCommodityDetail = obj;
                    // Kept on the holder so onItemClick can reach the commodity later.
                    holder.mCommodityDetail = mCommodityDetail;
                    // An empty URL shows the placeholder drawable directly, which is also the
                    // loader's placeholder while a real image loads.
                    if (!TextUtils.isEmpty(mCommodityDetail.getImageurl())) {
                        JDDJImageLoader.getInstance().displayImage(mCommodityDetail.getImageurl(), R.drawable.csdj_store_bg, holder.img);
                    } else {
                        holder.img.setImageResource(R.drawable.csdj_store_bg);
                    }
                    if (!TextUtils.isEmpty(mCommodityDetail.getName())) {
                        holder.name.setText(mCommodityDetail.getName());
                    } else {
                        holder.name.setText("");
                    }
                    // The store-name row collapses entirely when there is no name rather than
                    // showing blank text.
                    if(!TextUtils.isEmpty(mCommodityDetail.getStoreName())){
                        holder.lin_storename.setVisibility(View.VISIBLE);
                        holder.storename.setText(mCommodityDetail.getStoreName());
                    } else {
                        holder.lin_storename.setVisibility(View.GONE);
                    }
                    // Sale state picks which of the two price views holds which price and whether
                    // it is struck through; a value outside 0 to 2 matches no case and leaves
                    // those views unchanged.
                    switch (mCommodityDetail.getMiaoShaSate()) {
                        case 0://未开始
                            // Here the price view holds a label instead of a price, the original
                            // price moves to miaoshaPrice with a strike line, and the sale price
                            // goes on the state button.
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setHasDeleteLine(false);
                            holder.price.setTextColor(color_ff3434);
                            holder.price.setText("即将开抢");

                            holder.miaoshaPrice.setVisibility(View.VISIBLE);
                            holder.miaoshaPrice.setHasDeleteLine(true);

                            holder.miaoshaPrice.setTextColor(color_999999);
                            // The text is the currency sign plus the raw value, so a price of 9.9
                            // becomes "￥9.9" before getSpan styles it.
                            holder.miaoshaPrice.setText(MiaoshaUtils.getSpan("￥"+ mCommodityDetail.getPrice(),1,0.8f));
                            holder.miaoShaSate.setText(MiaoshaUtils.getSpan("￥"+mCommodityDetail.getMiaoShaPrice(),1,0.8f));
                            holder.iv_state.setVisibility(View.VISIBLE);
                            holder.mask.setVisibility(View.GONE);
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_grey_bg);
                            // Each state gives the button its own listener that opens the same
                            // store home as a row tap, capturing the final local commodity.
                            holder.rl_state.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreHomeHelper.gotoStoreHome(context,
                                            mCommodityDetail.getStoreId(),
                                            mCommodityDetail.getOrgCode(),
                                            mCommodityDetail.getSkuId(),"","",true,0);
                                }
                            });
                            break;
                        case 1://正在秒杀
                            holder.price.setVisibility(View.VISIBLE);
                            // While selling, the original price is struck through in the price
                            // view, miaoshaPrice is hidden, and the sale price with a suffix goes
                            // on the button.
                            holder.price.setHasDeleteLine(true);
                            holder.price.setTextColor(color_999999);
                            holder.price.setText(MiaoshaUtils.getSpan("￥"+ mCommodityDetail.getPrice(),1,0.8f));
                            holder.miaoshaPrice.setVisibility(View.GONE);

                            holder.miaoShaSate.setText(MiaoshaUtils.getSpan("￥" +mCommodityDetail.getMiaoShaPrice() + "  抢",1,0.8f));
                            holder.iv_state.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.GONE);
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_red_bg);
                            holder.rl_state.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreHomeHelper.gotoStoreHome(context,
                                            mCommodityDetail.getStoreId(),
                                            mCommodityDetail.getOrgCode(),
                                            mCommodityDetail.getSkuId(),"","",true,0);
                                }
                            });
                            break;
                        case 2://抢光
                             // Sold out keeps the struck original price, shows the sale price
                             // unstruck in miaoshaPrice, shows the mask over the image and puts
                             // fixed text on a grey button.
                             holder.price.setVisibility(View.VISIBLE);
                            holder.price.setHasDeleteLine(true);
                            holder.price.setTextColor(color_999999);
                            holder.price.setText(MiaoshaUtils.getSpan("￥"+ mCommodityDetail.getPrice(),1,0.8f));
                            holder.miaoshaPrice.setVisibility(View.VISIBLE);
                            holder.miaoshaPrice.setHasDeleteLine(false);
                            holder.miaoshaPrice.setTextColor(color_ff3434);
                            holder.miaoshaPrice.setText(MiaoshaUtils.getSpan("￥"+mCommodityDetail.getMiaoShaPrice(),1,0.8f));
                            holder.rl_state.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreHomeHelper.gotoStoreHome(context,
                                            mCommodityDetail.getStoreId(),
                                            mCommodityDetail.getOrgCode(),
                                            mCommodityDetail.getSkuId(),"","",true,0);
                                }
                            });
                            holder.iv_state.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.VISIBLE);
                            holder.miaoShaSate.setText("已抢光");
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_grey_bg);
                            break;
                    }
                }
            }


            // Five views are found in the constructor and four more are assigned in creatItemView;
            // mCommodityDetail is filled only in updateItemView.
            class ViewHolder {
                public TextView name;
                public ImageView img;
                public ImageView mask;
                public TextView storename;
                public LinearLayout lin_storename;
                public TextStyleView price;
                public TextStyleView miaoshaPrice;
                public TextView miaoShaSate;
                public ImageView iv_state;
                public LinearLayout rl_state;
                CommodityDetail mCommodityDetail;

                public ViewHolder(View rootView) {
                    img = (ImageView) rootView.findViewById(R.id.commodity_picture);
                    name = (TextView) rootView.findViewById(R.id.commodity_name);
                    mask = (ImageView) rootView.findViewById(R.id.iv_mask);
                    storename = (TextView) rootView.findViewById(R.id.miaosha_storename);
                    lin_storename = (LinearLayout) rootView.findViewById(R.id.lin_storename);
                }
            }

            @Override
            public List<CommodityDetail> getListFromData(MiaoshaListData dataList) {
                DLog.e("requestData", "--->getListFromData");
                return null;
            }
        };
        return pdjDownloadListAdapter;
    }

    /**
     * Clears any error bar first; a null result hides only the header and leaves the list and
     * banner as they were.
     */
    public void refreshData(MiaoshaListData.Result result) {
        ErroBarHelper.removeErroBar(refreshListView);
        if (null != result) {
            if (null != result.getMiaoShaList() ) {
                // The footer is shown whenever a list object is present, even an empty one, and
                // hidden when the list is null.
                footerView.setVisibility(View.VISIBLE);
                pullNextListManager.refreshData(result.getMiaoShaList());
            } else {
                footerView.setVisibility(View.GONE);
            }
            //广告
            Collection<MiaoshaListData.Result.BannerFloorItemVO> lbtFloor = result.getGrabBanners();
            if (null != lbtFloor && lbtFloor.size() > 0) {
                ArrayList<String> arrayList = new ArrayList<String>();
                ArrayList<String> jumpUrlList = new ArrayList<String>();
                for (MiaoshaListData.Result.BannerFloorItemVO vo : lbtFloor) {
                    // String.valueOf turns a null image URL into "null" instead of failing.
                    arrayList.add(String.valueOf(vo.getImgUrl()));
                    // Builds the payload the header click handler splits on '='; for example, type
                    // "web" with params {url: x} becomes web={"url":"x"}.
                    jumpUrlList.add(vo.getTo()+"="+gson.toJson(vo.getParams()));
                }
                autoViewPager.setVisibility(VISIBLE);
                // Image URLs and payloads are index-aligned lists, one entry per banner in
                // iteration order.
                autoViewPager.initBannerMiaosha(toString(), arrayList,jumpUrlList);
                // Restarts auto-scrolling after the banner set is replaced.
                autoViewPager.restart();

            } else {
                autoViewPager.setVisibility(View.GONE);
            }
            headerViewHolder.setState(result.getAdwords(), result.getTimeRemainName());
            // State 0 shows the start image; any other value, including sold-out, shows the
            // running image.
            if (result.getMiaoShaSate() == 0)
                headerViewHolder.changeResId(R.drawable.limitbuy_start);
            else
                headerViewHolder.changeResId(R.drawable.limitbuy_run);
            headerView.setVisibility(VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }
    /**
     * Overlays an error bar with an optional retry action on the list; the next refreshData call
     * removes it.
     */
    public void error(String error,int code,Runnable runable,String buttonMsg){
        ErroBarHelper.addErroBar(refreshListView, error,code, runable,buttonMsg);
    }
    /**
     * Forwards the countdown to the header holder; callers drive the ticking, since this view
     * keeps no timer of its own.
     */
    public void updateTime(int deadHour, int deadMinute, int deadMills) {
        headerViewHolder.updateTime(deadHour, deadMinute, deadMills);
    }
}
