/*
 * Shows a store's paged comment list with a header of score, total count, filter tags and a "with
 * content" checkbox, and loads each page from the comment service. onCreateView inflates the
 * layout, binds the list, builds the header, wires the checkbox and then schedules the first load.
 * loadAllData sets the page index and handleLoadData sends a request built from the shared filter
 * state: store id, comment type, tag key, checkbox view type and page. A parsed response goes to
 * handleSuccess, which fills the header, list and checkbox; any failure goes to handleError, which
 * shows an error bar or footer state and steps the page index back. setSkuInfo must supply the
 * store id before the first load runs.
 */
package main.storehome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.recyclerview.EndlessRecyclerOnScrollListener;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.LoadingFooter;
import jd.ui.recyclerview.RecyclerViewStateUtils;
import jd.ui.recyclerview.RecyclerViewUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

import main.csdj.model.storehome.StoreCommentData;
import main.csdj.model.storehome.StoreCommentItem;
import main.csdj.model.storehome.StoreCommentResult;
import main.csdj.model.storehome.StoreCommentSku;
import main.csdj.model.storehome.StoreCommentSummary;
import main.csdj.model.storehome.StoreCommentTag;
import main.storehome.adapter.StoreCommentAdapter;
import main.storehome.view.StoreCommentTagView;

public class StoreCommentsFragment extends BaseFragment {

    private static final int DEFAULT_START_PAGE = 1;
    /**
     * Page size sent with each request and used as the full-page threshold: a page with fewer
     * items than this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Codes passed to handleError to pick the network, bad-data or empty-list display.
     */
    private static final int ERROR_TYPE_NETWORK = 1;
    private static final int ERROR_TYPE_DATA = 2;
    private static final int ERROR_TYPE_EMPTY_LIST = 3;
    // 评论类型
    public static final int INDEX_TOTAL = 1;
    /**
     * Comment types sent as the request type; tag views carry them, and a tag click copies its
     * type into mCurCommentType.
     */
    public static final int INDEX_GOOD = 2;
    public static final int INDEX_MIDDLE = 3;
    public static final int INDEX_BAD = 4;
    public static final int INDEX_IMAGE = 5;
    /**
     * Titles of the four fixed tags, in the same order as INDEX_TOTAL to INDEX_BAD, so entry i
     * belongs to type i + 1.
     */
    public static final String[] DEFAULT_TAG_TITLE = {"全部", "好评", "中评", "差评"};
    private View mRootView;
    private static final String TAG = "StoreCommentsFragment";
    private RecyclerView mListView;
    /**
     * Wraps mCommentAdapter so the list can hold the CommentHeader row and the loading footer.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * 店铺id
     */
    private String mStoreId;
    private StoreCommentAdapter mCommentAdapter;
    /**
     * 头部tag 指示器
     */
    private StoreCommentTagView mTagIndicator;
    /**
     * 总评论数
     */
    private TextView mTxtTotalCount;
    /**
     * 总评分
     */
    private TextView mTxtTotalScore;
    /**
     * 分数容器
     */
    private View mLayoutScore;
    /**
     * 有内容评价筛选
     */
    private CheckBox mCheckBox;
    /**
     * 线
     */
    private View mBottomLine;
    /**
     * 评论类型 1：全部评论 2：好评 3：中评 4：差评
     */
    private int mCurCommentType = 1;
    /**
     * 当前要筛选的评论标签
     */
    private String mCurCommentTagKey;
    /**
     * 错误提示占位视图
     */
    private View mErrorHolder;
    /**
     * 是否有下一页
     */
    private boolean mHasNextPage = true;
    /**
     * 分页index 默认为1
     */
    private int mPageIndex = DEFAULT_START_PAGE;

