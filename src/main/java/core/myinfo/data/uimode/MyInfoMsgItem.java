package core.myinfo.data.uimode;

/**
 * 消息中心的一行 (one message type): title, latest hint, date, unread count, red dot and
 * dividers.
 */
public class MyInfoMsgItem {
    private int msgType;
    private String title;
    private String hint;
    private String date;
    private int imgId;
    private int msgCount;
    private boolean notice;
    private boolean topDeliver;
    private boolean bottomDeliver = true;
    private boolean rightDeliver = true;

    public MyInfoMsgItem(int msgType, String title, String hint, String date) {
        this.msgType = msgType;
        this.title = title;
        this.hint = hint;
        this.date = date;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDate() {
        return date;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public boolean isTopDeliver() {
        return topDeliver;
    }

    public void setTopDeliver(boolean topDeliver) {
        this.topDeliver = topDeliver;
    }

    public boolean isBottomDeliver() {
        return bottomDeliver;
    }

    public void setBottomDeliver(boolean bottomDeliver) {
        this.bottomDeliver = bottomDeliver;
    }

    public boolean isRightDeliver() {
        return rightDeliver;
    }
}
