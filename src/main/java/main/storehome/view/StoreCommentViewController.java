package main.storehome.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.appmain.R;

import java.util.ArrayList;

import main.csdj.model.storehome.StoreCommentItem;
import main.csdj.model.storehome.StoreCommentSku;
import main.storehome.data.StoreHomeCommentSku;
import main.storehome.data.StoreHomeCommentVO;

/**
 * 门店信息页中的评价摘要：把首页下发的一条评价画进给定的容器
 */
public class StoreCommentViewController {

    private Context mContext;
    private ViewGroup mContainer;
    private static final Object TAG_COMMENT = new Object();

    public StoreCommentViewController(Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
    }

    public void handleview(StoreHomeCommentVO comment) {
        if (mContainer == null || comment == null) {
            return;
        }
        StoreCommentItem item = new StoreCommentItem();
        item.setName(comment.getBuyerShowName());
        item.setNickName(comment.getBuyerShowName());
        item.setScore(comment.getScore4());
        item.setTime(comment.getCreateTime());
        item.setContent(comment.getScore4Content());
        item.setOrderText(comment.getOrgCommentContent());
        if (comment.getTagInfoItemList() != null) {
            item.setTags(new ArrayList<String>(comment.getTagInfoItemList()));
        }
        ArrayList<StoreHomeCommentSku> skus = comment.getSkus();
        if (skus != null) {
            ArrayList<StoreCommentSku> prds = new ArrayList<>();
            for (StoreHomeCommentSku s : skus) {
                StoreCommentSku sku = new StoreCommentSku();
                sku.setSkuId(s.getSkuId());
                sku.setSkuName(s.getSkuName());
                sku.setTo(s.getTo());
                sku.setParams(s.getParams());
                prds.add(sku);
            }
            item.setPrds(prds);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_home_info_comments, mContainer, false);
        StoreCommentsViewHolder holder = new StoreCommentsViewHolder(view);
        holder.setData(item);
        View old = mContainer.findViewWithTag(TAG_COMMENT);
        if (old != null) {
            mContainer.removeView(old);
        }
        view.setTag(TAG_COMMENT);
        mContainer.addView(view);
    }
}
