/*
 * Runs the Jing beans section of a settlement page by itself, keeping all selection state in its
 * own fields. init(BasicModule, PayPassword) parses the server payload into JingBeansData, then
 * fills the title, note, discount text and the count shown for the current index. init(JingBeans)
 * parses into JingBeansDataBean and sets only the title, and after it the count row no longer
 * opens the picker. The toggle and the picker both update the selected count and then call the
 * listener's onUse, so the caller can read isJingBeansOpened and getSelectedJingBeansNum.
 * currentIndex, tempCurrentIndex and isSelected carry a user's picker choice across later init
 * calls.
 */
package core.settlement.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.settlement.base.JingBeansUsedListener;
import core.settlement.base.Settlement;
import jd.data.bean.JingBeans;
import core.settlement.model.data.bean.JingBeansDataBean;
import jd.data.common.BasicModule;
import jd.data.common.JingBeansData;
import jd.data.common.JingBeansParams;
import jd.data.common.PayPassword;
import core.settlement.utils.ExpandAnimUtils;

import jd.ui.togglebutton.ToggleButton;
import jd.ui.view.WheelDialog;

public class JingBeansViewHolder implements View.OnClickListener {

	private LinearLayout jingBeansView;

	private TextView tvJingBeansTitle;

	private RelativeLayout selectJingBeansView;
	private TextView tvSelectJingBeansNum;
	private RelativeLayout useJingbeansView;
	private ImageView imgWarning;
	private TextView tvJingBeansNote;
	private TextView tvUseJingBeansResult;
	private ImageView imgMainTip;
	private ToggleButton toggleButton;

	private JingBeansData jingBeansData;

	private String ruleHtmlText;
	/**
	 * Taken from the last parse; getSelectedJingBeansNum returns 0 unless it is "1".
	 */
	private String status;

	private FragmentActivity context;
	private int currentIndex;// 当前显示的列表的选中项
	/**
	 * True after a picker choice; it stops init from replacing currentIndex with the server index,
	 * and a toggle or clearJingBeansNum resets it.
	 */
	private boolean isSelected;


	private int selectedJingBeansNum = 0;// 当前选择的或者现在实际使用的京豆数，默认为0

	private int currentJingBeansNum = 0;// 根据列表中下标显示的当前京豆数
	/**
	 * Records which init ran last; when true, clicks on the count row are ignored.
	 */
	private boolean isWaiMai = false;
	/**
	 * Written only here and in clearJingBeansNum; isJingBeansOpened recomputes it from
	 * selectedJingBeansNum on each call.
	 */
	private boolean isOpen = false;
	private int tempCurrentIndex = -1;// 临时记录选择的下标，初始化为-1
	private JingBeansUsedListener jingBeansListener;
	private JingBeansDataBean jingBeansDataBean;
	/**
	 * Settlement.KILLING hides the whole section in init.
	 */
	private int settlementType;






	/**
	 * The listener may be null; every onUse call checks for it first.
	 */
	public JingBeansViewHolder(FragmentActivity context, View view, JingBeansUsedListener listener, int settlementType) {
		this.context = context;
		jingBeansListener = listener;
		this.settlementType = settlementType;
		findViews(view);
	}

	private void findViews(View view) {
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

		// The main rule icon is not registered here; it gets a click listener only when
		// showToggleButton(false) runs.
		selectJingBeansView.setOnClickListener(this);
		imgWarning.setOnClickListener(this);

	}

	public void updateView(JingBeansParams params) {
		if (params == null || !params.isSuccess()) {
			return;
		}
	}

