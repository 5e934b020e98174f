package com.weltetia.pdj.utils;

import cn.salesuite.saf.eventbus.EventBus;

/**
 * 全应用统一使用的 eventbus
 */
public class EventBusManager {

	public static EventBus getInstance() {
		return EventBus.getDefault();
	}
}
