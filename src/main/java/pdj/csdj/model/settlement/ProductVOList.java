/*
 * Bean for one entry of the CartVO product list, holding num, a MainSku and marktext.
 */
package pdj.csdj.model.settlement;

public class ProductVOList {

    /**
     * Boxed, like the other fields, so each reads as null until set rather than zero or empty.
     */
    private Integer num;
    private MainSku mainSku;
    private String marktext;

    public MainSku getMainSku() {
        return mainSku;
    }

    public void setMainSku(MainSku mainSku) {
        this.mainSku = mainSku;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getMarktext() {
        return marktext;
    }

    public void setMarktext(String marktext) {
        this.marktext = marktext;
    }
}
