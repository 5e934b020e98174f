/*
 * Group-buy settlement bar with two options, a group price and a normal price, each a clickable
 * layout showing a label and a price. initViews inflates the layout and finds the six views.
 * setData takes the GroupSkuVO, in-cart count and sku id from a Result, and draw copies these onto
 * the views and enables each option by its flag. This class attaches no click handlers; subclasses
 * do that in handleEvent.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jd.utils.PriceTools;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.GroupSkuVO;
import main.csdj.model.pruductInfoNew.Result;

/***
 * 拼团商品下单条
 */

public class PintuanSettlementView extends BaseSettlementView implements ISettlementView  {
    private static final String TAG = "PintuanSettlementView";

    private View mLayoutNormal;
    private View mLayoutPintuan;
    private TextView mTxtPricePintuan;
    private TextView mTxtPriceNormal;
    private TextView mTxtLabelPintuan;
    private TextView mTxtLabelNormal;

    private GroupSkuVO mGroupSkuVO;
    public Result mProductInfoData;//商品数据
    //加购数量
    public int mSkuCounts;
    public String mSkuId;

    public PintuanSettlementView(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    public void initViews() {
        // With a null activity nothing is inflated and all view fields stay null.
        if (mActivity != null) {
            // Inflated without a parent, so the bar is not attached anywhere until a caller adds
            // getView() to a container.
            mRootView = LayoutInflater.from(mActivity).inflate(R.layout.commodity_pintuan_bottom_bar, null);
            if (mRootView != null) {

                mLayoutNormal = mRootView.findViewById(R.id.layout_settle_by_normal);
                mLayoutPintuan = mRootView.findViewById(R.id.layout_settle_by_pintuan);
                mTxtPricePintuan = (TextView) mRootView.findViewById(R.id.txt_pintuan_price);
                mTxtPriceNormal = (TextView) mRootView.findViewById(R.id.txt_normal_price);
                mTxtLabelPintuan = (TextView) mRootView.findViewById(R.id.txt_pintuan_label);
                mTxtLabelNormal= (TextView) mRootView.findViewById(R.id.txt_normal_label);
            }
        }
    }

    @Override
    public void setData(Object object) {
        // Only a Result is accepted; null or any other type leaves the earlier data unchanged.
        if (object != null && object instanceof Result) {
            mProductInfoData = (Result) object;
            setPintuanData(mProductInfoData.getGroupSkuVO());
            // mSkuCounts starts at the count already in the cart; a subclass sends it with
            // add-to-cart requests.
            mSkuCounts = mProductInfoData.getInCartCount();
            mSkuId=mProductInfoData.getSkuId();

        }
    }

    public void setPintuanData(GroupSkuVO groupSkuVO){
        this.mGroupSkuVO=groupSkuVO;
    }
    @Override
    public void draw() {
        // Does nothing until setData has supplied a GroupSkuVO. The views are used without null
        // checks, so they must already exist.
        if (mGroupSkuVO != null) {
            mTxtLabelPintuan.setText(mGroupSkuVO.getGroupPriceBuyButton());
            mTxtLabelNormal.setText(mGroupSkuVO.getDjPriceBuyButton());
            PriceTools.setPriceText(mTxtPricePintuan,mGroupSkuVO.getGroupPrice(),"3");
            PriceTools.setPriceText(mTxtPriceNormal,mGroupSkuVO.getDjPrice(),"3");


            // Each option is enabled according to its buy flag; setNormalEnable and
            // setPintuanEnable can change this later.
            mLayoutNormal.setEnabled(mGroupSkuVO.isDjPriceBuy());
            mLayoutPintuan.setEnabled(mGroupSkuVO.isGroupPriceBuy());


        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void handleEvent() {

    }
    public void setPintuanEnable(boolean enable){
        if (mLayoutPintuan != null) {
            mLayoutPintuan.setEnabled(enable);
        }
    }
    public void setNormalEnable(boolean enable){
        if (mLayoutNormal != null) {
            mLayoutNormal.setEnabled(enable);
        }
    }

    public View getBtnNormal(){
        return mLayoutNormal;
    }

    public View getBtnPintuan(){
        return mLayoutPintuan;
    }

    @Override
    public View getMainBtn() {
        // The group-price option is the main button and the normal-price option is the second
        // button.
        return getBtnPintuan();
    }

    @Override
    public View getSecondBtn() {
        return getBtnNormal();
    }
}
