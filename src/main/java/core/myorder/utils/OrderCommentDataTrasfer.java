/*
 * Converts the order-comment response into OrderDeliveryCommentData for three comment screens, and
 * its product list into CommentProduct rows. The three transfer methods share one pattern: return
 * null when the response or its result is missing, copy display fields, set fixed flags and a
 * hint, turn the score string into an int with 0 for null or empty, and allow editing only when
 * the modify flag is exactly "1". They differ in which source fields feed the same target: type 2
 * with courier fields for the delivery screen, type 1 with store and product fields for the goods
 * screens. Only the delivery and service-time variants turn on the time picker and copy its dates
 * and defaults.
 */
package core.myorder.utils;

import android.text.TextUtils;

import core.myorder.data.CommentProduct;
import core.myorder.data.OrderCommentDataNew;
import core.myorder.data.OrderDeliveryCommentData;

import java.util.ArrayList;
import java.util.List;

public  class OrderCommentDataTrasfer {

	/**
	 * 订单评价配送评价页面 数据传递
	 * @param data
	 * @return
	 */
	public  OrderDeliveryCommentData TransferCommentDataToDeliveryData(OrderCommentDataNew data){
		// Stays null when the response or its result is absent, so callers must check before use.
		OrderDeliveryCommentData mdata=null;
		if(data!=null&&data.getResult()!=null){
			mdata=new OrderDeliveryCommentData();
			mdata.setDeliveryManImgUrl(data.getResult().getDeliveryManImgUrl());//配送人员头像
			mdata.setDeliveryTypeDesc(data.getResult().getDeliveryTypeDesc()); //配送人员名字
			mdata.setPreDeliveryTimeDesc(data.getResult().getPreDeliveryTimeDesc());//预计送达时间描述
			mdata.setPreDeliveryTimeStr(data.getResult().getPreDeliveryTimeStr());//显示预计送返回时间
			mdata.setServicetype(data.getResult().getShopDeliveryScoreName());//"配送服务", 显示评价分数类行
			mdata.setDeliveryStarTipList(data.getResult().getDeliveryStarTipList());//服务不满意原因列表
			mdata.setTagContentMap(data.getResult().getTagContentMap());//配送人员标签评价列表
			mdata.setCarrier(data.getResult().getCarrier());//配送/承运商
			mdata.setNeed(true);//是否需要评论内容  true 评论内容 false 服务不满意原因
			mdata.setType(2); //配送人员评价
			mdata.setHint("写下您对配送的评价吧~");
			// The delivery screen shows the time picker, so the picker dates and the default date,
			// hour and minute are copied next.
			mdata.setShowtime(true);
			mdata.setPickDataFormats(data.getResult().getDates());
			mdata.setDefaultSelectedDate(data.getResult().getDefaultSelectedDate());
			mdata.setDefaultSelectedMinute(data.getResult().getDefaultSelectedMinute());
			mdata.setDefaultSelectedHour(data.getResult().getDefaultSelectedHour());
			if(data.getResult().getDeliveryServiceScore()!=null&&!TextUtils.isEmpty(data.getResult().getDeliveryServiceScore())){
				// Integer.valueOf throws NumberFormatException on non-numeric text such as "4.5";
				// an absent or empty score becomes 0 stars.
				mdata.setServicestar(Integer.valueOf(data.getResult().getDeliveryServiceScore()));								//服务评分
			}else{
				mdata.setServicestar(0);
			}
			mdata.setSelectedTags(data.getResult().getDeliveryCommentTags());//保存选中的标签列表
			mdata.setDeliverymancomment(data.getResult().getDeliveryCommentContent());//保存评论内容
			// Only the exact string "1" enables editing; null, "0" or any other value leaves the
			// comment read-only.
			if(data.getResult().getDeliveryModifyFlag()!=null&&"1".equals(data.getResult().getDeliveryModifyFlag())){
				mdata.setIseditor(true);//是否允许修改评论
			}else{
				mdata.setIseditor(false);										     //是否允许修改评论
			}
		}
		return  mdata;
	}

	/**
	 * 订单评价商品评价页面 数据传递
	 * @param data
	 * @return
	 */
	public  OrderDeliveryCommentData TransferCommentDataToGoodsData(OrderCommentDataNew data){
		// Stays null when the response or its result is absent; otherwise filled for the goods
		// comment screen.
		OrderDeliveryCommentData mdata=null;
		if(data!=null&&data.getResult()!=null){
			mdata=new OrderDeliveryCommentData();
			// The store image and name go into the same fields that the delivery variant fills
			// with courier data.
			mdata.setDeliveryManImgUrl(data.getResult().getStoreImgUrl());//商家头像
			mdata.setDeliveryTypeDesc(data.getResult().getStoreName()); //商家名字
			mdata.setServicetype(data.getResult().getProductScoreName());//"配送服务", 显示评价分数类型
			mdata.setCarrier(data.getResult().getCarrier());//配送/承运商
			mdata.setProductServiceTagContentMap(data.getResult().getProductServiceTagContentMap());//商品评价列表
			mdata.setType(1); //商品评价标识
			//老评论内容
			mdata.setOldCommentContentTip(data.getResult().getOldCommentContentTip());
			// Product dissatisfaction reasons are stored in the field the delivery variant uses
			// for delivery reasons.
			mdata.setDeliveryStarTipList(data.getResult().getProductStarTipList());//服务不满意原因列表
			mdata.setNeed(false);//对于商品评价内容如果需要,则显示评论标签,否则显示服务不满意原因
			mdata.setHint("写下您对商家的评价吧~");
			// No time picker here, so no date or time defaults are copied, unlike the other two
			// variants.
			mdata.setShowtime(false);
			if(data.getResult().getProductServiceScore()!=null&&!TextUtils.isEmpty(data.getResult().getProductServiceScore())){
				// Same conversion as the delivery variant, but from the product service score: "5"
				// gives 5 stars, null or empty gives 0.
				mdata.setServicestar(Integer.valueOf(data.getResult().getProductServiceScore()));								//服务评分
			}else{
				mdata.setServicestar(0);
			}
			// Product tags come as tag codes, while the delivery variant copies delivery comment
			// tags into the same field.
			mdata.setSelectedTags(data.getResult().getProductCommentTagCodes());//保存选中的标签列表
			mdata.setDeliverymancomment(data.getResult().getProductCommentCotent());//保存评论内容
			// The product modify flag follows the same rule: only exactly "1" makes the comment
			// editable.
			if(data.getResult().getProductModifyFlag()!=null&&"1".equals(data.getResult().getProductModifyFlag())){
				mdata.setIseditor(true);//是否允许修改评论
			}else{
				mdata.setIseditor(false);										     //是否允许修改评论
			}
		}
		return  mdata;
	}

