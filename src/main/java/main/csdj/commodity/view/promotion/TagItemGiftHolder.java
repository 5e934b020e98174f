/*
 * Builds the view for one gift-promotion tag on a product page: an icon, the rule text and a row
 * of gift thumbnails that each open the gift's product page when tapped. The constructor inflates
 * the layout once. Callers then pass the parent product's ids through setFatherSkuInfo and call
 * setData, which redraws the icon, description, gift list and divider from the tag. Each gift row
 * is built by the inner GiftItemHolder, which reads the outer context and parent store id. getView
 * returns the root only while the last setData found at least one gift, and null otherwise.
 */
package main.csdj.commodity.view.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import jd.point.DataPointUtils;
import jd.utils.StoreHomeHelper;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.PromotionGift;
import main.csdj.model.pruductInfoNew.PromotionGiftItem;
import main.csdj.model.pruductInfoNew.Tag;
import main.csdj.util.UiUtil;

public class TagItemGiftHolder
{
    public TagItemGiftHolder(Context context)
    {
        mContext = context;
        findViews();
    }

    private void findViews()
    {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.tag_gift_view, null, false);
        mTxtTagIcon = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_icon);
        mTxtTagIconFake = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_icon_fake);
        mTxtTagDescription = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_description);
        mGiftListFistLine = (LinearLayout) mRootView.findViewById(R.id.container_gift_items_same_line);
        mGiftListNextLine = (LinearLayout) mRootView.findViewById(R.id.container_gift_items_next_line);
        mDividor = mRootView.findViewById(R.id.container_gift_items_dividor);
    }

    /**
     * Call this before setData. The sku id decides whether a single gift counts as the parent
     * product itself, and the org code and store id are copied into every gift item as it is
     * drawn. Without this call the sku id stays null and the same-product case never matches.
     */
    public void setFatherSkuInfo(String skuId, String orgCode, String storeId)
    {
        mFatherSkuId = skuId;
        mFatherStoreId = storeId;
        mFatherOrgCode = orgCode;
    }

    /**
     * Redraws everything from the tag and can be called again on the same holder. A tag with a
     * null or empty gift list leaves the old views untouched and only makes getView return null.
     */
    public void setData(Tag itemData, boolean needDividor)
    {
        if ((itemData != null)
                && (itemData.getPromoteGiftDetail() != null)
                && (itemData.getPromoteGiftDetail().getGiftDetails() != null)
                && (!itemData.getPromoteGiftDetail().getGiftDetails().isEmpty()))
        {
            mHaveGiftData = true;
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            mDividor.setVisibility(needDividor ? View.VISIBLE : View.GONE);
            drawTagIcon(itemData);
            drawDescUI(itemData);
            drawGiftUI(itemData);
            handleFakeIcon(itemData);
        } else
        {
            mHaveGiftData = false;
        }
    }

    private View mRootView;
    private Context mContext;
    private TextView mTxtTagIcon;
    private TextView mTxtTagIconFake;
    private TextView mTxtTagDescription;
    private LinearLayout mGiftListFistLine;
    private LinearLayout mGiftListNextLine;
    private View mDividor;
    private String mFatherStoreId;
    private String mFatherOrgCode;
    private String mFatherSkuId;
    private boolean mHaveGiftData;
    /**
     * Gift counts from one up to this value share a line with the description; larger counts move
     * every gift to the next-line container.
     */
    private static final int MAX_AMOUNT_OF_FIRST_LINE = 2;

    private void drawTagIcon(Tag itemData)
    {
        if (itemData != null)
        {
            if (!TextUtils.isEmpty(itemData.getIconText())
                    && !TextUtils.isEmpty(itemData.getColorCode()))
            {
                mTxtTagIcon.setVisibility(View.VISIBLE);
                mTxtTagIcon.setText(itemData.getIconText());
                // The hidden copy gets the same text so that, when handleFakeIcon leaves it
                // INVISIBLE, it reserves exactly the icon's width.
                mTxtTagIconFake.setText(itemData.getIconText());
                UiUtil.setTagBackground(mTxtTagIcon, itemData.getColorCode());
            } else
            {
                mTxtTagIcon.setVisibility(View.GONE);
            }
        }
    }

    private void drawGiftUI(Tag itemData)
    {
        if (mGiftListFistLine != null)
        {
            // Both containers are cleared first so that a repeated setData does not stack gifts
            // from the previous tag.
            mGiftListFistLine.removeAllViews();
        }
        if (mGiftListNextLine != null)
        {
            mGiftListNextLine.removeAllViews();
        }
        if ((itemData != null)
                && (!isOneGiftAndSameAsFather(itemData)))
        {
            int amountOfGift = getGiftCount(itemData);
            LinearLayout giftContainer;
            // For example, 2 gifts go to the first-line container and 3 gifts all go to the
            // next-line one; a count of 0 cannot reach here from setData.
            if ((amountOfGift > 0)
                    && (amountOfGift <= MAX_AMOUNT_OF_FIRST_LINE))
            {
                giftContainer = mGiftListFistLine;
            } else
            {
                giftContainer = mGiftListNextLine;
            }

            if (giftContainer != null
                    && (itemData.getPromoteGiftDetail() != null)
                    && (itemData.getPromoteGiftDetail().getGiftDetails() != null))
            {
                for (int i = 0; i < amountOfGift; ++i)
                {
                    View view = createGiftItem(itemData.getPromoteGiftDetail().getGiftDetails().get(i));
                    if (view != null)
                    {
                        giftContainer.addView(view);
                    }
                }
            }
        }
    }

    private int getGiftCount(Tag itemData)
    {
        int amountOfGift = 0;
        // Each null level (tag, gift detail, gift list) yields 0 instead of throwing, so callers
        // can use the count without their own checks.
        amountOfGift = (itemData == null) ? 0
                : ((itemData.getPromoteGiftDetail() == null) ? 0
                        : ((itemData.getPromoteGiftDetail().getGiftDetails() == null) ? 0
                                : itemData.getPromoteGiftDetail().getGiftDetails().size()));
        return amountOfGift;
    }

    private boolean isOneGiftAndSameAsFather(Tag itemData)
    {
        boolean isOneGiftAndSameAsFather = false;
        if (itemData != null)
        {
            int sameAmount = getGiftCount(itemData);
            PromotionGift giftData = itemData.getPromoteGiftDetail();
            if ((sameAmount == 1)
                    && (giftData != null))
            {
                // A count of 1 proves the list exists and holds one entry, so get(0) stays in
                // range.
                PromotionGiftItem item = giftData.getGiftDetails().get(0);
                if ((item != null)
                        && (mFatherSkuId != null)
                        && (mFatherSkuId.equals(item.getSkuId())))
                {
                    isOneGiftAndSameAsFather = true;
                }
            }
        }

        return isOneGiftAndSameAsFather;
    }

    private void drawDescUI(Tag itemData)
    {
        if (itemData != null)
        {
            PromotionGift giftData = itemData.getPromoteGiftDetail();
            String promotionDesc;
            boolean isOneGiftAndSameAsFather = isOneGiftAndSameAsFather(itemData);
            if (isOneGiftAndSameAsFather)
            {
                // setData has already checked that the gift detail is non-null, so giftData is
                // usable here; a fixed note is appended to the rule.
                promotionDesc = giftData.getRule() + "赠品为同款商品";
            } else
            {
                promotionDesc = giftData.getRule();
            }
            int sameAmount = getGiftCount(itemData);
            // Width limits shrink as gifts share the line: one other-product gift allows 10 ems on
            // one line, and two gifts allow 7 ems on one line. The same-product case and three or
            // more gifts leave the line free of thumbnails and allow two lines.
            if (sameAmount == 1
                    && !isOneGiftAndSameAsFather)
            {
                mTxtTagDescription.setMaxEms(10);
                mTxtTagDescription.setMaxLines(1);
            } else if (sameAmount == 2)
            {
                mTxtTagDescription.setMaxEms(7);
                mTxtTagDescription.setMaxLines(1);
            } else
            {
                mTxtTagDescription.setMaxLines(2);
            }
            mTxtTagDescription.setText(promotionDesc);
        }
    }

    private void handleFakeIcon(Tag itemData)
    {
        if (itemData != null)
        {
            int amountOfGift = getGiftCount(itemData);
            // With three or more gifts, the icon's invisible copy keeps its width in layout; with
            // fewer gifts it is removed from layout.
            mTxtTagIconFake.setVisibility((amountOfGift >= 3) ? View.INVISIBLE : View.GONE);
        }
    }

    private View createGiftItem(PromotionGiftItem giftItem)
    {
        View view = null;
        if (giftItem != null)
        {
            // Writes the parent's org code and store id into the gift model itself. The click
            // handler later reads them to open the gift's product page.
            giftItem.setOrgCode(mFatherOrgCode);
            giftItem.setStoreId(mFatherStoreId);
            GiftItemHolder itemHolder = new GiftItemHolder();
            itemHolder.setData(giftItem);
            view = itemHolder.getView();
        }

        return view;
    }

    public View getView()
    {
        // Null tells callers to skip this tag when the last setData had no gifts.
        return mHaveGiftData ? mRootView : null;
    }

    /**
     * One gift thumbnail with its count. As an inner class it uses the outer holder's context and
     * parent store id.
     */
    private class GiftItemHolder
    {
        private PromotionGiftItem mGiftItem;
        private View mRootView;
        private ImageView mImgSku;
        private TextView mTxtCount;

        public GiftItemHolder()
        {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.tag_gift_item_view, null, false);
            mImgSku = (ImageView) mRootView.findViewById(R.id.img_tag_gift_item_sku);
            mTxtCount = (TextView) mRootView.findViewById(R.id.img_tag_gift_item_count);
            mImgSku.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mGiftItem != null && mContext != null)
                    {
                        ImageView imageView = null;

                        // The tapped view is passed on only when it is an ImageView; otherwise
                        // null goes to gotoProductDetail.
                        if (v instanceof ImageView)
                        {
                            imageView = (ImageView) v;
                        }

                        StoreHomeHelper.gotoProductDetail(mContext, mGiftItem.getStoreId(),
                                mGiftItem.getOrgCode(), mGiftItem.getSkuId(), imageView,
                                "", "", "", "");

                        // The click is logged under the parent's store id but the gift's own sku
                        // id.
                        DataPointUtils.addClick(mContext, "shopinfo",
                                "to_present", "storeid", mFatherStoreId, "skuid", mGiftItem.getSkuId());
                    }
                }
            });
        }

        public void setData(PromotionGiftItem giftItem)
        {
            mGiftItem = giftItem;
            String countDesc = null;
            if (mContext != null
                    && giftItem != null)
            {
                countDesc = mContext.getResources().getString(R.string.gift_amount);
                // The gift_amount resource serves as the format string, and its placeholder is
                // filled with the sku count converted to a string.
                mTxtCount.setText(String.format(countDesc, giftItem.getSkuCount() + ""));
                DJImageLoader.getInstance().displayImage(giftItem.getImgeUrl(), mImgSku);
            }

        }

        public View getView()
        {
            return mRootView;
        }
    }
}
