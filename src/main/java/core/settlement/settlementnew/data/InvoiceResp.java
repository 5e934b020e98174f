package core.settlement.settlementnew.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Invoice ("invoice") module of the new settlement reply: the title and amount shown in the
 * remark card, the electronic/paper type and the notes.
 */
public class InvoiceResp implements Parcelable {

    /** 发票抬头提示 */
    private String invoiceTile;
    /** 开票金额 */
    private String invoiceMoney;
    /** 开票金额说明 */
    private String invoiceMoneyTip;
    /** 发票形式：1 电子 2 纸质 */
    private int invoiceEType;
    /** 发票形式说明 */
    private String invoiceETip;
    /** 门店开票说明 */
    private String invoiceStoreRemark;

    public InvoiceResp() {
    }

    protected InvoiceResp(Parcel in) {
        invoiceTile = in.readString();
        invoiceMoney = in.readString();
        invoiceMoneyTip = in.readString();
        invoiceEType = in.readInt();
        invoiceETip = in.readString();
        invoiceStoreRemark = in.readString();
    }

    public static final Creator<InvoiceResp> CREATOR = new Creator<InvoiceResp>() {
        @Override
        public InvoiceResp createFromParcel(Parcel in) {
            return new InvoiceResp(in);
        }

        @Override
        public InvoiceResp[] newArray(int size) {
            return new InvoiceResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceTile);
        dest.writeString(invoiceMoney);
        dest.writeString(invoiceMoneyTip);
        dest.writeInt(invoiceEType);
        dest.writeString(invoiceETip);
        dest.writeString(invoiceStoreRemark);
    }

    public String getInvoiceTile() {
        return invoiceTile;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public String getInvoiceMoneyTip() {
        return invoiceMoneyTip;
    }

    public int getInvoiceEType() {
        return invoiceEType;
    }

    public String getInvoiceETip() {
        return invoiceETip;
    }

    public String getInvoiceStoreRemark() {
        return invoiceStoreRemark;
    }
}
