/*
 * Single-column variant of the preload store page: one item per row, an item layout and height
 * chosen from showType, a list adapter and its own scroll listener, followed by the shared setup
 * in StorePreLoadBaseFragment.initData. It marks isSingle before building the listener. The
 * listener matches the two-column one in title, back-to-top and category syncing, with three
 * differences. It records dy before looking up the item under the title. It loads pending category
 * data as soon as a new category is reached, not only when scrolling settles. It remembers the
 * current product only after a category change.
 */
package main.storehome.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.utils.ThreadPoolManager;

import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.data.MiddleCateInfo;
import main.storehome.adapter.StorePreloadSingleGoodsAdapter;
import main.storehome.data.UICate;

public class StorePreloadSingleFragment extends StorePreLoadBaseFragment{
    @Override
    protected void setItemnum() {
        itemnum = 1;
    }
    @Override
    protected void initData() {
        // Set first, before the listener is built and before super.initData() runs.
        isSingle = true;
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Listener-local state: dy is the last non-zero delta, mproduct the product seen at
            // the last category change, mlocapos its category index, scrollpos the index the
            // category list last scrolled to; -1 means none yet.
            private  int dy;
            private  int  lastVisibleItemPosition ;
            private GLBProduct mproduct;
            private MiddleCateInfo middleCateInfo = null;
            private int mlocapos = -1;
            private int scrollpos = -1;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // First visible index is lastVisibleItemPosition - visibleItemCount + 1; e.g. last
                // 3 with 4 visible gives 0, so the back-to-top button stays hidden.
                if ((lastVisibleItemPosition - visibleItemCount + 1) >= 1) {
                    if (totalItemCount > visibleItemCount) {
                        onBackTopSateChange(true, dy >= 0);
                    } else {
                        onBackTopSateChange(false, dy >= 0);
                    }
                } else {
                    onBackTopSateChange(false, dy >= 0);
                }
                // True only for an upward last delta while the list is moving; idle always resets
                // it.
                mIsScrollingUp = dy < 0 && newState != RecyclerView.SCROLL_STATE_IDLE ?  true:false;
                DLog.v("ceseeeee----", Boolean.valueOf(mIsScrollingUp));
                // Loads flagged category data when the scroll state changes, as a second chance
                // after the load done on category change.
                if (middleCateInfo != null && middleCateInfo.isrequest()) {
                    LoadDataToRecyclerView(-1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy != 0) {
                    // Stored before the item lookup, so even scrolls with no tagged child under
                    // the title update the direction used by onScrollStateChanged.
                    this.dy = dy;
                    // Picks the child under the sticky title: x is half the title's measured
                    // height, y is 10 px into the list.
                    View ItemView = svStoreGoods.getGoodsView().findChildViewUnder(svStoreGoods.getSecondTitleView().getMeasuredHeight() / 2, 10);
                    if (ItemView != null &&ItemView.getTag() != null) {
                        GLBProduct product;
                        // Each tagged child must be a single goods holder or a coupon header; both
                        // carry the product.
                        if (!(ItemView.getTag() instanceof  StorePreloadSingleGoodsAdapter.SingleGoodsViewHolder)){
                            product = ((StorePreloadSingleGoodsAdapter.CouponHeaderViewHolder)ItemView.getTag()).product;
                        }else product = ((StorePreloadSingleGoodsAdapter.SingleGoodsViewHolder)ItemView.getTag()).product;
                        String title = String.valueOf(((TextView) svStoreGoods.getSecondTitleView()).getText());
                        // Title gets the second category name plus count, e.g. "Fruit(12)", the
                        // bare name for promotion categories, or stays unchanged without a name.
                        if (!TextUtils.isEmpty(product.getSecondCatName())) {
                            if(!middleCateInfoList.get(product.getCatePosition()).ispromotcat()){
                                ((TextView) svStoreGoods.getSecondTitleView()).setText(product.getSecondCatName() + "(" + product.getGoodsnums() + ")");
                            }else ((TextView) svStoreGoods.getSecondTitleView()).setText(product.getSecondCatName());
                        }else ((TextView) svStoreGoods.getSecondTitleView()).setText(title);
                        lastVisibleItemPosition = svStoreGoods.getManager2().findLastVisibleItemPosition();
                        // Once everything is loaded, only the title keeps updating.
                        if(IsloadAll )return;
                        product.getType();
                        // mproduct is set only inside the category-change branch, so this skip
                        // fires only while the product seen at that change stays under the title.
                        if (mproduct != null && mproduct == product)
                            return;

                        final int location = product.getCatePosition();
                        // Category work runs only when the product's category index differs from
                        // the previous one.
                        if (mlocapos != location) {
                            mlocapos = location;
                            middleCateInfo = middleCateInfoList.get(location);

                            if (mlocapos != scrollpos) {
                                // Passes the new and the previous category with their header and
                                // footer positions; skipped until a first category is recorded.
                                if (lastsortlocation > -1) {
                                    sortAdapter.ShowItemByPosition(mlocapos, middleCateInfo.getHeaderposition(), middleCateInfo.getFooterposition()
                                            , lastsortlocation, middleCateInfoList.get(lastsortlocation).getHeaderposition(), middleCateInfoList.get(lastsortlocation).getFooterposition());
                                }
                                // Scrolls the category list to the new category and logs a click
                                // with the second category's user_action, or the first's when that
                                // is null.
                                if(mlocapos >= 0) {
                                    svStoreGoods.getmManager1().scrollToPositionWithOffset(mlocapos, 0);
                                    if (sortAdapter.getDatas() != null && sortAdapter.getDatas().size() > mlocapos) {
                                        if (sortAdapter.getDatas().get(mlocapos).getSecondCate().getUser_action() != null)
                                                DataPointUtils.addClick(mContext, "storeinfo", "click_slist", "useraction", sortAdapter.getDatas().get(mlocapos).getSecondCate().getUser_action());
                                        else DataPointUtils.addClick(mContext, "storeinfo", "click_blist", "useraction", sortAdapter.getDatas().get(mlocapos).getFirstCate().getUser_action());
                                    }
                                    lastsortlocation = mlocapos;
                                }
                                scrollpos = mlocapos;
                            }
                            // Loading here means a newly entered category with pending data is
                            // filled during the scroll, not only when it settles.
                            middleCateInfo = middleCateInfoList.get(location);
                            if (middleCateInfo != null && middleCateInfo.isrequest()) {
                                LoadDataToRecyclerView(-1);
                            }
                            // When the category index equals that category's header or footer
                            // position, product info is requested on a pool thread.
                            if(location == middleCateInfo.getHeaderposition() || location == middleCateInfo.getFooterposition()){
                                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestProductInfo(false,location,false);
                                    }
                                });
                            }
                            // Recorded only after a category change has been handled.
                            mproduct = product;
                        }
                    }

                }
            }

            private void onBackTopSateChange(boolean isBackTop, boolean topOrDown) {
                if (isBackTop && !topOrDown) {
                    svStoreGoods.setVisibleForToTop(View.VISIBLE);
                } else {
                    svStoreGoods.setVisibleForToTop(View.GONE);
                }

            }
        };
        super.initData();
    }

    @Override
    protected void createPreAdapter() {
        // The list adapter takes its item layout from getGoodItemLayout, which depends on
        // showType.
        goodsAdapter =  new StorePreloadSingleGoodsAdapter(mContext, getGoodItemLayout(), orgCode, storeId);
    }

    @Override
    protected void SetAdapterHeaderView() {
        ((StorePreloadSingleGoodsAdapter)goodsAdapter).setHeaderview(goodsheaderview);
    }

    public int getGoodItemLayout() {
        int layout = R.layout.store_home_service_goods_item_new;
         // Only showType "small" selects the compact item layout; null, empty or any other value
         // keeps the service layout.
         if (!TextUtils.isEmpty(showType) && showType.equals("small")) {
                layout = R.layout.store_home_goods_item_new;
            }
        return layout;
    }

    @Override
    protected void setItemHeight() {
        // Heights follow the layout choice: 160 for "small", 145 for everything else.
        if (!TextUtils.isEmpty(showType) && showType.equals("small")) {
                itemHeight = 160;
            }else {
               itemHeight = 145;
            }
    }
}
