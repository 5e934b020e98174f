/*
 * Binds a horizontal list of store products into cards that show an image, name, price, an
 * optional struck-through original price, the first tag and a cart stepper. A stepper tap first
 * records which SKU was tapped. setOldCount then snapshots that SKU's current count, and a
 * CartBean is posted on the EventBus. The cart result comes back as a CartAddBean to onEvent,
 * which rewrites every item's in-cart count and rebinds the list. The next bind of the tapped row
 * passes both the old and the new count to the stepper, and the from string chooses which price
 * and description views each row shows.
 */
package main.storehome.columbus.adapterdelegates;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appmain.R;

import core.shopcart.data.CartRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.Tags;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.ActivityStatusChecker;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.utils.TagTools;
import jd.view.inscartButton.ColumbusCartBtnView;

import main.storehome.data.GlbBean;
import main.storehome.utils.CartAddBean;
import main.storehome.utils.CartBean;

/**
 * 门店商品adapter
 */
public class StoreCustAdapter extends RecyclerView.Adapter<StoreCustAdapter.ViewHolder> {

    /**
     * Bound in list order and also changed in place by setOldCount and onEvent. Null entries are
     * skipped when bound, but the list itself must be non-null because getItemCount reads its
     * size.
     */
    private List<GlbBean.ResultBean.DataBeanX.DataBean.SkusBean> dataList;//商品列表
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Compared against fixed keys in onBindViewHolder to choose which description and
     * original-price views appear.
     */
    private String from;//不同来源的商品处理
    /**
     * SKU id of the last stepper tap, shared by the click handlers and onBindViewHolder. It is set
     * on each tap and cleared after that SKU's row is next bound, so only one rebind takes the
     * old-to-new count path.
     */
    private String skuId;
    /**
     * Passed unchanged into every analytics call; it stays null until setUserAction is called.
     */
    private String userAction;

    public StoreCustAdapter(Context context, List<GlbBean.ResultBean.DataBeanX.DataBean.SkusBean> dataList, String from) {
        // Registering here lets onEvent(CartAddBean) update counts while the adapter exists. The
        // matching unregister is in onDetachedFromRecyclerView, or when the list leaves the window
        // of a destroyed screen.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
        this.from = from;
    }

