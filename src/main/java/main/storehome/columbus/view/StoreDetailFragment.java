/*
 * Fills a store detail page from one store-home data bean: the store's title, medals, a single
 * featured comment with its summary numbers, the business hours, address and phone, a
 * qualification link and a report entry. The caller must hand the bean to setData before the view
 * is built, because onCreateView reads the cached fields only once, in the order findViews,
 * initEvent, drawUI. setData splits the bean into store info, comment and medal fields that the
 * draw methods and the click listeners share. The click listeners read those fields when tapped,
 * not when registered, so later values such as the cached phone number are picked up.
 */
package main.storehome.columbus.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.complaints.ComplaintsHelper;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.TagList;
import jd.app.BaseFragment;
import jd.app.JDDJImageLoader;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.TitleLinearLayout;
import jd.web.WebHelper;

import main.csdj.model.storehome.StoreCommentItem;
import main.csdj.model.storehome.StoreCommentSku;
import main.csdj.model.storehome.StoreInfoData;
import main.csdj.util.StoreHomeUtils;
import main.storehome.data.GlbBean;
import main.storehome.data.StoreHomeCommentSku;
import main.storehome.utils.StoreCommentsHelper;
import main.storehome.view.StoreCommentsViewHolder;

/**
 * Builds its view once from fields cached by setData, and has no refresh path. Calling setData
 * after onCreateView changes the cached fields but not what is drawn.
 */
public class StoreDetailFragment extends BaseFragment {

    // 标题栏
    private TitleLinearLayout mTitleBar;
    /**
     * Store name copied in setData. The title bar is only overwritten when this is non-empty.
     */
    private String mTitleContent;



    // 勋章
    private LinearLayout mLayoutMedal;
    private LinearLayout mLayoutTagsContainer;
    /**
     * Medal tags from the bean's tag list. Each entry becomes one row in mLayoutTagsContainer.
     */
    private List<TagList> mMedalList;

    // 商品简介、商家资质、举报商家、联系电话部分
    private TextView mTxtStartTime;
    private LinearLayout mLayoutstoreLicense;
    private TextView mTxtAddress;
    private LinearLayout viewInfoBottomPhone;
    private TextView mTxtStorePhone;
    /**
     * Raw phone number cached by handleStoreInfoUI for the dial dialog. It is set to an empty
     * string when the store has none, which makes the phone click do nothing.
     */
    private String mStorePhone;
    /**
     * Report-store entry. It is shown only when mIsJb is 1.
     */
    private LinearLayout accusatestore;

    // 商品评价部分
    private FrameLayout mLayoutCommentItem;
    private LinearLayout mLayoutAllComment;
    private LinearLayout mLayoutCommentSummary;
    private TextView mTxtNoComment;
    private LinearLayout mLayoutViewAll;
    private LinearLayout mLayoutStoreScore;
    private TextView mTxtAllStar;
    private TextView mTxtCommentAmount;
    private View mViewCommentSeptor;

    // 数据
    private GlbBean.ResultBean.DataBeanX.DataBean mStoreInfoData;
    private GlbBean.ResultBean.DataBeanX.DataBean.StoreInfoBean mStoreInfo;
    private GlbBean.ResultBean.DataBeanX.DataBean.StoreCommentVOBean mStoreComment;

