/*
 * Bottom sheet that lists contact entries as tappable 44 dp text rows, with a 1px line between
 * rows. Tapping a row dismisses the sheet and then either opens chat (code "100") or shows a
 * confirm dialog titled with the number, whose call button hands the number to toCall. A null or
 * empty list returns early, which leaves the container empty and the cancel button without a
 * listener. The content layout must provide the container and tv_cancel ids.
 */
package core.salesupport.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.ContactList;

import java.util.List;

import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.PushFromBottomDialog;
import jd.utils.DDUtils;

/**
 * 拨打联系电话
 */
public class ContactListDialog extends PushFromBottomDialog{

	public ContactListDialog(final Activity context, int contentLayoutRes, final List<ContactList> contactList) {
		super(context, contentLayoutRes);
		LinearLayout container = (LinearLayout) findViewById(R.id.container);

		if (contactList == null || contactList.size() == 0) {
			return;
		}

		TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		for (int i = 0; i < contactList.size(); i++) {
			// contact and phoneNum are final so each anonymous listener captures the values of its
			// own row rather than the loop variable.
			final ContactList contact = contactList.get(i);
			TextView textView = new TextView(getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextSize(16);
			textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
			textView.setTextColor(ContextCompat.getColor(getContext(), R.color.settlement_blue));
			textView.setText(contact.getText());
			final String phoneNum = contact.getPhoneNum();
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// code "100" opens the in-app chat instead of a phone call
					if ("100".equals(contact.getCode())) {
						DDUtils.INSTANCE.gotoChatFromHome(context,"","","","");
					} else {
						JDDJDialogFactory.createDialog(context)
								.setTitle(phoneNum)
								.setFirstOnClickListener("取消", null)
								.setSecondOnClickListener("呼叫", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Uses this dialog's context to start the dialer after the
										// sheet has already been dismissed.
										toCall(getContext(), phoneNum);
									}
								})
								.setCancelable(true)
								.show();
					}
				}
			});

			container.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiTools.dip2px(44)));

			// Separators go only between rows: 3 contacts get 2 lines, and a single contact gets
			// none.
			if (i != contactList.size() - 1) {
				View bottomLine = new View(context);
				bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.app_line_d9));
				container.addView(bottomLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
		}


	}


	/**
	 * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
	 * user; a null or empty number does nothing.
	 */
	public void toCall(Context context, String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
			context.startActivity(intent);
		}
	}
}
