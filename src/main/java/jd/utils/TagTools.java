/*
 * Builds small tag views for product promotions, delivery types, coupons, medals and
 * global-purchase corners, either by styling a TextView or by filling a LinearLayout. Promotion
 * type codes, the strings "1" to "14", map to drawables in getPromotionTag, which setListTagView
 * and getCommodityTagIconDrawableId reuse. Four delivery helpers go through setDeliverTypeTagView,
 * which shows or hides the view and strokes its shape background; the settlement variants tint the
 * background through tintDrawable instead. The flow-layout setProductTag inflates one item per Tag
 * and keeps only those that the TextView overload accepts. All state lives in the views passed in.
 */
package jd.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;
import jd.TagList;
import jd.app.JDDJImageLoader;
import jd.ui.view.LiuFlowLayout;

/**
 * 显示促销 标签的标记图片(textview 实现)
 * 
 * 
 */
public class TagTools {

	/**
	 * Promotion type codes; getPromotionTag compares against the same string values directly
	 * rather than through these constants.
	 */
	public static final String TYPE_TAG_ZHI = "1";
	public static final String TYPE_TAG_XIAN = "2";
	public static final String TYPE_TAG_MIAO = "3";
	public static final String TYPE_TAG_MIAN = "4";
	public static final String TYPE_TAG_DSD = "5";
	public static final String TYPE_TAG_MJ = "6";
	public static final String TYPE_TAG_SDYH = "7";
	public static final String TYPE_TAG_BTZF = "8";
	public static final String TYPE_TAG_XSQG = "9";
	public static final String TYPE_TAG_PT = "10";
	public static final String TYPE_TAG_MZ = "11";
	public static final String TYPE_TAG_JJG = "12";
	public static final String TYPE_TAG_BZ = "13";
	public static final String TYPE_TAG_FJ = "14";

	public static final int ERROR_TAG_DRAWABLE_ID = -1;


	/**
	 * BG_COLOR_DADA strokes the border in setDeliverTypeTagView but tints the whole background in
	 * setDadaTagForSettlement; TEXT_COLOR_DADA colours only the label.
	 */
	public static final String DELIVER_DADA = "达达专送";
	public static final String BG_COLOR_DADA = "#16a9ff";
	public static final String TEXT_COLOR_DADA = "#35aefc";

	public static final String DELIVER_SELF = "到店自提";
	public static final String BG_COLOR_SELF = "#47b34f";
	public static final String TEXT_COLOR_SELF = "#47b34f";

	public static final String DELIVER_SELF_SHOP = "商家自送";

	/**
	* @Description: 获取sku促销标识
	* @param type
	* @return   
	 */
	public static int getPromotionTag(String type) {

		// The default for a null or unmatched type, so "2", "4", "5" and "10" fall back to this
		// rounded-rect background.
		int resId = R.drawable.commodity_tag_icon_round_rect_bg;

		if (type != null) {
			if ("6".equals(type)) {// 满减
				resId = R.drawable.promotion_tag_manjian;
			}
			else if ("7".equals(type)) {// 首单优惠
				resId = R.drawable.promotion_tag_shoudan;
			}
			else if ("1".equals(type)) {// 直降
				resId = R.drawable.promotion_tag_zhijiang;
			}
			else if ("8".equals(type)) {// 白条支付
				resId = R.drawable.promotion_tag_baitiao;
			}
			else if ("3".equals(type)) {// 秒杀
				resId = R.drawable.promotion_tag_miaosha;
			}
			else if ("9".equals(type)) {// 限时抢购
				resId = R.drawable.promotion_tag_miaosha;
			}
			else if ("11".equals(type)) {// 满赠
				resId = R.drawable.promotion_tag_manzeng;
			}
			else if ("12".equals(type)) {// 加价购
				resId = R.drawable.promotion_tag_huangou;
			}
			else if ("13".equals(type)) {
				resId = R.drawable.promotion_tag_miaosha;
			}
			else if ("14".equals(type)) {
				resId = R.drawable.promotion_tag_zhijiang;
			}

		}

		return resId;
	}

	/**
	 * @Description: 获取列表活动页icon图片id
	 * 
	 * @return
	 */
	public static int getListTagIconDrawableId(String tempIconId) {
		int resId = 0;


		return resId;
	}

