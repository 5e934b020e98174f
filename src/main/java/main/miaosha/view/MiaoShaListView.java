/*
 * Drives a ListView of sale items that has an inflated header with a banner pager and countdown, a
 * bottom footer, and a scroll-to-top popup, plus a header copy supplied by the caller that is
 * pinned outside the list. The constructor runs init, which builds the header, footer, adapter,
 * list manager and popup, so every other method depends on it having run. refreshData pushes one
 * server result into the banner, both header holders and the list manager, and updateTime keeps
 * both countdowns in step. The scroll listener decides when the pinned copy and the footer show,
 * while error and the requestDataState flag suppress the pinned copy for one scroll. finish closes
 * the popup.
 */
package main.miaosha.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ScrollPopupWindow;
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

public class MiaoShaListView {
    private ListView listView;
    private Context context;
    private INetControl control;
    private Gson gson;
    private ScrollPopupWindow mScrollPopupWindow;
    private PDJAutoViewPager autoViewPager;

    private View footerView;
    private View headerView;
    /**
     * Not added to the list; its visibility is toggled by the scroll listener so it covers the top
     * when the real header scrolls away.
     */
    private View copyHeaderView;

    /**
     * Banner height in pixels, or 0 when the last refresh had no banners; it sets how far the
     * header must scroll before the pinned copy appears.
     */
    private int height;
    private HeaderViewHolder headerViewHolder;
    private HeaderViewHolder copyHeaderViewHolder;

    /**
     * Screen coordinates reused on every scroll callback to avoid allocating; index 1 holds the y
     * value.
     */
    private int[] hLocation = new int[2];
    private int[] wLocation = new int[2];

    private int color_ff3434;
    private int color_999999;
    private PDJListViewAdapter<MiaoshaListData, CommodityDetail> pdjDownloadListAdapter;
    private ListViewManager pullNextListManager;
    /**
     * requestDataState is set to FAIL by error() and reset to NORMAL by the next onScroll, so one
     * scroll callback skips the pinned-header check.
     */
    private final int NORMAL = 1;
    private final int FAIL = 2;
    private int requestDataState = NORMAL;

    public MiaoShaListView(Context context, INetControl control, ListView listView, View view) {
        this.listView = listView;
        this.context = context;
        this.control = control;

        init(view);
    }

