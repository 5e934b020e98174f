/*
 * Loads a store's goods for the category picked in a sort list and adds them page by page to a
 * scrolling goods view set up by StoreBaseFragment. initData installs two listeners. One is an
 * endless-scroll listener that requests the next page while fewer items are shown than the total
 * count. The other is a category listener that clears the list and requests the newly picked
 * category. requestProductInfo builds each request from the sort adapter's sort type and promotion
 * label and the goods adapter's current page. It drops replies to superseded requests and shows
 * errors full-screen on page 1 or in the footer on later pages.
 */
package main.storehome.fragment;

import android.text.TextUtils;
import android.view.View;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.StoreCategoryParam;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.view.ErroBarHelper;

import main.csdj.model.storehome.ProductSearchListData;
import main.csdj.model.storehome.SearchResultVO;
import main.storehome.adapter.StoreGoodsAdapter;
import main.storehome.adapter.StoreSortAdapter;

public class StorePageGoodsFragment extends StoreBaseFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Top padding of 30 dp and bottom padding of 50 dp are converted to pixels and applied to
        // the goods list.
        svStoreGoods.getGoodsView().setPadding(0, UiTools.dip2px(30), 0, UiTools.dip2px(50));
    }

    @Override
    protected void createAdapter() {
        // The item layout is fixed when the adapter is created, so a later change to showType does
        // not affect an existing adapter.
        goodsAdapter = new StoreGoodsAdapter(getActivity(), getGoodItemLayout(), orgCode, storeId);
    }

    @Override
    protected void initData() {
        super.initData();

        mOnScrollListener = new EndlessRecyclerOnScrollListener() {
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Example: with 30 of 100 goods shown, the next page is requested for the sort
                // adapter's current category; at 100 of 100, the footer shows TheEnd once.
                if (goodsAdapter.getItemCount() < goodsAdapter.getTotalCount()) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.Loading, null);

                    requestProductInfo(sortAdapter.getCatId());
                } else {

                    HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) svStoreGoods.getGoodsView().getAdapter();

                    if (adapter.getFooterViewsCount() > 0) {
                        LoadingFooter footerView = (LoadingFooter) adapter.getFooterView();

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
                    svStoreGoods.setVisibleForToTop(View.VISIBLE);
                } else {
                    svStoreGoods.setVisibleForToTop(View.GONE);
                }

            }

            protected void setFooterView(HeaderAndFooterRecyclerViewAdapter adapter) {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.TheEnd, null);
            }

        };

        // Picking a category updates the secondary title, empties the list, hides the back-to-top
        // control and then requests goods for the chosen category id.
        sortItemListener = new StoreSortAdapter.SortItemListener() {

            @Override
            public void onSelected(String carId, String title, int position) {
                svStoreGoods.setSecondTitle(title);
                goodsAdapter.clear();
                svStoreGoods.setVisibleForToTop(View.GONE);
                requestProductInfo(carId);
            }
        };


    }

    protected int getGoodItemLayout() {
        int startLayout = R.layout.store_home_service_goods_item;
        // Only showType "small" selects the compact item layout; any other value, including null
        // or empty, keeps the service layout.
        if (!TextUtils.isEmpty(showType) && showType.equals("small")) {
            startLayout = R.layout.store_home_goods_item;
        }
        return startLayout;
    }

    @Override
    protected boolean getIsShowCart() {
        return goodsAdapter.isShowCart();
    }

    @Override
    protected void requestAllProductInfo(List<StoreCategoryParam> list) {

    }

    @Override
    protected void requestProductInfo(String code) {
        curTime = System.currentTimeMillis();
        final long time = curTime;

        // Page 1 gets the full-screen progress bar and a hidden footer; later pages show loading
        // in the footer.
        if (goodsAdapter.getCurrentPage() == 1) {
            progressBarHelper.showProgressBar();
            // 隐藏底部FooterView
            RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.Normal, null);
        }
        // The sku id is resolved only for the first page and only when the remembered index
        // matches this category and label; otherwise it is null.
        String temp = loadMappingSkuData(code, sortAdapter.getPromotLable(), goodsAdapter.getCurrentPage());
        RequestEntity entity = ServiceProtocol.getProductSearchList("", code, storeId, sortAdapter.getSortType(), sortAdapter.getPromotLable(), goodsAdapter.getCurrentPage(), orgCode, temp);

        JDStringRequest jdStringRequest = new JDStringRequest(entity, new JDListener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A reply whose captured time is older than curTime belongs to an earlier
                    // request and is ignored.
                    if (time < curTime) {
                        return;
                    }
                    // 移除失败视图
                    progressBarHelper.hideProgressBar();
                    ErroBarHelper.removeErroBar(svStoreGoods.getGoodsView());
                    final Gson gson = new Gson();

                    ProductSearchListData pl = gson.fromJson(response , ProductSearchListData.class);
                    if ("0".equals(pl.getCode())) {
                        int count = pl.getResult().getCount();
                        goodsAdapter.setTotalCount(count);
                        // The total is shown beside the title in full-width brackets; for example,
                        // 12 becomes "（12）".
                        svStoreGoods.setSecondTitleCount("（" + count + "）");
                        List<SearchResultVO> list = pl.getResult().getSearchResultVOList();
                        SearchResultVO anchoredProduct = pl.getResult().getAnchoredProduct();
                        // A non-empty page resets the footer, may gain the anchored product at its
                        // head, and is then appended.
                        if (list != null && list.size() != 0) {

                            RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.Normal, null);
                            handleAnchorProcuctView(list, anchoredProduct);
                            goodsAdapter.addList(list);
                        } else {
                            // An empty result shows the no-product bar only on page 1.
                            if (goodsAdapter.getCurrentPage() == 1) {
                                ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), "", R.drawable.icon_no_product, null, "");
                            }
                        }
                    } else {

                        // A non-zero code shows the server message with a reload retry on page 1,
                        // or a tappable footer error on later pages.
                        if (goodsAdapter.getCurrentPage() == 1) {
                            ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), pl.getMsg(), failRunalbeForProduct);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (goodsAdapter.getCurrentPage() == 1) {
                        ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForProduct);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                    }
                }

            }
        }, new JDErrorListener() {

            @Override
            public void onErrorResponse(String arg0, int arg1) {
                // Stale failures are also dropped here, so an error from a superseded request
                // cannot cover newer results.
                if (time < curTime) {
                    return;
                }
                progressBarHelper.hideProgressBar();
                if (goodsAdapter.getCurrentPage() == 1) {
                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), ErroBarHelper.ERRO_TYPE_NET_INTERNET, failRunalbeForProduct);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), svStoreGoods.getGoodsView(), LoadingFooter.State.NetWorkError, failRunalbeForProductMorePage);
                }
            }

        });

        PDJRequestManager.addRequest(jdStringRequest, toString());

    }

    /**
     * Returns mIndexRecoder's sku id only when currentPage is 1 and mIndexRecoder equals the model
     * built from catId and promotionLable. Example: on page 2, or when no index is recorded, the
     * result is null.
     */
    protected String loadMappingSkuData(String catId, String promotionLable, int currentPage) {
        String sku = null;
        if (mIndexRecoder != null && currentPage == 1) {
            if (mIndexRecoder.equals(generateModel(catId, promotionLable))) {
                sku = mIndexRecoder.getSkuId();
            }
        }
        return sku;
    }

}