	/**
	 * 订单评价商品评价送货时间不满意页面 数据传递
	 * @param data
	 * @return
	 */
	public  OrderDeliveryCommentData TransferServiceCommentDataToGoodsData(OrderCommentDataNew data){
		// Built like the goods variant, but with the time picker on and the expected delivery time
		// text copied as well.
		OrderDeliveryCommentData mdata=null;
		if(data!=null&&data.getResult()!=null){
			mdata=new OrderDeliveryCommentData();
			mdata.setDeliveryManImgUrl(data.getResult().getStoreImgUrl());//商家头像
			mdata.setDeliveryTypeDesc(data.getResult().getStoreName()); //商家名字
			mdata.setServicetype(data.getResult().getProductScoreName());//"配送服务", 显示评价分数类型
			mdata.setCarrier(data.getResult().getCarrier());//配送/承运商
			// Expected delivery time text and its description are copied here so the time-picker
			// screen can show them.
			mdata.setPreDeliveryTimeStr(data.getResult().getPreDeliveryTimeStr());//显示预计送返回时间
			mdata.setPreDeliveryTimeDesc(data.getResult().getPreDeliveryTimeDesc());//显示预计送返回时间的描述
			mdata.setProductServiceTagContentMap(data.getResult().getProductServiceTagContentMap());//商品评价列表
			mdata.setDeliveryStarTipList(data.getResult().getProductStarTipList());//服务不满意原因列表
			mdata.setNeed(false);//对于商品评价内容如果需要,则显示评论标签,否则显示服务不满意原因
			mdata.setHint("写下您对商家的评价吧~");
			// Turns on the time picker; the picker dates and default date, hour and minute are
			// copied just below.
			mdata.setShowtime(true);
			mdata.setType(1); //商品评价标识
			//老评论内容
			mdata.setOldCommentContentTip(data.getResult().getOldCommentContentTip());
			mdata.setPickDataFormats(data.getResult().getDates());
			mdata.setDefaultSelectedDate(data.getResult().getDefaultSelectedDate());
			mdata.setDefaultSelectedMinute(data.getResult().getDefaultSelectedMinute());
			mdata.setDefaultSelectedHour(data.getResult().getDefaultSelectedHour());
			// Score conversion matches the goods variant: numeric text becomes stars, null or
			// empty becomes 0.
			if(data.getResult().getProductServiceScore()!=null&&!TextUtils.isEmpty(data.getResult().getProductServiceScore())){
				mdata.setServicestar(Integer.valueOf(data.getResult().getProductServiceScore()));								//服务评分
			}else{
				mdata.setServicestar(0);
			}
			mdata.setSelectedTags(data.getResult().getProductCommentTagCodes());//保存选中的标签列表
			mdata.setDeliverymancomment(data.getResult().getProductCommentCotent());//保存评论内容
			// Editing is allowed only when the product modify flag is exactly "1".
			if(data.getResult().getProductModifyFlag()!=null&&"1".equals(data.getResult().getProductModifyFlag())){
				mdata.setIseditor(true);//是否允许修改评论
			}else{
				mdata.setIseditor(false);										     //是否允许修改评论
			}
		}
		return  mdata;
	}

	/**
	 * 订单评价 商品评价 产品信息数据转换
	 * @param data
	 * @return
	 */
	public List<CommentProduct> TransferProductToCommentProduct(List<OrderCommentDataNew.Product> data){
		// Builds a new list in input order; the input list must not be null, and an empty one
		// gives an empty result.
		List<CommentProduct> mdata= new ArrayList<CommentProduct>();
		for (OrderCommentDataNew.Product info : data) {
			CommentProduct commentProduct=new CommentProduct();
			commentProduct.setProductname(info.getName());
			// The SKU is stored as its string form, so each product must carry a non-null SKU.
			commentProduct.setSkuId(info.getSku().toString());
			// The up-vote value is copied as is, so each row keeps the vote state from the
			// response.
			commentProduct.setUpVote(info.getUpVote());
			mdata.add(commentProduct);
		}
		
		return mdata;
	}
}
