/*
 * Shows a takeaway home screen with a rotating banner and two short restaurant lists, each opening
 * a detail or "see all" screen. load() checks the network, requests the first list and sets up the
 * banner, and delayedInit() requests the second list. Each list adapter parses its own JSON and
 * reports to the shared Handler with a row count or an error count. The Handler shows or hides
 * each section, and it removes the progress overlay once loadingIndex shows two list outcomes.
 * restaurantReturnInfor and elemeRestaurantList keep the last parsed data so the click handlers
 * can pass it to the next screen.
 */
package main.msdj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.Eleme2RestaurantList;
import jd.app.BaseFragmentActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.MyListView;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TagsLayoutWM;
import jd.ui.view.TitleLinearLayout;
import jd.utils.CsdjUtil;
import jd.utils.StatisticsReportUtil;
import jd.utils.StringTools;
import pdj.view.autviewpager.agent.IListAdapter;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;
import jd.web.WebHelper;

import main.csdj.model.GetImgsByPositionData;
import main.msdj.data.MsdjRestaurantData;
import main.msdj.data.MsdjRestaurantItem;

/**
 * Activity that implements OnClickListener so that one onClick can handle the section header
 * frames that setListener registers.
 */
public class MsdjHomeAty extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Banner pager. It is filled in initBannaerUrl, and onResume and onPause start and stop its
     * automatic scrolling.
     */
    private PDJAutoViewPager autoViewPager;

    private TitleLinearLayout title;
    private View view_bar;
    private LinearLayout linear_eleme, linear_msdj;
    private FrameLayout frame_eleme, frame_eleme_all, frame_restaurant;
    private MyListView eleme_listView, msdj_listView;
    private ScrollView root;

    /**
     * A value of -1 means no location was passed in. loadMsdjData then falls back to the request
     * that takes no location arguments.
     */
    private int cityID = -1;
    private int areaID = -1;

    /**
     * The two adapters are created by createMsdjAdpter and createElemeAdpter. Their parse and
     * getListFromData callbacks post their results to handler.
     */
    private PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> msdjListAdapter;
    private PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> elemeListAdapter;
    /**
     * Holds whichever list manager was created last. loadMsdjData assigns it first, and
     * loadElemeData later replaces it with the manager for the second list.
     */
    private ListViewManager pullNextListManager;
    /**
     * Starts empty and is replaced by the parsed restaurant list in the second adapter's
     * getListFromData. onClick passes it to the "see all" screen.
     */
    private List<Eleme2RestaurantList.Restaurants> elemeRestaurantList = new ArrayList<Eleme2RestaurantList.Restaurants>();
    /**
     * Set by the first adapter's parse. onClick and that adapter's onItemClick read area, city,
     * freight and delay values from its result.
     */
    private MsdjRestaurantData restaurantReturnInfor;

    /**
     * The three values below are message "what" codes that handler's switch uses. A value other
     * than these is ignored by the default branch.
     */
    private final int RESULT_MSDJ_OK = 1000;
    private final int RESULT_ELEME_OK = 1001;
    private final int RESULT_ERROR = 1002;
    /**
     * Counts outcomes across both lists. Success increments it for either list, and failure for
     * the first list. A value of 1 triggers a scroll to the top, and 2 or more removes the
     * progress overlay.
     */
    private int loadingIndex;// 已完成加载的列表数

    /**
     * Incremented by every parse failure in either adapter. It is sent as the payload of
     * RESULT_ERROR, and the empty-area screen appears only when it reaches exactly 2.
     */
    private int isData;

    /**
     * Gates the "see all" click for the second list. setProcessFlag clears it, and TimeThread sets
     * it again one second later.
     */
    private boolean processFlag = true;

    /**
     * Reads the location extras before building the views, and builds the views before processBiz
     * uses them. setListener runs last, once every frame it registers has been looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msdj_home_aty);
        fromIntent();
        assignViews();
        processBiz();
        setListener();

    }

    /**
     * A missing extra keeps the -1 default, and so does a missing Bundle, which the null check
     * covers.
     */
    private void fromIntent() {
        if (getIntent().getExtras() != null) {
            cityID = getIntent().getExtras().getInt("cityID", -1);
            areaID = getIntent().getExtras().getInt("areaID", -1);
        }
    }

    /**
     * Every view field that other methods use is looked up here. All later methods assume that
     * this call has already run.
     */
    private void assignViews() {
        autoViewPager = (PDJAutoViewPager) findViewById(R.id.autoViewPager);
        title = (TitleLinearLayout) findViewById(R.id.title);
        root = (ScrollView) findViewById(R.id.root);
        linear_eleme = (LinearLayout) findViewById(R.id.linear_eleme);
        frame_eleme = (FrameLayout) findViewById(R.id.frame_eleme);
        eleme_listView = (MyListView) findViewById(R.id.eleme_listView);
        frame_eleme_all = (FrameLayout) findViewById(R.id.frame_eleme_all);
        view_bar = findViewById(R.id.view_bar);
        linear_msdj = (LinearLayout) findViewById(R.id.linear_msdj);
        frame_restaurant = (FrameLayout) findViewById(R.id.frame_restaurant);
        msdj_listView = (MyListView) findViewById(R.id.msdj_listView);
    }

    /**
     * Hides the title bar menu, sets the screen title, and starts the first load.
     */
    private void processBiz() {
        title.getMenu().setVisibility(View.INVISIBLE);
        title.setTextcontent("外卖到家");
        load();

    }

    /**
     * A network type of "UNKNOWN" is treated as offline. Instead of sending a request, the method
     * shows an error bar whose retry button calls load again.
     */
    public void load() {
        if (StatisticsReportUtil.getNetworkTypeName(MsdjHomeAty.this).equals("UNKNOWN")) {
            ErroBarHelper.addErroBar(root, ErroBarHelper.ERRO_TYPE_NET_NAME, R.drawable.network_error, new Runnable() {

                @Override
                public void run() {
                    // The retry adds the progress bar and then removes it right after load
                    // returns. The overlay that load itself adds in its online branch is then
                    // cleared by the handler.
                    ProgressBarHelper.addProgressBar(root);
                    MsdjHomeAty.this.load();
                    ProgressBarHelper.removeProgressBar(root);
                }
            }, "重新加载");
        } else {
            // The overlay added here stays until handler or the first list's onFailed has counted
            // two outcomes in loadingIndex.
            ProgressBarHelper.addProgressBar(root);
            loadMsdjData();
            // Sets up the banner by running refreshRunnable through runOnUiThread. When load is
            // already on the UI thread, the runnable runs at once.
            runOnUiThread(refreshRunnable);
        }
    }

    /**
     * 延后加载
     */
    @Override
    public void delayedInit() {
        // The second list is requested here, apart from load. Its results still count toward the
        // same loadingIndex.
        loadElemeData();
    }

    /**
     * Wraps initBannaerUrl so that load can hand it to runOnUiThread.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            initBannaerUrl();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        autoViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoViewPager.stopAutoScroll();
    }

    /**
     * Configures the banner pager and then restarts it. The pager is tagged with toString() and
     * fetches from the image-position request. Its adapter turns the response into image URLs to
     * display and into items that are handed back on click.
     */
    private void initBannaerUrl() {
        autoViewPager.init(toString(), ServiceProtocol.getImgsByPosition());
        autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View arg1, int position, long arg3, Object obj) {
                // When obj is non-null, it is one of the items that getListFromData below
                // returned. Its activity URL opens in the in-app web page with an empty title.
                if (obj != null) {
                    GetImgsByPositionData.Item lunbotuItem = (GetImgsByPositionData.Item) obj;
                    WebHelper.openMyWeb(MsdjHomeAty.this, lunbotuItem.getActivityUrl(), "");

                }

            }
        });
        autoViewPager.setListAdapter(new IListAdapter<GetImgsByPositionData>() {

            // Left empty: the pager already got its request through init above.
            @Override
            public void setReqesut(Object object) {
            }

            @Override
            public GetImgsByPositionData parse(String str) {
                // Returns whatever Gson produces. A malformed body throws here, because this
                // parser catches nothing.
                Gson gson = new Gson();
                GetImgsByPositionData response = gson.fromJson(str, GetImgsByPositionData.class);
                return response;
            }

            @Override
            public List<String> getUrlListFromData(GetImgsByPositionData obj) {
                // Collects one image URL per item, in list order. For example, three items give a
                // list of three URLs for the pager to display.
                List<String> list = new ArrayList<String>();
                GetImgsByPositionData response = obj;
                List<GetImgsByPositionData.Item> list2 = response.getResult().getList();
                for (Object object : list2) {
                    GetImgsByPositionData.Item l = (GetImgsByPositionData.Item) object;
                    list.add(l.getUrl());
                }
                return list;
            }

            @Override
            public List<GetImgsByPositionData.Item> getListFromData(GetImgsByPositionData obj) {
                // These are the same items whose URLs were extracted above, so a click position
                // maps to the item with the same index.
                return obj.getResult().getList();
            }
        });
        // Called last so the pager starts with the listener and the adapter already set.
        autoViewPager.restart();
    }

    /**
     * Builds the first list's adapter and manager, picks its request, and starts loading. Results
     * come back through the adapter callbacks and through the listener set below.
     */
    private void loadMsdjData() {
        msdjListAdapter = createMsdjAdpter();
        pullNextListManager = new ListViewManager(msdjListAdapter, msdj_listView, this);
        RequestEntity request = null;
        // Both IDs must be positive to use the location-specific request. For example, cityID 1
        // with areaID -1 falls back to the request without arguments.
        if (cityID > 0 && areaID > 0) {
            request = ServiceProtocol.getRestaurantListUrl(cityID, areaID);
        }
        else {
            request = ServiceProtocol.getRestaurantListUrl();
        }
        if (request != null) {
            // The manager's own progress bar is switched off because the activity shows one shared
            // overlay on root.
            pullNextListManager.setShowProgressBar(false);
            pullNextListManager.setReqesut(request);
            pullNextListManager.start();
            // The listener is set after start(). onFailed and onComplete change loadingIndex and
            // may hand an empty result to handler.
            pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

                @Override
                public void onstart() {
                }

                @Override
                public void onFailed(String reason) {
                    // The pre-increment counts this failure before the comparison. If the other
                    // list has already finished, loadingIndex goes from 1 to 2 and the overlay is
                    // removed.
                    if (++loadingIndex >= 2) {
                        ProgressBarHelper.removeProgressBar(root);
                    }
                }

                @Override
                public void onComplete(List datas, int pageSize, String pageNo) {
                    // Counts this list as finished before any message is handled. The handler's
                    // checks of loadingIndex therefore already include it.
                    loadingIndex++;
                    Message msg = handler.obtainMessage();
                    msg.what = RESULT_MSDJ_OK;
                    // Only an empty or null page is reported here, as a count of 0. A non-empty
                    // page has already been reported with its size by getListFromData.
                    if (datas == null || datas.isEmpty()) {
                        msg.obj = 0;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
        else
            ShowTools.toastLong("搜索不到你当前的位置，请重新定位");

    }

    /**
     * Builds the second list's adapter and manager and starts its request. It reuses the same
     * handler codes, with RESULT_ELEME_OK for success.
     */
    private void loadElemeData() {
        RequestEntity request = null;
        // Passes payment "1,2,3", orderBy 1, the constant 15 and flavor to the request builder,
        // all unchanged. flavor is never assigned, so it stays 0.
        request = ServiceProtocol.getElemeRestaurantList3(payment, orderBy, 15, flavor);
        elemeListAdapter = createElemeAdpter();
        pullNextListManager = new ListViewManager(elemeListAdapter, eleme_listView, this);
        pullNextListManager.setShowProgressBar(false);
        pullNextListManager.setReqesut(request);
        pullNextListManager.start();
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

            @Override
            public void onstart() {
            }

            @Override
            public void onFailed(String reason) {
            }

            @Override
            public void onComplete(List datas, int pageSize, String pageNo) {
                // Counts the second list's completion toward the same two-outcome total that the
                // first list uses.
                loadingIndex++;
                Message msg = handler.obtainMessage();
                msg.what = RESULT_ELEME_OK;
                // As with the first list, only an empty result is posted here with 0. A non-empty
                // result is posted with its size by getListFromData.
                if (datas == null || datas.isEmpty()) {
                    msg.obj = 0;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created on the main thread as part of the activity, so every case below runs on the UI
     * thread. The cases change view visibility and scroll position.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case RESULT_MSDJ_OK:
                // msg.obj is an Integer row count. An empty page gives 0 and a parsed list gives
                // its size before it is cut down to five.
                int size = (Integer) msg.obj;
                if (size > 0) {
                    autoViewPager.setVisibility(View.VISIBLE);
                    linear_msdj.setVisibility(View.VISIBLE);
                    frame_restaurant.setVisibility(View.VISIBLE);
                    // Scrolls the outer ScrollView to the top, so newly shown sections do not
                    // leave the page scrolled partway down.
                    root.fullScroll(ScrollView.FOCUS_UP);
                }
                else {
                    // With no rows, the whole first section and the divider bar below it are
                    // hidden.
                    linear_msdj.setVisibility(View.GONE);
                    // 分割线
                    view_bar.setVisibility(View.GONE);
                }

                // When only one list has finished, the scroll to the top is posted so that it runs
                // after the layout changes made here are applied.
                if (loadingIndex == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            root.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
                // Two counted outcomes mean both lists are done, which in either case ends the
                // shared loading overlay.
                if (loadingIndex >= 2) {
                    ProgressBarHelper.removeProgressBar(root);
                }

                break;
            case RESULT_ELEME_OK:
                // Same handling for the second list, except that only its section container is
                // shown or hidden.
                int size1 = (Integer) msg.obj;
                if (size1 > 0) {
                    autoViewPager.setVisibility(View.VISIBLE);
                    linear_eleme.setVisibility(View.VISIBLE);
                }
                else {
                    linear_eleme.setVisibility(View.GONE);
                }

                if (loadingIndex == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            root.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
                if (loadingIndex >= 2) {
                    ProgressBarHelper.removeProgressBar(root);
                }
                break;
            case RESULT_ERROR:
                // The payload is the running failure count. Only a count of exactly 2 leads to the
                // empty-area screen. With one failure, the other list's section is left to show on
                // its own.
                isData = (Integer) msg.obj;
                if (isData == 2) {
                    ProgressBarHelper.removeProgressBar(root);
                    autoViewPager.setVisibility(View.GONE);
                    root.setVisibility(View.GONE);
                    // Replaces the content with an error bar for an area that has no takeaway
                    // restaurants. Its button returns to the main screen.
                    ErroBarHelper.addErroBar(root, "您的附近没有外卖餐馆，我们正在努力覆盖中", R.drawable.near_no_shop, new Runnable() {

                        @Override
                        public void run() {
                            // Reopens the main activity on page 0, with FLAG_ACTIVITY_CLEAR_TOP.
                            // That flag clears the activities stacked above the main activity,
                            // this screen included.
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectpage", 0);
                            Router.getInstance().open("pdj.main.MainActivity", MsdjHomeAty.this, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }, "去逛逛");

                }
                break;

            default:
                break;
            }
        };
    };

    private int flavor;

    @Override
    public void onClick(View v) {
        // Opens the full restaurant screen. It forwards the location, the pricing values and both
        // lists from the last parsed response, restaurantReturnInfor.
        if (v.getId() == R.id.frame_restaurant || v.getId() == R.id.frame_restaurant_all) {
            Bundle bundle = new Bundle();
            bundle.putInt("areaID", restaurantReturnInfor.getResult().getAreaId());
            bundle.putInt("cityID", restaurantReturnInfor.getResult().getCityId());
            bundle.putDouble("freightPrice", restaurantReturnInfor.getResult().getFreightPrice());
            bundle.putDouble("delayTime", restaurantReturnInfor.getResult().getDelayTime());
            bundle.putSerializable("restaurantItem", (Serializable) restaurantReturnInfor.getResult().getAllRestaurant());
            bundle.putSerializable("restaurantCatagoryItems", (Serializable) restaurantReturnInfor.getResult().getRestaurantCatagoryItems());
            Router.getInstance().open(MsdjRestaurantAty1.class, this, bundle);
        }

        // The "see all" click for the second list goes through only while processFlag is true.
        // This blocks a repeat tap from opening a second copy of the screen within one second.
        if ((v.getId() == R.id.frame_eleme || v.getId() == R.id.frame_eleme_all) && processFlag) {
            // Clears the flag first, so a second tap in the same second fails the check above.
            setProcessFlag();
            Bundle bundle = new Bundle();
            // Passes the full stored list, which getListFromData saved before the home list was
            // built.
            bundle.putSerializable("restaurants", (Serializable) elemeRestaurantList);
            Router.getInstance().open(ElemeRestaurantAty.class, this, bundle);
            // Starts the one-second timer that sets the flag again.
            new TimeThread().start();
        }

    }

    /**
     * Clearing the flag is synchronized on the activity, but TimeThread sets it back without
     * taking that lock.
     */
    private synchronized void setProcessFlag() {
        processFlag = false;
    }

    // 防止重复点击，1秒后恢复可点击
    class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                // processFlag is set only after the one-second sleep, from this background thread.
                // An interrupt skips the reset and only prints the stack trace.
                Thread.sleep(1000);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this activity for the three frames that onClick handles. The back button in the
     * title bar simply finishes the activity.
     */
    private void setListener() {
        frame_restaurant.setOnClickListener(this);
        frame_eleme.setOnClickListener(this);
        frame_eleme_all.setOnClickListener(this);
        title.getBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Builds the adapter for the first list. It parses the response into restaurantReturnInfor,
     * shows at most five rows, colours each row icon by a rotating counter and by whether the
     * restaurant accepts orders, and opens the ordering screen on tap.
     */
    PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> createMsdjAdpter() {
        PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem> mAdapter = new PDJListViewAdapter<MsdjRestaurantData, MsdjRestaurantItem>(toString(), null, null) {
            // Counter for the icon colour. It goes 0 to 4 once per bound row and returns to 0
            // after the fifth, so colours repeat in order every five binds.
            int i = 0;

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Each new row gets a Holder stored as its tag, so updateItemView can reuse the
                // looked-up child views.
                View view = getLayoutInflater().inflate(R.layout.msdj_home_aty_item, null);
                Holder holder = new Holder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(MsdjRestaurantItem obj, View convertView, ViewGroup parent, int position) {
                Holder viewHolder = (Holder) convertView.getTag();
                if (obj != null) {
                    viewHolder.txt_name.setText(obj.getName());
                    String sendtime = "";
                    if (!TextUtils.isEmpty(obj.getPerCapitaConsumption()) && !"-".equals(obj.getPerCapitaConsumption()))
                        sendtime = " | " + obj.getPerCapitaConsumption() + "/人";
                    // Builds the description line. For example, parent "A", minimum consumption
                    // 20.5 and per-capita "25" give "A | 20元起送 | 25/人". The cast drops the
                    // fraction, and an empty or "-" per-capita value leaves out the last part.
                    String text = obj.getParentName() + " | " + (int) obj.getMinConsumption() + "元起送" + sendtime;
                    viewHolder.txt_descri.setText(text);
                    // Each branch picks a colour for the counter's value. A takeStatus below 1
                    // picks the light variant of the same colour.
                    if (i == 0) {
                        if (obj.getTakeStatus() < 1) {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_blue_light);
                        }
                        else {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_blue);
                        }
                        i++;
                    }
                    else if (i == 1) {
                        if (obj.getTakeStatus() < 1) {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_red_light);
                        }
                        else {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_red);
                        }
                        i++;
                    }
                    else if (i == 2) {
                        if (obj.getTakeStatus() < 1) {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_yellow_light);
                        }
                        else {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_yellow);
                        }
                        i++;
                    }
                    else if (i == 3) {
                        if (obj.getTakeStatus() < 1) {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_green_light);
                        }
                        else {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_green);
                        }
                        i++;
                    }
                    else if (i == 4) {
                        if (obj.getTakeStatus() < 1) {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_orange_light);
                        }
                        else {
                            viewHolder.img_url.setBackgroundResource(R.drawable.msdj_orange);
                        }
                        i = 0;
                    }
                    // takeStatus below 1 greys the text and shows the service label at 70%
                    // opacity. Otherwise the default colours come back and the label is hidden.
                    // Both branches set every view they touch, because rows are reused.
                    if (obj.getTakeStatus() < 1) {
                        viewHolder.txt_name.setTextColor(getResources().getColor(R.color.msdj_text_light));
                        viewHolder.txt_descri.setTextColor(getResources().getColor(R.color.msdj_text_light));
                        viewHolder.txt_service.setAlpha(0.7f);
                        viewHolder.txt_service.setVisibility(View.VISIBLE);
                        viewHolder.txt_service.setBackgroundColor(getResources().getColor(R.color.eleme_text_light));
                    }
                    else {
                        viewHolder.txt_name.setTextColor(getResources().getColor(R.color.black));
                        viewHolder.txt_descri.setTextColor(getResources().getColor(R.color.order_textview_color));
                        viewHolder.txt_service.setVisibility(View.GONE);
                    }
                }
            }

            // Parses into the shared restaurantReturnInfor. Each failure path sends RESULT_ERROR
            // with isData increased by one.
            @Override
            public MsdjRestaurantData parse(String str) {
                Gson gson = new Gson();
                try {
                    // If Gson throws, the assignment does not happen, so the field keeps whatever
                    // value it had before.
                    restaurantReturnInfor = gson.fromJson(str, MsdjRestaurantData.class);
                } catch (JsonSyntaxException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = RESULT_ERROR;
                    isData++;
                    msg.obj = isData;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    // Returns right away, so a malformed body counts as only one failure and skips
                    // the checks below.
                    return restaurantReturnInfor;
                }
                // A body that parses but has a code other than "0", no result, or an empty
                // category list also counts as a failure. The object is still returned.
                if (str == null || restaurantReturnInfor == null || restaurantReturnInfor.getResult() == null || !"0".equals(restaurantReturnInfor.getCode())
                        || restaurantReturnInfor.getResult().getRestaurantCatagoryItems() == null || restaurantReturnInfor.getResult().getRestaurantCatagoryItems().isEmpty()) {
                    Message msg = handler.obtainMessage();
                    msg.what = RESULT_ERROR;
                    isData++;
                    msg.obj = isData;
                    handler.sendMessage(msg);
                }

                return restaurantReturnInfor;
            }

            // Reports the full restaurant count to handler. It returns null when there is no valid
            // data, and otherwise at most the first five restaurants.
            @Override
            public List<MsdjRestaurantItem> getListFromData(MsdjRestaurantData obj) {
                Message msg = handler.obtainMessage();
                msg.what = RESULT_MSDJ_OK;
                List<MsdjRestaurantItem> restaurantList = null;
                // Only a response with code "0" and a non-empty restaurant list is shown. In any
                // other case the method sends nothing and returns null.
                if (obj != null && obj.getResult() != null && "0".equals(obj.getCode()) && obj.getResult().getAllRestaurant() != null && !obj.getResult().getAllRestaurant().isEmpty()) {
                    restaurantList = obj.getResult().getAllRestaurant();
                    // The reported count is taken before the list is cut down. For example, 8
                    // restaurants send 8 to handler, while the list shows 5.
                    msg.obj = restaurantList.size();
                    handler.sendMessage(msg);
                    if (restaurantList.size() > 0 && restaurantList.size() <= 5) {

                    }
                    else if (restaurantList.size() > 5) {
                        // subList returns a view of the first five entries, not a copy.
                        restaurantList = restaurantList.subList(0, 5);
                    }
                }
                return restaurantList;
            }

            // Opens the ordering screen for the tapped row. Values for that restaurant come from
            // the row item, and city, area, freight and delay come from the shared parsed
            // response.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj != null) {
                    MsdjRestaurantItem restaurantItemsBean = (MsdjRestaurantItem) obj;
                    Bundle bundle = new Bundle();
                    bundle.putInt("restaurantId", restaurantItemsBean.getRestaurantID());
                    bundle.putInt("areaID", restaurantReturnInfor.getResult().getAreaId());
                    bundle.putInt("cityID", restaurantReturnInfor.getResult().getCityId());
                    bundle.putInt("takeStatus", restaurantItemsBean.getTakeStatus());
                    bundle.putDouble("freightPrice", restaurantReturnInfor.getResult().getFreightPrice());
                    bundle.putDouble("delayTime", restaurantReturnInfor.getResult().getDelayTime());
                    bundle.putInt("packagingCostPolicy", restaurantItemsBean.getPackagingCostPolicy());
                    bundle.putString("restaurantName", restaurantItemsBean.getName());
                    bundle.putString("deliveryDelay", restaurantItemsBean.getDeliveryDelay());
                    bundle.putDouble("packagingParameter", restaurantItemsBean.getPackagingParameter());
                    bundle.putDouble("deliver_amount", restaurantItemsBean.getMinConsumption());
                    bundle.putInt("amstartTime", restaurantItemsBean.getAmstartTime());
                    bundle.putInt("amendTime", restaurantItemsBean.getAmendTime());
                    bundle.putInt("pmstartTime", restaurantItemsBean.getPmstartTime());
                    bundle.putInt("pmendTime", restaurantItemsBean.getPmendTime());
                    Router.getInstance().open(MsdjDcAty.class, MsdjHomeAty.this, bundle);
                }
            }

            // Caches the four child views of a row so that updateItemView does not look them up
            // again on every bind.
            class Holder {
                ImageView img_url;
                TextView txt_name, txt_service;
                TextView txt_descri;

                public Holder(View view) {
                    img_url = (ImageView) view.findViewById(R.id.img_url);
                    txt_name = (TextView) view.findViewById(R.id.txt_name);
                    txt_service = (TextView) view.findViewById(R.id.txt_service);
                    txt_descri = (TextView) view.findViewById(R.id.txt_descri);
                }
            }
        };

        return mAdapter;

    }

    /**
     * Builds the adapter for the second list. It parses the response, stores the restaurant list
     * for the "see all" screen, binds image, rating, sales, delivery, fee and tag views per row,
     * and opens that list's ordering screen on tap.
     */
    PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> createElemeAdpter() {
        PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants> mAdapter = new PDJListViewAdapter<Eleme2RestaurantList, Eleme2RestaurantList.Restaurants>(toString(),
                null, null) {
            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Inflated with the parent and attachToRoot set to false, so the layout parameters
                // from the item layout are kept.
                View view = getLayoutInflater().inflate(R.layout.msdj_home_eleme_aty_item1, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(Eleme2RestaurantList.Restaurants obj, View convertView, ViewGroup parent, int position) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                if (obj != null) {
                    // The image loader gets the image URL, the target view and the constant 5.
                    DJImageLoader.getInstance().displayImage(obj.getImage_url(), viewHolder.img_store, 5);
                    if (!TextUtils.isEmpty(obj.getRestaurant_name()))
                        viewHolder.txt_store_name.setText(obj.getRestaurant_name());
                    // Stars are shown only when a rating string exists. The old star views are
                    // removed first, because recycled rows would otherwise add stars to the ones
                    // already there.
                    if (obj.getNum_ratings() != null && !obj.getNum_ratings().isEmpty()) {
                        if (viewHolder.linear_star != null) {
                            viewHolder.linear_star.removeAllViews();
                            CsdjUtil.showStar(MsdjHomeAty.this, StringTools.isScope(obj.getNum_ratings()), viewHolder.linear_star);
                        }
                    }
                    viewHolder.sell_num.setText("月售" + obj.getRecent_food_popularity() + "单");
                    // For example, a delivery time of 30.0 shows "30分钟" in red at 1.1 times the
                    // text size, and then, on a new line, "平均送达" in grey at 0.8 times. A value of
                    // 0 hides the view.
                    if (obj.getDeliver_spent() != 0) {
                        viewHolder.storeDelivery.setVisibility(View.VISIBLE);
                        viewHolder.storeDelivery.setText(StringTools.getSpans((int) obj.getDeliver_spent() + "分钟", Color.parseColor("#ff3434"), 1.1f));
                        viewHolder.storeDelivery.append("\n");
                        viewHolder.storeDelivery.append(StringTools.getSpans("平均送达", Color.parseColor("#666666"), 0.8f));
                    }
                    else
                        viewHolder.storeDelivery.setVisibility(View.GONE);
                    // For example, a fee of 5 and a minimum order of 20 produce "配送费￥5  |  起送价
                    // ￥20". A minimum order of 0 leaves out the second part.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (obj.getAgent_fee() == 0) {
                        stringBuilder.append("配送费￥" + obj.getAgent_fee());
                    }
                    else {
                        stringBuilder.append("配送费￥" + obj.getAgent_fee());
                    }
                    if (obj.getDeliver_amount() != 0) {
                        stringBuilder.append("  |  起送价 ￥" + obj.getDeliver_amount());

                    }
                    viewHolder.txt_mj.setText(stringBuilder);
                    if (obj.getOnline_payment() == 1) {
                        viewHolder.txt_pay.setVisibility(View.VISIBLE);
                    }
                    else
                        viewHolder.txt_pay.setVisibility(View.GONE);

                    // When there are activities, the tags and the separator are shown. Otherwise
                    // the tags are cleared, and the separator stays visible only if the fee text
                    // is non-empty.
                    if (obj.getActivities() != null && !obj.getActivities().isEmpty()) {
                        viewHolder.sep.setVisibility(View.VISIBLE);
                        viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                        viewHolder.tagsLayout.setTags(obj.getActivities());

                    }
                    else {
                        viewHolder.tagsLayout.setVisibility(View.GONE);
                        viewHolder.tagsLayout.setTags(null);
                        viewHolder.sep.setVisibility(StringTools.isTextViewEmpty(viewHolder.txt_mj) ? View.GONE : View.VISIBLE);
                    }

                    // Status 1 or 5 hides the service label. Any other status shows it with the
                    // light background.
                    if (obj.getTotal_status() == 1 || obj.getTotal_status() == 5) {
                        viewHolder.txt_service.setVisibility(View.GONE);
                    }
                    else {
                        viewHolder.txt_service.setVisibility(View.VISIBLE);
                        viewHolder.txt_service.setBackgroundColor(getResources().getColor(R.color.eleme_text_light));
                    }

                }
            }

            // Logs the raw body and then parses it. Any exception or a missing restaurant list
            // sends RESULT_ERROR with isData increased by one.
            @Override
            public Eleme2RestaurantList parse(String str) {
                DLog.e("DEV", "== " + str);
                Gson gson = new Gson();
                Eleme2RestaurantList elemeReturnInfor = null;
                try {
                    elemeReturnInfor = gson.fromJson(str, Eleme2RestaurantList.class);
                } catch (Exception e) {
                    Message msg = handler.obtainMessage();
                    msg.what = RESULT_ERROR;
                    isData++;
                    msg.obj = isData;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    // On a parse exception the local variable is still null, so the list manager
                    // receives null.
                    return elemeReturnInfor;
                }
                // Every level from result down to the restaurant list must be present and
                // non-empty. Otherwise the response counts as one failure, and the object is still
                // returned.
                if (str == null || elemeReturnInfor == null || elemeReturnInfor.result == null || elemeReturnInfor.result.data == null || elemeReturnInfor.result.data.restaurants == null
                        || elemeReturnInfor.result.data.restaurants.isEmpty()) {
                    Message msg = handler.obtainMessage();
                    msg.what = RESULT_ERROR;
                    isData++;
                    msg.obj = isData;
                    handler.sendMessage(msg);
                }
                return elemeReturnInfor;
            }

            // On valid data, this stores the list for the "see all" click and reports its full
            // size to handler. Unlike the first list, the list is not cut down.
            @Override
            public List<Eleme2RestaurantList.Restaurants> getListFromData(Eleme2RestaurantList obj) {
                Message msg = handler.obtainMessage();
                msg.what = RESULT_ELEME_OK;
                List<Eleme2RestaurantList.Restaurants> restaurantList = null;
                if (obj != null && obj.result != null && obj.result.data != null && obj.result.data.restaurants != null && !obj.result.data.restaurants.isEmpty()) {
                    restaurantList = obj.result.data.restaurants;
                    // Keeps a reference to the parsed list, not a copy, for onClick to pass on.
                    elemeRestaurantList = restaurantList;
                    msg.obj = restaurantList.size();
                    handler.sendMessage(msg);
                }

                return restaurantList;
            }

            // Opens the ordering screen for the tapped restaurant. Every value passed comes from
            // the row item itself.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj != null) {
                    Eleme2RestaurantList.Restaurants rest = (Eleme2RestaurantList.Restaurants) obj;
                    Bundle bundle = new Bundle();
                    bundle.putLong("restaurantId", rest.getRestaurant_id());
                    bundle.putInt("cityID", rest.getCity_id());
                    bundle.putString("address_text", rest.getAddress_text());
                    bundle.putString("mobile", rest.getMobile());
                    bundle.putInt("deliver_amount", rest.getDeliver_amount());
                    bundle.putBoolean("is_open", rest.is_open());
                    bundle.putInt("agent_fee", rest.getAgent_fee());
                    bundle.putString("restaurantName", rest.getRestaurant_name());
                    bundle.putInt("total_status", rest.getTotal_status());
                    Router.getInstance().open(ElemeDcAty.class, MsdjHomeAty.this, bundle);

                }

            }

            // Caches the row's child views. item_bg is looked up here, though updateItemView never
            // uses it.
            class ViewHolder {
                RelativeLayout item_bg;
                ImageView img_store;
                TextView txt_store_name, txt_service;
                TextView sell_num, storeDelivery;
                LinearLayout linear_star;
                View sep;
                TagsLayoutWM tagsLayout;
                TextView txt_mj;
                TextView txt_pay;

                public ViewHolder(View view) {
                    item_bg = (RelativeLayout) view.findViewById(R.id.item_bg);
                    img_store = (ImageView) view.findViewById(R.id.img_store);
                    txt_store_name = (TextView) view.findViewById(R.id.txt_store_name);
                    sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
                    storeDelivery = (TextView) view.findViewById(R.id.tv_store_delivery);
                    txt_service = (TextView) view.findViewById(R.id.txt_service);
                    linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
                    sep = view.findViewById(R.id.sep);
                    txt_mj = (TextView) view.findViewById(R.id.txt_mj);
                    txt_pay = (TextView) view.findViewById(R.id.txt_pay);
                    tagsLayout = (TagsLayoutWM) view.findViewById(R.id.tagsLayout);
                }
            }
        };

        return mAdapter;

    }

    /**
     * Passed as the payment argument of the second list's request in loadElemeData.
     */
    private String payment = "1,2,3";
    /**
     * Passed as the ordering argument of the same request.
     */
    private int orderBy = 1;
}
