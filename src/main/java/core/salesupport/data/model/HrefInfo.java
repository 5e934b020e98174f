/*
 * A link description with display content, a target string and an HrefParams holder, read through
 * getters only.
 */
package core.salesupport.data.model;

public class HrefInfo {
    private String  hrefContent;
    private String  to;
    private HrefParams params;

    public String getHrefContent() {
        return hrefContent;
    }

    public String getTo() {
        return to;
    }

    public HrefParams getParams() {
        return params;
    }
}
