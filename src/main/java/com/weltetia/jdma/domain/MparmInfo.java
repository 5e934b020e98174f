/*
 * Plain public string fields; only mUtmTime defaults to empty, the rest null.
 */
package com.weltetia.jdma.domain;


public class MparmInfo {
	public String mAdk;
	public String mUtmSource;
	public String mUtmMedium;
	public String mUtmTerm;
	public String mUtmCampain;
	public String mAds;
	public String mUtmTime = "";

	public MparmInfo() {
	}
}
