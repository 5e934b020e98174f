/*
 * Renders a vertical list of store cards, one per row, from a list of floor cells, with a
 * separator row between consecutive cards. For each cell it inflates a store item layout and fills
 * it from the cell's common data: name, star rating, sales line, store type, delivery lines,
 * promotion and minimum-order line, tags and store image. Each card's position is stored as its
 * tag so the shared click listener can forward clicks to the registered OnItemClickListener. Views
 * are appended on each call to setGridCateBeans, and earlier children are kept.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import jd.ui.view.TagsLayout;
import jd.utils.CsdjUtil;
import jd.utils.StringTools;

public class HomeFloorProduct6View extends LinearLayout {


    public HomeFloorProduct6View(Context context) {
        super(context);
        this.mContext = context;
    }

    public HomeFloorProduct6View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    protected HomeFloorProduct6View.OnItemClickListener mItemClickListener;
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each card's tag is set to its index in the list passed to setGridCateBeans; clicks
            // are dropped when no item listener is registered.
            int position = (Integer) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorProduct6View.this, position);
            }
        }
    };

    public interface OnItemClickListener {
        public void onItemClick(HomeFloorProduct6View view, int position);
    }

    public void setItemClickListener(HomeFloorProduct6View.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private Context mContext;

    /**
     * NewCateList must be non-null and every cell must carry non-null common data, since both are
     * dereferenced without checks; an empty list adds no views.
     */
    public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> NewCateList) {
        Point size = DeviceInfoUtils.getDisplayMetrics(getContext());
        int ITEM_COUNTS = 1;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With one item per row the row count equals the list size: 3 cells give 3/1 + 0 = 3 rows
        // and, from the check at the bottom of the loop, 2 separator rows.
        int ROW_COUNTS = NewCateList.size() / ITEM_COUNTS + (NewCateList.size() % ITEM_COUNTS == 0 ? 0 : 1);
        for (int i = 0; i < ROW_COUNTS; i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.pdj_searcher_row, this, false);
            addView(row);

            for (int j = 0; j < ITEM_COUNTS; j++) {
                int position = i * ITEM_COUNTS + j;
                if (position < NewCateList.size()) {
                    View view = inflater.inflate(R.layout.csdj_strore_list_item_3, row, false);
                    // Float division and then truncation; with one item per row the card takes the
                    // full display width.
                    view.setLayoutParams(new LayoutParams((int) (size.x / ((float) ITEM_COUNTS)), LayoutParams.WRAP_CONTENT));
                    row.addView(view);

                    ImageView img_store = (ImageView) view.findViewById(R.id.img_store);
                    LinearLayout linear_star = (LinearLayout) view.findViewById(R.id.linear_star);
                    TextView textView = (TextView) view.findViewById(R.id.txt_store_name);
                    TextView textView_mj = (TextView) view.findViewById(R.id.txt_mj);
                    TextView sell_num = (TextView) view.findViewById(R.id.txt_store_sell_num);
                    TextView tv_store_delivery = (TextView) view.findViewById(R.id.tv_store_delivery);
                    View sep = view.findViewById(R.id.sep);

                    TagsLayout tagsLayout = (TagsLayout) view.findViewById(R.id.tagsLayout);
                    tagsLayout.initRight();

                    TextView tv_store_type = (TextView) view.findViewById(R.id.tv_store_type);
                    TextView tv_recommend_type = (TextView) view.findViewById(R.id.tv_recommend_type);
                    ImageView tv_recommend_type_icon = (ImageView) view.findViewById(R.id.tv_recommend_type_icon);

                    NewFloorHomeBean.NewData data =  NewCateList.get(position).getFloorCommDatas();

                    // An empty name leaves the layout's initial text in place rather than clearing
                    // it.
                    if (!TextUtils.isEmpty(data.getName())) {
                        textView.setText(data.getName());
                    }
                    // Stars are drawn only while the container holds fewer than five children and
                    // the rating lies in 0..5. Otherwise, or with a missing or non-numeric rating,
                    // the container stays as inflated.
                    if (linear_star != null && linear_star.getChildCount() < 5) {
                        try {
                            if (Double.parseDouble(data.getStoreStar()) >= 0 && Double.parseDouble(data.getStoreStar())  <= 5) {//容错
                                CsdjUtil.showStar(mContext,Double.parseDouble(data.getStoreStar()), linear_star);
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    // Cleared first so the appends below build the sales line from scratch. With
                    // both in-sale and month-sale texts it reads inSale | monthSale with a
                    // coloured separator span, with only month-sale that text stands alone, and
                    // with neither the view stays empty and is hidden.
                    sell_num.setText("");
                    if (!TextUtils.isEmpty(data.getInSale())) {
                        sell_num.setText(data.getInSale());
                    }
                    if (!TextUtils.isEmpty(data.getMonthSale())) {
                        if (StringTools.isTextViewEmpty(sell_num)) {
                            sell_num.append(data.getMonthSale());
                        } else {
                            sell_num.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
                            sell_num.append(data.getMonthSale());
                        }
                    }
                    sell_num.setVisibility(StringTools.isTextViewEmpty(sell_num) ? View.GONE : View.VISIBLE);

                    if (!TextUtils.isEmpty( data.getStoreType())) {
                        tv_store_type.setVisibility(View.VISIBLE);
                        tv_store_type.setText(data.getStoreType());
                    } else {
                        tv_store_type.setVisibility(View.GONE);
                    }
                    // Recommendation views are always hidden in this floor.
                    tv_recommend_type.setVisibility(View.GONE);
                    tv_recommend_type_icon.setVisibility(View.GONE);
                    // The delivery view is not cleared first. When only the second value is
                    // present, a line break and that value are appended to whatever text the
                    // layout already holds.
                    if (!TextUtils.isEmpty(data.getDeliveryFirst())) {
                        tv_store_delivery.setText(StringTools.getSpans(data.getDeliveryFirst(), Color.parseColor("#ff3434"), 1));
                    }
                    if (!TextUtils.isEmpty(data.getDeliverySecond())) {
                        tv_store_delivery.append("\n");
                        tv_store_delivery.append(StringTools.getSpans(data.getDeliverySecond(), Color.parseColor("#666666"), 0.8f));
                    }

                    // Built like the sales line: words come first, then the minimum-order price
                    // after a separator span when words are present; a minimum-order price of "0"
                    // is not shown.
                    textView_mj.setText("");
                    if (!TextUtils.isEmpty(data.getWords())) {
                        textView_mj.setText(data.getWords());
                    }
                    if (!TextUtils.isEmpty(data.getUpToSendprice())) {
                        if (!"0".equals(data.getUpToSendprice())) {
                            if (StringTools.isTextViewEmpty(textView_mj)) {
                                textView_mj.append("起送价：￥" + data.getUpToSendprice());
                            } else {
                                textView_mj.append(StringTools.getSpans(" | ", Color.parseColor("#e8e8e8"), 1));
                                textView_mj.append("起送价:￥" + data.getUpToSendprice());
                            }
                        }
                    }

                    // Hidden when neither words nor a non-zero minimum-order price was written.
                    textView_mj.setVisibility(StringTools.isTextViewEmpty(textView_mj) ? View.GONE : View.VISIBLE);

                    // The separator shows whenever tags exist; without tags it shows only when the
                    // promotion line is visible.
                    if(data.getTags()==null || data.getTags().isEmpty()){
                        tagsLayout.setVisibility(View.GONE);
                        sep.setVisibility(StringTools.isTextViewEmpty(textView_mj)?View.GONE:View.VISIBLE);
                    }else{
                        sep.setVisibility(View.VISIBLE);
                        List<Tags>newTagList = new ArrayList<Tags>();
                        tagsLayout.setVisibility(View.VISIBLE);
                        ArrayList<NewFloorHomeBean.NewData.Tags> oldTags = data.getTags();
                        Tags tags ;
                        // Each tag is copied into a Tags object, with belongIndustry and type
                        // parsed by Integer.parseInt. A null or non-numeric value throws
                        // NumberFormatException, which is not caught here and stops the rest of
                        // the binding.
                        for(NewFloorHomeBean.NewData.Tags tag :oldTags){
                            tags = new Tags();
                            tags.setBelongIndustry(Integer.parseInt(tag.getBelongIndustry()));
                            tags.setIconText(tag.getIconText());
                            tags.setName(tag.getName());
                            tags.setType(Integer.parseInt(tag.getType()));
                            tags.setWords(tag.getWords());
                            tags.setColorCode(tag.getColorCode());
                            newTagList.add(tags);
                        }
                        tagsLayout.setTags(newTagList);

                    }


                    JDDJImageLoader.getInstance().displayImage(NewCateList.get(position).getFloorCommDatas().getImgUrl(), img_store,6);

                    // The tag holds the card's list index for mClickListener; separator rows carry
                    // no listener or tag.
                    view.setOnClickListener(mClickListener);
                    view.setTag(position);
                }
            }
            // Separator rows go only between cards, never after the last one.
            if (i < ROW_COUNTS - 1) {
                // 分隔条
                LinearLayout row1 = (LinearLayout) inflater.inflate(R.layout.home_row_line, this, false);
                addView(row1);
            }

        }

    }
}
