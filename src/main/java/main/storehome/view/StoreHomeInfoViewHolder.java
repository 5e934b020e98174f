/*
 * Fills a store home page's info area (header, delivery and freight, activity tags, notices, sales
 * counts, follow count, address, phone, licence and report entries, comments, medals, coupons and
 * banner) from data objects, onto views looked up once in the constructor. The constructor finds
 * every view and then attaches the listeners that do not depend on data; initStoreInfo stores the
 * StoreInfo that later click handlers, initCoupons, SetConcerNum and setVisibilityForCouponGet
 * read, so it must run before them. SetIsJb must be called before initStoreInfo, because the
 * report entry's visibility is decided there. The filtered coupon list is kept so that
 * noticeChangeForCoupon can redraw it and refresh can match a coupon's list index to its row.
 */
package main.storehome.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.NetUtils;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;

import core.complaints.ComplaintsHelper;
import core.myinfo.util.CouponUtils;
import core.settlement.adapter.SettlementCouponControl;
import core.settlement.model.DoFollowData2;
import core.shopcart.utils.TempleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jd.Coupon;
import jd.LoginHelper;
import jd.LoginHelper.OnLoginListener;
import jd.LoginUser;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.StoreInfo.NoticeInfo;
import jd.TagList;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.DashLineView;
import jd.ui.view.TagsLayout;
import jd.view.autviewpager.PDJAutoViewPager;
import jd.web.WebHelper;

import main.csdj.util.StoreHomeUtils;
import main.storehome.data.StoreHomeCommentVO;
import main.storehome.utils.StoreCommentsHelper;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;

public class StoreHomeInfoViewHolder {
	private Context mContext;
	private RelativeLayout lin_storeinfo_header;
	private ImageView ivInfoHeaderImg;  //店铺logo
	private TextView storename; //店铺名
	private LinearLayout lin_time;
	private View timeline;
	private TextView deliveryway;//配送方式
	private TextView tvInfoHeaderShipment; //运费
	private LinearLayout lin_saletags;
	
	private RelativeLayout lin_tags;//整体
	private LinearLayout lin_moretags;  
	private TagsLayout tyInfoHeaderTags;   //活动标签
	private TextView tags_num;//活动的数量
	private TextView showmoretag;//查看更多
	private ImageView indic;  //展开指示箭头
	/**
	 * Duration in milliseconds shared by the arrow rotation in the tag toggle and by both alpha
	 * fades on the activity count.
	 */
	private final int ANIMATION_TIME = 500;

	private LinearLayout viewInfoCouponsBg;  //优惠券背部
	private LinearLayout rvInfoCouponsContent; //优惠券内容
	private PDJAutoViewPager viewInfoBanner; //店铺banner
	  
	private RelativeLayout lin_bg_notice;//整体
	private LinearLayout lin_notice;
	
	private LinearLayout lin_comment_allinfo;
	private LinearLayout lin_store_commnet_content;
	private LinearLayout lin_morecomment;
	private LinearLayout lin_commentscores;
	private View commentmidline;
	private TextView store_allscores;
	private TextView store_allcomments;
	private TextView store_nocomment;
	
	private LinearLayout lin_medals;
	private DashLineView medaldash;
	
	private TextView tvInfoBottomTime; //时间
	private LinearLayout lin_concern;  //关注人数
	private TextView tvInfoHeaderfollownum;//关注人数
	private TextView tvInfoHeaderCount;        //商品数量
	private TextView tvInfoHeaderSales;//销量
	private LinearLayout viewInfoBottomPhone;      //商家联系电话
	private TextView tvInfoBottomAddress;//地址
	private TextView tvInfoBottomPhone;//电话
    private LinearLayout storeLicenseView;//资质图片
    private LinearLayout accusatestore;//举报
    
    /**
     * Set only by initStoreInfo; click listeners, coupon rows and the follow count all read it
     * from here.
     */
    private StoreInfo mstoreInfo;
    
    private StoreCommentViewController commentViewController;
    /**
     * Same list object that initCoupons last drew, in the same order as the child rows of
     * rvInfoCouponsContent; refresh depends on that index match.
     */
    private List<Coupon> coupons;
    
