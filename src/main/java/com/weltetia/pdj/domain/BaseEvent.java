/*
 * Base for events whose constructor logs the concrete class name, the current time and millis, and
 * a dump of the object's fields.
 */
package com.weltetia.pdj.domain;

import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;

import java.util.Calendar;

public class BaseEvent {

	public BaseEvent() {
		L.d("name[" + getClass() + "]" + "time[" + Calendar.getInstance().getTime() + "]"
				+ System.currentTimeMillis());
		L.d("BaseEvent[" + SAFUtils.printObject(this) + "]");

	}

}
