package core.receipt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张常用发票：抬头、抬头类型（"0" 个人，"1" 企业）、税号、接收邮箱，以及列表里抬头前的标签文字与颜色。
 * invoiceId 大于 0 的才是服务端保存过的发票。
 */
public class InvoiceInfoVO implements Parcelable {

    private long invoiceId;
    private String titleType;
    private String titleContent;
    private String taxNum;
    private String userEmail;
    private String titleFlagContent;
    private String titleFlagColor;

    public InvoiceInfoVO() {
    }

    protected InvoiceInfoVO(Parcel in) {
        invoiceId = in.readLong();
        titleType = in.readString();
        titleContent = in.readString();
        taxNum = in.readString();
        userEmail = in.readString();
        titleFlagContent = in.readString();
        titleFlagColor = in.readString();
    }

    public static final Creator<InvoiceInfoVO> CREATOR = new Creator<InvoiceInfoVO>() {
        @Override
        public InvoiceInfoVO createFromParcel(Parcel in) {
            return new InvoiceInfoVO(in);
        }

        @Override
        public InvoiceInfoVO[] newArray(int size) {
            return new InvoiceInfoVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(invoiceId);
        dest.writeString(titleType);
        dest.writeString(titleContent);
        dest.writeString(taxNum);
        dest.writeString(userEmail);
        dest.writeString(titleFlagContent);
        dest.writeString(titleFlagColor);
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getTitleFlagContent() {
        return titleFlagContent;
    }

    public void setTitleFlagContent(String titleFlagContent) {
        this.titleFlagContent = titleFlagContent;
    }

    public String getTitleFlagColor() {
        return titleFlagColor;
    }

    public void setTitleFlagColor(String titleFlagColor) {
        this.titleFlagColor = titleFlagColor;
    }
}
