package core.myinfo.util;

/**
 * 优惠券工具。
 */
public class CouponUtils {
    /** 已知券类型: 1 满减, 2 立减, 3/4 运费, 5 折扣. */
    private static final int TYPE_MIN = 1;
    private static final int TYPE_MAX = 5;

    /** Whether the coupon type is one the app cannot show (not 1 to 5). */
    public static boolean isOut(int couponType) {
        return couponType < TYPE_MIN || couponType > TYPE_MAX;
    }
}
