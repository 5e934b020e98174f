/*
 * Binds store rows from a coupon store list into item_coupon_store views. update merges a Result's
 * data and newData lists into one list and counts how many rows came from each. convert uses those
 * counts to decide which row shows a location header, then fills one row's image, name, delivery
 * and capacity tags, medals, stars, sales, promotion tags, recommended products, cart count and
 * open state. Both methods share allData, dataSize and newDataSize, so update must have run for
 * the header rows to be placed correctly. Taps on a row or a recommended product open the store
 * home through StoreHomeHelper.
 */
package main.csdj.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.TagList;
import jd.Tags;
import jd.adapter.UniversalAdapter3;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.ui.view.DashLineView;
import jd.ui.view.TagsLayout;
import jd.utils.CsdjUtil;
import jd.utils.OnBackListener;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;

import main.csdj.model.StroreListData;
import main.csdj.model.StroreListData.CarryCapacityStatus;
import main.csdj.model.StroreListData.ColomboConfig;
import main.csdj.model.StroreListData.Result;
import main.csdj.model.StroreListData.Skus;
import main.csdj.model.StroreListData.StroreItemData;
import main.home.view.Product7CustomView;

/**
 * Rows are StroreItemData, bound one at a time through the convert override of UniversalAdapter3.
 */
public class CouponStoreListAdapter extends  UniversalAdapter3<StroreItemData>{
	private Context context;
	private boolean mIsFavor;
	/**
	 * Created on the first update and reused afterwards; it is the list handed to setList.
	 */
	private List<StroreItemData> allData;
	/**
	 * Count of leading rows that came from getData; row 0 shows the current-location header only
	 * when this is above zero.
	 */
	private int dataSize;
	/**
	 * Count of trailing rows from getNewData; when above zero, the row at index dataSize gets the
	 * "其它位置" header.
	 */
	private int newDataSize;
	public CouponStoreListAdapter(Context context) {
		super(context, R.layout.item_coupon_store);
		this.context = context;
	}
	/**
	 * Appends when loading more, otherwise replaces. When loading more, dataSize grows only while
	 * no newData rows are in the list yet, and newDataSize adds up. Each keeps its old value when
	 * its list is null. Example: data of 5 and newData of 3 give 8 rows, with the "其它位置" header on row 5.
	 */
	public void update(boolean isLoadingmore,Result result) {
		// The same list instance is kept, so a refresh clears it instead of creating a new one.
		if(allData==null){
			allData=new ArrayList<StroreListData.StroreItemData>();
		}
		if(!isLoadingmore){
			allData.clear();
		}
		if(result!=null){
			List<StroreItemData> data = result.getData();
			List<StroreItemData> newData = result.getNewData();
			if(data!=null){
				if(!isLoadingmore){
					dataSize = data.size();
				}else if(allData.size()==dataSize){
					dataSize += data.size();
				}
				allData.addAll(data);
			}
			if(newData!=null){
				// On refresh the count restarts at this page's size; when loading more it adds up,
				// e.g. 3 then 2 gives 5.
				newDataSize = isLoadingmore ? newDataSize + newData.size() : newData.size();
				allData.addAll(newData);
			}
			// Runs only for a non-null result; a null result on refresh still clears allData but
			// does not call setList.
			setList(allData);
		}
       
	}

