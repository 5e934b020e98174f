/*
 * Shows a list of restaurants passed in through the launching Intent and lets the user narrow it
 * by category through a popup grid. onCreate runs a fixed sequence: fromIntent reads extras into
 * fields, assignViews binds views, processBiz builds the category map and filter entries and fills
 * the list, then setListener wires the menu and back buttons. Each step reads fields set by the
 * steps before it. The name-keyed category map backs both the grid labels and the lookup when a
 * filter is tapped. Tapping a restaurant packs its details into a Bundle and opens MsdjDcAty
 * through Router.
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

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.app.Router;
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
 * 品牌餐馆列表
 */
public class MsdjRestaurantAty1 extends BaseFragmentActivity {
    private ListViewManager pullNextListManager;
    private ListView listView;
    /**
     * Set to -1 when extras exist but lack the key, and forwarded unchanged to the next screen.
     */
    private int areaID, cityID;
    private double freightPrice, delayTime;
    /**
     * The full, unfiltered list, shown for the first filter entry and as the fallback for an empty
     * category; null if no extras arrived.
     */
    private List<MsdjRestaurantItem> restaurantItem;
    private List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems;

    private TitleLinearLayout title;

    private PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> msdjListAdapter;

    private TextView txt_service;

    private ImageView menu;

    /**
     * Insertion order decides the grid order after the first entry. A repeated category name
     * replaces the earlier value but keeps the original position.
     */
    public LinkedHashMap<String, MsdjRestaurantCatagoryItem> linkedHashMap = new LinkedHashMap<String, MsdjRestaurantCatagoryItem>();

    private GridView gridFilterCategory;
    private MsdjFilterAdapter madapter;
    /**
     * Index 0 is the all-flavours entry and index i above 0 is the (i-1)-th key of linkedHashMap,
     * so grid positions line up with map order.
     */
    private List<MsdjFilterBean> filterList = new ArrayList<MsdjFilterBean>();
    
