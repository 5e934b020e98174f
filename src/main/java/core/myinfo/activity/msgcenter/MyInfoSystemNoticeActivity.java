package core.myinfo.activity.msgcenter;

/**
 * 消息中心：系统通知 (消息类型 1)。
 */
public class MyInfoSystemNoticeActivity extends MsgCenterListActivity {
    @Override
    protected int getMsgType() {
        return 1;
    }

    @Override
    protected String getTitleText() {
        return "系统通知";
    }
}
