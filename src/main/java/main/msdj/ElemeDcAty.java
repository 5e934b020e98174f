/*
 * Lets the user pick dishes from one restaurant's menu and pass the picks on to settlement.
 * onCreate reads the restaurant and address extras and fills the header. It then requests the menu
 * and a page URL for tvLicense. The menu reaches the main thread through handler, which stores it
 * in result and binds a left category list and a right sectioned dish list to that same list.
 * There is no separate cart store: each dish's num and each category's num live on the menu
 * objects, so onClick, the cart popup, totalPrice, goSettlement and onBackPressed all read and
 * write result. processFlag is cleared by a gated action and reset by TimeThread after 500 ms, so
 * repeated taps in between are dropped.
 */
package main.msdj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.InputMethodTools;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.data.request.MsdjDcSettleSend;
import core.settlement.utils.SettlementDispatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MsdjDcFoodItemSend;
import jd.MyInfoHelper;
import jd.SectionedBaseAdapter;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.PinnedHeaderListView;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.PriceTools;
import jd.utils.StatisticsReportUtil;
import jd.utils.StringTools;
import jd.web.WebHelper;

import main.msdj.adapter.ElemeDcCataegoryAdapter;
import main.msdj.data.ElemeRestaurantInfo;
import main.msdj.data.ElemeRestaurantMenu;
import main.msdj.data.ElemeRestaurantMenu.NoImgLimit;
import main.msdj.data.ElemeRestaurantMenu.Result;

/**
 * 饿了么订餐详情界面
 *
 */
