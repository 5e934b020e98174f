/*
 * Builds the product list for a store page that has a category sidebar, filling it with the data
 * for each category only as it comes into view. CalculateMiddleFactories flattens the first-level
 * categories into one entry per second-level category in middleCateInfoList. initLocationData then
 * gives each entry a single placeholder row, and CalculateMiddleCateInfo records the adapter row
 * where each category starts. A sidebar tap or a call to requestProductInfo asks the server for
 * the products of the current category's group and of the groups on either side.
 * TransferToProductTypeVo turns the reply into rows cached in goodsmiddlemap, and
 * LoadDataToRecyclerView swaps those rows in for the placeholders near the top of the list on the
 * UI thread. Call CalculateMiddleFactories before initLocationData, because the latter iterates
 * the list the former builds.
 */
package main.storehome.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.utils.CartAnimationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.CateInfo;
import jd.ChildCategory;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.StoreCategoryParam;
import jd.animation.JDAnimation;
import jd.net.ServiceProtocol;
import jd.net.newnet.JDStringRequestNew;
import jd.net.newnet.PDJRequestManagerNew;
import jd.test.DLog;
import jd.ui.view.ErroBarHelper;
import jd.utils.StringTools;
import jd.utils.ThreadPoolManager;
import jd.weixin.StoreCateData;

import main.csdj.model.storehome.SearchResultVO;
import main.storeglbhome.adapter.StoreglbSortAdapter;
import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.data.MiddleCateInfo;
import main.storehome.data.CateInfoType;
import main.storehome.data.StoreGoodsInfoResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Subclasses supply the adapter, the products per row, the row height and the header view through
 * the four hooks below; the shared fields (middleCateInfoList, mDataList, goodsmiddlemap,
 * svStoreGoods and others) are read and written here.
 */
public abstract class StorePreLoadBaseFragment extends StoreBaseFragment {
    /**
     * Called from createAdapter; goodsAdapter must exist before the sidebar listener,
     * getIsShowCart or LoadDataToRecyclerView run, since each of them dereferences it.
     */
    protected abstract void createPreAdapter();

    /**
     * Must set itemnum, the number of product slots per row: the row-count math divides by it, so
     * it has to be at least 1, and a value above 1 makes rows fill their right slot too.
     */
    protected abstract void setItemnum();

    /**
     * Must set itemHeight in dp; LoadDataToRecyclerView converts it with dip2px when it corrects
     * the scroll position after rows are inserted above the viewport.
     */
    protected abstract void setItemHeight();

    /**
     * Runs first in initLocationData, before any placeholder rows are built.
     */
    protected abstract void SetAdapterHeaderView();


