/*
 * Shows a search result's product list as inflated rows inside a vertical layout, collapsed to the
 * first three with a toggle bar below. setLists stores the products, the config, the name and the
 * id, then calls refreshView. refreshView rebuilds the rows through drawChildView only when the
 * key saved on the first row's title differs from the one built from the new data. drawChildView
 * adds one clickable row per product and then runs showButton and isVisable. Clicks on the bar
 * flip isExpend and rerun isVisable, and the expanded state survives later setLists calls.
 */
package main.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.Tags;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;

import main.search.data.SearchStoreBean;

/**
 * 展开页的显示逻辑
 */
public class SpreadLinerlayout extends LinearLayout implements View.OnClickListener {

    public Context context;

    private View view;
    private LayoutInflater inflater;
    private LinearLayout linearTagsItem;
    private RelativeLayout linearMore;
    private TextView txtMoreShop;
    private ImageView imageArrow;

    private int size;

    /**
     * False until the bar is first clicked; setLists does not reset it.
     */
    private boolean isExpend;
    private String name;
    private String id_2;

    /**
     * When set and its show flag is true, row clicks open the goods list built from this config
     * instead of the store home.
     */
    private SearchStoreBean.Result.StoreSkuList.ColomboConfig colomboConfig;

    private List<SearchStoreBean.Result.StoreSkuList.SkuList> mSearchList;

    public SpreadLinerlayout(Context context) {
        this(context, null);
    }