    /**
     * Scroll-to-end handler that asks for the next page; page loads and refreshes share mPageIndex
     * with this handler.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListView);
            // Skips the request when the footer is already Loading, so repeated scroll events do
            // not stack requests, or when the last page was short.
            if (state == LoadingFooter.State.Loading | !mHasNextPage) {
                return;
            }
            // Footer goes to Loading before the request; handleHasNextPage or handleError later
            // moves it to Normal, TheEnd or NetWorkError.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            loadAllData(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the view does not attach itself and is returned to the
        // framework instead.
        mRootView = inflater.inflate(R.layout.store_comment_fragment, null, false);
        findViews(mRootView);
        // Builds the CommentHeader, whose init assigns mCheckBox and the other header fields, so
        // initEvents must run after this line.
        setListAdapter();
        initEvents();
        // The first load is posted 200 ms later on the main thread instead of running inside
        // onCreateView, so it starts after the root view has been returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllData(true);
            }
        }, 200);

        return mRootView;
    }

    private void setListAdapter() {
        mCommentAdapter = new StoreCommentAdapter(mContext);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentAdapter);
        mListView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Header goes in as the first row of the wrapping adapter, so it scrolls with the
        // comments.
        RecyclerViewUtils.setHeaderView(mListView, new CommentHeader(mContext));
        mListView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 设置error loading place holder
     */
    private void measureErrorPlaceHolder() {
        // Assumes the error holder sits in a RelativeLayout; the cast fails otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mErrorHolder.getLayoutParams();
        // Puts the holder 2 px below the header's bottom line, using that line's y position in its
        // parent, so an error message leaves the header visible.
        params.topMargin = (int) mBottomLine.getY() + 2;
        mErrorHolder.setLayoutParams(params);
        mErrorHolder.requestLayout();
    }

    /**
     * 加载数据
     *
     * @param needClear 是否需要清除原有数据
     */
    private void loadAllData(final boolean needClear) {
        // A refresh restarts at page 1 and shows a progress bar; a next-page load increments
        // first, e.g. 1 to 2. handleSuccess or handleError removes the bar.
        if (needClear) {
            mPageIndex = DEFAULT_START_PAGE;
            ProgressBarHelper.addProgressBar(mListView, false, false);
        } else {
            mPageIndex++;
        }
        handleLoadData(needClear);
    }

