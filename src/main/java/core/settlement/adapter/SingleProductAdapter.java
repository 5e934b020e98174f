/*
 * Binds each SkuVO of a settlement order to a list row and lets the user step a quantity up or
 * down. convert fills in the name, image, price and count, picks which count view shows, and
 * enables or disables the stepper buttons. Each button carries its SkuVO as a tag, so the shared
 * onClick can read that row's limits. A valid tap builds a fresh ProductVO list through
 * getNewProductList and passes it to the registered OnProductNumChangeListener. It then locks
 * further taps until enabledChangeNum is called.
 */
package core.settlement.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.settlement.base.Settlement;

import jd.data.common.SkuVO;

import java.util.ArrayList;
import java.util.List;

import jd.ProductVO;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

/**
 * 在线支付-服务商品适配器类
 */
public class SingleProductAdapter extends UniversalAdapter<SkuVO> implements View.OnClickListener {

    /**
     * Set once in the constructor; when false, convert disables the stepper buttons and gives them
     * no tag or click listener.
     */
    boolean changeNum = true;
    private int type;
    private OnProductNumChangeListener onProductNumChangeListener;

    public SingleProductAdapter(Activity ctx, int type, boolean changeNum, int settlementType) {
        super(ctx, R.layout.single_product_info_list_item);
        this.type = type;
        this.changeNum = changeNum;
        this.settlementType = settlementType;
    }

    private int settlementType;

    /**
     * Runs for each visible row. The stepper's enabled state is written twice: first from
     * changeNum, then from the SKU's editorPurchaseNum, so the second check always has the last
     * word.
     */
    @Override public void convert(UniversalViewHolder holder, SkuVO sku, int position) {

        // Service orders (Settlement.SINGLE) show the plus/minus stepper; every other order type
        // shows a fixed quantity label instead.
        if (settlementType == Settlement.SINGLE) {
            holder.getViewById(R.id.change_product_num_view).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.tv_num).setVisibility(View.GONE);
        } else {
            holder.getViewById(R.id.tv_num).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.change_product_num_view).setVisibility(View.GONE);
        }

        holder.getViewById(R.id.img_csdj_product).setVisibility(View.VISIBLE);
        JDDJImageLoader.getInstance().displayImage(sku.getImg(), (ImageView) holder.getViewById(R.id.img_csdj_product), 6);

        holder.setText(R.id.tv_product_name, sku.getName());
        holder.setText(R.id.tv_price, "￥" + PriceTools.ParsePrice(sku.getPrice()));

        holder.setText(R.id.tv_num, "×" + sku.getQuantity());

        //对可选数量的商品做此处理
        int num = sku.getQuantity();
        int maxNum = sku.getMaxPurchaseNum();
        int minNum = sku.getMinPurchaseNum();

        //用于更新商品数量
        holder.setText(R.id.tv_settlement_goods_num, String.valueOf(num));

        // Tagging both buttons with the bound SkuVO is what lets the shared onClick know which row
        // and which limits were tapped.
        if (changeNum) {
            //可选
            holder.getViewById(R.id.tv_product_total_count).setVisibility(View.GONE);
            holder.getViewById(R.id.change_product_num_view).setEnabled(true);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setEnabled(true);
            holder.getViewById(R.id.iv_settlement_goods_add).setEnabled(true);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setTag(sku);
            holder.getViewById(R.id.iv_settlement_goods_add).setTag(sku);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setOnClickListener(this);
            holder.getViewById(R.id.iv_settlement_goods_add).setOnClickListener(this);

        } else {
            //不可选
            holder.getViewById(R.id.tv_product_total_count).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.change_product_num_view).setEnabled(false);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setEnabled(false);
            holder.getViewById(R.id.iv_settlement_goods_add).setEnabled(false);
        }

        holder.setText(R.id.tv_product_total_count, "共" + num + "件");

        // An editorPurchaseNum of 0 leaves the stepper enabled; any other value disables it, even
        // when changeNum is true.
        int isNumEdit = sku.getEditorPurchaseNum();
        if (isNumEdit == 0) {
            //可选
            holder.getViewById(R.id.change_product_num_view).setEnabled(true);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setEnabled(true);
            holder.getViewById(R.id.iv_settlement_goods_add).setEnabled(true);

        } else {
            //不可选
            holder.getViewById(R.id.change_product_num_view).setEnabled(false);
            holder.getViewById(R.id.iv_settlement_goods_decrease).setEnabled(false);
            holder.getViewById(R.id.iv_settlement_goods_add).setEnabled(false);
        }
    }

    /**
     * Tap lock: cleared after a change is sent, so repeated taps cannot send several changes
     * before the list is rebound; enabledChangeNum or reaching a limit sets it again.
     */
    private boolean isEnabled = true; //处理连点

    @Override public void onClick(View v) {
        SkuVO skuVo = (SkuVO) v.getTag();
        int num = skuVo.getQuantity();
        int maxNum = skuVo.getMaxPurchaseNum();
        int minNum = skuVo.getMinPurchaseNum();

        // A limit of 0 is treated as unset, so max falls back to 10000 and min to 1. Example:
        // quantity 1 with min 0 makes decrease test 1 > 1, which fails and shows the minimum
        // toast.
        if (maxNum == 0) {
            maxNum = 10000;
        }

        if (minNum == 0) {
            minNum = 1;
        }

        int id = v.getId();
        if (id == R.id.iv_settlement_goods_decrease) {
            // A change is sent only when the quantity is strictly inside the range; at the bound
            // the lock is released and a toast explains why nothing happened.
            if (num > minNum) {
                if (onProductNumChangeListener != null && isEnabled) {
                    onProductNumChangeListener.onChange(getNewProductList(2, skuVo.getSkuId()));
                    isEnabled = false;
                }
            } else {
                isEnabled = true;
                ShowTools.toast("已是可购买最小数量哦");
            }
        } else if (id == R.id.iv_settlement_goods_add) {
            if (num < maxNum) {
                if (onProductNumChangeListener != null && isEnabled) {
                    onProductNumChangeListener.onChange(getNewProductList(1, skuVo.getSkuId()));
                    isEnabled = false;
                }
            } else {
                isEnabled = true;
                ShowTools.toast("已达到可购买最大数量哦");
            }
        }
    }

    /**
     * Builds the list the listener receives: one ProductVO for each row in the adapter, each with
     * its quantity plus one when type is 1 and minus one otherwise. Example: rows with quantities
     * 2 and 3 and type 2 give 1 and 2. Null or empty data yields an empty list.
     */
    private List<ProductVO> getNewProductList(int type, long setSkuId) {
        List<ProductVO> killVOs = new ArrayList<>();
        List<SkuVO> productList = getDatas();
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                ProductVO killVO = new ProductVO();
                killVO.setSkuId(productList.get(i).getSkuId());
                killVO.setSkuName(productList.get(i).getName());
                if (type == 1) {
                    killVO.setSkuNum(productList.get(i).getQuantity() + 1);
                } else {
                    killVO.setSkuNum(productList.get(i).getQuantity() - 1);
                }
                killVOs.add(killVO);
            }
        }

        return killVOs;
    }

    public void setOnProductNumChangeListener(OnProductNumChangeListener onProductNumChangeListener) {
        this.onProductNumChangeListener = onProductNumChangeListener;
    }

    /**
     * Callers invoke this once the listener's change has been handled, so the next tap is
     * accepted.
     */
    public void enabledChangeNum() {
        isEnabled = true;
    }
}
