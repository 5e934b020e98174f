/*
 * Groups delivery-time data: a title, a plain array of time strings, an int flag and two lists of
 * typed time items. Each field is set on its own, and nothing here keeps the array and the two
 * lists consistent with each other.
 */
package jd.data.bean;


import java.util.List;

import jd.data.common.PromiseRespItem;
import jd.data.single.ServiceTime;

public class DeliverTimeData {
	private String title;
	/**
	 * The setter keeps the caller's array reference, so later changes to that array show through
	 * getDeliverTimeList.
	 */
	private String[] deliverTimeList;
	/**
	 * Primitive int, so it reads 0 until setServerFlag is called.
	 */
	private int serverFlag;
	private List<ServiceTime> serviceTimeList;
	private List<PromiseRespItem> promiseRespItemList;

	public DeliverTimeData() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getDeliverTimeList() {
		return deliverTimeList;
	}

	public void setDeliverTimeList(String[] deliverTimeList) {
		this.deliverTimeList = deliverTimeList;
	}

	public int getServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(int serverFlag) {
		this.serverFlag = serverFlag;
	}

	public List<ServiceTime> getServiceTimeList() {
		return serviceTimeList;
	}

	public void setServiceTimeList(List<ServiceTime> serviceTimeList) {
		this.serviceTimeList = serviceTimeList;
	}

	public List<PromiseRespItem> getPromiseRespItemList() {
		return promiseRespItemList;
	}

	public void setPromiseRespItemList(
			List<PromiseRespItem> promiseRespItemList) {
		this.promiseRespItemList = promiseRespItemList;
	}

}
