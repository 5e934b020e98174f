package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;
import core.settlement.settlementnew.data.InvoiceResp;
import java.util.List;

/**
 * Remark card: remark, out-of-stock choice and invoice.
 */
public class RemarkUIData implements UIModule {

    private String defaultRemarkText;
    private String defaultOutGoodsText;
    private List<String> outGoodsList;
    private InvoiceResp invoiceResp;

    public String getDefaultRemarkText() {
        return defaultRemarkText;
    }

    public void setDefaultRemarkText(String defaultRemarkText) {
        this.defaultRemarkText = defaultRemarkText;
    }

    public String getDefaultOutGoodsText() {
        return defaultOutGoodsText;
    }

    public void setDefaultOutGoodsText(String defaultOutGoodsText) {
        this.defaultOutGoodsText = defaultOutGoodsText;
    }

    public List<String> getOutGoodsList() {
        return outGoodsList;
    }

    public void setOutGoodsList(List<String> outGoodsList) {
        this.outGoodsList = outGoodsList;
    }

    public InvoiceResp getInvoiceResp() {
        return invoiceResp;
    }

    public void setInvoiceResp(InvoiceResp invoiceResp) {
        this.invoiceResp = invoiceResp;
    }
}
