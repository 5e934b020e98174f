/*
 * Builds one promotion floor of a store page inside the lin_item container, choosing the layout
 * from the floor style: a titled banner or a row of up to five images for "act" styles, product
 * grids of three or two per row for "product5", a row of coupon cells for "coupon", and a single
 * full-width image otherwise. handleview is the entry point and hands off to ActFloorInfo,
 * initFloorInfo, initFloorInfoCoupon and the row controllers. The host must call setStoreId,
 * setActivityId, setParams and setCartViewHolder before handleview, because these values are
 * copied into click tracking and row controllers while views are built. Banner heights come from
 * the first item's image aspect ratio, with a 90dp fallback.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import java.util.Iterator;
import java.util.List;

import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;

import main.dialog.FloorCouponDialog;
import main.home.utils.ActCommonHelper;
import main.storehome.data.GoodsInfo;
import main.storehome.data.PromotionFloorData;

import org.json.JSONObject;

public class StorePromotionItemViewController {
    /**
     * Cast to Activity wherever the screen width is read, so this must be an Activity context or
     * those casts throw ClassCastException.
     */
    Context context;
    /**
     * Container that every floor layout is added to; each non-empty handleview call clears it
     * first, so a reused controller never stacks old floors.
     */
    LinearLayout lin_item;
    View mview;
    /**
     * Held only to pass on to the row controllers built for "product5" floors, so it must be set
     * before handleview.
     */
    CartAnimationListener animationListener;
    MiniCartViewHolder cartViewHolder;
    private String storeId;
    private String activityId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Looks up lin_item at once, so the given view must hold R.id.lin_item.
     */
    public StorePromotionItemViewController(Context context, View view) {
        this.context = context;
        this.mview = view;
        initView(view);
    }

    public void initView(View view) {
        this.lin_item = (LinearLayout) view.findViewById(R.id.lin_item);
    }

    /**
     * Hides the floor when there is no data, then clears lin_item and rebuilds it for the style.
     * Every later branch reads getData().get(0) without a check, which relies on the size check at
     * the top. isShowcart is passed only to the product row controllers.
     */
    public void handleview(final GoodsInfo goodsInfo, boolean isShowcart) {
        if (goodsInfo == null || goodsInfo.getData() == null || goodsInfo.getData().size() < 1) {
            this.lin_item.setVisibility(View.GONE);
            return;
        }
        this.lin_item.setVisibility(View.VISIBLE);
        // Substring match, so any style containing "act" goes here before the exact "product5" and
        // "coupon" checks are reached.
        if (goodsInfo.getFloorStyle().contains("act")) {
            this.lin_item.removeAllViews();
            // A cut-off floor draws one title banner that uses the first item's image as
            // background; other act floors become a row of images.
            if (goodsInfo.isCutOffFloor()) {
                View view = LinearLayout.inflate(context, R.layout.store_activity_floor_title, null);
                TextView titleview = (TextView) view.findViewById(R.id.floortitle);
                ImageView backgroundimg = (ImageView) view.findViewById(R.id.backgroundimg);
                RelativeLayout lin_title = (RelativeLayout) view.findViewById(R.id.lin_floor_title);
                if (goodsInfo.getFloorTitle() != null && goodsInfo.getFloorTitle().getFloorName() != null && !TextUtils.isEmpty(goodsInfo.getFloorTitle().getFloorName())) {
                    titleview.setText(goodsInfo.getFloorTitle().getFloorName());
                } else {
                    // Without a floor name the whole banner view is hidden, but it is still added
                    // to lin_item below.
                    view.setVisibility(View.GONE);
                }
                JDDJImageLoader.getInstance().displayImage(goodsInfo.getData().get(0).getImgUrl(), backgroundimg);
                PromotionFloorData bannerInfo = goodsInfo.getData().get(0);
                int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
                LinearLayout.LayoutParams layoutParams;
                if (bannerInfo.getImgWidth() != null && bannerInfo.getImgHeight() != null) {
                    // Scales the image to full screen width while keeping its aspect ratio; e.g.
                    // screen width 1080 with imgWidth "750" and imgHeight "300" gives 1080 / 750 *
                    // 300 = 432 px. The width and height are strings parsed by Float.valueOf, so a
                    // non-numeric value throws NumberFormatException.
                    int height = (int) (screenwidth / Float.valueOf(bannerInfo.getImgWidth()) * Float.valueOf(bannerInfo.getImgHeight()));
                    layoutParams = new LinearLayout.LayoutParams(screenwidth, height);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(screenwidth, UiTools.dip2px(90));
                }
                view.setLayoutParams(layoutParams);
                // Only the title area is clickable; it routes to the first item's target with its
                // params serialized by Gson.
                lin_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(goodsInfo.getData().get(0).getParams());
                        OpenRouter.toActivity(context, goodsInfo.getData().get(0).getTo(), jsonStr);
                    }
                });
                lin_item.addView(view);
            } else {
                ActFloorInfo(goodsInfo);
            }
        } else {
            if ("product5".equals(goodsInfo.getFloorStyle())) {
                this.lin_item.removeAllViews();
                // Template "tpl4" lays products out three per row; any other template uses two per
                // row.
                if ("tpl4".equals(goodsInfo.getStyleTpl())) {
                    View view = LinearLayout.inflate(context, R.layout.store_activity_floor_gridveiw, null);
                    LinearLayout lin_goods_floor = (LinearLayout) view.findViewById(R.id.lin_goods_floor);
                    LinearLayout lin_background = (LinearLayout) view.findViewById(R.id.lin_background);
                    // A page background colour string is applied when present; Color.parseColor
                    // throws on an unparsable string, and the catch falls back to white.
                    if (goodsInfo.getBusyAttrMaps() != null && goodsInfo.getBusyAttrMaps().getPageBgc() != null && !TextUtils.isEmpty(goodsInfo.getBusyAttrMaps().getPageBgc())) {
                        try {
                            lin_background.setBackgroundColor(Color.parseColor(goodsInfo.getBusyAttrMaps().getPageBgc()));
                        } catch (Exception e) {
                            lin_background.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        lin_background.setBackgroundResource(R.color.white);
                    }
                    // Sold-out items are dropped before rows are built, so row count follows the
                    // in-stock count.
                    List<PromotionFloorData> newdata = DeleteSoldout(goodsInfo.getData());
                    // Steps three items at a time; the last row gets nulls for empty slots. E.g. 7
                    // items give rows at i = 0, 3, 6, and at i = 6 only newdata.get(6) is passed
                    // with two nulls.
                    for (int i = 0; i < newdata.size(); i += 3) {
                        View goodsview = LinearLayout.inflate(context, R.layout.store_activity_three_goods, null);
                        // A fresh row controller is made per row; the listener and cart holder are
                        // set before handelview because handelview copies them into its item
                        // controllers.
                        StorePromotionThreeGoodsController threeGoodsController = new StorePromotionThreeGoodsController(context, goodsview);
                        threeGoodsController.setParams(animationListener);
                        threeGoodsController.setCartViewHolder(cartViewHolder);
                        threeGoodsController.setActivityId(activityId);
                        threeGoodsController.setStoreId(storeId);
                        if (i + 1 == newdata.size()) {
                            threeGoodsController.handelview(newdata.get(i), null, null, isShowcart);
                        } else if (i + 2 == newdata.size()) {
                            threeGoodsController.handelview(newdata.get(i), newdata.get(i + 1), null, isShowcart);
                        } else {
                            threeGoodsController.handelview(newdata.get(i), newdata.get(i + 1), newdata.get(i + 2), isShowcart);
                        }
                        lin_goods_floor.addView(goodsview);
                    }
                    lin_item.addView(view);
                } else {
                    View view = LinearLayout.inflate(context, R.layout.store_activity_floor_gridveiw, null);
                    LinearLayout lin_goods_floor = (LinearLayout) view.findViewById(R.id.lin_goods_floor);
                    LinearLayout lin_background = (LinearLayout) view.findViewById(R.id.lin_background);
                    if (goodsInfo.getBusyAttrMaps() != null && goodsInfo.getBusyAttrMaps().getPageBgc() != null && !TextUtils.isEmpty(goodsInfo.getBusyAttrMaps().getPageBgc())) {
                        try {
                            lin_background.setBackgroundColor(Color.parseColor(goodsInfo.getBusyAttrMaps().getPageBgc()));
                        } catch (Exception e) {
                            lin_background.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        lin_background.setBackgroundResource(R.color.white);
                    }
                    List<PromotionFloorData> newdata = DeleteSoldout(goodsInfo.getData());
                    // Steps two items at a time; with an odd count the last row gets a null second
                    // slot, e.g. 5 items give rows at 0, 2, 4 and the row at 4 holds one item.
                    for (int i = 0; i < newdata.size(); i += 2) {
                        View goodsview = LinearLayout.inflate(context, R.layout.store_activity_two_goods, null);
                        StorePromotionTwoGoodsController twoGoodsController = new StorePromotionTwoGoodsController(context, goodsview);
                        twoGoodsController.setParams(animationListener);
                        twoGoodsController.setCartViewHolder(cartViewHolder);
                        twoGoodsController.setActivityId(activityId);
                        twoGoodsController.setStoreId(storeId);
                        if (i + 1 == newdata.size()) {
                            twoGoodsController.handelview(newdata.get(i), null, isShowcart);
                        } else {
                            twoGoodsController.handelview(newdata.get(i), newdata.get(i + 1), isShowcart);
                        }
                        lin_goods_floor.addView(goodsview);
                    }
                    lin_item.addView(view);
                }
            } else if ("coupon".equals(goodsInfo.getFloorStyle())) {
                this.lin_item.removeAllViews();
                // Every coupon in the list gets a cell of equal width, screen width divided by
                // nums.
                int nums = (goodsInfo.getData().size());
                PromotionFloorData bannerInfo = goodsInfo.getData().get(0);
                int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
                int height;
                if (bannerInfo.getImgWidth() != null && bannerInfo.getImgHeight() != null) {
                    // Height is scaled for a cell of width screenwidth / nums; e.g. 1080 px, 2
                    // coupons, imgWidth "750", imgHeight "300" gives 540 / 750 * 300 = 216 px.
                    height = (int) (screenwidth / nums / Float.valueOf(bannerInfo.getImgWidth()) * Float.valueOf(bannerInfo.getImgHeight()));
                } else {
                    height = UiTools.dip2px(90);
                }
                for (int i = 0; i < nums; i++) {
                    initFloorInfoCoupon(goodsInfo.getData(), i, nums, height);
                }
            } else {
                this.lin_item.removeAllViews();
                PromotionFloorData bannerInfo = goodsInfo.getData().get(0);
                int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
                int height;
                if (bannerInfo.getImgWidth() != null && bannerInfo.getImgHeight() != null) {
                    height = (int) (screenwidth / Float.valueOf(bannerInfo.getImgWidth()) * Float.valueOf(bannerInfo.getImgHeight()));
                } else {
                    height = UiTools.dip2px(90);
                }
                // Only the first item is shown, at full width (num = 1).
                initFloorInfo(goodsInfo.getData(), 0, 1, height);
            }
        }
    }

    /**
     * Adds one image cell of width screenwidth / num and the given height to lin_item; an item
     * without an image URL adds nothing, leaving no cell at all.
     */
    public void initFloorInfo(final List<PromotionFloorData> floorDatas, int i, int num, int height) {
        final PromotionFloorData bannerInfo = floorDatas.get(i);
        ImageView imageView = new ImageView(context);
        int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenwidth / num, height);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        if (bannerInfo.getImgUrl() != null && !TextUtils.isEmpty(bannerInfo.getImgUrl())) {
            JDDJImageLoader.getInstance().displayImage(bannerInfo.getImgUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap is recorded under "storeactivity"/"click_pic" with the store,
                    // activity and the item's user action.
                    DataPointUtils.addClick(context, "storeactivity", "click_pic",
                            "storeid", storeId,
                            "activeid", activityId,
                            "userAction", bannerInfo.getUserAction());
                    try {
                        // Params are parsed as JSON only for the "couponShow" target; a coupon
                        // with an "id" opens the coupon dialog, and every other case routes
                        // through OpenRouter with the params serialized by Gson.
                        JSONObject json = "couponShow".equals(bannerInfo.getTo()) ? new JSONObject(bannerInfo.getParams()) : null;
                        if (context != null && "couponShow".equals(bannerInfo.getTo()) && json.has("id")) {
                            String Id =json.getString("id");
                            FloorCouponDialog dialog = new FloorCouponDialog(context,Id);
                            dialog.show();
                        } else{
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(bannerInfo.getParams());
                            OpenRouter.toActivity(context, bannerInfo.getTo(), jsonStr);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lin_item.addView(imageView);
        }
    }

    /**
     * Adds one coupon cell whose status image is sized to the cell height and set from the item's
     * status; the image and the click handler are set only when the item has an image URL, and
     * otherwise no cell is added.
     */
    public void initFloorInfoCoupon(final List<PromotionFloorData> floorDatas, int i, int num, int height) {
        final PromotionFloorData bannerInfo = floorDatas.get(i);
        View view = LayoutInflater.from(context).inflate(R.layout.act_coupon_item, null);
        ImageView couponImg = (ImageView) view.findViewById(R.id.coupon_img);
        final ImageView statusImg = (ImageView) view.findViewById(R.id.status_img);
        int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenwidth / num, height);
        view.setLayoutParams(layoutParams);
        ActCommonHelper.setCouponHeight(statusImg, height);
        ActCommonHelper.setCouponStatus(statusImg, bannerInfo.getStatus());
        // A single full-width coupon places the status badge at the right, vertically centred with
        // a 120dp right margin; in a multi-coupon row it sits in the centre of the cell.
        if (floorDatas.size() == 1) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) statusImg.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.setMargins(0, 0, UiTools.dip2px(120), 0);
            statusImg.setLayoutParams(layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) statusImg.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            statusImg.setLayoutParams(layoutParams1);
        }
        if (bannerInfo.getImgUrl() != null && !TextUtils.isEmpty(bannerInfo.getImgUrl())) {
            JDDJImageLoader.getInstance().displayImage(bannerInfo.getImgUrl(), couponImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataPointUtils.addClick(context, "storeactivity", "click_pic",
                            "storeid", storeId,
                            "activeid", activityId,
                            "userAction", bannerInfo.getUserAction());
                    try {
                        JSONObject json = "couponShow".equals(bannerInfo.getTo()) ? new JSONObject(bannerInfo.getParams()) : null;
                        if (context != null && "couponShow".equals(bannerInfo.getTo()) && json.has("id")) {
                            String Id =json.getString("id");
                            // Only status "2" or "3" opens the dialog; a "couponShow" item with an
                            // id and any other status ignores the tap.
                            if ("2".equals(bannerInfo.getStatus()) || "3".equals(bannerInfo.getStatus())) {
                                FloorCouponDialog dialog = new FloorCouponDialog(context, Id);
                                if ("2".equals(bannerInfo.getStatus())) {
                                    // Only for status "2": after the dialog reports success, the
                                    // badge and the item's data are both switched to "3", so a
                                    // later tap opens the dialog again without this listener.
                                    dialog.setGetDataSuccessListener(new FloorCouponDialog.GetDataSuccessListener() {
                                        @Override
                                        public void isSuccess(boolean isSuccess) {
                                            if (isSuccess) {
                                                ActCommonHelper.setCouponStatus(statusImg, "3");
                                                bannerInfo.setStatus("3");
                                            }
                                        }
                                    });
                                }
                                dialog.show();
                            }
                        }else{
                                Gson gson = new Gson();
                                String jsonStr = gson.toJson(bannerInfo.getParams());
                                OpenRouter.toActivity(context, bannerInfo.getTo(), jsonStr);
                            }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lin_item.addView(view);
        }
    }

    public void setParams(CartAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    /**
     * Removes, in place, every item whose SKU stock count is the string "0" and returns the same
     * list, so the floor data held by the GoodsInfo is changed too. Each item must have SKU info,
     * since getSkuInfo() is read without a null check.
     */
    public List<PromotionFloorData> DeleteSoldout(List<PromotionFloorData> dataList) {
        // Remove through the iterator so the list can be changed while walking it
        Iterator<PromotionFloorData> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            PromotionFloorData data = iterator.next();
            if ("0".equals(data.getSkuInfo().getStockCount())) {
                iterator.remove();
            }
        }
        return dataList;
    }

    /**
     * Lays out one row of at most five images, each screenwidth / ballsize wide. handleview
     * reaches this only with at least one item, so ballsize is never zero here; items past the
     * fifth are ignored.
     */
    public void ActFloorInfo(final GoodsInfo goodsInfo) {
        int screenwidth = DeviceInfoUtils.getScreenWidth((Activity) context);
        int ballsize;
        if (goodsInfo.getData().size() > 5) {
            ballsize = 5;
        } else {
            ballsize = goodsInfo.getData().size();
        }
        int imagewidth = screenwidth / ballsize;
        for (int i = 0; i < ballsize; i++) {
            ImageView imageView = new ImageView(context);
            final PromotionFloorData bannerInfo = goodsInfo.getData().get(i);
            LinearLayout.LayoutParams layoutParams;
            if (bannerInfo.getImgWidth() != null && bannerInfo.getImgHeight() != null) {
                // Height keeps each image's aspect ratio at its share of the width; e.g. screen
                // 1080, 5 images, imgWidth "150", imgHeight "200" gives 1080 / (150 * 5) * 200 =
                // 288 px, at a width of 216 px.
                int height = (int) (screenwidth / (Float.valueOf(bannerInfo.getImgWidth()) * ballsize) * Float.valueOf(bannerInfo.getImgHeight()));
                layoutParams = new LinearLayout.LayoutParams(imagewidth, height);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                layoutParams = new LinearLayout.LayoutParams(imagewidth, UiTools.dip2px(90));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageView.setLayoutParams(layoutParams);
            // Items without an image URL are skipped, so the row can hold fewer images than
            // ballsize while the rest keep their 1/ballsize width.
            if (bannerInfo.getImgUrl() != null && !TextUtils.isEmpty(bannerInfo.getImgUrl())) {
                JDDJImageLoader.getInstance().displayImage(bannerInfo.getImgUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataPointUtils.addClick(context, "storeactivity", "click_pic",
                                "storeid", storeId,
                                "activeid", activityId,
                                "userAction", bannerInfo.getUserAction());
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(bannerInfo.getParams());
                        OpenRouter.toActivity(context, bannerInfo.getTo(), jsonStr);
                    }
                });
                lin_item.addView(imageView);
            }
        }
    }
}
