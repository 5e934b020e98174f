/*
 * Shows a list of restaurants loaded through a ListViewManager request, with a popup grid that
 * filters the list by category. onCreate binds the views, sets the title and starts the load, then
 * wires the menu and back buttons. The adapter's parse stores the response in
 * restaurantReturnInfor, and getListFromData caches the full list in restaurantItem. onComplete
 * reads that stored response to fill linkedHashMap and filterList, which the filter popup uses to
 * swap the shown list. Tapping a restaurant packs its fields and response-level values into a
 * Bundle and opens MsdjDcAty through Router.
 */
package main.msdj;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.TitleLinearLayout;

import main.msdj.adapter.MsdjFilterAdapter;
import main.msdj.data.MsdjFilterBean;
import main.msdj.data.MsdjRestaurantCatagoryItem;
import main.msdj.data.MsdjRestaurantData;
import main.msdj.data.MsdjRestaurantItem;

/**
 * 品牌餐馆
 */
public class MsdjRestaurantAty extends BaseFragmentActivity {
    private TitleLinearLayout title;//标题栏
    private TextView txt_service;
    private ListView listView;
    private PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> msdjListAdapter;//餐馆列表ListAdapter
    private ListViewManager pullNextListManager;//餐馆列表管理类
    /**
     * Set by getListFromData, and shown again when the "all" filter is chosen or a chosen category
     * has no restaurants.
     */
    private List<MsdjRestaurantItem> restaurantItem;//全部餐馆列表
    /**
     * Keyed by category name, in the order the response lists them, so the filter grid follows
     * that order; a repeated name keeps the last category at the first name's position.
     */
    public LinkedHashMap<String, MsdjRestaurantCatagoryItem> linkedHashMap = new LinkedHashMap<String, MsdjRestaurantCatagoryItem>();
    private GridView gridFilterCategory;
    /**
     * Last parsed response; onComplete reads its categories, and item clicks read area, city,
     * freight and delay values from it.
     */
    private MsdjRestaurantData restaurantReturnInfor;
    private List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems;
    private PopupWindow mPopupWindow;
    private MsdjFilterAdapter madapter;
    /**
     * Index 0 is the "all" entry and each later index holds a linkedHashMap key, so a grid
     * position maps straight to an entry here.
     */
    private List<MsdjFilterBean> filterList = new ArrayList<MsdjFilterBean>();
    private ImageView menu;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msdj_home_restaulrant_aty1);
        // Views must be bound first, because processBiz and loadMsdjData use title, listView and
        // txt_service right away.
        assignViews();
        processBiz();
        setListener();

    }

    /***
     * 业务处理
     */
    private void processBiz() {
        // The filter menu stays hidden until a response with categories arrives.
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("品牌餐馆");
        loadMsdjData();

    }

    private void assignViews() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        txt_service = (TextView) findViewById(R.id.txt_service);
        listView = (ListView) findViewById(R.id.listView);
        menu = (ImageView) findViewById(R.id.menu);
    }

    //加载数据
    private void loadMsdjData() {
        RequestEntity requestEntity = ServiceProtocol.getRestaurantListUrl();
        msdjListAdapter = createAdapter();
        // The manager pairs the adapter with the list view and drives the request, parse and list
        // fill.
        pullNextListManager = new ListViewManager(msdjListAdapter, listView, this);
        pullNextListManager.setShowProgressBar(true);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

            @Override
            public void onstart() {

            }

            @Override
            public void onFailed(String s) {

                // On failure the provider notice is hidden, so it never shows over an empty list.
                txt_service.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(List list, int i, String s) {
                // The notice shows only when the loaded list has at least one restaurant.
                if (list != null && !list.isEmpty()) {
                    txt_service.setVisibility(View.VISIBLE);
                    txt_service.setText("本服务由 到家美食会 为您提供");
                } else {
                    txt_service.setVisibility(View.GONE);
                }

                // A result counts as success only when the stored response has code "0" and a
                // result body.
                if (restaurantReturnInfor != null && restaurantReturnInfor.getCode().equals("0") && restaurantReturnInfor.getResult() != null) {
                    restaurantCatagoryItems = restaurantReturnInfor.getResult().getRestaurantCatagoryItems();
                    if (restaurantCatagoryItems != null && !restaurantCatagoryItems.isEmpty()) {
                        if (restaurantCatagoryItems != null && !restaurantCatagoryItems.isEmpty()) {
                            for (MsdjRestaurantCatagoryItem category : restaurantCatagoryItems) {
                                linkedHashMap.put(category.getName(), category);
                            }
                        }
                        // Shows the filter menu only once there are categories to filter by.
                        title.getMenu().setVisibility(View.VISIBLE);
                        title.setMenuIcon(R.drawable.pdj_top_shai);
                        initFilterData();
                    } else {
                        // Success with no categories shows a no-items error bar, and the menu
                        // stays hidden.
                        ErroBarHelper.addErroBarInUiThread(listView, "抱歉，没有找到相关商品",
                          R.drawable.icon_no_cate_info, null, "");
                    }

                } else {
                    // A missing response, a non-"0" code or no result body shows the
                    // no-restaurants-nearby error bar.
                    ErroBarHelper.addErroBar(listView, "您的附近没有外卖餐馆，我们正在努力覆盖中!", R.drawable.pdj_rest_null, null, null);
                }
            }
        });

    }

    /**
     * Builds the filter options: the "all" entry, selected, then one unselected entry per category
     * name in map order; categories A and B give [all*, A, B].
     */
    public void initFilterData(){
        filterList.add(new MsdjFilterBean(true,"全部口味"));
        for (String str : linkedHashMap.keySet()) {
            filterList.add(new MsdjFilterBean(false,str));
        }
    }

    /**
     * Builds a new popup on each menu tap, but reuses filterList, so the isSelect flags set by
     * earlier picks carry over.
     */
    public void setPopWindow(){
        View menuView = getLayoutInflater().inflate(R.layout.msdj_filter_aty, null);
        gridFilterCategory = (GridView) menuView.findViewById(R.id.gridFilterCategory);

        ImageView view_aplah = (ImageView) menuView.findViewById(R.id.view_aplah);

        madapter = new MsdjFilterAdapter(filterList, this);
        gridFilterCategory.setAdapter(madapter);
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches can dismiss the popup, which older
        // platform versions require.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim);

        mPopupWindow.setContentView(menuView);
        // The popup is full size and anchored just below the title bar.
        mPopupWindow.showAsDropDown(title, 0, 0);//弹出
        // Focus and outside touch are set after showing, and update() below applies them to the
        // window already on screen.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Tapping the shaded area dismisses the popup and drops the reference; the next menu tap
        // builds a fresh one.
        view_aplah.setOnClickListener(new View.OnClickListener() {            //点击阴影部分弹出框消失
          @Override
          public void onClick(View v) {
              if (mPopupWindow != null && mPopupWindow.isShowing()) {
                  mPopupWindow.dismiss();
                  mPopupWindow = null;
              }
          }
      });

      //弹出框消失时添加动画
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Plays the pop_out animation on the popup content whenever it is dismissed, from
            // either dismiss path.
            public void onDismiss() {
                Animation animation = AnimationUtils.loadAnimation(MsdjRestaurantAty.this, R.anim.pop_out);
                menuView.startAnimation(animation);
            }
        });

        gridFilterCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Marks the tapped entry selected and clears the others, so the next popup shows
               // the current choice.
               for (MsdjFilterBean mfb : filterList) {
                    if (mfb.name == filterList.get(position).name) {
                        mfb.isSelect = true;
                    } else {
                        mfb.isSelect = false;
                    }
                }
                // Position 0 is "all": clears any error bar and restores the cached full list.
                if (position == 0) {
                    ErroBarHelper.removeErroBar(listView);
                    pullNextListManager.refreshData(restaurantItem);
                } else {
                    // Looks up the category by the entry's name, which is a linkedHashMap key for
                    // every position above 0.
                    MsdjRestaurantCatagoryItem mCatagoryItem = linkedHashMap.get(filterList.get(position).name);
                    if (mCatagoryItem != null && mCatagoryItem.getRestaurantItems() != null && !mCatagoryItem.getRestaurantItems().isEmpty()) {
                        ErroBarHelper.removeErroBar(listView);
                        pullNextListManager.refreshData(mCatagoryItem.getRestaurantItems());
                    } else {
                        // An empty or missing category keeps the full list on screen and lays a
                        // no-match error bar over it.
                        pullNextListManager.refreshData(restaurantItem);
                        ErroBarHelper.addErroBarInUiThread(listView, "没有符合条件的餐厅，请重新筛选!",
                          R.drawable.icon_no_cate_info, null, "");
                    }

                }
                // Restores full window opacity before dismissing the popup.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mPopupWindow.dismiss();
            }
        });
    }

    private void setListener() {
        // Each menu tap calls setPopWindow, which inflates a new popup.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 setPopWindow();
            }
        });
        // The back button in the title bar closes the activity.
        title.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * 餐馆列表的adapter
     */
    PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> createAdapter() {

        // The adapter is tagged with this activity's toString value; both other arguments are
        // null.
        PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> adapter = new PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem>(
          this.toString(), null, null) {
            @Override
            public View creatItemView(int arg0, ViewGroup arg1) {
                // The Holder is stored as the view's tag so updateItemView can read its text views
                // without looking them up again.
                View view = getLayoutInflater().inflate(R.layout.msdj_home_restaurant_item, null);
                Holder holder = new Holder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(MsdjRestaurantItem obj, View convertView, ViewGroup arg2, int arg3) {
                Holder viewHolder = (Holder) convertView.getTag();
                if (obj != null) {
                    viewHolder.restaurant.setText(obj.getName() != null ? obj.getName() + "" : "");
                    String sendtime = "";
                    // Per-capita cost is added only when it is present and not "-".
                    if (!TextUtils.isEmpty(obj.getPerCapitaConsumption()) && !"-".equals(obj.getPerCapitaConsumption())) {
                        sendtime = " | " + obj.getPerCapitaConsumption() + "/人";
                    }
                    // The minimum order is cast to int, which truncates: parent "X", minimum 20.5
                    // and per-capita "30" give "X | 20元起送 | 30/人".
                    String text = obj.getParentName() + " | " + (int) obj.getMinConsumption() + "元起送" + sendtime;
                    viewHolder.price.setText(text);
                    // A take status below 1 greys the text and shows the service label. Both
                    // branches set every style because recycled views keep their old state.
                    if (obj.getTakeStatus() < 1) {//不提供外卖
                        viewHolder.restaurant.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
                        viewHolder.price.setTextColor(getResources().getColor(R.color.coupon_item_name_normal));
                        viewHolder.txt_service.setAlpha(0.7f);
                        viewHolder.txt_service.setVisibility(View.VISIBLE);
                        viewHolder.txt_service.setBackgroundColor(getResources().getColor(R.color.eleme_text_light));

                    } else {
                        viewHolder.txt_service.setVisibility(View.GONE);
                        viewHolder.restaurant.setTextColor(getResources().getColor(R.color.black));
                        viewHolder.price.setTextColor(getResources().getColor(R.color.order_textview_color));

                    }

                }


            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the row object from the adapter view at the tapped position and casts it
                // to a restaurant item.
                Object obj = adapterView.getItemAtPosition(i);
                if (obj != null) {
                    MsdjRestaurantItem rest = (MsdjRestaurantItem) obj;
                    Bundle bundle = new Bundle();
                    bundle.putInt("restaurantId", rest.getRestaurantID());
                    // Area, city, freight and delay come from the last parsed response, not from
                    // the tapped item.
                    bundle.putInt("areaID", restaurantReturnInfor.getResult().getAreaId());
                    bundle.putInt("cityID", restaurantReturnInfor.getResult().getCityId());
                    bundle.putInt("takeStatus", rest.getTakeStatus());
                    bundle.putDouble("freightPrice",
                      restaurantReturnInfor.getResult().getFreightPrice());
                    bundle.putDouble("delayTime", restaurantReturnInfor
                      .getResult().getDelayTime());
                    bundle.putParcelable("restaurantItem", rest);
                    bundle.putInt("packagingCostPolicy", rest.getPackagingCostPolicy());
                    bundle.putString("deliveryDelay", rest.getDeliveryDelay());
                    bundle.putString("restaurantName", rest.getName());
                    bundle.putDouble("packagingParameter", rest.getPackagingParameter());
                    bundle.putDouble("deliver_amount", rest.getMinConsumption());
                    bundle.putInt("amstartTime", rest.getAmstartTime());
                    bundle.putInt("amendTime", rest.getAmendTime());
                    bundle.putInt("pmstartTime", rest.getPmstartTime());
                    bundle.putInt("pmendTime", rest.getPmendTime());
                    // Opens the restaurant detail screen with the filled Bundle.
                    Router.getInstance().open(MsdjDcAty.class,
                      MsdjRestaurantAty.this, bundle);

                }

            }

            @Override
            public MsdjRestaurantData parse(String json) {
                // Builds a new Gson for each parse and keeps the result in restaurantReturnInfor
                // for onComplete and item clicks.
                Gson gson = new Gson();
                restaurantReturnInfor = gson.fromJson(json, MsdjRestaurantData.class);
                return restaurantReturnInfor;
            }

            @Override
            public List<MsdjRestaurantItem> getListFromData(MsdjRestaurantData inforObj) {
                // Returns null for a null response, a non-"0" code, a missing result or an empty
                // list; only a non-empty list is cached in restaurantItem.
                if (inforObj != null) {
                    if (inforObj.getResult() != null && "0".equals(inforObj.getCode())) {
                        if (inforObj.getResult().getAllRestaurant() != null && !inforObj.getResult().getAllRestaurant().isEmpty()) {
                            restaurantItem = inforObj.getResult().getAllRestaurant();
                            return restaurantItem;
                        }
                    }
                }
                return null;
            }

            // Holds one row's text views: restaurant name, service label and price line.
            class Holder {
                TextView restaurant;
                TextView txt_service;
                TextView price;

                public Holder(View view)
                {
                    restaurant = (TextView) view.findViewById(R.id.restaurant);
                    txt_service = (TextView) view.findViewById(R.id.txt_service);
                    price = (TextView) view.findViewById(R.id.price);
                }

            }

        };
        return adapter;

    }
}
