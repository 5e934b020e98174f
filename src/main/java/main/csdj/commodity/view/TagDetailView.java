/*
 * Builds a panel of a product's promotion tags. setData inflates one row per supported tag. It
 * also fills a collapsed "special" view that shows the first supported tag and a strip of icons
 * for the other tags. A layout state is then chosen from the list size and applied by toggling the
 * visibility of the rows, the special view and the summary bar. Tapping the summary or its arrow
 * switches between shrunk and expanded when there are more than two tags. setSkuType decides which
 * tag types TagTools treats as supported, so call it before setData. The store info is only read
 * when a tag row is clicked.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jd.point.DataPointUtils;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.Tag;

public class TagDetailView {

	private static final String TAG = "TagDetailView";
	private Context mContext;
	private View mRootView;
	private LinearLayout mLayoutTagList;
	private View mSpecialViewContainer;
	
	private View mLayoutSummaryView;
	private ImageView mImgArrowView;
	private TextView mTxtSummaryView;
	private LinearLayout mLayoutTagsContainer;

	/**
	 * Starts at LAYOUT_STATUS_NO until setData runs. The click listener changes it only between
	 * the shrink and expand states.
	 */
	private int mCurLayoutStatus = LAYOUT_STATUS_NO;//当前的布局状态
	
	private static final int LAYOUT_STATUS_NO = -1;
	private static final int LAYOUT_STATUS_ONE_TAG = 1;//只有一行
	private static final int LAYOUT_STATUS_TWO_TAGS = 2;//只有两行
	private static final int LAYOUT_STATUS_MANY_TAGS_SHRINK = 3;//超过两行(收缩)
	private static final int LAYOUT_STATUS_MANY_TAGS_EXPAND = 4;//超过两行(展开)
	
	/**
	 * Passed to TagTools.isSubSupportedTag on every support check. It defaults to 1 until
	 * setSkuType is called.
	 */
	private int mCurTemplateType = 1;
	
	private String mStoreId;
	private String mSkuId;
	private String mOrgCode;
	
	public TagDetailView(Context context) {
		mContext = context;
		initViews();
	}

	public View getView() {
		return mRootView;
	}

	/**
	 * With a null context nothing is inflated, so getView returns null and setData returns early.
	 */
	private void initViews() {
		if (mContext != null) {
			mRootView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_tag_view, null);
			if (mRootView != null) {
				mLayoutTagList = (LinearLayout) mRootView
						.findViewById(R.id.layout_tag_list);
				mSpecialViewContainer = mRootView
						.findViewById(R.id.layout_special_container);
				mLayoutTagsContainer = (LinearLayout) mRootView
						.findViewById(R.id.layout_tags_container);
				mLayoutSummaryView = mRootView
						.findViewById(R.id.layout_view_summary);
				mTxtSummaryView = (TextView) mRootView.findViewById(R.id.txt_view_summary);
				mImgArrowView = (ImageView) mRootView.findViewById(R.id.img_view_arrow);
				
				// The summary bar and the arrow share one listener, so tapping either toggles the
				// layout.
				mLayoutSummaryView.setOnClickListener(mClickEventViewAllTags);
				mImgArrowView.setOnClickListener(mClickEventViewAllTags);
			}
		}
	}

	/**
	 * 设置特殊状态的view（收缩状态下显示第一个支持的tag及其余tag的图标）
	 * 
	 * @param taglist
	 */
	private void addSpecialView(List<Tag> taglist) {
		if (taglist == null || taglist.size() <= 0
				|| mLayoutTagsContainer == null) {
			return;
		}
		TextView tvTagIcon = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_icon);
		TextView tvTagDes = (TextView) mRootView.findViewById(R.id.txt_commodity_tag_description);
		Tag firstTag = null;
		// The first tag that is non-null and supported goes into the special view. Its index is
		// stored in mFirstTagIndex so that getTagIconListView leaves it out of the icon strip.
		for (int i = 0; i < taglist.size(); i++) {
			Tag tag = taglist.get(i);
			if (tag != null && TagTools.isSubSupportedTag(tag.getType(), mCurTemplateType)) {
				firstTag = tag;
				mFirstTagIndex = i;
				break;
			}
		}
		if (firstTag != null) {
			if (!TextUtils.isEmpty(firstTag.getIconText()) && !TextUtils.isEmpty(firstTag.getColorCode())) {
				tvTagIcon.setVisibility(View.VISIBLE);
				tvTagIcon.setText(firstTag.getIconText());
				tvTagIcon.setBackgroundResource(TagTools.getPromotionTag(firstTag.getType()));
				// The tag's color code gets a "#" prefix before Color.parseColor, so "FF6600"
				// becomes "#FF6600". A code parseColor cannot read throws
				// IllegalArgumentException. The type's promotion drawable is set first and then
				// tinted with that color.
				tvTagIcon.setBackgroundDrawable(TagTools.tintDrawable(tvTagIcon.getBackground(), ColorStateList.valueOf(Color.parseColor("#" + firstTag.getColorCode()))));
			} else {
				tvTagIcon.setVisibility(View.GONE);
			}
			tvTagDes.setText("" + firstTag.getWords());
		}
		// Clears the container so that repeated setData calls do not stack icon strips. The list
		// is non-empty here, so getTagIconListView returns a layout and not null.
		mLayoutTagsContainer.removeAllViews();
		View view = getTagIconListView(taglist);
		mLayoutTagsContainer.addView(view);

	}
	/**
	 * 设置门店信息
	 * @param storeId   门店ID
	 * @param orgCode   组织机构
	 * @param skuId     SKUID
	 */
	public void setStoreInfo (String storeId ,String orgCode,String skuId){
		// Stored only in fields and read when a row is tapped, so this may be called before or
		// after setData.
		this.mStoreId = storeId;
		this.mOrgCode = orgCode;
		this.mSkuId = skuId;
	}
	/**
	 * 设置当前模板的类型(用于判断标签类型是否支持)
	 * 
	 * @param skuType
	 */
	public void setSkuType(int skuType) {
		// Support is checked while rows and icons are built, so a later change takes effect only
		// on the next setData.
		this.mCurTemplateType = skuType;
	}
	

	/**
	 * 设置数据
	 * 
	 * @param taglist
	 */
	public void setData(List<Tag> taglist) {
		// A null list clears the rows but leaves mCurLayoutStatus and the visibility of the
		// summary and special views as they were.
		if (taglist == null || mRootView == null || mLayoutTagList == null) {
			if (mLayoutTagList != null) {
				mLayoutTagList.removeAllViews();
			}
			return;
		}

		mLayoutTagList.removeAllViews();
		// getNormalView returns null for null or unsupported tags, and addToRootView drops nulls.
		// As a result the row count can be lower than the list size.
		for (int i = 0; i < taglist.size(); i++) {
			View view = getNormalView(taglist.get(i));
			addToRootView(view, i, true);
		}
		addSpecialView(taglist);
		// Runs after all rows are added, so the divider is hidden on whichever supported row ended
		// up on top.
		removeFirstItemDividor();

		// The state counts every list entry, including ones that produced no row. For example,
		// three tags with only one supported give one row but the shrink state with the summary
		// shown.
		initLayoutStatus(taglist);
		handleViewLayout(mCurLayoutStatus);
	}

	public boolean hasAnyTag () {
		// True when the last setData added at least one supported row.
		return mLayoutTagList != null && mLayoutTagList.getChildCount() > 0;
	}
	
	/**
	 * 移除最上面一个item的分割线
	 */
	private void removeFirstItemDividor() {
		if (mLayoutTagList != null && mLayoutTagList.getChildCount() > 0) {
			View itemView = mLayoutTagList.getChildAt(0);
			if (itemView != null) {
				View viewItemDividor = itemView
						.findViewById(R.id.tag_item_dividor);
				if (viewItemDividor != null) {
					viewItemDividor.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 将view添加到标签列表
	 * 
	 * @param view
	 */
	private void addToRootView(View view, int position, boolean isNeedDividor) {
		if (view == null || mLayoutTagList == null) {
			return;
		}

		if (position < 0) {
			return;
		}
		mLayoutTagList.addView(view);
	}

	/**
	 * setData之后 初始化布局状态
	 * 
	 * @param taglist
	 */
	private void initLayoutStatus(List<Tag> taglist) {
		// Size 0 gives NO, 1 gives ONE_TAG, 2 gives TWO_TAGS, and 3 or more starts in
		// MANY_TAGS_SHRINK.
		if (taglist == null || taglist.size() == 0) {
			mCurLayoutStatus = LAYOUT_STATUS_NO;
		} else if (taglist.size() == 1) {
			mCurLayoutStatus = LAYOUT_STATUS_ONE_TAG;
		} else if (taglist.size() == 2) {
			mCurLayoutStatus = LAYOUT_STATUS_TWO_TAGS;
		} else {
			mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_SHRINK;
		}
	}

	/**
	 * 1.根据状态处理页面 点击事件会触发
	 * 
	 * @param status
	 *            详见布局状态常量值
	 */
	private void handleViewLayout(int status) {
		// One- and two-tag states show every row with no summary. Shrink hides all rows behind the
		// special view and summary. Expand shows the rows and keeps the summary for closing.
		// LAYOUT_STATUS_NO hides the summary and the special view.
		switch (status) {
		case LAYOUT_STATUS_NO:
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
			// Shrink shows the icon_cart_full_close drawable and expand shows icon_cart_full_open.
			setSummaryArrow(true);
			break;
		case LAYOUT_STATUS_MANY_TAGS_EXPAND:
			hideSummaryView(false);
			showAllTheTags(true);
			hideSpecialView(true);
			setSummaryArrow(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否仅仅显示第一个item
	 * @param isNeedShrink (布局是否收缩
	 */
	private void showTheFirstItem(boolean isNeedShrink) {
		// When shrinking, child 0 stays visible and every later child is hidden; otherwise all
		// children are shown.
		if (mLayoutTagList != null) {
			for (int i = 0; i < mLayoutTagList.getChildCount(); i++) {
				View view = mLayoutTagList.getChildAt(i);
				if (view != null) {
					if (isNeedShrink) {
						if (i == 0) {
							view.setVisibility(View.VISIBLE);
						} else {
							view.setVisibility(View.GONE);
						}
					} else {
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 1.显示全部的tag
	 * 
	 * @param isShow
	 *            是否显示
	 */
	private void showAllTheTags(boolean isShow) {
		if (mLayoutTagList != null) {
			for (int i = 0; i < mLayoutTagList.getChildCount(); i++) {
				View view = mLayoutTagList.getChildAt(i);
				if (view != null) {
					view.setVisibility(isShow ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	/**
	 * 1.隐藏特殊view
	 * 
	 * @param isHide
	 */
	private void hideSpecialView(boolean isHide) {
		if (mSpecialViewContainer != null) {
			mSpecialViewContainer.setVisibility(isHide ? View.GONE
					: View.VISIBLE);
		}
	}

	/**
	 * 1.隐藏摘要view
	 * 
	 * @param isHide
	 */
	private void hideSummaryView(boolean isHide) {
		// Used by every layout state, so mLayoutSummaryView must have been found in initViews
		// before setData runs.
		mLayoutSummaryView.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * 1.设置箭头的状态
	 * 
	 * @param isUpwardArrow
	 */
	private void setSummaryArrow(boolean isUpwardArrow) {
		if (isUpwardArrow) {
			mImgArrowView.setImageResource(R.drawable.icon_cart_full_close);
		} else {
			mImgArrowView.setImageResource(R.drawable.icon_cart_full_open);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it. In any state other than shrink or expand, a click just re-applies the
	 * current layout.
	 */
	View.OnClickListener mClickEventViewAllTags = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mCurLayoutStatus == LAYOUT_STATUS_MANY_TAGS_SHRINK) {
				mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_EXPAND;
			} else if (mCurLayoutStatus == LAYOUT_STATUS_MANY_TAGS_EXPAND) {
				mCurLayoutStatus = LAYOUT_STATUS_MANY_TAGS_SHRINK;
			}
			handleViewLayout(mCurLayoutStatus);
		}
	};

	private void gotoSalesPage(String activeId) {
	}
	
	/**
	 * 1.跳转营销页面
	 */
	private void gotoSalesPageNew(String activeId) {
		Class cls = null;
		try {
			// The activity is looked up by name at runtime. If the class is not present, the
			// exception is printed and no activity is started.
			cls = Class.forName("main.csdj.activity.CsdjFullToGiftActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cls != null) {
			Intent intent = new Intent(mContext, cls);
			intent.putExtra("activityId", activeId);
			intent.putExtra("storeId", mStoreId);
			mContext.startActivity(intent);
		}
	}
	

	/**
	 * 用于展示除第一项外的标签图标列表
	 * @param taglist
	 * @return
	 */
	private View getTagIconListView(List<Tag> taglist) {
		// Returns null only for a null or empty list. Otherwise it returns a LinearLayout, which
		// can be empty if no other tag qualifies.
		if (taglist == null || taglist.size() == 0) {
			return null;
		}
		LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams with an 8-pixel right margin is shared by every icon in the strip.
		tagLayoutParams.setMargins(0, 0, 8, 0);


		for (int i = 0; i < taglist.size(); i++) {
			//不展示第一项
			if (i == mFirstTagIndex) {
				continue;
			}
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.commodity_tag_icon, null, false);
			final Tag itemData = taglist.get(i);
			// Tags without icon text or a color code, or that are unsupported for the current
			// template, get no icon.
			if (itemData == null || itemView == null || TextUtils.isEmpty(itemData.getIconText()) || TextUtils.isEmpty(itemData.getColorCode()) || !TagTools.isSubSupportedTag(itemData.getType(), mCurTemplateType)) {
				// 不支持的tag不需要展示入口icon
				continue;
			}
			TextView tvTagIcon = (TextView) itemView.findViewById(R.id.txt_commodity_tag_icon);
			tvTagIcon.setText("" + itemData.getIconText());
			tvTagIcon.setBackgroundResource(TagTools.getPromotionTag(itemData.getType()));
			tvTagIcon.setBackgroundDrawable(TagTools.tintDrawable(tvTagIcon.getBackground(), ColorStateList.valueOf(Color.parseColor("#" + itemData.getColorCode()))));
			tvTagIcon.setLayoutParams(tagLayoutParams);
			linearLayout.addView(tvTagIcon);
		}

		return linearLayout;
	}
	
	/**
	 * 获取标签
	 * @param itemData
	 * @return
	 */
	private View getNormalView(Tag itemData) {
		// Returns null for null or unsupported tags, and addToRootView then leaves them out.
		if (itemData == null || !TagTools.isSubSupportedTag(itemData.getType(), mCurTemplateType)) {
			// 不支持的tag不需要展示入口icon
			return null;
		}
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_tag_item, null, false);
		if (rootView != null) {
			TagItemHolder tagItemHolder = new TagItemHolder();
			tagItemHolder.findViews(rootView);
			tagItemHolder.initView(rootView, itemData);
		}
		return rootView;
	}
	
	/**
	 * 用于区分tag的分割
	 * @return
	 * 		分割线view
	 */
	private View getDididor() {
		View tagDideView  = new View(mContext);
		// Returns a bare view with only the divider color set; any size must come from the caller.
		tagDideView.setBackgroundColor(mContext.getResources().getColor(R.color.myinfo_selector_dividor));
		return tagDideView;
	}
	
	/**
	 * Set by addSpecialView and read by getTagIconListView. Until a supported tag is found it
	 * holds 0.
	 */
	private int mFirstTagIndex;
	
	/**
	 * 初始化每个tag view中的信息
	 */
	class TagItemHolder {
		private TextView mTxtTagIcon;
		private TextView mTxtTagDescription;
		private ImageView mTxtTagArrow;


		public void findViews(View rootView) {
			if (rootView != null) {
				mTxtTagIcon = (TextView) rootView.findViewById(R.id.txt_commodity_tag_icon);
				mTxtTagDescription = (TextView) rootView.findViewById(R.id.txt_commodity_tag_description);
				mTxtTagArrow = (ImageView) rootView.findViewById(R.id.txt_commodity_tag_arrow);
			}
		}

		/**
		 * findViews must run first on the same rootView, or the view fields used below are null.
		 */
		public void initView(View rootView, final Tag itemData) {
			if (rootView == null || itemData == null) {
				return;
			}
			if (TextUtils.isEmpty(itemData.getIconText()) || TextUtils.isEmpty(itemData.getColorCode())) {
				mTxtTagIcon.setVisibility(View.GONE);
			} else {
				mTxtTagIcon.setVisibility(View.VISIBLE);
				mTxtTagIcon.setText(itemData.getIconText());

				mTxtTagIcon.setBackgroundResource(TagTools.getPromotionTag(itemData.getType()));
				mTxtTagIcon.setBackgroundDrawable(TagTools.tintDrawable(mTxtTagIcon.getBackground(), ColorStateList.valueOf(Color.parseColor("#" + itemData.getColorCode()))));
			}

			mTxtTagDescription.setText("" + itemData.getWords());
			// INVISIBLE rather than GONE keeps the arrow's space, so rows with and without an
			// activity id keep the same width.
			mTxtTagArrow.setVisibility(TextUtils.isEmpty(itemData.getActivityId()) ? View.INVISIBLE : View.VISIBLE);
			
			// Only tags with an activity id get a click handler on their description; other rows
			// are not clickable.
			if (mTxtTagArrow.getVisibility() == View.VISIBLE) {
				mTxtTagDescription.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The store, org and SKU ids are read from the outer fields when the row
						// is tapped. Type "11" logs full_send, "6" logs full_minus and "12" logs
						// change_buy. Any other type still navigates but logs nothing.
						StoreHomeHelper.gotoStoreHome(mContext, mStoreId,mOrgCode,mSkuId, itemData.getType(),itemData.getActivityId(),false,0);
						if ("11".equals(itemData.getType())) {
							DataPointUtils.addClick(mContext, "goodsinfo", "full_send");
						} else if ("6".equals(itemData.getType())) {
							DataPointUtils.addClick(mContext, "goodsinfo", "full_minus");
						} else if ("12".equals(itemData.getType())) {
							DataPointUtils.addClick(mContext, "goodsinfo", "change_buy");
						}
					}
				});
			}
		}
	}
}
