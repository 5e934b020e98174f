/*
 * Binds the store header floor: background image, round logo, delivery time and carrier label,
 * freight text, and three click targets for more goods, store detail and search. Data comes from
 * the first entry of the floor's data list and that entry's store info. If any of these is
 * missing, the bind returns early and the recycled views keep their previous content. The
 * background image URL is also saved to shared preferences under a key made from the store id's
 * hash code.
 */
package main.storehome.columbus.adapterdelegates;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.example.appmain.R;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.SharePersistentUtils;
import jd.utils.StoreHomeHelper;

import main.search.SearchActivity;
import main.storehome.columbus.AdapterDelegate;
import main.storehome.columbus.model.StoreHeaderFloor;
import main.storehome.columbus.view.ColumbusStoreDetailHelper;
import main.storehome.data.GlbBean;
import main.search.util.SearchHelper;

/**
 * 门店信息
 */
public class StoreHeaderFloorAdapterDelegate extends AdapterDelegate<StoreHeaderFloor> {

    private Context context;

    public StoreHeaderFloorAdapterDelegate(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Selected for any StoreHeaderFloor item, whatever its position.
     */
    @Override
    protected boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof StoreHeaderFloor;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new StoreHeaderViewHolder(inflater.inflate(R.layout.activity_store_columbus_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull StoreHeaderFloor item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> floors) {
        StoreHeaderViewHolder viewHolder = (StoreHeaderViewHolder) holder;

        // These early returns come before any view is touched, so a recycled header keeps its old
        // text, images and click listeners.
        if (item == null) {
            return;
        }

        final List<GlbBean.ResultBean.DataBeanX.DataBean> dataList = item.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        final GlbBean.ResultBean.DataBeanX.DataBean dataBean = dataList.get(0);
        final GlbBean.ResultBean.DataBeanX.DataBean.StoreInfoBean storeInfo = dataBean.getStoreInfo();
        if (null == storeInfo) {
            return;
        }

        //保存图片地址
        if (!TextUtils.isEmpty(dataBean.getImgUrl())) {
            // The key is the decimal text of the store id's hashCode, so getStoreId() must be
            // non-null; for example, a hash of -42 becomes "-42". The URL is saved before it is
            // displayed, and only when it is non-empty.
            SharePersistentUtils.saveString(context,"" + storeInfo.getStoreId().hashCode(),dataBean.getImgUrl());
            // glb_bg is the placeholder while loading. An empty URL skips the load and leaves the
            // previous image.
            DJImageLoader.getInstance().displayImage(dataBean.getImgUrl(), R.drawable.glb_bg, viewHolder.imageBg);
        }


        if (!TextUtils.isEmpty(storeInfo.getLogoUrl())) {
            // The logo is drawn circular, with a default avatar as placeholder. An empty logo URL
            // leaves the view as it was.
            JDDJImageLoader.getInstance().displayImage(storeInfo.getLogoUrl(), R.drawable.store_comment_user,
                    viewHolder.imageUrl, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
        }

        // The time row is always shown, and its contents decide which children appear.
        viewHolder.linTime.setVisibility(View.VISIBLE);
        //配送时间
        if (null != storeInfo.getDeliveryFirst() && !TextUtils.isEmpty(storeInfo.getDeliveryFirst())) {
            // Reached only with a non-empty delivery time. A null or empty time goes to the else
            // branch, which clears the text and hides the carrier label and divider.
            viewHolder.viewTimeline.setVisibility(View.VISIBLE);
            viewHolder.txtDeliverytime.setText(storeInfo.getDeliveryFirst());

            // Two known carrier numbers map to fixed labels and keep the divider. Any other
            // carrier hides both the label and the divider while the time stays visible; for
            // example, carrier "1234" shows only the time.
            if ("9966".equals(storeInfo.getCarrierNo())) {
                viewHolder.txtDeliveryway.setText("达达专送");
                viewHolder.txtDeliveryway.setVisibility(View.VISIBLE);
                viewHolder.viewTimeline.setVisibility(View.VISIBLE);
            } else if ("2938".equals(storeInfo.getCarrierNo())) {
                viewHolder.txtDeliveryway.setText("商家自送");
                viewHolder.txtDeliveryway.setVisibility(View.VISIBLE);
                viewHolder.viewTimeline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtDeliveryway.setVisibility(View.GONE);
                viewHolder.viewTimeline.setVisibility(View.GONE);
            }
        } else {
            viewHolder.txtDeliverytime.setText("");
            viewHolder.txtDeliveryway.setVisibility(View.GONE);
            viewHolder.viewTimeline.setVisibility(View.GONE);
        }

        // The freight text shows only when the tag and its words are non-null and non-empty.
        if (null != storeInfo.getFreightTag() && null != storeInfo.getFreightTag().getWords()
                && !TextUtils.isEmpty(storeInfo.getFreightTag().getWords())) {
            viewHolder.txtFreight.setText(storeInfo.getFreightTag().getWords());
            viewHolder.txtFreight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtFreight.setVisibility(View.GONE);
        }

        viewHolder.linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataPointUtils.getClickPvMap(context, "goods", "store_id",
                        storeInfo.getStoreId(),
                        "type_index", "1",
                        "type", "2");
                // Opens the store goods list with only the store id and org code; the other
                // arguments are empty strings and zeros.
                StoreHomeHelper.gotoStoreGLBGoodsList(context, storeInfo.getStoreId(),
                        storeInfo.getOrgCode(), "", "", 0L, "", "", "", 0);
            }
        });

        viewHolder.linearLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigates first, then logs the page-view click for the store detail.
                ColumbusStoreDetailHelper.gotoColumbusStoreDetail(context, dataBean);
                DataPointUtils.getClickPvMap(context, "storedetail",
                        "storeid", storeInfo.getStoreId());
            }
        });

        viewHolder.relSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataPointUtils.getClickPvMap(context, "click_search",
                        "store_id", storeInfo.getStoreId(),
                        "type", "1");

                // Starts search in list mode, limited to this store, with a source marker. The
                // click is logged both before and after startActivity, under two different event
                // names.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra(SearchHelper.SEARCH_MODE, SearchHelper.LIST_SEARCH_MODE);
                intent.putExtra("is_from", "StoreGlbActivity");
                intent.putExtra("storeId", storeInfo.getStoreId());
                intent.putExtra("mOrgCode", storeInfo.getOrgCode());
                context.startActivity(intent);

                DataPointUtils.addClick(context, "allgoods",
                        "click_search",
                        "store_id", storeInfo.getStoreId(),
                        "type", "1");
            }
        });
    }

    /**
     * The fields are private, but the enclosing delegate can read them because this is a nested
     * class.
     */
    static class StoreHeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageBg;
        private RelativeLayout linearLogo;
        private ImageView imageUrl;
        private LinearLayout linTime;
        private TextView txtDeliveryway;
        private View viewTimeline;
        private TextView txtDeliverytime;
        private TextView txtFreight;
        private RelativeLayout relSearch;
        private LinearLayout linearMore;

        public StoreHeaderViewHolder(View itemView) {
            super(itemView);
            this.imageBg = (ImageView) itemView.findViewById(R.id.image_bg);
            this.linearLogo = (RelativeLayout) itemView.findViewById(R.id.linear_logo);
            this.imageUrl = (ImageView) itemView.findViewById(R.id.image_url);
            this.linTime = (LinearLayout) itemView.findViewById(R.id.lin_time);
            this.txtDeliveryway = (TextView) itemView.findViewById(R.id.txt_deliveryway);
            this.viewTimeline = itemView.findViewById(R.id.view_timeline);
            this.txtDeliverytime = (TextView) itemView.findViewById(R.id.txt_deliverytime);
            this.txtFreight = (TextView) itemView.findViewById(R.id.txt_freight);
            this.relSearch = (RelativeLayout) itemView.findViewById(R.id.rel_search);
            this.linearMore = (LinearLayout) itemView.findViewById(R.id.linear_more);
        }
    }
}