    /**
     * 处理数据加载
     *
     * @param needClear 是否需要刷新列表
     */
    private void handleLoadData(final boolean needClear) {
        // The checkbox stays disabled while a request is pending; handleCheckBox re-enables it
        // after a successful response.
        mCheckBox.setEnabled(false);
        // 加载数据
        int viewType = 0;
        // View type is 0 until the checkbox is clicked, then 1 for checked and 2 for unchecked, as
        // initEvents stores it in the checkbox tag.
        Object tagObj = mCheckBox.getTag();
        if (tagObj != null && tagObj instanceof Integer) {
            viewType = (Integer) tagObj;
        }
        RequestEntity entity = ServiceProtocol.getStoreComments(
                mStoreId,
                mCurCommentType,
                mCurCommentTagKey,
                viewType,
                PAGE_SIZE,
                mPageIndex);
        // Only code "0" with a non-null result counts as success; a parse exception leaves data
        // null and is treated like a bad code, as a data error.
        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String response) {
                // 解析Json
                Gson gson = new Gson();
                StoreCommentData data = null;
                try {
                    data = gson.fromJson(response, StoreCommentData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if ("0".equals(data.getCode())
                            && data.getResult() != null) {
                        handleSuccess(data.getResult(), needClear);
                    } else {
                        handleError(ERROR_TYPE_DATA);
                    }
                } else {
                    handleError(ERROR_TYPE_DATA);
                }
            }
        };
        // A transport failure becomes a network error whatever the status code.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String e, int stateCode) {
                // 显示网络错误界面
                handleError(ERROR_TYPE_NETWORK);
            }
        };
        JDStringRequest request = new JDStringRequest(entity, listener,
                errorListener);
        // Requests are tagged with the fragment's request tag so PDJRequestManager can group them.
        PDJRequestManager.addRequest(request, getRequestTag());
    }

    /**
     * Header, list and checkbox are updated before the progress bar is removed, so the bar covers
     * the whole update.
     */
    private void handleSuccess(StoreCommentResult commentData, boolean needClear) {

        if (null != commentData) {
            // 页面处理数据
            handleSummary(commentData.getSta());
            handleCommentList(commentData.getEvaluateList(), needClear);
            // setChecked does not fire the checkbox's click listener, so the server's value is
            // shown without starting another reload.
            handleCheckBox(commentData.isShowGual());
        }
        // 移除proccess
        ProgressBarHelper.removeProgressBar(mListView);
    }

    /**
     * The score block is hidden when the average is zero or less; the total count is set from the
     * summary's text value as given.
     */
    private void handleSummary(StoreCommentSummary summary) {
        if (null != summary) {

            mLayoutScore.setVisibility(summary.getAvg() <= 0 ? View.GONE : View.VISIBLE);
            mTxtTotalScore.setText(summary.getAvg() + "");
            // Tags are built from the first summary that arrives; addAllTags ignores later
            // summaries once the indicator has children.
            mTxtTotalCount.setText(summary.getTc());
            addAllTags(summary);
        }
    }

    /**
     * 设置checkbox
     *
     * @param showGual
     */
    private void handleCheckBox(boolean showGual) {
        // Re-enables the checkbox disabled by handleLoadData and shows the server's content-filter
        // state.
        if (null != mCheckBox) {
            mCheckBox.setEnabled(true);
            mCheckBox.setChecked(showGual);
        }

    }

    /**
     * On success a refresh replaces the items and a next page appends them, then the footer state
     * is recomputed from this page's size.
     */
    private void handleCommentList(ArrayList<StoreCommentItem> commentList, boolean needClear) {
        if (null != commentList) {
            if (null != mCommentAdapter) {
                if (needClear) {
                    mCommentAdapter.clearData();
                }
                mCommentAdapter.addItems(commentList);

                // A non-null empty list reaches here too: size 0 is below PAGE_SIZE, so paging
                // stops and the footer shows TheEnd.
                handleHasNextPage(commentList);
                // 移除error bar
                ErroBarHelper.removeErroBar(mErrorHolder);
            }
        }
        // A null or empty response clears the loaded items only on a refresh, and goes
        // through handleError. handleHasNextPage is not reached for a null list, so mHasNextPage
        // keeps its previous value.
        if (commentList == null
                || commentList.isEmpty()) {
            // Clearing on refresh keeps an old filter's comments from staying visible under the
            // "no comments" message.
            if (needClear) {
                mCommentAdapter.clearData();
                mCommentAdapter.notifyDataSetChanged();
            }
            handleError(ERROR_TYPE_EMPTY_LIST);
        }
    }

    /**
     * Picks the display while mPageIndex still holds the failed page, then steps it back by one,
     * never below 1: a failed page 3 leaves 2, so the next scroll asks for page 3 again, while
     * page 1 stays 1.
     */
    private void handleError(int errorType) {
        // 移除progress
        ProgressBarHelper.removeProgressBar(mListView);
        switch (errorType) {
            case ERROR_TYPE_NETWORK:
                handleNetworkError();
                break;
            case ERROR_TYPE_DATA:
                // First-page data errors show the placeholder message; later pages only change the
                // footer so loaded comments stay visible.
                if (isTheFirstPage()) {
                    handleDataError();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, LoadingFooter.State.NetWorkError);
                }
                break;
            case ERROR_TYPE_EMPTY_LIST:
                handleEmptyList();
                break;
        }
        // 如果索引大于默认page，则减一操作
        mPageIndex = (mPageIndex - 1 >= DEFAULT_START_PAGE) ? mPageIndex - 1 : DEFAULT_START_PAGE;
    }

    /**
     * 是否是第一页
     *
     * @return true：是第一页 false：不是第一页
     */
    private boolean isTheFirstPage() {
        // Reads mPageIndex before handleError steps it back, so it tells whether the failed
        // request was for page 1.
        return mPageIndex == DEFAULT_START_PAGE;
    }

    /**
     * A network failure on page 1 covers the list with an error bar; on later pages only the
     * footer shows the error.
     */
    private void handleNetworkError() {
        //判断当前是否为第一页
        if (isTheFirstPage()) {
            // 如果是第一页
            ErroBarHelper.addErroBarInUiThread(mListView,
                    ErroBarHelper.ERRO_TYPE_NET_INTERNET, R.drawable.errorbar_icon_no_comment_, null, "");
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, LoadingFooter.State.NetWorkError);
        }
    }

    /**
     * The placeholder is positioned first so the message appears below the header rather than over
     * it.
     */
    private void handleDataError() {
        // 设置placeholder四周的间隔
        measureErrorPlaceHolder();
        // With the content filter checked the message reads "暂无有内容的评价", otherwise "暂无评价".
        String hasContent = mCheckBox.isChecked() ? "有内容的" : "";
        ErroBarHelper.addErroBarInUiThread(mErrorHolder,
                "暂无" + hasContent + "评价", R.drawable.errorbar_icon_no_comment_, null, "");
    }

    /**
     * An empty later page shows no message, since the comments already loaded stay on screen.
     */
    private void handleEmptyList() {
        if (isTheFirstPage()) {
            //如果加载列表为空，则提示内容为空
            // 如果是第一页
            handleDataError();
        }
    }

    private void handleNextPage() {
        if (mHasNextPage) {
            mPageIndex++;
            loadAllData(false);
        }
        DLog.d(TAG, "the end of scroll");
    }

    private void initEvents() {
        // Each click refreshes from page 1 with the new view type and records a click event with
        // type "1" or "0".
        mCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCheckBox.setTag(mCheckBox.isChecked() ? 1 : 2);
                if (mCheckBox.isChecked()) {
                    DataPointUtils.addClick(mContext, "storeevaluate", "evaluate_content", "storeid", mStoreId, "type", "1");
                } else {
                    DataPointUtils.addClick(mContext, "storeevaluate", "evaluate_content", "storeid", mStoreId, "type", "0");
                }
                loadAllData(true);
            }
        });


    }

    /**
     * 控件绑定
     *
     * @param rootView
     */
    private void findViews(View rootView) {
        // Binds only the list and error holder; the header views are bound in CommentHeader.init.
        if (null != rootView) {
            mListView = (RecyclerView) rootView.findViewById(R.id.pull_to_fresh_store_comment_list);
            mErrorHolder = rootView.findViewById(R.id.view_error_place_holder);
        }
    }

    /**
     * A page exactly PAGE_SIZE long counts as having more: 10 items keeps Normal, 7 items gives
     * TheEnd. Nothing changes while the fragment is detached.
     */
    private void handleHasNextPage(List<StoreCommentItem> mAllData) {

        if (mListView != null && getActivity() != null) {
            mHasNextPage = !(mAllData == null || mAllData.size() < PAGE_SIZE);
            if (mHasNextPage) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, LoadingFooter.State.Normal);
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, LoadingFooter.State.TheEnd);
            }
        }
    }

    /**
     * 设置店铺信息
     */
    public void setSkuInfo(String mStoreId) {
        // Sets the store id that each comment request is built from; it has to be set before the
        // delayed first load runs.
        this.mStoreId = mStoreId;
    }

    /**
     * 初始化所有tag，在数据加载完成后调用
     */
    private void addAllTags(StoreCommentSummary commentSummary) {
        // Builds the four fixed tags from the summary counts and colours, then the server's good
        // tags, then its bad tags, so indexes 0 to 3 are always the fixed ones.
        if (null != commentSummary && mTagIndicator != null) {
            // Later calls do nothing once tags exist, so counts shown on the fixed tags stay those
            // of the first response.
            if (mTagIndicator.getChildCount() == 0) {

                //第1个 全部
                StoreCommentTag defTagTotal = new StoreCommentTag();
                defTagTotal.setBgC(commentSummary.getTcBgC());
                defTagTotal.setFtC(commentSummary.getTcFtC());
                defTagTotal.setTagCt(commentSummary.getTc() + "");
                defTagTotal.setTagName(DEFAULT_TAG_TITLE[0]);
                defTagTotal.setTagType(INDEX_TOTAL);
                mTagIndicator.addTag(defTagTotal);
                //第2个 好评
                StoreCommentTag gdTag = new StoreCommentTag();
                gdTag.setBgC(commentSummary.getLc1BgC());
                gdTag.setFtC(commentSummary.getLc1FtC());
                gdTag.setTagCt(commentSummary.getLc1() + "");
                gdTag.setTagType(INDEX_GOOD);
                gdTag.setTagName(DEFAULT_TAG_TITLE[1]);
                mTagIndicator.addTag(gdTag);
                //第3个 中评
                StoreCommentTag neutralTag = new StoreCommentTag();
                neutralTag.setBgC(commentSummary.getLc2BgC());
                neutralTag.setFtC(commentSummary.getLc2FtC());
                neutralTag.setTagCt(commentSummary.getLc2() + "");
                neutralTag.setTagType(INDEX_MIDDLE);
                neutralTag.setTagName(DEFAULT_TAG_TITLE[2]);
                mTagIndicator.addTag(neutralTag);
                // 第4个 差评
                StoreCommentTag badTag = new StoreCommentTag();
                badTag.setBgC(commentSummary.getLc3BgC());
                badTag.setFtC(commentSummary.getLc3FtC());
                badTag.setTagCt(commentSummary.getLc3() + "");
                badTag.setTagType(INDEX_BAD);
                badTag.setTagName(DEFAULT_TAG_TITLE[3]);
                mTagIndicator.addTag(badTag);
                // 好评标签
                if (null != commentSummary) {
                    ArrayList<StoreCommentTag> gdTags = commentSummary.getGdTag();
                    if (null != gdTags) {
                        for (int i = 0; i < gdTags.size(); i++) {
                            // 好评
                            mTagIndicator.addTag(gdTags.get(i));
                        }
                    }
                    // 差评标签
                    ArrayList<StoreCommentTag> bdTags = commentSummary.getBdTag();
                    if (null != bdTags) {
                        for (int i = 0; i < bdTags.size(); i++) {
                            // 差评
                            mTagIndicator.addTag(bdTags.get(i));
                        }
                    }
                }
                // Focuses "全部" to match the initial mCurCommentType of 1.
                mTagIndicator.setIndicatorFocused(0);
                //处理Tag事件
                handleTagEvent();
            }
        }

    }

    /**
     * Listeners are attached once, right after the tags are built, to every child of the
     * indicator.
     */
    private void handleTagEvent() {
        for (int i = 0; i < mTagIndicator.getChildCount(); i++) {
            mTagIndicator.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != v) {
                        mTagIndicator.setIndicatorFocused(v);
                        Object obj = v.getTag();
                        // A child whose tag is not a StoreCommentTag still reloads, keeping the
                        // current type and tag key.
                        if (obj != null && obj instanceof StoreCommentTag) {
                            mCurCommentTagKey = ((StoreCommentTag) obj).getTagKey();
                            mCurCommentType = ((StoreCommentTag) obj).getTagType();
                            DataPointUtils.addClick(mContext, "storeevaluate", "evaluate_label", "label_content", ((StoreCommentTag) obj).getTagName());
                        }
                        // Any tag click refreshes from page 1 with the selected type and key.
                        loadAllData(true);
                    }
                }
            });
        }
    }

    /**
     * 店铺评论列表头部
     */
    public class CommentHeader extends RelativeLayout {


        /**
         * An inner class, so init writes the header views straight into the fragment's fields;
         * every constructor goes through init.
         */
        public CommentHeader(Context context) {
            super(context);
            init(context);
        }

        public CommentHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public CommentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        public void init(Context context) {
            View headerRoot = inflate(context, R.layout.store_comment_header, this);
            if (headerRoot != null) {
                // These lookups fill the fields handleSummary, handleCheckBox,
                // measureErrorPlaceHolder and addAllTags rely on.
                mTagIndicator = (StoreCommentTagView) headerRoot.findViewById(R.id.tab_store_comment_list);
                mCheckBox = (CheckBox) headerRoot.findViewById(R.id.chk_store_comment_list_filter);
                mTxtTotalCount = (TextView) headerRoot.findViewById(R.id.text_store_comment_amount);
                mTxtTotalScore = (TextView) headerRoot.findViewById(R.id.text_store_comment_score);
                mLayoutScore = headerRoot.findViewById(R.id.layout_store_score_container);
                mBottomLine = headerRoot.findViewById(R.id.line_comment_bottom_line);
            }


        }
    }

    /**
     * Builds a fixed StoreCommentData: a summary with average 3.2 and long count strings, five
     * good and five bad tags keyed "0" to "4", and ten comments.
     */
    public static StoreCommentData mockCommentData() {
        String RED = "#ff0000";
        String WHITE = "#ffffff";
        String BG = "#f5f5f5";
        String DARK = "#aaaaaa";
        StoreCommentData data = new StoreCommentData();

        StoreCommentResult result = new StoreCommentResult();
        ArrayList<StoreCommentItem> commentList = new ArrayList<>();

        StoreCommentSummary mStoreCommentSummary = new StoreCommentSummary();

        mStoreCommentSummary.setLc1BgC(RED);
        mStoreCommentSummary.setLc1FtC(WHITE);
        mStoreCommentSummary.setLc2BgC(RED);
        mStoreCommentSummary.setLc2FtC(WHITE);
        mStoreCommentSummary.setLc3BgC(RED);
        mStoreCommentSummary.setLc3FtC(WHITE);
        mStoreCommentSummary.setAvg(3.2f);
        mStoreCommentSummary.setLc1("18585800");
        mStoreCommentSummary.setLc2("10585858580");
        mStoreCommentSummary.setLc3("1058585858585850");
        mStoreCommentSummary.setTc("1545454");

        ArrayList<StoreCommentTag> gdTags = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            StoreCommentTag tag = new StoreCommentTag();
            tag.setBgC(RED);
            tag.setFtC(WHITE);
            tag.setTagCt(i + "");
            tag.setTagKey(i + "");
            tag.setTagName("挺好" + i);
            gdTags.add(tag);
        }
        mStoreCommentSummary.setGdTag(gdTags);
        ArrayList<StoreCommentTag> bdTags = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            StoreCommentTag tag = new StoreCommentTag();
            tag.setBgC(BG);
            tag.setFtC(DARK);
            tag.setTagCt(i + "");
            tag.setTagKey(i + "");
            tag.setTagName("挺烂" + i);
            bdTags.add(tag);
        }
        mStoreCommentSummary.setBdTag(bdTags);


        // Ten items equal PAGE_SIZE, so handleHasNextPage would treat this list as having a next
        // page.
        for (int i = 0; i < 10; i++) {
            StoreCommentItem mockCommentItem = new StoreCommentItem();
            mockCommentItem.setName("hero" + i);
            mockCommentItem.setNickName("nickName" + i);
            mockCommentItem.setPhone("00000000000" + i);
            mockCommentItem.setImg("");
            mockCommentItem.setOrderId("");
            mockCommentItem.setOrderText("Thank you for using our service. Have a nice day!!" + i);
            mockCommentItem.setPin("");
            mockCommentItem.setScore(5);
            mockCommentItem.setTime("2016-11-02 14:20:58");
            mockCommentItem.setContent("It's an amazing experience that everything is perfect." + i);
            // This second setScore call replaces the earlier 5, so each item ends up with score 4.
            mockCommentItem.setScore(4);

            ArrayList<String> tags = new ArrayList<String>();
            for (int j = 0; j < 10; j++) {
                String key = "name" + i + "|" + j;
                tags.add(key);
            }
            mockCommentItem.setTags(tags);
            ArrayList<StoreCommentSku> skus = new ArrayList<StoreCommentSku>();
            for (int j = 0; j < 10; j++) {
                StoreCommentSku sku = new StoreCommentSku();
                sku.setSkuName("name" + i + "|" + j);
                if (j == 3) {
                    sku.setSkuName("北京产的心里美大罗卜");
                }
                sku.setTo("productDetail");
                skus.add(sku);
            }
            mockCommentItem.setPrds(skus);

            commentList.add(mockCommentItem);
        }
        result.setEvaluateList(commentList);
        result.setSta(mStoreCommentSummary);
        data.setResult(result);
        return data;
    }


}
