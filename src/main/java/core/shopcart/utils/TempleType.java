/*
 * Constants that name coupon list types and the item layout for each type, with getLayout turning
 * a type string into its layout resource id.
 */
package core.shopcart.utils;

import com.weltetia.pdj.core.R;

public class TempleType {

    public static final String TYPE = "1"; //购物车页面
    public static final String TYPE_S = "2";//抢优惠券
    public static final String TYPE_P = "3";//个人中心--优惠券界面
    public static final String TYPE_NEW = "4";//个人中心优惠券--主页
    public static final String TYPE_HOME_HEAD = "5";//个人中心优惠券--主页head
    public static final String TYPE_HOME_BAR = "6";//个人中心优惠券--主页bar
    public static final String TYPE_S1 = "7";//抢优惠券2
    public static final int FROM0 = 0;
    public static final int FROM1 = 1;
    public static final int FROM2 = 2;
    public static final int FROM3 = 3;
    public static final int FROM4 = 4;
    public static final int FROM5 = 5;
    public static final int FROM6 = 6;
    public static final int FROM7 = 7;
    public static final int FROM8 = 8;
    public static final int FROM9 = 9;

    public static final int LAYOUT_2 = R.layout.myinfo_coupon_list_item2;	//l行
    public static final int LAYOUT_S = R.layout.myinfo_coupon_list_item1;//抢优惠券
    public static final int LAYOUT_S1 = R.layout.myinfo_coupon_list_item11;//抢优惠券2
    public static final int LAYOUT_P = R.layout.myinfo_coupon_list_item;//个人中心--优惠券界面--l行
    public static final int LAYOUT_HOME = R.layout.myinfo_coupon_list_item3;//个人中心优惠券--主页
    public static final int LAYOUT_HOME_HEAD = R.layout.myinfo_coupon_list_item4;//个人中心优惠券--主页head
    public static final int LAYOUT_HOME_BAR = R.layout.myinfo_coupon_list_item5;//个人中心优惠券--主页bar

    /**
     * Each comparison is constant.equals(type), so a null type is handled. For example "3" returns
     * LAYOUT_P.
     */
    public static int getLayout(String type) {

        // Default for a null or unmatched type, e.g. "9", which gets the same layout as TYPE "1".
        int ret = LAYOUT_2;
        //l行优惠券
        if (TYPE.equals(type)) {
            ret = LAYOUT_2;
        } else if (TYPE_S.equals(type)) {//抢优惠券
            ret = LAYOUT_S;
        } else if (TYPE_P.equals(type)) {//个人中心--优惠券界面--l行
            ret = LAYOUT_P;
        } else if (TYPE_NEW.equals(type)) {//个人中心优惠券--主页
            ret = LAYOUT_HOME;
        } else if (TYPE_HOME_HEAD.equals(type)) {//个人中心优惠券--主页head
            ret = LAYOUT_HOME_HEAD;
        } else if (TYPE_HOME_BAR.equals(type)) {//个人中心优惠券--主页bar
            ret = LAYOUT_HOME_BAR;
        } else if (TYPE_S1.equals(type)) {//抢优惠券2
            ret = LAYOUT_S1;
        }

        return ret;
    }
}
