/*
 * Shows all of a store's goods in one right-hand list, grouped by second-level category and kept
 * in step with a left-hand category list. calculateFocusIndex flattens the category tree into
 * CateInfoList and categoryParamList, and requestAllProductInfo sends that parameter list in one
 * request. The response is turned into a flat row list by TransferToProductTypeVo, which also
 * stores each group's row count and start row back into CateInfoList. The scroll listener reads
 * those rows to update the floating second title and the left list, and the sort listener uses the
 * stored counts to jump the right list to a group. calculateFocusIndex must therefore run before
 * the response arrives, because response groups are matched to CateInfoList entries by index.
 */
package main.storehome.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.ChildCategory;
import jd.StoreCategoryParam;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.weixin.StoreCateData;

import main.csdj.model.storehome.SearchResultVO;
import main.storehome.adapter.StoreNoReloadGoodsAdapter;
import main.storehome.adapter.StoreSortAdapter;
import main.storehome.data.CateInfoType;
import main.storehome.data.ProductTypeVo;
import main.storehome.data.StoreGoodsInfoResult;

/**
 * 全部商品的加载
 */
public class StoreAllLoadFragment extends StoreBaseFragment{
    /**
     * One entry per right-hand group, in the same order as categoryParamList; after a response
     * each entry also holds its group's row count and start row in the flat goods list.
     */
    private List<CateInfoType> CateInfoList;
    /**
     * Flat-list index of the anchored product row, or -1 when none has been added; read by
     * initStoreGoodsView to scroll to that row.
     */
    private int anchoredPosition = -1;
    /**
     * 处理列表和左侧分类事件问题
     */
    @Override
    protected void initData() {
        super.initData();
        CateInfoList = new ArrayList<CateInfoType>();
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // State shared between the two callbacks: isDrag records whether the previous scroll
            // state was dragging, and lastVisibleItemPosition and dy are saved by onScrolled for
            // the next state change.
            private boolean isDrag = false;
            private int lastVisibleItemPosition;
            private int dy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title offset is reset only when scrolling settles after a fling, not when a
                // drag ends directly in idle; isDrag still holds the previous state at this point.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !isDrag) {
                    svStoreGoods.getSecondTitleView().setTranslationY(0);
                }
                // Updated after the idle check so that check sees the state before this change.
                isDrag = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                //当前recycleview的布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // lastVisibleItemPosition minus the child count plus one is roughly the first
                // visible row; for example last visible 9 with 5 children gives 5, so the first
                // row has scrolled off.
                if (lastVisibleItemPosition - visibleItemCount + 1 >= 1) {
                    if (totalItemCount > visibleItemCount) {//可滚动
                        // The back-to-top icon can show only when the list has more items than fit
                        // on screen.
                        onBackTopSateChange(true,dy >= 0);
                    }else{//不可滚动
                        onBackTopSateChange(false,dy >= 0);
                    }
                }else {
                    onBackTopSateChange(false,dy >= 0);
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //控制头部大的title
                //二级标题view取出对应位置，位置为（1/2标题view高度，5），5无太大意义，数值较小即可
                View ItemView = svStoreGoods.getGoodsView().findChildViewUnder(svStoreGoods.getSecondTitleView().getMeasuredHeight() / 2, 5);
                if (ItemView != null) {
                    if (ItemView.getContentDescription() != null) {
                        String title = String.valueOf(((TextView) svStoreGoods
                                .getSecondTitleView()).getText());
                        // A non-empty content description on that row becomes the title; otherwise
                        // the current text is set again unchanged.
                        if (!TextUtils.isEmpty(String.valueOf(ItemView
                                .getContentDescription()))) {
                            svStoreGoods.setSecondTitle(String.valueOf(ItemView
                                    .getContentDescription()));
                        } else {
                            svStoreGoods.setSecondTitle(title);
                        }
                    }
                }

                //控制二级标题，根据布局的上下切换
                //二级标题handle,上移一定距离
                int tmpHeight = svStoreGoods.getSecondTitleView()
                        .getMeasuredHeight();
                //对应view一定位置显示的数据
                View transInfoView = svStoreGoods.getGoodsView()
                        .findChildViewUnder(tmpHeight / 2, tmpHeight + 1);
                // This second probe sits one pixel below the title's bottom edge, so it finds the
                // row that is about to push the title; its tag must be a ProductTypeVo.
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tmpTop = transInfoView.getTop();
                    ProductTypeVo productTypeVo = (ProductTypeVo) transInfoView
                            .getTag();

                    //RecycleView头部大的title,根据其他view的top值，控制大的头部title效果
                    int status = productTypeVo.getSearchResultVO()
                            .getTitletype();
                    // Negative while that row's top is inside the title area; for example a
                    // 40-pixel title and a row top of 25 give -15.
                    int dealtY = tmpTop - tmpHeight;
                    //2,上滑,3,下滑
                    if (status == 2) {//上滑
                        // Title type 2 shifts the title up by dealtY while the next row's top is
                        // still below zero, so the title appears pushed out by the next group.
                        if (tmpTop > 0) {//防止显示没完全，先移动要显示全
                            svStoreGoods.getSecondTitleView().setTranslationY(
                                    dealtY);
                            //滚动状态，不是拖动状态
                            if (!isDrag) {
                                // During a fling the shift is undone 100 ms later so the title
                                // does not stay offset once scrolling stops.
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        svStoreGoods.getSecondTitleView()
                                                .setTranslationY(0);
                                    }
                                }, 100);
                            }
                        } else {
                            svStoreGoods.getSecondTitleView()
                                    .setTranslationY(0);
                        }
                    } else if (status == 3) {//下滑
                        // Title type 3 always keeps the title in place.
                        svStoreGoods.getSecondTitleView().setTranslationY(0);
                    }

                    //控制左侧的一级标题
                    if (status != 3) {
                        //对应的标题view
                        ProductTypeVo vo = (ProductTypeVo) ItemView
                                .getTag();
                        // Looks up the left-list row for the group of the row under the title,
                        // matching by second category id and promotion label.
                        int location = sortAdapter.showItemByCateId(
                                vo.getSecondCatId(),
                                vo.getPromotLabel());

                        // A negative result means no left-list match, so the left list is left
                        // where it is.
                        if (location >= 0) {
                            svStoreGoods.getmManager1()
                                    .scrollToPositionWithOffset(
                                            location, 0);
                        }
                    }
                }
                //找最后一项
                lastVisibleItemPosition = svStoreGoods.getManager2()
                        .findLastVisibleItemPosition();
                // Saved so onScrollStateChanged can tell the last scroll direction; positive means
                // moving toward the list end.
                this.dy = dy;
            }

            //控制顶部布局回到顶部图标显示
            private void onBackTopSateChange(boolean isBackTop, boolean topOrDown) {
                // The icon is shown only when the list can scroll and the last movement was toward
                // the list start (dy below zero); every other case hides it.
                if (isBackTop && !topOrDown) {//能滚动且向上滑时显示回到顶部图标
                    svStoreGoods.setVisibleForToTop(View.VISIBLE);
                }else {
                    svStoreGoods.setVisibleForToTop(View.GONE);
                }
            }
        };

        sortItemListener = new StoreSortAdapter.SortItemListener() {
            @Override
            public void onSelected(String carId, String title, int position) {
                // Position is the left-list index, which is also the index into CateInfoList; the
                // target row is the sum of earlier group counts, for example counts 3, 1 and 4
                // with position 2 give row 4.
                if (position > -1) {
                    int location = CalculateSecondCateNums(CateInfoList, position);
                    svStoreGoods.getManager2().scrollToPositionWithOffset(
                            location, 0);
                }
            }
        };

    }

    /**
     * 设置adapter中的商品信息
     */
    @Override
    protected void createAdapter(){
        // The item layout is fixed when the adapter is created, so showType must be set before
        // this runs.
        goodsAdapter = new StoreNoReloadGoodsAdapter(mContext,
                getGoodItemLayout(),orgCode,storeId);
    }

    /**
     * 设置adapter中的商品布局
     * @return
     */
    protected int getGoodItemLayout() {
        //默认大图
        int layout = R.layout.store_home_service_goods_item_new;
        // Only the exact value "small" selects the small-image layout; null, empty or any other
        // value keeps the large one.
        if(!TextUtils.isEmpty(showType) && showType.equals("small")){
            //小图
            layout = R.layout.store_home_goods_item_new;
        }
        return layout;
    }

    @Override
    protected boolean getIsShowCart() {
        // Delegates to the adapter, so it requires createAdapter to have run.
        return goodsAdapter.isShowCart();
    }

    /**
     * 获取商品
     * @param cateId
     */
    @Override
    protected void requestProductInfo(String cateId) {

    }

    /**
     * 计算二级分类的数据，为了右侧获取信息用
     * @param cateInfos
     */
    @Override
    protected void calculateFocusIndex(List<CateInfo> cateInfos) {
        // The base class runs first; this override then appends to CateInfoList and the inherited
        // categoryParamList in lockstep so the same index names the same group in both.
        super.calculateFocusIndex(cateInfos);

        // A null or empty list adds nothing, and null parent entries are skipped without adding a
        // row.
        if (cateInfos != null && !cateInfos.isEmpty()) {
            for(int i = 0;i < cateInfos.size(); i++) {
                CateInfo mainCateInfo = cateInfos.get(i);
                if (mainCateInfo != null) {
                    List<ChildCategory> childList = mainCateInfo
                            .getChildCategoryList();
                    if(childList != null && ! childList.isEmpty()) {
                        // A parent with children gives one group per child, in child order.
                        for (int j = 0;j < childList.size(); j++) {
                            CateInfoType cateInfoType = new CateInfoType();
                            StoreCategoryParam categoryParam = new StoreCategoryParam();
                            ChildCategory childCategory = childList
                                    .get(j);
                            cateInfoType.setFirstCateId(mainCateInfo
                                    .getCatId());
                            cateInfoType.setFirstCateName(mainCateInfo
                                    .getTitle());
                            cateInfoType.setSecondCateName(childCategory
                                    .getTitle());
                            cateInfoType.setSecondCateId(childCategory.getCatId());
                            // The request id falls back to the promotion label when the child's
                            // category id is null or empty.
                            if(childCategory.getCatId()!=null && !TextUtils.isEmpty(childCategory.getCatId())) {
                                categoryParam.setCatId(childCategory.getCatId());
                            } else {
                                categoryParam.setCatId(childCategory.getPromotLabel());
                            }
                            // Concatenating with an empty string turns the label into text, so a
                            // null label becomes "null".
                            cateInfoType.setPromotLabel(childCategory
                                    .getPromotLabel()+"");
                            // Type "4" marks a promotion category and overrides the child type "2"
                            // in both the display entry and the request parameter.
                            if(mainCateInfo.ispromotcat()){
                                cateInfoType.setType("4");
                                categoryParam.setType("4");
                            }else{
                                cateInfoType.setType("2");
                                categoryParam.setType("2");
                            }
                            CateInfoList.add(cateInfoType);
                            categoryParamList.add(categoryParam);
                        }
                    } else{
                        // A parent without children becomes a single group whose first- and
                        // second-level id and name are both the parent's own.
                        CateInfoType cateInfoType = new CateInfoType();
                        StoreCategoryParam categoryParam = new StoreCategoryParam();
                        cateInfoType.setFirstCateId(mainCateInfo
                                .getCatId());
                        cateInfoType.setFirstCateName(mainCateInfo
                                .getTitle());
                        cateInfoType.setSecondCateId(mainCateInfo.getCatId());
                        cateInfoType.setSecondCateName(mainCateInfo
                                .getTitle());
                        cateInfoType.setPromotLabel(mainCateInfo
                                .getPromotLabel() + "");
                        // Same fallback as for children: an empty category id sends the promotion
                        // label instead; non-promotion parents get type "1".
                        if(TextUtils.isEmpty(mainCateInfo.getCatId())){
                            categoryParam.setCatId(mainCateInfo.getPromotLabel());
                        }else{
                            categoryParam.setCatId(mainCateInfo.getCatId());
                        }
                        if(mainCateInfo.ispromotcat()){
                            cateInfoType.setType("4");
                            categoryParam.setType("4");
                        }else{
                            cateInfoType.setType("1");
                            categoryParam.setType("1");
                        }

                        CateInfoList.add(cateInfoType);
                        categoryParamList.add(categoryParam);
                    }
                }
            }
        }
    }

    /**
     * 获得全部商品
     * @param categoryParamList
     */
    @Override
    protected void requestAllProductInfo(List<StoreCategoryParam> categoryParamList) {
        // The progress bar is hidden in both the success and the error callback.
        progressBarHelper.showProgressBar();
        StoreCateData storeCateData = new StoreCateData();
        storeCateData.setCatIds(categoryParamList);
        storeCateData.setStoreId(storeId);
        storeCateData.setSkuId(skuId);
        RequestEntity requestEntity = ServiceProtocol
                .getAllProductSearchList(storeCateData);
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String jsonString) {
                progressBarHelper.hideProgressBar();
                try {
                    ErroBarHelper.removeErroBar(svStoreGoods.getGoodsView());

                    Gson gson = new Gson();

                    StoreGoodsInfoResult storeGoodsInfoResult = gson.fromJson(jsonString, StoreGoodsInfoResult.class);
                    // Success needs both code "0" and a non-null result; any other reply shows the
                    // server message with a refresh action that runs failRunalbeForProduct.
                    if ("0".equals(storeGoodsInfoResult.getCode())&&storeGoodsInfoResult.getResult() != null) {
                        List<StoreGoodsInfoResult.searchCatResultVO> searchResultVOList=storeGoodsInfoResult.getResult().getSearchCatResultVOList();
                        // Conversion also fills the counts and start rows in CateInfoList that the
                        // sort listener and scroll logic rely on.
                        List<ProductTypeVo> goodsList = TransferToProductTypeVo(searchResultVOList);
                        initStoreGoodsView(goodsList);
                    } else {
                        ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                                storeGoodsInfoResult.getMsg(), failRunalbeForProduct,
                                "刷新");
                    }
                } catch (Exception e) {
                    // Any exception while parsing or converting, including a response with more
                    // groups than CateInfoList has, ends here and shows a parse error bar with the
                    // same refresh action.
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                            ErroBarHelper.ERRO_TYPE_PARSE_NAME,
                            failRunalbeForProduct, "刷新");
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int errorType) {
                progressBarHelper.hideProgressBar();
                // Network failures show the same parse-type error bar as parse failures.
                ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                        ErroBarHelper.ERRO_TYPE_PARSE_NAME,
                        failRunalbeForProduct, "刷新");
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity,
                listener, errorListener);
        // The request is tagged with this fragment instance's string form.
        PDJRequestManager.addRequest(stringRequest, this.toString());
    }

    /**
     * 对全部商品请求到的信息进行转化
     * @param searchCatResultVOList 请求到的全部商品信息
     * @return 可供adapter使用的信息
     */
    private List<ProductTypeVo> TransferToProductTypeVo(List<StoreGoodsInfoResult.searchCatResultVO> searchCatResultVOList) {
        // Rows are added group by group: an optional anchored product first, then the group's
        // goods, or a placeholder row for an empty group.
        List<ProductTypeVo> goodsList = new ArrayList<ProductTypeVo>();
        if(searchCatResultVOList!=null && !searchCatResultVOList.isEmpty()&& searchCatResultVOList.size() != 0) {
            int i = 0;
            for (StoreGoodsInfoResult.searchCatResultVO searchCatResultVO: searchCatResultVOList) {
                // Group i of the response is read against CateInfoList entry i, so the two lists
                // must line up in order.
                String secondCateName = CateInfoList.get(i).getSecondCateName();

                // The anchored product, when present, counts as one extra row of its group.
                int anchorenum = 0;
                if(searchCatResultVO.getAnchoredProduct()!=null) {
                    anchorenum = 1;
                }
                if(searchCatResultVO.getSearchResultVOList() != null && !searchCatResultVO.getSearchResultVOList().isEmpty() && searchCatResultVO.getSearchResultVOList().size() > 0) {
                    // A group with goods counts its goods plus the anchor row; its start row is
                    // the sum of the earlier groups' counts.
                    CateInfoList.get(i).setSecondcateNum(searchCatResultVO.getSearchResultVOList().size()+anchorenum);
                    CateInfoList.get(i).setPosition(CalculateSecondCateNums(CateInfoList,i));
                }

                // The anchor row comes before the group's other goods and has its anchor flag set.
                if(searchCatResultVO.getAnchoredProduct()!=null) {
                    //添加锚点商品
                    ProductTypeVo productTypeVo = new ProductTypeVo();
                    productTypeVo.setSecondCatId(CateInfoList.get(i).getSecondCateId());
                    productTypeVo.setSearchResultVO(searchCatResultVO.getAnchoredProduct());
                    productTypeVo.setPosition(i);
                    productTypeVo.setPromotLabel(CateInfoList.get(i).getPromotLabel());
                    productTypeVo.setCatenum(CateInfoList.get(i).getSecondcateNum());  //统计每个二级标题中商品的数量
                    productTypeVo.getSearchResultVO().setAnchorProduct(true);
                    productTypeVo.setSecondCatName(secondCateName);
                    goodsList.add(productTypeVo);

                    // Each later anchored product overwrites this, so it ends at the last one in
                    // the list.
                    anchoredPosition = goodsList.size() - 1;
                }

                // Example: groups with 3 goods plus an anchor, none, and 2 goods give counts 4, 1
                // and 2, start rows 0, 4 and 5, and 7 rows in all.
                if(searchCatResultVO.getSearchResultVOList() != null && !searchCatResultVO.getSearchResultVOList().isEmpty()&& searchCatResultVO.getSearchResultVOList().size() > 0) { //有普通商品
                    for(SearchResultVO searchResultVO: searchCatResultVO.getSearchResultVOList()) {
                        ProductTypeVo productTypeVo = new ProductTypeVo();
                        productTypeVo.setSecondCatId(CateInfoList.get(i).getSecondCateId());
                        productTypeVo.setSearchResultVO(searchResultVO);
                        productTypeVo.setPosition(i);
                        productTypeVo.setPromotLabel(CateInfoList.get(i).getPromotLabel());
                        productTypeVo.setCatenum(CateInfoList.get(i).getSecondcateNum());  //统计每个二级标题中商品的数量
                        productTypeVo.setSecondCatName(secondCateName);
                        productTypeVo.getSearchResultVO().setAnchorProduct(false);
                        goodsList.add(productTypeVo);
                    }
                }else{ //空分组至少添加一条没有标题的数据
                    // An empty group first counts only its anchor row, and that count is what a
                    // placeholder row stores as its catenum.
                    CateInfoList.get(i).setSecondcateNum(anchorenum);
                    CateInfoList.get(i).setPosition(CalculateSecondCateNums(CateInfoList,i));
                    // Without an anchor, a placeholder row with no product keeps the group
                    // visible; it takes the catalogue id from the response rather than from
                    // CateInfoList.
                    if(anchorenum == 0){
                        ProductTypeVo productTypeVo = new ProductTypeVo();
                        productTypeVo.setSecondCatId(searchCatResultVO.getCatId());
                        productTypeVo.setSearchResultVO(null);
                        productTypeVo.setSecondCatName(secondCateName);
                        productTypeVo.setPosition(i);
                        productTypeVo.setPromotLabel(CateInfoList.get(i).getPromotLabel());
                        productTypeVo.setCatenum(CateInfoList.get(i).getSecondcateNum());  //统计每个二级标题中商品的数量
                        productTypeVo.setAnchoredProduct(false);
                        goodsList.add(productTypeVo);
                    }
                    // Either way an empty group takes exactly one row; the start row is unchanged
                    // by this because it depends only on earlier groups.
                    CateInfoList.get(i).setSecondcateNum(1);
                    CateInfoList.get(i).setPosition(CalculateSecondCateNums(CateInfoList,i));
                }
                i++;
            }
        }else {
            // A null or empty group list shows the no-data bar and returns an empty list, which
            // initStoreGoodsView then ignores.
            ErroBarHelper.addErroBar(svStoreGoods.getGoodsView(),
                    ErroBarHelper.ERRO_TYPE_NO_DATA,
                    failRunalbeForProduct);
        }
        return goodsList;
    }

    /**
     * 一级标题点击时，对应的二级标题显示在最上方
     * @param cateinfolist
     * @param position
     * @return
     */
    private int CalculateSecondCateNums(List<CateInfoType> cateinfolist,int position){
        // Sums the row counts of all entries before position, so position 0 or below gives 0;
        // counts 4, 1 and 2 give 5 for position 2.
        int sums = 0;
        if(position > 0) {
            for(int i = 0; i<position; i++) {
                sums += cateinfolist.get(i).getSecondcateNum();
            }
        }
        return sums;
    }

    /**
     * 显示界面的信息
     * @param goodslist
     */
    private void initStoreGoodsView(List<ProductTypeVo> goodslist) {
        //显示界面信息
        if (goodslist != null && !goodslist.isEmpty()) {

            goodsAdapter.setList(goodslist);
            // The list jumps to the anchored product only when one was found; otherwise it stays
            // where it is.
            if(anchoredPosition != -1) {
                svStoreGoods.getManager2().scrollToPosition(anchoredPosition);
            }
        }
    }
}
