package core.receipt.util;

import core.receipt.model.InvoiceInfoVO;

/**
 * 结算时当前选中的发票（整个应用共用一份）。没有选中、或选中的是“不需要发票”（没有 id）时不开发票。
 */
public class ReceiptGlobalManager {

    private static InvoiceInfoVO sSelectedReceipt;
    private static String sReceiptTaxDes;

    public static boolean isValidReceiptId(long receiptId) {
        return receiptId > 0;
    }

    public static void selectTheReceipt(InvoiceInfoVO receipt) {
        sSelectedReceipt = receipt;
    }

    public static InvoiceInfoVO getCurrentSelectedReceipt() {
        return sSelectedReceipt;
    }

    public static boolean needReceipt() {
        return sSelectedReceipt != null && isValidReceiptId(sSelectedReceipt.getInvoiceId());
    }

    public static boolean theSameAsGlobalSelection(long receiptId) {
        return sSelectedReceipt != null && isValidReceiptId(receiptId) && sSelectedReceipt.getInvoiceId() == receiptId;
    }

    public static void clearGlobalReceiptData() {
        sSelectedReceipt = null;
    }

    public static void setReceiptTaxDes(String description) {
        sReceiptTaxDes = description;
    }

    public static String getReceiptTaxDes() {
        return sReceiptTaxDes;
    }
}