    private int mIsJb;  // 是否开启赔付 0 无此功能 1 有
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.columbus_store_detail_fragment, container, false);
        // The order matters. Views must be found before initEvent attaches listeners to them, and
        // drawUI needs both the views and the data cached by setData.
        findViews(view);
        initEvent();
        drawUI();
        return view;
    }

    /**
     * Looks up every widget the other methods use from the inflated layout. A null root returns
     * early and leaves all view fields null.
     */
    private void findViews(View v) {
        if (v == null) {
            return;
        }
        mTitleBar = (TitleLinearLayout) v.findViewById(R.id.title);

        // 勋章
        mLayoutMedal = (LinearLayout) v.findViewById(R.id.lin_medals);
        mLayoutTagsContainer = (LinearLayout) v.findViewById(R.id.lin_medals_container);

        // 商品简介
        mTxtStartTime = (TextView) v.findViewById(R.id.tv_info_bottom_time);
        viewInfoBottomPhone = (LinearLayout) v.findViewById(R.id.view_info_bottom_phone);
        mTxtAddress = (TextView) v.findViewById(R.id.tv_info_bottom_address);
        mTxtStorePhone = (TextView) v.findViewById(R.id.tv_info_bottom_phone);
        mLayoutstoreLicense = (LinearLayout) v.findViewById(R.id.checkstore);
        accusatestore = (LinearLayout) v.findViewById(R.id.accusatestore);

        // 评价
        mLayoutCommentItem = (FrameLayout) v.findViewById(R.id.layout_comment_item);
        mLayoutAllComment = (LinearLayout) v.findViewById(R.id.lin_comment_allinfo);
        mLayoutCommentSummary = (LinearLayout) v.findViewById(R.id.lin_store_commnet_content);
        mLayoutViewAll = (LinearLayout) v.findViewById(R.id.lin_morecomment);
        mLayoutStoreScore = (LinearLayout) v.findViewById(R.id.lin_commentscores);
        mViewCommentSeptor = v.findViewById(R.id.commentmidline);
        mTxtNoComment = (TextView) v.findViewById(R.id.store_nocomment);
        mTxtAllStar = (TextView) v.findViewById(R.id.store_allscores);
        mTxtCommentAmount = (TextView) v.findViewById(R.id.store_allcomments);

    }

    /**
     * Opens the complaint page for the current store. It first checks the network and shows a
     * toast if there is none. Then it requires a logged-in user: if nobody is logged in, it starts
     * the login flow and continues to the complaint page only after a successful login. A failed
     * or cancelled login does nothing. Relies on mStoreInfo having been set by setData.
     */
    private void handleAccusat(){
        if(!NetUtils.isNetworkConnected(mContext)){
            ShowTools.toast("网络异常,请稍后再试");
            return;
        }
        if(!LoginHelper.getInstance().isLogin()){
            LoginHelper.getInstance().startLogin(mContext,false,new LoginHelper.OnLoginListener() {
                @Override
                public void onSucess(LoginUser loginUser) {
                    ComplaintsHelper.gotoJuBao(mContext, mStoreInfo.getStoreId());
                }

                @Override
                public void onFailed() {

                }
            });
        }else{
            ComplaintsHelper.gotoJuBao(mContext,mStoreInfo.getStoreId());
        }
    }
    /**
     * Registers the four click handlers. Each one reads mStoreInfo or mStorePhone at click time,
     * so all of them assume setData supplied store info before the user taps.
     */
    private void initEvent() {
        accusatestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAccusat();
            }
        });

        mLayoutViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list for this store by its id.
                StoreCommentsHelper.gotoStoreCommentsView(mContext, mStoreInfo.getStoreId());
            }
        });

        mLayoutstoreLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the qualification page in the in-app web view. The entry is only visible
                // when handleStoreLicenseUI found a non-empty certificate URL.
                WebHelper.openMyWeb(mContext, mStoreInfo.getStoreCertificateUrl(), "商家资质");
            }
        });

        // 联系电话项点击事件
        viewInfoBottomPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mStorePhone, as set when the store has no number, skips the dialog
                // entirely.
                if (!TextUtils.isEmpty(mStorePhone)) {
                    // A confirm dialog titled with the number, offering cancel and call buttons.
                    // setCancelable(false) means it can only be closed with one of those two
                    // buttons.
                    JDDJDialogFactory.createDialog(mContext)
                            .setTitle(mStorePhone)
                            .setFirstOnClickListener("取消", null)
                            .setSecondOnClickListener("呼叫", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_DIAL opens the dialer with the number pre-filled
                                    // rather than placing the call, so no call permission is
                                    // needed.
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mStorePhone));
                                    mContext.startActivity(intent);
                                }
                            }).setCancelable(false).show();
                }
            }
        });
    }

    /**
     * Replaces the title bar text with the store name when there is one. Otherwise the layout's
     * default title stays.
     */
    private void handleTitleBar(){
        if(!TextUtils.isEmpty(mTitleContent)){
            mTitleBar.setTextcontent(mTitleContent);
        }

    }

    /**
     * Draws each section from the cached fields. Each handler checks its own data for null, so
     * missing sections are hidden or left at their layout defaults rather than failing.
     */
    private void drawUI() {
        handleCommentInfoUI();
        handleMedalInfoUI();

        handleStoreInfoUI();

        handleTitleBar();
    }
    /**
     * Must be called before the fragment's view is created. It caches the store info, featured
     * comment and medal list, and derives the report flag and title from the store info. A null
     * argument only replaces mStoreInfoData: the derived fields keep whatever values they held
     * before.
     */
    public void setData(GlbBean.ResultBean.DataBeanX.DataBean data){
        mStoreInfoData = data;

        //初始化下
        if(mStoreInfoData != null){
            mStoreInfo = mStoreInfoData.getStoreInfo();
            mStoreComment = mStoreInfoData.getStoreCommentVO();
            mMedalList = mStoreInfoData.getTagList();
        }
        if(mStoreInfo != null){
            mIsJb = mStoreInfo.getCompensateStatus();
            mTitleContent = mStoreInfo.getStoreName();
        }
    }
    /**
     * Shows the comment summary only when the total count is above zero. Otherwise it hides the
     * summary and shows the no-comment text.
     */
    private void handleCommentInfoUI() {
        if (mStoreComment != null && mStoreComment.getTotalCount() > 0) {
            mLayoutCommentSummary.setVisibility(View.VISIBLE);
            mTxtNoComment.setVisibility(View.GONE);
            mLayoutAllComment.setVisibility(View.VISIBLE);

            // 全部评分部分
            if (mStoreComment.getScoreAvg() > 0) {
                mTxtAllStar.setText(mStoreComment.getScoreAvg() + "");
                mLayoutStoreScore.setVisibility(View.VISIBLE);
                mViewCommentSeptor.setVisibility(View.VISIBLE);
            } else {
                mLayoutStoreScore.setVisibility(View.GONE);
                mViewCommentSeptor.setVisibility(View.GONE);
            }

            if (mStoreComment.getTotalCount() >= 0) {
                // Counts of 10000 and above are capped as text. For example, 255 is shown as
                // "255", while 12000 is shown as "9999+".
                if (mStoreComment.getTotalCount() < 10000) {
                    mTxtCommentAmount.setText(mStoreComment.getTotalCount() + "");
                } else {
                    mTxtCommentAmount.setText("9999+");
                }
            } else {
                mTxtCommentAmount.setText("--");
            }

            // 构造评论项
            addCommentItemView();
        } else {
            mLayoutCommentSummary.setVisibility(View.GONE);
            mTxtNoComment.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Turns the single featured comment into a StoreCommentItem so that the shared
     * StoreCommentsViewHolder can render it. The inflated row is appended to mLayoutCommentItem.
     */
    private void addCommentItemView() {
        if (mStoreComment != null) {

            // 构造评论项
            StoreCommentItem commentItem = new StoreCommentItem();
            // The buyer's display name serves as both name and nickname. Fields the featured
            // comment does not carry (phone, image, order id, pin) are set to empty strings.
            commentItem.setName(mStoreComment.getBuyerShowName());
            commentItem.setNickName(mStoreComment.getBuyerShowName());
            commentItem.setPhone("");
            commentItem.setImg("");
            commentItem.setOrderId("");
            commentItem.setOrderText(mStoreComment.getOrgCommentContent());
            commentItem.setPin("");
            commentItem.setScore(mStoreComment.getScore4()); // 评论分数
            commentItem.setTime(mStoreComment.getCreateTime()); // 评论时间
            commentItem.setContent(mStoreComment.getScore4Content()); // 评论内容

            // 评论项所购买商品
            ArrayList<StoreHomeCommentSku> skus = mStoreComment.getSkus();
            ArrayList<StoreCommentSku> prds = new ArrayList<>();
            if (skus != null) {
                for (int i = 0; i < skus.size(); i++) {
                    StoreCommentSku sku = new StoreCommentSku();
                    sku.setParams(skus.get(i).getParams());
                    sku.setSkuId(skus.get(i).getSkuId());
                    sku.setSkuName(skus.get(i).getSkuName());
                    sku.setTo(skus.get(i).getTo());

                    prds.add(sku);
                }
                commentItem.setPrds(prds);
            }

            //评论项的标签
            commentItem.setTags((ArrayList) mStoreComment.getTagInfoItemList());
            // 根据评论项数据构造Holder
            View view = LayoutInflater.from(mContext).inflate(R.layout.store_home_info_comments, null, false);
            StoreCommentsViewHolder holder = new StoreCommentsViewHolder(view);

            holder.setData(commentItem);
            // The row is added only if the holder exposes a view.
            if (holder.getView() != null) {
                mLayoutCommentItem.addView(holder.getView());
            }
        }
    }

    /**
     * Draws the business hours, address, phone, qualification entry and report entry. All of these
     * are skipped when there is no store info.
     */
    private void handleStoreInfoUI() {
        if (mStoreInfo != null) {
            // 营业时间
            StoreHomeUtils.initTimeView(mTxtStartTime, mStoreInfo);

            // 商家地址
            String address = mStoreInfo.getStoreAddress();
            // An empty address leaves the text view as the layout defines it.
            if (!TextUtils.isEmpty(address)) {
                mTxtAddress.setText(address);
            }

            // 联系电话
            if (mStoreInfo.getStoreTel() != null && !TextUtils.isEmpty(mStoreInfo.getStoreTel())) {
                viewInfoBottomPhone.setVisibility(View.VISIBLE);
                mTxtStorePhone.setText(Html.fromHtml("<u>" + mStoreInfo.getStoreTel() + "</u>"));
                mStorePhone = mStoreInfo.getStoreTel();
            } else {
                viewInfoBottomPhone.setVisibility(View.GONE);
                mStorePhone = "";
            }

            // 商家资质是否展示
            handleStoreLicenseUI();

            //举报商家
            accusatestore.setVisibility(mIsJb == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The qualification entry is visible only when all three hold: store info exists, its flag is
     * true, and the certificate URL is non-empty.
     */
    private void handleStoreLicenseUI() {
        // 商家资质
        boolean canBeShown = mStoreInfo != null && mStoreInfo.isFlag() && !TextUtils.isEmpty(mStoreInfo.getStoreCertificateUrl());
        mLayoutstoreLicense.setVisibility(canBeShown ? View.VISIBLE : View.GONE);
    }
    /**
     * Rebuilds the medal rows from mMedalList, one inflated row per tag. A null or empty list
     * hides the whole medal section.
     */
    private void handleMedalInfoUI() {
        if (mMedalList != null && mMedalList.size() > 0) {
            mLayoutMedal.setVisibility(View.VISIBLE);
            // Clears previous rows first so that drawing again does not duplicate them.
            mLayoutTagsContainer.removeAllViews();
            for (int i = 0; i < mMedalList.size(); i++) {
                View medalveiw = LayoutInflater.from(mContext).inflate(R.layout.columbus_store_home_background_medal, null);
                ImageView medalimg = (ImageView) medalveiw.findViewById(R.id.medalimg);
                TextView medaldesc = (TextView) medalveiw.findViewById(R.id.medaldesc);
                TextView medalSecSub = (TextView) medalveiw.findViewById(R.id.medaldesc_sub);
                View medalline = medalveiw.findViewById(R.id.medalline);
                // Each row fills the container's width with a weight of 1.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                // Only the last row hides its divider line. For example, with three medals, rows 0
                // and 1 show the line and row 2 does not.
                if (i == mMedalList.size() - 1) {
                    medalline.setVisibility(View.GONE);
                } else {
                    medalline.setVisibility(View.VISIBLE);
                }

                // Declared final so that the click listener below can capture this row's own tag.
                final TagList taginfo = mMedalList.get(i);
                // The logo is loaded only for a non-empty URL. Otherwise the image view keeps its
                // layout content.
                if (taginfo.getTagLogoUrl() != null && !TextUtils.isEmpty(taginfo.getTagLogoUrl())) {
                    JDDJImageLoader.getInstance().displayImage(taginfo.getTagLogoUrl(), medalimg);
                }
                // An empty name or description is set as an empty string, so each row's text is
                // always replaced.
                medaldesc.setText(TextUtils.isEmpty(taginfo.getTagName()) ? "" : taginfo.getTagName());
                medalSecSub.setText(TextUtils.isEmpty(taginfo.getTagDesc()) ? "" : taginfo.getTagDesc());

                medalveiw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a medal row opens that tag's description URL in the in-app web
                        // view.
                        WebHelper.openMyWeb(mContext, taginfo.getTagDescUrl());
                    }
                });

                mLayoutTagsContainer.addView(medalveiw, layoutParams);
            }
        } else {
            mLayoutMedal.setVisibility(View.GONE);
        }
    }

    /**
     * Parses an inline sample store-home response with Gson into a StoreInfoData object. Nothing
     * in this class calls it.
     */
    private GlbBean.ResultBean.DataBeanX.DataBean mockData() {
        Gson gson = new Gson();
        String data = "{\n" +
                "    \"code\": \"0\",\n" +
                "    \"msg\": \"成功(0)\",\n" +
                "    \"result\": {\n" +
                "        \"templeType\": \"3\",\n" +
                "        \"storeInfo\": {\n" +
                "            \"storeName\": \"示例菜店-示例路\",\n" +
                "            \"storeUrl\": \"https://img.shop.example/vendersettle/jfs/t3844/15/3026671826/52461/7a7295a9/58747a3dN96a7ce7e.jpg\",\n" +
                "            \"logoUrl\": \"https://img.shop.example/vendersettle/jfs/t3844/15/3026671826/52461/7a7295a9/58747a3dN96a7ce7e.jpg\",\n" +
                "            \"serviceTimes\": [\n" +
                "                {\n" +
                "                    \"startTime\": \"09:00\",\n" +
                "                    \"endTime\": \"20:00\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"upToSendprice\": 0,\n" +
                "            \"to\": \"productList\",\n" +
                "            \"params\": \"{\\\"data\\\":{\\\"storeId\\\":\\\"11654622\\\",\\\"orgCode\\\":\\\"295863\\\"},\\\"searchType\\\":2}\",\n" +
                "            \"storeId\": \"11654622\",\n" +
                "            \"orgCode\": \"295863\",\n" +
                "            \"scoreAvg\": 4.7,\n" +
                "            \"tags\": [\n" +
                "                {\n" +
                "                    \"name\": \"首单优惠\",\n" +
                "                    \"iconText\": \"首单\",\n" +
                "                    \"type\": 7,\n" +
                "                    \"belongIndustry\": 1,\n" +
                "                    \"words\": \"商家首单满88减5\",\n" +
                "                    \"colorCode\": \"FF6C57\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"满减\",\n" +
                "                    \"iconText\": \"满减\",\n" +
                "                    \"type\": 6,\n" +
                "                    \"belongIndustry\": 1,\n" +
                "                    \"words\": \"全场满29减6\",\n" +
                "                    \"activityRange\": 1,\n" +
                "                    \"colorCode\": \"5FBC65\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"newMessageNum\": 0,\n" +
                "            \"storeStar\": 4.75,\n" +
                "            \"inSaleNum\": \"562\",\n" +
                "            \"monthSaleNum\": \"768\",\n" +
                "            \"storeAddress\": \"示例市示例区示例路1号\",\n" +
                "            \"industry\": \"3\",\n" +
                "            \"showType\": \"1\",\n" +
                "            \"storeCertificateUrl\": \"https://store.shop.example/activity/shangjiazizhi/index.html?type=meishi&orgCode=295863&storeId=11654622\",\n" +
                "            \"flag\": true,\n" +
                "            \"carrierNo\": 9966,\n" +
                "            \"expectArrivedTips\": [\n" +
                "                {\n" +
                "                    \"type\": 3,\n" +
                "                    \"msg\": \"各种新鲜蔬菜等着你！！每天都有惊喜呦！！！！\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"storeTel\": \"13800000000\",\n" +
                "            \"isOverZone\": false,\n" +
                "            \"searchLinkageFlag\": false,\n" +
                "            \"isFollow\": false,\n" +
                "            \"followNo\": \"985\",\n" +
                "            \"compensateStatus\": 1,\n" +
                "            \"compensateUrl\": \"https://store.shop.example/activity/payForDelay/index.html\",\n" +
                "            \"closeStatus\": 0,\n" +
                "            \"stationStatus\": 1,\n" +
                "            \"deliveryFirst\": \"37分钟\",\n" +
                "            \"deliverySecond\": \"预计送达\",\n" +
                "            \"freightTag\": {\n" +
                "                \"name\": \"运费\",\n" +
                "                \"iconText\": \"运费\",\n" +
                "                \"type\": 0,\n" +
                "                \"belongIndustry\": 0,\n" +
                "                \"words\": \"基础运费4元\",\n" +
                "                \"colorCode\": \"5faafe\"\n" +
                "            },\n" +
                "            \"isTimeFight\": 0\n" +
                "        },\n" +
                "        \"coupons\": [],\n" +
                "        \"storeBanner\": [],\n" +
                "        \"isCart\": true,\n" +
                "        \"isSearch\": true,\n" +
                "        \"is618\": false,\n" +
                "        \"storeTpl\": 1,\n" +
                "        \"storeDesc\": \"本平台，为你而来，足不出户，即刻送达！\",\n" +
                "        \"storeShareUrl\": \"https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fstore.shop.example%2Fclient%3FfunctionId%3Dclient%2Fh5redirecturl%26appName%3Ddemoapp%26platCode%3DH5%26h5_redirect_url%3Dhttps%253A%252F%252Fstore.shop.example%252Factivity%252FstoreShare%252Findex.html%253FstoreId%253D11654622%2526orgCode%253D295863%2526channel%253Dapp%2526random%253D123%2526fenxiang%253Dtrue&response_type=code&scope=snsapi_base#wechat_redirect\",\n" +
                "        \"logoUrl\": \"https://img.shop.example/vendersettle/s80x80_jfs/t3844/15/3026671826/52461/7a7295a9/58747a3dN96a7ce7e.jpg\",\n" +
                "        \"storeActPageList\": [\n" +
                "            {\n" +
                "                \"imgUrl\": \"https://img.shop.example/mobilecms/jfs/t4423/196/2469306519/83974/100dd5c9/58efe6e5Na0964c4c.jpg\",\n" +
                "                \"to\": \"storeActDetail\",\n" +
                "                \"params\": {\n" +
                "                    \"activityId\": \"28949\",\n" +
                "                    \"storeId\": \"11654622\"\n" +
                "                },\n" +
                "                \"userAction\": \"{\\\"imgUrl\\\":\\\"https://img.shop.example/mobilecms/jfs/t4423/196/2469306519/83974/100dd5c9/58efe6e5Na0964c4c.jpg\\\",\\\"activityId\\\":\\\"28949\\\",\\\"index\\\":1,\\\"storeId\\\":\\\"11654622\\\"}\",\n" +
                "                \"userActionMap\": {\n" +
                "                    \"index\": 1,\n" +
                "                    \"storeId\": \"11654622\"\n" +
                "                }\n" +
                "            }\n" +
                "        ],\n" +
                "        \"storeCommentVO\": {\n" +
                "            \"scoreAvg\": 4.7,\n" +
                "            \"buyerShowName\": \"用***1\",\n" +
                "            \"score4\": 5,\n" +
                "            \"score4Content\": \"\",\n" +
                "            \"isOrgComment\": 0,\n" +
                "            \"createTime\": \"2017-04-14 11:32:29\",\n" +
                "            \"totalCount\": 255,\n" +
                "            \"showTotalCount\": true,\n" +
                "            \"tagInfoItemList\": [],\n" +
                "            \"skus\": [\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】鲜鸡蛋8个/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2004166488\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】金针菇约250g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2004976810\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】菠菜约300g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2003987134\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】土豆约500g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2003987121\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】韭菜250g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2004137869\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】铁杆山药约500g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2005019988\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】蒜台约300g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2004021889\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                },\n" +
                "                {\n" +
                "                    \"skuName\": \"【满29减6】胡萝卜约400g/份\",\n" +
                "                    \"to\": \"productDetail\",\n" +
                "                    \"params\": {\n" +
                "                        \"orgCode\": \"295863\",\n" +
                "                        \"skuId\": \"2004861097\",\n" +
                "                        \"storeId\": \"11654622\"\n" +
                "                    }\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        \"tagList\": [\n" +
                "            {\n" +
                "                \"type\": 1,\n" +
                "                \"tagName\": \"超时赔付\",\n" +
                "                \"tagDesc\": \"超时即赔运费等额立减券\",\n" +
                "                \"tagColor\": \"#5faafe\",\n" +
                "                \"tagDescUrl\": \"https://store.shop.example/activity/payForDelay/index.html\",\n" +
                "                \"tagLogoUrl\": \"https://img.shop.example/mobilecms/jfs/t3289/113/4719052331/3944/a60eda23/58535991N127211a5.png\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"isJb\": 1\n" +
                "    },\n" +
                "    \"success\": true\n" +
                "}";
        // Gson maps the JSON keys onto StoreInfoData fields by name. Keys that have no matching
        // field are ignored.
        StoreInfoData result = gson.fromJson(data, StoreInfoData.class);
        return null;
    }
}