    /**
     * True while the full tag list is expanded; flipped once per click on the "more" row.
     */
    private boolean isopen=false;
    /**
     * Empty string when the store has no phone, which makes the phone click do nothing.
     */
    private String storephone;
    
	/**
	 * The goods panel below the store info (StoreView or StoreView1).
	 */
	public interface GoodsPanel {
		void hideGoodsView();
		void SetStoreViewTop(int top);
	}

	/**
	 * initView must come before initEvent, because initEvent attaches listeners to the fields that
	 * initView assigns.
	 */
	public StoreHomeInfoViewHolder(Context context, View view){
		mContext=context;
		initView(view);
		initEvent();
	}
	
	/**
	 * Each cast must match the widget type in the layout, or a ClassCastException is thrown here.
	 */
	private void initView(View view){
		lin_storeinfo_header = (RelativeLayout)view.findViewById(R.id.lin_storeinfo_header);
		ivInfoHeaderImg = (ImageView)view.findViewById(R.id.iv_info_header_img);
		storename = (TextView)view.findViewById(R.id.storename);
		lin_time = (LinearLayout)view.findViewById(R.id.lin_time);
		timeline = view.findViewById(R.id.timeline);
		deliveryway  = (TextView)view.findViewById(R.id.deliveryway);
		tvInfoHeaderShipment = (TextView)view.findViewById(R.id.tv_info_header_shipment);
		lin_saletags = (LinearLayout)view.findViewById(R.id.lin_saletags);
		
		lin_tags= (RelativeLayout)view.findViewById(R.id.lin_tags);
		tyInfoHeaderTags= (TagsLayout)view.findViewById(R.id.ty_info_header_tags);
        tags_num = (TextView)view.findViewById(R.id.tags_num);
        showmoretag= (TextView)view.findViewById(R.id.showmoretag);
        indic= (ImageView)view.findViewById(R.id.indic);
        lin_moretags = (LinearLayout)view.findViewById(R.id.lin_moretags);
        
        viewInfoCouponsBg=(LinearLayout)view.findViewById(R.id.view_info_coupons_bg);
        rvInfoCouponsContent=(LinearLayout)view.findViewById(R.id.rv_info_coupons_content);
        viewInfoBanner=(PDJAutoViewPager)view.findViewById(R.id.view_info_banner);

        lin_bg_notice= (RelativeLayout)view.findViewById(R.id.lin_bg_notice);
		lin_notice = (LinearLayout)view.findViewById(R.id.lin_notice);
		
		lin_comment_allinfo=(LinearLayout)view.findViewById(R.id.lin_comment_allinfo);
		lin_store_commnet_content = (LinearLayout) view.findViewById(R.id.lin_store_commnet_content);
		lin_morecomment=(LinearLayout)view.findViewById(R.id.lin_morecomment);
		lin_commentscores=(LinearLayout)view.findViewById(R.id.lin_commentscores);
		commentmidline=view.findViewById(R.id.commentmidline);
		store_nocomment=(TextView)view.findViewById(R.id.store_nocomment);
		store_allscores = (TextView)view.findViewById(R.id.store_allscores);
		store_allcomments = (TextView)view.findViewById(R.id.store_allcomments);
		
		lin_medals=(LinearLayout)view.findViewById(R.id.lin_medals);
		medaldash = (DashLineView)view.findViewById(R.id.medaldash);
		
        tvInfoBottomTime = (TextView)view.findViewById(R.id.tv_info_bottom_time);
	    lin_concern=(LinearLayout)view.findViewById(R.id.view_info_header_follownum);
	    tvInfoHeaderfollownum = (TextView)view.findViewById(R.id.tv_info_header_follownum);
		tvInfoHeaderCount = (TextView)view.findViewById(R.id.tv_info_header_count);
		tvInfoHeaderSales = (TextView)view.findViewById(R.id.tv_info_header_sales);
		viewInfoBottomPhone = (LinearLayout)view.findViewById(R.id.view_info_bottom_phone);
		 tvInfoBottomAddress = (TextView)view.findViewById(R.id.tv_info_bottom_address);
		 tvInfoBottomPhone = (TextView)view.findViewById(R.id.tv_info_bottom_phone);
		 storeLicenseView = (LinearLayout) view.findViewById(R.id.checkstore);
		 accusatestore= (LinearLayout)view.findViewById(R.id.accusatestore);
		
	  
	}
	
