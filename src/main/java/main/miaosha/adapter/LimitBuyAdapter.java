/*
 * Binds one flash-sale CommodityDetail to a list row: image, name, store label, sale and list
 * prices, two click routes, and either a sold-out look or a progress bar. convert fills the views
 * from the bean and attaches listeners that capture the item. Each listener picks a GLB goods-list
 * route or a store-home route by isglb. The stored Context serves both listeners and the click
 * logging, and progressWidth, read once in the constructor, is the pixel length of a full bar.
 */
package main.miaosha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.StoreHomeHelper;

import main.miaosha.data.CommodityDetail;
import main.miaosha.util.MiaoshaUtils;

/**
 *@desc 限时抢购单个商品Adaepter
 *
 */
public class LimitBuyAdapter extends UniversalAdapter2<CommodityDetail> {
    /**
     * Pixel length of a 100% progress bar; convert scales it by the item's progress percent.
     */
    private int progressWidth;
    private Context mContext;

    public LimitBuyAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
        progressWidth = context.getResources().getDimensionPixelSize(R.dimen.limit_progress_height);
    }

    @Override
    public void convert(UniversalViewHolder2 holder, final CommodityDetail info, int pos) {

        // A null item leaves the row's views exactly as they were before this call.
        if (info == null) {
            return;
        }

        ImageView iv_sku_img = (ImageView) holder.getViewById(R.id.iv_sku_img);
        TextView tv_sku_name = (TextView) holder.getViewById(R.id.tv_sku_name);
        TextView tv_sku_store_name = (TextView) holder.getViewById(R.id.tv_sku_store_name);
        TextView tv_sku_price = (TextView) holder.getViewById(R.id.tv_sku_price);// 抢购价
        TextView tv_sku_price2 = (TextView) holder.getViewById(R.id.tv_sku_price2);// 正常市场价价
        TextView tv_sku_goto = (TextView) holder.getViewById(R.id.tv_sku_goto);// 去抢
        View tv_sku_img_out = holder.getViewById(R.id.tv_sku_img_out);
        //进度条
        View view_progress = holder.getViewById(R.id.view_progress);

        View view = holder.getConvertView();

        ImageView progressImg = (ImageView) holder.getViewById(R.id.iv_sku_process);
        TextView progressContent = (TextView) holder.getViewById(R.id.tv_sku_process_content);


        JDDJImageLoader.getInstance().displayImage(info.getImageurl(), R.drawable.csdj_store_bg,
                iv_sku_img);
        tv_sku_name.setText(info.getName());
        // isfollow equal to 1 picks the followed-store wording in black; any other value,
        // including 0, uses the plain wording in grey.
        if (info.getIsfollow() == 1) {
            tv_sku_store_name.setText("来自我关注的" + " " + info.getStoreName());
            tv_sku_store_name.setTextColor(Color.parseColor("#000000"));
        } else {
            tv_sku_store_name.setText("来自" + " " + info.getStoreName());
            tv_sku_store_name.setTextColor(Color.parseColor("#999999"));
        }
        tv_sku_price.setText(MiaoshaUtils.getSpan("￥" + info.getMiaoShaPrice(), 1, 0.7f));
        tv_sku_price2.setText(MiaoshaUtils.getSpan("￥" + info.getPrice(), 1, 0.7f));
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // stay on for this view.
        tv_sku_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 添加中划线
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isglb equal to 1 opens the GLB goods list with the item's glbact and logo; any
                // other value opens the store home for this SKU.
                if (info.getIsglb()==1){
                    StoreHomeHelper.gotoStoreGLBGoodsList(mContext, info.getStoreId(), info.getOrgCode(),
                            info.getSkuId(), "", info.getGlbact(), "",
                            info.getLogo(),"",0);
                }else {
                    StoreHomeHelper.gotoStoreHome(mContext,info.getStoreId(), info.getOrgCode(),info.getSkuId(),
                            "","",true,0);
                }
            }
        });
        tv_sku_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same isglb split as the row click, but through the AddCart variants; the click
                // point is logged after either route.
                if (info.getIsglb()==1){
                    StoreHomeHelper.gotoStoreGLBGoodsListAndAddCart(mContext, info.getStoreId(), info.getOrgCode(),
                            info.getSkuId(), "", info.getGlbact(), "",info.getLogo(),"",0);
                }else {
                    StoreHomeHelper.gotoStoreHomeAndAddCart(mContext, info.getStoreId(), info.getOrgCode(),
                            info.getSkuId(), "", "",true, 0,true);
                }

                /***万象日志***/
                DataPointUtils.getClickPvMap(mContext,"" ,"autoaddcart","1",
                        "storeid", info.getStoreId(), "skuid", info.getSkuId());
            }
        });

        int miaoshaState = info.getMiaoShaSate();
        // 2：已抢光
        if (miaoshaState == 2) {
            tv_sku_img_out.setVisibility(View.VISIBLE);
            view_progress.setVisibility(View.INVISIBLE);
            tv_sku_goto.setVisibility(View.INVISIBLE);
            view.setAlpha(0.5f);
        } else {
            // Every toggled view and the alpha are set back explicitly, so a row view bound again
            // after showing a sold-out item returns to its normal look.
            tv_sku_img_out.setVisibility(View.GONE);
            view_progress.setVisibility(View.VISIBLE);
            tv_sku_goto.setVisibility(View.VISIBLE);
            view.setAlpha(1);
            int progress = info.getProgressStrip();
            progressContent.setText("已抢购" + progress + "%");
            // Worked example: progress 40 with progressWidth 200 gives 0.4 and an 80-pixel bar;
            // nothing clamps the value, so the width follows the field linearly.
            float a = progress / 100f;
            int width = (int) (progressWidth * a);
            // The cast requires the progress image to sit in a RelativeLayout; any other parent
            // type throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressImg.getLayoutParams();
            params.width = width;
            progressImg.setLayoutParams(params);
        }
    }

}
