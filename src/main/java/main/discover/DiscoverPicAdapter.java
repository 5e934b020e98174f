/*
 * Binds each picture entry of a discover feed into a grid cell. convert sizes the image, shows a
 * struck-through original price only when the two prices differ, marks unavailable goods, loads
 * the image and wires a click that logs an event and opens the store home. Store and page context
 * is not carried by the items; it lives in adapter fields filled by setParams and setGlb, which
 * must be called before binding and are read again at click time.
 */
package main.discover;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.example.appmain.R;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.me.grantland.widget.AutofitTextView;
import jd.utils.PriceTools;

public class DiscoverPicAdapter extends UniversalAdapter2<DiscoverResult.MsgDetail> {
    /**
     * Cell width in pixels, set by setParams; it stays zero until then, which would give the image
     * zero width.
     */
    private int imageWidth;
    private String storeId;
    private String orgCode;
    /**
     * When false, the sold-out label stays hidden whatever the item status.
     */
    private boolean isGoods = false;
    private String feedId;
    private boolean isglb;
    private long pageId;
    private String topImg;
    private String storeName;

    public DiscoverPicAdapter(Context context) {
        super(context, R.layout.discover_adapter_pic);
    }

    @Override
    public void convert(UniversalViewHolder2 holder, final DiscoverResult.MsgDetail item, int position) {
        ImageView imageView = (ImageView) holder.getViewById(R.id.image);
        RelativeLayout rel_price = (RelativeLayout) holder.getViewById(R.id.rel_price);
        TextView txt_price = (TextView) holder.getViewById(R.id.txt_price);
        AutofitTextView txt_temprice = (AutofitTextView) holder.getViewById(R.id.txt_temprice);
        TextView tvSoldOut = (TextView) holder.getViewById(R.id.tv_sku_img_out);

        // Both prices at or below zero means there is no price data, so the whole price row is
        // hidden.
        if(item.getRealPrice() <= 0 && item.getBasicePrice() <= 0) {
            rel_price.setVisibility(View.GONE);
        }else {
            // Exact double comparison: equal prices mean there is no discount to show. For
            // example, 12.0 and 12.0 hide the row, while a real price of 9.9 and a basic price of
            // 12.0 show ¥ plus 9.9 and a struck-through ¥ plus 12.
            if(item.getRealPrice() == item.getBasicePrice()) {
                rel_price.setVisibility(View.GONE);
            }else {
                rel_price.setVisibility(View.VISIBLE);
                txt_price.setText("¥"+ PriceTools.getDeleteMinuteZeo(item.getRealPrice()+""));
                // setFlags replaces the whole flag set, so anti-aliasing is kept explicitly while
                // the strike-through is added.
                txt_temprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_temprice.setText("¥"+PriceTools.getDeleteMinuteZeo(item.getBasicePrice()+""));
            }
        }

        // The cast assumes the image sits in a RelativeLayout. Height is width minus 23dp
        // converted to pixels, so a 300px cell at density 2 gives a 254px-high image.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageWidth - UiTools.dip2px(23);
        imageView.setLayoutParams(lp);

        // Status 0 counts as available. Status 2 gets one label, and any other non-zero status
        // gets the other.
        if(isGoods && item.getStatus() != 0) {
            tvSoldOut.setVisibility(View.VISIBLE);
            if(item.getStatus() == 2) {
                tvSoldOut.setText("已下架");
            }else {
                tvSoldOut.setText("已抢光");
            }
        }else {
            tvSoldOut.setVisibility(View.GONE);
        }
        JDDJImageLoader.getInstance().displayImage(item.getImgUrl(), R.drawable.csdj_store_bg, imageView);

        // A new listener is set on each bind so the click uses this item's objectId. storeId,
        // feedId and the glb values are read from the fields at click time, not at bind time.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(mContext,"find", "click_pic", "storeid", storeId,"index","2","type","" + feedId);
                DiscoverHelper.gotoStoreHome(mContext, isglb,true, storeId, orgCode, item.getObjectId(),pageId,topImg,storeName);
            }
        });
    }

    public void setParams( int imageWidth, String storeId, String orgCode, boolean isGoods, String feedId) {
        this.imageWidth = imageWidth;
        this.storeId = storeId;
        this.orgCode = orgCode;
        this.isGoods = isGoods;
        this.feedId = feedId;
    }

    public void setGlb(boolean isglb, String topImg,String storeName, long pageId) {
        this.isglb = isglb;
        this.pageId = pageId;
        this.topImg = topImg;
        this.storeName = storeName;

    }

}