    private void init(View view) {
        gson = new Gson();

        color_ff3434 = Color.parseColor("#ff3434");
        color_999999 = Color.parseColor("#999999");
        // Default banner height until refreshData decides whether banners exist.
        height = context.getResources().getDimensionPixelSize(R.dimen.auto_viewpager_height);

        this.copyHeaderView = view;
        // Both holders receive identical updates in refreshData and updateTime, so the pinned copy
        // mirrors the real header.
        copyHeaderViewHolder = new HeaderViewHolder(copyHeaderView);

        // ListView on older Android versions rejects headers added after an adapter is set, so
        // header and footer are added before the adapter and its manager are built.
        listView.addHeaderView(createHeader());
        listView.addFooterView(createFooter());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {
                                             if (scrollState == SCROLL_STATE_IDLE) {
                                                 // getCount includes the header and footer, so the
                                                 // last position is the footer itself. With 3 items
                                                 // the count is 5 and the footer shows when scrolled
                                                 // to the end; with 2 items the count is 4 and it
                                                 // stays hidden.
                                                 if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 4) {
                                                     footerView.setVisibility(View.VISIBLE);
                                                 } else {
                                                     footerView.setVisibility(View.GONE);
                                                 }
                                             }
                                         }

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                             // After a failed request the first scroll only clears
                                             // the flag and keeps the pinned copy hidden, without
                                             // measuring positions.
                                             if (requestDataState == FAIL) {
                                                 requestDataState = NORMAL;
                                                 copyHeaderView.setVisibility(View.GONE);
                                             } else {
                                                 // Show the pinned copy of the header once the real header scrolls out of view
                                                 headerView.getLocationOnScreen(hLocation);
                                                 // The list's position is read again on each scroll
                                                 // while the stored y is under 10, which includes the
                                                 // initial 0, and is kept once it reaches 10 or more.
                                                 if (wLocation[1] < 10) {
                                                     listView.getLocationOnScreen(wLocation);
                                                 }
                                                 // Shows the copy once the header's top is more than
                                                 // the banner height above the list's top. Example:
                                                 // list top y=200 and height=300 give a threshold of
                                                 // -100; with no banners height is 0, so any upward
                                                 // move past the list top counts. Position 0 is the
                                                 // header, so a first visible position above 1 means
                                                 // it has left the screen.
                                                 if (hLocation[1] < -(height - wLocation[1]) || listView.getFirstVisiblePosition() > 1) {
                                                     // Visibility changes only when the state differs,
                                                     // avoiding a set call on every scroll frame.
                                                     if (copyHeaderView.getVisibility() != View.VISIBLE) {
                                                         copyHeaderView.setVisibility(View.VISIBLE);
                                                     }
                                                 } else {
                                                     if (copyHeaderView.getVisibility() == View.VISIBLE) {
                                                         copyHeaderView.setVisibility(View.GONE);
                                                     }
                                                 }
                                             }
                                         }
                                     }

        );

        pdjDownloadListAdapter = createAdapter();
        pullNextListManager = new ListViewManager(pdjDownloadListAdapter,
                listView, context);
        // The popup sits at the bottom-right, 10 and 10 offset, is shown while the header and
        // first row are off-screen, and tapping it jumps back to position 0, the header.
        mScrollPopupWindow = new ScrollPopupWindow(context, listView.getViewTreeObserver(),
                listView, Gravity.BOTTOM | Gravity.RIGHT, 10, 10) {
            @Override
            public boolean getShowRule() {
                return listView.getFirstVisiblePosition() > 1;
            }

            @Override
            public void clickEvent() {
                listView.setSelection(0);
            }

        };
    }

    /**
     * Stores the header and its holder in fields that refreshData and the scroll listener use
     * later.
     */
    private View createHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.ms_miaosha_store_list_activity_header, null, false);
        headerViewHolder = new HeaderViewHolder(headerView);

        autoViewPager = (PDJAutoViewPager) headerView.findViewById(R.id.ms_store_header_autoViewPager);
        // Banner data is the string built in refreshData as the target type, "=", then the params
        // as JSON.
        autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id, Object data) {
                if (null != data) {
                    String url = (String) data;
                    if (!TextUtils.isEmpty(url)) {
                        // The split must give exactly two parts; any "=" inside the JSON produces
                        // more parts and the click does nothing.
                        String[] strings = url.split("=");
                        if (strings != null && strings.length == 2) {
                            try {
                                Type typeOfMap = new TypeToken<HashMap<String, String>>() {
                                }.getType();
                                // A JSON object of string values becomes the parameter map;
                                // malformed text throws and is caught by the outer catch below.
                                HashMap<String, String> params = gson.fromJson(strings[1], typeOfMap);
                                if (params != null) {
                                    // "web" opens the url parameter. "store" and "productDetail"
                                    // copy only their known keys into a JSONObject and route with
                                    // the type string, and any other type is ignored.
                                    if (strings[0].equals("web")) {
                                        if (params.containsKey("url")) {
                                            WebHelper.openMyWeb(context, params.get("url"), null);
                                        }
                                    } else if (strings[0].equals("store")) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            if (params.containsKey("id")) {
                                                jsonObject.put("id", params.get("id"));
                                            }
                                            if (params.containsKey("orgCode")) {
                                                jsonObject.put("orgCode", params.get("orgCode"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        OpenRouter.toActivity(context, strings[0], jsonObject);
                                    } else if (strings[0].equals("productDetail")) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            if (params.containsKey("id")) {
                                                jsonObject.put("id", params.get("id"));
                                            }
                                            if (params.containsKey("storeId")) {
                                                jsonObject.put("storeId", params.get("storeId"));
                                            }
                                            if (params.containsKey("orgCode")) {
                                                jsonObject.put("orgCode", params.get("orgCode"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        OpenRouter.toActivity(context, strings[0], jsonObject);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });
        return headerView;
    }

    private View createFooter() {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
        // Starts hidden; only the scroll listener's idle check shows it.
        footerView.setVisibility(View.GONE);
        return footerView;
    }

    private PDJListViewAdapter<MiaoshaListData, CommodityDetail> createAdapter() {
        final PDJListViewAdapter<MiaoshaListData, CommodityDetail> pdjDownloadListAdapter = new PDJListViewAdapter<MiaoshaListData, CommodityDetail>(this.toString(), null, control) {

            @Override
            public View creatItemView(int position, ViewGroup viewGroup) {
                // Each row is tagged with its ViewHolder, which updateItemView and onItemClick
                // read back through getTag.
                View contentView = LayoutInflater.from(context).inflate(R.layout.ms_miaosha_list_item, null, false);
                ViewHolder holder = new ViewHolder(contentView);
                contentView.setTag(holder);
                return contentView;
            }

            @Override
            public List<CommodityDetail> getListFromData(MiaoshaListData data) {
                DLog.e("requestData", "--->getListFromData");
                return null;
            }

            @Override
            public void updateItemView(CommodityDetail data, View view, ViewGroup parent, int position) {
                ViewHolder holder = (ViewHolder) view.getTag();
                DLog.e("requestData", "--->updateItemView");
                if (null != data) {
                    final CommodityDetail commodityDetail = data;
                    // Kept on the holder so a row tap in onItemClick knows which item it shows.
                    holder.mCommodityDetail = data;
                    if (!TextUtils.isEmpty(commodityDetail.getImageurl())) {
                        JDDJImageLoader.getInstance().displayImage(commodityDetail.getImageurl(),
                                R.drawable.csdj_store_bg, holder.img);

                    } else {
                        // A missing image URL shows the same placeholder that the loader uses
                        // while loading.
                        holder.img.setImageResource(R.drawable.csdj_store_bg);
                    }
                    if (!TextUtils.isEmpty(commodityDetail.getName())) {
                        holder.name.setText(commodityDetail.getName());
                    } else {
                        // Cleared explicitly so a recycled row never keeps the previous item's
                        // name.
                        holder.name.setText("");
                    }
                    // State 0 shows a fixed red label plus the struck-through regular price; state
                    // 1 strikes the regular price and hides the second field; state 2 shows both
                    // prices with the mask and a fixed label. Any other value matches no case and
                    // the recycled row keeps its earlier settings.
                    switch (commodityDetail.getMiaoShaSate()) {
                        case 0:
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setHasDeleteLine(false);
                            holder.price.setTextColor(color_ff3434);
                            holder.price.setText("即将开抢");
                            holder.miaoshaPrice.setVisibility(View.VISIBLE);
                            holder.miaoshaPrice.setHasDeleteLine(true);
                            holder.miaoshaPrice.setTextColor(color_999999);
                            holder.miaoshaPrice.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getPrice(), 1, 0.8f));
                            holder.miaoShaSate.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getMiaoShaPrice() + "  抢", 1, 0.8f));
                            holder.iv_state.setVisibility(View.VISIBLE);
                            // Hidden here and in state 1 because state 2 turns the mask on for the
                            // same reused view.
                            holder.mask.setVisibility(View.GONE);
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_grey_bg);
                            holder.rl_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // States 0 and 1 open the store home with the item's sku;
                                    // state 2 below opens it without one.
                                    StoreHomeHelper.gotoStoreHome(context, commodityDetail.getStoreId(),
                                            commodityDetail.getOrgCode(), commodityDetail.getSkuId(), "", "", true, 0);
                                }
                            });
                            break;
                        case 1:
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setHasDeleteLine(true);
                            holder.price.setTextColor(color_999999);
                            holder.price.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getPrice(), 1, 0.8f));

                            holder.miaoshaPrice.setVisibility(View.GONE);
                            holder.miaoShaSate.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getMiaoShaPrice() + "  抢", 1, 0.8f));
                            holder.iv_state.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.GONE);
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_red_bg);
                            holder.rl_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreHomeHelper.gotoStoreHome(context, commodityDetail.getStoreId(),
                                            commodityDetail.getOrgCode(), commodityDetail.getSkuId(), "", "", true, 0);
                                }
                            });
                            break;
                        case 2:
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setHasDeleteLine(true);
                            holder.price.setTextColor(color_999999);
                            holder.price.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getPrice(), 1, 0.8f));

                            holder.miaoshaPrice.setVisibility(View.VISIBLE);
                            holder.miaoshaPrice.setHasDeleteLine(false);
                            holder.miaoshaPrice.setTextColor(color_ff3434);
                            holder.miaoshaPrice.setText(MiaoshaUtils.getSpan("￥" + commodityDetail.getMiaoShaPrice(), 1, 0.8f));

                            // The listener is replaced on each bind, so it always refers to the
                            // item currently in this row.
                            holder.rl_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreHomeHelper.gotoStoreHome(context, commodityDetail.getStoreId(),
                                            commodityDetail.getOrgCode(), 0);
                                }
                            });
                            holder.iv_state.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.VISIBLE);
                            holder.miaoShaSate.setText("进店查看更多");
                            holder.rl_state.setBackgroundResource(R.drawable.miaosha_state_grey_bg);

                            break;
                    }
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // Rows whose holder or stored item is null, including rows bound with a null item,
                // ignore the tap.
                if (holder != null && holder.mCommodityDetail != null) {
                    StoreHomeHelper.gotoStoreHome(context, holder.mCommodityDetail.getStoreId(),
                            holder.mCommodityDetail.getOrgCode(), holder.mCommodityDetail.getSkuId(), "", "", true, 0);
                }
            }

            class ViewHolder {
                public ImageView img;
                public TextView name;
                public TextStyleView price;
                public TextStyleView miaoshaPrice;
                public TextView miaoShaSate;
                public ImageView iv_state;
                public ImageView mask;
                public LinearLayout rl_state;
                CommodityDetail mCommodityDetail;
                /**
                 * View lookups happen once per inflated row instead of on every bind.
                 */
                public ViewHolder(View view) {
                    img = (ImageView) view.findViewById(R.id.commodity_picture);
                    name = (TextView) view.findViewById(R.id.commodity_name);
                    mask = (ImageView) view.findViewById(R.id.iv_mask);
                    miaoShaSate = (TextView) view.findViewById(R.id.commodity_state);
                    rl_state = (LinearLayout) view.findViewById(R.id.rl_state);
                    iv_state = (ImageView) view.findViewById(R.id.iv_state);
                    price = (TextStyleView) view.findViewById(R.id.commodity_price);
                    miaoshaPrice = (TextStyleView) view.findViewById(R.id.commodity_miaosha_price);
                }
            }
        };
        return pdjDownloadListAdapter;
    }

    /**
     * A null result hides the header and leaves banners, list and countdown untouched.
     */
    public void refreshData(MiaoshaListData.Result result) {
        if (result != null) {
            List<MiaoshaListData.Result.Banner> list = result.getBanners();
            if (null != list && list.size() > 0) {
                ArrayList<String> imgUrls = new ArrayList<String>();
                ArrayList<String> jumpUrls = new ArrayList<String>();
                // Image and jump lists are filled in the same order, so index i of each refers to
                // the same banner.
                for (MiaoshaListData.Result.Banner banner : list) {
                    imgUrls.add(banner.getImgUrl());
                    // Encodes the target and params into the single string that the banner click
                    // handler splits on "=".
                    jumpUrls.add(banner.getTo() + "=" + gson.toJson(banner.getParams()));
                }
                // Restoring the full height keeps the scroll threshold matched to the visible
                // banner; with no banners height becomes 0.
                height = context.getResources().getDimensionPixelSize(R.dimen.auto_viewpager_height);
                autoViewPager.setVisibility(View.VISIBLE);
                autoViewPager.initBannerMiaosha(toString(), imgUrls, jumpUrls);
                autoViewPager.restart();
            } else {
                height = 0;
                autoViewPager.setVisibility(View.GONE);
            }

            headerViewHolder.setState(result.getAdwords(), result.getTimeRemainName());
            copyHeaderViewHolder.setState(result.getAdwords(), result.getTimeRemainName());

            // State 0 picks one header image; every other state value picks the other.
            if (result.getMiaoShaSate() == 0) {
                headerViewHolder.changeResId(R.drawable.miaosha_start);
                copyHeaderViewHolder.changeResId(R.drawable.miaosha_start);
            } else {
                headerViewHolder.changeResId(R.drawable.miaosha_buy);
                copyHeaderViewHolder.changeResId(R.drawable.miaosha_buy);
            }

            // A null item list keeps the previously shown items rather than clearing them.
            if (result.getMiaoShaList() != null) {
                pullNextListManager.refreshData(result.getMiaoShaList());
            }
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the remaining time to both headers; the caller supplies each tick.
     */
    public void updateTime(int deadHour, int deadMinute, int deadMills) {
        headerViewHolder.updateTime(deadHour, deadMinute, deadMills);
        copyHeaderViewHolder.updateTime(deadHour, deadMinute, deadMills);
    }

    /**
     * Hides the pinned copy now and sets FAIL so the next scroll callback keeps it hidden instead
     * of showing it again.
     */
    public void error() {
        copyHeaderView.setVisibility(View.GONE);
        requestDataState = FAIL;
    }

    /**
     * Safe to call twice: the popup is closed once and the field is nulled, so later calls do
     * nothing.
     */
    public void finish() {
        if (mScrollPopupWindow != null) {
            mScrollPopupWindow.close();
            mScrollPopupWindow = null;
        }
    }
}
