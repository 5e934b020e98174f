/*
 * Builds the bottom bar of a chat screen, which switches between a text-input row and a
 * hold-to-talk audio row and can open either a smiley grid or an extension panel. Views are set up
 * only by the (Context, AttributeSet) constructor, the one layout inflation uses; it inflates the
 * layout and runs initView, which wires the buttons, the edit field, the smiley pager and the
 * audio button. Clicks go through onClick, which writes the chosen row to
 * JimiGlobalSetting.mBottomLastedStyle, so a later panel built with voice on and bottom style 1
 * opens in that row. Most mode changes send a scroll request through ResultDispatcher. Both
 * listeners must be set before the user touches the bar, because onClick and the audio callbacks
 * call them directly.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.SmileyPageAdapter;
import com.fennovel.sdk.base.ResultDispatcher;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SmileyData;

import java.util.ArrayList;
import java.util.List;

public class ChattingBottomPanel extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives the audio button's events as initView forwards them: press down becomes onStarted,
	 * a change of the cancel state becomes onTouchChange, release becomes onChangeUi, and the
	 * speech-end, error and result callbacks become onEnd, onError and onResult.
	 */
	public interface AudioRecordUIListener {

		void onStarted();

		void onTouchChange(boolean isCancel);

		void onChangeUi();

		void onEnd();

		void onError(String errorCode);

		void onResult(String result);
	}

	/**
	 * Called as the first step of every onClick, before the clicked id is checked, so the owner
	 * hears of any bar button press before the panel changes its layout.
	 */
	public interface PrefixCancelListener {
		void cancel();
	}

	private ImageButton leftAudioButton;
	private ImageButton leftKeyboardButton;
	private ImageButton rightSmileyButton;
	private ImageButton extButton;

	private LinearLayout inputLayout;

	private LinearLayout audioLayout;

	/**
	 * Extension panel and smiley panel; each onClick branch leaves at most one of them visible.
	 */
	private View extFileView, smileyLayout;

	/**
	 * Set when the ext button opens the extension panel and cleared when it closes it;
	 * showKeyboardUI, hideExtView and the other onClick branches hide the panel without resetting
	 * this flag, which is why the toggle also checks real visibility.
	 */
	public Boolean extShown = false;

	private ChattingInputControlView inputControlView;
	private EditTextWithPastSmiley inputEditText;

	private ViewPager smileyPager;
	private ArrayList<ImageView> primaryPageTags;
	private ArrayList<ImageView> secondaryPageTags;
	private LinearLayout smileyShowLayout;
	private SmileyPageAdapter smileyPageAdapter;
	private SmileyData smileyManager;
	/**
	 * Selects which page-tag list onPageSelected highlights: 0 for primaryPageTags, 1 for
	 * secondaryPageTags.
	 */
	private int currentSmileyType = 0;
	private PrefixCancelListener prefixCancelListener;
	private Context context;

	/**
	 * Sets only the context and smiley data; no layout is inflated and no view field is assigned,
	 * and SmileyData.getInstance is used without a prior SmileyData.init here.
	 */
	public ChattingBottomPanel(Context context) {
		super(context);
		LogUtils.d("ChattingBottomPanel", "------ ChattingBottomPanel(Context context) ------>");
		LogUtils.d("ChattingBottomPanel", "<------ ChattingBottomPanel(Context context) ------");
		this.context = context;
		smileyManager = SmileyData.getInstance();
	}

	public ChattingBottomPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d("ChattingBottomPanel", "------ ChattingBottomPanel(Context context, AttributeSet attrs) ------>");
		this.context = context;
		// init runs before getInstance and before initView, whose smiley adapter reads
		// SmileyData.getInstance().getSmileyList().
		SmileyData.init(context);
		smileyManager = SmileyData.getInstance();
		View mainView = LayoutInflater.from(context).inflate(R.layout.activity_main_bottom_panel, null);
		// The inflated view is attached before initView, because initView finds the edit field and
		// smiley views through this panel's own findViewById, which only searches attached
		// children.
		addView(mainView);
		initView(mainView);
		LogUtils.d("ChattingBottomPanel", "<------ ChattingBottomPanel(Context context, AttributeSet attrs) ------");

	}

	/**
	 * Like the one-argument constructor, it prepares smiley data but inflates no layout.
	 */
	@SuppressLint("NewApi")
	public ChattingBottomPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.d("ChattingBottomPanel", "------ ChattingBottomPanel() ------>");
		this.context = context;
		SmileyData.init(context);
		smileyManager = SmileyData.getInstance();
		LogUtils.d("ChattingBottomPanel", "<------ ChattingBottomPanel() ------");

	}

	/**
	 * Runs once from the two-argument constructor; the starting-row choice near its end needs
	 * inputLayout, audioLayout and leftAudioButton to have been found first.
	 */
	private void initView(View view) {
		LogUtils.d("ChattingBottomPanel", "------ initView() ------>");

		inputLayout = (LinearLayout) view.findViewById(R.id.chatting_bar_input_layout);
		audioLayout = (LinearLayout) view.findViewById(R.id.chatting_bar_audio_layout);

		extFileView = view.findViewById(R.id.chatting_bottom_ext_file_ext_fl);
		smileyLayout = view.findViewById(R.id.chatting_bottom_ext_smiley_ll);

		leftAudioButton = (ImageButton) view.findViewById(R.id.chatting_bar_left_audio_ib);
		leftAudioButton.setOnClickListener(this);
		leftKeyboardButton = (ImageButton) view.findViewById(R.id.chatting_bar_left_keyboard_ib);
		leftKeyboardButton.setOnClickListener(this);
		rightSmileyButton = (ImageButton) view.findViewById(R.id.chatting_bar_right_smiley_ib);
		rightSmileyButton.setOnClickListener(this);
		extButton = (ImageButton) view.findViewById(R.id.chatting_bar_ext_ib);
		extButton.setOnClickListener(this);

		inputControlView = (ChattingInputControlView) view.findViewById(R.id.chatting_bottom_input_control_view);
		// When the input control reports that its edit field gained focus, both panels close and
		// the smiley button is shown again.
		inputControlView.setOnTextEditHideExtViewListener(new ChattingInputControlView.HideExtViewListener() {
			@Override
			public void hideExtView() {
				extFileView.setVisibility(View.GONE);
				smileyLayout.setVisibility(View.GONE);
				rightSmileyButton.setVisibility(View.VISIBLE);
			}
		});

		inputEditText = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);
		inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus asks the chat list to scroll and puts the bar in keyboard mode
				// through showKeyboardUI; losing focus changes nothing.
				if (hasFocus) {
					scrollRecycleViewEvent();
					showKeyboardUI();
				}
			}
		});
		inputEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the edit field handle the touch as usual, so cursor
				// placement still works after the scroll request.
				scrollRecycleViewEvent();
				return false;
			}
		});

		smileyPager = (ViewPager) findViewById(R.id.chatting_bottom_ext_smiley_vp);
		smileyShowLayout = (LinearLayout) findViewById(R.id.chatting_bottom_ext_smiley_show_ll);
		// Type 0 builds the primary smiley pages; smileyPager and smileyShowLayout are found just
		// above because initSmileyData uses both.
		initSmileyData(0);
		// Starting row: with voice on, bottom style 2 opens the audio row, and style 1 opens it
		// only when mBottomLastedStyle is 1, the value the audio button stores; other cases leave
		// the rows as inflated. With voice off the audio switch button is hidden.
		if (JimiGlobalSetting.getInst().mShowVoice) {
			if (1 == JimiGlobalSetting.getInst().mBottomStyle) {
				if (1 == JimiGlobalSetting.getInst().mBottomLastedStyle) {
					inputLayout.setVisibility(View.GONE);
					audioLayout.setVisibility(View.VISIBLE);
				}
			} else if (2 == JimiGlobalSetting.getInst().mBottomStyle) {
				inputLayout.setVisibility(View.GONE);
				audioLayout.setVisibility(View.VISIBLE);
			}
		} else {
			leftAudioButton.setVisibility(View.GONE);
		}
		audioButton = (AudioButton) view.findViewById(R.id.chatting_bottom_audiobtn);
		audioButton.setOnAudioButtonTouchedListener(new AudioButton.AudioButtonTouchListener() {

			@Override
			public void onPressDown() {
				LogUtils.d("ChattingBottomPanel", "------ onStarted() ------>");
				// The label set while pressed is swapped back in onRelease.
				audioButton.setText("松开发送");
				audioRecordUIListener.onStarted();
				LogUtils.d("ChattingBottomPanel", "<------ onStarted() ------");
			}

			@Override
			public void onCancelStateChanged(boolean isCancel) {
				LogUtils.d("ChattingBottomPanel", "------ onTouchChange() ------>");
				audioRecordUIListener.onTouchChange(isCancel);
				LogUtils.d("ChattingBottomPanel", "<------ onTouchChange() ------");
			}

			@Override
			public void onRelease() {
				LogUtils.i("ChattingBottomPanel", "------ onChangeUi() ------>");
				audioButton.setText("按住说话");
				audioRecordUIListener.onChangeUi();
				LogUtils.d("ChattingBottomPanel", "<------ onChangeUi() ------");
			}

			@Override
			public void onResult2(String result) {
				LogUtils.d("ChattingBottomPanel", "------ onResult() ------>");
				audioRecordUIListener.onResult(result);
				LogUtils.d("ChattingBottomPanel", "<------ onResult() ------");
			}

			@Override
			public void onEndOfSpeech2() {
				LogUtils.d("ChattingBottomPanel", "------ onEnd() ------>");
				audioRecordUIListener.onEnd();
				LogUtils.d("ChattingBottomPanel", "<------ onEnd() ------");
			}

			@Override
			public void onError2(String result) {
				LogUtils.d("ChattingBottomPanel", "------ onError() ------>");
				audioRecordUIListener.onError(result);
				LogUtils.d("ChattingBottomPanel", "<------ onError() ------");
			}

		});

		LogUtils.d("ChattingBottomPanel", "<------ initView() ------");
	}

	/**
	 * Marks the selected smiley page: in the tag list picked by currentSmileyType, index position
	 * gets the pressed drawable and every other index the normal one; selecting page 1 of 3 makes
	 * tag 1 pressed and tags 0 and 2 normal. The scroll callbacks only log.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			LogUtils.d("ChattingBottomPanel", "------ onPageSelected() ------>");

			ArrayList<ImageView> tmpList;
			if (currentSmileyType == 0) {
				tmpList = primaryPageTags;
			} else if (currentSmileyType == 1) {
				tmpList = secondaryPageTags;
			} else {
				tmpList = null;
			}

			for (int i = 0; i < tmpList.size(); i++) {
				if (position != i) {
					tmpList.get(i).setImageResource(R.drawable.chatting_smily_page_tag_normol);
				} else {
					tmpList.get(i).setImageResource(R.drawable.chatting_smily_page_tag_pressed);
				}
			}
			LogUtils.d("ChattingBottomPanel", "<------ onPageSelected() ------");
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LogUtils.d("ChattingBottomPanel", "------ onPageScrolled() ------>");
			LogUtils.d("ChattingBottomPanel", "<------ onPageScrolled() ------");
		}

		public void onPageScrollStateChanged(int state) {
			LogUtils.d("ChattingBottomPanel", "------ onPageScrollStateChanged() ------>");
			LogUtils.d("ChattingBottomPanel", "<------ onPageScrollStateChanged() ------");
		}
	};

	/**
	 * Handles a tap in the smiley grid; the last item of smileyList acts as a delete key and every
	 * other item inserts a smiley.
	 */
	private SmileyPageAdapter.SmileyClickListener smileyItemListener = new SmileyPageAdapter.SmileyClickListener() {
		@Override
		public void onSmileyItemClick(AdapterView<?> parent, View view, int position, long id, List<Object> smileyList) {
			LogUtils.d("ChattingBottomPanel", "------ onGridViewItemSelected() ------>");
			// Both branches edit a copy of the text, write it back with setText and then place the
			// cursor explicitly.
			if (position == smileyList.size() - 1) {
				Editable text = Editable.Factory.getInstance().newEditable(inputEditText.getEditableText());
				int selectionIndex = inputEditText.getSelectionStart();
				// findSmileyBefore looks only at the text before the cursor; when it returns a
				// smiley, that whole smiley is removed, otherwise one character. With the cursor
				// at 6 and a returned smiley of length 4, characters 2 to 6 go; with the cursor at
				// 0 nothing is removed.
				CharSequence smileyText = smileyManager.findSmileyBefore(text.subSequence(0, selectionIndex));
				if (selectionIndex > 0) {
					if (smileyText != null) {
						text.delete(selectionIndex - smileyText.length(), selectionIndex);
					} else {
						text.delete(selectionIndex - 1, selectionIndex);
					}
				}
				inputEditText.setText(text);
				// The cursor goes to where the removed text began, 2 in the example above.
				if (selectionIndex > 0) {
					if (smileyText != null) {
						inputEditText.setSelection(selectionIndex - smileyText.length(),
								selectionIndex - smileyText.length());
					} else {
						inputEditText.setSelection(selectionIndex - 1, selectionIndex - 1);
					}
				}
			} else {
				// Items other than the last are SmileyData.SmileyItem entries; their code becomes
				// display text through getSmileyText before insertion.
				String smileyCode = ((SmileyData.SmileyItem) smileyList.get(position)).code;
				// 采用光标法，插入文字
				Editable text = Editable.Factory.getInstance().newEditable(inputEditText.getEditableText());
				int selectionStart = inputEditText.getSelectionStart();
				int selectionEnd = inputEditText.getSelectionEnd();
				CharSequence smileyText = SmileyData.getInstance().getSmileyText(smileyCode);
				// A selection ending before the text end is replaced. A cursor at the end, for
				// example 2 in "hi", appends instead. The cursor goes just after the inserted
				// smiley.
				int cursorIndex;
				if (selectionStart >= 0 && selectionEnd < inputEditText.length()) {
					text.replace(selectionStart, selectionEnd, smileyText);
					cursorIndex = selectionStart + smileyText.length();
				} else {
					text.append(smileyText);
					cursorIndex = text.length();
				}
				inputEditText.setText(text);
				inputEditText.setSelection(cursorIndex, cursorIndex);
				LogUtils.d("ChattingBottomPanel", "<------ onGridViewItemSelected() ------");
			}
		}
	};

	/**
	 * Empties or creates the two page-tag lists, then builds a new SmileyPageAdapter over the full
	 * smiley list for the given type, handing it smileyShowLayout and primaryPageTags, and
	 * attaches it to smileyPager with the item and page listeners. Existing lists are cleared
	 * rather than replaced, so pageChangeListener keeps reading the same list objects.
	 */
	private void initSmileyData(int smileyType) {
		LogUtils.d("ChattingBottomPanel", "------ initSmileyData() ------>");

		if (primaryPageTags != null) {
			primaryPageTags.clear();
			secondaryPageTags.clear();
		} else {
			primaryPageTags = new ArrayList<ImageView>();
			secondaryPageTags = new ArrayList<ImageView>();
		}

		smileyPageAdapter = new SmileyPageAdapter(context, SmileyData.getInstance().getSmileyList(), smileyShowLayout, primaryPageTags, smileyType);
		smileyPageAdapter.setOnItemClickListener(smileyItemListener);
		smileyPager.setAdapter(smileyPageAdapter);
		smileyPager.addOnPageChangeListener(pageChangeListener);
		LogUtils.d("ChattingBottomPanel", "<------ initSmileyData() ------");
	}

	/**
	 * Puts the bar in keyboard mode: stores 0 as the last style, closes both panels and shows the
	 * edit field, smiley button and ext button. Runs when the edit field gains focus.
	 */
	public void showKeyboardUI() {
		LogUtils.d("ChattingBottomPanel", "------ showKeyboardUI() ------>");

		JimiGlobalSetting.getInst().mBottomLastedStyle = 0;
		extFileView.setVisibility(View.GONE);
		smileyLayout.setVisibility(View.GONE);
		inputEditText.setVisibility(View.VISIBLE);
		rightSmileyButton.setVisibility(View.VISIBLE);
		extButton.setVisibility(View.VISIBLE);

		LogUtils.d("ChattingBottomPanel", "<------ showKeyboardUI() ------");
	}

	@Override
	public void onClick(View view) {
		LogUtils.d("ChattingBottomPanel", "------ onClick() ------>");

		// Runs for every click before the id checks, so prefixCancelListener has to be set before
		// any click.
		prefixCancelListener.cancel();

		// Audio button: stores 1 as the last style, swaps to the audio row, drops focus and the
		// keyboard, closes both panels, and shows the ext button only when the edit field is
		// empty; with "hi" typed it stays hidden.
		if (R.id.chatting_bar_left_audio_ib == view.getId()) {
			JimiGlobalSetting.getInst().mBottomLastedStyle = 1;
			inputLayout.setVisibility(View.GONE);
			audioLayout.setVisibility(View.VISIBLE);

			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			hideKeyboard(view.getContext(), view);

			if (extFileView.isShown()) {
			}
			if (smileyLayout.isShown()) {
			} else {
				rightSmileyButton.setVisibility(View.VISIBLE);
			}
			extFileView.setVisibility(View.GONE);
			smileyLayout.setVisibility(View.GONE);
			rightSmileyButton.setVisibility(View.VISIBLE);
			if (inputEditText != null && inputEditText.getEditableText() != null
					&& !TextUtils.isEmpty(inputEditText.getEditableText().toString())) {
				extButton.setVisibility(View.GONE);
			} else {
				extButton.setVisibility(View.VISIBLE);
			}
			scrollRecycleViewEvent();
		}

		// Smiley button: back to the text row with the keyboard hidden, the smiley panel opened
		// and the ext panel closed; the ext button again follows whether the field holds text.
		if (R.id.chatting_bar_right_smiley_ib == view.getId()) {

			JimiGlobalSetting.getInst().mBottomLastedStyle = 0;
			inputLayout.setVisibility(View.VISIBLE);
			audioLayout.setVisibility(View.GONE);
			if (!JimiGlobalSetting.getInst().mShowVoice) {
				leftAudioButton.setVisibility(View.GONE);
			}
			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			hideKeyboard(view.getContext(), view);

			if (extFileView.isShown()) {
			}
			if (smileyLayout.isShown()) {
			} else {
				rightSmileyButton.setVisibility(View.VISIBLE);
			}
			if (inputEditText != null && inputEditText.getEditableText() != null
					&& !TextUtils.isEmpty(inputEditText.getEditableText().toString())) {
				extButton.setVisibility(View.GONE);
			} else {
				extButton.setVisibility(View.VISIBLE);
			}

			extFileView.setVisibility(View.GONE);
			smileyLayout.setVisibility(View.VISIBLE);
			scrollRecycleViewEvent();
		}

		// Keyboard button: back to the text row with both panels closed; an unfocused edit field
		// is made focusable, focused and the soft keyboard toggled, which also fires the focus
		// listener set in initView.
		if (R.id.chatting_bar_left_keyboard_ib == view.getId()) {

			JimiGlobalSetting.getInst().mBottomLastedStyle = 0;
			inputLayout.setVisibility(View.VISIBLE);
			audioLayout.setVisibility(View.GONE);
			if (!JimiGlobalSetting.getInst().mShowVoice) {
				leftAudioButton.setVisibility(View.GONE);
			}

			if (extFileView.isShown()) {
			}
			if (smileyLayout.isShown()) {
			}else{
				rightSmileyButton.setVisibility(View.VISIBLE);
			}
			if (inputEditText != null && inputEditText.getEditableText() != null
					&& !TextUtils.isEmpty(inputEditText.getEditableText().toString())) {
				extButton.setVisibility(View.GONE);
			} else {
				extButton.setVisibility(View.VISIBLE);
			}

			extFileView.setVisibility(View.GONE);
			smileyLayout.setVisibility(View.GONE);

			if (!inputEditText.isFocused()) {
				inputEditText.setFocusable(true);
				inputEditText.setFocusableInTouchMode(true);
				inputEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			scrollRecycleViewEvent();
		}

		// The ext panel toggles from extShown together with its current visibility. The smiley
		// panel always closes.
		if (R.id.chatting_bar_ext_ib == view.getId()) {

			JimiGlobalSetting.getInst().mBottomLastedStyle = 0;
			inputLayout.setVisibility(View.VISIBLE);
			audioLayout.setVisibility(View.GONE);
			if (!JimiGlobalSetting.getInst().mShowVoice) {
				leftAudioButton.setVisibility(View.GONE);
			}
			if (inputEditText.isFocused()) {
				inputEditText.clearFocus();
			}
			hideKeyboard(view.getContext(), view);

			if (extFileView.isShown()) {
			}
			if (smileyLayout.isShown()) {
			}else{
				rightSmileyButton.setVisibility(View.VISIBLE);
			}
			// Example: extShown is true but showKeyboardUI has since hidden the panel, so this
			// test fails and the click opens the panel again rather than leaving it closed.
			if (extShown && extFileView.getVisibility() == View.VISIBLE) {
				extFileView.setVisibility(View.GONE);
				extShown = false;
			} else {
				extFileView.setVisibility(View.VISIBLE);
				extShown = true;
			}
			smileyLayout.setVisibility(View.GONE);

			scrollRecycleViewEvent();
		}
		LogUtils.d("ChattingBottomPanel", "<------ onClick() ------");

	}

	/**
	 * Hides the soft keyboard with the window token of the given view; with no view it toggles the
	 * keyboard instead. Every caller in this class passes the clicked view.
	 */
	private void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sends an Intent carrying only the extra tag scroll_recycleview_tag through ResultDispatcher;
	 * it names no action or component, so receivers match on that extra. Called after mode changes
	 * and when the edit field is touched or focused.
	 */
	private void scrollRecycleViewEvent() {
		LogUtils.d("ChattingBottomPanel", "------ scrollRecycleViewEvent() ------>");
		Intent intent = new Intent();
		intent.putExtra("tag", "scroll_recycleview_tag");
		ResultDispatcher.dispatch(intent);
		LogUtils.d("ChattingBottomPanel", "<------ scrollRecycleViewEvent() ------");
	}

	private AudioButton audioButton;

	/**
	 * Null until setOnAudioRecordUIListener runs; the audio button callbacks from initView call it
	 * directly, so it must be set before recording starts.
	 */
	private AudioRecordUIListener audioRecordUIListener = null;

	public void setOnAudioRecordUIListener(AudioRecordUIListener audioRecordUIListener) {
		this.audioRecordUIListener = audioRecordUIListener;
	}

	/**
	 * Sets the listener that onClick calls before handling any button.
	 */
	public void setOnPrifixCancelListener(PrefixCancelListener listener) {
		this.prefixCancelListener = listener;

	}
}
