package core.myinfo.activity.msgcenter;

/**
 * 消息中心：我的资产 (消息类型 3)。
 */
public class MyInfoMyAssetActivity extends MsgCenterListActivity {
    @Override
    protected int getMsgType() {
        return 3;
    }

    @Override
    protected String getTitleText() {
        return "我的资产";
    }
}