    @Override
    protected void initData() {
        // itemHeight and itemnum are set before super.initData, so anything the base
        // initialization triggers already sees both values.
        setItemHeight();
        setItemnum();
        super.initData();

        /*********************item点击 事件***************************/
        sortItemListener = new StoreglbSortAdapter.SortItemListener() {
            @Override
            public void onSelected(String carId, String title, final int position) {
                // Ignores negative positions; position indexes middleCateInfoList, one entry per
                // second-level category.
                if (position > -1) {
                    boolean isloadData = true;

                    // headlinenums is the adapter row where this category begins, and offset 0
                    // brings that row to the top of the list.
                    int location = middleCateInfoList.get(position).getHeadlinenums();
                    svStoreGoods.getManager2().scrollToPositionWithOffset(location, 0);

                    lastsortlocation = position;

                    // Promotion categories show only their name; the others append the product
                    // count, e.g. a name followed by "(12)".
                    if(middleCateInfoList.get(position).ispromotcat()){
                        ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(position).getSecondCatName());
                    }else{
                        ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(position).getSecondCatName() +
                                "("+ middleCateInfoList.get(position).getGoodsnum()+")");
                    }

                    // Only when the tap is on the first entry or on one of the last two: with 10
                    // entries, positions 0, 8 and 9 qualify. Near the end the list may be unable
                    // to scroll the chosen row to the top, so after 100 ms the title is recomputed
                    // from whichever row really is first visible.
                    if((position+3) > middleCateInfoList.size() || position == 0){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (position == 0 || position != ((GLBProduct) goodsAdapter.getDatas().get
                                        (svStoreGoods.getManager2().findFirstVisibleItemPosition())).getCatePosition()) {
                                    // i is the category index of the first visible row; the
                                    // promotion check still reads the tapped position, while the
                                    // name and count come from i.
                                    int i = ((GLBProduct) goodsAdapter.getDatas().get(svStoreGoods.getManager2().findFirstVisibleItemPosition())).getCatePosition();
                                    if(middleCateInfoList.get(position).ispromotcat()){
                                        ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(i).getSecondCatName());
                                    }else {
                                        ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(i).getSecondCatName() +
                                                "("+ middleCateInfoList.get(i).getGoodsnum()+")");
                                    }
                                }
                            }
                        }, 100);
                    }
                    //点击侧边栏时，已请求但未加载的分类直接加载到列表
                    if (middleCateInfoList.get(position).isrequest() && !middleCateInfoList.get(position).isload()) {
                        // Rows already cached for this category are inserted right away from
                        // goodsmiddlemap, and isloadData is cleared before the background request
                        // below starts.
                        LoadDataToRecyclerView(position);
                        isloadData = false;
                    }
                    final boolean finalIsloadData = isloadData;
                    // The request runs on a pool thread, not the UI thread, and also prepares the
                    // neighbouring groups, which are skipped when already requested.
                    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                        @Override
                        public void run() {
                            requestProductInfo(false,position, finalIsloadData);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void createAdapter() {
        createPreAdapter();
    }

    @Override
    protected boolean getIsShowCart() {
        // Delegates to the adapter, so it reflects whatever the subclass's adapter reports.
        return goodsAdapter.isShowCart();
    }

    /**
     * 计算每个二级分类请求接口的参数
     *
     * @param factoryListByPMSKU
     */
    @Override
    public void CalculateMiddleFactories(List<CateInfo> factoryListByPMSKU) {
        // Rebuilds the flat list on every call, so an empty or null input leaves an empty list.
        // num is the running flat index: a group with three children takes positions 0, 1 and 2
        // (header 0, footer 2), and a following group without children takes position 3 (header
        // and footer 3).
        middleCateInfoList = new CopyOnWriteArrayList<MiddleCateInfo>();
        int num = -1;
        if (factoryListByPMSKU != null && !factoryListByPMSKU.isEmpty()) {
            for (int i = 0; i < factoryListByPMSKU.size(); i++) {
                CateInfo cateInfo = factoryListByPMSKU.get(i);
                // A null group is skipped without consuming a flat index, yet firstPosition still
                // records i, its index in the input list.
                if (cateInfo != null) {
                    List<ChildCategory> findFactoryListByFactoryId = cateInfo.getChildCategoryList();
                    if (findFactoryListByFactoryId != null && !findFactoryListByFactoryId.isEmpty()) {
                        int headposition = 0;
                        int footposition = 0;
                        for (int j = 0; j < findFactoryListByFactoryId.size(); j++) {
                            MiddleCateInfo middleCateInfo = new MiddleCateInfo();
                            num++;
                            // The header and footer of a group are fixed on its first child; for
                            // four children starting at num 5, the header is 5 and the footer is
                            // 8.
                            if (j == 0) {
                                headposition = num;
                                footposition = headposition + findFactoryListByFactoryId.size() - 1;
                            }
                            ChildCategory categoryinfo = findFactoryListByFactoryId.get(j);
                            // When the id is empty, the promotion label is used as the id instead,
                            // and that id is what the request and the cache lookup later use.
                            if (cateInfo.getCatId() != null && !TextUtils.isEmpty(cateInfo.getCatId())) {
                                middleCateInfo.setFirstCatId(cateInfo.getCatId());
                            } else {
                                middleCateInfo.setFirstCatId(cateInfo.getPromotLabel());
                            }

                            if (categoryinfo.getCatId() != null && !TextUtils.isEmpty(categoryinfo.getCatId())) {
                                middleCateInfo.setSecondCatId(categoryinfo.getCatId());
                            } else {
                                middleCateInfo.setSecondCatId(categoryinfo.getPromotLabel());
                            }
                            middleCateInfo.setSecondCatName(categoryinfo.getTitle());
                            middleCateInfo.setOldCatId(categoryinfo.getCatId());
                            middleCateInfo.setPromotLabel(categoryinfo.getPromotLabel());
                            middleCateInfo.setFirstPosition(i);
                            middleCateInfo.setPosition(num);
                            middleCateInfo.setHeaderposition(headposition);
                            middleCateInfo.setFooterposition(footposition);
                            // The type string goes straight into the request parameters: "4" for
                            // promotion groups and "2" for children of ordinary groups.
                            if(cateInfo.ispromotcat()){
                                middleCateInfo.setType("4");
                            }else {
                                middleCateInfo.setType("2");
                            }
                            middleCateInfo.setCatproductnums((int) categoryinfo.getProductCount());
                            middleCateInfoList.add(middleCateInfo);
                        }
                    } else {
                        // A group with no children becomes a single entry whose first-level and
                        // second-level ids are the same and whose header and footer both equal its
                        // own position.
                        MiddleCateInfo middleCateInfo = new MiddleCateInfo();
                        if (cateInfo.getCatId() != null && !TextUtils.isEmpty(cateInfo.getCatId())) {
                            middleCateInfo.setFirstCatId(cateInfo.getCatId());
                            middleCateInfo.setSecondCatId(cateInfo.getCatId());
                        } else {
                            middleCateInfo.setFirstCatId(cateInfo.getPromotLabel());
                            middleCateInfo.setSecondCatId(cateInfo.getPromotLabel());
                        }
                        middleCateInfo.setSecondCatName(cateInfo.getTitle());
                        middleCateInfo.setOldCatId(cateInfo.getCatId());
                        middleCateInfo.setPromotLabel(cateInfo.getPromotLabel());
                        middleCateInfo.setFirstPosition(i);
                        num++;
                        middleCateInfo.setPosition(num);
                        middleCateInfo.setHeaderposition(num);
                        middleCateInfo.setFooterposition(num);
                        if(cateInfo.ispromotcat()){
                            middleCateInfo.setType("4");
                        }else {
                            middleCateInfo.setType("1");
                        }
                        // The "-11" group starts out as loaded and requested and is marked as a
                        // promotion category, so it is never fetched and its title shows no count;
                        // every other childless group starts unloaded and unrequested.
                        if (cateInfo.getCatId() != null && "-11".equals(cateInfo.getCatId())) {
                            middleCateInfo.setIsload(true);//默认推荐的不需要加载
                            middleCateInfo.setIsrequest(true);//默认推荐的为已请求
                            middleCateInfo.setIspromotcat(true);
                        } else {
                            middleCateInfo.setIsload(false);
                            middleCateInfo.setIsrequest(false);
                            middleCateInfo.setIspromotcat(false);
                        }
                        middleCateInfo.setCatproductnums((int) cateInfo.getProductCount());
                        middleCateInfoList.add(middleCateInfo);
                    }
                }
            }
        }
    }

    /*********************根据二级cateid请求接口***************************/
    //通过二级Factory获得当前二级及上一个、下一个二级的id，FactoryId,position参数
    public void CalculateRequestParams(int catposition) {
        // Replaces requestFactories, then collects the current group, the next group and the
        // previous group in that order. With groups at 0–2, 3 and 4–5, position 3 collects 3, then
        // 4 and 5, then 0 to 2 (reached through index 2, whose header is 0).
        requestFactories = new CopyOnWriteArrayList<StoreCategoryParam>();
        int headerposition = middleCateInfoList.get(catposition).getHeaderposition();//对应一级分类
        int footerposition = middleCateInfoList.get(catposition).getFooterposition();
        //获取当前二级分类参数
        CalculateRequestParamsByFirstCatId(catposition);
        //获取下一个二级参数
        if (footerposition < middleCateInfoList.size() - 1) {
            CalculateRequestParamsByFirstCatId(footerposition + 1);
        }
        //获取上一个二级参数
        if (headerposition > 0) {
            CalculateRequestParamsByFirstCatId(headerposition - 1);
        }
    }

    //获取二级分类参数
    public int CalculateRequestParamsByFirstCatId(int catposition) {
        // Adds every entry from the given entry's header to its footer, but only if that given
        // entry is not yet requested; the other entries of the group are not checked. It returns
        // the summed product counts, which CalculateRequestParams ignores.
        int firstcatProductnum = 0;
        StoreCategoryParam requestParam;
        if (!middleCateInfoList.get(catposition).isrequest()) {
            int headerposition = middleCateInfoList.get(catposition).getHeaderposition();//对应一级分类
            int footerposition = middleCateInfoList.get(catposition).getFooterposition();
            //获取当前一级分类参数
            for (int i = headerposition; i <= footerposition; i++) {
                requestParam = new StoreCategoryParam();
                requestParam.setCatId(middleCateInfoList.get(i).getSecondCatId());
                requestParam.setType(middleCateInfoList.get(i).getType());
                requestFactories.add(requestParam);
                firstcatProductnum = firstcatProductnum + middleCateInfoList.get(i).getCatproductnums();
            }
        }
        return firstcatProductnum;
    }

    /*********************填充空数据，保持mDataList与middleCateInfoList个数一致，设置行号与位置***************************/
    @Override
    public void initLocationData() {
        // The header view is set up before the rows are built.
        SetAdapterHeaderView();
        goodsheaderview.getMeasuredHeight();
        goodsmiddlemap = new LinkedHashMap<>();
        // Both the cache and the row list are replaced, which drops any rows and cached data from
        // an earlier call.
        mDataList = new CopyOnWriteArrayList<>();
        for (int i = 0; i < middleCateInfoList.size(); i++) {
            MiddleCateInfo middleCateInfo = middleCateInfoList.get(i);
            List<GLBProduct> currentfactory = new ArrayList<>();
            GLBProduct goodsproduct = new GLBProduct();
            goodsproduct.setFirstCatId(middleCateInfo.getFirstCatId());
            goodsproduct.setSecondCatId(middleCateInfo.getSecondCatId());
            goodsproduct.setSecondCatName(middleCateInfo.getSecondCatName());
            goodsproduct.setCatePosition(i);
            // Each category starts with exactly one row, so after the loop headlinenums equals the
            // category index.
            goodsproduct.setCatelinenums(1);
            goodsproduct.setGoodsnums(itemnum);
            goodsproduct.setPromotLabel(middleCateInfo.getPromotLabel());
            goodsproduct.setOldcatId(middleCateInfo.getOldCatId());
            // Row type 1 marks the header row of the first category and type 2 the header row of
            // any later one; TransferToProductTypeVo uses the same types, so a placeholder and its
            // replacement look alike.
            if (i == 0) {
                goodsproduct.setType(1);
            } else {
                goodsproduct.setType(2);
            }
            SearchResultVO leftsearchResultVO = new SearchResultVO();
            // Both halves of the placeholder carry this marker image URL instead of a real
            // product.
            leftsearchResultVO.setImgUrl("defaultimg");
            goodsproduct.setLeftsearchResultVO(leftsearchResultVO);
            SearchResultVO rightsearchResultVO = new SearchResultVO();
            rightsearchResultVO.setImgUrl("defaultimg");
            goodsproduct.setRightsearchResultVO(rightsearchResultVO);
            mDataList.add(goodsproduct);
            currentfactory.add(goodsproduct);
            middleCateInfoList.get(i).setCatelinenums(1);
            middleCateInfoList.get(i).setGoodsnum(itemnum);
        }
        CalculateMiddleCateInfo(middleCateInfoList);
    }

    /**
     * Stores in each entry the row where it begins, as a running sum of catelinenums: line counts
     * of 1, 4 and 1 give starts 0, 1 and 5. It must run again whenever any catelinenums changes,
     * or the sidebar taps scroll to stale rows.
     */
    public void CalculateMiddleCateInfo(final List<MiddleCateInfo> middleCateInfoList) {
        //计算位置信息
        int headlinenums = 0;
        for (MiddleCateInfo middleCateInfo : middleCateInfoList) {
            middleCateInfo.setHeadlinenums(headlinenums);
            headlinenums = headlinenums + middleCateInfo.getCatelinenums();
        }
    }

    /**
     * 获取后台数据
     */
    @Override
    protected void requestProductInfo(final boolean isfirsreqeust, int position, final boolean isloadData) {
        // Fills requestFactories for position and its neighbouring groups; when all of them are
        // already requested the list is empty and no request is sent.
        CalculateRequestParams(position);
        if (requestFactories.size() < 1) {
            return;
        }
        final StoreCateData storeCateData = new StoreCateData();
        storeCateData.setCatIds(requestFactories);
        storeCateData.setStoreId(storeId);
        // The skuId is sent only with the first request, so later scroll-driven requests never
        // carry it.
        if (isfirsreqeust) {
            storeCateData.setSkuId(skuId);
        }

        DLog.v("slowing", "requesting-completecalulate--" + System.currentTimeMillis() + "---"
                + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());

        RequestEntity requestEntity = ServiceProtocol.getAllProductSearchList(storeCateData);


        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(final String string) {
                DLog.v("slowing", "responseing--" + System.currentTimeMillis() + "---"
                        + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());
                try {
                    // In the load-all mode the whole reply is parsed and shown on the UI thread,
                    // which replaces the list contents with AllTransferToProductTypeVo.
                    if (IsloadAll) {
                        final String str = string;
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                StoreGoodsInfoResult storeGoodsInfoResult = new StoreGoodsInfoResult();
                                storeGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                                ErroBarHelper.removeErroBar(svStoreGoods.getGoodsView());
                                if ("0".equals(storeGoodsInfoResult.getCode()) && storeGoodsInfoResult.getResult() != null &&
                                        storeGoodsInfoResult.getResult().getSearchCatResultVOList() != null
                                        && storeGoodsInfoResult.getResult().getSearchCatResultVOList().size() > 0) {
                                    List<StoreGoodsInfoResult.searchCatResultVO> factoryProductVOList = new ArrayList<>();
                                    factoryProductVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                                    AllTransferToProductTypeVo(factoryProductVOList);
                                } else {//查询商品结果异常
                                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                                            storeGoodsInfoResult.getMsg(), failRunalbeForProduct, "刷新");
                                }

                            }
                        });

                    } else {
                        // Otherwise parsing and conversion happen on the callback's thread;
                        // TransferToProductTypeVo itself posts the final list update to the UI
                        // thread.
                        final String str = string;
                        Gson gson = new Gson();
                        StoreGoodsInfoResult storeGoodsInfoResult = new StoreGoodsInfoResult();
                        storeGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                        DLog.v("slowing", "gsoning--" + System.currentTimeMillis() + "---"
                                + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());

                        if ("0".equals(storeGoodsInfoResult.getCode()) && storeGoodsInfoResult.getResult() != null &&
                                storeGoodsInfoResult.getResult().getSearchCatResultVOList() != null
                                && storeGoodsInfoResult.getResult().getSearchCatResultVOList().size() > 0) {
                            List<StoreGoodsInfoResult.searchCatResultVO> factoryProductVOList = new ArrayList<>();
                            factoryProductVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                            // A reply with a non-"0" code or no category results is dropped
                            // silently in this mode, with no error bar.
                            TransferToProductTypeVo(factoryProductVOList, isloadData);
                        }
                    }
                } catch (Exception e) {
                    // A parse or conversion failure shows the network error bar, whose refresh
                    // action is failRunalbeForProduct.
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                            ErroBarHelper.ERRO_TYPE_NET_NAME, failRunalbeForProduct, "刷新");
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int id) {
                // Transport errors show a bar only in load-all mode; in the lazy mode the failed
                // categories simply stay unrequested, so a later scroll can ask for them again.
                if (IsloadAll) {
                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                            ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbeForProduct, "刷新");
                }
            }
        };

        JDStringRequestNew stringRequest = new JDStringRequestNew(requestEntity,
                listener, errorListener);
        // The request is tagged with the list view's context string when it is queued.
        PDJRequestManagerNew.addRequest(stringRequest, svStoreGoods.getGoodsView().getContext().toString());

    }

    /**
     * Sends the same category query with OkHttp instead of the request manager: it turns the
     * parameters into JSON with Gson and posts them to url as application/json.
     */
    private void requestData(final StoreCateData storeCateData, final String url, final boolean isloadData) {
        JSONObject json = null;
        try {
            Gson gson = new Gson();
            String jsonStr= gson.toJson(storeCateData);
            // The Gson string is parsed into a JSONObject so that its toString becomes the request
            // body; when this step fails, json stays null.
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(mediaType, json.toString());
        final Request request = new Request.Builder().post(body).url(url).build();
        DLog.v("devA", request.toString());
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread before any branching, because a
                // response body can be read only once.
                final String result = response.body().string();
                try {
                    if (IsloadAll) {
                        final String str = result;
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                StoreGoodsInfoResult storeGoodsInfoResult = new StoreGoodsInfoResult();
                                storeGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                                ErroBarHelper.removeErroBar(svStoreGoods.getGoodsView());
                                if ("0".equals(storeGoodsInfoResult.getCode()) && storeGoodsInfoResult.getResult() != null &&
                                        storeGoodsInfoResult.getResult().getSearchCatResultVOList() != null
                                        && storeGoodsInfoResult.getResult().getSearchCatResultVOList().size() > 0) {
                                    List<StoreGoodsInfoResult.searchCatResultVO> factoryProductVOList = new ArrayList<>();
                                    factoryProductVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                                    AllTransferToProductTypeVo(factoryProductVOList);
                                } else {//查询商品结果异常
                                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                                            storeGoodsInfoResult.getMsg(), failRunalbeForProduct, "刷新");
                                }

                            }
                        });

                    } else {
                        final String str = result;
                        // In lazy mode parsing is handed to the shared thread pool instead of
                        // being done on the OkHttp callback thread.
                        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                StoreGoodsInfoResult storeGoodsInfoResult = new StoreGoodsInfoResult();
                                storeGoodsInfoResult = gson.fromJson(str, StoreGoodsInfoResult.class);
                                DLog.v("slowing", "gsoning--" + System.currentTimeMillis() + "---"
                                        + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());

                                if ("0".equals(storeGoodsInfoResult.getCode()) && storeGoodsInfoResult.getResult() != null &&
                                        storeGoodsInfoResult.getResult().getSearchCatResultVOList() != null
                                        && storeGoodsInfoResult.getResult().getSearchCatResultVOList().size() > 0) {
                                    List<StoreGoodsInfoResult.searchCatResultVO> factoryProductVOList = new ArrayList<>();
                                    factoryProductVOList = storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                                    TransferToProductTypeVo(factoryProductVOList, isloadData);

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                            ErroBarHelper.ERRO_TYPE_NET_NAME, failRunalbeForProduct, "刷新");
                }
            }
        });
    }

    /**
     * 异步转化并缓存数据
     */
    public void TransferToProductTypeVo(List<StoreGoodsInfoResult.searchCatResultVO> factoryProduct, boolean isloadData) {
        // Converts each category in the reply into rows and caches them in goodsmiddlemap under
        // the reply's catId, which findCatPositionByCatId matches against secondCatId, the same
        // key LoadDataToRecyclerView reads. It runs off the UI thread and finishes by posting one
        // LoadDataToRecyclerView(-1).
        for (StoreGoodsInfoResult.searchCatResultVO searchCatResultVO : factoryProduct) {
            List<GLBProduct> currentfactory = new ArrayList<>();
            int catPosition = findCatPositionByCatId(searchCatResultVO.getCatId());
            // An unknown catId returns from the whole method, so the results after it are not
            // cached and no list update is posted.
            if (catPosition == -1) {
                return;
            }
            MiddleCateInfo middleCateInfo = middleCateInfoList.get(catPosition);
            int anchorenum = 0;
            // An anchored product takes one extra slot at the start of the category.
            if (searchCatResultVO.getAnchoredProduct() != null) {
                anchorenum = 1;
            }
            GLBProduct goodsproduct;
            int cateItemHeights = 0;
            if (searchCatResultVO.getSearchResultVOList() != null && !searchCatResultVO.getSearchResultVOList().isEmpty() && searchCatResultVO.getSearchResultVOList().size() > 0) {
                int m = 0;
                int n = 0;
                // Rows are rounded, not taken as a ceiling: with itemnum 2, one anchor and 3
                // products give round(4/2) = 2 rows (anchor with p0, then p1 with p2); 5 products
                // with no anchor give round(2.5) = 3 rows.
                int linenums = Math.round((float) (searchCatResultVO.getSearchResultVOList().size() +anchorenum) / itemnum);

                while (m < linenums) {
                    goodsproduct = new GLBProduct();
                    goodsproduct.setFirstCatId(middleCateInfo.getFirstCatId());
                    goodsproduct.setSecondCatId(middleCateInfo.getSecondCatId());
                    goodsproduct.setSecondCatName(middleCateInfo.getSecondCatName());
                    goodsproduct.setPromotLabel(middleCateInfo.getPromotLabel());
                    goodsproduct.setOldcatId(middleCateInfo.getOldCatId());
                    goodsproduct.setCatePosition(catPosition);
                    goodsproduct.setGoodsnums(searchCatResultVO.getSearchResultVOList().size()+anchorenum);
                    // The first row of a category with an anchor shows the anchored product on the
                    // left; every other left slot takes the next product through n.
                    if(m==0 && anchorenum == 1){
                        goodsproduct.setAnchoredProduct(true);
                        DLog.v("devBanchor","setanchor");
                        goodsproduct.setLeftsearchResultVO(searchCatResultVO.getAnchoredProduct());
                    }else{
                        goodsproduct.setAnchoredProduct(false);
                        goodsproduct.setLeftsearchResultVO(searchCatResultVO.getSearchResultVOList().get(n));
                        n++;
                    }

                    // The single-column small style picks a layout from the name's line count, the
                    // tags and the gift text, and adds a fixed dp height per row to
                    // cateItemHeights. Two lines with tags and a gift is layout 4 at 166; one line
                    // with neither is layout 3 at 101.
                    if (!TextUtils.isEmpty(showType)&& showType.equals("small") && isSingle) {
                        goodsproduct.setSingleSmall(true);
                        // The name is measured at 15 dp against the screen width minus 190 dp;
                        // flag == 2 is treated as a two-line name.
                        int flag = StringTools.getTextLines(goodsproduct.getLeftsearchResultVO().getSkuName(),UiTools.dip2px(15),
                                DeviceInfoUtils.getScreenWidth(mContext) - UiTools.dip2px(190));
                        if (goodsproduct.getLeftsearchResultVO().getTags() != null
                                && goodsproduct.getLeftsearchResultVO().getTags().size() > 0) {
                            if (flag == 2) {
                                if (goodsproduct.getLeftsearchResultVO().getGiftInfo() != null
                                        && !TextUtils.isEmpty(goodsproduct.getLeftsearchResultVO().getGiftInfo())) {
                                    goodsproduct.setLayoutType(4);
                                    cateItemHeights = cateItemHeights + 166;
                                } else {
                                    goodsproduct.setLayoutType(0);
                                    cateItemHeights = cateItemHeights + 146;
                                }
                            } else {
                                if (goodsproduct.getLeftsearchResultVO().getGiftInfo() != null
                                        && !TextUtils.isEmpty(goodsproduct.getLeftsearchResultVO().getGiftInfo())) {
                                    goodsproduct.setLayoutType(5);
                                    cateItemHeights = cateItemHeights + 151;
                                } else {
                                    goodsproduct.setLayoutType(1);
                                    cateItemHeights = cateItemHeights + 131;
                                }
                            }
                        } else {
                            if (flag == 2) {
                                goodsproduct.setLayoutType(2);
                                cateItemHeights = cateItemHeights + 116;
                            } else {
                                goodsproduct.setLayoutType(3);
                                cateItemHeights = cateItemHeights + 101;
                            }
                        }
                    } else {
                        goodsproduct.setSingleSmall(false);
                    }

                    // With more than one slot per row the right side takes the next product; once
                    // the products run out it stays null, as in the last row of an odd count.
                    if (itemnum > 1) {
                        if (n < searchCatResultVO.getSearchResultVOList().size()) {
                            goodsproduct.setRightsearchResultVO(searchCatResultVO.getSearchResultVOList().get(n));
                            n++;
                        } else {
                            goodsproduct.setRightsearchResultVO(null);
                        }
                    }

                    // The first row of a category repeats the placeholder's type (1 for category
                    // 0, 2 for later ones), and the following rows are type 3.
                    if (m == 0) {
                        if (catPosition == 0) {
                            goodsproduct.setType(1);
                        } else {
                            goodsproduct.setType(2);
                        }
                    } else {
                        goodsproduct.setType(3);
                    }
                    currentfactory.add(goodsproduct);
                    m++;
                }
            } else {
                // A category with no products but with an anchor still gets one row holding just
                // the anchor; its height table (146, 129, 111, 96) has no gift variants. With
                // neither, the cached list stays empty.
                if (anchorenum == 1) {
                    goodsproduct = new GLBProduct();
                    goodsproduct.setFirstCatId(middleCateInfo.getFirstCatId());
                    goodsproduct.setSecondCatId(middleCateInfo.getSecondCatId());
                    goodsproduct.setSecondCatName(middleCateInfo.getSecondCatName());
                    goodsproduct.setPromotLabel(middleCateInfo.getPromotLabel());
                    goodsproduct.setOldcatId(middleCateInfo.getOldCatId());
                    goodsproduct.setCatePosition(catPosition);

                    goodsproduct.setAnchoredProduct(true);
                    goodsproduct.setGoodsnums(anchorenum);
                    goodsproduct.setLeftsearchResultVO(searchCatResultVO.getAnchoredProduct());
                    goodsproduct.setRightsearchResultVO(null);
                    if (catPosition == 0) {
                        goodsproduct.setType(1);
                    } else {
                        goodsproduct.setType(2);
                    }
                    // Measured before the style check, so the anchor's name is read even when the
                    // small style is off.
                    int flag = StringTools.getTextLines(goodsproduct.getLeftsearchResultVO().getSkuName(),UiTools.dip2px(15),
                            DeviceInfoUtils.getScreenWidth(mContext) - UiTools.dip2px(190));
                    if (!TextUtils.isEmpty(showType)&&showType.equals("small") && isSingle) {
                        goodsproduct.setSingleSmall(true);
                        if (goodsproduct.getLeftsearchResultVO().getTags() != null
                                && goodsproduct.getLeftsearchResultVO().getTags().size() > 0) {
                            if (flag == 2) {
                                goodsproduct.setLayoutType(0);
                                cateItemHeights = cateItemHeights + 146;
                            } else {
                                goodsproduct.setLayoutType(1);
                                cateItemHeights = cateItemHeights + 129;
                            }
                        } else {
                            if (flag == 2) {
                                goodsproduct.setLayoutType(2);
                                cateItemHeights = cateItemHeights + 111;
                            } else {
                                goodsproduct.setLayoutType(3);
                                cateItemHeights = cateItemHeights + 96;
                            }
                        }
                    } else {
                        goodsproduct.setSingleSmall(false);
                    }
                    currentfactory.add(goodsproduct);
                }
            }

            // The summed dp heights are used later to scroll the list past the rows that replace a
            // single placeholder.
            middleCateInfoList.get(catPosition).setItemHeights(cateItemHeights);//设置每个二级分类item高度
            int resultsize = searchCatResultVO.getSearchResultVOList() != null ? searchCatResultVO.getSearchResultVOList().size() : 0;
            middleCateInfoList.get(catPosition).setGoodsnum(resultsize+anchorenum);//设置每个二级分类下商品个数
            middleCateInfo.setIsrequest(true);
            // Cached even when empty; LoadDataToRecyclerView then removes the placeholder and
            // inserts nothing, which leaves that category with zero rows.
            goodsmiddlemap.put(searchCatResultVO.getCatId(), currentfactory);
            /*********************数据缓存完毕***************************/
        }
        DLog.v("slowing", "transferandcaching--" + System.currentTimeMillis() + "---"
                + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());

        // All list changes happen on the UI thread; -1 tells LoadDataToRecyclerView to work from
        // the currently visible rows.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadDataToRecyclerView(-1);
            }
        });
    }

    /**
     * Replaces the placeholder of the category at the top of the list, and of the category after
     * it, with the cached rows, then fixes the scroll position and the title. Both categories must
     * already be requested, and the current one must be unloaded for its own rows to be inserted.
     */
    public void LoadDataToRecyclerView(int locatpos) {
        DLog.v("slowing", "beginloading--" + System.currentTimeMillis() + "---"
                + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());
        int firstVisibleItem;
        int alllinenum;
        int lastVisibleItem = 0;
        //第一次进入界面定位到推荐分类
        int amountOfAdded = 0;
        List<GLBProduct> newDatas = goodsAdapter.getDatas();
        // A sidebar tap passes its category, so the row comes from headlinenums and first equals
        // last, which skips the scroll correction below.
        if (locatpos >= 0) {
            firstVisibleItem = middleCateInfoList.get(locatpos).getHeadlinenums();
            lastVisibleItem = firstVisibleItem;
        } else {
            firstVisibleItem = svStoreGoods.getManager2().findFirstVisibleItemPosition();
            lastVisibleItem = svStoreGoods.getManager2().findFirstCompletelyVisibleItemPosition();
        }
        if(firstVisibleItem < newDatas.size()){
            // -1 from the layout manager means no row is visible yet, and row 0 is used in its
            // place.
            if(firstVisibleItem == -1){
                firstVisibleItem = 0;
            }
            String cateid = newDatas.get(firstVisibleItem).getSecondCatId();
            int catposition = newDatas.get(firstVisibleItem).getCatePosition();
            MiddleCateInfo middleCateInfo = middleCateInfoList.get(catposition);
            MiddleCateInfo nextMiddleCateInfo = null;
            if (catposition + 1 < middleCateInfoList.size()) {
                nextMiddleCateInfo = middleCateInfoList.get(catposition + 1);
            }
            if (middleCateInfo.isrequest()) {
                // The "-11" category is never fetched, so its line count stays 0 and an empty
                // cache does not stop it here.
                alllinenum = 0;
                /*********************首页推荐控制数据添加***************************/
                if (!"-11".equals(cateid)) {
                    if (goodsmiddlemap == null || goodsmiddlemap.size() <= 0) {
                        return;
                    } else {
                        if (!TextUtils.isEmpty(cateid) && goodsmiddlemap.get(cateid) != null) {
                            alllinenum = goodsmiddlemap.get(cateid).size();
                        }
                    }
                }

                if (!middleCateInfo.isload()) {
                    // An unloaded category has exactly one row, its placeholder, so removing
                    // firstVisibleItem drops that placeholder; the next placeholder then moves up
                    // to the same index.
                    newDatas.remove(firstVisibleItem);
                    int nextlinenum = 0;
                    // The next category's placeholder is replaced only when it is requested,
                    // unloaded and cached. Its rows are inserted first, and the current category's
                    // rows are then inserted at the same index ahead of them, which keeps the two
                    // in order.
                    if (nextMiddleCateInfo != null && nextMiddleCateInfo.isrequest() && !nextMiddleCateInfo.isload()) {
                        if (nextMiddleCateInfo.getSecondCatId() != null && goodsmiddlemap != null && goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()) != null) {
                            newDatas.remove(firstVisibleItem);
                            newDatas.addAll(firstVisibleItem, goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()));
                            nextlinenum = goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()).size();
                            amountOfAdded = nextlinenum;
                            nextMiddleCateInfo.setCatelinenums(nextlinenum);
                            nextMiddleCateInfo.setIsload(true);
                        }
                    }

                    if (!TextUtils.isEmpty(cateid) && goodsmiddlemap != null && goodsmiddlemap.get(cateid) != null) {
                        newDatas.addAll(firstVisibleItem, goodsmiddlemap.get(cateid));
                        middleCateInfo.setCatelinenums(alllinenum);
                        middleCateInfo.setIsload(true);
                        // Restarts every category's start row after the line counts change, which
                        // covers the next category's count set above.
                        CalculateMiddleCateInfo(middleCateInfoList);
                        amountOfAdded = amountOfAdded + alllinenum;
                    }
                    goodsAdapter.notifyDataSetChanged();
                    neednotify = true;
                    if(!middleCateInfo.ispromotcat()){
                        ((TextView)svStoreGoods.getSecondTitleView()).setText(middleCateInfo.getSecondCatName() + "(" + middleCateInfo.getGoodsnum()+")");
                    }else{
                        ((TextView)svStoreGoods.getSecondTitleView()).setText(middleCateInfo.getSecondCatName());
                    }

                    // When the user is scrolling up, the list jumps to the row just after all the
                    // inserted rows: with 3 rows for this category and 2 for the next at index 10,
                    // that is row 15.
                    if (mIsScrollingUp) {
                        svStoreGoods.getManager2().scrollToPosition(firstVisibleItem + amountOfAdded);
                        DLog.v("ceseeeee----1", "size=" + alllinenum + "nextsize=" + nextlinenum
                                + "amountofadded=" + amountOfAdded + "offset==");
                    } else if (firstVisibleItem != lastVisibleItem) {
                        int offset;
                        // When the top row is only partly visible, the list scrolls by the extra
                        // height of the rows that replaced the one placeholder: 4 rows at 100 dp
                        // give dip2px(100) × 3. Single-small rows use the summed itemHeights minus
                        // one itemHeight instead.
                        if((alllinenum-1)>0){
                            offset = alllinenum -1;
                        }else {
                            offset = 0;
                        }
                        if(!newDatas.get(firstVisibleItem).isSingleSmall()) {
                            svStoreGoods.getGoodsView().scrollBy(0, UiTools.dip2px(itemHeight)*offset);
                        }else{
                            svStoreGoods.getGoodsView().scrollBy(0, UiTools.dip2px(middleCateInfo.getItemHeights()-itemHeight));
                        }
                    }

                    // On a flash-sale entry with a sku, the first product of the inserted category
                    // is added to the cart after 500 ms; AddskuToCart clears isFirstShowCart, so
                    // this happens at most once.
                    if (isMiaoSha && skuId != null && !TextUtils.isEmpty(skuId) && isFirstShowCart) {
                        final SearchResultVO miaosha = newDatas.get(firstVisibleItem).getLeftsearchResultVO();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AddskuToCart(miaosha);
                                DLog.v("addtocart", "add------");

                            }
                        }, 500);
                    }
                } else {

                    // When the current category is already loaded, only the next one is swapped
                    // in, and only while its start row still lies inside the list.
                    if (nextMiddleCateInfo != null && nextMiddleCateInfo.isrequest() && !nextMiddleCateInfo.isload()) {

                        if (nextMiddleCateInfo.getHeadlinenums() >= newDatas.size()) {
                            return;
                        }
                        // 第一步移除当前position下的商品
                        newDatas.remove(nextMiddleCateInfo.getHeadlinenums());
                        // 第二步在当前position下插入商品
                        if (goodsmiddlemap != null && nextMiddleCateInfo.getSecondCatId() != null && goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()) != null) {
                            newDatas.addAll(nextMiddleCateInfo.getHeadlinenums(), goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()));
                            int nextlinenum = goodsmiddlemap.get(nextMiddleCateInfo.getSecondCatId()).size();
                            nextMiddleCateInfo.setCatelinenums(nextlinenum);
                            nextMiddleCateInfo.setIsload(true);
                            CalculateMiddleCateInfo(middleCateInfoList);
                            neednotify = true;
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                }
                DLog.v("slowing", "loadingend--" + System.currentTimeMillis() + "---"
                        + Thread.currentThread().getName() + " ** " + Thread.currentThread().getId());
            }
        }
    }

    /**
     * Acts only when the product's skuId equals the page's skuId, which also requires a non-null
     * skuId on the product. It finds the add button in a row near the top of the list and asks
     * MyInfoAddToCartUtil to proceed.
     */
    public void AddskuToCart(final SearchResultVO miaosharesultVO) {
        if (miaosharesultVO != null && miaosharesultVO.getSkuId().equals(skuId)) {
            final CartAnimationListener animationListener = new CartAnimationListener() {
                @Override
                public void doAnimation(final View view, final String orgCode, final String storeId, final String skuId, final int num) {
                    CartAnimationUtil.addGoodAnimotion(mContext, view,
                            cartViewHolder.getIvCartBottomGoto(), rootView, new JDAnimation.callback() {
                                @Override
                                public void run(Animator animation) {
                                    cartViewHolder.addShopCart(orgCode, storeId, skuId, num);
                                    isFirstShowCart = false;
                                }
                            });
                }
            };
            // The row is picked at x equal to half the title view's measured height and y equal to
            // 10, near the top of the list.
            View itemview = svStoreGoods.getGoodsView().findChildViewUnder(svStoreGoods.getSecondTitleView().getMeasuredHeight()/2,10);
            ImageView addview;
            // The single-column layout and the grid layout use different ids for the add button;
            // when neither is found, nothing happens.
            if(isSingle){
                addview = (ImageView)itemview.findViewById(R.id.iv_goods_add);
            }else{
                addview = (ImageView) itemview.findViewById(R.id.columbus_store_cart_icon);
            }
            if (addview != null) {
                final ImageView view = addview;
                // add() runs the fly-to-cart animation, and doNotAdd() leaves for the home screen.
                MyInfoAddToCartUtil.requestAddToCart(mContext, new MyInfoUtil.IAddToCartCallBackListener() {
                    @Override
                    public void add() {
                        // The animation passes this fragment's orgCode, storeId and skuId fields;
                        // only once it finishes does the cart holder add the item and clear
                        // isFirstShowCart.
                        animationListener.doAnimation(view, orgCode, storeId, skuId, miaosharesultVO.getIncartCount());
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome(mContext);
                    }
                });
            }
        }
    }

    /**
     * 根据二级分类catid获取对应二级分类位置
     *
     * @param catid
     * @return
     */
    public int findCatPositionByCatId(String catid) {
        // A linear search that returns the first entry whose secondCatId equals catid, or -1.
        // catid must not be null, since equals is called on it.
        int position = -1;
        for (int i = 0; i < middleCateInfoList.size(); i++) {
            if (catid.equals(middleCateInfoList.get(i).getSecondCatId())) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * 转化全部
     *
     * @param factoryProduct
     */
    public void AllTransferToProductTypeVo(List<StoreGoodsInfoResult.searchCatResultVO> factoryProduct) {
        // Used in load-all mode on the UI thread. Each category with products clears mDataList,
        // rebuilds it and hands it to the adapter, so the last such category is the one left on
        // screen. A category without products shows the no-data bar.
        GLBProduct goodsproduct;
        int n = 0;
        for (StoreGoodsInfoResult.searchCatResultVO searchCatResultVO : factoryProduct) {
            if (searchCatResultVO.getSearchResultVOList() != null && !searchCatResultVO.getSearchResultVOList().isEmpty() && searchCatResultVO.getSearchResultVOList().size() > 0) {
                mDataList.clear();
                int m = 0;
                n = 0;
                // Anchors are not counted here: with itemnum 2, 3 products give round(1.5) = 2
                // rows (p0 with p1, then p2 with null).
                int linenums = Math.round((float) searchCatResultVO.getSearchResultVOList().size() / itemnum);
                int i = 0;

                while (m < linenums) {
                    goodsproduct = new GLBProduct();
                    // i stays 0 throughout, so every row takes its ids, its name and its category
                    // position from the first entry of middleCateInfoList.
                    MiddleCateInfo middleCateInfo = middleCateInfoList.get(i);
                    goodsproduct.setFirstCatId(middleCateInfo.getFirstCatId());
                    goodsproduct.setSecondCatId(middleCateInfo.getSecondCatId());
                    goodsproduct.setSecondCatName(middleCateInfo.getSecondCatName());
                    goodsproduct.setPromotLabel(middleCateInfo.getPromotLabel());
                    goodsproduct.setOldcatId(middleCateInfo.getOldCatId());
                    goodsproduct.setCatePosition(i);
                    goodsproduct.setGoodsnums(searchCatResultVO.getSearchResultVOList().size());
                    goodsproduct.setAnchoredProduct(false);
                    goodsproduct.setLeftsearchResultVO(searchCatResultVO.getSearchResultVOList().get(n));

                    n++;
                    if (itemnum > 1) {
                        if (n < searchCatResultVO.getSearchResultVOList().size()) {
                            goodsproduct.setRightsearchResultVO(searchCatResultVO.getSearchResultVOList().get(n));
                            n++;
                        } else {
                            goodsproduct.setRightsearchResultVO(null);
                        }
                    }

                    // The first row is always type 1 here, whatever the category, and the rest are
                    // type 3.
                    if (m == 0) {
                        goodsproduct.setType(1);
                    } else {
                        goodsproduct.setType(3);
                    }
                    // Same layout choice as in TransferToProductTypeVo, but no heights are summed,
                    // because this mode never runs the scroll correction.
                    int flag = StringTools.getTextLines(goodsproduct.getLeftsearchResultVO().getSkuName(), UiTools.dip2px(15),
                            DeviceInfoUtils.getScreenWidth(mContext) - UiTools.dip2px(190));

                    if (!TextUtils.isEmpty(showType)&& showType.equals("small") && isSingle) {
                        goodsproduct.setSingleSmall(true);
                        if (goodsproduct.getLeftsearchResultVO().getTags() != null
                                && goodsproduct.getLeftsearchResultVO().getTags().size() > 0) {
                            if (flag == 2) {
                                if (goodsproduct.getLeftsearchResultVO().getGiftInfo() != null
                                        && !TextUtils.isEmpty(goodsproduct.getLeftsearchResultVO().getGiftInfo())) {
                                    goodsproduct.setLayoutType(4);
                                } else {
                                    goodsproduct.setLayoutType(0);
                                }
                            } else {
                                if (goodsproduct.getLeftsearchResultVO().getGiftInfo() != null
                                        && !TextUtils.isEmpty(goodsproduct.getLeftsearchResultVO().getGiftInfo())) {
                                    goodsproduct.setLayoutType(5);
                                } else {
                                    goodsproduct.setLayoutType(1);
                                }
                            }
                        } else {
                            if (flag == 2) {
                                goodsproduct.setLayoutType(2);
                            } else {
                                goodsproduct.setLayoutType(3);
                            }
                        }
                    } else {
                        goodsproduct.setSingleSmall(false);
                    }
                    mDataList.add(goodsproduct);
                    m++;
                }
                // The title uses the first entry's name with this category's product count.
                goodsAdapter.setList(mDataList);
                ((TextView) svStoreGoods.getSecondTitleView()).setText(middleCateInfoList.get(i).getSecondCatName() + "(" + searchCatResultVO.getSearchResultVOList().size() + ")");
            } else {
                ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(), ErroBarHelper.ERRO_TYPE_NO_DATA, failRunalbeForProduct, "刷新");
            }
        }
    }

    /**
     * Adds up getSecondcateNum for the entries before mposition: counts 2, 3 and 4 with mposition
     * 2 give 5. A position of 0 or less gives 0.
     */
    private int CalculateSecondCateNums(List<CateInfoType> cateinfolist, int mposition) {
        int sums = 0;
        if (mposition > 0) {
            for (int i = 0; i < mposition; i++) {
                sums = sums + cateinfolist.get(i).getSecondcateNum();
            }
        }
        return sums;
    }
}