	public static void setProductTag(LiuFlowLayout flowLayout, List<Tag> tagList, boolean isOutGoods) {
		if (null != flowLayout) {

			// Clearing first means each call replaces the earlier tags instead of adding to them.
			flowLayout.removeAllViews();

			// A null or empty list leaves the layout empty.
			if (null == tagList || 0 == tagList.size()) {
				return;
			}

			for (int i = 0; i < tagList.size(); i++) {

				// The item is inflated without a parent; the tv_tag TextView's layout params must
				// still be LinearLayout.LayoutParams for the cast in the TextView overload of
				// setProductTag.
				LinearLayout layItem = (LinearLayout) LayoutInflater.from(flowLayout.getContext()).inflate(
						R.layout.tag_item_view, null);
				TextView tvTagIcon = (TextView) layItem.findViewById(R.id.tv_tag);

				boolean isSuccess = setProductTag(tvTagIcon, tagList.get(i), isOutGoods);
				// Tags lacking text or colour are dropped, so the layout may end up with fewer
				// views than tagList has entries.
				if (isSuccess) {

					flowLayout.addView(layItem);
				}

			}
		}
	}

	public static void setProductTag(LiuFlowLayout flowLayout, List<Tag> tagList) {
		// Defaults to an item that is in stock.
		setProductTag(flowLayout, tagList, false);
	}

	/**
	 * 
	 * <p>Title: setDadaTagView<p>
	 * <p>Description: 达达专送<p>
	 * 
	 * @param setDaDaTagView
	 * @param isDaDa
	 */
	public static void setDadaTagView(TextView setDaDaTagView, boolean isDaDa) {
		setDeliverTypeTagView(setDaDaTagView, isDaDa, DELIVER_DADA, BG_COLOR_DADA, TEXT_COLOR_DADA);
	}

	/***
	 * 从结算页进入
	 */
	public static void setDadaTagForSettlement(TextView setDaDaTagView) {
		if (null != setDaDaTagView) {
			setDaDaTagView.setVisibility(View.VISIBLE);
			setDaDaTagView.setText(DELIVER_DADA);
			setDaDaTagView.setTextSize(10);
			setDaDaTagView.setTextColor(Color.parseColor("#ffffff"));
			setDaDaTagView.setGravity(Gravity.CENTER);
			setDaDaTagView.setBackgroundResource(R.drawable.bg_dada_settlement);
			// setBackgroundResource has to come first: tintDrawable wraps the drawable just
			// loaded, and the wrapped copy then replaces it on the view.
			setDaDaTagView.setBackgroundDrawable(TagTools.tintDrawable(setDaDaTagView.getBackground(),
					ColorStateList.valueOf(Color.parseColor(BG_COLOR_DADA))));
			int padding = UiTools.dip2px(4);
			setDaDaTagView.setPadding(padding, 1, padding, 1);
		}
	}
	
	/***
	 * 从结算页进入，商家自送
	 */
	public static void setSelfShopTagForSettlement(TextView setDaDaTagView) {
		if (null != setDaDaTagView) {
			setDaDaTagView.setVisibility(View.VISIBLE);
			setDaDaTagView.setText(DELIVER_SELF_SHOP);
			setDaDaTagView.setTextSize(10);
			setDaDaTagView.setTextColor(Color.parseColor("#ffffff"));
			setDaDaTagView.setGravity(Gravity.CENTER);
			setDaDaTagView.setBackgroundResource(R.drawable.bg_dada_settlement);
			// Same layout as the settlement tag above, with a grey tint and the self-delivery
			// label.
			setDaDaTagView.setBackgroundDrawable(TagTools.tintDrawable(setDaDaTagView.getBackground(),
					ColorStateList.valueOf(Color.parseColor("#999999"))));
			int padding = UiTools.dip2px(4);
			setDaDaTagView.setPadding(padding, 1, padding, 1);
		}
	}

