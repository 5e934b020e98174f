/*
 * Shows one store's category list, with a banner pager added as the list header, and lets the user
 * search or open a category in the shop home screen. onCreate builds the pager, the list adapter
 * and the PullNextListManager, then calls requestData, which fetches the store. Only when that
 * fetch succeeds does it set the header title and search listener, start the category list request
 * and restart the banner. On failure an error bar is shown whose retry is refreshRunnable, which
 * repeats the whole chain. getStoreData is shared state: the search action and row clicks read its
 * shopId and show a toast when it is not available.
 */
package pdj.csdj.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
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
import com.weltetia.pdj.domain.ShowTitleEvent;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.web.WebHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.FinishActivityEvent;
import main.csdj.model.GetImgsByPositionData;
import pdj.csdj.model.GetListByZoneData;
import pdj.csdj.model.GetStoreData;
import pdj.csdj.model.GetWareCategoryData;
import pdj.msdj.data.MsdjRestaurantData;
import pdj.view.autviewpager.agent.IListAdapter;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import pdj.view.autviewpager.agent.PDJAutoViewPager;

public class CsdjBalanceActivity extends BaseActivity {

    /**
     * Defaults to the empty string when the extra is absent; it is sent in every store, list and
     * banner request and forwarded in the bundles opened from this screen.
     */
    @InjectExtra(key = "storeId")
    private String storeId = "";

    @InjectView
    ListView listView;
    PullNextListManager pullNextListManager;
    PDJDownloadListAdapter pdjDownloadListAdapter;
    Runnable refreshRunnable;

    PDJAutoViewPager autoViewPager;

    DisplayImageOptions options;

    /**
     * Row background colours chosen by item.position modulo 6 in updateItemView, so row 7 uses
     * index 1 (0xFFFE5857) and the colours repeat every six rows.
     */
    int colors [] = {
            0xFFFFBA56,
            0xFFFE5857,
            0xFF56BEC5,
            0xFF32AEE7,
            0xFFFE6A97,
            0xFF85CD67,
    };

