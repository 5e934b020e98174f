/*
 * Wraps a list of ServiceTime entries; the list stays null until setServiceTimeList is called.
 */
package jd.data.single;

import java.util.List;

public class ServiceTimeData {

	private List<ServiceTime> serviceTimeList;
	
	public List<ServiceTime> getServiceTimeList() {
		return serviceTimeList;
	}
	
	public void setServiceTimeList(List<ServiceTime> serviceTimeList) {
		this.serviceTimeList = serviceTimeList;
	}
}
