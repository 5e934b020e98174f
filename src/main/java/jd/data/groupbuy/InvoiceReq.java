/*
 * Invoice section of the order; the open mark defaults to 2 and the other fields are left unset.
 */
package jd.data.groupbuy;

public class InvoiceReq {

    private int orderInvoiceOpenMark = 2;

    private String orderInvoiceType;

    private String orderInvoiceTitle;

    private String orderInvoiceContent;
   
    
}