	/**
	 * 
	 * <p>Title: setDadaTagView<p>
	 * <p>Description: 显示达达配送费标签<p>
	 * 
	 * @param setDaDaTagView
	 * @param deliverFee
	 */
	public static void setDadaTagView(TextView setDaDaTagView, String deliverFee) {
		// deliverFee is appended straight after the label with no separator; a null fee appends
		// the text "null".
		String daDa = DELIVER_DADA + deliverFee;
		setDeliverTypeTagView(setDaDaTagView, true, daDa, BG_COLOR_DADA, TEXT_COLOR_DADA);
	}

	public static void setDadaTagView1(TextView setDaDaTagView, String deliverFee) {
		// Shows deliverFee on its own as the label, with the same colours.
		setDeliverTypeTagView(setDaDaTagView, true, deliverFee, BG_COLOR_DADA, TEXT_COLOR_DADA);
	}

	/**
	 * 
	 * <p>Title: setDeliverSelfTagView<p>
	 * <p>Description: 显示到店自提标签<p>
	 * 
	 * @param deliverSelfTagView
	 * @param isSelfDeliver
	 */
	public static void setDeliverSelfTagView(TextView deliverSelfTagView, boolean isSelfDeliver) {
		setDeliverTypeTagView(deliverSelfTagView, isSelfDeliver, DELIVER_SELF, BG_COLOR_SELF, TEXT_COLOR_SELF);
	}

	/**
	 * 
	 * <p>Title: setDeliverTypeTagView<p>
	 * <p>Description: 显示不同配送方式标签<p>
	 * 
	 * @param deliverSelfTagView
	 * @param isDeliver
	 */
	public static void setDeliverTypeTagView(TextView deliverSelfTagView, boolean isDeliver, String deliverType,
											 String bgColor, String textColor) {
		if (null != deliverSelfTagView) {

			if (!isDeliver) {
				// Hiding touches nothing else, so the earlier text and style remain when the view
				// is shown again.
				deliverSelfTagView.setVisibility(View.GONE);
			}
			else {
				deliverSelfTagView.setVisibility(View.VISIBLE);
				deliverSelfTagView.setText(deliverType);
				deliverSelfTagView.setTextSize(10);
				deliverSelfTagView.setTextColor(Color.parseColor(textColor));
				deliverSelfTagView.setGravity(Gravity.CENTER);
				// dada_deliver_tag_bg0 must inflate to a GradientDrawable (a shape), or the cast
				// below throws ClassCastException.
				deliverSelfTagView.setBackgroundResource(R.drawable.dada_deliver_tag_bg0);

				GradientDrawable dadaTagGd = (GradientDrawable) deliverSelfTagView.getBackground();
				// A half-dp border in bgColor; both colour strings go through Color.parseColor,
				// which throws on strings it can't read.
				dadaTagGd.setStroke(UiTools.dip2px(0.5f), Color.parseColor(bgColor));

				int padding = UiTools.dip2px(4);
				deliverSelfTagView.setPadding(padding, 1, padding, 1);
			}
		}
	}

	public static void setCarryTagView(TextView deliverCarryTagView, String carry, String bgColor) {

		// bgColor is only checked for emptiness: the label colour and the drawable are fixed.
		if (TextUtils.isEmpty(carry) || TextUtils.isEmpty(bgColor)) {
			if (null != deliverCarryTagView) {
				deliverCarryTagView.setVisibility(View.GONE);
			}
			return;
		}

		if (null != deliverCarryTagView) {
			deliverCarryTagView.setVisibility(View.VISIBLE);
			deliverCarryTagView.setText(carry);
			deliverCarryTagView.setTextSize(10);
			deliverCarryTagView.setTextColor(ColorStateList.valueOf(Color.parseColor("#ffa14e")));
			deliverCarryTagView.setGravity(Gravity.CENTER);
			deliverCarryTagView.setBackgroundResource(R.drawable.carry_deliver_tag_bg);
			int padding = UiTools.dip2px(4);
			deliverCarryTagView.setPadding(padding, 1, padding, 1);
		}
	}

