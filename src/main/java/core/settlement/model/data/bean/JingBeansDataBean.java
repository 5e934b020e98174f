package core.settlement.model.data.bean;

import java.util.List;

/**
 * Jing beans module: title, rule text and the bean counts that may be used.
 */
public class JingBeansDataBean {

    private String title;
    private String defaultText;
    private int beanIndex;
    private List<Integer> beanList;
    private String jingBeanDiscountText;
    private String text;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public int getBeanIndex() {
        return beanIndex;
    }

    public void setBeanIndex(int beanIndex) {
        this.beanIndex = beanIndex;
    }

    public List<Integer> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<Integer> beanList) {
        this.beanList = beanList;
    }

    public String getJingBeanDiscountText() {
        return jingBeanDiscountText;
    }

    public void setJingBeanDiscountText(String jingBeanDiscountText) {
        this.jingBeanDiscountText = jingBeanDiscountText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
