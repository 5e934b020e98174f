/*
 * Account request parameters that carry a batch of events in eventList.
 */
package com.talrinor.bury.protocol;

import java.util.List;

public class EventParam extends AccountParam {
	public	List<EventInfo>	eventList;	//事件列表
}