public class ElemeDcAty extends BaseFragmentActivity implements
        android.view.View.OnClickListener {

    /**
     * Header bar; its text comes from restaurantName and its back control runs onBackPressed.
     */
    private TitleLinearLayout title;
    private Button mBtnSettle; // 去结算
    private TextView totalPrice; // 页面底部购物车价格
    private TextView tvLicense; //营业资质
    /**
     * Delivery-fee line, set once in restaurantInfo from agent_fee.
     */
    private TextView txt_deliver;

    private ListView listview_category; // 左侧标签列表（主营、凉菜、主食等）
    /**
     * Right-hand list with one section per category; building its section headers also decides
     * which left category is highlighted.
     */
    private PinnedHeaderListView listview_data;
    private ElemeDcListAdapter listAdapter;
    private ElemeDcCataegoryAdapter catagoryAdapter;

    /**
     * Overlay host: the progress bar and error bars are added to and removed from this view.
     */
    private View root;
    /**
     * Loaded menu categories, null until the first successful menu response. Both list adapters
     * receive this same list, and dish quantities are stored on its items, so it holds the whole
     * cart state.
     */
    private List<ElemeRestaurantMenu.Result> result;
    private ViewStub viewStub; // 添加到购物列表弹出框
    /**
     * Cart popup, inflated from viewStub when it first opens and afterwards only shown or hidden.
     */
    private View windowLayout; // 购物车详情弹出框
    /**
     * Panel inside windowLayout that is sized and animated. It stays null until the popup first
     * opens, which onBackPressed checks before closing it.
     */
    private View bottomLayout;

    private FrameLayout frame_cart;
    /**
     * Badge with the total dish count, updated by totalPrice.
     */
    private TextView txt_count;
    private Button btnGotoCart;
    /**
     * When true, the popup's layout callback skips sliding frame_cart upward. btnGotoCart sets it
     * false before opening. A quantity tap inside the popup and exitShopAnim set it true, so a
     * re-layout does not slide the button again.
     */
    private boolean isClick;
    /**
     * Pixel height of bottomLayout, measured after the popup lays out. frame_cart is moved up by
     * this much and back down on close. It is reset to 0 when the close animation ends, so
     * totalPrice treats a positive value as "popup open".
     */
    private int toYValue;
    /**
     * Popup adapter, created from a fresh getShopCarList snapshot each time the popup opens and
     * set to null when it closes.
     */
    private ElemeAdapter shopAdapter;
    private ListView shop_listView;
    private TextView txt_clear;

    /**
     * Copied from the intent extras in fromIntent; address_text and mobile go into the settlement
     * request.
     */
    private String address_text;
    /**
     * Used as both area id and city id in request1; -1 when the extra is absent.
     */
    private int cityID;
    private String mobile;
    private long restaurantId;
    private String restaurantName;
    /**
     * Shop state; only the values 1 and 5 turn on the ordering controls and the priced settle
     * button.
     */
    private int total_status;
    /**
     * Any nonzero value switches the delivery line to the per-order fee text; 0 shows the
     * free-delivery text.
     */
    private int agent_fee;
    /**
     * Minimum order amount, compared with the cart price in totalPrice. For example, 20 against a
     * 15.0 cart leaves the button disabled and showing the 5.0 shortfall.
     */
    private int deliver_amount;
    /**
     * True while a category tap is scrolling the dish list, so getSectionHeaderView does not
     * override the tapped highlight. It is cleared by message 10001, posted 200 ms after the tap.
     */
    private boolean mSelect;
    /**
     * Page address from requestRestaurantInfo, opened when tvLicense is tapped.
     */
    private String storeCertificateUrl;
    /**
     * Main-thread handler. Every message first removes the progress bar. RESULT_FOOD_OK installs
     * the menu, and 10001 ends the category-tap suppression.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ProgressBarHelper.removeProgressBar(root);
            switch (msg.what) {
                case RESULT_FOOD_OK:
                    // obj is the non-empty category list posted by loadFoodList.
                    result = (List<Result>) msg.obj;
                    listview_category.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // On the first load, the first category starts highlighted and both adapters
                    // are built over result. Later loads only notify the existing adapters.
                    if (catagoryAdapter == null) {
                        result.get(0).setSelected(true);
                        catagoryAdapter = new ElemeDcCataegoryAdapter(result, ElemeDcAty.this);
                        listview_category.setAdapter(catagoryAdapter);
                    } else {
                        catagoryAdapter.notifyDataSetChanged();
                    }
                    if (listAdapter == null) {
                        listAdapter = new ElemeDcListAdapter(result,
                                ElemeDcAty.this);
                        listview_data.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                // Posted by the category click listener 200 ms after it scrolls, which lets
                // header-driven highlighting resume.
                case 10001:
                    mSelect = false;
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private final int RESULT_FOOD_OK = 1001;
    /**
     * Click gate shared by settlement, quantity taps and popup closing. setProcessFlag clears it
     * and a TimeThread sets it back after 500 ms. It is volatile so the background thread's write
     * is seen on the UI thread.
     */
    private volatile boolean processFlag = true;
    /**
     * Loads the menu; also passed to the network error bar as its retry action.
     */
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {

            loadFoodList();

        }
    };

    /**
     * The order matters. Extras must be read before restaurantInfo uses them, and views must be
     * bound before processBiz and setListener touch them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msdj_eleme_dc_aty);
        fromIntent();
        assignViews();
        processBiz();
        setListener();
    }

    /**
     * Missing keys fall back to the Bundle defaults: 0 for numbers, null for strings and -1 for
     * cityID. With no extras at all, every field keeps its Java default.
     */
    private void fromIntent() {
        if (getIntent().getExtras() != null) {
            address_text = getIntent().getExtras().getString("address_text");
            cityID = getIntent().getExtras().getInt("cityID", -1);
            restaurantId = getIntent().getExtras().getLong("restaurantId");
            mobile = getIntent().getExtras().getString("mobile");
            deliver_amount = getIntent().getExtras().getInt("deliver_amount");
            restaurantName = getIntent().getExtras().getString("restaurantName");
            total_status = getIntent().getExtras().getInt("total_status");
            agent_fee = getIntent().getExtras().getInt("agent_fee");
        }
    }

    /**
     * Binds the layout's views. root is cast to RelativeLayout, so the view with that id must be
     * one.
     */
    private void assignViews() {
        root = (RelativeLayout) findViewById(R.id.root);
        title = (TitleLinearLayout) findViewById(R.id.title);
        mBtnSettle = (Button) findViewById(R.id.btn_cart_bottom_right);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        txt_deliver = (TextView) findViewById(R.id.txt_deliver);
        listview_category = (ListView) findViewById(R.id.listview_category);
        listview_data = (PinnedHeaderListView) findViewById(R.id.listview_data);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        frame_cart = (FrameLayout) findViewById(R.id.frame_cart);
        txt_count = (TextView) findViewById(R.id.txt_count);
        btnGotoCart = (Button) findViewById(R.id.btnGotoCart);
        tvLicense = (TextView) findViewById(R.id.menu_text);
    }

    /**
     * Fills the header from the extras first, then starts network loading.
     */
    private void processBiz() {
        restaurantInfo();
        loadData();
    }

    /**
     * Fetches the tvLicense page URL for restaurantId. tvLicense becomes visible only when the
     * response parses with code "0" and a non-empty result. A parse exception or a network error
     * hides it.
     */
    private void requestRestaurantInfo() {
        RequestEntity requestEntity = ServiceProtocol.getElemeRestaurantInfo(restaurantId + "");
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(final String string) {
                try {
                    Gson gson = new Gson();
                    ElemeRestaurantInfo elemeRestaurantInfo = gson.fromJson(string, ElemeRestaurantInfo.class);
                    if (elemeRestaurantInfo != null && "0".equals(elemeRestaurantInfo.code) && !TextUtils.isEmpty(elemeRestaurantInfo.result)) {
                        storeCertificateUrl = elemeRestaurantInfo.result;
                        if (!TextUtils.isEmpty(storeCertificateUrl)) {
                            shopZizhi(true);
                        } else {
                            shopZizhi(false);
                        }

                    } else {
                        shopZizhi(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shopZizhi(false);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int code) {
                shopZizhi(false);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);
        // Queued under this activity's request tag, as is the menu request.
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * Shows tvLicense when isShop is true; otherwise sets it to GONE so it takes no space.
     */
    private void shopZizhi(boolean isShop) {
        if (isShop) {
            tvLicense.setVisibility(View.VISIBLE);
        } else {
            tvLicense.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header, delivery text and settle button from the extras alone, before any menu
     * arrives. With total_status 1 or 5 and deliver_amount 20, the button reads "20元起送". Any other
     * status shows the resting label, the empty-cart price line and a disabled button.
     */
    @SuppressLint("ResourceAsColor")
    private void restaurantInfo() {
        title.setTextcontent(restaurantName);
        mBtnSettle.setVisibility(View.VISIBLE);
        if (agent_fee != 0) {
            txt_deliver.setText("配送费以订单为准");
        } else {
            txt_deliver.setText("免运费");
        }
        if (total_status == 1 || total_status == 5) {
            mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
            mBtnSettle.setTextColor(getResources().getColor(R.color.white));
            mBtnSettle.setText(deliver_amount + "元起送");

        } else {
            totalPrice.setText("购物车是空的");
            mBtnSettle.setText("休息中");
            mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
            mBtnSettle.setTextColor(getResources().getColor(R.color.white));
            mBtnSettle.setEnabled(false);
        }
    }

    /**
     * Shows the progress bar, then starts both requests. runOnUiThread called from the UI thread
     * runs refreshRunnable at once, so the menu request is queued before the tvLicense request.
     */
    private void loadData() {
        ProgressBarHelper.addProgressBar(root);
        runOnUiThread(refreshRunnable);
        requestRestaurantInfo();

    }

    /**
     * Wires the tvLicense, back, cart, settle and category clicks. The quantity buttons are wired
     * by the adapters to this activity.
     */
    private void setListener() {

        //营业资质
        tvLicense.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvLicense is only visible once storeCertificateUrl is non-empty.
                WebHelper.openMyWeb(mContext, storeCertificateUrl);
            }
        });

        title.getBack().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 购物车弹出框菜单
        btnGotoCart.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the popup only when at least one dish has a positive count and the popup
                // is not already on screen. isClick is cleared so the layout callback slides the
                // cart button up.
                if (getShopCarList().size() >= 1
                        && (windowLayout == null || !windowLayout.isShown())) {
                    isClick = false;
                    showBottoViewWindow();
                }

            }
        });

        // 去结算
        mBtnSettle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a saved address, the user must first enter a phone number; a valid
                // number replaces mobile and then goSettlement runs. With an address, mobile from
                // the extras is used unchanged.
                if (!MyInfoHelper.getHasAddress()) {
                    View layout = getLayoutInflater().inflate(
                            R.layout.mobile_dialog, null);
                    final EditText editText = (EditText) layout
                            .findViewById(R.id.edit_mobile);
                    final JDDJDialog dialog = JDDJDialogFactory
                            .createDialog(mContext).setTitle("请输入手机号码")
                            .setView(layout).setCancelable(false)
                            .setFirstOnClickListener("取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // The flag value 1 equals
                                    // InputMethodManager.HIDE_IMPLICIT_ONLY.
                                    imm.hideSoftInputFromWindow(
                                            editText.getWindowToken(), 1);
                                }
                            });

                    dialog.setSecondOnClickListener("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String phone = editText.getEditableText()
                                            .toString().trim();
                                    // Invalid input only shows a toast and keeps the dialog open.
                                    if (!StringTools.isMobile(phone)) {
                                        ShowTools.toast("请输入正确的手机号");
                                    } else {
                                        mobile = phone;
                                        dialog.dismiss();
                                        goSettlement();
                                    }

                                }

                            }, true, false);
                    dialog.show();

                    // Waits 100 ms after show() before focusing the field and asking for the
                    // keyboard, so the field gets focus once the dialog is on screen. The flag 1
                    // equals SHOW_IMPLICIT.
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, 1);

                        }
                    }, 100);
                } else {
                    goSettlement();
                }

            }
        });

        // 点击左侧分类
        listview_category.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location,
                                    long id) {

                // Set before scrolling, so header rendering during the jump leaves the tapped
                // highlight alone.
                mSelect = true;
                for (int i = 0; i < result.size(); i++) {
                    if (i == location) {
                        result.get(i).setSelected(true);
                    } else {
                        result.get(i).setSelected(false);
                    }
                }
                catagoryAdapter.notifyDataSetChanged();
                // Turns a category index into a flat list position, treating each section as one
                // header row followed by its dishes. select sums the dish counts of the earlier
                // categories, and location adds one header for each. Example: the first two
                // categories hold 3 and 4 dishes; tapping location 2 gives select 7 and position
                // 9, the third header, after rows 0 to 8.
                int select = 0;
                if (location == 0) {
                    select = location;
                } else {
                    for (int i = 0; i < location; i++) {
                        int size = result.get(i).hasImgLimit.size();
                        select += (size + result.get(i).noImgLimit.size());
                    }
                }
                listview_data.setSelection(select + location);
                // Clears mSelect once the scroll has had 200 ms to settle.
                handler.sendEmptyMessageDelayed(10001, 200);
            }
        });
    }

    /**
     * Requests the menu for restaurantId. A code "0" response with a non-empty result goes to
     * handler, while code "0" with an empty result shows nothing. Any other code shows an error
     * bar with the server msg, and a network error shows a retryable error bar.
     */
    private void loadFoodList() {
        RequestEntity requestEntity = ServiceProtocol
                .getEleme2RestaurantMenu(restaurantId);
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(final String string) {
                try {
                    Gson gson = new Gson();
                    ElemeRestaurantMenu returnMenu = gson
                            .fromJson(string, ElemeRestaurantMenu.class);
                    if (returnMenu != null && "0".equals(returnMenu.code)) {
                        if (returnMenu.result != null
                                && !returnMenu.result.isEmpty()) {
                            Message msg = handler.obtainMessage();
                            msg.what = RESULT_FOOD_OK;
                            msg.obj = returnMenu.result;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // 获取数据失败
                        ErroBarHelper.addErroBar(root, "抱歉，" + (returnMenu != null ? returnMenu.msg : ""),
                                R.drawable.network_error, null, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every response, parsed or failed. The handler removes the progress
                // bar again when it installs the menu.
                ProgressBarHelper.removeProgressBar(root);
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String error, int code) {
                ProgressBarHelper.removeProgressBar(root);
                ErroBarHelper.addErroBar(root,
                        ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable,
                        "重新加载");

            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * Gated by processFlag. It needs the menu loaded, some category total above zero and a
     * logged-in user; otherwise it shows a toast that nothing is selected. The request is built
     * from every dish with a positive count, with the hasImgLimit dishes first in each category.
     */
    public void goSettlement() {
        if (processFlag) {
            setProcessFlag();
            new TimeThread().start();
            boolean isShop = false;
            // 菜单未加载时 result 为空
            if (result != null) {
                for (Result msdjDcCatagoryItem : result) {
                    if (msdjDcCatagoryItem.getNum() > 0) {
                        isShop = true;
                        break;
                    }
                }
            }
            if (result != null && !result.isEmpty() && isShop) {
                // If checkLogin returns false, nothing more happens here; the gate still reopens
                // through TimeThread.
                boolean isContine = LoginHelper.getInstance().checkLogin(this);
                if (isContine) {
                    MsdjDcSettleSend msds = new MsdjDcSettleSend();
                    msds.setPhone(mobile);
                    msds.setAddressName(address_text);
                    msds.setRestaurantId(restaurantId);
                    msds.setRequestSource("Android");
                    List<MsdjDcFoodItemSend> foodItemList = new ArrayList<MsdjDcFoodItemSend>();
                    for (Result msdjDcCatagoryItem : result) {

                        for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.hasImgLimit) {
                            if (msdjDcFoodItem.getNum() > 0) {
                                MsdjDcFoodItemSend elemefood = new MsdjDcFoodItemSend();
                                elemefood.setQuantity(msdjDcFoodItem.getNum());
                                // Price is multiplied by 100 before sending, so 12.5 becomes
                                // 1250.0.
                                elemefood.setPrice(msdjDcFoodItem.price * 100);
                                elemefood.setFoodId(msdjDcFoodItem.id);
                                elemefood.setFoodName(msdjDcFoodItem.name);
                                foodItemList.add(elemefood);
                            }
                        }
                        for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.noImgLimit) {
                            if (msdjDcFoodItem.getNum() > 0) {
                                MsdjDcFoodItemSend elemefood = new MsdjDcFoodItemSend();
                                elemefood.setQuantity(msdjDcFoodItem.getNum());
                                elemefood.setPrice(msdjDcFoodItem.price * 100);
                                elemefood.setFoodId(msdjDcFoodItem.id);
                                elemefood.setFoodName(msdjDcFoodItem.name);
                                foodItemList.add(elemefood);
                            }
                        }


                    }

                    if (foodItemList != null && foodItemList.size() != 0) {
                        // An "UNKNOWN" network type only shows a toast; the request still goes on
                        // to request1.
                        if (StatisticsReportUtil.getNetworkTypeName(this).equals("UNKNOWN")) {
                            ShowTools.toast("网络故障，请稍后再试!");

                        }
                        msds.setFoodItemList(foodItemList);
                        request1(msds);
                    } else {
                        ShowTools.toast("您还没有选中商品呢！");
                    }
                }
            } else {
                ShowTools.toast("您还没有选中商品呢！");
            }
        }
    }

    /**
     * Sets area and city to the same cityID, then hands restaurant id, name, status and the
     * request to SettlementDispatcher.
     */
    public void request1(MsdjDcSettleSend msdjDcSettleSend) {
        msdjDcSettleSend.setAreaId(cityID);
        msdjDcSettleSend.setCityId(cityID);
        SettlementDispatcher.gotoElemeSettlement(this, restaurantId, restaurantName,
                total_status, msdjDcSettleSend);
    }

    /**
     * Returns a new list, in menu order, of the dish objects whose count is positive, with
     * hasImgLimit dishes first in each category. The entries are the same objects held in result,
     * so changing a count through this list changes the menu. The list is empty when the menu is
     * not loaded.
     */
    private List<NoImgLimit> getShopCarList() {
        List<NoImgLimit> list = new ArrayList<NoImgLimit>();
        if (result != null && !result.isEmpty()) {
            for (Result msdjDcCatagoryItem : result) {
                if (msdjDcCatagoryItem.hasImgLimit != null && !msdjDcCatagoryItem.hasImgLimit.isEmpty()) {
                    for (NoImgLimit hasImgLimit : msdjDcCatagoryItem.hasImgLimit) {
                        if (hasImgLimit.getNum() > 0) {
                            list.add(hasImgLimit);
                        }
                    }
                }
                if (msdjDcCatagoryItem.noImgLimit != null && !msdjDcCatagoryItem.noImgLimit.isEmpty()) {
                    for (NoImgLimit noImgLimit : msdjDcCatagoryItem.noImgLimit) {
                        if (noImgLimit.getNum() > 0) {
                            list.add(noImgLimit);
                        }
                    }
                }


            }
        }
        return list;
    }

    // 点击展现购物车弹出框
    public void showBottoViewWindow() {
        // Inflates the popup once and fills it from a fresh cart snapshot when no adapter exists.
        // It then sizes bottomLayout and plays its entry animation. After layout, it slides
        // frame_cart up by the panel height.
        if (windowLayout == null) {
            windowLayout = viewStub.inflate();
            shop_listView = (ListView) windowLayout.findViewById(R.id.shop_listView);
            txt_clear = (TextView) windowLayout.findViewById(R.id.txt_clear);
        }
        if (!windowLayout.isShown()) {
            windowLayout.setVisibility(View.VISIBLE);
        }
        if (shopAdapter == null) {
            shopAdapter = new ElemeAdapter(getShopCarList(), this);
            shop_listView.setAdapter(shopAdapter);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is a base plus 50 units per cart row times density. Density is truncated to int,
        // so 2.75 counts as 2 and takes the 90 base. Example: density 3 with 3 rows gives 140 +
        // 3*50*3 = 590 px.
        int height = 140;
        if ((int) dm.density == 2) {
            height = 90;
        }
        // Rows are capped at 5. With 7 rows at density 3 the height is 140 + 3*50*5 = 890 px, and
        // the list scrolls inside it.
        if (getShopCarList().size() > 5) {
            height = height + (int) dm.density * 50 * 5;
        } else {

            height = height + (int) dm.density * 50 * getShopCarList().size();
        }

        bottomLayout = windowLayout.findViewById(R.id.bottomLayout);
        bottomLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomLayout.getLayoutParams().height = height;
        bottomLayout.invalidate();

        // 动画效果
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.pop_enter1);
        bottomLayout.startAnimation(enter);
        // The panel's real height is only known after layout, so the slide waits for a
        // global-layout callback.
        ViewTreeObserver vto = bottomLayout.getViewTreeObserver();
        /** 然后需要设置观察器的监听器 */
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs only once per opening.
                bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!isClick) {
                    // Saved so exitShopAnim can play the reverse slide.
                    toYValue = bottomLayout.getHeight(); // 需要移动的位置
                    Animation tranlateGo = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.ABSOLUTE, -toYValue);
                    tranlateGo.setDuration(300);
                    // Keeps frame_cart drawn at the raised position after the animation ends.
                    tranlateGo.setFillAfter(true);
                    frame_cart.startAnimation(tranlateGo);
                }

            }
        });

        // Tapping the popup's backdrop closes it, gated like the other taps.
        windowLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (processFlag) {
                    setProcessFlag();
                    exitShopAnim();
                    new TimeThread().start();
                }
            }
        });

        txt_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exitShopCarDialog();
            }
        });
    }


    /**
     * Clears the click gate until the next TimeThread sets it back.
     */
    private synchronized void setProcessFlag() {
        processFlag = false;
    }

    /**
     * Shared handler for the dish-list and popup quantity buttons, told apart by view id; each
     * button's tag is its row's ViewHolder. It is gated by processFlag and needs a logged-in user.
     * It changes a dish count by one up to 50, recounts the category totals, refreshes the lists
     * and calls totalPrice.
     */
    @Override
    public void onClick(View v) {
        if (processFlag) {
            setProcessFlag();
            new TimeThread().start();
            if (LoginHelper.getInstance().checkLogin(this)) {
                // 减，加
                if (R.id.dcFoodDecrease == v.getId()
                        || R.id.dcFoodIncrease == v.getId()) {
                    ElemeDcListAdapter.ViewHolder viewHolder = (ElemeDcListAdapter.ViewHolder) v.getTag();
                    // 购物车数量
                    if (R.id.dcFoodDecrease == v.getId()) {
                        // No lower bound is checked here; the list row hides the decrease button
                        // when the count is 0.
                        viewHolder.msdjDcFoodItem.setNum(viewHolder.msdjDcFoodItem
                                .getNum() - 1);
                    } else if (R.id.dcFoodIncrease == v.getId()) {
                        int tempCount = viewHolder.msdjDcFoodItem.getNum() + 1;
                        // Counts go up to 50. At 50, a tap computes 51, shows a toast and returns
                        // without changing anything.
                        if (tempCount > 50) {
                            ShowTools.toast("最多可以购买50种菜品");
                            return;
                        }
                        viewHolder.msdjDcFoodItem.setNum(tempCount);
                    }
                    listAdapter.notifyDataSetChanged();
                    // Only the tapped row's section can change, so only its total is recomputed
                    // from both of its dish lists.
                    int num = 0;
                    // 购物车右侧数量
                    for (NoImgLimit msdjDcFoodItem : result.get(viewHolder.section).hasImgLimit) {
                        num += msdjDcFoodItem.getNum();
                    }
                    for (NoImgLimit msdjDcFoodItem : result.get(viewHolder.section).noImgLimit) {
                        num += msdjDcFoodItem.getNum();
                    }
                    result.get(viewHolder.section).setNum(num);
                } else if (R.id.txt_food_Decrease == v.getId()
                        || R.id.txt_food_Increase == v.getId()) {
                    ElemeAdapter.ViewHolder viewHolder2 = (ElemeAdapter.ViewHolder) v
                            .getTag();
                    // Stops the popup's layout callback from sliding while the rows change.
                    isClick = true;// 如果在改变数量的时候别执行动画

                    if (R.id.txt_food_Decrease == v.getId()) {
                        viewHolder2.msdjDcFoodItem.setNum(viewHolder2.msdjDcFoodItem
                                .getNum() - 1);
                        // The popup row's item is the same object as the menu's, so its count is
                        // already updated. At 0 it is removed from the popup list.
                        for (NoImgLimit noImgLimit : shopAdapter
                                .getList()) {
                            if (viewHolder2.msdjDcFoodItem.id == noImgLimit.id
                                    && viewHolder2.msdjDcFoodItem.getNum() == 0) {
                                shopAdapter.getList().remove(viewHolder2.msdjDcFoodItem);
                                break;
                            }
                        }
                    } else if (R.id.txt_food_Increase == v.getId()) {
                        int tempCount = viewHolder2.msdjDcFoodItem.getNum() + 1;
                        if (tempCount > 50) {
                            ShowTools.toast("最多可以购买50种菜品");
                            return;
                        }
                        viewHolder2.msdjDcFoodItem.setNum(tempCount);
                    }
                    shopAdapter.notifyDataSetChanged();
                    // Popup rows do not carry a section, so every category is scanned. Dishes
                    // matching the id take the new count, and every category total is recomputed.
                    for (ElemeRestaurantMenu.Result res : result) {
                        int nulm1 = 0;
                        for (NoImgLimit noImgLimit : res.hasImgLimit) {
                            if (viewHolder2.msdjDcFoodItem.id == noImgLimit.id) {
                                noImgLimit.setNum(viewHolder2.msdjDcFoodItem.getNum());
                            }
                            nulm1 += noImgLimit.getNum();
                        }
                        for (NoImgLimit nml : res.noImgLimit) {
                            if (viewHolder2.msdjDcFoodItem.id == nml.id) {
                                nml.setNum(viewHolder2.msdjDcFoodItem.getNum());
                            }
                            nulm1 += nml.getNum();
                        }
                        res.setNum(nulm1);
                    }
                    listAdapter.notifyDataSetChanged();

                }

                // 购物车左侧数量
                catagoryAdapter.notifyDataSetChanged();
                totalPrice();
            }
        }
    }

    /**
     * Recomputes the footer from result: num sums the category totals and price sums price times
     * count over all dishes. Example: 2 × 12.5 plus 1 × 8 gives num 3 and price 33.0, shown as
     * 33.00. It closes the popup if the cart became empty while open. Footer views change only for
     * a logged-in user.
     */
    public void totalPrice() {
        double price = 0;
        int num = 0;
        // Always two decimals and at least one integer digit, so 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        for (Result msdjDcCatagoryItem : result) {
            if (msdjDcCatagoryItem.getNum() > 0) {
                num += msdjDcCatagoryItem.getNum();
            }
            for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.hasImgLimit) {
                if (msdjDcFoodItem.getNum() > 0) {
                    price += msdjDcFoodItem.price * msdjDcFoodItem.getNum();
                }
            }
            for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.noImgLimit) {
                if (msdjDcFoodItem.getNum() > 0) {
                    price += msdjDcFoodItem.price * msdjDcFoodItem.getNum();
                }
            }


        }
        if (num == 0 || price == 0) {
            // toYValue is positive only while the popup is open, so this closes it when the last
            // dish is removed.
            if (toYValue > 0) {
                exitShopAnim();
            }
        }
        if (LoginHelper.getInstance().isLogin()) {
            if (num > 0) {
                txt_count.setText("" + num);
                txt_count.setVisibility(View.VISIBLE);
            } else {
                txt_count.setVisibility(View.INVISIBLE);
            }

            // Below deliver_amount the button is disabled and shows the shortfall; at or above it
            // the button is enabled. Example: deliver_amount 20 and price 15.0 give a 5.0
            // shortfall.
            if (price > 0) {// 购物车有东西
                PriceTools.setPriceText(this.totalPrice,
                        PriceTools.getPrice(String.valueOf(df.format(price))), "3");
                if (price >= deliver_amount) {// 购物车价格
                    mBtnSettle.setEnabled(true);
                    mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
                    mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                    mBtnSettle.setText("去结算");
                } else {
                    if (deliver_amount - price == 0.0) {
                        mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
                        mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                        mBtnSettle.setText("去结算");
                    } else {
                        mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
                        mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                        mBtnSettle.setText("还差" + PriceTools.getPrice(PriceTools.getRealPrice(deliver_amount - price)) + "元");
                    }
                    totalPrice.setText("￥"
                            + PriceTools.getPrice(String.valueOf(df
                            .format(price))));
                    mBtnSettle.setEnabled(false);//起送价
                }
            } else {
                // Reached when price is 0. With status 1 or 5 and no dishes, the footer returns to
                // the empty text and the minimum-amount label. Since price is 0,
                // (int)(deliver_amount - price) is just deliver_amount.
                if (total_status == 1 || total_status == 5) {
                    if (num > 0) {// 购物车有东西
                        // With dishes counted but price 0, the button is enabled only when
                        // deliver_amount is 0 or less.
                        if (price >= deliver_amount) {// 购物车价格
                            mBtnSettle.setEnabled(true);
                            mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
                            mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                            mBtnSettle.setText("去结算");
                            PriceTools.setPriceText(this.totalPrice, PriceTools.getPrice(String.valueOf(df.format(price))), "3");
                        } else {
                            if (deliver_amount - price == 0.0) {
                                mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
                                mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                                mBtnSettle.setText("去结算");
                            } else {
                                mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
                                mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                                mBtnSettle.setText("还差" + PriceTools.getPrice(PriceTools.getRealPrice(deliver_amount - price)) + "元");
                            }

                            PriceTools.setPriceText(this.totalPrice, PriceTools.getPrice(String.valueOf(df.format(price))), "3");
                            mBtnSettle.setEnabled(false);
                        }
                    } else {
                        totalPrice.setText("购物车是空的");
                        mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
                        mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                        mBtnSettle.setText((int) (deliver_amount - price) + "元起送");
                        mBtnSettle.setEnabled(false);

                    }
                } else {
                    // Any other status shows the resting label with a disabled button.
                    mBtnSettle.setEnabled(false);
                    mBtnSettle.setText("休息中");
                    mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
                    mBtnSettle.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

    }

    /**
     * Sectioned adapter over result with one section per category. A section's rows are its
     * hasImgLimit dishes followed by its noImgLimit dishes. Its quantity buttons call back into
     * the activity's onClick.
     */
    class ElemeDcListAdapter extends SectionedBaseAdapter {

        private List<Result> soureList;
        private Context context;
        private LayoutInflater inflater;

        public ElemeDcListAdapter(List<Result> soureList, Context context) {
            this.soureList = soureList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int section, int position) {
            // Dishes are reached through the ViewHolder, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            // 0 when the list is null or empty.
            return soureList == null || soureList.isEmpty() ? 0 : soureList.size();
        }

        @Override
        public int getCountForSection(int section) {
            // A section has rows only when one of its two lists is non-empty, and then its count
            // is the two sizes added.
            if (soureList != null && !soureList.isEmpty()) {
                if (soureList.get(section) != null) {
                    if ((soureList.get(section).hasImgLimit != null && !soureList.get(section).hasImgLimit.isEmpty())
                            || (soureList.get(section).noImgLimit != null && !soureList.get(section).noImgLimit.isEmpty())) {
                        return soureList.get(section).hasImgLimit.size() + soureList.get(section).noImgLimit.size();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public View getItemView(int section, int position, View convertView,
                                ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msdj_dc_food_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Result msdjDcFoodItem = soureList.get(section);
            // Rebuilds the same concatenation for each row so that position maps to a dish. With 2
            // hasImgLimit and 3 noImgLimit dishes, position 3 is noImgLimit item 1. The order must
            // match getCountForSection.
            ArrayList<NoImgLimit> dataList = new ArrayList<NoImgLimit>();
            if (msdjDcFoodItem.hasImgLimit != null && !msdjDcFoodItem.hasImgLimit.isEmpty()) {
                dataList.addAll(msdjDcFoodItem.hasImgLimit);
            }
            if (msdjDcFoodItem.noImgLimit != null && !msdjDcFoodItem.noImgLimit.isEmpty()) {
                dataList.addAll(msdjDcFoodItem.noImgLimit);
            }
            if (dataList != null && !dataList.isEmpty()) {
                NoImgLimit item = dataList.get(position);
                // Rebound on each call, so a recycled row points at its current dish and section.
                viewHolder.msdjDcFoodItem = item;
                viewHolder.section = section;
                viewHolder.dcFoodName.setText("" + item.name);
                // The original price view is hidden in either branch; only the current price is
                // shown.
                if (item.original_price != 0.0) {
                    viewHolder.original_pricePrice.setVisibility(View.GONE);
                    viewHolder.dcFoodPrice.setText("￥" + PriceTools.getRealPrice(item.price));

                } else {
                    viewHolder.original_pricePrice.setVisibility(View.GONE);
                    viewHolder.dcFoodPrice.setText("￥" + PriceTools.getRealPrice(item.price));
                }

                // An empty string stands for count 0.
                if (item.getNum() > 0) {
                    viewHolder.dcFoodNum.setText("" + item.getNum());
                } else {
                    viewHolder.dcFoodNum.setText("");
                }
                if (!TextUtils.isEmpty(item.image_url)) {
                    viewHolder.img_url.setVisibility(View.VISIBLE);
                    DJImageLoader.getInstance().displayImage(item.image_url,
                            viewHolder.img_url, 4);

                } else {
                    viewHolder.img_url.setVisibility(View.GONE);
                }
                // Ordering controls show only for status 1 or 5. A dish with stock 0 or less shows
                // the sold-out label instead.
                if (total_status == 1 || total_status == 5) {
                    viewHolder.linear_item.setVisibility(View.VISIBLE);
                    if (item.stock <= 0) {
                        viewHolder.txt_sellout.setVisibility(View.VISIBLE);
                        viewHolder.linear_item.setVisibility(View.GONE);
                    } else {
                        viewHolder.txt_sellout.setVisibility(View.GONE);
                        viewHolder.linear_item.setVisibility(View.VISIBLE);
                        // With count 0, the count and the decrease button are hidden, so the row
                        // offers no way to go below 0.
                        if (item.getNum() > 0) {
                            viewHolder.dcFoodNum.setVisibility(View.VISIBLE);
                            viewHolder.dcFoodDecrease.setVisibility(View.VISIBLE);
                            viewHolder.dcFoodIncrease.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.dcFoodNum.setVisibility(View.GONE);
                            viewHolder.dcFoodDecrease.setVisibility(View.GONE);
                        }
                    }

                } else {
                    viewHolder.linear_item.setVisibility(View.GONE);
                }
                // The buttons carry the holder so onClick can reach it. context must be the
                // activity for the cast to OnClickListener to work.
                viewHolder.dcFoodDecrease.setTag(viewHolder);
                viewHolder.dcFoodIncrease.setTag(viewHolder);
                viewHolder.dcFoodDecrease.setOnClickListener((OnClickListener) context);
                viewHolder.dcFoodIncrease.setOnClickListener((OnClickListener) context);
            }
            return convertView;
        }

        /**
         * Row views plus the bound dish and its section index, which the activity's onClick reads
         * back.
         */
        class ViewHolder {
            public NoImgLimit msdjDcFoodItem;
            public int section;
            public TextView dcFoodName;
            public TextView dcFoodPrice;
            public TextView original_pricePrice;
            public ImageView img_url;
            public ImageView dcFoodDecrease;
            public TextView dcFoodNum;
            public ImageView dcFoodIncrease;
            public TextView txt_sellout;
            public LinearLayout linear_item;

            public ViewHolder(View view) {
                img_url = (ImageView) view.findViewById(R.id.img_url);
                dcFoodName = (TextView) view.findViewById(R.id.dcFoodName);
                dcFoodPrice = (TextView) view.findViewById(R.id.dcFoodPrice);
                original_pricePrice = (TextView) view
                        .findViewById(R.id.original_pricePrice);
                txt_sellout = (TextView) view.findViewById(R.id.txt_sellout);
                linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
                dcFoodDecrease = (ImageView) view
                        .findViewById(R.id.dcFoodDecrease);
                dcFoodNum = (TextView) view.findViewById(R.id.dcFoodNum);
                dcFoodIncrease = (ImageView) view
                        .findViewById(R.id.dcFoodIncrease);
            }
        }

        /**
         * The header shows the category name and its dish count. Unless a category tap is in
         * progress, rendering a header moves the left highlight to that section.
         */
        @Override
        public View getSectionHeaderView(int section, View convertView,
                                         ViewGroup parent) {
            HolderView viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.header_item, null);
                viewHolder = new HolderView();
                viewHolder.textItem = (TextView) convertView
                        .findViewById(R.id.textItem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HolderView) convertView.getTag();
            }
            if (!mSelect) {
                refreshLeftBacrkground(section);
            }

            Result rm = soureList.get(section);
            int size = rm.hasImgLimit.size() + rm.noImgLimit.size();
            viewHolder.textItem.setText(rm.category + "(" + size + "道)");
            return convertView;
        }

        /**
         * Holds the header's text view for reuse.
         */
        class HolderView {
            TextView textItem;
        }

    }

    /*
     * 左侧分类的选中状态逻辑
     */
    private int temp = -1;

    /**
     * Highlights section in the left list only when it differs from temp, the last section
     * applied, which starts at -1. This avoids a notify on every header redraw while scrolling.
     */
    private void refreshLeftBacrkground(int section) {
        if (temp != section) {
            temp = section;
            for (int i = 0; i < result.size(); i++) {
                if (i == temp) {
                    result.get(i).setSelected(true);
                } else {
                    result.get(i).setSelected(false);
                }
            }
            catagoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back closes the popup if it is open. Otherwise it finishes at once when nothing is chosen,
     * and asks for confirmation first when anything is counted, since leaving drops the selection.
     */
    @Override
    public void onBackPressed() {
        if (bottomLayout != null && bottomLayout.isShown()) {
            exitShopAnim();
        } else {
            if (result != null && !result.isEmpty()) {
                // num only separates zero from nonzero. It adds the category totals plus one for
                // each chosen dish.
                int num = 0;

                for (Result msdjDcCatagoryItem : result) {
                    if (msdjDcCatagoryItem.getNum() > 0) {
                        num += msdjDcCatagoryItem.getNum();
                    }
                    for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.hasImgLimit) {
                        if (msdjDcFoodItem.getNum() > 0) {
                            num += 1;
                        }
                    }
                    for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.noImgLimit) {
                        if (msdjDcFoodItem.getNum() > 0) {
                            num += 1;
                        }
                    }
                }
                if (num == 0) {
                    this.finish();
                } else {
                    JDDJDialogFactory
                            .createDialog(this)
                            .setTitle("如果离开当前餐厅，所选菜品将撤销，需重新选取，是否继续？")
                            .setSecondOnClickListener("确认", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ElemeDcAty.this.finish();
                                }
                            })
                            .setFirstOnClickListener("取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            } else {
                this.finish();
            }
        }
    }

    /**
     * 清空购物车对话框
     */
    private void exitShopCarDialog() {
        // On confirm, sets every dish count and category total to zero, closes the popup and
        // refreshes both lists and the footer. Cancel does nothing.
        JDDJDialogFactory
                .createDialog(this)
                .setTitle("确认删除全部菜品吗？")
                .setSecondOnClickListener("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (Result msdjDcCatagoryItem : result) {

                            for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.hasImgLimit) {
                                if (msdjDcFoodItem.getNum() > 0) {
                                    msdjDcFoodItem.setNum(0);
                                }
                            }
                            for (NoImgLimit msdjDcFoodItem : msdjDcCatagoryItem.noImgLimit) {
                                if (msdjDcFoodItem.getNum() > 0) {
                                    msdjDcFoodItem.setNum(0);
                                }
                            }
                            if (msdjDcCatagoryItem.getNum() > 0) {
                                msdjDcCatagoryItem.setNum(0);
                            }

                        }
                        exitShopAnim();
                        catagoryAdapter.notifyDataSetChanged();
                        listAdapter.notifyDataSetChanged();
                        totalPrice();

                    }
                })
                .setFirstOnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Reverses the opening: plays the exit animation on bottomLayout and slides frame_cart from
     * -toYValue back to 0. It expects the popup to have been opened, since it uses bottomLayout,
     * windowLayout and shopAdapter. When the exit animation ends, the popup is hidden, its adapter
     * dropped and toYValue reset.
     */
    private void exitShopAnim() {
        // Keeps the layout callback from sliding the button up again.
        isClick = true;
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.pop_out1);
        bottomLayout.startAnimation(exit);
        Animation tranlateBack = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.ABSOLUTE, -toYValue,
                Animation.RELATIVE_TO_SELF, 0.0f);
        tranlateBack.setDuration(300);
        frame_cart.startAnimation(tranlateBack);
        exit.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                windowLayout.setVisibility(View.GONE);
                // Only the popup's snapshot list is cleared; the dish objects and their counts
                // stay in result.
                shopAdapter.clearData();
                shopAdapter = null;
                toYValue = 0;
            }
        });

    }

    /**
     * Popup adapter over the cart snapshot; its rows' quantity buttons also call the activity's
     * onClick.
     */
    class ElemeAdapter extends BaseAdapter {

        private List<NoImgLimit> list;
        private Context context;
        private LayoutInflater inflater;

        /**
         * Empties the held list; a null list is left as is.
         */
        public void clearData() {
            if (list != null) {
                list.clear();
            }
        }

        /**
         * Returns the live list, so onClick removes rows from it directly.
         */
        public List<NoImgLimit> getList() {
            return list;
        }

        public void setList(List<NoImgLimit> list) {
            this.list = list;
        }

        public ElemeAdapter(List<NoImgLimit> list, Context context) {
            this.list = list;
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // list must be non-null.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msdj_dc_aty_item,
                        parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NoImgLimit item = list.get(position);
            viewHolder.msdjDcFoodItem = item;
            viewHolder.txt_food_name.setText("" + item.name);
            // The price text comes from PriceTools.getPrice on the raw price string.
            viewHolder.txt_food_price.setText("￥"
                    + PriceTools.getPrice("" + item.price));
            viewHolder.txt_food_num.setText("" + item.getNum());
            // A row with count 0 hides its name, price and controls. onClick normally removes such
            // rows before they redraw.
            if (item.getNum() > 0) {
                viewHolder.txt_food_num.setVisibility(View.VISIBLE);
                viewHolder.txt_food_Decrease.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linear_shop.setVisibility(View.INVISIBLE);
                viewHolder.txt_food_name.setVisibility(View.INVISIBLE);
                viewHolder.txt_food_price.setVisibility(View.INVISIBLE);
            }
            // The holder on both buttons lets onClick reach the row's dish.
            viewHolder.txt_food_Decrease.setTag(viewHolder);
            viewHolder.txt_food_Increase.setTag(viewHolder);
            viewHolder.txt_food_Decrease.setOnClickListener((OnClickListener) context);
            viewHolder.txt_food_Increase.setOnClickListener((OnClickListener) context);

            return convertView;
        }

        public class ViewHolder {
            public NoImgLimit msdjDcFoodItem;
            public TextView txt_food_name;
            public TextView txt_food_price;
            public LinearLayout linear_shop;
            public ImageView txt_food_Decrease;
            public TextView txt_food_num;
            public ImageView txt_food_Increase;

            public ViewHolder(View view) {
                txt_food_name = (TextView) view.findViewById(R.id.txt_food_name);
                txt_food_price = (TextView) view
                        .findViewById(R.id.txt_food_price);
                linear_shop = (LinearLayout) view
                        .findViewById(R.id.linear_shop);
                txt_food_Decrease = (ImageView) view
                        .findViewById(R.id.txt_food_Decrease);
                txt_food_num = (TextView) view.findViewById(R.id.txt_food_num);
                txt_food_Increase = (ImageView) view
                        .findViewById(R.id.txt_food_Increase);
            }
        }
    }

    /**
     * 键盘处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard when InputMethodTools judges the touch to
        // be outside the focused view. The event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (InputMethodTools.isHideInput(view, ev)) {
                InputMethodTools.hideSoftInput(view.getWindowToken(), mContext);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Reopens the click gate. Each gated action starts one, which sleeps 500 ms and then sets
     * processFlag back to true. Example: a second tap 200 ms after the first is ignored.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(500);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
