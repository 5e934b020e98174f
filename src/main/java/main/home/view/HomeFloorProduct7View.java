/*
 * Builds a vertical list of store cells from floor data: one cell per row, with a divider line
 * between rows. Each cell's common data fills the store logo, name, star rating, sales line,
 * recommendation badge, delivery text, cart badge, promotion words and tags. The cell's SKUs go to
 * a nested Product7CustomView, which lays them out as a product strip. Tapping a product opens
 * that store's home page for the SKU, tapping the cart icon opens the store home, and tapping the
 * cell itself passes its position to the listener from setItemClickListener, which is read at
 * click time and so may be set before or after the cells are built.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.NewFloorHomeBean;
import jd.Tags;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.TagsLayout;
import jd.utils.CsdjUtil;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFloorProduct7View extends LinearLayout {

    /**
     * Context given at construction; the click handlers below use it to navigate and to record
     * click points.
     */
    private Context mContext;


    public HomeFloorProduct7View(Context context) {
        super(context);
        mContext = context;
    }

    public HomeFloorProduct7View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Receives cell taps from mClickListener; when it is null, taps on a cell do nothing.
     */
    protected OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Rows are added after whatever children this view already holds. A null list throws on the
     * first size call, and an empty list adds nothing.
     */
    public void setGridCateBeans(final ArrayList<NewFloorHomeBean.FloorCellData> list) {
        DeviceInfoUtils.getDisplayMetrics(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int num = 1; //展示数量
        // With num fixed at 1 this is a ceiling division that equals list.size(); for example, 3
        // cells give 3 / 1 + 0 = 3 rows.
        int rowCount = list.size() / num + (list.size() % num == 0 ? 0 : 1);
        int index = 0;
        for (int i = 0; i < rowCount; i++) {
            // Inflated with attachToRoot false so the row gets layout params from this
            // LinearLayout, then added by hand on the next line.
            LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row_new, this, false);
            addView(rowView);
            for (int j = 0; j < num; j++) {
                index = i * num + j;
                if (index >= list.size()) {
                    break;
                }
                View itemView = inflater.inflate(R.layout.csdj_strore_list_item_4, rowView, false);
                // A store cell spans the row's full width.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                rowView.addView(itemView);

                ImageView img_store = (ImageView) itemView.findViewById(R.id.img_store);//店铺logo
                LinearLayout linear_star = (LinearLayout) itemView.findViewById(R.id.linear_star);//店铺评分
                TextView textView = (TextView) itemView.findViewById(R.id.txt_store_name);//店铺名
                TextView textViewMj = (TextView) itemView.findViewById(R.id.txt_mj);//满换
                TextView sell_num = (TextView) itemView.findViewById(R.id.txt_store_sell_num);//店铺销量和起送价
                TextView storeDelivery = (TextView) itemView.findViewById(R.id.tv_store_delivery);//配送方式
                View sep = itemView.findViewById(R.id.sep);//分割线
                TagsLayout tagsLayout = (TagsLayout) itemView.findViewById(R.id.tagsLayout);//tag
                tagsLayout.initRight();
                Product7CustomView product7CustomView = (Product7CustomView) itemView.findViewById(R.id.Product7CustomView);//商品图
                TextView storeType = (TextView) itemView.findViewById(R.id.tv_store_type);//线上线下类型标签
                TextView recommendType = (TextView) itemView.findViewById(R.id.tv_recommend_type); //常规  推荐
                ImageView recommendTypeIcon = (ImageView) itemView.findViewById(R.id.tv_recommend_type_icon);//  常规 推荐
                ImageView storeCart = (ImageView) itemView.findViewById(R.id.home_store_cart); //店铺购物车
                TextView storeCartNum = (TextView) itemView.findViewById(R.id.home_store_cart_num);  //购物车数
                // May be null; every field lookup below is guarded by the null branch further
                // down.
                final NewFloorHomeBean.NewData newData = list.get(index).getFloorCommDatas();
                // The product strip returns early on null data or null SKUs, so the visibility
                // check that follows decides whether the strip's space is kept.
                product7CustomView.setGridCateBeans(newData);
                if (newData != null && newData.getSkus() != null) {
                    product7CustomView.setVisibility(View.VISIBLE);
                } else {
                    product7CustomView.setVisibility(View.GONE);
                }

                // The listener captures this cell's newData. It ignores positions outside the SKU
                // list, and it takes the promotion type and activity id from the first tag only,
                // leaving both empty when there is no usable first tag.
                product7CustomView.setItemClickListener(new Product7CustomView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Product7CustomView view, int position) {
                        ArrayList<NewFloorHomeBean.NewData.Skus> skus = newData.getSkus();
                        if (skus == null || skus.size() <= 0 || position >= skus.size()) {
                            return;
                        }
                        NewFloorHomeBean.NewData.Skus sku = skus.get(position);
                        ArrayList<NewFloorHomeBean.NewData.Tags> tag = newData.getTags();
                        String promotionType = "";
                        String activityId = "";
                        if (tag != null && tag.size() > 0 && tag.get(0) != null) {
                            promotionType = tag.get(0).getType();
                            activityId = tag.get(0).getActivityId();
                        }
                        if (sku != null) {
                            // Opens the store home focused on the tapped SKU, then records a
                            // goods_recommend click with the SKU and store ids.
                            StoreHomeHelper.gotoStoreHome(mContext, sku.getStoreId(), sku.getOrgCode(), sku.getSkuId(), promotionType, activityId, true, 0);
                            DataPointUtils.addClick(mContext, "channel", "goods_recommend", "skuid", sku.getSkuId(), "storeid", sku.getStoreId());
                        }
                    }
                });
                // Without common data the cell keeps its inflated contents and gets only its
                // position tag and the shared click handler, so taps still reach
                // mItemClickListener.
                if (newData == null) {
                    itemView.setOnClickListener(mClickListener);
                    itemView.setTag(index);
                    continue;
                }
                if (!TextUtils.isEmpty(newData.getName())) {
                    textView.setText(newData.getName());

                }


                if (linear_star != null) {
                    // Stars are drawn only while the container holds fewer than five children. A
                    // missing or non-numeric star value shows no stars, and only values from 0
                    // through 5 are drawn.
                    if (linear_star.getChildCount() < 5) {
                        try {
                            if ((Double.parseDouble(newData.getStoreStar())) >= 0 && (Double.parseDouble(newData.getStoreStar())) <= 5) {
                                CsdjUtil.showStar(mContext, Double.parseDouble(newData.getStoreStar()), linear_star);
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }


                // Cleared first because the line is built by appending. With in-sale "A" and month
                // sale "B" it reads "A | B", the separator drawn as a light grey span; with only
                // one value present, that value stands alone.
                sell_num.setText("");
                if (!TextUtils.isEmpty(newData.getInSale())) {
                    sell_num.setText(newData.getInSale());

                }
                if (!TextUtils.isEmpty(newData.getMonthSale())) {


                    if (StringTools.isTextViewEmpty(sell_num)) {
                        sell_num.append(newData.getMonthSale());
                    } else {
                        sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1f));
                        sell_num.append(newData.getMonthSale());
                    }

                }

                // An empty sales line is hidden rather than left as a blank gap.
                sell_num.setVisibility(StringTools.isTextViewEmpty(sell_num) ? View.GONE : View.VISIBLE);


                // The online/offline type label is hidden for every cell.
                storeType.setVisibility(View.GONE);
                // "1" shows the 常逛 text and icon, "2" shows 推荐, and any other or empty value hides
                // both.
                if (!TextUtils.isEmpty(newData.getRecommendType())) {
                    recommendType.setVisibility(View.VISIBLE);
                    recommendTypeIcon.setVisibility(View.VISIBLE);
                    if (newData.getRecommendType().equals("1")) {
                        recommendType.setText("常逛");
                        recommendTypeIcon.setImageResource(R.drawable.icon_recommendtype_1);
                    } else if (newData.getRecommendType().equals("2")) {
                        recommendType.setText("推荐");
                        recommendTypeIcon.setImageResource(R.drawable.icon_recommendtype_2);
                    } else {
                        recommendType.setVisibility(View.GONE);
                        recommendTypeIcon.setVisibility(View.GONE);
                    }
                } else {
                    recommendType.setVisibility(View.GONE);
                    recommendTypeIcon.setVisibility(View.GONE);
                }


                // Shown in red; when the value is empty the view keeps whatever text it was
                // inflated with.
                if (!TextUtils.isEmpty(newData.getDeliveryFirst())) {
                    storeDelivery.setText(StringTools.getSpans(newData.getDeliveryFirst(), Color.parseColor("#ff3434"), 1f));

                }


                // A count above zero shows the number badge and makes the cart icon clickable;
                // zero or empty shows the empty cart icon and hides the number.
                if (!TextUtils.isEmpty(newData.getInCartNum())) {
                    if (Integer.parseInt(newData.getInCartNum()) > 0) {
                        storeCart.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String sid = "";
                                String org = "";


                                // The params string is parsed as JSON; a missing storeId or
                                // orgCode stays empty, and malformed JSON ends the click with no
                                // navigation or click point.
                                String param = newData.getParams();
                                try {
                                    JSONObject paramObj = new JSONObject(param);
                                    if (paramObj.has("storeId")) {
                                        sid = paramObj.getString("storeId");
                                    }
                                    if (paramObj.has("orgCode")) {
                                        org = paramObj.getString("orgCode");
                                    }
                                } catch (JSONException e) {
                                    return;
                                }


                                StoreHomeHelper.gotoStoreHome(mContext, sid, org, 1);

                                if (newData != null) {
                                    DataPointUtils.addClick(mContext, "channel", "click_shopcar", "userAction", newData.getUserAction());
                                }
                            }
                        });

                        storeCartNum.setVisibility(View.VISIBLE);
                        storeCart.setImageResource(R.drawable.home_cart_num);
                        storeCartNum.setText(newData.getInCartNum());

                    } else {
                        storeCart.setImageResource(R.drawable.home_cart_empty);
                        storeCartNum.setVisibility(View.GONE);
                    }
                } else {
                    storeCart.setImageResource(R.drawable.home_cart_empty);
                    storeCartNum.setVisibility(View.GONE);
                }
                // Cleared, then shown only when there are promotion words, so empty words hide the
                // view instead of leaving stale text.
                textViewMj.setText("");

                if (!TextUtils.isEmpty(newData.getWords())) {
                    textViewMj.setVisibility(View.VISIBLE);
                    textViewMj.setText(newData.getWords());
                } else {
                    textViewMj.setVisibility(View.GONE);
                }
                // The separator and the tag row show and hide together. Each tag is copied into a
                // Tags object, with its industry and type strings parsed as integers.
                if (newData.getTags() != null && !newData.getTags().isEmpty()) {
                    sep.setVisibility(View.VISIBLE);

                    List<Tags> newTagList = new ArrayList<Tags>();

                    tagsLayout.setVisibility(View.VISIBLE);

                    for (NewFloorHomeBean.NewData.Tags tag : newData.getTags()) {
                        Tags newTag = new Tags();
                        newTag.setBelongIndustry(Integer.parseInt(tag.getBelongIndustry()));
                        newTag.setIconText(tag.getIconText());
                        newTag.setName(tag.getName());
                        newTag.setType(Integer.parseInt(tag.getType()));
                        newTag.setWords(tag.getWords());
                        newTag.setColorCode(tag.getColorCode());
                        newTagList.add(newTag);
                    }
                    tagsLayout.setTags(newTagList);

                } else {
                    tagsLayout.setVisibility(View.GONE);
                    sep.setVisibility(View.GONE);
                }

                // The store logo comes from the same cell's common data, which is known to be
                // non-null at this point.
                JDDJImageLoader.getInstance().displayImage(list.get(index).
                        getFloorCommDatas().getImgUrl(), img_store, 6);

                // The tag stores the cell's position in list, which mClickListener reads back on
                // tap.
                itemView.setOnClickListener(mClickListener);
                itemView.setTag(index);
            }
            // 去最后一排的边线
            if (i < rowCount - 1) {
                // Added only between rows; for example, 3 rows get dividers after rows 0 and 1 and
                // none after row 2.
                FrameLayout lineView = (FrameLayout) inflater.inflate(R.layout.home_floor_line, this, false);

                addView(lineView);
            }

        }
    }

    /**
     * Shared by every cell; reads the Integer position tag set while building and forwards it with
     * this view.
     */
    protected OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int index = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorProduct7View.this, index);
            }
        }
    };

    /**
     * Callback for cell taps; position is the cell's index in the list given to setGridCateBeans.
     */
    public interface OnItemClickListener {
        public void onItemClick(HomeFloorProduct7View view, int position);
    }

}
