package core.myinfo.activity.msgcenter;

/**
 * 消息中心：订单消息 (消息类型 2)。
 */
public class MyInfoOrdersActivity extends MsgCenterListActivity {
    @Override
    protected int getMsgType() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "订单消息";
    }
}
