/*
 * Binds a discover feed of store posts to a RecyclerView. Each row is a DiscoverResult.Item
 * carrying store info and feed info. getItemViewType sorts items into a coupon, no-picture,
 * one-picture or multi-picture kind, onCreateViewHolder inflates the matching layout, and convert
 * fills the shared store header and then calls the handler for that kind. Clicks log analytics
 * through DataPointUtils and then open the store home page or route through OpenRouter; taps on
 * the follow icon go out through a FollowListener set by the host. The adapter also tracks paging
 * state from its item count and a next-page flag.
 */
package main.discover;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;

import core.settlement.adapter.SettlementCouponControl;
import core.shopcart.utils.TempleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.CouponInfo;
import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.utils.PriceTools;

/**
 * The item list comes from UniversalAdapter2 through getDatas(); this class only classifies,
 * inflates and binds rows, and mContext is the context held by that base class.
 */
public class DiscoverAdapter extends UniversalAdapter2<DiscoverResult.Item> {
	/**
	 * Starts true and changes only through setHasNextPage; nothing in this class reads it except
	 * the getter.
	 */
	private boolean hasNextPage =true;
	/**
	 * One pool per adapter, handed to every nested grid built in handleMultPicTypeView, so picture
	 * cells can be reused across rows rather than each nested RecyclerView keeping its own.
	 */
	private RecyclerView.RecycledViewPool recycledViewPool;
	private boolean isHasNonCare;
	/**
	 * These four constants are returned by getItemViewType and switched on in both
	 * onCreateViewHolder and convert, so their values must stay distinct.
	 */
	private static final int TYPE_COUPON = 1;
	private static final int TYPE_NO_PIC = 2;
	private static final int TYPE_ONE_PIC = 3;
	private static final int TYPE_MUlT_PIC = 4;
	private Activity ctx;
	/**
	 * Usable content width in pixels, fixed once in the constructor; every picture size in the
	 * grid and single-picture layouts is derived from it.
	 */
	private int screenWidth;
	public DiscoverAdapter(Activity ctx) {
		super(ctx, R.layout.discover_item);
		this.ctx = ctx;
		screenWidth = DeviceInfoUtils.getScreenWidth(ctx);
		// If the device reports no width, a 360dp width converted to pixels is used instead, so
		// the sizes below never start from zero or a negative value.
		if (screenWidth <= 0)
			screenWidth = UiTools.dip2px(360);
		// The side margin is removed twice, once per edge; for example, 1080 px with a 30 px
		// margin leaves 1020 px.
		screenWidth = screenWidth - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.discover_margn);
		recycledViewPool = new RecyclerView.RecycledViewPool();
	}

	/**
	 * Classification order: a missing feedInfo gives no-pic; a non-empty details list gives
	 * one-pic for one entry and mult-pic for two or more; otherwise feedType 5 with a coupon
	 * object gives coupon; everything else is no-pic. For example, three details give
	 * TYPE_MUlT_PIC even when feedType is 5.
	 */
	@Override
	public int getItemViewType(int position) {
		int type;
		List<DiscoverResult.Item> list = getDatas();
		DiscoverResult.Item item = list.get(position);
		if (item.getFeedInfo() == null) {
			type = TYPE_NO_PIC;
		} else if ((item.getFeedInfo().getDetails()!=null)&& (item.getFeedInfo().getDetails().size() > 0)) {
			if (item.getFeedInfo().getDetails().size() > 1) {
				type = TYPE_MUlT_PIC;
			} else {
				type = TYPE_ONE_PIC;
			}
		} else if (item.getFeedInfo().getFeedType() == 5
				&& item.getFeedInfo().getCounponTransfer() != null) {
			type = TYPE_COUPON;
		} else {
			type = TYPE_NO_PIC;
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		View view;
		switch (viewType) {
			case TYPE_COUPON:
				DLog.e("onCreateViewHolder", "TYPE_COUPON");
				view = LayoutInflater.from(ctx).inflate(R.layout.discover_item_type_coupon, parent,false);
				break;
			case TYPE_NO_PIC:
				DLog.e("onCreateViewHolder", "TYPE_NO_PIC");
				view = LayoutInflater.from(ctx).inflate(R.layout.discover_item_type_no_pic, parent,false);
				break;
			case TYPE_ONE_PIC:
				DLog.e("onCreateViewHolder", "TYPE_ONE_PIC");
				view = LayoutInflater.from(ctx).inflate(R.layout.discover_item_type_one_pic, parent,false);
				break;
			case TYPE_MUlT_PIC:
				DLog.e("onCreateViewHolder", "TYPE_MUlT_PIC");
				view = LayoutInflater.from(ctx).inflate(R.layout.discover_item_type_mult_pic, parent,false);
				break;
			// Any unknown view type falls back to the no-picture layout, so a holder is always
			// produced.
			default:
				DLog.e("onCreateViewHolder", "TYPE_NO_PIC");
				view = LayoutInflater.from(ctx).inflate(R.layout.discover_item_type_no_pic, parent,false);
				break;
		}
		// The holder wraps the inflated view; convert later finds children through it by id.
		UniversalViewHolder2 holder = UniversalViewHolder2.getHolder(view);
		return holder;
	}

	/**
	 * Items with a null storeInfo or feedInfo are skipped, so a recycled holder keeps whatever the
	 * previous row left in it. Binding fills the header, sets visibility flags, wires click
	 * listeners, and then runs the per-type handler picked by getItemViewType for this position.
	 */
	@Override
	public void convert(UniversalViewHolder2 holder, final DiscoverResult.Item item,final int position) {
		// Rows whose item, storeInfo or feedInfo is null are not bound at all. feedInfo is
		// dereferenced below without a check, so items that get here must carry one.
		if (item != null && item.getStoreInfo() != null && item.getFeedInfo() != null) {
			// Computed once and captured as final by the listeners below; an empty store id hides
			// the follow icon and blocks navigation to the store home.
			final boolean isEmptyStoreId = TextUtils.isEmpty(item.getStoreInfo().getStoreId());

			holder.setText(R.id.tv_store_name, item.getStoreInfo().getStoreName());
			holder.setText(R.id.tv_store_time, item.getFeedInfo().getTime());
			// Loads the store logo with a placeholder drawable while it downloads.
			JDDJImageLoader.getInstance().displayImage(item.getStoreInfo().getImgUrl(), R.drawable.csdj_store_bg, null,(ImageView)holder.getViewById(R.id.iv_store_img), 6);

			RelativeLayout rel_no = (RelativeLayout)holder.getViewById(R.id.rel_no);
			RelativeLayout rel_title = (RelativeLayout)holder.getViewById(R.id.rel_title);
			// When hasNonCare is set, txt_name gets the store title only if that title is
			// non-empty; otherwise it keeps whatever text it already had.
			if (item.getFeedInfo().isHasNonCare()){
				rel_title.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(item.getStoreInfo().getTitle())) {
					holder.setText(R.id.txt_name, item.getStoreInfo().getTitle());
				}
			}
			else {
				rel_title.setVisibility(View.GONE);
			}
			// This check runs after the hasNonCare branch, so it alone sets rel_title's final
			// visibility: isRecode 1 hides it, any other value shows it.
			if (item.getFeedInfo().getIsRecode()==1){
				rel_title.setVisibility(View.GONE);
			}
			else {
				rel_title.setVisibility(View.VISIBLE);
			}

			// rel_no is shown only on the first row, and only when that row's feed has hasNonCare
			// set.
			if (position == 0 && item.getFeedInfo().isHasNonCare()){
				rel_no.setVisibility(View.VISIBLE);
			}
			else {
				rel_no.setVisibility(View.GONE);
			}

			ImageView ivFollow = (ImageView)holder.getViewById(R.id.iv_store_follow);
			// For a store already followed, the listener is cleared, which matters because holders
			// are recycled and an earlier row may have attached one.
			if(item.getStoreInfo().isFollowed()){
				ivFollow.setImageResource(R.drawable.icon_unfollow);
				ivFollow.setOnClickListener(null);
			} else {
				ivFollow.setImageResource(R.drawable.icon_follow);
				ivFollow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The "index" value is "1" when getRecode() is 1 and "2" otherwise; every
						// click handler in this adapter uses the same split.
						if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1)
							DataPointUtils.addClick(mContext, "find", "favorite", "storeid", item.getStoreInfo().getStoreId(), "index","1");
						else
							DataPointUtils.addClick(mContext, "find", "favorite", "storeid", item.getStoreInfo().getStoreId(), "index","2");
						// The click is logged even for an empty store id, but the follow callback
						// runs only when there is a store id and a listener has been set.
						if(!isEmptyStoreId && followListener!=null) {
							followListener.onClick(item, position);
						}
					}
				});
			}

			final View viewState = holder.getViewById(R.id.iv_store_state);
			if (item.getFeedInfo().isRecommend()){
				viewState.setVisibility(View.VISIBLE);
			} else {
				viewState.setVisibility(View.GONE);
			}


			// Hiding the icon as well as guarding the listener means a row with no store id offers
			// no follow action.
			if(isEmptyStoreId)
				ivFollow.setVisibility(View.GONE);
			else
				ivFollow.setVisibility(View.VISIBLE);

			final TextView tvContent = (TextView)holder.getViewById(R.id.tv_store_content);
			tvContent.setText(item.getFeedInfo().getFeedText());
			// Content text is clickable for every feed type except 2; for type 2 the listener is
			// cleared so a recycled view cannot keep an earlier row's handler.
			if(item.getFeedInfo().getFeedType()!=2){
				tvContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same store id, feed id and index are sent twice: once as separate
						// addClick arguments and once as the map's toString() passed to
						// getClickPvMap.
						Map<String, String> m = new HashMap<String, String>();
						m.put("storeid", item.getStoreInfo().getStoreId());
						m.put("type", item.getFeedInfo().getFeedId());
						if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
							DataPointUtils.addClick(mContext, "find", "click_text", "storeid", item.getStoreInfo().getStoreId(), "index", "1", "type", item.getFeedInfo().getFeedId());
							m.put("index", "1");
						}
						else {
							DataPointUtils.addClick(mContext, "find", "click_text", "storeid", item.getStoreInfo().getStoreId(), "index", "2", "type", item.getFeedInfo().getFeedId());
							m.put("index", "2");
						}
						DataPointUtils.getClickPvMap(mContext,"click_text", "useraction", m.toString());
                       // Routes using the feed's own target and params instead of the store home.
                       toActivity(item.getFeedInfo().getTo(),item.getFeedInfo().getParams());
				   }
				});
			} else {
				tvContent.setOnClickListener(null);
			}

			// Re-derives the type from the current data rather than from the holder, so the
			// handler expects the layout matching that type; the item at this position must
			// classify as it did when its holder was created.
			int viewType = getItemViewType(position);
			switch (viewType) {

				case TYPE_NO_PIC:
					handleNoPicTypeView(holder, item);
					break;
				case TYPE_ONE_PIC:
					handleOnePicTypeView(holder, item);
					break;
				case TYPE_MUlT_PIC:
					handleMultPicTypeView(holder, item);
					break;
				case TYPE_COUPON:
					handleCouponTypeView(holder, item);
					break;
			}

			// Only layouts that contain a pic_view get this listener; it opens the store home and
			// does nothing when the store id is empty.
			if (holder.getViewById(R.id.pic_view)!=null) {
				holder.getViewById(R.id.pic_view).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(!isEmptyStoreId){
							Map<String, String> m = new HashMap<String, String>();
							m.put("storeid", item.getStoreInfo().getStoreId());
							m.put("type", item.getFeedInfo().getFeedId());
							if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
								DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "1", "type", item.getFeedInfo().getFeedId());
								m.put("index", "1");
							}
							else {
								DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "2", "type", item.getFeedInfo().getFeedId());
								m.put("index", "2");
							}
							DataPointUtils.getClickPvMap(mContext, "click_pic", "useraction", m.toString());
							gotoStoreHome(item.getStoreInfo().getIsglb() == 1, false, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), null, item.getStoreInfo()
									.getGlbactId(), null, item.getStoreInfo().getStoreName());
						}
					}
				});
			}

			// For the header background, both logging and navigation sit inside the store id
			// check, so an empty id gives a silent no-op.
			holder.getViewById(R.id.view_store_bg).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isEmptyStoreId){
						Map<String, String> m = new HashMap<String, String>();
						m.put("storeid", item.getStoreInfo().getStoreId());
						m.put("type", item.getFeedInfo().getFeedId());
						if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
							DataPointUtils.addClick(mContext, "find", "click_storelogo", "storeid", item.getStoreInfo().getStoreId(), "index", "1");
							m.put("index", "1");
						}
						else{
							DataPointUtils.addClick(mContext, "find", "click_storelogo", "storeid", item.getStoreInfo().getStoreId(), "index", "2");
							m.put("index", "2");
						}
						DataPointUtils.getClickPvMap(mContext,"click_storelogo", "useraction", m.toString());

						gotoStoreHome(item.getStoreInfo().getIsglb() == 1, false, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), null, item.getStoreInfo().getGlbactId(), null,
								item.getStoreInfo().getStoreName());
					}
				}
			});


			// Unlike the background handler, the logo logs addClick even without a store id; only
			// the PV record and navigation are gated on it.
			holder.getViewById(R.id.iv_store_img).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("storeid", item.getStoreInfo().getStoreId());
					m.put("type", item.getFeedInfo().getFeedId());
					if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
						DataPointUtils.addClick(mContext, "find", "click_storelogo", "storeid", item.getStoreInfo().getStoreId(), "index", "1");
						m.put("index", "1");
					}
					else{
						DataPointUtils.addClick(mContext, "find", "click_storelogo", "storeid", item.getStoreInfo().getStoreId(), "index", "2");
						m.put("index", "2");
					}
					if(!isEmptyStoreId) {
						DataPointUtils.getClickPvMap(mContext,"click_storelogo", "useraction", m.toString());
						gotoStoreHome(item.getStoreInfo().getIsglb() == 1, false, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), null, item.getStoreInfo().getGlbactId(), null,
								item.getStoreInfo().getStoreName());
					}
				}
			});

			// Store name taps follow the same pattern as the logo: addClick always, then the PV
			// record and store home only when a store id is present.
			holder.getViewById(R.id.tv_store_name).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("storeid", item.getStoreInfo().getStoreId());
					m.put("type", item.getFeedInfo().getFeedId());
					if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
						DataPointUtils.addClick(mContext, "find", "click_storetitle", "storeid", item.getStoreInfo().getStoreId(), "index", "1");
						m.put("index", "1");
					}
					else{
						DataPointUtils.addClick(mContext, "find", "click_storetitle", "storeid", item.getStoreInfo().getStoreId(), "index", "2");
						m.put("index", "2");
					}
					if(!isEmptyStoreId) {
						DataPointUtils.getClickPvMap(mContext,"click_storelogo", "useraction", m.toString());

						gotoStoreHome(item.getStoreInfo().getIsglb() == 1, false, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), null, item.getStoreInfo().getGlbactId(), null,
								item.getStoreInfo().getStoreName());
					}
				}
			});

		}
	}

	/**
	 * Hands the coupon to SettlementCouponControl, which binds it into this row's holder views,
	 * passing the store id and the fixed argument 5.
	 */
	private void handleCouponTypeView(UniversalViewHolder2 holder, final DiscoverResult.Item item) {
			if (item != null && item.getFeedInfo() != null && item.getFeedInfo().getFeedType() == 5) {
				CouponInfo info = item.getFeedInfo().getCounponTransfer();
				if (info != null) {
					SettlementCouponControl control = new SettlementCouponControl(mContext, holder);
					control.setStoreId(item.getStoreInfo().getStoreId());
					control.handleView(info, 5);
				}
			}
	}

	private void handleNoPicTypeView(UniversalViewHolder2 holder,DiscoverResult.Item item) {

	}

	/**
	 * Nested grid for two or more pictures. Each cell is one third of screenWidth, and storeInfo
	 * is dereferenced without a check because convert only calls this when it is non-null.
	 */
	private void handleMultPicTypeView(UniversalViewHolder2 holder,final DiscoverResult.Item item) {
		final List<DiscoverResult.MsgDetail> pics = item.getFeedInfo().getDetails();
		RecyclerView recyclerView = (RecyclerView) holder.getViewById(R.id.pic_view);
		recyclerView.setRecycledViewPool(recycledViewPool);

		DiscoverPicAdapter mAdapter = new DiscoverPicAdapter(mContext);
		mAdapter.setParams( screenWidth / 3 , item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), item.getFeedInfo().getFeedType() == 2,item.getFeedInfo().getFeedId());
		mAdapter.setGlb(item.getStoreInfo().getIsglb() == 1, item.getStoreInfo().getImgUrl(), item.getStoreInfo().getStoreName(), item.getStoreInfo().getGlbactId());
		mAdapter.setList(pics);

		// Exactly four pictures get a 2-column grid (2×2); every other count uses 3 columns.
		int row = 3;
		if (pics.size() == 4) {
			row = 2;
		}

		int recyclerWidth = 0;
		if (row == 3) {
			recyclerWidth =ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			// With a screenWidth of 1020 px, a 4-picture grid is 340 × 2 = 680 px wide, matching
			// two 340 px cells; 3-column grids fill the parent.
			recyclerWidth = (screenWidth / 3) * 2;
		}

		// The existing layout params are changed in place, so every bind resets the width a
		// recycled grid had for an earlier row.
		recyclerView.getLayoutParams().width = recyclerWidth;

		// A new adapter and grid manager are set on each bind; only the view pool is shared across
		// rows.
		GridLayoutManager glm = new GridLayoutManager(mContext, row);
		recyclerView.setLayoutManager(glm);
		recyclerView.setAdapter(mAdapter);
	}

	/**
	 * Sizes the single picture from its reported pixel size, then sets the sold-out label, price
	 * line and click route. pics.get(0) is valid because getItemViewType gives TYPE_ONE_PIC only
	 * when details holds exactly one entry.
	 */
	private void handleOnePicTypeView(UniversalViewHolder2 holder,final DiscoverResult.Item item) {
		float width, height;

			ImageView imageView = (ImageView) holder.getViewById(R.id.image);
			LinearLayout rel_price = (LinearLayout) holder.getViewById(R.id.rel_price);
			TextView txt_price = (TextView) holder.getViewById(R.id.txt_price);
			TextView txt_temprice = (TextView) holder.getViewById(R.id.txt_temprice);
			TextView tvSoldOut = (TextView) holder.getViewById(R.id.tv_sku_img_out);

			final List<DiscoverResult.MsgDetail> pics = item.getFeedInfo().getDetails();


			final DiscoverResult.MsgDetail detail = pics.get(0);
			if (detail.getImgWidth() > 0 && detail.getImgHeight() > 0) {
				// temp is height over width; for an 800×400 image it is 0.5.
				float temp = detail.getImgHeight() / (float) detail.getImgWidth();

				// A landscape image fills screenWidth and keeps its ratio: with screenWidth 1020
				// and temp 0.5 the height is 510.
				if (detail.getImgHeight() - detail.getImgWidth() < 0) {
					width = screenWidth;
					height = screenWidth * temp;

				} else if (detail.getImgHeight() - detail.getImgWidth() > 0) {
					// A portrait image is fixed at 230dp high and narrowed by the ratio: for
					// 400×800, temp is 2, so the width is 115dp in pixels.
					width = (float) UiTools.dip2px(230) / temp;
					height = UiTools.dip2px(230);
				} else {
					width = UiTools.dip2px(230);
					height = UiTools.dip2px(230);

				}
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// With a missing or zero dimension the image is shown as a 230dp square, stretched
				// by FIT_XY.
				width = UiTools.dip2px(230);
				height = UiTools.dip2px(230);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			// The computed size is applied to rootview, not to the ImageView; the padding leaves a
			// 2 px border inside it.
			RelativeLayout.LayoutParams lla = new RelativeLayout.LayoutParams((int)width, (int)height);
			imageView.setPadding(2, 2, 2, 2);
			holder.getViewById(R.id.rootview).setLayoutParams(lla);

			// The sold-out label is used only for feed type 2 with a nonzero status; status 2 gets
			// one text and any other nonzero status gets the other.
			if (item.getFeedInfo().getFeedType() == 2 && detail.getStatus() != 0) {
				tvSoldOut.setVisibility(View.VISIBLE);
				if (detail.getStatus() == 2) {
					tvSoldOut.setText("已下架");
				} else {
					tvSoldOut.setText("已抢光");
				}
			} else {
				tvSoldOut.setVisibility(View.GONE);
			}

			// A feed type 2 picture opens the store home with needAnchorSku true and the first
			// detail's object id as the sku; other types route through toActivity.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("storeid", item.getStoreInfo().getStoreId());
					m.put("type", item.getFeedInfo().getFeedId());
					if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
						DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "1", "type", item.getFeedInfo().getFeedId());
						m.put("index", "1");
					}
					else {
						DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "2", "type", item.getFeedInfo().getFeedId());
						m.put("index", "2");
					}
					DataPointUtils.getClickPvMap(mContext,"click_storelogo", "useraction", m.toString());
					if (item.getFeedInfo().getFeedType() == 2) {
						gotoStoreHome(item.getStoreInfo().getIsglb() == 1, true, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), pics.get(0).getObjectId(), item.getStoreInfo()
								.getGlbactId(), null, item.getStoreInfo().getStoreName());
					}else {
						toActivity(item.getFeedInfo().getTo(),item.getFeedInfo().getParams());
					}
				}
			});


			// The price line appears only when at least one price is positive and the two differ;
			// the basic price is drawn with a strike-through next to the real price.
			if (detail.getRealPrice() > 0 || detail.getBasicePrice() > 0) {
				if (detail.getRealPrice() == detail.getBasicePrice()) {
					rel_price.setVisibility(View.GONE);
				} else {
					rel_price.setVisibility(View.VISIBLE);
					// PriceTools formats the price before the U+00A5 currency sign is put in
					// front.
					txt_price.setText("\u00A5" + PriceTools.getDeleteMinuteZeo(detail.getRealPrice() + ""));
					txt_temprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

					txt_temprice.setText("\u00A5" + PriceTools.getDeleteMinuteZeo(detail.getBasicePrice() + ""));
				}
			} else {
				rel_price.setVisibility(View.GONE);
			}

			// The picture loads last, into the view whose size and scale type were set above.
			JDDJImageLoader.getInstance().displayImage(detail.getImgUrl(), R.drawable.csdj_store_bg, imageView);
	}
	/**
	 * Clears root and builds a fresh coupon view inside it on each call, inflating the layout that
	 * TempleType maps to "2" and binding it through SettlementCouponControl; without feedType 5
	 * and a coupon object, root is left unchanged.
	 */
	private void handleCoupon(RelativeLayout root,final DiscoverResult.Item item) {
		if  (item!=null && item.getFeedInfo() != null && item.getFeedInfo().getFeedType() == 5) {
			CouponInfo info = item.getFeedInfo().getCounponTransfer();
			if (info != null) {
				root.removeAllViews();
				root.setVisibility(View.VISIBLE);

				View view = LayoutInflater.from(mContext).inflate(TempleType.getLayout("" + 2), null, false);
				UniversalViewHolder2 holder = UniversalViewHolder2.getHolder(view);

				SettlementCouponControl control = new SettlementCouponControl(mContext, holder);
				control.setStoreId(item.getStoreInfo().getStoreId());
				control.handleView(info, 5);
				root.addView(holder.getConvertView());

			}
		}
	}

	/**
	 * Builds the picture area by hand inside root: a new grid for two or more pictures, or an
	 * inflated single-picture view for one, and hides root when there is no feed or no pictures.
	 */
	private void handlePics(RelativeLayout root,final DiscoverResult.Item item) {

		if (item != null && item.getFeedInfo() != null) {
			final List<DiscoverResult.MsgDetail> pics = item.getFeedInfo().getDetails();
			if (pics != null && !pics.isEmpty()) {
				float width, height;
				root.removeAllViews();
				root.setVisibility(View.VISIBLE);
				if (pics.size() > 1) {
					RecyclerView recyclerView = new RecyclerView(mContext);
					DiscoverPicAdapter mAdapter = new DiscoverPicAdapter(mContext);
					mAdapter.setParams(screenWidth / 3, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), item.getFeedInfo().getFeedType() == 2,item.getFeedInfo().getFeedId());
					mAdapter.setGlb(item.getStoreInfo().getIsglb() == 1, item.getStoreInfo().getImgUrl(), item.getStoreInfo().getStoreName(), item.getStoreInfo().getGlbactId());
					mAdapter.setList(pics);

					int row = 3;
					if (pics.size() == 4) {
						row = 2;
					}

					int recyclerWidth = 0, recyclerHeight = 0;
					if (row == 3) {
						recyclerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
						// Grid height follows the row count: 1–3 pictures give one third of
						// screenWidth, 5–6 give two thirds and 7 or more give the full width; with
						// 1020 px those are 340, 680 and 1020 before the fixed amount is
						// subtracted.
						if (pics.size() < 4) {
							// 一行的情况
							recyclerHeight = (screenWidth/ 3);
						} else {
							if (pics.size() > 6) {
								recyclerHeight = screenWidth ;
							} else {
								recyclerHeight = (screenWidth/ 3) * 2 ;
							}
						}
					} else {
						// The 2×2 case is square at two thirds of screenWidth, 680 px by 680 px
						// for 1020.
						recyclerWidth = (screenWidth / 3) * 2;
						recyclerHeight = (screenWidth / 3) * 2;
					}

					RelativeLayout.LayoutParams lla = new RelativeLayout.LayoutParams(recyclerWidth, recyclerHeight - (int) 50f);
					recyclerView.setLayoutParams(lla);

					GridLayoutManager glm = new GridLayoutManager(mContext, row);
					recyclerView.setLayoutManager(glm);
					recyclerView.setAdapter(mAdapter);
					root.addView(recyclerView);

				}
				else {
					// The one-picture path uses the same sizing rules as handleOnePicTypeView, but
					// sets the size on both the ImageView and the inflated root view.
					View view = LayoutInflater.from(ctx).inflate(R.layout.discover_adapter_pic1, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.image);
					RelativeLayout rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
					TextView txt_price = (TextView) view.findViewById(R.id.txt_price);
					TextView txt_temprice = (TextView) view.findViewById(R.id.txt_temprice);
					TextView tvSoldOut = (TextView) view.findViewById(R.id.tv_sku_img_out);

					final DiscoverResult.MsgDetail detail = pics.get(0);

					if (detail.getImgWidth() > 0 && detail.getImgHeight() > 0) {
						float temp = detail.getImgHeight() / (float) detail.getImgWidth();

						if (detail.getImgHeight() - detail.getImgWidth() < 0) {
							width = screenWidth;
							height = screenWidth * temp;

						} else if (detail.getImgHeight() - detail.getImgWidth() > 0) {
							width = (float) UiTools.dip2px(230) / temp;
							height = UiTools.dip2px(230);
						} else {
							width = UiTools.dip2px(230);
							height = UiTools.dip2px(230);
						}
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);

					} else {
						width = UiTools.dip2px(230);
						height = UiTools.dip2px(230);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					RelativeLayout.LayoutParams lla = new RelativeLayout.LayoutParams((int) width, (int) height);
					imageView.setPadding(2, 2, 2, 2);
					imageView.setLayoutParams(lla);
					view.setLayoutParams(lla);

					if (item.getFeedInfo().getFeedType() == 2 && detail.getStatus() != 0) {
						tvSoldOut.setVisibility(View.VISIBLE);
						if (detail.getStatus() == 2) {
							tvSoldOut.setText("已下架");
						} else {
							tvSoldOut.setText("已抢光");
						}
					} else {
						tvSoldOut.setVisibility(View.GONE);
					}

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Map<String, String> m = new HashMap<String, String>();
							m.put("storeid", item.getStoreInfo().getStoreId());
							m.put("type", item.getFeedInfo().getFeedId());
							if (item.getFeedInfo() != null && item.getFeedInfo().getRecode() == 1) {
								DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "1", "type", item.getFeedInfo().getFeedId());
								m.put("index", "1");
							}
							else {
								DataPointUtils.addClick(mContext, "find", "click_pic", "storeid", item.getStoreInfo().getStoreId(), "index", "2", "type", item.getFeedInfo().getFeedId());
								m.put("index", "2");
							}
							DataPointUtils.getClickPvMap(mContext,"click_storelogo", "useraction", m.toString());
							if (item.getFeedInfo().getFeedType() == 2) {
								gotoStoreHome(item.getStoreInfo().getIsglb() == 1, true, item.getStoreInfo().getStoreId(), item.getStoreInfo().getVenderId(), pics.get(0).getObjectId(), item.getStoreInfo()
										.getGlbactId(), null, item.getStoreInfo().getStoreName());
							}else {
								toActivity(item.getFeedInfo().getTo(),item.getFeedInfo().getParams());
							}
						}
					});


					if (detail.getRealPrice() > 0 || detail.getBasicePrice() > 0) {
						if (detail.getRealPrice() == detail.getBasicePrice()) {
							rel_price.setVisibility(View.GONE);
						} else {
							rel_price.setVisibility(View.VISIBLE);
							txt_price.setText("\u00A5" + PriceTools.getDeleteMinuteZeo(detail.getRealPrice() + ""));
							txt_temprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

							txt_temprice.setText("\u00A5" + PriceTools.getDeleteMinuteZeo(detail.getBasicePrice() + ""));
						}
					} else {
						rel_price.setVisibility(View.GONE);
					}

					JDDJImageLoader.getInstance().displayImage(detail.getImgUrl(), R.drawable.csdj_store_bg, imageView);
					// The built view is added only after its size, labels, price and image request
					// are all set.
					root.addView(view);
				}
			} else {
				root.setVisibility(View.GONE);
			}
		} else {
			root.setVisibility(View.GONE);
		}
	}


	/**
	 * Passes the feed's target and params to OpenRouter with the adapter's context.
	 */
	private void toActivity(String to,String params){
		if("storeActDetail".equals(to)){
			OpenRouter.toActivity(mContext, to, params);
		}else{
			OpenRouter.toActivity(mContext, to, params);
		}
	}

	/**
	 * Passes the arguments on unchanged to DiscoverHelper together with the adapter's context.
	 */
	private void gotoStoreHome(boolean isGlb, boolean needAnchorSku, String storeId, String venderId, String skuId, long pageId, String topImg, String storeName){
		DiscoverHelper.gotoStoreHome(mContext, isGlb, needAnchorSku, storeId, venderId, skuId, pageId, topImg, storeName);
	}

	/**
	 * Gives ceil(itemCount / 10), taking 10 items per page: 0 items give 0, 10 give 1, 15 give 2
	 * (1 − 1 = 0, +1 for the remainder, +1 on return) and 20 give 2.
	 */
	public int getCurrentPage(){
		int page = getItemCount()/10 - 1;
		if (getItemCount() % 10 != 0) {
			page++;
		}

		return ++page;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isHasNonCare() {
		return isHasNonCare;
	}

	public void setHasNonCare(boolean hasNonCare) {
		isHasNonCare = hasNonCare;
	}


	/**
	 * Implemented by the host to handle a follow tap; it gets the tapped item and its adapter
	 * position.
	 */
	public interface FollowListener {
		void onClick(DiscoverResult.Item item, int position);
	}

	/**
	 * May be null; the follow click handler checks for null before calling it.
	 */
	private FollowListener followListener;


	public void setFollowListener(FollowListener followListener) {
		this.followListener = followListener;
	}

}