    /**
     * A new window is built on every menu tap; it is set to null when closed through the backdrop
     * view.
     */
    private PopupWindow mPopupWindow;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msdj_home_restaulrant_aty1);
        fromIntent();
        assignViews();
        processBiz();
        setListener();
    }

    /**
     * When getExtras returns null every field keeps its Java default: 0 for ints, 0.0 for doubles,
     * null for the lists.
     */
    private void fromIntent() {
        if (getIntent().getExtras() != null) {
            cityID = getIntent().getExtras().getInt("cityID", -1);
            areaID = getIntent().getExtras().getInt("areaID", -1);
            freightPrice = getIntent().getExtras().getDouble("freightPrice");
            delayTime = getIntent().getExtras().getDouble("delayTime");
            // Unchecked casts: a value of another type under these keys throws ClassCastException
            // here.
            restaurantItem = (List<MsdjRestaurantItem>) getIntent().getExtras().getSerializable("restaurantItem");
            restaurantCatagoryItems = (List<MsdjRestaurantCatagoryItem>) getIntent().getExtras().getSerializable("restaurantCatagoryItems");
        }
    }

    private void assignViews() {
        title = (TitleLinearLayout) findViewById(R.id.title);
        txt_service = (TextView) findViewById(R.id.txt_service);
        listView = (ListView) findViewById(R.id.listView);

        menu = (ImageView) findViewById(R.id.menu);

    }


    /**
     * Must run after fromIntent and assignViews, since it reads the list fields and the bound
     * views.
     */
    private void processBiz() {
        // The title's menu icon becomes visible only when at least one category arrived.
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("品牌餐馆");

        if (restaurantCatagoryItems != null && !restaurantCatagoryItems.isEmpty()) {
            if (restaurantCatagoryItems != null && !restaurantCatagoryItems.isEmpty()) {
                for (MsdjRestaurantCatagoryItem item : restaurantCatagoryItems) {
                    linkedHashMap.put(item.getName(), item);
                }
            }
            title.getMenu().setVisibility(View.VISIBLE);
            title.setMenuIcon(R.drawable.pdj_top_shai);
            initFilterData();
        }
        // With no restaurants, no adapter or ListViewManager is created, so pullNextListManager
        // stays null; the filter click handler checks for that.
        if (restaurantItem == null || restaurantItem.isEmpty()) {
            ErroBarHelper.addErroBarInUiThread(listView, "抱歉，没有找到相关商品", R.drawable.icon_no_cate_info, null, "");
        } else {
            txt_service.setVisibility(View.VISIBLE);
            txt_service.setText("本服务由 到家美食会 为您提供");
            msdjListAdapter = createAdapter();

            // The progress bar is turned off because the data is already in memory and is handed
            // over at once.
            pullNextListManager = new ListViewManager(msdjListAdapter, listView, this);
            pullNextListManager.setShowProgressBar(false);
            pullNextListManager.refreshData(restaurantItem);
        }
    }

    /**
     * Example: categories A and B give filterList [all (selected), A, B], matching grid positions
     * 0, 1 and 2.
     */
    public void initFilterData() {
        filterList.add(new MsdjFilterBean(true, "全部口味"));
        for (String string : linkedHashMap.keySet()) {
            filterList.add(new MsdjFilterBean(false, string));
        }
    }

    /**
     * Each call inflates new views and a new PopupWindow over the shared filterList, so the
     * selection from an earlier tap carries into the next opening.
     */
    public void setPopWindow() {//口味筛选弹窗
        final View menuView = getLayoutInflater().inflate(R.layout.msdj_filter_aty, null);
        gridFilterCategory = (GridView) menuView.findViewById(R.id.gridFilterCategory);
        final ImageView view_aplah = (ImageView) menuView.findViewById(R.id.view_aplah);
        madapter = new MsdjFilterAdapter(filterList, this);
        gridFilterCategory.setAdapter(madapter);
        // Fills the screen in both directions and is anchored just below the title by
        // showAsDropDown.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        Animation animation = AnimationUtils.loadAnimation(MsdjRestaurantAty1.this, R.anim.pop_enter);
        menuView.startAnimation(animation);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim);
        mPopupWindow.setContentView(menuView);
        mPopupWindow.showAsDropDown(title, 0, 0);
        // Focusable and outside-touchable are set after the window is already shown, so update()
        // is needed to apply them.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        view_aplah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener still runs here and plays the exit animation before the
                // field is cleared.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;

                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Plays the exit animation on the content view as the window closes.
                Animation animation = AnimationUtils.loadAnimation(MsdjRestaurantAty1.this, R.anim.pop_out);
                menuView.startAnimation(animation);
            }
        });


        gridFilterCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks only the tapped entry as selected and clears the others, so the grid shows
                // a single choice next time it opens.
                for (MsdjFilterBean mfb : filterList) {
                    if (mfb.name == filterList.get(position).name) {
                        mfb.isSelect = true;
                    } else {
                        mfb.isSelect = false;
                    }

                }
                // Position 0 restores the full list. Any other position looks its category up by
                // name. A missing or empty category falls back to the full list and overlays the
                // no-match error bar. Without a restaurant list there is nothing to refresh.
                if (pullNextListManager == null) {
                    // no list to filter
                } else if (position == 0) {
                    ErroBarHelper.removeErroBar(listView);
                    pullNextListManager.refreshData(restaurantItem);
                } else {
                    MsdjRestaurantCatagoryItem mCatagoryItem = linkedHashMap.get(filterList.get(position).name);
                    if (mCatagoryItem != null && mCatagoryItem.getRestaurantItems() != null && !mCatagoryItem.getRestaurantItems().isEmpty()) {
                        ErroBarHelper.removeErroBar(listView);
                        pullNextListManager.refreshData(mCatagoryItem.getRestaurantItems());
                    } else {
                        pullNextListManager.refreshData(restaurantItem);
                        ErroBarHelper.addErroBarInUiThread(listView, "没有符合条件的餐厅，请重新筛选!", R.drawable.icon_no_cate_info, null, "");
                    }
                }
                // Sets the activity window back to full opacity before the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // The field is non-null here because grid taps arrive only while this popup is
                // showing.
                mPopupWindow.dismiss();
               
            }
        });
    }


    /**
     * The menu view opens a fresh filter popup on each tap; the title's back button closes the
     * activity.
     */
    private void setListener() {
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopWindow();

            }
        });
        title.getBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * The adapter is fed whole lists through ListViewManager.refreshData, using this activity's
     * toString as its tag.
     */
    PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> createAdapter() {
        PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> adapter = new PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem>(
                this.toString(), null, null) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                View view = getLayoutInflater().inflate(
                        R.layout.msdj_home_restaurant_item, null);
                Holder holder = new Holder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(MsdjRestaurantItem obj, View convertView,
                                       ViewGroup parent, int position) {
                // The Holder was attached in creatItemView, so recycled rows reuse their looked-up
                // views.
                Holder viewHolder = (Holder) convertView.getTag();
                if (obj != null) {
                    String text;
                    viewHolder.restaurant.setText(obj.getName() != null ? obj.getName() + "" : "");
                    String sendtime = "";
                    // Example: parent name X, minimum 20.0 and per-capita 30 give "X | 20元起送 |
                    // 30/人". An empty or "-" per-capita drops the last segment. The minimum is cut
                    // to an int, so 19.9 shows as 19.
                    if (!TextUtils.isEmpty(obj.getPerCapitaConsumption()) && !"-".equals(obj.getPerCapitaConsumption())) {
                        sendtime = " | " + obj.getPerCapitaConsumption() + "/人";
                    }
                    text = obj.getParentName() + " | " + (int) obj.getMinConsumption() + "元起送" + sendtime;
                    viewHolder.price.setText(text);

                    // A takeStatus below 1 greys the name and price and shows the overlay label.
                    // Any other value hides the label and restores normal colors. Both branches
                    // set colors and visibility because rows are recycled.
                    if (obj.getTakeStatus() < 1) {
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast assumes every list item is an MsdjRestaurantItem.
                Object obj = parent.getItemAtPosition(position);
                if (obj != null) {
                    MsdjRestaurantItem rest = (MsdjRestaurantItem) obj;
                    Bundle bundle = new Bundle();
                    // areaID, cityID, freightPrice and delayTime pass through as received from the
                    // Intent. The rest come from the tapped restaurant, whose object is also added
                    // as a Parcelable.
                    bundle.putInt("restaurantId", rest.getRestaurantID());
                    bundle.putInt("areaID", areaID);
                    bundle.putInt("cityID", cityID);
                    bundle.putInt("takeStatus", rest.getTakeStatus());
                    bundle.putDouble("freightPrice", freightPrice);
                    bundle.putDouble("delayTime", delayTime);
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
                    Router.getInstance().open(MsdjDcAty.class, MsdjRestaurantAty1.this, bundle);
                }
            }

            @Override
            public List<MsdjRestaurantItem> getListFromData(
                    MsdjRestaurantData obj) {
                return null;
            }

            // Caches the row's three text views so updateItemView skips repeated findViewById
            // calls.
            class Holder {
                TextView restaurant;
                TextView price;
                TextView txt_service;

                public Holder(View view) {
                    restaurant = (TextView) view.findViewById(R.id.restaurant);
                    txt_service = (TextView) view.findViewById(R.id.txt_service);
                    price = (TextView) view.findViewById(R.id.price);
                }
            }

        };
        return adapter;
    }

}
