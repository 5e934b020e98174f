/*
 * Builds the store home goods header: a coupon row chosen from the coupon package counts, and a
 * column of promotion images loaded from URLs, with taps opening a coupon dialog or a routed page.
 * The constructor finds the two LinearLayout containers. setStoreId and setOrgCode should run
 * before handleview, because coupon controls copy both values when they are built, and the dialog
 * and click tracking read them on tap. handleview rebuilds both containers from a
 * GoodsViewHeaderData and records in isShow whether there was anything to show.
 * SetHeaderViewVisible then uses that flag to show or hide both containers together.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.salesupport.data.Cpkg;
import core.settlement.adapter.SettlementCouponControl;
import core.settlement.dialog.CouponDialog;
import core.shopcart.utils.TempleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.Coupon;
import jd.CouponInfo;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.uicomponents.tipscomponet.DJTipsBarView;

import main.storehome.data.GoodsViewHeaderData;
import main.storehome.data.NewStoreBanner;

public class StoreHomeGoodsViewHeaderController {

    /**
     * Used for inflating views, tracking and dialogs; handleview casts it to Activity to read the
     * screen width, so it must be an Activity when images finish loading.
     */
    private Context context;
    /**
     * Replaced by a new control each time a bar-style coupon row is built; only the latest one is
     * kept.
     */
    private SettlementCouponControl couponControl;//优惠券
    private LinearLayout linears_coupon;//优惠券模块
    private LinearLayout lin_promotionimgs;
    /**
     * Set by handleview: true when there is a non-empty coupon total or a non-empty image list. It
     * is false before the first call, so the header stays hidden until data arrives.
     */
    private boolean isShow;
    private String orgCode;
    private String storeId;

    public StoreHomeGoodsViewHeaderController(Context context,View layout) {
        this.context = context;
        initview(layout);
    }

    /**
     * Looks up the two containers inside the given header layout; both fields are later used
     * without null checks, so the layout must contain both ids.
     */
    public void initview(View layout) {
        lin_promotionimgs = (LinearLayout) layout.findViewById(R.id.lin_promotionimgs);
        linears_coupon = (LinearLayout) layout.findViewById(R.id.linears_coupon);
    }

    /**
     * Reports the coupon container's height from the last measure pass, so it is 0 before the view
     * has been laid out.
     */
    public int getheight(){
        return linears_coupon.getMeasuredHeight();
    }


    /**
     * Picks the coupon row from Cpkg's string counts totC, gainedC and btnTyp, then rebuilds the
     * image list. Counts go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException out of this method. For totC "3": gainedC "0" gives a template "5"
     * bar, gainedC "1" gives a tips bar titled "3张券，已领1张:" plus desc, and gainedC "3" gives a
     * "已领3张" tips bar when btnTyp is "1" or a sold-out bar when it is "2".
     */
    public void handleview(final GoodsViewHeaderData headerData){
        // Either a non-empty coupon total or at least one image enables the header; otherwise both
        // containers keep their old children and only isShow turns false.
        if ((headerData.getCpkg()!=null && !TextUtils.isEmpty(headerData.getCpkg().getTotC())) || (headerData.getImgurls()!=null && !headerData.getImgurls().isEmpty())){
            isShow = true;
            if (linears_coupon.getChildCount() > 0) {
                linears_coupon.removeAllViews();
            }
            // Clearing children and the listener keeps repeated calls from stacking rows or
            // keeping the sold-out branch's container click. setOnClickListener makes the view
            // clickable even for a null listener, so setClickable(false) must come after it.
            linears_coupon.setOnClickListener(null);
            linears_coupon.setClickable(false);
            // A total of 0 or less builds no coupon row, leaving the container empty while isShow
            // stays true because the text was non-empty.
            if (headerData.getCpkg() != null && !TextUtils.isEmpty(headerData.getCpkg().getTotC()) && Integer.parseInt(headerData.getCpkg().getTotC()) > 0) {
                if (Integer.parseInt(headerData.getCpkg().getTotC()) > 1) {
                    // None taken: a bar built by SettlementCouponControl, which receives the whole
                    // coupon list and the Cpkg, with a title like "3张优惠券". btnTyp becomes the
                    // coupon type, so it must also be numeric.
                    if (Integer.parseInt(headerData.getCpkg().getGainedC()) == 0) {//多张优惠券，均未领取
                        View view = LayoutInflater.from(context).inflate(TempleType.getLayout("5"), null, false);
                        UniversalViewHolder2 viewHolder = UniversalViewHolder2.getHolder(view);
                        couponControl = new SettlementCouponControl(context, viewHolder);
                        couponControl.setStoreId(storeId);
                        couponControl.setOrgCode(orgCode);
                        couponControl.setCpkg(headerData.getCpkg());
                        Coupon ci = new Coupon();
                        ci.setCouponTitle(headerData.getCpkg().getTotC() + "张优惠券");
                        ci.setAvilableDate(headerData.getCpkg().getDesc());
                        ci.setCouponType(Integer.parseInt(headerData.getCpkg().getBtnTyp()));
                        couponControl.handleView(ci, headerData.getCoupons(), 7);

                        linears_coupon.addView(viewHolder.getConvertView());
                        setCouponParamas(linears_coupon, true);

                    } else if (Integer.parseInt(headerData.getCpkg().getGainedC()) > 0 && Integer.parseInt(headerData.getCpkg().getGainedC()) < Integer.parseInt(headerData.getCpkg().getTotC())) {
                        // 多张优惠券，部分已领取
                        View view;
                        // Some taken, meaning 0 < gainedC < totC. btnTyp "0" shows a 领券 button,
                        // "2" shows a 已抢光 button with its own background color, and any other
                        // value uses the CornerA style with a right icon instead of a button.
                        view = LayoutInflater.from(context).inflate(TempleType.getLayout("6"), null, false);
                        DJTipsBarView couponLayout = (DJTipsBarView) view.findViewById(R.id.rel_coupon);
                        if (headerData.getCpkg().getBtnTyp().equals("0") || headerData.getCpkg().getBtnTyp().equals("2")) {
                            couponLayout.initWithStyle("DJTipsBarStyleCornerB");
                            couponLayout.setLeftIconImage(R.drawable.storehome_glb_roupon);
                            if (headerData.getCpkg().getBtnTyp().equals("0")) {
                                couponLayout.setRightButtonText("领券");
                            } else {
                                couponLayout.setRightButtonText("已抢光");
                                couponLayout.setRightButtonBg("#FFC5A9");
                            }
                        } else {
                            couponLayout.initWithStyle("DJTipsBarStyleCornerA");
                            couponLayout.setLeftIconImage(R.drawable.storehome_glb_roupon);
                            couponLayout.setRightIconImage(R.drawable.coupon_flowercake_dic);
                        }
                        String title = headerData.getCpkg().getTotC() + "张券，已领" + headerData.getCpkg().getGainedC() + "张:" + headerData.getCpkg().getDesc();
                        couponLayout.setLableTextWithSingleLine(title);
                        couponLayout.setLabelColor("#ff5757");
                        // Tapping opens the coupon dialog only when the coupon list has entries;
                        // headerData is captured, so the tap uses the data from this call.
                        couponLayout.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
                            @Override
                            public void onItemClick() {//条目点击时
                                if (headerData.getCoupons() != null && !headerData.getCoupons().isEmpty()) {
                                    popDiaolog(headerData.getCoupons(), headerData.getCpkg());
                                }
                            }
                        });
                        linears_coupon.addView(view);
                        setCouponParamas(linears_coupon, false);

                    } else if (headerData.getCpkg().getGainedC().equals(headerData.getCpkg().getTotC()) && !headerData.getCpkg().getBtnTyp().equals("0")) {
                        // 多张优惠券，全部领取完成
                        if (headerData.getCpkg().getBtnTyp().equals("1")) {
                            // All taken with btnTyp "1": an informational tips bar. Only btnTyp
                            // "1" and "2" build anything in this branch, and the branch is skipped
                            // when btnTyp is "0", so those cases and a gainedC above totC leave
                            // the row empty. Here gainedC and totC are compared as strings, not as
                            // parsed numbers.
                            View view;
                            view = LayoutInflater.from(context).inflate(TempleType.getLayout("6"), null, false);
                            DJTipsBarView couponLayout = (DJTipsBarView) view.findViewById(R.id.rel_coupon);
                            couponLayout.initWithStyle("DJTipsBarStyleCornerA");
                            couponLayout.setRightIconImage(R.drawable.coupon_flowercake_dic);
                            couponLayout.setLeftIconImage(R.drawable.storehome_glb_roupon);
                            String title = "已领" + headerData.getCpkg().getTotC() + "张：" + headerData.getCpkg().getDesc();
                            couponLayout.setLableTextWithSingleLine(title);
                            couponLayout.setLabelColor("#ff5757");
                            couponLayout.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
                                @Override
                                public void onItemClick() {//条目点击时
                                    if (headerData.getCoupons() != null && !headerData.getCoupons().isEmpty()) {
                                        popDiaolog(headerData.getCoupons(), headerData.getCpkg());
                                    }
                                }
                            });
                            linears_coupon.addView(view);
                            setCouponParamas(linears_coupon, false);
                        } else if (headerData.getCpkg().getBtnTyp().equals("2")) {//券已抢光
                            // Sold out: the control gets no coupon list or Cpkg, so the dialog is
                            // reached through the container's own click listener set below.
                            View view = LayoutInflater.from(context).inflate(TempleType.getLayout("5"), null, false);
                            UniversalViewHolder2 viewHolder = UniversalViewHolder2.getHolder(view);
                            couponControl = new SettlementCouponControl(context, viewHolder);
                            couponControl.setStoreId(storeId);
                            couponControl.setOrgCode(orgCode);
                            Coupon ci = new Coupon();
                            ci.setCouponTitle(headerData.getCpkg().getTotC() + "张优惠券");
                            ci.setAvilableDate(headerData.getCpkg().getDesc());
                            ci.setCouponType(Integer.parseInt(headerData.getCpkg().getBtnTyp()));
                            couponControl.handleView(ci, 7);

                            linears_coupon.addView(viewHolder.getConvertView());

                            linears_coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headerData.getCoupons() != null && !headerData.getCoupons().isEmpty()) {
                                        popDiaolog(headerData.getCoupons(), headerData.getCpkg());
                                    }
                                }
                            });
                            setCouponParamas(linears_coupon, true);
                        }
                    }
                } else if (Integer.parseInt(headerData.getCpkg().getTotC()) == 1) {
                    // One coupon not taken: the first entry of getCoupons is shown directly, so
                    // the list must hold at least one coupon here.
                    if (headerData.getCpkg().getGainedC().equals("0")) {//只有一张优惠券，未领取
                        View view = LayoutInflater.from(context).inflate(TempleType.getLayout("7"), null, false);
                        UniversalViewHolder2 viewHolder = UniversalViewHolder2.getHolder(view);
                        couponControl = new SettlementCouponControl(context, viewHolder);
                        couponControl.setStoreId(storeId);
                        couponControl.setOrgCode(orgCode);
                        couponControl.handleView(headerData.getCoupons().get(0), 9);
                        linears_coupon.addView(viewHolder.getConvertView());
                        setCouponParamas(linears_coupon, true);
                    } else {
                        // One coupon already taken: a tips bar titled "已领1张" followed by desc,
                        // which opens the dialog on tap.
                        View view = LayoutInflater.from(context).inflate(TempleType.getLayout("6"), null, false);
                        DJTipsBarView couponLayout = (DJTipsBarView) view.findViewById(R.id.rel_coupon);
                        couponLayout.initWithStyle("DJTipsBarStyleCornerA");
                        couponLayout.setRightIconImage(R.drawable.coupon_flowercake_dic);
                        couponLayout.setLeftIconImage(R.drawable.storehome_glb_roupon);
                        String title = "已领1张" + headerData.getCpkg().getDesc();
                        couponLayout.setLableTextWithSingleLine(title);
                        couponLayout.setLabelColor("#ff5757");
                        linears_coupon.addView(view);
                        couponLayout.setTipsBarViewDidClicked(new DJTipsBarView.OnItemClickListener() {
                            @Override
                            public void onItemClick() {//条目点击时
                                if (headerData.getCoupons() != null && !headerData.getCoupons().isEmpty()) {
                                    popDiaolog(headerData.getCoupons(), headerData.getCpkg());
                                }
                            }
                        });
                        setCouponParamas(linears_coupon, false);
                    }
                }
            }



            //处理活动图片
            lin_promotionimgs.removeAllViews();
            // Each entry with a non-empty image URL gets its own inflated view, but that view is
            // added to the container only in the load-complete callback. A failed or cancelled
            // load therefore adds nothing, and rows appear in callback order.
            if (headerData.getImgurls()!=null && headerData.getImgurls().size()>0){
                // i counts every entry, including skipped ones, so it matches the entry's position
                // in the list for click tracking.
                int i =0;
                for (final NewStoreBanner url : headerData.getImgurls()) {
                    if (url!=null && !TextUtils.isEmpty(url.getImgUrl())){
                        View mview = LayoutInflater.from(context).inflate(R.layout.store_home_goods_header_image, null, false);
                        final ImageView imageView = (ImageView) mview.findViewById(R.id.activityimg);
                        JDDJImageLoader.getInstance().loadImage(url.getImgUrl(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // Height is a third of the screen width less 105dp. If dip2px(105)
                                // gives 315 pixels on a 1080-pixel-wide screen, each image is
                                // (1080 - 315) / 3 = 255 pixels tall and fills the width.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, (DeviceInfoUtils.getScreenWidth((Activity) context) - UiTools.dip2px(105))/3);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setLayoutParams(params);
                                lin_promotionimgs.addView(mview);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                        // Copied into a final local so the listener keeps this entry's position
                        // after i moves on.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> m = url.getParams();
                                // Only the first two positions send tracking events, click_jdt1
                                // and click_jdt2, with the activityId read from the entry's params
                                // map.
                                if (finalI == 0) {
                                    DataPointUtils.addClick(context, "storeinfo", "click_jdt1", "storeid", storeId, "activityid", m.get("activityId"), "picurl", url.getImgUrl());
                                } else if (finalI == 1) {
                                    DataPointUtils.addClick(context, "storeinfo", "click_jdt2", "storeid", storeId, "activityid", m.get("activityId"), "picurl", url.getImgUrl());
                                }
                                if (url != null) {
                                    // The entry's params map is serialized to JSON with Gson and
                                    // handed, with its target, to OpenRouter for navigation.
                                    String s = new Gson().toJson(url.getParams());
                                    OpenRouter.toActivity(context, url.getTo(), s);
                                }
                            }
                        });
                    }
                    i++;
                }
                lin_promotionimgs.invalidate();


            }
        }else {
            // Nothing to show: the containers are not cleared, but SetHeaderViewVisible will hide
            // them because isShow is false.
            isShow = false;
        }


    }

    /**
     * Fixes the coupon container height by row kind: 90dp for bar rows built with
     * SettlementCouponControl, 55dp for DJTipsBarView rows. Width always fills the parent, and the
     * container's existing params are replaced outright.
     */
    public void setCouponParamas(LinearLayout linears_coupon, boolean isBar) {
        LinearLayout.LayoutParams params;
        if (isBar) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, UiTools.dip2px(90));
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, UiTools.dip2px(55));
        }
        linears_coupon.setLayoutParams(params);
    }


    /**
     * Converts each Coupon with tansfer into a CouponInfo for CouponDialog; a null or empty list
     * yields an empty dialog list rather than an error in this method.
     */
    public void popDiaolog(List<Coupon> couponList, Cpkg cpkg) {
        ArrayList<CouponInfo> couponsBeanList = new ArrayList<>();
        if (couponList != null && !couponList.isEmpty()) {
            for (Coupon c : couponList) {
                CouponInfo ci = c.tansfer();
                couponsBeanList.add(ci);
            }
        }
        CouponDialog dialog = new CouponDialog(context, couponsBeanList, storeId, orgCode, 2);
        // The dialog is constructed before this check, but it is shown only when context is
        // non-null.
        if (context != null) {
            dialog.show();
        }

        // Sends a get_coupon event, adding the package counts, desc and btnTyp when a Cpkg is
        // given; storeId + "" turns a null storeId into the text "null".
        if (cpkg != null) {
            DataPointUtils.addClick(context, "storeinfo", "get_coupon", "storeid", storeId + "", "totC", cpkg.getTotC(), "gainedC", cpkg.getGainedC(), "desc", cpkg.getDesc(), "btnTyp", cpkg.getBtnTyp());
        } else {
            DataPointUtils.addClick(context, "storeinfo", "get_coupon", "storeid", storeId + "");
        }
    }





    /**
     * Both containers are shown only when the caller asks for the header and the last handleview
     * found content. Any other combination hides both with GONE, so they take no layout space.
     */
    public void SetHeaderViewVisible(boolean isheader) {
        if (isheader && isShow){
            linears_coupon.setVisibility(View.VISIBLE);
            lin_promotionimgs.setVisibility(View.VISIBLE);
        }else {
            linears_coupon.setVisibility(View.GONE);
            lin_promotionimgs.setVisibility(View.GONE);
        }
    }

    /**
     * Read when coupon controls are built and when the dialog opens, so a change affects only rows
     * built afterwards and later dialogs.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Read by coupon controls at build time, and by the dialog and click tracking at tap time.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
