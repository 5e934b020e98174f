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

    /** 钱包各项按 acctype 找（1 优惠券 2 京豆 3 白条 4 免密 5 银行卡）；没列出的给一个不显示的空项 */
    private WalletInfo find(String acctype) {
        for (WalletInfo wi : data1) if (acctype.equals(wi.getAcctype())) return wi;
        for (WalletInfo wi : data2) if (acctype.equals(wi.getAcctype())) return wi;
        return new WalletInfo();
    }

    public WalletInfo getCoupon() { return find("1"); }

    public WalletInfo getJingdou() { return find("2"); }

    public WalletInfo getBaiTiao() { return find("3"); }

    public WalletInfo getFreePay() { return find("4"); }

    public WalletInfo getBank() { return find("5"); }
}
