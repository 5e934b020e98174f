package core.receipt.model;

import java.util.List;

/**
 * “我的发票”列表接口的返回：保存过的发票，以及税号说明（多行文字）。
 */
public class ReceiptData {

    private String code;
    private String msg;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private List<InvoiceInfoVO> invoices;
        private List<String> taxNumTip;

        public List<InvoiceInfoVO> getInvoices() {
            return invoices;
        }

        public void setInvoices(List<InvoiceInfoVO> invoices) {
            this.invoices = invoices;
        }

        public List<String> getTaxNumTip() {
            return taxNumTip;
        }

        public void setTaxNumTip(List<String> taxNumTip) {
            this.taxNumTip = taxNumTip;
        }
    }
}