	public static void setDelayTagView(TextView deliverCarrierTagView, String realDeliveryTime) {

		if (TextUtils.isEmpty(realDeliveryTime)) {
			if (null != deliverCarrierTagView) {
				deliverCarrierTagView.setVisibility(View.GONE);
			}
			return;
		}

		if (null != deliverCarrierTagView) {
			deliverCarrierTagView.setVisibility(View.VISIBLE);
			deliverCarrierTagView.setText(realDeliveryTime);
			deliverCarrierTagView.setTextSize(10);
			deliverCarrierTagView.setTextColor(ColorStateList.valueOf(Color.parseColor("#999999")));
			deliverCarrierTagView.setGravity(Gravity.CENTER);
			deliverCarrierTagView.setBackgroundResource(R.drawable.delay_deliver_tag_bg);
			int padding = UiTools.dip2px(4);
			deliverCarrierTagView.setPadding(padding, 1, padding, 1);
		}
	}

	public static void setSelfDeliverTagView(TextView deliverSelfTagView, String carryPhone) {

		// The same text as DELIVER_SELF_SHOP; with carryPhone "x", the label becomes that text
		// followed by "-x".
		String tagText = "商家自送";

		if (null != deliverSelfTagView) {
			// 若有附加文字则显示商家自送-附加文字
			if (!TextUtils.isEmpty(carryPhone)) {
				tagText = tagText + "-" + carryPhone;
			}
			deliverSelfTagView.setVisibility(View.VISIBLE);
			deliverSelfTagView.setText(tagText);
			deliverSelfTagView.setTextSize(10);
			deliverSelfTagView.setTextColor(ColorStateList.valueOf(Color.parseColor("#999999")));
			deliverSelfTagView.setGravity(Gravity.CENTER);
			deliverSelfTagView.setBackgroundResource(R.drawable.delay_deliver_tag_bg);
			int padding = UiTools.dip2px(4);
			deliverSelfTagView.setPadding(padding, 1, padding, 1);
		}
	}

	public static void setSelfDeliverOutTimeTagView(TextView deliverSelfOutTimeTagView, String outTime) {

		// Unlike setDelayTagView, an empty outTime leaves the view as it was instead of hiding it.
		if (null != deliverSelfOutTimeTagView && !TextUtils.isEmpty(outTime)) {
			deliverSelfOutTimeTagView.setVisibility(View.VISIBLE);
			deliverSelfOutTimeTagView.setText(outTime);
			deliverSelfOutTimeTagView.setTextSize(10);
			deliverSelfOutTimeTagView.setTextColor(ColorStateList.valueOf(Color.parseColor("#999999")));
			deliverSelfOutTimeTagView.setGravity(Gravity.CENTER);
			deliverSelfOutTimeTagView.setBackgroundResource(R.drawable.delay_deliver_tag_bg);
			int padding = UiTools.dip2px(4);
			deliverSelfOutTimeTagView.setPadding(padding, 1, padding, 1);
		}
	}

	/**
	 * <p>Title: setGlbTag<p>
	 * <p>Description: 全球购角标显示<p>
	 * 
	 * @param layoutTag
	 */
	public static void setGlbTag(LinearLayout layoutTag, String text, String color) {
		// layoutTag isn't null-checked; removing its children first means each call leaves exactly
		// one corner tag.
		layoutTag.removeAllViews();

		LinearLayout layoutView = new LinearLayout(layoutTag.getContext());

		ViewGroup.LayoutParams layoutParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutView.setOrientation(LinearLayout.VERTICAL);
		layoutView.setGravity(Gravity.CENTER);

		layoutView.setPadding(UiTools.dip2px(2), UiTools.dip2px(2), UiTools.dip2px(2), UiTools.dip2px(2));

		layoutView.setLayoutParams(layoutParms);

		// White at 90% alpha is the fallback background, used when color is empty.
		layoutView.setBackgroundColor(0xffffffff);
		layoutView.setAlpha(0.9f);

		TextView textView = new TextView(layoutTag.getContext());
		LinearLayout.LayoutParams textViewParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textViewParms);
		textView.setTextColor(0xffffffff);
		textView.setTextSize(10);
		textView.setText(text);
		layoutView.addView(textView);

		if (!TextUtils.isEmpty(color)) {
			// '#' is added only when missing ("ff0000" becomes "#ff0000"); no catch surrounds
			// parseColor, so any other invalid string throws.
			if (!color.contains("#")) {
				color = "#" + color;
			}
			layoutView.setBackgroundColor(Color.parseColor(color));
		}

