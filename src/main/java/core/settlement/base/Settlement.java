/*
 * Constants shared by the settlement module: menu and payment codes, the order type codes 1 to 6,
 * and data-point names. isWaimai and both value overloads turn an order type code into a takeaway
 * flag or a reporting string.
 */
package core.settlement.base;

/**
 * 结算中心模块常量
 */
public class Settlement {

    /**
     * 菜单模块
     */
    public static final class MENU {
        public static final int BOOK = 1;//书籍
        public static final int PRODUCT = 2;//商品
        public static final int COU_VOU = 3;//优惠券
        public static final int ARTIST = 4;

    }

    /**
     * 支付模块
     */
    public static final class Pay {
        public static final int OFF_LINE = 1;//线下支付
        public static final int ON_LINE = 4;//在线支付
    }

    /**
     * 订单类型值
     */
    public static final int CSDJ = 1;//同城订单
    public static final int MEISHI = 2;//美食外卖
    public static final int ELEME = 3;//饿了么
    public static final int SINGLE = 4;//服务
    public static final int KILLING = 5;//秒杀
    public static final int GROUP = 6;//拼团


    /**
     * 判断下单类型是否为外卖订单
     */
    public static boolean isWaimai(int type) {
        // True only for codes 2 and 3; every other code, including unknown ones, gives false.
        return MEISHI == type || ELEME == type;
    }

    /**
     * 用户行为统计 数据上报
     */
    public static final class DATA_POINT {
        public static final String PAGE_SETTLEMENT = "settlement";
        public static final String CLICKID_SETTLEMENT = "settlement";
    }

    /**
     * 订单类型值转string
     */
    public static String value(int type) {
        // Codes outside 1 to 6 fall to the default and give "unknow". Example: 5 gives "miaosha".
        String s = "unknow";
        switch (type) {
            case CSDJ:
                s = "shangchao";
                break;
            case MEISHI:
                s = "meishi";
                break;
            case ELEME:
                s = "eleme";
                break;
            case SINGLE:
                s = "fuwu";
                break;
            case KILLING:
                s = "miaosha";
                break;
            case GROUP:
                s = "pintuan";
                break;
            default:
                s = "unknow";
                break;

        }
        return s;
    }

    /**
     * 订单类型值转string，无法解析时按0处理
     */
    public static String value(String type) {
        // Null, blank or non-numeric text such as " 5" makes valueOf throw; the exception is
        // caught and t stays 0, so the result is "unknow".
        int t = 0;
        try {
            t = Integer.valueOf(type);
        } catch (Exception e) {

        }

        return value(t);
    }

}
