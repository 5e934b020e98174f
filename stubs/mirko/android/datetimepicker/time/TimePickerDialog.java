/*
 * Stand-in for the datetimepicker library's TimePickerDialog (mirko.android.datetimepicker), not
 * served by Maven Central. Written from the app's calls: a dialog fragment with a time picker and
 * an OK button that reports the chosen hour and minute to OnTimeSetListener.
 */
package mirko.android.datetimepicker.time;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener callback;

	private int initialHourOfDay;

	private int initialMinute;

	private boolean is24HourMode;

	public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
			boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.callback = callback;
		dialog.initialHourOfDay = hourOfDay;
		dialog.initialMinute = minute;
		dialog.is24HourMode = is24HourMode;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
		picker.setTime(initialHourOfDay, initialMinute, is24HourMode);
		root.addView(picker);
		Button done = new Button(getActivity());
		done.setText("确定");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onTimeSet(picker, picker.getHours(), picker.getMinutes());
				}
				dismiss();
			}
		});
		root.addView(done);
		return root;
	}
}