    int subColors [] = {
            0xFFFFF4E3,
            0xFFFFC7C7,
            0xFFBCFAFF,
            0xFFD1F0FF,
            0xFFFFD6E3,
            0xFFC5FCAE,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_balance_activity);
        // Inflated with no parent so it can be added as a list header.
        autoViewPager = (PDJAutoViewPager) LayoutInflater.from(CsdjBalanceActivity.this).inflate(
                R.layout.com_weltetia_common_autoviewpager, null, false);
        autoViewPager.init(this.toString(), ServiceProtocol.getHomeBannaerUrl());
        autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id, Object obj) {

                if (obj != null) {
                    // The objects passed here come from getListFromData below, which returns
                    // GetImgsByPositionData.Item entries, so the cast matches.
                    GetImgsByPositionData.Item item = (GetImgsByPositionData.Item) obj;
                    // 详情页跳转
                    WebHelper.openMyWeb(CsdjBalanceActivity.this,item.getActivityUrl());
                }
            }
        });
        // Tells the pager how to turn a banner response into its item list and its image URL list.
        autoViewPager.setListAdapter(new IListAdapter<GetImgsByPositionData>() {

            @Override
            public void setReqesut(Object obj) {

            }

            @Override
            public List getListFromData(GetImgsByPositionData obj) {
                GetImgsByPositionData imgsByPositionData = obj;
                return imgsByPositionData.getResult().getList();
            }

            @Override
            public GetImgsByPositionData parse(String str) {
                Gson gson = new Gson();
                GetImgsByPositionData getImgsByPositionData = gson.fromJson(str,
                        GetImgsByPositionData.class);
                return getImgsByPositionData;
            }

            @Override
            public List getUrlListFromData(GetImgsByPositionData obj) {
                List<String> imgUrls = new ArrayList<String>();
                List<GetImgsByPositionData.Item> list = obj.getResult().getList();
                // Builds one URL per item in the same order, so the URL list and the item list
                // have equal length and matching indexes.
                for (Object item : list) {
                    GetImgsByPositionData.Item imgItem = (GetImgsByPositionData.Item) item;
                    imgUrls.add(imgItem.getUrl());
                }
                return imgUrls;
            }
        });
        // Shared by every row's icon in updateItemView; ARGB_4444 uses two bytes per pixel.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
        autoViewPager.init(this.toString(),
                ServiceProtocol.getImgsByPosition(storeId));
        // The banner becomes the list's first row, ahead of every category row.
        listView.addHeaderView(autoViewPager);
        pdjDownloadListAdapter = creatAdapter();
        pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, listView,
                getBaseContext());
        {
            // Reruns the full load from the store request; it is handed to the pull manager and to
            // both error bars as their retry action.
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            };
        }
        pullNextListManager.setRefreshRunnable(refreshRunnable);
        requestData();
    }

    /**
     * Null until the first store response parses; it is assigned even when the server reports
     * failure, so readers also check getResult and getSuccess.
     */
    private GetStoreData getStoreData;

    /**
     * Called only after a successful store load, so the search listener is installed only once
     * store data has arrived.
     */
    public void initHeadView(String name) {
        title.setText(name);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is consumed; any other action returns false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = search.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ShowTools.toast("关键字不能为空");
                        return true;
                    }
                    ((InputMethodManager) search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", storeId);
                    GetWareCategoryData.WareCategoryItem wareCategoryItem = new GetWareCategoryData.WareCategoryItem();
                    // A blank shopId stops the search with a toast, because the shop home screen
                    // needs it.
                    if (TextUtils.isEmpty(getStoreData.getResult().getShopId())) {
                        ShowTools.toast("网络链接不好，请稍等，或退出重进");
                        return true;
                    }
                    // Integer.valueOf throws NumberFormatException if shopId is not a decimal
                    // integer.
                    wareCategoryItem.setShopId(Integer.valueOf(getStoreData.getResult().getShopId()));
                    wareCategoryItem.key = key;
                    bundle.putParcelable("wareCategoryItem", wareCategoryItem);
                    Router.getInstance().open("csdj/shop_home", CsdjBalanceActivity.this, bundle);
                    return true;
                }
                return false;
            }
        });
    }

    @InjectView
    EditText search;


    @InjectView
    ImageView searchButton;

    /**
     * Back button closes the screen.
     */
    @OnClick(id = R.id.left_button)
    public void onclick() {
        finish();
    }

    /**
     * Switches the header into search mode: the title and search button are hidden, the field and
     * cancel button are shown, and the keyboard is toggled for the focused field.
     * pointBeforeButtonClick runs first.
     */
    @OnClick(id = R.id.search_btn, before = "pointBeforeButtonClick")
    public void onClickSearchButton() {
        title.setVisibility(View.GONE);
        search.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        canlButton.setVisibility(View.VISIBLE);
        search.requestFocus();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 2);
    }

    /**
     * Returns the header to title mode and hides the keyboard; onResume also calls this, so the
     * screen always comes back in title mode.
     */
    @OnClick(id = R.id.canl_btn, before = "pointBeforeButtonClick")
    public void onClickCanlButton() {
        title.setVisibility(View.VISIBLE);
        search.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        canlButton.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }

    @InjectView
    TextView canlButton;

    @InjectView
    TextView title;

    @Subscribe
    public void onFinishEvent(FinishActivityEvent event) {
        finishActivity(event, this);
    }

    /**
     * Restores title mode with the store name, but only once store data has loaded; each view is
     * null-checked because the event can arrive at any time.
     */
    @Subscribe
    public void onShowTitleEvent(ShowTitleEvent event) {
        if (getStoreData != null && getStoreData.getResult() != null && title != null) {
            title.setText(getStoreData.getResult().getStoreName());
            title.setVisibility(View.VISIBLE);
            if (searchButton != null)
                searchButton.setVisibility(View.VISIBLE);
            if (canlButton != null)
                canlButton.setVisibility(View.GONE);
            if (search != null)
                search.setVisibility(View.GONE);
        }
    }

    /**
     * Named in the before attribute of the search and cancel click handlers, so it runs ahead of
     * them and reports the click, passing the handler method and view.
     */
    public void pointBeforeButtonClick(Method method, View view) {

        String eventId = "";
        dataPoint4ClickEvent(this, view, method, eventId, null);
    }

    /**
     * parse turns the response into GetListByZoneData, getListFromData numbers the items,
     * updateItemView binds each row and keeps its item in the ViewHolder, and onItemClick opens
     * that item's category.
     */
    public PDJDownloadListAdapter creatAdapter() {
        PDJDownloadListAdapter<GetListByZoneData, GetListByZoneData.GetListByZoneItem> pdjDownloadListAdapter = new PDJDownloadListAdapter<GetListByZoneData, GetListByZoneData.GetListByZoneItem>(
                this.toString(), null, MsdjRestaurantData.class) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Each row is inflated once and its injected ViewHolder stored in the tag, so
                // updateItemView and onItemClick can reuse the lookups.
                View convertView = LayoutInflater.from(CsdjBalanceActivity.this).inflate(
                        R.layout.csdj_balance_item, null, false);
                ViewHolder viewHolder = new ViewHolder();
                Injector.injectInto(viewHolder, convertView);
                convertView.setTag(viewHolder);
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // viewHolder.obj is the item last bound to this row by updateItemView.
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                GetWareCategoryData.WareCategoryItem wareCategoryItem = new GetWareCategoryData.WareCategoryItem();
                boolean isOK = false;
                // Opening a category needs loaded store data with a shopId and at least one
                // jdCateId on the item; only the first id is used. In every other case isOK stays
                // false and a toast is shown.
                if (getStoreData != null && getStoreData.getResult() != null
                        && !TextUtils.isEmpty(getStoreData.getResult().getShopId())) {
                    if (viewHolder.obj.getJdCateIds() != null && viewHolder.obj.getJdCateIds().size() > 0) {
                        wareCategoryItem.setId(Integer.valueOf(viewHolder.obj.getJdCateIds().get(0)));
                        wareCategoryItem.setShopId(Integer.valueOf(getStoreData.getResult().getShopId()));
                        wareCategoryItem.setTitle(viewHolder.obj.getCateName());
                        bundle.putParcelable("wareCategoryItem", wareCategoryItem);
                        Router.getInstance().open("csdj/shop_home", CsdjBalanceActivity.this, bundle);
                        isOK = true;
                    }
                }
                if (!isOK) {
                    ShowTools.toast("网络链接不好，请稍等，或退出重进");
                }
            }

            @Override
            public void updateItemView(GetListByZoneData.GetListByZoneItem obj, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                GetListByZoneData.GetListByZoneItem item = (GetListByZoneData.GetListByZoneItem) obj;
                viewHolder.name.setText(item.getCateName());
                // All five slogan views are hidden first because rows are reused; one is then
                // shown per slogan in order. For three slogans subName1 to subName3 are visible
                // and 4 and 5 stay hidden; slogans past the fifth are ignored.
                viewHolder.subName1.setVisibility(View.GONE);
                viewHolder.subName2.setVisibility(View.GONE);
                viewHolder.subName3.setVisibility(View.GONE);
                viewHolder.subName4.setVisibility(View.GONE);
                viewHolder.subName5.setVisibility(View.GONE);
                int i = 0;
                for (String name : item.getSubCateSlogan()) {
                    if (i == 0) {
                        viewHolder.subName1.setText(name);
                        viewHolder.subName1.setVisibility(View.VISIBLE);
                    }
                    if (i == 1) {
                        viewHolder.subName2.setText(name);
                        viewHolder.subName2.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        viewHolder.subName3.setText(name);
                        viewHolder.subName3.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        viewHolder.subName4.setText(name);
                        viewHolder.subName4.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        viewHolder.subName5.setText(name);
                        viewHolder.subName5.setVisibility(View.VISIBLE);
                    }
                    i++;
                }
                // Only the first icon URL is displayed.
                if (item.getIconUrls() != null && item.getIconUrls().size() > 0) {
                    ImageLoader.getInstance().displayImage(item.getIconUrls().get(0), viewHolder.imageView, options);
                }
                // mutate gives this row its own drawable state, so setting the colour does not
                // change other views that share the same background; position 8 gives colors[2],
                // 0xFF56BEC5.
                GradientDrawable myGrad = (GradientDrawable) viewHolder.main.getBackground().mutate();
                myGrad.setColor(colors[item.position%colors.length]);
                viewHolder.obj = item;
            }

            // A null response yields null, which getListFromData turns into an empty list.
            @Override
            public GetListByZoneData parse(String str) {
                Gson gson = new Gson();
                GetListByZoneData getListByZoneData = null;
                if (str != null) {
                    getListByZoneData = gson.fromJson(str, GetListByZoneData.class);
                }
                return getListByZoneData;
            }

            @Override
            public List getListFromData(GetListByZoneData obj) {
                GetListByZoneData getListByZoneData = (GetListByZoneData) obj;
                List<GetListByZoneData.GetListByZoneItem> list = new ArrayList<GetListByZoneData.GetListByZoneItem>();
                // Items are numbered 0 to n-1 in response order, and that number drives the colour
                // cycle; a null or empty result returns a fresh empty list.
                if (getListByZoneData != null && getListByZoneData.getResult() != null
                        && getListByZoneData.getResult() != null && getListByZoneData.getResult().size() > 0) {
                    list = getListByZoneData.getResult();
                    int i = 0;
                    for (GetListByZoneData.GetListByZoneItem item : list) {
                        item.position = i;
                        i++;
                    }
                    return list;
                } else {
                    return list;
                }

            }

            // Fields are bound by Injector.injectInto from the row view; obj holds the item shown
            // in the row.
            class ViewHolder {

                @InjectView
                TextView name;

                @InjectView
                TextView subName1;
                @InjectView
                TextView subName2;
                @InjectView
                TextView subName3;
                @InjectView
                TextView subName4;
                @InjectView
                TextView subName5;

                @InjectView
                LinearLayout explains;

                GetListByZoneData.GetListByZoneItem obj;

                @InjectView
                View main;
                @InjectView
                ImageView imageView;

                int position;
            }
        };
        return pdjDownloadListAdapter;
    }

    /**
     * Shows a progress bar over the list, then POSTs the store request built from storeId.
     */
    public void requestGetStoreData() {
        ProgressBarHelper.addProgressBarInThread(listView);
        RequestEntity requestEntity = ServiceProtocol.zoneGetStore(storeId);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.d("requestGetStoreData[" + response + "]");
                Gson gson = new Gson();
                try {
                    // A parse exception is caught and printed, so getStoreData keeps its previous
                    // value; on success the store's venderId is put in the app session under
                    // VENDER_ID.
                    getStoreData = gson.fromJson(response, GetStoreData.class);
                    if (getStoreData != null && getStoreData.getResult() != null) {
                        app.session.put("VENDER_ID", getStoreData.getResult().getVenderId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressBarHelper.removeProgressBar(listView);
                // UI work is posted to the UI thread; success needs getSuccess true and a non-null
                // result, otherwise a parse error bar is shown with refreshRunnable as retry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getStoreData != null && getStoreData.getSuccess() && getStoreData.getResult() != null) {
                            initHeadView(getStoreData.getResult().getStoreName());
                            // The category list is requested only after the store data is in
                            // place, so row clicks normally find a shopId.
                            requestGetListByZone(storeId);
                            autoViewPager.restart();
                        } else {
                            ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_PARSE_NAME, refreshRunnable);
                        }
                    }
                });

            }
        };
        // On a network error the base listener runs first, then the progress bar is replaced by a
        // network error bar that retries through refreshRunnable.
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ProgressBarHelper.removeProgressBar(listView);
                ErroBarHelper.addErroBar(listView, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
            }
        };
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(),
                listener, errorListener);
        // The request is queued with this activity passed as its tag.
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * The parameter shadows the field. The pull manager takes the request and starts loading,
     * parsing each response through the adapter from creatAdapter.
     */
    public void requestGetListByZone(String storeId) {
        RequestEntity requestEntity = ServiceProtocol.getListByZone(storeId);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();
    }

    /**
     * Single entry point for loading, used by onCreate and refreshRunnable.
     */
    public void requestData() {
        requestGetStoreData();
    }

    /**
     * Each resume resets the header to title mode and restarts banner auto-scroll, which onPause
     * stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeFragment", "onResume()");
        onClickCanlButton();
        autoViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoViewPager.stopAutoScroll();
    }
}