	public void init(BasicModule data, PayPassword payPassword) {
		// Reset before any early return, so the count row opens the picker again after this path.
		isWaiMai = false;
		if(settlementType == Settlement.KILLING){
			jingBeansView.setVisibility(View.GONE);
			return;
		}
		if (data == null) {
			jingBeansView.setVisibility(View.GONE);
			return;
		}
		if (data.isShow()) {
			jingBeansView.setVisibility(View.VISIBLE);
		} else {
			jingBeansView.setVisibility(View.GONE);
			return;
		}
		ruleHtmlText = data.getDefaultText();
		tvJingBeansTitle.setText(data.getTitle());

		Object o = data.getData();
		if (o == null) {
			jingBeansView.setVisibility(View.GONE);
			return;
		}
		Gson gson = new Gson();
		try {
			// The payload is an untyped Object, so it is written back to JSON and parsed as
			// JingBeansData; any parse failure reaches the catch, which hides the section.
			jingBeansData = gson.fromJson(gson.toJson(o), JingBeansData.class);
			if (jingBeansData == null) {
				return;
			}
			status = jingBeansData.getStatus();
			// The toggle appears only for status "1" with a non-empty list and a non-negative
			// index; every other case hides it and clears the selection.
			if ("1".equals(jingBeansData.getStatus())) {
				tvJingBeansNote.setText(jingBeansData.getText());
				if (jingBeansData.getBeanList() != null && jingBeansData.getBeanIndex() >= 0
						&& jingBeansData.getBeanList().size() > 0) {
					showToggleButton(true);
					setToggleClick();
					String discountMoney = jingBeansData.getJingBeanDiscountText();
					if (!TextUtils.isEmpty(discountMoney)) {
						// The discount text is appended to a fixed label; an empty value leaves
						// the earlier text in place.
						tvUseJingBeansResult.setText("京豆，抵" + discountMoney);
					}
					// Order of the shown index: the server beanIndex, unless the user picked one,
					// and a kept tempCurrentIndex overrides both while it is inside the list.
					// Example: server index 2, picked 4, so 4 is shown after reload.
					if (!isSelected) {
						currentIndex = jingBeansData.getBeanIndex();
					}
					if (tempCurrentIndex != -1) {
						if (tempCurrentIndex < jingBeansData.getBeanList().size()) {
							currentIndex = tempCurrentIndex;
						} else {
							tempCurrentIndex = -1;
							currentIndex = jingBeansData.getBeanIndex();
						}
					}
					// A beanIndex beyond the list makes get throw, and the catch then hides the
					// section. Example: list [100, 200, 300] with index 1 shows 200.
					currentJingBeansNum = jingBeansData.getBeanList().get(currentIndex);
					tvSelectJingBeansNum.setText(currentJingBeansNum + "");
				} else {
					showToggleButton(false);
				}
			} else {
				showToggleButton(false);
				tvJingBeansNote.setText(jingBeansData.getText());
			}
		} catch (Exception e) {
			jingBeansView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hiding the toggle also clears the selection, so a section without a toggle always reports 0
	 * beans selected.
	 */
	private void showToggleButton(boolean isShow) {
		if (isShow) {
			toggleButton.setVisibility(View.VISIBLE);
			imgMainTip.setVisibility(View.GONE);
		} else {
			clearJingBeansNum();
			toggleButton.setVisibility(View.GONE);
			imgMainTip.setVisibility(View.VISIBLE);
			// Each call installs a new listener that replaces the previous one.
			imgMainTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showJingBeansRule();

				}
			});
		}
	}

	private void setToggleClick() {
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Any toggle change drops the picker flag, so the next init takes the server index
				// unless tempCurrentIndex is still set.
				isSelected = false;
				if (on) {
					// Switching on uses the count on screen: with list [100, 200, 300] and
					// currentIndex 1, 200 beans become selected.
					selectedJingBeansNum = currentJingBeansNum;
					useJingbeansView.setVisibility(View.VISIBLE);
					ExpandAnimUtils.startAnim(useJingbeansView, 0, UiTools.dip2px(50));
				} else {
					ExpandAnimUtils.startAnim(useJingbeansView, UiTools.dip2px(50), 0);
					selectedJingBeansNum = 0;
					clearJingBeansNum();
				}
				if (jingBeansListener != null) {
					// Called after both on and off, once the selected count has been updated.
					jingBeansListener.onUse();
				}
			}
		});

	}

	public void init(JingBeans jingBeans) {
		// Set before the null check, so the count row stops opening the picker even when no data
		// arrives.
		isWaiMai = true;
		if (jingBeans == null) {
			return;
		}
		if (jingBeans.isShow()) {
			jingBeansView.setVisibility(View.VISIBLE);
		} else {
			jingBeansView.setVisibility(View.GONE);
			return;
		}

		Object o = jingBeans.getData();
		if (o == null) {
			return;
		}
		Gson gson = new Gson();
		try {
			jingBeansDataBean = gson.fromJson(gson.toJson(o), JingBeansDataBean.class);

			// The title is replaced only by a non-empty value, and a parse error is printed while
			// the section stays visible.
			if (jingBeansDataBean != null && !TextUtils.isEmpty(jingBeansDataBean.getTitle())) {
				tvJingBeansTitle.setText(jingBeansDataBean.getTitle());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showJingBeansRule() {

	}

	private void showJingBeansNumPickerDialog() {
		// Without parsed data or with an empty list there is nothing to pick, so no dialog opens.
		if (jingBeansData == null || jingBeansData.getBeanList() == null || jingBeansData.getBeanList().size() < 1) {
			return;
		}
		WheelDialog selectCityDialog = new WheelDialog(context, "选择京豆数量", jingBeansData.getBeanList(), currentIndex);
		selectCityDialog.show();
		selectCityDialog.setOnItemSelectedListener(new WheelDialog.WheelOnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// The choice is stored in currentIndex and tempCurrentIndex, so it survives the
				// next init while it stays inside the new list.
				isSelected = true;
				currentIndex = index;
				currentJingBeansNum = jingBeansData.getBeanList().get(currentIndex);
				selectedJingBeansNum = currentJingBeansNum;
				tempCurrentIndex = index;
				if (jingBeansListener != null) {
					jingBeansListener.onUse();
				}
			}
		});
	}

	/**
	 * 京豆是否被打开的页面显示状态
	 * 
	 * @return 是/否
	 */
	public boolean isJingBeansOpened() {
		// Open means a non-zero selected count, whatever the toggle shows.
		if (selectedJingBeansNum == 0) {
			isOpen = false;
		} else {
			isOpen = true;
		}
		return isOpen;
	}

	/**
	 * 状态为1时返回选择的京豆数，否则返回0
	 * 
	 */
	public int getSelectedJingBeansNum() {
		// Before any init, status is null, so this returns 0.
		if ("1".equals(status)) {
			return selectedJingBeansNum;
		} else {
			return 0;
		}
	}

	public void clearJingBeansNum() {
		// Resets every piece of selection state together, so a later init falls back to the server
		// index.
		selectedJingBeansNum = 0;
		tempCurrentIndex = -1;
		currentIndex = 0;
		isOpen = false;
		toggleButton.setToggleOff();
		useJingbeansView.setVisibility(View.GONE);
		isSelected = false;
	}

	public void setEnabled(boolean enabled) {
		// Only the toggle is affected; the count row and rule icons stay clickable.
		toggleButton.setEnabled(enabled);
	}

	@Override
	public void onClick(View view) {

		if (R.id.select_jingbeans_view == view.getId()) {
			// The picker opens only after the BasicModule init path; the rule icon is handled by
			// the next branch.
			if (!isWaiMai) {
				showJingBeansNumPickerDialog();
			}
		} else if (R.id.img_jingbeans_rule_tip == view.getId()) {
			showJingBeansRule();
		}

	}

}
