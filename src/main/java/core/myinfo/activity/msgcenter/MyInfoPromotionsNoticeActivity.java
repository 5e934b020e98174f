package core.myinfo.activity.msgcenter;

import core.myinfo.activity.MyInfoPromotionsActivity;

/**
 * 消息中心：优惠促销 (消息类型 0) is the promotions list.
 */
public class MyInfoPromotionsNoticeActivity extends MyInfoPromotionsActivity {
}
