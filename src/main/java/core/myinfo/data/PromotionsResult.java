package core.myinfo.data;

import java.io.Serializable;

public class PromotionsResult implements Serializable {
    private String msgTitle;
    private String msgContent;
    private String startReplayTimeStr;
    private String url;
    private int isEnd;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getStartReplayTimeStr() {
        return startReplayTimeStr;
    }

    public void setStartReplayTimeStr(String startReplayTimeStr) {
        this.startReplayTimeStr = startReplayTimeStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
