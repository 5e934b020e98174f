/*
 * Shows a store's products as a three-column grid and loads them one page at a time. Request
 * parameters come from a GridBean, and the grid adapter holds the current page, total count and
 * sort type that each request reads. onCreateView binds the views, builds retry callbacks, wires
 * the scroll and back-to-top listeners, then calls lazyLoad. lazyLoad requests data only when the
 * view exists, the fragment is visible and the grid is empty. Each response fills the grid or
 * shows an error: a full-screen error bar on the first page, or a tappable footer on later pages.
 */
package main.storehome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;

import main.csdj.model.storehome.ProductSearchListData;
import main.csdj.model.storehome.SearchResultVO;
import main.storehome.adapter.StoreGridAdapter;
import main.storehome.utils.CartAddBean;
import main.storehome.utils.CartDelete;
import main.storehome.utils.GridBean;
import main.storehome.view.DividerGridItemDecoration;

public class StoreGridProductFragment extends LazyFragment {

    /**
     * Set to true only after the views are bound in onCreateView; until then lazyLoad returns
     * early, so a visibility change cannot start a request against null views.
     */
    private boolean isPrepared;

    /**
     * Besides the products, this adapter is read for the current page, total count and sort type,
     * so paging state lives in it rather than in the fragment.
     */
    private StoreGridAdapter storeGridAdapter;

    // 带头尾视图的包装适配器
    private HeaderAndFooterRecyclerViewAdapter mAdapter;

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    /**
     * Time of the latest request; each success callback compares its captured time with it and
     * ignores replies that belong to an older request.
     */
    private long curTime;

    /**
     * Retry actions built in processBiz: the Runnable goes to the full-screen error bar for
     * first-page failures, and the click listener goes to the footer for later-page failures.
     */
    private Runnable failRunalbeForProduct;
    private View.OnClickListener failRunalbeForProductMorePage;

    /**
     * Supplies store, category, org code, sku and cart flags; assignViews dereferences it, so
     * onCreate or setBundle must have set it before the view is created.
     */
    private GridBean gridBean;

    /**
     * Used only for the delayed scroll in the back-to-top click; handleMessage adds nothing to the
     * base Handler.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener;
    private ImageView ivGoodsSecondTop;
    private ProgressBarHelper2 progressBarHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gridBean = (GridBean) getArguments().getParcelable("map");
        }
    }

    /**
     * Reads the same "map" key as onCreate, so a caller can hand over the parameters without
     * setArguments, as long as it does so before onCreateView.
     */
    public void setBundle(Bundle arguments) {
        if (arguments != null) {
            gridBean = (GridBean) arguments.getParcelable("map");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_grid_product, container, false);

        // The order matters: views must exist before isPrepared is set, and processBiz must create
        // the retry callbacks before lazyLoad can start a request whose failure paths hand them
        // out.
        assignViews(rootView);
        isPrepared =true;
        processBiz();
        addListener();
        lazyLoad();

        return rootView;
    }

