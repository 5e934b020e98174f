/*
 * Shows the user's own comments in a pull-to-refresh list and pages through them using
 * ListViewManager. Requests come from ServiceProtocol.getMyComments. onCreateView builds the list,
 * its footer and the anonymous adapter. Both onResume and the pull gesture call checkData, which
 * sets a new request and restarts loading. The adapter parses each JSON page with Gson into
 * CommentData, takes out the evaluate list, and decides from item counts whether another page
 * follows. A "no more comments" footer appears at the end, and an empty result shows an error bar
 * instead.
 */
package core.myinfo.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.myinfo.data.comment.CommentData;
import core.myinfo.data.comment.CommentItem;
import core.myinfo.data.comment.CommentResult;
import core.myinfo.data.comment.CommentSkuTag;
import core.myinfo.data.comment.DeliveryCommentItem;
import core.myinfo.data.comment.SkuCommentItem;
import core.myinfo.view.MyCommentsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.app.BaseFragment;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;

/**
 * 我的评价listfragment
 */
public class MyCommentsFragment extends BaseFragment
{
    /**
     * Used as the page size sent in the request, as the adapter's per-page count in hasNext, and
     * as the short-page threshold in parse, so all three change together.
     */
    private static final int PAGE_SIZE = 10;
    private final static String TAG = "MyCommentsFragment";
    /**
     * Stays null until onCreateView runs, so checkData does nothing before the view exists.
     */
    private ListViewManager mPullNextListManager;

    private PullToRefreshListView mPullToRefreshView;
    private ListView mListView;
    private PDJListViewAdapter mPdjDownloadListAdapter;

    /**
     * Inflated in createFootView and null if no inflater was given, which is why every use checks
     * it first.
     */
    private View mFooterView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        // The footer must exist before the null check below, or it is never added to the list.
        createFootView(inflater);

        mPullToRefreshView =
                new PullToRefreshListView(getActivity());
        mListView = mPullToRefreshView.getRefreshableView();

        if (mFooterView != null)
        {
            mListView.addFooterView(mFooterView);
        }

