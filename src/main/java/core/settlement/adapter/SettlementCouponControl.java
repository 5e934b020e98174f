/*
 * Routes the binding of one coupon row to one of four helper controls. The helper is chosen by the
 * numeric fromWhere code and by whether the data arrives as a CouponInfo or as a Coupon converted
 * with tansfer(). Store id, org code, package and settlement tip are held here and copied into
 * each helper as it is built, so the setters must run before handleView to have any effect. A new
 * helper is built on every call over the same holder, and only the one from handleViewS2 is kept,
 * so updateCoupon can pass data on to it later.
 */
package core.settlement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.salesupport.data.Cpkg;
import core.settlement.model.DoFollowData2;

import java.util.List;

import jd.Coupon;
import jd.CouponInfo;
import jd.adapter.UniversalViewHolder;
import jd.adapter.UniversalViewHolder2;

public class SettlementCouponControl {
    
    private Context mContext;
    private UniversalViewHolder2 holder;
    private String storeId;
    private String orgCode;
    private Cpkg cpkg;
    private String tipFortipForSettlement;
    private String codeFortipForSettlement;
    
    public SettlementCouponControl(Context context, UniversalViewHolder2 holder) {
        this.mContext = context;
        this.holder = holder;
    }

    /**
     * For a row of a horizontal coupon list: the card takes widthRatio of the screen width (e.g.
     * 0.75f lets the next card show).
     */
    public SettlementCouponControl(Context context, UniversalViewHolder holder, float widthRatio) {
        // Delegates to the two-argument constructor with a holder built over the same row view,
        // then sizes that row.
        this(context, UniversalViewHolder2.getHolder(holder.getConvertView()));
        View row = holder.getConvertView();
        ViewGroup.LayoutParams params = row.getLayoutParams();
        // A row not yet attached to a parent may have no layout params, so a wrap-content pair is
        // created to carry the width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width in pixels, truncated by the cast: on a 1080-pixel-wide screen with ratio 0.75 the
        // row gets 810 pixels.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        row.setLayoutParams(params);
    }
    
    /**
     * Codes 2, 3, 5 and 8 go to handleViewS2 and 6 to handleViewRed. Every other value, including
     * 0, 1 and 4, goes to handleViewS1.
     */
    public void handleView(CouponInfo couponInfo, int fromWhere) {
        if (fromWhere == 2 || fromWhere == 3 || fromWhere == 5 || fromWhere == 8) {
            handleViewS2(couponInfo, fromWhere);
        }
        else if (fromWhere == 6) {
            handleViewRed(couponInfo, fromWhere);
        }
        else {
            handleViewS1(couponInfo, fromWhere);
        }
    }
    
    public void handleView(Coupon coupon, int fromWhere) {
        handleView(coupon, null, fromWhere);
    }
    /**
     * last is passed on only for code 7, and codes 2 and 9 go to handleViewS2. Any other code
     * still converts the coupon but binds nothing.
     */
    public void handleView(Coupon coupon, List<Coupon> last, int fromWhere) {
        CouponInfo couponInfo = coupon.tansfer();
        if (fromWhere == 2 || fromWhere == 9) {
            handleViewS2(couponInfo, fromWhere);
        }
        else if (fromWhere == 7) {
            handleHomeHeadCoupon(couponInfo, last, fromWhere);
        }
    }
    
    /**
     * Replaced by each handleViewS2 call; stays null if this control never took that path.
     */
    SettlementCouponControl2 couponControl2;
    private void handleViewS2(CouponInfo couponInfo, int fromWhere) {
        couponControl2 = new SettlementCouponControl2(mContext, holder);
        couponControl2.setStoreId(storeId);
        couponControl2.setOrgCode(orgCode);
        couponControl2.handleView(couponInfo, fromWhere);
    }
    
    /**
     * Does nothing unless data carries an old coupon and handleViewS2 has already run on this
     * control.
     */
    public void updateCoupon(DoFollowData2 data) {
        if(data != null && data.oldCoupon != null) { // 如果不为空则更新其他tab数据 独立控件
            if(couponControl2 != null) {
                couponControl2.updateOtherPage(data.oldCoupon);
            }
        }
    }
    /**
     * Only this path receives the settlement tip and code, which the helper matches against each
     * coupon.
     */
    private void handleViewS1(CouponInfo couponInfo, int fromWhere) {
        SettlementCouponControl1 couponControl1 = new SettlementCouponControl1(mContext, holder);
        couponControl1.setStoreId(storeId);
        couponControl1.setTip(tipFortipForSettlement, codeFortipForSettlement);
        couponControl1.handleView(couponInfo, fromWhere);
    }
    
    private void handleViewRed(CouponInfo couponInfo, int fromWhere) {
        SettlementCouponControl3 couponControl3 = new SettlementCouponControl3(mContext, holder);
        couponControl3.handleView(couponInfo, fromWhere);
    }
    
    /**
     * The only path that passes the package and the previous coupon list on to its helper.
     */
    private void handleHomeHeadCoupon(CouponInfo couponInfo, List<Coupon> last, int fromWhere) {
        SettlementCouponControl4 couponControl4 = new SettlementCouponControl4(mContext, holder);
        couponControl4.setStoreId(storeId);
        couponControl4.setOrgCode(orgCode);
        couponControl4.setCpkg(cpkg);
        couponControl4.handleView(couponInfo, last, fromWhere);
    }
    
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    
    public void setCpkg(Cpkg cpkg) {
        this.cpkg = cpkg;
    }
    
    public void setTip(String tipFortipForSettlement, String codeFortipForSettlement) {
        this.tipFortipForSettlement = tipFortipForSettlement;
        this.codeFortipForSettlement = codeFortipForSettlement;
    }
    
}
