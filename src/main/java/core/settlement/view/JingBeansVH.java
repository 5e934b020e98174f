/*
 * Binds the Jing beans section of a settlement layout and forwards user input to a
 * JingBeansPresenter that drives what it shows. The presenter, given through setPresenter, calls
 * the JingBeansView methods to set the title, note, result text, selected count and visibility,
 * and to enable or disable the switch row. Clicks on either rule icon or on the count row, toggle
 * changes and picker choices are passed back to that presenter. setPresenter must run before any
 * click or toggle reaches this class, and toggle changes are heard only after
 * setOnToggleClickEvent.
 */
package core.settlement.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.JingBeansPresenter;
import core.settlement.utils.ExpandAnimUtils;

import java.util.List;

import jd.ui.togglebutton.ToggleButton;
import jd.ui.view.WheelDialog;

public class JingBeansVH implements JingBeansView, View.OnClickListener, ToggleButton.OnToggleChanged{

    private TextView tvJbeansNoUse;
    private ToggleButton toggleButton;
    private LinearLayout switchView;
    private TextView tvJingBeansTitle;
    private TextView tvSelectJingBeansNum;
    private LinearLayout jingBeansView;
    private RelativeLayout selectJingBeansView;
    private RelativeLayout useJingbeansView;
    private ImageView imgWarning;
    private TextView tvJingBeansNote;
    private TextView tvUseJingBeansResult;
    private ImageView imgMainTip;
    /**
     * Null until setPresenter runs; onClick, onToggle and the picker callback all dereference it.
     */
    private JingBeansPresenter jingBeansPresenter;

    /**
     * The view must hold every id looked up in initView: a missing one leaves a null field, and
     * the three listener registrations there would throw.
     */
    public JingBeansVH(View view) {
        initView(view);
    }

    private void initView(View view) {
        tvJbeansNoUse = (TextView) view.findViewById(R.id.tv_no_use);
        switchView = (LinearLayout) view.findViewById(R.id.switch_view);
        tvSelectJingBeansNum = (TextView) view.findViewById(R.id.tv_select_jingbeans_num);
        useJingbeansView = (RelativeLayout) view.findViewById(R.id.use_jingbeans_view);
        jingBeansView = (LinearLayout) view.findViewById(R.id.jingbeans_main_view);
        selectJingBeansView = (RelativeLayout) view.findViewById(R.id.select_jingbeans_view);
        tvJingBeansTitle = (TextView) view.findViewById(R.id.tv_jingbeans_title);
        imgWarning = (ImageView) view.findViewById(R.id.img_jingbeans_rule_tip);
        toggleButton = (ToggleButton) view.findViewById(R.id.switch_jingbeans);
        tvJingBeansNote = (TextView) view.findViewById(R.id.tv_jingbeans_note);
        tvUseJingBeansResult = (TextView) view.findViewById(R.id.tv_use_jingbeans_result);
        imgMainTip = (ImageView) view.findViewById(R.id.img_jingbeans_rule_tip_main);

        // The main rule icon already gets this listener here, so setOnShowTipClickEvent registers
        // the same handler again.
        imgWarning.setOnClickListener(this);
        imgMainTip.setOnClickListener(this);
        selectJingBeansView.setOnClickListener(this);
    }

    @Override
    public void show() {
        jingBeansView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        jingBeansView.setVisibility(View.GONE);
    }

    @Override
    public void hideRuleButton() {
        imgMainTip.setVisibility(View.GONE);
    }

    @Override
    public void showRuleButton() {
        imgMainTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showJingBeansRuleDialog(String htmlContent) {

    }

    @Override
    public void showJingBeansNumPicker(String title, List<Integer> lists, int currentSelectIndex) {
        // The dialog is built from the context of the section's own root view, and
        // currentSelectIndex sets the row it opens on.
        WheelDialog selectCityDialog = new WheelDialog(jingBeansView.getContext(), title, lists, currentSelectIndex);
        selectCityDialog.show();
        selectCityDialog.setOnItemSelectedListener(new WheelDialog.WheelOnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the position within lists goes back, and the presenter maps it to a bean
                // count.
                jingBeansPresenter.selectJingbeansNum(index);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvJingBeansTitle.setText(title);
    }

    @Override
    public void setJingBeansNote(String message) {
        tvJingBeansNote.setText(message);
    }

    @Override
    public void showToggleButton() {
        toggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToggleButton() {
        toggleButton.setVisibility(View.GONE);
    }

    @Override
    public void setJingBeansResult(String money) {
        tvUseJingBeansResult.setText(money);
    }

    @Override
    public void setSelectedJingBeansNum(int selectedNum) {
        // Appending "" makes a String, because TextView.setText(int) would read the number as a
        // resource id.
        tvSelectJingBeansNum.setText(selectedNum + "");
    }

    @Override
    public void setOnToggleClickEvent() {
        // The toggle has no listener until this call, so changes made before it never reach
        // onToggle.
        toggleButton.setOnToggleChanged(this);
    }

    @Override
    public void setOnShowTipClickEvent() {
        imgMainTip.setOnClickListener(this);
    }

    @Override
    public void setToggleOff() {
        toggleButton.toggleOff();
    }

    @Override
    public void setToggleOn() {
        toggleButton.toggleOn();
    }

    @Override
    public void showUseJingbeansView() {
        useJingbeansView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUseJingbeansView() {
        useJingbeansView.setVisibility(View.GONE);
    }

    @Override
    public void setJingBeansDisabled(String text) {
        // Swaps the switch row for the disabled text and blanks the note, so no stale hint shows
        // beside the reason.
        tvJbeansNoUse.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.GONE);
        tvJingBeansNote.setText("");
        tvJbeansNoUse.setText(text);
    }

    @Override
    public void setJingBeansAvaliable() {
        // Brings back the switch row but leaves the note and the disabled text as they were; the
        // presenter sets the note again with setJingBeansNote.
        tvJbeansNoUse.setVisibility(View.GONE);
        switchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both rule icons open the same dialog with the presenter's HTML text.
        if (R.id.img_jingbeans_rule_tip_main == v.getId() || R.id.img_jingbeans_rule_tip == v.getId()) {
            showJingBeansRuleDialog(jingBeansPresenter.getRuleHtmlText());
        } else if (R.id.select_jingbeans_view == v.getId()) {
            // The picker opens with the presenter's current title, list and index, so it reflects
            // the latest state on every click.
            showJingBeansNumPicker(jingBeansPresenter.getJingbeansPickerTitle(), jingBeansPresenter.getJingbeansList(), jingBeansPresenter.getCurrentIndex());
        }
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            // The row is made visible before the height animation from 0 to 50 dp starts, so the
            // expansion can be seen.
            useJingbeansView.setVisibility(View.VISIBLE);
            ExpandAnimUtils.startAnim(useJingbeansView, 0, UiTools.dip2px(50));
            jingBeansPresenter.onJingBeans();
        } else {
            // Collapses from 50 dp back to 0, hides the row, then tells the presenter the beans
            // are switched off.
            ExpandAnimUtils.startAnim(useJingbeansView, UiTools.dip2px(50), 0);
            useJingbeansView.setVisibility(View.GONE);
            jingBeansPresenter.offJingBeans();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter that is not a JingBeansPresenter makes this cast throw ClassCastException.
        jingBeansPresenter = (JingBeansPresenter) presenter;
    }
}