	@Override
	public void convert(final UniversalViewHolder2 holder, List<StroreItemData> mDatas,
			final StroreItemData store, int position) {
		if (store != null) {
			RelativeLayout rel_top=holder.getViewById(R.id.rel_top);
			// The header view is tagged with the store it is bound to, so the asynchronous
			// location callback can tell whether the row still shows this store.
			rel_top.setTag(R.id.rel_top, store);
			LinearLayout linear_out_bg=holder.getViewById(R.id.linear_out_bg);
			LinearLayout linear_inner_bg=holder.getViewById(R.id.linear_inner_bg);
			TextView csdj_cart_top2_address=holder.getViewById(R.id.csdj_cart_top2_address);
			TextView csdj_cart_top2_status=holder.getViewById(R.id.csdj_cart_top2_status);
			RelativeLayout storeItemLayout=holder.getViewById(R.id.storeItemLayout);
			ImageView img_store = (ImageView) holder.getViewById(R.id.img_store);
			TextView home_store_cart_num=(TextView) holder.getViewById(R.id.home_store_cart_num);
			ImageView tv_recommend_type_icon=(ImageView) holder.getViewById(R.id.tv_recommend_type_icon);
			TextView stroe_reset=(TextView) holder.getViewById(R.id.stroe_reset);
			TextView tv_store_type=(TextView) holder.getViewById(R.id.tv_store_type);
			RelativeLayout home_store_cart_layout=holder.getViewById(R.id.home_store_cart_layout);
			TextView txt_store_name = (TextView) holder.getViewById(R.id.txt_store_name);
			LinearLayout xunzhanglayout=holder.getViewById(R.id.xunzhanglayout);
			LinearLayout tagLayout=holder.getViewById(R.id.tagLayout);
			TextView tv_busy_tag =holder.getViewById(R.id.tv_busy_tag);
			TextView tv_store_delivery =holder.getViewById(R.id.tv_store_delivery);
			TextView tv_dada_tag =holder.getViewById(R.id.tv_dada_tag);
			LinearLayout peifulayout =holder.getViewById(R.id.peifulayout);
			RelativeLayout bottomView=holder.getViewById(R.id.bottom_view);
			LinearLayout linear_star=holder.getViewById(R.id.linear_star);
			TextView txt_store_sell_num=holder.getViewById(R.id.txt_store_sell_num);
            holder.getViewById(R.id.sep);
			LinearLayout txt_mj_layout=holder.getViewById(R.id.txt_mj_layout);
			TextView txt_mj=holder.getViewById(R.id.txt_mj);
			DashLineView dashline=holder.getViewById(R.id.dashline);
			TagsLayout tagsLayout=holder.getViewById(R.id.tagsLayout);
			Product7CustomView product7CustomView=holder.getViewById(R.id.Product7CustomView);

			// 判断是否是 第一个
			if(position==0&&dataSize>0){
				// 判断是否有定位   没有定位弹出 地址
				if(MyInfoHelper.getMyInfoShippingAddress()!=null&&!TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())){
					// A known POI fills the header at once. Otherwise the header is only filled
					// once location succeeds, and a failed location leaves it hidden.
					rel_top.setVisibility(View.VISIBLE);
					// Green outer and white inner backgrounds mark the current-location header,
					// unlike the grey pair used for "其它位置".
					linear_out_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_gr);
					linear_inner_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_white);
					csdj_cart_top2_address.setText(MyInfoHelper.getMyInfoShippingAddress().getPoi());
					csdj_cart_top2_status.setText("(当前位置)");
				}else{
					rel_top.setVisibility(View.GONE);
					// Location is requested on every bind of row 0 while no POI is known.
					LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>(){

						@Override
						public void onSuccess(MyInfoShippingAddress obj) {
							// The address is saved before the tag check, so it is stored even when
							// the row has since been bound to another store.
							MyInfoHelper.setMyInfoShippingAddress(obj);
							// If the header now carries a different store, the result is not drawn
							// into a row it no longer belongs to.
							if(rel_top.getTag(R.id.rel_top)!=store){
								return;
							}
							rel_top.setVisibility(View.VISIBLE);
							linear_out_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_gr);
							linear_inner_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_white);
							csdj_cart_top2_address.setText(MyInfoHelper.getMyInfoShippingAddress().getPoi());
							csdj_cart_top2_status.setText("(当前位置)");

						}

