/*
 * Shows a store's product list inside the store home activity: store data is parsed from the
 * fragment arguments, then product pages are fetched from the search service and appended to a
 * RecyclerView with load-more paging. onCreateView runs initView before requestStoreInfo, because
 * parsing uses the menu, header and list built there. A successful parse sets the template type
 * and the cart and search flags, then calls requestProductInfo. A sort or promotion filter from
 * the drop-down menu, or a category from the activity's drawer, goes through clearData, which
 * resets currentPage to 1 and bumps requestGeneration so older responses are dropped. Cart
 * quantities live in selectedSkulsit, filled by requestCartNum on resume and by add-to-cart
 * success, and drive the count badge drawn on each product card.
 */
package main.csdj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartNumListener;
import core.shopcart.data.CartQueryDataNewSkuIds;
import core.shopcart.view.ShopcartBottomBarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.CateInfo;
import jd.Coupon;
import jd.DataSyncEvent;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.TempleTypeConfig;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dropdownmenu.DropDownMenu;
import jd.ui.dropdownmenu.OnMenuSelectedListener;
import jd.ui.menudrawer.MenuDrawer;
import jd.ui.recyclerview.DividerOnePaneDecoration;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.GridItemDecoration;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.scrollable.ScrollableLayout;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.StickyNavLayout;
import jd.ui.view.TagsLayout;
import jd.utils.PriceTools;
import jd.utils.ShowTools;
import jd.utils.TagTools;

import main.csdj.activity.CsdjStoreHomeActivity;
import main.csdj.commodity.view.StoreInfoViewHolder;
import main.csdj.model.storehome.ProductSearchListData;
import main.csdj.model.storehome.SearchResultVO;
import main.csdj.model.storehome.StoreInfoData;
import main.search.SearchActivity;
import main.search.util.SearchHelper;

public class ProductFragment extends StoreBaseFragment implements View.OnClickListener, SortViewHolder.OnCateInfoSelectedListener, AdapterView.OnItemClickListener, MenuDrawer.OnDrawerStateChangeListener {

    private static final int RESULT_COMMODITYACTIVITY = 1111;
    /**
     * Request code passed to startActivityForResult when navigate2SearchResult opens the search
     * screen.
     */
    private static final int RESULT_SEARCHACTIVITY = 1112;
    private View rootView;
    private CsdjStoreHomeActivity context;
    private ScrollableLayout scrollableLayout;
    private RecyclerView recyclerView;
    private DataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private GridLayoutManager manager;
    private DividerOnePaneDecoration dividerOnePaneDecoration;
    private GridItemDecoration gridItemDecoration;
    //菜单列表
    private DropDownMenu menu;
    /**
     * Row labels of the drop-down menu; initDropMenu gives the same three rows to each of the four
     * columns, and the chosen row index becomes promotLable.
     */
    private String[] couponMenuList = new String[]{"全部商品", "直降", "秒杀"};
    /**
     * Column titles of the drop-down menu; the chosen column index plus one becomes sortType, so
     * "价格" at index 2 sends "3".
     */
    private String[] menuList = new String[]{"综合", "热销", "价格", "优惠"};
    /**
     * Created lazily in setShopCartView only when the store allows a cart and stays null
     * otherwise, which is why onResume and addToCart check it before use.
     */
    private ShopcartBottomBarViewHolder shopcartBottomBarViewHolder;
    private LinearLayout headerView;
    private LinearLayout storeInfoContainer;
    private StoreInfoViewHolder storeInfoViewHolder;
    /**
     * Retry action attached to the header error bar; it reruns the whole parse of the store
     * arguments.
     */
    public Runnable requestStoreInfoErrorRunnable = new Runnable() {
        @Override
        public void run() {
            requestStoreInfo();
        }
    };
    /**
     * Retry action for the list error bar shown when the first page fails; it re-requests
     * currentPage.
     */
    public Runnable requestProductInfoErrorRunnable = new Runnable() {
        @Override
        public void run() {
            requestProductInfo();
        }
    };

    /**
     * Event type 1 closes the delivery-time tip in the store header; other types are ignored here.
     * The holder is null until initView has run, hence the check.
     */
    public void onEvent(DataSyncEvent dataSyncEvent) {
        switch (dataSyncEvent.getEventSyncType()) {
            case 1:
                if (storeInfoViewHolder != null) {
                    storeInfoViewHolder.closeDeliverTimeTipView();
                }
                break;
        }
    }

