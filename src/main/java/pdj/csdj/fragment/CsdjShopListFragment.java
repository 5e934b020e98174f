/*
 * Shows a store's goods as a paged grid, lets the user add an item to the cart, and keeps the cart
 * totals bar up to date. onCreateView first reads storeId from the activity intent, fires a cart
 * query, then builds the adapter and PullNextListManager and starts paging. Event bus events
 * change the category or price order and restart paging through request. Cart data from the query
 * and from each add is stored in this.cartQueryData, in ShopCartHelper and in the app session
 * under "CARTS_INFO". onResume reads that session entry back to refresh the totals.
 */
package pdj.csdj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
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
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.app.BaseFragment;
import com.weltetia.pdj.app.BaseSlidingFragmentActivity;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.CartQueryData;
import pdj.csdj.model.GetWareCategoryData;
import pdj.csdj.model.ShopCartHelper;
import main.csdj.model.SxdjShopData;
import pdj.login.LoginHelper;
import pdj.msdj.data.MsdjRestaurantData;

public class CsdjShopListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These strings are passed as the sort argument of ServiceProtocol.getRequestEntity whenever a
     * page request is built.
     */
    public static String SORT_TYPE_PRICE_ASC = "sort_dredisprice_asc"; //价格由低到高
    public static String SORT_TYPE_PRICE_DESC = "sort_dredisprice_desc"; //价格由高到低
    public static String SORT_TYPE_STOREDISTANCE_ASC = "sort_storedistance_asc"; //距离由低到高
    public static String SORT_TYPE_REDISSALE15_DESC = "sort_redissale15_desc"; //销量由高到低
    public static String SORT_TYPE_DEFAULT = SORT_TYPE_STOREDISTANCE_ASC;//默认是按照商品距离优先排序


    @InjectView
    GridView gridView;

    PDJDownloadListAdapter pdjDownloadListAdapter;
    PullNextListManager pullNextListManager;

    @InjectView
    TextView cart;

    @InjectView
    TextView totalPrice;

    @InjectView
    TextView totalNum;

    /**
     * Static, so every instance of this fragment shares one category; the constructor and the
     * category event both overwrite it. creatAdapter dereferences it, so it must be set before
     * onCreateView runs.
     */
    private static GetWareCategoryData.WareCategoryItem wareCategoryItem;
    /**
     * Changed only by the price sort event, and only while it already holds one of the two price
     * orders.
     */
    String sortType = SORT_TYPE_DEFAULT;
    String key;

    /**
     * Replaced by getListFromData with each loaded page, so it holds only the latest page, not
     * everything shown in the grid.
     */
    List<SxdjShopData.SxdjShopItem> list = new ArrayList();

    /**
     * Latest cart parsed from a cart query or add response; the delayed refresh after an add reads
     * this field rather than a local copy.
     */
    CartQueryData cartQueryData = new CartQueryData();

    /**
     * Overwritten in onCreateView by the intent's "storeId" extra; getStringExtra gives null when
     * the extra is missing, replacing this value or the constructor's.
     */
    String storeId = "";

    /**
     * Set true when an add request starts and reset to false only after the add animation's one
     * second delay finishes.
     */
    private boolean isadd = false;

    public CsdjShopListFragment() {
    }

    public CsdjShopListFragment(String sortType, GetWareCategoryData.WareCategoryItem wareCategoryItem, String storeId) {
        this.sortType = sortType;
        this.wareCategoryItem = wareCategoryItem;
        this.storeId = storeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        //获取到Body内容
        View view = inflater.inflate(R.layout.csdj_goods_list_fragment, null, false);
        // Fills the @InjectView fields gridView, cart, totalPrice and totalNum from the inflated
        // layout; everything below uses them.
        Injector.injectInto(this, view);
        // The cart query and the adapter's first request both use storeId as read from the
        // activity intent below.
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            storeId=intent.getStringExtra("storeId");
        }
        // The cart response listener touches pullNextListManager, which is only assigned two lines
        // below.
        requestGetStoreData();
        pdjDownloadListAdapter = creatAdapter();
        pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, gridView, getActivity().getBaseContext());

        pullNextListManager.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {
            @Override
            public void onstart() {

            }

            @Override
            public void onComplete(List t, int currentPage) {
                // Page 0 is the first page, so the "no goods" bar appears only when a fresh search
                // returns nothing; an empty later page shows nothing.
                boolean result = currentPage == 0 ? true : false;
                if (result & (t.size() == 0)) {
                    ErroBarHelper.addErroBarInUiThread(gridView, "抱歉，没有搜到相关商品", R.drawable.csdj_icon_no_goods, null, "");
                }
            }

            @Override
            public void onFailed(String ErrorMsg) {

            }
        });
        // Paging begins with the request entity built in creatAdapter from the current category,
        // storeId and sortType.
        pullNextListManager.start();
        return view;
    }

    /**
     * Rebuilds the request with the current storeId and sortType and restarts paging, so the grid
     * reloads from the first page.
     */
    private void request(GetWareCategoryData.WareCategoryItem wareCategoryItem) {
        RequestEntity requestEntity = ServiceProtocol.getRequestEntity(wareCategoryItem.key, storeId, "" + wareCategoryItem.getShopId(), sortType, "" + wareCategoryItem.getId());
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.restart();
    }

    @Subscribe
    public void onEventMainThread(ShopListFragmentEvent event) {
        // Replaces the shared category before reloading, so a later price sort event also uses the
        // new category.
        if (event != null) {
            wareCategoryItem = event.wareCategoryItem;
            request(wareCategoryItem);
        }

    }

    @Subscribe
    public void onEventMainThread(ShopListFragmentPriceSortEvent event) {
        if (event != null) {
            // The new order is applied only when the current order is a price order; while
            // sortType is the distance default or sales order, this event is ignored. Example:
            // sortType "sort_dredisprice_asc" and event "sort_dredisprice_desc" reloads, while
            // "sort_storedistance_asc" stays unchanged.
            if (sortType != null && (sortType.equals(SORT_TYPE_PRICE_ASC) || sortType.equals(SORT_TYPE_PRICE_DESC))) {
                sortType = event.sort_type;
                if (wareCategoryItem != null) {
                    request(wareCategoryItem);
                }
            }
        }
    }

    /**
     * Posted on the event bus to switch this fragment to another category.
     */
    public static class ShopListFragmentEvent {
        public GetWareCategoryData.WareCategoryItem wareCategoryItem;
    }

    /**
     * Posted on the event bus to switch between price orders; sort_type should be one of the
     * SORT_TYPE strings.
     */
    public static class ShopListFragmentPriceSortEvent {
        public String sort_type;
    }

    /**
     * Builds the first page request from the shared wareCategoryItem, then defines how rows are
     * inflated, bound, parsed and paged.
     */
    public PDJDownloadListAdapter creatAdapter() {
        RequestEntity requestEntity = ServiceProtocol.getRequestEntity(wareCategoryItem.key, storeId, "" + wareCategoryItem.getShopId(), sortType, "" + wareCategoryItem.getId());
        PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter<SxdjShopData, SxdjShopData.SxdjShopItem>(this.toString(), requestEntity, MsdjRestaurantData.class) {

            private int total = -1;

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.csdj_goods_item, null, false);
                ViewHolder viewHolder = new ViewHolder();
                // A clickable item view would take the tap itself, so it is turned off to let the
                // grid's onItemClick receive it.
                view.setClickable(false);
                Injector.injectInto(viewHolder, view);
                view.setTag(viewHolder);
                return view;
            }

            @Override
            public int getPageTotal(SxdjShopData obj) {
                // Pages of 20 items, rounded up: count 45 gives 45 / 20 + 1 = 3 pages, count 40
                // gives exactly 2, count 0 gives 0. Without a parsed result the adapter's default
                // is used.
                int pazesize = 0;
                if (obj != null && obj.getResult() != null) {

                    if (obj.getResult().getCount() % 20 == 0) {
                        pazesize = obj.getResult().getCount() / 20;
                    } else {
                        pazesize = obj.getResult().getCount() / 20 + 1;
                    }
                } else {
                    pazesize = super.getPageTotal(obj);
                }
                return pazesize;
            }

            @Override
            public void updateItemView(SxdjShopData.SxdjShopItem obj, View view, ViewGroup parent) {
                SxdjShopData.SxdjShopItem sxdjShopItem = (SxdjShopData.SxdjShopItem) obj;
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.name.setText(sxdjShopItem.getSkuName());
                viewHolder.price.setText("￥" + obj.getDredispriceStr());
                // The fragment itself handles the add button, and the tag set at the end of this
                // method lets onClick find the row's item and image.
                viewHolder.add.setOnClickListener(CsdjShopListFragment.this);
                viewHolder.sxdjShopItem = sxdjShopItem;
                ImageLoader.getInstance().displayImage(sxdjShopItem.getImgUrl(), viewHolder.image);
                // The selected marker comes from ShopCartHelper, which is refilled by each cart
                // query and each successful add, so redrawing the grid updates these markers.
                boolean ishowSelected = ShopCartHelper.ishowSelectView(viewHolder.sxdjShopItem);
                if (ishowSelected) {
                    viewHolder.selected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selected.setVisibility(View.GONE);
                }

                viewHolder.add.setTag(viewHolder);
            }

            @Override
            public SxdjShopData parse(String json) {
                Gson gson = new Gson();
                SxdjShopData returnInfor = null;
                // A null response gives null rather than an object, and getListFromData then turns
                // null into an empty list.
                if (json != null) {
                    L.d("parse[" + json + "]");
                    returnInfor = gson.fromJson(json, SxdjShopData.class);
                }
                return returnInfor;
            }

            @Override
            public List getListFromData(SxdjShopData returnInfor) {
                List<SxdjShopData.SxdjShopItem> list = new ArrayList<>();
                // Any missing level (data, result, list) or an empty list leaves the fresh empty
                // list, so callers never get null.
                if (returnInfor != null && returnInfor.getResult() != null && returnInfor.getResult().getSearchResultVOList() != null && returnInfor.getResult().getSearchResultVOList().size() > 0) {
                    list = returnInfor.getResult().getSearchResultVOList();
                }
                CsdjShopListFragment.this.list = list;
                return list;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // Rows whose holder has no item yet are ignored; otherwise the detail route gets
                // storeId, skuId and the vender id converted to a string.
                if (viewHolder.sxdjShopItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("storeId", storeId);
                    bundle.putCharSequence("skuId", viewHolder.sxdjShopItem.getSkuId());
                    bundle.putCharSequence("venderId", viewHolder.sxdjShopItem.getVenderId() + "");
                    Router.getInstance().open("commodity/detail", getActivity(), bundle);
                }

            }
        };
        return pdjDownloadListAdapter;
    }


    /**
     * Filled by Injector.injectInto from the csdj_goods_item layout; sxdjShopItem is set on each
     * bind so click handlers know which goods the row shows.
     */
    final class ViewHolder {
        @InjectView
        public ImageView image;
        @InjectView
        TextView name;
        @InjectView
        TextView price;
        @InjectView
        ImageView add;
        @InjectView
        ImageView selected;
        SxdjShopData.SxdjShopItem sxdjShopItem;
    }

    /**
     * Receives taps on a row's add button, whose tag is that row's ViewHolder; nothing is added
     * unless LoginHelper.checkLogin returns true.
     */
    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        boolean isContinue = LoginHelper.checkLogin(getActivity());
        if (isContinue) {
            mTempClickedView = view;
            addShop(viewHolder.sxdjShopItem.getSkuId(), storeId, viewHolder.image, viewHolder.sxdjShopItem.getImgUrl());
        }
    }

    private View mTempClickedView;

    /**
     * Sends a cart change for one sku in this store, and on success plays an animation from the
     * row image to the totals text before refreshing the grid and the totals.
     */
    public void addShop(String skuId, String storeId, ImageView imageView, String imgurl) {
        isadd = true;
        RequestEntity requestEntity = ServiceProtocol.changeShopItem(skuId, storeId, 1, 1);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.d("addShop[" + response + "]");
                Gson gson = new Gson();
                CartQueryData cartQueryData = null;
                // A parse failure is only printed, so cartQueryData stays null and neither the
                // success branch nor the toast below runs.
                try {
                    cartQueryData = gson.fromJson(response, CartQueryData.class);

                    if (cartQueryData != null && cartQueryData.getResult() != null) {
                        CsdjShopListFragment.this.cartQueryData = cartQueryData;
                        cartQueryData.getResult().initSelectSkuList();
                        // The session copy is what onResume reads back, so the totals survive
                        // leaving and returning to this screen.
                        app.session.put("CARTS_INFO", cartQueryData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (cartQueryData != null && cartQueryData.getSuccess() && cartQueryData.getResult() != null) {
                    Log.i("SxdjBalanceActivity", cartQueryData.toString());
                    ShopCartHelper.initData(cartQueryData);
                    final Activity activity = getActivity();
                    // loadImageSync blocks until the image is loaded, so it runs on a new thread;
                    // the animation itself must then go back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgurl);
                            // If the image can't be loaded, the default goods picture is animated
                            // instead, so the animation always has a bitmap.
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.csdj_icon_goods_detail_default_img);
                            }
                            final Bitmap animBitmap = bitmap;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            // The response can arrive after the fragment is detached; in that case
                            // the animation and refresh are skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseSlidingFragmentActivity) getActivity()).showAnimationForView(imageView, totalNum, animBitmap);
                            ((BaseSlidingFragmentActivity) getActivity()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The refresh waits 1000 ms, letting the animation play before
                                    // the totals and selected markers change.
                                    pullNextListManager.notifyDataSetChanged();
                                    initSettleViewData(CsdjShopListFragment.this.cartQueryData);
                                    isadd = false;
                                }
                            }, 1000);
                                }
                            });
                        }
                    }).start();
                } else if (cartQueryData != null && cartQueryData.getSuccess() == false) {
                    // The server answered but reported failure; its message is shown as is.
                    toast(cartQueryData.getMsg());
                }
            }
        };
        // PdjErrorLisenter's own handling runs first, then the error is logged.
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Log.i("SxdjBalanceActivity", error.toString());
            }
        };
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(), listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * Loads the store's current cart with the same parsing and storage rules as addShop, but
     * refreshes the grid and totals right away without any animation.
     */
    public void requestGetStoreData() {
        RequestEntity requestEntity = ServiceProtocol.cartQuery(storeId);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.d("[" + response + "]");
                Gson gson = new Gson();
                CartQueryData cartQueryData = null;
                try {
                    cartQueryData = gson.fromJson(response, CartQueryData.class);

                    if (cartQueryData != null && cartQueryData.getResult() != null) {
                        CsdjShopListFragment.this.cartQueryData = cartQueryData;
                        cartQueryData.getResult().initSelectSkuList();
                        app.session.put("CARTS_INFO", cartQueryData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (cartQueryData != null && cartQueryData.getSuccess() && cartQueryData.getResult() != null) {
                    ShopCartHelper.initData(cartQueryData);
                    // Stores the same cart under "CARTS_INFO" again, this time in the session
                    // reached through BaseApplication.getInstance_2().
                    BaseApplication.getInstance_2().session.put("CARTS_INFO", cartQueryData);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pullNextListManager.notifyDataSetChanged();
                            initSettleViewData(CsdjShopListFragment.this.cartQueryData);
                        }
                    });
                }
            }
        };
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Log.i("SxdjBalanceActivity", error.toString());
            }
        };
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(), listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * A null cart or a cart without a result leaves the two labels as they are.
     */
    public void initSettleViewData(CartQueryData cartQueryData) {
        if (cartQueryData != null && cartQueryData.getResult() != null) {
            totalPrice.setText("￥" + cartQueryData.getResult().getTotalPriceStr());
            totalNum.setText("共" + cartQueryData.getResult().getNumStr() + "件商品");
        }
    }

    /**
     * SAF binds this to the cart view, with pointGogoCart named in the annotation's after field.
     */
    @OnClick(after = "pointGogoCart", id = R.id.cart)
    public void settle() {
        boolean isContine = LoginHelper.checkLogin(getActivity());
        if (isContine) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeId);
            Router.getInstance().open("csdj/cart", getActivity(), bundle);
        }
    }

    /**
     * Forwards the clicked method and view to BaseFragment.dataPoint4ClickEvent.
     */
    public void pointGogoCart(Method method, View view) {
        dataPoint4ClickEvent(method, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses whatever cart was last stored in the session, so totals changed on another screen
        // appear here; with nothing stored, the labels keep their old text.
        CartQueryData tmpCartQueryData = (CartQueryData) app.session.get("CARTS_INFO");
        if (tmpCartQueryData != null) {
            initSettleViewData(tmpCartQueryData);
        }
    }


}
