/*
 * Lists the calls a presenter makes on the Jing beans section: showing and hiding its parts,
 * filling its texts, opening the rule dialog and count picker, and wiring its listeners.
 */
package core.settlement.view;

import java.util.List;

public interface JingBeansView extends BaseView{

    void hide();

    void hideRuleButton();

    void showRuleButton();

    void show();

    void showToggleButton();

    void hideToggleButton();

    void hideUseJingbeansView();

    void showJingBeansRuleDialog(String htmlContent);

    void showJingBeansNumPicker(String title, List<Integer> lists, int currentSelectIndex);

    void setTitle(String title);

    void setJingBeansNote(String message);

    void setJingBeansResult(String money);

    void setSelectedJingBeansNum(int selectedNum);

    /**
     * Until an implementation has this called, toggle changes are not reported.
     */
    void setOnToggleClickEvent();

    void setOnShowTipClickEvent();

    void setToggleOff();

    void setToggleOn();

    void showUseJingbeansView();

    void setJingBeansDisabled(String text);

    void setJingBeansAvaliable();
}
