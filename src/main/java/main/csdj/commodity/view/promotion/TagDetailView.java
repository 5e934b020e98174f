/*
 * Builds a product's promotion tag panel. setData adds one row per usable tag to a vertical list
 * and rebuilds a separate icon strip from the whole list. It then picks a layout status from the
 * list size and applies visibility. With one or two tags every row shows. With three or more, the
 * rows start hidden behind a summary bar that shows the icon strip, and tapping the bar or arrow
 * toggles between collapsed and expanded. Row and strip builders read the store, tracking and
 * template fields when they are created, so those setters must run before setData.
 */
package main.csdj.commodity.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jd.utils.TagTools;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.Tag;

public class TagDetailView {

    private Context mContext;
    private View mRootView;
    private LinearLayout mLayoutTagList;
    private View mLayoutSummaryView;
    private View mSpecialViewContainer;

    private LinearLayout mLayoutTagsContainer;

    private TextView mTxtSummaryView;
    private ImageView mImgArrowView;

    /**
     * Holds one of the LAYOUT_STATUS constants. It starts at LAYOUT_STATUS_NO and changes only in
     * initLayoutStatus and the click listener.
     */
    private int mCurLayoutStatus = LAYOUT_STATUS_NO; // 1,1个,2,2个,3,3个以上收起,4全部打开

    private boolean mIsGolumbus;
    private long mPageId;
    private String mTopImage;
    
    private static final int LAYOUT_STATUS_NO = -1; // 没有
    private static final int LAYOUT_STATUS_ONE_TAG = 1; // 1个
    private static final int LAYOUT_STATUS_TWO_TAGS = 2; // 2个
    private static final int LAYOUT_STATUS_MANY_TAGS_SHRINK = 3; // 两个以上收起
    private static final int LAYOUT_STATUS_MANY_TAGS_EXPAND = 4;// 展开

    private String mStoreId;
    private String mOrgCode;
    private String mSkuId;

    /**
     * Template type passed to TagTools and the icon list holder; it stays 1 unless setSkuType is
     * called.
     */
    private int mCurTemplateType = 1;

    private static final String TAG = "TagDetailView";

    public TagDetailView(Context context) {
        mContext = context;
        initViews();
    }

    public View getView() {
        return mRootView;
    }

    private void initViews() {
        if (mContext != null) {
            // Inflated with a null parent, so the caller must attach getView() to its own
            // container.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_tag_view, null);
            if (mRootView != null) {
                mLayoutTagList = (LinearLayout) mRootView.findViewById(R.id.layout_tag_list);
                mSpecialViewContainer = mRootView.findViewById(R.id.layout_special_container);

                mLayoutTagsContainer = (LinearLayout) mRootView.findViewById(R.id.layout_tags_container);

                mLayoutSummaryView = mRootView.findViewById(R.id.layout_view_summary);
                mTxtSummaryView = (TextView) mRootView.findViewById(R.id.txt_view_summary);
                mImgArrowView = (ImageView) mRootView.findViewById(R.id.img_view_arrow);

                // Both views share one listener, so a tap on either toggles the same state.
                mLayoutSummaryView.setOnClickListener(mClickEventViewAllTags);
                mImgArrowView.setOnClickListener(mClickEventViewAllTags);
            }
        }
    }

    private void addSpecialView(List<Tag> taglist) {
        // A null or empty list leaves any earlier icon strip in place; otherwise the strip is
        // replaced by one view built from the full list.
        if (taglist != null && taglist.size() > 0 && mLayoutTagsContainer != null) {
            mLayoutTagsContainer.removeAllViews();
            mLayoutTagsContainer.addView(getTagIconListView(taglist));
        }
    }

