/*
 * Plain holder of session identifiers and timestamps. Its fields are public, boxed and start as
 * null.
 */
package com.weltetia.jdma.domain;

public class SessionParamInfo {
	public SessionParamInfo() {
	}

	// 当前Session 用于标识所有数据对应的session
	public Long curSession;
	// 当前session的开始时间
	public Long curSessionTime;
	// 打开应用后的第一个session时间
	public Long firstSessionTime;
	// 上个session创建的时间
	public Long lastSessionTime;
}
