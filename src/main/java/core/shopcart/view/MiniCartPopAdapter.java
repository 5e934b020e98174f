/*
 * List adapter that binds each MergeOrderSkuInfo to a mini_cart_pop_item row showing image, name,
 * price with fallbacks, gift text, tags, struck-through original price and in-cart count. Tapping
 * a row opens the product detail. Add and reduce taps go through the MiniCartViewHolder given in
 * setParams and record which row and which operation were requested. updateData then applies that
 * pending plus or minus one to the stored item and refreshes the list. setParams must therefore be
 * called before rows are bound, and updateData only after an add or reduce request.
 */
package core.shopcart.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.MergeOrderResponse.MergeOrderSkuInfo;
import core.shopcart.data.result.MiniCartResult;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.TextStyleView;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;

public class MiniCartPopAdapter extends UniversalAdapter2<MergeOrderSkuInfo> {
    private String storeId;
    private String orgCode;
    private Activity activity;
    private MiniCartViewHolder cartViewHolder;
    /**
     * Position of the row whose add or reduce was last tapped; -1 means no change is pending.
     */
    private int posClicked=-1;
    /**
     * Pending operation for posClicked: 1 is add, 2 is reduce, and updateData resets it to 0 after
     * applying it.
     */
    private int operateType;
    public MiniCartPopAdapter(Activity context) {
        super(context, R.layout.mini_cart_pop_item);
        activity=context;
    }

    @Override
    public void convert(UniversalViewHolder2 holder, MergeOrderSkuInfo item, int position) {
        handleView(holder, item, position);
    }