		layoutTag.addView(layoutView);
	}

	/**
	 * <p>Title: setCouponTagView<p>
	 * <p>Description: 好券通码角标显示<p>
	 * 
	 * @param couponTagView
	 * @param couponType 颜色
	 * @param mainTitle
	 * @param subTitle
	 */
	public static void setCouponTagView(LinearLayout couponTagView, String couponType, String mainTitle, String subTitle) {
		if (null != couponTagView) {
			couponTagView.removeAllViews();
			// 动态设置 主标题
			TextView mainTitleTv = new TextView(couponTagView.getContext());
			mainTitleTv.setVisibility(View.VISIBLE);
			mainTitleTv.setText(mainTitle);
			mainTitleTv.setTextSize(10);
			mainTitleTv.setTextColor(Color.WHITE);// 主标题颜色固定
			mainTitleTv.setGravity(Gravity.CENTER);
			mainTitleTv.setBackgroundResource(R.drawable.coupon_tag_bg);

			// An empty type falls back to #ff5757 and a missing '#' is added; if parsing still
			// fails, the catch also uses #ff5757, so colorBg is always set.
			if (TextUtils.isEmpty(couponType)) {
				couponType = "#ff5757";
			}

			int colorBg;
			if (!couponType.contains("#")) {
				couponType = "#" + couponType;
			}

			try {
				colorBg = Color.parseColor(couponType);
			}
			catch (Exception e) {
				colorBg = Color.parseColor("#ff5757");
			}
			// coupon_tag_bg must be a shape drawable for this cast. The main title gets fill and
			// border in colorBg with white text; the subtitle below gets only a border, with its
			// text in colorBg.
			GradientDrawable mainTitleDedtv = (GradientDrawable) mainTitleTv.getBackground();

			mainTitleDedtv.setStroke(UiTools.dip2px(0.5f), colorBg);// 边框
			mainTitleDedtv.setColor(colorBg);// 填充色

			// 适配一个字的时候
			if (!TextUtils.isEmpty(mainTitle) && mainTitle.length() == 1) {
				// A one-character title gets 6dp side padding instead of 2dp, which widens it.
				mainTitleTv.setPadding(UiTools.dip2px(6), 0, UiTools.dip2px(6), 0);
			}
			else {
				mainTitleTv.setPadding(UiTools.dip2px(2), 0, UiTools.dip2px(2), 0);
			}
			couponTagView.addView(mainTitleTv);

			// 动态设置 副标题
			TextView deputyTitleTv = new TextView(couponTagView.getContext());
			// The subtitle stays on one line and is cut with an ellipsis at the end; a null
			// subtitle becomes empty.
			deputyTitleTv.setSingleLine();
			deputyTitleTv.setEllipsize(TruncateAt.END);

			if (TextUtils.isEmpty(subTitle)) {
				subTitle = "";
			}

			deputyTitleTv.setVisibility(View.VISIBLE);
			deputyTitleTv.setText(subTitle);
			deputyTitleTv.setTextSize(10);
			deputyTitleTv.setTextColor(ColorStateList.valueOf(colorBg));
			deputyTitleTv.setGravity(Gravity.CENTER);
			deputyTitleTv.setBackgroundResource(R.drawable.dada_deliver_tag_bg1); // 取达达的背景图片
			GradientDrawable deputyTitleDrawable = (GradientDrawable) deputyTitleTv.getBackground();
			deputyTitleDrawable.setStroke(UiTools.dip2px(0.5f), colorBg);// 边框

			deputyTitleTv.setPadding(UiTools.dip2px(2), 0, UiTools.dip2px(2), 0);

			couponTagView.addView(deputyTitleTv);

			// The layout params are read only after addView, because the LinearLayout supplies
			// them then; below API 22 the subtitle is pulled up by half a dp.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) deputyTitleTv.getLayoutParams();

				params.topMargin = -UiTools.dip2px(0.5f);
			}
		}
	}

	/**
	 * <p>Title: setXunzhangTagView<p>
	 * <p>Description: 动态显示勋章角标<p>
	 * 
	 * @param couponTagView
	 * @param tagList
	 */
	public static void setXunzhangTagView(LinearLayout couponTagView, ArrayList<TagList> tagList) {
		if (null != couponTagView) {
			couponTagView.removeAllViews();
			couponTagView.setGravity(Gravity.CENTER);
			// tagList isn't null-checked. Each entry becomes a 17×22dp image with a 4dp right gap,
			// added to the layout before its image is requested from the loader along with
			// csdj_store_bg.
			for (TagList tagItem : tagList) {
				ImageView iv = new ImageView(couponTagView.getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UiTools.dip2px(17), UiTools.dip2px(22));
				lp.rightMargin = UiTools.dip2px(4);
				iv.setLayoutParams(lp);
				couponTagView.addView(iv);

				JDDJImageLoader.getInstance().displayImage(tagItem.getTagLogoUrl(), R.drawable.csdj_store_bg, iv);
			}
		}
	}

	/**
	 * 给drawable着色，colors为空时不着色
	 */
	public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		// The caller must set the returned wrapper back on the view, as this class does with
		// setBackgroundDrawable; with null colors it is wrapped but left untinted.
		Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		if (colors != null) {
			DrawableCompat.setTintList(wrappedDrawable, colors);
		}
		return wrappedDrawable;
	}

	public static boolean isSubSupportedTag(String tagType, int subSkuType) {

		// subSkuType has no effect on the result: any non-empty tagType gives true.
		if (TextUtils.isEmpty(tagType)) {
			return false;
		}
		return true;

	}

	/**
	 * 商品标签
	 * @param textView
	 * @param mTag
	 * @param isOutGoods sku是否下架
	 * @return 设置是否成功
	 */
	public static boolean setProductTag(TextView textView, Tag mTag, boolean isOutGoods) {
		// Returning false tells the flow-layout overload to skip this item.
		if (null == mTag)
			return false;

		String text = mTag.getIconText();
		String mColor = mTag.getColorCode();

		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mColor)) {
			return false;
		}

		// The cast needs the TextView to sit in a LinearLayout; 2dp margins, with 4dp on the
		// right, space the tags apart.
		LinearLayout.LayoutParams tagMarginsParams = (LinearLayout.LayoutParams) textView.getLayoutParams();

		tagMarginsParams.rightMargin = UiTools.dip2px(4);
		tagMarginsParams.bottomMargin = UiTools.dip2px(2);
		tagMarginsParams.leftMargin = UiTools.dip2px(2);
		tagMarginsParams.topMargin = UiTools.dip2px(2);

		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);

		textView.setTextColor(Color.WHITE);
		// A size in dp ignores the user's font scale, so tags keep a fixed size.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10); //字体大小(dp)
		textView.setBackgroundResource(R.drawable.product_tag_bg);
		textView.setText(text);

		// Out-of-stock items get a grey tint. Otherwise the colour code, stored without '#', gets
		// the prefix added: "ff5757" becomes "#ff5757".
		if (isOutGoods) {
			if (null != textView.getBackground()) {
				textView.setBackgroundDrawable(TagTools.tintDrawable(textView.getBackground(),
						ColorStateList.valueOf(Color.parseColor("#999999"))));
			}
		}
		else {
			if (!TextUtils.isEmpty(mColor) && null != textView.getBackground()) {
				textView.setBackgroundDrawable(TagTools.tintDrawable(textView.getBackground(),
						ColorStateList.valueOf(Color.parseColor("#" + mColor))));
			}
		}

		return true;
	}


	/**
	 * The icon of a product's promotion on the product page: the same as its list tag.
	 */
	public static int getCommodityTagIconDrawableId(String type) {
		// A null or unknown type gives the rounded-rect default.
		return getPromotionTag(type);
	}

	/**
	 * The promotion tag of a list row: the promotion's background and name in white; shrink draws
	 * it smaller. Without a name the tag is hidden.
	 */
	public static void setListTagView(TextView textView, String type, String name, boolean shrink) {
		if (textView == null) {
			return;
		}
		if (TextUtils.isEmpty(name)) {
			textView.setVisibility(View.GONE);
			return;
		}
		textView.setVisibility(View.VISIBLE);
		textView.setBackgroundResource(getPromotionTag(type));
		textView.setTextColor(Color.WHITE);
		// 9dp with shrink and 10dp otherwise, set in dp as in setProductTag.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shrink ? 9 : 10);
		textView.setSingleLine();
		textView.setText(name);
	}

}
