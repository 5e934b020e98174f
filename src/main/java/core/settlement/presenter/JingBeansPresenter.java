package core.settlement.presenter;

import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.settlement.model.UseJingbeansEvent;
import core.settlement.view.BaseView;
import core.settlement.view.JingBeansView;

import java.util.ArrayList;
import java.util.List;

import jd.data.common.BasicModule;
import jd.data.common.JingBeansData;

/**
 * Jing beans (京豆) module: whether beans are used and how many, from the counts the server offers.
 * A change settles again (UseJingbeansEvent).
 */
public class JingBeansPresenter implements BasePresenter {

    private JingBeansView jingBeansView;
    private JingBeansData jingBeansData;
    private String ruleHtmlText;
    private int currentIndex;
    private boolean isUsed;

    @Override
    public void setVH(BaseView view) {
        jingBeansView = (JingBeansView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setView(BasicModule module) {
        if (module == null || !module.isShow()) {
            jingBeansView.hide();
            return;
        }
        jingBeansView.show();
        jingBeansView.setTitle(module.getTitle());
        ruleHtmlText = module.getDefaultText();
        jingBeansData = null;
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                jingBeansData = gson.fromJson(gson.toJson(module.getData()), JingBeansData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jingBeansData == null || getJingbeansList().isEmpty()) {
            jingBeansView.setJingBeansDisabled(jingBeansData != null ? jingBeansData.getText() : "");
            return;
        }
        jingBeansView.setJingBeansAvaliable();
        jingBeansView.setJingBeansNote(jingBeansData.getText());
        if (jingBeansData.getBeanIndex() >= 0 && jingBeansData.getBeanIndex() < getJingbeansList().size()
                && (!isUsed || currentIndex >= getJingbeansList().size())) {
            currentIndex = jingBeansData.getBeanIndex();
        } else if (currentIndex >= getJingbeansList().size()) {
            currentIndex = getJingbeansList().size() - 1;
        }
        jingBeansView.setSelectedJingBeansNum(getJingbeansList().get(currentIndex));
        jingBeansView.setJingBeansResult(jingBeansData.getJingBeanDiscountText());
        jingBeansView.setOnToggleClickEvent();
        jingBeansView.setOnShowTipClickEvent();
        if (isUsed) {
            jingBeansView.setToggleOn();
            jingBeansView.showUseJingbeansView();
        } else {
            jingBeansView.setToggleOff();
            jingBeansView.hideUseJingbeansView();
        }
    }

    public String getRuleHtmlText() {
        return ruleHtmlText;
    }

    public String getJingbeansPickerTitle() {
        return "选择京豆数量";
    }

    public List<Integer> getJingbeansList() {
        if (jingBeansData == null || jingBeansData.getBeanList() == null) {
            return new ArrayList<>();
        }
        return jingBeansData.getBeanList();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The number of beans to use; 0 while beans are off.
     */
    public int getSelectedJingBeansNum() {
        List<Integer> list = getJingbeansList();
        return isUsed && currentIndex < list.size() ? list.get(currentIndex) : 0;
    }

    public void selectJingbeansNum(int index) {
        if (index < 0 || index >= getJingbeansList().size()) {
            return;
        }
        currentIndex = index;
        jingBeansView.setSelectedJingBeansNum(getJingbeansList().get(index));
        EventBusManager.getInstance().post(new UseJingbeansEvent());
    }

    public void onJingBeans() {
        isUsed = true;
        EventBusManager.getInstance().post(new UseJingbeansEvent());
    }

    public void offJingBeans() {
        isUsed = false;
        EventBusManager.getInstance().post(new UseJingbeansEvent());
    }
}