        // Draws a solid divider 15 pixels tall between items, with no divider before the footer.
        mListView.setDivider(new ColorDrawable(0xfff4f4f4));
        mListView.setDividerHeight(15);
        mListView.setFooterDividersEnabled(false);
        mPullToRefreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Restarts loading from the first page. The refresh indicator is closed
                        // after a fixed 2000 ms, whether or not the load has finished.
                        checkData();
                         /*下拉刷新开始*/

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshView.onRefreshComplete();
                            }
                        }, 2000);
                    }
                });

        mPdjDownloadListAdapter = creatAdapter();
        mPullNextListManager = new ListViewManager(mPdjDownloadListAdapter,
                mListView, mContext);
        mPullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {

            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onComplete(List datas, int limi, String lastAddtime) {
                // When the reported list is null or empty, an empty-state error bar is placed on
                // the list view. A non-empty result needs nothing here because the adapter fills
                // the rows.
                if (datas == null || datas.size() == 0) {
                    ErroBarHelper.addErroBarInUiThread(mListView, "您还未对订单进行过评价哦～", R.drawable.errorbar_icon_no_comment_, null, "");
                }
            }

            @Override
            public void onFailed(String errResult) {
            }
        });
        return mPullToRefreshView;
    }

    /**
     * 设置加载footview的状态
     */
    private void showFootView(boolean isShow) {
        if (mFooterView != null) {
            mFooterView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 创建加载底部view
     */
    private View createFootView(LayoutInflater inflater) {
        View view = null;
        if (inflater != null) {
            // Inflated without a parent. The footer starts hidden and is shown only once paging
            // reaches the end.
            mFooterView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
            mFooterView.findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
            TextView txtView = (TextView) mFooterView.findViewById(R.id.txt_name);
            txtView.setText("暂无更多评价");
            showFootView(false);
            view = mFooterView;
        }

        return view;
    }

    /**
     * 检查刷新列表
     */
    public void checkData() {
        // Hides the end footer before a fresh load so it cannot linger from an earlier, shorter
        // result. The request is set before restart so the restart uses it.
        if (mPullNextListManager != null) {
            showFootView(false);
            RequestEntity req = ServiceProtocol.getMyComments(PAGE_SIZE);

            mPullNextListManager.setReqesut(req);
            mPullNextListManager.restart();
        }
    }


    public PDJListViewAdapter creatAdapter() {
        @SuppressWarnings("rawtypes")
        PDJListViewAdapter<CommentData, CommentItem> pdjDownloadListAdapter = new PDJListViewAdapter<CommentData, CommentItem>(
                this.toString(), null, null) {
            @Override
            public View creatItemView(int pos, ViewGroup parent) {
                // Each new row gets its own holder, stored as the view's tag so updateItemView can
                // find it without inflating again.
                MyCommentsViewHolder mvh = new MyCommentsViewHolder(mContext);
                View view = mvh.getView();
                view.setTag(mvh);
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public int getPageListItemCount() {
                return PAGE_SIZE;
            }

            @Override
            public boolean hasNext(int page, int nowListnum, int totalpage) {
                // Paging stops when the loaded count is not a whole number of pages, or when the
                // next page equals the total. For example, 23 items gives 23 % 10 = 3, so paging
                // stops and the footer is shown. With exactly 20 items paging continues, and parse
                // shows the footer once the next page returns fewer than 10.
                boolean result = true;
                if ((nowListnum % getPageListItemCount() != 0)
                        || (page + 1) == totalpage) {
                    result = false;

                    showFootView(true);

                }
                return result;
            }

            @Override
            public void updateItemView(CommentItem data, View convertView,
                                       ViewGroup parent, int position) {

                // Relies on the tag set in creatItemView, so only views created there can be
                // passed here.
                MyCommentsViewHolder vh = (MyCommentsViewHolder) convertView
                        .getTag();
                vh.setData(data);

            }

            @Override
            public CommentData parse(String jsonStr) {
                // A null string or a Gson failure leaves data null; the failure is logged. A null
                // or short page shows the end footer: 7 items is under PAGE_SIZE, so the footer
                // appears, while 10 items keeps it hidden.
                Gson gson = new Gson();
                CommentData data = null;
                if (jsonStr != null) {
                    try {
                        data = gson.fromJson(jsonStr,CommentData.class);
                    } catch (Exception e) {
                        DLog.e(TAG, e.toString());
                    }
                }
                showFootView(data == null || data.getResult() == null || data.getResult().getEvaluateList() == null
                        || data.getResult().getEvaluateList().size() < PAGE_SIZE);
                return data;
            }

            @Override
            public List getListFromData(CommentData data) {
                List list = new ArrayList();
                // Returns a new empty list when any level of the response is missing or the list
                // is empty. Otherwise it returns the response's own list object.
                if (data != null && data.getResult() != null && data.getResult().getEvaluateList() != null
                        && data.getResult().getEvaluateList().size() > 0) {

                    list = data.getResult().getEvaluateList();

                }
                return list;
            }

            @Override
            public int getPageTotal(CommentData data) {
                // Because the total is always Integer.MAX_VALUE, the page-total test in hasNext
                // practically never ends paging, so the end is found only from item counts.
                return Integer.MAX_VALUE;
            }
        };
        return pdjDownloadListAdapter;
    }


    /**
     * Builds 10 sample items offline, with the index i appended to their text. Each vendor part
     * gets 10 positive and 10 negative product tags, in which entry 3 is renamed, plus 10 text
     * tags. Each delivery part gets 10 tags. Every product tag shares the one params map, so
     * changing it affects them all.
     */
    public static CommentData mockCommentData() {
        CommentData commentData = new CommentData();
        CommentResult result = new CommentResult();
        ArrayList<CommentItem> list = new ArrayList<CommentItem>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("skuId", "2002363807");
        params.put("storeId", "10024678");
        params.put("orgCode", "71725");
        for (int i = 0; i < 10; i++) {
            CommentItem item = new CommentItem();
            item.setStoreName("示例购物中心" + i);
            item.setStoreId("setStoreId" + i);
            item.setCreateTime("2017-01-03 15:32" + i);
            item.setOrgCode("setOrgCode" + i);
            item.setStoreImgUrl("setStoreImgUrl" + i);
            item.setShowUpdateBtn(true);
            SkuCommentItem vendorItem = new SkuCommentItem();
            vendorItem.setContent("这个商品还不错");
            vendorItem.setDeliveryDifTimeStr("准时到达");
            vendorItem.setOrderText("我是商家回复");
            vendorItem.setOrgTime("2017-01-03 15:32");
            vendorItem.setScore("" + i);
            vendorItem.setTitleName("商品评价");
            ArrayList<CommentSkuTag> prds = new ArrayList<CommentSkuTag>();
            for (int pi = 0; pi < 10; pi++) {
                CommentSkuTag tag = new CommentSkuTag();
                tag.setSkuName("name" + i + "|" + pi);
                if (pi == 3) {
                    tag.setSkuName("北京产的心里美大罗卜");
                }
                tag.setTo("productDetail");
                tag.setParams(params);
                prds.add(tag);
            }
            vendorItem.setPrds(prds);


            ArrayList<String> tags = new ArrayList<String>();
            for (int ti = 0; ti < 10; ti++) {
                String tag = "name" + i + "|" + ti;
                tags.add(tag);
            }
            vendorItem.setTags(tags);

            ArrayList<CommentSkuTag> prds_negate = new ArrayList<CommentSkuTag>();
            for (int pi = 0; pi < 10; pi++) {
                CommentSkuTag tag = new CommentSkuTag();
                tag.setSkuName("name" + i + "|" + pi);
                if (pi == 3) {
                    tag.setSkuName("北京产的心里美大罗卜");
                }
                tag.setTo("productDetail");
                tag.setParams(params);
                prds_negate.add(tag);
            }
            vendorItem.setPrds_negate(prds_negate);


            item.setVendor(vendorItem);
            DeliveryCommentItem deliveryItem = new DeliveryCommentItem();
            deliveryItem.setContent("送的太慢了吧");
            deliveryItem.setDeliveryDifTimeStr("过了一个世纪");
            deliveryItem.setScore("1");
            deliveryItem.setTitleName("配送评价");

            ArrayList<String> deliverTags = new ArrayList<String>();
            for (int ti = 0; ti < 10; ti++) {
                String tag = "name" + i + "|" + ti;
                deliverTags.add(tag);
            }
            deliveryItem.setTags(deliverTags);
            item.setDelivery(deliveryItem);

            list.add(item);
        }
        result.setEvaluateList(list);
        commentData.setResult(result);
        return commentData;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkData();
    }
}