    public SpreadLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.pdj_search_spread_item, this);
        assignViews(view);
    }

    private void assignViews(View view) {
        this.linearTagsItem = (LinearLayout) view.findViewById(R.id.linear_tags_item);
        this.linearMore = (RelativeLayout) view.findViewById(R.id.linear_more);
        this.txtMoreShop = (TextView) view.findViewById(R.id.txt_more_shop);
        this.imageArrow = (ImageView) view.findViewById(R.id.image_arrow);
        linearMore.setOnClickListener(this);
    }

    /**
     * searchList must not be null: size is taken from it here and drives drawChildView, showButton
     * and isVisable.
     */
    public void setLists(List<SearchStoreBean.Result.StoreSkuList.SkuList> searchList,
                         SearchStoreBean.Result.StoreSkuList.ColomboConfig config,
                         String name, String id) {

        mSearchList = searchList;
        this.colomboConfig = config;
        size = searchList.size();
        this.name = name;
        this.id_2 = id;
        refreshView();
    }

    private void refreshView() {
        // The first row's title tag holds a key made from the first product's name and store id
        // plus name and id_2. If it matches the new key, the existing rows and their visibility
        // are kept untouched and showButton and isVisable are not rerun. A missing tag or a
        // different key clears the rows and redraws them.
        if(linearTagsItem != null && linearTagsItem.getChildCount() > 0) {
            View view = linearTagsItem.getChildAt(0);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            String tag = (String) txt_title.getTag();

            String sname = mSearchList.get(0).skuName;
            String sstoreid = mSearchList.get(0).storeId;
            String tag1 = sname +" "+ sstoreid+" "+ this.name + this.id_2;
            if(TextUtils.isEmpty(tag)) {
                linearTagsItem.removeAllViews();
                drawChildView();
            } else {
                if(!tag.equals(tag1)) {
                    linearTagsItem.removeAllViews();
                    drawChildView();
                }
            }
        } else {

            // No rows exist yet, so they are drawn without comparing keys.
            drawChildView();
        }
    }

    private void drawChildView() {
        for (int i = 0; i < size; i++) {
            View convertview = inflater.inflate(R.layout.pdj_search_all_child_item, null);
            ImageView img_store = (ImageView) convertview.findViewById(R.id.img_store);
            TextView txt_title = (TextView) convertview.findViewById(R.id.txt_title);
            TextView txt_price = (TextView) convertview.findViewById(R.id.txt_price);

            // Every row gets the same key, built from item 0 rather than from the row's own
            // product; refreshView reads it only from the first row.
            String str = mSearchList.get(0).skuName +" "+mSearchList.get(0).storeId+" "+ this.name + this.id_2;
            txt_title.setTag(str);

            final SearchStoreBean.Result.StoreSkuList.SkuList skuList = mSearchList.get(i);

            txt_title.setText(skuList.skuName);
            PriceTools.setPriceText(txt_price, skuList.realTimePrice, "3");

            JDDJImageLoader.getInstance().displayImage(skuList.imgUrl, img_store);

            convertview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    String id = "";
                    String type = "";

                    // Only the first tag's activity id and type are passed on; without tags both
                    // stay empty strings.
                    ArrayList<Tags> tags  = skuList.tags;
                    if(tags != null && ( !tags.isEmpty())){
                        id = tags.get(0).activityId;
                        type = tags.get(0).type + "";
                    }

                    // pageId must hold a decimal long, since Long.parseLong throws otherwise.
                    if(colomboConfig!=null && colomboConfig.show){
                        //如果是格乐博的返回的数据
                        StoreHomeHelper.gotoStoreGLBGoodsList(context, skuList.storeId, skuList.orgCode, skuList.skuId, skuList.catId, Long.parseLong(colomboConfig.pageId), "", colomboConfig.topImg, "", 0);
                    }
                    else {

                        StoreHomeHelper.gotoStoreHome(context,skuList.storeId,skuList.orgCode,skuList.skuId,type,id,true, 0);
                    }

                    DataPointUtils.addClick(context, "search_results","click_sku", "userAction" ,skuList.userActionSku);
                }
            });
            linearTagsItem.addView(convertview);
        }
        showButton();
        isVisable();
    }

    /**
     * Expanded shows every row. Collapsed with at most three products shows all rows and hides the
     * bar; with more, rows from index 3 on are hidden and the bar is shown. Because this runs
     * after showButton, for exactly three products the bar that showButton made visible ends up
     * hidden. With no products the loop does nothing, and showButton's hidden bar stays.
     */
    private void isVisable() {
        for (int i = 0; i < size; i++) {
            if(isExpend) {//开
                View view = linearTagsItem.getChildAt(i);
                if(view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }else {//关闭
                if(size <= 3) {//不超过3个的产品列表
                    View view = linearTagsItem.getChildAt(i);
                    if(view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    linearMore.setVisibility(View.GONE);
                }
                else {//大于3个产品列表
                    View view = linearTagsItem.getChildAt(i);
                    if(view != null) {
                        if(i < 3) {
                            view.setVisibility(View.VISIBLE);
                        }else {
                            view.setVisibility(View.GONE);
                        }
                    }
                    linearMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.linear_more) {
            if(isExpend) {//已展开，收起
                isExpend = false;
                // The label counts the rows that collapsing hides, capped at 20: 10 products give
                // 7, and 30 products give 20.
                if (size < 23){
                    txtMoreShop.setText("查看更多" + (size - 3) + "件商品");
                }else{
                    txtMoreShop.setText("查看更多" + 20 + "件商品");
                }
                imageArrow.setBackgroundResource(R.drawable.down_show);

                DataPointUtils.addClick(context, "search_results", "no_more");
            } else {
                // Expanding switches the label and arrow, and isVisable below then shows every
                // row.
                isExpend = true;
                txtMoreShop.setText("收起");
                imageArrow.setBackgroundResource(R.drawable.up_show);
                DataPointUtils.addClick(context, "search_results", "click_more");
            }
            isVisable();
        }
    }

    private void showButton() {
        // The label set here uses the same count as the collapse branch in onClick, so the text
        // matches after toggling.
        if(size < 3) {//少于3个商品
            linearMore.setVisibility(View.GONE);
        }else {//不少于3个商品
            linearMore.setVisibility(View.VISIBLE);
            if (size < 23){
                txtMoreShop.setText("查看更多" + (size - 3) + "件商品");
            }else{
                txtMoreShop.setText("查看更多" + 20 + "件商品");
            }
        }
    }
}
