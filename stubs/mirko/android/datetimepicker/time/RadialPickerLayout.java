/*
 * Stand-in for the datetimepicker library's RadialPickerLayout (mirko.android.datetimepicker),
 * not served by Maven Central. Written from the app's calls: the view that picks an hour and a
 * minute; here it holds the platform TimePicker.
 */
package mirko.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

	private final TimePicker timePicker;

	public RadialPickerLayout(Context context) {
		super(context);
		timePicker = new TimePicker(context);
		addView(timePicker);
	}

	public void setTime(int hourOfDay, int minute, boolean is24HourMode) {
		timePicker.setIs24HourView(is24HourMode);
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minute);
	}

	public int getHours() {
		return timePicker.getCurrentHour();
	}

	public int getMinutes() {
		return timePicker.getCurrentMinute();
	}
}