    public void setParams(String storeId,String orgCode,MiniCartViewHolder cartViewHolder){
        this.storeId=storeId;
        this.orgCode=orgCode;
        this.cartViewHolder=cartViewHolder;
    }
    /**
     * Views are looked up again from the recycled convert view on every bind, so each branch below
     * sets visibility both ways to clear what the previous item left behind.
     */
    public void handleView(UniversalViewHolder2 holder,MergeOrderSkuInfo skuInfo,int position){
        View view=holder.getConvertView();
        RelativeLayout view_good_info=(RelativeLayout)view.findViewById(R.id.view_good_info);
        ImageView goodsview=(ImageView) view.findViewById(R.id.iv_goods_img);//商品view
        TextView goodsname=(TextView) view.findViewById(R.id.tv_goods_title);//商品名称
        LiuFlowLayout viewTags=(LiuFlowLayout)view.findViewById( R.id.view_goods_tag);//商品tag信息
        TextStyleView oldprice=(TextStyleView) view.findViewById(R.id.oldprice);//商品划线价格
        TextView buytopresentdesc=(TextView) view.findViewById(R.id.buytopresentdesc);//多买多送信息

        TextView tvPrice=(TextView) view.findViewById(R.id.tv_goods_price);
        LinearLayout pricegroup=(LinearLayout) view.findViewById(R.id.view_goods_numgroup);
        ImageView noCartBtn=(ImageView) view.findViewById(R.id.iv_goods_single);
        ImageView cartDecrease=(ImageView) view.findViewById(R.id.iv_goods_decrease);
        ImageView cartAdd=(ImageView) view.findViewById(R.id.iv_goods_add);
        TextView cartNum=(TextView) view.findViewById(R.id.tv_goods_num);
        if(skuInfo==null){
            view_good_info.setVisibility(View.GONE);
            return ;
        }else {
            view_good_info.setVisibility(View.VISIBLE);
            // Listeners are rebound on every bind so they capture this row's skuInfo and position,
            // not those of the item the view held before.
            handleEvent(view_good_info,cartAdd,cartDecrease,goodsview,cartViewHolder,skuInfo,position);
            //商品icon
            JDDJImageLoader.getInstance().displayImage(skuInfo.getImageUrl(), R.drawable.default_product ,goodsview);
            //商品名称
            if (!TextUtils.isEmpty(skuInfo.getSkuName())) {
                goodsname.setText(skuInfo.getSkuName());
            } else {
                goodsname.setText("");
            }
            //价格
            String showPrice = skuInfo.getRealTimePrice();
            if (!TextUtils.isEmpty(showPrice)) {
                if ("暂无报价".equals(showPrice)) {
                    tvPrice.setText(showPrice);
                } else {
                    tvPrice.setText(StringTools.getSpan("￥" + showPrice));
                }
            } else {
                showPrice = skuInfo.getBasicPrice();
                if (!TextUtils.isEmpty(showPrice)) {
                    if ("暂无报价".equals(showPrice)) {
                        tvPrice.setText(showPrice);
                    } else {
                        tvPrice.setText(StringTools.getSpan("￥" + showPrice));
                    }
                } else {
                    showPrice = "暂无报价";
                    tvPrice.setText(showPrice);
                }
            }
            //价格无法解析时显示单独按钮，隐藏数量操作
            float realPrice = -1;
            // The raw showPrice, without the display prefix, is parsed: "12.5" gives 12.5 and
            // shows the quantity group, while the placeholder throws, leaves -1 and shows the
            // single button.
            try {
                realPrice = Float.parseFloat(showPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (realPrice < 0) {
                noCartBtn.setVisibility(View.VISIBLE);
                pricegroup.setVisibility(View.GONE);
            } else {
                noCartBtn.setVisibility(View.GONE);
                pricegroup.setVisibility(View.VISIBLE);
            }
            //多买多送活动
            String giftInfo=skuInfo.getGiftInfo();
            if (!TextUtils.isEmpty(giftInfo)) {
                buytopresentdesc.setVisibility(View.VISIBLE);
                buytopresentdesc.setText(giftInfo);
            } else {
                buytopresentdesc.setVisibility(View.GONE);
            }
            //新增tag
            if (skuInfo.getTagsVOs() != null && skuInfo.getTagsVOs().size() > 0) {
                viewTags.setVisibility(View.VISIBLE);
                TagTools.setProductTag(viewTags, skuInfo.getTagsVOs());
                //原价有划线效果
                if (!TextUtils.isEmpty(skuInfo.getRealTimePrice()) && !"暂无报价".equals(skuInfo.getRealTimePrice())) {
                    try {
                        if (Double.valueOf(skuInfo.getBasicPrice()) > Double.valueOf(skuInfo.getRealTimePrice())) {
                            oldprice.setVisibility(View.VISIBLE);
                            oldprice.setText(StringTools.getSpan("￥" + skuInfo.getBasicPrice()));
                            oldprice.setHasDeleteLine(true);
                        } else {
                            oldprice.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        oldprice.setVisibility(View.GONE);
                    }
                } else {
                    oldprice.setVisibility(View.GONE);
                }
            } else {
                oldprice.setVisibility(View.GONE);
                viewTags.setVisibility(View.GONE);
            }
            int num=skuInfo.getInCartCount();
            // A zero count uses INVISIBLE rather than GONE, so the hidden views still take their
            // space and the row keeps its spacing.
            if(num>0){
                cartNum.setVisibility(View.VISIBLE);
                cartDecrease.setVisibility(View.VISIBLE);
                cartNum.setText(""+num);
            }else{
                cartDecrease.setVisibility(View.INVISIBLE);
                cartNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Add and reduce store posClicked and operateType before calling the holder, because
     * updateData later reads them to adjust the right item.
     */
    private void handleEvent(View view_good_info,View cartAdd,View cartDecrease,ImageView goodsview,MiniCartViewHolder cartViewHolder,MergeOrderSkuInfo skuInfo,int position){
        view_good_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreHomeHelper.gotoProductDetail(mContext, storeId, orgCode, skuInfo.getSkuId(), goodsview, skuInfo.getSkuName(), skuInfo.getBasicPrice(), skuInfo.getRealTimePrice(), "");
            }
        });
        cartAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataPointUtils.addClick(activity, "makeup", "add_cart", "storeid", storeId, "skuid", skuInfo.getSkuId());
                operateType=1;
                posClicked=position;
                // The count passed is the value before the change; updateData adds one afterwards.
                cartViewHolder.addShopCart(orgCode, storeId, skuInfo.getSkuId(), skuInfo.getInCartCount());
            }
        });
        cartDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataPointUtils.addClick(activity,"makeup","click_reduce","storeid",storeId,"skuid",skuInfo.getSkuId());
                posClicked=position;
                operateType=2;
                // A count of 1 would drop to 0, so the item is deleted instead of decreased; a
                // count of 3 is decreased.
                if (skuInfo.getInCartCount()-1 > 0) {
                    cartViewHolder.decreaseShopCart(orgCode, storeId, skuInfo.getSkuId(), skuInfo.getInCartCount());
                } else {
                    cartViewHolder.deleteShopCart(orgCode, storeId, skuInfo.getSkuId());
                }
            }
        });
    }
    /**
     * Applies the recorded tap to the stored item and clears the record, e.g. count 2 becomes 3
     * after an add or 1 after a reduce. With no recorded tap, get(-1) throws, the catch logs it
     * and the list is not refreshed.
     */
    public void updateData(MiniCartResult cartQueryData){
        try{
            int num=getDatas().get(posClicked).getInCartCount();
            if(operateType==1){
                getDatas().get(posClicked).setInCartCount(num+1);
                operateType=0;
                posClicked=-1;
            }else if(operateType==2){
                getDatas().get(posClicked).setInCartCount(num-1);
                operateType=0;
                posClicked=-1;
            }
            notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
