/*
 * Shows a paged list of nearby restaurants under three drop-down filters: sort order, food
 * category and payment. onCreate finds the views, starts the first list load with the default
 * filter fields, and wires the listeners. delayedInit separately fetches the filter options, which
 * reach the eleme2Flavors field through a Handler. Tapping a filter header builds a PopupWindow
 * from those options; picking an item updates the selection index, query value and label fields,
 * then rebuilds the adapter and ListViewManager so paging restarts from scratch. reset() repaints
 * the three headers from the label fields, and onComplete reads the response that parse() stored
 * to choose between the list, an empty-result bar and an error bar.
 */
package main.msdj;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

import jd.Eleme2RestaurantList;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TagsLayoutWM;
import jd.ui.view.TitleLinearLayout;
import jd.utils.CsdjUtil;
import jd.utils.StringTools;

import main.csdj.model.StroreListData;
import main.msdj.adapter.FarourAdapter;
import main.msdj.adapter.OrderByAdapter;
import main.msdj.adapter.PayAdapter;
import main.msdj.adapter.SubAdapter;
import main.msdj.data.Eleme2Flavors;

public class ElemeRestaurantAty extends BaseFragmentActivity implements View.OnClickListener {

    private TitleLinearLayout title;
    private LinearLayout linear_restaurant;
    private TextView txt_restaurant;
    private ImageView image_restaurant;
    private LinearLayout root;
    private LinearLayout linear_service;
    private RelativeLayout rel_top;
    private ListView listView;
    private PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> msdjListAdapter;
    private ListViewManager pullNextListManager;
    private Button actionButton;
    private LinearLayout linear_sort;
    private TextView txt_sort;
    private ImageView image_sort;
    private LinearLayout linear_favour;
    private TextView txt_favour;
    private ImageView image_favour;
    private PopupWindow mPopupWindow;
    private BaseAdapter adapter;
    /**
     * Last parsed list response, written by the adapter's parse() and read by the list manager's
     * onComplete callback to decide what to show.
     */
    private Eleme2RestaurantList eleme2RestaurantList;
    /**
     * Filter options for all three popups; null until loadData's response reaches the handler, and
     * while it is null setPopWindow opens nothing.
     */
    private Eleme2Flavors eleme2Flavors;
    /**
     * Footer notice row, created once by createFootView and shown or hidden by the scroll
     * listener.
     */
    private View footView;
    /**
     * Next page id from the latest onComplete; the footer notice can appear only while it is above
     * 0.
     */
    private int index;
    private final int SUCCESS = 1000;
    /**
     * Set by getListFromData: true when the latest response had no restaurant rows, false when it
     * had some.
     */
    private boolean isHas;
    /**
     * Category sent with every list request; it stays at this starting value until a category or
     * subcategory is picked.
     */
    private int categoryId = -10000;
    /**
     * Selected row in the sort popup, passed to its adapter as the highlighted position; -1 means
     * none.
     */
    private int selectOrder = -1;
    private int selectPayment = -1;
    /**
     * Index into the flavor category list; setPopWindow uses it to refill the subcategory column
     * when the popup is reopened.
     */
    private int selectFlaver = -1;
    /**
     * Selected subcategory row; it defaults to 0 and is highlighted whenever the subcategory
     * column is refilled for a selected category.
     */
    private int selectSub;
    /**
     * Header labels of the chosen filters; an empty string means that filter has not been picked.
     * reset() and the empty-result handling in onComplete both test them.
     */
    private String textOrder = "", textPay = "", textRestrant = "";
    /**
     * Payment and sort values sent on the first load; picking a popup item replaces them with that
     * item's value.
     */
    private String payment = "1,2,3";
    private int orderBy = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be found before the first load uses title and listView,
        // and that load creates footView, which the scroll listener in setListener shows and
        // hides.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msdj_home_restaulrant_aty);
        assignViews();
        processBiz();
        setListener();
    }


    private void assignViews() {

       this.title=(TitleLinearLayout)findViewById(R.id.title);
       this.txt_restaurant=(TextView)findViewById(R.id.txt_restaurant);
       this.image_restaurant=(ImageView)findViewById(R.id.image_restaurant);
       this.root=(LinearLayout)findViewById(R.id.root);
       this.linear_service=(LinearLayout)findViewById(R.id.linear_service);
       this.rel_top=(RelativeLayout)findViewById(R.id.rel_top);
       this.listView=(ListView)findViewById(R.id.listView);
       this.actionButton=(Button)findViewById(R.id.actionButton);
       this.txt_sort=(TextView)findViewById(R.id.txt_sort);
       this.linear_sort=(LinearLayout)findViewById(R.id.linear_sort);
       this.image_sort=(ImageView)findViewById(R.id.image_sort);
       this.linear_favour=(LinearLayout)findViewById(R.id.linear_favour);
       this.txt_favour=(TextView)findViewById(R.id.txt_favour);
       this.image_favour=(ImageView)findViewById(R.id.image_favour);
       this.linear_restaurant=(LinearLayout)findViewById(R.id.linear_restaurant);

    }


    private void processBiz() {

        // The title menu is hidden but still takes up space; the title reads 外卖餐厅.
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("外卖餐厅");
        // The first list load uses the default category, payment and sort fields.
        loadElemeData(categoryId,payment,orderBy);
    }


    /**
     * Filter options are fetched separately from the list; until they arrive, tapping a filter
     * header opens no popup.
     */
    @Override
    public void delayedInit() {
        loadData();
    }


    /**
     * Builds the footer row with its notice text and keeps it in a field so the scroll listener
     * can toggle it; it starts hidden.
     */
    private View createFootView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        footView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
        TextView footText = (TextView) footView.findViewById(R.id.txt_name);
        footText.setText("更多商家入驻中，敬请期待！");
        footView.setVisibility(View.GONE);
        return footView;
    }

    /**
     * Reloads the restaurant list for the given category, payment and sort filters.
     */
    private void loadElemeData(int categoryId,String payment,int orderBy) {
        // Every call builds a new request, adapter and manager, so a filter change replaces the
        // list and starts paging again rather than appending to the old rows.
        RequestEntity requestEntity = ServiceProtocol.getElemeRestaurantList2(payment,orderBy,0,categoryId);
        msdjListAdapter = createAdapter();
        pullNextListManager = new ListViewManager(msdjListAdapter, listView, this);
        // This method runs again on every filter change against the same ListView, so the footer
        // is added only when none exists yet.
        if (listView.getFooterViewsCount() < 1) {
            listView.addFooterView(createFootView());
        }
        // The request must be set before restart() so the first page is fetched with the current
        // filters.
        pullNextListManager.setShowProgressBar(true);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.restart();
        pullNextListManager.setNeedScrollTip(true);
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failed request hides the filter bar.
                rel_top.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(List data, int nextPageId, String errorMsg) {
                // The next page id is kept for the scroll listener's footer rule.
                index = nextPageId;
                // The check uses the field stored by parse() rather than the data argument; code
                // "0" counts as success. A null field, from an unparsable response, falls to the
                // error branch.
                if(eleme2RestaurantList!=null&&eleme2RestaurantList.code.equals("0")) {
                    if(eleme2RestaurantList.result.data.restaurants==null||eleme2RestaurantList.result.data.restaurants.isEmpty()) {
                        // An empty page is handled only when the next page id is below 1;
                        // otherwise the rows already shown are left as they are.
                        if (index < 1) {
                            // With no filter chosen, the whole area is empty, so the filter bar is
                            // hidden and the bar goes on root. With any filter chosen, the filters
                            // stay visible and the bar goes on the list so the user can pick
                            // again.
                            if(TextUtils.isEmpty(textOrder)&&TextUtils.isEmpty(textPay)&&TextUtils.isEmpty(textRestrant)) {
                                rel_top.setVisibility(View.GONE);
                                linear_service.setVisibility(View.GONE);
                                ErroBarHelper.addErroBar(root, "您的附近没有外卖餐馆，我们正在努力覆盖中!", R.drawable.pdj_rest_null, null, null);
                            }else{
                                rel_top.setVisibility(View.VISIBLE);
                                linear_service.setVisibility(View.VISIBLE);
                                ErroBarHelper.addErroBar(listView, "没有符合条件的餐厅，请重新筛选!", R.drawable.icon_no_cate_info, null, "");
                            }
                        }
                    }else{

                        rel_top.setVisibility(View.VISIBLE);
                        linear_service.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Error branch: the filter bar is hidden and the server's msg is shown when
                    // there is one, else an empty string.
                    rel_top.setVisibility(View.GONE);
                    linear_service.setVisibility(View.GONE);
                    String msg = "";
                    if(eleme2RestaurantList!=null&&!TextUtils.isEmpty(eleme2RestaurantList.msg)){
                        msg = eleme2RestaurantList.msg;
                    }
                    ErroBarHelper.addErroBar(root, msg, R.drawable.pdj_rest_null, null, "");
                }

            }
        });

    }

    /**
     * The ListViewManager drives this adapter's callbacks: parse turns response text into an
     * object, getListFromData pulls the rows out, setCurrentPage writes the page number into the
     * request, and creatItemView and updateItemView build and bind each row.
     */
    private PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> createAdapter() {
        PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> adapter = new PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants>(
                this.toString(), null, null) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // The holder is stored as the row's tag so updateItemView can reach the child
                // views without looking them up again.
                View view = getLayoutInflater().inflate(R.layout.msdj_home_eleme_aty_item1, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(Eleme2RestaurantList.Restaurants obj, View convertView, ViewGroup parent, int position) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                if (obj != null) {
                    // The restaurant image is loaded into the store icon.
                    DJImageLoader.getInstance().displayImage(obj.getImage_url(), holder.img_store, 5);
                    // An empty name leaves the name view's text unchanged.
                    if (!TextUtils.isEmpty(obj.getRestaurant_name())) {
                        holder.txt_store_name.setText(obj.getRestaurant_name());
                    }
                    // The star row is cleared first so stars from an earlier binding of this view
                    // do not stay next to the new ones.
                    if (obj.getNum_ratings() != null && !obj.getNum_ratings().isEmpty() && holder.linear_star != null) {
                        holder.linear_star.removeAllViews();
                        CsdjUtil.showStar(ElemeRestaurantAty.this, StringTools.isScope(obj.getNum_ratings()), holder.linear_star);
                    }
                    // The monthly sales count is shown as 月售N单.
                    holder.sell_num.setText("月售" + obj.getRecent_food_popularity() + "单");
                    // A delivery time of 0 hides the view. Otherwise the value is cast to int, so
                    // 32.7 shows as a red, larger "32分钟", followed by a line break and a smaller
                    // grey label.
                    if (obj.getDeliver_spent()!=0) {
                        holder.storeDelivery.setVisibility(View.VISIBLE);
                        holder.storeDelivery.setText(StringTools.getSpans((int)(obj.getDeliver_spent())+"分钟", Color.parseColor("#ff3434"), 1.1f));
                        holder.storeDelivery.append("\n");
                        holder.storeDelivery.append(StringTools.getSpans("平均送达", Color.parseColor("#666666"), 0.8f));
                    } else {
                        holder.storeDelivery.setVisibility(View.GONE);
                    }
                    // With a free-delivery threshold, the threshold is shown: total 30 and agent
                    // fee 5 give "满30元免5元运费", and a fee of 0 gives only "满30元". Without a
                    // threshold, fee 5 and minimum order 20 give "预估配送费￥5 | 起送价 ￥20", with the bar
                    // in light grey.
                    if(obj.getNo_agent_fee_total()>0){
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("满").append("" + obj.getNo_agent_fee_total()).append("元");
                        if (obj.getAgent_fee()>0){
                            stringBuilder.append("免").append(obj.getAgent_fee() + "元").append("运费");
                        }
                        holder.txt_mj.setText(stringBuilder.toString());
                    }else{
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("预估配送费￥" + obj.getAgent_fee());
                        stringBuilder.append(StringTools.getSpans( " | ", Color.parseColor("#e8e8e8"), 1.0f));
                        stringBuilder.append("起送价 ￥" + obj.getDeliver_amount());
                        holder.txt_mj.setText(stringBuilder);
                    }
                    // The online-payment badge appears only when the flag is 1; INVISIBLE keeps
                    // its space so the row layout does not shift.
                    if (obj.getOnline_payment()==1) {
                        holder.txt_pay.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_pay.setVisibility(View.INVISIBLE);
                    }
                    // With activity tags, both the tags and the separator show. Without tags, the
                    // separator shows only if the fee line above has text.
                    if(obj.getActivities()!=null&&!obj.getActivities().isEmpty()){
                        holder.sep.setVisibility(View.VISIBLE);
                        holder.tagsLayout.setVisibility(View.VISIBLE);
                        holder.tagsLayout.setTags(obj.getActivities());
                    }else{
                        holder.tagsLayout.setVisibility(View.GONE);
                        holder.sep.setVisibility(StringTools.isTextViewEmpty(holder.txt_mj)?View.GONE:View.VISIBLE);
                    }
                    // A total_status of 1 or 5 hides the service label; any other value shows it
                    // on a light background.
                    if (obj.getTotal_status() == 1||obj.getTotal_status() == 5) {
                        holder.txt_service.setVisibility(View.GONE);
                    } else {
                        holder.txt_service.setVisibility(View.VISIBLE);
                        holder.txt_service.setBackgroundColor(getResources().getColor(R.color.eleme_text_light));
                    }
                }
            }

            // Paging never stops on a count, because hasNext is always true and the total is
            // Integer.MAX_VALUE. The end of the list is seen only as an empty page, through isHas
            // and index.
            @Override
            public boolean hasNext(int currentPageIndex, int currentSize, int pageTotal) {
                return true;
            }

            @Override
            public int getPageTotal(Eleme2RestaurantList obj) {
                return Integer.MAX_VALUE;
            }

            @Override
            public void setCurrentPage(Object request, int currentPage) {
                try {
                    ((RequestEntity) request).json.put("page", currentPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The footer was added without data, so getItemAtPosition returns null for it and
                // the null check keeps footer taps from opening anything.
                Object obj = adapterView.getItemAtPosition(position);
                if (obj != null) {
                    Eleme2RestaurantList.Restaurants rest = (Eleme2RestaurantList.Restaurants) obj;
                    // The restaurant detail screen gets the id, city, address, phone, minimum
                    // order, fee, open flag, name and status through this bundle.
                    Bundle bundle = new Bundle();
                    bundle.putLong("restaurantId", rest.getRestaurant_id());
                    bundle.putInt("cityID", rest.getCity_id());
                    bundle.putString("address_text", rest.getAddress_text());
                    bundle.putString("mobile", rest.getMobile());
                    bundle.putInt("deliver_amount", rest.getDeliver_amount());
                    bundle.putInt("agent_fee", rest.getAgent_fee());
                    bundle.putBoolean("is_open", rest.is_open());
                    bundle.putString("restaurantName", rest.getRestaurant_name());
                    bundle.putInt("total_status", rest.getTotal_status());
                    Router.getInstance().open(ElemeDcAty.class,ElemeRestaurantAty.this, bundle);
                }
            }

            @Override
            public Eleme2RestaurantList parse(String result) {
                Gson gson = new Gson();
                try {
                    eleme2RestaurantList = gson.fromJson(result,Eleme2RestaurantList.class) ;
                    return eleme2RestaurantList;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public List<Eleme2RestaurantList.Restaurants> getListFromData(Eleme2RestaurantList data) {
                if(data!=null&&data.result!=null&&data.result.data!=null&&data.result.data.restaurants!=null&&!data.result.data.restaurants.isEmpty()) {
                    isHas = false;
                    return data.result.data.restaurants;
                }else{
                    isHas = true;
                }
                return null;
            }

            // Caches the row's child views; it is built once per inflated row in creatItemView.
            class ViewHolder {
                RelativeLayout item_bg;
                ImageView img_store;
                TextView txt_store_name, txt_service, sell_num, storeDelivery, txt_mj, txt_pay, storeType;
                LinearLayout linear_star;
                StroreListData.StroreItemData store;
                TagsLayoutWM tagsLayout;
                View sep, clickView;
                public ViewHolder(View view) {
                    item_bg = (RelativeLayout) view.findViewById(R.id.item_bg);
                    img_store = (ImageView) view.findViewById(R.id.img_store);
                    txt_store_name = (TextView) view.findViewById(R.id.txt_store_name);
                    txt_service = (TextView) view.findViewById(R.id.txt_service);
                    sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
                    storeDelivery = (TextView) view.findViewById(R.id.tv_store_delivery);
                    linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
                    sep = view.findViewById(R.id.sep);
                    txt_mj = (TextView) view.findViewById(R.id.txt_mj);
                    txt_pay = (TextView) view.findViewById(R.id.txt_pay);
                    tagsLayout = (TagsLayoutWM) view.findViewById(R.id.tagsLayout);
                    clickView = view.findViewById(R.id.clickView);
                }
            }
        };
        return adapter;
    }

    /**
     * The filter-option response is handed over through this Handler, so the field is written in
     * handleMessage on the thread that created the Handler, which is the activity's thread here.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    eleme2Flavors = (Eleme2Flavors) msg.obj;
                    break;
            }
        }
    };

    /**
     * Fetches the filter options. Only a parsed response with code "0" is passed to the handler;
     * parse errors are logged and request errors ignored, so eleme2Flavors stays null in those
     * cases.
     */
    private void loadData() {
        RequestEntity requestEntity = ServiceProtocol.getElemeChoice();
        JDListener<String> l = new JDListener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    Eleme2Flavors eleme2Flavors = gson.fromJson(result, Eleme2Flavors.class);
                    if (eleme2Flavors != null && eleme2Flavors.getCode().equals("0")) {
                        Message msg = handler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = eleme2Flavors;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        JDErrorListener el = new JDErrorListener() {
            @Override
            public void onErrorResponse(String errorMsg, int errorType) {
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, l, el);
        // The request is added under the activity's request tag.
        PDJRequestManager.addRequest(stringRequest, this.getRequestTag());

    }

    /**
     * The three filter headers and the back-to-top button all go to onClick; the title's back
     * arrow finishes the activity.
     */
    private void setListener() {
        actionButton.setOnClickListener(this);
        linear_favour.setOnClickListener(this);
        linear_sort.setOnClickListener(this);
        linear_restaurant.setOnClickListener(this);
        title.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The footer counts in getCount(), so the last position is the footer row. For
                // example, 20 rows plus the footer give a count of 21, and the check passes when
                // position 20 is visible. The notice then shows only after an empty page with a
                // next page id above 0.
                if (listView.getLastVisiblePosition() != 0 && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (isHas && index > 0) {
                        footView.setVisibility(View.VISIBLE);
                    } else {
                        footView.setVisibility(View.GONE);
                    }
                } else {
                    footView.setVisibility(View.GONE);
                }
                // The back-to-top button appears once the first visible row is past position 2.
                if (listView.getFirstVisiblePosition() > 2) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds and shows the popup for one filter header. The sort and payment popups use one list,
     * while the category popup uses two side-by-side lists, categories and subcategories. A picked
     * leaf item stores its value, closes the popup and reloads the list.
     */
    @SuppressWarnings("deprecation")
    public void setPopWindow(int viewId) {
        View menuView = getLayoutInflater().inflate(R.layout.popupwindow_menu, null);
        RelativeLayout view_aplah = (RelativeLayout) menuView.findViewById(R.id.rl_menu_shadow);
        ListView lv_menu = (ListView) menuView.findViewById(R.id.lv_menu);
        ListView lv_sub = (ListView) menuView.findViewById(R.id.lv_sub);
        // The shared adapter field is cleared so it stays null when the matching options are
        // missing.
        adapter = null;
        if (viewId == R.id.linear_sort) {
            lv_sub.setVisibility(View.GONE);
            lv_menu.setBackgroundColor(getResources().getColor(R.color.white));
            lv_menu.setFooterDividersEnabled(false);
            if (eleme2Flavors != null && eleme2Flavors.getResult()!=null&& eleme2Flavors.getResult().getOrderBy()!=null&&eleme2Flavors.getResult().getOrderBy().getItems()!=null) {
                adapter = new OrderByAdapter(this, eleme2Flavors.getResult().getOrderBy().getItems(),selectOrder);
            }
        } else if (viewId == R.id.linear_favour) {
            lv_menu.setBackgroundColor(getResources().getColor(R.color.category_listview_bg));
            lv_menu.setFooterDividersEnabled(false);
            if (eleme2Flavors != null && eleme2Flavors.getResult()!=null&&eleme2Flavors.getResult().getFlavor()!=null&&eleme2Flavors.getResult().getFlavor().getCategories()!=null) {
                adapter = new FarourAdapter(this, eleme2Flavors.getResult().getFlavor().getCategories(),selectFlaver);
            }
            lv_sub.setVisibility(View.VISIBLE);
            // When a category was picked earlier, the subcategory column is filled again from it,
            // with selectSub highlighted.
            if (eleme2Flavors != null && eleme2Flavors.getResult()!=null&&eleme2Flavors.getResult().getFlavor()!=null&&eleme2Flavors.getResult().getFlavor().getCategories()!=null&&!eleme2Flavors.getResult().getFlavor().getCategories().isEmpty()) {
                if(selectFlaver!=-1) {
                    lv_sub.setVisibility(View.VISIBLE);
                    SubAdapter farourAdapter = new SubAdapter(this, eleme2Flavors.getResult().getFlavor().getCategories().get(selectFlaver).getSub_categories(),selectSub);
                    lv_sub.setAdapter(farourAdapter);
                }
            }
        } else if (viewId == R.id.linear_restaurant) {
            lv_sub.setVisibility(View.GONE);
            lv_menu.setFooterDividersEnabled(false);
            lv_menu.setBackgroundColor(getResources().getColor(R.color.white));
            if (eleme2Flavors != null && eleme2Flavors.getResult()!=null&&eleme2Flavors.getResult().getPayment()!=null&&eleme2Flavors.getResult().getPayment().getItems()!=null) {
                adapter = new PayAdapter(this, eleme2Flavors.getResult().getPayment().getItems(),selectPayment);
            }
        }
        // Filter data not loaded yet: nothing to show
        if (adapter == null) {
            // textStyle highlighted the header before this call, so reset() repaints it from the
            // stored labels when no popup opens.
            reset();
            return;
        }
        lv_menu.setAdapter(adapter);
        // The first row is measured to size the lists. For example, a 44px row gives 44 * 8 + 20 =
        // 372px.
        View childView = adapter.getView(0, null, lv_menu);
        childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LinearLayout.LayoutParams parms = null;
        LinearLayout.LayoutParams parms1 = null;
        // The category popup always uses that fixed height with two equal-weight columns of width
        // 0. Sort and payment use it only with 7 or more items, and below that they wrap their
        // content.
        if (adapter.getCount() >= 7) {
            if(viewId==R.id.linear_favour) {
                parms = new LinearLayout.LayoutParams(0, childView.getMeasuredHeight() * 8 + 20);
                parms.weight=1;
                parms1 = new LinearLayout.LayoutParams(0, childView.getMeasuredHeight() * 8 + 20);
                parms1.weight=1;
            }else{
                parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childView.getMeasuredHeight() * 8 + 20);
            }
        }else{
            if(viewId==R.id.linear_favour) {
                parms = new LinearLayout.LayoutParams(0, childView.getMeasuredHeight() * 8 + 20);
                parms.weight=1;
                parms1 = new LinearLayout.LayoutParams(0, childView.getMeasuredHeight() * 8 + 20);
                parms1.weight=1;
            }else{
                parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if(parms1!=null){
            lv_sub.setLayoutParams(parms1);
        }
        lv_menu.setLayoutParams(parms);
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can be dismissed by touching outside or
        // pressing back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setContentView(menuView);
        // The popup drops down under the filter bar. Focusability is set after showing, so
        // update() is needed to apply it.
        mPopupWindow.showAsDropDown(rel_top, 0, 0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        // The list's adapter type decides which filter a tap changes. Each branch stores the row
        // index and the item's value and name before reloading.
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object obj = adapterView.getItemAtPosition(position);
                if (adapter instanceof OrderByAdapter) {
                    ((OrderByAdapter) adapter).setSelectIndex(position);
                    selectOrder=position;
                    if (obj != null&&obj instanceof Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity) {
                        orderBy =((Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity) obj).getValue();
                        textOrder = ((Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity)obj).getName();
                    }
                    // The popup is dismissed with a reset first, so the header already shows the
                    // new label when the reload starts.
                    dismissPopuop(true);
                    loadElemeData(categoryId,payment,orderBy);
                } else if (adapter instanceof PayAdapter) {
                    ((PayAdapter) adapter).setSelectIndex(position);
                    selectPayment =position;
                    if (obj != null&&obj instanceof Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity) {
                        payment =((Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity) obj).getValue();
                        textPay = ((Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity)obj).getName();
                    }
                    dismissPopuop(true);
                    loadElemeData(categoryId,payment,orderBy);
                } else if(adapter instanceof FarourAdapter){
                    ((FarourAdapter) adapter).setSelectIndex(position);
                    selectFlaver =position;
                    if(obj!=null&&obj instanceof Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity) {
                        Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity entity = (Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity)obj;
                        lv_sub.setVisibility(View.VISIBLE);
                        // A category with subcategories only fills the right column and keeps the
                        // popup open. A category without subcategories is applied directly, and
                        // the popup closes.
                        if (entity.getSub_categories() != null && !entity.getSub_categories().isEmpty()) {
                            SubAdapter farourAdapter = new SubAdapter(ElemeRestaurantAty.this, entity.getSub_categories(),-1);
                            lv_sub.setAdapter(farourAdapter);
                        } else {
                            categoryId =entity.getId();
                            textRestrant = ((Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity)obj).getName();
                            loadElemeData(categoryId,payment,orderBy);
                            dismissPopuop(true);
                        }
                    }
                }
            }
        });
        lv_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object obj = adapterView.getItemAtPosition(position);
                // The row index is kept even when the item is null, and the popup closes in both
                // cases.
                selectSub =position;
                if (obj != null) {
                    Eleme2Flavors.ResultEntity.FlavorEntity.SubEntity subEntity = (Eleme2Flavors.ResultEntity.FlavorEntity.SubEntity) obj;
                    categoryId =subEntity.getId();
                    textRestrant = subEntity.getName();
                    loadElemeData(categoryId,payment,orderBy);
                }
                dismissPopuop(true);
            }
        });
        // A tap on the shaded area below the lists closes the popup.
        view_aplah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuop(true);
            }
        });
        // This also runs when the system closes the popup, for example on an outside touch, so the
        // headers are always repainted afterwards.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reset();
            }
        });
    }

    /**
     * The field is cleared so onClick and onBackPressed treat the popup as closed. Closing a
     * showing popup already triggers reset() through its dismiss listener, so isReset only adds a
     * reset when no popup was showing.
     */
    private void dismissPopuop(boolean isReset) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow=null;
        }
        if(isReset){
            reset();
        }
    }

    /**
     * Highlights the tapped header in green with an up arrow while its popup is open; reset()
     * later repaints it.
     */
    public void textStyle(int viewId) {
        if (viewId == R.id.linear_sort) {
            txt_sort.setTextColor(getResources().getColor(R.color.lightgreen));
            image_sort.setImageResource(R.drawable.pdj_search_price_up);
        }
        if (viewId == R.id.linear_favour) {
            txt_favour.setTextColor(getResources().getColor(R.color.lightgreen));
            image_favour.setImageResource(R.drawable.pdj_search_price_up);
        }
        if (viewId == R.id.linear_restaurant) {
            txt_restaurant.setTextColor(getResources().getColor(R.color.lightgreen));
            image_restaurant.setImageResource(R.drawable.pdj_search_price_up);
        }
    }

    /**
     * Each header is repainted from its label. An empty label gives grey text and a down arrow. A
     * chosen label shows at most its first 6 characters, so an 8-character name shows 6, in green
     * with a down arrow.
     */
    private void reset() {
        if(TextUtils.isEmpty(textOrder)){
            txt_sort.setTextColor(getResources().getColor(R.color.text_title2_color));
            image_sort.setImageResource(R.drawable.pdj_searcher__down);
        }else{
            if(textOrder.length()>6) {
                txt_sort.setText(textOrder.substring(0, 6));
            }else {
                txt_sort.setText(textOrder);
            }
            image_sort.setImageResource(R.drawable.pdj_search_price_down);
            txt_sort.setTextColor(getResources().getColor(R.color.lightgreen));
        }
        if(TextUtils.isEmpty(textPay)){
            txt_restaurant.setTextColor(getResources().getColor(R.color.text_title2_color));
            image_restaurant.setImageResource(R.drawable.pdj_searcher__down);
        }else{
            if(textPay.length()>6) {
                txt_restaurant.setText(textPay.substring(0, 6));
            }else {
                txt_restaurant.setText(textPay);
            }
            image_restaurant.setImageResource(R.drawable.pdj_search_price_down);
            txt_restaurant.setTextColor(getResources().getColor(R.color.lightgreen));
        }
        if(TextUtils.isEmpty(textRestrant)){
            txt_favour.setTextColor(getResources().getColor(R.color.text_title2_color));
            image_favour.setImageResource(R.drawable.pdj_searcher__down);
        }else{
            if(textRestrant.length()>6) {
                txt_favour.setText(textRestrant.substring(0, 6));
            }else {
                txt_favour.setText(textRestrant);
            }
            image_favour.setImageResource(R.drawable.pdj_search_price_down);
            txt_favour.setTextColor(getResources().getColor(R.color.lightgreen));
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping any filter header while a popup is open only closes it; a second tap is needed
        // to open the tapped filter.
        if (v.getId() == R.id.linear_favour) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopuop(false);
            } else {
                textStyle(R.id.linear_favour);
                dismissPopuop(false);
                setPopWindow(R.id.linear_favour);
            }
        }
        if (v.getId() == R.id.linear_sort) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopuop(false);
            } else {
                textStyle(R.id.linear_sort);
                dismissPopuop(false);
                setPopWindow(R.id.linear_sort);
            }
        }
        if (v.getId() == R.id.linear_restaurant) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopuop(false);
            } else {
                textStyle(R.id.linear_restaurant);
                dismissPopuop(false);
                setPopWindow(R.id.linear_restaurant);
            }
        }
        // Jumps to the top of the list and hides the button until the scroll listener shows it
        // again.
        if (v.getId() == R.id.actionButton) {
            listView.setSelection(0);
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup and repaints the headers before it would leave the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow=null;
            reset();
        }else{
            super.onBackPressed();
        }
    }
}
