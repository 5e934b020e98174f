/*
 * Two-column variant of the preload store page: it sets two items per row, a fixed item height, a
 * grid adapter and a scroll listener, then runs the shared setup in
 * StorePreLoadBaseFragment.initData. The listener keeps the sticky second-category title in step
 * with the product beneath it and toggles the back-to-top button. When the product under the title
 * belongs to a new category it highlights and scrolls the category list, logs a click and may
 * request product info on a pool thread. When scrolling settles on a category flagged for data, it
 * loads that data. The listener is assigned before super.initData() is called.
 */
package main.storehome.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.point.DataPointUtils;
import jd.utils.ThreadPoolManager;

import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.data.MiddleCateInfo;
import main.storehome.adapter.StorePreloadDoubleGoodsAdapter;
import main.storehome.data.UICate;

public class StorePreloadDoubleFragment extends StorePreLoadBaseFragment{
    @Override
    protected void setItemnum() {
        itemnum = 2;
    }
    @Override
    protected void initData() {
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Listener-local state: dy is the last non-zero scroll delta, lastVisibleItemPosition
            // comes from the goods list, mproduct is the last product under the title, mlocapos
            // its category index and scrollpos the index the category list last scrolled to; -1
            // means none yet.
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
                // lastVisibleItemPosition - visibleItemCount + 1 is the first visible index, so
                // this asks whether item 0 is scrolled off; e.g. last 12 with 6 visible gives 7.
                // The button can show only then, with more items than fit on screen.
                if ((lastVisibleItemPosition - visibleItemCount + 1) >= 1) {
                    if (totalItemCount > visibleItemCount) {
                        onBackTopSateChange(true, dy >= 0);
                    } else {
                        onBackTopSateChange(false, dy >= 0);
                    }
                } else {
                    onBackTopSateChange(false, dy >= 0);
                }

                // When scrolling stops inside a category flagged as needing data,
                // LoadDataToRecyclerView(-1) is called.
                if (middleCateInfo != null && middleCateInfo.isrequest()) {
                    LoadDataToRecyclerView(-1);
                }
                // True only for an upward last delta while the list is still moving; reaching idle
                // always resets it to false.
                mIsScrollingUp = dy >= 0 || newState == RecyclerView.SCROLL_STATE_IDLE ? false : true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy != 0) {
                    // Picks the child just under the sticky title: x is half the title's measured
                    // height, y is 10 px into the goods list.
                    View ItemView = svStoreGoods.getGoodsView().findChildViewUnder(svStoreGoods.getSecondTitleView().getMeasuredHeight() / 2, 10);
                    if (ItemView != null &&ItemView.getTag() != null) {
                        GLBProduct product;
                        // Each tagged child must be a goods holder or a coupon header; both carry
                        // the product shown.
                        if (!(ItemView.getTag() instanceof  StorePreloadDoubleGoodsAdapter.GLBGoodsViewHolder)){
                            product = ((StorePreloadDoubleGoodsAdapter.CouponHeaderViewHolder)ItemView.getTag()).product;
                        }else product = ((StorePreloadDoubleGoodsAdapter.GLBGoodsViewHolder)ItemView.getTag()).product;
                        String title = String.valueOf(((TextView) svStoreGoods.getSecondTitleView()).getText());
                        // A second category name sets the title, with the product count appended
                        // unless the category is a promotion one, e.g. "Fruit(12)"; without a name
                        // the current title is set again unchanged.
                        if (!TextUtils.isEmpty(product.getSecondCatName())) {
                            if(!middleCateInfoList.get(product.getCatePosition()).ispromotcat()){
                                ((TextView) svStoreGoods.getSecondTitleView()).setText(product.getSecondCatName() + "(" + product.getGoodsnums() + ")");
                            }else ((TextView) svStoreGoods.getSecondTitleView()).setText(product.getSecondCatName());
                        }else ((TextView) svStoreGoods.getSecondTitleView()).setText(title);
                        // Refreshed on each scroll so onScrollStateChanged can judge whether the
                        // first item is off screen.
                        lastVisibleItemPosition = svStoreGoods.getManager2().findLastVisibleItemPosition();
                        this.dy = dy;
                        // Once everything is loaded, only the title keeps updating; category
                        // syncing and requests stop.
                        if(IsloadAll )return;
                        // Skips the rest while the same product object stays under the title;
                        // mproduct is updated right after this check.
                        if (mproduct != null && mproduct == product)
                            return;
                        mproduct = product;
                        final int location = product.getCatePosition();
                        // Category work runs only when the product's category index differs from
                        // the previous one.
                        if (mlocapos != location) {
                            mlocapos = location;
                            middleCateInfo = middleCateInfoList.get(location);
                            if (mlocapos != scrollpos) {
                                // Passes the new category index with its header and footer
                                // positions and the previous category with its own; skipped until
                                // a first category has been recorded.
                                if (lastsortlocation > -1) {
                                    sortAdapter.ShowItemByPosition(mlocapos, middleCateInfo.getHeaderposition(), middleCateInfo.getFooterposition()
                                            , lastsortlocation, middleCateInfoList.get(lastsortlocation).getHeaderposition(), middleCateInfoList.get(lastsortlocation).getFooterposition());
                                }

                                // Scrolls the category list so the new category is at the top,
                                // then logs a click with the second category's user_action, or the
                                // first category's when that is null.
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
                            int middlePosition = (middleCateInfo.getHeaderposition() + middleCateInfo.getFooterposition()) / 2;
                            // When the category index equals that category's header or footer
                            // position, product info for this location is requested on a pool
                            // thread rather than the UI thread.
                            if (location == middleCateInfo.getHeaderposition() || location == middleCateInfo.getFooterposition()) {
                                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestProductInfo(false, location, false);
                                    }
                                });
                            }
                        }
                    }

                }
            }

            // The button is visible only when isBackTop is true and topOrDown is false, i.e. past
            // the first item and with a negative last delta.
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
    protected void setItemHeight() {
        // Fixed height of 230 for every two-column item.
        itemHeight = 230;
    }

    @Override
    protected void createPreAdapter() {
        // The grid adapter takes its item layout from getGoodItemLayout plus the store's orgCode
        // and storeId.
        goodsAdapter =  new StorePreloadDoubleGoodsAdapter(mContext, getGoodItemLayout(), orgCode, storeId);
    }

    @Override
    protected void SetAdapterHeaderView() {
        ((StorePreloadDoubleGoodsAdapter)goodsAdapter).setHeaderview(goodsheaderview);
    }

    public int getGoodItemLayout() {
        int layout = R.layout.store_glb_goods_item;
        return layout;
    }
}
