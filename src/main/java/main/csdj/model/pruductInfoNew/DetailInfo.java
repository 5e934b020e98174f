/*
 * Holder for a product's detail content: an instruction link and an HTML text body, both plain
 * strings with unchecked accessors that start as null.
 */
package main.csdj.model.pruductInfoNew;

public class DetailInfo {
    private String instructionUrl;
    private String htmlText;

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

}