	private void initEvent(){     	
    	// Tag layout setup; setShowSize(5) lines up with the "more than 5 tags" check in
    	// initStoreInfo that decides whether the expand row is shown.
    	tyInfoHeaderTags.initBottom();
    	tyInfoHeaderTags.setWhiteForTagText();
    	tyInfoHeaderTags.setTwolineForTagText();
    	tyInfoHeaderTags.setContentTextSize(11);
    	tyInfoHeaderTags.setShowSize(5);
    	
    	lin_moretags.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is chosen from isopen before it is flipped, so closed → "点击收起 " (tap
				// to collapse) and open → "查看更多 " (see more); the analytics type is "1" for expand
				// and "2" for collapse.
				tyInfoHeaderTags.showContentForStorehome();
				
				if(!isopen){
					showmoretag.setText("点击收起 ");
					DataPointUtils.addClick(mContext, "storeinfo","click_pickup", "store_id",mstoreInfo.getStoreId(),"type","1");
				}else{
					showmoretag.setText("查看更多 ");
					DataPointUtils.addClick(mContext, "storeinfo","click_pickup", "store_id",mstoreInfo.getStoreId(),"type","2");
				}
				
		    	// Any running animation on the arrow is cleared first; opening rotates it from 0
		    	// to -180 degrees and closing rotates it back from -180 to 0 over ANIMATION_TIME.
		    	indic.clearAnimation();
		    	float[] value=new float[2];
		    	if (!isopen) {
		    		value[0] = 0.0f;
		    		value[1] = -180.0f;
				}else {
				value[0] = -180.0f;
	    		value[1] = 0.0f;
				}
		    		ObjectAnimator animator = ObjectAnimator.ofFloat(indic,
					"rotation", value);
		    		animator.setDuration(ANIMATION_TIME);
		    		animator.start();
					
				// Flipped last, so that the next click takes the opposite branch for the label,
				// the analytics type and the rotation.
				isopen = isopen ? false : true; 
			}
		});
    	lin_morecomment.setOnClickListener(new OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
				DataPointUtils.addClick(mContext, "storeinfo", "evaluate_query", "storeid",
						mstoreInfo.getStoreId());
  				StoreCommentsHelper.gotoStoreCommentsView(mContext, mstoreInfo.getStoreId());
  			}
  		});
    	
    	viewInfoBottomPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The confirm dialog appears only when initStoreInfo found a phone number; "取消"
				// (cancel) only closes it, and "呼叫" (call) starts the dial intent.
				if(!TextUtils.isEmpty(storephone)){
					DataPointUtils.addClick(mContext, "storeinfo", "click_phone", "storeid",mstoreInfo.getStoreId());
					JDDJDialogFactory.createDialog(mContext).setTitle(storephone).setFirstOnClickListener("取消", null).setSecondOnClickListener("呼叫", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// ACTION_DIAL opens the dialer with the number filled in; the user
							// still has to place the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storephone));
							mContext.startActivity(intent);
						}
					}).setCancelable(false).show();
				}
			}
		});
    	accusatestore.setOnClickListener(new OnClickListener() {
			
		    @Override
			public void onClick(View v) {
                DataPointUtils.addClick(mContext, "storeinfo", "accuse_store", "storeid",mstoreInfo.getStoreId());
				// The network check comes first; offline, only a toast is shown and no login is
				// started.
				if (!NetUtils.isNetworkConnected(mContext)) {
					ShowTools.toast("网络异常,请稍后再试");
				} else {
					// A user who is not logged in goes through login, and the report page opens
					// only from onSucess; a failed login does nothing.
					if (!LoginHelper.getInstance().isLogin()) {
						LoginHelper.getInstance().startLogin(mContext, false, new OnLoginListener() {

							@Override
							public void onSucess(LoginUser loginUser) {

										ComplaintsHelper.gotoJuBao(mContext, mstoreInfo.getStoreId());
	
							}

							@Override
							public void onFailed() {
								
							}
						});
             
					}else{

							ComplaintsHelper.gotoJuBao(mContext, mstoreInfo.getStoreId());

					}
				}

			}
		});
    	
      	
	}
	
	/**
	 * The value is read only inside initStoreInfo, where 1 shows the report entry and any other
	 * value hides it, so set it before that call.
	 */
	public void SetIsJb(int isjb){
	   isJb=isjb;
	}
	private int isJb;
	@SuppressWarnings("deprecation")
	public void initStoreInfo(StoreInfo storeInfo ,final GoodsPanel storeView){
		if (storeInfo != null) {
			mstoreInfo=storeInfo;
			JDDJImageLoader.getInstance().displayImage(storeInfo.getLogoUrl(), ivInfoHeaderImg, 3);
			if(storeInfo.getStoreName() != null && !TextUtils.isEmpty(storeInfo.getStoreName())){
				storename.setText(storeInfo.getStoreName());
			}else{
				storename.setText("");
			}
			
		   //配送方式   
			if(storeInfo.getDeliveryfirst() != null && !TextUtils.isEmpty(storeInfo.getDeliveryfirst())){
				lin_time.setVisibility(View.VISIBLE);
				if("9966".equals(storeInfo.getCarrierNo())){
					
					if(!TextUtils.isEmpty(storeInfo.getDeliveryfirst())){
						deliveryway.setText("达达专送"+"-"+storeInfo.getDeliveryfirst());
					}else{
						deliveryway.setText("达达专送");
					}
					
					deliveryway.setVisibility(View.VISIBLE);
					timeline.setVisibility(View.VISIBLE);
				}else if("2938".equals(storeInfo.getCarrierNo())){
					
					if(!TextUtils.isEmpty(storeInfo.getDeliveryfirst())){
						deliveryway.setText("商家自送"+"-"+storeInfo.getDeliveryfirst());
					}else{
						deliveryway.setText("商家自送");
					}
					
					deliveryway.setVisibility(View.VISIBLE);
					timeline.setVisibility(View.VISIBLE);
				}else{
					deliveryway.setVisibility(View.GONE);
					timeline.setVisibility(View.GONE);
				}
				
			 }else{
				lin_time.setVisibility(View.GONE);
			 }
		   
		   //运费
		   if(storeInfo.getFreightTag() != null && !TextUtils.isEmpty(storeInfo.getFreightTag().getWords())){
			   tvInfoHeaderShipment.setText(storeInfo.getFreightTag().getWords());
			   tvInfoHeaderShipment.setVisibility(View.VISIBLE);
		   }else{
			   tvInfoHeaderShipment.setVisibility(View.GONE);
		   }
            
		   //点击头部区域 收起商品列表
		   lin_storeinfo_header.setOnClickListener(new OnClickListener() {
			
			  @Override
			  public void onClick(View v) {
				storeView.hideGoodsView();
				DataPointUtils.addClick(mContext, "storeinfo", "click_head");
			  }
		   });
            
		  // Pushes the goods panel's top down by 89dp when the store has tags, or by 96dp when it
		  // has only arrival notices, converted by UiTools.dip2px; with neither, no offset is
		  // sent.
		  if(storeInfo.getTags() !=null && !storeInfo.getTags().isEmpty()){
			 storeView.SetStoreViewTop(UiTools.dip2px(89));
		   }else{
			   if(storeInfo.getExpectArrivedTips() != null && !storeInfo.getExpectArrivedTips().isEmpty()){
				  storeView.SetStoreViewTop(UiTools.dip2px(96));	
			   }
		   }
		  
		  lin_tags.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				storeView.hideGoodsView();
			}
		  });
		  
		  //营销标签
		  if(storeInfo.getTags() !=null && !storeInfo.getTags().isEmpty()){
			   lin_tags.setVisibility(View.VISIBLE);
			   tyInfoHeaderTags.setTags(storeInfo.getTags());	
			   tags_num.setText(storeInfo.getTags().size() + "个活动 ");
			   tags_num.setVisibility(View.VISIBLE);
			   if(storeInfo.getTags().size()>5){
				   lin_moretags.setVisibility(View.VISIBLE);
			   }else{
				   lin_moretags.setVisibility(View.GONE);
			   }				 
		  }else{
			   lin_tags.setVisibility(View.GONE);
			   lin_moretags.setVisibility(View.GONE);
		   }
		  
		  //banner通告
		  initNotice(storeInfo);

		  //销量 配送时间 营业时间
		  String count = storeInfo.getInSaleNum();
	      String sale = storeInfo.getMonthSaleNum();

		  if (TextUtils.isEmpty(count)) {
			 count = "- -";
			 tvInfoHeaderCount.setText(count);
		 }else{
			 tvInfoHeaderCount.setText(count+ " 件"); 
		 }
	     if (TextUtils.isEmpty(sale)){
			 sale = "- -";
			 tvInfoHeaderSales.setText(sale);
		 }else{
			 tvInfoHeaderSales.setText(sale + " 单");
		 }		
		 // Goes through SetConcerNum, which also writes the normalized count back into mstoreInfo.
		 SetConcerNum(mstoreInfo.getFollowNo());
		 StoreHomeUtils.initTimeView(tvInfoBottomTime, storeInfo);
		 // An empty address leaves whatever text the view already held.
		 String storeAddress=storeInfo.getStoreAddress();
		 if(!TextUtils.isEmpty(storeAddress)){
			 tvInfoBottomAddress.setText(storeAddress);
		 }
		 //电话
				if (storeInfo.getStoreTel() != null && !TextUtils.isEmpty(storeInfo.getStoreTel())) {
					viewInfoBottomPhone.setVisibility(View.VISIBLE);
					String strPhone = storeInfo.getStoreTel();				
					tvInfoBottomPhone.setText(Html.fromHtml("<u>" + strPhone + "</u>"));
					storephone=storeInfo.getStoreTel();
				} else {
					viewInfoBottomPhone.setVisibility(View.GONE);			
					storephone="";
				}	
            initStoreLicenseView(storeInfo);
            	
            if(isJb==1){
            	accusatestore.setVisibility(View.VISIBLE);
            }else{
            	accusatestore.setVisibility(View.GONE);
            }
			    
	   }
	}
	/**
	 * The notice block is shown only when the first tip has a message; after that, a row is
	 * inflated for every tip, but only tips with non-empty messages are added. The earlier rows
	 * are removed first, so repeated calls do not stack duplicates.
	 */
	public void initNotice(StoreInfo storeInfo) {
		if ((storeInfo.getExpectArrivedTips() != null && storeInfo.getExpectArrivedTips().size() > 0)&&!TextUtils.isEmpty(storeInfo.getExpectArrivedTips().get(0).getMsg())){
			lin_bg_notice.setVisibility(View.VISIBLE);
			lin_notice.removeAllViews();
			for (NoticeInfo notice : storeInfo.getExpectArrivedTips()) {
				
				
				View noticeview = LayoutInflater.from(mContext).inflate(R.layout.store_home_notice_item, null);
				TextView noticetext= (TextView) noticeview.findViewById(R.id.tv_notice_content);
				if(!TextUtils.isEmpty(notice.getMsg())){
					noticetext.setText(notice.getMsg());
					lin_notice.addView(noticeview);
				}
			}
		} else {
			lin_bg_notice.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counts above 9999 are shown in units of ten thousand with one decimal, rounded half up:
	 * 12345 → 1.2345 → "1.2万人", and 99960 → 9.996 → "10.0万人"; 9999 and below stay whole, e.g.
	 * "9999人".
	 */
	public String FormConcernNum(int num){
		String result="";
		if (num>9999) {
			BigDecimal big = BigDecimal.valueOf(num).movePointLeft(4);
			result = big.setScale(1, BigDecimal.ROUND_HALF_UP ) + "万人";				
		} else {				
			result = num + "人";
		}
		return result;
	}

	/**
	 * Returns null until initStoreInfo has been given a non-null store.
	 */
	public String getStoreIconUrl(){
		String storeImageurl=null;
		if (mstoreInfo!=null) {
			storeImageurl=mstoreInfo.getLogoUrl();
		}
		return storeImageurl;
	}
	
	/**
	 * Comments show only when score4 is positive; otherwise the "no comment" text replaces them.
	 * The summary line is shown only when isdisplay is true. The average appears only when it is
	 * above 0, and the total shows as is for 0 to 9999, as "9999+" from 10000 up, and as "--" when
	 * negative. A new controller is built on each call to draw the comment list.
	 */
	public void initCommentInfo(StoreHomeCommentVO commentresponse){
		if (commentresponse!=null&&commentresponse.getScore4()>0) {
			lin_store_commnet_content.setVisibility(View.VISIBLE);
			store_nocomment.setVisibility(View.GONE);
			if (commentresponse.isdisplay()) {
				lin_comment_allinfo.setVisibility(View.VISIBLE);
				if (commentresponse.getScoreAvg()>0) {
					store_allscores.setText(""+commentresponse.getScoreAvg());
					lin_commentscores.setVisibility(View.VISIBLE);
					commentmidline.setVisibility(View.VISIBLE);
				}else{
					lin_commentscores.setVisibility(View.GONE);
					commentmidline.setVisibility(View.GONE);
				}
				if (commentresponse.getTotalCount()>=0) {
					if (commentresponse.getTotalCount()<10000) {
						store_allcomments.setText(""+commentresponse.getTotalCount());
					}else {
						store_allcomments.setText("9999+");
					}
				}else{
					store_allcomments.setText("--");
				}
			
			}else{
				lin_comment_allinfo.setVisibility(View.GONE);
			}
			commentViewController=new StoreCommentViewController(mContext, lin_store_commnet_content);
			commentViewController.handleview(commentresponse);	
		}else{
			lin_store_commnet_content.setVisibility(View.GONE);
			store_nocomment.setVisibility(View.VISIBLE);
		}
	  
  }
	
	/**
	 * Rebuilds one medal row per tag, each added with weight 1; the divider is hidden on the last
	 * row only. A null or empty list hides both the medal area and its dashed line.
	 */
	public void initMedalInfo(ArrayList<TagList> taglist) {
		if (taglist != null && taglist.size() > 0) {
			lin_medals.setVisibility(View.VISIBLE);
			medaldash.setVisibility(View.VISIBLE);
			lin_medals.removeAllViews();
			for (int i =0; i < taglist.size(); i ++) {
				View medalveiw = LayoutInflater.from(mContext).inflate(R.layout.store_home_background_medal, null);
				ImageView medalimg= (ImageView) medalveiw.findViewById(R.id.medalimg);
				TextView medaldesc= (TextView) medalveiw.findViewById(R.id.medaldesc);
				View medalline=medalveiw.findViewById(R.id.medalline);
				android.widget.LinearLayout.LayoutParams layoutParams =new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,1);
				if (i==taglist.size()-1) {
					medalline.setVisibility(View.GONE);
				}else{
					medalline.setVisibility(View.VISIBLE);
				}
				// Kept final so that the click listener can use this row's tag type and
				// description URL.
				final TagList taginfo=taglist.get(i);
				if (taginfo.getTagLogoUrl()!=null&&!TextUtils.isEmpty(taginfo.getTagLogoUrl())) {
					JDDJImageLoader.getInstance().displayImage(taginfo.getTagLogoUrl(), medalimg);
				}
				if (taginfo.getTagName()!=null&&!TextUtils.isEmpty(taginfo.getTagName())) {
					medaldesc.setText(taginfo.getTagName());
				}else{
					medaldesc.setText("");
				}
				
				medalveiw.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DataPointUtils.addClick(mContext, "storeinfo", "medal_store", "storeid",mstoreInfo.getStoreId(),"type",taginfo.getType());
						WebHelper.openMyWeb(mContext, taginfo.getTagDescUrl());	
					}
				});
				lin_medals.addView(medalveiw,layoutParams);
			}
		} else {
			lin_medals.setVisibility(View.GONE);
			medaldash.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Coupons that CouponUtils.isOut reports are removed from the caller's own list. They are
	 * collected first and removed in a second loop, because removing during the for-each would
	 * throw ConcurrentModificationException.
	 */
	public void initCoupons(List<Coupon> coupons){
		if(coupons!=null&&!coupons.isEmpty()){
		  List<Coupon> tmps=new ArrayList<>();
		  for(Coupon info:coupons) {
		  	if(CouponUtils.isOut(info.getCouponType())){
		  		tmps.add(info);
		  	}
		  	
		  }
		  
		  for(Coupon info:tmps) {
			  coupons.remove(info);
		  }
		  
		} 
		
		if(coupons!=null&&!coupons.isEmpty()){
			viewInfoCouponsBg.setVisibility(View.VISIBLE);
			rvInfoCouponsContent.setVisibility(View.VISIBLE);
			rvInfoCouponsContent.removeAllViews();
			// This list reference is kept for noticeChangeForCoupon and refresh, so later changes
			// made by the caller to the list are seen by them too.
			this.coupons=coupons;
			for(Coupon coupon:coupons){   
				// Each coupon gets its own row and controller; handleView is called in mode 2. The
				// coupon is stamped with the current store's name, which needs initStoreInfo to
				// have run. The controller is stored as the row's tag so that refresh can find it
				// by child index.
				View view=LayoutInflater.from(mContext).inflate(TempleType.getLayout("2"), null,false);
				final UniversalViewHolder2 vHolder = UniversalViewHolder2.getHolder(view);
				SettlementCouponControl  settle=new SettlementCouponControl(mContext, vHolder);
				coupon.setStoreName(mstoreInfo.getStoreName());
				settle.setStoreId(mstoreInfo.getStoreId());
				settle.handleView(coupon, 2);
				vHolder.getConvertView().setTag(settle);
				rvInfoCouponsContent.addView(vHolder.getConvertView());
			}
		}else{
			viewInfoCouponsBg.setVisibility(View.GONE);
			rvInfoCouponsContent.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * Redraws the coupon rows from the stored coupons after one has been claimed.
	 */
	public void noticeChangeForCoupon(){
		if(coupons!=null){
			initCoupons(coupons);
		}
	}

	/**
	 * Only non-empty image URLs go into the URL list, while the full banner list is passed along.
	 * A clicked item's tag is cast to StoreBanner and routed through OpenRouter with its target
	 * and params; items with a null tag are ignored.
	 */
	public void initBanner(List<StoreBanner> banners){
		if(banners!=null&&!banners.isEmpty()){
			viewInfoBanner.setVisibility(View.VISIBLE);
			ArrayList<String> urls=new ArrayList<String>();
			for(StoreBanner banner:banners){
				if(!TextUtils.isEmpty(banner.getImgUrl())){
					urls.add(banner.getImgUrl());
				}
			}
			viewInfoBanner.setLBTItemClickListener(new OnLBTItemClickListener() {
				@Override
				public void onItemClick(View v, int position, long id, Object tag) {
					if(tag!=null){
						StoreBanner item=(StoreBanner)tag;
						OpenRouter.toActivity(mContext, item.getTo(), item.getParams());
					}
				}
			});
			viewInfoBanner.initCsdjStoreHomeBanner(mContext.toString(), urls, banners);
			viewInfoBanner.restart();
		}else{
			viewInfoBanner.setVisibility(View.GONE);
		}
	}

	public void RefreshCoupons(List<Coupon> coupons,String ccode){
		if(coupons!=null&&coupons.size()>=1){
			for(int i=0;i<coupons.size();i++){
			   if (ccode.equals(coupons.get(i).getCouponCode())) {
			   }
			}
		}
	}
	/**
	 * Matches the claimed coupon's code against the stored list and updates the controller on the
	 * child row at the same index; every matching index is updated, and nothing happens when the
	 * code is empty or no coupons are stored.
	 */
	public void refresh(DoFollowData2 event){
		if (event!=null&&event.oldCoupon!=null) {
			if(coupons!=null&&!coupons.isEmpty()&&!TextUtils.isEmpty(event.oldCoupon.couponCode)){
				for(int i=0;i<coupons.size();i++){
					if (event.oldCoupon.couponCode.equals(coupons.get(i).getCouponCode())) {
						SettlementCouponControl  control=	(SettlementCouponControl) rvInfoCouponsContent.getChildAt(i).getTag();
						control.updateCoupon(event);
					}
				}
			}
		}
	}
	/**
	 * Reports whether the activity count text is currently visible.
	 */
	public boolean isVisibilityForCouponGet() {
		return tags_num.getVisibility() == View.VISIBLE;
	}

	/**
	 * For GONE, the count fades out and then takes INVISIBLE when the store has more than 5 tags,
	 * or GONE otherwise. For example, 7 tags keep its space with INVISIBLE, while 3 tags collapse
	 * it. VISIBLE fades it back in, and any other value is only set directly.
	 */
	public void setVisibilityForCouponGet(int value) {
		tags_num.setVisibility(value);
		if (value == View.GONE) {
			startHideAnimation(tags_num);
			if (mstoreInfo.getTags() !=null &&mstoreInfo.getTags().size()>5) {
				tags_num.setVisibility(View.INVISIBLE);  
			}else{
			   tags_num.setVisibility(View.GONE);
			}
 		} else if (value == View.VISIBLE) {
			startShowAnimation(tags_num);
 			tags_num.setVisibility(View.VISIBLE);
		}
	}
	
	private OnClickListener couponListener;

	public void setCouponListener(OnClickListener couponListener) {
		this.couponListener = couponListener;
	}
	
	/**
	 * Alpha applies to the whole header layout, including its children.
	 */
	public void SetInfoHeaderAlpha(float value){
	    lin_storeinfo_header.setAlpha(value);		
	}
	
	private AlphaAnimation mHideAnimation;
	private AlphaAnimation mShowAnimation;

	/**
	 * The fade is created on first use and then reused with the same ANIMATION_TIME; a null view
	 * is ignored. The same holds for startShowAnimation below.
	 */
	private void startHideAnimation(View view) {
		if (view != null) {
			if (mHideAnimation == null) {
				mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
				mHideAnimation.setDuration(ANIMATION_TIME);
			}
			view.startAnimation(mHideAnimation);
		}
	}

	private void startShowAnimation(View view) {
		if (view != null) {
			if (mShowAnimation == null) {
				mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
				mShowAnimation.setDuration(ANIMATION_TIME);
			}
			view.startAnimation(mShowAnimation);
		}
	}
	private ViewGroup mLayoutComment;
    
	/**
	 * The licence entry shows only when isFlag is true; its click opens the certificate URL titled
	 * "商家资质" (store qualifications) and records the click. Null input hides the entry.
	 */
	private void initStoreLicenseView(StoreInfo storeInfo){
		if (storeInfo != null) {
			final boolean flag = storeInfo.isFlag();
			if (flag) {
				storeLicenseView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						WebHelper.openMyWeb(mContext, storeInfo.getStoreCertificateUrl(), "商家资质");
						DataPointUtils.addClick(mContext, "storeinfo", "click_zizhi", "storeid",storeInfo.getStoreId());
					}
				});
				storeLicenseView.setVisibility(View.VISIBLE);
			} else {
				storeLicenseView.setVisibility(View.GONE);
			}
		}else {
			storeLicenseView.setVisibility(View.GONE);
		}
	}
    /**
     * A non-empty value is stored back into mstoreInfo and parsed as an int for display, e.g.
     * "12345" → "1.2万人". Null or empty hides the follow row, stores "0" and sets the text to "0人";
     * both branches need initStoreInfo to have set mstoreInfo.
     */
    public void SetConcerNum(String follownum){
    	if (follownum!=null&&!TextUtils.isEmpty(follownum)) {
			lin_concern.setVisibility(View.VISIBLE);
			mstoreInfo.setFollowNo(follownum);
			tvInfoHeaderfollownum.setText(FormConcernNum(Integer.parseInt(follownum)));
		}else{
			lin_concern.setVisibility(View.GONE);
			mstoreInfo.setFollowNo("0");
			tvInfoHeaderfollownum.setText("0人");
		}
    }
    /**
     * Returns the count last written by SetConcerNum, or whatever the StoreInfo held if
     * SetConcerNum has not run.
     */
    public String GetConcerNum(){
    	return mstoreInfo.getFollowNo();
    }
	
}
