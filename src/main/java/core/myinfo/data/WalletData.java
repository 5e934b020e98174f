package core.myinfo.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.WalletInfo;

public class WalletData implements Serializable {
    private String notice;
    private List<WalletInfo> data1 = new ArrayList<WalletInfo>();
    private List<WalletInfo> data2 = new ArrayList<WalletInfo>();

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<WalletInfo> getData1() {
        return data1;
    }

    public void setData1(List<WalletInfo> data1) {
        this.data1 = data1;
    }

    public List<WalletInfo> getData2() {
        return data2;
    }

    public void setData2(List<WalletInfo> data2) {
        this.data2 = data2;
    }
}
