package core.myinfo.activity.msgcenter;

/**
 * 消息中心：服务消息 (消息类型 4)。
 */
public class MyInfoServiceActivity extends MsgCenterListActivity {
    @Override
    protected int getMsgType() {
        return 4;
    }

    @Override
    protected String getTitleText() {
        return "服务消息";
    }
}
