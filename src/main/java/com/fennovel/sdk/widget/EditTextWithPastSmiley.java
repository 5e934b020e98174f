/*
 * Changes the paste action of a standard text field: the first clipboard item's text is appended
 * after the existing text, whatever the cursor or selection, and the cursor then moves to the end.
 * Other context-menu actions and size changes fall through to the EditText defaults.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fennovel.sdk.utils.LogUtils;

public class EditTextWithPastSmiley extends EditText {
	private static final String logTag = EditTextWithPastSmiley.class.getName();
	/**
	 * Kept from construction so paste can reach the clipboard service.
	 */
	private Context context;

	public EditTextWithPastSmiley(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.d(logTag, "------ EditTextWithPastSmiley(Context context, AttributeSet attrs, int defStyle) ------>");
		this.context = context;
		LogUtils.d(logTag, "<------ EditTextWithPastSmiley(Context context, AttributeSet attrs, int defStyle) ------");
	}

	public EditTextWithPastSmiley(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d(logTag, "------ EditTextWithPastSmiley(Context context, AttributeSet attrs) ------>");
		this.context = context;
		LogUtils.d(logTag, "<------ EditTextWithPastSmiley(Context context, AttributeSet attrs) ------");
	}

	public EditTextWithPastSmiley(Context context) {
		super(context);
		LogUtils.d(logTag, "------ EditTextWithPastSmiley(Context context) ------>");
		this.context = context;
		LogUtils.d(logTag, "<------ EditTextWithPastSmiley(Context context) ------");
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTextContextMenuItem(int id) {
		LogUtils.d(logTag, "------ onTextContextMenuItem(int id) ------>");
		switch (id) {
		case android.R.id.paste:
			CharSequence clipText;
			// From API 11 the content ClipboardManager is read for its first item; older systems
			// use the text ClipboardManager, which holds plain text only.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = clipboard.getPrimaryClip();
				if (clip != null && clip.getItemCount() > 0) {
					clipText = clip.getItemAt(0).getText();
				} else {
					clipText = null;
				}
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipText = clipboard.hasText() ? clipboard.getText().toString() : null;
			}
			// Non-text clips have no text to paste
			if (this.getText() != null && clipText != null) {
				// Appending ignores the selection: with "hi", the cursor at 0 and "yo" on the
				// clipboard, the field becomes "hiyo".
				this.getText().append(clipText);
			}
			// The cursor moves to the end, 4 in the example above.
			CharSequence text = getEditableText();
			if (text instanceof Spannable) {
				Selection.setSelection((Spannable) text, text.length());
			}
			// Returning true without calling the superclass marks paste as handled, so the default
			// paste does not also run.
			return true;
		default:
			LogUtils.d(logTag, "<------ onTextContextMenuItem(int id) ------");
			return super.onTextContextMenuItem(id);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		LogUtils.d(logTag, "------ onSizeChanged(int w, int h, int oldw, int oldh) ------>");
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtils.d(logTag, "<------ onSizeChanged(int w, int h, int oldw, int oldh) ------");

	}
}
