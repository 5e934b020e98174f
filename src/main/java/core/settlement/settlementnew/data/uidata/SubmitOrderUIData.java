package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;

/**
 * Submit button text.
 */
public class SubmitOrderUIData implements UIModule {

    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
