/*
 * Shows a message edit field with a send button and an ext button, and after each text change
 * makes exactly one of them visible depending on whether the text has a non-whitespace character.
 * Only the (Context, AttributeSet) constructor inflates the layout and wires the field. When the
 * field gains focus it calls the HideExtViewListener, so the owner can close its extra views; that
 * listener must be set before the field can be focused.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.HtmlUtils;
import com.fennovel.sdk.utils.LogUtils;

public class ChattingInputControlView extends LinearLayout {
	private String logTag = ChattingInputControlView.class.getSimpleName();

	private EditTextWithPastSmiley inputEdit;
	private ImageButton sendButton;
	private ImageButton extButton;

	public ChattingInputControlView(Context context) {
		super(context);
		LogUtils.d(logTag, "------ ChattingInputControlView(Context context) ------>");
		LogUtils.d(logTag, "<------ ChattingInputControlView(Context context) ------");
	}

	public ChattingInputControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d(logTag, "------ ChattingInputControlView(Context context, AttributeSet attrs) ------>");
		View mainView = LayoutInflater.from(context).inflate(R.layout.activity_main_msgedit_and_control_bar, null);
		// Child views are looked up on the inflated view before it is attached, since this view's
		// own findViewById cannot reach them until addView runs.
		inputEdit = (EditTextWithPastSmiley) mainView.findViewById(R.id.chatting_custom_et);
		inputEdit.addTextChangedListener(new InputWatcher());
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				LogUtils.d(logTag, "------ onFocusChange() ------>");
				if (hasFocus) {
					hideExtViewListener.hideExtView();
				}
				LogUtils.d(logTag, "<------ onFocusChange() ------");
			}
		});

		sendButton = (ImageButton) mainView.findViewById(R.id.chatting_bar_send_ib);
		extButton = (ImageButton) mainView.findViewById(R.id.chatting_bar_ext_ib);

		addView(mainView);
		LogUtils.d(logTag, "<------ ChattingInputControlView(Context context, AttributeSet attrs) ------");
	}

	@SuppressLint("NewApi")
	public ChattingInputControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.d(logTag, "------ ChattingInputControlView(Context context, AttributeSet attrs, int defStyle) ------>");
		LogUtils.d(logTag, "<------ ChattingInputControlView(Context context, AttributeSet attrs, int defStyle) ------");
	}

	/**
	 * Package-visible and null until set; the focus listener above calls it on every gain of
	 * focus.
	 */
	HideExtViewListener hideExtViewListener;

	public void setOnTextEditHideExtViewListener(HideExtViewListener hideExtViewListener) {
		this.hideExtViewListener = hideExtViewListener;
	}

	public interface HideExtViewListener {
		void hideExtView();
	}

	class InputWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			LogUtils.d(logTag, "------ beforeTextChanged() ------>");
			LogUtils.d(logTag, "<------ beforeTextChanged() ------");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogUtils.d(logTag, "------ onTextChanged() ------>");
			// The whole text is checked on each change, not just the changed range: two spaces
			// hide send and show ext, while " a" shows send and hides ext.
			if (HtmlUtils.hasNonWhitespace(inputEdit.getText().toString())) {
				sendButton.setVisibility(View.VISIBLE);
				extButton.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				extButton.setVisibility(View.VISIBLE);
			}
			LogUtils.d(logTag, "<------ onTextChanged() ------");
		}

		@Override
		public void afterTextChanged(Editable e) {
			LogUtils.d(logTag, "------ afterTextChanged() ------>");
			LogUtils.d(logTag, "<------ afterTextChanged() ------");
		}
	}
}