    private TagsLayout tagsLayout;
    private String storeId;
    private String orgCode;
    /**
     * One object reused for every event posted by requestStoreInfo; its type and state are
     * overwritten before each post, and the success path finally posts it sticky with type 4.
     */
    private DataSyncEvent dataSyncEvent;
    /**
     * Total product count from the last successful page; onLoadNextPage compares the loaded size
     * against it to choose between fetching more and showing the end footer.
     */
    private int totalCount;
    private List<SearchResultVO> searchResultVOList;
    private String key;
    /**
     * Click handler for the footer in its network-error state: sets the footer back to loading and
     * re-requests the same page, since currentPage is not advanced here.
     */
    private View.OnClickListener onErrorLoadAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(context, recyclerView, 18, LoadingFooter.State.Loading, null);
            requestProductInfo();
        }
    };
    /**
     * Maps skuId to its quantity in the cart. requestCartNum replaces it wholesale from the
     * server, and a successful add raises one entry by one.
     */
    private Map<String, Integer> selectedSkulsit = new HashMap<String, Integer>();

    /**
     * Holds the product cards appended page by page; it is wrapped in a
     * HeaderAndFooterRecyclerViewAdapter, so positions here exclude the header and footer.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private List<SearchResultVO> mDataList = new ArrayList<>();

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Appends rather than replaces. On page 1 the whole list is redrawn; later pages announce
         * only the new range, e.g. 20 items held and 10 arriving gives size 30 and an insert of 10
         * at position 20.
         */
        public void setData(List<SearchResultVO> list) {
            mDataList.addAll(list);

            if (currentPage == 1) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(mDataList.size() - (list == null ? 0 : list.size()), (list == null ? 0 : list.size()));
            }
        }

        /**
         * Linear search by skuId that returns the first match or null, so an add-to-cart callback
         * for an item no longer in the list changes nothing.
         */
        public SearchResultVO getVOById(String skuId) {
            SearchResultVO searchResultVO = null;
            for (SearchResultVO vo : mDataList) {
                if (vo.getSkuId().equals(skuId)) {
                    searchResultVO = vo;
                    break;
                }
            }
            return searchResultVO;
        }

        public List<SearchResultVO> getmDataList() {
            return mDataList;
        }

        /**
         * Must run before a fresh first page is requested: it empties the list, hides the
         * back-to-top button, resets currentPage to 1 and bumps requestGeneration so responses of
         * requests still in flight are ignored.
         */
        public void clearData() {

            btnBackTop.setVisibility(View.GONE);

            mDataList.clear();
            notifyDataSetChanged();

            currentPage = 1;
            requestGeneration++;
        }

        @Override
        public int getItemCount() {
            return (mDataList == null || mDataList.size() == 0) ? 0 : mDataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every card uses the same layout, chosen by templeType at inflate time, so templeType
            // has to be set before the first page is bound.
            return new ViewHolder(mLayoutInflater.inflate(TempleTypeConfig.getTempleLayout(templeType), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SearchResultVO searchResultVO = mDataList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;

            // The tag lets the item click listener and onItemClick recover this holder from the
            // clicked view.
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.searchResultVO = searchResultVO;
            viewHolder.position = position;

            // The image box is made square: height and width both take the template's item width.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.imgContainer.getLayoutParams();
            lp.height = TempleTypeConfig.getItemWidth(getActivity(), templeType);
            lp.width = TempleTypeConfig.getItemWidth(getActivity(), templeType);
            viewHolder.imgContainer.setLayoutParams(lp);

            // For template "3" the bottom block is also narrowed to the item width and centred
            // under the image.
            if ("3".equals(templeType)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.bottomContainer.getLayoutParams();
                layoutParams.width = TempleTypeConfig.getItemWidth(getActivity(), templeType);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                viewHolder.bottomContainer.setLayoutParams(layoutParams);
            }

            DJImageLoader.getInstance().displayImage(searchResultVO.getImgUrl(), viewHolder.ivProductPic);
            viewHolder.tvProductName.setText(searchResultVO.getSkuName());

            // Button label: with a cart, templates "1" and "4" read "查看详情" for a flash-sale item
            // and "加入购物车" otherwise; without a cart only template "1" reads "查看详情". All other
            // templates get no text.
            if (isShowCart) {
                if ("1".equals(templeType) || "4".equals(templeType)) {
                    if ((searchResultVO.getMiaoshaInfo() != null)) {
                        if (searchResultVO.getMiaoshaInfo().isMiaosha()) {
                            viewHolder.btnAdd.setText("查看详情");
                        } else {
                            viewHolder.btnAdd.setText("加入购物车");
                        }
                    } else {
                        viewHolder.btnAdd.setText("加入购物车");
                    }
                } else {
                    viewHolder.btnAdd.setText("");
                }
            } else {
                if ("1".equals(templeType)) {
                    viewHolder.btnAdd.setText("查看详情");
                } else {
                    viewHolder.btnAdd.setText("");
                }
            }

            // Shown only when the store has a cart and the item allows the button; INVISIBLE keeps
            // its layout space.
            if (isShowCart && searchResultVO.isShowCartButton()) {
                viewHolder.btnAdd.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnAdd.setVisibility(View.INVISIBLE);
            }

            // A flash-sale item opens the detail page instead of adding to the cart, and without a
            // cart the button always opens details.
            viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowCart) {
                        if (searchResultVO.getMiaoshaInfo() != null && searchResultVO.getMiaoshaInfo().isMiaosha()) {
                            navigate2ProductDetail(viewHolder);
                        } else {
                            addToCart(viewHolder);
                        }
                    } else {
                        navigate2ProductDetail(viewHolder);
                    }
                }
            });

            // Count badge is hidden for template "4", for items not flagged in cart, and when the
            // resolved quantity is 0; otherwise handleTextNum shows the quantity.
            if (!"4".equals(templeType)) {
                boolean isIncart = searchResultVO.isIncart();
                if (isIncart) {
                    //查看勾选商品是不是之前就有了
                    int num = getNumById(searchResultVO);
                    if (num == 0) {
                        viewHolder.ivSelected.setVisibility(View.GONE);
                    } else {
                        handleTextNum(viewHolder.ivSelected, num);
                    }
                } else {
                    viewHolder.ivSelected.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivSelected.setVisibility(View.GONE);
            }



            // Only the first tag is shown; template "1" keeps the tag's font size, the others
            // shrink it.
            if (searchResultVO.getTags() != null && searchResultVO.getTags().size() > 0) {
                viewHolder.tvPromotion.setVisibility(View.VISIBLE);
                boolean isShrink = true;
                //如果是一张大图的话，显示图片的tag，字体大小不变
                if ("1".equals(templeType)) {
                    isShrink = false;
                }
                TagTools.setListTagView(viewHolder.tvPromotion, searchResultVO.getTags().get(0).getType() + "", searchResultVO.getTags().get(0).getName(), isShrink);
            } else {
                viewHolder.tvPromotion.setVisibility(View.GONE);
            }

            //显示实时报价或者基础价格

            viewHolder.tvMarketPrice.setVisibility(View.GONE);

            viewHolder.tvMarketPrice.setVisibility(View.GONE);

            // Real-time price wins over basic price; with neither, the placeholder text is shown
            // and is also what gets parsed below.
            String showPrice = null;
            if (!TextUtils.isEmpty(searchResultVO.getRealTimePrice())) {
                showPrice = searchResultVO.getRealTimePrice();
                PriceTools.setPriceText(viewHolder.tvPrice, searchResultVO.getRealTimePrice(), templeType);
            } else if (!TextUtils.isEmpty(searchResultVO.getBasicPrice())) {
                PriceTools.setPriceText(viewHolder.tvPrice, searchResultVO.getBasicPrice(), templeType);
                showPrice = searchResultVO.getBasicPrice();
            } else {
                viewHolder.tvPrice.setText("暂无报价");
                showPrice = "暂无报价";
            }
            // The displayed price must parse to a float of at least 0 for the button to be
            // enabled; the placeholder or any non-numeric price fails parsing and leaves -1, e.g.
            // "12.90" enables it while "暂无报价" disables it.
            float realPrice = -1F;
            if (showPrice != null) {
                try {
                    realPrice = Float.parseFloat(showPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (viewHolder.btnAdd != null && realPrice < 0) {
                viewHolder.btnAdd.setEnabled(false);
                // A disabled button also gets white text.
                viewHolder.btnAdd.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.btnAdd.setEnabled(true);
            }
        }
    }

    /**
     * Caches the card's views and remembers the bound item and its position; onBindViewHolder
     * refreshes both on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private SearchResultVO searchResultVO;
        private ImageView ivProductPic;
        private TextView tvProductName;
        private TextView tvPrice, tvMarketPrice;
        private Button btnAdd;
        private TextView tvIndication;
        private TextView ivSelected;
        private TextView tvPromotion;
        private RelativeLayout imgContainer;
        private LinearLayout bottomContainer;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductPic = (ImageView) itemView.findViewById(R.id.image);
            imgContainer = (RelativeLayout) itemView.findViewById(R.id.image_container);
            tvProductName = (TextView) itemView.findViewById(R.id.name);
            tvPrice = (TextView) itemView.findViewById(R.id.price);
            tvMarketPrice = (TextView) itemView.findViewById(R.id.market_price);
            btnAdd = (Button) itemView.findViewById(R.id.add);
            tvIndication = (TextView) itemView.findViewById(R.id.indication);
            ivSelected = (TextView) itemView.findViewById(R.id.selected);
            tvPromotion = (TextView) itemView.findViewById(R.id.promotion);
            bottomContainer = (LinearLayout) itemView.findViewById(R.id.bottom_view_container);

            // Reads the holder back from the view tag set in onBindViewHolder and opens details
            // only when an item is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    if (viewHolder.searchResultVO != null) {
                        navigate2ProductDetail(viewHolder);
                    }
                }
            });
        }
    }

    /**
     * Category filter from the drawer; set by onSelected and sent with every product request.
     */
    private String catId;
    /**
     * Promotion filter from the menu row: empty for the first row, otherwise the row index plus
     * one.
     */
    private String promotLable;
    /**
     * Sort order from the menu column; "1" by default and again after a new category is picked.
     */
    private String sortType = "1";
    /**
     * 1-based page index; page 1 also decides whether the progress bar and the full-list error bar
     * are used.
     */
    private int currentPage = 1;
    /**
     * Incremented by clearData; each request captures it and drops its response if it has changed
     * meanwhile.
     */
    private int requestGeneration = 0;
    private boolean isShowCart;
    private RelativeLayout cartContainer;
    /**
     * Template code taken from store info; stays "2" until parsing succeeds.
     */
    private String templeType = "2";
    /**
     * While true, the sticky layout swallows all touches; set on store-info failure and cleared
     * when a product response arrives.
     */
    private boolean isErrorViewShow = false;
    private Button btnBackTop;
    /**
     * Drives paging and the back-to-top button from scroll events.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A load already running makes this a no-op, so scrolling cannot start a duplicate
            // request.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            } else {
                // More remain when fewer items are loaded than totalCount: e.g. 40 loaded of 55
                // fetches the next page, while 55 of 55 shows the end footer.
                if (mDataAdapter.mDataList.size() < totalCount) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(context, recyclerView, 18, LoadingFooter.State.Loading, null);
                    // After a network error the same page is retried, so the page number only
                    // advances from a non-error state.
                    if (state != LoadingFooter.State.NetWorkError) {
                        currentPage++;
                    }
                    requestProductInfo();
                } else {
                    // the end
                    RecyclerViewStateUtils.setFooterViewState(context, recyclerView, 18, LoadingFooter.State.TheEnd, null);
                }
            }
        }

        @Override
        public void onBackTopSateChange(boolean isBackTop, boolean upOrDown) {
            super.onBackTopSateChange(isBackTop, upOrDown);
            // Visible once the listener reports the back-top condition, INVISIBLE otherwise.
            if (isBackTop) {
                btnBackTop.setVisibility(View.VISIBLE);
            } else {
                btnBackTop.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFloating(int scrollerY, int dy) {
            super.onFloating(scrollerY, dy);
        }
    };
    private StickyNavLayout stickyNavLayout;
    private List<StoreBanner> storeBannerList;
    private List<CateInfo> cateList;
    private StoreInfo storeInfo;
    private List<Coupon> coupons;
    /**
     * Set when a drawer category is picked; onDrawerStateChange reloads once on the next state-0
     * change and then clears it.
     */
    private boolean isSortSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be CsdjStoreHomeActivity, whose sort view, drawer, tab
        // group and search toggle are used throughout.
        context = (CsdjStoreHomeActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_store_home_product, container, false);
        initView();
        requestStoreInfo();

        return rootView;
    }

    public ProductFragment() {

    }

    /**
     * Parses the store info passed in the arguments; no network call is made here, so the start
     * and success events are posted back to back before parsing. A null parse, a missing result or
     * a code other than "0" takes the network-error path, and a thrown exception takes the
     * parse-error path; both show an error bar on the header whose retry reruns this method.
     */
    private void requestStoreInfo() {

        dataSyncEvent = new DataSyncEvent();
        dataSyncEvent.setEventSyncType(2);
        dataSyncEvent.setRequestState("request_start");
        eventBus.post(dataSyncEvent);

        // The menu stays invisible until parsing succeeds; on failure the header is shown with only
        // the error bar added to it.
        menu.setVisibility(View.INVISIBLE);
        headerView.setVisibility(View.INVISIBLE);
        storeId = getArguments().getString("storeId");
        orgCode = getArguments().getString("orgCode");
        String storeInfoJson = getArguments().getString("storeInfo");

        dataSyncEvent.setEventSyncType(2);
        dataSyncEvent.setRequestState("request_success");
        eventBus.post(dataSyncEvent);

        // Clears any bar left by an earlier failed attempt before a new one may be added.
        ErroBarHelper.removeErroBar(headerView);

        Gson gson = new Gson();
        try {
            StoreInfoData storeInfoData = gson.fromJson(storeInfoJson, StoreInfoData.class);

            if (storeInfoData == null || storeInfoData.getResult() == null || !"0".equals(storeInfoData.getCode())) {
                setSortButtonEnabled(false);
                isErrorViewShow = true;

                dataSyncEvent.setEventSyncType(2);
                dataSyncEvent.setRequestState("request_net_error");
                eventBus.post(dataSyncEvent);

                headerView.setVisibility(View.VISIBLE);
                ErroBarHelper.addErroBar(headerView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestStoreInfoErrorRunnable);
                return;
            }

            // The arguments may omit orgCode; it is then taken from the store info and pushed to
            // the activity, before setShopCartView and the product request use it.
            if (TextUtils.isEmpty(orgCode) && storeInfoData.getResult().getStoreInfo() != null) {
                orgCode = storeInfoData.getResult().getStoreInfo().getOrgCode();
                context.setOrgCode(orgCode);
            }
            menu.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            setSortButtonEnabled(true);

            // templeType must be set here, before requestProductInfo, because the adapter inflates
            // card layouts from it.
            templeType = storeInfoData.getResult().getTempleType();
            isShowCart = storeInfoData.getResult().isCart();
            isShowSearch = storeInfoData.getResult().isSearch();
            // Old decorations are removed first so a retry does not stack spacing; only templates
            // "2" and "1" get a new one.
            recyclerView.removeItemDecoration(dividerOnePaneDecoration);
            recyclerView.removeItemDecoration(gridItemDecoration);

            if ("2".equals(templeType)) {
                gridItemDecoration = new GridItemDecoration(UiTools.dip2px(5), UiTools.dip2px(5), false);
                recyclerView.addItemDecoration(gridItemDecoration);
            } else if ("1".equals(templeType)) {
                dividerOnePaneDecoration = new DividerOnePaneDecoration(UiTools.dip2px(10));
                recyclerView.addItemDecoration(dividerOnePaneDecoration);
            }

            setSearchView();
            setShopCartView();

            TempleTypeConfig.setTempleType(context, recyclerView, templeType, isShowCart);

            storeInfo = storeInfoData.getResult().getStoreInfo();

            coupons = storeInfoData.getResult().getCoupons();
            storeBannerList = storeInfoData.getResult().getStoreBanner();
            cateList = storeInfoData.getResult().getCateList();

            storeInfoViewHolder.setView(storeInfo);

            initSalesPromotion();

            // The same event object is reused, now typed 4 and carrying the store data, and posted
            // sticky so subscribers registered later still receive it.
            dataSyncEvent.setEventSyncType(4);
            dataSyncEvent.setStoreInfo(storeInfo);

            dataSyncEvent.setCoupons(coupons);

            dataSyncEvent.setStoreBannerList(storeBannerList);
            dataSyncEvent.setCateList(cateList);
            eventBus.postSticky(dataSyncEvent);

            // Product loading starts only after the store info has parsed, since the request needs
            // storeId and orgCode and the cards need templeType.
            requestProductInfo();
        } catch (Exception e) {
            e.printStackTrace();

            setSortButtonEnabled(false);

            isErrorViewShow = true;
            dataSyncEvent.setEventSyncType(2);
            dataSyncEvent.setRequestState("request_prase_error");
            eventBus.post(dataSyncEvent);

            headerView.setVisibility(View.VISIBLE);
            ErroBarHelper.addErroBar(headerView, ErroBarHelper.ERRO_TYPE_PARSE_NAME, requestStoreInfoErrorRunnable);
        }
    }

    /**
     * Enables or disables the activity's tab switcher.
     */
    private void setTabSwitchEnabled(boolean isEnabled) {

        context.segmentedRadioGroup.setEnabled(isEnabled);
    }

    /**
     * Shows the activity's sort view only after store info parsed; both failure paths hide it.
     */
    private void setSortButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            context.sortView.setVisibility(View.VISIBLE);
        } else {
            context.sortView.setVisibility(View.GONE);
        }
    }

    /**
     * The store tag row is hidden when tags are null or empty, and the coupon section is visible
     * only for a non-empty coupon list. Nothing changes when storeInfo is null.
     */
    private void initSalesPromotion() {
        if (storeInfo != null) {
            if (storeInfo.getTags() == null) {
                tagsLayout.setVisibility(View.GONE);
            } else {
                if (storeInfo.getTags().size() == 0) {
                    tagsLayout.setVisibility(View.GONE);
                } else {
                    tagsLayout.setVisibility(View.VISIBLE);
                    tagsLayout.setTags(storeInfo.getTags());
                }
            }
            if (coupons == null) {
                storeInfoViewHolder.setVisibleForCoupon(View.GONE);
            } else {
                if (coupons.size() == 0) {
                    storeInfoViewHolder.setVisibleForCoupon(View.GONE);
                } else {
                    storeInfoViewHolder.setVisibleForCoupon(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches one page with the current filters. The first page shows a progress bar and resets
     * the footer; later pages rely on the footer state set by the caller. Success appends through
     * setData; a bad code, a parse exception or a network error marks the footer NetWorkError so
     * the next scroll or footer tap retries the same page, and only a failed first page also
     * covers the list with an error bar.
     */
    private void requestProductInfo() {
        if (currentPage == 1) {
            ProgressBarHelper.addProgressBar(recyclerView);
            RecyclerViewStateUtils.setFooterViewState(context, recyclerView, LoadingFooter.State.Normal);
        }


        // Captured now and compared in both callbacks; a clearData between sending and answering
        // makes the response stale.
        final int generation = requestGeneration;
        RequestEntity requestEntity = ServiceProtocol.getProductSearchList(key, catId, storeId, sortType, promotLable, currentPage, orgCode, "");

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Progress and error bars are cleared on any current-generation response, whether
                // it succeeds or not.
                ProgressBarHelper.removeProgressBar(recyclerView);
                ErroBarHelper.removeErroBar(recyclerView);
                // Unblocks touches that a store-info failure may have blocked.
                isErrorViewShow = false;

                Gson gson = new Gson();
                try {

                    ProductSearchListData productSearchListData = gson.fromJson(response, ProductSearchListData.class);

                    if (productSearchListData != null && productSearchListData.getResult() != null && "0".equals(productSearchListData.getCode())) {

                        // totalCount is refreshed on every successful page, so paging follows the
                        // latest count.
                        totalCount = productSearchListData.getResult().getCount();

                        searchResultVOList = productSearchListData.getResult().getSearchResultVOList();

                        // An empty page shows the no-product bar and leaves the list unchanged;
                        // this also covers a later page that comes back empty.
                        if (searchResultVOList == null || searchResultVOList.size() == 0) {
                            ErroBarHelper.addErroBar(recyclerView, "", R.drawable.icon_no_product, null, "");
                        } else {
                            mDataAdapter.setData(searchResultVOList);
                        }

                        RecyclerViewStateUtils.setFooterViewState(context, recyclerView, LoadingFooter.State.Normal);
                    } else {
                        // Only the first page gets a full error bar with the server message; later
                        // pages only switch the footer.
                        if (currentPage == 1) {
                            ErroBarHelper.addErroBar(recyclerView, productSearchListData.getMsg(), requestProductInfoErrorRunnable);
                        }
                        RecyclerViewStateUtils.setFooterViewState(context, recyclerView, LoadingFooter.State.NetWorkError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (currentPage == 1) {
                        ErroBarHelper.addErroBar(recyclerView, ErroBarHelper.ERRO_TYPE_PARSE_NAME, requestProductInfoErrorRunnable);
                    }
                    RecyclerViewStateUtils.setFooterViewState(context, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int id) {
                if (generation != requestGeneration) {
                    return;
                }
                if (currentPage == 1) {
                    ErroBarHelper.addErroBar(recyclerView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, requestProductInfoErrorRunnable);
                }
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, 18, LoadingFooter.State.NetWorkError, onErrorLoadAgainListener);
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);

        // Queued with the host activity's toString as the request tag.
        PDJRequestManager.addRequest(stringRequest, getActivity().toString());
    }

    private boolean isShowSearch;

    /**
     * Builds four columns, each with couponMenuList as its rows and menuList as titles. A
     * selection sets promotLable from the row and sortType from the column, e.g. row 2 in column 1
     * gives promotLable "3" and sortType "2", then clears the list and reloads page 1.
     */
    private void initDropMenu() {
        menu = (DropDownMenu) rootView.findViewById(R.id.menu);
        //创建menu list
        List<String[]> items = new ArrayList<>();

        items.add(couponMenuList);
        items.add(couponMenuList);
        items.add(couponMenuList);
        items.add(couponMenuList);

        menu.setmMenuCount(4);
        menu.setmShowCount(4);
        menu.setmMenuTitleTextSize(14);
        menu.setmMenuTitleTextColor(Color.parseColor("#333333"));
        menu.setmMenuListTextColor(Color.parseColor("#333333"));

        menu.setDefaultMenuTitle(menuList);
        menu.setmMenuItems(items);

        menu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View listview, int rowIndex, int columnIndex) {
                if (rowIndex == 0) {
                    promotLable = "";
                } else {
                    promotLable = (rowIndex + 1) + "";
                }
                sortType = (columnIndex + 1) + "";

                // clearData must come before the request so the new request starts at page 1 and
                // older responses are dropped.
                mDataAdapter.clearData();

                requestProductInfo();
            }
        });
    }

    /**
     * Binds the views and wires the listeners; must run before requestStoreInfo, which uses menu,
     * headerView, recyclerView and storeInfoViewHolder.
     */
    private void initView() {
        // The fragment listens to the drawer to restyle the sort button and to reload after a
        // category choice.
        context.getMenuDrawer().setOnDrawerStateChangeListener(this);

        stickyNavLayout = (StickyNavLayout) rootView.findViewById(R.id.stickyNavLayout);

        btnBackTop = (Button) rootView.findViewById(R.id.btn_back_top);
        cartContainer = (RelativeLayout) rootView.findViewById(R.id.cart_container);

        headerView = (LinearLayout) rootView.findViewById(R.id.header);

        storeInfoContainer = (LinearLayout) rootView.findViewById(R.id.store_info_container);
        storeInfoViewHolder = new StoreInfoViewHolder(getActivity(), eventBus, ProductFragment.class.getSimpleName());
        // The store header view is built by StoreInfoViewHolder and added to its container here.
        storeInfoContainer.addView(storeInfoViewHolder.onCreateView());

        tagsLayout = (TagsLayout) rootView.findViewById(R.id.tagsLayout);

        tagsLayout.setClickEnableForFull();
        tagsLayout.initBottom();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.product_recycler);
        recyclerView.setHasFixedSize(true);

        // 出错页显示时拦截触摸事件
        stickyNavLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the page cannot be scrolled or tapped
                // while an error view is up.
                if (isErrorViewShow) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        mDataAdapter = new DataAdapter(getActivity());
        // The product adapter is wrapped so the loading footer can be attached, and the span
        // lookup is built from that wrapper and the manager's span count.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Starts with one span; TempleTypeConfig.setTempleType is later given this recyclerView
        // once the template is known.
        manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(mOnScrollListener);

        initDropMenu();

        // Category picks in the activity's sort drawer call back into onSelected.
        context.getSortViewHolder().setOnCateInfoSelectedListener(this);

        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top and hides the button at once.
                recyclerView.scrollToPosition(0);
                btnBackTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the search title area is handled here, opening the search screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_search_layout) {
            navigate2SearchResult();
        }
        if (view.getId() == R.id.actionButton) {
        }
    }

    /**
     * Toggles the activity's search view from the parsed store flag.
     */
    private void setSearchView() {
        context.setSearchViewVisible(isShowSearch);
    }

    /**
     * Runs on each successful parse. Tells the activity whether a cart is shown, lifts the
     * back-to-top button 2dp with a cart or 10dp without, creates the cart bar only once and
     * reloads its data every time.
     */
    private void setShopCartView() {
        context.onShow(isShowCart);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnBackTop.getLayoutParams();
        if (isShowCart) {
            lp.bottomMargin = UiTools.dip2px(2);

            //初始化购物车栏
            if (shopcartBottomBarViewHolder == null) {
                shopcartBottomBarViewHolder = new ShopcartBottomBarViewHolder(context, cartContainer, new ShopcartBottomBarViewHolder.ShopCarDataListener() {
                    @Override
                    public void addShopcarSuccess(String skuId, View targetView) {

                        SearchResultVO vo = mDataAdapter.getVOById(skuId);
                        if (vo != null) {
                            vo.setIncart(true);
                            int num = getNumById(vo) + 1;
                            selectedSkulsit.put(skuId, num);

                            // Template "4" never shows the badge, matching onBindViewHolder.
                            if (!"4".equals(templeType)) {
                                handleTextNum((TextView) targetView, num);
                            }
                        }
                    }

                    @Override
                    public void addShopcartFailed(String code) {
                        //do nothing
                    }
                });
            }
            //初始化购物车
            shopcartBottomBarViewHolder.initData(orgCode, storeId);
        } else {
            lp.bottomMargin = UiTools.dip2px(10);
        }
    }

    /**
     * Goes through requestAddToCart, which decides through its callback whether to add: add()
     * sends one unit together with the card's badge view so the success callback in
     * setShopCartView can update it, and doNotAdd() goes to the home screen.
     */
    public void addToCart(final ViewHolder holder) {
        MyInfoAddToCartUtil.requestAddToCart(context, new MyInfoUtil.IAddToCartCallBackListener() {
            @Override
            public void add() {
                if (shopcartBottomBarViewHolder != null && holder != null && holder.searchResultVO != null) {
                    String temp = holder.searchResultVO.getVenderId();
                    // The vendor id falls back to the store's orgCode when the item has none.
                    if (TextUtils.isEmpty(temp)) {
                        temp = orgCode;
                    }
                    shopcartBottomBarViewHolder.addShopCart(temp, storeId, holder.searchResultVO.getSkuId(), 1, holder.ivSelected);
                } else {
                    ShowTools.toast("添加购物车失败");
                }
            }

            @Override
            public void doNotAdd() {
                MyInfoUtil.goHome(context);
            }

        });

    }

    /**
     * Opens the commodity page through the router by class name, passing the store, sku and vendor
     * ids and isFrom set to true.
     */
    private void navigate2ProductDetail(ViewHolder holder) {

        Bundle bundle = new Bundle();
        bundle.putCharSequence("storeId", storeId);
        bundle.putCharSequence("skuId", holder.searchResultVO.getSkuId());
        bundle.putCharSequence("venderId", holder.searchResultVO.getVenderId());
        bundle.putBoolean("isFrom", true);

        Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext, bundle);
    }

    /**
     * The store, org code and keyword extras are added only when they are non-empty.
     */
    private void navigate2SearchResult() {
        Intent resultIntent = new Intent(context, SearchActivity.class);
        resultIntent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
        if (!TextUtils.isEmpty(storeId)) {
            resultIntent.putExtra("storeId", storeId);
        }
        if (!TextUtils.isEmpty(orgCode)) {
            resultIntent.putExtra("mOrgCode", orgCode);
        }
        if (!TextUtils.isEmpty(key)) {
            resultIntent.putExtra("keyWords", key);
        }
        resultIntent.putExtra("is_from", "CsdjShopHomeActivity");
        startActivityForResult(resultIntent, RESULT_SEARCHACTIVITY);
    }

    /**
     * Records the category and resets the menu and filters but does not reload; the reload happens
     * in onDrawerStateChange once the drawer reports state 0, guarded by isSortSelected.
     */
    @Override
    public void onSelected(String catId) {
        isSortSelected = true;

        context.getMenuDrawer().closeMenu(true);
        context.switchToFragmentByButton("tag_product_fragment");

        //重置一下数据
        menu.resetDefault();

        this.catId = catId;
        promotLable = "";
        sortType = "1";
    }

    /**
     * Same path as tapping a card: reads the holder from the view tag and opens details when an
     * item is bound.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder.searchResultVO != null) {
            navigate2ProductDetail(viewHolder);
        }
    }

    /**
     * State 0 restores the grey sort icon and text and runs the reload pending from onSelected
     * exactly once; any other state shows the active green style.
     */
    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        if (newState == 0) {
            context.ivSort.setImageResource(R.drawable.icon_csdj_product_sort);
            context.tvSort.setTextColor(Color.parseColor("#848484"));

            if (isSortSelected) {
                mDataAdapter.clearData();
                requestProductInfo();
                isSortSelected = false;
            }
        } else {
            context.ivSort.setImageResource(R.drawable.icon_csdj_product_sort_active);
            context.tvSort.setTextColor(Color.parseColor("#47b34f"));
        }
    }

    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {

    }

    /**
     * Refreshes the cart bar and the per-item counts each time the fragment resumes, so cart
     * changes made on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Skipped when the store has no cart or no storeId was read from the arguments.
        if (shopcartBottomBarViewHolder != null && storeId != null && isShowCart) {
            shopcartBottomBarViewHolder.initData(orgCode, storeId);
        }
        requestCartNum();
    }

    /**
     * On success the map is rebuilt from the server list, matching items are flagged in cart,
     * initCartList is set and every card is rebound.
     */
    private void requestCartNum() {
        ShopCartTrasfer.INSTANCE.refreshCartShop(context, orgCode, storeId, new CartNumListener() {
            @Override
            public void onSuccess(List<CartQueryDataNewSkuIds.CartSkuIds> result) {
                selectedSkulsit.clear();
                for (CartQueryDataNewSkuIds.CartSkuIds sku : result) {
                    selectedSkulsit.put(sku.getSkuid(), sku.getNum());
                }
                for (SearchResultVO vo : mDataAdapter.getmDataList()) {
                    if (selectedSkulsit.containsKey(vo.getSkuId())) {
                        vo.setIncart(true);
                    }
                }
                // From here on getNumById trusts the map alone, so a flagged item missing from it
                // resolves to 0 and shows no badge.
                initCartList = true;
                mDataAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * False until the first cart refresh succeeds; until then getNumById falls back to the item's
     * own in-cart count.
     */
    private boolean initCartList = false;

    /**
     * Resolves in order: 0 for a null item, then the map value, then 0 once the cart list has
     * loaded, otherwise the count sent with the item.
     */
    private int getNumById(SearchResultVO searchResultVO) {
        if (searchResultVO == null) {
            return 0;
        }
        if (selectedSkulsit.containsKey(searchResultVO.getSkuId())) {
            return selectedSkulsit.get(searchResultVO.getSkuId());
        } else {
            //如果购物车里面的数据已经初始化了，这个时候没有的话就是0
            if (initCartList) {
                return 0;
            } else {
                return searchResultVO.getIncartCount();
            }
        }
    }

    /**
     * Shows the badge with the count capped at "99+", e.g. 150 shows "99+" and 7 shows "7".
     */
    private void handleTextNum(TextView tv, int num) {
        tv.setVisibility(View.VISIBLE);
        if (num > 99) {
            tv.setText("99+");
        } else {
            tv.setText(num + "");
        }
    }
}
