/*
 * Shows one store's shopping cart, lets the user change counts, check or uncheck items, and delete
 * the checked ones. The first load goes through PullNextListManager, whose adapter hands the raw
 * response to handleData without refreshing the list. Each user change posts a request through
 * requestChangeShop or requestChangeShops, and its response also goes through handleData with
 * refresh on. That call replaces cartQueryData, recomputes isSelectAll, refreshes rows and totals
 * on the UI thread, and caches the cart in the session. The shared state is cartQueryData,
 * isSelectAll, addshopId and shopcarList, and every handler reads it.
 */
package pdj.csdj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.android.volley.NetworkError;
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
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.Log;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.view.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.CartQueryData;
import pdj.csdj.model.ShopCartHelper;

/**
 * 购物车
 */


public class CsdjShopCartActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * Select-all box. The listener's onstart hides it on the first request, onFailed hides it, and
     * getListFromData hides it for an empty list. Its change events go to onCheckedChanged, which
     * tells it apart from row boxes by view id.
     */
    @InjectView
    CheckBox allCheckBox;


    /**
     * Session key for the last cart. handleData writes it on each successful parse, and
     * gobackOnClick writes it before finishing.
     */
    public static final String CARTS_INFO = "CARTS_INFO";

    /**
     * Static, so it is shared by every instance of this activity. onCheckedChanged sets it from
     * how many products were checked in the last cart.
     */
    private static boolean hasCheckSku = false;

    /**
     * The last parsed response. handleData assigns it straight from Gson, so an unsuccessful
     * response still replaces it. A parse exception leaves the previous value in place.
     */
    private CartQueryData cartQueryData;

    /**
     * Sent with the cart query and with every change request, and passed on to the detail and
     * settlement screens.
     */
    @InjectExtra(key = "storeId")
    private String storeId = "";

    @InjectView
    ListView listView;
    @InjectView
    TitleLinearLayout title;
    @InjectView
    TextView totalNum;
    @InjectView
    TextView totalPrice;
    @InjectView
    LinearLayout pdj_shopcar_nonum;
    @InjectView
    LinearLayout pdj_shopcar_content;
    @InjectView
    TextView txtTitle;
    @InjectView
    Button csdj_cart_gohome;
    /**
     * Product list from the latest onComplete. It decides between the empty view and the content
     * view, and whether the delete menu does anything.
     */
    private List shopcarList;
    PullNextListManager pullNextListManager;


    PDJDownloadListAdapter pdjDownloadListAdapter;

    boolean lastOk;
    /**
     * True only when the last cart has at least one product and none has checkType 0.
     * onCheckedChanged compares the select-all box against it to decide whether a request is
     * needed.
     */
    boolean isSelectAll = false;
    boolean isfirstrequest = true;//第一次请求时，全选按钮隐藏

    /**
     * SKU id from the last successful add tap. initSettleViewData looks for it in each refreshed
     * cart and clears it once that product turns up out of stock.
     */
    private String addshopId = "";//加一下的那个商品的id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_cart_fragment);
        // The adapter must exist before the manager, which takes it in its constructor.
        pdjDownloadListAdapter = creatAdapter();
        pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, listView, getBaseContext());
        // The listener is registered before requestCartData, so the first load already reports
        // start, failure and completion here.
        pullNextListManager.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {

            @Override
            public void onstart() {
                if (isfirstrequest) {
                    allCheckBox.setVisibility(View.GONE);
                    isfirstrequest = false;
                }

            }

            @Override
            public void onFailed(String objects) {
                allCheckBox.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(List ship, int innum) {
                // onComplete only switches between the content view and the empty view. Totals and
                // checkbox state come from handleData.
                shopcarList = ship;
                if (shopcarList != null && shopcarList.size() > 0) {
                    pdj_shopcar_content.setVisibility(View.VISIBLE);
                    pdj_shopcar_nonum.setVisibility(View.GONE);
                } else {
                    pdj_shopcar_nonum.setVisibility(View.VISIBLE);
                    pdj_shopcar_content.setVisibility(View.GONE);
                }


            }
        });
        requestCartData(storeId);
        title.setMenuIcon(R.drawable.csdj_icon_cart_remove);
        title.setMenuOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The delete menu only acts on a non-empty list. Result num is the checked count
                // shown as the selected total, so zero means nothing is checked and only a toast
                // appears.
                if (shopcarList != null && shopcarList.size() > 0) {
                    if (cartQueryData.getResult().getNum() == 0) {
                        toast("请选择您要删除的商品");
                    } else {
                        showRemoveSelectedAllDialog();
                    }
                }

            }
        });

        // The activity listens to the select-all box as well as every row box, because
        // updateItemView registers it on each row.
        allCheckBox.setOnCheckedChangeListener(this);
        txtTitle.setText("购物清单");
    }

    /**
     * Builds the list adapter. Rows are inflated once and bound through a ViewHolder. The response
     * text is parsed by handleData, and getListFromData turns the result into the product list,
     * never null.
     */
    public PDJDownloadListAdapter creatAdapter() {
        PDJDownloadListAdapter<CartQueryData, CartQueryData.Product> pdjDownloadListAdapter = new PDJDownloadListAdapter<CartQueryData, CartQueryData.Product>(toString(), null, CsdjShopCartActivity.class) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(CsdjShopCartActivity.this).inflate(R.layout.csdj_cart_item, null, false);
                ViewHolder holder = new ViewHolder();
                Injector.injectInto(holder, view);
                view.setTag(holder);

                return view;
            }

            @Override
            public CartQueryData parse(String result) {
                Log.i("handleData", "parse handleData");
                // false because this is the list load itself. handleData then skips
                // notifyDataSetChanged and, on failure, skips the toast and progress-bar removal.
                CartQueryData returnInfor = handleData(result, false);
                return returnInfor;
            }

            @Override
            public List getListFromData(CartQueryData result) {
                List<CartQueryData.Product> list = new ArrayList<CartQueryData.Product>();
                // Any missing level (result, its result, products) or an empty product list leaves
                // the empty list, which also hides the select-all box.
                if (result != null && result.getResult() != null && result.getResult().getProducts() != null
                        && result.getResult().getProducts().size() > 0) {
                    list = result.getResult().getProducts();
                }
                if (list.size() > 0) {
                    allCheckBox.setVisibility(View.VISIBLE);
                } else {
                    allCheckBox.setVisibility(View.GONE);
                }
                return list;
            }

            @Override
            public void updateItemView(CartQueryData.Product obj, View view, ViewGroup parent) {

                boolean isChecked;
                // The tag is the holder set in creatItemView.
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.name.setText(obj.getMainSku().getName());
                // Stock state picks the status text and colors. Out of stock greys both the name
                // and the status with the same color.
                if (obj.getMainSku().getStockState()) {
                    holder.status.setText("有货");
                    holder.status.setTextColor(Color.parseColor("#33af1f"));
                    holder.name.setTextColor(Color.parseColor("#666666"));

                } else {
                    holder.status.setText("无货");
                    holder.status.setTextColor(Color.parseColor("#999999"));
                    holder.name.setTextColor(Color.parseColor("#999999"));

                }
                holder.price.setText("￥" + obj.getMainSku().getMarketPriceStr());
                holder.num.setText(obj.getNum() + "");
                Log.i("handleData", "obj.getNum()["  + obj.getNum() + "]" + obj.getMainSku().getId()+"=="+obj.toString());
                // The add and decrease buttons carry the holder, and the holder carries obj, so
                // the click handlers reach the product bound to this row.
                holder.add.setTag(holder);
                holder.decrease.setTag(holder);
                holder.obj = obj;
                // The listener is removed before setChecked. Restoring a recycled row's state then
                // cannot fire onCheckedChanged and send a check or uncheck request.
                holder.checkBox.setOnCheckedChangeListener(null);
                // checkType 0 means unchecked. Any other value is shown as checked.
                if (obj.getCheckType() == 0) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                holder.checkBox.setButtonDrawable(isChecked ? R.drawable.csdj_icon_goods_selected
                        : R.drawable.csdj_icon_goods_unselect);
                holder.checkBox.setChecked(isChecked);
                holder.checkBox.setTag(holder);
                holder.checkBox.setOnCheckedChangeListener(CsdjShopCartActivity.this);

                // This view carries the product itself, not the holder, and lltCartItemInfoOnClick
                // casts its tag to Product.
                holder.lltCartItemInfo.setTag(obj);
                ImageLoader.getInstance().displayImage(obj.getMainSku().getImgUrl(), holder.image);
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            }


        };

        return pdjDownloadListAdapter;

    }


    /**
     * Fields are filled by Injector.injectInto in creatItemView. obj is the product last bound to
     * the row in updateItemView.
     */
    class ViewHolder {

        @InjectView
        ImageView image;
        @InjectView
        TextView name;
        @InjectView
        TextView status;
        @InjectView
        TextView price;
        @InjectView
        TextView num;
        @InjectView
        ImageView add;
        @InjectView
        ImageView decrease;
        @InjectView
        CheckBox checkBox;
        @InjectView
        LinearLayout lltCartItemInfo;
        CartQueryData.Product obj;

        @OnClick(after = "pointChangeCart", id = R.id.lltCartItemInfo)
        public void lltCartItemInfoOnClick(View v) {
            CartQueryData.Product obj = (CartQueryData.Product) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("storeId", storeId);
            bundle.putCharSequence("skuId", obj.getMainSku().getId());
            bundle.putCharSequence("venderId", obj.getMainSku().getPopInfo().getVenderId() + "");
            Router.getInstance().open("commodity/detail", mContext, bundle);
        }

        @OnClick(after = "pointChangeCart", id = R.id.add)
        public void onClickAdd(View v) {
            final ViewHolder viewHolder = (ViewHolder) v.getTag();
            if (!viewHolder.obj.getMainSku().getStockState()) {
                new AlertDialog.Builder(CsdjShopCartActivity.this)

                        .setTitle("提示")

                        .setMessage("没货啦！")

                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })

                        .show();
                return;
            }
            addshopId = viewHolder.obj.getMainSku().getId();//拿到加一的那个商品
            requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), 1, 1);


        }

        @OnClick(after = "pointChangeCart", id = R.id.decrease)
        public void onClickRemove(View v) {
            final ViewHolder viewHolder = (ViewHolder) v.getTag();
            if (viewHolder.obj.getNum() > 1) {
                requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum() - 1, 2);
            } else {
                showRemoveDialog(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum());
            }


        }


    }


    /**
     * The confirm button sends the delete (actionType 0) with the count passed in. Cancel only
     * dismisses.
     */
    protected void showRemoveDialog(final String storeId, final String shopId, final int num) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除该商品？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestChangeShop(storeId, shopId, num, 0);
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<String> skusList = new ArrayList<String>();
        if (cartQueryData != null && cartQueryData.getResult() != null && cartQueryData.getResult().getProducts() != null
                && cartQueryData.getResult().getProducts().size() > 0) {
            for (CartQueryData.Product product : cartQueryData.getResult().getProducts()) {
                if (product.getCheckType() == 1) {
                    skusList.add(product.getMainSku().getId());
                }
            }
        }
        if (buttonView.getId() == R.id.allCheckBox) {
            if (cartQueryData != null && cartQueryData.getResult() != null && cartQueryData.getResult().getSkusList() != null) {
                hasCheckSku = !skusList.isEmpty();
                if (isChecked && !isSelectAll) {
                    hasCheckSku = true;
                    // Checks (3) or unchecks (4) every SKU in the result's skusList in one
                    // request.
                    requestChangeShops(storeId, cartQueryData.getResult().getSkusList(), 3);
                } else if (!isChecked && isSelectAll) {
                    hasCheckSku = false;
                    requestChangeShops(storeId, cartQueryData.getResult().getSkusList(), 4);
                }
            }
        } else if (isChecked) {
            ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
            // Checking a row sends actionType 3 with the row's current count only if the product
            // is not already checked. A row with num 2 sends num 2 and type 3.
            if (viewHolder.obj.getCheckType() != 1) {

                requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum(), 3);
                hasCheckSku = skusList.isEmpty() ? true : false;

            }
        } else {
            ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
            // Unchecking sends actionType 4 only for a product that is currently checked.
            if (viewHolder.obj.getCheckType() == 1) {
                requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum(), 4);
                hasCheckSku = skusList.size() - 1 != 0 ? true : false;
            }

        }

    }


    /**
     * Sends one SKU change: 0 delete, 1 add, 2 set a lower count, 3 check, 4 uncheck, as used by
     * the callers here. The progress bar is added before sending and removed by handleData or by
     * the error listener.
     */
    public void requestChangeShop(String storeId, String shopId, int num, int actionType) {
        // The progress bar overlays the list until handleData or the error listener removes it.
        ProgressBarHelper.addProgressBar(listView);
        RequestEntity requestEntity = ServiceProtocol.changeShopItem(shopId, storeId, num, actionType);
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("handleData", "parse handleData");

                // true so a successful response re-renders the rows and totals. A parse failure or
                // an unsuccessful response toasts and removes the bar in onChangeFailed.
                handleData(result, true);


            }
        };

        PdjErrorLisenter errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs the base listener's handling first, adds a toast only for network errors,
                // and always removes the progress bar so the overlay does not stay after a
                // failure.
                super.onErrorResponse(error);
                Log.i("SxdjBalanceActivity", error.toString());
                if (error instanceof NetworkError) {
                    toast("请检查您的网络连接");
                }
                ProgressBarHelper.removeProgressBar(listView);
            }
        };


        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(),
                listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * Same flow as requestChangeShop, but for a list of SKUs. Callers pass checkType 3 or 4 for
     * select-all and 0 to delete the checked items.
     */
    public void requestChangeShops(String storeId, List<String> skuIds, int checkType) {
        ProgressBarHelper.addProgressBar(listView);
        RequestEntity requestEntity = ServiceProtocol.changeShops(storeId, skuIds, checkType);
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.i("handleData", "parse2 handleData");

                handleData(result, true);

            }
        };

        PdjErrorLisenter errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                if (error instanceof NetworkError) {
                    toast("请检查您的网络连接");
                }
                ProgressBarHelper.removeProgressBar(listView);
            }
        };


        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(),
                listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * Parses a cart response for both the first load (isRefreshListData false) and change
     * responses (true). It returns the parsed object even when success is false, and null only on
     * a parse exception.
     */
    public CartQueryData handleData(String json, final boolean isRefreshListData) {
        Log.i("handleData", "requestCartQuery[" + json + "]");
        Gson gson = new Gson();
        try {
            // Assigns the field directly, so later handlers see this response even when it is
            // unsuccessful.
            cartQueryData = gson.fromJson(json, CartQueryData.class);
        } catch (Exception e) {
            e.printStackTrace();
            onChangeFailed(isRefreshListData);
            return null;
        }
        if (cartQueryData != null && cartQueryData.getSuccess() && cartQueryData.getResult() != null) {
            Log.i("SxdjBalanceActivity", cartQueryData.toString());
            this.cartQueryData = cartQueryData;
            ShopCartHelper.initData(cartQueryData);
            // Must run before initView, which sets the select-all box from isSelectAll.
            judgeIsSelectAll(cartQueryData);
            // View updates go through runOnUiThread so they reach the main thread whichever thread
            // calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshListData) {
                        // Only change responses push new products into the list. On the first load
                        // the manager renders the list itself.
                        pullNextListManager.notifyDataSetChanged(cartQueryData.getResult().getProducts());
                    }
                    initView(cartQueryData);
                    Log.i("handleData", isRefreshListData + "");
                    ProgressBarHelper.removeProgressBar(listView);
                }
            });

            //购物清单缓存数据
            BaseApplication.getInstance_2().session.put(CARTS_INFO, cartQueryData);
        } else {
            onChangeFailed(isRefreshListData);
        }
        return cartQueryData;
    }

    /**
     * The first load adds no progress bar, so failures there stay silent. Change requests get the
     * bar removed and a retry toast.
     */
    private void onChangeFailed(boolean isRefreshListData) {
        if (!isRefreshListData) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarHelper.removeProgressBar(listView);
                toast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Sends actionType 0 for every product whose checkType is 1 in the last cart. The delete menu
     * only gets here when the checked count is not zero.
     */
    public void removeSelectedAll() {
        List<String> skusList = new ArrayList<String>();
        if (cartQueryData != null && cartQueryData.getResult() != null && cartQueryData.getResult().getProducts() != null
                && cartQueryData.getResult().getProducts().size() > 0) {
            for (CartQueryData.Product product : cartQueryData.getResult().getProducts()) {
                if (product.getCheckType() == 1) {
                    skusList.add(product.getMainSku().getId());
                }
            }
        }
        requestChangeShops(storeId, skusList, 0);
    }


    protected void showRemoveSelectedAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除选中商品？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeSelectedAll();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * The cart query goes through the list manager rather than RequestManager. Its response comes
     * back through the adapter's parse into handleData with refresh off.
     */
    public void requestCartData(String storeId) {
        RequestEntity requestEntity = ServiceProtocol.cartQuery(storeId);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();
    }

    //判断是否全选
    public void judgeIsSelectAll(CartQueryData cartQueryData) {
        // Starts true and drops to false for an empty product list or any product with checkType
        // 0. With checkTypes [1,1,0] the result is false; with [1,1] it is true. A missing result
        // or product list leaves it true.
        boolean isSelectAll = true;

        if (cartQueryData != null && cartQueryData.getResult() != null && cartQueryData.getResult().getProducts() != null) {
            if (cartQueryData.getResult().getProducts().size() == 0) {
                isSelectAll = false;
            }
            for (CartQueryData.Product product : cartQueryData.getResult().getProducts()) {
                if (product.getCheckType() == 0) {
                    isSelectAll = false;
                }
            }
        }
        this.isSelectAll = isSelectAll;

    }


    @OnClick(before = "pointChangeCart", id = R.id.csdj_cart_gohome)
    public void goHomeOnClick(View v) {
        // Opens the home route with FLAG_ACTIVITY_REORDER_TO_FRONT and no extras.
        Router.getInstance().open("pdj/home", CsdjShopCartActivity.this, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, null, null);
    }

    @OnClick(before = "pointBack", id = R.id.pdj_head_back)
    public void gobackOnClick(View v) {
        // Stores the current cart in the session before closing, even if it is null.
        BaseApplication.getInstance_2().session.put(CARTS_INFO, cartQueryData);
        finish();
    }

    @OnClick(after = "pointGotoOrderResult", id = R.id.btnSettlement)
    public void onClickSettlement() {

        // Three guards run in order: no current products in ShopCartHelper, no cart result, then a
        // checked count of zero. Only when all pass does the settlement route open with the store
        // id.
        if (ShopCartHelper.currentProducts == null || ShopCartHelper.currentProducts.size() == 0) {
            ShowTools.toast("暂无商品");
            return;
        }

        if (cartQueryData == null || cartQueryData.getResult() == null) {
            ShowTools.toast("暂无商品");
            return;
        } else {
            if (cartQueryData.getResult().getNum() == 0) {
                ShowTools.toast("请至少选择一件商品！");
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        Router.getInstance().open("csdj/settlement", CsdjShopCartActivity.this, bundle);
    }

    public void pointGotoOrderResult(Method m, View view) {
        dataPoint4ClickEvent(this, view, m, null);
    }

    /**
     * Named by the before and after attributes of the cart clicks, forwarded the same way.
     */
    public void pointChangeCart(Method m, View view) {
        dataPoint4ClickEvent(this, view, m, null);
    }

    //全选，清单合计，商品数量

    public void initView(CartQueryData cartQueryData) {
        // setChecked fires onCheckedChanged only when the state changes. The new state then equals
        // isSelectAll, so no request is sent.
        if (isSelectAll) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        initSettleViewData(cartQueryData);
    }


    /**
     * 初始化清单合计和商品数量
     *
     * @param cartQueryData
     */
    public void initSettleViewData(CartQueryData cartQueryData) {

        if (cartQueryData != null && cartQueryData.getResult() != null) {

            // Looks for the SKU from the last add tap in the refreshed products. If it is now out
            // of stock, it clears addshopId and shows the no-stock dialog once. An in-stock match
            // keeps addshopId, so the check repeats on later refreshes.
            if (cartQueryData.getResult().getProducts() != null && addshopId != null) {
                for (int i = 0; i < cartQueryData.getResult().getProducts().size(); i++) {
                    if (addshopId.equals(cartQueryData.getResult().getProducts().get(i).getMainSku().getId())) {//是加一的那个商品

                        if (cartQueryData.getResult().getProducts().get(i).getMainSku().getStockState()) {//有货

                        } else {

                            addshopId = "";
                            new AlertDialog.Builder(this)

                                    .setTitle("提示")

                                    .setMessage("没货啦！")

                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })

                                    .show();

                        }

                    }
                }
            }

            // Both totals come from the result: a num of 3 shows as "已选3件商品", and the price string
            // is shown after the currency sign unchanged.
            totalPrice.setText("￥" + cartQueryData.getResult().getTotalPriceStr());
            totalNum.setText("已选" + cartQueryData.getResult().getNum() + "件商品");
        }
    }

    @OnClick(id = R.id.pdj_head_back)
    public void onclick() {
        finish();
    }
}
