/*
 * EditText that takes over the paste menu action: it reads the clipboard on a background pool
 * thread, passes the text through SmileyParser to add smiley spans, splices the result into a copy
 * of the current text at the selection, then posts setText back to the UI thread. Every other menu
 * item goes to the base class.
 */
package com.jd.mobiledd.sdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jd.mobiledd.sdk.utils.SingleThreadPoolUtil;
import com.jd.mobiledd.sdk.utils.SmileyParser;

public class EditeTextWithPastSmily extends EditText {

	private Context context;

	public EditeTextWithPastSmily(Context context) {
		super(context);
		this.context = context;
	}

	public EditeTextWithPastSmily(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EditeTextWithPastSmily(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed = false;
		switch (id) {
		case android.R.id.paste: {

			// The copy and the selection bounds are taken on the UI thread before the work is
			// queued, so the background task edits this copy rather than the live text.
			final Editable editable = Editable.Factory.getInstance()
					.newEditable(this.getEditableText());
			final int start = this.getSelectionStart();
			final int end = this.getSelectionEnd();

			SingleThreadPoolUtil.execute(new Runnable() {

				@Override
				public void run() {

					CharSequence paste = "";
					// API 11 and above use the content ClipboardManager, while older versions use
					// the text one. If the clipboard is empty, either branch returns early and
					// leaves the field unchanged.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager cm = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = cm.getPrimaryClip();
						if (clip == null || clip.getItemCount() == 0
								|| clip.getItemAt(0).getText() == null) {
							return;
						}
						paste = clip.getItemAt(0).getText();
					} else {
						android.text.ClipboardManager cm = (android.text.ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						CharSequence text = cm.getText();
						if (text == null) {
							return;
						}
						paste = text.toString();
					}
					paste = SmileyParser.getInstance().addSmileySpans(paste);
					// A valid selection is replaced. When start equals end, the text is inserted
					// at the cursor, so for "abc" with the cursor at 1 it goes after the "a".
					// Otherwise the text is appended.
					if (start >= 0 && end <= EditeTextWithPastSmily.this.length()) {
						editable.replace(start, end, paste);// android支持插入文字或图片
					} else {
						editable.append(paste);
					}

					// setText must run on the UI thread, so it is posted from the pool thread.
					post(new Runnable() {

						@Override
						public void run() {
							setText(editable);
						}
					});

				}
			});
			// Reports the paste as handled right away, even though the text arrives later.
			consumed = true;
			break;
		}
		default:
			consumed = super.onTextContextMenuItem(id);
			break;
		}
		return consumed;
	}

}