						@Override
						public void onFailed(String obj, int arg1) {
							
						}


					});  
				}
			} else if(newDataSize>0&&position==dataSize){
				// 有新来的数据时  在其第一条弹出其它位置
				rel_top.setVisibility(View.VISIBLE);
				// When dataSize is 0 and newDataSize is above 0, row 0 matches position ==
				// dataSize and gets this header, because the first branch requires dataSize > 0.
				csdj_cart_top2_status.setText("");
				csdj_cart_top2_address.setText(" 其它位置 ");
				csdj_cart_top2_address.setPadding(10, 0, 10, 0);
				linear_out_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_greylight);
				linear_inner_bg.setBackgroundResource(com.weltetia.pdj.core.R.drawable.shape_cart_adress_greydeep);
			}else{
				// Every other row hides the header.
				rel_top.setVisibility(View.GONE);
			}
			
			storeItemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					
					// Only a ColomboConfig whose show value is exactly "true" leads to the glb
					// home; any other value, or a missing config, opens the normal store home.
					ColomboConfig config = store.getColomboConfig();
					if (config != null) {
						String glb = config.getShow();
						// pageId stays 0 when the config has no page id or the id is not a number;
						// the parse error is only printed.
						long pageId = 0;
						if (config.getPageId() != null) {
							try {
								pageId = Long.parseLong(config.getPageId());
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
							}
						}
						if(!TextUtils.isEmpty(glb)&&"true".equals(glb)){
							StoreHomeHelper.gotoGlbHome(context,store.getStoreId(),store.getVenderId(),
									config.getTopImg(),store.getStoreName(),pageId,0);
						}else{
							StoreHomeHelper.gotoStoreHome(context,store.getStoreId(),store.getVenderId(),0);
						}
					} else {
						StoreHomeHelper.gotoStoreHome(context, store.getStoreId(),store.getVenderId(),0);
					}

					
				
				}
			});
			// csdj_store_bg is the placeholder image passed to the loader.
			JDDJImageLoader.getInstance().displayImage(store.getImgUrl(), R.drawable.csdj_store_bg, img_store);
			if (!TextUtils.isEmpty(store.getStoreName())) {
				txt_store_name.setText(store.getStoreName());
			}
			
			//如果是6大达 tv_dada_tag 显示
			if("9966".equals(store.getCarrierNo())){
				// For carrier "9966", isTimeFight "0" hides tv_store_delivery and puts
				// deliveryFirst, prefixed with "-", into the dada tag; for example deliveryFirst
				// "X" gives "-X". Any other non-empty value leaves the dada text empty and shows
				// deliveryFirst through setDelayTagView only when it is non-empty.
				String isTimeFight=store.getIsTimeFight();
				String dadaStr="";
				tv_dada_tag.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(isTimeFight)){
					if("0".equals(isTimeFight)){
						//三码合一 门店 达达
						//隐藏延时达达标签
						tv_store_delivery.setVisibility(View.GONE);
						//展示门店达标签
						if(!TextUtils.isEmpty(store.getDeliveryFirst()))
							dadaStr = "-"+store.getDeliveryFirst();

					}else{
						//判断延时达达是否返回
						if(TextUtils.isEmpty(store.getDeliveryFirst())){
							//隐藏延时达达标签  四字标签
							tv_store_delivery.setVisibility(View.GONE);
						}else{
							//显示延时达达标签 四字标签
							tv_store_delivery.setVisibility(View.VISIBLE);
							TagTools.setDelayTagView(tv_store_delivery,store.getDeliveryFirst());
						}	
					}
					TagTools.setDadaTagView(tv_dada_tag,dadaStr);
				}else{
					// With no isTimeFight, the dada tag gets empty text and deliveryFirst is set
					// as plain text, without TagTools styling.
					TagTools.setDadaTagView(tv_dada_tag,dadaStr);
					if(TextUtils.isEmpty(store.getDeliveryFirst())){
						//隐藏延时达达标签  四字标签
						tv_store_delivery.setVisibility(View.GONE);
					}else{
						//显示延时达达标签
						tv_store_delivery.setVisibility(View.VISIBLE);
						tv_store_delivery.setText(store.getDeliveryFirst());
					}
				}
				// peifulayout is hidden in all three carrier branches.
				peifulayout.setVisibility(View.GONE);
			}else if("2938".equals(store.getCarrierNo())){
				// For carrier "2938", isTimeFight "0" hides the dada tag and always shows
				// deliveryFirst as a self-delivery tag. Any other value, null included, shows the
				// dada tag as a self-delivery tag with empty text and shows deliveryFirst as an
				// out-of-time tag only when it is non-empty.
				peifulayout.setVisibility(View.GONE);
				//自配送
				String isTimeFight=store.getIsTimeFight();
				if("0".equals(isTimeFight)){
					//隐藏达达标签
					tv_dada_tag.setVisibility(View.GONE);
					//展示自配送标签
					tv_store_delivery.setVisibility(View.VISIBLE);
					TagTools.setSelfDeliverTagView(tv_store_delivery, store.getDeliveryFirst());
				}else{
					//显示达达标签
					tv_dada_tag.setVisibility(View.VISIBLE);
					//有返回时显示延时达标签
					if(!TextUtils.isEmpty(store.getDeliveryFirst())){
						tv_store_delivery.setVisibility(View.VISIBLE);
						TagTools.setSelfDeliverOutTimeTagView(tv_store_delivery, store.getDeliveryFirst());
					}else{
						tv_store_delivery.setVisibility(View.GONE);
					}
					TagTools.setSelfDeliverTagView(tv_dada_tag, "");
				}
			}else{
				//其他
				//隐藏6大达标签
				tv_dada_tag.setVisibility(View.GONE);
				// Any other carrier shows deliveryFirst as plain text when present and no dada
				// tag.
				peifulayout.setVisibility(View.GONE);
				//显示门店延时达标签
				if(TextUtils.isEmpty(store.getDeliveryFirst())){
					tv_store_delivery.setVisibility(View.GONE);
				}else{
					tv_store_delivery.setVisibility(View.VISIBLE);
					tv_store_delivery.setText(store.getDeliveryFirst());
				}
			}
			// Status "2" and "3" look the same here, using the text and color sent with the
			// status; every other status, or no status, hides the tag.
			CarryCapacityStatus carryTag =store.getCarryCapacityStatus();
			
			if(carryTag!=null){
				if ("2".equals(carryTag.getStatus())) {//繁忙
					tv_busy_tag.setVisibility(View.VISIBLE);
					TagTools.setCarryTagView(tv_busy_tag, carryTag.getText(), carryTag.getColor());
				} else if ("3".equals(carryTag.getStatus())) {//爆仓
					tv_busy_tag.setVisibility(View.VISIBLE);
					TagTools.setCarryTagView(tv_busy_tag, carryTag.getText(), carryTag.getColor());
				} else {//正常及其它情况不展示标签
					tv_busy_tag.setVisibility(View.GONE);
				}
			}else{
				tv_busy_tag.setVisibility(View.GONE);
			}
			ArrayList<TagList> xunzhangList = (ArrayList<TagList>) store.getTagList();
			// Medals are shown only for a non-empty tag list.
			if (xunzhangList != null && xunzhangList.size() > 0) {
				xunzhanglayout.setVisibility(View.VISIBLE);
				TagTools.setXunzhangTagView(xunzhanglayout, xunzhangList);
			} else {
				xunzhanglayout.setVisibility(View.GONE);
			}
			// Old child views are removed before showStar fills the layout for this store.
			linear_star.removeAllViews();
			CsdjUtil.showStar(context,store.getStoreStar(), linear_star);
			txt_store_sell_num.setText("");
			if(!TextUtils.isEmpty(store.getMonthSale())){
				txt_store_sell_num.setVisibility(View.VISIBLE);
				txt_store_sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#d9d9d9"), 1));
				txt_store_sell_num.append(store.getMonthSale());
			}else{
				txt_store_sell_num.setVisibility(View.GONE);
			}
			txt_store_sell_num.setVisibility((StringTools.isTextViewEmpty(txt_store_sell_num)) ? View.GONE : View.VISIBLE);
			// The store type label is hidden on every bind.
			tv_store_type.setVisibility(View.GONE);
			// Only recommend types "1", "2" and "6" have an icon; any other value hides it.
			if(!TextUtils.isEmpty(store.getRecommendType())){
				tv_recommend_type_icon.setVisibility(View.VISIBLE);
				if(store.getRecommendType().equals("1")){
					tv_recommend_type_icon.setImageResource(R.drawable.home_changkuang);
				}else if(store.getRecommendType().equals("2")){
					tv_recommend_type_icon.setImageResource(R.drawable.home_tuijian);
				}else if(store.getRecommendType().equals("6")){
					tv_recommend_type_icon.setImageResource(R.drawable.home_newstore);
				}else{
					tv_recommend_type_icon.setVisibility(View.GONE);
				}
			}else{
				tv_recommend_type_icon.setVisibility(View.GONE);
			}
			// This dashline setting is replaced by the tags-or-skus check below.
			if(store.getTags()!=null && !store.getTags().isEmpty()){
				dashline.setVisibility(View.VISIBLE);
				tagsLayout.setVisibility(View.VISIBLE);
				tagsLayout.initRight();
				tagsLayout.setTags(store.getTags());
            }else{
            	dashline.setVisibility(View.GONE);
            	tagsLayout.setVisibility(View.GONE);
            }
			// Cleared first because the lines below append to it.
			txt_mj.setText("");

			// Busy ("2") or full ("3") stores show only the status message, in the busy color.
			// Otherwise the freight words and minimum price are shown in grey. For example,
			// freightWords "F" and price "20" give "F | 起送价:￥20", while no freight words give
			// "起送价：￥20". A price of "0" or empty is left out.
			if (carryTag!=null) {
				if ("2".equals(carryTag.getStatus()) || "3".equals(carryTag.getStatus())) {//繁忙~爆仓
					if(!TextUtils.isEmpty(carryTag.getMsg())){
						txt_mj.setVisibility(View.VISIBLE);
						txt_mj.setTextColor(context.getResources().getColor(R.color.busy_text_color));
						txt_mj.setText(carryTag.getMsg());	
					}else{
						txt_mj.setVisibility(View.GONE);
					}
				} else {//正常及其它情况 起送价  ，去凑单
					// 描述
					if (!TextUtils.isEmpty(store.getFreightWords())) {
						txt_mj.setText(store.getFreightWords());
					}
					// 起送价
					if (!TextUtils.isEmpty(store.getUpToSendprice())&&!"0".equals(store.getUpToSendprice())) {
						if (StringTools.isTextViewEmpty(txt_mj)) {
							txt_mj.append("起送价：￥" + store.getUpToSendprice());
						} else {
							txt_mj.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
							txt_mj.append("起送价:￥" + store.getUpToSendprice());
						}
					}
					txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999)); 
					txt_mj.setVisibility((StringTools.isTextViewEmpty(txt_mj)) ? View.GONE : View.VISIBLE);
				}
			} else {//正常及其它情况 起送价  ，去凑单
				// 描述
				if (!TextUtils.isEmpty(store.getFreightWords())) {
					// Same freight and price text as the non-busy case above, for stores with no
					// capacity status.
					txt_mj.setText(store.getFreightWords());
				}
				// 起送价
				if (!TextUtils.isEmpty(store.getUpToSendprice())&&!"0".equals(store.getUpToSendprice())) {
					if (StringTools.isTextViewEmpty(txt_mj)) {
						txt_mj.append("起送价：￥" + store.getUpToSendprice());
					} else {
						txt_mj.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
						txt_mj.append("起送价:￥" + store.getUpToSendprice());
					}
				}
				txt_mj.setTextColor(context.getResources().getColor(R.color.gray_999)); 
				txt_mj.setVisibility((StringTools.isTextViewEmpty(txt_mj)) ? View.GONE : View.VISIBLE);
			}
			
			 //标签和优惠券的虚线控制
			if((store.getTags()!=null && !store.getTags().isEmpty())||(store.getSkus()!=null && !store.getSkus().isEmpty())){
				// The dashline is shown when the store has promotion tags, recommended products,
				// or both.
				dashline.setVisibility(View.VISIBLE);
				}
			else{
				dashline.setVisibility(View.GONE);
			}
			//推品功能 推荐7个商品
			if(store.getSkus()!=null && !store.getSkus().isEmpty()){
               	// The click handler captures this store and reads its skus again when tapped.
               	product7CustomView.setVisibility(View.VISIBLE);
				product7CustomView.setGridCateBeans(store.getSkus());
				product7CustomView.setItemClickListener(new Product7CustomView.OnItemClickListener() {

					@Override
					public void onItemClick(Product7CustomView v, int position) {
						ArrayList<Skus> skus = store.getSkus();
						// A tapped position outside the current sku list is ignored.
						if(skus!=null && skus.size()>0&& position<skus.size() ){
							Skus sku = skus.get(position);
							List<Tags> tag = store.getTags();
							int promotionType =0;
							String activityId="";
							// The promotion type and activity id come from the first tag only;
							// with no tags they stay 0 and "".
							if(tag != null && tag.size() > 0 && tag.get(0)!=null){
								promotionType = tag.get(0).getType();
								activityId = tag.get(0).getActivityId();
							}
							if(sku!=null&&store!=null)
							    StoreHomeHelper.gotoStoreHome(context,store.getStoreId(), store.getVenderId(),sku.getSkuId(),promotionType+"",activityId,true,0);
						}
					}
				});
            }else{
            	product7CustomView.setVisibility(View.GONE);
            }
			// The cart layout is hidden on every bind, while the count view inside it is still
			// toggled below.
			home_store_cart_layout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(store.getInCartNum())){
				try {
					// Counts above 99 show "99+", so "150" gives "99+" and "0" hides the count. A
					// value that is not a number only prints the error and leaves the count's
					// visibility unchanged.
					int num = Integer.parseInt(store.getInCartNum());
					if(num>0){
						home_store_cart_num.setVisibility(View.VISIBLE);
						home_store_cart_num.setText(num>99?"99+":store.getInCartNum());
					}else{
						home_store_cart_num.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				home_store_cart_num.setVisibility(View.GONE);
			}
		//门店状态处理
			if(!TextUtils.isEmpty(store.getStationStatus())&&"3".equals(store.getStationStatus())){ //下线状态
				// Station status "3" is checked before close status "1", so an offline store shows
				// "已下线" even if it is also closed.
				stroe_reset.setVisibility(View.VISIBLE);
				stroe_reset.setText("已下线");
			}else if(!TextUtils.isEmpty(store.getCloseStatus())&&"1".equals(store.getCloseStatus())){//休息状态
				stroe_reset.setVisibility(View.VISIBLE);
				stroe_reset.setText("休息中");
            }else{
                stroe_reset.setVisibility(View.GONE);
            }
		}
	}

}
