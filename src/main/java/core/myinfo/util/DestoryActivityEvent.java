package core.myinfo.util;

/**
 * 通知地址相关页面关闭的事件；msg says why (e.g. "finish_activity").
 */
public class DestoryActivityEvent {
    private String msg;

    public DestoryActivityEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