    private void assignViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_goods_second);
        ivGoodsSecondTop = (ImageView) rootView.findViewById(R.id.iv_goods_second_top);
        // When the view is recreated, the existing adapter is kept but emptied, so the following
        // lazyLoad sees zero items and requests again.
        if (storeGridAdapter == null) {

            storeGridAdapter = new StoreGridAdapter(getActivity(), R.layout.store_home_goods_grid_item, gridBean.getOrgCode(), gridBean.getStoreId(), gridBean.isShowCart());
        }else{
            storeGridAdapter.clear();
        }

        mAdapter = new HeaderAndFooterRecyclerViewAdapter(storeGridAdapter);
        recyclerView.setAdapter(mAdapter);
        layoutManager = new GridLayoutManager(getActivity(), 3);

        // The span lookup receives the wrapping adapter and the span count of 3, so it is set up
        // only after setAdapter above.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(),
                layoutManager.getSpanCount()));

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(),1));

        // This progress indicator is shown only for first-page requests; later pages show their
        // progress in the footer.
        progressBarHelper=new ProgressBarHelper2();
        progressBarHelper.init(recyclerView,true);
    }

    /**
     * Forwards deleted sku ids, skus and the change type to the adapter so the shown cart
     * quantities follow cart changes; the event is ignored before the adapter exists.
     */
    public void onEvent(CartAddBean cartAddBean) {
        if (cartAddBean != null&&storeGridAdapter != null) {
            storeGridAdapter.handNum(cartAddBean.getDeleteSkuIds(), cartAddBean.getSkus(), cartAddBean.getType());
        }
    }

    /**
     * A cart deletion resets the grid through the adapter's clear; nothing happens before the
     * adapter exists.
     */
    public void onEvent(CartDelete cartDelete) {
        if (cartDelete != null&&storeGridAdapter != null) {
            storeGridAdapter.clear();
        }
    }

    private void processBiz() {
        // 初始化数据检索失败runnable
        failRunalbeForProduct = new Runnable() {

            @Override
            public void run() {
                requestProductInfo();
            }
        };
        // 上滑加载失败
        failRunalbeForProductMorePage = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The footer switches back to Loading before the same page is requested again.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);
                requestProductInfo();
            }
        };
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Only an empty grid triggers a request, so showing the fragment again keeps items that
        // are already loaded.
        if(storeGridAdapter!=null&&storeGridAdapter.getItemCount()==0){
            requestProductInfo();
        }
    }

    /**
     * 注册事件监听
     */
    private void addListener() {

        mOnScrollListener = new EndlessRecyclerOnScrollListener() {
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Example: with 20 of 45 items shown, the next page is requested; at 45 of 45, the
                // footer moves to TheEnd instead.
                if (storeGridAdapter.getItemCount() < storeGridAdapter.getTotalCount()) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);

                    requestProductInfo();
                } else {

                    HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

                    if (adapter.getFooterViewsCount() > 0) {
                        LoadingFooter footerView = (LoadingFooter) adapter.getFooterView();

                        // Skips the update when the footer already shows TheEnd, so repeated
                        // scrolls to the bottom do not reset it.
                        if (footerView.getState() != LoadingFooter.State.TheEnd) {
                            setFooterView(adapter);
                        }
                    }
                }
            }

            @Override
            public void onBackTopSateChange(boolean isBackTop, boolean topOrDown) {
                super.onBackTopSateChange(isBackTop, topOrDown);

                if (isBackTop && !topOrDown) {
                    ivGoodsSecondTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoodsSecondTop.setVisibility(View.GONE);
                }

            }

            protected void setFooterView(HeaderAndFooterRecyclerViewAdapter adapter) {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
            }

        };
        ivGoodsSecondTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The smooth scroll is followed 500 ms later by a direct jump, so a long list
                // still ends at position 0 if the smooth scroll has not arrived yet.
                recyclerView.smoothScrollToPosition(0);


                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 500);
                DataPointUtils.addClick(getContext(), "storeinfo", "back_top", "storeid", gridBean.getStoreId());
            }
        });

        recyclerView.addOnScrollListener(mOnScrollListener);

    }

    protected void requestProductInfo() {
        curTime = System.currentTimeMillis();
        final long time = curTime;

        // Page 1 means a fresh load: it gets the full-screen progress bar and a hidden footer,
        // while later pages report progress through the footer.
        if (storeGridAdapter.getCurrentPage() == 1) {
            progressBarHelper.showProgressBar();
            // 隐藏底部FooterView
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Normal, null);
        }
        RequestEntity entity = ServiceProtocol.getProductSearchList("", gridBean.getCatId(), gridBean.getStoreId(), storeGridAdapter.getSortType(),
                gridBean.getPromotLabel(), storeGridAdapter.getCurrentPage(), gridBean.getOrgCode(), gridBean.getSkuId());

        JDStringRequest jdStringRequest = new JDStringRequest(entity, new JDListener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A newer request has replaced curTime, so this reply is stale and is dropped
                    // before it can touch the grid.
                    if (time < curTime) {
                        return;
                    }
                    // 移除失败视图
                    progressBarHelper.hideProgressBar();
                    ErroBarHelper.removeErroBar(recyclerView);
                    final Gson gson = new Gson();
                    ProductSearchListData pl = gson.fromJson(response , ProductSearchListData.class);
                    // The code "0" marks success; the count becomes the adapter's total, which
                    // onLoadNextPage compares against the item count.
                    if ("0".equals(pl.getCode())) {
                        int count = pl.getResult().getCount();
                        storeGridAdapter.setTotalCount(count);
                        List<SearchResultVO> list = pl.getResult().getSearchResultVOList();
                        SearchResultVO anchoredProduct = pl.getResult().getAnchoredProduct();
                        // For a non-empty page, the footer is reset and the anchored product may
                        // be put at the front before the items are appended.
                        if (list != null && list.size() != 0) {

                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Normal, null);
                            handleAnchorProcuctView(list, anchoredProduct);
                            storeGridAdapter.addList(list);
                        } else {
                            // An empty result shows the no-product bar only on page 1; an empty
                            // later page leaves the grid as it is.
                            if (storeGridAdapter.getCurrentPage() == 1) {
                                ErroBarHelper.addErroBar(recyclerView, "", R.drawable.icon_no_product, null, "");
                            }
                        }
                    } else {

                        if (storeGridAdapter.getCurrentPage() == 1) {
                            // For a non-zero code, page 1 shows the server's message with a full
                            // reload retry, while later pages show a footer error that retries on
                            // tap.
                            ErroBarHelper.addErroBar(recyclerView, pl.getMsg(), failRunalbeForProduct);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, such as a parse failure or a missing result, is split
                    // between page 1 and later pages just like a server error.
                    e.printStackTrace();
                    if (storeGridAdapter.getCurrentPage() == 1) {
                        ErroBarHelper.addErroBar(recyclerView, ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForProduct);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                    }
                }

            }
        }, new JDErrorListener() {

            @Override
            public void onErrorResponse(String arg0, int arg1) {
                // A network failure hides the progress bar and shows the same page-dependent retry
                // UI.
                progressBarHelper.hideProgressBar();
                if (storeGridAdapter.getCurrentPage() == 1) {
                    ErroBarHelper.addErroBar(recyclerView, ErroBarHelper.ERRO_TYPE_NET_INTERNET, failRunalbeForProduct);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                }
            }

        });

        // The request is queued under this fragment's toString as its tag.
        PDJRequestManager.addRequest(jdStringRequest, toString());

    }

    /**
     * 显示锚点商品
     */
    protected void handleAnchorProcuctView(List<SearchResultVO> list, SearchResultVO leaderProduct) {
        // Puts leaderProduct at the head of the incoming page, marked as anchor, when the grid is
        // empty or when its first item differs in both sku id and sku name. Example: the first
        // item has id A and name X; an anchor with id B and name Y is inserted, but one with id B
        // and name X is not.
        if (list != null && leaderProduct != null) {
            List<SearchResultVO> goodsList = storeGridAdapter.getDatas();
            if (goodsList == null || goodsList.isEmpty()) {
                leaderProduct.setAnchorProduct(true);
                list.add(0, leaderProduct);
            } else {
                SearchResultVO temp = goodsList.get(0);
                if (!temp.getSkuId().equals(leaderProduct.getSkuId()) && !temp.getSkuName().equals(leaderProduct.getSkuName())) {
                    leaderProduct.setAnchorProduct(true);
                    list.add(0, leaderProduct);
                }

            }
        }
    }

    public boolean isFirstShow(){
        if(layoutManager!=null){
            // Reports whether item 0 is fully visible; before the layout manager is created the
            // answer is false.
            return layoutManager.findFirstCompletelyVisibleItemPosition()==0?true:false;
        }else{
            return false;
        }
    }

}