    View.OnClickListener mClickEventViewAllTags = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // switch view layout
            if (mCurLayoutStatus == LAYOUT_STATUS_MANY_TAGS_SHRINK) {
                mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_EXPAND;
            } else if (mCurLayoutStatus == LAYOUT_STATUS_MANY_TAGS_EXPAND) {
                mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_SHRINK;
            }
            handleViewLayout(mCurLayoutStatus);
        }
    };

    public void setStoreInfo(String storeId, String orgCode, String skuId) {
        mStoreId = storeId;
        mOrgCode = orgCode;
        mSkuId = skuId;
    }

    public void setSkuType(int template_type) {
        this.mCurTemplateType = template_type;
    }

    public void setData(List<Tag> taglist) {

        // A null list or a failed inflate clears old rows and returns before the status is
        // recomputed, so the earlier visibility settings remain.
        if (taglist == null || mRootView == null || mLayoutTagList == null) {
            if (mLayoutTagList != null) {
                mLayoutTagList.removeAllViews();
            }
            return;
        }

        mLayoutTagList.removeAllViews();
        
        for (int i = 0; i < taglist.size(); i++) {
            Tag tag = taglist.get(i);
            if (tag != null) {
                if ("13".equals(tag.getType())) {
                    // Gift rows get the divider flag when the list holds more than one tag.
                    View giftView = getGiftView(taglist.get(i), (taglist.size() > 1));
                    if (giftView != null) {
                        addToRootView(giftView, taglist.size(), true);
                    }
                } else {
                    View itemView = getNormalView(taglist.get(i));
                    if (itemView != null) {
                        // getNormalView runs a second time here, so the row added is a new
                        // holder's view rather than itemView. addToRootView receives the index
                        // here and the list size for gift rows, but uses that value only to reject
                        // negatives.
                        addToRootView(getNormalView(taglist.get(i)), i, true);
                    }
                }
            }
        }
        
        addSpecialView(taglist);

        // Hides the divider on whichever row ended up first. That can be a later tag when earlier
        // ones were null or unsupported.
        removeFirstItemDividor();

        // The status uses the raw list size, so null or unsupported tags still count. For example,
        // three tags of which only one produced a row still start collapsed.
        initLayoutStatus(taglist);
        handleViewLayout(mCurLayoutStatus);
    }
    
    /**
     * 判断是否有不是特殊标签的标签存在
     * @return true - 存在，  false - 不存在
     */
    public boolean hasAnyTag() {
    	// Counts rows in the tag list only; the icon strip lives in a separate container and is
    	// ignored.
    	if (mLayoutTagList != null) {
    		if (mLayoutTagList.getChildCount() > 0) {
    			return true;
    		}
    	}
    	return false;
    }
    
    private void removeFirstItemDividor() {
        if (mLayoutTagList != null && mLayoutTagList.getChildCount() > 0) {
        	View firstView = mLayoutTagList.getChildAt(0);
        	if (firstView != null) {
        		View dividor = firstView.findViewById(R.id.tag_item_dividor);
        		if (dividor != null) {
        			dividor.setVisibility(View.GONE);
        		}
        	}
        }
    }

    private void addToRootView(View itemView, int size, boolean dividor) {
        // The size and dividor arguments do not change what is added. The guard only rejects null
        // views, a missing list or negative sizes.
        if (itemView != null && mLayoutTagList != null && size >= 0) {
            mLayoutTagList.addView(itemView);
        }
    }

    private void initLayoutStatus(List<Tag> taglist) {
        if (taglist == null || taglist.size() == 0) {
            mCurLayoutStatus = LAYOUT_STATUS_NO;
        } else {
            if (taglist.size() == 1) {
                mCurLayoutStatus = LAYOUT_STATUS_ONE_TAG;
            } else if (taglist.size() == 2) {
                mCurLayoutStatus = LAYOUT_STATUS_TWO_TAGS;
            } else {
                mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_SHRINK;
            }
        }
    }

    /**
     * LAYOUT_STATUS_NO hides the summary bar and the icon list.
     */
    private void handleViewLayout(int status_id) {
        // Collapsed shows the summary bar and icon strip but hides every row. Expanded shows every
        // row, hides the strip and swaps the arrow. An unknown status changes nothing.
        switch (status_id) {
        case LAYOUT_STATUS_NO:
            // Rows keep whatever visibility they already had.
            hideSummaryView(true);
            hideSpecialView(true);
            break;
        case LAYOUT_STATUS_ONE_TAG:
            hideSummaryView(true);
            showAllTheTags(true);
            hideSpecialView(true);
            break;
        case LAYOUT_STATUS_TWO_TAGS:
            hideSummaryView(true);
            showAllTheTags(true);
            hideSpecialView(true);
            break;
        case LAYOUT_STATUS_MANY_TAGS_SHRINK:
            hideSummaryView(false);
            showAllTheTags(false);
            hideSpecialView(false);
            setSummaryArrow(true);
            break;
        case LAYOUT_STATUS_MANY_TAGS_EXPAND:
            hideSummaryView(false);
            showAllTheTags(true);
            hideSpecialView(true);
            setSummaryArrow(false);
            break;
        }
    }

    public void setColumbus(boolean isGolumbus, long pageId, String srcImage) {
        this.mIsGolumbus = isGolumbus;
        this.mPageId = pageId;
        this.mTopImage = srcImage;
    }

    private void showAllTheTags(boolean isShow) {
        if (mLayoutTagList != null) {
            for (int i = 0; i < mLayoutTagList.getChildCount(); i++) {
                View itemView = mLayoutTagList.getChildAt(i);
                if (itemView != null) {
                    itemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * True sets the container GONE and false sets it VISIBLE, which matches the method name rather
     * than the parameter name.
     */
    private void hideSpecialView(boolean isShow) {
        if (mSpecialViewContainer != null) {
            mSpecialViewContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    private void hideSummaryView(boolean isShow) {
        // Uses the same convention as hideSpecialView: true hides the summary bar.
        mLayoutSummaryView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void setSummaryArrow(boolean isArrowDown) {
        if (isArrowDown) {
            mImgArrowView.setImageResource(R.drawable.icon_cart_full_close);// 收起
        } else {
            mImgArrowView.setImageResource(R.drawable.icon_cart_full_open);// 打开
        }
    }

    private View getTagIconListView(List<Tag> data) {
       // A new holder is built on each call, so every non-empty setData produces a fresh strip
       // view.
       TagItemIconListHolder iconListHolder = new TagItemIconListHolder(mContext);
       return iconListHolder.getView(data, mCurTemplateType);
    }

    private View getNormalView(Tag data) {
        View itemView = null;

        if (data != null) {
            // Tags whose type TagTools rejects for the current template yield null and are skipped
            // by setData.
            if (TagTools.isSubSupportedTag(data.getType(), mCurTemplateType)) {
                TagItemNormalHolder mNormalHolder = new TagItemNormalHolder(mContext);
                // Later calls to setStoreInfo or setColumbus reach only rows built by a subsequent
                // setData.
                mNormalHolder.setStoreInfo(mStoreId, mOrgCode, mSkuId);
                mNormalHolder.setColumbus(mIsGolumbus, mPageId, mTopImage);
                mNormalHolder.initView(data);
                itemView = mNormalHolder.getView();
            }
        }
        return itemView;
    }

    private View getGiftView(Tag data, boolean showDididor) {
        TagItemGiftHolder mGiftHolder = new TagItemGiftHolder(mContext);
        // The arguments here are ordered skuId, orgCode, storeId, unlike setStoreInfo.
        mGiftHolder.setFatherSkuInfo(mSkuId, mOrgCode, mStoreId);
        mGiftHolder.setData(data, showDididor);
        return mGiftHolder.getView();
    }

    private View getDididor() {
        View dividor = new View(mContext);
        // A plain View filled with the divider color; no size or layout params are set here.
        dividor.setBackgroundColor(mContext.getResources().getColor(R.color.myinfo_selector_dividor));
        return dividor;
    }

    private void gotoSalesPage(String active_id) {
    }

    private void gotoSalesPageNew(String active_id) {
        Class<?> cls = null;
        try {
            // Resolves the gift activity by name at runtime. If loading fails, the stack trace is
            // printed and no navigation happens.
            cls = Class.forName("main.csdj.activity.CsdjFullToGiftActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cls != null) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("activityId", active_id);
            intent.putExtra("storeId", mStoreId);
            mContext.startActivity(intent);
        }
    }

}
