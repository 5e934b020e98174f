/*
 * Shows one promotion tag row: a colored icon, the tag's words and an arrow that appears only when
 * the tag carries an activity id. The constructor inflates the layout and looks up its views.
 * initView fills them from a tag and, when the arrow shows, makes the description open either the
 * store home or a goods list, as chosen by setColumbus. The click handler reads the store ids and
 * Columbus fields at tap time, so setStoreInfo and setColumbus only need to run before the user
 * taps.
 */
package main.csdj.commodity.view.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jd.point.DataPointUtils;
import jd.utils.StoreHomeHelper;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.Tag;
import main.csdj.util.UiUtil;

public class TagItemNormalHolder
{
    public TagItemNormalHolder(Context context)
    {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_tag_item, null, false);
        findViews();
    }

    private Context mContext;
    private View mRootView;
    private TextView mTxtTagIcon;
    private TextView mTxtTagDescription;
    private ImageView mTxtTagArrow;
    private String mStoreId;
    private String mOrgCode;
    private String mSkuId;
    private long mPageId;
    private String mTopImage;
    private boolean mIsGolumbus;

    public void setStoreInfo(String storeId, String orgCode, String skuId)
    {
        mStoreId = storeId;
        mOrgCode = orgCode;
        mSkuId = skuId;
    }


    /**
     * When isGlb is true, taps open the goods list page instead of the store home, and that page
     * also receives pageId.
     */
    public void setColumbus(boolean isGlb, long pageId, String topImage)
    {
        mIsGolumbus = isGlb;
        mPageId = pageId;
        mTopImage = topImage;
    }

    public View getView()
    {
        return mRootView;
    }

    private void findViews()
    {
        if (mRootView != null)
        {
            mTxtTagIcon = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_icon);
            mTxtTagDescription = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_description);
            mTxtTagArrow = (ImageView) mRootView.findViewById(R.id.txt_commodity_tag_arrow);
        }
    }

    public void initView(final Tag itemData)
    {
        if (itemData != null)
        {
            if (!TextUtils.isEmpty(itemData.getIconText())
                    && !TextUtils.isEmpty(itemData.getColorCode()))
            {
                mTxtTagIcon.setVisibility(View.VISIBLE);
                mTxtTagIcon.setText(itemData.getIconText());
                UiUtil.setTagBackground(mTxtTagIcon, itemData.getColorCode());
            } else
            {
                mTxtTagIcon.setVisibility(View.GONE);
            }

            mTxtTagDescription.setText(itemData.getWords() + "");
            // INVISIBLE, not GONE, so the arrow keeps its space in the layout whether or not the
            // tag is clickable.
            mTxtTagArrow.setVisibility(TextUtils.isEmpty(itemData.getActivityId()) ? View.INVISIBLE : View.VISIBLE);

            // Only tags with an activity id get a click listener; itemData is final so the
            // listener can still read the tag when tapped.
            if (mTxtTagArrow.getVisibility() == View.VISIBLE)
            {
                mTxtTagDescription.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        if (!mIsGolumbus)
                        {
                            StoreHomeHelper.gotoStoreHome(mContext, mStoreId, mOrgCode, mSkuId,
                                    itemData.getType(), itemData.getActivityId(), false, 0);
                        } else
                        {
                            StoreHomeHelper.gotoStoreGLBGoodsList(mContext, mStoreId, mOrgCode, null,
                                    "", mPageId, itemData.getType(), "", itemData.getActivityId(), 0);
                        }

                        // Only type codes 11, 6 and 12 are logged, each under its own event name;
                        // taps on other types navigate without a click record.
                        if ("11".equals(itemData.getType()))
                        {
                            DataPointUtils.addClick(mContext, "goodsinfo",
                                    "full_send");
                        } else if ("6".equals(itemData.getType()))
                        {
                            DataPointUtils.addClick(mContext, "goodsinfo",
                                    "full_minus");
                        } else if ("12".equals(itemData.getType()))
                        {
                            DataPointUtils.addClick(mContext, "goodsinfo",
                                    "change_buy");
                        }
                    }
                });
            }
        }
    }
}