    public int getItemCount() {
        return dataList.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.activity_store_columbus_goods_item, vg, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final GlbBean.ResultBean.DataBeanX.DataBean.SkusBean skusBean =  dataList.get(i);
        // A null entry returns before any view is touched, so a recycled holder keeps the previous
        // item's content.
        if (null == skusBean) {
            return;
        }

        JDDJImageLoader.getInstance().displayImage(dataList.get(i).getImgUrl(), holder.image_url);
        holder.tvGoodsTitle.setText(skusBean.getSkuName());
        holder.tvGoodsDes.setText(skusBean.getSkuDesc());
        // The real-time price wins; if it is empty the basic price is used, and if both are empty
        // the no-quote text is shown. For example, real-time "" and basic "12.5" shows the span of
        // "￥12.5". A price equal to the no-quote text is shown as is, without the currency sign.
        String showPrice = skusBean.getRealTimePrice();
        if (!TextUtils.isEmpty(showPrice)) {
            if ("暂无报价".equals(showPrice)) {
                holder.tvGoodsPrice.setText(showPrice);
            } else {
                holder.tvGoodsPrice.setText(StringTools.getSpan("￥" + showPrice));
            }
        } else {
            showPrice = skusBean.getBasicPrice();
            if (!TextUtils.isEmpty(showPrice)) {
                if ("暂无报价".equals(showPrice)) {
                    holder.tvGoodsPrice.setText(showPrice);
                } else {
                    holder.tvGoodsPrice.setText(StringTools.getSpan("￥" + showPrice));
                }
            } else {
                showPrice = "暂无报价";
                holder.tvGoodsPrice.setText(showPrice);
            }
        }

        // glbCustGoods shows the description and the original price, and glbPromotion hides the
        // description but keeps the original price. glbFullCut and glbCategory hide both. Any
        // other value hides only the original price and leaves the description's visibility as the
        // recycled view had it.
        if ("glbCustGoods".equals(from)) {
            holder.tvGoodsDes.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(skusBean.getBasicPrice())) {
                holder.tvGoodsPrice2.setVisibility(View.VISIBLE);
                holder.tvGoodsPrice2.setText("原价:￥" + skusBean.getBasicPrice());
                // setFlags replaces all paint flags on this recycled view with strike-through plus
                // anti-alias.
                holder.tvGoodsPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            } else {
                holder.tvGoodsPrice2.setVisibility(View.GONE);
            }
        } else if ("glbPromotion".equals(from)) {
            holder.tvGoodsDes.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(skusBean.getBasicPrice())) {
                holder.tvGoodsPrice2.setVisibility(View.VISIBLE);
                holder.tvGoodsPrice2.setText("原价:￥" + skusBean.getBasicPrice());
                holder.tvGoodsPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            } else {
                holder.tvGoodsPrice2.setVisibility(View.GONE);
            }
        } else if ("glbFullCut".equals(from)) {
            holder.tvGoodsPrice2.setVisibility(View.GONE);
            holder.tvGoodsDes.setVisibility(View.GONE);
        } else if ("glbCategory".equals(from)) {
            holder.tvGoodsPrice2.setVisibility(View.GONE);
            holder.tvGoodsDes.setVisibility(View.GONE);
        } else {
            holder.tvGoodsPrice2.setVisibility(View.GONE);
        }


        //商品标签
        List<Tags> tags = skusBean.getTags();
        // Only the first tag is drawn. For glbCategory the tag is still set on the container,
        // which is then hidden.
        if (null != tags && !tags.isEmpty()) {
            if ("glbCategory".equals(from)) {
                holder.linearTag.setVisibility(View.GONE);
            } else {
                holder.linearTag.setVisibility(View.VISIBLE);
            }
            TagTools.setGlbTag(holder.linearTag, tags.get(0).getIconText(), tags.get(0).getColorCode());
        } else {
            holder.linearTag.setVisibility(View.GONE);
        }

        //商品数量
        holder.gotocart.setTag(skusBean.getSkuId());

        // The stepper was just tagged with this row's SKU id. On the row of the SKU just tapped,
        // the stepper first gets the snapshot from setOldCount as its current amount, then the
        // count onEvent wrote. For example, old 2 and cart reply 3 gives setCurAmount(2) then
        // updateCartAmount(3). Other rows, or any row when no tap is pending, start from the
        // in-cart count.
        if (skuId != null && skuId.equals(skusBean.getSkuId())) {
            holder.gotocart.setCurAmount(skusBean.getOldAmount());
            holder.gotocart.updateCartAmount(skusBean.getIncartCount());
            skuId = null;
        } else {
            holder.gotocart.initCartAmount(skusBean.getIncartCount());
        }

        // An add tap marks this SKU as pending, snapshots its count and posts an add request that
        // carries the count before the change.
        holder.gotocart.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartBean cartBean = new CartBean();
                cartBean.setView(holder.gotocart.getCartView());
                cartBean.setOrgCode(skusBean.getOrgCode());
                cartBean.setStoreId(skusBean.getStoreId());
                cartBean.setSkuId(skusBean.getSkuId());
                skuId = skusBean.getSkuId();
                setOldCount(skuId);
                cartBean.setIncartCount(skusBean.getIncartCount());
                cartBean.setAdd(true);
                EventBus.getDefault().post(cartBean);
                // A count of zero logs the add_cart event, which marks a first add; any other
                // count logs click_add.
                if(skusBean.getIncartCount()==0) {
                    DataPointUtils.addClick(context,"storeinfo", "add_cart",
                            "storeid", skusBean.getStoreId(),
                            "skuid", skusBean.getSkuId(),
                            "type", "0",
                            "userAction", userAction);
                }else{
                    DataPointUtils.addClick(context,"storeinfo", "click_add",
                            "storeid", skusBean.getStoreId(),
                            "skuid", skusBean.getSkuId(),
                            "type", "0",
                            "userAction", userAction);
                }
            }
        });

        // A minus tap follows the add path with add set to false, and it always logs click_reduce.
        holder.gotocart.setOnDesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartBean cartBean = new CartBean();
                cartBean.setView(holder.gotocart.getCartView());
                cartBean.setOrgCode(skusBean.getOrgCode());
                cartBean.setStoreId(skusBean.getStoreId());
                cartBean.setSkuId(skusBean.getSkuId());
                skuId = skusBean.getSkuId();
                setOldCount(skuId);
                cartBean.setIncartCount(skusBean.getIncartCount());
                cartBean.setAdd(false);
                EventBus.getDefault().post(cartBean);
                DataPointUtils.addClick(context,"storeinfo", "click_reduce",
                        "storeid", skusBean.getStoreId(),
                        "skuid", skusBean.getSkuId(),
                        "type", "0" ,
                        "userAction", userAction);
            }
        });

        //点击商品跳转到详情
        holder.viewGoodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is logged before the detail screen opens. The screen receives the
                // image view, name and both prices, and the final argument is an empty string.
                DataPointUtils.getClickPvMap(context, "goodsinfo", "storeid", skusBean.getStoreId(), "skuid", skusBean.getSkuId(),"userAction", userAction);
                StoreHomeHelper.gotoProductDetail(context, skusBean.getStoreId(), skusBean.getOrgCode()
                        , skusBean.getSkuId(), holder.image_url, skusBean.getSkuName(), skusBean.getBasicPrice(), skusBean.getRealTimePrice(), "");
            }
        });

    }


    /**
     * Copies the current in-cart count into oldAmount for the first item whose id matches, then
     * stops. A null id or no match changes nothing.
     */
    private void setOldCount(String skuId) {
        for (GlbBean.ResultBean.DataBeanX.DataBean.SkusBean  vo : dataList) {
            if (vo != null && vo.getSkuId() != null && skuId != null && vo.getSkuId().equals(skuId)) {
                vo.setOldAmount(vo.getIncartCount());
                break;
            }
        }
    }

    /**
     * 加车回调
     */
    public void onEvent(CartAddBean event) {
        // Every item is first reset to not-in-cart with a count of zero, so items missing from the
        // event end at zero. getSkus() is expected to be non-null.
        if (event != null) {
            //更新商品加入购物车数量
            for (GlbBean.ResultBean.DataBeanX.DataBean.SkusBean  vo : dataList) {
                if (vo == null) { continue; }
                vo.setIncart(false);
                vo.setIncartCount(0);
            }
            for (CartRequest.Sku sku : event.getSkus()) {
                // There is no break here, so every list entry with a matching id is updated. A num
                // that does not parse as an int is printed and leaves the count at zero while the
                // item stays marked in cart. For example, "3" gives 3 but "" stays 0.
                for (GlbBean.ResultBean.DataBeanX.DataBean.SkusBean  vo : dataList) {
                    if (vo != null && sku.getId().equals(vo.getSkuId())) {
                        vo.setIncart(true);
                        try {
                            vo.setIncartCount(Integer.parseInt(sku.getNum()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Rebinds all rows; the pending skuId is consumed by the first rebind of its row.
            notifyDataSetChanged();
        }
    }

    public String getUserAction() {
        return userAction;
    }

    /**
     * The floor delegate sets this after construction. Handlers read the field when they run, so
     * the value applies to clicks made after the call.
     */
    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    /**
     * The list leaves the window for good when its screen is destroyed; a list only scrolled out
     * of view stays registered, so it keeps following the cart.
     */
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (ActivityStatusChecker.hasActivityBeenDestroyed(context)) {
                EventBus.getDefault().unregister(StoreCustAdapter.this);
            }
        }
    };

    /**
     * Adds the window listener, so leaving the window of a destroyed screen unregisters this
     * adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowListener);
    }

    /**
     * Runs when the RecyclerView drops this adapter, for example when setAdapter installs a new
     * one. It removes the listener and ends event delivery.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up each child view once per inflated row, and onBindViewHolder reuses them for every
     * item the row shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_url;
        public RelativeLayout viewGoodInfo;
        public RelativeLayout relImg;
        public LinearLayout linearTag;
        public TextView ivGoodsImgDisable;
        public TextView tvGoodsTitle;
        public TextView tvGoodsDes;
        public TextView tvGoodsPrice;
        public TextView tvGoodsPrice2;
        public ColumbusCartBtnView gotocart;

        public ViewHolder(View view) {
            super(view);
            this.image_url = (ImageView) view.findViewById(R.id.image_url);
            this.viewGoodInfo = (RelativeLayout) view.findViewById(R.id.view_good_info);
            this.relImg = (RelativeLayout) view.findViewById(R.id.rel_img);
            this.linearTag = (LinearLayout) view.findViewById(R.id.linear_tag);
            this.ivGoodsImgDisable = (TextView) view.findViewById(R.id.iv_goods_img_disable);
            this.tvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
            this.tvGoodsDes = (TextView) view.findViewById(R.id.tv_goods_des);
            this.tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            this.tvGoodsPrice2 = (TextView) view.findViewById(R.id.tv_goods_price2);
            this.gotocart = (ColumbusCartBtnView) view.findViewById(R.id.gotocart);
        }
    }
}
