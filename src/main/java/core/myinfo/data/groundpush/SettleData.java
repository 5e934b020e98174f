package core.myinfo.data.groundpush;

import java.io.Serializable;
import java.util.List;

public class SettleData implements Serializable {
    private String code;
    private String msg;
    private SettleResult result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SettleResult getResult() {
        return result;
    }

    public void setResult(SettleResult result) {
        this.result = result;
    }


    public static class SettleResult implements Serializable {
        private String totalAmount;
        private String totalNumber;
        private List<FriendSettleInfo> friendList;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }

        public List<FriendSettleInfo> getFriendList() {
            return friendList;
        }

        public void setFriendList(List<FriendSettleInfo> friendList) {
            this.friendList = friendList;
        }
    }
}
