/*
 * Shows one store's shopping cart as a list and lets the user check items, change quantities,
 * delete checked items and go on to settlement. Every cart change is a POST (requestChangeShop for
 * one item, requestChangeShops for several), and each response goes back through handleData.
 * handleData parses the cart JSON into cartQueryData, recomputes isSelectAll and hasCheckSku, and
 * updates the list and totals on the UI thread. It also stores the cart in the application
 * session. The activity itself listens to both the select-all box and every row box and tells them
 * apart by view id.
 */
package pdj.xhdj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.CartQueryData;
import pdj.csdj.model.ShopCartHelper;

public class XhdjShopcartActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Session key for the latest cart, written by handleData on each successful response and again
     * when the user goes back.
     */
    public static String CARTS_INFO = "CARTS_INFO";

    @InjectView
    ListView listView;

    @InjectView
    CheckBox allCheckBox;

    @InjectView
    TextView totalPrice;

    @InjectView
    TextView totalNum;

    @InjectView
    TextView txtTitle;

    @InjectView
    TitleLinearLayout title;

    /**
     * Store id from the intent extra "storeId". It is passed to every cart request and to the
     * detail and settlement screens.
     */
    @InjectExtra(key = "storeId")
    private String storeId = "";

    /**
     * Mirrors the server's selection state. judgeIsSelectAll sets it to true only when the cart
     * has at least one product and none has checkType 0. onCheckedChanged compares against it so
     * that setting the box programmatically sends no request.
     */
    boolean isSelectAll = false;
    boolean lastOk;
    /**
     * Set from each successful cart response and from checkbox changes. The delete menu reads
     * only this flag.
     */
    private boolean hasCheckSku = false;

    /**
     * The adapter parses pages and binds rows; the manager drives loading with the request set in
     * requestCartData.
     */
    PDJDownloadListAdapter pdjDownloadListAdapter;
    PullNextListManager pullNextListManager;

    /**
     * Last cart Gson parsed. It is replaced even by a response whose success flag is false; only
     * the views, selection and session updates are skipped then.
     */
    private CartQueryData cartQueryData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xhdj_shopcart_activity);

        // Order matters: the manager needs the adapter, and requestCartData needs the manager.
        pdjDownloadListAdapter = creatAdapter();
        pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, listView, getBaseContext());

        requestCartData(storeId);

        title.setMenuIcon(R.drawable.csdj_icon_cart_remove);
        title.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu deletes only when something is checked. hasCheckSku is kept current by
                // checkbox changes and by each successful response.
                if (hasCheckSku) showRemoveSelectedAllDialog();
                else toast("亲，没有选中要删除的商品哦");
            }
        });

        // initView later calls setChecked on this box, which fires onCheckedChanged; the
        // isSelectAll comparison there keeps that from sending a request.
        allCheckBox.setOnCheckedChangeListener(this);

        txtTitle.setText("购物清单");
    }

    public PDJDownloadListAdapter creatAdapter() {
        PDJDownloadListAdapter<CartQueryData, CartQueryData.Product> pdjDownloadListAdapter = new PDJDownloadListAdapter<CartQueryData, CartQueryData.Product>(
                toString(), null, XhdjShopcartActivity.class) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Each row is built from the cart item layout, and its ViewHolder is kept in the
                // view's tag for updateItemView.
                View view = LayoutInflater.from(XhdjShopcartActivity.this.mContext).inflate(R.layout.csdj_cart_item, null, false);
                ViewHolder holder = new ViewHolder();
                // Binds the holder's view fields and its @OnClick methods to this row's views.
                Injector.injectInto(holder, view);
                view.setTag(holder);
                return view;
            }

            @Override
            public CartQueryData parse(String response) {
                // Passes false, so handleData updates state, selection and totals but does not
                // call pullNextListManager.refreshData itself.
                CartQueryData returnInfor = handleData(response, false);
                return returnInfor;
            }

            @Override
            public List getListFromData(CartQueryData returnInfor) {
                // A null result from a failed parse, or a cart with no products, yields an empty
                // list rather than null.
                List<CartQueryData.Product> list = new ArrayList<CartQueryData.Product>();
                if (returnInfor != null && returnInfor.getResult() != null
                        && returnInfor.getResult().getProducts() != null && returnInfor.getResult().getProducts().size() > 0) {
                    list = returnInfor.getResult().getProducts();
                }
                return list;
            }

            @Override
            public void updateItemView(final CartQueryData.Product obj, View view, ViewGroup parent) {
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.name.setText(obj.getMainSku().getName());
                if (obj.getMainSku().getStockState()) {
                    holder.status.setText("有货");
                } else {
                    holder.status.setText("无货");
                }
                holder.price.setText((new StringBuilder()).append(obj.getMainSku().getMarketPrice()).toString());
                holder.num.setText((new StringBuilder()).append(obj.getNum()).toString());
                // The add and decrease buttons carry the holder of their own row, so the click
                // handlers act on the product shown in that row.
                holder.add.setTag(holder);
                holder.decrease.setTag(holder);
                holder.obj = obj;
                // The listener is removed before setChecked so that binding a recycled row does
                // not fire onCheckedChanged and send a select or unselect request. It is attached
                // again below.
                holder.checkBox.setOnCheckedChangeListener(null);
                // checkType 0 means unchecked; any other value is shown as checked.
                boolean isChecked = (obj.getCheckType().intValue() == 0) ? false : true;
                holder.checkBox.setButtonDrawable(isChecked ? R.drawable.csdj_icon_goods_selected
                        : R.drawable.csdj_icon_goods_unselect);
                holder.checkBox.setChecked(isChecked);
                holder.checkBox.setTag(holder);
                holder.checkBox.setOnCheckedChangeListener(XhdjShopcartActivity.this);
                // The info area carries the product itself, which the detail click handler reads.
                holder.lltCartItemInfo.setTag(obj);
                ImageLoader.getInstance().displayImage(obj.getMainSku().getImgUrl(),
                        holder.image);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        };
        return pdjDownloadListAdapter;
    }

    /**
     * Confirms removal of a single product. On confirm it sends actionType 0 for that SKU; cancel
     * only closes the dialog.
     */
    protected void showRemoveDialog(final String storeId, final String shopId, final int num) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除该商品？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestChangeShop(storeId, shopId, num, 0);
                    }
                }
        );
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Collects the SKU ids that were checked in the last parsed cart, before this change
        // reaches the server.
        List<String> skusList = new ArrayList<String>();
        if (cartQueryData != null && cartQueryData.getResult() != null
                && cartQueryData.getResult().getProducts() != null && cartQueryData.getResult().getProducts().size() > 0) {
            for (CartQueryData.Product product : cartQueryData.getResult().getProducts()) {
                if (product.getCheckType() == 1) skusList.add(product.getMainSku().getId());
            }
        }
        // The select-all box is handled separately from row boxes.
        if (view.getId() == R.id.allCheckBox) {
            if (cartQueryData != null && cartQueryData.getResult() != null && cartQueryData.getResult().getSkusList() != null) {
                // Starts from whether anything was checked before this change.
                hasCheckSku = skusList.isEmpty() ? false : true;
                // A request is sent only when the box disagrees with the server state. Example: 3
                // products with 2 checked gives isSelectAll false, so ticking the box sends action
                // 3 for the whole SKU list. When initView sets the box to match isSelectAll,
                // neither branch runs.
                if (isChecked && !isSelectAll) {
                    hasCheckSku = true;
                    requestChangeShops(storeId, cartQueryData.getResult().getSkusList(), 3); // 全选
                } else if (!isChecked && isSelectAll) {
                    hasCheckSku = false; // 全为取消
                    requestChangeShops(storeId, cartQueryData.getResult().getSkusList(), 4); // 取消选择
                }
            }
            title.getMenu().setEnabled(hasCheckSku);
        } else {
            // Row boxes carry their ViewHolder in the tag set in updateItemView.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (isChecked && viewHolder.obj.getCheckType().intValue() != 1) {
                requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum(), 3); // 单个选中置为选中
                hasCheckSku = true;
            } else if (!isChecked && viewHolder.obj.getCheckType().intValue() == 1) {
                requestChangeShop(storeId, viewHolder.obj.getMainSku().getId(), viewHolder.obj.getNum(), 4); // 取消选中
                // skusList holds the count from before this uncheck. Example: if it holds 1 id,
                // unchecking that row leaves none and hasCheckSku becomes false; if it holds 3, it
                // stays true.
                hasCheckSku = (skusList.size() - 1 == 0) ? false : true;
            }
            title.getMenu().setEnabled(hasCheckSku);
        }
    }

    /**
     * Sends a change for one SKU. The actionType values used in this class are 0 delete, 1 add, 2
     * decrease, 3 check and 4 uncheck. num is what the caller passes: the new count for a
     * decrease, 1 for an add, and the current count otherwise. The response is handled by
     * handleData with a list refresh.
     */
    public void requestChangeShop(final String storeId, final String shopId, final int num, final int actionType) {
        RequestEntity requestEntity = ServiceProtocol.changeShopItem(shopId, storeId, num, actionType);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                handleData(string, true);
            }
        };
        // Errors are first handled by PdjErrorLisenter and then logged; the cart state is left
        // unchanged.
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Log.i("SxdjBalanceActivity", volleyError.toString());
            }
        };
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(), listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * Batch form of requestChangeShop over a list of SKU ids. Callers use 3 to check all, 4 to
     * uncheck all and 0 to delete the checked items. The response also refreshes the list through
     * handleData.
     */
    public void requestChangeShops(final String storeId, final List<String> skusList, final int actionType) {
        RequestEntity requestEntity = ServiceProtocol.changeShops(storeId, skusList, actionType);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                handleData(string, true);
            }
        };
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Log.i("SxdjBalanceActivity", volleyError.toString());
            }
        };
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, requestEntity.url, requestEntity.getParams(), listener, errorListener);
        RequestManager.addRequest(stringRequest, this);
    }

    /**
     * When parsing throws, cartQueryData keeps the previous cart and null is returned. Only a
     * successful result with a non-null body updates the helper, the selection state, the views
     * and the session copy.
     */
    public CartQueryData handleData(String response, final boolean isRefreshListData) {
        L.d("requestCartQuery[" + response + "]");

        Gson gson = new Gson();
        try {
            // The field is assigned before the success check, so a parsed failure response still
            // replaces the previous cart.
            cartQueryData = gson.fromJson(response, CartQueryData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // On a failure flag or a missing result, the parsed object is returned without touching
        // views, selection or session.
        if (cartQueryData != null && cartQueryData.getSuccess() && cartQueryData.getResult() != null) {
            Log.i("SxdjBalanceActivity", cartQueryData.toString());
            ShopCartHelper.initData(cartQueryData);
            judgeIsSelectAll(cartQueryData);
            // A final snapshot is handed to the Runnable, because the field can be replaced by a
            // later response before the Runnable runs.
            final CartQueryData data = cartQueryData;
            // The delete menu should be enabled when at least one product has checkType 1.
            boolean checked = false;
            if (data.getResult().getProducts() != null) {
                for (CartQueryData.Product product : data.getResult().getProducts()) {
                    if (product.getCheckType() == 1) checked = true;
                }
            }
            final boolean anyChecked = checked;
            // View and flag updates are posted with runOnUiThread, so hasCheckSku changes only
            // when this Runnable runs, not when handleData returns.
            runOnUiThread(new Runnable() {
                public void run() {
                    hasCheckSku = anyChecked;
                    if (isRefreshListData) {
                        // Only change responses push products into the list; the initial page load
                        // fills the list through the adapter.
                        pullNextListManager.refreshData(data.getResult().getProducts()); // 刷新购物车数据
                    }
                    // isSelectAll was already updated by judgeIsSelectAll, so the setChecked call
                    // in initView sends no request.
                    initView(data);
                }
            });

            // The session copy lets other screens read the cart after any successful response.
            BaseApplication.getInstance_2().session.put(CARTS_INFO, cartQueryData);
        }
        return cartQueryData;
    }

    /**
     * Deletes every product with checkType 1 in one batch request with actionType 0. It is reached
     * only from the confirm dialog, which the menu opens only while hasCheckSku is true.
     */
    public void removeSelectedAll() {
        List<String> skusList = new ArrayList<String>();
        if (cartQueryData != null && cartQueryData.getResult() != null
                && cartQueryData.getResult().getProducts() != null && cartQueryData.getResult().getProducts().size() > 0) {
            for (CartQueryData.Product product : cartQueryData.getResult().getProducts()) {
                if (product.getCheckType() == 1) skusList.add(product.getMainSku().getId());
            }
        }
        requestChangeShops(storeId, skusList, 0);
    }

    protected void showRemoveSelectedAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除选中商品？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeSelectedAll();
                    }
                }
        );
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The initial load goes through the list manager, not straight to Volley, so its response
     * arrives through the adapter's parse.
     */
    public void requestCartData(final String storeId) {
        RequestEntity requestEntity = ServiceProtocol.cartQuery(storeId);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();
    }

    /**
     * Examples: checkTypes [1,1] give true; [1,0] give false; an empty product list gives false. A
     * null cart, result or product list leaves the value true.
     */
    public void judgeIsSelectAll(CartQueryData cartQueryData) {
        boolean isSelectAll = true;
        if (cartQueryData != null && cartQueryData.getResult() != null
                && cartQueryData.getResult().getProducts() != null) {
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

    /**
     * Saves the current cart to the session before closing, so the stored copy matches the last
     * parsed data even if that response failed.
     */
    @OnClick(id = R.id.textview_back,
            before = "pointBack"
    )
    public void gobackOnClick(View view) {
        BaseApplication.getInstance_2().session.put(CARTS_INFO, cartQueryData);
        finish();
    }

    /**
     * Non-static inner class, so its click handlers can read storeId and call the activity's
     * request and dialog methods.
     */
    class ViewHolder {
        @InjectView
        ImageView decrease;
        @InjectView
        ImageView image;
        @InjectView
        ImageView add;
        @InjectView
        TextView name;
        @InjectView
        TextView status;
        @InjectView
        TextView price;
        @InjectView
        TextView num;
        @InjectView
        CheckBox checkBox;
        @InjectView
        LinearLayout lltCartItemInfo;

        /**
         * The product bound to this row by the last updateItemView call.
         */
        CartQueryData.Product obj;

        /**
         * Above one item it sends the new count with action 2. Example: a count of 3 sends 2. At
         * one item it asks to delete the product instead of dropping to zero.
         */
        @OnClick(id = R.id.decrease, after = "pointChangeCart"
        )
        public void onClickRemove(View view) {
            ViewHolder holder = (ViewHolder) view.getTag(); // 前面点击item时，把holder存入到tag里了，点击事件中禁止再用convertView中的holder。会出现多个item互相影响问题
            if (holder.obj.getNum() > 1) {
                requestChangeShop(storeId, holder.obj.getMainSku().getId(), holder.obj.getNum() - 1, 2); // -1操作
            } else {
                showRemoveDialog(storeId, holder.obj.getMainSku().getId(), holder.obj.getNum());
            }
        }

        /**
         * Opens the detail screen with the store id, SKU id and vender id as strings; the product
         * comes from the tag set in updateItemView.
         */
        @OnClick(id = R.id.lltCartItemInfo, after = "pointChangeCart")
        public void lltCartItemInfoOnClick(View view) {
            CartQueryData.Product holder = (CartQueryData.Product) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("storeId", storeId); // 店铺ID
            bundle.putCharSequence("skuId", holder.getMainSku().getId()); // 商品ID
            bundle.putCharSequence("venderId", holder.getMainSku().getPopInfo().getVenderId() + ""); // venderID
            Router.getInstance().open("xhdj/detail", mContext, bundle);
        }

        /**
         * Always sends 1 with action 1, whatever the current count.
         */
        @OnClick(id = R.id.add, after = "pointChangeCart")
        public void onClickAdd(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            requestChangeShop(storeId, holder.obj.getMainSku().getId(), 1, 1); // +1操作
        }
    }

    /**
     * Settlement needs products in ShopCartHelper, a parsed cart result, and a nonzero selected
     * count. Example: a cart with 4 products but num 0 shows the "select at least one item" toast.
     */
    @OnClick(after = "pointGotoOrderResult", id = R.id.rltGotoOrderResult)
    public void onClickSettlement() {
        if (ShopCartHelper.currentProducts == null || ShopCartHelper.currentProducts.size() == 0) {
            ShowTools.toast("暂无商品");
        } else if (cartQueryData == null
                || cartQueryData.getResult() == null) {
            ShowTools.toast("暂无商品");
        } else if (cartQueryData.getResult().getNum()==0) {
            ShowTools.toast("请至少选择一件商品！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeId); // 店铺ID
            Router.getInstance().open("xhdj/settlement", this, bundle);
        }
    }

    /**
     * Named as the after hook of the settlement click; it forwards the event to
     * dataPoint4ClickEvent.
     */
    public void pointGotoOrderResult(Method method, View view) {
        dataPoint4ClickEvent(this, view, method, null);
    }

    /**
     * After hook for the row add, decrease and info clicks, forwarding the event the same way.
     */
    public void pointChangeCart(Method method, View view) {
        dataPoint4ClickEvent(this, view, method, null);
    }

    /**
     * Copies isSelectAll onto the select-all box and then refreshes the totals.
     */
    public void initView(CartQueryData cartQueryData) {
        if (isSelectAll) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        initSettleViewData(cartQueryData);
    }

    /**
     * Assumes getResult is non-null, which handleData ensures before it calls initView.
     */
    public void initSettleViewData(CartQueryData cartQueryData) {
        if (cartQueryData != null) {
            totalPrice.setText("￥" + cartQueryData.getResult().getTotalPrice());
            totalNum.setText("共" + cartQueryData.getResult().getNum() + "件商品");
        }
    }

    @OnClick(id = R.id.textview_back)
    public void onclick() {
        finish();
    }
}
